// Stand-in for the JPush client's cn.jpush.android.service.NetworkState.
package cn.jpush.android.service;

public final class NetworkState {
    public static volatile boolean connected = true;
}
