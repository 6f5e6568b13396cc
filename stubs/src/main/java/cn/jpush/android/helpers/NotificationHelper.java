// Stand-in for the JPush client's cn.jpush.android.helpers.NotificationHelper: shows a pushed notification
// and tells the app through the "notification received" broadcast.
package cn.jpush.android.helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.NotificationEntity;

public final class NotificationHelper {
    /** Builds the entity from a message id, title, content and extras (JSON); null without content. */
    public static NotificationEntity create(Context context, String msgId, String title, String content, String extras) {
        if (content == null || content.length() == 0) return null;
        NotificationEntity e = new NotificationEntity();
        e.messageId = msgId;
        e.title = title == null || title.length() == 0
                ? String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())) : title;
        e.content = content;
        e.extras = extras;
        return e;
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
            b.setContentTitle(e.title).setContentText(e.content).setSmallIcon(context.getApplicationInfo().icon);
            nm.notify(id, b.build());
        }
        Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, e.title);
        intent.putExtra(JPushInterface.EXTRA_ALERT, e.content);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, e.extras);
        intent.putExtra(JPushInterface.EXTRA_MSG_ID, e.messageId);
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, id);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
