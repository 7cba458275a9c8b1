/*
 * Stand-in for the RollViewPager library (its page adapter base), written for this project from
 * its callers: a PagerAdapter over views that the subclass makes. getView(container, position)
 * makes the view of a page, getPageCount() tells the number of pages; refresh() shows the pages
 * anew after the data changed.
 */
package com.jude.rollviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class RollPagerAdapter extends PagerAdapter {
    private final RollPagerView rollPagerView;

    public RollPagerAdapter(RollPagerView rollPagerView) {
        this.rollPagerView = rollPagerView;
    }

    /** Makes the view of the page at position. */
    public abstract View getView(ViewGroup container, int position);

    /** The number of pages. */
    public abstract int getPageCount();

    /** Makes every page anew from the current data and redraws the page dots. */
    public void refresh() {
        notifyDataSetChanged();
        if (rollPagerView != null) {
            rollPagerView.invalidate();
        }
    }

    @Override
    public int getCount() {
        return getPageCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
