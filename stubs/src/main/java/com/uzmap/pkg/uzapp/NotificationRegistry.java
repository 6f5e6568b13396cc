// Stand-in for the APICloud engine's com.uzmap.pkg.uzapp.NotificationRegistry: notification ids and the intents
// that open the app (with the notification's url) when one is tapped.
package com.uzmap.pkg.uzapp;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class NotificationRegistry {
    public static final String EXTRA_URL = "notification_url";
    private static final NotificationRegistry INSTANCE = new NotificationRegistry();
    private static final int FIXED_ID = 1000;
    private int next = FIXED_ID;

    public static NotificationRegistry getInstance() { return INSTANCE; }

    /** A fresh id when asked (fresh=true), else the app's one fixed id (which a new notice replaces). */
    public synchronized int nextId(boolean fresh) { return fresh ? ++next : FIXED_ID; }

    public PendingIntent createContentIntent(Context context, String url, boolean keepId, int id) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) launch = new Intent().setPackage(context.getPackageName());
        launch.putExtra(EXTRA_URL, url);
        return PendingIntent.getActivity(context, id, launch,
                PendingIntent.FLAG_IMMUTABLE | (keepId ? PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_CANCEL_CURRENT));
    }

    public void cancel(Context context, int id) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (id < 0) nm.cancelAll();
        else nm.cancel(id);
    }
}
