package com.example.tripggroup.approval.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared-preferences helper. Values live in the same "keys" file the base activities read, and
 * the type written is the type of the value (or of the default on reading).
 */
public class HMSPUtils {

	public static final String FILE_NAME = "keys";

	/**
	 * Integer, Boolean, Float and Long keep their type. Null and any other type, such as Double,
	 * are stored as strings.
	 */
	public static void put(Context context, String key, Object object) {
		SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
		if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else {
			editor.putString(key, object == null ? null : object.toString());
		}
		// apply writes to disk in the background, but a get right after it already sees the new
		// value.
		editor.apply();
	}

	public static Object get(Context context, String key, Object defaultObject) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		try {
			if (defaultObject instanceof Integer) {
				return sp.getInt(key, (Integer) defaultObject);
			} else if (defaultObject instanceof Boolean) {
				return sp.getBoolean(key, (Boolean) defaultObject);
			} else if (defaultObject instanceof Float) {
				return sp.getFloat(key, (Float) defaultObject);
			} else if (defaultObject instanceof Long) {
				return sp.getLong(key, (Long) defaultObject);
			}
			// A null default reads a string. A default of any other type fails this cast and falls
			// to the catch, which returns it.
			return sp.getString(key, (String) defaultObject);
		} catch (ClassCastException e) {
			// stored under another type: give the default rather than fail
			return defaultObject;
		}
	}

	public static void remove(Context context, String key) {
		context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
	}
}
