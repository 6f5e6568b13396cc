/*
 * Turns a past Date into a Chinese relative-time label based on elapsed whole seconds. It picks
 * the first bucket whose limit the difference does not exceed: minutes, hours and minutes,
 * yesterday, the day before yesterday, days, months and days, or years. Hour, minute and date
 * parts come from the creation time in the default time zone.
 */
package com.example.tripggroup.approval.common;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */
public class HMDateUtil {

    private static final long ONE_MINUTE = 60L;
    private static final long ONE_HOUR = 3600L;
    private static final long ONE_DAY = 86400L;
    /**
     * A month counts as 30 days and a year as 12 such months, which is 360 days.
     */
    private static final long ONE_MONTH = 2592000L;
    private static final long ONE_YEAR = 31104000L;

    public static String fromToday(Date createTime) {
        Calendar create = Calendar.getInstance();
        create.setTime(createTime);

        //都转化为秒
        long create_seconds = create.getTimeInMillis() / 1000;
        long now_seconds = new Date().getTime() / 1000;

        // Example: 5400 seconds gives 1小时30分钟前. The yesterday and day-before labels depend on
        // elapsed time, not calendar days, so an item created at 23:00 and viewed two hours later
        // reads 2小时0分钟前. Minutes are not zero-padded, so 9:05 shows as 9点5分. A future createTime
        // gives a negative diff and lands in the minutes branch.
        long diff = now_seconds - create_seconds;
        if (diff <= ONE_HOUR) {
            //1小时内，使用分钟
            return diff / ONE_MINUTE + "分钟前";
        } else if (diff <= ONE_DAY) {
            //1天以内按小时
            return diff / ONE_HOUR + "小时" + (diff % ONE_HOUR) / ONE_MINUTE + "分钟前";
        } else if (diff <= ONE_DAY * 2) {
            //1天-2天按天
            return "昨天" + create.get(Calendar.HOUR_OF_DAY) + "点" + create.get(Calendar.MINUTE) + "分";
        } else if (diff <= ONE_DAY * 3) {
            //2天-3天按天
            return "前天" + create.get(Calendar.HOUR_OF_DAY) + "点" + create.get(Calendar.MINUTE) + "分";
        } else if (diff <= ONE_MONTH) {
            //一月内按天
            return diff / ONE_DAY + "天前" + create.get(Calendar.HOUR_OF_DAY) + "点" + create.get(Calendar.MINUTE) + "分";
        } else if (diff <= ONE_YEAR) {
            //12月内按月 例：2个月5天前xxx
            return diff / ONE_MONTH + "个月" + (diff % ONE_MONTH) / ONE_DAY + "天前" +
                    create.get(Calendar.HOUR_OF_DAY) + "点" + create.get(Calendar.MINUTE) + "分";
        } else {
            //超过一年按年 例：2年前。5月3日xxx
            return diff / ONE_YEAR + "年前" + (create.get(Calendar.MONTH) + 1) + "月" + create.get(Calendar.DAY_OF_MONTH) + "日";
        }
    }
}
