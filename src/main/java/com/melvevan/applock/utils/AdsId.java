/*
 * Shared ad unit id arrays, filled from AdUnitIds when these fields initialize, plus a test banner
 * id.
 */
package com.melvevan.applock.utils;

import app.ui.permission.AdUnitIds;

public interface AdsId {
    String admob_id_banner_ads_unit_test = "ca-app-pub-3940256099942544/6300978111";

    String[] interAds = AdUnitIds.getInterstitialAdUnits();

    String[] bannerAds = AdUnitIds.getBannerAdUnits();

    String[] mediumAds = AdUnitIds.getNativeAdUnits();
}
