/*
 * Loads the device's app list either from a background task or from the database cache, shapes it
 * into the shared mAllApps list, and reports it through mGetAppResult. The boolean passed with the
 * list is true only on the cached path. A fresh load assigns priorities, sorts, marks locked apps
 * and then writes the result back to the cache, so getCacheApps returns what the last fresh load
 * saved. Both paths clear and refill the same mAllApps instance, so a receiver holding that list
 * sees it change on the next load. Lock changes go through DataManager, which holds the locked
 * package names.
 */
package com.melvevan.applock.ui.main.locked.model;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.melvevan.applock.data.DataManager;
import com.melvevan.applock.data.GetInstalledAppTask;
import com.melvevan.applock.data.PriorityAppHelper;
import com.melvevan.applock.data.PriorityPackageApps;
import com.melvevan.applock.data.db.DatabaseListener;
import com.melvevan.applock.data.db.sqlite.AppDbHelper;
import com.melvevan.applock.data.model.AppEntity;
import com.melvevan.applock.data.model.OnGetInstalledAppResult;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.utils.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

// this class will receive and check data installed app and also cache data.
public class InstalledAppHelper {

  public OnGetInstalledAppResult mGetAppResult;

  public ArrayList<AppEntity> mAllApps;

  public GetInstalledAppTask mGetInstalledAppTask;

  public DataManager mDataManager;

  public Context mContext;

  public InstalledAppHelper(Context context, OnGetInstalledAppResult getAppResult) {
    mContext = context;
    mGetAppResult = getAppResult;
    mDataManager = DataManager.getInstance(context);
    mAllApps = new ArrayList<>();
  }

  private void checkAndDisablePreventUninstall(String packageName) {
    // Unlocking the settings app while prevent-uninstall is on posts an event to turn that option
    // off; any other package, or the option off, does nothing.
    if (packageName.equals(PriorityPackageApps.settings) && PreferenceHelper.isPreventUninstallApp()) {
      EventBus.getDefault().post(Event.OFF_PREVENT_UNINSTALL_APP);
    }
  }

  private boolean isAddToAllAppList(String packageName) {
    // An app is kept unless the hide-locked preference is on and the app is already locked; with
    // the preference off every app passes.
    return !PreferenceHelper.isHideAppAlreadyLocked() || !isThisAppAlreadyLocked(packageName);
  }

  private boolean isThisAppAlreadyLocked(String packageName) {
    // Linear scan over the locked package names, compared without regard to case.
    for (String pkn : mDataManager.getAppsLocked()) {
      if (packageName.equalsIgnoreCase(pkn)) {
        return true;
      }
    }

    return false;
  }

  private void notifyOnGetInstallAppSuccess(List<AppEntity> appInfoList) {
    mAllApps.clear();
    for (AppEntity appInfo : appInfoList) {
      // Apps that PriorityAppHelper treats as phone apps keep their existing priority; all others
      // start at -1.
      if (!PriorityAppHelper.isPhoneApp(appInfo.getPackageName())) { // check all app is not phone
        appInfo.setPriority(-1); // set priority for all other app is -1;
      }

      // set priority for this app by priority list in data manager.
      for (int i = 0; i < mDataManager.getPriorityApps().size(); i++) {
        if (mDataManager.getPriorityApps().get(i).equals(appInfo.getPackageName())) {
          appInfo.setPriority(mDataManager.getPriorityApps().size() - i);
          break;
        }
      }

      mAllApps.add(appInfo);
    }

    Collections.sort(mAllApps); // sort all apps
    // Sets needLock to true only on an exact, case-sensitive package match; it never clears the
    // flag.
    updateLockedApp(); // update locked app status.
    mGetAppResult.onGetInstalledAppsSuccess(mAllApps, false);

    // The cache is written after the callback, so the UI is notified before the write happens.
    AppDbHelper.getInstance(mContext).saveCacheApps(mAllApps);
  }

  private void updateLockedApp() {
    for(String lockedPackage: mDataManager.getAppsLocked()){
      for(AppEntity appEntity: mAllApps){
        if(lockedPackage.equals(appEntity.getPackageName())){
          appEntity.setNeedLock(true);
          break;
        }
      }
    }
  }

  public void checkForAddSettingsAppToLockDefault() {
    // From Android Q on nothing is added. Below it the settings app is locked once, and the
    // preference flag stops later calls from re-adding it after the user unlocks it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return;
    if (!PreferenceHelper.isAlreadySettingAppsToLockDefault()) {
      mDataManager.addLocked(PriorityPackageApps.settings);
      PreferenceHelper.setAlreadySettingAppsToLockDefault();
    }
  }

  /**
   * Loads the installed apps in the background.
   */
  public void getAppsInstalled() {
    if (mGetAppResult == null) return;
    // Any running load is cancelled first, so only the newest task is kept in
    // mGetInstalledAppTask.
    onCancelTask();
    mGetInstalledAppTask =
        new GetInstalledAppTask(this::notifyOnGetInstallAppSuccess);
    mGetInstalledAppTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  /**
   * get caches apps for this phone.
   */
  public void getCacheApps() {
    if (mGetAppResult == null) return;
    AppDbHelper.getInstance(mContext).getCacheApps(new DatabaseListener<List<AppEntity>>() {
      @Override
      public void onSuccess(List<AppEntity> value) {
        mAllApps.clear();
        for (AppEntity app : value) {
          // Only the cached path applies the hide-locked filter; fresh loads keep every app.
          if (isAddToAllAppList(app.getPackageName())) {
            mAllApps.add(app);
          }
        }
        updateLockedApp();
        mGetAppResult.onGetInstalledAppsSuccess(mAllApps, true);
      }

      @Override
      public void onFailure(String msg) {

      }
    });
  }

  public void handleLockApp(AppEntity appEntity) {
    // Acts on the entity's current needLock flag: true adds the package to the locked set, false
    // removes it.
    if (appEntity.isNeedLock()) {
      mDataManager.addLocked(appEntity.getPackageName());
    } else {
      mDataManager.removeLocked(appEntity.getPackageName());
      checkAndDisablePreventUninstall(appEntity.getPackageName());
    }
  }

  public void onCancelTask() {
    if (mGetInstalledAppTask != null) {
      mGetInstalledAppTask.cancel(true);
      mGetInstalledAppTask = null;
    }
  }

}
