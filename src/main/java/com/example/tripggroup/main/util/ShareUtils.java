/*
 * Shares either a web link or a local image file to one chosen platform through the Umeng share
 * SDK, and reports some outcomes with toasts. Each method builds a media object, attaches a
 * listener and calls share(). The web variant posts its success toast through the activity onto
 * the UI thread. The image variant shows its toasts directly from the callbacks.
 */
package com.example.tripggroup.main.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.example.tripggroup.tools.ToaskUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

/**
 * 第三方分享工具类
 */
public class ShareUtils {


    public static void shareWeb(final Activity activity, String url, String title, String description, String image, int img, SHARE_MEDIA platform) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(description);//描述
        // An empty image string picks the drawable resource id img as the thumbnail; otherwise
        // image itself is the thumbnail source. Passing a null image throws, because equals is
        // called on it.
        if (image.equals("")) {
            UMImage image1 = new UMImage(activity, img);
            web.setThumb(image1);
        } else {
            UMImage image1 = new UMImage(activity, image);
            web.setThumb(image1);
        }

        new ShareAction(activity).setPlatform(platform)//传入平台
                .withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // The toast is posted through the activity so that it runs on the UI thread
                // whatever thread delivers the callback.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToaskUtils.showToast("分享成功");
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                if (throwable != null) {
                    // On failure only the message is logged, and no toast is shown.
                    Log.d("throw", "throw:" + throwable.getMessage());
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        })//回调监听器
                .share();
    }

    public static void shareImg(final Activity activity, String path, SHARE_MEDIA platform){
        // A null or empty path shares nothing, so none of the callbacks fire.
        if(!TextUtils.isEmpty(path)){
            File file = new File(path);
            UMImage image = new UMImage(activity, file);//本地文件
            new ShareAction(activity).setPlatform(platform)
                    .withMedia(image).setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    ToaskUtils.showToast("分享成功");
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    // Only success and cancel show a toast; errors pass silently.
                    ToaskUtils.showToast("分享取消");
                }
            }).share();
        }
    }

}
