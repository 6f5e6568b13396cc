/*
 * A ViewPager subclass that only forwards to the two standard constructors, adding no behaviour of
 * its own.
 */
package com.example.tripggroup.test.planechange;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 改签航班按日期分页的 ViewPager
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    /**
     * This constructor is used when the pager is inflated from XML.
     */
    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
