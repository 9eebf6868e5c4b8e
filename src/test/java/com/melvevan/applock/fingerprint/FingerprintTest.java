/*
 * Drives the fingerprint paths through Robolectric's shadow fingerprint manager. sensor() reports
 * hardware with no finger enrolled, and enrolledAndSetUp() adds one finger and the preferences of
 * a finished setup. Each test then fires authentication results by hand. The shadow answers only a
 * scan that a screen has started and not cancelled: with no pending request it throws
 * IllegalStateException. That is why the lifecycle of the screen decides which of these calls can
 * succeed.
 */
package com.melvevan.applock.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.provider.Settings;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melvevan.applock.Launcher;
import com.melvevan.applock.R;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.ui.main.MainActivity;
import com.melvevan.applock.ui.setup.SetupActivity;
import com.melvevan.applock.ui.startup.StartupActivity;
import com.melvevan.applock.ui.unlock.AuthFingerPrintActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** A device with a fingerprint sensor; setup enables fingerprint once a finger is enrolled, and it unlocks. */
@RunWith(RobolectricTestRunner.class)
public class FingerprintTest {
    /**
     * Returns the shadow behind the application's FingerprintManager, so callers can enrol fingers
     * and fire authentication results; no finger is enrolled at this point.
     */
    private static ShadowFingerprintManager sensor() {
        Context app = RuntimeEnvironment.getApplication();
        // A device with a sensor declares the feature, which FingerprintManagerCompat (Utils) asks for.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        // Shadow.extract gives the Robolectric shadow of the real system service, so settings made
        // on it are what the app sees.
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        return sensor;
    }

    /** A finger enrolled, setup done and fingerprint unlock chosen, so the launcher shows the unlock view. */
    private static ShadowFingerprintManager enrolledAndSetUp() {
        ShadowFingerprintManager sensor = sensor();
        // One default fingerprint is what the manager reports as an enrolled finger.
        sensor.setDefaultFingerprints(1);
        ShadowSettings.setCanDrawOverlays(true);
        PreferenceHelper.setIsSplashScreenShown(true);
        PreferenceHelper.setAppSetupStatus(true);
        PreferenceHelper.saveIsUseFingerPrint(true);
        return sensor;
    }

    @Test
    public void setupPageEnablesFingerprintOnceEnrolled() {
        ShadowFingerprintManager sensor = sensor();
        ActivityController<SetupActivity> controller = Robolectric.buildActivity(SetupActivity.class).setup();
        SetupActivity setup = controller.get();
        // Page index 2 of the setup pager holds the fingerprint page. With hardware but no finger
        // enrolled, its note asks the user to unlock with a fingerprint.
        setup.mViewPager.setCurrentItem(2);
        assertEquals(setup.getString(R.string.msg_unlock_with_fingerprint), setup.fingerPrintFragment.tvNote.getText().toString());
        // With nothing enrolled yet, Enable sends the user to the system security settings to add
        // a finger.
        setup.fingerPrintFragment.btnEnable.performClick();
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, shadowOf(setup).getNextStartedActivity().getAction());
        // The finger is enrolled while the activity is stopped, as if it were added in Settings.
        // Restart and resume are when the page looks at enrolment again, and then it finishes
        // setup and opens the main screen.
        controller.pause().stop();
        sensor.setDefaultFingerprints(1);
        controller.restart().resume();
        assertTrue(PreferenceHelper.isEnableUseFingerPrint());
        assertTrue(PreferenceHelper.getAppSetupStatus());
        assertEquals(MainActivity.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deviceWithoutFingerprintServiceIsNotSupported() {
        // With the fingerprint service unavailable, the page must report that the device has no
        // support and leave its Enable button disabled.
        ShadowServiceManager.setServiceAvailability(Context.FINGERPRINT_SERVICE, false);
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        assertEquals(setup.getString(R.string.your_device_not_support_finger_print), setup.fingerPrintFragment.tvNote.getText().toString());
        assertFalse(setup.fingerPrintFragment.btnEnable.isEnabled());
    }

    @Test
    public void enrolledFingerUnlocksOnLaunch() throws Exception {
        ShadowFingerprintManager sensor = enrolledAndSetUp();
        StartupActivity startup = (StartupActivity) Launcher.launch();
        // A failed scan only shows the no-match toast. The success right after still unlocks, so
        // the scan stays active after a failure.
        sensor.authenticationFails();
        assertEquals(startup.getString(R.string.finger_not_match), ShadowToast.getTextOfLatestToast());
        sensor.authenticationSucceeds();
        assertEquals(MainActivity.class.getName(), shadowOf(startup).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unlockScreenListensForAFingerOnlyWhileInFront() throws Exception {
        ShadowFingerprintManager sensor = enrolledAndSetUp();
        ActivityController<StartupActivity> controller = Robolectric.buildActivity(StartupActivity.class).setup();
        controller.pause().stop();
        // Stopping the screen cancelled its scan, so the shadow holds no callback and throws.
        assertThrows(IllegalStateException.class, sensor::authenticationSucceeds); // no request is left
        // Coming back to the front starts a new scan, and the success below answers that one.
        controller.restart().resume();
        sensor.authenticationSucceeds();
        assertEquals(MainActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The fingerprint screen lets go of its receiver and scan once a finger is accepted or the screen is tapped. */
    @Test
    public void fingerprintScreenReleasesItsScanOnSuccessOrTap() {
        ShadowFingerprintManager sensor = sensor();
        sensor.setDefaultFingerprints(1);
        PreferenceHelper.saveIsUseFingerPrint(true);
        // LocalBroadcastManager's private receiver map, read by reflection, shows whether the
        // screen's receiver is still registered.
        Map<?, ?> receivers = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()), "mReceivers");
        AuthFingerPrintActivity auth = (AuthFingerPrintActivity) Launcher.start(AuthFingerPrintActivity.class, new Intent());
        assertTrue(receivers.containsKey(auth.mMessageReceiver));
        // An accepted finger must remove the screen's receiver from the map.
        sensor.authenticationSucceeds();
        assertFalse(receivers.containsKey(auth.mMessageReceiver));

        // A second instance, whose helper shows a scan under way, must instead be released by a
        // tap on its root view.
        auth = (AuthFingerPrintActivity) Launcher.start(AuthFingerPrintActivity.class, new Intent());
        assertNotNull(auth.mFingerPrintAuthHelper);
        auth.findViewById(R.id.view_root).performClick();
        assertFalse(receivers.containsKey(auth.mMessageReceiver));
    }
}
