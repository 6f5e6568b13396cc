package com.example.tripggroup.common.commonutils;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the open screens of the base activities so the app can close them all.
 */
public class ExitAppUtils {

    private static final ExitAppUtils instance = new ExitAppUtils();

    /**
     * Holds strong references, so every activity added here must be removed with delActivity or it
     * stays in memory after it finishes.
     */
    private final List<Activity> activityList = new LinkedList<Activity>();

    private ExitAppUtils() {
    }

    public static ExitAppUtils getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void delActivity(Activity activity) {
        activityList.remove(activity);
    }
}
