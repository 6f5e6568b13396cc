/*
 * Downloads an APK through the system DownloadManager and installs it when the download finishes.
 * onStartCommand reads a URL from the start intent's extras, registers the inner completion
 * receiver, and passes the URL to a background thread. That thread enqueues a request that saves
 * the file to the public download folder under a fixed name. When the completion broadcast
 * arrives, the receiver checks the status; on success it opens the saved file as a package archive
 * and stops the service. The folder and file name constants are shared by the request and the
 * install path, so both point at the same file.
 */
package com.example.tripggroup.main;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.widget.Toast;

import com.example.tripggroup.tools.ToaskUtils;

import java.io.File;

/**
 * 下载推荐应用的APK并安装
 */
public class DownloadRecommdAppService extends Service {

    /**
     * 下载的地址
     */
    public static final String DOWNLOAD_URL = "http://www.tripg.cn/shouji_apk/android_TripgGroup.apk";
    /**
     * 下载的文件夹名称
     */
    public static final String DOWNLOAD_FOLDER_NAME = "download";
    /**
     * 下载的apk名称
     */
    public static final String DOWNLOAD_FILE_NAME = "android_TripgGroup.apk";

    /**
     * The URL is read from the extras under the key DOWNLOAD_URL itself, so the caller must store
     * it under that same constant string.
     */
    @Override
    public int onStartCommand(
            Intent intent,
            int flags,
            int startId
    ) {

        if (intent != null) {
            Bundle mBundle = intent.getExtras();
            String mDownloadUrl = mBundle.getString(DownloadRecommdAppService.DOWNLOAD_URL);
            if (mDownloadUrl != null) {
                // The receiver is registered before the download is enqueued, so the completion
                // broadcast cannot arrive before anyone is listening; each start command that
                // carries a URL registers another receiver.
                registerReceiver(
                        new DownloadCompleteReceiver(),
                        new IntentFilter(
                                DownloadManager.ACTION_DOWNLOAD_COMPLETE
                        )
                );
                // Enqueuing runs on its own thread instead of on the service's main thread.
                DownloadRunable runable = new DownloadRunable(mDownloadUrl);
                Thread downloadThread = new Thread(runable);
                downloadThread.start();
            }
        }

        // The start mode returned is whatever the base Service class returns.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }


    /**
     * 开启下载线程
     */
    class DownloadRunable implements Runnable {

        /**
         * URL for the one request this runnable enqueues.
         */
        private String mDownloadUrl;

        public DownloadRunable(
                String mDownloadUrl
        ) {
            this.mDownloadUrl = mDownloadUrl;
        }

        @Override
        public void run() {
            startDownload();
        }

        /**
         * 开始下载,管理下载的task和request
         */
        private void startDownload() {
            try {
                File file = new File(DOWNLOAD_FOLDER_NAME);
                if (!file.exists()||(file.exists()&&!file.isDirectory())){
                    file.mkdirs();
                }
                DownloadManager mDownloadManager = (DownloadManager) DownloadRecommdAppService.this.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request mRequest = new DownloadManager.Request(
                        Uri.parse(mDownloadUrl)
                );

                // The APK MIME type is attached to the download record itself.
                mRequest.setMimeType("application/vnd.android.package-archive");
                // The file is saved as <external public storage>/download/<DOWNLOAD_FILE_NAME>,
                // and checkStatus rebuilds exactly this path from the same two constants.
                mRequest.setDestinationInExternalPublicDir(
                        DOWNLOAD_FOLDER_NAME,
                        DOWNLOAD_FILE_NAME
                );
                // The download may run over either mobile data or Wi-Fi.
                mRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                // This title appears in the notification and in the system downloads list.
                mRequest.setTitle("差旅天下—公务版");
                mRequest.setVisibleInDownloadsUi(true);
                //通知栏显示下载的通知
                mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

                // The id returned by enqueue is not stored; the receiver reads the id from the
                // broadcast instead.
                mDownloadManager.enqueue(mRequest);
            } catch (Exception e) {
                // Any exception while building or enqueuing the request is caught here, and the
                // user sees a toast asking them to enable background download permission instead
                // of the thread crashing.
                ToaskUtils.showToast("请开启后台下载权限");
            }
        }
    }




    /**
     * The receiver is declared as an inner class so it can call the enclosing service's stopSelf
     * and read the folder and file name constants.
     */
    class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(
                Context context,
                Intent intent
        ) {
            // The download id comes from the broadcast extra, with -1 used when the extra is
            // missing.
            long mDownloadId = intent.getLongExtra("extra_download_id", -1);
            if (intent.getAction() == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
                checkStatus(context, mDownloadId);
            }
        }


        /**
         * 检查下载状态
         *
         * @param context 上下文
         */
        private void checkStatus(
                Context context,
                Long mDownloadId
        ) {

            DownloadManager mDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();
            //通过下载的id查找

            query.setFilterById(mDownloadId);
            Cursor c = mDownloadManager.query(query);
            // The query is filtered to one id, so only the first row is examined; when no row
            // matches, the method only closes the cursor.
            if (c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                // Paused, pending and running statuses share one break and leave everything as is;
                // statuses with no case here do nothing either.
                switch (status) {
                    //下载暂停
                    case DownloadManager.STATUS_PAUSED:
                        //下载延迟
                    case DownloadManager.STATUS_PENDING:
                        //正在下载
                    case DownloadManager.STATUS_RUNNING:
                        break;
                    //下载完成
                    case DownloadManager.STATUS_SUCCESSFUL:
                        //下载完成安装APK
                        Toast.makeText(context,
                                "下载成功",
                                Toast.LENGTH_SHORT
                        ).show();
                        // The path is built from DOWNLOAD_FOLDER_NAME and DOWNLOAD_FILE_NAME under
                        // the external storage root, matching the destination set in
                        // startDownload.
                        installApk(
                                context,
                                Environment.getExternalStorageDirectory().getAbsolutePath()
                                        + File.separator
                                        + DOWNLOAD_FOLDER_NAME
                                        + File.separator
                                        + DOWNLOAD_FILE_NAME
                        );
                        // stopSelf stops the enclosing service once the install intent has been
                        // started.
                        stopSelf();
                        break;
                }
            }
            c.close();
        }

        /**
         * 下载到本地后执行安装
         *
         * @param context  上下文
         * @param filePath 安装文件路径
         */
        private void installApk(
                Context context,
                String filePath
        ) {
            File file = new File(filePath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is required because the receiver's context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(
                    Uri.fromFile(file),
                    "application/vnd.android.package-archive"
            );
            context.startActivity(intent);
        }
    }
}
