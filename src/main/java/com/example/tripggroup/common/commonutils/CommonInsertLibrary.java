/*
 * Each public method builds one flat map of travel fields through base, then adds ProductType,
 * product-specific keys and the policy or validation results from putPolicy. It then hands the map
 * to send, which posts it as a JSON string under TravelInfo to the common plane server. send
 * reports the reply's code and message through InsertLibrary. trainChangeInsert is the exception:
 * it posts nothing and passes the finished map straight to its TrainChangeLibrary callback. No
 * state is kept between calls.
 */
package com.example.tripggroup.common.commonutils;

import android.content.Context;

import com.example.tripggroup.approval.common.HMAppDetailInfo;
import com.example.tripggroup.common.commoninsertmodels.CommonInsertInterPlaneModel;
import com.example.tripggroup.common.commoninsertmodels.CommonInsertModel;
import com.example.tripggroup.common.commoninsertmodels.CommonInsertPlaneModel;
import com.example.tripggroup.common.commoninsertmodels.CommonInsertShuttleModel;
import com.example.tripggroup.common.commoninsertmodels.CommonInsertTrainModel;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.common.models.CommonModel;
import com.example.tripggroup.hotels.modle.Policy;
import com.example.tripggroup.interAirs.model.InterResultModel;
import com.example.tripggroup.interAirs.model.UserSelectModel;
import com.example.tripggroup.plane.model.HMValidatehHour;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.valetbooking.ValetModel;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 下单成功后把差旅信息（申请单、成本中心、违规原因、预订人/代订对象等）记入差旅库。
 * 记库结果经 InsertLibrary 回调：CommonModel 的 code 为 "0" 表示成功，调用方失败时会取消订单。
 */
public class CommonInsertLibrary {
    /**
     * Sent as _tag_ with each travel map that send posts.
     */
    private static final String TAG_INSERT = "commonApi.insertTravelInfo";

    /**
     * onSuccess runs for any reply that parses as JSON, whatever its code, so checking the code
     * falls to the caller. onFailure gets either the transport error or a fixed message for a
     * reply that does not parse.
     */
    public interface InsertLibrary {
        void onSuccess(CommonModel model);

        void onFailure(String msg);
    }

    /** 火车改签：只组好差旅信息交给调用方，由其按 Train.InsertTravel 提交 */
    public interface TrainChangeLibrary {
        /**
         * Called synchronously, before trainChangeInsert returns.
         */
        void onSuccess(HashMap<String, Object> params);
    }

    /** 国内机票；backPolicy/backValidate 为返程，无返程时为 null */
    public void PlaneInsert(Context context, CommonInsertPlaneModel model, HMAppDetailInfo detailInfo,
                            Policy policy, HMValidatehHour validate, Policy backPolicy,
                            HMValidatehHour backValidate, ValetModel valetModel, boolean isCA,
                            InsertLibrary back) {
        HashMap<String, Object> params = base(context, model, detailInfo, valetModel);
        params.put("ProductType", "plane");
        // The boolean is sent as the string 1 or 0.
        params.put("IsCA", isCA ? "1" : "0");
        putPolicy(params, "", policy, validate);
        // A null return policy or validation adds nothing, so bookings without a return leg simply
        // have no Back-prefixed keys.
        putPolicy(params, "Back", backPolicy, backValidate);
        send(context, params, back);
    }

    /** 国际机票（按航段预订） */
    public void InterAirInsert(Context context, UserSelectModel userSelectModel, InterResultModel resultModel,
                               CommonInsertPlaneModel model, HMAppDetailInfo detailInfo, Policy policy,
                               HMValidatehHour validate, Policy backPolicy, HMValidatehHour backValidate,
                               ValetModel valetModel, boolean isCA, InsertLibrary back) {
        // Same field layout as PlaneInsert; only the ProductType value differs.
        HashMap<String, Object> params = base(context, model, detailInfo, valetModel);
        params.put("ProductType", "interPlane");
        params.put("IsCA", isCA ? "1" : "0");
        putPolicy(params, "", policy, validate);
        putPolicy(params, "Back", backPolicy, backValidate);
        send(context, params, back);
    }

