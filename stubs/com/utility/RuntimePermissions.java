/*
 * Stand-in for com.utility.RuntimePermissions (a small utility library, not served): checks of
 * the runtime permissions the app needs. Below Android M these are granted at install.
 */
package com.utility;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

public class RuntimePermissions {
    private RuntimePermissions() {
    }

    public static boolean checkAccessStoragePermission(Context context) {
        return isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean checkAccessCameraPermission(Context context) {
        return isGranted(context, Manifest.permission.CAMERA);
    }

    /** The "draw over other apps" permission. */
    public static boolean checkOverlayPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    private static boolean isGranted(Context context, String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
