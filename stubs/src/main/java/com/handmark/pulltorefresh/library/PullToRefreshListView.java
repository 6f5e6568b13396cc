// Stand-in for the handmark PullToRefresh library: a pull-to-refresh ListView. As in the
// library, the loading header and footer are the list's own header and footer rows, so the
// first data row is at list position 1.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context, attrs);
        list.setId(android.R.id.list);
        return list;
    }

    @Override
    protected void addLoadingLayouts(LoadingLayout header, LoadingLayout footer) {
        ListView list = getRefreshableView();
        list.addHeaderView(wrap(header), null, false);
        list.addFooterView(wrap(footer), null, false);
    }

    private FrameLayout wrap(LoadingLayout layout) {
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return frame;
    }
}
