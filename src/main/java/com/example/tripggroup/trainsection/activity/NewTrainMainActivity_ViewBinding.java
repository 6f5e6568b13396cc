/*
 * Binds the web view and title layout from NewTrainMainActivity's layout into its fields on
 * construction and sets them back to null on unbind.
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

public class NewTrainMainActivity_ViewBinding<T extends NewTrainMainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewTrainMainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType also casts the view and throws if the id is missing or has another
    // type.
    target.alphaWebview = Utils.findRequiredViewAsType(source, R.id.alpha_webview, "field 'alphaWebview'", AlphaWebView.class);
    target.valetBookingTitleLayout = Utils.findRequiredViewAsType(source, R.id.ValetBookingTitleLayout, "field 'valetBookingTitleLayout'", ValetBookingTitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.alphaWebview = null;
    target.valetBookingTitleLayout = null;

    // The binding lets go of the activity once its fields are cleared.
    this.target = null;
  }
}
