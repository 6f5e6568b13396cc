/*
 * Shows a dynamic city page in a full-screen popup and passes the picked city back as JSON. Both
 * constructors inflate the layout and then set up the page. They load the fixed page address,
 * prepare location parameters and inject them into the page's getResult script whenever a page
 * finishes loading. The popup closes on the page's back call, and returned data goes to the
 * listener set by setSelectCityInfoListener.
 */
package com.example.tripggroup.tools.activitybase;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.amap.api.location.AMapLocation;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.plane.dynamic.BaseWebView;
import com.example.tripggroup1.R;

import org.json.JSONObject;

public class CustomPopupWindow extends PopupWindow {
	private View mPopupView;
	private BaseWebView baseWebView;
	private setSelectCityInfoListener setCitylistener;

	public CustomPopupWindow(Context context,String url,AMapLocation location) {
		initView(context);
		initData(location);
	}

	public CustomPopupWindow(Context context,AMapLocation location) {
		initView(context);
		initData(location);
	}

	private void initView(Context context) {
		mPopupView = LayoutInflater.from(context).inflate(R.layout.custom_popup, null);
		baseWebView = (BaseWebView) mPopupView.findViewById(R.id.webview);
		setContentView(mPopupView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom1);
		setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
	}

	private void initData(AMapLocation location) {
		baseWebView.loadUrl(HMCommon.SelectedDynamicCityH5);
		// Built once before loading, so every page finish, reloads included, receives the same
		// values. It is final because the client below captures it.
		final JSONObject jsonParam = new JSONObject();
		try {
			if(location!=null&&!location.equals("")){
				jsonParam.put("currentCity",location.getCity());
				jsonParam.put("lat",location.getLatitude());
				jsonParam.put("lon",location.getLongitude());
			}else {
				// Without a location, a prompt string and zero coordinates are sent. The zeros go
				// as strings, while located values go as numbers.
				jsonParam.put("currentCity","请选择");
				jsonParam.put("lat","0");
				jsonParam.put("lon","0");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("paramas",jsonParam.toString());
		baseWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The JSON is wrapped in single quotes to form a JavaScript string literal for
				// getResult.
				baseWebView.loadUrl("javascript:getResult('" + jsonParam.toString() + "')");
			}
		});
		baseWebView.setBackListener(new BaseWebView.OnBackListener() {
			@Override
			public void callBack() {
				dismiss();
			}
		});
		baseWebView.setCallDataFunc(new BaseWebView.CallDataInfoInterface() {
			@Override
			public void getBackDataInfo(JSONObject data) {
				// Data returned before a listener is set is dropped.
				if (setCitylistener!=null){
					setCitylistener.setSelectCityInfo(data);
				}
			}
		});
		baseWebView.show();
	}

	public void setSelectCityInfoListener(setSelectCityInfoListener listener){
		setCitylistener = listener;
	}
	public void showWebView(){
		baseWebView.show();
	}

	@Override
	public void dismiss() {
		super.dismiss();

	}
	public interface setSelectCityInfoListener{
		void setSelectCityInfo(JSONObject data);
	}

}
