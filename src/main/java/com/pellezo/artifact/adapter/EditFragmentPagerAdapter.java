/*
 * Supplies a ViewPager with three edit pages: position 0 builds a FactoreWenZiEditFragment, 1 a
 * FactoreTuYaEditFragment and 2 a FactoreTieTuEditFragment. Any other position falls back to the
 * first kind. The titles list passed in sets both the page count and each tab title, so its size
 * decides how many pages appear.
 */
package com.pellezo.artifact.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pellezo.artifact.base.fragment.BaseFragment;
import com.pellezo.artifact.fragment.FactoreTieTuEditFragment;
import com.pellezo.artifact.fragment.FactoreTuYaEditFragment;
import com.pellezo.artifact.fragment.FactoreWenZiEditFragment;

import java.util.ArrayList;

public class EditFragmentPagerAdapter extends FragmentPagerAdapter {
    
    private ArrayList<String> titles;
    
    public EditFragmentPagerAdapter(FragmentManager fm, ArrayList<String> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call, but FragmentPagerAdapter calls getItem only when
        // the FragmentManager holds no fragment for that position yet.
        BaseFragment fragment = null;
    	
        switch (position) {
            case 0:
            	fragment = new FactoreWenZiEditFragment();
                break;
            case 1:
            	fragment = new FactoreTuYaEditFragment();
                break;
            case 2:
            	fragment = new FactoreTieTuEditFragment();
                break;
            default:
            	fragment = new FactoreWenZiEditFragment();
            	break;
        }
        
        return fragment;
    }

    @Override
    public int getCount() {
        // With more than three titles, every page past index 2 gets a FactoreWenZiEditFragment
        // under its own title.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
