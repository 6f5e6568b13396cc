/*
 * Fetches the refund and change rules text for one fare. Explain copies the thirteen request
 * fields of a FlightChangeExplainModel into a parameter map, posts it with HttpUtil to a fixed
 * endpoint and answers through ExplainCallBack. onSuccess receives three text parts from the
 * response joined by HTML line breaks. onFailure receives a fixed message when the code isn't "0",
 * when the response isn't valid JSON, or when the request itself fails.
 */
package com.example.tripggroup.plane.model;

import android.content.Context;

import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.tools.newhttp.HttpUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonFlightChangeExplain {

    /**
     * Explain checks for null before each call, so passing a null callback discards the outcome
     * without error.
     */
    public interface  ExplainCallBack{
        void onSuccess(String result);
        void onFailure(String error);
    }

    public static void  Explain(Context context, FlightChangeExplainModel explainModel, final ExplainCallBack explainCallBack){
        final HashMap<String, Object> params = new HashMap<String, Object>();
        // With a null model the request still goes out, just with an empty parameter map.
        if (explainModel != null) {
            params.put("client",explainModel.getClient());
            params.put("dpt",explainModel.getDpt());
            params.put("businessExt",explainModel.getBusinessExt());
            params.put("arr",explainModel.getArr());
            params.put("date",explainModel.getDate());
            params.put("cabin",explainModel.getCabin());
            params.put("minSellprice",explainModel.getMinSellprice());
            params.put("policyId",explainModel.getPolicyId());
            params.put("maxSellPrice",explainModel.getMaxSellPrice());
            params.put("workPrice",explainModel.getWorkPrice()); // 机建
            params.put("printPrice",explainModel.getPrintPrice()); //打印费
            params.put("flightNum",explainModel.getFlightNum());//航班号
            params.put("ex_track",explainModel.getEx_track());
        }

        HttpUtil.sendPostRequest(context, NewURL_RequestCode.QUNA_PLANE_EXPLAIN_URL, params, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(String response) {
                try {
                    JSONObject resObj = new JSONObject(response);
                    String code = resObj.optString("code");
                    // optString yields "" for a missing key, so a response without a code takes
                    // the failure branch.
                    if (code != null && code.equals("0")) {
                        JSONObject jsonObj = resObj.optJSONObject("result");
                        String tgqText = jsonObj.optString("tgqText"); // 机票退改签
                        String returnText = jsonObj.optString("returnText");// 机票退改签
                        String changeText = jsonObj.optString("changeText");// 机票退改签
                        // For example, tgqText "A", returnText "B" and changeText "C" give
                        // "A</br>B</br>C"; a missing key adds an empty part, as in "A</br></br>C".
                        String result = tgqText+"</br>"+returnText+"</br>"+changeText;
                        if (explainCallBack != null) {
                            explainCallBack.onSuccess(result);
                        }
                    } else {
                        if (explainCallBack != null) {
                            explainCallBack.onFailure("获取退改签说明失败！");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (explainCallBack != null) {
                        explainCallBack.onFailure("获取退改签说明失败！");
                    }
                }
            }

            @Override
            public void onFailed(String failedMessage) {
                if (explainCallBack != null) {
                    // The transport's own failedMessage is dropped; the caller always gets this
                    // fixed timeout text instead.
                    explainCallBack.onFailure("获取退改签说明超时！");
                }
            }
        });
    }

}
