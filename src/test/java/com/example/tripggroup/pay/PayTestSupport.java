package com.example.tripggroup.pay;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.main.hm.HMMainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import stubs.backend.BackendServer;

/** Sign-in, home entries and field access shared by the payment and valet tests. */
final class PayTestSupport {

    private PayTestSupport() {
    }

    /** Signs in as 张三 (1001, zhangsan), the secretary of the seed data, with only 李四 (1002) followed. */
    static void signIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("keys", Context.MODE_PRIVATE).edit().clear()
                .putString("Id", "1001").putString("user_code", "zhangsan").putString("cname", "张三")
                .putBoolean("isLogin", true).commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("valetmodel", Context.MODE_PRIVATE).edit().clear().commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("ordinarymodel", Context.MODE_PRIVATE).edit().clear().commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("valetbookinghistory", Context.MODE_PRIVATE).edit().clear().commit();
        JsonObject follow = new JsonObject();
        follow.addProperty("secretaryId", "1001");
        follow.addProperty("userId", "1002");
        JsonArray follows = new JsonArray();
        follows.add(follow);
        try {
            BackendServer.startOnce().store().record("valet").add("follows", follows);
            Field checked = HMMainActivity.class.getDeclaredField("sUpdateChecked");
            checked.setAccessible(true);
            checked.set(null, true);
            Field dialog = com.example.tripggroup.tools.newhttp.ProgressHelper.class.getDeclaredField("dialog");
            dialog.setAccessible(true);
            dialog.set(null, null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Opens a module from home by its entry's text. */
    static <T extends Activity> T fromHome(String entry) {
        HMMainActivity home = AppTestBase.start(HMMainActivity.class);
        assertTrue(click(home.getWindow().getDecorView(), entry));
        return AppTestBase.next(home);
    }

    /** Clicks the first visible view showing exactly that text. */
    static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object target, String name) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(target);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
