/*
 * Connects PrivatePhotoActivity's public view fields to views in its layout by id. It also routes
 * clicks on the add button to the activity's onClick. The unbind method reverses all of this and
 * may run only once.
 */
package com.melvevan.applock.ui.main.media.photo.vault_photo;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvevan.applock.R;
import com.melvevan.applock.ui.custom.main.EmptyRecyclerView;
import com.melvevan.applock.ui.custom.main.EmptyView;

public class PrivatePhotoActivity_ViewBinding implements Unbinder {
  public PrivatePhotoActivity target;

  public View viewBtnAdd;

  @UiThread
  public PrivatePhotoActivity_ViewBinding(PrivatePhotoActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivatePhotoActivity_ViewBinding(final PrivatePhotoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or of the wrong type. The quoted text names
    // the field in that error.
    target.viewBannerAdsBottom =
        Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAdsBottom'",
            FrameLayout.class);
    target.viewRoot = Utils.findRequiredView(source, R.id.activity_private_photo, "field 'viewRoot'");
    target.rvPhotoVault = Utils.findRequiredViewAsType(source, R.id.rv_vault, "field 'rvPhotoVault'",
        EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'",
        EmptyView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'",
        Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onClick'");
    // Keeps the button so unbind can detach its listener later.
    viewBtnAdd = view;
    // The debouncing listener drops a rapid repeat click, so the gallery is not opened twice from
    // one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivatePhotoActivity target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBannerAdsBottom = null;
    target.viewRoot = null;
    target.rvPhotoVault = null;
    target.emptyView = null;
    target.mToolbar = null;

    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
  }
}
