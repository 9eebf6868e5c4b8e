/*
 * The tests run under Robolectric with native graphics, so views are measured and drawn. Each test
 * starts the app through Launcher the way the home screen would and follows the activities it
 * opens. The later-run test sets the splash and setup flags first, while the other two rely on
 * those flags being unset.
 */
package com.melvevan.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.ui.setup.SetupActivity;
import com.melvevan.applock.ui.splash.SplashActivity;
import com.melvevan.applock.ui.startup.StartupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The launcher's first run goes through the splash to setup; a later run shows the unlock view. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startFromLauncher() throws Exception {
        Activity front = Launcher.launch();
        // The loop follows whatever chain of activities the app opens until setup is in front. If
        // setup is never reached, next() fails once no further activity was started.
        while (!(front instanceof SetupActivity)) {
            front = Launcher.next(front);
        }
        System.out.println("Activity in front: " + front.getClass().getName());
        System.out.println("Texts shown: " + Launcher.texts(front));
        // The screen is written to target/screen.png for inspection; the assertion below does not
        // use the file.
        Launcher.screenshot(front, new File("target/screen.png"));
        assertTrue(Launcher.texts(front).toString(), Launcher.texts(front).contains(front.getString(R.string.camera_permission_title)));
    }

    @Test
    public void firstRunRoutesThroughSplashToSetup() throws Exception {
        Activity startup = Launcher.launch();
        assertEquals(StartupActivity.class, startup.getClass());
        Activity splash = Launcher.next(startup);
        assertEquals(SplashActivity.class, splash.getClass());
        assertEquals(SetupActivity.class, Launcher.next(splash).getClass());
    }

    @Test
    public void laterRunShowsUnlockView() throws Exception {
        PreferenceHelper.setIsSplashScreenShown(true);
        PreferenceHelper.setAppSetupStatus(true);
        StartupActivity startup = (StartupActivity) Launcher.launch();
        // mUnlockAppView is read straight from the activity, so this test depends on that field
        // staying accessible.
        assertTrue(startup.mUnlockAppView.isShown());
    }
}
