/*
 * Binds four views of a LoginBindActivity layout into the activity's fields when it is
 * constructed, and clears them on unbind(); a binding is used once, and unbinding twice throws.
 */
package com.example.tripggroup.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.tripggroup1.R;

public class LoginBindActivity_ViewBinding<T extends LoginBindActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginBindActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent or the view is of
    // another type, so the layout must contain all four.
    target.userNameEt = Utils.findRequiredViewAsType(source, R.id.user_name_et, "field 'userNameEt'", EditText.class);
    target.userPasswordEt = Utils.findRequiredViewAsType(source, R.id.user_password_et, "field 'userPasswordEt'", EditText.class);
    target.bindUser = Utils.findRequiredViewAsType(source, R.id.bind_user, "field 'bindUser'", Button.class);
    target.bindNotice = Utils.findRequiredViewAsType(source, R.id.bindNotice, "field 'bindNotice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be collected after the activity is gone.
    target.userNameEt = null;
    target.userPasswordEt = null;
    target.bindUser = null;
    target.bindNotice = null;

    this.target = null;
  }
}
