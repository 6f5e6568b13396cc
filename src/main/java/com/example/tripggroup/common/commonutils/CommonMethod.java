/*
 * Static helpers shared by the booking screens: date parsing and arithmetic, duration text,
 * airline logos, dp conversion, animations and request signing. Date helpers go through parseDay,
 * which keeps only the date part, or through parseDateTime, and they count days with daysBetween.
 * Apart from addResultData, they turn unparseable input into an empty string, 0, false or the
 * input itself instead of throwing. sign copies the caller's parameters and adds a key, an
 * optional timestamp and an MD5 sign, taking the key pair from the module name through keyAndSign.
 */
package com.example.tripggroup.common.commonutils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.example.tripggroup.common.constant.CommonSign;
import com.example.tripggroup.tools.des.MD5;

import java.io.InputStream;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 各产品共用的方法：日期换算、时长显示、请求参数签名、航司图标、动画
 */
public class CommonMethod {
    /**
     * Indexed by DAY_OF_WEEK minus 1: Calendar numbers Sunday as 1, so Sunday maps to index 0.
     */
    private static final String[] ZH_WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /**
     * One day is 86,400,000 milliseconds, computed in long arithmetic.
     */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /**
     * A new formatter is made per call because SimpleDateFormat holds mutable parse state and must
     * not be shared across threads.
     */
    private static SimpleDateFormat fmt(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /** 取字符串里的日期部分（yyyy-MM-dd，也接受 yyyy/MM/dd） */
    private static Date parseDay(String date) {
        if (date == null) {
            return null;
        }
        // Slashes become dashes, and anything after the first ten characters, such as a time, is
        // dropped. So yyyy/MM/dd HH:mm input reads as that day at midnight.
        String s = date.trim().replace('/', '-');
        if (s.length() > 10) {
            s = s.substring(0, 10);
        }
        try {
            return fmt("yyyy-MM-dd").parse(s);
        } catch (ParseException e) {
            return null;
        }
    }

    /** 取日期加时间，缺秒或缺时间也可 */
    private static Date parseDateTime(String date) {
        if (date == null) {
            return null;
        }
        // Replacing T lets a date and time separated by T parse the same as one separated by a
        // space.
        String s = date.trim().replace('/', '-').replace('T', ' ');
        // Patterns are tried longest first because parse accepts a matching prefix and ignores the
        // rest. Trying yyyy-MM-dd first would succeed on every input and lose the time. Strict
        // mode rejects out-of-range fields instead of rolling them over.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String p : patterns) {
            try {
                SimpleDateFormat f = fmt(p);
                f.setLenient(false);
                return f.parse(s);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /** 两个日期相隔的天数（按日历日） */
    private static long daysBetween(Date from, Date to) {
        Calendar a = Calendar.getInstance();
        a.setTime(from);
        Calendar b = Calendar.getInstance();
        b.setTime(to);
        // Adding each calendar's zone and DST offsets shifts both instants to local wall-clock
        // time, so floorDiv by one day gives the local day number. Example: 23:00 one evening to
        // 01:00 the next morning counts as 1 day, although only two hours apart. floorDiv also
        // keeps negative millisecond values on the right day.
        long fromUtc = a.getTimeInMillis() + a.get(Calendar.ZONE_OFFSET) + a.get(Calendar.DST_OFFSET);
        long toUtc = b.getTimeInMillis() + b.get(Calendar.ZONE_OFFSET) + b.get(Calendar.DST_OFFSET);
        return Math.floorDiv(toUtc, DAY_MS) - Math.floorDiv(fromUtc, DAY_MS);
    }

    /** 当前日期 yyyy-MM-dd */
    public static String getCurrentDate() {
        return fmt("yyyy-MM-dd").format(new Date());
    }

    /** 当前时间 yyyy-MM-dd HH:mm */
    public static String getCurrentDateTime() {
        return fmt("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** 请求用的时间戳（毫秒） */
    public static String getTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** yyyy-MM-dd → MM月dd日 */
    public static String formatTime(String date) {
        Date d = parseDay(date);
        return d == null ? "" : fmt("MM月dd日").format(d);
    }

    /** yyyy-MM-dd → yyyy年MM月dd日 */
    public static String formatYearTime(String date) {
        Date d = parseDay(date);
        return d == null ? "" : fmt("yyyy年MM月dd日").format(d);
    }

    /** yyyy-MM-dd → MM月dd日 周X */
    public static String formatTimeDayAndWeek(String date) {
        Date d = parseDay(date);
        return d == null ? "" : fmt("MM月dd日").format(d) + " " + getZhWeek(date);
    }

    /** 星期，如 周一 */
    public static String getZhWeek(String date) {
        Date d = parseDay(date);
        if (d == null) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return ZH_WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** 航班 json 里的星期 */
    public static String DateTransformation(String date) {
        return getZhWeek(date);
    }

    /** 星期（标题里日期后面显示） */
    public static String timeWeekDate(String date) {
        return getZhWeek(date);
    }

    /** 今天、明天、后天，其余日期为星期 */
    public static String timeDate(String date) {
        Date d = parseDay(date);
        if (d == null) {
            return "";
        }
        // Counted from today's date at midnight, so only the calendar day matters. Past dates and
        // dates three or more days ahead fall through to the weekday name.
        long days = daysBetween(parseDay(getCurrentDate()), d);
        if (days == 0) {
            return "今天";
        } else if (days == 1) {
            return "明天";
        } else if (days == 2) {
            return "后天";
        }
        return getZhWeek(date);
    }

    /** first 减 second 的天数 */
    public static int getDifferTime(String first, String second) {
        Date a = parseDay(first);
        Date b = parseDay(second);
        if (a == null || b == null) {
            return 0;
        }
        // The arguments are swapped so the result is first minus second: a first date one day
        // later gives 1. Unparseable input gives 0, which compareDate reads as not later.
        return (int) daysBetween(b, a);
    }

    /** 从 begin 到 end 的天数 */
    public static long getDaySub(String begin, String end) {
        Date a = parseDay(begin);
        Date b = parseDay(end);
        if (a == null || b == null) {
            return 0;
        }
        return daysBetween(a, b);
    }

    /** 今天到 date 的天数 */
    public static long nowDiffTime(String date) {
        return getDaySub(getCurrentDate(), date);
    }

    /** first 晚于 second 时为 true */
    public static boolean compareDate(String first, String second) {
        // The same day and unparseable input both give false.
        return getDifferTime(first, second) > 0;
    }

    /** date 加 days 天，yyyy-MM-dd */
    public static String getAddDate(String date, int days) {
        Date d = parseDay(date);
        if (d == null) {
            // Unparseable input comes back unchanged rather than empty.
            return date;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        // Calendar.add carries into the month and year, so adding 1 to a month's last day gives
        // the next month's first day.
        c.add(Calendar.DAY_OF_MONTH, days);
        return fmt("yyyy-MM-dd").format(c.getTime());
    }

    /** 可选范围的最后一天：date 加 days 天 */
    public static String getAddDateMax(String date, int days) {
        return getAddDate(date, days);
    }

    /** date 减 days 天 */
    public static String getSubDate(String date, int days) {
        return getAddDate(date, -days);
    }

    /** 到达时间：date 的 time（HH:mm）加历时 cost（HH:mm），yyyy-MM-dd HH:mm */
    public static String addResultData(String date, String time, String cost) {
        // Takes the first ten characters of date as the day and expects cost in H:mm form. A
        // shorter date, a cost without a colon, or a combination that does not parse throws
        // instead of falling back.
        Date d = parseDateTime(date.trim().substring(0, 10) + " " + time.trim());
        String[] hm = cost.trim().split(":");
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        // Example: time 22:30 with cost 02:15 adds 135 minutes and lands on the next day at 00:45.
        c.add(Calendar.MINUTE, Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]));
        return fmt("yyyy-MM-dd HH:mm").format(c.getTime());
    }

    /** 日期时间的毫秒数，解析不了为 0 */
    public static long getDayMsec(String dateTime) {
        Date d = parseDateTime(dateTime);
        // Milliseconds since the epoch, read in the device time zone; 0 doubles as the failure
        // value.
        return d == null ? 0 : d.getTime();
    }

    /** 当前时间是否在 beginHour:beginMin 到 endHour:endMin 之间（可跨零点） */
    public static boolean isCurrentInTimeScope(int beginHour, int beginMin, int endHour, int endMin) {
        Calendar now = Calendar.getInstance();
        int cur = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int begin = beginHour * 60 + beginMin;
        int end = endHour * 60 + endMin;
        // Both ends are inclusive, and when begin is after end the range wraps past midnight.
        // Example: for 22:00 to 06:00, begin is 1320 and end is 360, so 23:10 (1390) is inside and
        // 12:00 (720) is not.
        if (begin <= end) {
            return cur >= begin && cur <= end;
        }
        return cur >= begin || cur <= end;
    }

    private static int minutes(String minutes) {
        try {
            // Rounds decimal strings to whole minutes, so 90.6 becomes 91; null or non-numeric
            // input counts as 0.
            return (int) Math.round(Double.parseDouble(minutes.trim()));
        } catch (Exception e) {
            return 0;
        }
    }

    /** 分钟数 → X小时Y分钟 */
    public static String longHourMinute(String minutes) {
        int m = minutes(minutes);
        // Zero parts stay visible: 125 gives 2小时5分钟 and 45 gives 0小时45分钟.
        return m / 60 + "小时" + m % 60 + "分钟";
    }

    /** 分钟数 → XhYm */
    public static String longHourMinuteE(String minutes) {
        int m = minutes(minutes);
        return m / 60 + "h" + m % 60 + "m";
    }

    /** 分钟数 → X小时Y分，不足一小时只显示分 */
    public static String longHourMinuteEx(String minutes) {
        int m = minutes(minutes);
        // Under an hour shows minutes only (45 gives 45分), and whole hours drop the minute part
        // (120 gives 2小时).
        if (m < 60) {
            return m + "分";
        }
        return m / 60 + "小时" + (m % 60 == 0 ? "" : m % 60 + "分");
    }

    /** 航司图标：assets/logo/航司二字码.jpg */
    public static void TicketIcons(Context context, ImageView imageView, String airline) {
        if (imageView == null || airline == null) {
            return;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open("logo/" + airline.trim().toUpperCase(Locale.US) + ".jpg");
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            // A missing or unreadable logo clears the image so the view does not keep a previous
            // icon.
            imageView.setImageDrawable(null);
        } finally {
            // The stream is closed whether or not decoding worked.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds positive results to the nearest pixel: 15dp at
        // density 1.5 is 22.5, which gives 23.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static Animation getRotateAnimation(int fromDegrees, int toDegrees, int duration) {
        // The pivot is the view's own centre, and fillAfter keeps the final angle after the
        // animation ends.
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        return animation;
    }

    public static Animation getTranslateAnimation(float fromX, float toX, float fromY, float toY, int duration) {
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setDuration(duration);
        // fillAfter leaves the view drawn at its end offset; its layout position does not move.
        animation.setFillAfter(true);
        return animation;
    }

    /** 参数拼成 k=v&k=v，值按 encode 编码 */
    public static StringBuffer getRequestData(Map<String, ?> params, String encode) {
        StringBuffer sb = new StringBuffer();
        try {
            // Keys are appended as given and only values are URL-encoded, in the map's own
            // iteration order; a null value is sent as empty.
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                Object value = entry.getValue();
                sb.append(entry.getKey()).append('=')
                        .append(URLEncoder.encode(value == null ? "" : String.valueOf(value), encode))
                        .append('&');
            }
            // Drops the ampersand left after the last pair.
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
        } catch (Exception e) {
            // An unsupported encoding name stops the loop, and whatever was appended before that
            // point is returned.
            e.printStackTrace();
        }
        return sb;
    }

    /** 按产品模块给参数加上 key、timestamp 和 sign */
    public static HashMap<String, Object> getNewKeyByHashMap(HashMap<String, ?> map, String model) {
        return sign(map, model, true);
    }

    /** 同 getNewKeyByHashMap，但不加 timestamp */
    public static HashMap<String, Object> getNewKeyByHashMapNoTime(HashMap<String, ?> map, String model) {
        return sign(map, model, false);
    }

    /**
     * sign 为参数按 k=v 排序拼接后再接上模块的 sign 串求 MD5。
     * 模块名为空或不认识时只复制参数。
     */
    private static HashMap<String, Object> sign(HashMap<String, ?> map, String model, boolean withTime) {
        // Works on a new map, so the caller's map is left as it was. Key and timestamp are added
        // before the string is built, so they are signed too.
        HashMap<String, Object> result = new HashMap<>();
        if (map != null) {
            result.putAll(map);
        }
        String[] pair = keyAndSign(model);
        if (pair == null) {
            return result;
        }
        result.put("key", pair[0]);
        if (withTime) {
            result.put("timestamp", getTime());
        }
        List<String> items = new ArrayList<>();
        for (Map.Entry<String, Object> entry : result.entrySet()) {
            // A null value is signed as an empty string but stays null in the returned map.
            items.add(entry.getKey() + "=" + (entry.getValue() == null ? "" : entry.getValue()));
        }
        // Whole k=v strings are sorted, then joined with no separator and followed by the module's
        // sign string. Example: with entries b=2, a=1 and key=k, the hashed text is a=1b=2key=k
        // followed by the sign string.
        Collections.sort(items);
        StringBuilder sb = new StringBuilder();
        for (String item : items) {
            sb.append(item);
        }
        sb.append(pair[1]);
        result.put("sign", MD5.getMD5(sb.toString()));
        return result;
    }

    private static String[] keyAndSign(String model) {
        // Checked first because a switch on a null String throws NullPointerException.
        if (model == null) {
            return null;
        }
        // Several module names share one key pair, such as the plane and plane-insert models. An
        // unrecognised name returns null, and sign then copies the parameters without signing.
        switch (model) {
            case CommonSign.planeModel:
            case CommonSign.planeInsetModel:
                return new String[]{CommonSign.planeKey, CommonSign.planeSign};
            case CommonSign.InterPlaneModel:
            case CommonSign.InterPlaneInsetModel:
            case CommonSign.InterCancelModel:
                return new String[]{CommonSign.InterPlaneKey, CommonSign.InterPlaneSign};
            case CommonSign.InterPlaneBookModel:
                return new String[]{CommonSign.interPlaneBookKey, CommonSign.interPlaneBookSign};
            case CommonSign.InterPlaneQModel:
                return new String[]{CommonSign.interPlaneQKey, CommonSign.interPlaneQSign};
            case CommonSign.PlaneChangeAndReturnModel:
                return new String[]{CommonSign.changeReturnKey, CommonSign.changeReturnSign};
            case CommonSign.PlanePassengerModel:
                return new String[]{CommonSign.PlanePassengerKey, CommonSign.PlanePassengerSign};
            case CommonSign.PassengerModel:
                return new String[]{CommonSign.PassengerKey, CommonSign.PassengerSign};
            case CommonSign.PHPModel:
                return new String[]{CommonSign.PHPKey, CommonSign.PHPSign};
            case CommonSign.PayPalModel:
                return new String[]{CommonSign.PayPalKey, CommonSign.PayPalSign};
            case CommonSign.hotelModel:
            case CommonSign.hotelInsetModel:
                return new String[]{CommonSign.hotelKey, CommonSign.hotelSign};
            case CommonSign.trainModel:
            case CommonSign.trainInsetModel:
                return new String[]{CommonSign.trainKey, CommonSign.trainSign};
            case CommonSign.trainPassengerModel:
                return new String[]{CommonSign.trainPassengerKey, CommonSign.trainPassengerSign};
            case CommonSign.trainLoginModel:
            case CommonSign.trainLogoModel:
                return new String[]{CommonSign.trainLogoKey, CommonSign.trainLogoSign};
            case CommonSign.trainHistoryModel:
            case CommonSign.trainHistoryInsetModel:
                return new String[]{CommonSign.trainHistoryKey, CommonSign.trainHistorySign};
            case CommonSign.carModel:
            case CommonSign.carInsetModel:
            case CommonSign.carTimeStampModel:
                return new String[]{CommonSign.carKey, CommonSign.carSign};
            case CommonSign.memberModel:
            case CommonSign.memberInsetModel:
                return new String[]{CommonSign.memberKey, CommonSign.memberSign};
            default:
                return null;
        }
    }
}
