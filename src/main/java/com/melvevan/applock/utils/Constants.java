/*
 * Shared constant values: intent extras and actions, passcode length bounds, vault file names and
 * folders, notification channel ids and names, theme ids, request codes and API keys. Interface
 * fields are implicitly public static final. Code reads them as Constants.X or by implementing the
 * interface. The String and primitive literals are compile-time constants inlined into callers, so
 * changing one needs those callers recompiled.
 */
package com.melvevan.applock.utils;

public interface Constants {
    /**
     * Default of the API base URL; the system property "applock.base_url" replaces it.
     */
    String BASE_URL = "http://localhost:8080/";

    String EXTRA_OPEN_RESET_PASS_FROM_SERVICE = "EXTRA_OPEN_RESET_PASS_FROM_SERVICE";
    String FEEDBACK_MAIL = "feedback@mail.example";

    /**
     * Passcode length range is 4 through 12.
     */
    int MIN_PASSCODE_LENGTH = 4;
    int LIMIT_PASSCODE_LENGTH = 12;

    String DEFAULT_PACKAGE_NAME = "com.melvevan.applock";


    String ACTION_PARRAM = "action";
    String GET_GALLERY_PHOTO = "GET_GALLERY_PHOTO";
    String GET_GALLERY_VIDEO = "GET_GALLERY_VIDEO";
    String GET_GALLERY_PHOTO_AND_VIDEO = "GET_GALLERY_PHOTO_AND_VIDEO";
    String GET_PRIVATE_PHOTO = "GET_PRIVATE_PHOTO";
    String GET_PRIVATE_VIDEO = "GET_PRIVATE_VIDEO";
    String GET_PRIVATE_VIDEO_AND_PHOTO = "GET_PRIVATE_VIDEO_AND_PHOTO";


    String PHOTO_FILE_BASE_64 = "LnBob3Rv";
    String PHOTO_FILE = ".photo";
    String VIDEO_FILE_BASE_64 = "LnZpZGVv";
    String VIDEO_FILE = ".video";
    String PRIVATE_VAULT = "/dont_remove/.vault/";
    String PRIVATE_INTRUDER_DIRECTORY = "/do_not_remove/.intruder/";
    String PRIVATE_VAULT_BASE64 = "/ZG9udF9yZW1vdmU=/.vault/";
    String PRIVATE_VAULT_FOLDER_BASE64 = "/ZG9udF9yZW1vdmU=/";

    int TIME_RUN_SPLASH = 3;
    /**
     * Gap between interstitial ads: 1 × 60 × 1000 = 60,000 ms, one minute.
     */
    long MIN_TIME_TO_SHOW_INTERSTITIAL_AD = 1 * 60 * 1000;

    int DEFAULT_THEME_ID = 0;
    int DARK_THEME_ID = 1;

    String INSTALLED_APPS_TAB = "INSTALLED_APPS_TAB";
    String LOCKED_APPS_TAB = "LOCKED_APPS_TAB";

    /**
     * Four distinct channel ids, each paired with a NAME constant below.
     */
    String APP_LOCK_NOTIFICATION_CHANNEL_ID = "202020";
    String APP_LOCK_NEW_APP_NOTIFICATION_CHANNEL_ID = "202021";
    String APP_LOCK_GUIDE_NOTIFICATION_CHANNEL_ID = "202022";
    String APP_LOCK_VIEW_NOTIFICATION_CHANNEL_ID = "202023";

    CharSequence APP_LOCK_NOTIFICATION_NAME = "App lock";
    String APP_LOCK_GUIDE_NOTIFICATION_NAME = "App lock guide";
    String APP_LOCK_NEW_APP_NOTIFICATION_NAME = "Lock new app";
    String APP_LOCK_VIEW_NOTIFICATION_NAME = "App lock view";


    String APP_LOCK_NOTIFICATION_DESCRIPTION = "App lock";
    /**
     * Unit is given by the code that reads it; the value is 2000.
     */
    int MAX_TIME_SHOW_ERROR_FINGERPRINT = 2000;

    int CODE_SUCCESS = 442;
    String STATUS_CODE_SUCCESS = "success";
    String INTRUDER_FOLDER_NAME = "Intruder selfie";


    String OPEN_NAVIGATION_SCREEN = "OPEN_NAVIGATION_SCREEN";
    int CHANGE_TYPE_LOCK = 173;
    String ERROR_CODE_SUCCESS = "000";
    int REQUEST_CODE_GRANT_STORAGE_PERMISSIONS = 1003;
    int REQUEST_CODE_GRANT_CAMERA_PERMISSIONS = 1007;
    int TIME_OUT_AUTO_LOCK_WHEN_SCREEN_OFF = -1;
    String EXTRA_SETUP_SECONDARY_PASSWORD = "EXTRA_SETUP_SECONDARY_PASSWORD";
    String EXTRA_MUST_HIDE_FINGERPRINT = "EXTRA_MUST_HIDE_FINGERPRINT";
    String EXTRA_FORGOT_SECONDARY_PASSWORD = "EXTRA_FORGOT_SECONDARY_PASSWORD";
    int PRIORITY_PHONE_APP = 4;


    /**
     * A class nested in an interface is implicitly public and static, so callers use
     * Constants.ApiKey.APP_ID without an instance.
     */
    class ApiKey {
        public static final String APP_ID = "app_id";
        public static final String APP_NAME = "app_name";
    }


    String errorCode = "errorCode";
    String errorMessage = "errorMessage";
}
