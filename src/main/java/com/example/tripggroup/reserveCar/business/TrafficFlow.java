/*
 * Runs the car-booking lookups against the common server: application type, cost center, budget
 * and travel policy. Each method first resolves the company and user ids from stored preferences,
 * and change or valet models may override them. It then fills a query map whose _tag_ and
 * _version_ entries pick the server API, and sends it as a GET to PLANE_SERVER_COMMON through
 * HttpUtil. The JSON reply is parsed into a CommonModel, a Policy or a plain string and handed to
 * the caller's callback, while transport errors are forwarded unchanged. The three user fields are
 * shared scratch state that each method rewrites before use.
 */
package com.example.tripggroup.reserveCar.business;

import android.content.Context;
import android.util.Log;

import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.common.models.CommonModel;
import com.example.tripggroup.hotels.modle.Policy;
import com.example.tripggroup.reserveCar.model.BudgetModel;
import com.example.tripggroup.reserveCar.model.PolicyModel;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.trainsection.model.ChangesModel;
import com.example.tripggroup.valetbooking.ValetModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流水，走一遍某个公共类的流水
 */
public class TrafficFlow implements Operation {
    /**
     * These scratch ids are shared by all four methods. Each method reassigns the ones it needs
     * before building its map, so no value is meant to carry over from an earlier call.
     */
    private String userCompanyID = "";
    private String userIdNo = "";
    private String userCodeNo = "";

    /**
     * Asks whether the company allows multiple application forms for car trips, and reports the
     * canMulty flag through applicationBack.
     */
    @Override
    public void ApplicationType(final Context context, ValetModel valetModel, final OnApplicationBack applicationBack) {
        userCompanyID = (String) HMSPUtils.get(context, "company_id", "");
        // A ValetModel whose flag is anything but the empty string, including a null flag,
        // replaces the stored company with the valet's company. A null ValetModel keeps the stored
        // one.
        if (valetModel != null && !"".equals(valetModel.getFlag())) {
            userCompanyID = valetModel.getCompany_id();
        }
        HashMap<String, Object> map = new HashMap<>();
        // This API takes the key companyId, whereas ProductCost and BudgetMethod send company_id.
        map.put("companyId", userCompanyID);
        map.put("_tag_", "commonApi.getMulty.car");
        map.put("_version_", "1.0");
        // The outcome arrives only through the HttpBack methods; onStart does nothing.
        HttpUtil.sendGetRequestWithHeaderParseOut(context, NewURL_RequestCode.PLANE_SERVER_COMMON, map,
                new HttpUtil.HttpBack() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSucceed(String response) {
                        try {
                            Log.e("公共类的申请单类型返回值：", response);
                            JSONObject object = new JSONObject(response);
                            CommonModel model = new CommonModel();
                            // Only canMulty is read, and a reply without it yields an empty string
                            // rather than an error.
                            model.setCanMulty(object.optString("canMulty"));
                            applicationBack.onSuccess(model);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that is not a JSON object is reported with a fixed failure
                            // message instead of the parser's text.
                            applicationBack.onFailed("获取申请单失败！");
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        applicationBack.onFailed(error);
                    }
                });
    }

