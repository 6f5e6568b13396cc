/*
 * A GridView that reports the full height of all its rows instead of a limited, scrollable height.
 */
package com.example.tripggroup.hotels.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class ListGridView extends GridView {

    public ListGridView(Context context) {
        super(context, null);

    }

    public ListGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 以最大高度测量，使全部条目展开显示
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        // MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 fits as a
        // size. With AT_MOST the grid grows to fit every item.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
