/*
 * Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads; see the AdView
 * stand-in): a request, made with its Builder. No ad is ever served for it.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
