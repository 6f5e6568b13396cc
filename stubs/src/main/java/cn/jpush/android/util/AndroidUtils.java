// Stand-in for the JPush client's cn.jpush.android.util.AndroidUtils (package-manager checks).
package cn.jpush.android.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class AndroidUtils {
    private static volatile boolean networkConnected = true;

    public static boolean hasComponent(Context context, String pkg, String className) {
        try {
            context.getPackageManager().getActivityInfo(new ComponentName(pkg, className), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    public static boolean canShowNotification(Context context) {
        return true;
    }
    public static boolean hasReceiver(Context context, String action, boolean forOwnPackage) {
        Intent intent = new Intent(action);
        if (forOwnPackage) intent.setPackage(context.getPackageName());
        return !context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty();
    }
    public static void onReceiverMissing(Context context) {
        LogUtil.warn("JPush", "no receiver for the JPush message action in " + context.getPackageName());
    }
    public static void setNetworkConnected(Context context, boolean connected) { networkConnected = connected; }
    public static boolean isNetworkConnected() { return networkConnected; }
}
