/*
 * Sets GalleryPhotoActivity's three view fields by looking up ids in a root view, and nulls them
 * again on unbind.
 */
package com.melvevan.applock.ui.main.media.photo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvevan.applock.R;
import com.melvevan.applock.ui.custom.main.EmptyRecyclerView;
import com.melvevan.applock.ui.custom.main.EmptyView;

public class GalleryPhotoActivity_ViewBinding implements Unbinder {
  public GalleryPhotoActivity target;

  @UiThread
  public GalleryPhotoActivity_ViewBinding(GalleryPhotoActivity target) {
    // Searches the window's decor view, so setContentView must already have run; initViews binds
    // only after that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryPhotoActivity_ViewBinding(GalleryPhotoActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout, with the quoted field name in
    // the message.
    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.rvGallery = Utils.findRequiredViewAsType(source, R.id.rv_gallery, "field 'rvGallery'", EmptyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryPhotoActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
    target.emptyView = null;
    target.rvGallery = null;
  }
}
