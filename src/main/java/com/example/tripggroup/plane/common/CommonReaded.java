/*
 * Fetches the booking notice text by sending alias "booking" to the content endpoint and passing
 * result.content to onSuccess when Code is "200", or a fixed message to onFail otherwise or when
 * the request fails.
 */
package com.example.tripggroup.plane.common;

import android.content.Context;

import com.example.tripggroup.tools.newhttp.HttpUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonReaded {
    public static void read(Context context, final ReadCallBack callBack){
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The alias selects which stored content is returned.
        params.put("alias",  "booking");
        HttpUtil.sendGetRequest(context,
                "http://dev.travelapp.example/s/getcontent",
                params, new HttpUtil.HttpBack() {
                    @Override
                    public void onSucceed(String response) {
                        try {

                            JSONObject obj_knowMsg = new JSONObject(response);
                            String code = obj_knowMsg.optString("Code");
                            // A missing Code reads as an empty string and falls to onFail.
                            if (code!=null&&code.equals("200")){
                                JSONObject ret = obj_knowMsg.optJSONObject("Result");
                                // An empty content still goes to onSuccess.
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
                            // Parse errors are only logged; the callback is not called.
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
    /**
     * onFail receives the same fixed message in both failure paths.
     */
    public interface ReadCallBack{
         void onSuccess(String content);
         void onFail(String errMsg);

    }
}
