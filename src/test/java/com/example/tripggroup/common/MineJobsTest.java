/*
 * Exercises the 我的 and 管理 screens as 张三, with each test starting from home after the sign-in. A
 * tap is followed either by next, which gives the opened activity, or by nextClass, which only
 * reads the class name of the intent the screen started. Web pages are checked by the URL their
 * WebView last loaded, and the order check page is also fetched over the network so its content
 * can be checked. The settings test writes a cache file, clears it, and then tries both answers of
 * the logout dialog. Another test signs in as lisi2 to check the rights dialog.
 */
package com.example.tripggroup.common;

import static com.example.tripggroup.common.CommonTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.login.LoginActivity;
import com.example.tripggroup.main.hm.signcard.CheckWorkMainActivity;
import com.example.tripggroup.test.mine.MyShopActivity;
import com.example.tripggroup.test.mine.NewMineActivity;
import com.example.tripggroup.test.mine.NewMyOrderActivity;
import com.example.tripggroup.test.mine.NewSettingsActivity;
import com.example.tripggroup.test.plane.PlaneOrderListActivity;
import com.example.tripggroup.trainsection.activity.NewTrainOrderListActivity;
import com.example.tripggroup1.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Mine: the user's card, my orders, settings (cache, logout), the shop and attendance. */
public class MineJobsTest extends AppTestBase {

    /** Lets the answers still on their way arrive before the next test. */
    @After
    public void drain() {
        settle(1500);
    }

    @Before
    public void setUp() {
        signIn("zhangsan", "123456");
    }

    private static String nextClass(android.app.Activity from) {
        // Pops the started intent, so each call consumes it. When nothing was started it returns
        // an empty string, so assertEquals fails with a readable value.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? "" : intent.getComponent().getClassName();
    }

