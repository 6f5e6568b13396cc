/*
 * Binds FlightDynamicActivity's alphaWebview field and clears it again. The constructor finds the
 * AlphaWebView by id in the source view and assigns it. unbind nulls that field and drops the
 * target.
 */
package com.example.tripggroup.plane.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.tripggroup.hotels.views.AlphaWebView;
import com.example.tripggroup1.R;

public class FlightDynamicActivity_ViewBinding<T extends FlightDynamicActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FlightDynamicActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.alphaWebview = Utils.findRequiredViewAsType(source, R.id.alpha_webview, "field 'alphaWebview'", AlphaWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails at once, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.alphaWebview = null;

    this.target = null;
  }
}
