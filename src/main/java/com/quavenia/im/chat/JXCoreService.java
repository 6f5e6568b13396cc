package com.quavenia.im.chat;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.quavenia.im.chat.common.network.NetworkService;

/**
 * IM 后台服务：运行期间监听网络变化
 */
public class JXCoreService extends Service {
    private static final NetworkService networkService = new NetworkService();

    public static NetworkService getNetworkService() {
        return networkService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        JXApplication.getInstance().init(this);
        networkService.start(this);
    }

    @Override
    public void onDestroy() {
        networkService.stop(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
