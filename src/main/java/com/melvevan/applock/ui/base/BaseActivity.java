/*
 * Base screen for the app's activities that keeps an in-app lock flag and sends the user through
 * the unlock screen on return. onStop marks the screen locked unless isAppAlive was set, which the
 * startActivity overrides and finish set when moving within the app. onResume then checks
 * isAppLocked(), which combines the flag with TimeOutUtils' recent-unlock check, starts
 * UnlockAppOnResumeActivity and clears the flag. StartupActivity is exempt from both steps. It
 * also applies the dark theme and FLAG_SECURE at creation, offers dialog helpers and a delayed
 * restart, and schedules a recurring job with an alarm fallback.
 */
package com.melvevan.applock.ui.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.melvevan.applock.BaseApplication;
import com.melvevan.applock.R;
import com.melvevan.applock.data.model.theme.ThemeModules;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.data.preference.PreferenceKeys;
import com.melvevan.applock.receiver.AlarmReceiver;
import com.melvevan.applock.service.AppCheckServices;
import com.melvevan.applock.service.AppLockJobService;
import com.melvevan.applock.ui.main.MainActivity;
import com.melvevan.applock.ui.settings.preventuninstall.PolicyManager;
import com.melvevan.applock.ui.startup.StartupActivity;
import com.melvevan.applock.ui.unlock.UnlockAppOnResumeActivity;
import com.melvevan.applock.utils.AppUtils;
import com.melvevan.applock.utils.Constants;
import com.melvevan.applock.utils.FingerPrintStatus;
import com.melvevan.applock.utils.MyFingerPrintUtils;
import com.melvevan.applock.utils.TimeOutUtils;

