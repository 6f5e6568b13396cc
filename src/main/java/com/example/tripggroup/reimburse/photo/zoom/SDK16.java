/*
 * Schedules a Runnable to run on a View's next animation frame, using the API 16 method.
 */
package com.example.tripggroup.reimburse.photo.zoom;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {
    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
