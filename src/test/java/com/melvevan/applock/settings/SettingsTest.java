package com.melvevan.applock.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;

import com.melvevan.applock.Launcher;
import com.melvevan.applock.R;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.ui.settings.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** J17: the settings rows do what they say and keep their values. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private SettingsActivity settings;

    @Before
    public void setUp() {
        PreferenceHelper.setAppSetupStatus(true);
        settings = (SettingsActivity) Launcher.start(SettingsActivity.class, new Intent());
    }

    private void click(int id) {
        settings.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void rowsKeepTheirValues() {
        click(R.id.item_ask_locking_new_app);
        assertTrue(PreferenceHelper.isAskLockingNewApp());
        click(R.id.item_vibration);
        assertTrue(PreferenceHelper.getEnableVibration());
        click(R.id.item_visible_pattern);
        assertFalse(PreferenceHelper.isPatternVisibleOnDrawing());
        shadowOf(settings.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(R.id.item_intruder_selfie);
        assertTrue(PreferenceHelper.isEnableCaptureSelfieOnIncorrectPassword());
        assertNotNull(settings.getSupportFragmentManager().findFragmentByTag("IntruderCountChooserDialogFragment"));
        click(R.id.item_auto_lock_time_out);
        assertNotNull(settings.getSupportFragmentManager().findFragmentByTag("AutoLockTimeOutChooserDialogFragment"));
        click(R.id.item_report);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(settings).getNextStartedActivity().getAction());
    }
}
