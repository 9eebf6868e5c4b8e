/*
 * Gathers unlock-screen and app-wide helpers: fingerprint unlock for an UnlockAppView, the
 * purchase flag, and the timing that decides when the rate-app dialog may appear. Fingerprint
 * listening starts only when isEnableAuthenFingerPrint allows it, and its results go back to the
 * view. The purchase flag and the times of the last interstitial ad and last rate dialog are
 * stored in Paper under string keys. isDialogRateAppReadyToShow reads these, and showDialogRateApp
 * records a new show time so the next check waits again.
 */
package com.melvevan.applock.utils;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.melvevan.applock.data.PriorityPackageApps;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.ui.custom.UnlockAppView;
import com.melvevan.applock.ui.custom.dialog.RateAppDialog;

import io.paperdb.Paper;

import timber.log.Timber;

public class Utils {
    public static void startFingerPrintAuthIfAvailable(Context context, @Nullable UnlockAppView unlockAppView) {
        boolean isAvailable = Utils.isEnableAuthenFingerPrint(context);
        Timber.d("startFingerPrintAuthIfAvailable %s", isAvailable);
        if (!isAvailable || unlockAppView == null) return;
        // No crypto object is used. The view keeps the signal, so an earlier listening is
        // cancelled here and this one when the view stops listening or leaves the window.
        unlockAppView.stopAuthIfEnableFinger();
        unlockAppView.mFingerPrintSignal = new CancellationSignal();
        FingerprintManagerCompat.from(context).authenticate(null, 0, unlockAppView.mFingerPrintSignal, new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                // Errors, including the one reported when the signal cancels listening, are only
                // logged; the view is not told.
                LogUtils.logE("onAuthenticationError");
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                LogUtils.logD("onAuthenticationSucceeded");
                if (unlockAppView != null) {
                    unlockAppView.onAuthFingerPrintSuccess();
                }
            }

            @Override
            public void onAuthenticationFailed() {
                LogUtils.logE("onAuthenticationFailed");
                if (unlockAppView != null) {
                    // Called for each finger not recognised; listening goes on after it.
                    unlockAppView.onAuthFingerPrintFailed();
                }
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                // Help messages are only logged.
                LogUtils.logD("onAuthenticationHelp");
            }
        }, null);
    }

    public static boolean isEnableAuthenFingerPrint(Context context) {
        // Fingerprint is turned off when the app to unlock is the Settings entry and the package
        // installer was just opened.
        if (PreferenceHelper.getAppIdAppNeedLock().equals(PriorityPackageApps.settings)
                && PreferenceHelper.justOpenPackageInstaller()) {
            return false;
        }
        // Requires both a device ready for fingerprint use and the user's setting to allow it.
        return MyFingerPrintUtils.isFingerPrintStatus(context) == FingerPrintStatus.READY_FOR_USE
                && AppUtils.isEnableUseFingerPrint(context);
    }

    /**
     * @return <code>true</code> if app has been purchased, otherwise <code>false</code>
     */
    public static boolean isAppPurchased() {
        // Reads false until something writes the key.
        return Paper.book().read("key_is_app_purchased",
                false);
    }

    public static void setIsAppPurchased(boolean isPurchased) {
        Paper.book().write("key_is_app_purchased", isPurchased);
    }

    public static long getLastTimeShowingInterAds() {
        return Paper.book().read("keyLastTimeShowingInterAds",
                0L);
    }

    public static void setLastTimeShowingInterAds(long mills) {
        Paper.book().write("keyLastTimeShowingInterAds", mills);
    }

    public static void setLastTimeShowingDialogRateApp(long mills) {
        Paper.book().write("keyLastTimeShowingDialogRateApp", mills);
    }

    public static long getLastTimeShowingDialogRateApp() {
        return Paper.book().read("keyLastTimeShowingDialogRateApp",
                0L);
    }

    public static boolean isUserAlreadyRateApp() {
        return Paper.book().read("keyUserAlreadyRatedApp",
                false);
    }

    public static void setIsUserAlreadyRatedApp(boolean isUserAlreadyRatedApp) {
        Paper.book().write("keyUserAlreadyRatedApp",
                isUserAlreadyRatedApp);
    }

    public static long getMinTimeToShowInterAd() {
        // Falls back to the value in Constants until something stores one under this key.
        return Paper.book().read("MIN_TIME_TO_SHOW_INTERSTITIAL_AD",
                Constants.MIN_TIME_TO_SHOW_INTERSTITIAL_AD);
    }

    /**
     * Check whether we can show a dialog rate the app
     *
     * @return <code>true</code> if the user has not rated the app, at least 2 minutes have passed since
     * the last interstitial ad and more than 5 minutes since the last rate dialog, otherwise <code>false</code>
     */
    public static boolean isDialogRateAppReadyToShow() {
        if (isUserAlreadyRateApp()) {
            return false;
        }
        // Example: an ad shown at 1000000 ms blocks the dialog until 1120000; at 1130000, with the
        // last dialog at 900000, the gap of 230000 is not above 300000, so the result is false,
        // and from 1200001 on it is true.
        if (System.currentTimeMillis()
                - getLastTimeShowingInterAds() < 120000L) {
            //Less than 2 minutes since the interstitial ad was shown
            return false;
        }
        // A rate dialog never shown reads as 0, so this test passes at once.
        return System.currentTimeMillis()
                - getLastTimeShowingDialogRateApp() > 300000L;
    }

    /**
     * Show dialog rate the app.
     */
    public static void showDialogRateApp(AppCompatActivity activity) {
        // Shown through the activity's fragment manager with an empty tag.
        new RateAppDialog().show(activity.getSupportFragmentManager(), "");
        // The time is recorded after showing, which restarts the five-minute wait.
        Utils.setLastTimeShowingDialogRateApp(System.currentTimeMillis());
    }

}
