/*
 * Returns true when Build has a public hasSmartBar method, otherwise when Build.DISPLAY contains
 * "flyme" in any case.
 */
package com.example.tripggroup.phonetype;

import android.os.Build;

/**
 * 判断是否魅族 Flyme 系统
 */
public class FlymeUtils {
    public static boolean isFlyme() {
        try {
            Build.class.getMethod("hasSmartBar");
            return true;
        } catch (Exception e) {
            String display = Build.DISPLAY;
            return display != null && display.toLowerCase().contains("flyme");
        }
    }
}
