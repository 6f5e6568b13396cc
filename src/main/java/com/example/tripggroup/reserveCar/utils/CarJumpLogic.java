/*
 * Launches VueRouteViewActivity for the car flow. isOPen checks whether GPS or network location is
 * enabled, stores "1" or "0" in a shared static flag and shows a toast when both are off. It then
 * calls car_intent, which builds the start URL from the type and passes the flag along.
 */
package com.example.tripggroup.reserveCar.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;

import com.example.tripggroup.apicloud.WebView.VueRouteViewActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.tools.ToaskUtils;

public class CarJumpLogic {
    /**
     * Static and shared by all callers; car_intent sends whatever the last isOPen call stored, or
     * "1" if isOPen never ran.
     */
    private static String is_open = "1";

    public static final void isOPen(Context mContext, int type) {
        LocationManager alm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = alm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = alm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!gps && !network) {
            ToaskUtils.showToast("为了更好的用车体验，请开启定位权限！");
            is_open = "0";
        } else {
            //定位已开启
            is_open = "1";
        }
        car_intent(mContext, type);
    }

    public static void car_intent(Context mContext, int type) {
        SharedPreferences cs = mContext.getSharedPreferences("keys", Context.MODE_PRIVATE);
        String car_language = cs.getString("car_language", "");
        Intent intent = new Intent(mContext, VueRouteViewActivity.class);
        // Types 0, 1 and 2 append their number as a query, so type 1 gives carRoutUrl + "?type=1";
        // any other type, such as 5 or -1, sends carRoutUrl alone.
        if (type == 0) {
            HMCommon carRoutUrl=new HMCommon();
            intent.putExtra("startUrl", carRoutUrl.carRoutUrl+"?type="+type);
        } else if (type == 1) {
            HMCommon carRoutUrl=new HMCommon();
            intent.putExtra("startUrl", carRoutUrl.carRoutUrl+"?type="+type);
        }else if (type == 2) {
            HMCommon carRoutUrl=new HMCommon();
            intent.putExtra("startUrl", carRoutUrl.carRoutUrl+"?type="+type);
        }else {
            HMCommon carRoutUrl=new HMCommon();
            intent.putExtra("startUrl", carRoutUrl.carRoutUrl);
        }

        // Needed because mContext may not be an Activity, and starting an activity from a
        // non-activity context without a new task fails.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("is_open", is_open);
        mContext.startActivity(intent);
    }
}
