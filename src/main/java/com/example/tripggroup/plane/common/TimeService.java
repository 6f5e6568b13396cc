/*
 * Runs one long CountDownTimer for as long as the service lives, and broadcasts the
 * HMCommon.StopTime action when it finishes. The timer starts in onCreate and is restarted on
 * every start request. Binding returns an empty binder.
 */
package com.example.tripggroup.plane.common;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.IBinder;

import com.example.tripggroup.approval.common.HMCommon;

public class TimeService extends Service {
    public MyBind myBing=new MyBind();
    private CountDownTimer timer;

    @Override
    public IBinder onBind(Intent intent) {
        return myBing;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        TimeStart();

    }
    @Override
    @Deprecated
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Each start cancels the running timer and starts the countdown again.
        if (timer!= null) {
              timer.cancel();
        }
        TimeStart();
    }
    public void TimeStart(){
        // 300000000 ms is about 83.3 hours, ticking once a second; onTick does nothing, so only
        // onFinish matters.
        timer = new CountDownTimer(300000000L,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                // The receiver registered for HMCommon.StopTime is told that the countdown has run
                // out.
                Intent intent=new Intent(HMCommon.StopTime);
                sendBroadcast(intent);
                timer.cancel();
            }
        };
        timer.start();
    }
    /**
     * Has no methods; binding serves only to keep the service bound.
     */
    public class MyBind extends Binder {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that no broadcast is sent after the service is gone.
        timer.cancel();
    }
}
