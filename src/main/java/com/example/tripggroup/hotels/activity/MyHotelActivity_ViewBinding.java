/*
 * Looks up eleven views of the my-hotel screen in a source tree and stores each in a field of the
 * activity; unbind() nulls the same fields. No listeners are attached, so unbinding only has to
 * clear the fields and the target.
 */
package com.example.tripggroup.hotels.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.tripggroup1.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyHotelActivity_ViewBinding<T extends MyHotelActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyHotelActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.Collection = Utils.findRequiredViewAsType(source, R.id.my_collection, "field 'Collection'", TextView.class);
    target.History = Utils.findRequiredViewAsType(source, R.id.my_history, "field 'History'", TextView.class);
    target.myCollection = Utils.findRequiredViewAsType(source, R.id.my_collection_layout, "field 'myCollection'", LinearLayout.class);
    target.myHistory = Utils.findRequiredViewAsType(source, R.id.my_history_layout, "field 'myHistory'", LinearLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.animation_image = Utils.findRequiredViewAsType(source, R.id.animation_image, "field 'animation_image'", ImageView.class);
    // The view at this id must be a PullToRefreshListView or a subclass, or the lookup throws.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.my_hotel_list_view, "field 'mListView'", PullToRefreshListView.class);
    target.bgLayout = Utils.findRequiredViewAsType(source, R.id.bgLayout, "field 'bgLayout'", RelativeLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.imageName = Utils.findRequiredViewAsType(source, R.id.imageName, "field 'imageName'", ImageView.class);
    target.imageTitle = Utils.findRequiredViewAsType(source, R.id.imageTitle, "field 'imageTitle'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The final step nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.Collection = null;
    target.History = null;
    target.myCollection = null;
    target.myHistory = null;
    target.back = null;
    target.animation_image = null;
    target.mListView = null;
    target.bgLayout = null;
    target.layout = null;
    target.imageName = null;
    target.imageTitle = null;

    this.target = null;
  }
}
