package com.example.tripggroup.approval.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain GET on a worker thread with the answer handed back on the main thread, and the Alipay
 * entry point. cancleHttpPostOrGet drops the answers of requests still running.
 */
public class HMHttpTool {

	public interface HttpCallbackListener {
		void onFinish(String response);
	}

	/** Requests started before the last cancel deliver nothing. */
	private static volatile int generation = 0;

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static void cancleHttpPostOrGet() {
		generation++;
	}

	public static void sendGetRequest(final String address, final HttpCallbackListener listener) {
		// The generation is taken when the request starts, so any cancel after this point, even
		// one made before the thread runs, drops the answer.
		final int myGeneration = generation;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result;
				HttpURLConnection connection = null;
				try {
					connection = (HttpURLConnection) new URL(address).openConnection();
					connection.setRequestMethod("GET");
					connection.setConnectTimeout(15000);
					connection.setReadTimeout(15000);
					InputStream in = connection.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
					}
					in.close();
					// Any failure gives "", including a malformed address or an HTTP error status.
					// The body is always decoded as UTF-8, whatever charset the server names.
					result = out.toString("UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
					result = "";
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
				deliver(listener, result, myGeneration);
			}
		}).start();
	}

	/**
	 * Alipay payment. The Alipay client SDK is not part of this build, so no payment can be made:
	 * the listener gets the not-paid status "6001" (only "200" means paid to the callers).
	 */
	public static void aliPay(Activity activity, String body, String orderNo, String productName,
			String price, String notifyUrl, final HttpCallbackListener listener) {
		// Delivered through the main-thread post like a real answer, so a cancel made before that
		// post runs still drops it.
		deliver(listener, "6001", generation);
	}

	private static void deliver(final HttpCallbackListener listener, final String result, final int myGeneration) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// Checked on the main thread just before the call. A request that already finished
				// is still dropped if a cancel came in the meantime. A null listener gets nothing.
				if (listener != null && myGeneration == generation) {
					listener.onFinish(result);
				}
			}
		});
	}
}
