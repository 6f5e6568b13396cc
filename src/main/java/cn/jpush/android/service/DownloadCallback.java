package cn.jpush.android.service;

/** What a download reports: failure, progress, completion. */
public interface DownloadCallback {
	/**
	 * status is DownloadTask.STATUS_CANCELLED or STATUS_FAILED.
	 */
	void onFailed(int status);

	void onProgress(long currentPosition, long totalSize);

	/**
	 * alreadyDownloaded is true when a non-empty file was already there and nothing was fetched.
	 */
	void onComplete(String filePath, boolean alreadyDownloaded);
}
