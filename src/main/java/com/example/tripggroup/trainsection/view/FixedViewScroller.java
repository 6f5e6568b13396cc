/*
 * Extends Scroller so that every scroll lasts mDuration milliseconds, which is 1000 unless set
 * through the constructor or setmDuration. Both startScroll overloads ignore any duration passed
 * in, so callers always get the fixed length.
 */
package com.example.tripggroup.trainsection.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedViewScroller extends Scroller {
	public FixedViewScroller(Context context) {
		super(context);
	}

	public FixedViewScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	/**
	 * this(...) runs the field initializer first, so the given duration then replaces the default
	 * 1000.
	 */
	public FixedViewScroller(Context context, Interpolator interpolator,int mDuration) {
		this(context, interpolator);
		this.mDuration = mDuration;
	}
	private int mDuration=1000; 
	
	
	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}
	
	
	public void setmDuration(int mDuration) {
		this.mDuration = mDuration;
	}

	public int getmDuration() {
		return mDuration;
	}
	
	
}
