/*
 * Robolectric tests of the app's start and account flows: first-run guide, password, SMS and
 * gesture sign-in, password change, what the preferences keep, third-party binding, logout, the
 * valet bar, the update download and the sign-in error codes. `launch` builds `LoginActivity` as
 * the launcher would. Sign-in state is read back through `HMSPUtils` ("isLogin", "user_code").
 * Tests that must see the login screen first call `pastTheGuide` so the first-run guide does not
 * open. `draw` feeds synthetic touches to the gesture lock, and `returnTo` passes a finished
 * screen's result back, because Robolectric does not deliver results itself.
 */
package com.example.tripggroup.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.login.model.GestureModel;
import com.example.tripggroup.login.view.GestureLockViewGroup;
import com.example.tripggroup.main.Guide02;
import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup.main.hm.guide.HMGuide05;
import com.example.tripggroup.main.util.GetAppUpdateUtil;
import com.example.tripggroup.main.util.LoginUtils;
import com.example.tripggroup.test.mine.NewMineActivity;
import com.example.tripggroup.test.mine.NewSettingsActivity;
import com.example.tripggroup.valetbooking.ValetBookingUtils;
import com.example.tripggroup.valetbooking.view.ValetActivity;
import com.example.tripggroup.valetbooking.vip.VipFragment;
import com.example.tripggroup1.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;
import stubs.backend.Store;

/** The start: first-run guide, log in by password and by SMS code, home, log out, the update tip. */
public class StartTest extends AppTestBase {

