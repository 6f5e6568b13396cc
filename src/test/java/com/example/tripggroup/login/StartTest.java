package com.example.tripggroup.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.main.Guide02;
import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup.main.hm.guide.HMGuide05;
import com.example.tripggroup.main.util.GetAppUpdateUtil;
import com.example.tripggroup.main.util.LoginUtils;
import com.example.tripggroup1.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;
import stubs.backend.Store;

/** The start: first-run guide, log in by password and by SMS code, home, log out, the update tip. */
public class StartTest extends AppTestBase {

    private static LoginActivity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), LoginActivity.class);
        return Robolectric.buildActivity(LoginActivity.class, main).setup().get();
    }

    @Before
    public void sdCard() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static Store store() {
        try {
            return BackendServer.startOnce().store();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void firstRunShowsTheGuideWhoseLastPageOpensHome() {
        assertEquals(Guide02.class.getName(), shadowOf(launch()).getNextStartedActivity().getComponent().getClassName());
        HMGuide05 last = start(HMGuide05.class);
        last.reloadData();
        last.findViewById(R.id.btn_guide_start).performClick();
        assertEquals(HMMainActivity.class, next(last).getClass());
        assertEquals(LoginActivity.class, launch().getClass());
        assertTrue((Boolean) HMSPUtils.get(last, "guide_shown", false));
    }

    @Test
    public void passwordLoginChecksFieldsAndTheServerAnswer() {
        HMSPUtils.put(RuntimeEnvironment.getApplication(), "guide_shown", true);
        LoginActivity login = launch();
        EditText user = (EditText) login.findViewById(R.id.input_username);
        EditText password = (EditText) login.findViewById(R.id.input_password);
        login.findViewById(R.id.login_button).performClick();
        assertEquals("用户名不能为空！", toast());

        user.setText("zhangsan");
        password.setText("wrong");
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> toast().contains("密码"));
        assertFalse((Boolean) HMSPUtils.get(login, "isLogin", false));

        password.setText("123456");
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> (Boolean) HMSPUtils.get(login, "isLogin", false));
        assertEquals("zhangsan", HMSPUtils.get(login, "user_code", ""));
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HMMainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(HMMainActivity.class, next(launch()).getClass());
    }

    @Test
    public void logoutFromHomeReturnsToLogin() {
        HMSPUtils.put(RuntimeEnvironment.getApplication(), "isLogin", true);
        HMSPUtils.put(RuntimeEnvironment.getApplication(), "userName", "张三");
        HMMainActivity home = start(HMMainActivity.class);
        home.findViewById(R.id.tv_main_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.dismiss();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse((Boolean) HMSPUtils.get(home, "isLogin", false));
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void homeChecksForAnUpdateAndShowsTheTip() {
        HMSPUtils.put(RuntimeEnvironment.getApplication(), "isLogin", true);
        GetAppUpdateUtil.getAppUpdateNetData(start(HMMainActivity.class), "");
        waitFor(() -> ShadowDialog.getLatestDialog() != null || org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    @Test
    public void judgeCodeTellsEachLoginFailure() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        String[][] cases = {{"404", "用户不存在"}, {"405", "密码错误"}, {"406", "检查登录方式"}, {"505", "数据库连接失败"}, {"407", "二次验证失败"}};
        for (String[] c : cases) {
            LoginUtils.judgeCode(context, "zhangsan", "x", c[0], "t", "{}", "k", "app");
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(c[1], toast());
        }
        LoginUtils.judgeCode(context, "zhangsan", "x", "555", "t", "%7B%7D", "k", "app");
        Intent vue = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(vue.getStringExtra("validateRepeat").contains("\"code\":\"555\""));
    }
}
