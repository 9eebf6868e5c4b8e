/*
 * Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads): the ad events the app
 * overrides; each does nothing by default.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
