/*
 * Builds a two-part date bar in code: the left half shows the trip date with a small label next to
 * it, the right half a small label and the return date, and the right half starts hidden. Each
 * half forwards its clicks to the listener when one is set. The setters only change text, and
 * animInto and animOff only switch the right half's visibility, with no animation.
 */
package com.example.tripggroup.tools.activitybase;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 机票首页日期栏: 出发日期与星期 (点击选出发日期), 往返时显示天数与返回日期 (点击选返回日期)
 */
public class DateSelectionView extends LinearLayout {

    public interface OnDateClickListener {
        void firstDateCallback();

        void secondDateCallback();
    }

    private TextView tripDate, dayStyle, days, backDate;
    private LinearLayout backLayout;
    private OnDateClickListener listener;

    public DateSelectionView(Context context) {
        this(context, null);
    }

    public DateSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout tripLayout = new LinearLayout(context);
        tripLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Large date texts are 20 sp dark grey, small labels 12 sp light grey.
        tripDate = text(context, 20, "#333333");
        dayStyle = text(context, 12, "#999999");
        tripLayout.addView(tripDate);
        tripLayout.addView(dayStyle);
        // Both halves get width 0 and weight 1; while the right half is GONE it takes no space, so
        // the left half fills the bar.
        addView(tripLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        backLayout = new LinearLayout(context);
        // Gravity END pushes the return texts to the right edge of their half.
        backLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        days = text(context, 12, "#999999");
        backDate = text(context, 20, "#333333");
        backLayout.addView(days);
        backLayout.addView(backDate);
        backLayout.setVisibility(GONE);
        addView(backLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // The click targets are the whole halves, not just the date texts.
        tripLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.firstDateCallback();
                }
            }
        });
        backLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.secondDateCallback();
                }
            }
        });
    }

    private TextView text(Context context, int sp, String color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(Color.parseColor(color));
        // Padding of 8 is in raw pixels, not sp or dp, so it looks narrower on denser screens.
        view.setPadding(8, 0, 8, 0);
        return view;
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        this.listener = listener;
    }

    public void setTripDateText(CharSequence text) {
        tripDate.setText(text);
    }

    public String getTripDateText() {
        // Returns the text as shown, an empty string before anything is set.
        return tripDate.getText().toString();
    }

    public void setBackDateText(CharSequence text) {
        backDate.setText(text);
    }

    public String getBackDateText() {
        return backDate.getText().toString();
    }

    public void setDayStyle(String text) {
        dayStyle.setText(text);
    }

    public void setDays(String text) {
        days.setText(text);
    }

    /** 单程: 收起返回日期 */
    public void animInto() {
        backLayout.setVisibility(GONE);
    }

    /** 往返: 展开返回日期, 非空时换成给出的日期 */
    public void animOff(String backText) {
        // A null or empty text keeps the return date already shown, so switching back to a round
        // trip restores the earlier return date.
        if (backText != null && !"".equals(backText)) {
            backDate.setText(backText);
        }
        backLayout.setVisibility(VISIBLE);
    }
}
