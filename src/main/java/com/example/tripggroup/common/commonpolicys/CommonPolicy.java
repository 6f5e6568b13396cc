/*
 * Builds a policy-check GET request from a CommonPolicyModel and wraps the JSON reply in a Policy
 * for the caller. Both commompolicy overloads choose a route. A non-null usrJson goes to the
 * hotelCaApi.checkPolicyCA tag on PLANE_SERVER_COMMON. Otherwise user_id is sent either to the
 * train policy list path (issuetrip) or to the checkPolicy.car tag. The other booleans only add
 * parameters. The user Id stored in the "keys" preferences and Tools.getUserCode supply fallback
 * identity values. Unless issuetrip is set, the reply is parsed, and InsertPolicy.onSuccess
 * receives the raw text with the Policy.
 */
package com.example.tripggroup.common.commonpolicys;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.commonutils.Tools;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.hotels.modle.Policy;
import com.example.tripggroup.tools.newhttp.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证机票政策合法性
 * 
 */
public class CommonPolicy {
	/**
	 * 验证机票政策合法性
	 * 
	 * @param context
	 *            当前上下文环境
	 * @param commonPoli
	 *            自定义model对象
	 * @param optionsId
	 *            boolean 表示是否创建父类父类申请单
	 * @param issuetrip
	 *            boolean 为true表示为火车票政策
	 * @param rangeType
	 *            boolean 表示为国际国内
	 * @param isRangeType
	 *            boolean 表示是否选择根据里程判断差旅类型
	 * @param issecret
	 *            boolean 表示是否用加密id
	 * @param insertpolicy
	 *            回调对象
	 */
	public void commompolicy(final Context context,
			CommonPolicyModel commonPoli, boolean optionsId, boolean issuetrip,
			boolean rangeType, boolean isRangeType, boolean issecret,
			final InsertPolicy insertpolicy) {
		// 构造最终封装对象
		final Policy totalPolicy = new Policy();
		// 从SharedPreferences里面取出用户ID
		SharedPreferences share = context.getSharedPreferences("keys",
				Context.MODE_PRIVATE);
		// Read once, before the request is sent. This Id is used only without usrJson, with
		// neither issecret nor isRangeType set, and when the model's user_id is null or empty.
		final String mId = share.getString("Id", "");
		// 获取用户私有code
		final String code = Tools.getUserCode(context);

		// product_id and cityName are sent on every route. HashMap keeps one value per key, so
		// putting a key again replaces the earlier value.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("product_id", commonPoli.getProduct_id());
		params.put("cityName", commonPoli.getCityName());

		// 表示创建父类申请单
		if (optionsId) {
			// The key is added only when the flag is true; otherwise it is absent rather than sent
			// empty.
			params.put("optionsId", "2");
		}

		// Each branch below assigns url, so this empty initial value is never sent.
		String url = "";
		// Only whether usrJson is null picks the route, so an empty usrJson still takes this
		// branch. This branch ignores the model's user_id and the rangeType flag. issuetrip still
		// decides whether the reply is parsed.
		if (commonPoli.getUsrJson() != null) {
			// 部分参数作用于酒店政策判断中
			if (issecret) {
				// code is sent as secretId only when issecret is true, on either route.
				params.put("secretId", code);
				params.put("usrJson", commonPoli.getUsrJson());
			} else if (isRangeType) {
				params.put("usrJson", commonPoli.getUsrJson());
				params.put("rangeType", commonPoli.getRangeType());
			} else {
				params.put("usrJson", commonPoli.getUsrJson());
			}

			// checkRule, tag and version are the same in all three sub-cases above.
			params.put("checkRule", commonPoli.getCheckRule());
			params.put("_tag_", "commonApi.hotelCaApi.checkPolicyCA");
			params.put("_version_", "1.0");

			url = NewURL_RequestCode.PLANE_SERVER_COMMON;
		} else {
			// When issecret or isRangeType is set, user_id comes from the model even if it is null
			// or empty. Only the plain case falls back to the stored Id. Example: a model user_id
			// of "" with both flags false sends user_id equal to the preferences Id.
			if (issecret) {
				params.put("secretId", code);
				params.put("user_id", commonPoli.getUser_id());
			} else {
				if (isRangeType) {
					params.put("user_id", commonPoli.getUser_id());
					params.put("rangeType", commonPoli.getRangeType());
				} else {
					if (commonPoli.getUser_id() == null
							|| "".equals(commonPoli.getUser_id())) {
						params.put("user_id", mId);
					} else {
						params.put("user_id", commonPoli.getUser_id());
					}
				}
			}

			// The train route uses a different base URL and path and sends no checkRule, _tag_ or
			// _version_. Here rangeType is present only if isRangeType added it.
			if (issuetrip) {
				url = NewURL_RequestCode.APPROVAL_REIMBURSEMENT
						+ "/index.php/commonApi/commonApi/trainPolicyList?";
				Log.e("验证政策URL", url
						+ CommonMethod.getRequestData(params, "UTF-8")
								.toString());
			} else {
				url = NewURL_RequestCode.PLANE_SERVER_COMMON;
				params.put("checkRule", commonPoli.getCheckRule());
				params.put("_tag_", "commonApi.commonApi.checkPolicy.car");
				params.put("_version_", "1.0");

				// Either flag can add rangeType. When isRangeType and rangeType are both true, the
				// same value is put twice and the map keeps one copy.
				if (rangeType) {
					params.put("rangeType", commonPoli.getRangeType());
				}

				Log.e("验证政策URL",
						url
								+ CommonMethod.getRequestData(params, "UTF-8")
										.toString());
			}
		}

		// The reply arrives in the HttpBack methods below, which use the captured totalPolicy and
		// the issuetrip flag.
		HttpUtil.sendGetRequestWithHeaderParseOut(context, url, params,
				new HttpUtil.HttpBack() {

					@Override
					public void onSucceed(String result) {
						// Train replies are not parsed, so onSuccess gets the raw string and a
						// Policy with nothing set by this method.
						if (!issuetrip) {
							try {
								JSONObject obj = new JSONObject(result);
								totalPolicy.setIsPass(obj.optString(
										"isPass"));
								totalPolicy.setMsg(obj.optString("msg"));
								totalPolicy.setIsMvp(obj.optString(
										"isMvp"));
								
								Log.e("setIsMvp", "onSucceed : " + obj.optString(
										"isMvp"));

								// Unlike the fellow-traveller check, result and reason are parsed
								// independently. Result entries enter totalArray before reason
								// entries.
								JSONArray jsonArrayResult = obj
										.optJSONArray("result");
								JSONArray jsonArrayReason = obj
										.optJSONArray("reason");

								ArrayList<Policy> listResult = new ArrayList<Policy>();
								ArrayList<Policy> listReason = new ArrayList<Policy>();
								ArrayList<Policy> listTotal = new ArrayList<Policy>();

								// A missing or empty array leaves its list empty rather than null,
								// so the setters below always receive lists when parsing reaches
								// them.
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
								if (jsonArrayReason != null && jsonArrayReason.length() > 0) {
									for (int i = 0; i < jsonArrayReason.length(); i++) {
										Policy policy = new Policy();
										// A non-object element makes getJSONObject throw. The
										// three lists are then never stored, although isPass, msg
										// and isMvp are already set.
										JSONObject obj3 = jsonArrayReason
												.getJSONObject(i);
										policy.Tcams_Id = obj3.optString(
												"Tcams_Id");
										policy.Tcams_Reson = obj3.optString(
												"Tcams_Reson");
										policy.setFlagStatus("1");

										listReason.add(policy);
										listTotal.add(policy);
									}
								}

								totalPolicy.setResult(listResult);
								totalPolicy.setReason(listReason);
								totalPolicy.setTotalArray(listTotal);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// This runs for every successful response, including unparseable JSON and
						// train replies, so callers must check the Policy contents themselves.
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
	 * 验证机票政策合法性
	 * 
	 * @param context
	 *            当前上下文环境
	 * @param commonPoli
	 *            自定义model对象
	 * @param optionsId
	 *            boolean 表示是否创建父类父类申请单
	 * @param issuetrip
	 *            boolean 为true表示为火车票政策
	 * @param rangeType
	 *            boolean 表示为国际国内
	 * @param isRangeType
	 *            boolean 表示是否选择根据里程判断差旅类型
	 * @param issecret
	 *            boolean 表示是否用加密id
	 * @param isRuse
	 *            boolean 是否是vip用户
	 * @param insertpolicy
	 *            回调对象
	 */
	public void commompolicy(final Context context,
			CommonPolicyModel commonPoli, boolean optionsId, boolean issuetrip,
			boolean rangeType, boolean isRangeType, boolean issecret,
			boolean isRuse, final InsertPolicy insertpolicy) {
		// 构造最终封装对象
		final Policy totalPolicy = new Policy();
		// 从SharedPreferences里面取出用户ID
		SharedPreferences share = context.getSharedPreferences("keys",
				Context.MODE_PRIVATE);
		// This overload builds the same parameters, URL and parsing as the one above. In addition,
		// the usrJson route also logs its request URL.
		final String mId = share.getString("Id", "");
		// 获取用户私有code
		final String code = Tools.getUserCode(context);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("product_id", commonPoli.getProduct_id());
		params.put("cityName", commonPoli.getCityName());

		// 表示创建父类父类申请单
		if (optionsId) {
			params.put("optionsId", "2");
		}

		String url = "";
		// A non-null usrJson, even an empty one, selects checkPolicyCA on PLANE_SERVER_COMMON. The
		// URL does not depend on issuetrip here.
		if (commonPoli.getUsrJson() != null) {
			// 部分参数作用于酒店政策判断中
			if (issecret) {
				params.put("secretId", code);
				params.put("usrJson", commonPoli.getUsrJson());
			} else if (isRangeType) {
				params.put("usrJson", commonPoli.getUsrJson());
				params.put("rangeType", commonPoli.getRangeType());
			} else {
				params.put("usrJson", commonPoli.getUsrJson());
			}

			params.put("checkRule", commonPoli.getCheckRule());
			params.put("_tag_", "commonApi.hotelCaApi.checkPolicyCA");
			params.put("_version_", "1.0");

			url = NewURL_RequestCode.PLANE_SERVER_COMMON;
			Log.e("验证政策URL", url + CommonMethod.getRequestData(params, "UTF-8").toString());
		} else {
			if (issecret) {
				params.put("secretId", code);
				params.put("user_id", commonPoli.getUser_id());
			} else {
				if (isRangeType) {
					params.put("user_id", commonPoli.getUser_id());
					params.put("rangeType", commonPoli.getRangeType());
				} else {
					// The stored Id fills user_id only in this innermost case, when the model
					// value is null or empty.
					if (commonPoli.getUser_id() == null
							|| "".equals(commonPoli.getUser_id())) {
						params.put("user_id", mId);
					} else {
						params.put("user_id", commonPoli.getUser_id());
					}
				}
			}

			// The train route skips checkRule, _tag_ and _version_, and its reply is not parsed
			// below.
			if (issuetrip) {
				url = NewURL_RequestCode.APPROVAL_REIMBURSEMENT
						+ "/index.php/commonApi/commonApi/trainPolicyList?";
				Log.e("验证政策URL", url + CommonMethod.getRequestData(params, "UTF-8")
								.toString());
			} else {
				url = NewURL_RequestCode.PLANE_SERVER_COMMON;
				params.put("checkRule", commonPoli.getCheckRule());
				params.put("_tag_", "commonApi.commonApi.checkPolicy.car");
				params.put("_version_", "1.0");

				if (rangeType) {
					params.put("rangeType", commonPoli.getRangeType());
				}

				Log.e("验证政策URL", url + CommonMethod.getRequestData(params, "UTF-8")
											.toString());
			}
		}

		HttpUtil.sendGetRequestWithHeaderParseOut(context, url, params,
				new HttpUtil.HttpBack() {

					@Override
					public void onSucceed(String result) {
						// The parsing mirrors the overload above: result entries flagged "2" come
						// first in totalArray, then reason entries flagged "1".
						if (!issuetrip) {
							try {
								JSONObject obj = new JSONObject(result);
								totalPolicy.setIsPass(obj.optString(
										"isPass"));
								totalPolicy.setMsg(obj.optString("msg"));
								totalPolicy.setIsMvp(obj.optString(
										"isMvp"));
								
								Log.e("setIsMvp", "onSucceed : " + obj.optString(
										"isMvp"));

								JSONArray jsonArrayResult = obj
										.optJSONArray("result");
								JSONArray jsonArrayReason = obj
										.optJSONArray("reason");

								ArrayList<Policy> listResult = new ArrayList<Policy>();
								ArrayList<Policy> listReason = new ArrayList<Policy>();
								ArrayList<Policy> listTotal = new ArrayList<Policy>();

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
								if (jsonArrayReason != null && jsonArrayReason.length() > 0) {
									for (int i = 0; i < jsonArrayReason.length(); i++) {
										Policy policy = new Policy();
										JSONObject obj3 = jsonArrayReason
												.getJSONObject(i);
										policy.Tcams_Id = obj3.optString(
												"Tcams_Id");
										policy.Tcams_Reson = obj3.optString(
												"Tcams_Reson");
										policy.setFlagStatus("1");

										listReason.add(policy);
										listTotal.add(policy);
									}
								}

								totalPolicy.setResult(listResult);
								totalPolicy.setReason(listReason);
								totalPolicy.setTotalArray(listTotal);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// This is reached even after a JSONException, with only the fields set
						// before the failure.
						insertpolicy.onSuccess(result, totalPolicy);
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFailed(String error) {
						// The error text from HttpUtil is forwarded unchanged, and no Policy is
						// delivered on this path.
						insertpolicy.onFailure(error);
					}
				});

	}

	/**
	 * 用户定义回调接口
	 * 
	 */
	public interface InsertPolicy {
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
