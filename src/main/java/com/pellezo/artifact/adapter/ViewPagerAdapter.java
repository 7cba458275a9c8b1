/*
 * Pages through a fixed list of views that are already built. Each page's object is the view
 * itself: it is added to the container when instantiated and removed when destroyed, so
 * isViewFromObject is a plain identity check. A null list gives zero pages.
 */
package com.pellezo.artifact.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	private List<View> views;

	public ViewPagerAdapter(List<View> list) {
		this.views = list;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position), 0);
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return views != null ? views.size() : 0;
	}
}
