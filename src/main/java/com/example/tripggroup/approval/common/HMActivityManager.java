/*
 * Keeps a process-wide record of one Activity behind a weak reference, so holding it here does not
 * stop that Activity from being garbage-collected. setCurrentActivity replaces the record, and
 * getCurrentActivity returns null before any set or once the Activity has been collected.
 */
package com.example.tripggroup.approval.common;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 管理当前Activity实例
 */
public class HMActivityManager {

    private static HMActivityManager sInstance = new HMActivityManager();
    private WeakReference<Activity> sCurrentActivityWeakRef;// 当前Activity的弱引用

    private HMActivityManager() {
    }

    public static HMActivityManager getInstance() {
        return sInstance;
    }

    public Activity getCurrentActivity() {
        Activity currentActivity = null;
        if (sCurrentActivityWeakRef != null) {
            currentActivity = sCurrentActivityWeakRef.get();
        }
        return currentActivity;

    }

    public void setCurrentActivity(Activity activity) {
        sCurrentActivityWeakRef = new WeakReference<Activity>(activity);
    }

}
