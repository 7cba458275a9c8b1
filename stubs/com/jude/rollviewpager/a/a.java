/*
 * Stand-in for the RollViewPager library (its page adapter base), written for this project from
 * its callers: a PagerAdapter over views that the subclass makes. b(container, position) makes
 * the view of a page, d() tells the number of pages; refresh() shows the pages anew after the data
 * changed. The short names are the callers' own.
 */
package com.jude.rollviewpager.a;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;

public abstract class a extends PagerAdapter {
    private final RollPagerView rollPagerView;

    public a(RollPagerView rollPagerView) {
        this.rollPagerView = rollPagerView;
    }

    /** Makes the view of the page at position. */
    public abstract View b(ViewGroup container, int position);

    /** The number of pages. */
    public abstract int d();

    /** Makes every page anew from the current data and redraws the page dots. */
    public void refresh() {
        notifyDataSetChanged();
        if (rollPagerView != null) {
            rollPagerView.invalidate();
        }
    }

    @Override
    public int getCount() {
        return d();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = b(container, position);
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
