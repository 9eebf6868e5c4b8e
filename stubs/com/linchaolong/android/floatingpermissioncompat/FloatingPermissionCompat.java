/*
 * Stand-in for com.linchaolong.android.floatingpermissioncompat.FloatingPermissionCompat
 * (floating window permission library, not served): the platform's "draw over other apps"
 * permission. From Android M it is checked with Settings.canDrawOverlays and granted on the
 * system overlay settings screen; below M it is granted at install.
 */
package com.linchaolong.android.floatingpermissioncompat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class FloatingPermissionCompat {
    private static final FloatingPermissionCompat INSTANCE = new FloatingPermissionCompat();

    private FloatingPermissionCompat() {
    }

    public static FloatingPermissionCompat get() {
        return INSTANCE;
    }

    /** True where the system has a settings screen that grants the permission. */
    public boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public boolean check(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /** Opens the system screen where the user grants this app the permission. */
    public void apply(Activity activity) {
        if (isSupported()) {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
        }
    }
}
