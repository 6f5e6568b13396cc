/*
 * Produces a device identifier and returns the same value on later calls. It checks an in-memory
 * cache first, then a value saved in shared preferences. Only when neither holds a valid value
 * does it probe sources in order: IMEI, Wi-Fi MAC (falling back to the hardware MAC of the
 * interface that owns a local IP address), Android ID, build serial, and finally a random
 * per-install ID kept in a file. Each of the first four candidates must pass isValidDeviceId, and
 * a newly resolved ID is saved back to preferences so later launches reuse it.
 */
package com.uzmap.pkg.platform;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.uzmap.pkg.uzcore.external.ViewUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.UUID;

/**
 * 
 * 获取设备id，顺序imei->wifi mac->android_id->sn->instanceId
 * 
 */

public class DeviceId {

	private static com.uzmap.pkg.uzcore.external.SharedHelper sharedHelper;

	/**
	 * Fast path is the static cache; otherwise a stored value is reused only if it still passes
	 * validation, so a stored invalid value gets replaced and overwritten.
	 */
	public static String getDeviceId2(Context context) {
		if (!TextUtils.isEmpty(cachedDeviceId)) {
			return cachedDeviceId;
		}

		String deviceId = readStoredDeviceId(context);
		if (!isValidDeviceId(deviceId)) {
			deviceId = resolveDeviceId(context);
			storeDeviceId(context, deviceId);
		}

		// If every source failed and the instance file could not be read, this caches null, and
		// isEmpty(null) makes the next call try again.
		cachedDeviceId = deviceId;
		return deviceId;
	}

	/**
	 * The first candidate that passes validation wins; the instance-ID fallback is returned
	 * without that check.
	 */
	private static String resolveDeviceId(Context context) {
		String deviceId = getImei(context);
		if (isValidDeviceId(deviceId)) {
			return deviceId;
		}

		deviceId = getMacAddress2(context);
		if (isValidDeviceId(deviceId)) {
			return deviceId;
		}

		deviceId = getAndroidId(context);
		if (isValidDeviceId(deviceId)) {
			return deviceId;
		}

		String serial = getSerial();
		if (isValidDeviceId(serial)) {
			return serial;
		}

		return getInstanceId(context);
	}

