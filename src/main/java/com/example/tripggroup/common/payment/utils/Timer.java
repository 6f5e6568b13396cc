/*
 * Creates one shared TimerUtils on first use and discards it on stop, so the next timerUtils()
 * call builds a new instance with fresh settings.
 */
package com.example.tripggroup.common.payment.utils;

import com.example.tripggroup.common.payment.PaymentActivity;

public class Timer {

    private static TimerUtils timerUtils;

    public static TimerUtils timerUtils() {
        if (timerUtils == null) {
            synchronized (PaymentActivity.class) {
                if (timerUtils == null) {
                    timerUtils = new TimerUtils();
                }
            }
        }
        return timerUtils;
    }

    /**
     * Cancels any running countdown before dropping the instance.
     */
    public static void timerStop() {
        if (timerUtils != null) {
            timerUtils.clean();
            timerUtils = null;
        }
    }

}
