// Stand-in for the JPush client's cn.jpush.android.service.ServiceInterface: start/stop state of the push service,
// kept in SharedPreferences; starting runs the app's PushService.
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public final class ServiceInterface {
    private static boolean stopped(Context c) {
        return c.getSharedPreferences("jpush_settings", Context.MODE_PRIVATE).getBoolean("push_stopped", false);
    }
    public static boolean isStopped(Context context) { return stopped(context); }
    public static boolean isPushStopped(Context context) { return stopped(context); }

    public static void startService(Context context) {
        if (stopped(context)) return;
        context.startService(new Intent().setClassName(context.getPackageName(), "cn.jpush.android.service.PushService"));
    }
    public static void startServiceDelayed(final Context context, int delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() { startService(context); }
        }, delayMs);
    }
    public static void startForPackage(Context context, String packageName) {
        startService(context);
    }
    public static void onNetworkConnected(Context context) {
        NetworkState.connected = true;
        startService(context);
    }
    public static void onNetworkDisconnected(Context context) {
        NetworkState.connected = false;
    }
}
