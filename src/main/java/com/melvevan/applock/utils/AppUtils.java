/*
 * Static helpers for the app-lock screens. They build AppEntity records from package-manager data
 * and pick their description text, and they launch apps, store pages, settings screens and a
 * support-mail chooser. They also check usage-access, storage and fingerprint state, and handle
 * the keyboard, vibration and view backgrounds. Three static fields carry state across calls: the
 * last accepted click time, the one progress dialog that showProgress replaces and dismissProgress
 * clears, and the package-change receiver that registerReceiverForNewInstalledApp swaps.
 * lockSettingsApp writes through DataManager, then posts on the default EventBus so subscribers
 * reload.
 */
package com.melvevan.applock.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.util.text.TextMathHelper;

import com.melvevan.applock.BaseApplication;
import com.melvevan.applock.R;
import com.melvevan.applock.data.DataManager;
import com.melvevan.applock.data.PriorityAppHelper;
import com.melvevan.applock.data.PriorityPackageApps;
import com.melvevan.applock.data.model.AppEntity;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.receiver.NewInstalledAppReceiver;
import com.melvevan.applock.service.GuideEnableUsageAccessService;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class AppUtils {

    /**
     * Time of the last accepted click in elapsedRealtime milliseconds. Only isFastDoubleClick
     * updates it, and it is shared by every caller.
     */
    public static long lastClickTime = 0;
    /**
     * Tracks at most one dialog. showProgress dismisses the old one before storing a new one.
     */
    public static ProgressDialog progressDialog;
    /**
     * Kept so the next registration can unregister the previous receiver first.
     */
    public static NewInstalledAppReceiver newInstalledAppReceiver;

    /**
     * Checks the package against groups of known packages in order: social, call, messaging, mail,
     * store, photos, settings. The first match picks the string; for example, the SMS package
     * gives msg_sms_advance. A package in no group falls back to the system or third-party label,
     * chosen by the entity's type.
     */
    public static String description(Context context, AppEntity appEntity) {
        String packageName = appEntity.getPackageName();
        if (packageName.equals(PriorityPackageApps.facebook)
                || packageName.equals(PriorityPackageApps.facebookLite)
                || packageName.equals(PriorityPackageApps.twitter)
                || packageName.equals(PriorityPackageApps.zalo)
                || packageName.equals(PriorityPackageApps.whatsapp)
                || packageName.equals(PriorityPackageApps.viber)
                || packageName.equals(PriorityPackageApps.line)
                || packageName.equals(PriorityPackageApps.snapchat)) {
            return context.getString(R.string.msg_facebook_advance);
        }
        if (packageName.equals(PriorityPackageApps.call)) {
            return context.getString(R.string.msg_call_advance);
        }
        if (packageName.equals(PriorityPackageApps.fbMessenger)
                || packageName.equals(PriorityPackageApps.sms)
                || packageName.equals(PriorityPackageApps.fbMessengerLite)
                || packageName.equals(PriorityPackageApps.skype)) {
            return context.getString(R.string.msg_sms_advance);
        }
        if (packageName.equals(PriorityPackageApps.gmail)
                || packageName.equals(PriorityPackageApps.samsung_email)) {
            return context.getString(R.string.msg_gmail_advance);
        }
        if (packageName.equals(PriorityPackageApps.chplay)
                || packageName.equals(PriorityPackageApps.samsung_store)) {
            return context.getString(R.string.msg_chplay_advance);
        }
        if (packageName.equals(PriorityPackageApps.gallery)
                || packageName.equals(PriorityPackageApps.instagram)
                || packageName.equals(PriorityPackageApps.google_photo)) {
            return context.getString(R.string.msg_photos_advance);
        }
        if (packageName.equals(PriorityPackageApps.settings)) {
            return context.getString(R.string.msg_settings_advance);
        }
        return appEntity.getAppType() == AppEntity.SYSTEM_APP ? context.getString(R.string.system_app) : context.getString(R.string.third_party_app);
    }

    public static void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Cleared even when the dialog was not showing, so a dialog that failed to show is
            // also released.
            progressDialog = null;
        }
    }

    @NonNull
    public static AppEntity getAppInfo(PackageManager packageManager, PackageInfo packageInfo) {
        AppEntity appInfo = new AppEntity();
        appInfo.setName(packageInfo.applicationInfo.loadLabel(packageManager).toString());
        appInfo.setPackageName(packageInfo.packageName);
        if (PriorityAppHelper.isPhoneApp(packageInfo.packageName)) {
            appInfo.setIcon(PriorityAppHelper.getAppPhoneInfo(packageManager).getIcon());
        } else {
            appInfo.setIcon(packageInfo.applicationInfo.loadIcon(packageManager));
        }
        // Masks only the system bit. Example: with flags 0x81 and FLAG_SYSTEM 0x1, the masked
        // result is 0x1, so the type becomes SYSTEM_APP. Otherwise the entity keeps its default
        // type.
        if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
            appInfo.setAppType(AppEntity.SYSTEM_APP);
        }
        return appInfo;
    }

    @NonNull
    public static AppEntity getAppInfo(PackageManager packageManager, ResolveInfo resolveInfo) {
        AppEntity appInfo = new AppEntity();
        appInfo.setName(resolveInfo.loadLabel(packageManager).toString());
        appInfo.setPackageName(resolveInfo.activityInfo.packageName);
        if (PriorityAppHelper.isPhoneApp(appInfo.getPackageName())) {
            appInfo.setIcon(PriorityAppHelper.getAppPhoneInfo(packageManager).getIcon());
        } else {
            appInfo.setIcon(resolveInfo.activityInfo.applicationInfo.loadIcon(packageManager));
        }
        if ((resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
            appInfo.setAppType(AppEntity.SYSTEM_APP);
        }
        return appInfo;
    }

    /**
     * Returns null when the package is not found or any other lookup fails, so callers must handle
     * a missing icon.
     */
    public static Drawable getIconLauncherOfApp(Context context, String packageName) {
        try {
            return PriorityAppHelper.isPhoneApp(packageName)
                    ? PriorityAppHelper.getAppPhoneInfo(context.getPackageManager()).getIcon()
                    : context.getPackageManager().getApplicationIcon(packageName);
        } catch (Exception e) {
            Timber.d("getIconLauncherOfApp error: %s", e.getMessage());
            return null;
        }
    }

    /**
     * Produces text such as "brand:M;model:N;android_version:29". sendReport appends it to the
     * mail body.
     */
    public static String getInfoDevice() {
        return "brand:" + Build.MANUFACTURER + ";model:" + Build.MODEL + ";android_version:" + Build.VERSION.SDK_INT;
    }

    /**
     * Turning focusable off makes the view drop its focus. Turning focusable-in-touch-mode back on
     * lets the next tap focus it again.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        view.setFocusable(false);
        view.setFocusableInTouchMode(true);
    }

    public static boolean ignoreRateMe(Context context) {
        // True only when the fingerprint status is NOT_SUPPORT.
        return MyFingerPrintUtils.isFingerPrintStatus(context) == FingerPrintStatus.NOT_SUPPORT;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // A null or empty name returns false before the package manager is queried. Any lookup
            // failure also counts as not installed.
            if (packageName == null || packageName.isEmpty()) return false;
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Takes a raw List; it gives the same answer as isNullOrEmpty.
     */
    public static boolean isEmptyList(List list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEnableUseFingerPrint(Context context) {
        // The conditions short-circuit in order, so a null context never reaches
        // MyFingerPrintUtils. The hardware must be ready and the user preference enabled.
        return context != null && MyFingerPrintUtils.isFingerPrintStatus(context) == FingerPrintStatus.READY_FOR_USE && PreferenceHelper.isEnableUseFingerPrint();
    }

    public static boolean isEnabledUseDataAccess(Context context) {
        // Below Lollipop the usage-stats app-op does not exist, so access is reported as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return true;
        try {
            ApplicationInfo applicationInfo =
                    context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            //noinspection deprecation
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.
                    OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName);
            // Only MODE_ALLOWED counts. MODE_DEFAULT or MODE_IGNORED returns false.
            return (mode == AppOpsManager.MODE_ALLOWED);

        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Rejects a click that comes within 500 ms of the last accepted one. A rejected click does not
     * move lastClickTime. Example: accepted at 1000, a tap at 1300 (gap 300) is rejected, and a
     * tap at 1600 (gap 600) is accepted and becomes the new mark. A gap of 0 is accepted.
     */
    public static boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        if (0 < (time - lastClickTime) && (time - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static <T> boolean isNotNullOrEmpty(List<T> list) {
        return !isNullOrEmpty(list);
    }

    public static <T> boolean isNullOrEmpty(List<T> list) {
        return list == null || list.isEmpty();
    }

    /**
     * return true if the app read storage permission and write storage permission granted
     */
    public static boolean isReadWriteExternalStoreGranted(Context context) {
        // Before Marshmallow, storage permissions are granted at install. From Marshmallow on,
        // both must be granted at runtime for a true result.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        boolean readStorageGranted = ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        boolean writeStorageGranted = ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        return readStorageGranted && writeStorageGranted;
    }

    public static boolean isSettingsAppLocked() {
        // Uses the application instance rather than a caller context. It looks for the settings
        // package in the locked list.
        return DataManager.getInstance(BaseApplication.getInstance()).getAppsLocked().contains(PriorityPackageApps.settings);
    }

    public static void lockSettingsApp(Context context) {
        // Does nothing while app lock is disabled. Otherwise the event tells subscribers the
        // locked list changed.
        if (PreferenceHelper.isAppLockEnabled()) {
            DataManager.getInstance(context).addLocked(PriorityPackageApps.settings);
            EventBus.getDefault().post(Event.APPS_LOCKED_CHANGED);
        }
    }

    public static void openAppInDevice(Context context, String packageName) {
        Intent intent;
        // Phone-app packages open the dial screen instead of a launch intent. A package with no
        // launch intent is skipped by the null check.
        if (PriorityAppHelper.isPhoneApp(packageName)) {
            intent = new Intent(Intent.ACTION_DIAL);
        } else {
            intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        }

        if (intent != null) {
            context.startActivity(intent);
        }
    }

    public static void openAppInStore(Context context, String packageName) {
        try {
            // If no app handles the market scheme, startActivity throws. The catch logs the
            // message and swallows it.
            String uri = "market://details?id=" + packageName;
            Intent openStore = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            context.startActivity(openStore);
        } catch (Exception e) {
            Timber.d(TextMathHelper.startBuilder("ERROR_OPEN_APP_INSTORE: ").append(e.getMessage()).toString());
        }
    }

    /**
     * Unlike openAppInDevice, there is no phone-app case or null check; any failure to start is
     * printed and swallowed.
     */
    public static void openAppInstalled(Context context, String packageName) {
        try {
            Intent mainIntent =
                    context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(mainIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void registerReceiverForNewInstalledApp(Context context) {
        // Registration happens only while the preference to ask about new apps is on. The receiver
        // is registered on the application context, so it is not tied to one activity.
        if (PreferenceHelper.isAskLockingNewApp()) {
            try {
                // Drops the receiver registered by an earlier call; on the first call there is none,
                // so this throws and is only logged; the catch keeps registration below running.
                context.getApplicationContext().unregisterReceiver(newInstalledAppReceiver);
            } catch (Exception ex) {
                Timber.e(ex);
            }
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_PACKAGE_ADDED);
                filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
                filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
                // Package broadcasts carry "package:" data URIs, so without this scheme the filter
                // would match none of the three actions.
                filter.addDataScheme("package");
                newInstalledAppReceiver = new NewInstalledAppReceiver();
                context.getApplicationContext().registerReceiver(newInstalledAppReceiver, filter);
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    public static void sendReport(Activity activity, String toEmail, String subject) {
        // Calls the four-argument version without FLAG_ACTIVITY_NEW_TASK, because an activity can
        // start the chooser in its own task.
        sendReport(activity, toEmail, subject, false);
    }

    public static void setAppIconVisibility(Context context, boolean isShowAppIcon) {
        try {
            PackageManager packageManager = context.getPackageManager();
            Timber.i("setAppIconVisibility: %s", "com.melvevan.applock.StartupActivityAlias");
            // The launcher icon belongs to the activity alias
            packageManager.setComponentEnabledSetting(new ComponentName(context, "com.melvevan.applock.StartupActivityAlias"),
                    isShowAppIcon ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                            : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        } catch (Exception e) {
            Timber.i("setAppIconVisibility: %s", e.getMessage());
            e.printStackTrace();
        }

    }

    @SuppressWarnings("deprecation")
    public static void setBackground(View targetView, int drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            targetView.setBackground(ContextCompat.getDrawable(targetView.getContext(), drawable));
        } else {
            targetView.setBackgroundDrawable(ContextCompat.getDrawable(targetView.getContext(), drawable));
        }
    }

    /**
     * A null array, or a null entry in it, is skipped rather than throwing.
     */
    public static void setVisibility(int visibility, View... views) {
        if (views == null) return;
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    public static void showHideKeyboadFrom(Context context, View view, boolean isShow) {
        if (isShow) {
            showKeyboardFrom(context, view);
        } else {
            hideKeyboardFrom(context, view);
        }
    }

    public static void showKeyboardFrom(Context context, View view) {
        // Asks for the keyboard only when the view actually takes focus.
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showOrHideKeyboard(Activity activity, boolean isShow) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view, nothing is done for show or hide.
        if (activity.getCurrentFocus() == null) return;
        if (isShow) {
            // toggleSoftInput flips the current state, so calling it with true while the keyboard
            // is up hides the keyboard.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        } else {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public static void showProgress(Context context) {
        // Resolves the default loading text and delegates to the String overload. The same path is
        // used for a resource id.
        showProgress(context, context.getString(R.string.msg_loading));
    }

    public static void showProgress(Context context, int msgResId) {
        showProgress(context, context.getString(msgResId));
    }

    public static void startGuideEnableUseAccess(Activity activity) {
        // The Handler binds to the calling thread's looper, so that thread needs one. The 200 ms
        // delay lets startUsageAccessSettings request the settings screen before the guide service
        // starts.
        new Handler().postDelayed(() -> {
            try {
                Intent i = new Intent(activity, GuideEnableUsageAccessService.class);
                Timber.i("startGuideEnableUseAccess ");
                activity.startService(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 200);
    }

    public static void startManageOverlaySettings(Activity activity) {
        if (activity == null) return;
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            // Falls back to the general settings screen when no activity handles the overlay
            // screen. Any launch failure shows a retry toast instead.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            } else {
                activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        } catch (Exception e) {
            ToastUtils.showToast(activity, activity.getString(R.string.please_try_again));
        }
    }

    public static void startUsageAccessSettings(Activity activity) {
        if (activity == null) return;
        // Queues the guide service first, then opens usage-access settings with the same fallback
        // as the overlay screen.
        startGuideEnableUseAccess(activity);
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            } else {
                activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        } catch (Exception e) {
            ToastUtils.showToast(activity, activity.getString(R.string.please_try_again));
        }
    }

    public static long timeAlarmReceive() {
        // Repeat interval for the alarm: 15 minutes in milliseconds.
        return TimeSpan.fromMinutes(15);
    }

    public static void vibrate(Context context, long time) {
        if (context != null) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Vibration length is in milliseconds. From Oreo on, it plays a one-shot effect at
                // amplitude 10 on the 1 to 255 scale.
                vibrator.vibrate(VibrationEffect.createOneShot(time, 10));
            } else {
                vibrator.vibrate(time);
            }
        }
    }

    public static void setBackground(View targetView, Drawable drawable) {
        // A null view is ignored. The drawable is applied with no version branch.
        if (targetView == null) return;
        targetView.setBackground(drawable);
    }

    public static boolean sendReport(Context context, String toEmail, String subject, boolean isNewTask) {
        // ACTION_SENDTO with a mailto URI limits the chooser to mail handlers.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:" + toEmail));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // Three blank lines start the body so the user can type above the device info. The result
        // looks like "\n\n\nbrand:M;model:N;android_version:29".
        String msg = "\n\n\n" + getInfoDevice();
        emailIntent.putExtra(Intent.EXTRA_TEXT, msg);
        Intent chooser = Intent.createChooser(emailIntent, context.getString(R.string.title_support_app_seo));
        if (isNewTask) {
            // Needed when context is not an activity, since starting an activity from such a
            // context requires a new task.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
            return true;
        } catch (ActivityNotFoundException ex) {
            ToastUtils.showToast(context, context.getString(R.string.please_try_again));
            return false;
        }

    }

    public static void showProgress(Context context, String msg) {
        try {
            // Replaces any earlier dialog, so only one stays referenced.
            AppUtils.dismissProgress();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(msg);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }
}
