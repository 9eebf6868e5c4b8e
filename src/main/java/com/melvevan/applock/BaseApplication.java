/*
 * Process-wide application that sets up storage, logging, ads and the new-app receiver on start,
 * and keeps the installed apps in three groups that other code reads through the static instance.
 * getCacheApps asks InstalledAppHelper for cached apps, whose success callback feeds
 * updateGroupApps, which rebuilds the sensitive, user and system lists. The lists are shared,
 * mutable fields, so a reader sees them empty until a load has completed.
 */
package com.melvevan.applock;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import androidx.multidex.MultiDex;

import com.google.android.gms.ads.MobileAds;
import com.gu.toolargetool.TooLargeTool;
import com.melvevan.applock.data.model.AppEntity;
import com.melvevan.applock.data.model.OnGetInstalledAppResult;
import com.melvevan.applock.service.AppCheckServices;
import com.melvevan.applock.ui.main.locked.model.InstalledAppHelper;
import com.melvevan.applock.utils.AppUtils;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class BaseApplication extends Application {
    /**
     * Set in onCreate; it stays null until then, so getInstance must not be relied on earlier.
     */
    public static BaseApplication mInstance;
    public InstalledAppHelper installedAppHelper;
    /**
     * The three groups are disjoint and are refilled together by updateGroupApps.
     */
    public List<AppEntity> mSensitiveApps = new ArrayList();
    public List<AppEntity> mUserAddApps = new ArrayList();
    public List<AppEntity> mSystemApps = new ArrayList();
    // Schedules a restart of the checking service one second later, then kills the process
    public Thread.UncaughtExceptionHandler mUncaughtExceptionHandler = (thread, throwable) -> {
        Timber.d("Uncaught exception start!");
        throwable.printStackTrace();
        // Request code 1001 with FLAG_ONE_SHOT gives a PendingIntent that can be sent only once,
        // used for the single restart alarm.
        PendingIntent service = PendingIntent.getService(getApplicationContext(), 1001, new Intent(getApplicationContext(), AppCheckServices.class), PendingIntent.FLAG_ONE_SHOT);
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 1000L, service);
        System.exit(2);
    };

    public static BaseApplication getInstance() {
        return mInstance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so classes in secondary dex files
        // can be loaded.
        MultiDex.install(this);
    }

    /**
     * The helper and its callback are created only once; later calls reuse them and just request
     * the cached apps again.
     */
    public void getCacheApps() {
        if (installedAppHelper == null) {
            installedAppHelper = new InstalledAppHelper(this, new OnGetInstalledAppResult() {
                @Override
                public void onGetInstalledAppsSuccess(List<AppEntity> appEntities, boolean isCache) {
                    updateGroupApps(appEntities);
                }

                @Override
                public void onGetInstalledAppsError() {

                }
            });
        }
        installedAppHelper.getCacheApps();
    }

    /**
     * True when any of the three groups holds at least one app.
     */
    public boolean isAtleastOneAppGet() {
        return AppUtils.isNotNullOrEmpty(this.mSensitiveApps) || AppUtils.isNotNullOrEmpty(this.mUserAddApps) || AppUtils.isNotNullOrEmpty(this.mSystemApps);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so code started by the following calls can already reach the application
        // through getInstance.
        mInstance = this;
        Paper.init(this);
        Timber.plant(new Timber.DebugTree());
        TooLargeTool.startLogging(this);
        MobileAds.initialize(this, initializationStatus -> {
        });
        AppUtils.registerReceiverForNewInstalledApp(this);
    }

    /**
     * Clears the search-ignore flag on every app in all three groups.
     */
    public void resetIgnoreBySearchAll() {
        for (AppEntity appEntity : this.mSensitiveApps) {
            appEntity.setIgnoreBySearch(false);
        }
        for (AppEntity appEntity : this.mUserAddApps) {
            appEntity.setIgnoreBySearch(false);
        }
        for (AppEntity appEntity : this.mSystemApps) {
            appEntity.setIgnoreBySearch(false);
        }
    }

    /**
     * A null list leaves the groups untouched; otherwise all three are cleared before being
     * refilled, so each call fully replaces the previous grouping.
     */
    public void updateGroupApps(List<AppEntity> appEntities) {
        if (appEntities == null) {
            return;
        }
        this.mSensitiveApps.clear();
        this.mUserAddApps.clear();
        this.mSystemApps.clear();
        for (AppEntity appEntity : appEntities) {
            // Priority is checked before type, so a system app with priority 4, such as the phone
            // entry, lands in the sensitive group.
            if (appEntity.getPriority() > 0) {
                this.mSensitiveApps.add(appEntity);
            } else if (appEntity.getAppType() == AppEntity.SYSTEM_APP) {
                // This tests the display name, not the package name: a system app named "Camera"
                // is kept, while one whose name starts with "com." is dropped from every group.
                if (!appEntity.getName().startsWith("com.")) {
                    this.mSystemApps.add(appEntity);
                }
            } else {
                this.mUserAddApps.add(appEntity);
            }
        }
    }
}
