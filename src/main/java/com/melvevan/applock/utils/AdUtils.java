/*
 * Shows banner ads in a caller's container through the Google Mobile Ads SDK, trying the given ad
 * unit ids in order. The four-argument inflateSmartBannerAds is the entry point: it skips
 * purchased apps and null inputs, hides the container, and starts the chain at index 0. The
 * six-argument overload builds one AdView per attempt through getInstancesSmartBannerAdsView and
 * getDefaultAdRequest. That AdView's failure callback re-enters the overload with the next index.
 */
package com.melvevan.applock.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdUtils implements AdsId {

    @NonNull
    public static AdRequest getDefaultAdRequest() {
        return new AdRequest.Builder()
                .addTestDevice("E5620D1707B780B69E020B28A5C290CB")
                .addTestDevice("BA1467C823BE88578AC2FE36B7024B83")
                .build();
    }

    /**
     * Loading starts before the caller attaches its listener. An index outside bannerAds throws,
     * so callers check bounds first.
     */
    public static AdView getInstancesSmartBannerAdsView(Context context, int index, AdSize adSize, String[] bannerAds) {
        AdView adView = new AdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(bannerAds[index]);
        adView.setVisibility(View.VISIBLE);
        adView.loadAd(AdUtils.getDefaultAdRequest());
        return adView;
    }

    public static void inflateSmartBannerAds(Context context, ViewGroup containerAds, AdSize adSize, String[] bannerAds) {
        if (Utils.isAppPurchased()) {
            LogUtils.logD("App is purchased, not showing ads");
            return;
        }
        if (context != null && containerAds != null) {
            // Example with two ids: id 0 fails, id 1 fails, then index 2 ends the chain with the
            // container still GONE. With an empty array the chain stops at once and the
            // container's visibility is left untouched.
            inflateSmartBannerAds(context, containerAds, View.GONE, 0, adSize, bannerAds);
        }
    }

    /**
     * Tries bannerAds[index] and, on load failure, the next index; once index passes the last id
     * the chain stops and the container keeps errorLoadedVisibility.
     */
    public static void inflateSmartBannerAds(Context context, ViewGroup containerAds, int errorLoadedVisibility, int index, AdSize adSize, String[] bannerAds) {
        // Checked again on each attempt because later attempts run from the ad callback.
        if (Utils.isAppPurchased()) {
            LogUtils.logD("App is purchased, not showing ads");
            return;
        }
        if (index >= bannerAds.length) {
            return;
        }
        containerAds.setVisibility(errorLoadedVisibility);
        final AdView adView = AdUtils.getInstancesSmartBannerAdsView(context, index, adSize, bannerAds);
        // Drops the AdView of the previous failed attempt, so the container holds at most one
        // banner.
        containerAds.removeAllViews();

        // addView throws if the child already has a parent.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                containerAds.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Fall back to the next ad unit id in the list
                AdUtils.inflateSmartBannerAds(context, containerAds, errorLoadedVisibility, index + 1, adSize, bannerAds);
            }
        });
        containerAds.addView(adView);
    }
}
