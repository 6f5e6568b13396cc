/*
 * Arranges its children left to right and starts a new row whenever the next child, counted with
 * its horizontal margins, would go past the available width. onMeasure runs that wrapping pass to
 * size the layout. onLayout repeats it against the width actually assigned, fills mAllViews and
 * mLineHeight, then places each child row by row. Children marked GONE take no space in either
 * pass, and children must carry MarginLayoutParams, which the generateLayoutParams overrides
 * supply.
 */
package com.example.tripggroup.approval.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现标签流式布局
 */
public class FlowLayout extends ViewGroup {

    private static final String TAG ="FlowLayout";
    private int mCountHeght=0;
    /**
     * Rows of visible children in order, rebuilt at the start of each onLayout. mLineHeight holds
     * each row's height at the same index.
     */
    private List<List<View>> mAllViews = new ArrayList<>();
    private List<Integer> mLineHeight = new ArrayList<>();

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected MarginLayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
    }

//    将测量出来的尺寸参数计算出来作为控件的宽高并且设置测量出来的宽高
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int defineWidth = MeasureSpec.getSize(widthMeasureSpec);
        int defineHeight = MeasureSpec.getSize(heightMeasureSpec);
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);

        //当前布局器中的实际宽高
        int realWidth = 0;
        int realHeight = 0;
        int countWidth = 0;
        int countHeight = 0;
        int lineHeight = 0;

        // Worked case with width 300 and no margins: children sized 120x40, 120x50 and 120x30 give
        // rows [120,120] of height 50 and [120] of height 30, so countHeight ends at 80 and
        // realWidth at 240.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            // A GONE child still ends the pass when it is last, so the open row's height is added
            // here, because the branch below for visible children will not run.
            if(v.getVisibility()==View.GONE){
                if(i==childCount-1){
                    countHeight+=lineHeight;
                }
                continue;
            }
            measureChild(v,widthMeasureSpec,heightMeasureSpec);
            MarginLayoutParams params = (MarginLayoutParams) v.getLayoutParams();
            //将当前view占的宽度高度加上margin值
             int childWidth=v.getMeasuredWidth()+params.leftMargin+params.rightMargin;
            int childHeight=v.getMeasuredHeight()+params.topMargin+params.bottomMargin;
            // A first child wider than the limit also takes this branch, but lineHeight is still 0
            // at that point, so no row height is added.
            if(countWidth+childWidth>defineWidth){//另起一行排列
                countWidth=childWidth;
                countHeight+=lineHeight;
                lineHeight=childHeight;
            }else{//还在同一行
                countWidth+=childWidth;
                lineHeight=Math.max(lineHeight,childHeight);
            }
            realWidth=Math.max(realWidth,countWidth);
            if(i==childCount-1){
                countHeight+=lineHeight;
            }
        }
        // With an exact width the layout takes the given width. Otherwise it reports the widest
        // row, so AT_MOST and UNSPECIFIED both shrink to the content.
        if(widthModel==MeasureSpec.EXACTLY){
            realWidth=defineWidth;
        }
        if(heightModel!=MeasureSpec.EXACTLY){
            realHeight=countHeight;
        }else{
            realHeight=defineHeight;//如果是精确值  让控件高度等于父布局给的高度
        }
        setMeasuredDimension(realWidth,realHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
         mAllViews.clear();
        mLineHeight.clear();
        int width = this.getWidth();
        int lineWidth=0;
        int lineHeight=0;
        List<View> lineViews= new ArrayList<>();
        int cCount=getChildCount();
        for (int i = 0 ; i < cCount; i++) {
            View c = getChildAt(i);
            if(c.getVisibility()==View.GONE){
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) c.getLayoutParams();
            int cWidth = c.getMeasuredWidth();
            int cHeight = c.getMeasuredHeight();
            // Same wrapping test as in onMeasure, but against getWidth(). If the first child is
            // wider than the row, an empty row of height 0 is recorded before it, which shifts
            // nothing.
            if(cWidth+lp.leftMargin+lp.rightMargin+lineWidth>width){//换行
                 mLineHeight.add(lineHeight);
                mAllViews.add(lineViews);
                lineWidth=0;
                lineHeight=0;
                lineViews=new ArrayList<>();
            }
            lineWidth+=cWidth+lp.leftMargin+lp.rightMargin;
            lineHeight = Math.max(lineHeight,cHeight+lp.topMargin+lp.bottomMargin);
            lineViews.add(c);
        }
        // The last row is never closed inside the loop, so it is added here; with no visible
        // children this leaves one empty row.
        mLineHeight.add(lineHeight);
        mAllViews.add(lineViews);
        int left=0;
        int top=0;
        int lineNums=mAllViews.size();
        for (int i = 0; i < lineNums; i++) {
             lineViews = mAllViews.get(i);
             lineHeight = mLineHeight.get(i);
            for (int j = 0; j < lineViews.size(); j++) {
                View c=lineViews.get(j);
                // GONE children are skipped when placing views, as they are for row width and
                // wrapping above.
                if(c.getVisibility()==View.GONE){
                    continue;
                }
                MarginLayoutParams mp= (MarginLayoutParams) c.getLayoutParams();
                // Positions start at 0,0 of this view with no padding offset, and each child is
                // moved in by its own left and top margins within its row, so the children of a
                // row are top-aligned.
                int lc = left + mp.leftMargin;
                int tc = top + mp.topMargin;
                int rc = lc + c.getMeasuredWidth();
                int bc = tc + c.getMeasuredHeight();
                c.layout(lc, tc, rc, bc);
                left +=c.getMeasuredWidth() + mp.rightMargin + mp.leftMargin;
            }
            left=0;
            top+=lineHeight;
        }
    }
}
