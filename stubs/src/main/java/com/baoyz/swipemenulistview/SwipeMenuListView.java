// Stand-in for the baoyz SwipeMenuListView library: a ListView whose rows open a menu of buttons
// (made by the SwipeMenuCreator) when swiped sideways in the set direction. Tapping a button
// calls OnMenuItemClickListener.onMenuItemClick(position, menu, index); the menu closes unless
// the listener returns true. Tests can open a row's menu with smoothOpenMenu(position).
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

public class SwipeMenuListView extends ListView {

    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = -1;

    private static final int NONE = 0;
    private static final int SWIPE = 1;
    private static final int SWALLOW = 2;

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private int direction = DIRECTION_LEFT;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int touchState;
    private int touchPosition = INVALID_POSITION;
    private RowLayout openRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    public void setSwipeDirection(int direction) {
        this.direction = direction;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /** Opens the swipe menu of the row at this adapter position, if it is on screen. */
    public void smoothOpenMenu(int position) {
        // The menu opens at once, with no slide animation. smoothCloseMenu likewise closes at
        // once, whereas the library scrolls the menu in and out.
        View child = getChildAt(position - getFirstVisiblePosition());
        if (child instanceof RowLayout) {
            open((RowLayout) child);
        }
    }

    public void smoothCloseMenu() {
        if (openRow != null) {
            openRow.close();
            openRow = null;
        }
    }

    private void open(RowLayout row) {
        if (openRow != null && openRow != row) {
            openRow.close();
        }
        row.open();
        openRow = row;
    }

    private RowLayout rowAt(int position) {
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof RowLayout ? (RowLayout) child : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            touchState = NONE;
            touchPosition = pointToPosition((int) downX, (int) downY);
            if (openRow != null && rowAt(touchPosition) != openRow) {
                smoothCloseMenu();
                touchState = SWALLOW;
                return true;
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && touchState == NONE && isSwipe(ev)) {
            touchState = SWIPE;
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isSwipe(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        return menuCreator != null && Math.abs(dx) > touchSlop && Math.abs(dx) > 2 * Math.abs(dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (touchState == SWALLOW) {
                    return true;
                }
                downX = ev.getX();
                downY = ev.getY();
                touchState = NONE;
                touchPosition = pointToPosition((int) downX, (int) downY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == NONE && isSwipe(ev)) {
                    touchState = SWIPE;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (touchState != NONE) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int state = touchState;
                touchState = NONE;
                if (state == SWIPE && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    RowLayout row = rowAt(touchPosition);
                    if (row != null) {
                        // Any sideways swipe towards the menu side opens the menu on release,
                        // however short it was, and the row does not follow the finger. The
                        // library drags the row with the touch and opens only past half the menu
                        // width or on a fling.
                        if ((ev.getX() - downX) * direction < 0) {
                            open(row);
                        } else if (row == openRow) {
                            smoothCloseMenu();
                        }
                    }
                }
                if (state != NONE) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Wraps each row of the app's adapter together with its swipe menu. */
    private final class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowLayout row = convertView instanceof RowLayout ? (RowLayout) convertView : null;
            View content = adapter.getView(position, row == null ? null : row.content, parent);
            if (row == null || row.content != content) {
                SwipeMenu menu = new SwipeMenu(getContext(), adapter.getItemViewType(position));
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new RowLayout(content, menu);
            }
            if (row == openRow) {
                openRow = null;
            }
            row.close();
            row.position = position;
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }

    /** One list row: the app's row view with its menu buttons at the side it slides away from. */
    private final class RowLayout extends FrameLayout {
        final View content;
        private final SwipeMenu menu;
        private final LinearLayout menuView;
        int position;

        RowLayout(View content, SwipeMenu menu) {
            super(SwipeMenuListView.this.getContext());
            this.content = content;
            this.menu = menu;
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            ViewGroup.LayoutParams clp = content.getLayoutParams();
            int h = clp == null ? LayoutParams.WRAP_CONTENT : clp.height;
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, h == LayoutParams.MATCH_PARENT ? LayoutParams.WRAP_CONTENT : h));
            menuView = new LinearLayout(getContext());
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                menuView.addView(button(menu.getMenuItem(i), i),
                        new LinearLayout.LayoutParams(menu.getMenuItem(i).getWidth(), LayoutParams.MATCH_PARENT));
            }
            menuView.setVisibility(GONE);
            addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                    direction == DIRECTION_LEFT ? Gravity.END : Gravity.START));
        }

        /**
         * Each button shows only the title text over the background, while the library's menu
         * buttons also lay out an icon above the title.
         */
        private TextView button(SwipeMenuItem item, final int index) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setText(item.getTitle());
            tv.setTextColor(item.getTitleColor());
            if (item.getTitleSize() > 0) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
            tv.setBackground(item.getBackground());
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean keepOpen = onMenuItemClickListener != null
                            && onMenuItemClickListener.onMenuItemClick(position, menu, index);
                    if (!keepOpen && openRow == RowLayout.this) {
                        smoothCloseMenu();
                    }
                }
            });
            return tv;
        }

        void open() {
            menuView.setVisibility(VISIBLE);
            int width = 0;
            for (SwipeMenuItem item : menu.getMenuItems()) {
                width += item.getWidth();
            }
            content.setTranslationX(-direction * width);
        }

        void close() {
            menuView.setVisibility(GONE);
            content.setTranslationX(0);
        }
    }
}
