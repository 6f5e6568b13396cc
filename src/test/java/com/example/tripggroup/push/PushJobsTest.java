/*
 * Runs the app's PushService against a PushServer on port 3000 after a normal sign-in. It checks
 * that pushed messages become notifications, what their taps open, that a local notification fires
 * at its time, and that a pushed download runs. startFromLauncher creates the server before
 * sign-in and then runs the service start the app asked for, and stop tears them down in reverse
 * order. started and tap take queued starts off the application's shadow and skip ones that don't
 * match, so they consume intents that later checks would otherwise see.
 */
package com.example.tripggroup.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.account.activity.HMAlertTipActivity;
import com.example.tripggroup.apicloud.WebView.VueRouteViewActivity;
import com.example.tripggroup.approval.common.HMSPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;
import cn.jpush.android.service.DownloadService;
import cn.jpush.android.service.NotificationScheduler;
import cn.jpush.android.service.PushService;
import stubs.push.PushServer;

/**
 * Push from the app's start: the push service that the app starts connects to the push server stand-in (at
 * the SIS setting's default address), a pushed message becomes a notification whose tap opens what MyReceiver chooses,
 * a local notification fires at its time, a pushed download runs.
 */
public class PushJobsTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    private PushServer push;
    private ServiceController<PushService> service;

    /**
     * The push server at the app's default SIS address; the app started from the launcher (the sign-in) has asked
     * for its PushService, which Robolectric leaves to the test to run as Android would.
     */
    @Before
    public void startFromLauncher() throws Exception {
        // The server exists before sign-in, so the service started afterwards has something to
        // connect to.
        push = new PushServer(3000);
        signIn("zhangsan", "123456");
        // Runs the queued start with flags 0 and start id 1, as the system would.
        service = Robolectric.buildService(PushService.class, started(PushService.class)).create().startCommand(0, 1);
        // One login on the server shows the service connected.
        waitFor(() -> push.loggedInCount() == 1);
    }

    /** The next service start the app asked for of that class (others are passed over). */
    private Intent started(Class<?> cls) {
        // A one-element array lets the lambda store the match.
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            // Stops at the first match or an empty queue; starts of other classes are consumed and
            // dropped, and waitFor repeats the scan until a match arrives.
            for (Intent i; found[0] == null && (i = shadowOf(app).getNextStartedService()) != null; ) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @After
    public void stop() {
        // The service is destroyed before its server stops.
        service.destroy();
        push.stop();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Taps the notification and opens the activity the tap started. */
    private Intent tap(Notification n) throws Exception {
        // Sending the content PendingIntent acts as the tap.
        n.contentIntent.send();
        waitFor(() -> {
            // peek leaves the intent queued; only intents without a component are popped and
            // skipped, so the next pop returns the opened screen.
            Intent started = shadowOf(app).peekNextStartedActivity();
            if (started != null && started.getComponent() == null) {     // home's permission request
                shadowOf(app).getNextStartedActivity();
                return false;
            }
            return started != null;
        });
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pushedNotificationTapOpensTheScreenMyReceiverChooses() throws Exception {
        // The registration id the app received begins with rid-.
        assertTrue(JPushInterface.getRegistrationID(app).startsWith("rid-"));
        push.push("{\"msg_id\":\"m1\",\"title\":\"申请超时\",\"content\":\"您的出差申请已超时\",\"extras\":"
                + "{\"type\":\"apply_timeout\",\"creator\":\"张三\",\"occur_time\":\"2026-01-12 10:00\",\"data\":{\"id\":\"m1\"}}}");
        waitFor(() -> notifications().size() == 1);
        Notification n = notifications().get(0);
        assertEquals("申请超时", shadowOf(n).getContentTitle());
        assertEquals("您的出差申请已超时", shadowOf(n).getContentText());
        // The stored EXTRA_MSG_ID shows the receiver handled m1 before the tap.
        waitFor(() -> "m1".equals(HMSPUtils.get(app, "EXTRA_MSG_ID", "")));   // MyReceiver heard it
        Intent opened = tap(n);
        assertEquals(HMAlertTipActivity.class.getName(), opened.getComponent().getClassName());
        HMAlertTipActivity tip = Robolectric.buildActivity(HMAlertTipActivity.class, opened).setup().get();
        String shown = textOf(tip.getWindow().getDecorView());
        // The shown text is the failure message, so a mismatch prints what the screen showed.
        assertTrue(shown, shown.contains("您的出差申请已超时") && shown.contains("张三") && shown.contains("2026-01-12 10:00"));
    }

    @Test
    public void pushedNewsOpensThePageAndMarksTheNoticeRead() throws Exception {
        resetRecords("notice");
        // A news action whose nested extras is a JSON string with a url; the tap opens that url
        // with ?id=7006 added.
        push.push("{\"msg_id\":\"m2\",\"title\":\"公告\",\"content\":\"春运购票提醒\",\"extras\":{\"data\":{\"action\":\"news\","
                + "\"id\":\"7006\",\"extras\":\"{\\\"url\\\":\\\"http://127.0.0.1:8089/news\\\"}\"}}}");
        waitFor(() -> notifications().size() == 1);
        Intent opened = tap(notifications().get(0));
        assertEquals(VueRouteViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8089/news?id=7006", opened.getStringExtra("startUrl"));
        waitFor(() -> "0".equals(NoticeJobsTest.notice("7006").get("redStatus").getAsString()));
    }

    @Test
    public void pushedMessageShowsTheAppsNotificationWhoseTapOpensThePage() throws Exception {
        resetRecords("notice");
        // Title and content sit inside data as msg_title and msg_content rather than at the top
        // level, and the url then gains &isApp=true as well.
        push.push("{\"msg_id\":\"m4\",\"extras\":{\"data\":{\"action\":\"news\",\"id\":\"7006\",\"msg_title\":\"公告\","
                + "\"msg_content\":\"春运购票提醒\",\"extras\":\"{\\\"url\\\":\\\"http://127.0.0.1:8089/news\\\"}\"}}}");
        waitFor(() -> notifications().size() == 1);
        Notification n = notifications().get(0);
        assertEquals("公告", shadowOf(n).getContentTitle());
        assertEquals("春运购票提醒", shadowOf(n).getContentText());
        Intent opened = tap(n);                         // NotificationClickReceiver
        assertEquals(VueRouteViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8089/news?id=7006&isApp=true", opened.getStringExtra("startUrl"));
        waitFor(() -> "0".equals(NoticeJobsTest.notice("7006").get("redStatus").getAsString()));
    }

    @Test
    public void messageWithoutContentShowsNoNotification() {
        // A message with a title but no content; after half a second no notification may exist.
        push.push("{\"msg_id\":\"m3\",\"title\":\"空\"}");
        settle(500);
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void localNotificationFiresAtItsTime() {
        JPushLocalNotification local = new JPushLocalNotification();
        local.setNotificationId(42);
        local.setTitle("提醒");
        local.setContent("明早8点出发");
        // Due 1500 ms after the current wall-clock time.
        local.setBroadcastTime(System.currentTimeMillis() + 1500);
        assertTrue(NotificationScheduler.getInstance(app).saveNotification(app, local));
        // Advancing the looper by one second alone does not fire it, because the time is still
        // short of 1500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(firedFor(app.getPackageName()).isEmpty());
        settle(1600);                                   // the wall clock reaches its time too
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, firedFor(app.getPackageName()).size());
    }

    /**
     * Broadcasts sent so far whose category is the given package name.
     */
    private List<Intent> firedFor(String pkg) {
        List<Intent> fired = new java.util.ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (i.hasCategory(pkg)) {
                fired.add(i);
            }
        }
        return fired;
    }

    private DownloadService startPushedDownload(String url) {
        // The message carries only a download_url, and the service start it causes is found
        // through started.
        push.push("{\"msg_id\":\"d1\",\"download_url\":\"" + url + "\"}");
        return Robolectric.buildService(DownloadService.class, started(DownloadService.class)).create().startCommand(0, 1).get();
    }

    @Test
    public void pushedDownloadRunsAndItsToastShows() throws Exception {
        // offer serves these bytes at that path and returns their url.
        byte[] guide = "出差指南".getBytes(StandardCharsets.UTF_8);
        DownloadService download = startPushedDownload(push.offer("files/guide.txt", guide));
        // Running the main looper shows the toast posted when the download starts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getLatestToast() != null);                       // ToastHandler's toast
        waitFor(() -> download.entity.downloadFinished);
        assertTrue(download.entity.downloadCompleted);
        // The file is saved under download/ in the service's files dir, using the url's file name.
        assertEquals(new File(download.getFilesDir(), "download/guide.txt").getPath(), download.entity.filePath);
        assertEquals("出差指南", new String(Files.readAllBytes(new File(download.entity.filePath).toPath()), StandardCharsets.UTF_8));
        // A finished download leaves no pending task.
        assertFalse(DownloadService.hasPendingTasks());
    }

    @Test
    public void failedDownloadWaitsForTheNetwork() {
        // Replacing /x with /missing gives a url that was never offered, so the download fails.
        DownloadService download = startPushedDownload(push.offer("x", new byte[0]).replace("/x", "/missing"));
        waitFor(() -> download.entity.downloadFinished);
        assertTrue(download.entity.downloadFailed);
        assertTrue(DownloadService.hasPendingTasks());
        // pendingEntities is static, so it is cleared here; otherwise the failed task would carry
        // over into later tests.
        DownloadService.pendingEntities.clear();
    }
}
