/*
 * WebView that hosts a page able to call back into the app and that fades in and out. The
 * attribute constructors run init(), which configures settings, registers this object as the
 * script bridge trigp, and installs a client that keeps same-host links inside the view and hands
 * others to other apps. The app pushes data into the page with iniWebClient; the page returns a
 * JSON result through sendParam, which reaches the onExecuteListener on the UI thread and then
 * hides the view, while closeWin only hides it. show() toggles visibility with 500 ms alpha
 * animations.
 */
package com.example.tripggroup.hotels.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

public class AlphaDynamicWebView extends WebView {

	private final int DURATION = 500;
	private Context context;
	private onExecuteListener listener;
	private onFinishListener finishListener;

	/**
	 * Unlike the two attribute constructors, this one does not run init(), so a view built with it
	 * has none of the settings, script bridge, link handling or back-key listener below.
	 */
	public AlphaDynamicWebView(Context context) {
		super(context);
		this.context = context;
	}

	public AlphaDynamicWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public AlphaDynamicWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	@SuppressWarnings("deprecation")
	private void init() {
		getSettings().setJavaScriptEnabled(true);// 设置是否支持JavaScript的脚本交互
		getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口
		getSettings().setAllowFileAccess(true);// 设置可以访问文件
		getSettings().setDatabaseEnabled(true);// 启用数据库
		getSettings().setDomStorageEnabled(true);// 启用存储检测
		getSettings().setGeolocationEnabled(true);// 启用地理定位
		getSettings().setSupportMultipleWindows(false);// 不支持多窗口
		getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);// 优先级
		getSettings().setBlockNetworkImage(false);// 显示网路图像
		setLayerType(View.LAYER_TYPE_HARDWARE, null);// 硬件加速
		setBackgroundColor(0);// 透明背景色
		if (Build.VERSION.SDK_INT >= 21) {
			getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		// This later call replaces the hardware layer set above, so the view ends up rendered in a
		// software layer.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// Exposes the @JavascriptInterface methods sendParam and closeWin to page scripts as
		// trigp.sendParam and trigp.closeWin.
		addJavascriptInterface(this, "trigp");// 注册js
		setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Uri target = Uri.parse(url);
				String currentUrl = view.getUrl();
				String currentHost = currentUrl == null ? null : Uri.parse(currentUrl).getHost();
				if (currentHost != null && currentHost.equals(target.getHost())) {
					view.loadUrl(url);
					return true;
				}
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, target);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					view.getContext().startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (finishListener != null) {
					finishListener.onFinishPage();
				}
			}
		});
		this.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back key down starts the fade-out, but returning false lets the key event go on
				// to other handlers.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					animGone();
				}
				return false;
			}
		});
	}

	/**
	 * Posts to the UI thread so callers on any thread can use it; the page must define a global
	 * getResult function, which receives the JSON text as one quoted string argument. A null
	 * object sends nothing.
	 */
	public void iniWebClient(final JSONObject jsonObject) {
		if (jsonObject != null) {
			post(new Runnable() {
				public void run() {
					loadUrl("javascript:getResult('" + jsonObject.toString()
							+ "')");
				}
			});
		}
	}

	@Override
	public void loadUrl(String url) {
		super.loadUrl(url);
	}

	/**
	 * Makes the view visible before fading alpha from 0 to 1 over DURATION; fill-after keeps full
	 * alpha once the animation ends.
	 */
	private void animShow() {
		setVisibility(VISIBLE);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
		alphaAnimation.setDuration(DURATION);
		alphaAnimation.setFillAfter(true);
		setAnimation(alphaAnimation);
		alphaAnimation.start();
	}

	/**
	 * Starts a fade from 1 to 0 and sets GONE in the same call.
	 */
	private void animGone() {
		AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
		alphaAnimation.setDuration(DURATION);
		setAnimation(alphaAnimation);
		alphaAnimation.start();
		setVisibility(GONE);
	}

	/**
	 * A view that is GONE or INVISIBLE fades in; a visible one fades out.
	 */
	public void show() {
		if (getVisibility() != VISIBLE) {
			animShow();
		} else {
			animGone();
		}
	}

	/**
	 * Page script calls this on a bridge thread, so the listener call and hiding are posted to the
	 * UI thread. Parsing comes first; invalid JSON is logged, nothing is posted, and the view
	 * stays shown.
	 */
	@JavascriptInterface
	public void sendParam(String json) {
		try {
			final JSONObject jsonObject = new JSONObject(json);
			post(new Runnable() {
				public void run() {
					if (listener != null)
						listener.onSubmit(jsonObject);
					animGone();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("yang", e.getMessage());
		}
	}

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
	public AlphaDynamicWebView setListener(onExecuteListener listener) {
		this.listener = listener;
		return this;
	}

	public void setFinishListener(onFinishListener finishListener) {
		this.finishListener = finishListener;
	}

	/**
	 * Receives the object the page sent through sendParam, already parsed.
	 */
	public interface onExecuteListener {
		void onSubmit(JSONObject params);
	}

	public interface onFinishListener {
		void onFinishPage();
	}

}
