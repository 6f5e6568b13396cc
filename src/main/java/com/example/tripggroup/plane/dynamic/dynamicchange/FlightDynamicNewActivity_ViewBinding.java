/*
 * Binds a FlightDynamicNewActivity's tab layout, back bar and frame container from a source view
 * hierarchy, and sends back-bar clicks to the activity's onViewClicked(View). The constructor
 * fills the target's fields and keeps the back view so unbind can later detach its listener. Call
 * unbind only once: a second call finds target null and throws IllegalStateException.
 */
package com.example.tripggroup.plane.dynamic.dynamicchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.tripggroup1.R;

public class FlightDynamicNewActivity_ViewBinding<T extends FlightDynamicNewActivity> implements Unbinder {
  protected T target;

  private View rlbackView;

  @UiThread
  public FlightDynamicNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rlback, "field 'rlback' and method 'onViewClicked'");
    target.rlback = Utils.castView(view, R.id.rlback, "field 'rlback'", RelativeLayout.class);
    rlbackView = view;
    // The debouncing listener filters out rapid repeat clicks before it forwards the clicked view
    // to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.fragme = Utils.findRequiredViewAsType(source, R.id.fragme, "field 'fragme'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tablayout = null;
    target.rlback = null;
    target.fragme = null;

    // The anonymous listener captures target, so removing it stops the view from keeping the
    // activity reachable after unbind.
    rlbackView.setOnClickListener(null);
    rlbackView = null;

    this.target = null;
  }
}
