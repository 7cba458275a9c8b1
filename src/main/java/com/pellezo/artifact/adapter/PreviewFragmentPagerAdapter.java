/*
 * Supplies a ViewPager with three preview pages: position 0 builds a FactoreWenZiFragment, 1 a
 * FactoreTuYaFragment and 2 a FactoreTieTuFragment. Any other index falls back to the first kind.
 * The titles list sets the page count and the tab titles.
 */
package com.pellezo.artifact.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pellezo.artifact.base.fragment.BaseFragment;
import com.pellezo.artifact.fragment.FactoreTieTuFragment;
import com.pellezo.artifact.fragment.FactoreTuYaFragment;
import com.pellezo.artifact.fragment.FactoreWenZiFragment;

import java.util.ArrayList;

public class PreviewFragmentPagerAdapter extends FragmentPagerAdapter {
    
    private ArrayList<String> titles;
    
    public PreviewFragmentPagerAdapter(FragmentManager fm, ArrayList<String> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
    	// A titles list longer than 3 repeats the FactoreWenZiFragment page for every extra
    	// position.
    	BaseFragment fragment = null;
    	
        switch (position) {
            case 0:
            	fragment = new FactoreWenZiFragment();
                break;
            case 1:
            	fragment = new FactoreTuYaFragment();
                break;
            case 2:
            	fragment = new FactoreTieTuFragment();
                break;
            default:
            	fragment = new FactoreWenZiFragment();
            	break;
        }
        
        return fragment;
    }

    @Override
    public int getCount() {
        // There must be one title per page, because getPageTitle reads titles.get(position) for
        // each index counted here.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
