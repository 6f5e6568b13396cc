package com.example.tripggroup.apicloud.WebView;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import org.json.JSONObject;

/**
 * The pop-up page view of plane.dynamic.BaseWebView (same bridge "CityInfo", listeners and
 * show/startWebViewUrl), which can also hold a result for its page: setWebViewResult stores it,
 * hands it to the page's setWebViewResult(json) when the page has one, and the page can read it
 * with CityInfo.getWebViewResult().
 */
public class BaseWebView extends com.example.tripggroup.plane.dynamic.BaseWebView {
    private String webViewResult = "";

    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setWebViewResult(String result) {
        // Null is stored as "", so getWebViewResult never returns null.
        webViewResult = result == null ? "" : result;
        // quote() makes the result a JS string literal, so quotes or newlines in it cannot break
        // the script. Pages without setWebViewResult are skipped by the typeof check.
        evaluateJavascript("typeof setWebViewResult=='function'&&setWebViewResult("
                + JSONObject.quote(webViewResult) + ")", null);
    }

    /**
     * The page calls this from script, on a WebView thread rather than the UI thread.
     */
    @JavascriptInterface
    public String getWebViewResult() {
        return webViewResult;
    }
}
