/*
 * Butter Knife binding for an item ViewHolder. It fills the thumbnail, cover, name and video-badge
 * fields from the item view, and puts a debounced listener on the card container that calls the
 * holder's onClick. Unbind nulls those fields and removes the listener.
 */
package com.melvevan.applock.ui.main.media.photo.select_photo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvevan.applock.R;

public class SelectPhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SelectPhotoAdapter.ViewHolder target;

  /**
   * Holds the container view so unbind can detach its click listener.
   */
  public View cvContainer;

  @UiThread
  public SelectPhotoAdapter$ViewHolder_ViewBinding(final SelectPhotoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Every lookup is required and type-checked, so a missing id or wrong view class fails while
    // binding rather than later.
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.imv_photo, "field 'imgPhoto'", ImageView.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.imv_cover, "field 'imgCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_is_video, "field 'ivVideo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
    cvContainer = view;
    // The debouncing listener forwards to the holder's onClick, which toggles selection.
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
    SelectPhotoAdapter.ViewHolder target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPhoto = null;
    target.imgCover = null;
    target.tvName = null;
    target.ivVideo = null;

    cvContainer.setOnClickListener(null);
    cvContainer = null;
  }
}
