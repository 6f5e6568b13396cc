/*
 * Shows the order form for an international fare, one-way or round trip, and fills itinerary,
 * price and passenger fields from the search models in the Intent and from profile values in
 * HMSPUtils. Submitting runs a chain of asynchronous calls, each started from the previous
 * callback: privileged-user check, link and budget checks for business travel, price
 * re-verification, order submission, then for business travel a timestamp fetch and record insert,
 * cancelling the order if that insert fails. The progress indicator shown on submit must be hidden
 * wherever the chain stops. onActivityResult stores linked-application data in fields that later
 * steps read.
 */
package com.example.tripggroup.interAirs.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.apicloud.WebView.VueRouteViewActivity;
import com.example.tripggroup.approval.common.HMAppDetailInfo;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.approval.common.HMSpinnerMenu;
import com.example.tripggroup.approval.model.HMApprovalCostCenterInfo;
import com.example.tripggroup.common.activity.AppConnActivity;
import com.example.tripggroup.common.commoninsertmodels.CommonInsertPlaneModel;
import com.example.tripggroup.common.commonpolicys.ModulePart;
import com.example.tripggroup.common.commonpolicys.RSCraftInfo;
import com.example.tripggroup.common.commonutils.CommonInsertLibrary;
import com.example.tripggroup.common.commonutils.CommonInterface;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.commonutils.JxServiceUtils;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.common.models.CommonInterfaceModel;
import com.example.tripggroup.common.models.CommonModel;
import com.example.tripggroup.interAirs.data.HttpQMethod;
import com.example.tripggroup.interAirs.data.SaveData;
import com.example.tripggroup.interAirs.model.HFlightModle;
import com.example.tripggroup.interAirs.model.InterResultModel;
import com.example.tripggroup.interAirs.model.RModels;
import com.example.tripggroup.interAirs.model.S1FlightModle;
import com.example.tripggroup.interAirs.model.SFModels;
import com.example.tripggroup.interAirs.model.SFlightModle;
import com.example.tripggroup.interAirs.model.SHModels;
import com.example.tripggroup.interAirs.model.UserSelectModel;
import com.example.tripggroup.interAirs.view.InterBackInfoPopup;
import com.example.tripggroup.interAirs.view.InterInfoPopWindow;
import com.example.tripggroup.interAirs.view.InterPriceInfoPop;
import com.example.tripggroup.plane.activity.ApplicationForm;
import com.example.tripggroup.plane.model.ApplicationFormModle;
import com.example.tripggroup.plane.model.HMValidatehHour;
import com.example.tripggroup.shuttle.common.OnButtonDialog;
import com.example.tripggroup.shuttle.common.TwoButtonDialog;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.des.Api;
import com.example.tripggroup.tools.des.DesCodeUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup.trainsection.pop.CommomNoticeMenu;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup1.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every tapped view is routed to the single onClick switch below. The OneSubmitListener callback
 * only dismisses the `dialog` field. initData relies on the views that initView binds, and the
 * submit chain relies on the models that initData reads from the Intent.
 */
public class InterBookingActivity extends InterBaseActivity implements View.OnClickListener, OnButtonDialog.OneSubmitListener {

    private TextView ticketTax;//税款
    private TextView ticketPrice;//票价
    private TextView userTotalPrice;//合计金额

    private TextView userSex;
    private TextView userName;
    private TextView userPassport;
    private TextView userBirthday;
    private TextView userNation;
    private TextView nationValidity;
    private TextView userCard;
    private TextView userPhone;
    private TextView userConnacte;//关联出差申请单
    private TextView submitBtn;//提交

    private TextView text_city_from;
    private TextView text_city_to;
    private TextView text_duration;
    private TextView text_time_start;
    private TextView text_time_end;
    private TextView text_airport_from;
    private TextView text_airport_to;
    private TextView text_date_from;//日期depDate
    private TextView text_date_to;//日期 arrDate
    private TextView text_flight_code;
    private TextView text_times;//几次转机 transferNum
    private TextView text_cabin;


    private TextView text_city_from2;
    private TextView text_city_to2;
    private TextView text_duration2;
    private TextView text_time_start2;
    private TextView text_time_end2;
    private TextView text_airport_from2;
    private TextView text_airport_to2;
    private TextView text_date_from2;//日期depDate
    private TextView text_date_to2;//日期 arrDate
    private TextView text_flight_code2;
    private TextView text_times2;//几次转机 transferNum
    private TextView text_cabin2;


    private LinearLayout linear_instruction;//退改签说明

    private InterBackInfoPopup interBackInfoPopup;//退改签
    private InterInfoPopWindow interInfoPopWindow;//航线信息
    private RelativeLayout explain_line_click;//价格详情
    private InterPriceInfoPop interPriceInfoPop;
    private RelativeLayout parent;

    private RelativeLayout userChoiceCard;
    private TextView userCardType;
    private RelativeLayout markImageLayout;
    private HMSpinnerMenu spinnerMenu;//证件类型下拉框
    private ImageView image_bottom_arrow;
    private TextView typeLine;
    private TextView returnTypeLine;
    private TextView return_text_flight_type;
    private ImageView aviationImg;    //右上角航空商
    private ImageView returnAviationImg;    //右上角航空商
    private TextView text_flight_type;//飞机型号
    private TextView titleFont;
    private TextView titleFont2;

    //用户信息
    private String userIdNo;
    private String userCodeNo;
    private String userCName;
    private String userEnglishName;
    private String userEmailNo;
    private String userPhoneNo;
    private String userHzNo;
    private String userTbzNo;
    private String userHmNo;
    private String userMemberLevel;
    private String userCompanyID;
    private String userCompanyName;
    private String userDeptID;
    private String userDeptName;
    private String userSexNo;
    private String userBirthdayNo;
    private String userPassportCountry;
    private String userHzNoTime;
    private String userTbzNoTime;
    private String userHmNoTime;
    private String userNationCode;

    /**
     * Comes from userSelectModel.getPageFlag(). The code treats "0" as one-way and "1" as round
     * trip: it picks the itinerary layout, sets sdFlag, and decides whether getRuleRq splits fare
     * data into two legs. It must be non-null by the time initData reaches the one-way/round-trip
     * check.
     */
    private String travelTypeFlag;//往返标志
    /**
     * Every value other than "0", including null when the Intent has no userSelectModel, is turned
     * into "2". As a result, later checks against "1" mean business travel, and the value is sent
     * as go_cause in the order.
     */
    private String travelType;//传入时 0因公;之后统一为 1因公 2因私
    /**
     * Set in initData to the airline of the outbound segment with the longest flight time.
     */
    private String carrier;//承运航司代码
    /**
     * Passed to the privileged-user, cost-centre and budget calls. getBudget reads its department
     * id only when it is non-null and its flag is non-empty.
     */
    private ValetModel valetModels;

    /**
     * Starts as "N" and is replaced by the isMvp field of the getIsMvp response. Only "Y" opens
     * the privileged paths in isMvpChoose and lets httpBooking skip the record insert for an
     * unlinked business order.
     */
    private String isMvp = "N";//是否特权用户
    /**
     * Filled by onActivityResult from the linked application. It is sent as travel_apply_no in the
     * order and copied into the insert model. Whether it is empty decides the label of the link
     * button.
     */
    public String eveApplyNum = "";//出差申请单号
    private LinearLayout flight_info;//航线信息      点击弹出
    private TextView submit;

    /**
     * Filled only while empty, from the first linked application form. Linking again does not
     * replace it. Both id and name go into the order as costcenter_id and costcenter_name.
     */
    public String CostCenterId = "";//共享  成本中心 id
    public String CostCenterName = "";//共享  成本中心名称name
    //-----------------------参数接受-----------------------
    private InterResultModel interResultModel;
    private UserSelectModel userSelectModel;
    private SFModels sfModels;
    private SFlightModle sFlightModle;
    private S1FlightModle s1FlightModle;
    private HFlightModle hFlightModle;
    private SHModels shModels;

    /**
     * Read from the Intent with default 0 and passed unchanged to the price-verification request.
     */
    private int selectedViewFlag;//选择的是第几个
    /**
     * Set in initData from travelTypeFlag and handed to HttpQMethod during price verification.
     */
    private int sdFlag;//判断是往返还是单程 1单程2往返

