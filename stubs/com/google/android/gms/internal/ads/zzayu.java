/*
 * Stand-in for com.google.android.gms.internal.ads.zzayu (Google Mobile Ads internals, whose
 * served builds have no such public member): zzc logs an error with its cause.
 */
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzayu {
    private zzayu() {
    }

    public static void zzc(String msg, Throwable cause) {
        Log.e("Ads", msg, cause);
    }
}
