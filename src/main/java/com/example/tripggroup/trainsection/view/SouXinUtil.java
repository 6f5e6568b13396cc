/*
 * Sends a train ticket payment by HTTP POST and hands the raw response or failure text to the
 * caller's souXinInterFace. Both payment methods copy fields of an SxPayModel into a map. A sign
 * of "1" marks a change-ticket payment: it adds the supplier order number, change token and order
 * type, and it switches to the change endpoint. The map passes through a CommonMethod helper
 * before posting, and onStart does nothing.
 */
package com.example.tripggroup.trainsection.view;

import android.content.Context;

import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.trainsection.model.SxPayModel;

import java.util.HashMap;

public class SouXinUtil {

	/**
	 * 搜鑫支付
	 */
	public static void SxPayment(final Context context, SxPayModel sxModel,
			String sign, final souXinInterFace souXinInterFace) {

		// The key spellings, with their mix of capitalised and snake_case forms, are part of the
		// request and must be kept exactly as written.
		HashMap<String, Object> newMap = new HashMap<String, Object>();
		newMap.put("PlatformId", sxModel.getPlatformId());
		newMap.put("ProductId", sxModel.getProductId());
		newMap.put("OperationUserAccount", sxModel.getOperationUserAccount());
		newMap.put("OperationUserName", sxModel.getOperationUserName());
		newMap.put("mainOrder", sxModel.getMainOrder());
		newMap.put("SubOrderSerialnumber", sxModel.getSubOrderSerialnumber());
		newMap.put("clientId", sxModel.getClientId());
		newMap.put("pay_money", sxModel.getPay_money());
		newMap.put("member", sxModel.getMember());
		newMap.put("pay_type", sxModel.getPay_type());
		newMap.put("deptId", sxModel.getDeptId());
		newMap.put("beansjson", sxModel.getBeansjson());
		newMap.put("accountCode", sxModel.getAccountCode());

		String urlString = NewURL_RequestCode.SOUXIN_PAY;
		// Any sign other than "1", including null, gives an ordinary payment, because the constant
		// is on the left of equals.
		if ("1".equals(sign)) {
			// 改签支付
			newMap.put("SuppliersOrderNumber",
					sxModel.getSuppliersOrderNumber());
			newMap.put("ChangeTicketToken", sxModel.getChangeTicketToken());
			newMap.put("order_type", sxModel.getOrder_type());
			urlString = NewURL_RequestCode.SOUXIN_CHANGE_PAY;
		}

		// The map is passed through getNewKeyByHashMap with the label "trainModel" before posting;
		// success and failure text go unchanged to the caller's interface.
		HttpUtil.sendPostRequest(context, urlString,
				CommonMethod.getNewKeyByHashMap(newMap, "trainModel"), false,
				new HttpUtil.HttpBack() {

					@Override
					public void onSucceed(String response) {
						souXinInterFace.succeed(response);
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFailed(String str) {
						souXinInterFace.failed(str);
					}
				});

	}

	public interface souXinInterFace {
		public void succeed(String response);

		public void failed(String response);
	}

	/**
	 * Builds SOUXIN_PAY followed by "?k=v&k=v..." from the map, in HashMap iteration order and
	 * without URL encoding; each value is cast to String, so the map must hold only strings.
	 */
	private static String getUrl(HashMap<String, Object> paramsMap) {
		String RequestUrl = NewURL_RequestCode.SOUXIN_PAY;
		if (null != paramsMap) {
			StringBuffer stringBuffer = null;
			for (String s : paramsMap.keySet()) {
				String v = (String) paramsMap.get(s);
				if (stringBuffer == null) {
					stringBuffer = new StringBuffer();
					stringBuffer.append("?");
				} else {
					stringBuffer.append("&");
				}
				stringBuffer.append(s);
				stringBuffer.append("=");
				stringBuffer.append(v);
			}
			RequestUrl += stringBuffer.toString();
		}

		return RequestUrl;
	}
	
	/**
	 * 搜鑫支付新版
	 */
	public static void SxNewPayment(final Context context, SxPayModel sxModel,
			String sign, final souXinInterFace souXinInterFace) {

		// Sends a smaller field set without PlatformId and ProductId, posts to fixed addresses
		// instead of the NewURL_RequestCode constants, and wraps the map with
		// getNewKeyByHashMapNoTime under "trainInsetModel"; sign is handled as in SxPayment.
		HashMap<String, Object> newMap = new HashMap<String, Object>();
		newMap.put("OperationUserAccount", sxModel.getOperationUserAccount());
		newMap.put("OperationUserName", sxModel.getOperationUserName());
		newMap.put("accountCode", sxModel.getAccountCode());
		newMap.put("mainOrder", sxModel.getMainOrder());
		newMap.put("SubOrderSerialnumber", sxModel.getSubOrderSerialnumber());
		newMap.put("clientId", sxModel.getClientId());
		newMap.put("pay_money", sxModel.getPay_money());
		newMap.put("member", sxModel.getMember());
		newMap.put("pay_type", sxModel.getPay_type());
		newMap.put("deptId", sxModel.getDeptId());
		newMap.put("beansjson", sxModel.getBeansjson());
		

		String urlString = "https://api.travel.example/AirOrder/PushOrderPaymentTrianNew";
		if ("1".equals(sign)) {
			// 改签支付
			newMap.put("SuppliersOrderNumber",
					sxModel.getSuppliersOrderNumber());
			newMap.put("ChangeTicketToken", sxModel.getChangeTicketToken());
			newMap.put("order_type", sxModel.getOrder_type());
			urlString = "https://api.travel.example/AirOrder/ChangePushOrderPaymentTrianNew";
		}

		HttpUtil.sendPostRequest(context, urlString,
				CommonMethod.getNewKeyByHashMapNoTime(newMap, "trainInsetModel"), false,
				new HttpUtil.HttpBack() {

					@Override
					public void onSucceed(String response) {
						souXinInterFace.succeed(response);
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFailed(String str) {
						souXinInterFace.failed(str);
					}
				});

	}
}