    /** The page at that address, as the web view would load it. */
    private static String page(String url) {
        // The \A delimiter makes the Scanner return the whole stream as one token. An empty body
        // gives no token, hence the empty string. IO failures become assertion errors that carry
        // the URL.
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        } catch (java.io.IOException e) {
            throw new AssertionError(url, e);
        }
    }

    @Test
    public void mineShowsTheUserAndOpensOrdersByKind() {
        NewMineActivity mine = fromHome("我的");
        assertEquals("张三", text(mine, R.id.text_name));
        // 订单审核: the order check page of the user, with the user's flight orders
        mine.findViewById(R.id.rel_order_check).performClick();
        // The order check page is taken as a plain Activity, and only its WebView's loaded URL is
        // read.
        android.app.Activity check = next(mine);
        String url = shadowOf((WebView) check.findViewById(R.id.h5_webview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/h5/order/check.html?userName=zhangsan"));
        // The message argument fetches the page as well, so a failure prints the body. The page
        // must hold both the title and order AO100001.
        assertTrue(page(url), page(url).contains("订单核对") && page(url).contains("AO100001"));
        mine.findViewById(R.id.rel_order).performClick();
        NewMyOrderActivity orders = next(mine);
        orders.findViewById(R.id.rl_my_order_plane).performClick();
        // Only the class of the started intent is checked; the order lists themselves are not
        // opened.
        assertEquals(PlaneOrderListActivity.class.getName(), nextClass(orders));
        orders.findViewById(R.id.rl_my_order_train).performClick();
        assertEquals(NewTrainOrderListActivity.class.getName(), nextClass(orders));
    }

    @Test
    public void settingsClearTheCacheAndLogOut() throws Exception {
        NewMineActivity mine = fromHome("我的");
        mine.findViewById(R.id.rel_settings).performClick();
        NewSettingsActivity settings = next(mine);
        // A 4096-byte file gives the cache something for the clear to remove.
        FileOutputStream out = new FileOutputStream(new File(settings.getCacheDir(), "page.tmp"));
        out.write(new byte[4096]);
        out.close();
        settings.findViewById(R.id.rl_settings_clear_cache).performClick();
        // After clearing, the size label reads 0.0KB and the cache directory has no files.
        assertEquals("0.0KB", text(settings, R.id.tv_settings_cache_size));
        assertEquals(0, settings.getCacheDir().listFiles().length);

        settings.findViewById(R.id.btn_settings_logout).performClick();
        (ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(200);
        // The negative button cancels, so the isLogin key is still in the keys preferences
        // afterwards.
        assertTrue(settings.getSharedPreferences("keys", 0).contains("isLogin"));
        settings.findViewById(R.id.btn_settings_logout).performClick();
        (ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(200);
        boolean login = false;
        // Drains every intent started through the application. Intents without a component are
        // skipped by the null check, and any intent naming LoginActivity passes.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            login |= i.getComponent() != null && LoginActivity.class.getName().equals(i.getComponent().getClassName());
        }
        assertTrue(login);
        // Logging out leaves isLogin false when it is read back through HMSPUtils with false as
        // the default.
        assertFalse((Boolean) com.example.tripggroup.approval.common.HMSPUtils.get(settings, "isLogin", false));
    }

    @Test
    public void shopOpensTheShopPageForTheUser() {
        NewMineActivity mine = fromHome("我的");
        mine.findViewById(R.id.shopLayout).performClick();
        MyShopActivity shop = next(mine);
        String url = shadowOf((WebView) shop.findViewById(R.id.wv_my_shop)).getLastLoadedUrl();
        // The shop URL carries the user's id 1001, not the login name.
        assertTrue(url, url.endsWith("/shop/zh?user_id=1001"));
    }

    @Test
    public void shareTheSignUpAndInvitationLinksAsQrCodeOrCopiedText() {
        android.app.Activity manage = fromHome("管理");
        manage.findViewById(R.id.rel_share).performClick();
        com.example.tripggroup.test.share.ShareActivity share = next(manage);
        // The QR image is already set when the share screen opens.
        assertTrue(((android.widget.ImageView) share.findViewById(R.id.qr)).getDrawable() != null);
        share.findViewById(R.id.share_copy).performClick();
        android.content.ClipboardManager clip = (android.content.ClipboardManager) share.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // Copy puts the sign-up link on the clipboard, with zhangsan and 张三 in its
        // customer_tuijianperson parameter.
        assertTrue(clip.getText().toString().contains("zhangsan&customer_tuijianperson=张三"));
        share.findViewById(R.id.wx_share).performClick();
        // No WeChat client is installed under Robolectric, so this button only shows the install
        // toast.
        assertEquals("您还没有安装微信，请先安装微信客户端", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // the employee invitation carries the company and its name
        manage.findViewById(R.id.share).performClick();
        // The clipboard manager fetched earlier is read again after the second share screen copies
        // its link.
        share = next(manage);
        share.findViewById(R.id.share_copy).performClick();
        // The employee link ends with company id 501 and the company's full name.
        assertTrue(clip.getText().toString().endsWith("/employee_form/zh?companyid=501&customer_fullname=示例科技有限公司"));
    }

    /** 示例贸易 (lisi2) has neither module: 设置 and 我的订单 show the rights message with the service line to tap. */
    @Test
    public void settingsAndOrdersWithoutTheRightShowTheRightsMessage() {
        // Signs in again as lisi2, replacing the setUp login.
        signIn("lisi2", "654321");
        NewMineActivity mine = fromHome("我的");
        for (int id : new int[]{R.id.rel_settings, R.id.rel_order}) {
            mine.findViewById(id).performClick();
            // Commits the dialog fragment shown by the tap so that getFragments sees it. Index 0
            // takes it as the only fragment.
            mine.getFragmentManager().executePendingTransactions();
            android.app.DialogFragment dialog = (android.app.DialogFragment) mine.getFragmentManager().getFragments().get(0);
            // The message view comes from the dialog library's own layout, hence that library's R
            // class.
            String message = ((android.widget.TextView) dialog.getView().findViewById(com.yyydjk.library.R.id.text)).getText().toString();
            assertTrue(message, message.contains("您没有此项权限") && message.endsWith("400-000-0000"));
            // Any intent started here must have no component. An intent without one, such as a
            // permission request, is let through.
            for (Intent i; (i = shadowOf(mine).getNextStartedActivity()) != null; ) {
                assertEquals(null, i.getComponent()); // no screen opens (a permission request is not one)
            }
            // Cancelling and committing removes the dialog, so the next loop pass again finds its
            // own dialog at index 0.
            dialog.getView().findViewById(R.id.canel).performClick();
            mine.getFragmentManager().executePendingTransactions();
        }
    }

    @Test
    public void attendanceFromMine() {
        NewMineActivity mine = fromHome("我的");
        mine.findViewById(R.id.rel_check_work).performClick();
        // Only the class of the started screen is checked.
        assertEquals(CheckWorkMainActivity.class.getName(), nextClass(mine));
    }
}
