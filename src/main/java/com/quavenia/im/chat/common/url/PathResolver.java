/*
 * Strips absolute file URLs down to the path after the app key segments. init only creates the
 * private instance, and the static toRelativePath does not use it.
 */
package com.quavenia.im.chat.common.url;

import com.quavenia.im.chat.manager.JXConfigManager;

public final class PathResolver {
	private final String moduleName = "fsmng";
	private static PathResolver instance;

	private PathResolver() {
	}

	public static void init() {
		instance = new PathResolver();
	}

	// Drops the query and everything up to and including the app key path segments.
	public static String toRelativePath(String url) {
		if (url == null) {
			return url;
		}
		int queryIdx = url.indexOf("?");
		if (queryIdx >= 0) {
			url = url.substring(0, queryIdx);
		}
		String urlOfAppKey = null;
		if (url != null) {
			String[] segments = url.split("/");
			if (segments != null && segments.length > 4) {
				urlOfAppKey = segments[3] + "/" + segments[4];
			}
		}
		if (urlOfAppKey == null) {
			urlOfAppKey = JXConfigManager.getInstance().getUrlOfAppKey();
		}
		int idx = url.indexOf(urlOfAppKey);
		if (idx >= 0) {
			url = url.substring(Math.min(idx + urlOfAppKey.length() + 1, url.length()));
		}
		return url;
	}

}
