/*
 * Turns date strings into the display forms used by the international air screens: the next day
 * with its weekday, a zero-padded date followed by a one-character Chinese weekday, and the
 * current local time as a dotted date with clock time. The three static methods share no state and
 * can be called in any order.
 */
package com.example.tripggroup.internationalAir;

import android.util.Log;

import com.example.tripggroup.tools.sort.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CalendarTools {

	/***
	 * 返回给定日期加一天后的日期及星期
	 * @param string  当前获取到的日期  格式 2015-01-02
	 * @return 格式 yyyy-MM-dd EEEE
	 */
	public static String setLeaveTime(String string) {
		String timeFormat = "yyyy-MM-dd EEEE";
		return DateUtils.getDateByAddDay(string, 1, timeFormat);
	}

	/**
	 * 返回格式化后的日期 格式 2016-12-20 二
	 * @param timer 需要格式化的日期
	 * @return 格式化后的日期，timer 为 null 时返回空串
	 * @throws ParseException
	 */
	public static String formatDate(String timer) throws ParseException {
		String formatDate = "";
		if (timer!=null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String dateString = "";
			 //定义输出样式
			SimpleDateFormat sdf1 = new SimpleDateFormat("EEEE");
			// 进行格式转换
		    String dd = sdf1.format(sdf.parse(timer));
			if("Sunday".equals(dd)){
				dateString ="日";
			}else if("Monday".equals(dd)){
				dateString ="一";
			}else if("Tuesday".equals(dd)){
				dateString ="二";
			}else if("Wednesday".equals(dd)){
				dateString ="三";
			}else if("Thursday".equals(dd)){
				dateString ="四";
			}else if("Friday".equals(dd)){
				dateString ="五";
			}else if("Saturday".equals(dd)){
				dateString ="六";
			}else {
				dateString = dd;
			}
			Log.e("日期  ------", timer);
   	    	// Year, month and day are read again from the text itself. The month is whatever lies
   	    	// between the first and last dash, and the day is at most two characters after the
   	    	// last dash, so a trailing time is cut off. For a month part "1" and a day part "5",
   	    	// the padding below gives "01" and "05".
   	    	int year =Integer.parseInt(timer.substring(0, timer.indexOf("-")));
   	    	int month = Integer.parseInt(timer.substring(timer.indexOf("-")+1, timer.lastIndexOf("-")));
   	    	Log.e("日期  ------", timer.substring(timer.lastIndexOf("-")+1, Math.min(timer.length(), timer.lastIndexOf("-")+3)));
   	    	int date=Integer.parseInt(timer.substring(timer.lastIndexOf("-")+1, Math.min(timer.length(), timer.lastIndexOf("-")+3)));
   	    	
   	    	String Months = "";
   	    	String date2time = "";
   	    	Months = Months + month;
   	    	date2time = date2time + date;
   	    	if (month<10) {
   	    		Months ="0" + month;
			}
   	    	if (date<10) {
   	    		date2time ="0" + date;
			}
   	    	formatDate = year +"-" + Months +"-" + date2time +" "+ dateString;
		}
		    	    
		return formatDate;
	}
	
	
	
	/**
	 * Builds the current device-local time as yyyy.MM.dd HH:mm:ss, padding every field below 10
	 * with a leading zero. Calendar months start at 0, hence the +1.
	 */
	public static String getTktDate() {
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);// 获得当前年份。
		int month = cal.get(Calendar.MONTH) + 1;// 获得当前月份。
		int day = cal.get(Calendar.DAY_OF_MONTH);// 获得当前日期。
		int hour = cal.get(Calendar.HOUR_OF_DAY);// 获得当前的小时数（24小时制）。
		int minute = cal.get(Calendar.MINUTE);// 获得当前的分钟数。
		int second = cal.get(Calendar.SECOND);// 获得当前的秒数。
		String calendarDate = "";

		String month1 = "";
		String date1 = "";

		String hour1 = "";
		String minute1 = "";
		String second1 = "";

		if (hour < 10) {
			hour1 = "0" + hour;
		} else {
			hour1 = hour + "";
		}

		if (minute < 10) {
			minute1 = "0" + minute;
		} else {
			minute1 = minute + "";
		}

		if (second < 10) {
			second1 = "0" + second;
		} else {
			second1 = second + "";
		}

		month1 = month + "";
		date1 = day + "";

		if (month < 10) {

			month1 = "0" + month;
		}
		if (day < 10) {

			date1 = "0" + day;
		}

		calendarDate = year + "." + month1 + "." + date1 + " " + hour1 + ":"
				+ minute1 + ":" + second1;

		Log.e("获取当前日期   ", calendarDate);

		return calendarDate;
	}
	
}
