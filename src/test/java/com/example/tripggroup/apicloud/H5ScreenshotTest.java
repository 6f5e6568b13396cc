/*
 * Robolectric tests of the feedback page (ScreenshotUploadActivity) and the image editor it opens.
 * The main test follows a screenshot reported on home through the popup to the upload page. It
 * sends a Base64 PNG with a pullEquipment VueInteraction, then checks that the editor's done
 * button finishes the editor and posts the edited picture on EventBus. Other tests cover picking a
 * file through PickPhotoUtil, sending other sites to the browser, getResult being loaded only once
 * editing is done, and answers to calls made off the main thread reaching the page only when the
 * main looper runs. feedbackPage, onBridgeThread and EQUIPMENT are shared, and H5PagesTest uses
 * the last two.
 */
package com.example.tripggroup.apicloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.PopupWindow;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.apicloud.WebView.ImageEditActivity;
import com.example.tripggroup.apicloud.WebView.ScreenshotUploadActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup1.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

/** Screenshot feedback from home: the page pulls the shot into the image editor and gets the edited picture back. */
public class H5ScreenshotTest extends AppTestBase {

    /** Receives the edited picture as the upload page does (EventBus, String). */
    public static class Edited {
        /**
         * Stays null until a String event is delivered while the listener is registered.
         */
        String picture;

        /**
         * Receives every String posted on the default bus while registered, not only the editor's.
         */
        @org.greenrobot.eventbus.Subscribe
        public void onEvent(String edited) {
            picture = edited;
        }
    }

    @Test
    public void screenshotUploadWithTheImageEditor() throws Exception {
        // A small bitmap filled with one colour, so the compressed PNG below is a real, non-empty
        // image.
        Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shot.eraseColor(0xFF3366CC);
        // a screenshot taken on home: the phone's media store reports the new picture
        HMMainActivity home = start(HMMainActivity.class);
        // The Uri is queried for its DATA column so the file path can be compared with the imgPath
        // extra the upload page receives.
        android.net.Uri saved = com.example.tripggroup.approval.ApprovalJobsTest.screenshot(home, "Screenshot_20261212.png");
        android.database.Cursor row = home.getContentResolver().query(saved, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        row.moveToFirst();
        String savedPath = row.getString(0);
        row.close();
        // the screenshot popup's 反馈 opens the upload page with the picture
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.feedbaklay).performClick();
        ScreenshotUploadActivity upload = next(home);
        assertEquals(HMCommon.tg_or_airvue + "/tripCustomerService/feedBack/zh", upload.getIntent().getStringExtra("startUrl"));
        assertEquals(savedPath, upload.getIntent().getStringExtra("imgPath"));

        // PNG is lossless, so the quality argument has no effect. NO_WRAP keeps the Base64 text on
        // one line, so it can go into the JSON string unescaped. The base value is wrapped in
        // single quotes inside the escaped body JSON.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        shot.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        String base = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        upload.VueInteraction("{\"type\":\"pullEquipment\",\"body\":\"{\\\"base\\\":\\\"'" + base + "'\\\"}\"}");
        ImageEditActivity editor = next(upload);
        // The listener is registered only around the done click, so it sees only what that click
        // posts. It is unregistered before the asserts, so a failure cannot leave it on the shared
        // default bus.
        Edited listener = new Edited();
        org.greenrobot.eventbus.EventBus.getDefault().register(listener);
        editor.findViewById(R.id.image_edit_done).performClick();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(listener);
        assertTrue(editor.isFinishing());
        assertTrue(listener.picture != null && listener.picture.length() > 0);

        // mistake: the editor opened without a picture
        ImageEditActivity empty = Robolectric.buildActivity(ImageEditActivity.class).setup().get();
        empty.findViewById(R.id.image_edit_done).performClick();
        assertEquals("没有可编辑的图片", ShadowToast.getTextOfLatestToast());
        // closeWin is the page's call to close the window; it finishes the activity.
        upload.closeWin();
        assertTrue(upload.isFinishing());
    }

