/*
 * Launches the app with setup finished and the splash already seen. It then lets three seconds of
 * simulated main-looper time pass. It checks that the splash is visible at launch and is replaced
 * by the unlock view while the interstitial is neither loading nor loaded.
 */
package com.melvevan.applock.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.melvevan.applock.Launcher;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.ui.startup.StartupActivity;
import com.melvevan.applock.utils.ads.InterstitialAdUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.concurrent.TimeUnit;

/** No interstitial loads, so the startup splash that waits for one still gives way to the unlock view. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void splashGoesOnWithoutAnAd() throws Exception {
        // Overlay permission plus a finished setup is the state in which launching gives the
        // StartupActivity that the cast below expects.
        ShadowSettings.setCanDrawOverlays(true);
        PreferenceHelper.setIsSplashScreenShown(true);
        PreferenceHelper.setAppSetupStatus(true);
        StartupActivity startup = (StartupActivity) Launcher.launch();
        assertEquals(View.VISIBLE, startup.splashView.getVisibility());
        // Runs every main-looper task that falls due within three seconds of simulated time,
        // without any real waiting.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        InterstitialAdUtils ads = InterstitialAdUtils.getInstance();
        assertFalse(ads.interstitialAd.isLoading() || ads.interstitialAd.isLoaded());
        assertEquals(View.GONE, startup.splashView.getVisibility());
        assertTrue(startup.mUnlockAppView.isShown());
    }
}
