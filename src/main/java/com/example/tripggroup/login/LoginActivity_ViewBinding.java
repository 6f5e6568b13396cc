/*
 * ButterKnife binding for LoginActivity: the constructor finds the bottom icon in the source view
 * and assigns it to the activity's field, and unbind clears it again.
 */
package com.example.tripggroup.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.example.tripggroup1.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.bottomIcon = Utils.findRequiredViewAsType(source, R.id.bottom_icon, "field 'bottomIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls the target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bottomIcon = null;

    this.target = null;
  }
}
