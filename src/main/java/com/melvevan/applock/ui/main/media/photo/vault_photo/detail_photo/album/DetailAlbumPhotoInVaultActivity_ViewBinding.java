/*
 * Binds DetailAlbumPhotoInVaultActivity's annotated fields and click handlers to views in a
 * layout, and undoes this in unbind. The constructor looks up view_root, rv_photos and bottom_tabs
 * into the activity's fields. It attaches debounced click listeners to the trash, select-all and
 * unlock buttons, each of which calls the activity's onClick. The three button views are kept so
 * unbind can remove their listeners, and unbind works only once.
 */
package com.melvevan.applock.ui.main.media.photo.vault_photo.detail_photo.album;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvevan.applock.R;

public class DetailAlbumPhotoInVaultActivity_ViewBinding implements Unbinder {
  public DetailAlbumPhotoInVaultActivity target;

  public View viewImgTrash;

  public View viewImgSelectAll;

  public View viewImgUnlock;

  @UiThread
  public DetailAlbumPhotoInVaultActivity_ViewBinding(DetailAlbumPhotoInVaultActivity target) {
    // With no source view given, lookups run against the activity window's decor view, which
    // covers all of its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailAlbumPhotoInVaultActivity_ViewBinding(final DetailAlbumPhotoInVaultActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the field name when the id is missing, so the layout must keep
    // these ids.
    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
    target.bottomTabs = Utils.findRequiredView(source, R.id.bottom_tabs, "field 'bottomTabs'");
    view = Utils.findRequiredView(source, R.id.img_trash, "method 'onClick'");
    viewImgTrash = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_select_all, "method 'onClick'");
    viewImgSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_unlock, "method 'onClick'");
    viewImgUnlock = view;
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
    DetailAlbumPhotoInVaultActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any repeated call is caught by the check above.
    this.target = null;

    target.viewRoot = null;
    target.rvPhotos = null;
    target.bottomTabs = null;

    viewImgTrash.setOnClickListener(null);
    viewImgTrash = null;
    viewImgSelectAll.setOnClickListener(null);
    viewImgSelectAll = null;
    viewImgUnlock.setOnClickListener(null);
    viewImgUnlock = null;
  }
}
