/*
 * View contract the setup presenter drives: set a raw-resource background and hide the first-setup
 * icons.
 */
package com.melvevan.applock.ui.setup;

import androidx.annotation.RawRes;

import com.melvevan.applock.ui.base.BaseMvpView;

public interface SetupMvpView extends BaseMvpView {
    void setBackgroundImage(@RawRes int resId);
    void hideFirstSetupIcons();
}
