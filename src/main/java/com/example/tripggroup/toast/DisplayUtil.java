/*
 * Converts dp to pixels with the screen density, rounding to the nearest pixel.
 */
package com.example.tripggroup.toast;

import android.content.Context;

/**
 * dp to px.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values: 3dp at density 1.5 is 4.5, which
        // becomes 5 instead of 4.
        return (int) (dipValue * scale + 0.5f);
    }
}
