/*
 * Starts payments over three channels and turns each remote reply into a success or failure
 * callback. Alipay takes two steps: setAlipayModify stores the order fields on the instance, and
 * onAlipayMethod later hands them to HMHttpTool, so both calls must use the same instance. The
 * other two channels build a request map, post it through HttpUtil and read the Code field of the
 * JSON reply. The stored Alipay fields are the only state the instance keeps.
 */
package com.example.tripggroup.common.payment.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.example.tripggroup.approval.common.HMHttpTool;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.common.payment.interfaces.OnAlipayBack;
import com.example.tripggroup.common.payment.interfaces.TotalPayRule;
import com.example.tripggroup.tools.newhttp.HttpUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentUtils implements TotalPayRule {

    private String bodyString;
    private String orderNumber;
    private String paymentModule;
    private String money;
    private String callBackUrl;

    /**
     * Returns a fresh instance on every call, so Alipay fields set on one chain are not seen by
     * another.
     */
    public static PaymentUtils payUtils() {
        return new PaymentUtils();
    }

    /**
     * Only stores the values, with no validation; callBackUrl is kept but not logged. Returning
     * this lets onAlipayMethod be chained right after.
     */
    @Override
    public TotalPayRule setAlipayModify(String bodyString, String orderNumber,
                                        String paymentModule, String money, String callBackUrl) {
        this.bodyString = bodyString;
        this.orderNumber = orderNumber;
        this.paymentModule = paymentModule;
        this.money = money;
        this.callBackUrl = callBackUrl;
        Log.e("tagzhifu", "bodyString:" + bodyString);
        Log.e("tagzhifu", "orderNumber:" + orderNumber);
        Log.e("tagzhifu", "paymentModule:" + paymentModule);
        Log.e("tagzhifu", "money:" + money);
        return this;
    }


    /**
     * Reads the fields set by setAlipayModify; if that was never called on this instance, they are
     * passed on as null.
     */
    @Override
    public void onAlipayMethod(Activity activity, final OnAlipayBack onAlipayBack) {

        HMHttpTool.aliPay(activity, bodyString, orderNumber, paymentModule, money, callBackUrl, new HMHttpTool.HttpCallbackListener() {
                    @Override
                    public void onFinish(String response) {
                        // Only the exact text 200 counts as paid; any other response, including
                        // null, reports failure.
                        if ("200".equals(response)) {
                            onAlipayBack.OnSuccess("支付成功");
                        } else {
                            onAlipayBack.OnFailure("支付失败");
                        }
                    }
                }
        );
    }

    @Override
    public void onSouXinMethod(Context context, String orderCode, final OnAlipayBack onAlipayBack) {
        // Apart from orderCode, every entry is a fixed value, so each call differs only in the
        // order code.
        final HashMap<String, Object> maps = new HashMap<>();

        maps.put("order_code", orderCode);
        maps.put("pay_type", "1");
        maps.put("clean_type", "0");
        maps.put("payment_serial_num", "");
        maps.put("paymeny_order_code", "");

        maps.put("_tag_", "Car_InvokPaymentOnLine");
        maps.put("_version_", "1.0");

        HttpUtil.sendPostRequestWithHeaderParseOut(
                context, NewURL_RequestCode.PLANE_SERVER_COMMON, maps, new HttpUtil.HttpBack() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSucceed(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // Success here means Code equals 0; optString yields an empty string
                            // when Code is absent, which counts as failure.
                            if ("0".equals(object.optString("Code"))) {
                                onAlipayBack.OnSuccess("支付成功");
                            } else {
                                onAlipayBack.OnFailure("支付失败");
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON is still reported as a failure, so the
                            // caller gets a callback instead of none.
                            e.printStackTrace();
                            onAlipayBack.OnFailure("支付失败");
                        }
                    }

                    @Override
                    public void onFailed(String response) {
                        // The transport's failure text is dropped; the caller gets only the
                        // generic failure message.
                        onAlipayBack.OnFailure("支付失败");
                    }
                });
    }

    @Override
    public void onPayPalMethod(Context context, String productBody, String productOrderId,
                               String payMoney, String productName, final OnAlipayBack onAlipayBack) {
        // Request fields for the sale-link call. The map and the PayPalModel label go through
        // CommonMethod.getNewKeyByHashMap, and its result is what gets posted.
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("cmd", "8");
        maps.put("payType", "EposLinkSale");
        maps.put("productOrderId", productOrderId);
        maps.put("payMoney", payMoney);
        maps.put("productName", productName);
        maps.put("productBody", productBody);
        maps.put("paySource", "android_group");
        maps.put("UserType", "内部");
        maps.put("callBackUrl", "https://payment.travelcorp.example/PayDefault/NewPaySuccess.aspx");
        HttpUtil.sendPostRequest(context, "https://payment.travelcorp.example/PayInterface/PayDefault.aspx?",
                CommonMethod.getNewKeyByHashMap(maps, "PayPalModel"), false, new HttpUtil.HttpBack() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSucceed(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // Success here is Code 1, not 0 as in onSouXinMethod. On success the
                            // message passed to OnSuccess is the r_SaleLink value, not a status
                            // text: a reply with Code 1 and a non-empty link hands that link to
                            // the caller.
                            if ("1".equals(object.optString("Code"))) {
                                String r_SaleLink = object.optString("r_SaleLink");
                                // A Code of 1 with an empty or missing link still counts as
                                // failure.
                                if (TextUtils.isEmpty(r_SaleLink)) {
                                    onAlipayBack.OnFailure("支付失败");
                                } else {
                                    onAlipayBack.OnSuccess(r_SaleLink);
                                }
                            } else {
                                onAlipayBack.OnFailure("支付失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onAlipayBack.OnFailure("支付失败");
                        }
                    }

                    @Override
                    public void onFailed(String response) {
                        // As in onSouXinMethod, transport failures produce only the generic
                        // failure message.
                        onAlipayBack.OnFailure("支付失败");
                    }
                });
    }
}
