/*
 * onCreate sets up the WebView with script, storage and file access, and registers this activity
 * as the bridge. It installs a client that loads links in place and a chrome client that drives
 * the progress bar and the fallback title. Back, from the header button or the key, steps back
 * through the page history before it closes the window. The bridge methods are called on the
 * WebView's background thread; they read only the launching intent, except sendParam, which sets
 * the result and finishes.
 */
package com.example.tripggroup.apicloud.WebView;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup1.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Server page window for the H5 tools (calendars, order check): shows "startUrl" under the "title"
 * extra (else the page's title). The page reaches the app through the script object "tripgapp":
 * getParam() gives the "jsonParam" extra, getExtra(name) any other string extra,
 * sendParam(json) closes the window with result 102 and the json under "sendParam" (its date,
 * "selectDate" or else "beginDate", also under "selectDate"), closeWin() closes without a result.
 */
public class H5ToolWebViewActivity extends HMBaseActivity {
    /**
     * Callers check this result code in onActivityResult; closing in any other way leaves the
     * default RESULT_CANCELED.
     */
    public static final int RESULT_SEND_PARAM = 102;

    private WebView webView;
    private TextView titleView;
    private ProgressBar progressBar;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_tool_web_view);
        webView = (WebView) findViewById(R.id.h5_webview);
        titleView = (TextView) findViewById(R.id.h5_title);
        progressBar = (ProgressBar) findViewById(R.id.h5_progress);
        findViewById(R.id.h5_back).setOnClickListener(this);
        final String title = getIntent().getStringExtra("title");
        // A null or empty title is replaced later by the page's own title in onReceivedTitle.
        titleView.setText(title);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.addJavascriptInterface(this, "tripgapp");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links go to an outside app through ACTION_VIEW; every other URL loads in
                // this WebView instead of a browser.
                if (url.startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides once loading reaches 100.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (title == null || title.length() == 0) titleView.setText(pageTitle);
            }
        });
        String startUrl = getIntent().getStringExtra("startUrl");
        if (startUrl != null) webView.loadUrl(startUrl);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.h5_back) {
            goBack();
            return;
        }
        // Clicks from other views go to the base activity's handling.
        super.onClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so the system never finishes the activity on its
        // own.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView's resources before the activity goes; webView must not be used after
        // this.
        webView.destroy();
        super.onDestroy();
    }

    @JavascriptInterface
    public String getParam() {
        // A missing extra gives "", so the page receives an empty string rather than null.
        String param = getIntent().getStringExtra("jsonParam");
        return param == null ? "" : param;
    }

    @JavascriptInterface
    public String getExtra(String name) {
        String value = getIntent().getStringExtra(name);
        return value == null ? "" : value;
    }

    @JavascriptInterface
    public void sendParam(String data) {
        // Reuses the launching intent, so its other extras go back with the result.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putString("sendParam", data);
        try {
            JSONObject obj = new JSONObject(data);
            // e.g. {"beginDate":"X"} gives selectDate "X"; when neither key is present, selectDate
            // is "".
            bundle.putString("selectDate", obj.optString("selectDate", obj.optString("beginDate")));
        } catch (JSONException e) {
            // not a JSON object: only "sendParam" is returned
        }
        intent.putExtras(bundle);
        setResult(RESULT_SEND_PARAM, intent);
        finish();
    }

    @JavascriptInterface
    public void closeWin() {
        // Finishing without setResult returns RESULT_CANCELED to the caller.
        finish();
    }
}
