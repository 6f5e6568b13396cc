package com.example.tripggroup.plane.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMAppDetailInfo;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.model.HMApprovalCostCenterInfo;
import com.example.tripggroup.common.commoninsertmodels.CommonInsertPlaneModel;
import com.example.tripggroup.common.commonutils.CommonInsertLibrary;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.common.models.CommonModel;
import com.example.tripggroup.hotels.modle.Policy;
import com.example.tripggroup.plane.adapter.AddPeopleAdapter;
import com.example.tripggroup.plane.model.ApplicationFormModle;
import com.example.tripggroup.plane.model.Cabins;
import com.example.tripggroup.plane.model.Flights;
import com.example.tripggroup.plane.model.HMValidatehHour;
import com.example.tripggroup.shuttle.common.OnButtonDialog;
import com.example.tripggroup.shuttle.common.TwoButtonDialog;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.valetbooking.ValetModel;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewBookingActivity extends HMBaseActivity implements View.OnClickListener, AddPeopleAdapter.DeleteListener {

    public static int flag2;
    private String carriersString = "";
    public String ThreepartyCode = "";
    private String res = "";
    public static HMApprovalCostCenterInfo selectedCostInfo = new HMApprovalCostCenterInfo();
    private TextView applicationView;
    private ApplicationFormModle modelForm = null;
    public String eveApplyNum = "";
    //选择关联单号后，针对是否关联成功，以及成功得出的结果判断，是否能选择成本中心的问题
    private String isSwitch = "YES";
    private HMAppDetailInfo detailInfo;
    private int Status = 1;
    private String travelType;
    private int insurancePrice;
    // 总的差标 --- 去程
    private Policy totalPolicy = new Policy();
    // 审核 --- 去的程
    private HMValidatehHour validateInfo = new HMValidatehHour();
    // 原因 ---- 程
    private String reasonParams = "";
    //-----------------------回程--------------------
    // 总的差标 --- 返回的程
    private Policy backTotalPolicy = new Policy();
    // 审核 --- 返回的程
    private HMValidatehHour backValidateInfo = new HMValidatehHour();
    //原因------ 返程
    private String backReasonParams = "";
    //人数
    private int peopleNumber = 1;
    //机票价格详情
    private TextView total_Price;
    //关于公共插入--------------------------------------------------
    //公共插入接口
    private CommonInsertLibrary commonInsertLibrary = new CommonInsertLibrary();
    //插入接口实体类
    private CommonInsertPlaneModel commonInsertModel = new CommonInsertPlaneModel();
    //代订模型
    private ValetModel valetModels;
    //代订标志
    private String valetFlag = "";

    //跳转标志 false：去程，true：返程
    private boolean flag_jump = true;
    private Cabins mCabins, backmCabins;
    private Flights mflights, backmflights;
    private String trip_code = "";
    private String back_code = "";
    private String trip_pnr = "";
    private String back_pnr = "";
    private String trip_ticket_price = "";
    private String back_ticket_price = "";

    //是否是国航
    private boolean isCA = false;
    //是否是去哪儿
    private String FLAG_QUNA = "";
    private String message;
    //返回数据
    private JSONObject order_respones;
    private String client = "";
    private String ext_order_id = "";
    //支付方式
    private String paymentStructure = "";
    //价格变动一次性查询相关数据
    private String pPnr = "", pPrice = "", officeID = "";
    private boolean isPSubmitOrder = false;
    //获取回调结果时，根据结果进行对话框的处理
    private OnButtonDialog onButtonDialog = null;
    //去往城市
    private String fromCityName, toCityName;


    /**
     * 飞机下单回调(去哪儿)
     */
    private HttpUtil.HttpBack getQunaOrderSubHttpBack() {

        return new HttpUtil.HttpBack() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String arg0) {
                Log.e("yang", "tmc3.0国内机票预定回调------>" + arg0.toString());
                try {


                    JSONObject jsonObject = new JSONObject(arg0);

                    //解析得出是否预订成功
                    JSONObject respones = jsonObject.optJSONObject("Result");
                    // A reply without a "Result" object counts as a failed booking: the progress
                    // dialog is closed and handler code 105 is sent, the same code used for
                    // network failure and parse exceptions.
                    if (respones == null) {
                        hideProgressDialog();
                        sendHandlerMessage(105, "");
                        return;
                    }
                    //保存预订结果
                    order_respones = respones;

                    // "Code" "0" means the order was created. The E-codes below each map to their
                    // own handler code, and any other code falls through to handler code 0.
                    String pnr_Code = respones.optString("Code");
                    //赋值给message
                    message = respones.optString("Message");
                    //解析出飞机子订单id,因为后面需要取消用到
                    if ("0".equals(pnr_Code)) {
                        // Keep these fields: jumpSuccess reads the order code, payment structure
                        // and qunar client/ext_order_id. For a failed insert, DockingOrderCode is
                        // the order number that gets cancelled.
                        JSONObject result_1 = respones.optJSONObject("Result");
                        final String DockingOrderCode = result_1.optString("flightOrderCode");
                        paymentStructure = result_1.optString("payment_struct");
                        client = result_1.optString("client");
                        ext_order_id = result_1.optString("ext_order_id");
                        if ("1".equals(travelType)) {

                            // The order is written to the common insert interface only for
                            // travelType "1" when the application link is switched on and the view
                            // does not show "未关联". Otherwise the booking goes straight to the
                            // success page.
                            if ("YES".equals(isSwitch) && !"未关联".equals(applicationView.getText())) {
                                HMPublicMethod.getTimeStamp(NewURL_RequestCode.TIMESTAMP2, new HMPublicMethod.ICallBack() {
                                    @Override
                                    public void doResult(String timeStamp) {
                                        // The insert cannot run without a server timestamp. On a
                                        // null or empty stamp the flow stops here, and the created
                                        // order is neither inserted nor cancelled.
                                        if (timeStamp == null || "".equals(timeStamp)){
                                            hideProgressDialog();
                                            Toast.makeText(NewBookingActivity.this, "时间戳获取失败,请稍后重试!", Toast.LENGTH_SHORT).show();
                                        } else{
                                            InsertCon(timeStamp, DockingOrderCode);
                                        }
                                    }
                                });
                            } else {
                                jumpSuccess();
                            }
                        } else {
                            jumpSuccess();
                        }

                    } else if (pnr_Code.equals("E2035")) {
                        sendHandlerMessage(2, null);
                    } else if (pnr_Code.equals("E2042")) {
                        sendHandlerMessage(2042, null);
                    } else if ("E2044".equals(pnr_Code)) {
                        sendHandlerMessage(2044, null);
                    } else if ("E1117".equals(pnr_Code)) {
                        // E1117 means the flight changed. Only the first PDetails entry is read,
                        // and its price, PNR and officeID are kept for the re-submit or PNR
                        // release chosen in the dialog.
                        JSONArray result = respones.optJSONObject("Result").optJSONArray("PDetails");
                        //航班发生变动，处理最新价格
                        if (result != null && result.length() != 0) {
                            pPrice = ((JSONObject) result.get(0)).optString("tick_price").trim();
                            pPnr = ((JSONObject) result.get(0)).optString("PNR");
                            officeID = ((JSONObject) result.get(0)).optString("officeID");
                            // With a new price the user can accept it. Without one, the only
                            // choice is to release the held PNR.
                            if (!TextUtils.isEmpty(pPrice)) {
                                showPriceCheckDialog();
                            } else {
                                if (onButtonDialog != null) {
                                    onButtonDialog = null;
                                }
                                onButtonDialog = new OnButtonDialog(NewBookingActivity.this, "航班发生变动, 请重新查询", "确定");
                                onButtonDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
                                    @Override
                                    public void setSubmitListener(String message) {
                                        onButtonDialog.dismiss();
                                        xPnr();
                                    }
                                });
                                onButtonDialog.show(getFragmentManager(), null);
                            }
                        } else {
                            if (onButtonDialog != null) {
                                onButtonDialog = null;
                            }
                            onButtonDialog = new OnButtonDialog(NewBookingActivity.this, "航班发生变动, 请重新查询", "确定");
                            onButtonDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
                                @Override
                                public void setSubmitListener(String message) {
                                    onButtonDialog.dismiss();
                                    // Without price details there is no PNR to release, so the
                                    // user goes back to the flight list and this screen is closed.
                                    startActivity(new Intent(NewBookingActivity.this, HMPlaneListActivity.class));
                                    finish();
                                }
                            });
                            onButtonDialog.show(getFragmentManager(), null);
                        }
                    } else {
                        sendHandlerMessage(0, null);
                    }
                } catch (Exception e) {
                    Log.e("预订接口异常", e + "");
                    hideProgressDialog();
                    sendHandlerMessage(105, "");
                }
            }

            @Override
            public void onFailed(String arg0) {
                hideProgressDialog();
                sendHandlerMessage(105, "");
            }
        };
    }

    private TwoButtonDialog twoButtonDialog;

    /**
     * 价格变更对话框
     */
    private void showPriceCheckDialog() {
        if (twoButtonDialog != null) {
            twoButtonDialog = null;
        }
        // Shows the latest price taken from the E1117 response.
        twoButtonDialog = new TwoButtonDialog(NewBookingActivity.this, "您所选的航班价格已发生变动，当前最新价格为" + pPrice + "，请确认是否继续预订或重新选择", "确定", "取消");
        twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
            @Override
            public void setSubmitListener(String s) {
                twoButtonDialog.dismiss();
                // The submit listener receives "canel" for one button. That path re-submits with
                // isPSubmitOrder set so the request carries the confirmed changed price. The other
                // button releases the held PNR instead.
                if ("canel".equals(s)) {
                    isPSubmitOrder = true;
                    httpSubmit(FLAG_QUNA);
                } else {
                    isPSubmitOrder = false;
                    xPnr();
                }
            }
        });
        twoButtonDialog.show(getFragmentManager(), null);

    }

    /**
     * Releases (XE) the PNR held for an unfinished order, using the officeID and PNR kept from the
     * E1117 reply. The result is only logged, so a failed release is not shown to the user.
     */
    private void xPnr() {
        //获取用户名
        SharedPreferences sp = getSharedPreferences("keys", 0);
        String userCode = sp.getString("user_code", "");
        String URL = NewURL_RequestCode.PLANE_SERVER_COMMON;
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("_tag_", "XEPNR.NoOrder");
        paramsMap.put("_version_", "1.0");
        paramsMap.put("userId", userCode);
        paramsMap.put("userName", userCode);
        paramsMap.put("officeID", officeID);
        paramsMap.put("pnr", pPnr);
        paramsMap.put("orderSource", "android_group");
        HttpUtil.sendPostRequestWithHeader(NewBookingActivity.this, URL, paramsMap, new HttpUtil.HttpBack() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String arg0) {
                Log.e("xpnr返回结果--->", arg0.toString());
            }

            @Override
            public void onFailed(String arg0) {
            }
        });
    }

    //公共插入接口----------------------------------

    private void InsertCon(String stamp, final String code) {

        // Cost center priority: when res is "true", the user's selected cost center is used.
        // Otherwise the linked application form's cost center is used, then the detail info's. If
        // none applies, the model keeps its previous value.
        if ("true".equals(res)) {
            if (selectedCostInfo != null && selectedCostInfo.getId() != null) {
                commonInsertModel.setCostCenterCode(selectedCostInfo.getId());
            }
        } else {
            if (modelForm != null && modelForm.cost_center_id != null) {
                commonInsertModel.setCostCenterCode(modelForm.cost_center_id);
            } else if (detailInfo != null) {
                commonInsertModel.setCostCenterCode(detailInfo.getCostCenterCode());
            }
        }


        //公共模型插入数据---------------

        //时间戳
        commonInsertModel.setTimeStamp(stamp);
        //订单编号
        commonInsertModel.setSubOrderSerialNumber(code);
        //申请单id
        commonInsertModel.setTravelRequestNo(eveApplyNum);
        //往程差标原因
        commonInsertModel.setReasonParams(reasonParams);
        //返程差标原因
        commonInsertModel.setBackReasonParams(backReasonParams);

        //根据情况判断，分别在不同的地方插入不同的订单号
        if (!flag_jump) {
            // flag_jump false means this call is for the outbound leg, true for the return leg.
            // The stored codes are what get cancelled if a later insert fails.
            trip_code = code;
        } else {
            back_code = code;
        }


        //分别插入单程或者往返的价格信息
        if (travelType.equals("1") && flag2 == 1) {
            if (!mflights.getFCarrier().equals(backmflights.getFCarrier())) {
                if (!flag_jump) {
                    double price = 0;
                    // An APrice of 0 falls back to SPrice. Insurance is split evenly between the
                    // two legs, using integer division. Example: APrice 0, SPrice 800, tax 50,
                    // fuel 0, insurancePrice 41 gives 800 + 50 + 0 + 20 = "870.0". Tax and fuel
                    // must be whole-number strings, or parseInt throws.
                    if (Double.parseDouble(mCabins.getAPrice()) == 0) {
                        price = Double.parseDouble(mCabins.getSPrice()) + 0;
                    } else {
                        price = Double.parseDouble(mCabins.getAPrice()) + 0;
                    }
                    //成人价格
                    trip_ticket_price = String.valueOf(price);
                    //税费
                    int a = Integer.parseInt(mflights.getTax());
                    //燃油费
                    int b = Integer.parseInt(mflights.getFuel());
                    //保险
                    int c = insurancePrice / 2;
                    //总价格

                    commonInsertModel.setProductTotalPrice(String.valueOf(price + (a + b + c)));

                } else {
                    double price = 0;
                    if (Double.parseDouble(backmCabins.getAPrice()) == 0) {
                        price = Double.parseDouble(backmCabins.getSPrice()) + 0;
                    } else {
                        price = Double.parseDouble(backmCabins.getAPrice()) + 0;
                    }
                    back_ticket_price = String.valueOf(price);
                    //税费
                    int a = Integer.parseInt(backmflights.getTax());
                    //燃油费
                    int b = Integer.parseInt(backmflights.getFuel());
                    //保险
                    int c = insurancePrice / 2;
                    //总价格

                    commonInsertModel.setProductTotalPrice(String.valueOf(price + (a + b + c)));

                }

            } else {
                // Same-carrier round trips are one order, so the whole displayed price goes in.
                commonInsertModel.setProductTotalPrice(total_Price.getText().toString());
            }


        } else {
            commonInsertModel.setProductTotalPrice(total_Price.getText().toString());
        }

        //判断机票单程或者往返
        commonInsertModel.setFlag(flag2);


        //公共接口插入
        commonInsertLibrary.PlaneInsert(NewBookingActivity.this,
                commonInsertModel, detailInfo, totalPolicy,
                validateInfo, backTotalPolicy, backValidateInfo,
                valetModels, isCA, new CommonInsertLibrary.InsertLibrary() {

                    @Override
                    public void onSuccess(CommonModel common) {
                        if ("0".equals(common.getCode())) {


                            // The stored TravelId is cleared only after a successful insert.
                            getSharedPreferences("TravelId", 0).edit().clear().commit();
                            // After the return leg is inserted (flag_jump true), the booking is
                            // finished. After the outbound leg, the return leg is submitted next,
                            // and its callback leads back into this method.
                            if (flag_jump) {
                                hideProgressDialog();
                                jumpSuccess();

                            } else {

                                httpSubmitByBack();

                            }

                        } else {

                            //回程插入失败则往返均取消
                            if (travelType.equals("1") && flag2 == 1) {
                                if (!mflights.getFCarrier().equals(backmflights.getFCarrier())) {
                                    if (!flag_jump) {
                                        Toast.makeText(NewBookingActivity.this, "由于航空公司价格变更或网络原因，导致您预订失败，请您重新选择", Toast.LENGTH_LONG).show();
                                        //取消去程

                                        HMPublicMethod.cancelPlaneOrderBy3(NewBookingActivity.this,
                                                trip_code, valetFlag, valetModels,
                                                FLAG_QUNA, "2", listener);


                                    } else {

                                        Toast.makeText(NewBookingActivity.this, "由于航空公司价格变更或网络原因，导致您预订失败，请您重新选择", Toast.LENGTH_LONG).show();
                                        //取消去程

                                        HMPublicMethod.cancelPlaneOrderBy3(NewBookingActivity.this,
                                                trip_code, valetFlag, valetModels,
                                                FLAG_QUNA, "2", listener);


                                        //取消返程

                                        HMPublicMethod.cancelPlaneOrderBy3(NewBookingActivity.this,
                                                back_code, valetFlag, valetModels,
                                                FLAG_QUNA, "2", listener);


                                    }
                                } else {
                                    // A single order, either one-way or same carrier, is cancelled
                                    // by the code passed in.
                                    HMPublicMethod.cancelPlaneOrderBy3(NewBookingActivity.this,
                                            code, valetFlag, valetModels,
                                            FLAG_QUNA, "2", listener);

                                }
                            } else {
                                HMPublicMethod.cancelPlaneOrderBy3(NewBookingActivity.this,
                                        code, valetFlag, valetModels,
                                        FLAG_QUNA, "2", listener);
                            }
                        }

                    }

                    @Override
                    public void onFailure(String str) {
                        hideProgressDialog();
                        // Same cancellation rules as a rejected insert above, applied when the
                        // insert call itself fails.
                        if (travelType.equals("1") && flag2 == 1) {
                            if (!mflights.getFCarrier().equals(backmflights.getFCarrier())) {
                                if (!flag_jump) {
                                    Toast.makeText(NewBookingActivity.this, "由于航空公司价格变更或网络原因，导致您预订失败，请您重新选择", Toast.LENGTH_LONG).show();
                                    //取消去程

                                    HMPublicMethod.cancelPlaneOrderBy3(NewBookingActivity.this,
                                            trip_code, valetFlag, valetModels,
                                            FLAG_QUNA, "2", listener);


                                } else {

                                    Toast.makeText(NewBookingActivity.this, "由于航空公司价格变更或网络原因，导致您预订失败，请您重新选择", Toast.LENGTH_LONG).show();
                                    //取消去程
                                    HMPublicMethod.cancelPlaneOrderBy3(NewBookingActivity.this,
                                            trip_code, valetFlag, valetModels,
                                            FLAG_QUNA, "2", listener);

                                    //取消返程

                                    HMPublicMethod.cancelPlaneOrderBy3(NewBookingActivity.this,
                                            back_code, valetFlag, valetModels,
                                            FLAG_QUNA, "2", listener);


                                }
                            } else {
                                HMPublicMethod.cancelPlaneOrderBy3(NewBookingActivity.this,
                                        code, valetFlag, valetModels,
                                        FLAG_QUNA, "2", listener);

                            }
                        } else {
                            HMPublicMethod.cancelPlaneOrderBy3(NewBookingActivity.this,
                                    code, valetFlag, valetModels,
                                    FLAG_QUNA, "2", listener);
                        }


                    }
                });

    }


    /**
     * 跳转到预定成功界面
     */
    private void jumpSuccess() {
        Intent intent;
        // Split round trips on different carriers open SuccessActivity2, which receives both legs'
        // codes, carriers, PNRs and prices. All other bookings open SuccessActivity.
        if (travelType.equals("1") && flag2 == 1) {
            if (!mflights.getFCarrier().equals(backmflights.getFCarrier())) {
                intent = new Intent(NewBookingActivity.this, SuccessActivity2.class);
            } else {
                intent = new Intent(NewBookingActivity.this, SuccessActivity.class);
            }
        } else {
            intent = new Intent(NewBookingActivity.this, SuccessActivity.class);
        }


        Bundle bundle = new Bundle();
        Toast.makeText(NewBookingActivity.this, "预订成功！", Toast.LENGTH_SHORT).show();
        // The response "Message" is passed on as the PNR.
        String pnr = order_respones.optString("Message");
        bundle.putString("Pnr", pnr);
        JSONObject result = order_respones.optJSONObject("Result");

        // order_respones must already hold the booking "Result", because mainOrderCode and
        // flightOrderCode are read from it here.
        bundle.putString("SubOrderCode", result.optString("mainOrderCode"));
        bundle.putString("DockingOrderCode", result.optString("flightOrderCode"));
        bundle.putString("ReTime", order_respones.optString("ReTime"));
        bundle.putString("travelType", travelType);
        bundle.putString("FLAG_QUNA", FLAG_QUNA);
        //支付方式
        bundle.putString("payment_struct", paymentStructure);
        //去哪儿
        if ("qunar".equals(FLAG_QUNA)) {
            bundle.putString("client", client);
            bundle.putString("ext_order_id", ext_order_id);
        }

        if (travelType.equals("1") && flag2 == 1) {
            if (!mflights.getFCarrier().equals(backmflights.getFCarrier())) {
                bundle.putString("trip_code", trip_code);
                bundle.putString("back_code", back_code);
                bundle.putString("trip_carrier", mflights.getFCarrier());
                bundle.putString("back_carrier", backmflights.getFCarrier());
                bundle.putString("fromCityName", fromCityName);
                bundle.putString("toCityName", toCityName);
                bundle.putString("trip_pnr", trip_pnr);
                bundle.putString("back_pnr", back_pnr);
                bundle.putString("trip_ticket_price", trip_ticket_price);
                bundle.putString("back_ticket_price", back_ticket_price);
            }
        }

        Log.e("价格 ", total_Price.getText().toString().substring(1));
        Log.e("截取价格", total_Price.getText().toString().substring(1) + "");
        // The trimmed label text is parsed as a double below, so the total-price view must hold
        // only a number at this point.
        String total_price = total_Price.getText().toString().trim();
        bundle.putString("flag2", flag2 + "");
        bundle.putString("price", total_price);
        bundle.putString("travelType", travelType);
        bundle.putString("carriers", carriersString);
        bundle.putString("ffp", ThreepartyCode);
        //节省
        double is = Double.parseDouble(total_price);
        // When Status is 2, a fixed amount per person is subtracted: 40 for a round trip (flag2
        // 1), otherwise 20. Example: total 1000, 2 people, round trip gives isPrice "920.0".
        if (Status == 2 && flag2 == 1) {
            is = is - (peopleNumber * 40);
        } else if (Status == 2 && flag2 != 1) {
            is = is - (peopleNumber * 20);
        }

        bundle.putString("isPrice", String.valueOf(is));
        bundle.putInt("peopleNumber", peopleNumber);
        intent.putExtras(bundle);
        startActivity(intent);
        hideProgressDialog();

    }

    //-----------------------------发送Handler消息
    private void sendHandlerMessage(int flag, Object obj) {
        Log.e("sendHandlerMessage", "");
        // Codes used here: 0 for a generic rejection, 2 for E2035, 2042 for E2042, 2044 for E2044,
        // and 105 for a missing result, an exception or a network failure.
        Message msg = new Message();
        msg.what = flag;
        handler.sendMessage(msg);
    }


}
