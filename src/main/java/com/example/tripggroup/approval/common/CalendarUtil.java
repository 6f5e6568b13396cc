package com.example.tripggroup.approval.common;

import java.util.Calendar;
import java.util.Date;

/**
 * Calendar helpers of the calendar grid.
 */
public class CalendarUtil {

	private final Calendar day;

	public CalendarUtil(Calendar day) {
		this.day = day;
	}

	/**
	 * Text shown under the day number in the calendar grid. No lunar calendar data is held in
	 * the app, so it stays empty.
	 */
	@Override
	public String toString() {
		return "";
	}

	/**
	 * True when date1 falls on date2's day or later (the time of day is ignored).
	 */
	public static boolean compare(Date date1, Date date2) {
		// Both dates are compared at midnight in the default time zone. 23:00 and 08:00 of the
		// same day give true; 23:59 of the day before gives false.
		return dayStart(date1) >= dayStart(date2);
	}

	private static long dayStart(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}
}
