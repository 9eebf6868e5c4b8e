/*
 * Serves a fixed, caller-built list of fragments and tab titles to a ViewPager, in the order
 * addFragment was called.
 */
package com.melvevan.applock.ui.change_password;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.melvevan.applock.ui.base.BaseFragment;

import java.util.ArrayList;

public class ChangePasswordPagerAdapter extends FragmentPagerAdapter {
    public final ArrayList<BaseFragment> mFragmentList = new ArrayList<>();
    public final ArrayList<String> mFragmentTitleList = new ArrayList<>();
    public FragmentManager mFragmentManager;

    public ChangePasswordPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
        mFragmentManager = fm;
    }

    /**
     * Both lists grow together, so a fragment and its title share a position. Add every page
     * before the adapter is set on the pager, since nothing here notifies it of later additions.
     */
    public void addFragment(BaseFragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance; FragmentPagerAdapter calls this only when no fragment with
        // this position's tag is already in the manager.
        return mFragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }
}
