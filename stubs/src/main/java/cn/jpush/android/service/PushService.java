// Stand-in for the JPush client's cn.jpush.android.service.PushService: the push service. There is no push
// server here, so it keeps its connection state and answers the first-commit ServiceHandler's calls.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import cn.jpush.android.AppSettings;
import cn.jpush.proto.common.response.Response;
import java.util.HashSet;
import java.util.Set;

public class PushService extends Service {
    public static String appKey = "";
    public static String sdkVersion = "stand-in";
    public static String channel = "";

    /** Requests sent on the connection that wait for their answer. */
    public final PendingRequests pendingRequests = new PendingRequests();
    public int retryState;
    long connectionId;
    boolean connected;

    public static final class PendingRequests {
        private final Set<Long> ids = new HashSet<Long>();
        public synchronized void add(Long id) { ids.add(id); }
        public synchronized void remove(Long id) { ids.remove(id); }
        public synchronized void onResponse(long connectionId, Response response) { ids.clear(); }
        public synchronized int size() { return ids.size(); }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppSettings.init(this);
    }

    @Override
    public IBinder onBind(Intent intent) { return null; }

    public void restartConnection() {
        connected = false;
        connectionId = 0;
    }

    /** Network became available (true) or went away (false). */
    public static void access$11000(PushService s, boolean available) {
        if (!available) s.restartConnection();
    }
    /** Connection closed. */
    public static void access$11200(PushService s, long connectionId) {
        if (s.connectionId == connectionId) s.restartConnection();
    }
    /** Heartbeat due. */
    public static void access$11300(PushService s) {
    }
    /** Server asked to reconnect. */
    public static void access$11400(PushService s, long connectionId) {
        s.restartConnection();
    }
    /** Login answered with a code other than success. */
    public static void access$10800(PushService s, long connectionId, int code) {
        s.restartConnection();
    }
    /** Logged in. */
    public static void access$10700(PushService s, long connectionId) {
        s.connectionId = connectionId;
        s.connected = true;
    }
    /** Retry the connection. */
    public static void access$10900(PushService s, int retryState) {
        s.retryState = retryState + 1;
    }
}
