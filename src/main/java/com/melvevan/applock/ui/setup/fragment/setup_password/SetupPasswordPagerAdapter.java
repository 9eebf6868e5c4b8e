/*
 * Serves the pattern and passcode setup pages to the setup-password pager, in list order.
 */
package com.melvevan.applock.ui.setup.fragment.setup_password;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class SetupPasswordPagerAdapter extends FragmentPagerAdapter {
    public ArrayList<BaseSetupPasswordFragment> fragments;

    public SetupPasswordPagerAdapter(FragmentManager fm, ArrayList<BaseSetupPasswordFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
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
