package com.example.tripggroup.common;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.main.hm.HMMainActivity;

import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;
import stubs.backend.Store;

/** Sign-in, the home entries and the backend store for the common features' tests. */
final class CommonTestSupport {

    private CommonTestSupport() {
    }

    static void signIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("keys", Context.MODE_PRIVATE).edit()
                .putString("Id", "1001").putString("user_code", "zhangsan").putString("cname", "张三")
                .putString("company_id", "501").putString("company_name", "示例科技有限公司")
                .putString("sex", "0").putString("cellphone", "13800000001").commit();
    }

    static Store store() {
        try {
            return BackendServer.startOnce().store();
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

    /** Clicks the first view showing exactly that text. */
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

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
