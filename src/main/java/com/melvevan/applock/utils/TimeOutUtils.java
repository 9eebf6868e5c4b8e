/*
 * Tracks when the lock screen and each locked app were last unlocked and decides whether they may
 * open again without asking. Per-app unlock times live in a package-to-milliseconds map stored in
 * Paper under one key. saveLastTimeUnlockedApp adds or overwrites one entry and writes the whole
 * map back. The auto-lock timeout and the all-apps-unlocked flag come from the same Paper book.
 * Both just-unlocked checks compare a stored time plus the timeout with the current time, except
 * under the screen-off setting.
 */
package com.melvevan.applock.utils;

import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.data.preference.PreferenceKeys;

import io.paperdb.Paper;

import java.util.HashMap;

import timber.log.Timber;

public class TimeOutUtils {


    public static void saveLastTimeUnlockedApp(String appPackagename) {
        // The whole stored map is read, updated and rewritten, so entries for other packages are
        // kept.
        HashMap<String, Long> mapLastUnlockedApp = getHashMapLastTimeUnlockedApps();
        mapLastUnlockedApp.put(appPackagename, System.currentTimeMillis());
        Paper.book().write(PreferenceKeys.KEY_HASHMAP_LAST_TIME_UNLOCKED_APP, mapLastUnlockedApp);
    }

    public static HashMap<String, Long> getHashMapLastTimeUnlockedApps() {
        // A missing key yields a new empty map.
        return Paper.book().read(PreferenceKeys.KEY_HASHMAP_LAST_TIME_UNLOCKED_APP, new HashMap<String, Long>());
    }

    public static void clearHashMapLastTimeUnlockedApp() {
        Paper.book().delete(PreferenceKeys.KEY_HASHMAP_LAST_TIME_UNLOCKED_APP);
    }

    public static boolean isAppHasJustBeenUnlocked(String app) {
        HashMap<String, Long> mapLastUnlockedApp = getHashMapLastTimeUnlockedApps();
        // TIME_OUT_AUTO_LOCK_WHEN_SCREEN_OFF (-1) means no timeout; the default 0 relocks at once.
        int autoLockTimeOut = Paper.book().read(PreferenceKeys.KEY_AUTO_LOCK_TIME_OUT, 0);

        boolean isUnlocked = true;

        // Only the screen-off setting together with the all-apps flag set skips the checks and
        // reports unlocked.
        if (autoLockTimeOut != Constants.TIME_OUT_AUTO_LOCK_WHEN_SCREEN_OFF || !isAllAppUnlocked()) {
            if (mapLastUnlockedApp.containsKey(app)) {
                // Under the screen-off setting with the flag cleared, a recorded app stays
                // unlocked whatever its age.
                if (autoLockTimeOut != Constants.TIME_OUT_AUTO_LOCK_WHEN_SCREEN_OFF) {
                    Long lastTimeUnlock = mapLastUnlockedApp.get(app);
                    // Example: with a timeout of 60000 and a last unlock at 100000 ms, a check at
                    // 159999 stays unlocked and one at 160000 locks.
                    if (System.currentTimeMillis() >= lastTimeUnlock + autoLockTimeOut) {
                        isUnlocked = false;
                    }
                }
            } else {
                // An app with no recorded unlock is locked.
                isUnlocked = false;
            }
        }
        Timber.d("isAppHasJustBeenUnlocked " + app + " || " + isUnlocked);
        return isUnlocked;
    }

    public static boolean isAppLockHasJustBeenUnlocked() {
        int autoLockTimeOut = Paper.book().read(PreferenceKeys.KEY_AUTO_LOCK_TIME_OUT, 0);
        boolean justUnlocked;
        if (autoLockTimeOut == Constants.TIME_OUT_AUTO_LOCK_WHEN_SCREEN_OFF) {
            // Under the screen-off setting the answer is the stored flag, not a time comparison.
            justUnlocked = PreferenceHelper.getAppIsUnlocked();
        } else {
            // A missing time reads as 0, so for any positive timeout far below the current clock
            // the result is false.
            Long lastTimeUnlock = Paper.book().read(PreferenceKeys.KEY_LAST_TIME_USED_APP, 0L);

            justUnlocked = (System.currentTimeMillis() < lastTimeUnlock + autoLockTimeOut);
        }

        Timber.d("isAppLockHasJustBeenUnlocked: %s", justUnlocked);
        return justUnlocked;
    }

    public static void setIsAllAppUnlocked(boolean isUnlocked) {
        Paper.book().write(PreferenceKeys.KEY_IS_ALL_APP_UNLOCKED, isUnlocked);
    }


    public static boolean isAllAppUnlocked() {
        boolean allUnlocked = Paper.book().read(PreferenceKeys.KEY_IS_ALL_APP_UNLOCKED, false);
        Timber.i("isAllAppUnlocked: %s", allUnlocked);
        return allUnlocked;
    }
}
