/*
 * Builds a full-width share popup in code: a white vertical panel with a row of three equally wide
 * text buttons and a cancel button under it, shown over the activity's window at the gravity given
 * to the constructor. Each row button first dismisses the popup and then calls the matching
 * OnButtonClickListener method, if a listener is set; the cancel button only dismisses. The
 * listener can be set or replaced at any time before a click, since each click handler reads the
 * field when it runs.
 */
package com.example.tripggroup.toast;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Share sheet of a screenshot: WeChat, WeChat moments, Weibo, and cancel.
 */
public class SharePopupWindow extends PopupWindow {

    /**
     * One method per row button, in row order; the cancel button has no callback.
     */
    public interface OnButtonClickListener {
        void onWeChatClick();

        void onWeChatFriendClick();

        void onWeSinaClick();
    }

    private final Activity activity;
    private final int gravity;
    private OnButtonClickListener listener;

    public SharePopupWindow(Activity activity, int gravity) {
        super(activity);
        this.activity = activity;
        this.gravity = gravity;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        LinearLayout row = new LinearLayout(activity);
        // Width 0 with weight 1 makes the three row buttons split the row width equally; dismiss
        // runs before the callback, so the popup is already closed when the listener acts.
        row.addView(button("微信好友", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onWeChatClick();
                }
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // The second row button reports through onWeChatFriendClick.
        row.addView(button("朋友圈", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onWeChatFriendClick();
                }
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // The third row button reports through onWeSinaClick.
        row.addView(button("新浪微博", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onWeSinaClick();
                }
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        content.addView(row);
        content.addView(button("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key events such as back, and outside touches close it; the
        // transparent background leaves the white panel as the only visible area.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private TextView button(String text, View.OnClickListener click) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        // Centred text with vertical padding from DisplayUtil.dip2px(activity, 16) and no side
        // padding.
        tv.setPadding(0, DisplayUtil.dip2px(activity, 16), 0, DisplayUtil.dip2px(activity, 16));
        tv.setOnClickListener(click);
        return tv;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Anchored on the decor view with zero offsets, so the stored gravity alone decides
        // placement; the activity's window must already be attached.
        showAtLocation(activity.getWindow().getDecorView(), gravity, 0, 0);
    }
}
