package com.quavenia.im.chat.common.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quavenia.im.chat.JXCoreService;

/**
 * 网络变化广播：记下新状态交给 NetworkService 比较，再通知监听者
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager connMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connMan.getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as DISCONNECTED, so a network that
        // is still connecting is reported as down.
        NetworkState state = (info == null || !info.isConnected())
                ? new NetworkState(NetworkState.ConnectionState.DISCONNECTED)
                : new NetworkState(context, info);
        NetworkService service = JXCoreService.getNetworkService();
        // The pending state must be set before onNetworkChanged compares it with the previous one.
        // Listeners are told last, after the comparison.
        service.setPendingState(state);
        NetworkService.onNetworkChanged();
        service.notifyListeners();
    }
}
