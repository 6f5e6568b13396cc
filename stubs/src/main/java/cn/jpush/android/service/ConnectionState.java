// Stand-in for the JPush client's cn.jpush.android.service.ConnectionState.
package cn.jpush.android.service;

public enum ConnectionState { CONNECTED, DISCONNECTED }
