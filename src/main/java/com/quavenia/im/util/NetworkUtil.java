/*
 * Reads the SSID of the Wi-Fi network the device is joined to.
 */
package com.quavenia.im.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public final class NetworkUtil {

    private NetworkUtil() {
    }

    /**
     * 当前 wifi 的 SSID（去掉两边引号），取不到时为空串
     */
    public static String getWifiSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "";
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null) {
            return "";
        }
        String ssid = info.getSSID();
        // The length check stops a single quote character, which both starts and ends with a
        // quote, from reaching substring(1, 0) and throwing; a quoted name loses just its outer
        // pair.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