    /** 国际机票（询价单） */
    public void InternationalAirInsert(Context context, CommonInsertInterPlaneModel model, InsertLibrary back) {
        // With no detail info and no valet model, the request number and cost center come only
        // from the model, and the traveller is always the logged-in user.
        HashMap<String, Object> params = base(context, model, null, null);
        params.put("ProductType", "interPlane");
        send(context, params, back);
    }

    /** 用车、接送机 */
    public void shuttleInsert(Context context, CommonInsertShuttleModel model, Policy policy,
                              ValetModel valetModel, InsertLibrary back) {
        // Builds the same map as FAWInsert; only the ProductType value differs.
        HashMap<String, Object> params = shuttle(context, model, policy, valetModel);
        params.put("ProductType", "car");
        send(context, params, back);
    }

    /** 一汽接送站 */
    public void FAWInsert(Context context, CommonInsertShuttleModel model, Policy policy,
                          ValetModel valetModel, InsertLibrary back) {
        HashMap<String, Object> params = shuttle(context, model, policy, valetModel);
        params.put("ProductType", "fawCar");
        send(context, params, back);
    }

    /** 火车改签：新旧票价差进差旅信息 */
    public void trainChangeInsert(Context context, CommonInsertTrainModel model, HMAppDetailInfo detailInfo,
                                  Policy policy, double oldPrice, double newPrice, TrainChangeLibrary back) {
        HashMap<String, Object> params = base(context, model, detailInfo, null);
        params.put("ProductType", "train");
        params.put("MainOrderCode", text(model.getMainOrderCode()));
        params.put("VirtualCostType", text(model.getVirtualCostType()));
        params.put("OldPrice", String.valueOf(oldPrice));
        params.put("NewPrice", String.valueOf(newPrice));
        // The difference is written with String.valueOf of a double. Example: old 500.0 and new
        // 450.0 give "-50.0", and a dearer new ticket gives a positive value.
        params.put("PriceDifference", String.valueOf(newPrice - oldPrice));
        // Train changes carry only the Policy-prefixed keys; no validation result is added.
        putPolicy(params, "", policy, null);
        back.onSuccess(params);
    }

    private HashMap<String, Object> shuttle(Context context, CommonInsertShuttleModel model, Policy policy,
                                            ValetModel valetModel) {
        // Car products never take detail info, so the request number and cost center come from the
        // model alone.
        HashMap<String, Object> params = base(context, model, null, valetModel);
        params.put("ShuttleType", text(model.getShuttleType()));
        params.put("PlaneStationStatus", text(model.getPlaneStationSataus()));
        params.put("ThresholdFee", text(model.getThresholdFee()));
        params.put("ShuttleReason", text(model.getShuttleReason()));
        params.put("DepartmentCode", text(model.getDepartmentCode()));
        params.put("DepartmentName", text(model.getDepartmentName()));
        putPolicy(params, "", policy, null);
        return params;
    }

