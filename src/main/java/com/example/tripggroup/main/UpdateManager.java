/*
 * Runs the in-app update flow. checkUpdateInfo parses a JSON update description into fields.
 * showNoticeDialogNew compares the remote version with the installed one and shows an update
 * dialog, whose button calls showDownloadDialog. That opens a progress dialog and starts a worker
 * thread that streams the APK to saveFileName. The worker passes progress to the UI through the
 * shared progress field and mHandler messages, and DOWN_OVER leads to installApk, which hands the
 * file to the system installer. statDown is a separate path that passes a download to
 * UpdateService with no dialog.
 */
package com.example.tripggroup.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.tripggroup.main.util.GetAppUpdateUtil;
import com.example.tripggroup.main.util.GetDeviceIdUtil;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup1.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateManager {
    private Context mContext;
    /* 下载包安装路径 */
    private static final String savePath = "/sdcard/updatetApk/";

    /* 下载的安装包文件名 */
    private final static String saveFileName = savePath + "TripGroupRelease_v"+GetDeviceIdUtil.getSystemVersion()+".apk";
    /* 进度条与通知ui刷新的handler和msg常量 */
    private ProgressBar mProgress;

    /**
     * Message codes for mHandler: DOWN_UPDATE redraws mProgress from progress, DOWN_OVER starts
     * installApk, DOWN_ERROR closes the download dialog and shows a toast.
     */
    private static final int DOWN_UPDATE = 1;

    private static final int DOWN_OVER = 2;

    private static final int DOWN_ERROR = 3;

    /**
     * Written by the download thread and read when mHandler handles DOWN_UPDATE.
     */
    private int progress;

    private Thread downLoadThread;

    /**
     * When true, the download loop stops after its current write without sending DOWN_OVER, so no
     * install starts.
     */
    private boolean interceptFlag = false;
    /**
     * Set by the download thread to the save directory, not to the APK file.
     */
    public File file;
    /**
     * These four fields are filled by checkUpdateInfo: the URL is read by the download thread, and
     * the content and status by the notice dialog.
     */
    private String mAddRefreshApkUrl;
    private String mUpdateContent;
    private int mUpdateStatus;
    private String mRemoteCaption;
    private Dialog downloadDialog;
    /**
     * Kept so that a new notice dismisses the previous one before creating its own.
     */
    public Dialog updateDialog = null;




    /**
     * The context must be able to inflate layouts, show dialogs and start activities, since every
     * later method uses it.
     */
    public UpdateManager(Context context) {
        this.mContext = context;
    }

    /**
     * Built with the no-argument Handler constructor while UpdateManager is constructed, so it
     * runs on that thread's Looper; constructing on the main thread keeps progress, dialog and
     * install work on the UI thread while the worker only posts codes.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg){
            switch(msg.what){
                case DOWN_UPDATE:
                    // mProgress is assigned in showDownloadDialog before the worker thread starts,
                    // so it exists when these messages arrive.
                    mProgress.setProgress(progress);
                    break;
                case DOWN_OVER:
                    installApk();
                    break;
                case DOWN_ERROR:
                    if (downloadDialog != null) {
                        downloadDialog.dismiss();
                    }
                    ToaskUtils.showToast("下载失败，请稍后重试");
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Parses the argument itself as JSON text rather than fetching it. optString gives "" and
     * optInt gives 0 for missing keys. Only the JSONObject constructor can throw here, so on bad
     * text the stack trace is printed and no field changes.
     */
    public void checkUpdateInfo(String update_info_url) {
        try {
            JSONObject object = new JSONObject(update_info_url);
            mRemoteCaption = object.optString("caption");
            mUpdateStatus = object.optInt("status");
            mUpdateContent = object.optString("content");
            mAddRefreshApkUrl = object.optString("refresh_add");
            // Status 1 suppresses the notice; any other value, including the 0 from a missing key,
            // goes on to the version check.
            if (mUpdateStatus!=1) {
                showNoticeDialogNew(mRemoteCaption);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Compares dot-separated numeric segments left to right and stops at the first difference. For
     * example, remote "2.1.0" against installed "2.0.9" stops at index 1 with 0 < 1 and shows the
     * dialog. Remote "2.0" against installed "2.0.1" checks two equal segments and shows nothing.
     */
    public void showNoticeDialogNew(String remoteCaption) {
        boolean updateCondition = false;
        // Spaces are stripped only for this equality test; the split below keeps them, so a space
        // inside a segment makes Integer.parseInt fail and counts as no update.
        if (!remoteCaption.replaceAll(" ", "").equals(GetAppUpdateUtil.getCurrentVersion(mContext).replaceAll(" ", ""))) {
            String[] version1 = remoteCaption.split("\\.");
            String[] version2 = GetAppUpdateUtil.getCurrentVersion(mContext).split("\\.");
            try {
                // Iterates over the remote segments only, so extra installed segments are never
                // compared.
                for (int i = 0; i < version1.length; i++) {
                    // a segment the installed version lacks counts as 0, so 1.0.0.1 is newer than 1.0.0
                    int installed = i < version2.length ? Integer.parseInt(version2[i]) : 0;
                    if (installed > Integer.parseInt(version1[i])) {
                        updateCondition = false;
                        break;
                    }
                    if (installed < Integer.parseInt(version1[i])) {
                        updateCondition = true;
                        break;
                    }
                }
            } catch (NumberFormatException e) {
                // Any segment that is not an integer means no dialog.
                updateCondition = false;
            }
        }
        if (updateCondition) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.update_dialog, null);
            // Keeps at most one notice dialog open.
            if (updateDialog != null) {
                updateDialog.dismiss();
                updateDialog = null;
            }
            updateDialog = new Dialog(mContext, com.example.tripggroup1.R.style.dialog);
            updateDialog.setContentView(view);
            updateDialog.show();
            updateDialog.setCanceledOnTouchOutside(true);
            updateDialog.setCancelable(false);
            WebView dialogContent = (WebView) view.findViewById(R.id.dialog_content);
            TextView experience = (TextView) view.findViewById(R.id.tv_update_dialogbackup_experience);
            ImageView closePop = (ImageView) view.findViewById(R.id.iv_update_dialogbackup_close);
            // Colour 0 is fully transparent, so the dialog background shows behind the HTML.
            dialogContent.setBackgroundColor(0);
            // An empty content string leaves the WebView blank.
            if (!mUpdateContent.equals("")) {
                dialogContent.loadDataWithBaseURL(null, mUpdateContent, "text/html", "utf-8", null);
            }
            // Status 2 shows the close icon. Status 3 hides it, and because the dialog is not
            // cancelable, the experience button is then the only way forward. Other statuses keep
            // the layout's default visibility.
            if (mUpdateStatus == 2) {
                closePop.setVisibility(View.VISIBLE);
            } else if (mUpdateStatus == 3) {
                closePop.setVisibility(View.GONE);
            }
            closePop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateDialog.dismiss();
                }
            });
            experience.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateDialog.dismiss();
                    // Only statuses 2 and 3 start the download; any other status just closes the
                    // dialog.
                    if (mUpdateStatus == 2) {
                        showDownloadDialog();
                    } else if (mUpdateStatus == 3) {
                        showDownloadDialog();
                    }
                }
            });
        }
    }



    /**
     * Separate from the dialog flow: it saves to download/android_TripgGroup.apk under external
     * storage through UpdateService, not to saveFileName, and shows the toast as soon as the
     * download is handed over.
     */
    public void statDown(String url){
        String APP_PATH = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator).append("download").append(File.separator).append("android_TripgGroup.apk").toString();
        UpdateService uService = new UpdateService(mContext);
        uService.download(url,APP_PATH,"android_TripgGroup.apk");
        ToaskUtils.showToast("开始后台更新");
    }


    /**
     * mProgress must be set before downloadApk starts the thread, because DOWN_UPDATE dereferences
     * it. The dialog is not cancelable, so it stays until DOWN_ERROR or an install path dismisses
     * it.
     */
    public void showDownloadDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("重要更新，请勿退出！");
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.progress, null);
        mProgress = (ProgressBar)v.findViewById(R.id.progress);
        builder.setView(v);
        builder.setMessage("正在下载中...");
        builder.setCancelable(false);
        downloadDialog=builder.create();
        downloadDialog.show();
        downloadApk();
    }

    private Runnable mdownApkRunnable = new Runnable(){
        public void run() {
            try {
                URL url = new URL(mAddRefreshApkUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // The header length is the denominator for progress.
                int length = conn.getContentLength();
                InputStream is = conn.getInputStream();
                file = new File(savePath);
                if(!file.exists()){
                    file.mkdir();
                }
                File ApkFile = new File(saveFileName);
                FileOutputStream fos = new FileOutputStream(ApkFile);
                int count = 0;
                byte buf[] = new byte[1024];
                do{
                    // At end of stream read returns -1, and the check below sends DOWN_OVER and
                    // leaves the loop before anything more is written.
                    int numread = is.read(buf);
                    count += numread;
                    // Float division keeps fractions; with length 10240 and count 5120, (5120 /
                    // 10240) * 100 gives 50.
                    progress =(int)(((float)count / length) * 100);
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    if(numread <= 0){
                        mHandler.sendEmptyMessage(DOWN_OVER);
                        break;
                    }
                    fos.write(buf,0,numread);
                }while(!interceptFlag);
                fos.close();
                is.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // Both failure kinds send DOWN_ERROR so the dialog closes and the user is told.
                mHandler.sendEmptyMessage(DOWN_ERROR);
            } catch(IOException e){
                e.printStackTrace();
                mHandler.sendEmptyMessage(DOWN_ERROR);
            }
        }};

    /**
     * Runs mdownApkRunnable off the calling thread; progress and completion come back only through
     * mHandler.
     */
    private void downloadApk(){
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    public void installApk(){
        if (saveFileName != null) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                File file = new File(saveFileName);

                // From Android N the file is exposed through FileProvider with authority
                // packageName + ".fileProvider", which must match the manifest's provider.
                // FLAG_GRANT_READ_URI_PERMISSION lets the installer read it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri contentUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileProvider", file);
                    i.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    // On Android O and later, if the app may not request installs, the settings
                    // screen opens instead and this call returns without installing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        boolean b = mContext.getPackageManager().canRequestPackageInstalls();
                        if (!b) {
                            startInstallPermissionSettingActivity();
                            return;
                        }
                    }
                } else {
                    i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // Starts the installer only if some activity resolves the intent; otherwise
                // nothing happens and the download dialog stays open.
                List<ResolveInfo> infos = mContext.getPackageManager().queryIntentActivities(i, 0);
                if (infos.size() > 0) {
                    mContext.startActivity(i);
                    downloadDialog.dismiss();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Opens the system screen for allowing installs from this app and closes the download dialog;
     * FLAG_ACTIVITY_NEW_TASK lets it start from any Context.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        //注意这个是8.0新API
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        downloadDialog.dismiss();


    }


}
