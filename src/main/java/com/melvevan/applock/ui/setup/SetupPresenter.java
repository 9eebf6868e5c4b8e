/*
 * Reads the stored setup-complete flag when data is initialized and, if setup was already
 * finished, tells the view to hide its first-setup icons.
 */
package com.melvevan.applock.ui.setup;

import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.ui.base.BasePresenter;

public class SetupPresenter extends BasePresenter<SetupMvpView> {

    public void initData() {
       if (PreferenceHelper.getAppSetupStatus()) {
           // Needs an attached view; SetupActivity calls attachView before initData.
           getMvpView().hideFirstSetupIcons();
       }
    }
}