    /**
     * Uses an `ACTION_MAIN` intent like the launcher's; `setup` runs the screen through create,
     * start and resume, so any redirect it makes is already recorded when this returns.
     */
    private static LoginActivity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), LoginActivity.class);
        return Robolectric.buildActivity(LoginActivity.class, main).setup().get();
    }

    /**
     * Wraps the `IOException` from reaching the backend stub in an `AssertionError`, so callers
     * and lambdas need not declare it.
     */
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
        // On first run the login screen immediately starts the first guide page.
        assertEquals(Guide02.class.getName(), shadowOf(launch()).getNextStartedActivity().getComponent().getClassName());
        HMGuide05 last = start(HMGuide05.class);
        // The guide's last page is started directly and its data reloaded before the start button
        // is clicked.
        last.reloadData();
        last.findViewById(R.id.btn_guide_start).performClick();
        assertEquals(HMMainActivity.class, next(last).getClass());
        assertEquals(LoginActivity.class, launch().getClass());
        // After the guide, the "guide_shown" flag is stored as true.
        assertTrue((Boolean) HMSPUtils.get(last, "guide_shown", false));
    }

    @Test
    public void passwordLoginChecksFieldsAndTheServerAnswer() {
        pastTheGuide();
        LoginActivity login = launch();
        EditText user = (EditText) login.findViewById(R.id.input_username);
        EditText password = (EditText) login.findViewById(R.id.input_password);
        login.findViewById(R.id.login_button).performClick();
        // Clicking login with both fields empty is refused on the user name first.
        assertEquals("用户名不能为空！", toast());

        user.setText("zhangsan");
        password.setText("wrong");
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> toast().contains("密码"));
        // A wrong password must leave "isLogin" false.
        assertFalse((Boolean) HMSPUtils.get(login, "isLogin", false));

        password.setText("123456");
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> (Boolean) HMSPUtils.get(login, "isLogin", false));
        assertEquals("zhangsan", HMSPUtils.get(login, "user_code", ""));
        // Waits for the next screen to be started, since it follows the asynchronous sign-in
        // answer.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HMMainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // A second launch while signed in goes straight to home.
        assertEquals(HMMainActivity.class, next(launch()).getClass());
    }

    /** A phone whose external storage is not mounted: the device id is not kept, the sign-in still goes home. */
    @Test
    public void passwordLoginWithoutExternalStorage() {
        // With storage unmounted the device id cannot be kept, yet `signIn` must still reach home.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_UNMOUNTED);
        HMMainActivity home = signIn("zhangsan", "123456");
        assertTrue((Boolean) HMSPUtils.get(home, "isLogin", false));
    }

    @Test
    public void phoneLoginWithTheSmsCodeAndItsCountDown() {
        pastTheGuide();
        LoginActivity login = launch();
        // Switches the login screen to SMS code mode before the get-code button is used.
        login.findViewById(R.id.tv_login_main_activity_message_vertify_sign).performClick();
        TextView getCode = (TextView) login.findViewById(R.id.tv_login_main_activity_getvertifycode);
        getCode.performClick();
        assertEquals("手机号不能为空", toast());
        // the loading dialog's endless spin runs Robolectric's clock fast, so the count-down's texts are recorded
        java.util.List<String> shown = new java.util.ArrayList<>();
        getCode.addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            public void onTextChanged(CharSequence s, int a, int b, int c) { }
            public void afterTextChanged(android.text.Editable s) {
                shown.add(s.toString());
            }
        });
        ((EditText) login.findViewById(R.id.et_login_main_activity_phone)).setText("13800000001");
        getCode.performClick();
        // Waits until the count-down has ended, then checks that the first tick was recorded and
        // that the button is clickable again.
        waitFor(() -> shown.contains("重新获取"));
        assertTrue(shown.contains("59秒"));
        assertTrue(getCode.isClickable());
        // Reads the code the stub issued for this phone from its "smsCodes" table, so the test
        // types exactly what was sent.
        String code = Store.text(store().find("smsCodes", "cellphone", "13800000001"), "code");
        ((EditText) login.findViewById(R.id.et_login_main_activity_phone_vertify_code)).setText(code);
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> (Boolean) HMSPUtils.get(login, "isLogin", false));
        assertEquals("zhangsan", HMSPUtils.get(login, "user_code", ""));
    }

    /** Draws a pattern over the lock's cells (1..9, row by row) with one finger. */
    private static void draw(Activity screen, int... cells) {
        GestureLockViewGroup lock = (GestureLockViewGroup) screen.findViewById(R.id.id_gestureLockViewGroup);
        long t = SystemClock.uptimeMillis();
        // Sends one more event than there are cells: DOWN on the first cell, MOVE on each later
        // cell, then UP on the last cell again, because `Math.min` clamps the index. For cells 1,
        // 2, 3, 6 that gives DOWN@1, MOVE@2, MOVE@3, MOVE@6, UP@6. An empty cell list makes the
        // index -1 and throws.
        for (int i = 0; i <= cells.length; i++) {
            View cell = lock.getChildAt(cells[Math.min(i, cells.length - 1)] - 1);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each event lands at the centre of its cell in the lock's own coordinates, so the
            // cells must be laid out for the points to differ; all events share one timestamp.
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t, action, (cell.getLeft() + cell.getRight()) / 2f, (cell.getTop() + cell.getBottom()) / 2f, 0));
        }
    }

    private static String hint(Activity screen) {
        return ((TextView) screen.findViewById(R.id.hint)).getText().toString();
    }

    /** Hands the result that a finished screen set back to the screen that opened it. */
    private static void returnTo(Activity opener, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(opener).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    private static java.util.List<Integer> savedGesture() {
        String json = RuntimeEnvironment.getApplication().getSharedPreferences("gesture", 0).getString("user_gesture", "");
        // Reads the pattern saved as JSON under "user_gesture" in the "gesture" preferences. If
        // nothing was saved, Gson returns null for the empty string and `getmChoose` throws.
        return new Gson().fromJson(json, GestureModel.class).getmChoose();
    }

    @Test
    public void gestureLockIsSetLogsInAndIsChanged() {
        pastTheGuide();
        LoginActivity login = launch();
        ((EditText) login.findViewById(R.id.input_username)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.input_password)).setText("123456");
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> (Boolean) HMSPUtils.get(login, "isLogin", false));

        NewMineActivity mine = fromHome("我的");
        mine.findViewById(R.id.rel_settings).performClick();
        NewSettingsActivity settings = next(mine);
        settings.findViewById(R.id.rl_settings_gesture).performClick();
        GestureActivity gesture = next(settings);
        gesture.findViewById(R.id.checkbox_gesture).performClick();
        SettingGestureActivity set = next(gesture);
        // Three points are refused by toast; four points move the screen on to asking for the
        // pattern again.
        draw(set, 1, 2, 3);
        assertEquals("需要四个点以上", toast());
        draw(set, 1, 2, 3, 6);
        assertEquals("请再次输入验证手势密码", hint(set));
        draw(set, 1, 2, 3, 6);
        // Drawing the same four points twice saves the pattern and finishes the setting screen.
        returnTo(gesture, set);
        assertEquals(java.util.Arrays.asList(1, 2, 3, 6), savedGesture());

        gesture.findViewById(R.id.linear_change).performClick();
        SettingGestureActivity change = next(gesture);
        // Changing first asks for the current pattern: a wrong one is refused, and the right one
        // leads to entering a new pattern twice.
        draw(change, 1, 2, 3, 4);
        assertEquals("密码不正确请重新输入", hint(change));
        draw(change, 1, 2, 3, 6);
        assertEquals("请设置新手势密码", hint(change));
        draw(change, 1, 4, 7, 8);
        draw(change, 1, 4, 7, 8);
        returnTo(gesture, change);
        assertEquals(java.util.Arrays.asList(1, 4, 7, 8), savedGesture());

        // Logs out, then builds the login screen from the intent the logout started. With a
        // pattern saved, that screen opens the gesture login.
        LoginUtils.quitLoginOperate(gesture, false, "");
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        GestureLoginActivity byGesture = next(again);
        // The old pattern is refused after the change; only the new one signs the user in.
        draw(byGesture, 1, 2, 3, 6);
        assertEquals("密码不正确请重新输入", hint(byGesture));
        draw(byGesture, 1, 4, 7, 8);
        returnTo(again, byGesture);
        waitFor(() -> (Boolean) HMSPUtils.get(again, "isLogin", false));
        assertEquals("zhangsan", HMSPUtils.get(again, "user_code", ""));
    }

    /** Reached natively only from the profile screens (ChangePersonInfoAct), which the H5 profile page replaced. */
    @Test
    public void changePasswordChecksTheCurrentAndTheRepeatedPassword() {
        signIn("zhangsan", "123456");
        ChangepasswordActivity change = start(ChangepasswordActivity.class);
        // Each row gives the current, new and repeated passwords and the alert message expected
        // for them; the fields keep their last values after the loop.
        String[][] steps = {{"", "", "", "亲,请输入当前密码"}, {"654321", "", "", "亲,当前密码不正确!"},
                {"123456", "abcdef", "abcdeg", "亲,两次新密码输入不一致,请重新输入"}};
        for (String[] step : steps) {
            ((EditText) change.findViewById(R.id.currentpassword_data)).setText(step[0]);
            ((EditText) change.findViewById(R.id.newpassword_data)).setText(step[1]);
            ((EditText) change.findViewById(R.id.confirmpassword_data)).setText(step[2]);
            change.findViewById(R.id.finish).performClick();
            assertEquals(step[3], shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        }
        ((EditText) change.findViewById(R.id.confirmpassword_data)).setText("abcdef");
        change.findViewById(R.id.finish).performClick();
        assertEquals("修改密码更新接口已废弃", toast());
    }

    /** Signing in by password, or through the H5 check page, keeps the password only as the hash the sign-in sends. */
    @Test
    public void signInKeepsNoPlainPasswordInThePrefs() {
        HMMainActivity home = signIn("zhangsan", "123456");
        java.util.Map<String, ?> prefs = home.getSharedPreferences(HMSPUtils.FILE_NAME, 0).getAll();
        // No preference may hold the plain password, and the stored "userinfo" text may not
        // contain it as a quoted JSON value. A missing "userinfo" entry makes `toString` throw.
        assertFalse(prefs.containsValue("123456") || prefs.get("userinfo").toString().contains("\"123456\""));
        // The stored password is the MD5 of the user code and the password joined, so "zhangsan"
        // and "123456" hash as "zhangsan123456".
        assertEquals(com.example.tripggroup.tools.des.MD5.getMD5("zhangsan123456"), prefs.get("password"));

        // Code "555" makes `judgeCode` start the H5 check page, which is then built from the
        // intent it started.
        LoginUtils.judgeCode(home, "zhangsan", "123456", "555", "t", "%7B%7D", "k", "app");
        com.example.tripggroup.apicloud.WebView.VueRouteViewActivity check = Robolectric.buildActivity(
                com.example.tripggroup.apicloud.WebView.VueRouteViewActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The body is a JSON string holding JSON, quoted by `JSONObject.quote`, and it carries the
        // plain password in two places, both of which must not be stored as plain text.
        check.VueInteraction("{\"type\":\"loginInfo\",\"body\":" + org.json.JSONObject.quote("{\"user_code\":\"zhangsan\","
                + "\"data\":{\"user_code\":\"zhangsan\",\"userpass\":\"123456\"},\"oriUserInfo\":{\"name\":\"zhangsan\",\"password\":\"123456\"}}") + "}");
        prefs = home.getSharedPreferences(HMSPUtils.FILE_NAME, 0).getAll();
        assertFalse(prefs.containsValue("123456") || prefs.get("userinfo").toString().contains("\"123456\""));
        assertEquals(com.example.tripggroup.tools.des.MD5.getMD5("zhangsan123456"), prefs.get("account_psw"));
    }

    /** The H5 pages open the binding list through the bridge (routerName threeSides); no sign-in app is installed here. */
    @Test
    public void thirdPartyBindingListAsksForTheMissingApp() {
        signIn("zhangsan", "123456");
        NewMineActivity mine = fromHome("我的");
        mine.findViewById(R.id.rel_data).performClick();
        com.example.tripggroup.apicloud.WebView.VueRouteViewActivity page = next(mine);
        // The bridge call with routerName "threeSides" opens the binding screen.
        page.activity("{\"routerName\":\"threeSides\"}");
        OtherActivity bindings = next(page);
        // No such app is installed in Robolectric's package manager, so each binding option
        // answers with a toast instead of opening the app.
        bindings.findViewById(R.id.rl_wechat).performClick();
        assertEquals("您还没有安装微信，请先安装微信客户端", toast());
        bindings.findViewById(R.id.rl_qq).performClick();
        assertEquals("您还没有安装QQ，请先安装QQ客户端", toast());
    }

    @Test
    public void logoutFromHomeReturnsToLogin() {
        HMMainActivity home = signIn("zhangsan", "123456");
        home.findViewById(R.id.tv_main_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Dismissing the logout dialog and then idling the main looper is enough here for the
        // logout to finish and the login screen to be started.
        dialog.dismiss();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse((Boolean) HMSPUtils.get(home, "isLogin", false));
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void homeShowsTheValetBarForThePickedPersonUntilValetModeIsLeft() {
        HMMainActivity home = signIn("zhangsan", "123456");
        View bar = home.findViewById(R.id.valetBookingTitleLayout);
        assertEquals(View.GONE, bar.getVisibility());
        // 代客预订: the followed colleague picked on the VIP page
        assertTrue(click(home.getWindow().getDecorView(), "代客预订"));
        ValetActivity valet = next(home);
        // The VIP page is found by its tag, and its private adapter is read with `field`, because
        // the list fills asynchronously.
        VipFragment vip = (VipFragment) valet.getFragmentManager().findFragmentByTag(VipFragment.TAG);
        android.widget.BaseAdapter adapter = field(vip, "mAdapter");
        waitFor(() -> adapter.getCount() == 1);
        // The adapter's `getView` is given the fragment's inner list as the parent the row is
        // built for.
        android.view.ViewGroup list = (android.view.ViewGroup) valet.findViewById(R.id.vipListView).findViewById(android.R.id.list);
        adapter.getView(0, null, list).findViewById(R.id.checkBtn).performClick();
        // Waits for home to react to the pick before checking the bar.
        settle(600);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(textOf(bar).contains("李四"));

        bar.findViewById(R.id.delete).performClick();
        // Removing the valet mode needs the confirm dialog's button; afterward the bar hides and
        // no valet model is stored.
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        settle(600);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(null, ValetBookingUtils.obtainModel(home, "valetmodel", "valet"));
    }

    @Test
    public void homeUpdateTipDownloadsThePackageAndStartsTheInstaller() throws Exception {
        HMMainActivity home = signIn("zhangsan", "123456");
        GetAppUpdateUtil.getAppUpdateNetData(home, "");
        // 发现新版本 → 立即更新, on a phone whose external storage is /sdcard, with a package installer this app may use
        ShadowEnvironment.setExternalStorageDirectory(java.nio.file.Files.createDirectories(java.nio.file.Paths.get("/sdcard")));
        java.io.File saved = new java.io.File("/sdcard/updatetApk/TripGroupRelease_v" + android.os.Build.VERSION.RELEASE + ".apk");
        // Deleting any file a run left behind keeps the size check below from passing on an old
        // download.
        saved.delete();
        ShadowPackageManager pm = shadowOf(home.getPackageManager());
        // Allows installs and registers an installer activity for `ACTION_VIEW` with the APK MIME
        // type and `DEFAULT` category, so the install intent resolves to a screen.
        pm.setCanRequestPackageInstalls(true);
        android.content.ComponentName installer = new android.content.ComponentName("com.android.packageinstaller", "InstallStart");
        pm.addActivityIfNotPresent(installer);
        android.content.IntentFilter apk = new android.content.IntentFilter(Intent.ACTION_VIEW, "application/vnd.android.package-archive");
        apk.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(installer, apk);
        // Copies the shown dialogs before scanning, because clicking can change that list. The
        // click is inside the predicate, so the wait repeats until a showing dialog with that
        // button has been clicked.
        waitFor(() -> new java.util.ArrayList<>(ShadowDialog.getShownDialogs()).stream().anyMatch(d -> d.isShowing() && click(d.getWindow().getDecorView(), "立即更新")));
        // the announced package is downloaded whole and handed to the installer through the app's FileProvider
        Intent[] install = {null};
        waitFor(() -> (install[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals("content://com.example.tripggroup1.fileProvider/external/updatetApk/" + saved.getName(), install[0].getData().toString());
        // The saved file must be as long as the packaged APK resource the stub serves, which shows
        // the whole download was written.
        assertEquals(BackendServer.class.getResource("/apk/tripgroup-1.0.0.apk").openConnection().getContentLength(), saved.length());
        saved.delete();
        // After the hand-off the download's dialog must no longer be showing.
        assertFalse(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void judgeCodeTellsEachLoginFailure() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Each pair is a sign-in result code and the toast `judgeCode` must show for it.
        String[][] cases = {{"404", "用户不存在"}, {"405", "密码错误"}, {"406", "检查登录方式"}, {"505", "数据库连接失败"}, {"407", "二次验证失败"}};
        for (String[] c : cases) {
            LoginUtils.judgeCode(context, "zhangsan", "x", c[0], "t", "{}", "k", "app");
            // The toast is posted to the main looper, so it runs before the latest toast is read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(c[1], toast());
        }
        LoginUtils.judgeCode(context, "zhangsan", "x", "555", "t", "%7B%7D", "k", "app");
        Intent vue = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Code "555" shows no toast; instead the started page carries the result, code included,
        // in its "validateRepeat" extra.
        assertTrue(vue.getStringExtra("validateRepeat").contains("\"code\":\"555\""));
    }
}
