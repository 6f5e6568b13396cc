package com.example.tripggroup.reimburse.photo.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens opened for one flow, so that the screen ending the flow can close them together:
 * activityList for the photo flow, activityList2 for the account and application pickers.
 */
public class PublicWay {
    /**
     * Static lists hold the activities themselves; an entry stays until removed, even after that
     * screen has finished.
     */
    public static List<Activity> activityList = new ArrayList<Activity>();
    public static List<Activity> activityList2 = new ArrayList<Activity>();
}
