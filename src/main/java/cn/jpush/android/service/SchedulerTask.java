package cn.jpush.android.service;

import android.content.Context;

/**
 * The background pass of the local-notification scheduler: broadcasts the due ones, trims the
 * storage and posts the ones due soon.
 */
final class SchedulerTask implements Runnable {
	private final NotificationScheduler scheduler;
	private final Context context;

	SchedulerTask(NotificationScheduler scheduler, Context context) {
		this.scheduler = scheduler;
		this.context = context;
	}

	@Override
	public void run() {
		// These three steps run in this order on each pass, off the caller's thread.
		scheduler.handleDueRecords(context);
		scheduler.checkStorage(context);
		scheduler.rescheduleUpcoming(context);
	}
}
