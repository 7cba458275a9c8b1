/*
 * Feeds a ViewPager with two fragment types, AllZuopinFragment at position 0 and RecentFragment at
 * position 1, taking the page count and tab titles from the titles list.
 */
package com.pellezo.artifact.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pellezo.artifact.base.fragment.BaseFragment;
import com.pellezo.artifact.fragment.AllZuopinFragment;
import com.pellezo.artifact.fragment.RecentFragment;

import java.util.ArrayList;

public class ZuopinPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<String> titles;

    public ZuopinPagerAdapter(FragmentManager fm, ArrayList<String> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment;
        // FragmentPagerAdapter calls this only for positions whose fragment it has not yet added;
        // any position past 1 yields another AllZuopinFragment, so a longer titles list repeats
        // that page.
        switch (position) {
            case 0:
                fragment = new AllZuopinFragment();
                break;
            case 1:
                fragment = new RecentFragment();
                break;

            default:
                fragment = new AllZuopinFragment();
                break;
        }

        return fragment;

    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
