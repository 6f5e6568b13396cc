/*
 * Shows the shop's H5 page inside an in-app WebView, with a back button that closes the screen.
 * The page URL carries the logged-in user's id, read from shared preferences.
 */
package com.example.tripggroup.test.mine;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup1.R;

/**
 * 商城：在页面内打开商城的 H5 页（带上当前用户）
 */
public class MyShopActivity extends HMBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shop);
        findViewById(R.id.titleLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.wv_my_shop);
        // JavaScript is turned on because the H5 page needs scripts to run.
        webView.getSettings().setJavaScriptEnabled(true);
        // A default WebViewClient keeps link navigation inside this WebView instead of handing it
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        // Base host from HMCommon plus "/shop/zh" with user_id taken from the preference key "Id";
        // when that key is absent, the URL ends in "user_id=".
        webView.loadUrl(HMCommon.tg_or_airvue + "/shop/zh?user_id=" + HMSPUtils.get(this, "Id", ""));
    }
}
