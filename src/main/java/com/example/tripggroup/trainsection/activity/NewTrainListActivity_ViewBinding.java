/*
 * Binds three views from NewTrainListActivity's layout into its fields at construction and clears
 * them on unbind, through Butter Knife's Utils lookups.
 */
package com.example.tripggroup.trainsection.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.tripggroup.hotels.views.AlphaWebView;
import com.example.tripggroup.valetbooking.view.ValetBookingTitleLayout;
import com.example.tripggroup1.R;

public class NewTrainListActivity_ViewBinding<T extends NewTrainListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewTrainListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView throws if the id is not found under source, naming the quoted field in the
    // message.
    target.viewPopup = Utils.findRequiredView(source, R.id.viewPopup, "field 'viewPopup'");
    target.alphaWebview = Utils.findRequiredViewAsType(source, R.id.alpha_webview, "field 'alphaWebview'", AlphaWebView.class);
    target.valetBookingTitleLayout = Utils.findRequiredViewAsType(source, R.id.ValetBookingTitleLayout, "field 'valetBookingTitleLayout'", ValetBookingTitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding is allowed only once; a second call throws because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPopup = null;
    target.alphaWebview = null;
    target.valetBookingTitleLayout = null;

    // The target reference is dropped so the binding no longer holds the activity.
    this.target = null;
  }
}
