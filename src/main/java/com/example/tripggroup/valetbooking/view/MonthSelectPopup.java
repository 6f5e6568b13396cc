/*
 * Popup for picking a year and month, which reports the first and last day of that month as one
 * string. Its two NumberPickers span the current year and the four before it, with months 1
 * through 12, and both start on the current month. Confirm sends the range to the listener's
 * callBack, and cancel calls cancelBack. Both then dismiss, and dismissal resets the activity
 * window's alpha to 1.
 */
package com.example.tripggroup.valetbooking.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.example.tripggroup1.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 按月筛选订单：选年、月后回调 "yyyy-MM-01|yyyy-MM-最后一天"，清除时 cancelBack
 */
public class MonthSelectPopup extends PopupWindow implements View.OnClickListener {
    /**
     * The year picker covers YEARS years ending at the current one: min is year - 5 + 1, so five
     * values in total.
     */
    private static final int YEARS = 5;
    private final Activity activity;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private BirthdayListener listener;

    public MonthSelectPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_month_select, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // With the popup focusable and a background drawable set, a touch outside it dismisses it,
        // which calls neither listener method.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottomnew);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));

        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        yearPicker = (NumberPicker) view.findViewById(R.id.month_select_year);
        yearPicker.setMinValue(year - YEARS + 1);
        yearPicker.setMaxValue(year);
        yearPicker.setValue(year);
        monthPicker = (NumberPicker) view.findViewById(R.id.month_select_month);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // Calendar.MONTH is zero-based, so one is added to match the 1–12 picker range.
        monthPicker.setValue(now.get(Calendar.MONTH) + 1);
        view.findViewById(R.id.month_select_cancel).setOnClickListener(this);
        view.findViewById(R.id.month_select_confirm).setOnClickListener(this);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Alpha is put back to full here, but no code in this class lowers it; a caller
                // that dims the page must call backGroundAlpha itself.
                backGroundAlpha(1f);
            }
        });
    }

    public void setBirthdayListener(BirthdayListener listener) {
        this.listener = listener;
    }

    /** 弹框打开时调暗页面 */
    public void backGroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /** 所选月份的起止日期 */
    private String getSelectedRange() {
        Calendar c = Calendar.getInstance();
        // Clearing first makes every calendar field start from zero, so only the year, month and
        // day set next affect the result.
        c.clear();
        // The picker month is converted back to Calendar's zero-based month, and the day is pinned
        // to 1 so getActualMaximum reads that month's own length.
        c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        // The month's length comes from the calendar, so leap years are handled: February of a
        // leap year gives 29, and April gives 30.
        int lastDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Locale.US keeps the digits ASCII, and the widths pad the values, so month 3 becomes
        // "-03".
        String month = String.format(Locale.US, "%04d-%02d", yearPicker.getValue(), monthPicker.getValue());
        // For month 4 of a given year this yields "<year>-04-01|<year>-04-30".
        return month + "-01|" + month + String.format(Locale.US, "-%02d", lastDay);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button sends a range. The only other view with this click listener is
        // the cancel button, and it leads to cancelBack.
        if (v.getId() == R.id.month_select_confirm) {
            if (listener != null) {
                listener.callBack(getSelectedRange());
            }
        } else if (listener != null) {
            listener.cancelBack();
        }
        // Runs for both buttons, after the listener, whether or not a listener is set.
        dismiss();
    }

    public interface BirthdayListener {
        void callBack(String time);

        void cancelBack();
    }
}
