/*
 * Tracks the device's connectivity and asks the chat session to reconnect on selected network
 * transitions. start reads the active network into state and registers a NetworkChangeReceiver for
 * connectivity broadcasts. The static onNetworkChanged needs pendingState to be set first through
 * setPendingState. It swaps pendingState in as the current state and classifies the transition
 * into a NetworkChangeEvent; every event except loss of connection calls reconnect on the session
 * from JXEntityFactory. Handlers registered as listeners are sent messages only when
 * notifyListeners is called, and onNetworkChanged does not call it.
 */
package com.quavenia.im.chat.common.network;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.quavenia.im.chat.JXApplication;
import com.quavenia.im.chat.JXCoreService;
import com.quavenia.im.chat.common.factory.JXEntityFactory;
import com.quavenia.im.util.log.JXLog;

import java.util.HashMap;
import java.util.Iterator;

public final class NetworkService {
	private final String tag = "netservice";
	private boolean started = false;
	private NetworkState state;
	private NetworkState pendingState;
	private NetworkChangeReceiver receiver;
	/**
	 * Keys are the listener handlers and values are the message codes sent to them; adding the
	 * same handler again keeps a single entry with code 1.
	 */
	private HashMap<Handler, Integer> listeners = new HashMap<Handler, Integer>();

	/**
	 * A null ctx falls back to the application context, and no active network gives a DISCONNECTED
	 * state. Calling start again refreshes state, but the receiver is registered only once because
	 * the field stays non-null.
	 */
	public final boolean start(Context ctx) {
		Context context = ctx;
		if (ctx == null) {
			context = JXApplication.getInstance().getContext();
		}
		ConnectivityManager connMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMan.getActiveNetworkInfo();
		if (networkInfo == null) {
			state = new NetworkState(NetworkState.ConnectionState.DISCONNECTED);
		} else {
			state = new NetworkState(context, networkInfo);
		}
		if (receiver == null) {
			receiver = new NetworkChangeReceiver();
			IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

			// ctx is still null here when the fallback was used, because only the local context
			// variable was reassigned above.
			if (ctx == null) {
				ctx = JXApplication.getInstance().getContext();
			}
			if (ctx != null) {
				ctx.registerReceiver(receiver, intentFilter);
			}
		}
		started = true;
		return true;
	}

	/**
	 * Returns false and logs if start has not run. With a null context the receiver reference is
	 * cleared without unregistering, so the next start registers a new receiver.
	 */
	public final boolean stop(Context context) {
		if (!started) {
			JXLog.w(JXLog.Module.network, this.tag,"stop", "network did not started successfully.");
			return false;
		}
		if (receiver != null) {
			if (context != null) {
				context.unregisterReceiver(receiver);
			}
			receiver = null;
		}
		this.started = false;
		return true;
	}

	public final void addListener(Handler listener) {
		listeners.put(listener, 1);
	}

	public final void removeListener(Handler listener) {
		listeners.remove(listener);
	}

	/**
	 * Each handler gets a Message whose what is its stored value; HashMap iteration order is
	 * unspecified, so delivery order between handlers is not fixed.
	 */
	public final void notifyListeners() {
		for (Iterator<Handler> iter = listeners.keySet().iterator(); iter.hasNext();) {
			Handler handler = iter.next();
			handler.sendMessage(Message.obtain(handler, listeners.get(handler).intValue()));
		}
	}

	/**
	 * Must be called before onNetworkChanged, which reads this field and requires it to be
	 * non-null for the isSameAs comparison.
	 */
	public final void setPendingState(NetworkState state) {
		this.pendingState = state;
	}