    @Test
    public void pagePicksAPictureForUpload() {
        // imgPath is empty, so the page starts without a screenshot.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenshotUploadActivity.class)
                .putExtra("startUrl", HMCommon.tg_or_airvue + "/tripCustomerService/feedBack/zh").putExtra("imgPath", "");
        ScreenshotUploadActivity upload = Robolectric.buildActivity(ScreenshotUploadActivity.class, intent).setup().get();
        // A one-element holder, because the anonymous callback can only write through a final
        // reference.
        final android.net.Uri[][] got = {null};
        com.tencent.smtt.sdk.ValueCallback<android.net.Uri[]> callback = new com.tencent.smtt.sdk.ValueCallback<android.net.Uri[]>() {
            @Override
            public void onReceiveValue(android.net.Uri[] uris) {
                got[0] = uris;
            }
        };
        // what the page's <input type=file accept=image/jpeg> makes the window do (onShowFileChooser)
        com.example.tripggroup.apicloud.common.PickPhotoUtil.mFilePathCallback = callback;
        new com.example.tripggroup.apicloud.common.PickPhotoUtil(upload).goForPicFile(null, callback, new Params());
        org.robolectric.shadows.ShadowActivity.IntentForResult chooser = shadowOf(upload).getNextStartedActivityForResult();
        // receiveResult below routes the answer by this request code, so the chooser must have
        // been started for a result with it.
        assertEquals(274, chooser.requestCode);
        android.net.Uri picked = android.net.Uri.parse("content://media/external/images/media/7");
        // Delivers RESULT_OK with the picked Uri as data. The callback then gets an array whose
        // first element is that Uri.
        shadowOf(upload).receiveResult(chooser.intent, android.app.Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, got[0][0]);
        assertEquals(null, com.example.tripggroup.apicloud.common.PickPhotoUtil.mFilePathCallback);
    }

    /**
     * Opens the feedback page with its start URL and no imgPath.
     */
    static ScreenshotUploadActivity feedbackPage() {
        return Robolectric.buildActivity(ScreenshotUploadActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ScreenshotUploadActivity.class).putExtra("startUrl", HMCommon.tg_or_airvue + "/tripCustomerService/feedBack/zh")).setup().get();
    }

    @Test
    public void linksToOtherSitesOpenInTheBrowser() {
        ScreenshotUploadActivity upload = feedbackPage();
        android.webkit.WebView web = H5WindowsTest.page(upload);
        // true means the web view does not load the link itself; instead an ACTION_VIEW intent is
        // started, as the next assert checks.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.org/news"));
        Intent browser = shadowOf(upload).getNextStartedActivity();
        assertTrue(browser != null && Intent.ACTION_VIEW.equals(browser.getAction()));
    }

    /** The page hands its shot to the editor: it gets back the edited picture only, not the shot it sent. */
    @Test
    public void pageGetsBackTheEditedPictureOnly() {
        ScreenshotUploadActivity upload = feedbackPage();
        android.webkit.WebView web = H5WindowsTest.page(upload);
        Bitmap shot = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        shot.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        String base = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        // Right after the pull the page has not been answered; getResult with a PNG data URI is
        // loaded only after the editor's done click.
        upload.VueInteraction("{\"type\":\"pullEquipment\",\"body\":\"{\\\"base\\\":\\\"'" + base + "'\\\"}\"}");
        assertFalse(shadowOf(web).getLastLoadedUrl().startsWith("javascript:getResult"));
        ImageEditActivity editor = next(upload);
        editor.findViewById(R.id.image_edit_done).performClick();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:getResult('data:image/png;base64,"));
    }

    /** The page's call as the page makes it: on the WebView's bridge thread, not the main thread. */
    static void onBridgeThread(Runnable call) throws InterruptedException {
        // Runs the call on a new thread and joins it, so the call has returned before the test
        // goes on. Anything it posted to the main looper stays pending until the test idles that
        // looper.
        Thread bridge = new Thread(call);
        bridge.start();
        bridge.join();
    }

    static final String EQUIPMENT = "{\"type\":\"getEquipment\",\"body\":\"{\\\"userid\\\":\\\"1001\\\"}\"}";

    /** The page asks for the phone's details: the answer is loaded into the page on the main thread. */
    @Test
    public void pageGetsThePhonesDetailsOnTheMainThread() throws Exception {
        ScreenshotUploadActivity upload = feedbackPage();
        android.webkit.WebView web = H5WindowsTest.page(upload);
        onBridgeThread(() -> upload.VueInteraction(EQUIPMENT));
        // Checked before idling, this proves the answer is posted to the main thread and not
        // loaded from the calling thread.
        assertFalse(String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:getEquipment"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:getEquipment('{"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("\"phone_system\":\"android\""));
    }

    /**
     * File chooser parameters for a single JPEG pick with capture turned off, passed to
     * goForPicFile as the page's file input would pass them.
     */
    static class Params extends com.tencent.smtt.sdk.WebChromeClient.FileChooserParams {
        public int getMode() { return MODE_OPEN; }
        public String[] getAcceptTypes() { return new String[]{"image/jpeg"}; }
        public boolean isCaptureEnabled() { return false; }
        public CharSequence getTitle() { return null; }
        public String getFilenameHint() { return null; }
        public Intent createIntent() { return null; }
    }
}
