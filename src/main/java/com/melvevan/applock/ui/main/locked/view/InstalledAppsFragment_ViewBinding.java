/*
 * Fills the fragment's two view fields from the inflated layout and sets them back to null on
 * unbind. The binding keeps a reference to the fragment until unbind runs.
 */
package com.melvevan.applock.ui.main.locked.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvevan.applock.R;
import com.melvevan.applock.ui.custom.main.EmptyRecyclerView;
import com.melvevan.applock.ui.custom.main.EmptyView;

public class InstalledAppsFragment_ViewBinding implements Unbinder {
    public InstalledAppsFragment target;

    @UiThread
    public InstalledAppsFragment_ViewBinding(InstalledAppsFragment target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type. The field description is used
        // in the error message.
        target.rvAllApps = Utils.findRequiredViewAsType(source, R.id.rv_all_apps, "field 'rvAllApps'", EmptyRecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InstalledAppsFragment target = this.target;
        // target is cleared at the first unbind, so a second call fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvAllApps = null;
        target.emptyView = null;
    }
}
