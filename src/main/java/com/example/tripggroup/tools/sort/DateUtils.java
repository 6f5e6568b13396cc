/*
 * Date helpers built on SimpleDateFormat with Locale.CHINA and the default time zone: current-time
 * strings, conversions of a day string into display forms with a Chinese weekday, adding days, and
 * whole-day differences. Day strings go through parseDay, which accepts dashes or slashes and
 * ignores any time part.
 */
package com.example.tripggroup.tools.sort;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期的取值、换算和显示格式
 */
public class DateUtils {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, since Sunday is 1.
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * A new formatter per call, since SimpleDateFormat keeps mutable state and is not thread-safe.
     */
    private static SimpleDateFormat fmt(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    private static Date parseDay(String date) throws ParseException {
        // Slashes become dashes and only the first 10 characters are kept, so yyyy/MM/dd HH:mm:ss
        // reads as yyyy-MM-dd; a null date throws NullPointerException.
        String s = date.trim().replace('/', '-');
        if (s.length() > 10) {
            s = s.substring(0, 10);
        }
        return fmt("yyyy-MM-dd").parse(s);
    }

    private static String week(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static long dayNumber(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Adding the zone and daylight offsets turns local midnight into an exact multiple of a
        // day, so two dates subtract to whole days even across a daylight change; at UTC+8
        // midnight falls 8 hours short of a multiple, and the offset adds those 8 hours back.
        long utc = c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET);
        // floorDiv rounds down for times before the epoch too.
        return Math.floorDiv(utc, 24L * 60 * 60 * 1000);
    }

    /** 当前时间 yyyy-MM-dd HH:mm:ss */
    public static String getCurrentDate() {
        return fmt("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** 当前日期 yyyy-MM-dd */
    public static String getCurrentDate2() {
        return fmt("yyyy-MM-dd").format(new Date());
    }

    /** 当前日期 MM月dd日 周X */
    public static String getCurrentDate3() {
        Date now = new Date();
        return fmt("MM月dd日").format(now) + " " + week(now);
    }

    /** 当前时间，按给定格式 */
    public static String getNowDate(String pattern) {
        return fmt(pattern).format(new Date());
    }

    /** 规整为 yyyy-MM-dd */
    public static String formatDate(String date) throws ParseException {
        return fmt("yyyy-MM-dd").format(parseDay(date));
    }

    /** yyyy-MM-dd → MM月dd日 */
    public static String formatDate2(String date) throws ParseException {
        return fmt("MM月dd日").format(parseDay(date));
    }

    /** yyyy-MM-dd → MM月dd日 周X */
    public static String formatDate3(String date) throws ParseException {
        Date d = parseDay(date);
        return fmt("MM月dd日").format(d) + " " + week(d);
    }

    /** yyyy-MM-dd → yyyy年MM月dd日 */
    public static String formatDate5(String date) throws ParseException {
        return fmt("yyyy年MM月dd日").format(parseDay(date));
    }

    /** yyyy-MM-dd → MM-dd 周X */
    public static String formatTime(String date) throws ParseException {
        Date d = parseDay(date);
        return fmt("MM-dd").format(d) + " " + week(d);
    }

    /** date 加 days 天，按 pattern 解析和输出 */
    public static String getDateByAddDay(String date, int days, String pattern) {
        SimpleDateFormat f = fmt(pattern);
        Calendar c = Calendar.getInstance();
        try {
            // An unparsable date comes back unchanged, so callers get no exception.
            c.setTime(f.parse(date));
        } catch (ParseException e) {
            // 调用方多不处理异常: 解析不了的日期原样返回
            return date;
        }
        // Calendar carries over months and years, so adding 1 to the 31st of a month lands on the
        // 1st of the next; negative days go back.
        c.add(Calendar.DAY_OF_MONTH, days);
        return f.format(c.getTime());
    }

    /** 从 start 到 end 的天数 */
    public static int getGapCount(Date start, Date end) {
        // Times of day are dropped before subtracting, so 23:00 to 01:00 the next day counts as 1;
        // an end before the start gives a negative count.
        return (int) (dayNumber(end) - dayNumber(start));
    }

    /** first 减 second 的天数，如离店日减入住日为间夜数 */
    public static int getUseTime(String first, String second) {
        try {
            return (int) (dayNumber(parseDay(first)) - dayNumber(parseDay(second)));
        } catch (ParseException e) {
            // Unparsable input counts as 0 days; a null input still throws.
            return 0;
        }
    }
}
