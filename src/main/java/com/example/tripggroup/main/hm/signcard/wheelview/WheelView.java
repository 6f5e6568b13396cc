/*
 * Vertical picker that draws a fixed window of rows from a WheelViewAdapter, with the selected row
 * in the middle, rebuilding all child views on each change. The selection moves through
 * setCurrentItem, which drops or wraps out-of-range indexes and notifies change listeners. Touch
 * drags call it one row height at a time, and a tap selects the row under the finger. A data
 * observer registered on the adapter keeps the selection in range when the item count changes.
 */
package com.example.tripggroup.main.hm.signcard.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.example.tripggroup.main.hm.signcard.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：显示当前项及其上下各若干项，上下拖动一项的高度切换一项，点击某一项选中它
 */
public class WheelView extends LinearLayout {

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    /**
     * Number of rows drawn, counting the selected one; half of it, rounded down, is drawn on each
     * side.
     */
    private int visibleItems = 5;
    /**
     * When true, indexes wrap around the ends, both in selection and in the drawn rows.
     */
    private boolean cyclic;
    /**
     * Y of the last drag position that moved the selection, so leftover movement of less than one
     * row carries over.
     */
    private float lastY;
    private float downY;
    private boolean scrolling;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Shrinks the selection when the list gets shorter, for example from index 30 to 28
            // when 31 days become 29. Change listeners are not told of this adjustment.
            if (viewAdapter != null && currentItem >= viewAdapter.getItemsCount()) {
                currentItem = Math.max(0, viewAdapter.getItemsCount() - 1);
            }
            layoutItems();
        }

        @Override
        public void onInvalidated() {
            layoutItems();
        }
    };

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        // Detaches the observer from the old adapter so that adapter's later changes no longer
        // redraw this wheel.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // A new adapter always starts at item 0, without notifying change listeners.
        currentItem = 0;
        layoutItems();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        layoutItems();
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        layoutItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // Ignored when there is no adapter or no items.
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        if (index < 0 || index >= count) {
            // Out-of-range indexes are dropped when not cyclic. When cyclic they wrap: with 12
            // items, -1 becomes 11 and 13 becomes 1.
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        // Redraws and notifies only on a real change, so setting the current index again does
        // nothing.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Layout runs before the listeners, so a listener sees the wheel already showing the
            // new row.
            layoutItems();
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public void removeClickingListener(OnWheelClickedListener listener) {
        clickingListeners.remove(listener);
    }

    /** 重新放置可见的项：当前项居中 */
    private void layoutItems() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        // With 5 visible rows and selection 0, this asks for indexes -2 to 2. An even count such
        // as 4 still draws 5 rows, because half is 2 on each side.
        int half = visibleItems / 2;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            int index = i;
            if (cyclic && count > 0) {
                index = ((i % count) + count) % count;
            }
            // Indexes outside the list get empty rows, which keeps the selected row in the centre
            // near the ends.
            View item = index >= 0 && index < count
                    ? viewAdapter.getItem(index, null, this)
                    : viewAdapter.getEmptyItem(null, this);
            // A null row from the adapter is skipped, so fewer rows are drawn.
            if (item == null) {
                continue;
            }
            // The selected row is opaque and the others are faded.
            item.setAlpha(i == currentItem ? 1f : 0.4f);
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Falls back from the first row's measured height to the wheel height divided by the visible
     * count, and then to 1 before layout, so callers never divide by zero.
     */
    private int itemHeight() {
        if (getChildCount() > 0 && getChildAt(0).getHeight() > 0) {
            return getChildAt(0).getHeight();
        }
        return getHeight() > 0 ? getHeight() / Math.max(1, visibleItems) : 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no adapter, or when disabled, the event is not consumed.
        if (viewAdapter == null || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastY = downY;
                // Consuming the down event is what makes the later move and up events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Movement under 8 px from the press is treated as a possible tap, not a drag.
                if (!scrolling && Math.abs(event.getY() - downY) < 8) {
                    return true;
                }
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                float dy = event.getY() - lastY;
                int height = itemHeight();
                if (Math.abs(dy) >= height) {
                    // Moves whole rows only. With 40 px rows, a 95 px downward move gives 2 steps,
                    // lastY advances 80 px, and the remaining 15 px count towards the next step.
                    // Dragging down lowers the index.
                    int steps = (int) (dy / height);
                    lastY += steps * height;
                    setCurrentItem(currentItem - steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Row under the finger minus the centre row. With 40 px rows and 5 visible, a
                    // tap at y 130 is row 3, offset 1, which selects the next item.
                    int offset = (int) (event.getY() / itemHeight()) - visibleItems / 2;
                    int index = currentItem + offset;
                    setCurrentItem(index);
                    // Click listeners run even when setCurrentItem ignored the index, and in that
                    // case they receive the unchanged selection.
                    for (OnWheelClickedListener listener : clickingListeners) {
                        listener.onItemClicked(this, currentItem);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
