package com.example.tripggroup.plane.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMAppDetailInfo;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMMyApplication;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.commonutils.Tools;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.plane.adapter.AddPeopleAdapter;
import com.example.tripggroup.plane.model.Flights;
import com.example.tripggroup.plane.model.QueryPeopleModel;
import com.example.tripggroup.plane.view.AddUserMenu;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.trainsection.model.ChangesModel;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup1.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

public class NewBookingActivity extends HMBaseActivity implements View.OnClickListener,AddPeopleAdapter.DeleteListener{
    private Flights mflights;
    private String travelType;
    /**
     * 指示商旅保险是否购买的标志，1 表示未购买
     */
    private int Status = 1;
    private AddPeopleAdapter addPeopleAdapter;
    private double ticketPrice; //票价
    private int insurancePrice; //保险费用
    private double fuel; //燃油费
    private double tax; //机建费
    //乘客人数
    private TextView passenger_text_add_private;
    //保险信息
    private TextView insuranceEditText;
    //总价钱
    private TextView total_Price;
    private AddUserMenu addUserMenu;
    private List<QueryPeopleModel> userList = new ArrayList<>();//定期人员信息
    private List<QueryPeopleModel> userListcacsh = null;//定期人员信息的缓存
    private List<QueryPeopleModel> userShowList = new ArrayList<>();//从选择出行人页面拿到的定期人员信息，用于显示选择人员信息列表

