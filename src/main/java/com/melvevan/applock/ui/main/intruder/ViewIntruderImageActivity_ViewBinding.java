/*
 * Extends the parent screen's binding. The parent constructor binds DetailPhotoActivity's views
 * first, and then the extra save-to-gallery TextView is bound here. This class keeps its own
 * target field, separate from the parent's.
 */
package com.melvevan.applock.ui.main.intruder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.melvevan.applock.R;
import com.melvevan.applock.ui.main.media.photo.vault_photo.detail_photo.DetailPhotoActivity_ViewBinding;

public class ViewIntruderImageActivity_ViewBinding extends DetailPhotoActivity_ViewBinding {
  public ViewIntruderImageActivity target;

  @UiThread
  public ViewIntruderImageActivity_ViewBinding(ViewIntruderImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewIntruderImageActivity_ViewBinding(ViewIntruderImageActivity target, View source) {
    // Parent views must be bound before this subclass adds its own field.
    super(target, source);

    this.target = target;

    target.tvSaveToGallery = Utils.findRequiredViewAsType(source, R.id.tv_save_to_gallery, "field 'tvSaveToGallery'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewIntruderImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSaveToGallery = null;

    // The child field is cleared before the parent unbinds. A second call throws at the child's
    // null check before the parent is reached.
    super.unbind();
  }
}
