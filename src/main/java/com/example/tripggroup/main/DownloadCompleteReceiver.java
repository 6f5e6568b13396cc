/*
 * Listens for the system download-complete broadcast and looks up the finished download by the id
 * it carries. When that download's status is successful, it shows a short toast and starts a view
 * intent for a fixed APK path in the external storage download folder. It then stops the
 * DownloadAPKService passed to its constructor. The receiver keeps that service reference only so
 * it can stop the service once the install screen has been requested.
 */
package com.example.tripggroup.main;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

/**
 * 下载完成监听，下载成功后安装APK
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {

    /**
     * Service to stop after a successful download; it is set once by the constructor and never
     * replaced.
     */
    private DownloadAPKService apkService;

    public DownloadCompleteReceiver(DownloadAPKService apkService) {
        this.apkService  = apkService;
    }

    @Override
    public void onReceive(
            Context context,
            Intent intent
    ) {
        // The download id comes from the extra_download_id extra, and -1 is used when that extra
        // is absent.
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
        // Only the first row is read because the query is filtered to a single id; when no row
        // matches, the cursor is just closed.
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            // Paused, pending and running all fall through to the same break and change nothing;
            // any status with no case here, such as failed, also does nothing.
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
                    // The path is rebuilt from the external storage root instead of being read
                    // from the cursor, so it matches only a download saved under
                    // download/tripgGroup.apk there.
                    installApk(
                            context,
                            Environment.getExternalStorageDirectory().getAbsolutePath()
                                    + File.separator
                                    + "download"
                                    + File.separator
                                    + "tripgGroup.apk"
                    );

                    // The service is stopped only after the install intent has been started, so it
                    // stays alive while the download is in progress.
                    apkService.stopSelf();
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
        // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an activity, and
        // Android refuses to start an activity from such a context without it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A file URI paired with the APK MIME type lets the system route the intent to the package
        // installer.
        intent.setDataAndType(
                Uri.fromFile(file),
                "application/vnd.android.package-archive"
        );
        context.startActivity(intent);
    }
}
