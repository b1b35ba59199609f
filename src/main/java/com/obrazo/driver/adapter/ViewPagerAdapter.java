/*
 * Serves the views held in a SparseArray as pager pages, adding a view to the container when its
 * page is created and removing it when destroyed. Each page's key object is the view itself, which
 * isViewFromObject relies on.
 */
package com.obrazo.driver.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages a fixed set of views, one page per entry of the array.
 */
public class ViewPagerAdapter extends PagerAdapter {
	private SparseArray<View> views;

	public ViewPagerAdapter(SparseArray<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// valueAt maps page n to the n-th entry in key order, not to key n.
		View view = views.valueAt(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
