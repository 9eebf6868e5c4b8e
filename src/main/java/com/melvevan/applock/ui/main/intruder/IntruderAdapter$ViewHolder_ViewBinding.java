/*
 * Fills the holder's image and checkbox fields by looking up their ids in the item view, and nulls
 * them again on unbind. findRequiredViewAsType throws if a view is absent or of another type, and
 * names the field in the message.
 */
package com.melvevan.applock.ui.main.intruder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvevan.applock.R;

public class IntruderAdapter$ViewHolder_ViewBinding implements Unbinder {
  public IntruderAdapter.ViewHolder target;

  @UiThread
  public IntruderAdapter$ViewHolder_ViewBinding(IntruderAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntruderAdapter.ViewHolder target = this.target;
    // Unbinding works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.checkbox = null;
  }
}
