// Stand-in for the JPush client's native cn.jpush.android.service.PushProtocol: no socket is opened here,
// so every connection id is 0 (none) and receiving reports failure.
package cn.jpush.android.service;

public final class PushProtocol {
    public static long InitConn() { return 0L; }
    public static int RecvPush(long connectionId, byte[] buffer, int timeoutSeconds) { return -1; }
    public static long Close(long connectionId) { return 0L; }
    public static void Stop(long connectionId) { }
}
