package com.example.tripggroup.approval.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * The shared asynchronous HTTP client (android-async-http) and the network check.
 */
public class HMHttpUtil {

	/**
	 * Each request runs in a context of its own (its parent holds the shared cookies): in one
	 * shared context two requests running side by side read each other's connection.
	 */
	private static final AsyncHttpClient client = new AsyncHttpClient() {
		@Override
		protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient httpClient, HttpContext httpContext,
				HttpUriRequest request, String contentType, ResponseHandlerInterface handler, Context context) {
			// The new context writes to its own attribute map and reads fall back to httpContext.
			// Shared state set there, such as the cookie store, still applies to every request.
			return super.newAsyncHttpRequest(httpClient, new BasicHttpContext(httpContext), request, contentType,
					handler, context);
		}
	};

	static {
		// One timeout for every request through getClient and get, including the look-ups in
		// HMPublicMethod.
		client.setTimeout(30 * 1000);
	}

	public static AsyncHttpClient getClient() {
		return client;
	}

	public static void get(String url, AsyncHttpResponseHandler handler) {
		client.get(url, handler);
	}

	/**
	 * True when any network is connected or connecting.
	 */
	public static boolean getInternet(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conn == null) {
			return false;
		}
		NetworkInfo info = conn.getActiveNetworkInfo();
		// There is no active network info when no default network exists, so that counts as
		// offline.
		return info != null && info.isConnectedOrConnecting();
	}
}
