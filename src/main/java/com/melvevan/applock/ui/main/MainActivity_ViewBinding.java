/*
 * Binds MainActivity's root, loading text, toolbar, drawer, navigation view, add button, tabs and
 * progress bar. It routes add-button taps to addToVault. The add button's view is also kept in
 * btnAddView so unbind can remove its listener after the target's fields are nulled. Lookups throw
 * if a required id is missing or has the wrong type, and unbind may run once.
 */
package com.melvevan.applock.ui.main;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.melvevan.applock.R;
import com.melvevan.applock.ui.custom.main.CustomNavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  /**
   * Kept apart from target.btnAdd so the listener can still be removed after unbind clears the
   * target's fields.
   */
  public View btnAddView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.viewRoot = Utils.findRequiredView(source, R.id.main_container, "field 'viewRoot'");
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.customNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'customNavigationView'", CustomNavigationView.class);
    // One lookup serves both the btnAdd field and the click handler; castView then checks that it
    // is a FloatingActionButton.
    View view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'addToVault'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", FloatingActionButton.class);
    btnAddView = view;
    // The debouncing listener keeps rapid repeat taps from each calling addToVault.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addToVault();
      }
    });
    target.slidingTabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'slidingTabs'", TabLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Calling unbind twice throws here, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
    target.tvLoading = null;
    target.mToolbar = null;
    target.mDrawerLayout = null;
    target.customNavigationView = null;
    target.btnAdd = null;
    target.slidingTabs = null;
    target.mProgressBar = null;

    // Removing the listener drops the anonymous listener's hold on the MainActivity.
    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
