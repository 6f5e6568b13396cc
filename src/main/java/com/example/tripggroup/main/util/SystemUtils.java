/*
 * Asks the ActivityManager for running app processes and returns true as soon as one process name
 * equals the given name, false otherwise.
 */
package com.example.tripggroup.main.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class SystemUtils {

    /**
     * 判断应用进程是否在运行
     *
     * @param context     Context
     * @param packageName 进程名（应用包名）
     */
    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        // A null process list counts as no match and yields false.
        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                // Exact, case-sensitive match: a process named pkg:remote is found only if that
                // full name is passed.
                if (info.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
