/*
 * Shows short toasts through the application context, cancelling any toast still showing so only
 * the newest message stays.
 */
package com.example.tripggroup.tools;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.example.tripggroup.approval.common.HMMyApplication;

/**
 * 全局提示：用应用级Context弹出短提示，后一个提示替换前一个
 */
public class ToaskUtils {
    private static Toast toast;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void showToast(final String msg) {
        // Calls from other threads re-post themselves to the main looper, so the toast is always
        // built and shown on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(msg);
                }
            });
            return;
        }
        // Before the application context is set, messages are dropped silently.
        if (HMMyApplication.context == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(HMMyApplication.context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
