/*
 * Holds one shared StartCountDownComplete: startCount creates it lazily and returns it, and stop
 * cancels its timer and drops it, so the next startCount begins fresh.
 */
package com.example.tripggroup.tools.countdown;

public class CountDownTimeUtil {
    private static StartCountDownComplete startCountDownComplete = null;

    public static StartCountDownComplete startCount() {
        if (startCountDownComplete == null) {
            startCountDownComplete = new StartCountDownComplete();
        }
        return startCountDownComplete;
    }

    public static void stop() {
        if (startCountDownComplete != null) {
            startCountDownComplete.clean();
            startCountDownComplete = null;
        }
    }
}
