/*
 * Two flight queries that report back through one ExplainCallBack. Explain posts the fields of a
 * FlightChangeExplainModel, such as the one CommonCheckPrice builds, and returns the result's
 * tgqText. getLuggageInfo posts route, date, airline and cabin and returns the first special
 * luggage rule. Unsuccessful codes and request failures go to onFailure with a fixed message, and
 * each callback is null-checked before use.
 */
package com.example.tripggroup.plane.common;

import android.content.Context;
import android.util.Log;

import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.plane.model.AirportQueryInfo;
import com.example.tripggroup.plane.model.FlightChangeExplainModel;
import com.example.tripggroup.tools.newhttp.HttpUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取改签说明
 */
public class CommonFlightChangeExplain {

    /**
     * Posts the change-and-refund rule query; on code "0" the text of result.tgqText goes to
     * onSuccess, while any other code, a parse error or a network error goes to onFailure.
     */
    public static void Explain(Context context,FlightChangeExplainModel model, final ExplainCallBack explainCallBack){
        HashMap<String, Object> params = new HashMap<String, Object>();
        // With a null model the request is still sent, with no parameters.
        if (model != null) {
            params.put("client", model.getClient());
            params.put("dpt", model.getDpt());
            params.put("businessExt", model.getBusinessExt());
            params.put("arr", model.getArr());
            params.put("date", model.getDate());
            params.put("cabin", model.getCabin());
            params.put("minSellprice", model.getMinSellprice());
            params.put("policyId", model.getPolicyId());
            params.put("maxSellPrice", model.getMaxSellPrice());
            params.put("workPrice", model.getWorkPrice());
            params.put("printPrice", model.getPrintPrice());
            params.put("flightNum", model.getFlightNum());
            params.put("ex_track", model.getEx_track());
        }




        //取签改说明接口
        HttpUtil.sendPostRequest(context,
                NewURL_RequestCode.QUNA_PLANE_EXPLAIN_URL,
                params, new HttpUtil.HttpBack() {
                    @Override
                    public void onSucceed(String response) {
                        try {
                            JSONObject obj_knowMsg = new JSONObject(response);
                            String code = obj_knowMsg.optString("code");
                            // The code is compared as text, so a numeric 0 in the reply also
                            // matches, since optString converts it.
                            if (code!=null&&code.equals("0")){
                                JSONObject ret = obj_knowMsg.optJSONObject("result");
                                String  nticeTitle = ret.optString("tgqText");
                                if (explainCallBack!=null){
                                    explainCallBack.onSuccess(nticeTitle);
                                }
                            }else{
                                if (explainCallBack!=null){
                                    explainCallBack.onFailure("获取退改签说明失败！");
                                }
                            }
                        } catch (JSONException e) {
                            // A parse error is logged and reported as a failure.
                            e.printStackTrace();
                            if (explainCallBack!=null){
                                explainCallBack.onFailure("获取退改签说明失败！");
                            }
                        }

                    }

                    @Override
                    public void onFailed(String error) {
                        if (explainCallBack!=null){
                            // A network failure is reported as a timeout, unlike the other
                            // failures.
                            explainCallBack.onFailure("获取退改签说明超时！");
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                });
    }
    /**
     * Shared by both requests in this class, so onSuccess receives either rule text or a luggage
     * rule depending on which method was called.
     */
    public interface ExplainCallBack{
         void onSuccess(String explain);
         void onFailure(String errMsg);
    }
        /**
     * 去哪获取行李额信息
     */
    public static void getLuggageInfo(Context context,AirportQueryInfo flightData,
                                                   ArrayList<Map<String, String>> lyklist, String airlineCode, String cabin,
                                                   final ExplainCallBack callBack) {
        //saleDate 销售日期（ 格式： yyyy-MM-dd ） 当前日期
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Formatted in the device's default time zone, so saleDate follows the device clock.
        String date = dateFormat.format(new Date());
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("airlineCode", airlineCode);
        params.put("cabin", cabin);

        // flightData takes precedence over lyklist; when both are null only airlineCode, cabin and
        // saleDate are sent.
        if (flightData != null) {
            params.put("depCode", flightData.getDepCityCode());
            params.put("arrCode", flightData.getArrCityCode());
            params.put("depDate", flightData.getFlightDate());
        } else if (lyklist != null) {
            // Only the first row of lyklist is used, so it must hold at least one entry with
            // s_airport, a_airport and order_date.
            params.put("depCode", lyklist.get(0).get("s_airport"));
            params.put("arrCode", lyklist.get(0).get("a_airport"));
            // Keeps the first ten characters of order_date, the yyyy-MM-dd part of a longer
            // date-time text, which must therefore have at least ten characters.
            params.put("depDate", lyklist.get(0).get("order_date").substring(0, 10));
        }
        //当前日期作为销售日期，用于计算收费规则
        params.put("saleDate", date);
        HttpUtil.sendPostRequest(context,
                NewURL_RequestCode.QUNA_PLANE_LUGGAGE,
                params, new HttpUtil.HttpBack() {
                    @Override
                    public void onSucceed(String response) {
                        // The whole reply is written to the error log.
                        Log.e("qunar", "去哪行李额---->" + response);
                        try {
                            JSONObject objRet = new JSONObject(response);
                            if ("0".equals( objRet.optString("code"))) {
                                JSONObject objrResultL = objRet.optJSONObject("result");
                                JSONArray specialRules = objrResultL.optJSONArray(
                                        "specialRules");
                                // An empty or missing specialRules list leads to no callback at
                                // all.
                                if (specialRules != null && specialRules.length() != 0 && callBack != null) {
                                    // Only the first special rule is returned.
                                    String splRul = specialRules.getString(0);
                                    callBack.onSuccess(splRul);
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onFailure("获取行李额失败");
                                }

                            }
                        } catch (JSONException e) {
                            // A parse error is only logged; the callback is not told.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailed(String error) {
                        if (callBack != null) {
                            // Same message as a non-zero code, so the caller cannot tell the two
                            // apart.
                            callBack.onFailure("获取行李额失败");
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                });

    }

}
