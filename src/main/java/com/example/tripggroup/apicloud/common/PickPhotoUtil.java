/*
 * Launches the camera or a system content picker for a web page and leaves the outcome to the
 * calling activity's onActivityResult, where the request code tells the cases apart. The page's
 * callback and the photo path sit in static fields, so every instance shares them and a later call
 * replaces what an earlier one stored.
 */
package com.example.tripggroup.apicloud.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

/**
 * 网页选择图片：拍照或从相册/文件选择，结果由调用页面的 onActivityResult 交回网页的回调
 * （请求码：0 文件管理，272/273 拍照，274 按网页要求的类型选文件）
 */
public class PickPhotoUtil {
    public static final int REQUEST_FILE_MANAGER = 0;
    public static final int REQUEST_TAKE_PHOTO = 272;
    public static final int REQUEST_TAKE_PHOTO_PROVIDER = 273;
    public static final int REQUEST_PICK_FILE = 274;

    public static ValueCallback<Uri[]> mFilePathCallback;
    public static ValueCallback<Uri> mFilePathCallback4;
    /**
     * Set before the camera starts; the camera writes the picture to this file, which is passed as
     * EXTRA_OUTPUT.
     */
    public static String photoPath;

    private Activity activity;

    public PickPhotoUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * 拍照，照片存到 photoPath
     */
    public void goToTakePhoto() {
        // Uses the external cache if there is one, else the internal cache; naming by the current
        // millis keeps shots apart.
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        File photo = new File(dir, System.currentTimeMillis() + ".jpg");
        photoPath = photo.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        int requestCode = REQUEST_TAKE_PHOTO;
        Uri uri;
        // From API 24 an intent carrying a file Uri throws, so a FileProvider content Uri is used,
        // writable by the camera, and code 273 marks this case.
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                uri = FileProvider.getUriForFile(activity, "com.example.tripggroup1.fileProvider", photo);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                requestCode = REQUEST_TAKE_PHOTO_PROVIDER;
            } catch (Exception e) {
                uri = Uri.fromFile(photo);
            }
        } else {
            uri = Uri.fromFile(photo);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 按网页 input 的类型选择文件
     */
    public void goForPicFile(WebView webView, ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        mFilePathCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String[] types = params != null ? params.getAcceptTypes() : null;
        intent.setType(types != null && types.length > 0 && types[0].length() > 0 ? types[0] : "image/*");
        activity.startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_PICK_FILE);
    }

    /**
     * 打开文件管理选择任意文件
     */
    public void openFileManager() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_FILE_MANAGER);
    }
}
