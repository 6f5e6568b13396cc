/*
 * Activities pushed through addActivity stay in one static stack until finishAllActivity finishes
 * them and empties it.
 */
package com.example.tripggroup.main.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity 栈：页面创建时加入，退出登录时全部关闭
 */
public class AppManager {

    private static Stack<Activity> activityStack = new Stack<Activity>();

    /**
     * 添加 Activity 到栈
     */
    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 结束所有 Activity
     */
    public static void finishAllActivity() {
        for (Activity activity : activityStack) {
            // Null entries and ones already finishing are skipped, so finish is not called twice.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clearing releases the static references to the finished activities.
        activityStack.clear();
    }
}
