/*
 * ButterKnife binding for the album view holder. It finds the thumbnail and title views in the
 * item layout and routes clicks on the card container to ViewHolder.onClick through a
 * DebouncingOnClickListener, which ignores rapid repeat clicks. unbind clears the fields and
 * removes the click listener.
 */
package com.melvevan.applock.ui.main.media.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvevan.applock.R;

public class GalleryVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  public GalleryVideoAdapter.ViewHolder target;

  /**
   * Kept so that unbind can remove the listener from the same view it was set on.
   */
  public View viewContainer;

  @UiThread
  public GalleryVideoAdapter$ViewHolder_ViewBinding(final GalleryVideoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.imv_gallery_left, "field 'imgThumb'", ImageView.class);
    target.tvAlbums = Utils.findRequiredViewAsType(source, R.id.tv_albums_left, "field 'tvAlbums'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
    viewContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryVideoAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgThumb = null;
    target.tvAlbums = null;

    viewContainer.setOnClickListener(null);
    viewContainer = null;
  }
}
