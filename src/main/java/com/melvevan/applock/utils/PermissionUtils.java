/*
 * Answers whether the app holds each permission it asks for, mixing ordinary runtime permissions
 * with two that Android grants through settings screens. isGrantPermission sends the app-defined
 * usage-access name to AppUtils and the overlay name to isHasSystemAlertPermission. Every other
 * name falls back to the runtime check. Below Android M the runtime check and the overlay check
 * both report granted. PERMISSION_LIST holds the permissions the app treats as its own, and
 * isOurPermission tests whether a name is in it.
 */
package com.melvevan.applock.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class PermissionUtils {
    /**
     * Not a platform permission but a marker name; isGrantPermission answers it with the usage
     * data access check instead of a runtime permission check.
     */
    public final static String MELVEVAN_PERMISSION_USAGE_ACCESS_SETTINGS = "melvevan.permission.USAGE_ACCESS_SETTINGS";

    /**
     * Built once when the class loads; on devices below M it holds null.
     */
    public static String[] PERMISSION_LIST = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            ? new String[]{
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            MELVEVAN_PERMISSION_USAGE_ACCESS_SETTINGS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    }
            : null;

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean checkSelfPermissionWrapper(@NonNull Context context, @NonNull String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    @SuppressWarnings("unused")
    public static String[] getPermissionList(Context context) {
        String[] permissionList = {};
        try {
            PackageManager pm = context.getPackageManager();
            // GET_PERMISSIONS is the flag that fills requestedPermissions; if the lookup throws,
            // the empty array set above is returned.
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            permissionList = packageInfo.requestedPermissions;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return permissionList;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isGrantPermission(@NonNull Context context, @NonNull String permission) {
        // Computed for every name but returned only when neither of the two special names matches.
        boolean systemPermission = checkSelfPermissionWrapper(context, permission);
        if (TextUtils.equals(permission, MELVEVAN_PERMISSION_USAGE_ACCESS_SETTINGS)) {
            return AppUtils.isEnabledUseDataAccess(context);
        } else if (TextUtils.equals(permission, Manifest.permission.SYSTEM_ALERT_WINDOW)) {
            return isHasSystemAlertPermission(context);
        }
        return systemPermission;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isHasSystemAlertPermission(Object object) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        if (object instanceof Activity) {
            // canDrawOverlays reads the app's overlay setting; the Activity or Fragment only
            // supplies a context.
            return Settings.canDrawOverlays(((Activity) object).getBaseContext());
        } else if (object instanceof Fragment) {
            return Settings.canDrawOverlays(((Fragment) object).getActivity().getBaseContext());
        } else {
            // Any other object counts as granted, including a Context that is not an Activity, as
            // isGrantPermission may pass.
            return true;
        }
    }

    public static boolean isOurPermission(@NonNull String perm) {
        for (String s : PERMISSION_LIST) {
            // TextUtils.equals compares by content and treats two nulls as equal.
            if (TextUtils.equals(perm, s)) return true;
        }
        return false;
    }
}
