/*
 * A registry of named caches and their settings. getCache creates a cache on first request through
 * the default strategy. It wraps that cache in RoutingCache for the routing components name and in
 * DefaultCache otherwise, then keeps the wrapper. removeCache hands a cache back to the strategy
 * matching its persistence. Size and lifetime lookups read CacheConfig, then try an alias name,
 * then built-in defaults.
 */
package com.quavenia.im.util.cache;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CacheManager {
	private static Map<String, Cache> caches = new ConcurrentHashMap<String, Cache>();
	private static List<String> persistentCacheNames = Collections.synchronizedList(new ArrayList<String>());
	private static CacheStrategy defaultStrategy;
	private static CacheStrategy persistentStrategy;

	static {
		defaultStrategy = new DefaultLocalCacheStrategy();
	}

	private static String defaultStrategyClassName = "com.quavenia.im.util.cache.DefaultLocalCacheStrategy";


	private static final Map<String, String> aliases = new HashMap<String, String>();
	private static final Map<String, Long> defaultLifetimes = new HashMap<String, Long>();

	public static long getSize(String name) {
		// The default is 256 * 1024 = 262144.
		return getConfigValue(name, ".size", 256L * 1024L);
	}

	public static long getMaxLifetime(String name) {
		// The default is 6 * 60 * 60 * 1000 = 21600000 milliseconds, which is six hours.
		return getConfigValue(name, ".maxLifetime", 6L * 60L * 60L * 1000L);
	}

	public static void setMaxLifetime(String cacheName, long time) {
		// Spaces are removed so that "My Cache" is stored under "cache.MyCache.maxLifetime", the
		// same key that getConfigValue builds.
		cacheName = cacheName.replaceAll(" ", "");
		CacheConfig.getInstance().put("cache." + cacheName + ".maxLifetime", Long.toString(time));
	}

	/**
	 * Lookup order is the space-stripped key, then the alias key (alias not stripped), then
	 * defaultLifetimes under the last key tried, then defaultValue. An unparsable value logs a
	 * warning and falls through. Example: getSize("My Cache") with nothing configured returns
	 * 262144.
	 */
	private static long getConfigValue(String cacheName, String propName, long defaultValue) {
		String propKey = "cache." + cacheName.replaceAll(" ", "") + propName;
		String valueString = CacheConfig.getInstance().get(propKey);
		if (valueString == null && aliases.containsKey(cacheName)) {
			propKey = "cache." + aliases.get(cacheName) + propName;
			valueString = CacheConfig.getInstance().get(propKey);
		}
		if (valueString != null) {
			try {
				return Long.parseLong(valueString);
			} catch (NumberFormatException e) {
				Log.w("cache","Unable to parse " + propKey + " using default value.");
			}
		}
		Long value = defaultLifetimes.get(propKey);
		if (value == null) {
			value = Long.valueOf(defaultValue);
		}
		return value.longValue();
	}

	/**
	 * Synchronized, so concurrent first requests for a name share one wrapper. The unchecked cast
	 * means the caller's T must match the wrapper type created here, or a ClassCastException
	 * occurs where the result is assigned.
	 */
	public static synchronized <T extends Cache> T getCache(String name) {
		Cache cache = caches.get(name);
		if (cache != null) {
			return (T) cache;
		}
		Cache backingCache = defaultStrategy.createCache(name);
		Log.i("cache","Created cache [" + defaultStrategy.getClass().getName() + "] for " + name);
		Cache wrapped;
		if ("Routing Components Cache".equals(name)) {
			wrapped = new RoutingCache<>(backingCache);
		} else {
			wrapped = new DefaultCache<>(backingCache);
		}
		wrapped.setName(name);
		caches.put(name, wrapped);
		return (T) wrapped;
	}

	/**
	 * Only names listed in persistentCacheNames go to persistentStrategy; all others are destroyed
	 * by defaultStrategy. Unknown names are ignored.
	 */
	public static synchronized void removeCache(String name) {
		Cache cache = caches.remove(name);
		if (cache != null) {
			if (persistentCacheNames.contains(name)) {
				persistentCacheNames.remove(name);
				persistentStrategy.destroyCache(cache);
			} else {
				defaultStrategy.destroyCache(cache);
			}
		}
	}
}
