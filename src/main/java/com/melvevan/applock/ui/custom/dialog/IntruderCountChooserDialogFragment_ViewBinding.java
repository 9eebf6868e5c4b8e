/*
 * Binds the fragment's radioGroup to the R.id.rgOpinion view when ButterKnife.bind is called,
 * failing if that view is absent or not a RadioGroup. unbind clears the field and may run only
 * once; a second call throws IllegalStateException.
 */
package com.melvevan.applock.ui.custom.dialog;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvevan.applock.R;

public class IntruderCountChooserDialogFragment_ViewBinding implements Unbinder {
  public IntruderCountChooserDialogFragment target;

  @UiThread
  public IntruderCountChooserDialogFragment_ViewBinding(IntruderCountChooserDialogFragment target,
      View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rgOpinion, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntruderCountChooserDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
  }
}
