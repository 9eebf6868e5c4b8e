/*
 * Drives the main app list: it loads installed apps through InstalledAppHelper, toggles the lock
 * on single apps, and reacts to EventBus events. It registers on EventBus in the constructor and
 * unregisters in detachView, so each instance must be detached to stop receiving events. Toggles
 * asked for while usage-data access is off are queued in mQueueLockApps, the user is sent to
 * enable that access, and the queue is replayed when ENABLE_APP_LOCK arrives.
 */
package com.melvevan.applock.ui.main;

import android.content.Context;
import android.content.Intent;

import com.melvevan.applock.data.DataManager;
import com.melvevan.applock.data.model.AppEntity;
import com.melvevan.applock.data.model.OnGetInstalledAppResult;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.ui.base.BasePresenter;
import com.melvevan.applock.ui.main.locked.model.InstalledAppHelper;
import com.melvevan.applock.ui.settings.preventuninstall.RequestDeviceAdminActivity;
import com.melvevan.applock.utils.AppUtils;
import com.melvevan.applock.utils.Event;
import com.melvevan.applock.utils.MyFileUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class MainPresenter extends BasePresenter<MainMvpView> implements OnGetInstalledAppResult {

    public Context mContext;
    public InstalledAppHelper mAppHelper;
    public List<AppEntity> mQueueLockApps;

    public MainPresenter(Context context) {
        mContext = context;
        // The helper gets this presenter as its result listener, so loaded lists come back through
        // onGetInstalledAppsSuccess.
        mAppHelper = new InstalledAppHelper(mContext, this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    public void getInstalledApps() {
        if (mAppHelper != null) {
            mAppHelper.getAppsInstalled();
        }
    }

    @Override
    public void onGetInstalledAppsSuccess(List<AppEntity> allApps, boolean isRefreshAdsLockPosition) {
        Timber.d("size allApps: %s", allApps.size());

        // isRefreshAdsLockPosition is passed through to the view unchanged.
        getMvpView().displayAllApps(allApps, isRefreshAdsLockPosition);
    }

    @Override
    public void onGetInstalledAppsError() {
    }

    public void cancelGetInstalledTasks() {
        if (mAppHelper != null) {
            mAppHelper.onCancelTask();
        }
    }

    private void addAppsToQueueLocks(AppEntity app) {
        // The list is created on first use. contains relies on AppEntity equality, so an app
        // queued twice is held once.
        if (mQueueLockApps == null) {
            mQueueLockApps = new ArrayList<>();
        }

        if (!mQueueLockApps.contains(app)) {
            mQueueLockApps.add(app);
        }
    }

    public void changeCurStatusLockApp(AppEntity app) {
        // Without usage-data access the toggle is not applied now; it waits in the queue until
        // access is granted.
        if (!AppUtils.isEnabledUseDataAccess(mContext)) {
            addAppsToQueueLocks(app);
            getMvpView().showSettingEnableAccess();
            return;
        }

        // The warning case is an app currently marked to lock, the app icon hidden, and exactly
        // one locked app. For example, turning off the only lock while hidden shows the warning,
        // and changeLockApp is not called here.
        if (app.isNeedLock() && PreferenceHelper.getAppIconIsHided() && DataManager.getInstance(mContext).getAppsLocked().size() == 1) {
            getMvpView().showWarningDisableHideMySelf(app);
        } else {
            changeLockApp(app);
        }
    }

    public void changeLockApp(AppEntity app) {
        // The flag is flipped first, so the helper and the view both see the new state.
        app.setNeedLock(!app.isNeedLock());
        mAppHelper.handleLockApp(app);
        getMvpView().showStatusLockApp(app);
    }

    @Subscribe
    public void onEvent(Event event) {
        Timber.d("onEvent() event " + event);
        if (event == Event.APPS_LOCKED_CHANGED) {
            if (mAppHelper != null) {
                mAppHelper.getAppsInstalled();
            }
        } else if (event == Event.ENABLE_APP_LOCK) {
            // The default settings-app lock is added only when access is now on. The queue replay
            // checks access itself, and then the list is reloaded.
            if (AppUtils.isEnabledUseDataAccess(mContext)) {
                checkForAddSettingsAppToLockDefault();
            }
            handleLockQueueAppsIfExist();
            getInstalledApps();
        } else if (event == Event.OFF_PREVENT_UNINSTALL_APP) {
            // The admin is still active, so RequestDeviceAdminActivity removes it.
            mContext.startActivity(new Intent(mContext, RequestDeviceAdminActivity.class));
        }
    }

    public void resetQueueLockApps() {
        if (mQueueLockApps != null && !mQueueLockApps.isEmpty()) {
            mQueueLockApps.clear();
        }
    }

    public void handleLockQueueAppsIfExist() {

        if (mQueueLockApps == null || mQueueLockApps.isEmpty()) {
            return;
        }

        // If access is still off, the queued toggles are dropped rather than kept.
        if (!AppUtils.isEnabledUseDataAccess(mContext)) {
            mQueueLockApps.clear();
            return;
        }

        // Each queued app goes through the same checks as a tap, so the hidden-icon warning can
        // still appear for it.
        for (AppEntity app : mQueueLockApps) {
            changeCurStatusLockApp(app);
        }

        // The queue is emptied after the replay, so an app is never toggled twice by later events.
        mQueueLockApps.clear();
    }

    /**
     * System settings apps need to lock basically
     */
    public void checkForAddSettingsAppToLockDefault() {
        mAppHelper.checkForAddSettingsAppToLockDefault();
    }

    /**
     * create the private vault folder
     */
    public void createPrivateVaultFolder() {
        MyFileUtils.createPrivateVaultFolder();
    }
}
