/*
 * A process-wide string store for cache settings, created lazily by the synchronized getInstance
 * and backed by a ConcurrentHashMap. CacheManager reads and writes it with keys of the form
 * "cache.<name>.<property>".
 */
package com.quavenia.im.util.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CacheConfig {
	private Map<String, String> values;
	private static CacheConfig instance;

	public static synchronized CacheConfig getInstance() {
		if (instance == null) {
			CacheConfig config = new CacheConfig();
			if (config.values == null) {
				config.values = new ConcurrentHashMap<String, String>();
			} else {
				config.values.clear();
			}
			instance = config;
		}
		return instance;
	}

	private CacheConfig() {
	}

	public final String get(String key) {
		if (values == null) {
			return null;
		}
		return values.get(key);
	}

	/**
	 * A null value removes the key and returns the old value; ConcurrentHashMap rejects a null key
	 * there. Keys are normalised but get does not normalise, so "cache.a." is stored as "cache.a"
	 * and must be read with that form.
	 */
	public final String put(String key, String value) {
		if (value == null) {
			return values.remove(key);
		}
		if (key == null) {
			throw new NullPointerException("Key cannot be null. Key=" + key + ", value=" + value);
		}
		if (key.endsWith(".")) {
			key = key.substring(0, key.length() - 1);
		}
		key = key.trim();
		return values.put(key, value);
	}
}
