/*
 * ButterKnife binding for GalleryVideoActivity: the constructor finds the root view, empty view
 * and recycler view inside the source view and assigns them to the activity's fields, and unbind
 * nulls them again. The one-argument constructor uses the window's decor view as the source, so
 * setContentView must already have run.
 */
package com.melvevan.applock.ui.main.media.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvevan.applock.R;
import com.melvevan.applock.ui.custom.main.EmptyRecyclerView;
import com.melvevan.applock.ui.custom.main.EmptyView;

public class GalleryVideoActivity_ViewBinding implements Unbinder {
  public GalleryVideoActivity target;

  @UiThread
  public GalleryVideoActivity_ViewBinding(GalleryVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryVideoActivity_ViewBinding(GalleryVideoActivity target, View source) {
    this.target = target;

    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.rvGallery = Utils.findRequiredViewAsType(source, R.id.rv_gallery, "field 'rvGallery'", EmptyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryVideoActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
    target.emptyView = null;
    target.rvGallery = null;
  }
}
