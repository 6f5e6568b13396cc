// Stand-in for the JPush client's cn.jpush.android.AppSettings: registration state kept in SharedPreferences.
package cn.jpush.android;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppSettings {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        if (prefs == null) prefs = context.getApplicationContext().getSharedPreferences("jpush_settings", Context.MODE_PRIVATE);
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
    public static long getLastServiceStartTime() {
        return prefs == null ? -1 : prefs.getLong("last_service_start", -1);
    }
    public static void setLastServiceStartTime(long seconds) {
        if (prefs != null) prefs.edit().putLong("last_service_start", seconds).apply();
    }
}
