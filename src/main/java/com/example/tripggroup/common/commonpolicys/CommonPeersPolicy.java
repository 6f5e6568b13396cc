/*
 * Sends a policy-check GET request for fellow travellers and turns the JSON reply into a single
 * Policy for the caller. commonPeersPolicy fills a parameter map from a CommonPolicyModel, adding
 * optionsId "2", an empty principal and the hotelCaApi.checkPolicyCA tag, then passes it to
 * HttpUtil. The anonymous HttpBack parses the reply into totalPolicy and hands it to
 * InsertPeersPolicy.onSuccess. A failed request goes to onFailure with HttpUtil's error text.
 */
package com.example.tripggroup.common.commonpolicys;

import android.content.Context;
import android.util.Log;

import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.hotels.modle.Policy;
import com.example.tripggroup.tools.newhttp.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证同行人员合法性
 * 
 */
public class CommonPeersPolicy {
	/**
	 * 验证同行人员合法性
	 * 
	 * @param context
	 *            当前上下文环境
	 * @param commonPoli
	 *            自定义model对象
	 * @param insertpolicy
	 *            回调对象
	 */
	public void commonPeersPolicy(final Context context,
			CommonPolicyModel commonPoli, final InsertPeersPolicy insertpolicy) {
		// 构造最终封装对象
		final Policy totalPolicy = new Policy();
		// Every value comes straight from the model. The whole map is also logged as a query
		// string before it is sent.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("product_id", commonPoli.getProduct_id());
		params.put("cityName", commonPoli.getCityName());

		params.put("optionsId", "2");// 表示创建父类申请单
		params.put("checkRule", commonPoli.getCheckRule());
		params.put("principal", "");
		params.put("usrJson", commonPoli.getUsrJson());
		
		params.put("_tag_", "commonApi.hotelCaApi.checkPolicyCA");
		params.put("_version_", "1.0");

		String url = NewURL_RequestCode.PLANE_SERVER_COMMON;
		Log.e("验证政策URL", url + CommonMethod.getRequestData(params, "UTF-8").toString());

		HttpUtil.sendGetRequestWithHeaderParseOut(context, url, params,
				new HttpUtil.HttpBack() {

					@Override
					public void onSucceed(String result) {
						try {
							JSONObject obj = new JSONObject(result);
							totalPolicy
									.setIsPass(obj.optString("isPass"));
							totalPolicy.setMsg(obj.optString("msg"));
							totalPolicy.setIsMvp(obj.optString("isMvp"));
							// 权限
							JSONArray array = obj.optJSONArray("personPolicy");
							ArrayList<Policy.PersonPolicy> perlist = new ArrayList<Policy.PersonPolicy>();
							// personPolicy is set on totalPolicy only when the array exists and is
							// not empty. Missing maxPrice or minPrice become 0 through optInt.
							if(array != null && array.length() != 0){
								for (int i = 0; i < array.length(); i++) {
									// PersonPolicy is created through a throwaway Policy because
									// the qualified new syntax needs an enclosing instance.
									Policy.PersonPolicy per = new Policy().new PersonPolicy();
									JSONObject optjo = array.optJSONObject(i);
									per.setUser_id(optjo.optString("user_id"));
									per.setUsername(optjo.optString("username"));
									per.setMaxPrice(optjo.optInt("maxPrice"));
									per.setMinPrice(optjo.optInt("minPrice"));
									perlist.add(per);
								}
								totalPolicy.setPersonPolicy(perlist);
							}
							
							JSONArray jsonArrayReason = obj
									.optJSONArray("reason");
							JSONArray jsonArrayResult = obj
									.optJSONArray("result");
							ArrayList<Policy> listResult = new ArrayList<Policy>();
							// The reason and result lists, and the merged totalArray, are built
							// and stored only when the reason array exists. Reason entries are
							// placed in totalArray before result entries.
							if (jsonArrayReason != null) {
								ArrayList<Policy> listReason = new ArrayList<Policy>();
								ArrayList<Policy> listTotal = new ArrayList<Policy>();
								if (jsonArrayReason.length() > 0) {
									for (int i = 0; i < jsonArrayReason
											.length(); i++) {
										Policy policy = new Policy();
										// getJSONObject throws JSONException for an element that
										// is not an object. Control then jumps to the catch, so
										// none of the three lists is stored.
										JSONObject obj3 = jsonArrayReason.getJSONObject(i);
										
										policy.Tcams_Id = obj3.optString("Tcams_Id");
										policy.Tcams_Reson = obj3.optString("Tcams_Reson");
										// Reason entries get flag "1" and result entries get flag
										// "2", so entries in the merged totalArray can be told
										// apart by this flag.
										policy.setFlagStatus("1");
										
										listReason.add(policy);
										listTotal.add(policy);
									}
								}
								
								if (jsonArrayResult != null && jsonArrayResult.length() > 0) {
									for (int i = 0; i < jsonArrayResult
											.length(); i++) {
										Policy policy = new Policy();
										JSONObject obj3 = jsonArrayResult
												.optJSONObject(i);
										policy.setRequestParam(obj3.optString(
												"requestParam"));
										policy.setMsg(obj3.optString("msg"));
										policy.setModle(obj3.optString(
												"model"));
										policy.setIsOk(obj3.optString(
												"is_ok"));
										policy.setFlagStatus("2");
										
										listResult.add(policy);
										listTotal.add(policy);
									}
								}
								totalPolicy.setReason(listReason);
								totalPolicy.setResult(listResult);
								totalPolicy.setTotalArray(listTotal);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// This call sits after the try/catch, so it runs even when the reply is
						// not valid JSON. The caller must inspect the Policy fields rather than
						// treat this call as a pass.
						insertpolicy.onSuccess(result, totalPolicy);
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFailed(String error) {
						insertpolicy.onFailure(error);
					}
				});

	}

	/**
	 * 用户定义回调接口
	 * 
	 */
	public interface InsertPeersPolicy {
		/**
		 * operate success
		 */
		void onSuccess(String result, Policy totalPolicy);

		/**
		 * operate failed
		 * 
		 * @param error
		 *            error
		 */
		void onFailure(String error);
	}

}
