/*
 * Supplies setup pages to a ViewPager from a list of fragments, taking the page count and order
 * straight from that list.
 */
package com.melvevan.applock.ui.setup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.melvevan.applock.ui.base.BaseFragment;

import java.util.ArrayList;

public class SetupPagerAdapter extends FragmentStatePagerAdapter {
    public ArrayList<BaseFragment> fragments;

    /**
     * With this constructor the list stays unassigned, and it must be set before getCount or
     * getItem reads it.
     */
    public SetupPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public SetupPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        // The list is kept by reference, so later changes to it change the pages reported.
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
}