	/**
	 * pendingState is committed as the current state before any check, so the next call compares
	 * against it even when this call returns early without an event.
	 */
	public static void onNetworkChanged() {
		NetworkService service = JXCoreService.getNetworkService();
		NetworkState prevState = service.state;
		NetworkState currState = service.pendingState;
		service.state = currState;

		if (prevState.isSameAs(currState)) {
			JXLog.d(JXLog.Module.network, service.tag,"changed", "network not changed!");
			return;
		}

		NetworkState.ConnectionState currConnState = currState.getState();
		int currNetType = currState.getType();

		// Only logs; control flow does not depend on this check.
		if (ConnectivityManager.TYPE_WIFI != currNetType) {
			JXLog.d(JXLog.Module.network, service.tag,"changed", "network changed to not wifi");
		}

		NetworkState.NetworkChangeEvent eventType = null;
		// Example: previous CONNECTED on mobile and current CONNECTED on wifi yields
		// MOBILE_TO_WIFI. A DISCONNECTED-to-DISCONNECTED pair returns with no event.
		switch (prevState.getState()) {
		case DISCONNECTED:
			if (NetworkState.ConnectionState.CONNECTED == currConnState) {
				eventType = NetworkState.NetworkChangeEvent.DISCONNECTED_TO_CONNECTED;
			} else {
				return;
			}
			break;
			
		case CONNECTED:
			if (NetworkState.ConnectionState.DISCONNECTED == currConnState) {
				eventType = NetworkState.NetworkChangeEvent.CONNECTED_TO_DISCONNECTED;
				break;
			}
			if (NetworkState.ConnectionState.CONNECTED == currConnState) {
				int prevNetType = prevState.getType();
				switch (prevNetType) {
				case ConnectivityManager.TYPE_MOBILE:
					if (ConnectivityManager.TYPE_WIFI == currNetType) {
						eventType = NetworkState.NetworkChangeEvent.MOBILE_TO_WIFI;
					} else if (ConnectivityManager.TYPE_MOBILE == currNetType) {
						JXLog.e(JXLog.Module.network, service.tag,"changed",
								String.format("network changed MOBILE_TO_MOBILE: \nfrom %s\nto %s",
										new Object[] { prevState, currState
										}));
					}
					break;
					
				case ConnectivityManager.TYPE_WIFI:
					if (ConnectivityManager.TYPE_WIFI == currNetType) {
						// Wifi to wifi with the same SSID returns without an event; only a
						// differing SSID produces WIFI_SSID_CHANGED.
						if (prevState.getSsid().equals(currState.getSsid())) {
							return;
						}
						eventType = NetworkState.NetworkChangeEvent.WIFI_SSID_CHANGED;
					} else if (ConnectivityManager.TYPE_MOBILE == currNetType) {
						eventType = NetworkState.NetworkChangeEvent.WIFI_TO_MOBILE;
					}
					break;

				}
			}
			break;
		}
		// CONNECTED_TO_DISCONNECTED only logs and returns; each of the other four events calls
		// reconnect on the session.
		if (eventType != null) {
			JXLog.d(JXLog.Module.network, service.tag,"switchevt", "network changed event " + eventType.name());
			switch (eventType) {
			case CONNECTED_TO_DISCONNECTED:
				JXLog.d(JXLog.Module.network,service.tag, "switchevt", "network connection disconnected");
				return;
			case DISCONNECTED_TO_CONNECTED:
				JXLog.d(JXLog.Module.network, service.tag,"switchevt", "network connectoin connected");
				JXEntityFactory.getInstance().getSession().reconnect();
				break;
			case MOBILE_TO_WIFI:
				JXLog.d(JXLog.Module.network, service.tag,"switchevt", "network from mobile to wifi");
				JXEntityFactory.getInstance().getSession().reconnect();
				break;
			case WIFI_SSID_CHANGED:
				JXLog.d(JXLog.Module.network,service.tag, "switchevt", "wifi ssid changed");
				JXEntityFactory.getInstance().getSession().reconnect();
				break;
			case WIFI_TO_MOBILE:
				JXLog.d(JXLog.Module.network, service.tag,"switchevt", "network from wifi to mobile");
				JXEntityFactory.getInstance().getSession().reconnect();
			}
		}
	}
}
