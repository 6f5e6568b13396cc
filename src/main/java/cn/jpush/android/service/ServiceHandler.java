/*
 * Turns integer message codes into calls on a PushService. Codes 7301, 7303, 7304 and 7306 are
 * sent by ConnectionThread and carry the connection id in the message data. The 1xxx codes drive
 * network changes, retry and restart timing, reporting and stopping. 7403 and 7404 remove or add
 * pending request ids, and 7307 clears ConnectionThread.busy. The service is held only weakly, so
 * messages that arrive after it is collected are dropped.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.helpers.ConnectingHelper;
import cn.jpush.android.helpers.ReportHelper;
import cn.jpush.android.util.AndroidUtil;
import cn.jpush.android.util.LogUtil;
import cn.jpush.proto.common.response.Response;

import java.lang.ref.WeakReference;

final class ServiceHandler extends Handler {
	private static final String[] STRINGS;
	/**
	 * A weak reference lets delayed messages still queued on this handler not keep the service
	 * alive.
	 */
	private final WeakReference<PushService> serviceRef;

	static {
		String[] encoded = { "", "", "" };
		STRINGS = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			STRINGS[i] = decode(encoded[i]);
		}
	}

	// Reverses the XOR obfuscation of a string literal.
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		while (i < chars.length) {
			int key;
			switch (i % 5) {
			case 0:
				key = 69;
				break;
			case 1:
				key = 82;
				break;
			case 2:
				key = 52;
				break;
			case 3:
				key = 50;
				break;
			default:
				key = 84;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars).intern();
	}

	public ServiceHandler(PushService service) {
		this.serviceRef = new WeakReference<PushService>(service);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		new StringBuilder(STRINGS[2])
		        .append(msg.toString());
		LogUtil.verbose();

		PushService service = serviceRef.get();
		if (null == service) {
			LogUtil.warn();
			return;
		}
		Context context = service.getApplicationContext();

		switch (msg.what) {
		case 1004:
			PushService.onNetworkChanged(service, true);
			break;
		case 1005:
			PushService.onNetworkChanged(service, false);
			break;
		case 1007:
			// 1007 defers a retry (1010) by 200 ms.
			sendEmptyMessageDelayed(1010, 200);
			break;
		case 7301:
			PushService.onConnectionClosed(service, msg.getData().getLong(STRINGS[1]));
			break;
		case 1022:
			PushService.onHeartbeatDue(service);
			break;
		case 1001:
			LogUtil.debug();
			// 1001 stops the service, rechecks service state and broadcasts DISCONNECTED.
			service.stopSelf();
			AndroidUtil.checkServiceState(service.getApplicationContext());
			ConnectingHelper.sendConnectionChanged(
			        context, ConnectionState.DISCONNECTED);
			break;
		case 1002:
			ReportHelper.report(context, true, PushService.appKey,
			        PushService.sdkVersion, PushService.channel);
			break;
		case 1006:
			// Pending retries and restarts are cancelled first, so several 1006 messages collapse
			// into one restart 3 s after the last of them.
			removeMessages(1011);
			removeMessages(1010);
			sendEmptyMessageDelayed(1011, 3000);
			break;
		case 7303:
			PushService.onReconnectAsked(service, msg.getData().getLong(STRINGS[1]));
			break;
		case 1003:
			service.stopSelf();
			break;
		case 7306:
			PushService.onLoginFailed(service, msg.getData().getLong(STRINGS[1]),
			        msg.arg2);
			break;
		case 7304:
			PushService.onLoggedIn(service, msg.getData().getLong(STRINGS[1]));
			break;
		case 1009: {
			if (service.pendingRequests == null) {
				LogUtil.warn();
				break;
			}
			// The response is paired with the id of the connection open at handling time, not when
			// it was received.
			service.pendingRequests.onResponse(ConnectionThread.connectionId.get(),
			        (Response) msg.obj);
			break;
		}
		case 1010:
			PushService.retryConnection(service, service.retryState);
			break;
		case 1011:
			service.restartConnection();
			break;
		case 7403:
			if (service.pendingRequests == null) {
				LogUtil.warn();
				break;
			}
			// 7403 and 7404 expect a Long request id in obj; without pendingRequests they only
			// log.
			service.pendingRequests.remove((Long) msg.obj);
			break;
		case 7404:
			if (service.pendingRequests == null) {
				LogUtil.warn();
				break;
			}
			service.pendingRequests.add((Long) msg.obj);
			break;
		case 1031: {
			AndroidUtil.checkServiceState(service.getApplicationContext());
			break;
		}
		case 7307: {
			// Clears the busy flag that closeConnection leaves set when Close throws.
			ConnectionThread.busy.set(false);
			break;
		}
		default:
			new StringBuilder(STRINGS[0])
			        .append(msg.what);
			LogUtil.verbose();
			break;
		}
	}
}
