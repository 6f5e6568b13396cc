// Stand-in for the JPush client's cn.jpush.android.service.SchedulerTask: the background pass of the
// local-notification scheduler (broadcast due ones, trim storage, post upcoming ones). The scheduler is the
// first-commit NotificationScheduler, which this module cannot name, so its methods are called by name.
package cn.jpush.android.service;

import android.content.Context;
import java.lang.reflect.Method;

final class SchedulerTask implements Runnable {
    private final Object scheduler;
    private final Context context;

    SchedulerTask(Object scheduler, Context context) {
        this.scheduler = scheduler;
        this.context = context;
    }

    @Override
    public void run() {
        for (String name : new String[]{"handleDueRecords", "checkStorage", "rescheduleUpcoming"}) {
            try {
                Method m = scheduler.getClass().getDeclaredMethod(name, Context.class);
                m.setAccessible(true);
                m.invoke(scheduler, context);
            } catch (Exception e) {
                cn.jpush.android.util.LogUtil.warn("SchedulerTask", name + ": " + e);
            }
        }
    }
}
