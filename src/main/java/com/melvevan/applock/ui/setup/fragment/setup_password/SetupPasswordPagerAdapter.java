/*
 * Serves the pattern and passcode setup pages to the setup-password pager, in list order.
 */
package com.melvevan.applock.ui.setup.fragment.setup_password;

import androidx.fragment.app.FragmentManager;

import com.melvevan.applock.ui.setup.SetupPagerAdapter;

import java.util.ArrayList;

public class SetupPasswordPagerAdapter extends SetupPagerAdapter {

    public SetupPasswordPagerAdapter(FragmentManager fm, ArrayList<BaseSetupPasswordFragment> fragments) {
        super(fm, new ArrayList<>(fragments));
    }

    /**
     * Lets the page at this position refresh itself, e.g. after it is selected.
     */
    public void refreshFragment(int position) {
        if (position >= 0 && position < fragments.size()) {
            fragments.get(position).onRefresh();
        }
    }
}