    private int peopleNumber = 1;
    //差旅保险开关标志符
    public static int flag2;
    private String addPeopleComapny="";
    /**
     * 人员选择框
     */
    private void showMenu() {
        // Online, the menu gets the live userList; offline it gets userListcacsh, which is still
        // null unless something assigns it.
        if (getInternet()) {
            addUserMenu = new AddUserMenu(this, userList, userShowList, mflights.getFCarrier(), addPeopleComapny);
        } else {
            addUserMenu = new AddUserMenu(this, userListcacsh, userShowList, mflights.getFCarrier(), addPeopleComapny);
        }
        // Set before the listener and show call, so the menu is already flagged when it opens.
        addUserMenu.isExecute = true;

        addUserMenu.setSubmitListener(new AddUserMenu.AddUserListener() {
            @Override
            public void setSubmitListener(String sign, List<QueryPeopleModel> selectShowList) {
                addUserMenu.dismiss();
                addPeopleAdapter.notifyDataSetChanged();
                // peopleNumber follows the returned selection size and can be 0, which makes the
                // total 0.
                peopleNumber = selectShowList.size();
                //乘机人选择后,更新乘机人数据显示
                total_Price.setText(String.valueOf(ticketPrice  * peopleNumber + (tax + fuel) * peopleNumber + insurancePrice * peopleNumber).replace(".0", ""));
                passenger_text_add_private.setText("成人" + peopleNumber + "人 儿童、婴儿不可预订");
                // Status 1 means insurance was not bought, and that is checked before flag2. The
                // amounts below are fixed at ￥20 per unit and never read insurancePrice, so the
                // label can disagree with the total above.
                if (Status == 1) {
                    insuranceEditText.setText("未购买保险");
                } else if (flag2==1) {
                    // When travelType is "1" the count stays at 2 whatever the passenger number;
                    // any other value doubles the passenger count, for example 3 passengers show
                    // ×6. A null travelType throws here.
                    if (travelType.equals("1")) {
                        insurancePx("保险总金额 (￥20)×2");
                    } else {
                        insurancePx("保险总金额 (￥20)×" + peopleNumber * 2);
                    }
                } else {
                    insurancePx("保险总金额 (￥20)×" + peopleNumber);
                }
            }

            @Override
            public void setSubmitListener(String submitType) {
                switch (submitType) {
                    case "addPeopleBtn"://新增出行人
                        // Adding a traveller needs the network; offline the menu stays open and
                        // only a toast appears.
                        if (getInternet()) {
                            addUserMenu.dismiss();
                            Intent intent = new Intent(NewBookingActivity.this, NewAddPlanPerson.class);
                            intent.putExtra("addPeopleState", "Insert");
                            intent.putExtra("carrierCode", mflights.getFCarrier()); //航班营销航企
                            intent.putExtra("carrierName", addPeopleComapny); //航企名字
                            // Request code 22 marks the result of the add-passenger screen when it
                            // comes back to this activity.
                            startActivityForResult(intent, 22);
                        } else {
                            Toast.makeText(NewBookingActivity.this, HMCommon.OFFLINE, Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case "cancle": // 取消按钮事件
                        addUserMenu.dismiss();
                        break;

                }
            }

            @Override
            public void setDissmissListener(List<QueryPeopleModel> userShowList) {
                // The list handed back by the menu replaces the field and becomes the adapter's
                // data, so edits made by the menu show up in the booking list.
                NewBookingActivity.this.userShowList = userShowList;
                NewBookingActivity.this.addPeopleAdapter.setList(NewBookingActivity.this.userShowList);
                addPeopleAdapter.notifyDataSetChanged();
            }

        });
        addUserMenu.showAtLocation(findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void insurancePx(String str){
        SpannableString ssb = new SpannableString(str);
        // Characters 7 to 10 (end exclusive) are coloured. In "保险总金额 (￥20)×2" that covers "￥20",
        // so any caller's text must keep this exact prefix or the highlight lands on the wrong
        // characters.
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.policycolor)), 7, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        insuranceEditText.setText(ssb);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Leaving with the back key wipes the stored travel-request number, so a later booking
            // does not reuse the filled-in request.
            getSharedPreferences("TravelId", 0).edit().clear().commit();// 清空填充信息编号
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 获取商旅信息
     * @param id
     * @param callBackByApp
     */
    private void getAppDetaiInfoPlane(String id, final HMPublicMethod.ICallBackByApp callBackByApp) {

        final HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("travel_id", id);
        hashMap.put("_tag_", "commonApi.specialApi.fillTravelInfo");
        hashMap.put("_version_", "1.0");

        String urlPath = NewURL_RequestCode.PLANE_SERVER_COMMON;
        final HMAppDetailInfo appDetailInfo = new HMAppDetailInfo();
        Log.e("获取申请单详情url",urlPath);
        HttpUtil.sendGetRequestWithHeaderParseOut(HMMyApplication.context, urlPath, hashMap, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject jsonObjectResult = jsonObject.optJSONObject("result");
                    // jsonObjectResult is a JSONObject, so the comparison with "" is always false
                    // and only the null check has any effect.
                    if (jsonObjectResult != null && !"".equals(jsonObjectResult)) {
                        appDetailInfo.setTravelRequestNo(jsonObjectResult.optString("TravelRequestNo"));
                        appDetailInfo.setApplicant(jsonObjectResult.optString("applicant"));
                        appDetailInfo.setTravelBegin(jsonObjectResult.optString("TravelBegin"));
                        appDetailInfo.setTravelEnd(jsonObjectResult.optString("TravelEnd"));
                        appDetailInfo.setDepartmentCode(jsonObjectResult.optString("DepartmentCode"));
                        appDetailInfo.setCostCenterCode(jsonObjectResult.optString("CostCenterCode"));
                        appDetailInfo.setCostCenterId(jsonObjectResult.optString("CostCenterId"));
                        appDetailInfo.setCompany_id(jsonObjectResult.optString("company_id"));
                        appDetailInfo.setTravelInstructions(jsonObjectResult.optString("TravelInstructions"));
                        appDetailInfo.setDepCity(jsonObjectResult.optString("DepCity"));
                        appDetailInfo.setArrCity(jsonObjectResult.optString("ArrCity"));
                        appDetailInfo.setTravelRequestStatus(jsonObjectResult.optString("TravelRequestStatus"));
                        appDetailInfo.setInternalAccount(jsonObjectResult.optString("InternalAccount"));
                        appDetailInfo.setTravelingPerson(jsonObjectResult.optString("TravelingPerson"));
                        appDetailInfo.setMemberCode(jsonObjectResult.optString("MemberCode"));
                        appDetailInfo.setEmployeeNumber(jsonObjectResult.optString("EmployeeNumber"));
                        appDetailInfo.setProjectNumber(jsonObjectResult.optString("ProjectNumber"));
                        appDetailInfo.setActionCode(jsonObjectResult.optString("ActionCode"));
                        appDetailInfo.setStartingDate(jsonObjectResult.optString("StartingDate"));
                        appDetailInfo.setAccountingUnit(jsonObjectResult.optString("AccountingUnit"));
                        appDetailInfo.setReservedContent(jsonObjectResult.optString("ReservedContent"));
                        // Only TravelRequestCreate and TravelingColleague are trimmed; all other
                        // fields keep the whitespace the server sent.
                        appDetailInfo.setTravelRequestCreate(jsonObjectResult.optString("TravelRequestCreate").trim());
                        appDetailInfo.setTravelReasons(jsonObjectResult.optString("TravelReasons"));
                        appDetailInfo.setTravelingColleague(jsonObjectResult.optString("TravelingColleague").trim());
                    } else {
                        appDetailInfo.setTravelRequestNo("");
                        appDetailInfo.setApplicant("");
                        appDetailInfo.setTravelBegin("");
                        appDetailInfo.setTravelEnd("");
                        appDetailInfo.setDepartmentCode("");
                        appDetailInfo.setCostCenterCode("");
                        appDetailInfo.setCostCenterId("");
                        appDetailInfo.setCompany_id("");
                        appDetailInfo.setTravelInstructions("");
                        appDetailInfo.setDepCity("");
                        appDetailInfo.setArrCity("");
                        appDetailInfo.setTravelRequestStatus("");
                        appDetailInfo.setInternalAccount("");
                        appDetailInfo.setTravelingPerson("");
                        appDetailInfo.setMemberCode("");
                        appDetailInfo.setEmployeeNumber("");
                        appDetailInfo.setProjectNumber("");
                        appDetailInfo.setActionCode("");
                        appDetailInfo.setStartingDate("");
                        appDetailInfo.setAccountingUnit("");
                        appDetailInfo.setReservedContent("");
                        appDetailInfo.setTravelRequestCreate("");
                        appDetailInfo.setTravelReasons("");
                        appDetailInfo.setTravelingColleague("");
                    }
                } catch (Exception e) {
                    appDetailInfo.setTravelRequestNo("");
                    appDetailInfo.setApplicant("");
                    appDetailInfo.setTravelBegin("");
                    appDetailInfo.setTravelEnd("");
                    appDetailInfo.setDepartmentCode("");
                    appDetailInfo.setCostCenterCode("");
                    appDetailInfo.setCostCenterId("");
                    appDetailInfo.setCompany_id("");
                    appDetailInfo.setTravelInstructions("");
                    appDetailInfo.setDepCity("");
                    appDetailInfo.setArrCity("");
                    appDetailInfo.setTravelRequestStatus("");
                    appDetailInfo.setInternalAccount("");
                    appDetailInfo.setTravelingPerson("");
                    appDetailInfo.setMemberCode("");
                    appDetailInfo.setEmployeeNumber("");
                    appDetailInfo.setProjectNumber("");
                    appDetailInfo.setActionCode("");
                    appDetailInfo.setStartingDate("");
                    appDetailInfo.setAccountingUnit("");
                    appDetailInfo.setReservedContent("");
                    appDetailInfo.setTravelRequestCreate("");
                    appDetailInfo.setTravelReasons("");
                    appDetailInfo.setTravelingColleague("");
                }
                // Logs the raw response only on the success path, after parsing.
                Log.e("获取申请单相信信息",result);
                if (callBackByApp != null) {
                    callBackByApp.doResult(appDetailInfo);
                }
            }

            @Override
            public void onFailed(String result) {
                appDetailInfo.setTravelRequestNo("");
                appDetailInfo.setApplicant("");
                appDetailInfo.setTravelBegin("");
                appDetailInfo.setTravelEnd("");
                appDetailInfo.setDepartmentCode("");
                appDetailInfo.setCostCenterCode("");
                appDetailInfo.setCostCenterId("");
                appDetailInfo.setCompany_id("");
                appDetailInfo.setTravelInstructions("");
                appDetailInfo.setDepCity("");
                appDetailInfo.setArrCity("");
                appDetailInfo.setTravelRequestStatus("");
                appDetailInfo.setInternalAccount("");
                appDetailInfo.setTravelingPerson("");
                appDetailInfo.setMemberCode("");
                appDetailInfo.setEmployeeNumber("");
                appDetailInfo.setProjectNumber("");
                appDetailInfo.setActionCode("");
                appDetailInfo.setStartingDate("");
                appDetailInfo.setAccountingUnit("");
                appDetailInfo.setReservedContent("");
                appDetailInfo.setTravelRequestCreate("");
                appDetailInfo.setTravelReasons("");
                appDetailInfo.setTravelingColleague("");
                if (callBackByApp != null) {
                    callBackByApp.doResult(appDetailInfo);
                }
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Chooses the user whose policy is requested. changes wins over valetModel. A valetModel with
     * an empty flag falls back to the stored login Id; otherwise the valet Id is used. With
     * neither present, the stored Id is used, which is "" if none was saved.
     */
    private void commonMvpPlane(Context context, ValetModel valetModel, ChangesModel changes, final HMPublicMethod.OnBackMvp onBackMvp) {
        SharedPreferences sp = context.getSharedPreferences("keys", Context.MODE_PRIVATE);
        String Id = sp.getString("Id", "");
        if (changes != null) {
            Id = changes.getChangePersonId();
        }else if (valetModel!=null){
            // getFlag() is compared with "".equals, so a null flag takes the else branch and uses
            // the valet Id.
            if ("".equals(valetModel.getFlag())){
                Id = sp.getString("Id", "");
            }else {
                Id = valetModel.getId();
            }
        }
        String secretId = Tools.getUserCode(context);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", Id); //要订票人的Id
        hashMap.put("secretId", secretId);
        // optionsId is sent as the fixed value "3" on every call.
        hashMap.put("optionsId", "3");

        String urlPath = NewURL_RequestCode.APPROVAL_REIMBURSEMENT + "/index.php/commonApi/commonApi/getUsrExtPolicy_new?";
        // The logged query string is built separately from the request itself, so it shows what
        // was encoded rather than what sendGetRequest actually sends.
        Log.e("验证MVP URL",urlPath + CommonMethod.getRequestData(hashMap, "UTF-8").toString());
        HttpUtil.sendGetRequest(context, urlPath, hashMap, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String result) {
                // onBackMvp is called without a null check, so callers must pass a listener.
                onBackMvp.onSuccess(result);
            }

            @Override
            public void onFailed(String result) {
                onBackMvp.onFailure(result);
            }

            @Override
            public void onStart() {

            }
        });
    }





}
