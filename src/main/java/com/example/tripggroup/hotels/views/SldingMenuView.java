/*
 * Swipe-to-reveal row built on a horizontal scroll view. On each layout it takes the reveal width
 * from the item_main_add text view. On release it snaps fully open if scrolled past half that
 * width and otherwise closes. A SlidingLister is told about moves and about each opening, and it
 * must be set before any touch arrives.
 */
package com.example.tripggroup.hotels.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.example.tripggroup1.R;

public class SldingMenuView extends HorizontalScrollView {

    private int mScroolWidth;
    TextView menuTv;
    private boolean isopen;
    private SlidingLister slidingLister;

    public void setSlidingLister(SlidingLister slidingLister) {
        this.slidingLister = slidingLister;
    }

    public SldingMenuView(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        isopen = false;
    }

    public SldingMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        isopen = false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Re-read on every layout so the snap width follows the menu view's current size.
        menuTv = (TextView) findViewById(R.id.item_main_add);
        mScroolWidth = menuTv.getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {

            case MotionEvent.ACTION_MOVE:
                slidingLister.onMove(this);

                break;
            // Returning true here skips the scroll view's own release handling, so only the snap
            // in changeScroll moves the view.
            case MotionEvent.ACTION_UP:
                changeScroll();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public void changeScroll() {

        // With a 200-pixel menu, a scroll of 120 is past 100 and opens fully to 200, while a
        // scroll of 80 closes.
        if (getScrollX() > mScroolWidth / 2) {

            smoothScrollTo(mScroolWidth, 0);
            isopen = true;
            slidingLister.onMenuIsopen(this, true);
        } else {
            close();
        }
    }

    /**
     * Unlike opening, closing does not notify the listener.
     */
    public void close() {
        smoothScrollTo(0, 0);
        isopen = false;
    }

    public interface SlidingLister {
        void onMenuIsopen(SldingMenuView sldingMenu, Boolean isopne);

        void onMove(SldingMenuView sldingMenu);
    }
}
