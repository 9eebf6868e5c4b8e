/*
 * Stand-in for com.utility.UtilsLib (a small utility library, not served): the members the app
 * calls.
 */
package com.utility;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class UtilsLib {
    private UtilsLib() {
    }

    /** True while the given service class of this app is running (Context.startService). */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** A content Uri for a file path, served by the app's FileProvider (see the manifest). */
    public static Uri getUriFromPath(Context context, String path) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
    }
}
