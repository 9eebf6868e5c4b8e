/*
 * Binds the activity's recycler, toolbar, bottom bar and root layout fields by id. It also routes
 * clicks on the save, delete and cancel views to onViewClicked, which then switches on the clicked
 * view's id. Each route uses a DebouncingOnClickListener, which ignores rapid repeat clicks. The
 * three click views are kept in fields so unbind can detach their listeners. unbind also nulls the
 * target's fields and may run only once.
 */
package com.melvevan.applock.ui.main.intruder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvevan.applock.R;

public class IntruderManagerActivity_ViewBinding implements Unbinder {
  public IntruderManagerActivity target;

  public View saveToGalleryView;

  public View deleteView;

  public View cancelView;

  @UiThread
  public IntruderManagerActivity_ViewBinding(IntruderManagerActivity target) {
    // The decor view is used as the root, so ids are searched across the whole window's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntruderManagerActivity_ViewBinding(final IntruderManagerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing or the type differs, so the layout must
    // provide all of these views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.llBottomNavContainer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_nav_container, "field 'llBottomNavContainer'", LinearLayout.class);
    target.rlViewRoot = Utils.findRequiredViewAsType(source, R.id.rl_view_root, "field 'rlViewRoot'", RelativeLayout.class);
    // A plain View is enough for click routing, so only presence is checked here, not type.
    view = Utils.findRequiredView(source, R.id.tv_save_to_gallery, "method 'onViewClicked'");
    saveToGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntruderManagerActivity target = this.target;
    // A second unbind finds target null and throws before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolBar = null;
    target.llBottomNavContainer = null;
    target.rlViewRoot = null;

    // Listeners are removed so these views no longer hold references back to the activity.
    saveToGalleryView.setOnClickListener(null);
    saveToGalleryView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
