/*
 * Fills the fragment's four view fields from the inflated layout and clears them again on unbind.
 * The constructor looks up each id with findRequiredViewAsType, which fails if the view is missing
 * or has another type. unbind sets the fields and the stored target to null, so calling it a
 * second time throws IllegalStateException.
 */
package com.melvevan.applock.ui.main.media;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvevan.applock.R;
import com.melvevan.applock.ui.custom.main.EmptyRecyclerView;
import com.melvevan.applock.ui.custom.main.EmptyView;

public class PrivateVaultFragment_ViewBinding implements Unbinder {
  public PrivateVaultFragment target;

  @UiThread
  public PrivateVaultFragment_ViewBinding(PrivateVaultFragment target, View source) {
    this.target = target;

    target.rvVault = Utils.findRequiredViewAsType(source, R.id.rv_vault, "field 'rvVault'", EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mTxtLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'mTxtLoading'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateVaultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call hits the null check and
    // throws instead of running again.
    this.target = null;

    target.rvVault = null;
    target.emptyView = null;
    target.mProgressBar = null;
    target.mTxtLoading = null;
  }
}
