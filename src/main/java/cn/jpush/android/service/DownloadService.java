/*
 * Starts at most one DownloadTask at a time: onStartCommand takes the entity from the intent, or
 * else the first waiting one, and downloads its URL into the app's files/download folder. The file
 * is named after the URL's last path segment. showProgress, onDownloadFailed and
 * onDownloadFinished are where the outcome comes back. The last two clear task and stop the
 * service, so a later start can run again. An entity whose status isFailure accepts stays in the
 * shared static list, and resumeTasks can restart the service later with no extra so that it picks
 * that entity up.
 */
package cn.jpush.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import cn.jpush.android.data.DownloadEntity;
import cn.jpush.android.data.PushEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the download a pushed message carries (extra "entity"), with its progress in a
 * notification; a failed one waits in pendingEntities until the network returns.
 */
public class DownloadService extends Service {
	/**
	 * Static, so it outlives each service instance and is shared by every start. Entries are
	 * matched with contains and remove, so duplicates are judged by PushEntity's equals.
	 */
	public static final List<PushEntity> pendingEntities = new ArrayList<PushEntity>();

	public PushEntity entity;
	public NotificationManager notificationManager;
	/**
	 * msg.what is taken as the id of the notification to cancel, the same kind of id showProgress
	 * notifies under. It runs on the main looper.
	 */
	public final Handler cleanupHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (notificationManager != null) notificationManager.cancel(msg.what);
		}
	};
	private DownloadTask task;

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// With no entity in the intent, as when resumeTasks starts the service, the oldest waiting
		// entity is retried. It stays in the list until onDownloadFinished removes it.
		PushEntity next = intent == null ? null : (PushEntity) intent.getSerializableExtra("entity");
		if (next == null && !pendingEntities.isEmpty()) next = pendingEntities.get(0);
		// Only one download runs: a start while task is set is dropped, and so is an entity that
		// is not a DownloadEntity. Neither case stops the service.
		if (task != null || !(next instanceof DownloadEntity)) return START_NOT_STICKY;
		entity = next;
		String url = ((DownloadEntity) entity).downloadUrl;
		File dir = new File(getFilesDir(), "download");
		dir.mkdirs();
		// The notification id is the message id's hash, so the same message reuses one
		// notification; without a message id it is 0.
		int taskId = entity.messageId == null ? 0 : entity.messageId.hashCode();
		task = new DownloadTask(url, new File(dir, url.substring(url.lastIndexOf('/') + 1)), Looper.getMainLooper(),
				new ServiceDownloadListener(this, false, taskId));
		new ToastHandler(this, this).sendEmptyMessage(0);
		task.start();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		// cancel only sets the task's stop flag; the download thread ends at its next read.
		if (task != null) task.cancel();
		super.onDestroy();
	}

	/** The download's progress as a notification of that id. */
	public void showProgress(PushEntity entity, int taskId, long current, long total) {
		Notification.Builder b;
		if (Build.VERSION.SDK_INT >= 26) {
			// Channels exist from API 26 on; creating one whose id already exists does not add a
			// second.
			notificationManager.createNotificationChannel(new NotificationChannel("download", "download", NotificationManager.IMPORTANCE_LOW));
			b = new Notification.Builder(this, "download");
		} else {
			b = new Notification.Builder(this);
		}
		// e.g. 3,000 of 12,000 bytes gives 25. An unknown size (total 0 or -1) shows 0 and an
		// indeterminate bar.
		int percent = total > 0 ? (int) (current * 100 / total) : 0;
		b.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(((DownloadEntity) entity).downloadUrl)
				.setContentText(percent + "%").setProgress(100, percent, total <= 0).setOngoing(true);
		notificationManager.notify(taskId, b.build());
	}

	public static boolean hasPendingTasks() {
		return !pendingEntities.isEmpty();
	}

	public static void resumeTasks(Context context) {
		context.startService(new Intent(context, DownloadService.class));
	}

	/**
	 * Only STATUS_FAILED queues the entity for a retry, so a cancelled download is dropped. In
	 * both cases task is cleared so that a later start is not refused.
	 */
	public static void onDownloadFailed(DownloadService service, int taskId, PushEntity entity, int status) {
		if (DownloadTask.isFailure(status) && !pendingEntities.contains(entity)) pendingEntities.add(entity);
		service.task = null;
		service.stopSelf();
	}

	public static void onDownloadFinished(DownloadService service, PushEntity entity) {
		// Removing the entity ends its retries; removing one that is not in the list does nothing.
		pendingEntities.remove(entity);
		service.task = null;
		service.stopSelf();
	}
}
