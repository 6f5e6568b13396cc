/*
 * Row layout in which child 0 is the content and the remaining children form a menu revealed when
 * the content slides left. A horizontal move of more than 10 px is taken over as a drag. The
 * content's translationX is then clamped between minus the widest menu child and 0. On release, a
 * drag opens the row if more than half the menu is showing and closes it otherwise. A tap closes
 * an open row, or reports a click when the row is closed, and every registered listener receives
 * the updates.
 */
package com.example.tripggroup.valetbooking.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row whose first child slides left to show the children behind it (a delete button); a tap that doesn't drag is a
 * click. Listeners hear the open ratio, opened, closed and clicks.
 */
public class SwipeDragLayout extends FrameLayout {

    public interface SwipeListener {
        void onUpdate(SwipeDragLayout swipeDragLayout, float openRation);

        void onOpened(SwipeDragLayout swipeDragLayout);

        void onClosed(SwipeDragLayout swipeDragLayout);

        void onClick(SwipeDragLayout swipeDragLayout);
    }

    /**
     * Duplicates are kept, so a listener added twice gets every event twice.
     */
    private final List<SwipeListener> listeners = new ArrayList<>();
    private float downX;
    /**
     * Translation at touch-down; offsets during a drag are measured from it, so dragging an open
     * row continues from where it is rather than from zero.
     */
    private float startOffset;
    private boolean dragged;

    public SwipeDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addListener(SwipeListener listener) {
        listeners.add(listener);
    }

    private View content() {
        return getChildAt(0);
    }

    private int menuWidth() {
        int width = 0;
        // Children from index 1 up are the menu, and the widest one decides how far the content
        // can slide; with no menu children the width is 0, so the content can't move.
        for (int i = 1; i < getChildCount(); i++) {
            width = Math.max(width, getChildAt(i).getWidth());
        }
        return width;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taps reach the children (the delete button); a sideways drag is taken over here.
        if (content() == null) {
            return false;
        }
        // Down is recorded here as well, because when a child handles the down event onTouchEvent
        // never sees it.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            startOffset = content().getTranslationX();
            dragged = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > 10) {
            dragged = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = content();
        if (content == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                startOffset = content.getTranslationX();
                dragged = false;
                // Returning true on down keeps the following move and up events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (Math.abs(dx) > 10) {
                    dragged = true;
                }
                if (dragged) {
                    // Clamped to [-menuWidth, 0]. For example, with a menu 200 wide, a start of 0
                    // and dx of -250, the result is -200, and a rightward dx gives 0.
                    float offset = Math.max(-menuWidth(), Math.min(0, startOffset + dx));
                    content.setTranslationX(offset);
                    for (SwipeListener l : listeners) {
                        // Open ratio is -offset / width, so offset -100 with width 200 gives 0.5;
                        // a zero width reports 0 to avoid dividing by zero.
                        l.onUpdate(this, menuWidth() == 0 ? 0 : -offset / menuWidth());
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    // A tap on an open row closes it instead of reporting a click.
                    if (content.getTranslationX() != 0) {
                        close();
                    } else {
                        for (SwipeListener l : listeners) {
                            l.onClick(this);
                        }
                    }
                } else if (-content.getTranslationX() > menuWidth() / 2f) {
                    open();
                } else {
                    close();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Jumps straight to fully open and notifies all listeners; content() must exist, so the layout
     * needs at least one child before this is called.
     */
    public void open() {
        content().setTranslationX(-menuWidth());
        for (SwipeListener l : listeners) {
            l.onOpened(this);
        }
    }

    /**
     * Resets the content to 0 and notifies every listener, even when the row was already closed.
     */
    public void close() {
        content().setTranslationX(0);
        for (SwipeListener l : listeners) {
            l.onClosed(this);
        }
    }
}
