/*
 * Rejects rapid repeat clicks using one static timestamp shared by every caller in the process.
 */
package com.example.tripggroup.shuttle.common;

public class ClickCheckCommon {

    private static long lastClickTime = 0;

    /**
     * 过滤800毫秒内的快速重复点击事件
     */
    public static boolean isFastDoubleClick() {

        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Example: clicks at 1000 and 1500 ms differ by 500, so the second click is rejected and
        // lastClickTime stays 1000. A gap of zero or less is accepted.
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


}
