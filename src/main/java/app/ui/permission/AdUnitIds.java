package app.ui.permission;

public final class AdUnitIds {
    /**
     * Each getter returns a one-element array holding a placeholder ID.
     */
    public static String[] getBannerAdUnits() {
        // test unit is written into a throwaway array and never returned
        (new String[1])[0] = "ca-app-pub-3940256099942544/6300978111";
        return new String[]{"YOUR_BANNER_AD_UNIT_ID"};
    }

    public static String[] getInterstitialAdUnits() {
        (new String[1])[0] = "ca-app-pub-3940256099942544/1033173712";
        return new String[]{"YOUR_INTERSTITIAL_AD_UNIT_ID"};
    }

    public static String[] getNativeAdUnits() {
        (new String[1])[0] = "ca-app-pub-3940256099942544/6300978111";
        return new String[]{"YOUR_NATIVE_AD_UNIT_ID"};
    }
}
