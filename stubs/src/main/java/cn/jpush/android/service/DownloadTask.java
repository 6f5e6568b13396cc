// Stand-in for the JPush client's cn.jpush.android.service.DownloadTask: progress state of one download.
package cn.jpush.android.service;

import android.os.Handler;

public class DownloadTask {
    public static final int STATUS_CANCELLED = 1;
    public static final int STATUS_FAILED = 2;

    public volatile boolean stopped;
    public volatile long downloadedSize;
    public volatile long totalSize;
    public Handler pollHandler;

    public static boolean isFailure(int status) { return status == STATUS_FAILED; }
}
