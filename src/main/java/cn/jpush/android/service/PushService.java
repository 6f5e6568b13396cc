package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.AppSettings;
import cn.jpush.android.helpers.ConnectingHelper;
import cn.jpush.android.util.StartupUtils;
import cn.jpush.proto.common.response.Response;

import java.util.HashSet;
import java.util.Set;

/**
 * The push service: keeps one ConnectionThread to the push server (its address from the SIS
 * setting), hears the connection's events through ServiceHandler and reconnects when the
 * connection ends, the network returns or the server asks for it.
 */
public class PushService extends Service {
	public static String appKey = "";
	public static String sdkVersion = "";
	public static String channel = "";

	/** Requests sent on the connection that wait for their answer. */
	public final PendingRequests pendingRequests = new PendingRequests();
	public int retryState;
	private ServiceHandler handler;
	private ConnectionThread connection;
	/**
	 * True only from onLoggedIn until disconnect() or a close of the connection.
	 */
	boolean connected;

	public static final class PendingRequests {
		private final Set<Long> ids = new HashSet<Long>();

		public synchronized void add(Long id) {
			ids.add(id);
		}

		public synchronized void remove(Long id) {
			ids.remove(id);
		}

		/** An answer on the current connection settles what waits on it. */
		public synchronized void onResponse(long connectionId, Response response) {
			// Every waiting id is cleared on any answer, whatever the connection id.
			ids.clear();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		StartupUtils.prepare(this);
		handler = new ServiceHandler(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A start while a connection exists only launches another timeout task.
		if (connection == null) {
			connect();
		}
		new Thread(new PushTimeoutTask(this, 300)).start();
		// START_STICKY has the system recreate the service after it is killed.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		disconnect();
		super.onDestroy();
	}

	private void connect() {
		// The connection is told whether the app is still unregistered.
		connection = new ConnectionThread(this, handler, !AppSettings.isRegistered());
		new Thread(connection).start();
	}

	private void disconnect() {
		if (connection != null) {
			connection.stop();
			connection = null;
		}
		connected = false;
	}

	public void restartConnection() {
		disconnect();
		connect();
	}

	/** Network became available (true) or went away (false). */
	static void onNetworkChanged(PushService s, boolean available) {
		if (!available) {
			s.disconnect();
		} else if (s.connection == null || !s.connected) {
			s.restartConnection();
		}
	}

	/** The connection closed: tried again after a while unless stopped. */
	static void onConnectionClosed(PushService s, long connectionId) {
		// A close that follows stop() is ignored, so a deliberate disconnect schedules no retry.
		if (s.connection != null && !s.connection.isStopped()) {
			s.connection = null;
			s.connected = false;
			ConnectingHelper.sendConnectionChanged(s, ConnectionState.DISCONNECTED);
			s.retryLater();
		}
	}

	/** Heartbeat due. */
	static void onHeartbeatDue(PushService s) {
		if (s.connected) {
			ConnectingHelper.heartbeat(ConnectionThread.connectionId.get());
		}
	}

	/** The server asked to reconnect. */
	static void onReconnectAsked(PushService s, long connectionId) {
		s.restartConnection();
	}

	/** Login answered with a code other than success. */
	static void onLoginFailed(PushService s, long connectionId, int code) {
		s.disconnect();
		s.retryLater();
	}

	/** Asks ServiceHandler to retry the connection, later the more tries have failed. */
	private void retryLater() {
		// The delay is 5 s times (retryState + 1), capped at 30 s. So retryState 0 gives 5 s, 2
		// gives 15 s, and 5 or more gives 30 s.
		handler.sendEmptyMessageDelayed(1010, 5000L * Math.min(retryState + 1, 6));
	}

	/** Logged in. */
	static void onLoggedIn(PushService s, long connectionId) {
		s.connected = true;
		// A successful login resets the backoff to 5 s.
		s.retryState = 0;
		ConnectingHelper.sendConnectionChanged(s, ConnectionState.CONNECTED);
	}

	/** Retry the connection. */
	static void retryConnection(PushService s, int retryState) {
		// Each retry lengthens the next delay.
		s.retryState = retryState + 1;
		// A connection opened meanwhile, for instance by the network returning, is kept.
		if (s.connection == null) {
			s.connect();
		}
	}
}
