/*
 * Converts between dp and px using the screen density of the application-wide context, which must
 * be set before either method runs.
 */
package com.example.tripggroup.hotels.tool;

import com.example.tripggroup.approval.common.HMMyApplication;

public class DensityUtils {

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(float dpValue) {
        final float scale = HMMyApplication.context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to nearest: density 2.0 and 10.3 dp
        // give 21.1, cast to 21 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(float pxValue) {
        final float scale = HMMyApplication.context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
