/*
 * Runs the prevent-uninstall flow under Robolectric with Build.VERSION.SDK_INT forced to 28, once
 * from the settings row and once from locking the system settings package. setUp drops the cached
 * PolicyManager, marks setup done and allows the usage-stats app op, so both tests start from the
 * same state. The first test follows the row through two confirmation dialogs to an
 * ACTION_ADD_DEVICE_ADMIN request, feeds back a grant, then clicks again to remove admin. The
 * second expects MainActivity's presenter to open RequestDeviceAdminActivity, which finishes after
 * clearing admin and the stored flag.
 */
package com.melvevan.applock.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.melvevan.applock.Launcher;
import com.melvevan.applock.R;
import com.melvevan.applock.data.model.AppEntity;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.receiver.SampleDeviceAdminReceiver;
import com.melvevan.applock.ui.main.MainActivity;
import com.melvevan.applock.ui.settings.SettingsActivity;
import com.melvevan.applock.ui.settings.preventuninstall.PolicyManager;
import com.melvevan.applock.ui.settings.preventuninstall.RequestDeviceAdminActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Prevent uninstall (below API 29, as the code checks it): the settings row asks for device admin and turns it off again. */
@RunWith(RobolectricTestRunner.class)
public class PreventUninstallTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The admin component the request's EXTRA_DEVICE_ADMIN must equal, and the one the shadow
     * marks active.
     */
    private final ComponentName admin = new ComponentName(app, SampleDeviceAdminReceiver.class);
    private DevicePolicyManager dpm;

    @Before
    public void setUp() {
        // SDK_INT is a static field, so 28 stays for every later test in the same JVM until
        // tearDown sets it back.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        // Clearing the cached instance makes the next use build a new PolicyManager instead of
        // reusing one from an earlier test.
        PolicyManager.instance = null;
        dpm = app.getSystemService(DevicePolicyManager.class);
        PreferenceHelper.setAppSetupStatus(true);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }

    @Test
    public void settingsRowRequestsAndRemovesDeviceAdmin() {
        SettingsActivity settings = (SettingsActivity) Launcher.start(SettingsActivity.class, new Intent());
        settings.findViewById(R.id.item_prevent_uninstall).performClick();
        // The first confirmation is a framework AlertDialog, found through ShadowAlertDialog; the
        // second, shown once the looper runs, is an androidx AlertDialog found through
        // ShadowDialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Takes the pending startActivityForResult call; its request code, 100 here, is what the
        // result below is matched against.
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.getAction());
        assertEquals(admin, request.intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        assertEquals(100, request.requestCode);

        // Admin is marked active before RESULT_OK is delivered, so the activity handling the
        // result finds the grant in place.
        shadowOf(dpm).setActiveAdmin(admin);
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(settings.itemPreventUninstall.isChecked());
        assertTrue(PreferenceHelper.isPreventUninstallApp());

        // A second click on the checked row removes admin straight away: no dialog is answered
        // before the asserts.
        settings.findViewById(R.id.item_prevent_uninstall).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dpm.isAdminActive(admin));
        assertFalse(settings.itemPreventUninstall.isChecked());
        assertFalse(PreferenceHelper.isPreventUninstallApp());
    }

    @Test
    public void unlockingSettingsAppTurnsPreventUninstallOff() throws Exception {
        shadowOf(dpm).setActiveAdmin(admin);
        PreferenceHelper.setPreventUninstallApp(true);
        ComponentName dialer = new ComponentName("com.android.dialer", "com.android.dialer.Main");
        // Gives the package manager an activity that answers ACTION_DIAL before MainActivity
        // starts.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(dialer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(dialer, new IntentFilter(Intent.ACTION_DIAL));
        MainActivity main = (MainActivity) Launcher.start(MainActivity.class, new Intent());
        AppEntity settingsApp = new AppEntity();
        settingsApp.setPackageName("com.android.settings");
        settingsApp.setNeedLock(true);
        // Asking the presenter to lock the settings package is what starts the device-admin
        // activity checked next; it finishes itself once admin and the flag are cleared.
        main.mainPresenter.changeLockApp(settingsApp);
        Activity request = Launcher.next(main);
        assertEquals(RequestDeviceAdminActivity.class, request.getClass());
        assertTrue(request.isFinishing());
        assertFalse(dpm.isAdminActive(admin));
        assertFalse(PreferenceHelper.isPreventUninstallApp());
    }
}
