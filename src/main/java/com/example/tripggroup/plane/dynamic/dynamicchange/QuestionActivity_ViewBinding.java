/*
 * Binds QuestionActivity's back bar and list view from a source view and routes back-bar clicks to
 * its no-argument onViewClicked. The constructor keeps the back view so unbind can remove its
 * listener. unbind then clears the target's fields and throws IllegalStateException if the
 * bindings were already cleared.
 */
package com.example.tripggroup.plane.dynamic.dynamicchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.tripggroup1.R;

public class QuestionActivity_ViewBinding<T extends QuestionActivity> implements Unbinder {
  protected T target;

  private View rlbackView;

  @UiThread
  public QuestionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rlback, "field 'rlback' and method 'onViewClicked'");
    target.rlback = Utils.castView(view, R.id.rlback, "field 'rlback'", RelativeLayout.class);
    rlbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is dropped because the target's handler takes no parameters.
        target.onViewClicked();
      }
    });
    target.myListview = Utils.findRequiredViewAsType(source, R.id.my_listview, "field 'myListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlback = null;
    target.myListview = null;

    // Clearing the listener releases the reference to target that the anonymous listener captured.
    rlbackView.setOnClickListener(null);
    rlbackView = null;

    this.target = null;
  }
}
