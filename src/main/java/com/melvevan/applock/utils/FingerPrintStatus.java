package com.melvevan.applock.utils;

/**
 * Result of checking the device's fingerprint support.
 */
public enum FingerPrintStatus {
    /**
     * The device has no fingerprint hardware.
     */
    NOT_SUPPORT, // máy không hỗ trợ vân tay
    /**
     * Hardware exists but no fingerprint is enrolled, or the sensor may be broken.
     */
    NOT_YET_READY, // máy hỗ trợ vân tay nhưng chưa setup hoặc có thể hỏng cảm biến vân tay
    READY_FOR_USE // sẵn sàng sử dụng
}
