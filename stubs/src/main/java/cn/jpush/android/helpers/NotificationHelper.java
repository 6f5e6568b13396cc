// Stand-in for the JPush client's cn.jpush.android.helpers.NotificationHelper: shows a pushed notification, tells the
// app through the "notification received" broadcast, and tapping it sends the app "notification opened".
package cn.jpush.android.helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.NotificationEntity;
import org.json.JSONObject;

public final class NotificationHelper {
    /**
     * Builds the entity from a message id, title, content and extras; when the content is a whole pushed message
     * (JSON with "content"), its "msg_id", "title", "content" and "extras" are taken. Null without content.
     */
    public static NotificationEntity create(Context context, String msgId, String title, String content, String extras) {
        if (content == null || content.length() == 0) return null;
        try {
            JSONObject message = new JSONObject(content);
            if (message.optString("content").length() > 0) {
                msgId = message.optString("msg_id");
                title = message.optString("title");
                content = message.optString("content");
                extras = message.has("extras") ? String.valueOf(message.get("extras")) : "";
            }
        } catch (Exception notJson) {
            // plain text content
        }
        NotificationEntity e = new NotificationEntity();
        e.messageId = msgId;
        e.title = title == null || title.length() == 0
                ? String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())) : title;
        e.content = content;
        e.extras = extras;
        return e;
    }

    private static Intent withMessage(String action, Context context, NotificationEntity e, int id) {
        Intent intent = new Intent(action);
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, e.title);
        intent.putExtra(JPushInterface.EXTRA_ALERT, e.content);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, e.extras);
        intent.putExtra(JPushInterface.EXTRA_MSG_ID, e.messageId);
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, id);
        intent.setPackage(context.getPackageName());
        return intent;
    }

    public static void show(Context context, NotificationEntity e) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int id = e.messageId == null ? 0 : e.messageId.hashCode();
        if (nm != null) {
            Notification.Builder b;
            if (Build.VERSION.SDK_INT >= 26) {
                nm.createNotificationChannel(new NotificationChannel("jpush", "push", NotificationManager.IMPORTANCE_DEFAULT));
                b = new Notification.Builder(context, "jpush");
            } else {
                b = new Notification.Builder(context);
            }
            PendingIntent open = PendingIntent.getBroadcast(context, id,
                    withMessage(JPushInterface.ACTION_NOTIFICATION_OPENED, context, e, id),
                    PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
            b.setContentTitle(e.title).setContentText(e.content).setSmallIcon(context.getApplicationInfo().icon)
                    .setContentIntent(open).setAutoCancel(true);
            nm.notify(id, b.build());
        }
        context.sendBroadcast(withMessage(JPushInterface.ACTION_NOTIFICATION_RECEIVED, context, e, id));
    }
}
