/*
 * Sends a GET request with the given URL and parameters through HttpUtil and passes the response
 * body string to the listener on success.
 */
package com.example.tripggroup.hotels.presenter;

import android.content.Context;

import com.example.tripggroup.tools.newhttp.HttpUtil;

import java.util.HashMap;

public class QueryIntegralRuleFirstPresenter<T> {
	private HttpOnNextListener<T> listener;
	private Context mContext;

	public QueryIntegralRuleFirstPresenter(Context context,HttpOnNextListener<T> listener) {
		this.mContext=context;
		this.listener = listener;
	}

	public void queryIntegralRuleFirst(String url, HashMap<String,Object> requestParamsTree){

		// Start and failure callbacks are empty, so the listener is called only when the request
		// succeeds.
		HttpUtil.sendGetRequestWithHeaderParseOut(mContext,url, requestParamsTree, new HttpUtil.HttpBack(){
			@Override
			public void onStart() {

			}

			@Override
			public void onSucceed(String commondResult) {
				listener.onNext(commondResult);
			}

			@Override
			public void onFailed(String commondResult) {

			}
		});
	}

	}
