/*
 * Supplies the ad unit ids for banner, interstitial and native ads, each as a fresh one-element
 * array.
 */
package app.ui.permission;

public final class AdUnitIds {
    public static String[] getBannerAdUnits() {
        return new String[]{"YOUR_BANNER_AD_UNIT_ID"};
    }

    public static String[] getInterstitialAdUnits() {
        return new String[]{"YOUR_INTERSTITIAL_AD_UNIT_ID"};
    }

    public static String[] getNativeAdUnits() {
        return new String[]{"YOUR_NATIVE_AD_UNIT_ID"};
    }
}
