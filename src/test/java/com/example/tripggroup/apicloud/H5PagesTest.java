package com.example.tripggroup.apicloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.KeyEvent;
import android.widget.EditText;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.apicloud.WebView.ImageEditActivity;
import com.example.tripggroup.apicloud.WebView.ScreenshotUploadActivity;
import com.example.tripggroup.apicloud.WebView.VueRouteViewActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.login.LoginActivity;
import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup1.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * The Vue page window (VueRouteViewActivity) opened from login's forgotten password, and the screenshot
 * upload with the image editor. The page's calls are made on the object the page reaches as "tripgapp".
 */
public class H5PagesTest extends AppTestBase {

    static String started(android.app.Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    static VueRouteViewActivity forgotPassword(String user) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.input_username)).setText(user);
        login.findViewById(R.id.forget_password).performClick();
        return next(login);
    }

    @Test
    public void vuePageCallsReachTheApp() {
        VueRouteViewActivity vue = forgotPassword("zhangsan");
        assertEquals(new HMCommon().ForgetPwdByH5, vue.getIntent().getStringExtra("startUrl"));
        assertEquals("zhangsan", vue.getIntent().getStringExtra("userName"));

        vue.activity("{\"routerName\":\"forwardLogin\"}");
        assertEquals(LoginActivity.class.getName(), started(vue));
        vue.activity("{\"routerName\":\"home\"}");
        assertEquals(HMMainActivity.class.getName(), started(vue));
        // mistakes the code checks for: not JSON, no routerName, an unknown route
        vue.activity("routerName=home");
        vue.activity("{}");
        vue.activity("{\"routerName\":\"gesture\"}");
        assertNull(started(vue));

        vue.VueInteraction("{\"type\":\"loginInfo\",\"body\":\"{\\\"id\\\":\\\"1001\\\",\\\"user_code\\\":\\\"zhangsan\\\"}\"}");
        assertEquals(HMMainActivity.class.getName(), started(vue));

        // WeChat pay: the WeChat stand-in is not installed, nothing is paid
        vue.weiPayLogic("{\"productOrderId\":\"JD7001\",\"totalcost\":320.5,\"obj\":{},\"param\":{}}");
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        vue.sendParam("{\"picked\":\"1\"}");
        assertEquals(102, shadowOf(vue).getResultCode());
        assertTrue(vue.isFinishing());
    }

    @Test
    public void backAndCloseLeaveThePage() {
        VueRouteViewActivity vue = forgotPassword("");
        vue.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(vue.isFinishing());
        VueRouteViewActivity other = forgotPassword("lisi");
        other.closeWin();
        assertTrue(other.isFinishing());
    }

    @Test
    public void screenshotUploadWithTheImageEditor() throws Exception {
        Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shot.eraseColor(0xFF3366CC);
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        FileOutputStream out = new FileOutputStream(png);
        shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // the extras HMBaseActivity.onFeedbackClick gives it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenshotUploadActivity.class)
                .putExtra("startUrl", HMCommon.tg_or_airvue + "/tripCustomerService/feedBack/zh")
                .putExtra("imgPath", png.getAbsolutePath());
        ScreenshotUploadActivity upload = Robolectric.buildActivity(ScreenshotUploadActivity.class, intent).setup().get();

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        shot.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        String base = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        upload.VueInteraction("{\"type\":\"pullEquipment\",\"body\":\"{\\\"base\\\":\\\"'" + base + "'\\\"}\"}");
        ImageEditActivity editor = next(upload);
        final String[] result = {null};
        Object listener = new Object() {
            @org.greenrobot.eventbus.Subscribe
            public void onEvent(String edited) {
                result[0] = edited;
            }
        };
        org.greenrobot.eventbus.EventBus.getDefault().register(listener);
        editor.findViewById(R.id.image_edit_done).performClick();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(listener);
        assertTrue(editor.isFinishing());
        assertTrue(result[0] != null && result[0].length() > 0);

        // mistake: the editor opened without a picture
        ImageEditActivity empty = Robolectric.buildActivity(ImageEditActivity.class).setup().get();
        empty.findViewById(R.id.image_edit_done).performClick();
        assertEquals("没有可编辑的图片", ShadowToast.getTextOfLatestToast());
        upload.closeWin();
        assertTrue(upload.isFinishing());
    }
}
