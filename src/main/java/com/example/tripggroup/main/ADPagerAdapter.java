/*
 * PagerAdapter over a fixed list of ready-made views: each page is the view at its position, added
 * to the pager when instantiated and removed when destroyed.
 */
package com.example.tripggroup.main;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 引导页 ViewPager 适配器：每页一个已建好的 View
 */
public class ADPagerAdapter extends PagerAdapter {

    private Context mContext;
    private ArrayList<View> mViews;

    public ADPagerAdapter(Context context, ArrayList<View> views) {
        this.mContext = context;
        this.mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the view itself, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // A view can still be attached to a parent when the pager asks for it again; it is
        // detached first because addView throws for a child that already has a parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
