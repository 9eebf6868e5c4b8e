/*
 * Persists the app's settings and state in the default Paper book, one key per value, through
 * static read and write pairs. Each getter passes a fallback to Paper's read, so a key never
 * written yields the false, true, 0, 3 or empty string that getter names, and each setter
 * overwrites its key outright. Keys come from the statically imported PreferenceKeys, except the
 * package-installer timestamp, which uses a literal. Paper must be initialised before any call.
 * getThemeIndexSelected alone chooses between two keys based on a stored flag.
 */
package com.melvevan.applock.data.preference;

import static com.melvevan.applock.data.preference.PreferenceKeys.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melvevan.applock.utils.TimeSpan;

import io.paperdb.Paper;

import timber.log.Timber;

public class PreferenceHelper {
    /**
     * Filled by the constructor with the default SharedPreferences; the static accessors below go
     * through Paper instead and do not read it.
     */
    public SharedPreferences prefs;
    /**
     * Never assigned in this class, so it stays null unless a caller sets it.
     */
    public SharedPreferences.Editor editor;

    public PreferenceHelper(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /*
     * LOCKED PASSWORD
     * */

    public static String getLockedPassword() {
        // Returns the empty string until a password has been saved; the value comes back exactly
        // as passed to saveLockedPassword.
        return Paper.book().read(UNLOCK_PASSWORD, "");
    }

    public static void saveLockedPassword(String newValue) {

        Timber.w("saveLockedPassword");
        Paper.book().write(UNLOCK_PASSWORD, newValue);
    }

    public static boolean isUseThemeDefault() {
        // Defaults to true, so the default-theme branch of getThemeIndexSelected is taken until
        // false is saved.
        return Paper.book().read(IS_USE_THEME_SUBJECT_DEFAULT, true);
    }

    public static void saveIsUseThemeDefault(boolean isUseThemeDefault) {
        Paper.book().write(IS_USE_THEME_SUBJECT_DEFAULT, isUseThemeDefault);
    }

    public static boolean isUseThemeDefault2nd() {
        // Separate flag for the second theme; getThemeIndexSelected2nd does not consult it.
        return Paper.book().read(IS_USE_THEME_SUBJECT_DEFAULT_2ND, true);
    }

    public static void saveIsUseThemeDefault2nd(boolean isUseThemeDefault) {
        Paper.book().write(IS_USE_THEME_SUBJECT_DEFAULT_2ND, isUseThemeDefault);
    }

    public static boolean justOpenPackageInstaller() {
        // The package name serves as the Paper key; it must match the literal in
        // saveTimeOpenPackageInstaller.
        String key = "com.google.android.packageinstaller";
        // With nothing saved, the default 0 makes the elapsed time the whole epoch time, far above
        // one second, so the result is false.
        long saveTime = Paper.book().read(key, 0L);
        // Elapsed time is now minus the saved stamp; for example, saved at 50,000 ms and checked
        // at 50,400 ms gives 400, which passes if TimeSpan.fromSeconds(1) yields 1,000.
        return System.currentTimeMillis() - saveTime < TimeSpan.fromSeconds(1);
    }

    public static void saveTimeOpenPackageInstaller() {
        // Stamps the current wall-clock time; if the clock moves backwards the elapsed time goes
        // negative, which also passes the check.
        Paper.book().write("com.google.android.packageinstaller", System.currentTimeMillis());
    }

    public static int getIndexUseThemeDefault() {
        // Defaults to 0; this index is what getThemeIndexSelected returns while the default-theme
        // flag is true.
        return Paper.book().read(INDEX_THEME_DEFAULT, 0);
    }

    public static void saveIndexUseThemeDefault(int newValue) {

        Paper.book().write(INDEX_THEME_DEFAULT, newValue);
    }

    /**
     * Unlike its neighbours this is an instance method, so it needs a PreferenceHelper object, and
     * with it a Context, to be called.
     */
    public int getIndexUseThemeDefault2nd() {
        return Paper.book().read(INDEX_THEME_DEFAULT_2ND, 0);
    }

    public static void saveIndexUseThemeDefault2nd(int newValue) {

        Paper.book().write(INDEX_THEME_DEFAULT_2ND, newValue);
    }

    /*
     * THEME SUBJECT
     * */

    public static int getCurrentThemeStyle() {
        return Paper.book().read(CURRENT_THEME_STYLE, 0);
    }

    public static void setCurrentThemeStyle(int newStyle) {

        Timber.w("setCurrentThemeStyle: %s", newStyle);
        Paper.book().write(CURRENT_THEME_STYLE, newStyle);
    }

    public static int getCurrentThemeStyle2nd() {
        return Paper.book().read(CURRENT_THEME_STYLE_2ND, 0);
    }

    public static void setCurrentThemeStyle2nd(int newStyle) {

        Timber.w("setCurrentThemeStyle2nd: %s", newStyle);
        Paper.book().write(CURRENT_THEME_STYLE_2ND, newStyle);
    }

    public static int getThemeIndexSelected() {
        // While the stored flag is true, the default-theme index is returned and
        // THEME_INDEX_SELECTED is ignored; e.g. flag true, default index 2, selected 5 gives 2,
        // and after saveIsUseThemeDefault(false) the same state gives 5.
        if (isUseThemeDefault()) {
            return getIndexUseThemeDefault();
        } else {
            return Paper.book().read(THEME_INDEX_SELECTED, 0);
        }
    }

    public static void saveThemeIndexSelected(int newIndex) {

        // Takes effect in getThemeIndexSelected only after the default-theme flag has been saved
        // as false.
        Paper.book().write(THEME_INDEX_SELECTED, newIndex);
    }

    public static int getThemeIndexSelected2nd() {
        // Reads its key directly, with no check of isUseThemeDefault2nd, unlike the primary
        // getter.
        return Paper.book().read(THEME_INDEX_SELECTED_2ND, 0);
    }

    public static void saveThemeIndexSelected2nd(int newIndex) {

        Paper.book().write(THEME_INDEX_SELECTED_2ND, newIndex);
    }

    public static int getThemeIndexMaybeSelectInFuture() {

        // Holds a pending theme index kept apart from the selected one; 0 until saved.
        return Paper.book().read(THEME_INDEX_MAYBE_SELECT_IN_FUTURE, 0);
    }

    /*
     * THEME INDEX
     * */

    public static void saveThemeIndexMaybeSelectInFuture(int newIndex) {

        Paper.book().write(THEME_INDEX_MAYBE_SELECT_IN_FUTURE, newIndex);
    }

    public static int getThemeTypeMaybeSelectInFuture() {

        // Reads the same key that saveThemeTypeMaybeSelectInFuture writes; 0 until saved.
        return Paper.book().read(THEME_STYLE_MAYBE_SELECT_IN_FUTURE, 0);
    }

    /*
     * THEME TYPE
     * */

    public static void saveThemeTypeMaybeSelectInFuture(int index) {
        Paper.book().write(THEME_STYLE_MAYBE_SELECT_IN_FUTURE, index);
    }

    public static boolean isScreenEnableBackgroundOpened() {

        // False until setScreenEnableBackgroundOpen(true) runs; the dialog flag below uses a
        // separate key.
        return Paper.book().read(SETTING_START_BACKGROUND_AUTO, false);
    }

    public static void setScreenEnableBackgroundOpen(boolean newValue) {
        Paper.book().write(SETTING_START_BACKGROUND_AUTO, newValue);
    }

    public static boolean isScreenEnableBKgOpenedDialog() {

        // Tracks the dialog independently of the screen flag above; both default to false.
        return Paper.book().read(SETTING_START_BACKGROUND_AUTO_DIALOG, false);
    }

    public static void setScreenEnableBKgOpenedDialog(boolean isShowedDialog) {
        Paper.book().write(SETTING_START_BACKGROUND_AUTO_DIALOG, isShowedDialog);
    }

    /*
     * APP INSTALL
     * */

    public static boolean isFirstRun() {

        // True on a fresh install because nothing is stored yet, and stays true until
        // setIsFirstRun(false) is written.
        return Paper.book().read(IS_FIRST_RUN, true);
    }

    public static void setIsFirstRun(boolean status) {
        Paper.book().write(IS_FIRST_RUN, status);
    }

    public static String getAppsLocked() {
        // The locked-app list is kept as one opaque string, empty until saved; encoding and
        // parsing are left to the caller.
        return Paper.book().read(APPS_LOCKED, "");
    }

    public static void saveAppsLocked(String jsonPacks) {
        Paper.book().write(APPS_LOCKED, jsonPacks);
    }

    public static String getApkThemeSelected() {

        // Reads the primary theme id key; the 2nd-variant pair reads and writes a different key.
        return Paper.book().read(APP_THEME_ID_SELECTED, "");
    }

    public static void saveApkThemeSelected2nd(String newTheme) {

        Paper.book().write(APP_THEME_ID_SELECTED_2ND, newTheme);
    }

    public static String getApkThemeSelected2nd() {

        return Paper.book().read(APP_THEME_ID_SELECTED_2ND, "");
    }

    public static String getAllThemeSubjects() {

        // All theme subjects are stored as a single string, empty by default.
        return Paper.book().read(ALL_THEME_SUBJECT, "");
    }

    public static void saveAllThemeSubjects(String allSubject) {
        Paper.book().write(ALL_THEME_SUBJECT, allSubject);
    }

    public static String get2ndPassword() {

        // Second password under its own key, empty until save2ndPassword runs and independent of
        // the locked password.
        return Paper.book().read(PASSWORD_2ND, "");
    }

    public static void save2ndPassword(String newValue) {

        Timber.w("saveLockedPassword");
        Paper.book().write(PASSWORD_2ND, newValue);
    }

    /*
     * APP STATUS
     * */

    public static boolean getAppSetupStatus() {
        // False until setAppSetupStatus(true), so a fresh install reports setup as unfinished.
        return Paper.book().read(IS_APP_SETUP_FINISHED, false);
    }

    public static void setAppSetupStatus(boolean status) {

        Paper.book().write(IS_APP_SETUP_FINISHED, status);
    }

    public static boolean getSplashScreenStatus() {
        return Paper.book().read(IS_SPLASH_SCREEN_SHOWN, false);
    }

    public static void setIsSplashScreenShown(boolean status) {

        Paper.book().write(IS_SPLASH_SCREEN_SHOWN, status);
    }

    public static boolean isReShowAppLockInLauncherDevice() {
        return Paper.book().read(RE_SHOW_APPLOCK_IN_LAUNCHER_DEVICE, false);
    }

    public static void setIsReShowAppLockInLauncherDevice(boolean newStatus) {
        Paper.book().write(RE_SHOW_APPLOCK_IN_LAUNCHER_DEVICE, newStatus);
    }

    public static boolean getEnableVibration() {
        return Paper.book().read(KEY_ENABLE_VIBRATION, false);
    }

    public static void setEnbleVibration(boolean newStatus) {
        Paper.book().write(KEY_ENABLE_VIBRATION, newStatus);
    }

    public static boolean getEnableDarkMode() {
        return Paper.book().read(KEY_ENABLE_DARK_MODE, false);
    }

    public static void setEnbleDarkMode(boolean newStatus) {
        Paper.book().write(KEY_ENABLE_DARK_MODE, newStatus);
    }

    public static boolean isShowFingerPrintViewOnUnlockScreen() {

        // Defaults to true, unlike most boolean flags here, so the fingerprint view is on until
        // turned off.
        return Paper.book().read(SHOW_FINGER_PRINT_VIEW_ON_UNLOCK_SCREEN, true);
    }

    public static void setShowFingerPrintViewOnUnlockScreen(boolean newStatus) {
        Paper.book().write(SHOW_FINGER_PRINT_VIEW_ON_UNLOCK_SCREEN, newStatus);
    }

    public static String getSDcardName() {

        // SD card name and tree URI are both plain strings, empty until saved.
        return Paper.book().read(NAME_SDCARD, "");
    }

    public static void saveSDcardName(String newValue) {

        Paper.book().write(NAME_SDCARD, newValue);
    }

    public static String getTreeUri() {

        return Paper.book().read(TREE_URI, "");
    }

    public static void saveTreeUri(String newValue) {

        Paper.book().write(TREE_URI, newValue);
    }

    public static boolean isAppLockEnabled() {

        // Defaults to true, so locking counts as enabled on a fresh install.
        return Paper.book().read(ENABLE_APP_LOCK, true);
    }

    public static void setAppLockEnable(boolean status) {

        Paper.book().write(ENABLE_APP_LOCK, status);
    }

    public static boolean isAskLockingNewApp() {

        return Paper.book().read(IS_ASK_LOCKING_NEW_APP_INSTALL, false);
    }

    public static void setIsAskLockingNewApp(boolean status) {

        Paper.book().write(IS_ASK_LOCKING_NEW_APP_INSTALL, status);
    }

    public static boolean isEnableCaptureSelfieOnIncorrectPassword() {

        return Paper.book().read(ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD, false);
    }

    public static void setIsEnableCaptureSelfieOnIncorrectPassword(boolean status) {

        Paper.book().write(ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD, status);
    }

    public static int getCountToCaptureSelfieOnIncorrectPassword() {

        // Defaults to 3 when no count has been saved; any int is stored as given, including zero
        // or negatives.
        return Paper.book().read(KEY_COUNT_TO_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD, 3);
    }

    public static void setCountToCaptureSelfieOnIncorrectPassword(int countToCaptureSelfie) {

        Paper.book().write(KEY_COUNT_TO_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD, countToCaptureSelfie);
    }

    public static boolean isHideAppAlreadyLocked() {

        return Paper.book().read(HIDE_APP_ALREADY_LOCKED, false);
    }

    public static void setHideAppAlreadyLocked(boolean status) {

        Paper.book().write(HIDE_APP_ALREADY_LOCKED, status);
    }

    public static boolean getAppIsUnlocked() {

        return Paper.book().read(KEY_APP_IS_UNLOCKED, false);
    }

    public static void setAppIsUnlocked(boolean status) {

        Paper.book().write(KEY_APP_IS_UNLOCKED, status);
    }

    public static boolean isNeverShowAgainLibRate() {

        return Paper.book().read(NEVER_SHOW_AGAIN_LIB_RATE, false);
    }

    public static void setNeverShowAgainLibRate(boolean status) {

        Paper.book().write(NEVER_SHOW_AGAIN_LIB_RATE, status);
    }

    public static String getPreviousAppLocked() {

        // previousAppLocked is a key constant from PreferenceKeys; the empty string comes back
        // until something is saved.
        return Paper.book().read(previousAppLocked, "");
    }

    public static void savePreviousAppLocked(String status) {

        Paper.book().write(previousAppLocked, status);
    }

    public static boolean isCurrentAppUnlocked() {

        // Java keeps method and field names apart, so isCurrentAppUnlocked here is the imported
        // key constant, not a recursive call to this method.
        return Paper.book().read(isCurrentAppUnlocked, false);
    }

    public static void saveIsCurrentAppUnlocked(boolean status) {

        Paper.book().write(isCurrentAppUnlocked, status);
    }

    public static boolean isDeviceAdminScreenShowing() {

        return Paper.book().read(isDeviceAdminScreenShowing, false);
    }

    public static void saveIsDeviceAdminScreenShowing(boolean status) {

        Paper.book().write(isDeviceAdminScreenShowing, status);
    }

    public static boolean isAlreadySettingAppsToLockDefault() {

        return Paper.book().read(ALREADY_ADD_SETTING_APP_TO_LOCK_DEFAULT, false);
    }

    public static void setAlreadySettingAppsToLockDefault() {

        // Can only set the flag to true; this class offers no way to clear it back to false.
        Paper.book().write(ALREADY_ADD_SETTING_APP_TO_LOCK_DEFAULT, true);
    }

    public static boolean isShowSystemApp() {

        return Paper.book().read(KEY_SHOW_SYSTEM_APP, false);
    }

    public static void setShowSystemApp(boolean status) {

        Paper.book().write(KEY_SHOW_SYSTEM_APP, status);
    }

    public static String getAppIdAppNeedLock() {

        return Paper.book().read(APP_ID_NEED_LOCK, "");
    }

    public static void setAppIdAppNeedLock(String appId) {

        Paper.book().write(APP_ID_NEED_LOCK, appId);
    }

    public static boolean isEnableUseFingerPrint() {

        // Fingerprint use defaults to off and is separate from the fingerprint-view flag, which
        // defaults to on.
        return Paper.book().read(USE_FINGER_PRINT, false);
    }

    public static void saveIsUseFingerPrint(boolean isUse) {

        Paper.book().write(USE_FINGER_PRINT, isUse);
    }

    public static String getRestoreEmail() {

        return Paper.book().read(RESTORE_EMAIL, "");
    }

    public static void saveRestoreEmail(String email) {

        Paper.book().write(RESTORE_EMAIL, email);
    }

    public static boolean isPreventUninstallApp() {

        return Paper.book().read(KEY_ENABLE_PREVENT_UNINSTALL, false);
    }

    public static void setPreventUninstallApp(boolean enable) {

        Paper.book().write(KEY_ENABLE_PREVENT_UNINSTALL, enable);
    }

    public static boolean getAppIconIsHided() {

        // False by default, so the icon counts as visible until set.
        return Paper.book().read(KEY_APP_ICON_IS_HIDED, false);
    }

    public static void setAppIconIsHided(boolean status) {

        Paper.book().write(KEY_APP_ICON_IS_HIDED, status);
    }

    public static boolean isUiGuideHideMyAppIsShowing() {
        return Paper.book().read(IS_UI_HIDE_MY_APP_SHOWING, false);
    }

    public static void setIsUiGuideHideMyAppIsShowing(boolean isShowing) {
        Paper.book().write(IS_UI_HIDE_MY_APP_SHOWING, isShowing);
    }

    public static boolean isPatternVisibleOnDrawing() {
        // Defaults to true, so the drawn pattern counts as visible until turned off.
        return Paper.book().read(IS_PATTERN_VISIBLE_ON_DRAWING, true);
    }

    public static void setIsPatternVisibleOnDrawing(boolean show) {
        Paper.book().write(IS_PATTERN_VISIBLE_ON_DRAWING, show);
    }
}
