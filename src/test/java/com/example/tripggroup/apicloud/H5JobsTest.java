package com.example.tripggroup.apicloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.apicloud.WebView.VueRouteViewActivity;
import com.example.tripggroup1.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class H5JobsTest extends AppTestBase {

    static WebView systemWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = systemWebView(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void probeCity() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), com.example.tripggroup.apicloud.activity.CityInfoWIndow.class)
                .putExtra("startUrl", "http://127.0.0.1:8089/widget/html/airportlist.html");
        android.app.Activity a = Robolectric.buildActivity(com.example.tripggroup.apicloud.activity.CityInfoWIndow.class, i).setup().get();
        WebView w = systemWebView(a.getWindow().getDecorView());
        System.out.println("city system " + w + " url " + shadowOf(w).getLastLoadedUrl() + " iface " + shadowOf(w).getJavascriptInterface("uzmapBridge"));
    }

    @Test
    public void probe() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VueRouteViewActivity.class)
                .putExtra("startUrl", "http://127.0.0.1:8089/forgetPwd/zh").putExtra("userName", "zhangsan");
        VueRouteViewActivity a = Robolectric.buildActivity(VueRouteViewActivity.class, i).setup().get();
        View x5 = a.findViewById(R.id.webview);
        System.out.println("X5 class " + x5.getClass() + " " + ((com.tencent.smtt.sdk.WebView) x5).getView());
        WebView w = systemWebView(x5);
        System.out.println("system " + w);
        if (w != null) {
            System.out.println("url " + shadowOf(w).getLastLoadedUrl() + " iface " + shadowOf(w).getJavascriptInterface("tripgapp"));
        }
    }
}
