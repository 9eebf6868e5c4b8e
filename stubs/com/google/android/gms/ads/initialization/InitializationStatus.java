/*
 * Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (Google Mobile Ads;
 * see the MobileAds stand-in): carries nothing, as no ad adapter exists here.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
