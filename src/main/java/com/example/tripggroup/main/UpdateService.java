/*
 * Queues an APK download with Android's DownloadManager to a given file path, creating any missing
 * parent directories first. The system notification stays visible while the download runs and
 * after it completes. Any exception during setup or enqueue is caught and shown as a toast. The id
 * that enqueue returns is dropped, so this class cannot track or cancel the download.
 */
package com.example.tripggroup.main;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.example.tripggroup.tools.ToaskUtils;

import java.io.File;

/**
 * 后台更新：用系统 DownloadManager 把安装包下载到指定路径，进度显示在通知栏
 */
public class UpdateService {

    private Context mContext;

    public UpdateService(Context context) {
        this.mContext = context;
    }

    /**
     * @param url      安装包地址
     * @param filePath 保存路径
     * @param fileName 文件名（通知栏标题）
     */
    public void download(String url, String filePath, String fileName) {
        try {
            File file = new File(filePath);
            // The result of mkdirs is not checked; a failure only shows up if the request later
            // throws.
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setMimeType("application/vnd.android.package-archive");
            request.setDestinationUri(Uri.fromFile(file));
            request.setTitle(fileName);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            downloadManager.enqueue(request);
        } catch (Exception e) {
            // Every exception, such as a malformed URL or a null path, leads to this same toast.
            ToaskUtils.showToast("请开启后台下载权限");
        }
    }
}