	private static String getAndroidId(Context c) {
		try {
			final String androidId = Settings.Secure.getString(c.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            return androidId;
		} catch (Exception e) {
		}

		return null;
	}

	/**
	 * Any exception from the service lookup or the call is swallowed and gives null, which the
	 * caller rejects.
	 */
	private static String getImei(Context c) {
		try {
			TelephonyManager telephonyManager = ((TelephonyManager) c
					.getSystemService(Context.TELEPHONY_SERVICE));
			String deviceId = telephonyManager.getDeviceId();

			return deviceId;
		} catch (Exception e) {
		}

		return null;
	}

	private static String getMacAddress2(Context c) {
		String ret = null;
		try {
			WifiManager wifi = (WifiManager) c
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();

			ret = info.getMacAddress();
		} catch (Exception e) {
		}

		// When Wi-Fi reports no address or the fixed placeholder string, the code reads the
		// interface's hardware address instead.
		if (TextUtils.isEmpty(ret) || TextUtils.equals(ret, "02:00:00:00:00:00")) {
			return getHardwareMacAddress();
		}

		return ret;
	}

	private static String getSerial() {
		try {
			// Build.SERIAL is read by reflection; a missing field or null value throws and yields
			// null.
			Field field = Build.class.getField("SERIAL");
			String serialNo = field.get(null).toString();

			return serialNo;
		} catch (Exception e) {
		}

		return null;
	}

	private static String getInstanceId(Context c) {
		return InstanceIdStore.getInstanceId(c);
	}

	/**
	 * Finds the interface holding the first non-loopback, non-link-local address and formats its
	 * address bytes. For example, bytes 1A 2B 3C 4D 5E 6F become "1a:2b:3c:4d:5e:6f", since %02x
	 * prints a negative byte as its unsigned two-digit hex.
	 */
	private static String getHardwareMacAddress() {
		try {
			InetAddress addr = InetAddress.getByName(getLocalIpAddress());
			byte[] mac = NetworkInterface.getByInetAddress(addr)
					.getHardwareAddress();

			if (mac == null) {
				return null;
			}

			// Only 6-byte hardware addresses are accepted.
			if (mac.length != 6) {
				return null;
			}

			String macStr = "";
			for (byte b : mac) {
				macStr += String.format("%02x:", b);
			}

			// Six "xx:" segments give 18 characters; dropping the trailing colon leaves 17.
			macStr = macStr.substring(0, macStr.length() - 1);

			return macStr;
		} catch (Exception e) {
		}

		return null;
	}

	/**
	 * Scans interfaces in enumeration order and returns the first address that is neither loopback
	 * nor link-local, IPv4 or IPv6 alike; returns null if none is found or on error.
	 */
	private static String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()
                            && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
				}
			}
		} catch (Exception e) {
		}

		return null;
	}

	private static void storeDeviceId(Context c, String deviceId) {
		if (TextUtils.isEmpty(deviceId)) {
			return;
		}
		SharedPreferences sp = c.getSharedPreferences("UzAppStorage",
                                ViewUtils.PREFS_MODE);
		// commit() writes synchronously, so the value is on disk before getDeviceId2 returns.
		sp.edit().putString("device_id", deviceId).commit();
	}

	private static String readStoredDeviceId(Context c) {
		SharedPreferences sp = c.getSharedPreferences("UzAppStorage",
                                ViewUtils.PREFS_MODE);
		return sp.getString("device_id", null);
	}

	/**
	 * Per-process cache shared by all callers; null or empty means not resolved yet.
	 */
	private static String cachedDeviceId = null;

	/**
	 * Rejects empty strings, anything containing "unknown" in any case, two fixed constants, and
	 * strings made of one repeated character. For example, "000000000000000" fails, and so does a
	 * single-character string, because the loop never runs and allSame stays true.
	 */
	private static boolean isValidDeviceId(String deviceId) {
		if (TextUtils.isEmpty(deviceId)) {
			return false;
		}

		if (deviceId.toLowerCase().contains("unknown")) {
			return false;
		}

		if ("02:00:00:00:00:00".equals(deviceId)) {
			return false;
		}

		if ("9774d56d682e549c".equals(deviceId)) {
			return false;
		}

		boolean allSame = true;
		final int length = deviceId.length();
		final char firstChar = deviceId.charAt(0);
		for (int i = 1; i < length; i++) {
			if (deviceId.charAt(i) != firstChar) {
				allSame = false;
				break;
			}
		}

		if (allSame) {
			return false;
		}

		return true;
	}

	/**
	 * Keeps a random ID in a file in the app's files directory, creates that file once, and caches
	 * what it reads; the synchronized getter lets only one thread create and read the file at a
	 * time.
	 */
	public static class InstanceIdStore {

		public static synchronized String getInstanceId(Context c) {
			if (instanceId == null) {
				File file = new File(c.getFilesDir(), "APICLOUD_INSTANCE_ID");
				try {
					if (!file.exists()) {
						InstanceIdStore.writeInstanceId(file);
					}
					// If writing or reading throws, instanceId stays null and the next call tries
					// again.
					instanceId = InstanceIdStore.readInstanceId(file);
				} catch (Exception e) {
				}
			}

			return instanceId;
		}

		private static String readInstanceId(File file) throws IOException {
			RandomAccessFile raf = new RandomAccessFile(file, "r");
			byte[] bytes = new byte[(int) raf.length()];
			raf.readFully(bytes);
			raf.close();

			// The whole file is the ID, decoded with the platform default charset.
			return new String(bytes);
		}

		private static void writeInstanceId(File file) throws IOException {
			FileOutputStream fos = new FileOutputStream(file);
			UUID uuid = UUID.randomUUID();
			// The file content is the prefix plus the 36-character UUID string.
			fos.write(("APICloud_" + uuid.toString()).getBytes());
			fos.close();
		}

		private static String instanceId = null;

	}

}
