// Stand-in for the JPush client's cn.jpush.android.AppSettings: registration state kept in SharedPreferences.
package cn.jpush.android;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppSettings {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("jpush_settings", Context.MODE_PRIVATE);
    }
    public static boolean isRegistered() {
        return prefs != null && prefs.getString("registration_id", null) != null;
    }
    public static String getRegistrationId() {
        return prefs == null ? "" : prefs.getString("registration_id", "");
    }
    public static void setRegistrationId(String id) {
        if (prefs != null) prefs.edit().putString("registration_id", id).apply();
    }
    public static int getRegisterResult() {
        return prefs == null ? -1 : prefs.getInt("register_result", -1);
    }
    public static void setRegisterResult(int code) {
        if (prefs != null) prefs.edit().putInt("register_result", code).apply();
    }
    /** The SIS setting: the push servers, "host:port" comma-separated (default: loopback, port 3000). */
    public static String getSisAddress() {
        return prefs == null ? DEFAULT_SIS : prefs.getString("sis_address", DEFAULT_SIS);
    }
    private static final String DEFAULT_SIS = "127.0.0.1:3000";
    private static volatile String serverHost;
    private static volatile int serverPort;
    /** The server chosen from the SIS list (null: none). */
    public static void setServer(String host, int port) {
        serverHost = host;
        serverPort = port;
    }
    public static String getServerHost() { return serverHost; }
    public static int getServerPort() { return serverPort; }
    public static long getLastServiceStartTime() {
        return prefs == null ? -1 : prefs.getLong("last_service_start", -1);
    }
    public static void setLastServiceStartTime(long seconds) {
        if (prefs != null) prefs.edit().putLong("last_service_start", seconds).apply();
    }
}
