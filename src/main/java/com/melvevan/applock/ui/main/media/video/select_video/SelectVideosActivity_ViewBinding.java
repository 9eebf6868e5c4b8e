/*
 * Binds SelectVideosActivity's root view and video grid by id and sends debounced taps on the OK
 * button to its onClick; unbind undoes this and may run only once.
 */
package com.melvevan.applock.ui.main.media.video.select_video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvevan.applock.R;

public class SelectVideosActivity_ViewBinding implements Unbinder {
  public SelectVideosActivity target;

  public View btnOk;

  @UiThread
  public SelectVideosActivity_ViewBinding(SelectVideosActivity target) {
    // With no explicit source, views are looked up from the window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectVideosActivity_ViewBinding(final SelectVideosActivity target, View source) {
    this.target = target;

    View view;
    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    target.rvVideos = Utils.findRequiredViewAsType(source, R.id.rv_videos, "field 'rvVideos'", RecyclerView.class);
    // A missing view throws, with the quoted description in the message naming the field or method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    btnOk = view;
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
    SelectVideosActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
    target.rvVideos = null;

    btnOk.setOnClickListener(null);
    btnOk = null;
  }
}
