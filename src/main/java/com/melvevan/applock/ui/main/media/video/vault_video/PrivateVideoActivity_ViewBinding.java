/*
 * Connects PrivateVideoActivity's fields and its add-button click to the views in a layout,
 * looking each one up by id under a root view. unbind undoes this and may be called only once. The
 * one-argument constructor uses the window's decor view as the root.
 */
package com.melvevan.applock.ui.main.media.video.vault_video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvevan.applock.R;
import com.melvevan.applock.ui.custom.main.EmptyRecyclerView;
import com.melvevan.applock.ui.custom.main.EmptyView;

public class PrivateVideoActivity_ViewBinding implements Unbinder {
  public PrivateVideoActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  public View viewBtnAdd;

  @UiThread
  public PrivateVideoActivity_ViewBinding(PrivateVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivateVideoActivity_ViewBinding(final PrivateVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, using the quoted field or method name, when the id is not under
    // source.
    target.viewRoot = Utils.findRequiredView(source, R.id.activity_private_video, "field 'viewRoot'");
    target.rvPhotoVault = Utils.findRequiredViewAsType(source, R.id.rv_vault, "field 'rvPhotoVault'", EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onClick'");
    viewBtnAdd = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one quick double tap starts only one
    // add flow.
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
    PrivateVideoActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
    target.rvPhotoVault = null;
    target.emptyView = null;

    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
  }
}
