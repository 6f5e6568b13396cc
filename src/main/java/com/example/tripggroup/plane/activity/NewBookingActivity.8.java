package com.example.tripggroup.plane.activity;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.model.HMApprovalCostCenterInfo;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.plane.adapter.AddPeopleAdapter;
import com.example.tripggroup.plane.model.Airport;
import com.example.tripggroup.plane.model.AirportQueryInfo;
import com.example.tripggroup.plane.model.ApplicationFormModle;
import com.example.tripggroup.plane.model.Cabins;
import com.example.tripggroup.plane.model.FlightChangeExplainModel;
import com.example.tripggroup.plane.model.Flights;
import com.example.tripggroup.plane.model.HMValidatehHour;
import com.example.tripggroup.plane.model.QueryPeopleModel;
import com.example.tripggroup.tools.des.Api;
import com.example.tripggroup.tools.des.DesCodeUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.valetbooking.ValetModel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新预订页面
 */
public class NewBookingActivity extends HMBaseActivity implements View.OnClickListener, AddPeopleAdapter.DeleteListener {

    public static int flag2;
    public static String luggage = "";
    public static HMApprovalCostCenterInfo selectedCostInfo = new HMApprovalCostCenterInfo();
    public String ThreepartyCode = "";

    /**
     * 公务电话号码
     */
    private EditText phoneNumber;
    /**
     * 证件类型
     */
    private TextView cardTypeView;
    /** 证件号码*/
    private EditText cardNumber;
    /** 常旅客卡号*/
    private EditText passengerCard;
    private EditText passengerName;
    private EditText conatc_et_person;
    private EditText edit_bank;
    private EditText edit_official;

    private EditText et_remark;

    private String time1, time2, time3, time4, time5, time6, time7, time8;
    private String travelType;
    private AirportQueryInfo queryInfo;

    private Cabins mCabins, backmCabins;
    private Flights mflights, backmflights;
    private int insurancePrice;// 保险费
    private double tax;// 国内燃油机建
    private double fuel;// 国内燃油机建
    private double ticketPrice;// 票价
    private String res = "";
    private ApplicationFormModle modelForm = null;
    public String eveApplyNum = "";
    private HMValidatehHour validateInfo = new HMValidatehHour();
    private HMValidatehHour backValidateInfo = new HMValidatehHour();
    private HashMap<String, Airport> mAirports = new HashMap<String, Airport>();
    private HashMap<String, Airport> backmAirports = new HashMap<String, Airport>();
    /**
     * 保险状态值，1为不购买
     */
    private int Status = 1;
    /**选择的默认乘机人集合*/
    private List<QueryPeopleModel> userShowList = new ArrayList<QueryPeopleModel>();
    private int peopleNumber = 1;
	private String valetFlag = "";

    private ValetModel modelValet;

    private String tempUrl = NewURL_RequestCode.PLANE_SERVER_3 + "/AirOrder/SubOrder?";
    private FlightChangeExplainModel flightExplainModel;
    private String bookkrequestInfo = "";
    private String bookkresponseInfo = "";
    private String customer_type = "";
    private String pPnr = "";
    private String pPrice = "";

