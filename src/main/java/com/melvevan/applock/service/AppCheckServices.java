/*
 * Runs a long-lived service that polls which app is in front every 200 ms on a Timer thread, and
 * starts or stops AppLockViewService to cover apps on the locked list. Each tick reloads the
 * locked list and classifies the front app as IGNORE, MAY_BE_LOCK or DISMISS_LOCK. It also saves
 * the last app it locked in preferences, so the same app is not locked again on every tick.
 * Receivers for screen-on, clock changes and in-app broadcasts reset that saved app, restart the
 * service, or show and dismiss the lock. The portrait and landscape lock layouts are cached in
 * static fields.
 */
package com.melvevan.applock.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.melvevan.applock.R;
import com.melvevan.applock.data.DataManager;
import com.melvevan.applock.data.PriorityPackageApps;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.data.preference.PreferenceKeys;
import com.melvevan.applock.ui.startup.StartupActivity;
import com.melvevan.applock.ui.unlock.AuthFingerPrintActivity;
import com.melvevan.applock.utils.Constants;
import com.melvevan.applock.utils.IntentConstants;
import com.melvevan.applock.utils.TimeOutUtils;
import com.utility.UtilsLib;

import io.paperdb.Paper;

import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

public class AppCheckServices extends Service {

    public static final String TAG = "AppCheckServices";

    /**
     * Results of the foreground check: IGNORE leaves the lock as it is, MAY_BE_LOCK shows it
     * unless that app was the last one locked, and DISMISS_LOCK removes it and clears the saved
     * app.
     */
    public static final int IGNORE = 90;
    public static final int MAY_BE_LOCK = 91;
    public static final int DISMISS_LOCK = 92;

    public List<String> appsLocked;
    public Context mContext = null;
    public ActivityManager activityManager;
    /**
     * Package seen in front on the previous check; used to stamp the unlock time of the app being
     * left.
     */
    public String mCurrentPackageName;
    public FirebaseAnalytics mFirebaseAnalytics;

    public ScreenStateReceiver mScreenReceiver;

    /**
     * Portrait and landscape lock layouts, inflated with the application context and reused until
     * resetLockView or onDestroy clears them.
     */
    public static View sLockView, sLockViewLandscape;
    public static long time;
    public Timer timer;
    public static final String FINISH_FINGER_PRINT_AUTH_NOW = "finish_now";
    public static final String ACTION_START_FOREGROUND_SERVICE = "ACTION_START_FOREGROUND_SERVICE";
    public static final String ACTION_STOP_FOREGROUND_SERVICE = "ACTION_STOP_FOREGROUND_SERVICE";

