// Stand-in for the JPush client's cn.jpush.android.helpers.MessageHelper: hands a received message to the app
// as the JPush "message received" broadcast.
package cn.jpush.android.helpers;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.proto.common.response.Response;

public final class MessageHelper {
    public static void handlePushMessage(Context context, Handler handler, long connectionId, Response msg) {
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, msg.message);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void handleBroadcastMessage(Context context, Handler handler, long connectionId, Response msg) {
        handlePushMessage(context, handler, connectionId, msg);
    }
}