    /**
     * Asks whether the company uses cost centers, and passes the raw is_costcenter text to
     * resultBack, which is empty when the key is absent.
     */
    @Override
    public void ProductCost(final Context context, ValetModel valetModel, final OnResultBack resultBack) {
        userCompanyID = (String) HMSPUtils.get(context, "company_id", "");
        if (valetModel != null && !"".equals(valetModel.getFlag())) {
            userCompanyID = valetModel.getCompany_id();
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("company_id", userCompanyID);
        map.put("_tag_", "companyBudget");
        map.put("_version_", "1.0");
        HttpUtil.sendGetRequestWithHeaderParseOut(context, NewURL_RequestCode.PLANE_SERVER_COMMON, map,
                new HttpUtil.HttpBack() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSucceed(String response) {
                        try {
                            Log.e("公共类的申请单类型返回值：", response);
                            JSONObject object = new JSONObject(response);
                            resultBack.onSuccess(object.optString("is_costcenter"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            resultBack.onFailed("获取成本中心发生异常,请稍后重试!");
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        // Transport failures reach resultBack exactly as HttpUtil reports them.
                        resultBack.onFailed(error);
                    }
                });
    }

    /**
     * Checks the car order against the company budget and returns code, msg, result, budget id,
     * lessMoney and isMVP in a CommonModel.
     */
    @Override
    public void BudgetMethod(final Context context, final BudgetModel model, ChangesModel changesModel, ValetModel valetModel, boolean isOption, final OnBudgetBack budgetBack) {
        userIdNo = (String) HMSPUtils.get(context, "Id", "");
        userCompanyID = (String) HMSPUtils.get(context, "company_id", "");
        // Identity precedence is the change order first, then the valet booking, then stored
        // preferences. When changesModel is present, the ValetModel is ignored even if its flag is
        // set.
        if (changesModel != null) {
            userIdNo = changesModel.getChangePersonId();
            userCompanyID = changesModel.getChangeClientId();
        } else {
            if (valetModel != null && !"".equals(valetModel.getFlag())) {
                userIdNo = valetModel.getId();
                userCompanyID = valetModel.getCompany_id();
            }
        }
        String con_type = "";
        // Only the exact string 1 marks a cost-center budget: isCostcenter 1 sends con_type 3,
        // while 0, empty or null send 2.
        if ("1".equals(model.getIsCostcenter())) {
            con_type = "3";
        } else {
            con_type = "2";
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("company_id", userCompanyID);
        map.put("con_id", model.getCon_id());
        map.put("con_type", con_type);
        map.put("types", model.getTypes());
        map.put("date", model.getCurrentDate());
        map.put("charge", model.getTotalPrice());
        map.put("user_id", userIdNo);
        // When isOption is false, the optionsId key is left out entirely rather than sent empty.
        if (isOption) {   //选择可选政策
            map.put("optionsId", "1");
        }
        map.put("_tag_", "commonApi.specialApi.getBudget.car");
        map.put("_version_", "1.0");
        HttpUtil.sendGetRequestWithHeaderParseOut(context, NewURL_RequestCode.PLANE_SERVER_COMMON, map, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String response) {
                try {
                    Log.e("公共类的预算返回值：", response);
                    JSONObject object = new JSONObject(response);
                    CommonModel commonModel = new CommonModel();
                    commonModel.setCode(object.optString("code"));
                    commonModel.setMsg(object.optString("msg"));
                    commonModel.setResult(object.optString("result"));
                    commonModel.setBudget_id(object.optString("budget_id"));
                    // optInt falls back to 0 when lessMoney is missing or not numeric.
                    commonModel.setLessMoney(object.optInt("lessMoney"));
                    commonModel.setIsMVP(object.optString("isMVP"));
                    // Normalises budget_id so callers always get a value. A missing or empty id,
                    // or one that reads as the text null, becomes 0, while any other id such as A7
                    // is kept. This overwrites the value set a few lines above.
                    if (object.optString("budget_id") != null && !"".equals(object.optString("budget_id")) && !"null".equals(object.optString("budget_id"))) {
                        commonModel.setBudget_id(object.optString("budget_id"));
                    } else {
                        commonModel.setBudget_id("0");
                    }
                    budgetBack.onSuccess(commonModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unparseable replies are reported with the shared HMCommon.NETREEOR message.
                    budgetBack.onFailed(HMCommon.NETREEOR);
                }
            }

            @Override
            public void onFailed(String error) {
                budgetBack.onFailed(error);
            }
        });
    }

    /**
     * Checks the order against travel policy, and returns the raw reply together with a Policy
     * holding isPass, msg, isMvp and the result and reason entries.
     */
    @Override
    public void PolicyMethod(final Context context, PolicyModel model, boolean isPass, boolean isRegion, boolean isSecret, final OnPolicyBack policyBack) {
        // The Policy is created before the request and filled inside onSucceed, so the same object
        // reaches policyBack even when parsing stops partway.
        final Policy totalPolicy = new Policy();
        userCodeNo = (String) HMSPUtils.get(context, "user_code", "");
        userIdNo = (String) HMSPUtils.get(context, "Id", "");
        HashMap map = new HashMap();
        map.put("product_id", model.getProduct_id());
        map.put("cityName", model.getCityName());
        map.put("checkRule", model.getCheckRule());
        //可选政策的打开
        if (isPass) {
            map.put("optionsId", "2");
        }
        if (model.getUsrJson() != null) {
            // 只组装参数，此分支不发送请求
            if (isSecret) {
                map.put("secretId", userCodeNo);
                map.put("usrJson", model.getUsrJson());
            } else if (isRegion) {
                map.put("usrJson", model.getUsrJson());
                map.put("rangeType", model.getRangeType());
            } else {
                map.put("usrJson", model.getUsrJson());
            }
            map.put("checkRule", model.getCheckRule());
            map.put("_tag_", "commonApi.hotelCaApi.checkPolicyCA");
            map.put("_version_", "1.0");
        } else {
            if (isSecret) {
                map.put("secretId", userCodeNo);
                map.put("user_id", model.getUser_id());
            } else if (isRegion) {
                map.put("user_id", model.getUser_id());
                map.put("rangeType", model.getRangeType());
            } else {
                // Without secret or region mode, the model's user_id is used when it is non-empty.
                // A null or empty user_id falls back to the stored user_code, so a model with an
                // empty user_id sends the logged-in code instead.
                if (model.getUser_id() != null && !"".equals(model.getUser_id())) {
                    map.put("user_id", model.getUser_id());
                } else {
                    map.put("user_id", userCodeNo);
                }
            }
            String url = NewURL_RequestCode.PLANE_SERVER_COMMON;
            map.put("checkRule", model.getCheckRule());
            map.put("_tag_", "commonApi.commonApi.checkPolicy.car");
            map.put("_version_", "1.0");
            // Logs the endpoint followed by the map as rendered by CommonMethod.getRequestData in
            // UTF-8.
            Log.e("验证政策URL", url + CommonMethod.getRequestData(map, "UTF-8").toString());
            HttpUtil.sendGetRequestWithHeaderParseOut(context, url, map, new HttpUtil.HttpBack() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSucceed(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        totalPolicy.setIsPass(object.optString("isPass"));
                        totalPolicy.setMsg(object.optString("msg"));
                        totalPolicy.setIsMvp(object.optString("isMvp"));
                        Log.e("setIsMvp", "onSucceed : " + object.optString("isMvp"));
                        // optJSONArray gives null when a key is missing or is not an array, and
                        // the length checks below treat that as no entries.
                        JSONArray resultArray = object.optJSONArray("result");
                        JSONArray reasonArray = object.optJSONArray("reason");
                        ArrayList<Policy> resultPolicyList = new ArrayList<>();
                        ArrayList<Policy> reasonPolicyList = new ArrayList<>();
                        ArrayList<Policy> totalPolicyList = new ArrayList<>();
                        if (resultArray != null && resultArray.length() > 0) {
                            for (int i = 0; i < resultArray.length(); i++) {
                                Policy polic = new Policy();
                                JSONObject object1 = resultArray.optJSONObject(i);
                                polic.setRequestParam(object1.optString("requestParam"));
                                polic.setMsg(object1.optString("msg"));
                                polic.setModle(object1.optString("model"));
                                polic.setIsOk(object1.optString("is_ok"));
                                // Result entries are tagged 2 and reason entries 1, and both are
                                // appended to totalPolicyList in that order. Two results and one
                                // reason give a list of three, flagged 2, 2, 1.
                                polic.setFlagStatus("2");
                                resultPolicyList.add(polic);
                                totalPolicyList.add(polic);
                            }
                        }
                        if (reasonArray != null && reasonArray.length() > 0) {
                            for (int i = 0; i < reasonArray.length(); i++) {
                                Policy polic = new Policy();
                                // getJSONObject throws a JSONException on a non-object element.
                                // That ends parsing and leaves the three lists unset, while
                                // isPass, msg and isMvp stay filled.
                                JSONObject object1 = reasonArray.getJSONObject(i);
                                polic.Tcams_Id = object1.optString("Tcams_Id");
                                polic.Tcams_Reson = object1.optString("Tcams_Reson");
                                polic.setFlagStatus("1");
                                reasonPolicyList.add(polic);
                                totalPolicyList.add(polic);
                            }
                        }
                        // The lists are attached only after both loops finish, so a parse error in
                        // either loop leaves all three unset.
                        totalPolicy.setResult(resultPolicyList);
                        totalPolicy.setReason(reasonPolicyList);
                        totalPolicy.setTotalArray(totalPolicyList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // onSuccess fires even when the reply failed to parse, so callers must judge
                    // the Policy fields rather than treat this call as proof of a valid reply.
                    policyBack.onSuccess(response, totalPolicy);
                }

                @Override
                public void onFailed(String error) {
                    // Transport errors are passed through exactly as HttpUtil gives them.
                    policyBack.onFailure(error);
                }
            });
        }
    }
}
