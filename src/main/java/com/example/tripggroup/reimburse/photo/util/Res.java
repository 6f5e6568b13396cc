package com.example.tripggroup.reimburse.photo.util;

import android.content.Context;

/** The application context the photo screens work with; set by the screen that opens them. */
public class Res {
    static Context context;

    public static void init(Context c) {
        // The application context is kept, so this static field never holds a screen.
        context = c.getApplicationContext();
    }
}
