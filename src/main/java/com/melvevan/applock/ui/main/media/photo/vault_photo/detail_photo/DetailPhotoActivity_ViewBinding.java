/*
 * Connects DetailPhotoActivity's layout to its fields and its click handler;
 * ButterKnife.bind(this) in initViews creates it. The constructor writes four views into the
 * activity's fields and attaches one listener to each of the seven buttons. It keeps those buttons
 * so that unbind can remove their listeners and clear every reference, and unbind may run only
 * once.
 */
package com.melvevan.applock.ui.main.media.photo.vault_photo.detail_photo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvevan.applock.R;

public class DetailPhotoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and it doubles as the marker that the bindings are still live.
   */
  public DetailPhotoActivity target;

  public View viewImgTrash;
  public View viewImgUnlock;
  public View viewImgShare;
  public View viewImgMore;
  public View viewBtnDetail;
  public View viewBtnRotateLeft;
  public View viewBtnRotateRight;

  @UiThread
  public DetailPhotoActivity_ViewBinding(DetailPhotoActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailPhotoActivity_ViewBinding(final DetailPhotoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the quoted field or
    // method name goes into the error message.
    target.pagerPhotos = Utils.findRequiredViewAsType(source, R.id.pager_photos, "field 'pagerPhotos'", ViewPager.class);
    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    target.viewMoreActions = Utils.findRequiredView(source, R.id.lnl_more_actions, "field 'viewMoreActions'");
    target.bottomTabs = Utils.findRequiredView(source, R.id.bottom_tabs, "field 'bottomTabs'");
    view = Utils.findRequiredView(source, R.id.img_trash, "method 'onClick'");
    viewImgTrash = view;
    // ButterKnife's debouncing listener ignores clicks that come in quick succession, so one tap
    // can't start an action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All seven buttons forward to the same onClick, which branches on the view id.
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
    view = Utils.findRequiredView(source, R.id.img_share, "method 'onClick'");
    viewImgShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_more, "method 'onClick'");
    viewImgMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_detail, "method 'onClick'");
    viewBtnDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rotate_left, "method 'onClick'");
    viewBtnRotateLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rotate_right, "method 'onClick'");
    viewBtnRotateRight = view;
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
    // The target is copied to a local and the field is nulled first, so a second call throws
    // instead of clearing twice.
    DetailPhotoActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulls the four activity fields that the constructor filled.
    target.pagerPhotos = null;
    target.viewRoot = null;
    target.viewMoreActions = null;
    target.bottomTabs = null;

    // Detaching the listeners drops their reference to the activity, which they hold through the
    // anonymous classes.
    viewImgTrash.setOnClickListener(null);
    viewImgTrash = null;
    viewImgUnlock.setOnClickListener(null);
    viewImgUnlock = null;
    viewImgShare.setOnClickListener(null);
    viewImgShare = null;
    viewImgMore.setOnClickListener(null);
    viewImgMore = null;
    viewBtnDetail.setOnClickListener(null);
    viewBtnDetail = null;
    viewBtnRotateLeft.setOnClickListener(null);
    viewBtnRotateLeft = null;
    viewBtnRotateRight.setOnClickListener(null);
    viewBtnRotateRight = null;
  }
}
