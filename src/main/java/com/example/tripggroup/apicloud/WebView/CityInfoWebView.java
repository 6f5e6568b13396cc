package com.example.tripggroup.apicloud.WebView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives a city-picker page inside a WebView of the caller's layout. The page is loaded hidden by
 * initView and shown by show(); it reaches the app through the script object "CityInfo":
 * getCityInfo(json) hands back the pick (the view hides and the callback gets it),
 * getCurrentInfo() reads the caller's parameters with the current location, closeWin() hides.
 */
public class CityInfoWebView {
    private Activity activity;
    private WebView webView;
    private JSONObject paramObj = new JSONObject();
    private CityInfoInterface callFunc;
    /**
     * volatile because hide() runs on the bridge thread when the page calls getCityInfo or
     * closeWin.
     */
    private volatile boolean isOpen;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void initView(Activity activity, WebView webView, String url, JSONObject param) {
        this.activity = activity;
        this.webView = webView;
        // A null param keeps the empty object, so getCurrentInfo still returns "{}".
        if (param != null) paramObj = param;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // The page can call only the @JavascriptInterface methods of this object.
        webView.addJavascriptInterface(this, "CityInfo");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside the same view instead of leaving the app.
                view.loadUrl(url);
                return true;
            }
        });
        // The page loads hidden and stays hidden until show().
        webView.setVisibility(View.GONE);
        webView.loadUrl(url);
    }

    /** Merges the current location (currentCity, latitude, longitude) into the page's parameters. */
    public void setCurrentInfo(JSONObject info) {
        // The keys of info overwrite the same keys of the caller's parameters; other keys are
        // kept.
        if (info == null) return;
        try {
            for (java.util.Iterator<String> it = info.keys(); it.hasNext(); ) {
                String key = it.next();
                paramObj.put(key, info.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setCallFunc(CityInfoInterface callFunc) {
        this.callFunc = callFunc;
    }

    public void show() {
        isOpen = true;
        setVisible(View.VISIBLE);
    }

    public void hide() {
        isOpen = false;
        setVisible(View.GONE);
    }

    /** True between show() and the next hide (a pick, closeWin or hide()). */
    public boolean isOpen() {
        return isOpen;
    }

    private void setVisible(final int visibility) {
        // Before initView there is no view, so only isOpen changes.
        if (webView == null) return;
        // Bridge methods run off the UI thread, so visibility changes must be posted to it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.setVisibility(visibility);
            }
        });
    }

    @JavascriptInterface
    public String getCurrentInfo() {
        return paramObj.toString();
    }

    @JavascriptInterface
    public void getCityInfo(String info) {
        try {
            final JSONObject cityInfo = new JSONObject(info);
            // The view is hidden before the callback runs. An unparseable pick neither hides the
            // view nor reaches the callback.
            hide();
            if (callFunc != null) callFunc.getSelectedCityInfo(cityInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void closeWin() {
        hide();
    }
}
