/*
 * Reports whether fingerprint authentication can be used. Below Android M, or without the service
 * or sensor, it is unsupported; with a sensor but no enrolled fingerprint it is not yet ready;
 * otherwise it is ready.
 */
package com.melvevan.applock.utils;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

public class MyFingerPrintUtils {
    /**
     * The retry limit is a mutable static, so any caller may change it.
     */
    public static int MAX_RETRY_AUTH_FINGER = 10;

    public static FingerPrintStatus isFingerPrintStatus(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager fm = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
            if (fm == null || !fm.isHardwareDetected()) {
                return FingerPrintStatus.NOT_SUPPORT;
            }
            // Checks whether at least one fingerprint is registered
            if (!fm.hasEnrolledFingerprints()) {
                return FingerPrintStatus.NOT_YET_READY;
            }
            return FingerPrintStatus.READY_FOR_USE;
        } else {
            return FingerPrintStatus.NOT_SUPPORT;
        }
    }
}
