/*
 * Writes info-level messages to the Android log under one fixed tag, so all voice messages can be
 * filtered together.
 */
package com.example.tripggroup.baiduasr.android.voicedemo.util;

import android.util.Log;

/**
 * 语音部分的日志
 */
public class Logger {
    private static final String TAG = "BaiduASR";

    public static void info(String message) {
        Log.i(TAG, message);
    }
}
