/*
 * Small helpers for the flight screens: a 500 ms guard against repeated taps, conversions between
 * yyyy-MM-dd and MM月dd日 text, and today's date with its weekday. getCurrentDate stores the weekday
 * in the static weekText as a side effect, so weekText is current only after that call.
 */
package com.example.tripggroup.plane.common;

import android.util.Log;

import com.example.tripggroup.tools.sort.DateUtils;

import java.util.Calendar;

public class CommonUtils {
	public static String weekText = "";
	/**
	 * Time of the last accepted tap, shared by every caller of isFastDoubleClick.
	 */
	private static long lastClickTime;

	/**
	 * 防止快速点击 使用场景，如预订点击下单的时候
	 * @return 是否为双击事件
	 * true:用手指快速点击控件两次时候
	 * false:用手指快速点击控件1次时候
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// Only accepted taps update lastClickTime, so with taps at 0, 300 and 600 ms the second is
		// rejected and the third accepted, 600 ms after the first; a tap in the same millisecond
		// (timeD 0) is not treated as fast.
		if ( 0 < timeD && timeD < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}


	/**
	 *
	 * @param dateString
	 * @return
	 * 日期格式化 yyyy-MM-dd-->MM月dd日
	 */
	public static String formatTime(String dateString){
		int year = Integer.parseInt(dateString.substring(0, dateString.indexOf("-")));

		// The month lies between the first and last dash, and the day is taken as the last two
		// characters.
		String month = dateString.substring(dateString.indexOf("-")+1, dateString.lastIndexOf("-"));

		String day = dateString.substring(dateString.length()-2, dateString.length());

		// Parsing and then padding turns "3" into "03" and leaves "12" unchanged.
		String m = String.valueOf(Integer.parseInt(month));
		String d = String.valueOf(Integer.parseInt(day));

		if (m.length() == 1) {
			m = "0"+m;
		}
		if (d.length() == 1) {
			d = "0"+d;
		}
		String endDateString = m+"月"+d+"日";
		Log.e("格式化后的时间", endDateString);
		return endDateString;
	}
	/**
	 *
	 * @return
	 * 获取当前日期 MM月dd日，星期存入 weekText
	 */
	public static String getCurrentDate() {
		Calendar c = Calendar.getInstance();

		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		String mo = month+"";
		String d = day+"";

		// Calendar numbers days from 1 for Sunday to 7 for Saturday.
		String weekDay = String.valueOf((c.get((Calendar.DAY_OF_WEEK))));
		if ("1".equals(weekDay)) {
			weekDay = "日";
		} else	if ("2".equals(weekDay)) {
			weekDay = "一";
		} else	if ("3".equals(weekDay)) {
			weekDay = "二";
		} else	if ("4".equals(weekDay)) {
			weekDay = "三";
		} else	if ("5".equals(weekDay)) {
			weekDay = "四";
		} else	if ("6".equals(weekDay)) {
			weekDay = "五";
		} else	if ("7".equals(weekDay)) {
			weekDay = "六";
		}
		if (month < 10)
			mo = "0"+month;
		if (day < 10)
			d = "0"+day;

		weekText = "星期"+weekDay;

		// The result ends with a space.
		return mo+"月"+d+"日 ";
	}
	/**
	 * 
	 * @param dateString MM月dd日
	 * @return
	 * 获取年-月-日
	 */
	public static String getCurrentDateByYear(String dateString) {
		// "03月05日" becomes "03-05" and takes the current year, or the next year when that month
		// and day are already past.
		String endDateString=dateString.replace("月", "-");
		endDateString=endDateString.replace("日", "");
		String year="";
		Calendar c=Calendar.getInstance();
		int y=c.get(Calendar.YEAR);
		String[] parts=endDateString.trim().split("-");
		int selMonth=Integer.parseInt(parts[0].trim());
		int selDay=Integer.parseInt(parts[1].trim());
		int curMonth=c.get(Calendar.MONTH)+1;
		if (selMonth<curMonth || (selMonth==curMonth && selDay<c.get(Calendar.DAY_OF_MONTH))) {
			y++;
		}
		year=y+"";
		return year+"-"+endDateString;
	}

	/**
	 * 获取指定日期的后一天
	 *
	 * @param startTime
	 */
	public static String setLeaveTime(String startTime){
		// Passes startTime to DateUtils with the yyyy-MM-dd pattern, so it should be in that form.
		return DateUtils.getDateByAddDay( startTime,1,"yyyy-MM-dd");
	}
}
