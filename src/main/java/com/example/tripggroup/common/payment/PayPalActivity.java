/*
 * Shows a payment page inside a WebView. The page URL comes from the "PayPalUrl" intent extra. The
 * activity always ends with result code PaymentData.PAYMENT_TRUE_BACK and returns its own
 * launching intent. It does this in three ways: the title's left action, the system back key, or
 * the page calling sendParam through the "trigp" JavaScript object. The shouldOverrideUrlLoading
 * override keeps every link the page follows inside the same WebView.
 */
package com.example.tripggroup.common.payment;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.tripggroup.reserveCar.activity.CarBaseActivity;
import com.example.tripggroup1.R;

public class PayPalActivity extends CarBaseActivity {

    private WebView webView;

    @Override
    public void onLeft() {
        // Returns the same success code as the back key, so the caller cannot tell from the result
        // code whether payment finished.
        setResult(PaymentData.PAYMENT_TRUE_BACK, getIntent());
        finish();
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would get the default result.
        setResult(PaymentData.PAYMENT_TRUE_BACK, getIntent());
        super.onBackPressed();
    }

    /**
     * 和js交互的接口
     */
    @JavascriptInterface
    public void sendParam(String result) {

        // The result argument is not read. Any call from the page ends the activity with the same
        // code. WebView calls @JavascriptInterface methods on its own thread, not the UI thread.
        setResult(PaymentData.PAYMENT_TRUE_BACK, getIntent());
        finish();
    }

    @Override
    public View onCreateAct(Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.activity_pay_pal, null);
        setContentView(view);
        return view;
    }

    @Override
    public void initView() {
        webView = (WebView) $(R.id.webView);
    }

    @Override
    public void initData() {
        titleView.addTitle1("易宝支付");
        // The caller must start this activity with extras that include "PayPalUrl". With no
        // extras, bd is null and the next line throws.
        Bundle bd = getIntent().getExtras();
        String Url = bd.getString("PayPalUrl");
        webView.loadUrl(Url);
        WebSettings webSettings = webView.getSettings();

        //设置WebView属性,会执行JS
        webSettings.setJavaScriptEnabled(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持JS脚本自动打开新窗口
        webSettings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setSupportZoom(false); //设置不支持缩放
        webSettings.setBuiltInZoomControls(true);
        // 隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8"); //设置编码格式
        // Lets page scripts call trigp.sendParam(...). On API 17 and later, only methods marked
        // @JavascriptInterface are reachable from the page.
        webView.addJavascriptInterface(this, "trigp");//自定义对象名为trigp
        webView.setWebViewClient(new WebViewClient() {
            //重写一下shouldOverrideUrlLoading，接管url的加载过程
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation in this WebView instead
                // of handing the link to an outside browser.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setNetwork() {

    }
}
