/*
 * Full-width popup with year, month and day wheels for picking a date. Years run from 2015 to the
 * current year and months from 1 to 12. The day wheel's item count is rebuilt from the selected
 * year and month whenever either of those wheels changes. setDate preselects values and decides
 * whether the day wheel is shown. The confirm button passes the wheel texts without units to
 * OnBirthListener, with an empty day when the day wheel is hidden, and either button dismisses the
 * popup.
 */
package com.example.tripggroup.main.hm.signcard.customview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.tripggroup.main.hm.signcard.wheelview.OnWheelChangedListener;
import com.example.tripggroup.main.hm.signcard.wheelview.WheelView;
import com.example.tripggroup.main.hm.signcard.wheelview.adapter.WheelViewAdapter;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择年月（可带日）的滚轮弹窗：年份从 2015 到今年，确定后以数字回传年、月、日（未设置日时日为空串）
 */
public class ChangeDatePopwindow extends PopupWindow implements View.OnClickListener {

    /**
     * Receives the chosen values as plain numbers in text, such as "2019", "3", "": months and
     * days carry no leading zero.
     */
    public interface OnBirthListener {
        void onClick(String year, String month, String day);
    }

    private static final int FIRST_YEAR = 2015;

    private final Context context;
    private final WheelView wvYear;
    private final WheelView wvMonth;
    private final WheelView wvDay;
    private final TextAdapter yearAdapter;
    private final TextAdapter monthAdapter;
    private final TextAdapter dayAdapter;
    /**
     * Set by setDate. While false, the day wheel is hidden and the confirm button reports an empty
     * day.
     */
    private boolean withDay;
    private OnBirthListener onBirthListener;

    public ChangeDatePopwindow(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_change_date, null);
        wvYear = (WheelView) view.findViewById(R.id.wv_change_date_year);
        wvMonth = (WheelView) view.findViewById(R.id.wv_change_date_month);
        wvDay = (WheelView) view.findViewById(R.id.wv_change_date_day);
        view.findViewById(R.id.tv_change_date_sure).setOnClickListener(this);
        view.findViewById(R.id.tv_change_date_cancel).setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        List<String> years = new ArrayList<>();
        // The year list is fixed when the popup is built and holds 2015 through the current year
        // inclusive.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int y = FIRST_YEAR; y <= thisYear; y++) {
            years.add(String.valueOf(y));
        }
        yearAdapter = new TextAdapter(years, "年");
        monthAdapter = new TextAdapter(range(1, 12), "月");
        // Starts with 31 days, which matches the initial January selection; updateDays rebuilds it
        // later.
        dayAdapter = new TextAdapter(range(1, 31), "日");
        // setViewAdapter puts each wheel on its first item, so before setDate the selection is the
        // first year, month 1, day 1.
        wvYear.setViewAdapter(yearAdapter);
        wvMonth.setViewAdapter(monthAdapter);
        wvDay.setViewAdapter(dayAdapter);
        // Only year and month changes affect the day count, so the day wheel gets no listener.
        OnWheelChangedListener daysFollow = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        wvYear.addChangingListener(daysFollow);
        wvMonth.addChangingListener(daysFollow);
    }

    /**
     * Inclusive at both ends: range(1, 12) gives the twelve strings "1" to "12".
     */
    private static List<String> range(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    /** 当月的天数 */
    private void updateDays() {
        // Clearing the calendar drops the current time fields, so only the year, month and day 1
        // set below count.
        Calendar c = Calendar.getInstance();
        c.clear();
        // The month wheel index is already zero-based like Calendar's months: index 1 in a leap
        // year gives February, whose actual maximum is 29.
        c.set(Integer.parseInt(yearAdapter.items.get(wvYear.getCurrentItem())), wvMonth.getCurrentItem(), 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Read before setItems, because the wheel's data observer clamps the selection while the
        // items change.
        int current = wvDay.getCurrentItem();
        dayAdapter.setItems(range(1, days));
        // Keeps the same day if it exists, else picks the last day. For example, day 31 (index 30)
        // moved to a leap-year February becomes day 29 (index 28).
        wvDay.setCurrentItem(Math.min(current, days - 1));
    }

    /**
     * 预选日期，如 ("2019","03","")；日为空时不显示日的滚轮。超出范围的值不预选
     */
    public void setDate(String year, String month, String day) {
        // Normalises the text through int, so " 2019" or "02019" still matches "2019". A year
        // outside the list, or unreadable text, leaves the year wheel as it is.
        int y = yearAdapter.items.indexOf(String.valueOf(toInt(year)));
        if (y >= 0) {
            wvYear.setCurrentItem(y);
        }
        int m = toInt(month);
        // Month "03" becomes 3 and selects index 2; values outside 1 to 12 are ignored.
        if (m >= 1 && m <= 12) {
            wvMonth.setCurrentItem(m - 1);
        }
        // A null or empty day hides the day wheel.
        withDay = day != null && day.length() > 0;
        wvDay.setVisibility(withDay ? View.VISIBLE : View.GONE);
        // Called even though the wheel listeners may already have run, because setCurrentItem
        // fires them only when the index changes. This keeps the day count right when the year and
        // month were already selected.
        updateDays();
        int d = toInt(day);
        // Checked against the rebuilt day count, so day 30 is not selected for February.
        if (withDay && d >= 1 && d <= dayAdapter.getItemsCount()) {
            wvDay.setCurrentItem(d - 1);
        }
    }

    /**
     * Any failure, including a null string, gives -1, which all three callers in setDate treat as
     * out of range.
     */
    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    public void setBirthdayListener(OnBirthListener onBirthListener) {
        this.onBirthListener = onBirthListener;
    }

    @Override
    public void onClick(View v) {
        // Cancel only dismisses. Confirm reports the values when a listener is set and then
        // dismisses as well.
        if (v.getId() == R.id.tv_change_date_sure && onBirthListener != null) {
            onBirthListener.onClick(yearAdapter.items.get(wvYear.getCurrentItem()),
                    monthAdapter.items.get(wvMonth.getCurrentItem()),
                    withDay ? dayAdapter.items.get(wvDay.getCurrentItem()) : "");
        }
        dismiss();
    }

    /** 文字项的滚轮适配器，显示时加上单位（年、月、日） */
    private class TextAdapter implements WheelViewAdapter {
        /**
         * Not final because setItems swaps the whole list. The popup reads this list directly to
         * turn wheel indexes back into values.
         */
        private List<String> items;
        private final String unit;
        private final List<DataSetObserver> observers = new ArrayList<>();

        TextAdapter(List<String> items, String unit) {
            this.items = items;
            this.unit = unit;
        }

        void setItems(List<String> items) {
            this.items = items;
            // Iterates over a copy, so an observer that registers or unregisters during its
            // callback cannot disturb the loop.
            for (DataSetObserver observer : new ArrayList<>(observers)) {
                observer.onChanged();
            }
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            // Builds on getEmptyItem, so real rows and placeholder rows share the same size and
            // padding.
            TextView tv = (TextView) getEmptyItem(convertView, parent);
            tv.setText(items.get(index) + unit);
            return tv;
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            // Reuses the given view when it is a TextView. The WheelView shown always passes null,
            // so a new TextView is made each time.
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            tv.setText("");
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(18);
            tv.setPadding(0, 12, 0, 12);
            return tv;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            observers.add(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            observers.remove(observer);
        }
    }
}
