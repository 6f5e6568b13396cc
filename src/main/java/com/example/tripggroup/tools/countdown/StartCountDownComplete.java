/*
 * Counts down what remains of an mTime-minute window that began at mOrderTime and reports it
 * through OnCountDownBack. Call getTime(context), setOrderTime and setCountDownBack, and
 * optionally setTime, before start. start sends its request with the stored context and then calls
 * the callback. start takes the current time from the server response, or from the device clock
 * when the request fails. getBetween turns that time into remaining milliseconds, and open runs a
 * one-second CountDownTimer over it. open and clean both cancel any timer already running.
 */
package com.example.tripggroup.tools.countdown;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;

import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.LogUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StartCountDownComplete implements StartCountDown {
    /**
     * Remaining milliseconds computed at the last start; onFinish resets it to 0.
     */
    private long allDownTime;
    private String httpTime = "";
    private String mOrderTime = "";
    private OnCountDownBack mOnCountDownBack = null;
    /**
     * Window length in minutes, 10 unless setTime changes it.
     */
    private int mTime = 10;
    private Context mContext;
    private CountDownTimer timer = null;

    public StartCountDown setOrderTime(String orderTime) {
        this.mOrderTime = orderTime;
        return this;
    }

    public StartCountDown setCountDownBack(OnCountDownBack onCountDownBack) {
        this.mOnCountDownBack = onCountDownBack;
        return this;
    }

    public StartCountDown start() {
        HttpUtil.sendGetRequest(this.mContext, NewURL_RequestCode.TIMESTAMP2, new HttpUtil.HttpBack() {
            public void onSucceed(String response) {
                // Appending "000" to the response multiplies its seconds by 1000 as text, e.g. "5"
                // becomes 5000 ms. The pattern used here must match the one getBetween parses
                // with.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // server returns a timestamp in seconds
                StartCountDownComplete.this.httpTime = simpleDateFormat.format(new Date(Long.valueOf(response + "000").longValue()));
                LogUtils.e(StartCountDownComplete.this.httpTime + "httpTime");
                LogUtils.e(StartCountDownComplete.this.mOrderTime + "mOrderTime");
                LogUtils.e(StartCountDownComplete.this.allDownTime + "allDownTime");
                // httpTime has to be assigned first, because getBetween reads that field rather
                // than taking the time as an argument.
                StartCountDownComplete.this.allDownTime = StartCountDownComplete.this.getBetween(StartCountDownComplete.this.mOrderTime);
                StartCountDownComplete.this.open(StartCountDownComplete.this.allDownTime);
            }

            public void onFailed(String error) {
                // Uses the device clock, formatted with the same pattern, so the countdown still
                // runs without the server time.
                StartCountDownComplete.this.httpTime = StartCountDownComplete.this.getTime();
                StartCountDownComplete.this.allDownTime = StartCountDownComplete.this.getBetween(StartCountDownComplete.this.mOrderTime);
                StartCountDownComplete.this.open(StartCountDownComplete.this.allDownTime);
            }

            public void onStart() {
            }
        });
        return this;
    }

    public StartCountDown clean() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
            LogUtils.e("clean");
        } else {
            LogUtils.e("Unclean");
        }
        return this;
    }

    public StartCountDown setTime(int minutes) {
        this.mTime = minutes;
        return this;
    }

    /**
     * Only stores the context; start passes it to HttpUtil, so call this before start.
     */
    public StartCountDown getTime(Context context) {
        this.mContext = context;
        return this;
    }

    // remaining milliseconds of the mTime-minute window that started at the order time
    private long getBetween(String orderTime) {
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long elapsed = 0;
        try {
            // If either string fails to parse, elapsed stays 0 and the whole window is returned,
            // e.g. 600000 ms when mTime is 10.
            elapsed = simpleDateFormat.parse(this.httpTime).getTime() - simpleDateFormat.parse(orderTime).getTime();
        } catch (Exception e) {
        }
        // Logs against a fixed constant rather than mTime; only the value on the return line
        // drives the timer.
        Log.e("getBetween", "" + (1200000 - elapsed));
        Log.e("\u8ba2\u5355\u65e5\u671f\u5dee", "" + ((this.mTime * 60 * 1000) - elapsed));
        // Example: with mTime 10 and 150000 ms elapsed, 600000 − 150000 = 450000 ms remain. A
        // negative result means the window has passed.
        return (this.mTime * 60 * 1000) - elapsed;
    }

    // minutes and seconds within the hour, minutes omitted when zero
    private String formatTime(long millis) {
        // Full days and hours are discarded, so 3700000 ms shows as 1 minute 40 seconds. Tracing
        // 450000 ms gives 7 minutes and 30 seconds, which becomes "07", the minute suffix, "30"
        // and the second suffix.
        long withinDay = millis - ((millis / 86400000) * 86400000);
        long withinHour = withinDay - ((withinDay / 3600000) * 3600000);
        long minutes = withinHour / 60000;
        long seconds = (withinHour - (60000 * minutes)) / 1000;
        String minuteText = "0" + minutes;
        if (minutes >= 10) {
            minuteText = "" + minutes;
        }
        String secondText = "0" + seconds;
        if (seconds >= 10) {
            secondText = "" + seconds;
        }
        // A zero minute part is dropped completely, so 9000 ms yields only "09" plus the second
        // suffix.
        if (minuteText.equals("00")) {
            minuteText = "";
        } else {
            minuteText = minuteText + "\u5206";
        }
        return minuteText + secondText + "\u79d2";
    }

    private String getTime() {
        String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        Log.e("getTime", "" + format);
        return format;
    }

    private void open(long millis) {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        // A window that is already spent reports onTimeOut at once and creates no timer, so
        // OnCountDownDoIng is never called.
        if (millis <= 0) {
            this.mOnCountDownBack.onTimeOut();
            return;
        }
        Log.e("allDownTime==", "" + millis);
        // The timer ticks every 1000 ms, and each tick passes the remaining milliseconds through
        // formatTime to the callback.
        this.timer = new CountDownTimer(millis, 1000) {
            public void onTick(long millisUntilFinished) {
                StartCountDownComplete.this.mOnCountDownBack.OnCountDownDoIng(StartCountDownComplete.this.formatTime(millisUntilFinished));
            }

            public void onFinish() {
                StartCountDownComplete.this.mOnCountDownBack.OnCountDownFinish();
                // Clearing the reference on finish means a later clean finds no timer and takes
                // its else branch.
                StartCountDownComplete.this.timer = null;
                StartCountDownComplete.this.allDownTime = 0;
            }
        }.start();
    }
}
