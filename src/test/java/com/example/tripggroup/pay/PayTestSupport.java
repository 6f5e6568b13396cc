package com.example.tripggroup.pay;

import android.content.Context;

import com.example.tripggroup.main.hm.HMMainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import stubs.backend.BackendServer;

/** Sign-in shared by the payment and valet tests. */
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
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
