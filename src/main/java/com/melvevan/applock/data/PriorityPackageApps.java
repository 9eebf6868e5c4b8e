/*
 * Package names of apps treated as priority, shared as interface constants that DataManager builds
 * its priority list from. Most are fixed strings; call, gallery and sms are looked up on the
 * device when the interface is first initialized, through PriorityAppHelper, and keep that value
 * for the rest of the process.
 */
package com.melvevan.applock.data;

public interface PriorityPackageApps {
    /**
     * This runs at interface initialization and goes through BaseApplication.getInstance, so the
     * interface must first be touched after the application's onCreate; a later change of default
     * app is not picked up.
     */
    public static final String call = PriorityAppHelper.getDefaultPhonePackage();
    public static final String chplay = "com.android.vending";
    public static final String facebook = "com.facebook.katana";
    public static final String facebookLite = "com.facebook.lite";
    public static final String fbMessenger = "com.facebook.orca";
    public static final String fbMessengerLite = "com.facebook.mlite";
    /**
     * Holds "no_package_found" when no handler other than "android" exists.
     */
    public static final String gallery = PriorityAppHelper.getDefaultGalleryPackage();
    public static final String gmail = "com.google.android.gm";
    public static final String google_photo = "com.google.android.apps.photos";
    public static final String instagram = "com.instagram.android";
    public static final String line = "jp.naver.line.android";
    public static final String packageInstaller = "com.google.android.packageinstaller";
    public static final String samsung_email = "com.samsung.android.email.provider";
    public static final String samsung_store = "com.sec.android.app.samsungapps";
    public static final String settings = "com.android.settings";
    public static final String skype = "com.skype.raider";
    public static final String snapchat = "com.snapchat.android";
    public static final String sms = PriorityAppHelper.getDefaultSMSPackage();
    public static final String twitter = "com.twitter.android";
    public static final String viber = "com.viber.voip";
    public static final String whatsapp = "com.whatsapp";
    public static final String zalo = "com.zing.zalo";
}
