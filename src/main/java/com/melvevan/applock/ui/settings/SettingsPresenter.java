/*
 * Presenter for the settings screen. View actions pass straight through to the attached
 * SettingsMvpView, while stored settings go to the SettingsHelper supplied through
 * setSettingsHelper.
 */
package com.melvevan.applock.ui.settings;

import com.melvevan.applock.ui.base.BasePresenter;

public class SettingsPresenter  extends BasePresenter<SettingsMvpView> {
    public SettingsHelper mSettingsHelper;

    public SettingsPresenter() {
    }
    /**
     * Must be called before setEnableAppLock or saveNewSecurityEmail, because both dereference
     * mSettingsHelper.
     */
    public void setSettingsHelper(SettingsHelper settingsHelper) {
        this.mSettingsHelper = settingsHelper;
    }

    public void setEnableAppLock(boolean isChecked) {
        mSettingsHelper.setEnableAppLock(isChecked);
    }

    public void rateApp() {
        // Each of these pass-throughs relies on getMvpView returning the attached view.
        getMvpView().rateApp();
    }

    public void shareApp() {
        getMvpView().shareApp();
    }

    public void enableAppLock(boolean isChecked) {
        getMvpView().enableAppLock(isChecked);
    }

    public void changeSecurityMail() {
        getMvpView().changeSecurityMail();
    }

    public void saveNewSecurityEmail(String value) {
        mSettingsHelper.saveSecurityEmail(value);
    }

    public void changePassword() {
        getMvpView().changePassword();
    }
}
