/*
 * Manages one interstitial ad shared across the app: it loads the ad on demand, falls back through
 * a list of ad unit ids when a load fails, and shows it no more often than a minimum interval.
 * Callers get the instance from getInstance, call loadAdIfNeeded to fetch an ad ahead of time, and
 * call showAdIfNeeded to display it. When asked to wait, showAdIfNeeded polls every second under a
 * progress indicator until the pending load ends. Closing a shown ad forwards onAdClosed to the
 * caller's listener and starts a fresh load from the first id. An app that has been purchased
 * skips both loading and showing.
 */
package com.melvevan.applock.utils.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.melvevan.applock.BaseApplication;
import com.melvevan.applock.utils.AdUtils;
import com.melvevan.applock.utils.AdsId;
import com.melvevan.applock.utils.Constants;
import com.melvevan.applock.utils.LogUtils;
import com.melvevan.applock.utils.NetworkUtil;
import com.melvevan.applock.utils.ProgressUtils;
import com.melvevan.applock.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class InterstitialAdUtils {
    public static InterstitialAdUtils instance;

    public InterstitialAd interstitialAd;
    /**
     * Stays zero until the first show, so the interval checks pass the first time; it is only
     * updated in showAd.
     */
    public long lastTimeShownAd = 0;
    /**
     * Holds the caller's listener from showAd until onAdClosed, where it is invoked and then
     * cleared.
     */
    public static AdListener sAdListener;

    public static boolean checkAdLoaded(InterstitialAdUtils utils) {
        return utils.isAdLoaded();
    }

    public static void requestAdLoad(InterstitialAdUtils utils) {
        utils.loadAd();
    }

    /**
     * Created on the first call and returned unchanged afterwards, so all callers share the same
     * ad and show time.
     */
    public static InterstitialAdUtils getInstance() {
        if (instance == null) {
            instance = new InterstitialAdUtils();
        }
        return instance;
    }


    private boolean isAdLoaded() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    private boolean isAdLoading() {
        return interstitialAd != null && interstitialAd.isLoading();
    }

    private void loadAd() {
        loadAd(0);
    }

    private void showAd(Activity activity, AdListener adListener) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            // Stored statically because the AdListener attached in loadAd, not the caller,
            // receives the close event.
            InterstitialAdUtils.sAdListener = adListener;
            interstitialAd.show();
            lastTimeShownAd = System.currentTimeMillis();
            Utils.setLastTimeShowingInterAds(lastTimeShownAd);
        }
    }

    /**
     * This uses Constants.MIN_TIME_TO_SHOW_INTERSTITIAL_AD, while showAdIfNeeded reads its
     * interval from Utils.getMinTimeToShowInterAd.
     */
    public boolean isAdReadyToShow() {
        return isAdLoaded() &&
                (System.currentTimeMillis() - lastTimeShownAd) > Constants.MIN_TIME_TO_SHOW_INTERSTITIAL_AD;
    }

    public void loadAdIfNeeded() {
        if (Utils.isAppPurchased()) {
            return;
        }
        // A new load starts only when no ad is loaded or loading, so repeated calls don't replace
        // an InterstitialAd whose load is still in progress.
        if (!isAdLoaded()) {
            if (!isAdLoading()) {
                loadAd();
            }
        }
    }


    public void showAdIfNeeded(Activity activity, AdListener adListener) {
        showAdIfNeeded(activity, false, adListener);
    }


    /**
     * hien inter
     *
     * @param waitForLoadingAds: co cho load ads hay ko
     */
    public void showAdIfNeeded(Activity activity, boolean waitForLoadingAds, AdListener adListener) {
        LogUtils.logD("InterstitialAdUtils", "showAdIfNeeded: ", waitForLoadingAds);
        if (activity == null) {
            return;
        }
        if (Utils.isAppPurchased()) {
            return;
        }
        long timeDistance = Utils.getMinTimeToShowInterAd();
        // For example, with a 60000 ms interval, an ad shown at t is skipped for any call before t
        // + 60000.
        if (System.currentTimeMillis() - lastTimeShownAd < timeDistance) {
            return;
        }
        if (!isAdLoaded()) {
            if (!NetworkUtil.isConnectInternet()) {
                LogUtils.logE("InterstitialAdUtils", "showAdIfNeeded: no internet, do not load ad");
                return;
            }
            // Without waitForLoadingAds, this only starts the load; the ad can then be shown on a
            // later call.
            loadAdIfNeeded();
            if (!waitForLoadingAds) {
                LogUtils.logD("InterstitialAdUtils", "showAdIfNeeded failed: do not waitForLoadingAds");
                return;
            }
        }
        // Reached when an ad is already loaded or waiting was requested; a loaded ad is shown on
        // the first tick at 0 ms.
        ProgressUtils.showProgress(activity);
        // The interval ticks at 0 ms and then every second while the ad is still loading; once it
        // has loaded (and is shown) or its loading has ended, onNext disposes the subscription,
        // and doOnDispose then dismisses the progress.
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .doOnDispose(ProgressUtils::dismissCurrentProgress)
                .subscribe(new Observer<Long>() {
                    public Disposable disposable;

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.dismissCurrentProgress();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        this.disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        LogUtils.logD("InterstitialAdUtils", "onNext: ", aLong, disposable);
                        if (checkAdLoaded(InterstitialAdUtils.this)) {
                            showAdFor(InterstitialAdUtils.this, activity, adListener);
                        } else if (isAdLoading()) {
                            // Polling continues while a load is in flight; if the ad is neither
                            // loaded nor loading, the subscription is disposed without showing
                            // anything.
                            return;
                        }
                        disposable.dispose();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static void showAdFor(InterstitialAdUtils utils, Activity activity, AdListener listener) {
        utils.showAd(activity, listener);
    }

    /**
     * position indexes AdsId.interAds; each failure retries with the next id. With two ids, a
     * failure at 1 calls loadAd(2), which returns and leaves the failed ad in place.
     */
    private void loadAd(int position) {
        LogUtils.logD("InterstitialAdUtils", "loadAd: ", position);
        if (position >= AdsId.interAds.length) {
            return;
        }
        interstitialAd = new InterstitialAd(BaseApplication.getInstance());
        interstitialAd.setAdUnitId(AdsId.interAds[position]);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // fall back to the next ad unit id
                loadAdFor(InterstitialAdUtils.this, position + 1);
            }

            @Override
            public void onAdClosed() {
                if (sAdListener != null) {
                    sAdListener.onAdClosed();
                }
                // The next ad is requested before sAdListener is cleared, starting again from the
                // first id.
                requestAdLoad(InterstitialAdUtils.this);
                sAdListener = null;
            }
        });
        LogUtils.logD("InterstitialAdUtils", "loadAd: start loading");
        interstitialAd.loadAd(AdUtils.getDefaultAdRequest());
    }

    public static void loadAdFor(InterstitialAdUtils utils, int position) {
        utils.loadAd(position);
    }

}
