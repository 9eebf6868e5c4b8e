/*
 * Connects the activity's layout to its fields and click handler. The constructor looks up each
 * required view in the source view, which defaults to the window's decor view, and stores it on
 * the target. The three bottom buttons get listeners that forward to target.onClick. unbind
 * reverses this: it clears the target's fields and the click listeners, and throws if called a
 * second time.
 */
package com.melvevan.applock.ui.main.media.video.vault_video.detail_video.album;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvevan.applock.R;

public class DetailAlbumVideoInVaultActivity_ViewBinding implements Unbinder {
  public DetailAlbumVideoInVaultActivity target;

  public View imgTrash;

  public View imgSelectAll;

  public View imgUnlock;

  @UiThread
  public DetailAlbumVideoInVaultActivity_ViewBinding(DetailAlbumVideoInVaultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailAlbumVideoInVaultActivity_ViewBinding(final DetailAlbumVideoInVaultActivity target,
      View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout. The string names the field or
    // method in that error message.
    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    target.rvVideos = Utils.findRequiredViewAsType(source, R.id.rv_videos, "field 'rvVideos'", RecyclerView.class);
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads, "field 'viewBannerAds'", FrameLayout.class);
    target.bottomTabs = Utils.findRequiredView(source, R.id.bottom_tabs, "field 'bottomTabs'");
    View view;
    view = Utils.findRequiredView(source, R.id.img_trash, "method 'onClick'");
    // Each click view is kept so unbind can remove its listener later.
    imgTrash = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeated clicks before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_select_all, "method 'onClick'");
    imgSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_unlock, "method 'onClick'");
    imgUnlock = view;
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
    DetailAlbumVideoInVaultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before anything else is cleared, so a second unbind hits the check
    // above and throws.
    this.target = null;

    target.viewRoot = null;
    target.rvVideos = null;
    target.viewBannerAds = null;
    target.bottomTabs = null;

    imgTrash.setOnClickListener(null);
    imgTrash = null;
    imgSelectAll.setOnClickListener(null);
    imgSelectAll = null;
    imgUnlock.setOnClickListener(null);
    imgUnlock = null;
  }
}
