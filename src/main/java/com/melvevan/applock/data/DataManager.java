/*
 * Keeps the list of locked package names as a JSON array in preferences and provides a fixed list
 * of priority package names. Each add or remove reads the stored list, changes it and writes it
 * all back, so no copy is held in memory between calls. The shared instance is created lazily by
 * getInstance.
 */
package com.melvevan.applock.data;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melvevan.applock.data.preference.PreferenceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

/**
 * Implementing PriorityPackageApps lets this class use its package constants.
 */
public class DataManager implements PriorityPackageApps {
    public static DataManager instance;
    public Gson gson;
    public PreferenceHelper mPrefs;
    public ArrayList<String> mPriorityApp;

    public DataManager(PreferenceHelper preferenceHelper) {
        this.mPrefs = preferenceHelper;
        this.gson = new Gson();
    }

    /**
     * Built once on first call; later calls ignore context and return the same instance.
     */
    public static DataManager getInstance(Context context) {
        if (instance == null) {
            instance = new DataManager(new PreferenceHelper(context));
        }
        return instance;
    }

    private void saveAppsLocked(List<String> list) {
        PreferenceHelper.saveAppsLocked(this.gson.toJson(list));
    }

    /**
     * Reads the stored list even while lock is disabled, so adding never wipes entries saved
     * earlier.
     */
    public void addLocked(String packageName) {
        ArrayList<String> appsLocked = readAppsLocked();
        if (!appsLocked.contains(packageName)) {
            appsLocked.add(packageName.trim());
            saveAppsLocked(appsLocked);
        }
    }

    public ArrayList<String> getAppsLocked() {
        // With app lock disabled callers see an empty list, while the stored list stays as it is.
        if (!PreferenceHelper.isAppLockEnabled()) {
            return new ArrayList<>();
        }
        return readAppsLocked();
    }

    /** The stored list, whether app lock is enabled or not. */
    private ArrayList<String> readAppsLocked() {
        String appsLocked = PreferenceHelper.getAppsLocked();
        // Empty or malformed JSON yields an empty list; a parse failure is only logged.
        if (!TextUtils.isEmpty(appsLocked)) {
            try {
                // Wrapping Arrays.asList in an ArrayList makes the result resizable, which
                // addLocked and removeLocked rely on.
                return new ArrayList<>(Arrays.asList(this.gson.fromJson(appsLocked, String[].class)));
            } catch (Exception e) {
                Timber.e(e);
            }
        }
        return new ArrayList<>();
    }

    /**
     * The list is built once and cached; the same instance is returned each time, so changes made
     * by a caller show up in later calls.
     */
    public ArrayList<String> getPriorityApps() {
        if (this.mPriorityApp != null) {
            return this.mPriorityApp;
        }
        this.mPriorityApp = new ArrayList<>();
        this.mPriorityApp.add(PriorityPackageApps.settings);
        this.mPriorityApp.add(PriorityPackageApps.chplay);
        this.mPriorityApp.add(PriorityPackageApps.samsung_store);
        this.mPriorityApp.add(PriorityPackageApps.gmail);
        // gallery and sms are resolved from the device and hold "no_package_found" when nothing
        // matches.
        this.mPriorityApp.add(PriorityPackageApps.gallery);
        this.mPriorityApp.add(PriorityPackageApps.google_photo);
        this.mPriorityApp.add(PriorityPackageApps.sms);
        this.mPriorityApp.add(PriorityPackageApps.fbMessenger);
        this.mPriorityApp.add(PriorityPackageApps.skype);
        this.mPriorityApp.add(PriorityPackageApps.facebook);
        this.mPriorityApp.add(PriorityPackageApps.facebookLite);
        this.mPriorityApp.add(PriorityPackageApps.fbMessengerLite);
        this.mPriorityApp.add(PriorityPackageApps.zalo);
        this.mPriorityApp.add(PriorityPackageApps.whatsapp);
        this.mPriorityApp.add(PriorityPackageApps.viber);
        this.mPriorityApp.add(PriorityPackageApps.line);
        this.mPriorityApp.add(PriorityPackageApps.snapchat);
        this.mPriorityApp.add(PriorityPackageApps.twitter);
        this.mPriorityApp.add(PriorityPackageApps.samsung_email);
        return this.mPriorityApp;
    }

    /**
     * readAppsLocked never returns null, so the save always runs, on the stored list even while
     * lock is disabled.
     */
    public void removeLocked(String packageName) {
        ArrayList<String> appsLocked = readAppsLocked();
        if (appsLocked != null) {
            // remove drops only the first matching entry; an absent name still rewrites the list
            // unchanged.
            appsLocked.remove(packageName);
            saveAppsLocked(appsLocked);
        }
    }
}
