/*
 * Binds the setup screen's background-service button to SetupActivity and clears it again on
 * unbind; the one-argument constructor uses the window's decor view as the lookup root.
 */
package com.melvevan.applock.ui.setup;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvevan.applock.R;

public class SetupActivity_ViewBinding implements Unbinder {
  public SetupActivity target;

  @UiThread
  public SetupActivity_ViewBinding(SetupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetupActivity_ViewBinding(SetupActivity target, View source) {
    this.target = target;

    // Fails if the id is missing or the view is not an ImageButton; the quoted string names the
    // field in that error.
    target.btnEnableBackgroundService = Utils.findRequiredViewAsType(source, R.id.btn_enable_background_service, "field 'btnEnableBackgroundService'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetupActivity target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnEnableBackgroundService = null;
  }
}
