/*
 * Looks up a row's cover image and two text views by id and routes taps on the card container to
 * ViewHolder.onClick through a DebouncingOnClickListener, which drops a click that comes while an
 * earlier one is still being handled. unbind clears those fields and removes the click listener.
 */
package com.melvevan.applock.ui.main.media.photo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvevan.applock.R;

public class GalleryPhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
  public GalleryPhotoAdapter.ViewHolder target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  public View cvContainer;

  @UiThread
  public GalleryPhotoAdapter$ViewHolder_ViewBinding(final GalleryPhotoAdapter.ViewHolder target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.imv_gallery, "field 'img'", ImageView.class);
    target.tvAlbum = Utils.findRequiredViewAsType(source, R.id.tv_albums, "field 'tvAlbum'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
    cvContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryPhotoAdapter.ViewHolder target = this.target;
    // A second unbind throws rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.tvAlbum = null;
    target.tvCount = null;

    // Removes the listener so the container view no longer refers to the holder.
    cvContainer.setOnClickListener(null);
    cvContainer = null;
  }
}
