/*
 * WebView that shows a page able to exchange JSON with the app and fade in and out. The attribute
 * constructors run init(), which configures settings, registers this object as the script bridge
 * trigp, and installs a client that loads same-origin links here and sends other links to other
 * apps. iniWebClient hands data to the page's getResult function; sendParam passes the page's JSON
 * back to an onExecuteListener on the UI thread and hides the view unless the page asks it to
 * stay, and closeWin only hides it. show() toggles visibility with 500 ms alpha animations.
 */
package com.example.tripggroup.hotels.views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

public class AlphaWebView extends WebView {

	private final int DURATION = 500;
	private Context context;
	private onExecuteListener listener;
	private onFinishListener finishListener;

	/**
	 * Unlike the attribute constructors, this one skips init(), so no settings, bridge or link
	 * handling are installed.
	 */
	public AlphaWebView(Context context) {
		super(context);
		this.context = context;
	}

	public AlphaWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public AlphaWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	@SuppressWarnings("deprecation")
	private void init() {
		WebSettings webSettings=getSettings();
		webSettings.setJavaScriptEnabled(true);//设置是否支持JavaScript的脚本交互
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
		webSettings.setAllowFileAccess(true);// 设置可以访问文件
		webSettings.setDatabaseEnabled(true);// 启用数据库
		webSettings.setDomStorageEnabled(true);// 启用存储检测
		webSettings.setGeolocationEnabled(true);// 启用地理定位
		webSettings.setSupportMultipleWindows(false);// 不支持多窗口
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);// 优先级
		webSettings.setBlockNetworkImage(false);// 显示网路图像

		setLayerType(View.LAYER_TYPE_HARDWARE, null);// 硬件加速
		setBackgroundColor(0);// 透明背景色

		if (Build.VERSION.SDK_INT >= 21) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}

		// Replaces the hardware layer set above, so the view is finally rendered in a software
		// layer.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		// Page scripts reach sendParam and closeWin through the name trigp.
		addJavascriptInterface(this, "trigp");// 注册js
		setWebViewClient(new WebViewClient() {
			// Returns true on every path, so the WebView never loads a link on its own. A link
			// whose scheme and host match the current page is loaded here; any other goes to an
			// ACTION_VIEW intent started from the constructor's context with NEW_TASK, and only
			// ActivityNotFoundException is caught.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!isSameOrigin(view.getUrl(), url)) {
					try {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
								.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					} catch (ActivityNotFoundException e) {
						Log.e("yang", "no activity for url");
					}
					return true;
				}
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (finishListener != null) {
					finishListener.onFinishPage();
				}
			}
		});

	}

	private static boolean isSameOrigin(String current, String url) {
		if (current == null) {
			return true;
		}
		Uri from = Uri.parse(current);
		Uri to = Uri.parse(url);
		return from.getScheme() != null && from.getScheme().equalsIgnoreCase(to.getScheme())
				&& from.getHost() != null && from.getHost().equalsIgnoreCase(to.getHost());
	}

	/**
	 * Sends the JSON twice: once right away through a post to the UI thread, and again when the
	 * page reports full progress, so the page gets the data even if getResult was not yet defined
	 * at the first call. A null object installs nothing.
	 */
	public void iniWebClient(final JSONObject jsonObject) {
		if (jsonObject != null) {
			post(new Runnable() {
				@Override
				public void run() {
					loadUrl("javascript:getResult('" + jsonObject.toString() + "')");
				}
			});
			// 在JS页面加载完成之后再传输数据
			this.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					super.onProgressChanged(view, newProgress);
					// Progress can reach 100 more than once and for later pages, so getResult may
					// receive the same JSON several times; setWebChromeClient above also replaces
					// any chrome client set earlier.
					if (newProgress == 100) {
						AlphaWebView.this.loadUrl("javascript:getResult('" + jsonObject.toString() + "')");
					}
				}
			});
		}

	}

	@Override
	public void loadUrl(String url) {
		super.loadUrl(url);
	}

	/**
	 * Starts the 0-to-1 fade before making the view visible; fill-after keeps full alpha once it
	 * ends.
	 */
	private void animShow() {
		AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
		alphaAnimation.setDuration(DURATION);
		alphaAnimation.setFillAfter(true);
		setAnimation(alphaAnimation);
		alphaAnimation.start();
		setVisibility(VISIBLE);
	}

	/**
	 * Starts the 1-to-0 fade and sets GONE at once, in the same call.
	 */
	private void animGone() {
		AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
		alphaAnimation.setDuration(DURATION);
		setAnimation(alphaAnimation);
		alphaAnimation.start();
		setVisibility(GONE);
	}

	/**
	 * A view that is not VISIBLE fades in; a visible one fades out.
	 */
	public void show() {
		if (getVisibility() != VISIBLE) {
			animShow();
		} else {
			animGone();
		}
	}

	/**
	 * Runs on a bridge thread, so the work is posted to the UI thread. optString returns an empty
	 * default for a missing location, which is not "1", so the view hides: {"location":"1"} keeps
	 * it shown while {"city":"x"} hides it. Invalid JSON is logged and nothing else happens.
	 */
	@JavascriptInterface
	public void sendParam(String json) {
		try {
			final JSONObject jsonObject = new JSONObject(json);
			final String location = jsonObject.optString("location");
			post(new Runnable() {
				public void run() {
					if (listener != null)
						listener.onSubmit(jsonObject);
					if (location != null && (!"1".equals(location))) {
						animGone();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("yang", e.getMessage());
		}
	}

	/**
	 * Lets page script hide the view; posted because bridge calls arrive off the UI thread.
	 */
	@JavascriptInterface
	public void closeWin() {
		post(new Runnable() {
			public void run() {
				animGone();
			}
		});
	}

	/**
	 * Returns this so setup calls can be chained.
	 */
	public AlphaWebView setListener(onExecuteListener listener) {
		this.listener = listener;
		return this;
	}

	public void setFinishListener(onFinishListener finishListener) {
		this.finishListener = finishListener;
	}

	public interface onExecuteListener {
		void onSubmit(JSONObject params);
	}

	public interface onFinishListener {
		void onFinishPage();
	}

}
