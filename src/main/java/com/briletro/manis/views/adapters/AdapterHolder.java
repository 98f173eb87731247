/*
 * Pages a fixed list of fragments. The pager asks for the count and for the fragment at each
 * position, and both answers come straight from the list passed in.
 */
package com.briletro.manis.views.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Holds the pages of a tabbed screen, in the order given; the position is the tab index.
 */
public class AdapterHolder extends FragmentPagerAdapter {

    /**
     * The caller's list is kept and read live by getItem and getCount, so it must not be null.
     */
    private List<Fragment> fragments;

    public AdapterHolder(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }
}
