// Stand-in for the JPush client's cn.jpush.android.service.DownloadService: holds the pushed download and its
// pending list; no download is run here (no push server sends any).
package cn.jpush.android.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import cn.jpush.android.data.PushEntity;
import java.util.ArrayList;
import java.util.List;

public class DownloadService extends Service {
    public static final List<PushEntity> pendingEntities = new ArrayList<PushEntity>();

    public PushEntity entity;
    public NotificationManager notificationManager;
    public final Handler cleanupHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (notificationManager != null) notificationManager.cancel(msg.what);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) { return null; }

    public void showProgress(PushEntity entity, int taskId, long current, long total) {
    }

    public static boolean hasPendingTasks() { return !pendingEntities.isEmpty(); }

    public static void resumeTasks(Context context) {
        context.startService(new Intent(context, DownloadService.class));
    }

    public static void onDownloadFailed(DownloadService service, int taskId, PushEntity entity, int status) {
        if (!pendingEntities.contains(entity)) pendingEntities.add(entity);
        service.stopSelf();
    }

    public static void onDownloadFinished(DownloadService service, PushEntity entity) {
        pendingEntities.remove(entity);
        service.stopSelf();
    }
}
