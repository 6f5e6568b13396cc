package com.example.tripggroup.plane.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.apicloud.WebView.VueRouteViewActivity;
import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMAppDetailInfo;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.common.commoninsertmodels.CommonInsertPlaneModel;
import com.example.tripggroup.common.commonpolicys.RSCraftInfo;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.common.models.CommonInterfaceModel;
import com.example.tripggroup.common.models.CommonModel;
import com.example.tripggroup.hotels.gdmap.ToastUtil;
import com.example.tripggroup.plane.adapter.AddPeopleAdapter;
import com.example.tripggroup.plane.model.AirportQueryInfo;
import com.example.tripggroup.plane.model.ApplicationFormModle;
import com.example.tripggroup.plane.model.Cabins;
import com.example.tripggroup.plane.model.Flights;
import com.example.tripggroup.shuttle.common.NewBookTwoButtonDialog;
import com.example.tripggroup.shuttle.common.TwoButtonDialog;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.LogUtils;
import com.example.tripggroup.valetbooking.ValetModel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预订功能界面
 */

public class NewBookingActivity extends HMBaseActivity implements View.OnClickListener, AddPeopleAdapter.DeleteListener {
    private TwoButtonDialog twoButtonDialog;
    private TextView total_Price;

    private Flights mflights, backmflights;
    private Cabins mCabins, backmCabins;
    /**
     * This stays "0" until the budget reply supplies an id.
     */
    private String budget_id = "0";

    private String travelType;//航班行程类型
    /**
     * This field is static, so its value is shared by every instance of the activity and persists
     * between them.
     */
    public static int flag2;//为1时表示往返

    //查询条件的bean类
    private AirportQueryInfo queryInfo;
    private ApplicationFormModle form = new ApplicationFormModle();
    private CommonInsertPlaneModel commonInsertModel = new CommonInsertPlaneModel();

    /**
     * Its value "qunar" routes mixed-carrier round trips to httpSubmit instead of
     * httpSubmitByTrip.
     */
    private String FLAG_QUNA = "";
    private HMAppDetailInfo detailInfo;
    private ValetModel valetModels;

    private String cardType = "";
    private String cardCollection = "";

