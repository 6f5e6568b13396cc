/*
 * Starts the app's service components at most once per maxAgeSeconds. It compares the current time
 * in seconds with the last start time in AppSettings; if that time is missing (-1) or outside the
 * window, it records now and starts each component AndroidUtil returns for the application
 * context. A SecurityException from the lookup or a start is logged and swallowed.
 */
package cn.jpush.android.service;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import cn.jpush.android.AppSettings;
import cn.jpush.android.util.AndroidUtil;
import cn.jpush.android.util.LogUtil;

import java.util.List;

final class PushTimeoutTask implements Runnable {
	private static final String[] STRINGS;
	final PushService service;
	final long maxAgeSeconds;

	static {
		String[] encoded = { "", "", "", "", "" };
		STRINGS = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			STRINGS[i] = decode(encoded[i]);
		}
	}

	// Reverses the XOR obfuscation of a string literal.
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		while (i < chars.length) {
			int key;
			switch (i % 5) {
			case 0:
				key = 64;
				break;
			case 1:
				key = 30;
				break;
			case 2:
				key = 67;
				break;
			case 3:
				key = 78;
				break;
			default:
				key = 127;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars).intern();
	}

	PushTimeoutTask(PushService service, long maxAge) {
		this.service = service;
		this.maxAgeSeconds = maxAge;
	}

	@Override
	public void run() {
		try {

			long nowSeconds = System.currentTimeMillis() / 1000;
			long lastStartTime = AppSettings.getLastServiceStartTime();
			new StringBuilder(STRINGS[0])
			        .append(nowSeconds).append(STRINGS[2]).append(lastStartTime);
			LogUtil.debug();

			// Math.abs makes a stored time in the future count as recent too; with maxAge 300 and
			// last 1000, now 1200 skips and now 1400 starts the services.
			if (-1 != lastStartTime
					&& Math.abs(nowSeconds - lastStartTime) <= maxAgeSeconds) {
				new StringBuilder(STRINGS[1]).append(nowSeconds - lastStartTime);
				LogUtil.verbose();
				return;
			}

			List<ComponentName> serviceComponents = AndroidUtil
			        .getServiceComponents(service.getApplicationContext());

			// The time is saved before any startService call, so a start that throws still
			// suppresses further runs for the window.
			AppSettings.setLastServiceStartTime(nowSeconds);
			int count = null == serviceComponents ? 0 : serviceComponents
					.size();
			for (int i = 0; i < count; i++) {
				Intent intent = new Intent();
				intent.setComponent(serviceComponents.get(i));
				// From API 12 this flag lets the intent reach services of packages in the stopped
				// state.
				if (Build.VERSION.SDK_INT >= 12)
					intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				service.startService(intent);
			}
		} catch (SecurityException e) {
			LogUtil.warn(STRINGS[4],
			        STRINGS[3]);
			e.printStackTrace();
		}
	}
}