    /** 各产品共有的字段；代订时出行人取代订对象，否则取登录人 */
    private HashMap<String, Object> base(Context context, CommonInsertModel model, HMAppDetailInfo detailInfo,
                                         ValetModel valetModel) {
        HashMap<String, Object> params = new HashMap<>();
        String userCode = Tools.getUserCode(context);
        params.put("CreateUserAccount", userCode);
        params.put("CreateUserName", Tools.getUserName(context));
        // Any non-null, non-empty flag marks a booking made for someone else. User_Id and
        // Company_Id then come from the valet model, while CreateUserAccount stays the logged-in
        // user.
        boolean valet = valetModel != null && valetModel.getFlag() != null && !"".equals(valetModel.getFlag());
        params.put("User_Id", valet ? text(valetModel.getUsername()) : userCode);
        params.put("Company_Id", valet ? text(valetModel.getCompany_id()) : Tools.getComId(context));
        // Each value passes through text, so a null becomes an empty string and every key is
        // present; the emptiness checks below rely on that.
        params.put("SubOrderSerialNumber", text(model.getSubOrderSerialNumber()));
        params.put("SubOrderCode", text(model.getSubOrderCode()));
        params.put("TimeStamp", text(model.getTimeStamp()));
        params.put("TravelType", text(model.getTravelType()));
        params.put("TravelRequestNo", text(model.getTravelRequestNo()));
        params.put("CostCenterCode", text(model.getCostCenterCode()));
        params.put("CostCenterName", text(model.getCostCenterName()));
        params.put("ProductTotalPrice", text(model.getProductTotalPrice()));
        params.put("ReasonParams", text(model.getReasonParams()));
        params.put("BackReasonParams", text(model.getBackReasonParams()));
        params.put("budget_id", text(model.getBudget_id()));
        params.put("canMulty", text(model.getCanMulty()));
        // Detail info only fills gaps: a request number or cost center code already supplied by
        // the model is kept. Example: an empty model cost center code takes the detail info's
        // code.
        if (detailInfo != null) {
            if ("".equals(params.get("TravelRequestNo"))) {
                params.put("TravelRequestNo", text(detailInfo.getTravelRequestNo()));
            }
            if ("".equals(params.get("CostCenterCode"))) {
                params.put("CostCenterCode", text(detailInfo.getCostCenterCode()));
            }
        }
        return params;
    }

    /** 差旅标准校验结果：是否超标、违规原因 */
    private void putPolicy(HashMap<String, Object> params, String prefix, Policy policy, HMValidatehHour validate) {
        if (policy != null) {
            params.put(prefix + "PolicyIsOk", text(policy.isOk));
            params.put(prefix + "PolicyReasonId", text(policy.Tcams_Id));
            params.put(prefix + "PolicyReason", text(policy.Tcams_Reson));
            params.put(prefix + "PolicyMsg", text(policy.msg));
        }
        if (validate != null) {
            params.put(prefix + "ValidateIsOk", text(validate.getResult_is_ok()));
            params.put(prefix + "ValidateReasonId", text(validate.getTcams_Id()));
            params.put(prefix + "ValidateReason", text(validate.getTcams_Reson()));
            params.put(prefix + "ValidateMsg", text(validate.getResult_msg()));
        }
    }

    private void send(Context context, HashMap<String, Object> travelInfo, final InsertLibrary back) {
        HashMap<String, Object> params = new HashMap<>();
        // The whole travel map is sent as a single JSON string field rather than as separate form
        // fields.
        params.put("TravelInfo", new JSONObject(travelInfo).toString());
        // Repeated at top level outside the JSON. The value has already passed through text, so it
        // is an empty string when the model had none.
        params.put("SubOrderSerialNumber", travelInfo.get("SubOrderSerialNumber"));
        params.put("_tag_", TAG_INSERT);
        params.put("_version_", "1.0");
        HttpUtil.sendPostRequestWithHeaderParseOut(context, NewURL_RequestCode.PLANE_SERVER_COMMON, params,
                new HttpUtil.HttpBack() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSucceed(String result) {
                        CommonModel model = new CommonModel();
                        try {
                            JSONObject json = new JSONObject(result);
                            // Either capitalisation is accepted, and the capitalised key wins if
                            // both exist. A reply with lowercase code 0 still yields code "0", and
                            // a reply with neither key gets an empty code.
                            model.setCode(json.has("Code") ? json.optString("Code") : json.optString("code"));
                            model.setMsg(json.has("Message") ? json.optString("Message") : json.optString("msg"));
                            // optString turns a missing Result into an empty string and a
                            // non-string value into its text form.
                            model.setResult(json.optString("Result"));
                        } catch (Exception e) {
                            // Returning here keeps a malformed reply from also reaching onSuccess.
                            back.onFailure("记录差旅信息失败");
                            return;
                        }
                        // Called outside the try block so that an exception thrown by the caller's
                        // callback is not reported through onFailure.
                        back.onSuccess(model);
                    }

                    @Override
                    public void onFailed(String error) {
                        back.onFailure(error);
                    }
                });
    }

    /**
     * Turns null into an empty string so every travel value is a String.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }
}