    //证件状态有误弹框
    private void showTipMenu() {
        // This dialog is local and separate from the twoButtonDialog field. Answering "enter"
        // opens the document-adding page with the current cardType and cardCollection, and the
        // result comes back under request code 31.
        final NewBookTwoButtonDialog twoButtonDialog = new NewBookTwoButtonDialog();
        twoButtonDialog.setSubmitListener(new NewBookTwoButtonDialog.SubmitListener() {
            @Override
            public void setSubmitListener(String commitInfo) {
                if ("enter".equals(commitInfo)) {
                    Intent intent1 = new Intent(NewBookingActivity.this, VueRouteViewActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("startUrl", HMCommon.tg_or_airvue + "/me/papers_add/zh?isApp=true&from=plane&cardType=" + cardType + "&cardCollection=" + cardCollection);
                    intent1.putExtras(bundle1);
                    startActivityForResult(intent1, 31);
                    twoButtonDialog.dismiss();
                } else {
                    twoButtonDialog.dismiss();
                }
            }
        });
        twoButtonDialog.show(getFragmentManager(), null);
    }

    /**
     * 获得航班的票价信息
     */
    private void initFare() {
        // flag2 equal to 1 marks a round trip, and both legs need backmCabins. With any other
        // value only the outbound leg is priced. Nothing is fetched when queryInfo is null.
        if (1 == flag2) {
            if (queryInfo != null) {
                //说明是往返并且不是同成的
                if (travelType.equals("1") && flag2 == 1 && !(mflights.getFCarrier().equals(backmflights.getFCarrier()))) {
                    fareChange(queryInfo.getFlightDate(), mflights.getFCarrier(), queryInfo.getDepCityCode(), queryInfo.getArrCityCode(), mCabins.getCName(), "go");
                    fareChange(queryInfo.getReturnDate(), backmflights.getFCarrier(), queryInfo.getArrCityCode(), queryInfo.getDepCityCode(), backmCabins.getCName(), "back");
                } else {
                    fareChange(queryInfo.getFlightDate(), mflights.getFCarrier(), queryInfo.getDepCityCode(), queryInfo.getArrCityCode(), mCabins.getCName(), "go");
                    fareChange(queryInfo.getReturnDate(), mflights.getFCarrier(), queryInfo.getArrCityCode(), queryInfo.getDepCityCode(), backmCabins.getCName(), "back");
                }
            }

        } else {
            if (queryInfo != null) {
                fareChange(queryInfo.getFlightDate(), mflights.getFCarrier(), queryInfo.getDepCityCode(), queryInfo.getArrCityCode(), mCabins.getCName(), "go");
            }
        }

    }

    //输出提交行程时的飞行时间
    private String setUserTime(String startTime, String endTime, boolean isAdd) {
        // Four-digit times such as "0835" become "08:35" so that the HH:mm pattern can parse them.
        // Values of other lengths are parsed as given.
        if (startTime.length() == 4) {
            StringBuffer startTimeBuff =
                    new StringBuffer(startTime);
            startTime = startTimeBuff.insert(2, ":").toString();
        }
        if (endTime.length() == 4) {
            StringBuffer endTimeBuff =
                    new StringBuffer(endTime);
            endTime = endTimeBuff.insert(2, ":").toString();
        }
        SimpleDateFormat fmt = new SimpleDateFormat("HH:mm");
        Date d2;
        long l = 0;
        try {
            Date d1 = fmt.parse(startTime);
            d2 = fmt.parse(endTime);
            l = d2.getTime() - d1.getTime();
            if (l < 0) {
                if (flag2 == 1 && isAdd) {
                    // Only a round trip whose outbound landing time reads earlier than its takeoff
                    // time, with isAdd set, moves the return leave date through setLeaveTimeAdd,
                    // using the return flight's date.
                    setLeaveTimeAdd(backmflights.getFDate());
                }
                // The arrival is treated as next day by adding 86,400,000 ms. For example, 23:10
                // to 01:40 gives -21.5 h, plus 24 h gives 2 h 30 min.
                Date d3 = new Date(d2.getTime() + 24 * 60 * 60 * 1000L);
                l = d3.getTime() - d1.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparsable time yields an empty string rather than a duration, so callers must
            // accept "".
            return "";
        }
        // Whole hours, then the leftover minutes. For example, l = 9,000,000 ms gives 2 hours and
        // 30 minutes.
        long time = l / 1000 / 60 / 60;
        long time2 = l / 1000 / 60 % 60;
        return (time + "小时" + time2 + "分");
    }

    /**
     * 获取预算费用
     */
    private void getProductCost() {
        // The budget check runs only when travelType is "1" and RSCraftInfo.contype is "1". In
        // every other case the flow goes straight to the timestamp, then the approval-form
        // details, then submission.
        if ("1".equals(travelType)) {
            if ("1".equals(RSCraftInfo.contype)) {
                SharedPreferences preferences = getSharedPreferences("keys", Context.MODE_PRIVATE);
                String company_id = "";
                // When a valet model is present and its flag is not empty, that model's company is
                // used. Otherwise the company is the one stored under "keys".
                if (valetModels != null) {
                    if ("".equals(valetModels.getFlag())) {
                        company_id = preferences.getString("company_id", "");
                    } else {
                        company_id = valetModels.getCompany_id();
                    }
                } else {
                    company_id = preferences.getString("company_id", "");
                }

                HashMap<String, String> sendMap = new HashMap<>();
                sendMap.put("company_id", company_id);
                HttpUtil.sendPostRequest(NewBookingActivity.this, NewURL_RequestCode.COMMON_POLICY_URL
                        + "/commonApi/specialApi/companyBudget?", sendMap, new HttpUtil.HttpBack() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSucceed(String s) {
                        JSONObject json = null;
                        try {
                            Log.e("公共类的成本中心返回值：", s);
                            json = new JSONObject(s);
                            CommonModel model = new CommonModel();
                            model.setIs_costcenter(json.optString("is_costcenter"));
                            String is_costcenter = model.getIs_costcenter();
                            //获得预算
                            getBudget(is_costcenter);

                        } catch (JSONException e) {
                            // A malformed cost-centre reply shows a retry toast. The progress
                            // dialog is not hidden on this path.
                            e.printStackTrace();
                            ToastUtil.show(NewBookingActivity.this, "获取成本中心发生异常,请稍后重试!");

                        }
                    }

                    @Override
                    public void onFailed(String s) {
                        hideProgressDialog();
                        ToastUtil.show(NewBookingActivity.this, s);
                    }
                });
            } else {
                // Submission waits for a non-empty timestamp. An empty or null result stops the
                // flow and hides the progress dialog.
                HMPublicMethod.getTimeStamp(NewURL_RequestCode.TIMESTAMP2, new HMPublicMethod.ICallBack() {
                    @Override
                    public void doResult(String result) {
                        if (result != null && !"".equals(result)) {
                            HMPublicMethod.setPreInfo(NewBookingActivity.this, "Plane");

                            //获取商旅审批单里面的信息
                            getAppDetaiInfoPlane(form.getTravelId(), new HMPublicMethod.ICallBackByApp() {
                                @Override
                                public void doResult(Object object) {
                                    detailInfo = (HMAppDetailInfo) object;
                                    // The same branch recurs after every successful timestamp
                                    // fetch. A round trip on different carriers goes through
                                    // httpSubmitByTrip unless FLAG_QUNA is "qunar". Every other
                                    // case goes through httpSubmit with FLAG_QUNA.
                                    if (travelType.equals("1") && flag2 == 1 && !(mflights.getFCarrier().equals(
                                            backmflights.getFCarrier()))) {
                                        //往返且去程与返程航司不同
                                        if (!"qunar".equals(FLAG_QUNA)) {
                                            httpSubmitByTrip();
                                        } else {
                                            httpSubmit(FLAG_QUNA);
                                        }
                                    } else {
                                        httpSubmit(FLAG_QUNA);
                                    }
                                }
                            });
                        } else {
                            hideProgressDialog();
                            Toast.makeText(NewBookingActivity.this, "时间撮获取失败,请稍后重试!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        } else {
            HMPublicMethod.getTimeStamp(NewURL_RequestCode.TIMESTAMP2, new HMPublicMethod.ICallBack() {
                @Override
                public void doResult(String result) {
                    if (result != null && !"".equals(result)) {
                        HMPublicMethod.setPreInfo(NewBookingActivity.this, "Plane");

                        //获取商旅审批单里面的信息
                        getAppDetaiInfoPlane(form.getTravelId(), new HMPublicMethod.ICallBackByApp() {
                            @Override
                            public void doResult(Object object) {
                                detailInfo = (HMAppDetailInfo) object;
                                if (travelType.equals("1") && flag2 == 1 && !(mflights.getFCarrier().equals(
                                        backmflights.getFCarrier()))) {
                                    //往返且去程与返程航司不同
                                    if (!"qunar".equals(FLAG_QUNA)) {
                                        httpSubmitByTrip();
                                    } else {
                                        httpSubmit(FLAG_QUNA);
                                    }
                                } else {
                                    httpSubmit(FLAG_QUNA);
                                }
                            }
                        });
                    } else {
                        // This branch dismisses progressDialog directly, guarded against null,
                        // instead of calling hideProgressDialog.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(NewBookingActivity.this, "时间撮获取失败,请稍后重试!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }

    /**
     * 获取预算
     */
    private void getBudget(String is_costcenter) {
        // con_id starts as the department: the valet model's department when its flag is
        // non-empty, otherwise the stored "dept_id".
        String con_id;
        if (valetModels != null) {
            if ("".equals(valetModels.getFlag())) {
                con_id = (String) HMSPUtils.get(this, "dept_id", "");
            } else {
                con_id = valetModels.getDept_id();
            }
        } else {
            con_id = (String) HMSPUtils.get(this, "dept_id", "");
        }
        String cost_center_id = "";
        // When RSCraftInfo.model carries a cost centre and is_costcenter is "1", the form's cost
        // centre replaces the department, unless it is "0".
        if (RSCraftInfo.model != null && RSCraftInfo.model.cost_center_id != null) {
            if ("1".equals(is_costcenter)) {
                cost_center_id = form.getCost_center_id().toString();
                if (!"0".equals(cost_center_id)) {
                    con_id = cost_center_id;
                }
            }
        } else if ("1".equals(is_costcenter)) {
            if (RSCraftInfo.model != null && RSCraftInfo.model.cost_center_id != null) {
                con_id = RSCraftInfo.model.cost_center_id.toString();
            } else {
                con_id = cost_center_id;
            }
        } else if (!"2".equals(is_costcenter)) {
            con_id = cost_center_id;
        }
        Date date = new Date();
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
        // The charge is read from the displayed total with the "￥" sign removed, so the label must
        // hold a plain number after the sign.
        String price = total_Price.getText().toString();
        if (price.contains("￥")) {
            price = price.replace("￥", "");
        }
        String totalPrice = price.contains("￥") ? price.replace("￥", "") : price;
        CommonInterfaceModel interfaceModel = new CommonInterfaceModel();
        interfaceModel.setTotalPrice(totalPrice);
        interfaceModel.setCurrentDate(currentDate);
        interfaceModel.setCon_id(con_id);
        interfaceModel.setTypes("1");
        interfaceModel.setIsCostcenter(is_costcenter);
        SharedPreferences preferences = getSharedPreferences("keys", Context.MODE_PRIVATE);
        String user_id;
        String company_id;
        if (valetModels != null) {
            if ("".equals(valetModels.getFlag())) {
                user_id = preferences.getString("Id", "");
                company_id = preferences.getString("company_id", "");
            } else {
                company_id = valetModels.getCompany_id();
                user_id = valetModels.getId();
            }
        } else {
            user_id = preferences.getString("Id", "");
            company_id = preferences.getString("company_id", "");
        }
        // con_type "3" is sent when the cost-centre flag is "1", and "2" otherwise.
        String con_type = "1".equals(interfaceModel.getIsCostcenter()) ? "3" : "2";
        HashMap<String, String> sendMap = new HashMap<>();
        sendMap.put("company_id", company_id);
        sendMap.put("con_id", interfaceModel.getCon_id());
        sendMap.put("con_type", con_type);
        sendMap.put("types", interfaceModel.getTypes());
        sendMap.put("date", interfaceModel.getCurrentDate());
        sendMap.put("charge", interfaceModel.getTotalPrice());
        sendMap.put("user_id", user_id);
        sendMap.put("optionsId", "1");
        HttpUtil.sendGetRequest(NewBookingActivity.this, NewURL_RequestCode.COMMON_POLICY_URL
                + "/commonApi/specialApi/getBudget?", sendMap, new HttpUtil.HttpBack() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(String s) {
                try {
                    Log.e("公共类的预算返回值：", s);
                    JSONObject json = new JSONObject(s);
                    CommonModel model = new CommonModel();
                    model.setCode(json.optString("code"));
                    model.setMsg(json.optString("msg"));
                    model.setResult(json.optString("result"));
                    model.setBudget_id(json.optString("budget_id"));
                    // optInt returns 0 when lessMoney is missing, so a missing value never counts
                    // as over budget.
                    model.setLessMoney(json.optInt("lessMoney"));
                    model.setIsMVP(json.optString("isMVP"));
                    // A missing, empty or literal "null" budget_id becomes "0". The result is
                    // stored both in the field and in the insert model before any branch, so it is
                    // set even when booking stops.
                    if (json.optString("budget_id") != null && !"".equals(json.optString("budget_id"))
                            && !"null".equals(json.optString("budget_id"))) {
                        model.setBudget_id(json.optString("budget_id"));
                    } else {
                        model.setBudget_id("0");
                    }
                    budget_id = model.getBudget_id();
                    commonInsertModel.setBudget_id(budget_id);
                    // Only an isMVP of exactly "false" counts as non-privileged. Any other value,
                    // including missing, takes the privileged branch.
                    if ("false".equals(model.getIsMVP())) {
                        //非特权用户
                        if ("YES".equals(model.getResult()) && model.getLessMoney() < 0) {
                            Toast.makeText(NewBookingActivity.this, "如果您预订当前产品，将会超出该项目的预算范围", Toast.LENGTH_SHORT).show();
                            hideProgressDialog();
                        } else if ("YES".equals(model.getResult())) {
                            HMPublicMethod.getTimeStamp(NewURL_RequestCode.TIMESTAMP2, new HMPublicMethod.ICallBack() {
                                @Override
                                public void doResult(String result) {
                                    if (result != null && !"".equals(result)) {
                                        HMPublicMethod.setPreInfo(NewBookingActivity.this, "Plane");

                                        //获取商旅审批单里面的信息
                                        getAppDetaiInfoPlane(form.getTravelId(), new HMPublicMethod.ICallBackByApp() {
                                            @Override
                                            public void doResult(Object object) {
                                                detailInfo = (HMAppDetailInfo) object;
                                                if (travelType.equals("1") && flag2 == 1 && !(mflights.getFCarrier().equals(
                                                        backmflights.getFCarrier()))) {
                                                    if (!"qunar".equals(FLAG_QUNA)) {
                                                        httpSubmitByTrip();
                                                    } else {
                                                        httpSubmit(FLAG_QUNA);
                                                    }
                                                } else {
                                                    httpSubmit(FLAG_QUNA);
                                                }
                                            }
                                        });
                                    } else {
                                        hideProgressDialog();
                                        Toast.makeText(NewBookingActivity.this, "时间撮获取失败,请稍后重试!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(NewBookingActivity.this, model.getMsg(), Toast.LENGTH_SHORT).show();
                            hideProgressDialog();
                        }
                    } else {
                        //特权用户
                        LogUtils.e("" + model.getLessMoney());
                        // A privileged user going over budget is asked to confirm. Without the
                        // overrun, the flow continues directly.
                        if ("YES".equals(model.getResult()) && model.getLessMoney() < 0) {
                            twoButtonDialog = new TwoButtonDialog(NewBookingActivity.this,
                                    "您是特权用户，预订当前产品，将会超出该项目的预算范围是否继续？", "确定", "取消");
                            twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                                @Override
                                public void setSubmitListener(String commitInfo) {
                                    // The dialog closes first. The "canel" answer is the one that
                                    // continues to submission, and any other answer only hides the
                                    // progress dialog.
                                    twoButtonDialog.dismiss();
                                    if ("canel".equals(commitInfo)) {
                                        HMPublicMethod.getTimeStamp(NewURL_RequestCode.TIMESTAMP2, new HMPublicMethod.ICallBack() {
                                            @Override
                                            public void doResult(String result) {
                                                if (result != null && !"".equals(result)) {
                                                    HMPublicMethod.setPreInfo(NewBookingActivity.this, "Plane");

                                                    //获取商旅审批单里面的信息
                                                    getAppDetaiInfoPlane(form.getTravelId(), new HMPublicMethod.ICallBackByApp() {
                                                        @Override
                                                        public void doResult(Object object) {
                                                            detailInfo = (HMAppDetailInfo) object;
                                                            if (travelType.equals("1") && flag2 == 1 && !(mflights.getFCarrier().equals(
                                                                    backmflights.getFCarrier()))) {
                                                                if (!"qunar".equals(FLAG_QUNA)) {
                                                                    httpSubmitByTrip();
                                                                } else {
                                                                    httpSubmit(FLAG_QUNA);
                                                                }
                                                            } else {
                                                                httpSubmit(FLAG_QUNA);
                                                            }
                                                        }
                                                    });
                                                } else {
                                                    // On this path an empty timestamp only shows a
                                                    // toast. The progress dialog is not hidden here.
                                                    Toast.makeText(NewBookingActivity.this, "时间撮获取失败,请稍后重试!", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                    } else {
                                        hideProgressDialog();
                                    }
                                }
                            });
                            twoButtonDialog.show(getFragmentManager(), null);
                        } else if ("YES".equals(model.getResult())) {
                            HMPublicMethod.getTimeStamp(NewURL_RequestCode.TIMESTAMP2, new HMPublicMethod.ICallBack() {
                                @Override
                                public void doResult(String result) {
                                    if (result != null && !"".equals(result)) {
                                        HMPublicMethod.setPreInfo(NewBookingActivity.this, "Plane");

                                        //获取商旅审批单里面的信息
                                        getAppDetaiInfoPlane(form.getTravelId(), new HMPublicMethod.ICallBackByApp() {
                                            @Override
                                            public void doResult(Object object) {
                                                detailInfo = (HMAppDetailInfo) object;
                                                if (travelType.equals("1") && flag2 == 1 && !(mflights.getFCarrier().equals(
                                                        backmflights.getFCarrier()))) {
                                                    if (!"qunar".equals(FLAG_QUNA)) {
                                                        httpSubmitByTrip();
                                                    } else {
                                                        httpSubmit(FLAG_QUNA);
                                                    }
                                                } else {
                                                    httpSubmit(FLAG_QUNA);
                                                }
                                            }
                                        });
                                    } else {
                                        hideProgressDialog();
                                        Toast.makeText(NewBookingActivity.this, "时间撮获取失败,请稍后重试!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(NewBookingActivity.this, model.getMsg(), Toast.LENGTH_SHORT).show();
                            hideProgressDialog();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToaskUtils.showToast(HMCommon.NETREEOR);
                }
            }

            @Override
            public void onFailed(String s) {
                hideProgressDialog();
                ToaskUtils.showToast(s);
            }
        });
    }
}
