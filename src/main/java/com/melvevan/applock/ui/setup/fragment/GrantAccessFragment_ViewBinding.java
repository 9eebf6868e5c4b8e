/*
 * Wires GrantAccessFragment's fields to views in its inflated layout and sends taps on the
 * usage-access button, both permission buttons and the submit layout to the fragment's single
 * onClick, which tells them apart by view id. unbind reverses every field assignment and listener,
 * so the fragment holds no views once its view is destroyed. All lookups are required, so a layout
 * missing any of these ids fails during binding rather than at first use.
 */
package com.melvevan.applock.ui.setup.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvevan.applock.R;

public class GrantAccessFragment_ViewBinding implements Unbinder {

    public GrantAccessFragment target;

    /**
     * These references are kept only so unbind can clear their listeners; the fragment's own
     * fields are nulled separately.
     */
    public View btnTurnOnUseAccessView;
    public View btnGrantStoragePermissionView;
    public View btnGrantCameraPermissionView;
    public View layoutSubmitView;

    @UiThread
    public GrantAccessFragment_ViewBinding(final GrantAccessFragment target, View source) {
        this.target = target;

        // view is reused for each clickable element, so one lookup feeds the stored reference, the
        // cast field and the listener.
        View view;
        btnTurnOnUseAccessView = view = Utils.findRequiredView(source, R.id.btn_turn_on_use_access, "field 'btnTurnOnUseAccess' and method 'onClick'");
        target.btnTurnOnUseAccess = Utils.castView(view, R.id.btn_turn_on_use_access, "field 'btnTurnOnUseAccess'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the tapped view through so onClick can switch on its id.
                target.onClick(v);
            }
        });
        // The container and the title are bound as fields only and get no click handler.
        target.layoutGrandAccessContainer = Utils.findRequiredView(source, R.id.layout_enable_access_container, "field 'layoutGrandAccessContainer'");
        target.tvTitleEnableAccess = Utils.findRequiredViewAsType(source, R.id.tv_title_enable_access, "field 'tvTitleEnableAccess'", TextView.class);
        btnGrantStoragePermissionView = view = Utils.findRequiredView(source, R.id.btn_grant_storage_permission, "field 'btnGrantStoragePermission' and method 'onClick'");
        target.btnGrantStoragePermission = Utils.castView(view, R.id.btn_grant_storage_permission, "field 'btnGrantStoragePermission'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        btnGrantCameraPermissionView = view = Utils.findRequiredView(source, R.id.btn_grant_camera_permission, "field 'btnGrantCameraPermission' and method 'onClick'");
        target.btnGrantCameraPermission = Utils.castView(view, R.id.btn_grant_camera_permission, "field 'btnGrantCameraPermission'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        layoutSubmitView = view = Utils.findRequiredView(source, R.id.layout_submit, "field 'layoutSubmit' and method 'onClick'");
        target.layoutSubmit = Utils.castView(view, R.id.layout_submit, "field 'layoutSubmit'", LinearLayout.class);
        // Like the others, this listener is debounced, so rapid repeated taps on submit are
        // suppressed rather than each starting goToNextStep.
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
        GrantAccessFragment target = this.target;
        // target is cleared on the first call, so a second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnTurnOnUseAccess = null;
        target.layoutGrandAccessContainer = null;
        target.tvTitleEnableAccess = null;
        target.btnGrantStoragePermission = null;
        target.btnGrantCameraPermission = null;
        target.layoutSubmit = null;

        // Clearing each listener removes the anonymous listener's reference to the fragment from
        // that view.
        btnTurnOnUseAccessView.setOnClickListener(null);
        btnTurnOnUseAccessView = null;
        btnGrantStoragePermissionView.setOnClickListener(null);
        btnGrantStoragePermissionView = null;
        btnGrantCameraPermissionView.setOnClickListener(null);
        btnGrantCameraPermissionView = null;
        layoutSubmitView.setOnClickListener(null);
        layoutSubmitView = null;
    }
}
