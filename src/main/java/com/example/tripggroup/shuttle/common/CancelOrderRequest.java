/*
 * Sends a cancel request for a car order and reports the outcome through a GetResult callback.
 * cancel reads the user's account code and name from the "keys" preferences and builds a body from
 * fixed platform, product and reason values plus the two order codes.
 * CommonMethod.getNewKeyByHashMap wraps that body under "carModel", and the result is posted to
 * CAR_ORDER_CANCEL. The reply is parsed as JSON, and only a Code of "1300" counts as success;
 * every other path ends in error with a short label and either the server message or an empty
 * string.
 */
package com.example.tripggroup.shuttle.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.tools.newhttp.HttpUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class CancelOrderRequest {

    public static void cancel(final Context context, String SubOrderCode, String orderId,
                              final GetResult getResult
                              ) {
        SharedPreferences keys = context.getSharedPreferences("keys",
                context.MODE_PRIVATE);
        // Missing preferences give empty strings, so the request still goes out, with a blank
        // creator account and name.
        String user_code = keys.getString("user_code", "");
        String cname = keys.getString("cname", "");
        HashMap<String, Object> body_map = new HashMap<>();
        body_map.put("SignPlatformId", "12");
        body_map.put("SignProductId", "13");
        body_map.put("SubOrderCode", SubOrderCode);
        body_map.put("order_id", orderId);
        body_map.put("reason_id", "58");
        // The reason id and reason text are fixed, so every cancel sent from here carries the same
        // date-change reason.
        body_map.put("other_reason", "日期变更");
        body_map.put("CreateUserAccount", user_code);//员工账号
        body_map.put("CreateUserName", cname);//员工姓名
        HashMap<String, Object> params = CommonMethod.getNewKeyByHashMap(body_map, "carModel");
        HttpUtil.sendPostRequest(context, NewURL_RequestCode.CAR_ORDER_CANCEL, params,
                new HttpUtil.HttpBack() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSucceed(String body) {
                        try {
                            JSONObject bodyJs = new JSONObject(body);
                            String notifyRetCode = bodyJs.optString("Code");
                            String notifyRetMsg = bodyJs.optString("Message");
                            // Code is read with optString, so a reply without Code yields "" and
                            // takes the error branch.
                            if ("1300".equals(notifyRetCode)) {//返回值
                                getResult.success();
                            } else {
                                getResult.error("返回值不等于1300", notifyRetMsg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            getResult.error("解析异常", "");
                        }
                    }

                    @Override
                    public void onFailed(String err) {
                        getResult.error("请求异常", "");
                    }
                }
        );
    }

    public interface GetResult {
        void success();

        /**
         * msg1 is a fixed label chosen by the code path; msg2 is the server Message on a non-1300
         * reply and empty in the other cases.
         */
        void error(String msg1, String msg2);
    }

}
