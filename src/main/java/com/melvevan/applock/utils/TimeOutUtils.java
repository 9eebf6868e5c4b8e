package com.melvevan.applock.utils;

import com.melvevan.applock.data.preference.PreferenceHelper;

import io.paperdb.Paper;

import java.util.HashMap;

import timber.log.Timber;

public class TimeOutUtils {


    public static void saveLastTimeUnlockedApp(String appPackagename) {
        HashMap<String, Long> mapLastUnlockedApp = getHashMapLastTimeUnlockedApps();
        mapLastUnlockedApp.put(appPackagename, System.currentTimeMillis());
        Paper.book().write("KEY_HASHMAP_LAST_TIME_UNLOCKED_APP", mapLastUnlockedApp);
    }

    public static HashMap<String, Long> getHashMapLastTimeUnlockedApps() {
        // Returns an empty map when nothing is stored, so callers can put without a null check.
        return Paper.book().read("KEY_HASHMAP_LAST_TIME_UNLOCKED_APP", new HashMap<String, Long>());
    }

    public static void clearHashMapLastTimeUnlockedApp() {
        Paper.book().delete("KEY_HASHMAP_LAST_TIME_UNLOCKED_APP");
    }

    public static boolean isAppHasJustBeenUnlocked(String app) {
        HashMap<String, Long> mapLastUnlockedApp = getHashMapLastTimeUnlockedApps();
        // The key contains a trailing space and must be written with exactly this string. -1 means
        // no timeout; the default 0 relocks at once.
        int autoLockTimeOut = Paper.book().read("KEY_AUTO_LOCK_TIME_OUT ", 0);

        boolean isuUnlocked = true;

        // With timeout -1 and the all-unlocked flag set, every app counts as unlocked without a
        // lookup.
        if (autoLockTimeOut != -1 || !isAllAppUnlocked()) {
            if (mapLastUnlockedApp.containsKey(app)) {
                if (autoLockTimeOut != -1) {
                    Long lastTimeUnlock = mapLastUnlockedApp.get(app);
                    // Example: timeout 5000 and last unlock at t means the app is locked again
                    // from t + 5000.
                    if (System.currentTimeMillis() >= lastTimeUnlock + autoLockTimeOut) {
                        isuUnlocked = false;
                    }
                }
            } else {
                isuUnlocked = false;
            }
        }
        Timber.d("isAppHasJustBeenUnlocked " + app + " || " + isuUnlocked);
        return isuUnlocked;
    }

    public static boolean isAppLockHasJustBeenUnlocked() {
        int autoLockTimeOut = Paper.book().read("KEY_AUTO_LOCK_TIME_OUT ", 0);
        boolean justUnlocked;
        if (autoLockTimeOut == -1) {
            justUnlocked = PreferenceHelper.getAppIsUnlocked();
        } else {
            Long lastTimeUnlock = Paper.book().read("KEY_LAST_TIME_USED_APP", 0L);

            // With no stored time (0L), this is false for any current clock.
            justUnlocked = (System.currentTimeMillis() < lastTimeUnlock + autoLockTimeOut);
        }

        Timber.d("isAppLockHasJustBeenUnlocked: %s", justUnlocked);
        return justUnlocked;
    }

    public static void setIsAllAppUnlocked(boolean isUnlocked) {
        Paper.book().write("KEY_IS_ALL_APP_UNLOCKED", isUnlocked);
    }


    public static boolean isAllAppUnlocked() {
        // Returns the stored flag as is, despite the local name.
        boolean locked = Paper.book().read("KEY_IS_ALL_APP_UNLOCKED", false);
        Timber.i("isAllAppUnlocked: %s", locked);
        return locked;
    }
}
