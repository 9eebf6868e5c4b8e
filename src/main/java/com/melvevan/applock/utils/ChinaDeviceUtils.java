/*
 * isChinaDevice matches the phone's maker against the list, and startEnableRestartService walks
 * the screen list and opens the first one that resolves. checkEnableRestartService ties these
 * together with two stored flags: one records that the question was asked, the other that a screen
 * was opened. An activity calls checkEnableRestartService, which returns early when either flag is
 * set, and the dialog's positive button calls startEnableRestartService.
 */
package com.melvevan.applock.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.melvevan.applock.R;
import com.melvevan.applock.data.preference.PreferenceHelper;

import java.util.Locale;

/**
 * Makers whose phones stop background services unless the app may start by itself, and the
 * screens where their users allow that.
 */
public class ChinaDeviceUtils {
    public static final String[] CHINA_MANUFACTURERS = {
            "xiaomi", "redmi", "huawei", "honor", "oppo", "realme", "vivo", "oneplus", "meizu", "letv"
    };

    /**
     * Known autostart settings screens, tried in this order.
     */
    public static final ComponentName[] AUTO_START_COMPONENTS = {
            new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
            new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
            new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"),
            new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
            new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"),
            new ComponentName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"),
            new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
            new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"),
            new ComponentName("com.oneplus.security", "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity"),
            new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity")
    };

    public static boolean isChinaDevice() {
        // The name is lower-cased with Locale.ROOT so the match does not depend on the user's
        // language; a null maker becomes "" and matches nothing.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        for (String maker : CHINA_MANUFACTURERS) {
            // This is a substring test: "Xiaomi" lowercases to "xiaomi" and matches, and any maker
            // name that contains an entry also matches.
            if (manufacturer.contains(maker)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the first autostart screen this device has.
     *
     * @return true if one was opened
     */
    public static boolean startEnableRestartService(Context context) {
        PackageManager pm = context.getPackageManager();
        for (ComponentName component : AUTO_START_COMPONENTS) {
            // NEW_TASK is added because the context passed in may not be an activity.
            Intent intent = new Intent().setComponent(component).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // resolveActivity confirms the screen exists on this phone before launching, so absent
            // screens are skipped without an exception.
            if (pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                try {
                    context.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    LogUtils.logE("startEnableRestartService", component, e.getMessage());
                }
            }
        }
        return false;
    }

    /**
     * On these devices, asks once whether to open the autostart screen, unless it was opened
     * already.
     */
    public static void checkEnableRestartService(Activity activity) {
        if (activity == null || activity.isFinishing() || !isChinaDevice()
                || PreferenceHelper.isScreenEnableBackgroundOpened() || PreferenceHelper.isScreenEnableBKgOpenedDialog()) {
            return;
        }
        // The flag is stored before the dialog shows, so the question is asked once even if the
        // user dismisses it or taps Not now.
        PreferenceHelper.setScreenEnableBKgOpenedDialog(true);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.title_notice)
                .setMessage(R.string.msg_enable_auto_start)
                .setPositiveButton(R.string.action_go_settings, (dialog, which) -> {
                    if (startEnableRestartService(activity)) {
                        // This flag is set only when a screen actually opened. If none did, it
                        // stays unset, though the asked flag above still prevents a second dialog.
                        PreferenceHelper.setScreenEnableBackgroundOpen(true);
                    }
                })
                .setNegativeButton(R.string.action_not_now, null)
                .show();
    }
}
