// Stand-in for the JPush client's cn.jpush.android.helpers.ConnectingHelper: there is no push server here,
// so no server list is had and no connection opens; connection changes are broadcast as JPush does.
package cn.jpush.android.helpers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.ConnectionState;
import cn.jpush.android.service.SisInfo;

public final class ConnectingHelper {
    public static final String KEY_CONNECTION = "connection";
    private static boolean stoppedByRegister;

    public static SisInfo sendSis(Context context) { return null; }

    public static boolean openConnection(Runnable connection, Context context, long connectionId, SisInfo sis) {
        return false;
    }

    public static boolean register(Context context, long connectionId, boolean force) { return false; }

    public static boolean isServiceStopedByRegister() { return stoppedByRegister; }

    public static void restoreRtcWhenRegisterSucceed() { stoppedByRegister = false; }

    /** -1: not logged in (no server). */
    public static int login(Context context, long connectionId) { return -1; }

    public static void sendConnectionToHandler(Message msg, long connectionId) {
        Bundle data = new Bundle();
        data.putLong(KEY_CONNECTION, connectionId);
        msg.setData(data);
        msg.sendToTarget();
    }

    public static void sendConnectionChanged(Context context, ConnectionState state) {
        Intent intent = new Intent(JPushInterface.ACTION_CONNECTION_CHANGE);
        intent.putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, state == ConnectionState.CONNECTED);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
