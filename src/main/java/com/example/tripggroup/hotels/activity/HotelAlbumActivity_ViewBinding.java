/*
 * A Butter Knife binding for HotelAlbumActivity. The constructor finds the tab layout, the pager
 * and the back icon in the source view and assigns them to the activity's fields, and it fails if
 * a view is missing or has the wrong type. unbind sets those fields to null again.
 */
package com.example.tripggroup.hotels.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.tripggroup1.R;

public class HotelAlbumActivity_ViewBinding<T extends HotelAlbumActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HotelAlbumActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mImageTab = Utils.findRequiredViewAsType(source, R.id.hotel_image_tablayout, "field 'mImageTab'", TabLayout.class);
    target.mImageVP = Utils.findRequiredViewAsType(source, R.id.hotel_image_viewpager, "field 'mImageVP'", ViewPager.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'rlBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageTab = null;
    target.mImageVP = null;
    target.rlBack = null;

    this.target = null;
  }
}
