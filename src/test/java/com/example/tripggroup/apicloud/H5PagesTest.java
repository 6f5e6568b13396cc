package com.example.tripggroup.apicloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.apicloud.WebView.VueRouteViewActivity;
import com.example.tripggroup.apicloud.common.PickPhotoUtil;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.login.LoginActivity;
import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup1.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/**
 * The Vue page window (VueRouteViewActivity) opened from the launcher's login screen by 忘记密码. The page's calls
 * are made on the object the page reaches as "tripgapp".
 */
public class H5PagesTest extends AppTestBase {

    /** A new user, signed out after the launcher's first-run guide, with the permissions the page asks for allowed. */
    @Before
    public void signedOut() {
        pastTheGuide();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static String started(android.app.Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** The launcher (login), the user name typed, then 忘记密码. */
    static VueRouteViewActivity forgotPassword(String user) {
        Intent main = new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), LoginActivity.class);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, main).setup().get();
        ((EditText) login.findViewById(R.id.input_username)).setText(user);
        login.findViewById(R.id.forget_password).performClick();
        return next(login);
    }

    /** The object the page calls as window.tripgapp. */
    public static VueRouteViewActivity page(VueRouteViewActivity vue) {
        android.webkit.WebView web = H5WindowsTest.page(vue);
        return (VueRouteViewActivity) shadowOf(web).getJavascriptInterface("tripgapp");
    }

    @Test
    public void vuePageCallsReachTheApp() {
        VueRouteViewActivity vue = forgotPassword("zhangsan");
        assertEquals(new HMCommon().ForgetPwdByH5, vue.getIntent().getStringExtra("startUrl"));
        assertEquals("zhangsan", vue.getIntent().getStringExtra("userName"));
        VueRouteViewActivity app = page(vue);

        app.activity("{\"routerName\":\"forwardLogin\"}");
        assertEquals(LoginActivity.class.getName(), started(vue));
        app.activity("{\"routerName\":\"home\"}");
        assertEquals(HMMainActivity.class.getName(), started(vue));
        // mistakes the code checks for: not JSON, no routerName, an unknown route
        app.activity("routerName=home");
        app.activity("{}");
        app.activity("{\"routerName\":\"gesture\"}");
        assertNull(started(vue));

        app.VueInteraction("{\"type\":\"loginInfo\",\"body\":\"{\\\"id\\\":\\\"1001\\\",\\\"user_code\\\":\\\"zhangsan\\\"}\"}");
        assertEquals(HMMainActivity.class.getName(), started(vue));

        // WeChat pay: the WeChat stand-in is not installed, nothing is paid
        app.weiPayLogic("{\"productOrderId\":\"JD7001\",\"totalcost\":320.5,\"obj\":{},\"param\":{}}");
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        app.sendParam("{\"picked\":\"1\"}");
        assertEquals(102, shadowOf(vue).getResultCode());
        assertTrue(vue.isFinishing());
    }

    @Test
    public void pageFileInputOpensTheCameraOnTheAppsFileProvider() {
        VueRouteViewActivity vue = forgotPassword("zhangsan");
        // the page's <input type=file accept=image/*>: the web view asks the window for a file
        android.webkit.WebView web = H5WindowsTest.page(vue);
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> { }, new android.webkit.WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return true; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(vue).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(PickPhotoUtil.REQUEST_TAKE_PHOTO_PROVIDER, camera.requestCode);
        assertTrue(camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT).toString()
                .startsWith("content://com.example.tripggroup1.fileProvider/"));
    }

    /** A link to another site opens in the browser: the window, its "tripgapp" and the user agent keep to the app's pages. */
    @Test
    public void linksToOtherSitesOpenInTheBrowser() {
        VueRouteViewActivity vue = forgotPassword("zhangsan");
        android.webkit.WebView web = H5WindowsTest.page(vue);
        String own = new HMCommon().ValidateLoginByH5, other = "https://www.example.org/news";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, own);
        assertEquals(own, shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, other));
        assertEquals(own, shadowOf(web).getLastLoadedUrl());
        Intent browser = shadowOf(vue).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(other, browser.getDataString());
    }

    /** The page's site is given the phone's location when it asks; another site (in a frame of the page) is not. */
    @Test
    public void onlyTheAppsOwnSiteGetsTheLocation() {
        android.webkit.WebView web = H5WindowsTest.page(forgotPassword("zhangsan"));
        final java.util.Map<String, Boolean> allowed = new java.util.HashMap<>();
        String own = com.example.tripggroup.common.constant.NewURL_RequestCode.BASE_URL, other = "https://maps.example.org/";
        for (String origin : new String[]{own, other}) {
            shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt(origin, (o, allow, retain) -> allowed.put(o, allow));
        }
        assertTrue(allowed.get(own));
        assertFalse(allowed.get(other));
    }

    /** The page hands a picture to the image editor: the picture it sent does not come back to it as the result. */
    @Test
    public void pulledPictureIsNotSentBack() {
        VueRouteViewActivity vue = forgotPassword("zhangsan");
        page(vue).VueInteraction("{\"type\":\"pullEquipment\",\"body\":\"{\\\"base\\\":\\\"'iVBORw0KGgo'\\\"}\"}");
        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(String.class);
        assertEquals(com.example.tripggroup.apicloud.WebView.ImageEditActivity.class.getName(), started(vue));
        assertFalse(shadowOf(H5WindowsTest.page(vue)).getLastLoadedUrl().startsWith("javascript:getResult"));
    }

    /** The page asks for the phone's details: the answer is loaded into the page on the main thread. */
    @Test
    public void pageGetsThePhonesDetailsOnTheMainThread() throws Exception {
        VueRouteViewActivity vue = forgotPassword("zhangsan");
        android.webkit.WebView web = H5WindowsTest.page(vue);
        H5ScreenshotTest.onBridgeThread(() -> page(vue).VueInteraction(H5ScreenshotTest.EQUIPMENT));
        assertFalse(String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:getEquipment"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:getEquipment('{"));
    }

    /** The signed-in user's page changes a card: the updated user is loaded into the page on the main thread. */
    @Test
    public void pageGetsTheUpdatedUserOnTheMainThread() throws Exception {
        signIn("zhangsan", "123456");
        com.example.tripggroup.test.mine.NewMineActivity mine = fromHome("我的");
        mine.findViewById(R.id.rel_data).performClick();
        VueRouteViewActivity vue = next(mine);
        android.webkit.WebView web = H5WindowsTest.page(vue);
        H5ScreenshotTest.onBridgeThread(() -> page(vue).VueInteraction(
                "{\"type\":\"cardType\",\"body\":\"{\\\"cardName\\\":\\\"护照\\\",\\\"cardNo\\\":\\\"E1234567\\\"}\"}"));
        assertFalse(String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:getUserInfo"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:getUserInfo('{"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("\"hz_no\":\"E1234567\""));
    }

    @Test
    public void backAndCloseLeaveThePage() {
        VueRouteViewActivity vue = forgotPassword("");
        vue.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        vue.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(vue.isFinishing());
        // another key (volume) on a page that has one to go back to leaves it where it is
        VueRouteViewActivity linked = forgotPassword("lisi");
        android.webkit.WebView web = H5WindowsTest.page(linked);
        shadowOf(web).setCanGoBack(true);
        linked.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(0, shadowOf(web).getGoBackInvocations());
        VueRouteViewActivity other = forgotPassword("lisi");
        page(other).closeWin();
        assertTrue(other.isFinishing());
    }
}
