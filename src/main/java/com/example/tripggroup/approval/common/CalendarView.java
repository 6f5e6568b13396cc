/*
 * Month calendar built in code: a header of previous and next arrows around the month title, a row
 * of week-day names, and a CalendarGridView. Its only date state is one Calendar pinned to the
 * first of the shown month. The arrows move that Calendar, and refresh rewrites the title and
 * gives the grid a new adapter built from a copy of it and the marked dates. A tapped cell's Date
 * comes from that adapter and goes to the listener, if one is set.
 */
package com.example.tripggroup.approval.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Month calendar: a title with the previous and next month, the week days, and a grid of six
 * weeks (CalendarGridView). Marked dates are highlighted; a tap on a day is reported.
 */
public class CalendarView extends LinearLayout {

	public interface OnCalendarViewListener {
		void onCalendarItemClick(CalendarView calendar, Date date);
	}

	private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

	/**
	 * Held on day 1 so month steps never clip: from a 31st, one month forward could land on the
	 * 28th–30th, but from the 1st it lands on the 1st.
	 */
	private final Calendar month = Calendar.getInstance();
	private List<Date> markDates;
	private OnCalendarViewListener listener;
	private TextView title;
	private CalendarGridView grid;

	public CalendarView(Context context) {
		super(context);
		init();
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		month.set(Calendar.DATE, 1);
		LinearLayout head = new LinearLayout(getContext());
		head.setGravity(Gravity.CENTER);
		TextView prev = headText("<");
		title = headText("");
		TextView next = headText(">");
		head.addView(prev, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		head.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));
		head.addView(next, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(head);
		prev.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calendar.add carries into the year: January minus one month shows December of
				// the year before.
				month.add(Calendar.MONTH, -1);
				refresh();
			}
		});
		next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				month.add(Calendar.MONTH, 1);
				refresh();
			}
		});
		// the grid starts the day before Monday, so the week row starts on Sunday
		LinearLayout week = new LinearLayout(getContext());
		for (String w : WEEK) {
			week.addView(headText(w), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		addView(week);
		grid = new CalendarGridView(getContext());
		addView(grid);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Date date = (Date) parent.getAdapter().getItem(position);
				if (listener != null) {
					listener.onCalendarItemClick(CalendarView.this, date);
				}
			}
		});
		// The first build runs during construction, with markDates still null.
		refresh();
	}

	private TextView headText(String text) {
		TextView tv = new TextView(getContext());
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(0, 12, 0, 12);
		tv.setTextColor(Color.parseColor("#333333"));
		return tv;
	}

	private void refresh() {
		title.setText(new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(month.getTime()));
		// the adapter moves the calendar it gets, so it gets a copy
		grid.setAdapter(new CalendarGridViewAdapter(getContext(), (Calendar) month.clone(), markDates));
	}

	/**
	 * Kept for every month shown later; the current grid is rebuilt at once so the marks appear.
	 */
	public void setMarkDates(List<Date> markDates) {
		this.markDates = markDates;
		refresh();
	}

	public void setOnCalendarViewListener(OnCalendarViewListener listener) {
		this.listener = listener;
	}
}
