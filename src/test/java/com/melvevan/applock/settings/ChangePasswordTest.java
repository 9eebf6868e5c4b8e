/*
 * Robolectric tests for changing the passcode from Settings and for choosing a lock theme. A
 * settings row starts a child screen for a result. The test captures that request, launches the
 * child with the same intent, enters a new passcode twice, and then hands the child's result code
 * back to the parent with returnResult. setUp marks setup done and stores the old passcode
 * 1-2-3-4, so each test starts from a configured app. The last test checks only the stored applied
 * flag of the default passcode theme.
 */
package com.melvevan.applock.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melvevan.applock.Launcher;
import com.melvevan.applock.R;
import com.melvevan.applock.data.model.theme.ThemeModules;
import com.melvevan.applock.data.model.theme.ThemeSubject;
import com.melvevan.applock.data.model.theme.ThemeSubjectHelper;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.service.AppCheckServices;
import com.melvevan.applock.ui.change_password.ChangePassTypeActivity;
import com.melvevan.applock.ui.change_password.ChangePasswordActivity;
import com.melvevan.applock.ui.custom.passcode.PasscodeView;
import com.melvevan.applock.ui.settings.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** A new passcode entered twice replaces the old one; a lock theme chosen in its tab is applied. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    @Before
    public void setUp() {
        PreferenceHelper.setAppSetupStatus(true);
        PreferenceHelper.saveLockedPassword("[1, 2, 3, 4]");
    }

    /**
     * Each character maps to its key by subtracting '0', so '8' - '0' = 8 presses mImgNumbers[8].
     * Confirm is pressed after each round: the first round sets the passcode and the second
     * confirms it. The final idle lets the posted save and finish run.
     */
    private static void enterPasscodeTwice(ChangePassTypeActivity change, String digits) {
        PasscodeView keys = change.passwordFragment.setupPassCodeFragment.mPasscodeView;
        for (int round = 0; round < 2; round++) {
            for (char digit : digits.toCharArray()) {
                keys.mImgNumbers[digit - '0'].performClick();
            }
            keys.mImgConfirm.performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Hands the result the child activity set back to the activity that asked for it. */
    private static void returnResult(Activity parent, ShadowActivity.IntentForResult request, Activity child) {
        // The child must already be finishing; only its result code is passed back, with null
        // data.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(request.intent, shadowOf(child).getResultCode(), null);
    }

    @Test
    public void changePasswordRowReplacesThePassword() {
        SettingsActivity settings = (SettingsActivity) Launcher.start(SettingsActivity.class, new Intent());
        // The lock view is taken before the change, so the test can check afterwards that it was
        // rebuilt.
        View lockView = AppCheckServices.getLockViewRoot(RuntimeEnvironment.getApplication(), true);
        settings.findViewById(R.id.item_change_pass).performClick();
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        ChangePassTypeActivity change = (ChangePassTypeActivity) Launcher.start(ChangePassTypeActivity.class, request.intent);
        // Change-password opens on page 0; clicking the change-type row switches to passcode
        // entry.
        assertEquals(0, change.passwordFragment.mViewPager.getCurrentItem());
        change.passwordFragment.mLayoutChangePassType.performClick();
        enterPasscodeTwice(change, "2580");
        // The new passcode 2-5-8-0 is stored in the same list-string form as the old one.
        assertEquals("[2, 5, 8, 0]", PreferenceHelper.getLockedPassword());
        assertEquals(1, PreferenceHelper.getCurrentThemeStyle());

        // Receiving the result makes Settings start the lock service with the foreground-start
        // action and rebuild the lock view, so a different view object comes back.
        returnResult(settings, request, change);
        assertEquals(AppCheckServices.ACTION_START_FOREGROUND_SERVICE,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());
        assertNotSame(lockView, AppCheckServices.getLockViewRoot(RuntimeEnvironment.getApplication(), true));
    }

    @Test
    public void lockThemeRowChoosesAPasscodeThemeAndAppliesIt() throws Exception {
        SettingsActivity settings = (SettingsActivity) Launcher.start(SettingsActivity.class, new Intent());
        settings.findViewById(R.id.item_lock_theme).performClick();
        // The lock theme row opens the theme screen, with one tab per lock type.
        ChangePasswordActivity themes = (ChangePasswordActivity) Launcher.next(settings);
        assertEquals(2, themes.mTabLayout.getTabCount());
        assertEquals(1, themes.mPatternFrm.mAdapter.getItemCount());
        // Tab 1 holds the passcode themes; the idle lets its list lay out before the first entry
        // is clicked.
        themes.mTabLayout.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        themes.mPasscodeFrm.mRecyclerView.getChildAt(0).findViewById(R.id.view_container).performClick();
        ShadowActivity.IntentForResult request = shadowOf(themes).getNextStartedActivityForResult();
        ChangePassTypeActivity change = (ChangePassTypeActivity) Launcher.start(ChangePassTypeActivity.class, request.intent);
        // Picking a passcode theme opens the change screen on page 1, with the option to switch to
        // pattern.
        assertEquals(1, change.passwordFragment.mViewPager.getCurrentItem());
        assertEquals(change.getString(R.string.switch_to_pattern), change.passwordFragment.mTvChangePassType.getText().toString());
        // A five-digit passcode, 9-7-5-3-1, is also accepted.
        enterPasscodeTwice(change, "97531");
        assertEquals(1, PreferenceHelper.getCurrentThemeStyle());
        assertTrue(PreferenceHelper.isUseThemeDefault());
        // Once the change screen's result is received, the theme screen itself finishes with
        // RESULT_OK.
        returnResult(themes, request, change);
        assertTrue(themes.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(themes).getResultCode());
    }

    /** A custom passcode theme applied after the default one leaves the default no longer marked applied. */
    @Test
    public void aCustomThemeUnmarksTheDefaultOfItsStyle() {
        ThemeSubject custom = new ThemeSubject("Custom", "com.example.theme", 1);
        // Applies the default passcode theme at index 0, which the fresh lookup then reports as
        // applied.
        ThemeModules.getInstance().saveApplyLockTheme(new ThemeSubjectHelper().getDefaultPasscodeThemeSubject(RuntimeEnvironment.getApplication()), 0);
        assertTrue(new ThemeSubjectHelper().getDefaultPasscodeThemeSubject(RuntimeEnvironment.getApplication()).getAllThemes().get(0).isApplied());
        // Applying the custom theme at the same index clears the applied flag of the default, as a
        // new lookup shows.
        ThemeModules.getInstance().saveApplyLockTheme(custom, 0);
        assertFalse(new ThemeSubjectHelper().getDefaultPasscodeThemeSubject(RuntimeEnvironment.getApplication()).getAllThemes().get(0).isApplied());
    }
}
