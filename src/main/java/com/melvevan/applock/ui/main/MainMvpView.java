/*
 * Callbacks MainPresenter uses to show the installed-app list, show one app's new lock state, send
 * the user to the usage-access setting, or warn before a lock change while the app's own icon is
 * hidden.
 */
package com.melvevan.applock.ui.main;

import com.melvevan.applock.data.model.AppEntity;
import com.melvevan.applock.ui.base.BaseMvpView;
import com.melvevan.applock.ui.base.MvpView;

import java.util.List;

public interface MainMvpView extends BaseMvpView, MvpView {

    void displayAllApps(List<AppEntity> allApps, boolean isRefreshAdsLockPosition);

    void showStatusLockApp(AppEntity app);

    void showSettingEnableAccess();

    void showWarningDisableHideMySelf(AppEntity app);
}
