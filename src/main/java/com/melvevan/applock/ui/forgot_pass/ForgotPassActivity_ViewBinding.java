/*
 * Binds ForgotPassActivity's root view and code field and clears them on unbind. The one-argument
 * constructor searches the window's decor view. The required-view lookups throw if an id is
 * missing or the view has the wrong type. unbind may run once per binding.
 */
package com.melvevan.applock.ui.forgot_pass;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvevan.applock.R;

public class ForgotPassActivity_ViewBinding implements Unbinder {
  public ForgotPassActivity target;

  @UiThread
  public ForgotPassActivity_ViewBinding(ForgotPassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPassActivity_ViewBinding(ForgotPassActivity target, View source) {
    this.target = target;

    target.viewRoot = Utils.findRequiredView(source, R.id.activity_forgot_pass, "field 'viewRoot'");
    target.mEdtCodeToResetPass = Utils.findRequiredViewAsType(source, R.id.edt_code_to_reset_pass, "field 'mEdtCodeToResetPass'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPassActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
    target.mEdtCodeToResetPass = null;
  }
}
