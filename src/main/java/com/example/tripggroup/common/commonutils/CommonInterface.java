/*
 * Fetches company settings and car-booking budgets from the backend as asynchronous GET requests,
 * and reports each result to the caller's BackInterface. Most methods work out the company id, and
 * sometimes the user id, from the ValetModel or ChangesModel passed in. When those give nothing,
 * they use the "keys" SharedPreferences. Each method then builds a parameter map, sends it through
 * HttpUtil and, on success, copies the fields it needs from the JSON reply into a new CommonModel.
 * The class keeps no fields, so the methods can be called in any order and from separate screens.
 */
package com.example.tripggroup.common.commonutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.common.models.CommonInterfaceModel;
import com.example.tripggroup.common.models.CommonModel;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.trainsection.model.ChangesModel;
import com.example.tripggroup.valetbooking.ValetModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonInterface {
    /**
     * Every request below sends its results to these two methods. onSuccess gets a CommonModel in
     * which only the fields parsed by that request are filled in. onFailure gets either HttpUtil's
     * own reason or a fixed message when the reply is not valid JSON.
     */
    public interface BackInterface {
        void onSuccess(CommonModel model);

        void onFailure(String hint);
    }

    /***
     *根据公司id 获取申请单类型(canMulty)
     */
    public void ApplicationType(final Context ctx, ValetModel endPersonValet, final BackInterface backInterface) {
        // A valet model whose flag is the empty string is handled the same as having no valet, so
        // both read the stored company_id. Any other flag, including null (because "".equals(null)
        // is false), uses the valet's own company id instead.
        SharedPreferences sp = ctx.getSharedPreferences("keys", Context.MODE_PRIVATE);
        String companyId = "";
        if (endPersonValet != null) {
            if ("".equals(endPersonValet.getFlag())) {
                companyId = sp.getString("company_id", "");
            } else {
                companyId = endPersonValet.getCompany_id();
            }
        } else {
            companyId = sp.getString("company_id", "");
        }

        HashMap<String, Object> parameterspci = new HashMap<>();
        parameterspci.put("companyId", companyId);
        // The _tag_ and _version_ entries choose the server-side operation, while every request in
        // this class shares the same PLANE_SERVER_COMMON base URL.
        parameterspci.put("_tag_", "commonApi.getMulty.car");
        parameterspci.put("_version_", "1.0");
        HttpUtil.sendGetRequestWithHeaderParseOut(ctx, NewURL_RequestCode.PLANE_SERVER_COMMON,
                parameterspci, new HttpUtil.HttpBack() {
                    @Override
                    public void onSucceed(String json) {
                        try {
                            Log.e("公共类的申请单类型返回值：", json);
                            // optString returns "" when canMulty is missing, so a valid reply
                            // without that key still reaches onSuccess with an empty canMulty.
                            // Only text that fails to parse as JSON ends up in the catch block.
                            JSONObject object = new JSONObject(json);
                            final CommonModel commonModel = new CommonModel();
                            commonModel.setCanMulty(object.optString("canMulty"));
                            backInterface.onSuccess(commonModel);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            backInterface.onFailure("获取申请单失败！");
                        }
                    }

                    @Override
                    public void onFailed(String why) {
                        // Network-level failures pass HttpUtil's message through unchanged, rather
                        // than the fixed parse-error text.
                        backInterface.onFailure(why);
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    /***
     *根据公司id 获取申请单类型(canMulty)
     */
    public void ApplicationTypePlane(final Context ctx, ValetModel endPersonValet, final BackInterface backInterface) {
        SharedPreferences sp = ctx.getSharedPreferences("keys", Context.MODE_PRIVATE);
        String companyId = "";
        if (endPersonValet != null) {
            if ("".equals(endPersonValet.getFlag())) {
                companyId = sp.getString("company_id", "");
            } else {
                companyId = endPersonValet.getCompany_id();
            }
        } else {
            companyId = sp.getString("company_id", "");
        }
        HashMap<String, Object> parameterspci = new HashMap<>();
        parameterspci.put("companyId", companyId);
        // This does the same getMulty lookup as ApplicationType, but it calls a fixed path on the
        // APPROVAL_REIMBURSEMENT host with plain sendGetRequest and sends no _tag_ or _version_.
        // The trailing "?" is part of the URL string handed to HttpUtil. The reply is parsed the
        // same way.
        HttpUtil.sendGetRequest(ctx, NewURL_RequestCode.APPROVAL_REIMBURSEMENT + "/index.php/commonApi/getMulty?", parameterspci, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String json) {
                try {
                    Log.e("公共类的申请单类型返回值：", json);
                    JSONObject object = new JSONObject(json);
                    final CommonModel commonModel = new CommonModel();
                    commonModel.setCanMulty(object.optString("canMulty"));
                    backInterface.onSuccess(commonModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                    backInterface.onFailure("获取申请单失败！");
                }
            }

            @Override
            public void onFailed(String why) {
                backInterface.onFailure(why);
            }

            @Override
            public void onStart() {
            }
        });
    }

    /***
     *根据公司id 获取是否启用成本中心
     */
    public void CostCenterMethod(final Context ctx, ValetModel endPersonValet, final BackInterface backInterface) {
        SharedPreferences sp = ctx.getSharedPreferences("keys", Context.MODE_PRIVATE);
        String companyId ="";
        if (endPersonValet != null) {
            if ("".equals(endPersonValet.getFlag())) {
                companyId = sp.getString("company_id", "");
            } else {
                companyId = endPersonValet.getCompany_id();
            }
        } else {
            companyId = sp.getString("company_id", "");
        }
        HashMap<String, Object> parameterspci = new HashMap<>();
        // This operation takes the key company_id with an underscore, while the getMulty calls
        // above send companyId.
        parameterspci.put("company_id", companyId);
        parameterspci.put("_tag_", "companyBudget");
        parameterspci.put("_version_", "1.0");
        HttpUtil.sendGetRequestWithHeaderParseOut(ctx, NewURL_RequestCode.PLANE_SERVER_COMMON,
                parameterspci, new HttpUtil.HttpBack() {
                    @Override
                    public void onSucceed(String json) {
                        try {
                            Log.e("公共类的成本中心返回值：", json);
                            JSONObject object = new JSONObject(json);
                            final CommonModel commonModel = new CommonModel();
                            // If the reply has no is_costcenter key, the field is set to "", so
                            // callers comparing it with "1" treat a missing key as not enabled.
                            commonModel.setIs_costcenter(object.optString("is_costcenter"));
                            backInterface.onSuccess(commonModel);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            backInterface.onFailure("获取成本中心发生异常,请稍后重试!");

                        }
                    }

                    @Override
                    public void onFailed(String why) {
                        backInterface.onFailure(why);
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    /**
     * 获取专车预算相关接口
     */
    public void BudgetMethod(final Context ctx, final CommonInterfaceModel ciModel, boolean isSelect, ValetModel endPersonValet, ChangesModel changeModel, final BackInterface backInterface) {
        SharedPreferences sp = ctx.getSharedPreferences("keys", Context.MODE_PRIVATE);
        String conId = "", types = "";
        String companyId = "";
        String userId = "";
        // Ids are chosen in order of priority. A ChangesModel, used when an existing order is
        // being changed, wins first. Next comes a valet with a non-empty flag. Otherwise the
        // logged-in user's stored Id and company_id are used. The empty-flag and null-flag cases
        // work the same way as in ApplicationType.
        if (changeModel != null) {//修改订单
            userId = changeModel.getChangePersonId();
            companyId = changeModel.getChangeClientId();
        } else if (endPersonValet != null) {
            if ("".equals(endPersonValet.getFlag())) {
                userId = sp.getString("Id", "");
                companyId = sp.getString("company_id", "");
            } else {
                companyId = endPersonValet.getCompany_id();
                userId = endPersonValet.getId();
            }
        } else {
            userId = sp.getString("Id", "");
            companyId = sp.getString("company_id", "");
        }
        //充公司出 如果有部门也传部门
        if ("1".equals(ciModel.getIsCostcenter())) {
            conId =  ciModel.getCon_id();
            types = "3";
        } else {//充个人出
            conId = ciModel.getCon_id();
            types = "2";
        }
        HashMap<String, Object> parameterspci = new HashMap<>();
        parameterspci.put("company_id", companyId);
        parameterspci.put("con_id", conId);
        parameterspci.put("con_type", types);
        // types is ciModel's own value and has nothing to do with the local types variable above,
        // which is sent as con_type.
        parameterspci.put("types", ciModel.getTypes());
        parameterspci.put("date", ciModel.getCurrentDate());
        parameterspci.put("charge", ciModel.getTotalPrice());
        parameterspci.put("user_id", userId);
        // optionsId is added only when isSelect is true. Otherwise the key is left out entirely
        // rather than sent as "0".
        if (isSelect) {//此处增加标识
            parameterspci.put("optionsId", "1");
        }
        parameterspci.put("_tag_", "commonApi.specialApi.getBudget.car");
        parameterspci.put("_version_", "1.0");
        HttpUtil.sendGetRequestWithHeaderParseOut(ctx, NewURL_RequestCode.PLANE_SERVER_COMMON,
                parameterspci, new HttpUtil.HttpBack() {
                    @Override
                    public void onSucceed(String json) {
                        try {
                            Log.e("公共类的预算返回值：", json);
                            JSONObject object = new JSONObject(json);
                            final CommonModel commonModel = new CommonModel();
                            commonModel.setCode(object.optString("code"));
                            commonModel.setMsg(object.optString("msg"));
                            commonModel.setResult(object.optString("result"));
                            commonModel.setBudget_id(object.optString("budget_id"));
                            // optInt gives 0 when lessMoney is missing or not numeric, so a 0 here
                            // can also mean the field was absent.
                            commonModel.setLessMoney(object.optInt("lessMoney"));
                            commonModel.setIsMVP(object.optString("isMVP"));
                            // This check replaces the budget_id set a few lines above. optString
                            // does not return null here, so a missing key gives "" and is stored
                            // as "0". The word null is also stored as "0", while a value such as
                            // "B12" is kept as it is. Callers can therefore count on budget_id
                            // never being empty.
                            if (object.optString("budget_id") != null
                                    && !"".equals(object.optString("budget_id"))
                                    && !"null".equals(object.optString("budget_id"))) {
                                commonModel.setBudget_id(object.optString("budget_id"));
                            } else {
                                commonModel.setBudget_id("0");
                            }
                            backInterface.onSuccess(commonModel);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            backInterface.onFailure(HMCommon.NETREEOR);
                        }
                    }
                    @Override
                    public void onFailed(String why) {
                        backInterface.onFailure(why);
                    }
                    @Override
                    public void onStart() {
                    }
                });
    }

    /**
     * 获取同行人预算接口
     */
    public void BudgetPeerMethod(final Context ctx, final CommonInterfaceModel ciModel, final BackInterface backInterface) {
        // Unlike the other methods, this one does not resolve company or user ids, and everything
        // it sends comes from ciModel. The usrJson key is filled from getUrlJson.
        HashMap<String, Object> parameterspci = new HashMap<>();

        parameterspci.put("product_id", ciModel.getProduct_id());
        parameterspci.put("usrJson", ciModel.getUrlJson());
        parameterspci.put("date", ciModel.getCurrentDate());
        parameterspci.put("_tag_", "commonApi.specialApi.getBudgetMuti");
        parameterspci.put("_version_", "1.0");
        HttpUtil.sendGetRequestWithHeaderParseOut(ctx, NewURL_RequestCode.PLANE_SERVER_COMMON,
                parameterspci, new HttpUtil.HttpBack() {
                    @Override
                    public void onSucceed(String json) {
                        try {
                            Log.e("公共类的预算返回值：", json);
                            JSONObject object = new JSONObject(json);
                            final CommonModel commonModel = new CommonModel();
                            commonModel.setCode(object.optString("code"));
                            commonModel.setMsg(object.optString("msg"));
                            commonModel.setResult(object.optString("result"));
                            commonModel.setBudget_id(object.optString("budget_id"));
                            commonModel.setLessMoney(object.optInt("lessMoney"));
                            // The top-level budget_id is normalised to "0" in the same way as in
                            // BudgetMethod. The per-person budget_id values parsed below are not
                            // normalised.
                            if (object.optString("budget_id") != null
                                    && !"".equals(object.optString("budget_id"))
                                    && !"null".equals(object.optString("budget_id"))) {
                                commonModel.setBudget_id(object.optString("budget_id"));
                            } else {
                                commonModel.setBudget_id("0");
                            }
                            //解析BudgetInfo数组
                            JSONArray jsonArray = object.optJSONArray("budgetInfo");
                            // The budget list is set only when the array exists and has at least
                            // one entry. If budgetInfo is missing or empty, the model's budgetInfo
                            // keeps whatever default CommonModel gives it.
                            if (jsonArray != null && jsonArray.length() != 0) {
                                ArrayList<CommonModel.BudgetInfo> budgetInfoList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // BudgetInfo is an inner class of CommonModel, so each entry
                                    // has to be created through the commonModel instance it
                                    // belongs to.
                                    CommonModel.BudgetInfo budgetInfo = commonModel.new BudgetInfo();
                                    JSONObject jo = jsonArray.optJSONObject(i);
                                    budgetInfo.setBudget_id(jo.optString("budget_id"));
                                    budgetInfo.setUserName(jo.optString("userName"));
                                    budgetInfo.setDetail_id(jo.optString("detail_id"));
                                    // Each person's lessMoney also falls back to 0 when it is
                                    // missing or not numeric.
                                    budgetInfo.setLessMoney(jo.optInt("lessMoney"));
                                    budgetInfoList.add(budgetInfo);
                                }
                                commonModel.setBudgetInfo(budgetInfoList);
                            }
                            backInterface.onSuccess(commonModel);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            backInterface.onFailure(HMCommon.NETREEOR);

                        }
                    }
                    @Override
                    public void onFailed(String why) {
                        backInterface.onFailure(why);
                    }
                    @Override
                    public void onStart() {
                    }
                });
    }
}