    private boolean isPSubmitOrder = false;
    /**
     * 主提交订单http请求，携带保存订单信息前往流程审批中心类
     */
    private void httpSubmit(String qunar) {
        String order_no = "";

        SharedPreferences preference = getSharedPreferences("keys", MODE_PRIVATE);
        String user_code = preference.getString("user_code", "");
        String company_id = preference.getString("company_id", "");
        String company_name = preference.getString("company_name", "");
        String dept_id = preference.getString("dept_id", "");
        String dept_name = preference.getString("dept_name", "");
        String cname = preference.getString("cname", "");
        String cellphone = preference.getString("cellphone", "");
        String email = preference.getString("email", "");
        preference.getString("member_level", "");

        String global_company_id = "";
        String global_company_name = "";
        if ("1".equals(travelType)) {
            if ("true".equals(res)) {
                if (selectedCostInfo != null && selectedCostInfo.getId() != null) {
                    global_company_id = selectedCostInfo.getId().toString();
                    global_company_name = selectedCostInfo.getCost_center_name();
                }
            } else {
                if (modelForm != null && modelForm.cost_center_id != null) {
                    global_company_id = modelForm.cost_center_id.toString();
                    global_company_name = modelForm.costcenter;
                }
            }
        }

        HashMap<String, Object> map = new HashMap<String, Object>();

        String endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 1800));
        map.put("outticket_deadline", endTime);

        map.put("airway", mflights.getFCarrier());
        map.put("yuding_paytype", "YDHKDZ");
        map.put("yuding_outticket", "YDHKZB");
        map.put("go_cause", travelType);
        map.put("order_no", order_no);
        map.put("yuding_payment", "在线支付");

        map.put("costcenter_id", global_company_id);
        map.put("costcenter_name", global_company_name);

        map.put("contact_name", conatc_et_person.getText().toString());
        map.put("contact_mobile", phoneNumber.getText().toString());
        map.put("contact_telphone", phoneNumber.getText().toString());
        map.put("contact_mail", email);

        map.put("order_exp", et_remark.getText().toString());
        map.put("operator_exp", et_remark.getText().toString());
        map.put("user_exp", et_remark.getText().toString());
        map.put("is_distr", 0);
        map.put("is_urgency", 0);
        map.put("farecode", ThreepartyCode);
        map.put("customer_fullname", company_name);
        map.put("official_company",edit_official.getText().toString());

        map.put("businessbank", edit_bank.getText().toString());

        if ("qunar".equals(qunar)) {
            map.put("channel_tag", "qunar");
        }

        map.put("tax_price", (tax + fuel) * peopleNumber);


        if (isPSubmitOrder && flag2 == 0) {
            map.put("pnrcode", pPnr);
            map.put("ticket_price", Double.parseDouble(pPrice) * peopleNumber);
        } else {
            map.put("ticket_price", ticketPrice * peopleNumber);
        }


        map.put("insur_price", insurancePrice * peopleNumber);
        map.put("service_price", 0);
        map.put("belong_user", "android_group");
        map.put("way_user", cname);

        map.put("create_user", user_code);

        if (valetFlag.equals("")) {
            map.put("user_code", user_code);
            map.put("purch_user", "");
            map.put("purch_code", "");
            map.put("client_code", company_id);
            map.put("client_shorname", company_name);
            map.put("dept_id", dept_id);
            map.put("dept_name", dept_name);
        } else {
            map.put("user_code", modelValet.getUsername());
            map.put("purch_code", user_code);
            map.put("purch_user", cname);
            map.put("client_code", modelValet.getCompany_id());
            map.put("client_shorname", modelValet.getCompany_name());
            map.put("dept_id", modelValet.getDept_id());
            map.put("dept_name", modelValet.getDept_name());
            map.put("user_mobile", cellphone);
        }

        JSONArray routeArray = new JSONArray();// 新建机票路由信息数据组

        HashMap<String, Object> routemap = new HashMap<String, Object>();

        routemap.put("airway", mflights.getFCarrier());
        if (flightExplainModel != null && !TextUtils.isEmpty(flightExplainModel.getActFlightNum()) &&
                !flightExplainModel.getFlightNum().equals(flightExplainModel.getActFlightNum())) {
            routemap.put("is_changedFlight", "1");
        } else {
            routemap.put("is_changedFlight", "0");
        }
        routemap.put("flightno", mflights.getFNo());

        if (mflights.getFIsShare().equals("True")) {

            routemap.put("Shared_flightno", mflights.getFSFNo());
        } else {
            routemap.put("Shared_flightno", "");
        }
        routemap.put("dep_date", queryInfo.getFlightDate());
        routemap.put("cabin", mCabins.getCName());
        routemap.put("dep_code", mflights.getFDepCity());
        routemap.put("arr_code", mflights.getFArrCity());

        routemap.put("plan_model", mflights.getFAircraftCode());// 机型
        routemap.put("CustomerMileage", "");
        routemap.put("EmployeeMileage", "");
        routemap.put("dep", mAirports.get(mflights.getFDepCity()).getARef());
        routemap.put("arr", mAirports.get(mflights.getFArrCity()).getARef());
        routemap.put("dep_city", queryInfo.getFromCity());
        routemap.put("arr_city", queryInfo.getToCity());
        routemap.put("dep_time", time1 + time2);
        routemap.put("arr_time", time3 + time4);
        routemap.put("dep_terminal", mflights.getDepTower());
        routemap.put("arr_terminal", mflights.getArrTower());
        routemap.put("isstop", "False".equals(mflights.getStop()) ? "0" : "1");// 是否经停 0 否 1 是
        routemap.put("mileage", mflights.getTpm() == null ? "" : mflights.getTpm());// 飞行里程
        routemap.put("oi", "0");// 0 去程，1 返程
        if (mflights.getMeal() != null && !"".equals(mflights.getMeal())
                && "true".equals(mflights.getMeal().toLowerCase())) {
            routemap.put("ismeal", "1");
        } else {
            routemap.put("ismeal", "0");
        }

        if (("qunar").equals(qunar)) {
            routemap.put("barePriceBK", mCabins.barePriceBK);
        }

        if (("qunar").equals(qunar)) {
            routemap.put("baggage_rule", luggage);
        } else {
            routemap.put("baggage_rule", mCabins.laggugeRule);// 行李规则
        }

        try {
            Log.e("validate", validateInfo.getLowestPrice());

            if (validateInfo != null) {
                routemap.put("low2hprice", validateInfo.getLowestPrice() != null ? validateInfo.getLowestPrice() : "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        String disc = mCabins.getDisc();
        if (disc == null || "".equals(disc) || "N".equals(disc) || "null".equals(disc) || "NULL".equals(disc)) {
            disc = "0";
        }
        double disc2 = Double.parseDouble(disc);

        double discResult = disc2 >= 100 ? 1 : disc2 / 100;

        routemap.put("cabin_rate", discResult);

        routemap.put("cabin_price", mCabins.getSPrice());
        routemap.put("full_price", mCabins.getLPrice());

        if (!(isPSubmitOrder && flag2 == 0)) {
            if (!"".equals(ThreepartyCode) && Double.parseDouble(mCabins.getAPrice()) > 0)
                routemap.put("tick_price", mCabins.getAPrice());
            else
                routemap.put("tick_price", mCabins.getSPrice());
            if ("1".equals(customer_type))
                routemap.put("tick_price", mCabins.getGPrice());
        } else
            routemap.put("tick_price", pPrice);

        routemap.put("cabin_g_rate", mCabins.getGRate() == null ? "0.0" : mCabins.getGRate());
        routemap.put("cabin_a_rate", mCabins.getARate() == null ? "0.0" : mCabins.getARate()); // 第三方合作政策点数
        routemap.put("mac_tax", Integer.parseInt(mflights.getTax()));

        routemap.put("oil_tax", Integer.parseInt(mflights.getFuel()));
        routemap.put("agency_fee", "0");
        routeArray.put(new JSONObject(routemap));

        if (flag2 == 1) {
            HashMap<String, Object> backRoutemap = new HashMap<String, Object>();

            backRoutemap.put("airway", backmflights.getFCarrier());
            backRoutemap.put("flightno", backmflights.getFNo());
            if (backmflights.getFIsShare().equals("True")) {

                backRoutemap.put("Shared_flightno", backmflights.getFSFNo());
            } else {
                backRoutemap.put("Shared_flightno", "");
            }
            backRoutemap.put("dep_date", queryInfo.getReturnDate());
            backRoutemap.put("cabin", backmCabins.getCName());
            backRoutemap.put("dep_code", backmflights.getFDepCity());
            backRoutemap.put("arr_code", backmflights.getFArrCity());

            backRoutemap.put("plan_model", backmflights.getFAircraftCode());// 机型
            backRoutemap.put("CustomerMileage", "");
            backRoutemap.put("EmployeeMileage", "");

            backRoutemap.put("dep", backmAirports.get(backmflights.getFDepCity()).getARef());
            backRoutemap.put("arr", backmAirports.get(backmflights.getFArrCity()).getARef());
            backRoutemap.put("dep_city", queryInfo.getToCity());
            backRoutemap.put("arr_city", queryInfo.getFromCity());
            backRoutemap.put("dep_time", time5 + time6);
            backRoutemap.put("arr_time", time7 + time8);
            backRoutemap.put("dep_terminal", backmflights.getDepTower());
            backRoutemap.put("arr_terminal", backmflights.getArrTower());
            backRoutemap.put("isstop", "False".equals(backmflights.getStop()) ? "0" : "1");// 是否经停 0 否 1 是
            backRoutemap.put("mileage", backmflights.getTpm() == null ? "" : backmflights.getTpm());// 飞行里程
            backRoutemap.put("oi", "1");// 0 去程，1 返程
            if (backmflights.getMeal() != null && !"".equals(backmflights.getMeal())
                    && "true".equals(backmflights.getMeal().toLowerCase())) {
                backRoutemap.put("ismeal", "1");
            } else {
                backRoutemap.put("ismeal", "0");
            }
            backRoutemap.put("baggage_rule", backmCabins.laggugeRule);// 行李规则

            if (("qunar").equals(qunar)) {
                backRoutemap.put("barePriceBK", backmCabins.barePriceBK);
            }

            try {
                Log.e("validate", backValidateInfo.getLowestPrice());

                if (backValidateInfo != null) {
                    backRoutemap.put("low2hprice",
                            backValidateInfo.getLowestPrice() != null ? backValidateInfo.getLowestPrice() : "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String backdisc = backmCabins.getDisc();
            if (backdisc == null || "".equals(backdisc) || "N".equals(backdisc) || "NULL".equals(backdisc)
                    || "null".equals(backdisc)) {
                backdisc = "0";
            }
            double backdisc2 = Double.parseDouble(backdisc);
            double backdiscRusult = backdisc2 >= 100 ? 1 : backdisc2 / 100;

            backRoutemap.put("cabin_rate", backdiscRusult);
            backRoutemap.put("cabin_price", backmCabins.getSPrice());
            backRoutemap.put("full_price", backmCabins.getLPrice());

            if (!"".equals(ThreepartyCode) && Double.parseDouble(backmCabins.getAPrice()) > 0)
                backRoutemap.put("tick_price", backmCabins.getAPrice());
            else
                backRoutemap.put("tick_price", backmCabins.getSPrice());
            if ("1".equals(customer_type))
                backRoutemap.put("tick_price", backmCabins.getGPrice());
            backRoutemap.put("cabin_g_rate", backmCabins.getGRate() == null ? "0.0" : backmCabins.getGRate());
            backRoutemap.put("cabin_a_rate", backmCabins.getARate() == null ? "0.0" : backmCabins.getARate());
            backRoutemap.put("mac_tax", Integer.parseInt(backmflights.getTax()));
            backRoutemap.put("oil_tax", Integer.parseInt(backmflights.getFuel()));

            backRoutemap.put("agency_fee", "0");
            routeArray.put(new JSONObject(backRoutemap));
        }
        Log.e("yang", "tmc3.0 routes信息组---->" + routeArray.toString());

        JSONArray passengerArray = new JSONArray();// 新建乘客信息数组

        if (travelType.equals("2")) {
            for (int i = 0; i < userShowList.size(); i++) {
                HashMap<String, Object> passengermap = new HashMap<String, Object>();
                passengermap.put("passenger_type", "成人");// 乘客类型
                passengermap.put("all_name", userShowList.get(i).getPassengerName());// 姓名
                passengermap.put("cert_code", userShowList.get(i).getDocumentType()); // 证件类型
                passengermap.put("cert_no", userShowList.get(i).getDocumentNumber());// 证件号
                passengermap.put("passenger_clkcard", userShowList.get(i).getTravel_Card());// 常旅客卡号

                passengermap.put("trip_no", "");

                passengermap.put("gp_bank", edit_bank.getText().toString());// 信用卡号

                passengerArray.put(new JSONObject(passengermap));
            }

        } else {
            HashMap<String, Object> passengermap = new HashMap<String, Object>();
            passengermap.put("passenger_type", "成人");// 乘客类型
            passengermap.put("all_name", passengerName.getText().toString());// 姓名
            passengermap.put("cert_code", cardTypeView.getText().toString()); // 证件类型
            passengermap.put("cert_no", cardNumber.getText().toString());// 证件号
            passengermap.put("passenger_clkcard", passengerCard.getText().toString());// 常旅客卡号
            passengermap.put("trip_no", "");
            passengermap.put("gp_bank", edit_bank.getText().toString());// 信用卡号

            passengerArray.put(new JSONObject(passengermap));
        }

        Log.e("yang", "tmc3.0乘客信息组---->" + passengerArray.toString());

        JSONArray insuranceArray = new JSONArray();
        if (travelType.equals("1")) {

            JSONObject insurLinkObj1 = null;
            HashMap<String, Object> passengermap = new HashMap<String, Object>();
            passengermap.put("insurance_passenger", cname);
            passengermap.put("insurance_passengercert", cardNumber.getText().toString());
            passengermap.put("insur_name", "A01");
            if (Status == 1) {// 不购买
                passengermap.put("insurance_count", 0);
            } else {
                passengermap.put("insurance_count", 1);
            }
            insurLinkObj1 = new JSONObject(passengermap);
            JSONObject insurLinkObj2 = null;
            HashMap<String, Object> passengermap2 = new HashMap<String, Object>();
            passengermap2.put("insurance_passenger", cname);
            passengermap2.put("insurance_passengercert", cardNumber.getText().toString());
            passengermap2.put("insur_name", "A02");
            passengermap2.put("insurance_count", 0);
            insurLinkObj2 = new JSONObject(passengermap2);
            JSONObject insurLinkObj3 = null;
            HashMap<String, Object> passengermap3 = new HashMap<String, Object>();
            passengermap3.put("insurance_passenger", cname);
            passengermap3.put("insurance_passengercert", cardNumber.getText().toString());
            passengermap3.put("insur_name", "A03");
            passengermap3.put("insurance_count", 0);
            insurLinkObj3 = new JSONObject(passengermap3);
            insuranceArray.put(insurLinkObj1);
            insuranceArray.put(insurLinkObj2);
            insuranceArray.put(insurLinkObj3);
        } else {

            for (int i = 0; i < userShowList.size(); i++) {
                JSONObject insurLinkObj1 = null;
                HashMap<String, Object> passengermap1 = new HashMap<String, Object>();
                passengermap1.put("insurance_passenger", userShowList.get(i).getPassengerName());
                passengermap1.put("insurance_passengercert", userShowList.get(i).getDocumentNumber());
                passengermap1.put("insur_name", "A01");
                if (Status == 1) {// 不购买
                    passengermap1.put("insurance_count", 0);
                } else {
                    passengermap1.put("insurance_count", 1);
                }
                insurLinkObj1 = new JSONObject(passengermap1);
                JSONObject insurLinkObj2 = null;
                HashMap<String, Object> passengermap2 = new HashMap<String, Object>();
                passengermap2.put("insurance_passenger", userShowList.get(i).getPassengerName());
                passengermap2.put("insurance_passengercert", userShowList.get(i).getDocumentNumber());
                passengermap2.put("insur_name", "A02");
                passengermap2.put("insurance_count", 0);
                insurLinkObj2 = new JSONObject(passengermap2);
                JSONObject insurLinkObj3 = null;
                HashMap<String, Object> passengermap3 = new HashMap<String, Object>();
                passengermap3.put("insurance_passenger", userShowList.get(i).getPassengerName());
                passengermap3.put("insurance_passengercert", userShowList.get(i).getDocumentNumber());
                passengermap3.put("insur_name", "A03");
                passengermap3.put("insurance_count", 0);
                insurLinkObj3 = new JSONObject(passengermap3);
                insuranceArray.put(insurLinkObj1);
                insuranceArray.put(insurLinkObj2);
                insuranceArray.put(insurLinkObj3);

            }
        }


        Log.e("yang", "tmc3.0保险信息组---->" + insuranceArray.toString());

        JSONObject orderObject = new JSONObject(map);
        Log.e("yang", "tmc3.0 order信息组---->" + orderObject.toString());

        String orderParamString = "";
        String routeInfoString = "";
        String passengerString = "";
        String insuranceString = "";

        // 各信息组加密后替换 Base64 中的特殊字符
        try {
            orderParamString = DesCodeUtils.encode(Api.key, orderObject.toString());
            orderParamString = orderParamString.replace("=", "@");
            orderParamString = orderParamString.replace("+", "-");
            orderParamString = orderParamString.replace("/", "_");

            routeInfoString = DesCodeUtils.encode(Api.key, routeArray.toString());
            routeInfoString = routeInfoString.replace("=", "@");
            routeInfoString = routeInfoString.replace("+", "-");
            routeInfoString = routeInfoString.replace("/", "_");

            passengerString = DesCodeUtils.encode(Api.key, passengerArray.toString());
            passengerString = passengerString.replace("=", "@");
            passengerString = passengerString.replace("+", "-");
            passengerString = passengerString.replace("/", "_");

            insuranceString = DesCodeUtils.encode(Api.key, insuranceArray.toString());
            insuranceString = insuranceString.replace("=", "@");
            insuranceString = insuranceString.replace("+", "-");
            insuranceString = insuranceString.replace("/", "_");
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> requestParamMap2 = new HashMap<String, Object>();
        requestParamMap2.put("isInter", "0");
        requestParamMap2.put("travel_apply_no", eveApplyNum);
        requestParamMap2.put("productSource", "IBE");
        requestParamMap2.put("orderSource", "android_group");
        requestParamMap2.put("loginName", user_code);
        requestParamMap2.put("isNoPnr", "N");
        requestParamMap2.put("orderInfo", orderParamString.toString());
        requestParamMap2.put("routeInfo", routeInfoString.toString());
        requestParamMap2.put("passengerInfo", passengerString.toString());
        requestParamMap2.put("insurInfo", insuranceString.toString());

        if (!qunar.equals("qunar")) {
            tempUrl = NewURL_RequestCode.PLANE_SERVER_COMMON;
            requestParamMap2.put("_tag_", "airorder.SubOrder");
            requestParamMap2.put("_version_", "1.0");

        } else {
            tempUrl = NewURL_RequestCode.PLANE_SERVER_COMMON;
            requestParamMap2.put("_tag_", "airorder.SubOrderQunar");
            requestParamMap2.put("_version_", "1.0");


            requestParamMap2.put("bookrequestInfo", bookkrequestInfo);
            requestParamMap2.put("bookresponseInfo", bookkresponseInfo);
            String logText = mCabins.LogTxt;
            if (null != backmCabins) {
                logText += backmCabins.LogTxt;
            }
            requestParamMap2.put("LogTxt", logText == null || "null".equals(logText) ? "" : logText);
        }
        Log.e("下单下单下单", "" + requestParamMap2);
        if (qunar.equals("qunar")) {
            HttpUtil.sendPostRequestWithHeader(NewBookingActivity.this, tempUrl, requestParamMap2,
                    getQunaOrderSubHttpBack());
        } else {
            HttpUtil.sendPostRequestWithHeader(NewBookingActivity.this, tempUrl, requestParamMap2,
                    getQunaOrderSubHttpBack());
        }


    }


}
