/*
 * Loads the signed-in user's passenger list: the user_code saved in the "keys" preferences is
 * posted with a header, and each entry of the nested Result array becomes a QueryPeopleModel
 * passed to handleModel. After the last entry, onSuccess receives the reply's Message. A non-200
 * code, a missing inner Result or a network failure calls onFail. A default passenger without a
 * document number takes one saved locally instead.
 */
package com.example.tripggroup.plane.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.plane.model.QueryPeopleModel;
import com.example.tripggroup.tools.newhttp.HttpUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonPeopleList {
    public static void get(Context context,final IHandlePeopleRequest listener){
        SharedPreferences sharedPreferences = context.getSharedPreferences("keys", context.MODE_PRIVATE);
        // An empty user_code is sent when none is stored.
        String account = sharedPreferences.getString("user_code", "");

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_code", account);// 获取乘机人列表接口字段description
        params.put("InternationalFlag", "0");
        params.put("_tag_", "seleUser");
        params.put("_version_", "1.0");
        HttpUtil.sendPostRequestWithHeader(context,
                NewURL_RequestCode.PLANE_SERVER_COMMON, params,
                new HttpUtil.HttpBack() {
                    @Override
                    public void onSucceed(String str_objs) {
                        Log.e("返回添加乘机人查询数据", str_objs);
                        try {
                            JSONObject obj = new JSONObject(str_objs);
                            // Keys here are capitalised: Code, Message and Result.
                            String code = obj.optString("Code");
                            String message = obj.optString("Message");

                            // Any code other than 200 reaches onFail, just as a network
                            // failure does.
                            if (code.equals("200")) {// 成功获取
                                // Result holds JSON text rather than an object, so it is parsed
                                // again, and that inner object carries its own Result array.
                                String sjArr2 = obj.optString("Result");

                                if (sjArr2 != null) {
                                    JSONObject array = new JSONObject(sjArr2);
                                    if (array.has("Result")) {
                                        JSONArray jsonTrains = array.optJSONArray("Result");
                                        Log.e("jsonTrains  的长度", jsonTrains.length() + "");
                                        // handleModel runs once per entry, in array order, before
                                        // onSuccess; an empty array gives onSuccess alone.
                                        for (int i = 0; i < jsonTrains.length(); i++) {

                                            QueryPeopleModel model = new QueryPeopleModel();
                                            JSONObject jsonTrajectory = jsonTrains.optJSONObject(i);
                                            String passengername = jsonTrajectory.optString("passengername");// 乘机人姓名
                                            String documenttype = jsonTrajectory.optString("documenttype");// 证件类型
                                            String documentnumber = jsonTrajectory.optString("documentnumber");// 证件号码
                                            String id = jsonTrajectory.optString("id");// id
                                            //id 为0时，即为默认乘机人，才做特殊处理
                                            if (id.equals("0")&&(documenttype.equals("")||documenttype.equals("身份证"))&&documentnumber.equals("")){
                                                model.setPassengerName(passengername);
                                                // hz_no is tried first, then jgz_no, then tbz_no,
                                                // each with its matching type; with hz_no and jgz_no
                                                // both saved, hz_no wins.
                                                SharedPreferences userSettings = context.getSharedPreferences("keys", context.MODE_PRIVATE);
                                                String hzNumb = userSettings.getString( "hz_no",  "");
                                                String tbzNumb = userSettings.getString( "tbz_no",  "");
                                                String jgzNumb = userSettings.getString( "jgz_no",  "");
                                                if (!hzNumb.equals("")){
                                                    model.setDocumentNumber(hzNumb);
                                                    model.setDocumentType("护照");
                                                }else if (!jgzNumb.equals("")){
                                                    model.setDocumentNumber(jgzNumb);
                                                    model.setDocumentType("军官证");

                                                }else if(!tbzNumb.equals("")){
                                                    model.setDocumentNumber(tbzNumb);
                                                    model.setDocumentType("台胞证");
                                                }else{
                                                    // With nothing saved the entry keeps an empty number
                                                    // and the 身份证 type.
                                                    model.setDocumentNumber("");
                                                    model.setDocumentType("身份证");
                                                }
                                                model.setId(id);
                                                model.setCheckType(false);
                                            }else{
                                                // Any other entry is copied from the reply as it
                                                // stands.
                                                model.setPassengerName(passengername);
                                                model.setDocumentNumber(documentnumber);
                                                model.setDocumentType(documenttype);
                                                model.setId(id);
                                                model.setCheckType(false);
                                            }

                                            listener.handleModel(model);
                                        }
                                        listener.onSuccess(message);
                                    } else {
                                        // A reply with code 200 but no inner Result is treated as
                                        // a failure.
                                        listener.onFail();
                                    }
                                }
                            } else {
                                listener.onFail();
                            }
                        } catch (Exception p) {
                            // Any exception while parsing, including malformed inner JSON text, is
                            // only logged and neither onSuccess nor onFail is called; models
                            // already handed to handleModel stay delivered.
                            p.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        // The error text is dropped; onFail takes no argument.
                        listener.onFail();
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }
    /**
     * handleModel may run many times before the single onSuccess, which marks the end of the list.
     */
    public interface IHandlePeopleRequest{
        void handleModel(QueryPeopleModel model);
        void onSuccess(String hint);
        void onFail();
    }
}
