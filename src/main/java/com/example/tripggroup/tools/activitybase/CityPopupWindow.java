/*
 * Shows the city picker web view full screen in a popup and relays its results. The constructor
 * inflates the layout, starts a location request and then starts the page, so the located city may
 * arrive before or after the page finishes loading. When a page finishes, the current city is sent
 * to its getCurrentCity script. Picks and closes come back through the CityInfoBack and HideBack
 * methods and go on to the setBackListener.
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
import com.example.tripggroup.tools.sort.LocationUtil;
import com.example.tripggroup1.R;
import com.litesuits.orm.db.utils.DataUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CityPopupWindow extends PopupWindow implements CityCustomWebView.CityInfoBack, CityCustomWebView.HideBack {
	private View mPopupView;
	private CityCustomWebView baseWebView;
	private double longitude;
	private double latitude;
	private String city;
	private setBackListener setBack;

	public CityPopupWindow(Context context,String url) {
		initView(context);
		startLocation();
		initData(url);
	}

	private void initView(Context context) {
		mPopupView = LayoutInflater.from(context).inflate(R.layout.item_citypopupwindow, null);
		baseWebView = (CityCustomWebView) mPopupView.findViewById(R.id.webview);
		setContentView(mPopupView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom1);
		// A fully transparent drawable, so only the page content is visible.
		setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
	}

	private void initData(String url) {
		baseWebView.startWebViewUrl(url);
		// Replaces the client that startWebViewUrl installed, so its in-view link handling no
		// longer applies here.
		baseWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				JSONObject jObject = new JSONObject();
				try {
					// JSONObject.put with a null value removes the key, so if location has not
					// answered yet the page receives an empty object.
					jObject.put("currentCity", city);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				baseWebView.loadUrl("javascript:getCurrentCity('" + jObject.toString() + "')");
			}
		});
		webviewShow();
	}

	public void webviewShow() {
		baseWebView.getInfo(this);
		baseWebView.setHideBack(this);
		baseWebView.show();
	}
	public void startLocation() {
		LocationUtil.getInstance().startLocation("null", new LocationUtil.OnLocationBack() {
			@Override
			public void back(AMapLocation mAmapLocation, String type) {
				try {
                    // A null location throws here and is only logged. city and the coordinates
                    // then keep earlier or default values.
                    city = mAmapLocation.getCity();
                    latitude = mAmapLocation.getLatitude();
                    longitude = mAmapLocation.getLongitude();
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("locationeerp",e.toString());
				}
				Log.e(DataUtil.TAG, "onSuccseeLocation: "+city+"----"+latitude+"----"+longitude );
			}
		});
	}
	@Override
	public void dismiss() {
		super.dismiss();

	}

	@Override
	public void hide(String str) {
		// setBackListenerData must have been called before the page can close or pick a city.
		setBack.hide(str);
	}
	public void setBackListenerData(setBackListener setBackdata){
		this.setBack = setBackdata;
	}

	@Override
	public void back(CityCustomWebView.CityInfoMationModel model) {
		// Only the display name and dataCityName reach the listener; the city code is dropped.
		setBack.backData(model.getCityName(),model.getWithOutCity());
	}

	public interface setBackListener{
		void backData(String dataValue, String dataCityName);
		void hide(String str);
	}

}
