/*
 * start() skips the download when the target file already has content; otherwise it starts polling
 * and a thread that runs run(). run streams the URL into a ".part" file, checking stopped between
 * 8 KB reads, and then renames that file into place. The outcome is posted to pollHandler, so the
 * callback runs on that handler's looper. stopped, downloadedSize and totalSize are volatile
 * because the download thread writes them while the handler reads them.
 */
package cn.jpush.android.service;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One download of a URL to a file, on its own thread; a PollHandler reports its progress every two
 * seconds until it stops, then the callback gets its end.
 */
public class DownloadTask implements Runnable {
	public static final int STATUS_CANCELLED = 1;
	public static final int STATUS_FAILED = 2;

	public volatile boolean stopped;
	public volatile long downloadedSize;
	public volatile long totalSize;
	public Handler pollHandler;
	private final String url;
	private final File file;
	private final DownloadCallback callback;

	public DownloadTask(String url, File file, Looper looper, DownloadCallback callback) {
		this.url = url;
		this.file = file;
		this.callback = callback;
		this.pollHandler = new PollHandler(this, looper, callback);
	}

	public static boolean isFailure(int status) {
		return status == STATUS_FAILED;
	}

	public void start() {
		// A non-empty existing file counts as done: the callback fires at once with
		// alreadyDownloaded true, and no thread starts.
		if (file.exists() && file.length() > 0) {
			stopped = true;
			callback.onComplete(file.getPath(), true);
			return;
		}
		pollHandler.sendEmptyMessage(0);
		new Thread(this).start();
	}

	public void cancel() {
		stopped = true;
	}

	@Override
	public void run() {
		// Stays FAILED on a non-200 answer or a size mismatch; 0 means success.
		int status = STATUS_FAILED;
		File part = new File(file.getPath() + ".part");
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			if (connection.getResponseCode() == 200) {
				// getContentLength returns -1 when the server sends no length, and that case later
				// counts as complete.
				totalSize = connection.getContentLength();
				InputStream in = connection.getInputStream();
				OutputStream out = new FileOutputStream(part);
				byte[] buffer = new byte[8192];
				int n;
				while (!stopped && (n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
					downloadedSize += n;
				}
				out.close();
				in.close();
				if (stopped) {
					status = STATUS_CANCELLED;
				} else if (totalSize <= 0 || downloadedSize == totalSize) {
					status = 0;
				}
			}
			connection.disconnect();
		} catch (Exception e) {
			status = STATUS_FAILED;
		}
		// Set on every path, so the polling, which lasts until stopped, can end.
		stopped = true;
		final int result = status;
		// A failed rename turns success into failure; onFailed then gets STATUS_FAILED, since
		// result is 0.
		final boolean done = status == 0 && part.renameTo(file);
		pollHandler.post(new Runnable() {
			@Override
			public void run() {
				if (done) {
					callback.onComplete(file.getPath(), false);
				} else {
					callback.onFailed(result == 0 ? STATUS_FAILED : result);
				}
			}
		});
	}
}
