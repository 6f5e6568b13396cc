/*
 * Keeps one device tag: initDeviceInfo loads it from private preferences or creates and saves a
 * new one, and until initDeviceInfo has run getDeviceTagId returns the initial empty value.
 */
package com.example.tripggroup.baiduunit.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 机器人会话用的设备标识：首次生成后保存在本机
 */
public class DeviceUtils {
    private static String deviceTagId = "";

    public static void initDeviceInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
        deviceTagId = sp.getString("device_tag_id", "");
        if (deviceTagId.length() == 0) {
            // A random UUID with its dashes removed, 32 hex characters; apply writes to storage in
            // the background while the value is usable in memory at once.
            deviceTagId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_tag_id", deviceTagId).apply();
        }
    }

    public static String getDeviceTagId() {
        return deviceTagId;
    }
}
