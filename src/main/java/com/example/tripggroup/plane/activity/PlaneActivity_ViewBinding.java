/*
 * Binds PlaneActivity's alphaWebview field to the alpha_webview view found under the source view,
 * and throws if that view is absent. unbind nulls the field and the target, so a second unbind
 * throws IllegalStateException.
 */
package com.example.tripggroup.plane.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.tripggroup.hotels.views.AlphaWebView;
import com.example.tripggroup1.R;

public class PlaneActivity_ViewBinding<T extends PlaneActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PlaneActivity_ViewBinding(T target, View source) {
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
