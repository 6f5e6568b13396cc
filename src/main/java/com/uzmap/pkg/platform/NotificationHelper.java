/*
 * Posts local notifications through the system NotificationManager, or passes them to
 * AlarmScheduler when the parameter carries an alarm. NotificationRegistry supplies the
 * notification IDs, builds the tap intent and performs cancellation. Callers reach the helper
 * through a lazily created singleton and use the returned ID to cancel later.
 */
package com.uzmap.pkg.platform;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.uzmap.pkg.uzapp.NotificationRegistry;
import com.uzmap.pkg.uzcore.CoreContext;
import com.uzmap.pkg.uzcore.GlobalConfig;
import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzcore.external.alarm.AlarmScheduler;
import com.uzmap.pkg.uzcore.uzmodule.param.NotificationParam;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationHelper {

	private NotificationHelper() {
	}

	private static NotificationHelper instance;

	public static NotificationHelper getInstance() {
		if (instance == null) {
			instance = new NotificationHelper();
		}
		return instance;
	}

	/**
	 * Returns the alarm ID for alarm requests (-1 on bad time or failure), otherwise the ID passed
	 * to notify. Posting again with the same ID replaces the earlier notification.
	 */
	public int showNotification(NotificationParam info) {
		if (null != info && info.hasAlarm()) {
			return scheduleAlarm(info);
		}
		int defaults = 0;
		// Sound defaults apply only when sound is null or "default"; any other value leaves
		// DEFAULT_SOUND out. For example, null sound with light true gives DEFAULT_SOUND |
		// DEFAULT_LIGHTS.
		if (info.sound == null || "default".equals(info.sound)) {
			defaults |= Notification.DEFAULT_SOUND;
		}
		if (info.light) {
			defaults |= Notification.DEFAULT_LIGHTS;
		}
		String title = info.getTitle();
		String message = info.getContent();
		Context context = CoreContext.getInstance().getContext();
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setContentTitle(title);
		builder.setContentText(message);
		builder.setTicker("");
		builder.setAutoCancel(true);
		NotificationRegistry regFront = NotificationRegistry.getInstance();
		// The nextId(false) value is kept for non-notify and keep-ID requests. Otherwise
		// nextId(true) replaces it before the content intent is built, so the intent and the
		// posted notification share the same ID.
		int id = regFront.nextId(false);
		if (info.isNotify()) {
			int iconRid = GlobalConfig.getInstance().appInfo.icon;
			String url = info.getUrl();
			boolean hl = info.isKeepId();
			if (!hl) {
				id = regFront.nextId(true);
			}
			builder.setContentIntent(regFront.createContentIntent(context, url, hl, id));
			builder.setSmallIcon(iconRid);
			builder.setTicker(UZCoreUtil.getAppName());
		}
		if (null != info.vibrate) {
			builder.setVibrate(info.vibrate);
		}
		builder.setDefaults(defaults);
		Notification notice = builder.build();
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(id, notice);
		return id;
	}

	public void cancelNotification(int id) {
		NotificationRegistry regFront = NotificationRegistry.getInstance();
		Context context = CoreContext.getInstance().getContext();
		regFront.cancel(context, id);
	}

	/**
	 * An absolute "time" in milliseconds skips the hour and minute range checks; these apply only
	 * when time is 0. For example, {"hour":24} returns -1, while {"time":5000,"hour":99} passes
	 * on.
	 */
	protected int scheduleAlarm(NotificationParam info) {
		JSONObject option = info.alarm;
		long milliSeconds = option.optLong("time", 0);
		int hour = option.optInt("hour", 0);
		int minutes = option.optInt("minutes", 0);
		if (0 == milliSeconds) {
			if (hour < 0 || hour > 23) {
				return -1;
			}
			if (minutes < 0 || minutes > 59) {
				return -1;
			}
		}

		// A missing daysOfWeek array becomes an empty int array.
		JSONArray daysArray = option.optJSONArray("daysOfWeek");
		JSONObject userInfo = info.userInfo;
		int alarmId = -1;

		int daysLen = 0;
		if (daysArray != null) {
			daysLen = daysArray.length();
		}

		int[] daysOfWeek = new int[daysLen];
		for (int i = 0; i < daysLen; i++) {
			daysOfWeek[i] = daysArray.optInt(i);
		}
		boolean openApp = option.optBoolean("openApp", false);
		if (userInfo == null) {
			userInfo = new JSONObject();
		}

		try {
			// openApp is written into the caller's userInfo object itself when one was given, and
			// the object is then passed as a JSON string.
			userInfo.put("openApp", openApp);
		} catch (Exception e) {
		}

		try {
			Context context = CoreContext.getInstance().getContext();
			alarmId = AlarmScheduler.schedule(context, hour, minutes, daysOfWeek,
				milliSeconds, userInfo.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return alarmId;
	}

}
