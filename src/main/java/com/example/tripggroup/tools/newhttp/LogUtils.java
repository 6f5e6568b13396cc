package com.example.tripggroup.tools.newhttp;

import android.util.Log;

/**
 * Log lines of the request code, under one tag.
 */
public class LogUtils {

	private static final String TAG = "LogUtils";

	public static void e(String msg) {
		// String.valueOf logs a null message as the text "null" instead of passing null to Log.
		Log.e(TAG, String.valueOf(msg));
	}
}
