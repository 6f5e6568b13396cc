package com.example.tripggroup.internationalAir.hm.commom;

import android.app.Activity;

import java.util.ArrayList;

/**
 * 项目内公共类。
 */
public class HMCalendarTools {
    //所有Activity
    public static ArrayList<Activity> activityList = new ArrayList<Activity>();
}
