package com.example.tripggroup.apicloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.apicloud.WebView.VueRouteViewActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.login.LoginActivity;
import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup1.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/**
 * The Vue page window (VueRouteViewActivity) opened from login's forgotten password. The page's calls are made on the object the page reaches as "tripgapp".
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
}
