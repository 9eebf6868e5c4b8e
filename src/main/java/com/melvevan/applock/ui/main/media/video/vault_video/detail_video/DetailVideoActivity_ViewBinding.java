/*
 * Binds DetailVideoActivity's fields and click handlers to views by resource id. The
 * single-argument constructor looks views up in the activity's decor view. Each required lookup
 * fails with an exception naming the field or method if the id is absent from the layout. Each of
 * the five clickable views gets a DebouncingOnClickListener that forwards to target.onClick, which
 * the activity routes by view id. unbind clears the bound fields and listeners, and may run only
 * once.
 */
package com.melvevan.applock.ui.main.media.video.vault_video.detail_video;

import android.view.View;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvevan.applock.R;

public class DetailVideoActivity_ViewBinding implements Unbinder {
  public DetailVideoActivity target;

  public View imgTrash;

  public View imgUnlock;

  public View imgShare;

  public View imgDetail;

  public View containerVideoView;

  @UiThread
  public DetailVideoActivity_ViewBinding(DetailVideoActivity target) {
    // Delegates to the two-argument constructor, using the whole window's decor view as the search
    // root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailVideoActivity_ViewBinding(final DetailVideoActivity target, View source) {
    this.target = target;

    View view;
    // The VideoView lookup also checks the view's type, so a different view class under this id
    // fails here.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    target.viewBottomTabs = Utils.findRequiredView(source, R.id.bottom_tabs, "field 'viewBottomTabs'");
    target.mediaControllerLayout = Utils.findRequiredView(source, R.id.media_controller, "field 'mediaControllerLayout'");
    // The description names the target method, so a failed lookup reports which handler could not
    // be bound.
    view = Utils.findRequiredView(source, R.id.img_trash, "method 'onClick'");
    imgTrash = view;
    // Debouncing drops clicks that arrive too close together, across all the debounced views.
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
    view = Utils.findRequiredView(source, R.id.img_share, "method 'onClick'");
    imgShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_detail, "method 'onClick'");
    imgDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.container_video_view, "method 'onClick'");
    containerVideoView = view;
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
    DetailVideoActivity target = this.target;
    // Throws on a second call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets bound views be released even if the activity is still
    // referenced.
    target.videoView = null;
    target.viewRoot = null;
    target.viewBottomTabs = null;
    target.mediaControllerLayout = null;

    imgTrash.setOnClickListener(null);
    imgTrash = null;
    imgUnlock.setOnClickListener(null);
    imgUnlock = null;
    imgShare.setOnClickListener(null);
    imgShare = null;
    imgDetail.setOnClickListener(null);
    imgDetail = null;
    containerVideoView.setOnClickListener(null);
    containerVideoView = null;
  }
}
