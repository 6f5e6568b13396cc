// Stand-in for the APICloud engine's com.uzmap.pkg.uzcore.external.alarm.AlarmScheduler: sets an AlarmManager
// alarm that broadcasts ACTION (with the user info) at the given time, or at the next hour:minutes on one of the
// given days of the week (1 = Sunday … 7 = Saturday; none means any day). Returns the alarm id.
package com.uzmap.pkg.uzcore.external.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

public final class AlarmScheduler {
    public static final String ACTION = "com.uzmap.pkg.ALARM";
    public static final String EXTRA_USER_INFO = "userInfo";
    private static final AtomicInteger nextId = new AtomicInteger(1);

    public static long nextTrigger(long now, int hour, int minutes, int[] daysOfWeek, long millis) {
        if (millis != 0) return millis;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minutes);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < 8; i++) {
            boolean dayOk = daysOfWeek == null || daysOfWeek.length == 0;
            for (int d : daysOfWeek == null ? new int[0] : daysOfWeek) if (d == c.get(Calendar.DAY_OF_WEEK)) dayOk = true;
            if (dayOk && c.getTimeInMillis() > now) return c.getTimeInMillis();
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return c.getTimeInMillis();
    }

    public static int schedule(Context context, int hour, int minutes, int[] daysOfWeek, long millis, String userInfo) {
        int id = nextId.getAndIncrement();
        Intent intent = new Intent(ACTION).setPackage(context.getPackageName()).putExtra(EXTRA_USER_INFO, userInfo);
        PendingIntent pi = PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, nextTrigger(System.currentTimeMillis(), hour, minutes, daysOfWeek, millis), pi);
        return id;
    }
}
