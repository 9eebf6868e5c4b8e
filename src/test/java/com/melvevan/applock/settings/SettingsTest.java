/*
 * Drives SettingsActivity's rows under Robolectric and checks what each one stores, registers or
 * starts. setUp marks setup finished and launches a fresh activity for each test; the click
 * helpers idle the main looper after every click so dialogs, fragments and started intents are
 * ready to inspect. The first test toggles rows and answers choosers, then relaunches the activity
 * to show the switches are read back from storage. The second listens on the default EventBus
 * while the enable-applock row is turned off and on again.
 */
package com.melvevan.applock.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.melvevan.applock.Launcher;
import com.melvevan.applock.R;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.data.preference.PreferenceKeys;
import com.melvevan.applock.receiver.NewInstalledAppReceiver;
import com.melvevan.applock.service.AppCheckServices;
import com.melvevan.applock.ui.settings.SettingsActivity;
import com.melvevan.applock.utils.Event;

import io.paperdb.Paper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The settings rows do what they say and keep their values. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SettingsActivity settings;

    @Before
    public void setUp() {
        PreferenceHelper.setAppSetupStatus(true);
        settings = (SettingsActivity) Launcher.start(SettingsActivity.class, new Intent());
    }

    /**
     * Idling after the click means work the click posts has run before the next step looks at its
     * result.
     */
    private void click(int id) {
        settings.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Acts on the latest dialog, which must be an androidx AlertDialog; which is one of the
     * DialogInterface.BUTTON_* values.
     */
    private static void clickDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Each call takes the next intent off the shadow's queue, so calls return intents in the order
     * they were started.
     */
    private Intent nextActivity() {
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void rowsDoTheirJobAndKeepTheirValues() {
        click(R.id.item_ask_locking_new_app);
        assertTrue(PreferenceHelper.isAskLockingNewApp());
        // Besides the preference, turning the row on registers a NewInstalledAppReceiver at run
        // time.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver instanceof NewInstalledAppReceiver));
        // One click each; the relaunch at the end expects vibration on and visible pattern off.
        click(R.id.item_vibration);
        click(R.id.item_visible_pattern);
        // Both permissions are granted first, so the intruder-selfie row goes straight on to its
        // count chooser, where rb_4 stores a count of 5.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(R.id.item_intruder_selfie);
        DialogFragment count = (DialogFragment) settings.getSupportFragmentManager()
                .findFragmentByTag("IntruderCountChooserDialogFragment");
        count.getDialog().findViewById(R.id.rb_4).performClick();
        assertEquals(5, PreferenceHelper.getCountToCaptureSelfieOnIncorrectPassword());

        click(R.id.item_auto_lock_time_out);
        DialogFragment timeOut = (DialogFragment) settings.getSupportFragmentManager()
                .findFragmentByTag("AutoLockTimeOutChooserDialogFragment");
        timeOut.getDialog().findViewById(R.id.rb_time_out_1_minute).performClick();
        // The one-minute option is stored in the Paper book as 60000 ms; the 0 passed here is only
        // the default for a missing key.
        assertEquals(60000, (int) Paper.book().read(PreferenceKeys.KEY_AUTO_LOCK_TIME_OUT, 0));

        // Hardware is reported but no fingerprint is enrolled until later, so the row shows a
        // dialog whose positive button opens the system security settings.
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        click(R.id.item_use_finger_print);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, nextActivity().getAction());

        click(R.id.item_privacy_policy);
        assertEquals(Intent.ACTION_VIEW, nextActivity().getAction());
        click(R.id.item_share);
        // Share and report start a chooser, so the action checked is that of the intent wrapped in
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) nextActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        click(R.id.item_report);
        assertEquals(Intent.ACTION_SENDTO, ((Intent) nextActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        click(R.id.item_rate);
        assertNotNull(settings.getSupportFragmentManager().findFragmentByTag(""));

        // Enrolling one fingerprint before the relaunch lets the fingerprint switch come back
        // checked.
        fingerprints.setDefaultFingerprints(1);
        settings = (SettingsActivity) Launcher.start(SettingsActivity.class, new Intent());
        assertTrue(settings.itemAskLockNewApp.isChecked());
        assertTrue(settings.itemVibration.isChecked());
        assertFalse(settings.itemVisiblePattern.isChecked());
        assertTrue(settings.itemIntruderSelfie.isChecked());
        assertTrue(settings.itemUseFingerPrint.isChecked());
    }

    public static class Events {
        final List<Event> seen = new ArrayList<>();

        @Subscribe
        public void onEvent(Event event) {
            seen.add(event);
        }
    }

    @Test
    public void enableAppLockOffAndOn() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        // The default bus lives for the whole process, so the listener is unregistered in finally
        // even when an assert fails.
        try {
            click(R.id.item_enable_applock);
            clickDialog(DialogInterface.BUTTON_NEGATIVE);
            assertFalse(PreferenceHelper.isAppLockEnabled());
            assertFalse(settings.itemEnableApplock.isChecked());
            assertEquals(AppCheckServices.ACTION_STOP_FOREGROUND_SERVICE, shadowOf(app).getNextStartedService().getAction());
            // Turning the lock off posts exactly one event; which one is not checked here.
            assertEquals(1, events.seen.size());

            click(R.id.item_enable_applock);
            // Turning it on has no dialog; the clock is moved 200 ms so delayed work runs, and
            // index 1 of the events is the one it posts.
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            assertTrue(PreferenceHelper.isAppLockEnabled());
            assertTrue(settings.itemEnableApplock.isChecked());
            assertEquals(AppCheckServices.ACTION_START_FOREGROUND_SERVICE, shadowOf(app).getNextStartedService().getAction());
            assertEquals(Event.ENABLE_APP_LOCK, events.seen.get(1));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }
}