    @Override
    public View onCreateAct(Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.activity_inter_booking, null);
        setContentView(view);
        return view;
    }

    /**
     * Binds the views that exist in the booking layout itself. The per-leg itinerary views are
     * bound later in initData, because which layout holds them depends on whether the trip is
     * one-way or a round trip.
     */
    @Override
    public void initView() {
        userSex = findViewOf(R.id.userSex);
        userName = findViewOf(R.id.userName);
        userPassport = findViewOf(R.id.userPassport);
        userBirthday = findViewOf(R.id.userBirthday);
        userNation = findViewOf(R.id.userNation);
        nationValidity = findViewOf(R.id.nationValidity);
        userCard = findViewOf(R.id.userCard);
        userPhone = findViewOf(R.id.userPhone);
        userConnacte = findViewOf(R.id.userConnacte);//关联出差申请单
        submitBtn = findViewOf(R.id.submitBtn);
        userTotalPrice = findViewOf(R.id.userTotalPrice);


        ticketPrice = findViewOf(R.id.ticketPrice);
        ticketTax = findViewOf(R.id.ticketTax);

        linear_instruction = findViewOf(R.id.linear_instruction);
        explain_line_click = findViewOf(R.id.explain_line_click);
        parent = findViewOf(R.id.main);
        titleFont = findViewOf(R.id.titleFont);
        titleFont2 = findViewOf(R.id.titleFont2);

        userCardType = findViewOf(R.id.userCardType);
        markImageLayout = findViewOf(R.id.markImageLayout);
        userChoiceCard = findViewOf(R.id.userChoiceCard);

        flight_info = findViewOf(R.id.flight_info);    //航班信息完整折叠信息
        submit = findViewById(R.id.submit);
    }

    @Override
    public void initData() {

        // Html.fromHtml renders the font tag, so only the digit inside it appears in the highlight
        // colour.
        titleFont.setText(Html.fromHtml("仅需<font color=\"#cb5738\">3</font>分钟即可轻松下单"));
        titleFont2.setText(Html.fromHtml("1、支付成功后，预计<font color=\"#cb5738\">2</font>小时内完成出票，保障出行。"));


        /**
         * 获取登录用户信息
         */
        userIdNo = (String) HMSPUtils.get(this, "Id", "");
        // Each profile value defaults to an empty string when missing. Later code compares against
        // "" rather than null, so an empty birthday or document validity leaves its field blank,
        // and the submit check then rejects the order.
        userCodeNo = (String) HMSPUtils.get(this, "user_code", "");
        userCName = (String) HMSPUtils.get(this, "cname", "");
        userEmailNo = (String) HMSPUtils.get(this, "email", "");
        userPhoneNo = (String) HMSPUtils.get(this, "cellphone", "");
        userHzNo = (String) HMSPUtils.get(this, "hz_no", "");//护照
        userTbzNo = (String) HMSPUtils.get(this, "tbz_no", "");//台胞证
        userHmNo = (String) HMSPUtils.get(this, "hm_no", "");//港澳通行证
        userMemberLevel = (String) HMSPUtils.get(this, "member_level", "");//会员级别
        userCompanyID = (String) HMSPUtils.get(this, "company_id", "");//公司ID
        userCompanyName = (String) HMSPUtils.get(this, "company_name", "");//公司名称
        userDeptID = (String) HMSPUtils.get(this, "dept_id", "");
        userDeptName = (String) HMSPUtils.get(this, "dept_name", "");
        userSexNo = (String) HMSPUtils.get(this, "sex", "");//性别
        userBirthdayNo = (String) HMSPUtils.get(this, "birthday", "");//生日
        userEnglishName = (String) HMSPUtils.get(this, "english_name", "");//英文名
        userPassportCountry = (String) HMSPUtils.get(this, "nationality", "");//护照签发国
        userHzNoTime = (String) HMSPUtils.get(this, "passport_lifetime", "");//护照有效期
        userNationCode = (String) HMSPUtils.get(this, "nationality_id", "");//护照国家代码
        userTbzNoTime = (String) HMSPUtils.get(this, "tbz_lifetime", "");//台胞证有效期
        userHmNoTime = (String) HMSPUtils.get(this, "hm_lifetime", "");//港澳证有效期


        Intent intent = getIntent();
        // When the Intent has no userSelectModel, travelTypeFlag and travelType both stay null.
        // travelType still becomes "2" below.
        userSelectModel = (UserSelectModel) intent.getSerializableExtra("userSelectModel");
        if (userSelectModel != null) {
            travelTypeFlag = userSelectModel.getPageFlag();//往返标志
            travelType = userSelectModel.getTravelType();//因私因公
        }
        /**
         * 根据因公因私设置标题
         */
        if (null != travelType && travelType.equals("0")) {
            // The incoming "0" is rewritten to "1" here, so after this point "1" means business
            // and "2" means private for every later check and request field.
            titleView.addTitle4("订单填写-因公");
            travelType = "1";
        } else {
            titleView.addTitle4("订单填写-因私");
            travelType = "2";
        }

        // interResultModel and sHModels are read without null checks, and their first elements are
        // taken directly, so the launching screen must supply both with non-empty lists. sfModels
        // is reassigned by the loop below and ends up holding the last leg, which httpBooking
        // later reads for the order's airway.
        interResultModel = (InterResultModel) intent.getSerializableExtra("interResultModel");
        shModels = (SHModels) intent.getSerializableExtra("sHModels");
        sfModels = interResultModel.getfModels().getsFModels().get(0);

        selectedViewFlag = intent.getIntExtra("selectedViewFlag", 0);
        // The first price record. All displayed prices, the cabin codes of both legs, and the
        // fare-rule and booking parameters are taken from this single object.
        hFlightModle = shModels.gethFlightModel().get(0);


        sfModels.getFlightCode();
        View flightInfo;
        // A round trip inflates the two-leg layout and also binds the return-leg views whose names
        // end in 2. A one-way trip uses the single-leg layout, and those views stay null. Both
        // layouts must contain the outbound ids bound after this branch.
        if (travelTypeFlag != null && travelTypeFlag.equals("1")) {
            flightInfo = getLayoutInflater().inflate(R.layout.layout_new_inter_flight_info_item2_backup, null);
            text_city_from2 = flightInfo.findViewById(R.id.text_city_from2);
            text_city_to2 = flightInfo.findViewById(R.id.text_city_to2);
            text_duration2 = flightInfo.findViewById(R.id.text_duration2);
            text_time_start2 = flightInfo.findViewById(R.id.text_time_start2);
            text_time_end2 = flightInfo.findViewById(R.id.text_time_end2);
            text_times2 = flightInfo.findViewById(R.id.text_times2);
            text_airport_from2 = flightInfo.findViewById(R.id.text_airport_from2);
            text_airport_to2 = flightInfo.findViewById(R.id.text_airport_to2);
            text_date_from2 = flightInfo.findViewById(R.id.text_date_from_2);
            text_date_to2 = flightInfo.findViewById(R.id.text_date_to_2);
            text_flight_code2 = flightInfo.findViewById(R.id.text_flight_code2);
            text_cabin2 = flightInfo.findViewById(R.id.text_cabin2);
            returnAviationImg = flightInfo.findViewById(R.id.returnAviationImg);    //右上角航空
            returnTypeLine = flightInfo.findViewById(R.id.returnTypeLine);
            return_text_flight_type = flightInfo.findViewById(R.id.return_text_flight_type);

        } else {
            flightInfo = getLayoutInflater().inflate(R.layout.layout_new_inter_flight_info_item_backup, null);
        }
        text_city_from = flightInfo.findViewById(R.id.text_city_from);
        text_city_to = flightInfo.findViewById(R.id.text_city_to);
        text_duration = flightInfo.findViewById(R.id.text_duration);
        text_time_start = flightInfo.findViewById(R.id.text_time_start);
        text_time_end = flightInfo.findViewById(R.id.text_time_end);
        text_times = flightInfo.findViewById(R.id.text_times);
        text_airport_from = flightInfo.findViewById(R.id.text_airport_from);
        text_airport_to = flightInfo.findViewById(R.id.text_airport_to);
        text_date_from = flightInfo.findViewById(R.id.text_date_from);
        text_date_to = flightInfo.findViewById(R.id.text_date_to);
        text_flight_code = flightInfo.findViewById(R.id.text_flight_code);
        text_cabin = flightInfo.findViewById(R.id.text_cabin);

        typeLine = flightInfo.findViewById(R.id.typeLine);
        text_flight_type = flightInfo.findViewById(R.id.text_flight_type);
        aviationImg = flightInfo.findViewById(R.id.aviationImg);

        // The inflated itinerary goes into flight_info, which is also the click target that opens
        // the route-detail popup.
        flight_info.addView(flightInfo);

        /**判断是往返还是单程
         *
         */
        if (travelTypeFlag.equals("0")) {//单程
            // number counts flown segments as transfers plus one per leg. A one-way trip with
            // TransferNum "1" gives 2. A round trip with "0" out and "1" back gives 1 + 2 = 3. If
            // parsing fails, number keeps its field default of 1.
            sdFlag = 1;
            try {
                number = Integer.parseInt(interResultModel.getfModels().getsFModels().get(0).getsFlightModel().get(0).getTransferNum()) + 1;
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {//往返
            sdFlag = 2;
            try {
                int numbers = Integer.parseInt(interResultModel.getfModels().getsFModels().get(0).getsFlightModel().get(0).getTransferNum()) + 1;
                int numbers1 = Integer.parseInt(interResultModel.getfModels().getsFModels().get(1).getsFlightModel().get(0).getTransferNum()) + 1;
                number = numbers + numbers1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Each leg whose FlightCode is "S1" fills the outbound views, and any other leg fills the
        // return views. The three prices are parsed from hFlightModle on every pass, so they are
        // the same for any number of legs. A non-numeric price string throws here, because it is
        // outside any try.
        for (int i = 0; i < interResultModel.getfModels().getsFModels().size(); i++) {
            sfModels = interResultModel.getfModels().getsFModels().get(i);
            // sFlightModle is the leg summary (airport codes, times, transfers), and s1FlightModle
            // is the leg's first flown segment.
            sFlightModle = sfModels.getsFlightModel().get(0);
            s1FlightModle = sfModels.getS1FlightModle().get(0);
            total_price = Integer.parseInt(hFlightModle.getTotal_price());
            base_price = Integer.parseInt(hFlightModle.getBase_price());
            tax_price = Integer.parseInt(hFlightModle.getTaxation());
            if ("S1".equals(sfModels.getFlightCode())) {
                //取飞行时间最长的一段作为承运航段
                int longtime = Integer.parseInt(s1FlightModle.getTimeofFlight());
                int maxpos = 0;
                for (int j = 0; j < sfModels.getS1FlightModle().size(); j++) {
                    s1FlightModle = sfModels.getS1FlightModle().get(j);
                    if (Integer.parseInt(s1FlightModle.getTimeofFlight()) > longtime) {
                        longtime = Integer.parseInt(s1FlightModle.getTimeofFlight());
                        maxpos = j;
                    }
                }
                carrier = sfModels.getS1FlightModle().get(maxpos).getAirline(); //承运航司代码
                Log.e("booking", "carrier----->" + carrier);
                // Cities and airport names are looked up in pHashMap by airport code. A code
                // missing from the map makes get return null and throws.
                String depAirport = interResultModel.getpHashMap().get(sFlightModle.getDepAirCode()).getAirportCity();//始发机场城市
                String arrAirport = interResultModel.getpHashMap().get(sFlightModle.getArrAriCode()).getAirportCity();//目的机场城市
                String depAirportName = interResultModel.getpHashMap().get(sFlightModle.getDepAirCode()).getAirportName();//始发机场名称
                String arrAirportName = interResultModel.getpHashMap().get(sFlightModle.getArrAriCode()).getAirportName();//目的机场名称

                String depTime = sFlightModle.getDepTime();//出发时间
                String arrTime = sFlightModle.getArrTime();//到达时间
                String depDate = sFlightModle.getDepDate();//出发日期
                String arrDate = sFlightModle.getArrDate();//到达日期
                //计算飞行时间
                String flightLong = CommonMethod.longHourMinuteEx(sFlightModle.getTimeofFlight());
                String flightCompany;
                String flightCode;
                // The airline name and flight number come from the leg's first segment. The catch
                // retries with s1FlightModle, which at this point is the last segment left by the
                // scan above.
                try {
                    flightCompany = interResultModel.getaHashMap().get(sfModels.getS1FlightModle().get(0).getAirline()).getAirCompany();//航空公司
                    flightCode = sfModels.getS1FlightModle().get(0).getFlightNumString();//航班号
                } catch (Exception e) {
                    e.printStackTrace();
                    flightCompany = interResultModel.getaHashMap().get(s1FlightModle.getAirline()).getAirCompany();//航空公司
                    flightCode = s1FlightModle.getFlightNumString();//航班号
                }

                //中转城市或中转次数
                String flightStopTime;
                // Exactly one transfer shows the transfer airport's city. Any other count,
                // including "0", shows the count followed by "次", for example "2次".
                if ("1".equals(sFlightModle.getTransferNum())) {
                    flightStopTime = interResultModel.getpHashMap().get(sFlightModle.getTransferAir()).getAirportCity();
                } else {
                    flightStopTime = sFlightModle.getTransferNum() + "次";
                }

                //舱位类型
                String cabinType = "";
                // The outbound part of CabinCode is everything before "/". For "Y/K,Q" that is
                // "Y": a single character is looked up in rHashMap and shown as its cabin type, or
                // as "Y舱" when the map has no entry. A comma list such as "V,Q" is split, and each
                // code's type or code-plus-舱 is joined with "+". Any exception keeps whatever
                // cabinType was built so far.
                try {
                    String cabinS = hFlightModle.getCabinCode();
                    if (hFlightModle.getCabinCode().contains("/")) {
                        cabinS = cabinS.split("/")[0];
                    }
                    if (cabinS.length() > 0 && cabinS.length() < 2) {
                        RModels rModels = interResultModel.getrHashMap().get(cabinS);
                        if (null != rModels) {
                            cabinType = rModels.getCabinType();
                        } else {
                            cabinType = cabinS + "舱";
                        }
                    } else {
                        String[] sets = cabinS.split(",");
                        for (int j = 0; j < sets.length; j++) {
                            RModels rModels = interResultModel.getrHashMap().get(sets[j]);
                            if (null != rModels) {
                                if ("".equals(cabinType)) {
                                    cabinType = rModels.getCabinType();
                                } else {
                                    cabinType += "+" + rModels.getCabinType();
                                }
                            } else {
                                if ("".equals(cabinType)) {
                                    cabinType = sets[j] + "舱";
                                } else {
                                    cabinType += "+" + sets[j] + "舱";
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                text_city_from.setText(depAirport);
                text_city_to.setText(arrAirport);
                text_time_start.setText(depTime);
                text_time_end.setText(arrTime);
                text_duration.setText(flightLong);
                text_airport_from.setText(depAirportName);
                text_airport_to.setText(arrAirportName);
                text_date_from.setText(depDate);
                text_date_to.setText(arrDate);
                // When the leg has more than one segment, "等" is appended after the first flight
                // number to show that more flights follow.
                if (sfModels.getS1FlightModle().size() > 1) {
                    text_flight_code.setText(flightCompany + " " + flightCode + "等");
                } else {
                    text_flight_code.setText(flightCompany + " " + flightCode);
                }
                text_times.setText(flightStopTime);
                text_cabin.setText(cabinType);

                /**
                 * 获取飞机型号
                 */
                String planT = interResultModel.getjHashMap().get(sfModels.getS1FlightModle().get(0).getPlaneType()).getPlaneType();
                if ("".equals(planT)) {
                    typeLine.setVisibility(View.GONE);//分割线数据为空则影藏
                    text_flight_type.setVisibility(View.GONE);//机型数据为空则影藏
                } else {
                    text_flight_type.setText(interResultModel.getjHashMap().get(sfModels.getS1FlightModle().get(0).getPlaneType()).getPlaneType());
                }
                /**
                 * 右上角航空商图片切换
                 */
                CommonMethod.TicketIcons(this, aviationImg, s1FlightModle.getAirline());


            } else {

                //始发机场城市
                String depAirport = interResultModel.getpHashMap().get(sFlightModle.getDepAirCode()).getAirportCity();
                //目的机场城市
                String arrAirport = interResultModel.getpHashMap().get(sFlightModle.getArrAriCode()).getAirportCity();
                //始发机场名称
                String depAirportName = interResultModel.getpHashMap().get(sFlightModle.getDepAirCode()).getAirportName();
                //目的机场名称
                String arrAirportName = interResultModel.getpHashMap().get(sFlightModle.getArrAriCode()).getAirportName();
                //出发时间
                String depTime = sFlightModle.getDepTime();
                //到达时间
                String arrTime = sFlightModle.getArrTime();
                //出发日期
                String depDate = sFlightModle.getDepDate();
                //到达日期
                String arrDate = sFlightModle.getArrDate();
                //计算飞行时间
                String flightLong = CommonMethod.longHourMinuteEx(sFlightModle.getTimeofFlight());
                // No longest-segment scan runs for this leg, so s1FlightModle is still the leg's
                // first segment. The catch therefore retries with the same segment the try used.
                String flightCompany;
                String flightCode;
                try {
                    flightCompany = interResultModel.getaHashMap().get(sfModels.getS1FlightModle().get(0).getAirline()).getAirCompany();//航空公司
                    flightCode = sfModels.getS1FlightModle().get(0).getFlightNumString();
                } catch (Exception e) {
                    e.printStackTrace();
                    flightCompany = interResultModel.getaHashMap().get(s1FlightModle.getAirline()).getAirCompany();//航空公司
                    flightCode = s1FlightModle.getFlightNumString();
                }

                //中转城市或中转次数
                String flightStopTime;
                if ("1".equals(sFlightModle.getTransferNum())) {
                    flightStopTime = interResultModel.getpHashMap().get(sFlightModle.getTransferAir()).getAirportCity();
                } else {
                    flightStopTime = sFlightModle.getTransferNum() + "次";
                }


                //舱位类型
                String cabinType = "";
                try {
                    // The return part of CabinCode is everything after the first "/". For "Y/K,Q"
                    // that is "K,Q", shown as the two cabin types joined by "+" (or "K舱+Q舱" when
                    // neither is in rHashMap). Without a "/", the whole code is used, as on the
                    // outbound leg.
                    String cabinS = hFlightModle.getCabinCode();
                    if (hFlightModle.getCabinCode().contains("/")) {
                        cabinS = cabinS.split("/")[1];
                    }
                    if (cabinS.length() > 0 && cabinS.length() < 2) {
                        RModels rModels = interResultModel.getrHashMap().get(cabinS);
                        if (null != rModels) {
                            cabinType = rModels.getCabinType();
                        } else {
                            cabinType = cabinS + "舱";
                        }
                    } else {
                        String[] sets = cabinS.split(",");
                        for (int j = 0; j < sets.length; j++) {
                            RModels rModels = interResultModel.getrHashMap().get(sets[j]);
                            if (null != rModels) {
                                if ("".equals(cabinType)) {
                                    cabinType = rModels.getCabinType();
                                } else {
                                    cabinType += "+" + rModels.getCabinType();
                                }
                            } else {
                                if ("".equals(cabinType)) {
                                    cabinType = sets[j] + "舱";
                                } else {
                                    cabinType += "+" + sets[j] + "舱";
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // These views are bound only in the round-trip layout, so this branch expects
                // travelTypeFlag to be "1".
                text_city_from2.setText(depAirport);
                text_city_to2.setText(arrAirport);
                text_time_start2.setText(depTime);
                text_time_end2.setText(arrTime);
                text_duration2.setText(flightLong);
                text_airport_from2.setText(depAirportName);
                text_airport_to2.setText(arrAirportName);
                text_date_from2.setText(depDate);
                text_date_to2.setText(arrDate);
                if (sfModels.getS1FlightModle().size() > 1) {
                    text_flight_code2.setText(flightCompany + " " + flightCode + "等");
                } else {
                    text_flight_code2.setText(flightCompany + " " + flightCode);
                }
                text_times2.setText(flightStopTime);
                text_cabin2.setText(cabinType);


                /**
                 * 获取飞机型号
                 */
                String planT = interResultModel.getjHashMap().get(s1FlightModle.getPlaneType()).getPlaneType();
                if ("".equals(planT)) {
                    returnTypeLine.setVisibility(View.GONE);//分割线数据为空则影藏
                    return_text_flight_type.setVisibility(View.GONE);//机型数据为空则影藏
                } else {
                    return_text_flight_type.setText(interResultModel.getjHashMap().get(s1FlightModle.getPlaneType()).getPlaneType());
                }
                /**
                 * 右上角航空商图片切换
                 */
                CommonMethod.TicketIcons(this, returnAviationImg, s1FlightModle.getAirline());


            }

            // The total is written as a bare number. httpQrequest compares the verified price with
            // this text after removing "￥", and getBudget, InsertCon and JumpActivity read the
            // amount from it.
            userTotalPrice.setText(String.valueOf(total_price));//合计金额
            ticketPrice.setText(Html.fromHtml("<font color=\"#cb5738\">￥" + base_price + "</font>"));//票面价
            ticketTax.setText(Html.fromHtml("<font color=\"#cb5738\">￥" + tax_price + "</font>"));//机建税

        }

        /**
         * 获取登录用户信息并展示在用户信息栏
         */
        userName.setText(userEnglishName);
        userPassport.setText(userHzNo);
        if (!"".equals(userHzNoTime)) {
            nationValidity.setText(userHzNoTime);
        }
        userPhone.setText(userPhoneNo);
        if (!"".equals(userBirthdayNo)) {
            userBirthday.setText(userBirthdayNo);
        }
        userNation.setText(userPassportCountry);
        if ("0".equals(userSexNo)) {
            userSex.setText("男");
        } else {
            userSex.setText("女");
        }

        //获取申请单关联类型
        getcon();
    }

    @Override
    public void setListener() {
        linear_instruction.setOnClickListener(this);
        explain_line_click.setOnClickListener(this);
        userConnacte.setOnClickListener(this);
        markImageLayout.setOnClickListener(this);
        userChoiceCard.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        flight_info.setOnClickListener(this);
    }

    @Override
    public void onLeft() {
        super.onLeft();
        finish();
        //清除出差申请单号参数
        SharedPreferences mSp = getSharedPreferences("TravelId", MODE_PRIVATE);
        Editor editor = mSp.edit();
        editor.clear();
        editor.commit();
    }

    @Override
    public void onRight() {
        super.onRight();
        Intent intent = new Intent(this, VueRouteViewActivity.class);
        intent.putExtra("startUrl", new HMCommon().CallCenter);
        startActivity(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        JxServiceUtils.CustomerClean();
    }

    /**
     * Dispatches by view id. Submission starts the asynchronous booking chain, and the other cases
     * open popups or the linking flow.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.explain_line_click://价格详情
                // A new price popup is created on every tap, placed at the bottom with a vertical
                // offset of 250, and filled from the prices parsed in initData.
                interPriceInfoPop = new InterPriceInfoPop(this);
                interPriceInfoPop.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 250);
                //票价税款
                interPriceInfoPop.ticket.setText("￥" + base_price);
                interPriceInfoPop.taxation.setText("￥" + tax_price);
                interPriceInfoPop.sumPrice.setText("￥" + total_price);
                interPriceInfoPop.insurance.setText("￥" + insurance_price);
                break;
            case R.id.flight_info://航线信息
                // The route popup is built once, on the first tap. Its mode (1 for one-way, 2
                // otherwise) is fixed at that moment, and later taps only show it again.
                if (travelTypeFlag.equals("0")) {//单程
                    if (interInfoPopWindow == null) {
                        interInfoPopWindow = new InterInfoPopWindow(InterBookingActivity.this, 1, interResultModel);
                        interInfoPopWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, -1);
                    } else {
                        interInfoPopWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, -1);
                    }
                } else {//往返
                    if (interInfoPopWindow == null) {
                        interInfoPopWindow = new InterInfoPopWindow(InterBookingActivity.this, 2, interResultModel);
                        interInfoPopWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, -1);
                    } else {
                        interInfoPopWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, -1);
                    }

                }
                break;
            case R.id.linear_instruction://退改签说明
                // An empty rulesStr means no rules have been fetched yet; httpRule then loads them
                // and opens the popup itself. Otherwise the popup is reused, and it keeps the text
                // it was first built with.
                if ("".equals(rulesStr)) {
                    httpRule();
                } else {
                    if (interBackInfoPopup == null) {
                        interBackInfoPopup = new InterBackInfoPopup(InterBookingActivity.this, rulesStr);
                    }
                    interBackInfoPopup.showAtLocation(parent, Gravity.FILL_VERTICAL, 0, 0);
                }
                break;
            case R.id.markImageLayout://关联申请单说明
                // The notice menu is created once with fixed title and body strings, then shown at
                // the bottom of the main layout on each tap.
                if (noticeMenu == null) {
                    noticeMenu = new CommomNoticeMenu(this,
                            "\u4e3a\u4ec0\u4e48\u56e0\u516c\u51fa\u884c\u9700\u8981\u5173\u8054\u51fa\u5dee\u7533\u8bf7\u5355",
                            "\u4e3a\u4e86\u5e2e\u52a9\u60a8\u7684\u4f01\u4e1a\u6709\u6548\u5730\u5b9e\u73b0\u5dee\u65c5\u7ba1\u63a7\uff0c\u4f01\u4e1a\u5185\u7684\u5458\u5de5\u53ea\u6709\u5728\u5dee\u65c5\u7533\u8bf7\u5355\u5ba1\u6279\u901a\u8fc7\u4e4b\u540e\u624d\u80fd\u56e0\u516c\u51fa\u884c\u3002\u800c\u5728\u91c7\u8d2d\u5dee\u65c5\u4ea7\u54c1\u65f6\uff0c\u5173\u8054\u51fa\u5dee\u7533\u8bf7\u5355\u80fd\u591f\u6709\u6548\u7684\u5c06\u60a8\u91c7\u8d2d\u7684\u5dee\u65c5\u4ea7\u54c1\u4e0e\u56e0\u516c\u51fa\u884c\u8054\u7cfb\u5230\u4e00\u8d77\uff0c\u4ece\u800c\u6700\u7ec8\u5728\u62a5\u9500\u7684\u65f6\u5019\u4e00\u5e76\u62a5\u9500\u5e76\u4ee5\u6b64\u4e3a\u6761\u4ef6\u5b9e\u73b0\u4f01\u4e1a\u7684\u5dee\u65c5\u7ba1\u63a7\u3002");
                }
                noticeMenu.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.submitBtn://提交
                // Seven passenger fields must be non-empty before anything is sent. The first
                // empty one shows SaveData.RemindFont and stops before the progress indicator
                // appears. The frequent-flyer card field is not checked.
                if ("".equals(userSex.getText().toString())) {
                    ToaskUtils.showToast(SaveData.RemindFont);
                    return;
                }
                if ("".equals(userName.getText().toString())) {
                    ToaskUtils.showToast(SaveData.RemindFont);
                    return;
                }
                if ("".equals(userPassport.getText().toString())) {
                    ToaskUtils.showToast(SaveData.RemindFont);
                    return;
                }
                if ("".equals(userBirthday.getText().toString())) {
                    ToaskUtils.showToast(SaveData.RemindFont);
                    return;
                }
                if ("".equals(userNation.getText().toString())) {
                    ToaskUtils.showToast(SaveData.RemindFont);
                    return;
                }
                if ("".equals(nationValidity.getText().toString())) {
                    ToaskUtils.showToast(SaveData.RemindFont);
                    return;
                }
                if ("".equals(userPhone.getText().toString())) {
                    ToaskUtils.showToast(SaveData.RemindFont);
                    return;
                }
                // The indicator shown here stays up through getIsMvp, the budget checks, price
                // verification and booking. Each step that ends the chain hides it.
                ProgressHelper.show(this);
                getIsMvp();
                break;
            case R.id.userChoiceCard://证件类型弹框交互
                // Only the first tap creates the menu, with modelsPostion as the initial
                // selection. The dimming and the dismiss listener that restores full opacity are
                // set in the else branch, so they take effect from the second tap on.
                if (spinnerMenu == null) {
                    spinnerMenu = new HMSpinnerMenu(this, HMCommon.peopleText, modelsPostion, SaveData.carTypes, new HMSpinnerMenu.ICallBack() {
                        @Override
                        public void onClick(View v, String str) {
                            // The tapped item's tag becomes the remembered selection. The chosen
                            // document type swaps in its saved number and validity; a missing
                            // number clears the field and shows a hint instead. The label written
                            // to userCardType is what httpBooking sends as cert_code, even for a
                            // label that matches no case.
                            modelsPostion = (Integer) v.getTag();
                            switch (str) {
                                case "护照":
                                    if (!"".equals(userHzNo)) {
                                        userPassport.setText(userHzNo);
                                    } else {
                                        userPassport.setText("");
                                        userPassport.setHint("护照号");
                                    }
                                    if (!"".equals(userHzNoTime)) {
                                        nationValidity.setText(userHzNoTime);
                                    } else {
                                        nationValidity.setHint("护照有效期");
                                    }
                                    break;
                                case "台胞证":
                                    if (!"".equals(userTbzNo)) {
                                        userPassport.setText(userTbzNo);
                                    } else {
                                        userPassport.setText("");
                                        userPassport.setHint("台胞证");
                                    }
                                    if (!"".equals(userTbzNoTime)) {
                                        nationValidity.setText(userTbzNoTime);
                                    } else {
                                        nationValidity.setText("");
                                        nationValidity.setHint("台胞证有效期");
                                    }
                                    break;
                                case "港澳通行证":
                                    if (!"".equals(userHmNo)) {
                                        userPassport.setText(userHmNo);
                                    } else {
                                        userPassport.setText("");
                                        userPassport.setHint("港澳通行证");
                                    }
                                    if (!"".equals(userHmNoTime)) {
                                        nationValidity.setText(userHmNoTime);
                                    } else {
                                        nationValidity.setHint("港澳通行证有效期");
                                    }
                                    break;
                            }
                            userCardType.setText(str);
                            spinnerMenu.dismiss();
                        }

                        @Override
                        public void onClick(View v) {
                        }
                    });

                } else {
                    // Alpha 0.4 dims the window while the menu is open, and the dismiss listener
                    // below sets it back to 1.
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.4f;
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getWindow().setAttributes(lp);
                    spinnerMenu.setBackgroundDrawable(new BitmapDrawable());
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                            WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    spinnerMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams lp = getWindow().getAttributes();
                            lp.alpha = 1f;
                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            getWindow().setAttributes(lp);
                        }
                    });
                }
                spinnerMenu.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.userConnacte:
                ConnMethod();
                break;
        }
    }

    @Override
    public void setSubmitListener(String str) {
        dialog.dismiss();
    }

    /**
     * 寻找View
     */
    private <T extends View> T findViewOf(int viewId) {
        return (T) findViewById(viewId);
    }

    /**
     * Becomes "true" or another value from the application-type call. While that call has not
     * succeeded, it stays null and is treated as not "true".
     */
    private String canMulty;

    /**
     * Asks the server for the application-link mode and stores it both in canMulty and in
     * insertModel. A failure is ignored, which leaves ConnMethod on its single-form path.
     */
    private void getcon() {
        commonInterface.ApplicationType(this, null, new CommonInterface.BackInterface() {
            @Override
            public void onSuccess(CommonModel model) {
                try {
                    canMulty = model.getCanMulty();
                    insertModel.setCanMulty(model.getCanMulty());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /**
     * 是否是特权用户
     */
    private void getIsMvp() {
        // The response text is parsed as JSON. optString returns "" when isMvp is absent, so such
        // a reply counts as not privileged. A parse error or a failed call hides the indicator and
        // ends the chain with a toast.
        HMPublicMethod.commonMvp(InterBookingActivity.this, valetModels, null, new HMPublicMethod.OnBackMvp() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    isMvp = jsonObject.optString("isMvp");
                    isMvpChoose();
                } catch (JSONException e) {
                    e.printStackTrace();
                    ProgressHelper.hide();
                    ToaskUtils.showToast("是否特权用户验证失败,请关联申请单");
                }
            }

            @Override
            public void onFailure(String str) {
                ProgressHelper.hide();
                ToaskUtils.showToast("是否特权用户验证失败,请关联申请单");
            }
        });


    }

    /**
     * isMvp标识判断是否是特权用户和是否关联申请单了
     */
    private void isMvpChoose() {
        //因公并未关联申请单
        if ("请先关联申请单".equals(userConnacte.getText().toString()) && travelType.equals("1") && "Y".equals(isMvp)) {
            // Applies only to business travel whose link button still shows the unlinked label
            // that onActivityResult sets when no application number is held. A privileged user is
            // asked whether to continue: "canel" goes straight to price verification, skipping the
            // budget step, and any other answer hides the indicator.
            twoButtonDialog = new TwoButtonDialog(this, "您未关联申请单，您是特权用户，是否在非关联申请单状态下继续预订产品?", "确定", "取消");
            twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                @Override
                public void setSubmitListener(String str) {
                    twoButtonDialog.dismiss();
                    if ("canel".equals(str)) {
                        httpQrequest();//重新验价
                    } else {
                        ProgressHelper.hide();
                    }
                }
            });
            twoButtonDialog.show(getFragmentManager(), null);
        } else if ("请先关联申请单".equals(userConnacte.getText().toString()) && travelType.equals("1") && !"Y".equals(isMvp)) {
            // For a non-privileged unlinked business booking, the saved from_portal flag picks the
            // message. Portal users get a one-button notice. Others get a dialog that hides the
            // indicator and, on "canel", opens the linking flow.
            String inTermonal = getSharedPreferences("keys",
                    android.content.Context.MODE_PRIVATE).getString("from_portal", "");
            if ("from_portal".equals(inTermonal)) {//从门户进入的因公预订
                final OnButtonDialog oneBtnDialog = new OnButtonDialog(InterBookingActivity.this, "您目前无可用申请单，请到门户提交申请方可预订", "确定");
                oneBtnDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
                    @Override
                    public void setSubmitListener(String str) {
                        oneBtnDialog.dismiss();
                    }
                });
                oneBtnDialog.show(getFragmentManager(), null);
            } else {
                twoButtonDialog = new TwoButtonDialog(this, "因公预订,需关联出差申请单.您尚未进行关联,请关联后预订.", "立即关联", "取消");
                twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                    @Override
                    public void setSubmitListener(String str) {
                        twoButtonDialog.dismiss();
                        ProgressHelper.hide();
                        if ("canel".equals(str)) {
                            ConnMethod();
                        }
                    }
                });
                twoButtonDialog.show(getFragmentManager(), null);
            }
        } else {
            // Linked, private, or any other case continues with the cost-centre and budget checks.
            getProductCost();
        }
    }

    /**
     * 因公且单申请单关联(contype 1)时获取成本中心后校验预算,其余直接验价
     */
    private void getProductCost() {
        Log.e("+++++++++++++++++++", "本中心接口开始");
        // Only business travel whose last link used the single-form screen (RSCraftInfo.contype
        // "1", set by ConnMethod) fetches the cost-centre flag and then the budget. Every other
        // case goes straight to price verification. A cost-centre failure hides the dialog and
        // shows the server message.
        if ("1".equals(travelType)) {
            if ("1".equals(RSCraftInfo.contype)) {
                commonInterface.CostCenterMethod(this, valetModels, new CommonInterface.BackInterface() {
                    @Override
                    public void onSuccess(CommonModel model) {
                        String is_costcenter = model.getIs_costcenter();
                        Log.e("+++++++++++++++++++", "本中心接口结束" + is_costcenter);
                        getBudget(is_costcenter);
                    }

                    @Override
                    public void onFailure(String msg) {
                        hideProgressDialog();
                        ToaskUtils.showToast(msg);
                    }
                });
            } else {
                httpQrequest();
            }

        } else {
            httpQrequest();
        }
    }

    /**
     * Keeps the budget id from the last successful budget reply, which is also copied into
     * insertModel.
     */
    private String budget_id = "0";

    private void getBudget(String is_costcenter) {
        Log.e("+++++++++++++++++++", "预算开始");

        // conID starts as the department id, taken from valetModels when present and otherwise
        // from the profile. If the linked form has a cost centre and the flag is "1", a form cost
        // centre other than "0" replaces it. Without a form cost centre, flag "1" uses
        // RSCraftInfo.model's cost centre or "", flag "2" keeps the department, and any other flag
        // sends "". Example: flag "1" with form cost centre "0" keeps the department id.
        String conID;
        if (valetModels != null && !"".equals(valetModels.getFlag())) {
            conID = valetModels.getDept_id();
        } else {
            conID = (String) HMSPUtils.get(this, "dept_id", "");
        }
        String formCostId = "";
        if (form != null && form.cost_center_id != null) {
            if ("1".equals(is_costcenter)) {
                formCostId = form.getCost_center_id().toString();
                if (!"0".equals(formCostId)) {
                    conID = formCostId;
                }
            }
        } else if ("1".equals(is_costcenter)) {
            if (RSCraftInfo.model != null && RSCraftInfo.model.cost_center_id != null) {
                conID = RSCraftInfo.model.cost_center_id.toString();
            } else {
                conID = formCostId;
            }
        } else if (!"2".equals(is_costcenter)) {
            conID = formCostId;
        }

        //获取当前时间
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currenttime = sdf.format(d);//获取当前日期

        // Takes the order amount from the displayed total and strips any "￥". The result is the
        // plain number string that the budget service receives.
        String payPriceStr = userTotalPrice.getText().toString();//订单支付金额
        if (payPriceStr.contains("￥")) {
            payPriceStr = payPriceStr.replace("￥", "");
        }
        String totalPrices = payPriceStr.contains("￥") ? payPriceStr.replace("￥", "") : payPriceStr;
        CommonInterfaceModel userModels = new CommonInterfaceModel();
        userModels.setTotalPrice(totalPrices);
        userModels.setCurrentDate(currenttime);
        userModels.setCon_id(conID);
        userModels.setTypes("1");
        userModels.setIsCostcenter(is_costcenter);
        commonInterface.BudgetMethod(this, userModels, true, valetModels, null, new CommonInterface.BackInterface() {
            //插库需要
            @Override
            public void onSuccess(CommonModel model) {
                // The budget id is stored for the later record insert before the branch below
                // decides whether to continue.
                budget_id = model.getBudget_id();
                Log.e("+++++++++++++++++++", "预算返回" + budget_id);
                insertModel.setBudget_id(budget_id);
                // For a non-privileged user, a "YES" result with negative remaining money stops
                // the chain with a toast. Every other reply continues to price verification.
                if ("false".equals(model.getIsMVP())) {//非特权用户
                    if ("YES".equals(model.getResult()) && model.getLessMoney() < 0) {
                        ToaskUtils.showToast("如果您预订当前产品，将会超出该项目的预算范围");
                        ProgressHelper.hide();
                    } else {
                        httpQrequest();
                    }
                } else {//特权用户
                    // A privileged user over budget is asked to confirm. "canel" fetches a
                    // timestamp and then verifies the price, ignoring the timestamp. A "YES"
                    // result within budget continues directly, and any other result shows the
                    // server message and stops.
                    if ("YES".equals(model.getResult()) && model.getLessMoney() < 0){
                        twoButtonDialog = new TwoButtonDialog(InterBookingActivity.this, "您是特权用户，预订当前产品，将会超出该项目的预算范围是否继续？", "确定", "取消");
                        twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                            @Override
                            public void setSubmitListener(String str) {
                                twoButtonDialog.dismiss();
                                if ("canel".equals(str)) {
                                    HMPublicMethod.getTimeStamp(NewURL_RequestCode.TIMESTAMP2, new HMPublicMethod.ICallBack() {
                                        @Override
                                        public void doResult(String result) {
                                            httpQrequest();
                                        }
                                    });
                                } else {
                                    ProgressHelper.hide();
                                }
                            }
                        });
                        twoButtonDialog.show(getFragmentManager(), null);
                    } else if("YES".equals(model.getResult())){
                        httpQrequest();
                    }else{
                        ToaskUtils.showToast(model.getMsg());
                        ProgressHelper.hide();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                ProgressHelper.hide();
                ToaskUtils.showToast(msg);
            }
        });
    }

    /**
     * Reassigned for each prompt. Its callbacks dismiss this field, so they act on the dialog
     * created last.
     */
    private TwoButtonDialog twoButtonDialog;
    private OnButtonDialog dialog;
    /**
     * Index of the selected document type, passed to the type menu when it is created and updated
     * from the tapped item's tag.
     */
    private int modelsPostion = 0;//证件类型选择
    /**
     * Starts non-null and is replaced only by a non-null form returned from the linking screen.
     * getBudget and InsertCon therefore decide by its cost_center_id.
     */
    private ApplicationFormModle form = new ApplicationFormModle();
    /**
     * Passed to the record insert, and used by InsertCon for the default cost centre when the form
     * has none.
     */
    private HMAppDetailInfo detailInfo = new HMAppDetailInfo();
    private HMValidatehHour validateInfo = new HMValidatehHour();
    /**
     * Filled in initData from hFlightModle and shown in the total and in the price popup.
     */
    private int base_price;
    private int tax_price;
    private int total_price;
    /**
     * Defaults to 1. initData sets it to the number of flown segments when the transfer counts
     * parse.
     */
    private int number = 1;//航班次数
    private int insurance_price = 0;//保险单价
    /**
     * Static and only read by this class. InsertCon uses its id as the cost centre when multiple
     * applications are allowed.
     */
    public static HMApprovalCostCenterInfo selectedCostInfo;

    /**
     * 验价
     */
    private void httpQrequest() {
        // Re-prices the chosen fare with the search result, trip type, price record and selected
        // index, then either books or asks the user. Every outcome first hides the indicator, and
        // booking shows it again.
        HttpQMethod.interHttpQRequest(InterBookingActivity.this, interResultModel, sdFlag, hFlightModle, selectedViewFlag, new HttpQMethod.InterHttpQRequestCallback() {
            @Override
            public void onSuccess(String s) {
                try {
                    ProgressHelper.hide();
                    JSONObject jsonObject = new JSONObject(s);
                    // Code "0" returns a list of priced options. The order is submitted without a
                    // prompt only if some option's Totals.Price equals the displayed total, for
                    // example "5230" against a displayed "5230". Any mismatch asks the user first.
                    if (jsonObject.optString("Code").equals("0")) {
                        JSONArray jsonArray = (JSONArray) jsonObject.get("Result");
                        boolean isSame = false;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject array = jsonArray.optJSONObject(i);
                            JSONObject priceArray = array.optJSONObject("Totals");
                            String price = priceArray.optString("Price");//合计价格
                            if (price.equals(userTotalPrice.getText().toString().replace("￥", ""))) {
                                isSame = true;
                                break;
                            } else {
                                isSame = false;
                            }
                        }
                        if (isSame) {
                            ProgressHelper.show(InterBookingActivity.this);
                            httpBooking("N");
                        } else {
                            // Here "canel" leaves the order unsent with the indicator already
                            // hidden. Any other answer books with isNoPnr "N".
                            TwoButtonDialog twoButtonDialog = new TwoButtonDialog(InterBookingActivity.this, "价格变动频繁，订单价格可能与查询价格不符，是否确认下单", "取消", "确定");
                            twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                                @Override
                                public void setSubmitListener(String str) {
                                    twoButtonDialog.dismiss();
                                    if ("canel".equals(str)) {
                                    } else {
                                        ProgressHelper.show(InterBookingActivity.this);
                                        httpBooking("N");
                                    }
                                }
                            });
                            twoButtonDialog.show(getFragmentManager(), null);
                        }

                    } else {
                        // A non-zero Code still lets the user book after confirming, but with
                        // isNoPnr "Y".
                        TwoButtonDialog twoButtonDialog = new TwoButtonDialog(InterBookingActivity.this, "价格变动频繁，订单价格可能与查询价格不符，是否确认下单", "取消", "确定");
                        twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                            @Override
                            public void setSubmitListener(String str) {
                                twoButtonDialog.dismiss();
                                if ("canel".equals(str)) {
                                } else {
                                    ProgressHelper.show(InterBookingActivity.this);
                                    httpBooking("Y");
                                }
                            }
                        });
                        twoButtonDialog.show(getFragmentManager(), null);
                    }
                } catch (Exception e) {
                    // A malformed reply, such as a missing Result array, ends the chain with a
                    // toast and no booking.
                    e.printStackTrace();
                    ProgressHelper.hide();
                    ToaskUtils.showToast("航公司政策变更，验价没有成功，请您重新选择其他航班！");
                }

            }

            @Override
            public void onFailure(String s) {
                ProgressHelper.hide();
                TwoButtonDialog twoButtonDialog = new TwoButtonDialog(InterBookingActivity.this, "价格变动频繁，订单价格可能与查询价格不符，是否确认下单", "取消", "确定");
                twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                    @Override
                    public void setSubmitListener(String str) {
                        twoButtonDialog.dismiss();
                        if ("canel".equals(str)) {
                        } else {
                            ProgressHelper.show(InterBookingActivity.this);
                            httpBooking("Y");
                        }
                    }
                });
                twoButtonDialog.show(getFragmentManager(), null);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //清除出差申请单号参数
        SharedPreferences mSp = getSharedPreferences("TravelId", MODE_PRIVATE);
        Editor editor = mSp.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 跳转关联出差申请单
     */
    private void ConnMethod() {
        // With multiple applications allowed, it clears the shared ModulePart lists, marks
        // RSCraftInfo with this screen and contype "0", and opens AppConnActivity. Otherwise it
        // sets contype "1" and opens ApplicationForm with type "12", the departure time, and an
        // "Info" string of "city=" followed by a JSON array of one leg, or two legs where the
        // return leg swaps the cities and uses the return time.
        if ("true".equals(canMulty)) {
            ModulePart.area_lt.clear();
            ModulePart.ck_lt.clear();
            ModulePart.edit_lt.clear();
            ModulePart.Radio_lt.clear();
            ModulePart.select_lt.clear();
            RSCraftInfo.con = "InterBookingActivity";
            RSCraftInfo.contype = "0";
            Intent inty = new Intent(this, AppConnActivity.class);
            inty.putExtra("interFlag", "interplane");
            startActivityForResult(inty, 300);
        } else {
            RSCraftInfo.contype = "1";
            Intent intent = new Intent(this, ApplicationForm.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("type", "12");
            if (userSelectModel != null) {
                mBundle.putString("dateTime", userSelectModel.getFromTime());

                //航程信息
                if ("0".equals(travelTypeFlag)) {
                    JSONArray airport = new JSONArray();
                    JSONObject cityObject1 = new JSONObject();
                    try {
                        cityObject1.put("startCity", userSelectModel.getFromCityName());
                        cityObject1.put("endCity", userSelectModel.getToCityName());
                        cityObject1.put("startDate", userSelectModel.getFromTime());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    airport.put(cityObject1);
                    mBundle.putString("Info", "city=" + airport.toString());
                } else {
                    JSONArray airport = new JSONArray();
                    JSONObject cityObject1 = new JSONObject();
                    JSONObject cityObject2 = new JSONObject();
                    try {
                        cityObject1.put("startCity", userSelectModel.getFromCityName());
                        cityObject1.put("endCity", userSelectModel.getToCityName());
                        cityObject1.put("startDate", userSelectModel.getFromTime());
                        cityObject2.put("startCity", userSelectModel.getToCityName());
                        cityObject2.put("endCity", userSelectModel.getFromCityName());
                        cityObject2.put("startDate", userSelectModel.getReturnTime());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    airport.put(cityObject1);
                    airport.put(cityObject2);
                    mBundle.putString("Info", "city=" + airport.toString());
                }
            }
            intent.putExtras(mBundle);
            startActivityForResult(intent, 23);
        }
    }

    private String rulesStr = "";
    private CommomNoticeMenu noticeMenu = null;

    /**
     * 关联出差申请单回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on the result code only; requestCode is not consulted.
        switch (resultCode) {
            case 102://新关联流程

                // The travel id is read from the static RSCraftInfo.model, which must be non-null
                // here. It is then reset to "" so that a later return does not pick up the same
                // id.
                eveApplyNum = RSCraftInfo.model.getTravelId();
                RSCraftInfo.model.setTravelId("");
                ApplicationFormModle formModle = (ApplicationFormModle) data.getSerializableExtra("TravelModel");
                if (formModle != null) {
                    form = formModle;
                }
                //返回关联的出差申请单的成本中心
                if (formModle != null && (CostCenterId == null || "".equals(CostCenterId))) {
                    CostCenterId = formModle.getCost_center_id();
                }
                if (formModle != null && (CostCenterName == null || "".equals(CostCenterName))) {
                    CostCenterName = formModle.getCostcenter();
                }

                Log.e("出差申请单号 回调函数---------", "" + eveApplyNum);
                // A non-empty id that is not the text "null" switches the button to the relinking
                // label and style. Otherwise the unlinked label comes back, and isMvpChoose and
                // httpBooking test for that exact label.
                if (!"".equals(eveApplyNum) && !"null".equals(eveApplyNum) && eveApplyNum != null) {
                    userConnacte.setText("重新关联申请单");
                    userConnacte.setBackgroundResource(R.drawable.new_applicationform2);
                } else {
                    userConnacte.setText("请先关联申请单");
                    userConnacte.setBackgroundResource(R.drawable.new_applicationform);
                }
                break;
            case 220://旧关联流程
                // This result code only refreshes the button from the current eveApplyNum and does
                // not read the returned Intent.
                if (!"".equals(eveApplyNum) && !"null".equals(eveApplyNum) && eveApplyNum != null) {
                    userConnacte.setText("重新关联申请单");
                    userConnacte.setBackgroundResource(R.drawable.new_applicationform2);
                } else {
                    userConnacte.setText("请先关联申请单");
                    userConnacte.setBackgroundResource(R.drawable.new_applicationform);
                }
                break;

        }
    }

    /**
     * 获取退改签说明规则
     */
    private void httpRule() {
        // Sends the encrypted rule request as a GET with cmd "airrules". The parameter map is
        // rebuilt by getNewKeyByHashMap with the "InterPlaneModel" key before sending.
        String airRuleRq = getRuleRq();
        HashMap<String, Object> objectMap1 = new HashMap<String, Object>();
        objectMap1.put("cmd", "airrules");
        objectMap1.put("airRuleRq", airRuleRq);
        HashMap hashMap = CommonMethod.getNewKeyByHashMap(objectMap1, "InterPlaneModel");
        HttpUtil.sendGetRequest(this, NewURL_RequestCode.INTER_PLANE_TITLE + "/AirTicket/InterAir.aspx?", hashMap, true, true, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String result) {
                ProgressHelper.hide();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optString("Code").equals("0")) {
                        JSONObject resultArray = jsonObject.optJSONObject("Result");
                        JSONObject tArray = resultArray.optJSONObject("T");

                        // Each key under Result.T holds one rule block. The text at
                        // ResultData[0][1] is taken, and blocks are joined with one newline
                        // between them.
                        Iterator<String> endKeys = tArray.keys();
                        while (endKeys.hasNext()) {
                            String key = endKeys.next();
                            JSONObject tKeyObject = tArray.optJSONObject(key.toString());//拿到里层
                            JSONArray resultDataArray = tKeyObject.optJSONArray("ResultData");
                            Log.e("长度", "" + resultDataArray.length());
                            JSONArray objectArray = resultDataArray.optJSONArray(0);//拿到里层的数据
                            // Collapses blank-line runs in three passes. Four newlines become one,
                            // and a run of five becomes "\n\n" after the first pass, then "\n"
                            // after the last.
                            String segment = objectArray.optString(1).toString().replace("\n\n\n\n", "\n");
                            segment = segment.replace("\n\n\n", "\n");
                            segment = segment.replace("\n\n", "\n");
                            rulesStr += ("".equals(rulesStr) ? "" : "\n") + segment;
                        }
                        // The popup is built once with the rules gathered so far and shown over
                        // the screen.
                        if (interBackInfoPopup == null) {
                            interBackInfoPopup = new InterBackInfoPopup(InterBookingActivity.this, rulesStr);
                        }
                        interBackInfoPopup.showAtLocation(parent, Gravity.FILL_VERTICAL, 0, 0);

                    } else {
                        ToaskUtils.showToast("获取退改签规则失败，请联系客服");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(final String str) {
                ProgressHelper.hide();
                ToaskUtils.showToast(str);
            }
        });


    }

    /**
     * 拼装并加密退改签规则查询参数
     */
    private String getRuleRq() {
        // Builds one JSON object per leg from the first segment's date and time and the fare
        // fields of hFlightModle, then DES-encodes the array with Api.key.
        JSONArray mJSONArray = new JSONArray();
        //航班数据  拼装
        String freightbase = hFlightModle.getFreightbase();//运价基础
        String planecompany = hFlightModle.getPlanecompany();//出票公司
        String departureAirport = hFlightModle.getDepAirString();
        String arrivalAirport = hFlightModle.getArrAirString();
        String ref = hFlightModle.getSignString();
        //运价基础
        String[] FareReference = new String[2];
        //出票公司
        String[] FilingAirline = new String[2];
        //出发机场
        String[] DepartureAirport = new String[2];
        //到达机场
        String[] ArrivalAirport = new String[2];
        //ref
        String[] refString = new String[2];

        // For a round trip, each combined string is split into its outbound and return part. Fare
        // bases split at ",", filing airline and airports at "/", and references at "_". For
        // example, "CA/MU" gives "CA" and "MU". A one-way trip uses each whole string for slot 0.
        if (travelTypeFlag.equals("1")) {
            //去程与回程
            FareReference[0] = freightbase.substring(0, freightbase.indexOf(","));
            FareReference[1] = freightbase.substring(freightbase.indexOf(",") + 1, freightbase.length());
            FilingAirline[0] = planecompany.substring(0, planecompany.indexOf("/"));
            FilingAirline[1] = planecompany.substring(planecompany.indexOf("/") + 1, planecompany.length());
            DepartureAirport[0] = departureAirport.substring(0, departureAirport.indexOf("/"));
            DepartureAirport[1] = departureAirport.substring(departureAirport.indexOf("/") + 1, departureAirport.length());
            ArrivalAirport[0] = arrivalAirport.substring(0, arrivalAirport.indexOf("/"));
            ArrivalAirport[1] = arrivalAirport.substring(arrivalAirport.indexOf("/") + 1, arrivalAirport.length());
            refString[0] = ref.substring(0, ref.indexOf("_"));
            refString[1] = ref.substring(ref.indexOf("_") + 1, ref.length());
        } else {
            FareReference[0] = freightbase;
            FilingAirline[0] = planecompany;
            DepartureAirport[0] = departureAirport;
            ArrivalAirport[0] = arrivalAirport;
            refString[0] = ref;
        }
        // Leg i reads slot i of the two-slot arrays, so leg 0 uses the outbound parts and leg 1
        // the return parts.
        for (int i = 0; i < interResultModel.getfModels().getsFModels().size(); i++) {
            try {
                S1FlightModle s1FlightModle = interResultModel.getfModels().getsFModels().get(i).getS1FlightModle().get(0);
                Log.e("FareReference", FareReference[i]);
                Log.e("FilingAirline", FilingAirline[i]);
                Log.e("DepartureAirport", DepartureAirport[i]);
                Log.e("ArrivalAirport", ArrivalAirport[i]);
                JSONObject object = new JSONObject();
                object.put("DepartureDate", s1FlightModle.getDepDate());
                object.put("DepartureTime", s1FlightModle.getDepTime());
                object.put("FareReference", FareReference[i]);
                object.put("FilingAirline", FilingAirline[i]);
                object.put("DepartureAirport", DepartureAirport[i]);
                object.put("ArrivalAirport", ArrivalAirport[i]);
                object.put("References", refString[i]);
                mJSONArray.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String content1 = mJSONArray.toString();
        String airRuleRq = "";
        Log.e("规则信息DESS加密之前", content1 + "");
        try {
            // The encoded text has "=", "+" and "/" replaced by "@", "-" and "_", characters that
            // carry no special meaning in a URL query. If encoding throws, an empty string is
            // returned.
            airRuleRq = DesCodeUtils.encode(Api.key, content1);
            airRuleRq = airRuleRq.replace("=", "@");
            airRuleRq = airRuleRq.replace("+", "-");
            airRuleRq = airRuleRq.replace("/", "_");
            Log.e("规则信息des加密结果", airRuleRq + "");
        } catch (Exception e) {
        }
        return airRuleRq;
    }

    /**
     * 预订
     *
     * @param isNoPnr 是否是无PNR预订
     */
    private void httpBooking(String isNoPnr) {
        // The ticketing deadline is 30 minutes after now. For example, 10:00:00 becomes 10:30:00,
        // formatted as yyyy-MM-dd HH:mm:ss.
        long timeNow = System.currentTimeMillis();
        timeNow = timeNow + 30 * 60 * 1000;
        Date date = new Date(timeNow);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = simpleDateFormat.format(date);

        Map<String, Object> map = new HashMap<>();
        map.put("outticket_deadline", time);
        // sfModels holds the last leg after the initData loop, so this is the airline of that
        // leg's first segment.
        map.put("airway", sfModels.getS1FlightModle().get(0).getAirline());
        map.put("yuding_paytype", "YDHKDZ");
        map.put("yuding_outticket", "YDHKZB");
        map.put("go_cause", travelType);
        map.put("order_no", "");
        map.put("yuding_payment", "在线支付");
        map.put("costcenter_id", CostCenterId);//共享成本中心代码
        map.put("costcenter_name", CostCenterName);//共享成本中心名称
        map.put("contact_name", userCName);
        // The contact phone is the number currently displayed, and the same value fills both
        // mobile and telephone.
        map.put("contact_mobile", userPhone.getText().toString());
        map.put("contact_telphone", userPhone.getText().toString());
        map.put("contact_mail", userEmailNo);
        map.put("order_exp", "");
        map.put("operator_exp", "");
        map.put("user_exp", "");
        map.put("is_distr", 0);
        map.put("is_urgency", 0);
        map.put("tax_price", hFlightModle.getTaxation());
        map.put("ticket_price", hFlightModle.getFacePrice());
        map.put("insur_price", 0);
        map.put("service_price", 0);
        map.put("user_code", userCodeNo);
        map.put("client_code", userCompanyID);
        map.put("client_shorname", userCompanyName);
        map.put("dept_id", userDeptID);
        map.put("dept_name", userDeptName);

        JSONObject jsonObject = new JSONObject(map);
        Log.e("==order_info的参数集合=====>", map.toString());

        // CabinCode is split at "/" into one part per leg, and each part is split at "," into one
        // cabin per segment. For "V,Q/K", leg 0 gets V and Q for its two segments and leg 1 gets
        // K. When a segment has no matching cabin, the whole CabinCode is sent instead.
        JSONArray route = new JSONArray();
        for (int i = 0; i < interResultModel.getfModels().getsFModels().size(); i++) {
            SFModels sfModels = interResultModel.getfModels().getsFModels().get(i);
            String[] cabincodes = new String[0];
            try {
                cabincodes = hFlightModle.getCabinCode().split("/");
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int j = 0; j < sfModels.getS1FlightModle().size(); j++) {
                S1FlightModle s1FlightModle = sfModels.getS1FlightModle().get(j);
                String[] newcabins = new String[0];
                try {
                    newcabins = cabincodes[i].split(",");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Map<String, Object> routemap = new HashMap<>();
                routemap.put("airway", s1FlightModle.getAirline());
                routemap.put("flightno", s1FlightModle.getFlightNumString());
                routemap.put("dep_date", s1FlightModle.getDepDate());
                try {
                    routemap.put("cabin", newcabins[j]);
                } catch (Exception e) {
                    e.printStackTrace();
                    routemap.put("cabin", hFlightModle.getCabinCode());
                }
                routemap.put("dep_code", s1FlightModle.getDepAirCode());
                routemap.put("arr_code", s1FlightModle.getArrAirCode());
                routemap.put("CustomerMileage ", "");
                routemap.put("EmployeeMileage  ", "");
                routemap.put("dep_time", s1FlightModle.getDepTime().replace(":", ""));
                routemap.put("arr_time", s1FlightModle.getArrTime().replace(":", ""));
                routemap.put("dep_terminal", s1FlightModle.getDepTerminal());
                routemap.put("arr_terminal", s1FlightModle.getArrTerminal());
                routemap.put("isstop", s1FlightModle.getStopNum());
                routemap.put("mileage", s1FlightModle.getMileage());
                routemap.put("cabin_rate", "1");
                //票面价格,只放在第一段
                routemap.put("tick_price", "0");
                // The face price and tax go on the very first segment only. Every other segment
                // carries "0", so the route total equals the fare once.
                if (i == 0 && j == 0) {
                    routemap.put("tick_price", hFlightModle.getFacePrice());
                } else {
                    routemap.put("tick_price", "0");
                }
                routemap.put("mac_tax", "0");
                if (i == 0 && j == 0) {
                    routemap.put("mac_tax", hFlightModle.getTaxation());
                } else {
                    routemap.put("mac_tax", "0");
                }
                routemap.put("oil_tax", "0");
                routemap.put("agency_fee", "0");
                route.put(new JSONObject(routemap));
            }
        }
        Log.e("==array_routes的参数集合===>", route.toString());


        // Exactly one adult passenger is sent, built from the displayed name, birthday, document
        // type, number and validity. The profile's nationality code is used for both issuing
        // country and nationality.
        JSONArray personal = new JSONArray();
        Map<String, Object> persMap = new HashMap<>();
        persMap.put("all_name", userName.getText().toString());
        persMap.put("passenger_enname", userEnglishName);
        persMap.put("birthday", userBirthday.getText().toString());//生日
        persMap.put("passenger_type", "A");
        persMap.put("cert_code", userCardType.getText().toString());//证件类型
        persMap.put("cert_no", userPassport.getText().toString());//证件号
        persMap.put("PassportCountry", userNationCode);//证件签发国
        persMap.put("cert_validity", nationValidity.getText().toString());//证件有效期
        persMap.put("CountryCode", userNationCode);//国籍代码
        // Sex "0" maps to M, and every other value, including empty, maps to F, matching the label
        // logic in initData.
        if ("0".equals(userSexNo)) {
            persMap.put("Gender", "M");//性别
        } else {
            persMap.put("Gender", "F");//性别
        }
        persMap.put("passenger_clkcard", userCard.getText().toString());//常旅客卡
        persMap.put("trip_no", "");
        JSONObject perJson = new JSONObject(persMap);
        personal.put(perJson);
        Log.e("==personal的参数集合=>", "" + personal.length());


        // Three insurance entries, A01 to A03, are sent for the passenger, each with a count of 0.
        JSONArray insurance = new JSONArray();
        Map<String, Object> insMap3 = new HashMap<>();
        insMap3.put("insurance_passenger", userName.getText().toString());//保险乘机人名字
        insMap3.put("insurance_passengercert", userPassport.getText().toString());//保险乘机人证件号
        insMap3.put("insur_name", "A01");
        insMap3.put("insurance_count", 0);//保险份数
        JSONObject insJson1 = new JSONObject(insMap3);
        Map<String, Object> insMap = new HashMap<>();
        insMap.put("insurance_passenger", userName.getText().toString());//保险乘机人名字
        insMap.put("insurance_passengercert", userPassport.getText().toString());//保险乘机人证件号
        insMap.put("insur_name", "A02");
        insMap.put("insurance_count", 0);//保险份数
        JSONObject insJson = new JSONObject(insMap);
        Map<String, Object> insMap2 = new HashMap<>();
        insMap2.put("insurance_passenger", userName.getText().toString());//保险乘机人名字
        insMap2.put("insurance_passengercert", userPassport.getText().toString());//保险乘机人证件号
        insMap2.put("insur_name", "A03");
        insMap2.put("insurance_count", 0);//保险份数
        JSONObject insJson2 = new JSONObject(insMap2);

        insurance.put(insJson1);
        insurance.put(insJson);
        insurance.put(insJson2);
        Log.e("==array_insur的参数集合===>", "" + insurance.length());


        //加密
        String info1Json = "";
        String rInfoJson = "";
        String info2Json = "";
        String info3Json = "";

        String strAirRq1 = jsonObject.toString();
        String strRAirRq = route.toString();
        String strAirRq2 = personal.toString();
        String strAirRq3 = insurance.toString();
        // The order, route, passenger and insurance JSON are encoded separately, with the same
        // character swaps as getRuleRq. If one encoding throws, that part and every later part
        // stay empty strings.
        try {

            info1Json = DesCodeUtils.encode(Api.key, strAirRq1);
            info1Json = info1Json.replace("=", "@");
            info1Json = info1Json.replace("+", "-");
            info1Json = info1Json.replace("/", "_");

            rInfoJson = DesCodeUtils.encode(Api.key, strRAirRq);
            rInfoJson = rInfoJson.replace("=", "@");
            rInfoJson = rInfoJson.replace("+", "-");
            rInfoJson = rInfoJson.replace("/", "_");

            info2Json = DesCodeUtils.encode(Api.key, strAirRq2);
            info2Json = info2Json.replace("=", "@");
            info2Json = info2Json.replace("+", "-");
            info2Json = info2Json.replace("/", "_");

            info3Json = DesCodeUtils.encode(Api.key, strAirRq3);
            info3Json = info3Json.replace("=", "@");
            info3Json = info3Json.replace("+", "-");
            info3Json = info3Json.replace("/", "_");

        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> objectMap1 = new HashMap<>();
        // The request carries the linked application number, the login code, the isNoPnr flag from
        // the verification step, and the four encoded blocks.
        objectMap1.put("isInter", "1");//是否为国际机票，值为1时表示国际预定
        objectMap1.put("travel_apply_no", eveApplyNum);//出差申请单单号
        objectMap1.put("productSource", "IBE");
        objectMap1.put("orderSource", "android_group");
        objectMap1.put("loginName", userCodeNo);
        objectMap1.put("isNoPnr", isNoPnr);//是否是无PNR预订
        objectMap1.put("orderInfo", info1Json.toString());
        objectMap1.put("routeInfo", rInfoJson.toString());
        objectMap1.put("passengerInfo", info2Json.toString());
        objectMap1.put("insurInfo", info3Json.toString());
        HashMap hashMap = CommonMethod.getNewKeyByHashMap(objectMap1, "planeModel");
        HttpUtil.sendPostRequest(this, NewURL_RequestCode.INTER_PLANE_SERVER_3 + "/AirOrder/SubOrder?", hashMap, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    Log.e("--------->", result);
                    // Code "0" yields the new order code. Business travel then needs a server
                    // timestamp before the record insert, while private travel goes straight to
                    // the success screen.
                    if (jsonObject.optString("Code").equals("0")) {
                        JSONObject resultarray = jsonObject.optJSONObject("Result");
                        orderCode = resultarray.optString("flightOrderCode");
                        if ("1".equals(travelType)) {
                            HMPublicMethod.getTimeStamp(NewURL_RequestCode.TIMESTAMP2, new HMPublicMethod.ICallBack() {
                                @Override
                                public void doResult(String result) {
                                    // An empty timestamp stops after the order has already been
                                    // created. A privileged user booking without a linked
                                    // application skips the insert; every other business booking
                                    // is inserted with that timestamp.
                                    if (result == null || "".equals(result)) {
                                        ProgressHelper.hide();
                                        ToaskUtils.showToast("时间撮获取失败,请稍后重试!");
                                    } else {
                                        if ("Y".equals(isMvp) && "请先关联申请单".equals(userConnacte.getText().toString())) {
                                            JumpActivity();//特权用户不插库
                                        } else {
                                            InsertCon(result);
                                        }
                                    }
                                }
                            });
                        } else {
                            JumpActivity();
                        }
                    } else {
                        ProgressHelper.hide();
                        hideProgressDialog();
                        ToaskUtils.showToast("预订失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ProgressHelper.hide();
                    hideProgressDialog();
                    ToaskUtils.showToast("预订失败");
                }

            }

            @Override
            public void onFailed(String str) {
                ProgressHelper.hide();
                hideProgressDialog();
                ToaskUtils.showToast("请求超时");
            }
        });


    }

    /**
     * insertModel is filled in stages: getcon stores canMulty, getBudget stores the budget id, and
     * InsertCon adds the order data before sending.
     */
    private CommonInterface commonInterface = new CommonInterface();
    private CommonInsertPlaneModel insertModel = new CommonInsertPlaneModel();
    private CommonInsertLibrary commonInsertLibrary = new CommonInsertLibrary();

    /**
     * 插库
     *
     */
    private void InsertCon(String orderTime) {
        // With multiple applications allowed, the cost centre comes from the static
        // selectedCostInfo when it has an id. Otherwise it comes from the linked form's cost
        // centre, or from detailInfo when the form has none.
        if ("true".equals(canMulty)) {//多个申请单
            if (selectedCostInfo != null && selectedCostInfo.getId() != null) {
                insertModel.setCostCenterCode(selectedCostInfo.getId());
            }
        } else {
            if (form != null && form.cost_center_id != null) {
                insertModel.setCostCenterCode(form.cost_center_id);
            } else if (detailInfo != null) {
                insertModel.setCostCenterCode(detailInfo.getCostCenterCode());//默认成本中心id
            }
        }

        // The server timestamp, the order code (used as both serial number and sub-order code),
        // the application number and the displayed total identify the order in the inserted
        // record.
        insertModel.setTimeStamp(orderTime);
        insertModel.setSubOrderSerialNumber(orderCode);
        insertModel.setSubOrderCode(orderCode);
        insertModel.setTravelRequestNo(eveApplyNum);
        insertModel.setReasonParams("");
        insertModel.setBackReasonParams("");
        insertModel.setProductTotalPrice(userTotalPrice.getText().toString());
        insertModel.setTravelRequestNo(eveApplyNum);
        insertModel.setActivityName("NewInterBookingActivity");
        commonInsertLibrary.InterAirInsert(this, userSelectModel, interResultModel, insertModel, detailInfo, null, validateInfo,
                null, validateInfo, null, false, new CommonInsertLibrary.InsertLibrary() {
                    @Override
                    public void onSuccess(CommonModel model) {

                        try {
                            String codeString = model.getCode();
                            Log.e("codeString", codeString);
                            // Code "0" finishes on the success screen. Any other code, an
                            // exception, or a failed call cancels the order that was just created.
                            if (codeString.equals("0")) {
                                hideProgressDialog();
                                JumpActivity();
                                Log.e("insertrespones", "插库成功");
                            } else {
                                Log.e("插库失败", "进入取消订单");
                                CancelOrder(orderCode);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("插库异常", "进入取消订单");
                            CancelOrder(orderCode);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        Log.e("插库异常", "进入取消订单");
                        CancelOrder(orderCode);

                    }
                });
    }

    /**
     * 插库失败时调用本接口取消订单
     *
     * @param orderIdS 子单单号
     */
    private void CancelOrder(String orderIdS) {
        // Sends the sub-order code with the user's id and name, an empty reason and isxepnr "1".
        HashMap<String, Object> objectMap1 = new HashMap<>();
        objectMap1.put("orderid", orderIdS);//子单单号
        objectMap1.put("userId", userIdNo);
        objectMap1.put("userName", userCName);
        objectMap1.put("reason", "");//取消原因
        objectMap1.put("isxepnr", "1");
        HashMap hashMap = CommonMethod.getNewKeyByHashMap(objectMap1, "InterCancelModel");
        HttpUtil.sendGetRequest(this, NewURL_RequestCode.SERVER_BY_3 + "/AirOrder/CancelOrder?", hashMap, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String result) {
                Log.e("=取消订单接口========>", result);
                ProgressHelper.hide();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String codes = jsonObject.optString("Code");
                    // Code "0" reports the booking as failed. Any other code, an unreadable reply
                    // or a failed request still opens the success screen.
                    if ("0".equals(codes)) {
                        ToaskUtils.showToast("预订失败");
                    } else {
                        JumpActivity();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("取消订单异常处理", "取消订单异常处理");
                    JumpActivity();
                }

            }

            @Override
            public void onFailed(String str) {
                hideProgressDialog();
                JumpActivity();

            }
        });
    }


    private String orderCode;

    /**
     * Hides the indicator and opens SuccessActivity with the order code, the displayed total and
     * the normalised trip type. This screen stays in the back stack.
     */
    private void JumpActivity() {
        ProgressHelper.hide();
        Intent intent = new Intent(InterBookingActivity.this, SuccessActivity.class);
        String price = userTotalPrice.getText().toString();
        Bundle bundle = new Bundle();
        bundle.putString("OrderId", orderCode);
        bundle.putString("price", price);
        bundle.putString("travelType", travelType);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
