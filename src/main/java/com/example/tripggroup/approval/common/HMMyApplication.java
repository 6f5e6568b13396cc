/*
 * Sets up process-wide state when the application starts. It keeps the application context and a
 * WeChat API handle in static fields, then initializes the image loader, the file downloader and
 * the push service before any screen uses them.
 */
package com.example.tripggroup.approval.common;

import android.app.Application;
import android.content.Context;

import com.liulishuo.filedownloader.FileDownloader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用入口：保存全局 Context 与微信 API，初始化图片加载、文件下载与极光推送
 */
public class HMMyApplication extends Application {

    /**
     * 微信开放平台 AppID（与各支付、分享页面使用的一致）
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Set in onCreate before any activity runs; saveMyBitmap in HMPublicMethod reads it to find
     * the cache folder.
     */
    public static Context context;

    public static IWXAPI api;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID);
        // 列表适配器直接使用 ImageLoader.getInstance()，需先初始化
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // H5 页面的附件下载使用 FileDownloader.getImpl()
        FileDownloader.setup(this);
        // 极光推送：初始化并启动推送服务（PushService）
        JPushInterface.init(this);
    }
}
