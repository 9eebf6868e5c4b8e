/*
 * Walks first-run setup under Robolectric up to the password page before each test, then sets or
 * rejects a lock there. reachPasswordPage goes from the launcher through the splash, builds
 * SetupActivity from the intent the splash started, grants camera, storage, overlay and
 * usage-stats access, and cycles the activity back through resume so the permission page checks
 * again. finishOnFingerprintPage then skips fingerprint and checks the stored password, theme
 * style, setup flag and the start of MainActivity. Pattern cells are numbered 0 to 8 row by row on
 * a 3x3 grid, as the stored points show.
 */
package com.melvevan.applock.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.AppOpsManager;
import android.os.Process;

import com.melvevan.applock.Launcher;
import com.melvevan.applock.R;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.ui.custom.passcode.PasscodeView;
import com.melvevan.applock.ui.main.MainActivity;
import com.melvevan.applock.ui.setup.SetupActivity;
import com.melvevan.applock.ui.setup.fragment.setup_password.SetupPasswordFragment;
import com.melvevan.applock.ui.setup.fragment.setup_password.pattern.SetupPatternFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.concurrent.TimeUnit;

/** First-run setup from the launcher, through permissions, password and fingerprint pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetupTest {
    private SetupActivity setup;
    private SetupPasswordFragment password;

    @Before
    public void reachPasswordPage() throws Exception {
        Activity splash = Launcher.next(Launcher.launch());
        // Moving the clock one second lets the splash start setup, whose intent is read next.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ActivityController<SetupActivity> controller = Robolectric.buildActivity(SetupActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        setup = controller.get();
        // OK stays off until every permission is granted; the camera card asks for its permission.
        assertFalse(setup.permissionFragment.btnOK.isEnabled());
        // Card index 3 is the camera permission, as the request checked next shows.
        setup.permissionFragment.mPermissionListView.getChildAt(3).findViewById(R.id.permission_card).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes clicks again only after the looper has run
        assertEquals(Manifest.permission.CAMERA, shadowOf(setup).getLastRequestedPermission().requestedPermissions[0]);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(true);
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        controller.pause().stop().restart().start().resume(); // back from the settings screens
        assertTrue(setup.permissionFragment.btnOK.isEnabled());
        setup.permissionFragment.btnOK.performClick();
        // Page 1 of the pager is the password page; page 2, checked later, is the fingerprint
        // page.
        assertEquals(1, setup.mViewPager.getCurrentItem());
        password = setup.setupPasswordFragment;
    }

    /**
     * style is 0 for a pattern and 1 for a passcode in the two tests that call this.
     */
    private void finishOnFingerprintPage(String expectedPassword, int style) throws Exception {
        assertEquals(2, setup.mViewPager.getCurrentItem());
        setup.fingerPrintFragment.btnNotNow.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(expectedPassword, PreferenceHelper.getLockedPassword());
        assertEquals(style, PreferenceHelper.getCurrentThemeStyle());
        assertTrue(PreferenceHelper.getAppSetupStatus());
        assertEquals(MainActivity.class, Launcher.next(setup).getClass());
    }

    @Test
    public void setupWithPattern() throws Exception {
        // Cells 0, 1, 2, 5 become the points (0,0), (1,0), (2,0), (2,1): x is the index mod 3 and
        // y the index divided by 3.
        Launcher.drawPattern(password.setupPatternFragment.mPatternView, 0, 1, 2, 5);
        assertEquals(setup.getString(R.string.draw_pattern_again), password.setupPatternFragment.mTvState.getText().toString());
        Launcher.drawPattern(password.setupPatternFragment.mPatternView, 0, 1, 2, 5);
        // The pattern is stored as a JSON list of those points.
        finishOnFingerprintPage("[{\"x\":0,\"y\":0},{\"x\":1,\"y\":0},{\"x\":2,\"y\":0},{\"x\":2,\"y\":1}]", 0);
    }

    @Test
    public void setupWithPasscode() throws Exception {
        password.mLayoutChangePassType.performClick();
        PasscodeView keys = password.setupPassCodeFragment.mPasscodeView;
        press(keys, "13579");
        // Confirm ends the first entry at five digits.
        keys.mImgConfirm.performClick();
        // The second entry is taken as soon as it has as many digits as the first.
        press(keys, "13579");
        // A passcode is stored as its digit list, with theme style 1.
        finishOnFingerprintPage("[1, 3, 5, 7, 9]", 1);
    }

    @Test
    public void refusesTooShortAndMismatchedEntries() {
        SetupPatternFragment pattern = password.setupPatternFragment;
        // Three cells are refused; four, as in the next draw, are accepted.
        Launcher.drawPattern(pattern.mPatternView, 0, 1, 2);
        assertEquals(setup.getString(R.string.warning_pattern_not_acceptable), pattern.mTvState.getText().toString());
        Launcher.drawPattern(pattern.mPatternView, 0, 1, 2, 5);
        // The second draw, 0, 3, 6, 7, differs from the first, so the pair is rejected.
        Launcher.drawPattern(pattern.mPatternView, 0, 3, 6, 7);
        assertEquals(setup.getString(R.string.pattern_not_matched), pattern.mTvState.getText().toString());

        password.mLayoutChangePassType.performClick();
        PasscodeView keys = password.setupPassCodeFragment.mPasscodeView;
        press(keys, "123");
        keys.mImgConfirm.performClick();
        assertEquals(1, password.setupPassCodeFragment.getCurrentState());
        // A fourth digit makes 1234 the first entry, and the four-digit 4321 is then compared with
        // it without a confirm.
        press(keys, "4");
        keys.mImgConfirm.performClick();
        press(keys, "4321");
        assertEquals(setup.getString(R.string.passcode_not_match), password.setupPassCodeFragment.mPasscodeStatusView.mTvState.getText().toString());
        // Neither rejected entry saved a password or moved the pager on.
        assertEquals("", PreferenceHelper.getLockedPassword());
        assertEquals(1, setup.mViewPager.getCurrentItem());
    }

    /**
     * Each character indexes mImgNumbers by its digit value, '7' - '0' giving 7; only 0 to 9 are
     * valid.
     */
    private static void press(PasscodeView keys, String digits) {
        for (char digit : digits.toCharArray()) {
            keys.mImgNumbers[digit - '0'].performClick();
        }
    }
}
