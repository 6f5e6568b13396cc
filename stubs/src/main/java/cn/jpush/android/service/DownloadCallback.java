// Stand-in for the JPush client's cn.jpush.android.service.DownloadCallback.
package cn.jpush.android.service;

public interface DownloadCallback {
    void onFailed(int status);
    void onProgress(long currentPosition, long totalSize);
    void onComplete(String filePath, boolean alreadyDownloaded);
}
