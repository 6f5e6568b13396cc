/*
 * Fetches the insurance notice text by sending alias "insurance" to a content endpoint, passing
 * result.content to onSuccess when Code is "200" and a fixed failure message otherwise or on
 * network failure.
 */
package com.example.tripggroup.plane.common;

import android.content.Context;

import com.example.tripggroup.tools.newhttp.HttpUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonInsuranceReader {
    public static void read(Context context,final ReaderCallBack callBack){
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The alias picks which stored content the endpoint returns.
        params.put("alias",  "insurance");
        HttpUtil.sendGetRequest(context,
                "http://dev.travelapp.example/s/getcontent",
                params, new HttpUtil.HttpBack() {
                    @Override
                    public void onSucceed(String response) {
                        try {
                            JSONObject obj_knowMsg = new JSONObject(response);
                            // This reply uses capitalised keys, Code and Result, and success is
                            // "200".
                            String code = obj_knowMsg.optString("Code");
                            if (code!=null&&code.equals("200")){
                                JSONObject ret = obj_knowMsg.optJSONObject("Result");
                                // Missing content yields an empty string from optString, which
                                // still goes to onSuccess.
                                String  nticeTitle = ret.optString("content");
                                if (callBack!=null){
                                    callBack.onSuccess(nticeTitle);
                                }
                            }else{
                                if (callBack!=null){
                                    callBack.onFail("获取预订须知说明失败");
                                }
                            }
                        } catch (JSONException e) {
                            // A parse error is only logged; the callback is not called.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailed(String error) {
                        if (callBack!=null){
                            // Same message as for a non-200 code.
                            callBack.onFail("获取预订须知说明失败");
                        }
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }
    public interface ReaderCallBack{
        void onSuccess(String content);
        void onFail(String errMsg);
    }
}
