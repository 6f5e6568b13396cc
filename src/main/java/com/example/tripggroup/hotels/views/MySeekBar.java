/*
 * Custom view that draws a track with two round thumbs. The thumbs snap to indices 0 to 20 and
 * never cross. A touch-down picks a thumb; down, move and up events move it through moveTo().
 * moveTo() keeps left ≤ right, reports the moved thumb's price to the toast listener and redraws.
 * Up or cancel also passes both indicators to the finish listener. setPos() places both thumbs
 * from code and notifies neither listener.
 */
package com.example.tripggroup.hotels.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 价格区间双滑块：21个刻度（0到20），每格50元，右端1000表示不限。
 * 拖动时通过OnToastListener报当前价格，松手后通过OnSeekFinishListener报两端。
 */
public class MySeekBar extends View {
    private static final int POINTS = 21;
    private static final int STEP = 50;

    public interface OnSeekFinishListener {
        void seekPos(CircleIndicator leftIndicator, CircleIndicator rightIndicator);
    }

    public interface OnToastListener {
        void left(String text);

        void right(String text);
    }

    /** 一个刻度：位置序号和价格 */
    public static class Point {
        /**
         * Point is immutable. Moving a thumb swaps in a new Point, so a Point fetched earlier
         * keeps its old index.
         */
        private final int index;

        Point(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        public int getMark() {
            // Index 7 gives 7 × 50 = 350.
            return index * STEP;
        }
    }

    /** 一个滑块，停在某个刻度上 */
    public static class CircleIndicator {
        private Point point;

        CircleIndicator(int index) {
            point = new Point(index);
        }

        public Point getPoint() {
            return point;
        }
    }

    /**
     * left starts at index 0 and right at 20, covering the full range.
     */
    private final CircleIndicator left = new CircleIndicator(0);
    private final CircleIndicator right = new CircleIndicator(POINTS - 1);
    /**
     * The thumb being dragged between down and up. While it is null, moveTo() does nothing.
     */
    private CircleIndicator dragging;
    private OnSeekFinishListener listener;
    private OnToastListener toastListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MySeekBar(Context context) {
        this(context, null);
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnSeekFinishListener listener) {
        this.listener = listener;
    }

    public void setOnToastListener(OnToastListener toastListener) {
        this.toastListener = toastListener;
    }

    /** 把两个滑块放到刻度low和high上（超出范围的取边界，左不超过右） */
    public void setPos(int low, int high) {
        // For example, setPos(-3, 25) gives 0 and 20. setPos(12, 5) gives 12 and 12, because high
        // is raised to low.
        int l = Math.max(0, Math.min(POINTS - 1, low));
        int h = Math.max(l, Math.min(POINTS - 1, high));
        left.point = new Point(l);
        right.point = new Point(h);
        invalidate();
    }

    public CircleIndicator getLeftIndicator() {
        return left;
    }

    public CircleIndicator getRightIndicator() {
        return right;
    }

    private float radius() {
        // The thumb radius is a third of the view height. The track is inset by that radius at
        // both ends, so the end thumbs stay fully visible.
        return getHeight() / 3f;
    }

    private float xOf(int index) {
        float r = radius();
        // With width 400 and height 60, r = 20, so index 10 sits at 20 + 360 × 10 / 20 = 200.
        return r + (getWidth() - 2 * r) * index / (POINTS - 1);
    }

    private int indexAt(float x) {
        float r = radius();
        // Inverse of xOf(): the result is rounded to the nearest index and clamped. usable is at
        // least 1, so a view narrower than two radii does not divide by zero. With the sizes
        // above, x = 200 gives round(180 × 20 / 360) = 10.
        float usable = Math.max(1f, getWidth() - 2 * r);
        int index = Math.round((x - r) * (POINTS - 1) / usable);
        return Math.max(0, Math.min(POINTS - 1, index));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(6);
        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawLine(xOf(0), cy, xOf(POINTS - 1), cy, paint);
        paint.setColor(Color.parseColor("#0099FF"));
        canvas.drawLine(xOf(left.point.index), cy, xOf(right.point.index), cy, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(xOf(left.point.index), cy, radius(), paint);
        canvas.drawCircle(xOf(right.point.index), cy, radius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = indexAt(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Picks the nearer thumb, with ties going to the left one. Any touch to the right
                // of the right thumb goes to the right thumb.
                dragging = Math.abs(index - left.point.index) <= Math.abs(index - right.point.index)
                        && !(index > right.point.index) ? left : right;
                // When both thumbs share an index, the side of the touch decides which one moves.
                // With both at 20, a touch at 5 drags left; a touch at or right of them drags
                // right.
                if (left.point.index == right.point.index) {
                    dragging = index < left.point.index ? left : right;
                }
                // The thumb jumps to the touched index at once instead of waiting for a move.
                moveTo(index);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(index);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveTo(index);
                // Clearing dragging means stray move events before the next down change nothing.
                dragging = null;
                if (listener != null) {
                    listener.seekPos(left, right);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveTo(int index) {
        if (dragging == null) {
            return;
        }
        if (dragging == left) {
            // The index is clamped to the other thumb so the pair never crosses. The reported text
            // is the price; for example, index 4 reports "200".
            left.point = new Point(Math.min(index, right.point.index));
            if (toastListener != null) {
                toastListener.left(String.valueOf(left.point.getMark()));
            }
        } else {
            right.point = new Point(Math.max(index, left.point.index));
            if (toastListener != null) {
                toastListener.right(String.valueOf(right.point.getMark()));
            }
        }
        invalidate();
    }
}