import io.paperdb.Paper;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class BaseActivity extends AppCompatActivity implements BaseMvpView {

    public MaterialDialog mMaterialDialog;
    /**
     * Set by onStop through lockApp and cleared by unlockApp; read it through isAppLocked(),
     * because a recent unlock overrides the raw flag.
     */
    public boolean isAppLocked = false;
    public boolean isAppVisible;
    /**
     * True while navigation stays inside the app; if it is false at onStop the screen locks, and
     * onResume resets it to false when no lock is needed.
     */
    public boolean isAppAlive;
    /**
     * Holds only the restart notice, so dismissAlertDialog can close it before a new one replaces
     * it.
     */
    public AlertDialog alertDialog;

    /**
     * Fallback for periodicCheckRunServiceLock: registers a repeating RTC_WAKEUP broadcast to
     * AlarmReceiver that first fires now and then every AppUtils.timeAlarmReceive() milliseconds;
     * any exception is printed and swallowed.
     */
    private void handleAlarmReceiver() {


        try {            //cancel if already existed
            Intent intent = new Intent(this, AlarmReceiver.class);
            AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
            PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 999, intent, 0);


            long alarmTimeAlarm = AppUtils.timeAlarmReceive();
            if (alarmManager != null) {
                // Cancelling the matching pending intent (same intent, request code 999) drops any
                // earlier schedule before the new one is set.
                alarmManager.cancel(alarmIntent);
            }
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), alarmTimeAlarm, alarmIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * StartupActivity neither records the last-used time, locks on stop, nor launches the unlock
     * screen.
     */
    private boolean isSpecialActivity() {
        return (this instanceof StartupActivity);
    }

    private void lockApp() {
        isAppLocked = true;
    }

    /**
     * FLAG_SECURE blanks this window in the recents thumbnail and blocks screenshots of it.
     */
    private void preventScreenShotInRecentApps() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    public void dismissAlertDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    public void finishAllActivities() {
        try {
            // finishAffinity will finish all parent activities
            finishAffinity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a notice that cannot be cancelled; its OK button restarts the app through
     * killOnRestartApp. Any earlier alertDialog is dismissed first, so only one shows.
     */
    public void dieByOtherAppCleanKilled() {
        dismissAlertDialog();
        alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.title_notice)
                .setMessage(getString(R.string.please_restart_app_die_by_cleand_app))
                .setPositiveButton(R.string.action_ok, (dialog, which) -> {
                    dialog.cancel();
                    killOnRestartApp();
                }).setCancelable(false)
                .show();
    }

    public BaseApplication getBaseApplication() {
        return BaseApplication.getInstance();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void finish() {
        // Marking the app alive after finishing means this screen's own onStop will not lock the
        // app.
        super.finish();
        Timber.d("base finish()");
        setIsAppAlive(true);
    }

    public ThemeModules getThemeModules() {
        return ThemeModules.getInstance();
    }

    /**
     * Locked only when onStop set the flag and TimeOutUtils reports no recent unlock; for example,
     * flag true but just unlocked gives false.
     */
    public boolean isAppLocked() {
        boolean isHasJustBeenUnlocked = TimeOutUtils.isAppLockHasJustBeenUnlocked();
        return isAppLocked && !isHasJustBeenUnlocked;
    }

    public boolean isEnableAuthenFingerPrint() {
        // Fingerprint is offered only when the device reports READY_FOR_USE and the user's setting
        // allows it; both must hold.
        return MyFingerPrintUtils.isFingerPrintStatus(this) == FingerPrintStatus.READY_FOR_USE
                && AppUtils.isEnableUseFingerPrint(this);
    }


    /**
     * Restarts the app from its startup screen: a one-shot RTC alarm opens StartupActivity about
     * 100 ms from now, then every activity in the task is finished.
     */
    public void killOnRestartApp() {
        Timber.d(" killOnRestartApp");
        Intent intent = new Intent(this, StartupActivity.class);
        // relaunch the startup screen shortly after all activities are finished
        int requestCode = (int) (Math.random() * 100000);
        // FLAG_CANCEL_CURRENT discards any matching earlier PendingIntent, and the random request
        // code keeps this one apart from those with other codes.
        PendingIntent pendingIntent = PendingIntent
                .getActivity(this, requestCode,
                        intent, PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager mgr = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);

        finishAllActivities();
    }

    /**
     * Subclasses can override this to name a different main screen.
     */
    public Class<? extends Activity> mainActivity() {
        return MainActivity.class;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dark theme is applied right after super.onCreate, before subclasses inflate their
        // layouts, so their views pick it up.
        if (PreferenceHelper.getEnableDarkMode()) {
            setTheme(R.style.AppTheme_Dark);
        }
        preventScreenShotInRecentApps();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing still-showing dialogs here keeps their windows from outliving the activity.
        if (mMaterialDialog != null && mMaterialDialog.isShowing()) {
            mMaterialDialog.dismiss();
        }
        dismissAlertDialog();

    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isNeedLock = isAppLocked();
        Timber.i("base onResume() isNeedLock %s", isNeedLock);
        // A lock triggers only once app setup is done. The flag is cleared right away, so the
        // return from the unlock screen does not trigger it again.
        if (isNeedLock && PreferenceHelper.getAppSetupStatus()) {
            if (!isSpecialActivity()) {
                Intent intentUnlockApp = new Intent(this, UnlockAppOnResumeActivity.class);
                // SINGLE_TOP keeps repeated resumes from stacking unlock screens when one is
                // already on top.
                intentUnlockApp.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intentUnlockApp);
            }
            unlockApp();
        } else {
            // Resetting to false means the next stop that is not app-internal navigation will
            // lock.
            setIsAppAlive(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!isSpecialActivity()) {
            // Every stop of a normal screen stores the current time in Paper under
            // KEY_LAST_TIME_USED_APP.
            Paper.book().write(PreferenceKeys.KEY_LAST_TIME_USED_APP, System.currentTimeMillis());
        }
        Timber.i("base onStop() isAppAlive %s", isAppAlive);
        if (!isAppAlive && PreferenceHelper.getAppSetupStatus() && !isSpecialActivity()) {
            lockApp();
        }
    }


    /**
     * Schedules AppLockJobService as a recurring job that replaces any job with the same tag,
     * persists across reboots (Lifetime.FOREVER) and runs in a 25 to 30 second window. If
     * mustSchedule throws, the AlarmManager schedule is used instead.
     */
    public void periodicCheckRunServiceLock() {

        try {
            Timber.d("Firebase Dispatcher using: ");
            FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
            dispatcher.mustSchedule(dispatcher.newJobBuilder()
                    .setService(AppLockJobService.class) // the JobService that will be called
                    .setTag(AppLockJobService.TAG)
                    .setRecurring(true)
                    .setReplaceCurrent(true)
                    .setLifetime(Lifetime.FOREVER)
                    .setTrigger(Trigger.executionWindow((int) TimeUnit.SECONDS.toSeconds(25), (int) TimeUnit.SECONDS.toSeconds(30)))
                    .setRetryStrategy(RetryStrategy.DEFAULT_LINEAR)
                    .build());
        } catch (Exception e) {
            Timber.d("FirebaseDispatcher error: %s", e.getMessage());
            handleAlarmReceiver();
        }
    }


    public void requestDeviceAdmin() {
        // Returns early while a dialog is already showing, so repeated calls do not stack prompts.
        if (mMaterialDialog != null && mMaterialDialog.isShowing()) {
            return;
        }
        mMaterialDialog = new MaterialDialog.Builder(this)
                .icon(getResources().getDrawable(R.mipmap.ic_launcher))
                .title(R.string.lbl_enable_device_admin_title)
                .content(R.string.lbl_description_bind_device_admin_permission)
                .negativeText(R.string.action_cancel)
                .positiveText(R.string.action_go_settings)
                .onPositive((dialog, which) -> {
                    PolicyManager.getInstance().requestDeviceAdmin(this);
                    // Leaving for the system device-admin screen counts as in-app navigation, so
                    // returning does not demand an unlock.
                    setIsAppAlive(true);
                })
                .build();
        try {
            // A failure to show, such as from a finishing activity, is ignored.
            mMaterialDialog.show();
        } catch (Exception ignored) {
        }
    }

    public void setIsAppAlive(boolean isAppAlive) {
        this.isAppAlive = isAppAlive;
        Timber.d("setIsAppAlive : %s", this.isAppAlive);
    }

    @Override
    public void startActivity(Intent intent) {
        // Every launch is kept out of recents. Only targets whose class name contains the app's
        // package mark the app alive: an intent for UnlockAppOnResumeActivity sets it, while a
        // system settings intent does not.
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        super.startActivity(intent);
        if (intent.getComponent() != null) {
            if (intent.getComponent()
                    .getClassName()
                    .contains(Constants.DEFAULT_PACKAGE_NAME)) {
                setIsAppAlive(true);
            }
        }
    }

    public void startActivityAndFinish(Class<? extends Activity> cls) {
        startActivity(new Intent(this, cls));
        // Finishing after the start lets the startActivity override mark the app alive before this
        // screen stops.
        finish();
    }

    public void startActivityClearTask(Class<? extends Activity> clz) {
        Intent intent = new Intent(this, clz);
        // CLEAR_TASK with NEW_TASK removes every existing screen in the task, leaving the new one
        // as the only activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Same in-app rule as startActivity, but without the exclude-from-recents flag.
        super.startActivityForResult(intent, requestCode);
        if (intent.getComponent() != null) {
            if (intent.getComponent()
                    .getClassName()
                    .contains(Constants.DEFAULT_PACKAGE_NAME)) {
                setIsAppAlive(true);
            }
        }
    }

    public void startActivityNow(Class<? extends Activity> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startAppCheckService() {
        AppCheckServices.startMy(this);
    }

    public void unlockApp() {
        isAppLocked = false;
    }
}
