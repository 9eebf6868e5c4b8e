package com.melvevan.applock.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

import com.melvevan.applock.Launcher;
import com.melvevan.applock.R;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.ui.custom.passcode.PasscodeView;
import com.melvevan.applock.ui.main.MainActivity;
import com.melvevan.applock.ui.setup.SetupActivity;
import com.melvevan.applock.ui.setup.fragment.setup_password.SetupPasswordFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;

/** J2: first-run setup from the launcher, through permissions, password and fingerprint pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetupTest {
    private SetupActivity setup;
    private SetupPasswordFragment password;

    @Before
    public void reachPasswordPage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(true);
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Activity front = Launcher.launch();
        while (!(front instanceof SetupActivity)) {
            front = Launcher.next(front);
        }
        setup = (SetupActivity) front;
        assertTrue(setup.permissionFragment.btnOK.isEnabled());
        setup.permissionFragment.btnOK.performClick();
        assertEquals(1, setup.mViewPager.getCurrentItem());
        password = setup.setupPasswordFragment;
    }

    private void finishOnFingerprintPage(String expectedPassword, int style) throws Exception {
        assertEquals(2, setup.mViewPager.getCurrentItem());
        setup.fingerPrintFragment.btnNotNow.performClick();
        assertEquals(expectedPassword, PreferenceHelper.getLockedPassword());
        assertEquals(style, PreferenceHelper.getCurrentThemeStyle());
        assertTrue(PreferenceHelper.getAppSetupStatus());
        assertEquals(MainActivity.class, Launcher.next(setup).getClass());
    }

    @Test
    public void setupWithPattern() throws Exception {
        Launcher.drawPattern(password.setupPatternFragment.mPatternView, 0, 1, 2, 5);
        assertEquals(setup.getString(R.string.draw_pattern_again), password.setupPatternFragment.mTvState.getText().toString());
        Launcher.drawPattern(password.setupPatternFragment.mPatternView, 0, 1, 2, 5);
        finishOnFingerprintPage("[{\"x\":0,\"y\":0},{\"x\":1,\"y\":0},{\"x\":2,\"y\":0},{\"x\":2,\"y\":1}]", 0);
    }

    @Test
    public void setupWithPasscode() throws Exception {
        password.mLayoutChangePassType.performClick();
        PasscodeView keys = password.setupPassCodeFragment.mPasscodeView;
        for (int i = 0; i < 2; i++) {
            for (char digit : "13579".toCharArray()) {
                keys.mImgNumbers[digit - '0'].performClick();
            }
            keys.mImgConfirm.performClick();
        }
        finishOnFingerprintPage("[1, 3, 5, 7, 9]", 1);
    }
}
