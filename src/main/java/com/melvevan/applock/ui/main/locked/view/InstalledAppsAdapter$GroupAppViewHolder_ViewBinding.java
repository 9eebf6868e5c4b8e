/*
 * Connects a GroupAppViewHolder to its header layout, filling tvName and imvClose and routing
 * debounced card taps to onGroupItemClick; unbind clears those fields and the listener, and only
 * once.
 */
package com.melvevan.applock.ui.main.locked.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvevan.applock.R;

public class InstalledAppsAdapter$GroupAppViewHolder_ViewBinding implements Unbinder {
  public InstalledAppsAdapter.GroupAppViewHolder target;

  public View cvContainerView;

  @UiThread
  public InstalledAppsAdapter$GroupAppViewHolder_ViewBinding(
      final InstalledAppsAdapter.GroupAppViewHolder target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.imvClose = Utils.findRequiredViewAsType(source, R.id.imv_close, "field 'imvClose'", ImageView.class);
    // The card is looked up only for its click listener; it is not stored in a holder field.
    view = Utils.findRequiredView(source, R.id.cv_container, "method 'onGroupItemClick'");
    cvContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGroupItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InstalledAppsAdapter.GroupAppViewHolder target = this.target;
    // Calling unbind twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.imvClose = null;

    cvContainerView.setOnClickListener(null);
    cvContainerView = null;
  }
}
