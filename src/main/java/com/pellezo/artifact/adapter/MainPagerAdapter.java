/*
 * Feeds a ViewPager with two fragment types, ItemZuopinFragment at position 0 and
 * ItemRecenteFragment at position 1, taking the page count and tab titles from the titles list.
 */
package com.pellezo.artifact.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pellezo.artifact.base.fragment.BaseFragment;
import com.pellezo.artifact.fragment.ItemRecenteFragment;
import com.pellezo.artifact.fragment.ItemZuopinFragment;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<String> titles;

    public MainPagerAdapter(FragmentManager fm, ArrayList<String> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment;
        // FragmentPagerAdapter calls this only for positions whose fragment it has not yet added;
        // any position past 1 yields another ItemZuopinFragment, so a titles list longer than two
        // repeats that page.
        switch (position) {
            case 0:
                fragment = new ItemZuopinFragment();
                break;
            case 1:
                fragment = new ItemRecenteFragment();
                break;

            default:
                fragment = new ItemZuopinFragment();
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
