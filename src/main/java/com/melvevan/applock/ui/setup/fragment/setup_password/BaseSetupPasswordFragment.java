/*
 * Base type for the pages of the password setup pager, each taking a check listener, toggling its
 * default icon and reporting its setup state.
 */
package com.melvevan.applock.ui.setup.fragment.setup_password;

import com.melvevan.applock.ui.base.BaseFragment;

public abstract class BaseSetupPasswordFragment extends BaseFragment {
    public abstract void setPasswordCheckListener(CheckAuthenUnlockListener listener);

    public abstract void setDefaultIconVisibility(boolean isVisible);

    public abstract int getCurrentState();
}
