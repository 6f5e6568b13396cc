// Stand-in for the JPush client's cn.jpush.android.helpers.ConnectingHelper: the push server's address comes from
// the SIS setting (AppSettings), registration and login are one request/answer each on the connection
// (commands 0 and 1 of PushProtocol's packets), and connection changes are broadcast as JPush does.
package cn.jpush.android.helpers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import cn.jpush.android.AppSettings;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.ConnectionState;
import cn.jpush.android.service.PushProtocol;
import cn.jpush.proto.common.response.Response;
import cn.jpush.proto.common.response.ResponseParser;

public final class ConnectingHelper {
    public static final String KEY_CONNECTION = "connection";
    private static boolean stoppedByRegister;

    /**
     * The server list as the app's SisInfo (built by name: it is the app's class) from the address setting.
     */
    @SuppressWarnings("unchecked")
    public static <T> T sendSis(Context context) {
        try {
            return (T) Class.forName("cn.jpush.android.service.SisInfo").getConstructor(String.class)
                    .newInstance(AppSettings.getSisAddress());
        } catch (Exception e) {
            return null;
        }
    }

    /** Connects to the server that the SisInfo chose (configure()). */
    public static boolean openConnection(Runnable connection, Context context, long connectionId, Object sis) {
        return sis != null && AppSettings.getServerHost() != null
                && PushProtocol.Connect(connectionId, AppSettings.getServerHost(), AppSettings.getServerPort()) == 0;
    }

    private static Response request(long connectionId, int command, String message) {
        if (PushProtocol.SendData(connectionId, PushProtocol.packet(command, 0, message)) != 0) return null;
        byte[] buffer = new byte[8192];
        int n = PushProtocol.RecvPush(connectionId, buffer, 10);
        if (n <= 0) return null;
        byte[] packet = new byte[n];
        System.arraycopy(buffer, 0, packet, 0, n);
        return ResponseParser.parse(packet);
    }

    /** Registers the package; the answer's message is the registration id. */
    public static boolean register(Context context, long connectionId, boolean force) {
        Response answer = request(connectionId, 0, context.getPackageName());
        if (answer == null) return false;
        AppSettings.setRegisterResult(answer.code);
        if (answer.code != 0 || answer.message.length() == 0) return false;
        AppSettings.setRegistrationId(answer.message);
        Intent intent = new Intent(JPushInterface.ACTION_REGISTRATION_ID);
        intent.putExtra(JPushInterface.EXTRA_REGISTRATION_ID, answer.message);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
        return true;
    }

    public static boolean isServiceStopedByRegister() { return stoppedByRegister; }

    public static void restoreRtcWhenRegisterSucceed() { stoppedByRegister = false; }

    /** 0: logged in; above 0: the server's refusal code; -1: no answer. */
    public static int login(Context context, long connectionId) {
        Response answer = request(connectionId, 1, AppSettings.getRegistrationId());
        return answer == null ? -1 : answer.code;
    }

    public static void heartbeat(long connectionId) {
        PushProtocol.SendData(connectionId, PushProtocol.packet(2, 0, ""));
    }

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
