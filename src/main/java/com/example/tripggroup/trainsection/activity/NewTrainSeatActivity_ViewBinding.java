/*
 * Binds the single title layout view of NewTrainSeatActivity into its field on construction and
 * clears it on unbind.
 */
package com.example.tripggroup.trainsection.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.tripggroup.valetbooking.view.ValetBookingTitleLayout;
import com.example.tripggroup1.R;

public class NewTrainSeatActivity_ViewBinding<T extends NewTrainSeatActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewTrainSeatActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if R.id.ValetBookingTitleLayout is absent from source or is not a
    // ValetBookingTitleLayout.
    target.valetBookingTitleLayout = Utils.findRequiredViewAsType(source, R.id.ValetBookingTitleLayout, "field 'valetBookingTitleLayout'", ValetBookingTitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.valetBookingTitleLayout = null;

    this.target = null;
  }
}
