/*
 * Binds a permission row's widget fields to the views found by id in its inflated item, and sends
 * clicks on the card to the holder's onClick through a debouncing listener. The constructor fills
 * every field and wires the click. unbind clears those fields and detaches the listener. unbind
 * works once only: a second call throws, because the target has already been set to null.
 */
package com.melvevan.applock.ui.setup.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvevan.applock.R;

public class PermissionListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  public PermissionListAdapter.MyViewHolder target;

  /**
   * Kept so that unbind can remove the click listener from the same card view the constructor
   * wired.
   */
  public View permissionCardView;

  @UiThread
  public PermissionListAdapter$MyViewHolder_ViewBinding(final PermissionListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.img_permission_granted = Utils.findRequiredViewAsType(source, R.id.img_permission_granted, "field 'img_permission_granted'", ImageView.class);
    View view;
    // The description string names both the field and the onClick method, because this one view
    // feeds both; a required lookup throws if the id is missing from the item layout.
    view = Utils.findRequiredView(source, R.id.permission_card, "field 'permission_card' and method 'onClick'");
    target.permission_card = Utils.castView(view, R.id.permission_card, "field 'permission_card'", LinearLayout.class);
    permissionCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.permission_des = Utils.findRequiredViewAsType(source, R.id.permission_des, "field 'permission_des'", TextView.class);
    target.permission_layout_num = Utils.findRequiredViewAsType(source, R.id.layout_num, "field 'permission_layout_num'", RelativeLayout.class);
    target.permission_num = Utils.findRequiredViewAsType(source, R.id.permission_num, "field 'permission_num'", TextView.class);
    target.permission_title = Utils.findRequiredViewAsType(source, R.id.permission_title, "field 'permission_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionListAdapter.MyViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of clearing
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_permission_granted = null;
    target.permission_card = null;
    target.permission_des = null;
    target.permission_layout_num = null;
    target.permission_num = null;
    target.permission_title = null;

    // Detaching the listener drops the anonymous listener's reference to the holder.
    permissionCardView.setOnClickListener(null);
    permissionCardView = null;
  }
}