    /**
     * On a clock or time-zone change, schedules a restart one second later through AlarmManager
     * and stops this instance, so onDestroy and onCreate rebuild the timer and receivers.
     */
    public BroadcastReceiver timeChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_TIME_CHANGED.equals(intent.getAction())) {
                selfRestartThisService();
                stopSelf();
            } else if (Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
                selfRestartThisService();
                stopSelf();
            }
        }
    };

    /**
     * Runs on the Timer's own thread, not the main thread, and does nothing while locking is
     * disabled.
     */
    public TimerTask updateTask = new TimerTask() {
        @Override
        public void run() {
            if (PreferenceHelper.isAppLockEnabled()) {

                appsLocked = DataManager.getInstance(mContext).getAppsLocked();
                switch (isConcernedAppIsInForegroundNow()) {
                    case MAY_BE_LOCK:
                        // Comparing with the app locked last means a locked app that stays in
                        // front starts the lock view once, not every 200 ms; clearing the saved
                        // value lets the lock show again.
                        if (!(mCurrentAppNeedLock.matches(PreferenceHelper.getPreviousAppLocked()))) {
                            Timber.d("current app need lock : " + mCurrentAppNeedLock + "|" + PreferenceHelper.getPreviousAppLocked());
                            showLockView();
                            PreferenceHelper.savePreviousAppLocked(mCurrentAppNeedLock);
                        }
                        break;
                    case DISMISS_LOCK:
                        dismissLockView();
                        PreferenceHelper.savePreviousAppLocked("");
                        break;
                    case IGNORE:
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Locked-list entry matched by the latest check; showLockView stores it in preferences.
     */
    public String mCurrentAppNeedLock = "";

    /**
     * Walks getRunningServices and compares class names; returns false when no entry matches.
     */
    public static boolean isServiceRunning(Context context, Class<?> service) {
        boolean isRunning = false;

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);

        for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
            if (runningServiceInfo.service.getClassName().equals(service.getName())) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * A successful password reset removes the lock view, and a request to show the popup starts it
     * for mCurrentAppNeedLock.
     */
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Timber.d("AppCheckServices onReceive %s", intent.getAction());

            if (TextUtils.equals(intent.getAction(), IntentConstants.INTENT_ACTION_RESET_PASS_FROM_SERVICE_SUCCESS)) {
                dismissLockView();
            }
            else if (TextUtils.equals(intent.getAction(), IntentConstants.INTENT_ACTION_REQUEST_SHOW_POPUP_LOCK_APP)) {
                showLockView();
            }
        }
    };

    /**
     * Registered for screen on and off, but acts only on screen-on or a boot-completed action.
     */
    public class ScreenStateReceiver extends BroadcastReceiver {
        public ScreenStateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_BOOT_COMPLETED.equals(action)) {
                handleScreenOnOff();
            }
        }

        private void handleScreenOnOff() {
            // Timeout read from Paper storage, 0 when unset. The value -1 sets the app-unlocked
            // flag, empties the per-app unlock times and resets the all-apps-unlocked flag.
            int timeLockAppAfterScreenOff = Paper.book().read(PreferenceKeys.KEY_AUTO_LOCK_TIME_OUT, 0);
            if (timeLockAppAfterScreenOff == -1) {
                //Do not lock app if user selected this is -1
                PreferenceHelper.setAppIsUnlocked(true);
                TimeOutUtils.clearHashMapLastTimeUnlockedApp();
                TimeOutUtils.setIsAllAppUnlocked(false);
            }

            // clear previous lock app
            PreferenceHelper.savePreviousAppLocked("");
        }
    }

    /**
     * Before Lollipop, takes the top running task. Later versions walk usage events from the last
     * 10 seconds and keep the latest MOVE_TO_FOREGROUND package, so A at -8 s and B at -3 s gives
     * B. Events from AuthFingerPrintActivity are skipped, so the fingerprint screen never counts
     * as the front app. Returns an empty string when nothing is found.
     */
    @SuppressLint("NewApi")
    public String getLauncherTopApp(Context context, ActivityManager activityManager) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.RunningTaskInfo> appTasks = activityManager.getRunningTasks(1);
            if (null != appTasks && !appTasks.isEmpty()) {
                return appTasks.get(0).topActivity.getPackageName();
            }
        } else {
            UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            long endTime = System.currentTimeMillis();
            long beginTime = endTime - 10000;
            String result = "";
            UsageEvents.Event event = new UsageEvents.Event();
            UsageEvents usageEvents = usageStatsManager.queryEvents(beginTime, endTime);
            while (usageEvents.hasNextEvent()) {
                usageEvents.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    String className = event.getClassName();
                    if (!className.endsWith(AuthFingerPrintActivity.class.getSimpleName())) {
                        result = event.getPackageName();
                    }

                }
            }
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        }
        return "";

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Clears the saved locked app so the first check can lock whatever is in front. It then starts
     * polling every 200 ms after a 200 ms delay and registers the three receivers that onDestroy
     * unregisters.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();

        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        PreferenceHelper.savePreviousAppLocked("");

        timer = new Timer(TAG);
        timer.schedule(updateTask, 200, 200);

        registerScreenOnOff();
        listenChangeTime();
        IntentFilter filter = new IntentFilter(IntentConstants.INTENT_ACTION_RESET_PASS_FROM_SERVICE_SUCCESS);
        filter.addAction(IntentConstants.INTENT_ACTION_REQUEST_SHOW_POPUP_LOCK_APP);
        registerReceiver(mReceiver, filter);
    }

    /**
     * Cancels the poll first, so no tick starts the lock during teardown. It then unregisters the
     * receivers from onCreate, stops the lock view and drops the cached layouts.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.d(" oNDestroy");

        timer.cancel();
        timer = null;

        unregisterReceiver(mScreenReceiver);
        unregisterReceiver(timeChangeReceiver);
        unregisterReceiver(mReceiver);

        dismissLockView();
        sLockView = null;
        sLockViewLandscape = null;
    }

    /**
     * From Android O, a service started with startForegroundService must call startForeground
     * promptly, so that happens before the action is read. The action or, when it is missing, the
     * lock-enabled setting decides whether the service stays in the foreground or stops.
     * START_STICKY asks the system to recreate the service after it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService();
        }

        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case ACTION_START_FOREGROUND_SERVICE:
                        if (PreferenceHelper.isAppLockEnabled()) {
                            startForegroundService();
                        } else {
                            stopForegroundService();
                        }

                        break;

                    case ACTION_STOP_FOREGROUND_SERVICE:
                        stopForegroundService();

                        break;
                }
            } else {
                if (PreferenceHelper.isAppLockEnabled()) {
                    startForegroundService();
                } else {
                    stopForegroundService();
                }
            }
        }

        preLoadLockView(this);
        return START_STICKY;
    }

    /**
     * When the task is swiped away, an alarm restarts the service a second later.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Timber.e("onTaskRemoved");
        selfRestartThisService();
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Returns true only when the package is on the locked list and TimeOutUtils does not report it
     * as just unlocked, and stores the match in mCurrentAppNeedLock. Otherwise the app is marked
     * unlocked and its last-unlocked time is stamped now.
     */
    private boolean isThisAppNeedLock(String packageName) {
        boolean isUnlock = TimeOutUtils.isAppHasJustBeenUnlocked(packageName);

        boolean needLock = false;
        if (!isUnlock) {
            for (int i = 0; appsLocked != null && i < appsLocked.size(); i++) {
                if (packageName.equals(appsLocked.get(i))) {
                    mCurrentAppNeedLock = appsLocked.get(i);
                    needLock = true;
                    break;
                }
            }
        }

        if (!needLock) {
            // app unlocked or app that don't need unlock
            PreferenceHelper.saveIsCurrentAppUnlocked(true);
            TimeOutUtils.saveLastTimeUnlockedApp(packageName);
        }

        return needLock;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean isEnabledOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(mContext);
        }
        return true;
    }

    /**
     * Any exception during the check becomes IGNORE, so one failed tick leaves the lock state
     * unchanged.
     */
    private int isConcernedAppIsInForegroundNow() {
        try {
            return isConcernedAppIsInForeground();
        } catch (Exception e) {
            Timber.d("checkAppIsInForeground: %s", e.getMessage());
            return IGNORE;
        }
    }

    /**
     * No front app gives IGNORE, after stamping the previous app's unlock time if it was unlocked.
     * The device-admin Settings screen also gives IGNORE, DEFAULT_PACKAGE_NAME gives DISMISS_LOCK,
     * and any other app is decided by the locked list.
     */
    private int isConcernedAppIsInForeground() {
        String currentPackage = getLauncherTopApp(this, activityManager);
        if (currentPackage.isEmpty()) {
            if (!PreferenceHelper.isCurrentAppUnlocked()) {
                return IGNORE;
            }
            TimeOutUtils.saveLastTimeUnlockedApp(mCurrentPackageName);
            return IGNORE;
        }

        // Settings opened for the device admin screen requested by this app: don't show the lock
        if (isOpenDeviceAdminByThisAppLock(currentPackage)) {
            return IGNORE;
        }

        if (Constants.DEFAULT_PACKAGE_NAME.equals(currentPackage)) {
            return DISMISS_LOCK;
        }

        // Only records when the package installer was seen in front; the result is unaffected.
        if (PriorityPackageApps.packageInstaller.equals(currentPackage)) {
            PreferenceHelper.saveTimeOpenPackageInstaller();
        }

        // leaving an unlocked app: remember when it was last unlocked
        if (!currentPackage.equals(mCurrentPackageName)
                && PreferenceHelper.isCurrentAppUnlocked()) {
            TimeOutUtils.saveLastTimeUnlockedApp(mCurrentPackageName);
        }

        // Updated before the list check, so the next tick can tell whether the front app changed.
        mCurrentPackageName = currentPackage;

        return isThisAppNeedLock(mCurrentPackageName) ? MAY_BE_LOCK : DISMISS_LOCK;
    }

    /**
     * True only while Settings is in front and the device-admin flag is set; any other front app
     * clears the flag, so it lasts only until Settings leaves the front.
     */
    private boolean isOpenDeviceAdminByThisAppLock(String currentPackage) {
        boolean isSettingsApp = PriorityPackageApps.settings.equals(currentPackage);
        // -> Should dismiss
        if (isSettingsApp && PreferenceHelper.isDeviceAdminScreenShowing()) {
            return true;
        }

        setIsDeviceAdminScreenShowing(false);
        return false;
    }

    public static void setIsDeviceAdminScreenShowing(boolean isShowing) {
        PreferenceHelper.saveIsDeviceAdminScreenShowing(isShowing);
    }

    /**
     * Returns the cached layout for the orientation, inflating it with the application context on
     * first use.
     */
    public static View getLockViewRoot(Context context, boolean isPortrait) {
        if (isPortrait) {
            if (sLockView == null) {
                sLockView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.layout_popup_unlock, null);
            }

            return sLockView;
        } else {
            if (sLockViewLandscape == null) {
                sLockViewLandscape = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.layout_popup_unlock_landscape, null);
            }

            return sLockViewLandscape;
        }
    }

    /**
     * With both views dropped, the next getLockViewRoot or preLoadLockView call inflates fresh
     * ones.
     */
    public static void resetLockView() {
        sLockView = null;
        sLockViewLandscape = null;
    }

    /**
     * Marks the current app as locked and stores its package, then stops any running lock view so
     * a fresh one starts. AppLockViewService is started only if overlays are allowed, while the
     * analytics event is logged either way.
     */
    private void showLockView() {
        PreferenceHelper.saveIsCurrentAppUnlocked(false);
        PreferenceHelper.setAppIdAppNeedLock(mCurrentAppNeedLock);
        dismissLockView();

        if (isEnabledOverlayPermission()) {
            Intent intent = new Intent(mContext, AppLockViewService.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            ContextCompat.startForegroundService(mContext, intent);
        }

        logEventFirebase("showLockView_Service");
    }

    /**
     * Stops AppLockViewService only when UtilsLib reports it as running.
     */
    private void dismissLockView() {
        if (UtilsLib.isServiceRunning(mContext, AppLockViewService.class)) {
            stopService(new Intent(mContext, AppLockViewService.class));
        }
    }

    private void registerScreenOnOff() {
        IntentFilter screenStateFilter = new IntentFilter();
        screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
        mScreenReceiver = new ScreenStateReceiver();
        registerReceiver(mScreenReceiver, screenStateFilter);
    }

    public static void preLoadLockView(Context context) {
        if (sLockView == null) {
            sLockView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.layout_popup_unlock, null);
        }

        if (sLockViewLandscape == null) {
            sLockViewLandscape = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.layout_popup_unlock_landscape, null);
        }
    }

    /**
     * From Android O, the intent carries ACTION_START_FOREGROUND_SERVICE. Below O, ContextCompat
     * uses startService and the action stays empty, which onStartCommand handles through the
     * lock-enabled check.
     */
    public static void startMy(Context context) {
        Intent intent = new Intent(context, AppCheckServices.class);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(ACTION_START_FOREGROUND_SERVICE);
        }

        ContextCompat.startForegroundService(context, intent);
    }


    public static boolean isAmRunning(Context context) {
        return isServiceRunning(context, AppCheckServices.class);
    }

    /**
     * Starts this service again one second from now on the elapsed-realtime clock, waking the
     * device if needed; with FLAG_ONE_SHOT, the pending intent (request code 1001) can be used
     * once.
     */
    private void selfRestartThisService() {
        Intent intent = new Intent(getApplicationContext(), AppCheckServices.class);
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1001,
                intent, PendingIntent.FLAG_ONE_SHOT);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // One second from now in elapsed realtime.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 1000, pendingIntent);
    }

    private void listenChangeTime() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);

        registerReceiver(timeChangeReceiver, filter);
    }

    /**
     * Removes the notification and stops the service, after which onDestroy runs the teardown.
     */
    private void stopForegroundService() {
        stopForeground(true);
        stopSelf();
    }

    public static final int NOTIFICATION_ID_FOREGROUND = 142;
    /**
     * Looks for this notification ID among active notifications from Android M on; earlier
     * versions always return false, so the notification is posted again on every start.
     */
    private boolean isForegroundNotificationVisible() {
        boolean visible = false;

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarNotification[] notifications = notificationManager.getActiveNotifications();
            for(StatusBarNotification notification : notifications) {
                if(notification.getId() == NOTIFICATION_ID_FOREGROUND) {
                    visible = true;
                    break;
                }
            }
        }

        return visible;
    }

    /**
     * Returns at once when the notification is already shown. Otherwise it creates the channel on
     * Android O and later, and builds a notification with the item_notification layout that opens
     * StartupActivity when tapped. The service then moves to the foreground with that
     * notification.
     */
    private void startForegroundService() {
        if (isForegroundNotificationVisible()) {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(Constants.APP_LOCK_NOTIFICATION_CHANNEL_ID, Constants.APP_LOCK_NOTIFICATION_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(Constants.APP_LOCK_NOTIFICATION_DESCRIPTION);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, StartupActivity.class), 0);
        RemoteViews rv = new RemoteViews(getPackageName(), R.layout.item_notification);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, Constants.APP_LOCK_NOTIFICATION_CHANNEL_ID);
        Notification notification = notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setContent(rv)
                .setWhen(Calendar.getInstance().getTimeInMillis())
                .setContentIntent(pendingIntent).build();

        startForeground(NOTIFICATION_ID_FOREGROUND, notification);
    }


    public void logEventFirebase(String event) {
        mFirebaseAnalytics.logEvent(event, new Bundle());
    }
}
