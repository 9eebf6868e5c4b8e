/*
 * Connects an AppViewHolder to its row layout. It looks up each view by id and stores it in the
 * holder's fields. For the card, the lock icon and the ad container it also installs click
 * listeners that call the holder's onClick. unbind undoes this by clearing the holder's fields and
 * removing the listeners, and it can run only once per binding.
 */
package com.melvevan.applock.ui.main.locked.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvevan.applock.R;

public class InstalledAppsAdapter$AppViewHolder_ViewBinding implements Unbinder {
  public InstalledAppsAdapter.AppViewHolder target;

  public View cvContainerView;

  public View imgLockView;

  public View containerAdsView;

  @UiThread
  public InstalledAppsAdapter$AppViewHolder_ViewBinding(
      final InstalledAppsAdapter.AppViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout; the message names the field and
    // method for that failure.
    view = Utils.findRequiredView(source, R.id.cv_container, "field 'cvContainer' and method 'onClick'");
    target.cvContainer = Utils.castView(view, R.id.cv_container, "field 'cvContainer'", CardView.class);
    cvContainerView = view;
    // DebouncingOnClickListener ignores extra clicks that arrive before it resets, so a fast
    // double tap acts once instead of opening two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imvThumbnail = Utils.findRequiredViewAsType(source, R.id.imv_thumbnail, "field 'imvThumbnail'", ImageView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_lock, "field 'imvLock' and method 'onClick'");
    target.imvLock = Utils.castView(view, R.id.img_lock, "field 'imvLock'", ImageView.class);
    imgLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads, "field 'viewBannerAds'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.container_ads, "field 'viewContainerAds' and method 'onClick'");
    // The ad container is kept as a plain View, so no cast is needed.
    target.viewContainerAds = view;
    containerAdsView = view;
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
    InstalledAppsAdapter.AppViewHolder target = this.target;
    // A second unbind throws, since target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvContainer = null;
    target.imvThumbnail = null;
    target.tvNote = null;
    target.tvName = null;
    target.imvLock = null;
    target.viewBannerAds = null;
    target.viewContainerAds = null;

    // Listeners are removed so the views no longer reach the holder through their click callbacks.
    cvContainerView.setOnClickListener(null);
    cvContainerView = null;
    imgLockView.setOnClickListener(null);
    imgLockView = null;
    containerAdsView.setOnClickListener(null);
    containerAdsView = null;
  }
}
