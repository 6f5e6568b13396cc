/*
 * Started service that queues a DownloadManager download for the URL in the "url" extra on each
 * valid start and listens for the completion broadcast. The receiver is registered on the first
 * valid start and unregistered in onDestroy; per the class comment it installs the package and
 * stops the service. A missing or empty URL, or a failure while queueing, stops the service at
 * once.
 */
package com.example.tripggroup.main;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import com.example.tripggroup.tools.ToaskUtils;

/**
 * 下载新版安装包（extra "url"）到 download/tripgGroup.apk；
 * 下载完成由 DownloadCompleteReceiver 安装并停止本服务
 */
public class DownloadAPKService extends Service {

    private DownloadCompleteReceiver mReceiver;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent != null ? intent.getStringExtra("url") : null;
        if (url != null && !url.equals("")) {
            // Reused across starts so a later request does not register a second receiver.
            if (mReceiver == null) {
                mReceiver = new DownloadCompleteReceiver(this);
                IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                // From API 33 a receiver registered at runtime must state whether it is exported;
                // the download-complete broadcast is sent by the system download provider from
                // another process, hence RECEIVER_EXPORTED.
                if (Build.VERSION.SDK_INT >= 33) {
                    registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
                } else {
                    registerReceiver(mReceiver, filter);
                }
            }
            try {
                DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setMimeType("application/vnd.android.package-archive");
                // Fixed file name in the public download directory, so every request targets the
                // same name.
                request.setDestinationInExternalPublicDir("download", "tripgGroup.apk");
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                downloadManager.enqueue(request);
            } catch (Exception e) {
                // Queueing failed; the toast asks the user to enable background download
                // permission.
                ToaskUtils.showToast("请开启后台下载权限");
                stopSelf();
            }
        } else {
            stopSelf();
        }
        // Returns Service's default result, which for current targets is START_STICKY, so a
        // restarted service may get a null intent; that case takes the stop branch above.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
