/*
 * Checks and requests the permission to draw floating windows through the FloatingPermissionCompat
 * library. checkForEnableFloatWindowPermissions shows a non-cancellable dialog, kept in the static
 * mDialog, whose OK button goes to PermissionDialogClickListener.
 * checkForEnableFloatWindowPermissionsWithoutDialog asks the library to start the request
 * directly. destroyDialog dismisses whichever dialog is stored.
 */
package com.melvevan.applock.utils;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import app.ui.permission.PermissionDialogClickListener;

import com.melvevan.applock.R;
import com.linchaolong.android.floatingpermissioncompat.FloatingPermissionCompat;

public class SystemWindowUtils {

    public static AlertDialog mDialog;

    public static void checkForEnableFloatWindowPermissions(Activity activity) {
        try {
            boolean permission = isFloatWindowPermissionEnable(activity);
            if (!permission) {
                // An earlier dialog is dismissed first, so mDialog refers to at most one dialog.
                destroyDialog();
                // Where the library reports no support, no dialog appears and nothing else
                // happens.
                if (FloatingPermissionCompat.get().isSupported()) {
                    mDialog = new AlertDialog.Builder(activity)
                            .setTitle(R.string.enable_display_popup_window_title)
                            .setMessage(R.string.please_enable_display_popup_window_2)
                            .setPositiveButton(R.string.action_ok, new PermissionDialogClickListener(activity))
                            .setCancelable(false)
                            .show();
                }
            }
        } catch (Exception ignored) {
        }
    }

    public static boolean checkForEnableFloatWindowPermissionsWithoutDialog(Activity activity) {
        try {
            boolean permission = isFloatWindowPermissionEnable(activity);
            if (!permission) {
                // Returns true when a request was started because the permission was missing, and
                // false when it was already held or a step threw.
                FloatingPermissionCompat.get().apply(activity);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void destroyDialog() {
        // Reads the static field once, so the null check and the dismiss act on the same dialog.
        Dialog dialog = mDialog;
        if (dialog != null) {
            dialog.dismiss();
            mDialog = null;
        }
    }


    public static boolean isFloatWindowPermissionEnable(Activity activity) {
        return FloatingPermissionCompat.get().check(activity);
    }
}
