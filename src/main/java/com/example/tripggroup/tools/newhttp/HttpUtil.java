/*
 * Every public request method funnels into send with a fixed set of flags: POST or GET, progress
 * dialog, long timeout, JSON Accept header and envelope unwrapping. send rewrites placeholder
 * hosts and escapes the URL, puts encoded parameters in the query or the body, registers a
 * QueueSingle.Call, runs the exchange on a cached thread pool and posts the outcome to the main
 * looper. There the call is taken off QueueSingle first; a call that CancelAll has cleared gets
 * neither onSucceed nor onFailed, and its dialog is not hidden here.
 */
package com.example.tripggroup.tools.newhttp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's HTTP layer. Requests run on a background thread; the HttpBack callbacks run on the
 * main thread: onStart at once, then onSucceed with the body or onFailed with the reason
 * (Exceptions.NetworkError when the server can't be reached, Exceptions.ServerError on a
 * non-200 answer, or the envelope's Message for the ParseOut calls).
 * Parameters go as the URL query (GET) or as a urlencoded form (POST).
 * The backend answers the _tag_ calls with an envelope {"Code":"200","Message":"","Result":...};
 * the ParseOut calls hand on only Result, the others the whole body.
 */
public class HttpUtil {

	/**
	 * onStart runs synchronously on the thread that called a send method, before the request is
	 * queued; the other two run at most once, on the main thread.
	 */
	public interface HttpBack {
		void onStart();

		void onSucceed(String result);

		void onFailed(String error);
	}

	/**
	 * Failures are reported as these constants' name() strings.
	 */
	public enum Exceptions {
		NetworkError, ServerError
	}

	/**
	 * Used for both the connect and the read timeout; the 60-second value replaces both when
	 * longTimeout is set.
	 */
	private static final int TIMEOUT = 20 * 1000;
	private static final int LONG_TIMEOUT = 60 * 1000;
	/**
	 * Starts a thread per concurrent request and reuses idle ones, so requests never wait for each
	 * other.
	 */
	private static final ExecutorService POOL = Executors.newCachedThreadPool();

	public static void sendGetRequest(Context context, String url, HttpBack back) {
		// No parameters: the URL is used as given, after host rewriting and escaping.
		send(context, false, url, null, false, false, false, false, back);
	}

	public static void sendGetRequest(Context context, String url, Map<String, ?> params, HttpBack back) {
		send(context, false, url, params, false, false, false, false, back);
	}

	public static void sendGetRequest(Context context, String url, Map<String, ?> params, boolean showProgress,
			HttpBack back) {
		send(context, false, url, params, showProgress, false, false, false, back);
	}

	public static void sendGetRequest(Context context, String url, Map<String, ?> params, boolean showProgress,
			boolean longTimeout, HttpBack back) {
		send(context, false, url, params, showProgress, longTimeout, false, false, back);
	}

	public static void sendPostRequest(Context context, String url, Map<String, ?> params, HttpBack back) {
		send(context, true, url, params, false, false, false, false, back);
	}

	public static void sendPostRequest(Context context, String url, Map<String, ?> params, boolean showProgress,
			HttpBack back) {
		send(context, true, url, params, showProgress, false, false, false, back);
	}

	public static void sendPostRequest(Context context, String url, Map<String, ?> params, boolean showProgress,
			boolean longTimeout, HttpBack back) {
		send(context, true, url, params, showProgress, longTimeout, false, false, back);
	}

	public static void sendGetRequestWithHeader(Context context, String url, Map<String, ?> params, HttpBack back) {
		// The WithHeader variants only add an Accept: application/json header.
		send(context, false, url, params, false, false, true, false, back);
	}

	public static void sendPostRequestWithHeader(Context context, String url, Map<String, ?> params, HttpBack back) {
		send(context, true, url, params, false, false, true, false, back);
	}

	public static void sendGetRequestWithHeaderParseOut(Context context, String url, Map<String, ?> params,
			HttpBack back) {
		// The ParseOut variants also unwrap the response envelope through parseOut.
		send(context, false, url, params, false, false, true, true, back);
	}

	public static void sendPostRequestWithHeaderParseOut(Context context, String url, Map<String, ?> params,
			HttpBack back) {
		send(context, true, url, params, false, false, true, true, back);
	}

	/** Whether a network connection is up. */
	public static boolean sendInternet(Context context) {
		// Checks only the active network; a missing ConnectivityManager counts as offline.
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	private static void send(final Context context, final boolean post, String url, Map<String, ?> params,
			final boolean showProgress, final boolean longTimeout, final boolean header, final boolean parseOut,
			final HttpBack back) {
		if (back != null) {
			back.onStart();
		}
		if (showProgress) {
			// ProgressHelper.show does nothing unless the context is an Activity that is not
			// finishing.
			ProgressHelper.show(context);
		}
		// Parameters are encoded once: for GET they go into the URL, for POST they become the
		// body.
		String query = encode(params);
		String target = toBackend(url);
		if (post) {
			while (target.endsWith("?") || target.endsWith("&")) {
				target = target.substring(0, target.length() - 1);
			}
		} else if (query.length() > 0) {
			target += target.indexOf('?') < 0 ? "?" : (target.endsWith("?") || target.endsWith("&") ? "" : "&");
			target += query;
		}
		final String address = target;
		final String body = post ? query : null;
		final Handler main = new Handler(Looper.getMainLooper());
		// Registered before the task is submitted, so CancelAll also clears requests still waiting
		// to connect.
		final QueueSingle.Call call = QueueSingle.getInstance().add();
		POOL.execute(new Runnable() {
			@Override
			public void run() {
				String result = null;
				String failure;
				HttpURLConnection connection = null;
				try {
					connection = (HttpURLConnection) new URL(address).openConnection();
					// Stored as soon as it exists, so CancelAll can disconnect it mid-transfer.
					call.connection = connection;
					connection.setConnectTimeout(longTimeout ? LONG_TIMEOUT : TIMEOUT);
					connection.setReadTimeout(longTimeout ? LONG_TIMEOUT : TIMEOUT);
					connection.setUseCaches(false);
					if (header) {
						connection.setRequestProperty("Accept", "application/json");
					}
					if (post) {
						connection.setRequestMethod("POST");
						connection.setDoOutput(true);
						connection.setRequestProperty("Content-Type",
								"application/x-www-form-urlencoded; charset=UTF-8");
						// Writing the body sends the POST; the stream is closed before the status
						// is read.
						OutputStream out = connection.getOutputStream();
						out.write(body.getBytes("UTF-8"));
						out.close();
					}
					// Only 200 counts as success; any other status, 201 and 204 included, gives
					// ServerError without reading the body.
					int status = connection.getResponseCode();
					if (status == HttpURLConnection.HTTP_OK) {
						result = read(connection.getInputStream());
						failure = null;
					} else {
						failure = Exceptions.ServerError.name();
					}
				} catch (IOException e) {
					// Timeouts, unreachable hosts and connections closed by CancelAll all end here
					// as NetworkError.
					failure = Exceptions.NetworkError.name();
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
				final String answer = result;
				final String reason = failure;
				main.post(new Runnable() {
					@Override
					public void run() {
						// remove fails only when CancelAll cleared the call; then the dialog is
						// not hidden and no callback runs.
						if (!QueueSingle.getInstance().remove(call)) {
							return;
						}
						if (showProgress) {
							ProgressHelper.hide();
						}
						if (back == null) {
							return;
						}
						if (reason != null) {
							back.onFailed(reason);
						} else if (parseOut) {
							parseOut(answer, back);
						} else {
							back.onSucceed(answer);
						}
					}
				});
			}
		});
	}

	/** Hands on the Result of a {"Code":"200","Message":"","Result":...} envelope. */
	private static void parseOut(String answer, HttpBack back) {
		JSONObject envelope;
		try {
			// A body that is not a JSON object fails with ServerError.
			envelope = new JSONObject(answer);
		} catch (Exception e) {
			back.onFailed(Exceptions.ServerError.name());
			return;
		}
		// optString turns a numeric Code into text, so 200 and "200" both pass; Result is handed
		// on as text, e.g. {"Code":"200","Result":{"a":1}} gives {"a":1}.
		if ("200".equals(envelope.optString("Code")) && envelope.has("Result")) {
			back.onSucceed(envelope.optString("Result"));
		} else {
			String message = envelope.optString("Message");
			// An empty or missing Message falls back to ServerError.
			back.onFailed(message.length() > 0 ? message : Exceptions.ServerError.name());
		}
	}

	/**
	 * Callers name some services by placeholder hosts of the reserved ".example" domain; the one
	 * backend at the base address serves them, at the same path.
	 */
	private static String toBackend(String url) {
		// A null URL becomes empty, and surrounding spaces are removed before the host test.
		String target = url == null ? "" : url.trim();
		int start = target.indexOf("://");
		if (start > 0) {
			int end = target.indexOf('/', start + 3);
			String authority = end < 0 ? target.substring(start + 3) : target.substring(start + 3, end);
			// The port is dropped before the test, so a.example:8080 also matches.
			int colon = authority.indexOf(':');
			String host = colon < 0 ? authority : authority.substring(0, colon);
			if (host.endsWith(".example")) {
				target = NewURL_RequestCode.BASE_URL + (end < 0 ? "" : target.substring(end + 1));
			}
		}
		return escape(target);
	}

	/** Percent-encodes the characters that can't stand in a URL as written (spaces, quotes, braces, non-ASCII). */
	private static String escape(String url) {
		StringBuilder sb = new StringBuilder();
		for (char c : url.toCharArray()) {
			// Printable ASCII is kept except the listed characters; space, control characters,
			// those characters and non-ASCII are encoded as UTF-8 bytes, e.g. a space gives %20
			// and { gives %7B.
			if (c > ' ' && c < 127 && "\"<>\\^`{|}".indexOf(c) < 0) {
				sb.append(c);
			} else {
				try {
					// URLEncoder writes a space as +, which in a URL path means a literal plus, so
					// it is turned into %20.
					sb.append(URLEncoder.encode(String.valueOf(c), "UTF-8").replace("+", "%20"));
				} catch (UnsupportedEncodingException e) {
					sb.append(c);
				}
			}
		}
		return sb.toString();
	}

	private static String encode(Map<String, ?> params) {
		StringBuilder sb = new StringBuilder();
		// A null map gives an empty query, so send adds no separator.
		if (params == null) {
			return "";
		}
		for (Map.Entry<String, ?> entry : params.entrySet()) {
			Object value = entry.getValue();
			String text;
			// A null value still sends its key, as key=.
			if (value == null) {
				text = "";
			} else if (value instanceof Map || value instanceof Collection) {
				text = new Gson().toJson(value);
			} else {
				text = String.valueOf(value);
			}
			try {
				if (sb.length() > 0) {
					sb.append('&');
				}
				// Keys and values are form-encoded, so a space becomes +: a=x y gives a=x+y; pairs
				// follow the map's iteration order.
				sb.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
						.append(URLEncoder.encode(text, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
		return sb.toString();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		in.close();
		// The body is decoded as UTF-8 whatever charset the server names.
		return out.toString("UTF-8");
	}
}
