/*
 * Hosts an APICloud web page in an activity and answers the page's "init" request with the "id"
 * and "title" extras it was launched with. A red label for load progress is added over the
 * content. The web view's callbacks write percentages into that label. URLs containing "taobao"
 * are intercepted and not loaded by the web view.
 */
package com.example.tripggroup.apicloud.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uzmap.pkg.openapi.ExternalActivity;
import com.uzmap.pkg.openapi.WebViewProvider;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleDetailWindow extends ExternalActivity {

	/**
	 * Read once from the launching Intent in onCreate and returned unchanged by init; null when
	 * the extra was absent.
	 */
	private String id;
	private String title;
	private TextView mProgress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mProgress = new TextView(this);
		mProgress.setTextColor(Color.RED);
		mProgress.setTextSize(20);
		mProgress.setVisibility(View.GONE);
		
		addContentView(mProgress, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Intent t = getIntent();
		id = t.getStringExtra("id");
		title = t.getStringExtra("title");
	}

	/**
	 * Only the name "init" is acted on; any other name is ignored, yet the method still returns
	 * true.
	 */
	@Override
	protected boolean onHtml5AccessRequest(WebViewProvider provider, UZModuleContext _moduleContext) {
		String name = _moduleContext.optString("name");
		JSONObject extra = _moduleContext.optJSONObject("extra");
		if (name.equals("init")) {
			init(extra, _moduleContext);
		}
		return true;
	}

	/**
	 * Builds the reply from the stored extras; a null id or title leaves that key out, because
	 * JSONObject.put with a null value removes the mapping.
	 */
	public void init(JSONObject extra, UZModuleContext _moduleContext) {
		JSONObject ret = new JSONObject();
		try {
			ret.put("id", id);
			ret.put("title", title);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		_moduleContext.success(ret, true);
	}
	@Override
	protected void onPageStarted(WebViewProvider provider, String url, Bitmap favicon) {
		if (url.startsWith("http")) {

		}
	}

	@Override
	protected void onPageFinished(WebViewProvider provider, String url) {
		// Only URLs beginning with "http" (which includes https) force the label to 100 when
		// loading ends.
		if (url.startsWith("http")) {
			mProgress.setText("加载进度：100");
		}
	}

	/**
	 * Each progress callback overwrites the label text with the latest value, so only the newest
	 * percentage is kept.
	 */
	@Override
	protected void onProgressChanged(WebViewProvider provider, int progress) {
		mProgress.setText("加载进度：" + progress);
	}

	@Override
	protected void onReceivedTitle(WebViewProvider provider, String title) {

	}

	/**
	 * Returns false for every version, type and name.
	 */
	@Override
	protected boolean shouldForbiddenAccess(String version, String type,
			String name) {
		return false;
	}

	/**
	 * Any URL with "taobao" anywhere in it returns true, so the web view skips loading it; all
	 * other URLs load normally.
	 */
	@Override
	protected boolean shouldOverrideUrlLoading(WebViewProvider provider, String url) {
		if (url.contains("taobao")) {
			return true;
		}
		return false;
	}
}
