/*
 * Binds one video row's views to a ViewHolder and wires its two click targets: the more button
 * calls openMore, and the row container calls onClick with the clicked view. Lookups use
 * ButterKnife's required-view helpers, which throw if an id is missing from the inflated layout.
 * The binder keeps both clicked views so that unbind can later detach their listeners.
 */
package com.melvevan.applock.ui.main.media.video.vault_video.detail_video.album;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvevan.applock.R;

public class DetailAlbumVideoInVaultAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the binding as already cleared.
   */
  public DetailAlbumVideoInVaultAdapter.ViewHolder target;

  public View cvContainerView;

  public View openMoreView;

  @UiThread
  public DetailAlbumVideoInVaultAdapter$ViewHolder_ViewBinding(final DetailAlbumVideoInVaultAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.imgCenter = Utils.findRequiredViewAsType(source, R.id.imv_video_center, "field 'imgCenter'", ImageView.class);
    target.ckbSelectCenter = Utils.findRequiredViewAsType(source, R.id.ckb_select_center, "field 'ckbSelectCenter'", AppCompatCheckBox.class);
    target.tvNameCenter = Utils.findRequiredViewAsType(source, R.id.tv_name_video_center, "field 'tvNameCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.open_more, "field 'btnOpenMore' and method 'openMore'");
    target.btnOpenMore = Utils.castView(view, R.id.open_more, "field 'btnOpenMore'", ImageButton.class);
    // Kept only so that unbind can remove this listener later.
    openMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openMore();
      }
    });
    // The container is not stored on the holder, only here, because it serves just as a click
    // target.
    view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
    cvContainerView = view;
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
    DetailAlbumVideoInVaultAdapter.ViewHolder target = this.target;
    if (target == null) {
      // A second unbind on the same binder ends here.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.imgCenter = null;
    target.ckbSelectCenter = null;
    target.tvNameCenter = null;
    target.btnOpenMore = null;

    // Removing the listeners drops the anonymous classes' references to the holder.
    openMoreView.setOnClickListener(null);
    openMoreView = null;
    cvContainerView.setOnClickListener(null);
    cvContainerView = null;
  }
}
