/*
 * Runs an order-payment countdown. start fetches a timestamp from the server, falls back to the
 * device clock if the request fails, and works out how much of the longTime-minute window remains
 * since orderTime. open then either reports a timeout at once or runs a one-second CountDownTimer
 * that reports the formatted remaining time and, at the end, finish. The setters must be called
 * before start, because the request and the calculation read context, orderTime, longTime and
 * onTimerBack.
 */
package com.example.tripggroup.common.payment.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;

import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.common.payment.interfaces.OnTimerBack;
import com.example.tripggroup.common.payment.interfaces.TimerRule;
import com.example.tripggroup.tools.newhttp.HttpUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class TimerUtils implements TimerRule {

    private Context context;

    /**
     * Current time as yyyy-MM-dd HH:mm:ss text; start's callbacks set it and judgeBetween reads
     * it.
     */
    private String httpTime;
    private String orderTime;
    private String useTime;
    private int longTime;//订单的界限分钟
    /**
     * Milliseconds left as computed at the last start; reset to 0 when the countdown finishes.
     */
    private long downTime;
    private CountDownTimer timer;
    private OnTimerBack onTimerBack;

    public TimerUtils() {
        timer = null;
        onTimerBack = null;
        httpTime = "";
        orderTime = "";
        useTime = "";
    }

    @Override
    public TimerRule setContext(Context context) {
        this.context = context;
        return this;
    }

    @Override
    public TimerRule setOrderTime(String orderTime) {
        this.orderTime = orderTime;
        return this;
    }

    @Override
    public TimerRule setUseTime(String useTime) {
        this.useTime = useTime;
        return this;
    }

    @Override
    public TimerRule setTime(int minute) {
        this.longTime = minute;
        return this;
    }

    @Override
    public TimerRule setTimerBack(OnTimerBack onTimerBack) {
        this.onTimerBack = onTimerBack;
        return this;
    }

    @Override
    public TimerRule start() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("cmd", "GetTimeStamp");
        HttpUtil.sendPostRequest(context, NewURL_RequestCode.TIMESTAMP, map, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String result) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The reply is read as epoch seconds; appending 000 turns it into milliseconds, so
                // 1 becomes 1000.
                String d = dateFormat.format(new Date(Long.valueOf(result + "000")));
                httpTime = d;
                downTime = judgeBetween(orderTime);
                open(downTime);
            }

            @Override
            public void onFailed(String result) {
                httpTime = CommonMethod.getCurrentDateTime();
                downTime = judgeBetween(orderTime);
                open(downTime);
            }
        });
        return this;
    }


    @Override
    public TimerRule timeStart() {
        return this;
    }

    @Override
    public TimerRule clean() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        return this;
    }

    /**
     * Returns the remaining milliseconds: longTime minutes minus the time elapsed since
     * beforeDate. With longTime 30, an order at 10:00:00 and now at 10:12:30, that is 1,800,000 −
     * 750,000 = 1,050,000 ms. If either date fails to parse, diff stays 0 and the full window is
     * returned.
     */
    private long judgeBetween(String beforeDate) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long diff = 0;
        try {
            Date before = df.parse(beforeDate);
            Date late = df.parse(httpTime);
            diff = late.getTime() - before.getTime();//这样得到的差值是毫秒级别
        } catch (Exception e) {
            // 解析失败时按无差值处理
        }

        long allTime = longTime * 60 * 1000 - diff;
        return allTime;
    }

    /**
     * Renders milliseconds as minutes and seconds and drops days and hours. 1,050,000 ms gives
     * 17分30秒, and 45,000 ms gives 45秒 because a zero minute part is left out. Both parts keep a
     * leading zero, so 65,000 ms gives 01分05秒.
     */
    private String formatTime(long time) {
        //先减去天数多少
        long day = time / (24 * 3600 * 1000);
        time = time - ((day) * 24 * 3600 * 1000);
        //然后减去小时数
        long hour = time / (3600 * 1000);
        time = time - (((hour)) * 3600 * 1000);
        //然后减去分钟数
        long min = time / (60 * 1000);
        time = time - (((min)) * 60 * 1000);
        //剩下的都是秒数
        long second = time / 1000;

        String minutes;
        if (min < 10) {
            minutes = "0" + min;
        } else {
            minutes = "" + min;
        }
        String seconds;
        if (second < 10) {
            seconds = "0" + second;
        } else {
            seconds = "" + second;
        }

        if (minutes.equals("00")) {
            minutes = "";
        } else {
            minutes += "分";
        }
        return minutes + seconds + "秒";
    }

    private void open(long value) {
        // Cancels any earlier countdown first, so it stops before a new one is created.
        clean();
        // Zero or negative time left means the window has already passed, so OnTimeOut fires
        // without starting a timer.
        if (value <= 0) {
            onTimerBack.OnTimeOut();
        } else {
            timer = new CountDownTimer(value, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    onTimerBack.OnTimeDownDoIng(formatTime(millisUntilFinished));
                    Log.e("=====>", formatTime(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    Log.e("=====>", "倒计时结束");
                    onTimerBack.OnTimeDownFinish();
                    // Clearing the field after finishing means a later clean() finds no timer to
                    // cancel.
                    timer = null;
                    downTime = 0;
                }
            };
            timer.start();
        }

    }
}
