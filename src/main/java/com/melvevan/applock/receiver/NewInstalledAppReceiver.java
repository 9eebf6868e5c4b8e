/*
 * Handles package broadcasts. Every broadcast first restarts the checking service, and the rest
 * runs only once usage-data access is granted. After that, an added package may trigger a prompt
 * asking whether to lock it, and a removed package is dropped from the locked list. The prompt
 * goes to NewInstalledAppService with the label and package name as extras, and falls back to an
 * overlay dialog built here if starting that service throws. The overlay check reads mContext,
 * which is set in onReceive, so the dialogs only show on an instance that has received a
 * broadcast.
 */
package com.melvevan.applock.receiver;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.melvevan.applock.R;
import com.melvevan.applock.data.DataManager;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.service.AppCheckServices;
import com.melvevan.applock.service.NewInstalledAppService;
import com.melvevan.applock.utils.AppUtils;
import com.melvevan.applock.utils.MyTextUtils;

import timber.log.Timber;

public class NewInstalledAppReceiver extends BroadcastReceiver {

    /**
     * Extra keys under which the app label and package name are passed to NewInstalledAppService.
     */
    public static final String APP_NAME = "APP_NAME";
    public static final String PACKAGE_NAME = "PACKAGE_NAME";

    /**
     * Set on each onReceive; while it is still null, the overlay-permission check returns false.
     */
    public Context mContext;

    private DataManager dataManager(Context context) {
        return DataManager.getInstance(context);
    }

    /**
     * Below Android M, drawing overlays needs no runtime grant, so it counts as allowed.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean isEnabledOverlayPermission() {
        if (mContext == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(mContext);
        }
        return true;
    }

    /**
     * Looks up the visible label of an installed package, and returns an empty string when the
     * package manager does not know the name.
     */
    public String appName(Context context, String packageName) {
        final PackageManager pm = context.getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(packageName, 0);
            return pm.getApplicationLabel(ai).toString();
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;

        Timber.i("onReceive " + intent.getAction());

        // Runs before any early return, so every package broadcast also revives the checking
        // service.
        AppCheckServices.startMy(context);

        // Without usage-data access, everything below is skipped, including removing a deleted
        // package from the locked list.
        if (!AppUtils.isEnabledUseDataAccess(context)) {
            return;
        }

        // Added and removed broadcasts that carry EXTRA_REPLACING belong to an app update, so
        // returning here means an update neither prompts again nor drops the app's lock.
        if (!intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)
                && intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }

        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            // The data string looks like package:com.example.app, so the last piece after
            // splitting on the colon is the package name.
            String[] strings = intent.getDataString().split(":");
            final String packageName = strings[strings.length - 1];

            // Asks only when prompting for new apps is switched on, locking is enabled and a
            // password has been set.
            boolean shouldAsk = PreferenceHelper.isAskLockingNewApp()
                    && PreferenceHelper.isAppLockEnabled()
                    && !MyTextUtils.isEmpty(PreferenceHelper.getLockedPassword());
            if (shouldAsk) {
                try {
                    showDialogToAskForNewAppInstalledByService(context, appName(context, packageName), packageName);
                } catch (Exception e) {
                    Timber.d("showDialogToAskForNewAppInstalled: %s", e.getMessage());
                }
            }
        }

        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            String[] strings = intent.getDataString().split(":");
            final String packageName = strings[strings.length - 1];

            /*Remove the app locking while uninstalling*/
            dataManager(context).removeLocked(packageName);
        }
    }

    /**
     * Builds a centred dialog whose OK button adds the package to the locked list and whose Cancel
     * button only closes it; without overlay permission nothing is shown.
     */
    public void showDialogToAskForNewAppInstalled(final Context context,
                                                  String appName,
                                                  final String packageName) {
        if (!isEnabledOverlayPermission()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(context.getString(R.string.app_name))
                .setIcon(ContextCompat.getDrawable(context, R.mipmap.ic_launcher))
                .setMessage(MyTextUtils.format(context.getString(R.string.msg_do_you_wan_to_lock), appName, "?"))
                .setPositiveButton(
                        context.getString(R.string.action_ok),
                        (dialog, which) -> dataManager(context).addLocked(packageName)
                );

        builder.setNegativeButton(
                context.getString(R.string.action_cancel),
                (dialog, which) -> dialog.cancel()
        );

        final AlertDialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A dialog shown from a receiver has no activity window, so it needs an overlay window
        // type: TYPE_APPLICATION_OVERLAY from Android O on, and TYPE_PHONE before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
        }

        // handleDialogKey consumes every key, so only Back or the buttons close the dialog.
        dialog.setOnKeyListener(NewInstalledAppReceiver::handleDialogKey);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
        dialog.show();
    }

    /**
     * Hands the label and package name to NewInstalledAppService; if starting the service throws,
     * for example when background service starts are refused, the dialog is shown directly
     * instead.
     */
    public void showDialogToAskForNewAppInstalledByService(final Context context,
                                                           String appName,
                                                           final String packageName) {
        if (!isEnabledOverlayPermission()) {
            return;
        }

        try {
            // start the service here
            Intent intent = new Intent(context, NewInstalledAppService.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(APP_NAME, appName);
            intent.putExtra(PACKAGE_NAME, packageName);

            context.startService(intent);
        } catch (Exception e) {
            showDialogToAskForNewAppInstalled(context, appName, packageName);
        }
    }


    /**
     * Returns true for every key, so the dialog never acts on keys itself; Back cancels it only
     * when the key is released.
     */
    public static boolean handleDialogKey(DialogInterface dialog, int keyCode, KeyEvent event){
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dialog.cancel();
            }
        }
        return true;
    }
}
