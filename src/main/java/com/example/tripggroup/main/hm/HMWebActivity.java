/*
 * Shows a web page inside the app. onCreate reads the title from the launching Intent's "page"
 * extra and the address from its "url" extra, configures the WebView and loads the page. Links
 * stay in the same WebView through HelloWebViewClient, except tel: links, which open the phone
 * dialer. The hardware back key steps back through the WebView history before closing, while the
 * title-bar back image closes this screen and every activity held in HMCalendarTools.activityList.
 */
package com.example.tripggroup.main.hm;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.internationalAir.hm.commom.HMCalendarTools;
import com.example.tripggroup1.R;

public class HMWebActivity  extends HMBaseActivity{
	private WebView newWeb;
	private ImageView backImg; // 返回键，固定不动
	private TextView txtTitle; 
	/**
	 * The API level 21 requirement comes from setMixedContentMode below, which older Android
	 * versions lack.
	 */
	@Override
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hm_web_view);
		newWeb=(WebView) findViewById(R.id.newWeb);	
		backImg=(ImageView) findViewById(R.id.title_back_company);
		txtTitle=(TextView) findViewById(R.id.title_text_company);
		txtTitle.setText(getIntent().getStringExtra("page"));
		backImg.setOnClickListener(this);
		WebSettings webSettings = newWeb.getSettings();
		webSettings.setBuiltInZoomControls(true);//设置显示缩放按钮
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setSupportMultipleWindows(false);
		newWeb.loadUrl(getIntent().getStringExtra("url"));
		newWeb.setWebViewClient(new HelloWebViewClient());
		newWeb.setWebChromeClient(new WebChromeClient());
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_back_company:
			// Each activity in the shared list is closed first and this one last, so the back
			// image leaves the whole chain rather than just this page.
			if (HMCalendarTools.activityList!=null) {
	 			for (int i = 0; i < HMCalendarTools.activityList.size(); i++) {
	 				HMCalendarTools.activityList.get(i).finish();
	 			}
	 			
	 		}
			finish();
			break;
		}
	}
	//如果页面中链接，如果希望点击链接继续在当前browser中响应，而不是新开Android的系统browser中响应该链接，必须覆盖webview的webviewclient对象。
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true tells the WebView the app handled the URL: tel: links go to the
			// dialer without being loaded, and every other URL is loaded into this same view
			// instead of an external browser.
			if (url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
			}else {
				view.loadUrl(url);
			}
			return true;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back first pops the WebView's own page history; only on the first page does it close the
    	// activity.
    	if ((keyCode == KeyEvent.KEYCODE_BACK)) {
    	if (newWeb.canGoBack()) {
    		newWeb.goBack();
    	}else {
		finish();
		}
    }
		return false;
	}
}
