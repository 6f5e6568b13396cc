/*
 * A GridView that never scrolls by itself and always measures tall enough for all of its items.
 */
package com.example.tripggroup.hotels.gdmap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * @describe 从新定义的GridView
 */
public class SearchGridView extends GridView {

    /**
     * @param context 上下文对象
     * @param attrs   属性
     */
    public SearchGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param context 上下文对象
     */
    public SearchGridView(Context context) {
        super(context);
    }

    /**
     * @param context  上下文对象
     * @param attrs    属性
     * @param defStyle 代表一个样式集合的资源id来为这个View提供一些默认值
     */
    public SearchGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    /**
     *   拦截滑动事件，使自身不滚动
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Move events are consumed without being passed on, so no scroll starts; down and up
        // events still reach the grid, so item taps keep working.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    /**
     *   按内容完整测量高度，显示全部条目
     */
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec stores the mode in the top two bits, so MAX_VALUE >> 2 is the largest size
        // it can carry; with AT_MOST, the grid measures to its full content height.
        int mExpandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, mExpandSpec);
    }
}
