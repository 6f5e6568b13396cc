// Stand-in for the handmark PullToRefresh library: a vertical wrapper around a scrolling view.
// Dragging down at the top of the content (mode PULL_FROM_START/BOTH) or up at its end
// (PULL_FROM_END/BOTH) past a threshold starts a refresh: the header/footer shows its
// refreshing label and the listener runs (OnRefreshListener2: pull down / pull up,
// OnRefreshListener: either) until onRefreshComplete(). Tests can start the same refreshes
// with pullDownToRefresh() and pullUpToRefresh().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullToRefresh() {
            return this != DISABLED;
        }

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int touchSlop;
    private final int threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    private boolean beingDragged;
    private boolean dragFromStart;
    private float initialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The trigger is a fixed 60dp of raw finger travel. The library instead divides the drag
        // by a friction factor and compares it with the header's height.
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        headerLayout = new LoadingLayout(context, true);
        footerLayout = new LoadingLayout(context, false);
        // Header and footer are just shown or hidden with no animation. The library lays them out
        // off screen and scrolls them in and back out.
        headerLayout.setVisibility(GONE);
        footerLayout.setVisibility(GONE);
        addLoadingLayouts(headerLayout, footerLayout);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the content is scrolled to its top, so a downward drag pulls the header. */
    protected abstract boolean isReadyForPullStart();

    /** True when the content is scrolled to its end, so an upward drag pulls the footer. */
    protected abstract boolean isReadyForPullEnd();

    /** Puts the header above and the footer below the refreshable view. */
    protected void addLoadingLayouts(LoadingLayout header, LoadingLayout footer) {
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        if (mode != null) {
            this.mode = mode;
        }
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        // Here a layout is added whatever the mode. The library leaves out a layout that the
        // current mode does not show.
        if (includeStart) {
            proxy.add(headerLayout);
        }
        if (includeEnd) {
            proxy.add(footerLayout);
        }
        return proxy;
    }

    public void setLoadingDrawable(Drawable drawable) {
        getLoadingLayoutProxy(true, true).setLoadingDrawable(drawable);
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Ends the running refresh and hides the header/footer. */
    public final void onRefreshComplete() {
        refreshing = false;
        reset(headerLayout);
        reset(footerLayout);
    }

    private static void reset(LoadingLayout layout) {
        layout.setState(LoadingLayout.PULL);
        layout.setVisibility(GONE);
    }

    /** Does what a finished pull-down gesture does; false when the mode has no pull-down. */
    public boolean pullDownToRefresh() {
        return mode.showHeaderLoadingLayout() && startRefreshing(true);
    }

    /** Does what a finished pull-up gesture does; false when the mode has no pull-up. */
    public boolean pullUpToRefresh() {
        return mode.showFooterLoadingLayout() && startRefreshing(false);
    }

    private boolean startRefreshing(boolean fromStart) {
        if (refreshing) {
            return false;
        }
        refreshing = true;
        LoadingLayout layout = fromStart ? headerLayout : footerLayout;
        layout.setState(LoadingLayout.REFRESHING);
        layout.setVisibility(VISIBLE);
        // The listener runs at once, inside this call. The library calls it only after the header
        // has scrolled into view.
        if (onRefreshListener2 != null) {
            if (fromStart) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        } else if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // During a refresh this stub leaves touches to the content, so it can still scroll. By
        // default the library intercepts moves while refreshing.
        if (!mode.permitsPullToRefresh() || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    float dy = ev.getY() - initialY;
                    // Only vertical travel is tested. The library also requires it to exceed the
                    // horizontal travel.
                    if (dy > touchSlop && mode.showHeaderLoadingLayout() && isReadyForPullStart()) {
                        beingDragged = true;
                        dragFromStart = true;
                    } else if (dy < -touchSlop && mode.showFooterLoadingLayout() && isReadyForPullEnd()) {
                        beingDragged = true;
                        dragFromStart = false;
                    }
                }
                break;
            default:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!beingDragged) {
            return false;
        }
        LoadingLayout layout = dragFromStart ? headerLayout : footerLayout;
        float distance = Math.abs(ev.getY() - initialY);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                layout.setVisibility(VISIBLE);
                layout.setState(distance >= threshold ? LoadingLayout.RELEASE : LoadingLayout.PULL);
                return true;
            case MotionEvent.ACTION_UP:
                beingDragged = false;
                if (distance >= threshold) {
                    startRefreshing(dragFromStart);
                } else {
                    reset(layout);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                reset(layout);
                return true;
            default:
                return true;
        }
    }
}
