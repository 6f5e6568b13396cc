// Stand-in for the JPush client's cn.jpush.android.helpers.MessageHelper: a pushed message is JSON
// {"msg_id", "title", "content", "extras", "download_url"}. One with "download_url" starts the app's DownloadService,
// one with "content" goes to the app's PushReceiver to be shown as a notification, any other reaches the app as the
// JPush "message received" broadcast.
package cn.jpush.android.helpers;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.DownloadEntity;
import cn.jpush.proto.common.response.Response;
import org.json.JSONObject;

public final class MessageHelper {
    public static final String ACTION_NOTIFICATION_PROXY = "cn.jpush.android.intent.NOTIFICATION_RECEIVED_PROXY";

    public static void handlePushMessage(Context context, Handler handler, long connectionId, Response msg) {
        JSONObject message;
        try {
            message = new JSONObject(msg.message);
        } catch (Exception e) {
            message = new JSONObject();
        }
        String pkg = context.getPackageName();
        if (message.optString("download_url").length() > 0) {
            DownloadEntity entity = new DownloadEntity();
            entity.messageId = message.optString("msg_id");
            entity.downloadUrl = message.optString("download_url");
            context.startService(new Intent().setClassName(pkg, "cn.jpush.android.service.DownloadService")
                    .putExtra("entity", entity));
        } else if (message.optString("content").length() > 0) {
            // PushReceiver reads each field of the message under a name that this build leaves blank (its names are
            // hidden strings, not decoded), so the whole message goes under that name; NotificationHelper.create
            // takes the fields from it.
            Intent intent = new Intent(ACTION_NOTIFICATION_PROXY).setClassName(pkg, "cn.jpush.android.service.PushReceiver");
            intent.putExtra("", msg.message);
            context.sendOrderedBroadcast(intent, null);
        } else {
            Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
            intent.putExtra(JPushInterface.EXTRA_MESSAGE, msg.message);
            if (message.has("extras")) intent.putExtra(JPushInterface.EXTRA_EXTRA, String.valueOf(message.opt("extras")));
            intent.addCategory(pkg);
            intent.setPackage(pkg);
            context.sendBroadcast(intent);
        }
    }

    public static void handleBroadcastMessage(Context context, Handler handler, long connectionId, Response msg) {
        handlePushMessage(context, handler, connectionId, msg);
    }
}
