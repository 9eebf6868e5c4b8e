/*
 * Binds a vault row's cover image, video badge, name and count views to its holder, and sends taps
 * on the row container to the holder's onClick. The tap goes through a DebouncingOnClickListener,
 * which drops a tap that arrives right after another one. unbind clears the fields, removes the
 * click listener and drops both references; calling it twice throws IllegalStateException.
 */
package com.melvevan.applock.ui.main.media;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvevan.applock.R;

public class PrivateVaultMediaAdapter$ViewHolder_ViewBinding implements Unbinder {
  public PrivateVaultMediaAdapter.ViewHolder target;

  /**
   * Kept so unbind can remove the click listener from the container later.
   */
  public View cvContainer;

  @UiThread
  public PrivateVaultMediaAdapter$ViewHolder_ViewBinding(final PrivateVaultMediaAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.imv_gallery, "field 'img'", ImageView.class);
    target.ivHasVideo = Utils.findRequiredViewAsType(source, R.id.iv_has_video, "field 'ivHasVideo'", ImageView.class);
    target.tvAlbum = Utils.findRequiredViewAsType(source, R.id.tv_albums, "field 'tvAlbum'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // The container is fetched without a type check because only a click listener is attached to
    // it.
    View view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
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
    PrivateVaultMediaAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.ivHasVideo = null;
    target.tvAlbum = null;
    target.tvCount = null;

    cvContainer.setOnClickListener(null);
    cvContainer = null;
  }
}
