package com.example.tripggroup.common;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;
import stubs.backend.Store;

/** Sign-in and the backend store for the common features' tests. */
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

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
