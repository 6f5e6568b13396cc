/*
 * Hands a ViewPager a list of prebuilt views; each page is added to the container on request,
 * removed when discarded, and the view itself serves as that page's key.
 */
package com.example.tripggroup.approval.common;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pager adapter over ready-made page views (the guide pages).
 */
public class ImageAdapter extends PagerAdapter {

	private final ArrayList<View> views;

	public ImageAdapter(ArrayList<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This works only because instantiateItem returns the view object as the page key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
