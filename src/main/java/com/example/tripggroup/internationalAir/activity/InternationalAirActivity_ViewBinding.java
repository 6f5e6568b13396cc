/*
 * Binds the alpha_webview view from the given root into the activity's alphaWebview field, failing
 * at once if the view is missing or of another type. unbind clears that field and the stored
 * target, and a second unbind throws IllegalStateException.
 */
package com.example.tripggroup.internationalAir.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.tripggroup.hotels.views.AlphaWebView;
import com.example.tripggroup1.R;

public class InternationalAirActivity_ViewBinding<T extends InternationalAirActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InternationalAirActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.alphaWebview = Utils.findRequiredViewAsType(source, R.id.alpha_webview, "field 'alphaWebview'", AlphaWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.alphaWebview = null;

    this.target = null;
  }
}
