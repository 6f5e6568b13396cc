/*
 * Runs a countdown on a button: the constructor builds a CountDownTimer whose ticks show the
 * seconds left, start() disables the button and starts it, and the timer's finish or stop()
 * re-enables the button, resets its text and calls the optional listener.
 */
package com.example.tripggroup.login;

import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Button;

public class HMCountButtonHelper {
    private Button button;
    private OnFinishListener listener;
    private CountDownTimer countDownTimer;
    private String defaultString = "获取验证码";

    public HMCountButtonHelper(Button button, String defaultString, int millisInFuture, int countDownInterval) {
        this.button = button;
        // Arguments are in seconds, and each tick comes 10 ms early; for example, 60 and 1 give
        // 60000 ms in total with a 990 ms tick, so the +15 offset shows 60, 59 and so on.
        countDownTimer = new CountDownTimer(millisInFuture * 1000, countDownInterval * 1000 - 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                //加上偏移量补偿计时误差，避免显示的秒数跳步
                button.setText(defaultString + "(" + ((millisUntilFinished + 15) / 1000) + "秒后可重发)");
                Log.d("CountDownButtonHelper", "time = " + millisUntilFinished + " text = " + ((millisUntilFinished + 15) / 1000));
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText(defaultString);
                if (listener != null) {
                    listener.finish();
                }
            }
        };
    }

    public void start() {
        button.setEnabled(false);
        countDownTimer.start();
    }

    public void stop() {
        button.setEnabled(true);
        button.setText(defaultString);
        if (listener != null) {
            listener.finish();
        }
        // Cancelling keeps onFinish from running, so the listener is called once, above.
        countDownTimer.cancel();
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }


    public interface OnFinishListener {
        void finish();
    }
}
