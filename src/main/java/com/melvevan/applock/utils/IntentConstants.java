/*
 * Holds the string keys that components share for intent actions and extras. The constants are
 * implicitly public static final; some carry the package name as a prefix, while others equal
 * their own field name.
 */
package com.melvevan.applock.utils;

public interface IntentConstants {
    String INTENT_ACTION_REQUEST_SHOW_POPUP_LOCK_APP = "INTENT_ACTION_REQUEST_SHOW_POPUP_LOCK_APP";
    String IS_SUPPORT_FINGER_PRINT = "IS_SUPPORT_FINGER_PRINT";
    String FingerprintResultAuthen = "com.melvevan.applock.result.authen";
    String THEME_SUBJECT = "THEME_SUBJECT";
    String INDEX_THEME = "INDEX_THEME";
    String VIDEO_ALBUM = "video_album";
    String PHOTO_ALBUM = "photo_album";
    String TYPE = "TYPE";
    String REMOVE_MEDIA_URI = "REMOVE_MEDIA_URI";

    String INTENT_ACTION_RESET_PASS_FROM_SERVICE_SUCCESS = "INTENT_ACTION_RESET_PASS_FROM_SERVICE_SUCCESS";
    String KILL_ALL_ACTIVITY = "com.melvevan.applock.KILL_ALL_ACTIVITY";
    String ActionFromUnlockView = "com.melvevan.applock.action";
}
