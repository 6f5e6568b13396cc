/*
 * Checks an order's cabin before payment: clientSite and orderId are posted, and a reply with code
 * "0" passes the raw response to onSuccess. Any other code, a malformed reply or a network failure
 * sends a fixed resubmit message to onFailure.
 */
package com.example.tripggroup.plane.common;

import android.content.Context;

import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.tools.newhttp.HttpUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonValidate {
    //航班验舱
    public static void flightPayValidate(Context context, String clientSite,
                                              String orderid, final PayValidateCallBack callBack) {

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("clientSite", clientSite);
        params.put("orderId", orderid);
        HttpUtil.sendPostRequest(context,
                NewURL_RequestCode.QUNA_PLANE_VALIDATE_URL,
                params, new HttpUtil.HttpBack() {
                    @Override
                    public void onSucceed(String response) {
                        try {
                            JSONObject objCabinInfo = new JSONObject(response);
                            // Only the code is checked; the rest of the reply is passed on unread.
                            if ("0".equals(objCabinInfo.optString("code"))) {
                                if (callBack!=null){
                                    callBack.onSuccess(response);
                                }
                            } else {
                                if (callBack!=null){
                                    // Same text as the parse-error case, so the caller cannot tell
                                    // them apart.
                                    callBack.onFailure("由于您预订航班数据变化，请重新提交订单");
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed reply is logged and reported as a failure.
                            e.printStackTrace();
                            if (callBack!=null){
                                callBack.onFailure("由于您预订航班数据变化，请重新提交订单");
                            }
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        if (callBack!=null){
                            // The network-failure text differs only by a trailing full-width
                            // exclamation mark.
                            callBack.onFailure("由于您预订航班数据变化，请重新提交订单！");
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                });

    }
    /**
     * A null callback is allowed; every branch checks it before calling.
     */
    public interface PayValidateCallBack{
         void onSuccess(String response);
         void onFailure(String error);
    }

}
