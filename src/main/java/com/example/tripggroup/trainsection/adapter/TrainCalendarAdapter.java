package com.example.tripggroup.trainsection.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup1.R;

import java.util.List;

/**
 * Pages one title per date string in the list; each page shows "MM-dd" plus a weekday or a
 * relative-day word.
 */
public class TrainCalendarAdapter extends PagerAdapter {
	private List<String> list;
	private Context context;
	private int number;
	private TextView userChooseTime;
	private int primaryPosition = -1;

	public TrainCalendarAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Only the currently shown page is updated, and only when it is the page of that day, since
	 * userChooseTime follows the primary item; every other page got its own day's text when built.
	 */
	public void setDaysNumber(int number) {
		this.number = number;
		if (userChooseTime != null && primaryPosition == number) {
			String date=list.get(number);
			String time = formatTime(date);
			String week = getDay(number, date);
			userChooseTime.setText(time + " " + week);
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@SuppressWarnings("deprecation")
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = View.inflate(context,R.layout.newtrain_calendar_title, null);
		// Pages are inflated ahead of time, so the field is only pointed at the visible page
		// in setPrimaryItem.
		TextView titleView = (TextView) view.findViewById(R.id.userChooseTime);
		String date=list.get(position);
		String time = formatTime(date);
		String week = getDay(position, date);
		titleView.setText(time + " " + week);
		container.addView(view);
		return view;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		userChooseTime = (TextView) ((View) object).findViewById(R.id.userChooseTime);
		primaryPosition = position;
	}

	private String getDay(int position, String date) {
		String week = CommonMethod.getZhWeek(date);
		// Days from today to this date; 0, 1 and 2 replace the weekday with today, tomorrow and
		// the day after, while negative values fall to the default and give an empty label.
		int num = (int) CommonMethod.getDaySub(CommonMethod.getCurrentDate(), list.get(position));
		if (num < 3) {
			switch (num) {
			case 0:
				week = "今天";
				break;
			case 1:
				week = "明天";
				break;
			case 2:
				week = "后天";
				break;
			default:
				week = "";
				break;
			}
		}
		return week;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Expects "year-month-dd" with a two-character day at the end, e.g. "2024-3-05" gives "03-05";
	 * a string without "-" or with non-numeric parts throws.
	 */
	private String formatTime(String date) {
		// the year part is only checked to be numeric
		Integer.parseInt(date.substring(0, date.indexOf("-")));
		int month = Integer.parseInt(date.substring(date.indexOf("-")+1, date.lastIndexOf("-")));
		int day = Integer.parseInt(date.substring(date.length()-2, date.length()));
		String testmonth = String.valueOf(month);
		String testday = String.valueOf(day);
		if (testmonth.length() == 1) {
			testmonth = "0" + month;
		}else {
			testmonth = month+"";
		}
		if (testday.length() == 1) {
			testday = "0" + day;
		}else {
			testday = day+"";
		}
		return testmonth + "-" + testday;
	}
}
