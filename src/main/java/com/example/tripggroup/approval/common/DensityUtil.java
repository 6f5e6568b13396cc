/*
 * Converts between dp and px by screen density, rounding half up: at density 3, 10.2 dp gives 31
 * px.
 */
package com.example.tripggroup.approval.common;

import android.content.Context;

/**
 * dp and px conversion.
 */
public class DensityUtil {

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
