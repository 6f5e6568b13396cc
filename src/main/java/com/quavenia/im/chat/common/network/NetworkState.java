/*
 * A snapshot of connectivity built from Android's NetworkInfo: connected or not, transport type, a
 * coarse mobile code and the wifi SSID. Its fields never change after construction. NetworkService
 * compares two snapshots with isSameAs to detect a change, and toString renders the codes as
 * names.
 */
package com.quavenia.im.chat.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.quavenia.im.util.NetworkUtil;

public final class NetworkState {
	private ConnectionState state = ConnectionState.DISCONNECTED;
	/**
	 * Holds a ConnectivityManager type constant, or -1 when the state is not mobile or wifi.
	 */
	private int type = -1;
	/**
	 * Stays 0 unless the network is mobile; mobile states get 1, 6 or 13, grouped from the
	 * TelephonyManager network type.
	 */
	private int mobileType = 0;
	/**
	 * Starts empty rather than null; only wifi states set it.
	 */
	private String ssid = "";

	public NetworkState(ConnectionState state) {
		this.state = state;
	}

	/**
	 * A null info keeps the defaults (DISCONNECTED, type -1). Any type other than mobile or wifi
	 * is also stored as DISCONNECTED.
	 */
	public NetworkState(Context context, NetworkInfo info) {
		if(info != null) {
			int networkType = info.getType();
			this.state = ConnectionState.CONNECTED;
			switch (networkType) {
			case ConnectivityManager.TYPE_MOBILE:
				this.type = ConnectivityManager.TYPE_MOBILE;
				TelephonyManager teleMan = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				int netType = teleMan.getNetworkType();
				// The value 6 covers the HSPA/UMTS cases and any unlisted type. For example,
				// NETWORK_TYPE_LTE gives 13 and NETWORK_TYPE_GPRS gives 1.
				int subType = 6;
				switch (netType) {
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_CDMA:
					subType = 1;
					break;
				case TelephonyManager.NETWORK_TYPE_LTE:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					subType = 13;
					break;
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_UMTS:
				default:
					break;
				}
				this.mobileType = subType;
				break;
				
			case ConnectivityManager.TYPE_WIFI:
				this.type = ConnectivityManager.TYPE_WIFI;
				this.ssid = NetworkUtil.getWifiSsid(context);
				break;
				
			default:
				this.state = ConnectionState.DISCONNECTED;
				this.type = -1;
				break;
			}
		}
	}

	public final ConnectionState getState() {
		return state;
	}

	public final int getType() {
		return type;
	}

	public final String getSsid() {
		return ssid;
	}

	/**
	 * Compares every field, so a mobile subtype change from 1 to 13 counts as different even
	 * though both states are CONNECTED mobile.
	 */
	public final boolean isSameAs(NetworkState state) {
		if (this.state != state.state) {
			return false;
		}
		if (this.type != state.type) {
			return false;
		}
		if (this.mobileType != state.mobileType) {
			return false;
		}
		if (!this.ssid.equals(state.ssid)) {
			return false;
		}
		return true;
	}

	@Override
	public final String toString() {
		StringBuffer sb = new StringBuffer("Network{");
		sb.append("state=").append(this.state.name()).append(",");
		sb.append("type=");
		String netType = "Unknow";
		switch (type) {
		case ConnectivityManager.TYPE_MOBILE:
			netType = "Mobile";
			break;
		case ConnectivityManager.TYPE_WIFI:
			netType = "Wifi";
			break;
		default:
			break;
		}
		sb.append(netType).append(",");
		sb.append("mobileType=");
		String mobileType = "Unknow";
		switch (this.mobileType) {
		case 1:
			mobileType = "GPRS";
			break;
		case 6:
			mobileType = "HSPA";
			break;
		case 13:
			mobileType = "LTE";
			break;
		default:
			break;
		}
		sb.append(mobileType).append(",");
		sb.append("ssid=").append(this.ssid).append("}");
		return sb.toString();
	}

	public enum ConnectionState {
		CONNECTED, DISCONNECTED;
		/**
		 * Returns a copy of the constants array, so changes to it do not reach other callers.
		 */
		public static ConnectionState[] getValues() {
			return values().clone();
		}
	}

	public enum NetworkChangeEvent {
		DISCONNECTED_TO_CONNECTED, CONNECTED_TO_DISCONNECTED, MOBILE_TO_WIFI, WIFI_TO_MOBILE, WIFI_SSID_CHANGED;
		public static NetworkChangeEvent[] getValues() {
			return values().clone();
		}
	}
}
