/*
 * Robolectric tests that drive the lock service (AppCheckServices), its passcode overlay
 * (AppLockViewService), the keep-alive paths, the new-app prompt and the usage-access guide. Each
 * service the app starts is taken off the shadow application's started-service queue by
 * nextStarted, which checks its class. The test then builds it with Robolectric from that same
 * intent, so it runs with exactly the extras the app code sent. The tests share the application,
 * its preferences and Paper storage, plus the statically cached lock view that setUp resets. A
 * service must have been queued before start or startCheckService is called for it, because each
 * call consumes one queued intent. overlays() reads the views currently added to the shadow window
 * manager, to check when an overlay appears and goes away.
 */
package com.melvevan.applock.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melvevan.applock.Launcher;
import com.melvevan.applock.R;
import com.melvevan.applock.data.DataManager;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.receiver.AlarmReceiver;
import com.melvevan.applock.ui.forgot_pass.ForgotPassActivity;
import com.melvevan.applock.ui.forgot_pass.ResetPassActivity;
import com.melvevan.applock.ui.settings.SettingsActivity;
import com.melvevan.applock.ui.startup.StartupActivity;
import com.melvevan.applock.utils.Constants;
import com.melvevan.applock.utils.TimeOutUtils;

import io.paperdb.Paper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The lock service and its overlay, keep-alive, the new-app prompt and the usage-access guide. */
@RunWith(RobolectricTestRunner.class)
public class LockServicesTest {
    /**
     * Package name the tests add to the locked list and report as the foreground app in fake usage
     * events.
     */
    private static final String LOCKED = "com.example.locked";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Reports the draw-over-other-apps permission as granted, so the services under test can
        // add overlay windows.
        ShadowSettings.setCanDrawOverlays(true);
        PreferenceHelper.setCurrentThemeStyle(1);
        // Stored in list-string form; the overlay test taps the digits 1, 2, 3, 4 to match it.
        PreferenceHelper.saveLockedPassword("[1, 2, 3, 4]");
        AppCheckServices.resetLockView(); // the overlay is cached statically across tests
    }

    /** A locked app in front brings up the overlay; Back goes home; the right passcode lets it through. */
    @Test
    public void lockedAppShowsOverlayUntilRightPasscode() {
        // The lock service sees LOCKED in front and starts the overlay service, which is built
        // here from its queued intent.
        ServiceController<AppLockViewService> lock = overlayForLockedApp();
        View overlay = lock.get().lockView;
        assertTrue(overlays().contains(overlay));
        lock.get().backButtonViewRoot.time = 0; // past the guard against a press as the view is made
        // Only an ACTION_UP event is sent, which is enough for the overlay's Back handling to send
        // the user home.
        overlay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        // Taps 1-2-3-4 in order, matching the passcode saved in setUp.
        for (int id : new int[]{R.id.img_passcode_view_number_1, R.id.img_passcode_view_number_2,
                R.id.img_passcode_view_number_3, R.id.img_passcode_view_number_4}) {
            overlay.findViewById(id).performClick();
        }
        // A correct passcode makes the overlay stop itself, mark the current app unlocked and
        // record LOCKED's unlock time, which the auto-lock timeout later reads.
        assertTrue(shadowOf(lock.get()).isStoppedBySelf());
        assertTrue(PreferenceHelper.isCurrentAppUnlocked());
        assertTrue(TimeOutUtils.getHashMapLastTimeUnlockedApps().containsKey(LOCKED));
        // Destroying the service must remove its view from the window manager.
        lock.destroy();
        assertFalse(overlays().contains(overlay));
    }

    /** Forgot password from the overlay leaves it; Back brings it back, a finished reset takes it away. */
    @Test
    public void forgotPasswordFromOverlay() {
        ServiceController<AppLockViewService> lock = overlayForLockedApp();
        // The forgot-password button is visible on the overlay, so the test can press it as a user
        // would.
        assertTrue(lock.get().lockView.findViewById(R.id.btn_forgot_pass).isShown());
        lock.get().lockView.findViewById(R.id.btn_forgot_pass).performClick();
        // The started activity carries the from-service flag, which later tells the reset screen
        // to dismiss the overlay.
        Intent forgot = shadowOf(app).getNextStartedActivity();
        assertTrue(forgot.getBooleanExtra(Constants.EXTRA_OPEN_RESET_PASS_FROM_SERVICE, false));
        // Advancing one second runs the delayed work after which the overlay has stopped itself.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(shadowOf(lock.get()).isStoppedBySelf());
        lock.destroy();

        // Runs ForgotPassActivity with the captured intent; Back from there queues the overlay
        // service again.
        Launcher.start(ForgotPassActivity.class, forgot).onBackPressed();
        ShadowLooper.idleMainLooper();
        View overlay = start(AppLockViewService.class).get().lockView; // shown again by the lock service
        assertTrue(overlays().contains(overlay));

        // dismissLockView stops the overlay only if ActivityManager lists it as running.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        // Lists the overlay as a running service, so the reset path below finds it and stops it.
        running.service = new ComponentName(app, AppLockViewService.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Arrays.asList(running));
        ResetPassActivity reset = (ResetPassActivity) Launcher.start(ResetPassActivity.class, new Intent(app,
                ResetPassActivity.class).putExtra(Constants.EXTRA_OPEN_RESET_PASS_FROM_SERVICE, true));
        // Accepts the permission step before the new pattern can be drawn.
        reset.permissionFragment.btnOK.performClick();
        // The same pattern over cells 0, 1, 2, 5 is drawn twice, once to set it and once to
        // confirm it.
        Launcher.drawPattern(reset.setupPasswordFragment.setupPatternFragment.mPatternView, 0, 1, 2, 5);
        Launcher.drawPattern(reset.setupPasswordFragment.setupPatternFragment.mPatternView, 0, 1, 2, 5);
        // The overlay service is the one stopped, and the reset screen finishes.
        assertEquals(AppLockViewService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(reset.isFinishing());
    }

    /** The auto-lock timeout chosen in Settings, as TimeOutUtils reads it. */
    @Test
    public void autoLockTimeOut() {
        SettingsActivity settings = (SettingsActivity) Launcher.start(SettingsActivity.class, new Intent(app, SettingsActivity.class));
        // Records an unlock of LOCKED at the current time, so each timeout choice below is judged
        // against a fresh unlock.
        TimeOutUtils.saveLastTimeUnlockedApp(LOCKED);
        // With an immediate timeout, even a fresh unlock no longer counts.
        chooseTimeOut(settings, R.id.rb_time_out_immediately);
        assertFalse(TimeOutUtils.isAppHasJustBeenUnlocked(LOCKED));
        // A 30-second timeout accepts the unlock saved moments ago.
        chooseTimeOut(settings, R.id.rb_time_out_30_seconds);
        assertTrue(TimeOutUtils.isAppHasJustBeenUnlocked(LOCKED));
        HashMap<String, Long> unlocked = TimeOutUtils.getHashMapLastTimeUnlockedApps();
        unlocked.put(LOCKED, System.currentTimeMillis() - 31000); // unlocked 31 s ago
        // Writes the aged map back under the storage key, so the next check sees an unlock 31 s
        // old; 31 > 30 makes it fail.
        Paper.book().write("KEY_HASHMAP_LAST_TIME_UNLOCKED_APP", unlocked);
        assertFalse(TimeOutUtils.isAppHasJustBeenUnlocked(LOCKED));

        // -1: unlocked until the screen goes off and on again.
        chooseTimeOut(settings, R.id.rb_time_out_screen_off);
        // With the screen-off choice, even the 31-second-old unlock still counts.
        assertTrue(TimeOutUtils.isAppHasJustBeenUnlocked(LOCKED));
        // The lock service is queued and started so that it is running when the screen broadcast
        // is sent.
        AppCheckServices.startMy(app);
        startCheckService();
        // SCREEN_ON clears the screen-off unlock, so LOCKED must be unlocked again.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        assertFalse(TimeOutUtils.isAppHasJustBeenUnlocked(LOCKED));
    }

    /**
     * Opens the timeout chooser and picks a radio button. The idle after the row click lets the
     * dialog fragment be added before it is looked up by tag; the idle after the pick lets the
     * choice take effect before the caller checks it.
     */
    private void chooseTimeOut(SettingsActivity settings, int radioId) {
        settings.findViewById(R.id.item_auto_lock_time_out).performClick();
        ShadowLooper.idleMainLooper();
        Fragment chooser = settings.getSupportFragmentManager().findFragmentByTag("AutoLockTimeOutChooserDialogFragment");
        chooser.getView().findViewById(radioId).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The job BaseActivity schedules, AlarmReceiver, task removal and boot bring the lock service back. */
    @Test
    public void keepAlivePathsStartCheckService() {
        // With splash and setup marked done, StartupActivity queues the lock service and schedules
        // the alarm that the test fires below.
        PreferenceHelper.setIsSplashScreenShown(true);
        PreferenceHelper.setAppSetupStatus(true);
        Launcher.start(StartupActivity.class, new Intent(app, StartupActivity.class));
        AppCheckServices check = startCheckService();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm job = alarms.peekNextScheduledAlarm();
        // Firing the scheduled alarm starts the job service, which in turn queues the lock
        // service.
        alarms.fireAlarm(job);
        start(AppLockJobService.class);
        nextStarted(AppCheckServices.class);

        // An explicit broadcast to AlarmReceiver must restart the lock service on its own.
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        ShadowLooper.idleMainLooper();
        nextStarted(AppCheckServices.class);

        // Task removal schedules another alarm, and firing it restarts the lock service.
        check.onTaskRemoved(null);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        nextStarted(AppCheckServices.class);

        app.getSystemService(AlarmManager.class).cancel(job.operation); // a reboot drops the alarms
        // With no alarm left, only the boot broadcast can schedule the next one.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        // BOOT_COMPLETED must schedule the alarm again, and firing it starts the job service.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        start(AppLockJobService.class);
    }

    /** A new app is offered for locking, Yes locks it; its removal drops it, even while app lock is off. */
    @Test
    public void newAppPromptLocksAndRemovalDrops() {
        SettingsActivity settings = (SettingsActivity) Launcher.start(SettingsActivity.class, new Intent(app, SettingsActivity.class));
        // Turns on asking whether to lock newly installed apps.
        settings.findViewById(R.id.item_ask_locking_new_app).performClick();
        // LOCKED is locked first, so the order check below shows the new app appended after it.
        DataManager.getInstance(app).addLocked(LOCKED);
        // Clears earlier starts, so nextStarted sees only what the package broadcast starts.
        shadowOf(app).clearStartedServices();

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.fresh")));
        ShadowLooper.idleMainLooper();
        nextStarted(AppCheckServices.class); // restarted on each package broadcast
        ServiceController<NewInstalledAppService> prompt = start(NewInstalledAppService.class);
        assertTrue(overlays().contains(prompt.get().promptsView));
        // Yes adds the new package to the locked list, and the prompt stops itself.
        prompt.get().promptsView.findViewById(R.id.btn_yes).performClick();
        assertTrue(shadowOf(prompt.get()).isStoppedBySelf());
        assertEquals(Arrays.asList(LOCKED, "com.example.fresh"), DataManager.getInstance(app).getAppsLocked());

        // App lock is turned off during the removal broadcast and back on afterwards. The check
        // then shows that the removed package was dropped while app lock was off, and that LOCKED
        // stayed.
        PreferenceHelper.setAppLockEnable(false);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.fresh")));
        ShadowLooper.idleMainLooper();
        PreferenceHelper.setAppLockEnable(true);
        assertEquals(Arrays.asList(LOCKED), DataManager.getInstance(app).getAppsLocked());
    }

    /** On Android 8.0 the new-app prompt runs in the foreground; a second install while it shows moves it, Yes included, to that app. */
    @Test
    public void newAppPromptOnOreoIsForegroundAndLocksTheAppItShows() {
        // Saves the real SDK level; the finally block puts it back even if the start throws, so
        // later tests are not run as Oreo.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.O);
        ServiceController<NewInstalledAppService> prompt;
        try {
            prompt = Robolectric.buildService(NewInstalledAppService.class, newApp("com.example.fresh")).create().startCommand(0, 1);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // On Oreo the prompt is started in the foreground with its own notification id.
        assertEquals(NewInstalledAppService.LOCK_NEW_APP_NOTIFICATION_ID_FOREGROUND, shadowOf(prompt.get()).getLastForegroundNotificationId());
        ShadowLooper.idleMainLooper();
        // A second start command, with start id 2, arrives while the first prompt is still shown.
        prompt.withIntent(newApp("com.example.other")).startCommand(0, 2);
        // The question now names the second package; the assertion message shows the actual text
        // if it doesn't.
        String question = ((TextView) prompt.get().promptsView.findViewById(R.id.tv_lock_app)).getText().toString();
        assertTrue(question, question.contains("com.example.other"));
        // Yes locks only the package the prompt shows, so com.example.fresh is never added.
        prompt.get().promptsView.findViewById(R.id.btn_yes).performClick();
        assertEquals(Arrays.asList("com.example.other"), DataManager.getInstance(app).getAppsLocked());
    }

    /**
     * Builds the prompt's intent with the same value for the app name and the package name.
     */
    private Intent newApp(String packageName) {
        return new Intent(app, NewInstalledAppService.class).putExtra("APP_NAME", packageName).putExtra("PACKAGE_NAME", packageName);
    }

    /** Asking for usage access opens the system screen and the guide overlay, which goes away by itself. */
    @Test
    public void usageAccessGuideGoesAway() throws Exception {
        // Registers a settings activity for the usage-access action, so the app's request resolves
        // to something.
        ComponentName usageAccess = new ComponentName("com.android.settings", "com.android.settings.UsageAccess");
        IntentFilter filter = new IntentFilter(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(usageAccess);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(usageAccess, filter);
        // Usage-stats access is reported as not granted, so the settings row asks for it.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
        SettingsActivity settings = (SettingsActivity) Launcher.start(SettingsActivity.class, new Intent(app, SettingsActivity.class));
        // Clears earlier starts, so the guide service is the next queued one.
        shadowOf(app).clearStartedServices();
        // The prevent-uninstall row needs usage access; confirming its dialog opens the system
        // screen.
        settings.findViewById(R.id.item_prevent_uninstall).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        ServiceController<GuideEnableUsageAccessService> guide = start(GuideEnableUsageAccessService.class);
        View overlay = guide.get().promptsView;
        assertTrue(overlays().contains(overlay));
        // Six seconds later the guide overlay has stopped itself, without any user input.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(shadowOf(guide.get()).isStoppedBySelf());
        guide.destroy();
        assertFalse(overlays().contains(overlay));
    }

    /** The lock service finds the locked app in front and brings up the overlay. */
    private ServiceController<AppLockViewService> overlayForLockedApp() {
        // Locks LOCKED, queues and starts the lock service, and adds a foreground event for LOCKED
        // one second old.
        DataManager.getInstance(app).addLocked(LOCKED);
        AppCheckServices.startMy(app);
        AppCheckServices check = startCheckService();
        shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
                .setPackage(LOCKED).setClass(LOCKED + ".Main").setTimeStamp(System.currentTimeMillis() - 1000)
                .setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
        // Runs one check directly instead of waiting for the timer, which queues the overlay
        // service.
        check.updateTask.run();
        return start(AppLockViewService.class);
    }

    /**
     * Builds the lock service from its queued start intent.
     */
    private AppCheckServices startCheckService() {
        ServiceController<AppCheckServices> controller =
                Robolectric.buildService(AppCheckServices.class, nextStarted(AppCheckServices.class)).create();
        // The timer is cancelled so that checks run only when a test calls updateTask.
        controller.get().timer.cancel();
        return controller.startCommand(0, 1).get();
    }

    private <T extends Service> ServiceController<T> start(Class<T> type) {
        // Create and start command use the queued intent; idling then runs whatever the service
        // posted to the main looper.
        ServiceController<T> controller = Robolectric.buildService(type, nextStarted(type)).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /**
     * Takes the oldest queued service start and checks that it is for the given class. With
     * nothing queued, the component lookup fails.
     */
    private Intent nextStarted(Class<? extends Service> type) {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The views currently added to the window manager, used to check whether an overlay is on
     * screen.
     */
    private List<View> overlays() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }
}
