/*
 * Runs the order form for an international flight. It shows the chosen one-way or round-trip
 * itinerary and its fares, collects the passenger, contact, insurance and agreement choices, then
 * re-checks the price and places the order. Setup depends on order: initView uses the travelType
 * read in onCreateAct, and initData writes into views that initView creates. On submit,
 * httpQrequest calls httpBooking only when a returned price equals the shown one. For business
 * trips with canMulty "true", a placed order also goes through InsertCon, and a failed insert
 * leads to CancelOrder. The fare fields, canMulty, eveApplyNum and the static selectedCostInfo are
 * state shared by these steps.
 */
package com.example.tripggroup.internationalAirs.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.approval.common.HMHttpTool;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.approval.model.HMApprovalCostCenterInfo;
import com.example.tripggroup.common.activity.AppConnActivity;
import com.example.tripggroup.common.commoninsertmodels.CommonInsertInterPlaneModel;
import com.example.tripggroup.common.commonpolicys.ModulePart;
import com.example.tripggroup.common.commonpolicys.RSCraftInfo;
import com.example.tripggroup.common.commonutils.CommonInsertLibrary;
import com.example.tripggroup.common.commonutils.CommonInterface;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.commonutils.Train_interface;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.common.models.CommonModel;
import com.example.tripggroup.internationalAirs.data.FormatCabins;
import com.example.tripggroup.internationalAirs.model.AModels;
import com.example.tripggroup.internationalAirs.model.HFlightModle;
import com.example.tripggroup.internationalAirs.model.InternationalResultModel;
import com.example.tripggroup.interAirs.model.PModels;
import com.example.tripggroup.internationalAirs.model.PassengerInfoModel;
import com.example.tripggroup.internationalAirs.model.S1FlightModle;
import com.example.tripggroup.internationalAirs.model.SFModels;
import com.example.tripggroup.internationalAirs.model.SFlightModle;
import com.example.tripggroup.internationalAirs.model.SHModels;
import com.example.tripggroup.interAirs.model.UserSelectModel;
import com.example.tripggroup.internationalAirs.view.CheckPriceDialog;
import com.example.tripggroup.internationalAirs.view.InterBackInfoPopup;
import com.example.tripggroup.internationalAirs.view.InterPriceInfoPop;
import com.example.tripggroup.internationalAirs.view.NoticeInfoPopup;
import com.example.tripggroup.internationalAirs.view.OnewayTripPopupWindow;
import com.example.tripggroup.plane.activity.ApplicationForm;
import com.example.tripggroup.plane.model.ApplicationFormModle;
import com.example.tripggroup.shuttle.common.OnButtonDialog;
import com.example.tripggroup.shuttle.common.TwoButtonDialog;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.des.Api;
import com.example.tripggroup.tools.des.DesCodeUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup.trainsection.pop.CommomNoticeMenu;
import com.example.tripggroup.internationalAir.activity.SuccessActivity1;
import com.example.tripggroup1.R;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides InternationalBaseActivity's hooks onCreateAct, initView, initData, setListener and
 * onLeft, and uses its titleView. The activity itself is the click listener passed to every
 * setOnClickListener call, so all taps arrive in onClick.
 */
public class InternationalBookingActivity extends InternationalBaseActivity {
    /**
     * The whole search result for the chosen flight, read from the intent in initData. Its fModels
     * list holds one entry per leg, and pHashMap and aHashMap map airport and airline codes to the
     * names and cities shown on screen.
     */
    private InternationalResultModel internationalResultModel;
    private LinearLayout flight_info;
    /**
     * Outbound-leg labels, filled in initData. The matching set ending in 2 is bound only when the
     * round-trip layout is inflated, and stays null for one-way trips.
     */
    private TextView text_city_from, text_city_to, text_duration, text_time_start, text_time_end,
            text_times, text_airport_from, text_airport_to, text_date_from, text_date_to, text_flight_code, text_cabin;
    private TextView text_city_from2, text_city_to2, text_duration2, text_time_start2, text_time_end2,
            text_times2, text_airport_from2, text_airport_to2, text_date_from2, text_date_to2, text_flight_code2, text_cabin2;
    private RelativeLayout rel_passenger_info;
    private RelativeLayout parent;
    private RelativeLayout explain_line_click;
    private LinearLayout linear_agree, linear_instruction;
    private ImageView image_check, image_hint_connation, checkbox_image;
    private TextView insurance_select;
    private TextView input_price;
    private TextView text_name, text_code;
    private TextView submit;
    private TextView text_connacte;
    private TextView text_price;   //价格
    private TextView text_ticket;   //票面价格
    private TextView text_insurance;   //税费
    private EditText passenger_card;  //里程卡
    private EditText edit_connacter_name, edit_tel, edit_email;
    private String travelType;   //1代表因公，2代表因私
    private String travelTypeFlag;   //0代表单程，1代表往返

    /**
     * Static, so it outlives this activity instance, and nothing in this class assigns it. While
     * it is null, httpQrequest refuses a business booking when canMulty is "true". InsertCon reads
     * its id as the cost-center code, and onActivityResult checks it after request 300.
     */
    public static HMApprovalCostCenterInfo selectedCostInfo;  //核算项

    /**
     * Request code for the passenger screen. onActivityResult matches it alongside the literal
     * codes 300 (application link screen) and 23 (application form).
     */
    private final int PASSENGER_INFO_CODE = 100;

    /**
     * Popups are created lazily. The notice, itinerary and rules popups are reused once built,
     * while interPriceInfoPop is rebuilt on every click.
     */
    private NoticeInfoPopup noticeInfoPopup;

    private OnewayTripPopupWindow onewayTripPopupWindow;
    private InterBackInfoPopup interBackInfoPopup;
    private InterPriceInfoPop interPriceInfoPop;

    /**
     * The passenger chosen on the passenger screen or restored by setSaveData. httpBooking copies
     * its document, nationality, sex and birthday fields into the passenger JSON only when it is
     * non-null.
     */
    private PassengerInfoModel passengerInfoModel;
    private UserSelectModel userSelectModel;
    /**
     * Cabin data from the intent. Only its first hFlightModel entry is used, and that entry is
     * kept in hFlightModle.
     */
    private SHModels shModels;
    private SFModels sfModels;
    /**
     * sFlightModle and s1FlightModle are working fields, reassigned while looping over legs and
     * segments in initData and httpBooking. After a loop they hold whatever the last iteration
     * left.
     */
    private SFlightModle sFlightModle;
    private S1FlightModle s1FlightModle;
    /**
     * Fare record for the chosen cabin. It supplies the total, base and tax prices, the face price
     * sent on the first route segment, and the joined per-leg strings that getRuleRq splits.
     */
    private HFlightModle hFlightModle;
    /**
     * Set asynchronously by Getcon. Until that reply arrives it is null, so every
     * "true".equals(canMulty) check takes the non-canMulty path, including a tap on the link
     * button made too early.
     */
    private String canMulty;  //伪普通公司或者中旅的公司(不是普通公司)
    /**
     * Airline code of the outbound segment with the longest flight time. initData picks it and
     * httpBooking sends it as the carrier parameter.
     */
    private String carrier;   //航空公司代码
    /**
     * Filled from RSCraftInfo.model when the application form returns (request 23). It is sent
     * with the order and with the insert; an empty value means no application is linked.
     */
    public String eveApplyNum = "";   //关联出差申请单成功后返回的编号
    /**
     * Whole-number prices taken from hFlightModle. The insurance toggle changes total_price in
     * place, so while insurance is on it includes insurance_price, but text_price still shows the
     * fare total alone.
     */
    private int insurance_price = 0, total_price, base_price, tax_price;

    private TextView noticeTxt;  //预定须知
    /**
     * dialog holds the most recent one-button dialog. The validation failures and JumpActivity all
     * assign it, and oneSubmitListener dismisses whatever it holds at that moment.
     */
    private OnButtonDialog dialog;
    private TwoButtonDialog twoButtonDialog;
    private CommomNoticeMenu noticeMenu;
    private ImageView image_bottom_arrow;

    /**
     * Order number from the booking reply. It is used for the insert, for the cancel request and
     * in the extras of the success screen.
     */
    private String dockingOrderCode;  //存储预定完返回的订单号
    /**
     * sdFlag is the leg count (1 one-way, 2 round trip) that bounds the routes loop in
     * httpBooking. number counts flight segments and multiplies the per-segment insurance charge;
     * it stays 1 if a transfer count can't be parsed.
     */
    private int sdFlag, number = 1;   //往返单程标志

    private String cklast_mk = "", sellast_mk = "", textlast_mk = "", radiolast_mk = "";
    /**
     * Layout index from the intent. It is passed unchanged to the price check and to FormatCabins.
     */
    private int selectedViewFlag;   //航班layout

    /**
     * Cached refund and change rules text. An empty value means not yet loaded, and that is what
     * makes the instruction click call httpRule instead of showing the popup.
     */
    private String rulesStr = "";
    private ApplicationFormModle form;

    private CommonInterface commonInterface = new CommonInterface();
    /**
     * commonInsertModel is filled in two places before it is sent: Getcon sets canMulty, and
     * InsertCon adds the cost center, the order number and the application number.
     */
    private CommonInsertInterPlaneModel commonInsertModel = new CommonInsertInterPlaneModel();
    private CommonInsertLibrary commonInsertLibrary = new CommonInsertLibrary();

    @Override
    public View onCreateAct(Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.layout_new_inter_booking, null);
        setContentView(view);
        // Logs an analytics event named after this screen.
        MobclickAgent.onEvent(this, "InternationalBookingActivity");
        // Without userSelectModel, travelTypeFlag and travelType stay null. initView then falls
        // back to private travel, but initData and the click handlers need travelTypeFlag to be
        // set.
        userSelectModel = (UserSelectModel) getIntent().getSerializableExtra("userSelectModel");
        if (userSelectModel != null) {
            travelTypeFlag = userSelectModel.getPageFlag();
            travelType = userSelectModel.getTravelType();
        }
        return view;
    }

    @Override
    public void initView() {

        /** 当travelType为0时，代表因公，否则，因私*/
        if (travelType != null && travelType.equals("0")) {
            // The incoming code "0" is rewritten here to "1" (business). Any other value,
            // including null, becomes "2" (private), and every later check compares against "1".
            titleView.addTitle1("订单填写-因公");
            travelType = "1";
        } else {
            titleView.addTitle1("订单填写-因私");
            travelType = "2";
        }

        // flight_info is the container that receives the per-trip item layout, and tapping it
        // opens the itinerary popup.
        flight_info = (LinearLayout) findViewById(R.id.flight_info);
        View view1;
        // A round trip ("1") inflates the two-leg layout and binds the return-leg views. Those
        // views are bound only here, so only round-trip code may write to them.
        if (travelTypeFlag != null && travelTypeFlag.equals("1")) {   //往返航班
            view1 = getLayoutInflater().inflate(R.layout.layout_new_inter_flight_info_item2_backup, null);
            text_city_from2 = (TextView) view1.findViewById(R.id.text_city_from2);
            text_city_to2 = (TextView) view1.findViewById(R.id.text_city_to2);
            text_duration2 = (TextView) view1.findViewById(R.id.text_duration2);
            text_time_start2 = (TextView) view1.findViewById(R.id.text_time_start2);
            text_time_end2 = (TextView) view1.findViewById(R.id.text_time_end2);
            text_times2 = (TextView) view1.findViewById(R.id.text_times2);
            text_airport_from2 = (TextView) view1.findViewById(R.id.text_airport_from2);
            text_airport_to2 = (TextView) view1.findViewById(R.id.text_airport_to2);
            text_date_from2 = (TextView) view1.findViewById(R.id.text_date_from_2);
            text_date_to2 = (TextView) view1.findViewById(R.id.text_date_to_2);
            text_flight_code2 = (TextView) view1.findViewById(R.id.text_flight_code2);
            text_cabin2 = (TextView) view1.findViewById(R.id.text_cabin2);
        } else {
            view1 = getLayoutInflater().inflate(R.layout.layout_new_inter_flight_info_item_backup, null);
        }

        //往一程航班
        text_city_from = (TextView) view1.findViewById(R.id.text_city_from);
        // Outbound views are looked up in whichever layout was inflated, so both item layouts must
        // carry these ids.
        text_city_to = (TextView) view1.findViewById(R.id.text_city_to);
        text_duration = (TextView) view1.findViewById(R.id.text_duration);
        text_time_start = (TextView) view1.findViewById(R.id.text_time_start);
        text_time_end = (TextView) view1.findViewById(R.id.text_time_end);
        text_times = (TextView) view1.findViewById(R.id.text_times);
        text_airport_from = (TextView) view1.findViewById(R.id.text_airport_from);
        text_airport_to = (TextView) view1.findViewById(R.id.text_airport_to);
        text_date_from = (TextView) view1.findViewById(R.id.text_date_from);
        text_date_to = (TextView) view1.findViewById(R.id.text_date_to);
        text_flight_code = (TextView) view1.findViewById(R.id.text_flight_code);
        text_cabin = (TextView) view1.findViewById(R.id.text_cabin);

        // The item view is added once; initData only sets its texts.
        flight_info.addView(view1);

        //乘机人信息
        rel_passenger_info = (RelativeLayout) findViewById(R.id.rel_passenger_info);
        // parent is the anchor view passed to showAtLocation for every popup on this screen.
        parent = (RelativeLayout) findViewById(R.id.main);    //弹出框父布局
        explain_line_click = (RelativeLayout) findViewById(R.id.explain_line_click);    //价格说明
        linear_agree = (LinearLayout) findViewById(R.id.linear_agree); //同意预定须知
        linear_instruction = (LinearLayout) findViewById(R.id.linear_instruction);  //退改签说明
        image_check = (ImageView) findViewById(R.id.image_check);
        image_hint_connation = (ImageView) findViewById(R.id.image_hint_connation);  //点击弹出申请单说明
        checkbox_image = (ImageView) findViewById(R.id.checkbox_image);  //航意险
        insurance_select = (TextView) findViewById(R.id.insurance_select);
        input_price = (TextView) findViewById(R.id.input_price);   //总计

        //乘机人信息
        text_name = (TextView) findViewById(R.id.text_name);
        text_code = (TextView) findViewById(R.id.text_code);
        submit = (TextView) findViewById(R.id.submit);  //提交订单
        text_connacte = (TextView) findViewById(R.id.text_connacte);
        text_price = (TextView) findViewById(R.id.text_price);   //价格明细
        text_ticket = (TextView) findViewById(R.id.text_ticket);  //票面价格
        text_insurance = (TextView) findViewById(R.id.text_insurance);  //税费

        passenger_card = (EditText) findViewById(R.id.passenger_card); //里程卡
        edit_connacter_name = (EditText) findViewById(R.id.edit_connacter_name);  //联系人
        edit_tel = (EditText) findViewById(R.id.edit_tel);   //手机
        edit_email = (EditText) findViewById(R.id.edit_email);  //邮箱

        noticeTxt = (TextView) findViewById(R.id.noticeTxt);  //预定须知

        // The tags, not the drawables, hold the two toggle states. The agreement starts checked
        // and insurance starts off, and onClick and the submit check both read these tag strings.
        image_check.setTag("new_radio_checked");
        checkbox_image.setTag("new_switch03");
        // Getcon answers asynchronously, and its callback reads travelType. travelType must
        // therefore already be rewritten to "1" or "2" above.
        Getcon();   //判断是伪普通公司还是中旅--------判断机票预定是否走审批流程

        // Contact fields are prefilled from values stored through HMSPUtils. The user may edit
        // them, and httpBooking reads the edited text.
        String cname = (String) HMSPUtils.get(this, "cname", "");   //姓名
        String cellphone = (String) HMSPUtils.get(this, "cellphone", "");  //手机
        String email = (String) HMSPUtils.get(this, "email", "");  //邮箱

        edit_connacter_name.setText(cname);
        edit_tel.setText(cellphone);
        edit_email.setText(email);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Both intent models are required, because shModels and internationalResultModel are
        // dereferenced straight away.
        internationalResultModel = (InternationalResultModel) intent.getSerializableExtra("internationalResultModel");     //机票信息
        shModels = (SHModels) intent.getSerializableExtra("sHModels");     //舱位信息
        selectedViewFlag = intent.getIntExtra("selectedViewFlag", 0);   //航班layout
        // Only the first fare record is used, for every price shown and every booking field.
        hFlightModle = shModels.gethFlightModel().get(0);  //乘机人费用
        // The first leg's flight code identifies the outbound leg in the display loop below.
        String flightCode = internationalResultModel.getfModels().getsFModels().get(0).getFlightCode();   //去程航班号

        if (travelTypeFlag.equals("0")) {    //单程
            // sdFlag becomes the leg count that httpBooking and the price check use.
            sdFlag = 1;
            try {
                //transferNum  转机标志 当为直飞时，string里显示 0；否则，显示数值（ e.g:转机1次，显示 1；转两次，显示2）
                //即当transferNum为0时，代表直飞，当直飞，那么number为1；当transferNum=2时，number=3
                number = (Integer.parseInt(internationalResultModel.getfModels().getsFModels().get(0).getsFlightModel().get(0).getTransferNum())) + 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {  //往返
            sdFlag = 2;
            try {
                // For a round trip the two legs' segment counts are added. For example,
                // transferNum "0" and "1" give 1 + 2 = 3. If either value fails to parse, number
                // keeps its initial 1.
                number = (Integer.parseInt(internationalResultModel.getfModels().getsFModels().get(0).getsFlightModel().get(0).getTransferNum())) + 1 +
                        (Integer.parseInt(internationalResultModel.getfModels().getsFModels().get(1).getsFlightModel().get(0).getTransferNum())) + 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Each leg is written into either the outbound views or the return views. The price fields
        // are recomputed on every pass from the same hFlightModle.
        for (int i = 0; i < internationalResultModel.getfModels().getsFModels().size(); i++) {

            //舱位信息
            sfModels = internationalResultModel.getfModels().getsFModels().get(i);   //某一个航程

            // Only the first sFlightModel entry of a leg supplies the summary shown: times, dates,
            // airports, duration and transfers.
            sFlightModle = sfModels.getsFlightModel().get(0);   //有多少种航程就有多少种飞行时长，经停（0_直飞、1_经停一次等）

            s1FlightModle = sfModels.getS1FlightModle().get(0);

            //乘机人费用
            total_price = Integer.parseInt(hFlightModle.getTotal_price());  //总价格
            // These price fields must be plain integer strings. Integer.parseInt throws on text
            // such as "1234.00", and nothing in initData catches it.
            base_price = Integer.parseInt(hFlightModle.getBase_price());    //票面价格
            tax_price = Integer.parseInt(hFlightModle.getTaxation());   //税费

            /** 去程与返程的信息分别显示*/
            if (flightCode.equals(sfModels.getFlightCode())) {  //去程

                // This branch runs for a leg whose flight code matches the first leg's. Any other
                // leg fills the return views, which exist only in the round-trip layout.
                int flightime = Integer.parseInt(sfModels.getS1FlightModle().get(0).getTimeofFlight());  //飞行时间
                // The scan keeps the first segment with the greatest TimeofFlight, since only a
                // strictly greater value moves position. For example, times 300, 450, 450 give
                // position 1.
                int position = 0;

                /*取出最长时间的飞行时间  承运航司信息*/
                for (int j = 0; j < sfModels.getS1FlightModle().size(); j++) {
                    s1FlightModle = sfModels.getS1FlightModle().get(j);
                    if (Integer.parseInt(s1FlightModle.getTimeofFlight()) > flightime) {
                        flightime = Integer.parseInt(s1FlightModle.getTimeofFlight());    //最长时间
                        position = j;   //最长时间的位置
                    }
                }
                // carrier comes from that longest segment, not necessarily from the first one.
                carrier = sfModels.getS1FlightModle().get(position).getAirline();   //取出航空公司/第三方的代码
                Log.e("yang", "carrier----->" + carrier);

                // pHashMap must hold an entry for every airport code looked up here. A missing
                // code makes get return null, and the chained getAirportCity call then throws.
                String sText_from = internationalResultModel.getpHashMap().get(sFlightModle.getDepAirCode()).getAirportCity();    //始发城市
                String sText_to = internationalResultModel.getpHashMap().get(sFlightModle.getArrAriCode()).getAirportCity();    //到达城市

                String sext_airport_from = internationalResultModel.getpHashMap().get(sFlightModle.getDepAirCode()).getAirportName();   //始发机场
                String sext_airport_to = internationalResultModel.getpHashMap().get(sFlightModle.getArrAriCode()).getAirportName();    //目的机场
                String sText_time_start = sFlightModle.getDepTime();  //起飞时间
                String sText_time_end = sFlightModle.getArrTime();   //到达时间
                String sText_from_date = sFlightModle.getDepDate();  //起飞日期
                String sText_to_date = sFlightModle.getArrDate();    //到达日期
                String sText_duration = CommonMethod.longHourMinuteEx(sFlightModle.getTimeofFlight());   //飞行时长
                String sText_flight_code = internationalResultModel.getaHashMap().get(s1FlightModle.getAirline()).getAirCompany() + " " + s1FlightModle.getFlightNumString();    //航班号  例如： 中国国航  CA103
                // With exactly one transfer, the city of the transfer airport is shown. Otherwise
                // the count is shown followed by 次, for example "0次" for a direct leg or "2次".
                String sText_times = "1".equals(sFlightModle.getTransferNum()) ? internationalResultModel.getpHashMap().get(sFlightModle.getTransferAir()).getAirportCity() : (sFlightModle.getTransferNum() + "次");    //经停信息，1代表经停一次

                text_city_from.setText(sText_from);
                text_city_to.setText(sText_to);

                text_time_start.setText(sText_time_start);
                text_time_end.setText(sText_time_end);
                text_duration.setText(sText_duration);
                text_airport_from.setText(sext_airport_from);
                text_airport_to.setText(sext_airport_to);
                text_date_from.setText(sText_from_date);
                text_date_to.setText(sText_to_date);
                text_flight_code.setText(sText_flight_code);
                text_times.setText(sText_times);
            } else {   //返程

                // Return-leg branch. Here s1FlightModle is the leg's first segment, set before the
                // branch, and its airline name from aHashMap plus its flight number form the
                // displayed code.
                String sText_from = internationalResultModel.getpHashMap().get(sFlightModle.getDepAirCode()).getAirportCity();    //始发城市
                String sText_to = internationalResultModel.getpHashMap().get(sFlightModle.getArrAriCode()).getAirportCity();    //到达城市
                String sext_airport_from = internationalResultModel.getpHashMap().get(sFlightModle.getDepAirCode()).getAirportName();   //始发机场
                String sext_airport_to = internationalResultModel.getpHashMap().get(sFlightModle.getArrAriCode()).getAirportName();    //目的机场

                String sText_time_start = sFlightModle.getDepTime();  //起飞时间
                String sText_time_end = sFlightModle.getArrTime();   //到达时间
                String sText_from_date = sFlightModle.getDepDate();  //起飞日期
                String sText_to_date = sFlightModle.getArrDate();    //到达日期

                String sText_duration = CommonMethod.longHourMinuteEx(sFlightModle.getTimeofFlight());   //飞行时长
                String sText_flight_code = internationalResultModel.getaHashMap().get(s1FlightModle.getAirline()).getAirCompany() + " " + s1FlightModle.getFlightNumString();    //航班号  例如： 中国国航  CA103
                String sText_times = "1".equals(sFlightModle.getTransferNum()) ? internationalResultModel.getpHashMap().get(sFlightModle.getTransferAir()).getAirportCity() : (sFlightModle.getTransferNum() + "次");    //经停信息，1代表经停一次

                // The text_*2 views are non-null only when initView inflated the round-trip
                // layout.
                text_city_from2.setText(sText_from);
                text_city_to2.setText(sText_to);

                text_time_start2.setText(sText_time_start);
                text_time_end2.setText(sText_time_end);
                text_duration2.setText(sText_duration);
                text_airport_from2.setText(sext_airport_from);
                text_airport_to2.setText(sext_airport_to);
                text_date_from2.setText(sText_from_date);
                text_date_to2.setText(sText_to_date);
                text_flight_code2.setText(sText_flight_code);
                text_times2.setText(sText_times);
            }

            // input_price shows the running total, which the insurance toggle later changes.
            // text_price keeps the fare total that httpQrequest compares with the returned prices.
            input_price.setText(String.valueOf(total_price));
            text_price.setText(String.valueOf(total_price));

            // Html.fromHtml renders the font tag, so the amounts appear in the accent colour with
            // a ￥ sign.
            text_ticket.setText(Html.fromHtml("<font color=\"#cb5738\">￥" + base_price + "</font>"));  //票面价格
            text_insurance.setText(Html.fromHtml("<font color=\"#cb5738\">￥" + tax_price + "</font>"));  //税费
        }

        // Restores a previously saved passenger, if any, after the flight and price views are
        // filled.
        setSaveData();
    }

    @Override
    public void setListener() {
        // Every view registered here is handled by onClick in this activity.
        rel_passenger_info.setOnClickListener(this);
        explain_line_click.setOnClickListener(this);
        linear_agree.setOnClickListener(this);
        checkbox_image.setOnClickListener(this);
        image_hint_connation.setOnClickListener(this);
        linear_instruction.setOnClickListener(this);
        text_connacte.setOnClickListener(this);
        submit.setOnClickListener(this);
        flight_info.setOnClickListener(this);
        noticeTxt.setOnClickListener(this);
    }

    /**
     * The title-bar back action opens a confirm dialog instead of leaving; only its confirm button
     * closes the screen.
     */
    @Override
    public void onLeft() {
        /** 订单未提交，确定放弃弹出框*/
        twoButtonDialog = new TwoButtonDialog(this, "订单还没有提交，确定放弃？", "取消", "确定");
        twoButtonDialog.setSubmitListener(twosubmitListener);
        twoButtonDialog.show(getFragmentManager(), null);
    }

    /**
     * super is not called, so the hardware back key also only opens the confirm dialog, and the
     * activity finishes only through the dialog's "enter" button.
     */
    @Override
    public void onBackPressed() {   //监听返回键
        /** 订单未提交，确定放弃弹出框*/
        twoButtonDialog = new TwoButtonDialog(this, "订单还没有提交，确定放弃？", "取消", "确定");
        twoButtonDialog.setSubmitListener(twosubmitListener);
        twoButtonDialog.show(getFragmentManager(), null);
    }

    /*放弃订单 确定按钮点击监听事件*/
    private TwoButtonDialog.SubmitListener twosubmitListener = new TwoButtonDialog.SubmitListener() {
        @Override
        public void setSubmitListener(String name) {
            // The dialog reports its buttons as the strings "canel" and "enter". Any other string
            // leaves the dialog open.
            switch (name) {
                case "canel":
                    twoButtonDialog.dismiss();
                    break;
                case "enter":
                    twoButtonDialog.dismiss();
                    // The progress indicator is hidden first, because a request started by submit
                    // may still be showing it.
                    ProgressHelper.hide();
                    HMHttpTool.cancleHttpPostOrGet();  //停止掉当前有的所有请求
                    InternationalBookingActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 判断是伪普通公司还是中旅
     */
    private void Getcon() {
        // Asks the server for the company's application type and stores the answer in canMulty and
        // commonInsertModel. On failure nothing is set, so canMulty stays null.
        commonInterface.ApplicationType(this, null, new CommonInterface.BackInterface() {
            @Override
            public void onSuccess(CommonModel resultModel) {

                try {
                    // The value is kept as raw text. Only the exact string "true" turns on the
                    // application-linking path elsewhere in this class.
                    canMulty = resultModel.getCanMulty();
                    commonInsertModel.setCanMulty(resultModel.getCanMulty());
                    Log.e("URL strResult", canMulty);

                    // Link button and help icon visibility change only for business travel; for
                    // private travel they keep the layout's defaults.
                    if (travelType.equals("1")) {
                        if ("true".equals(canMulty)) {   //是中旅的公司
                            text_connacte.setVisibility(View.VISIBLE);
                            image_hint_connation.setVisibility(View.VISIBLE);
                        } else {
                            text_connacte.setVisibility(View.GONE);
                            image_hint_connation.setVisibility(View.GONE);
                        }
                    }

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
     * 国际航空-国际机票退改签规则
     */
    private void httpRule() {
        // Encoded route summary from getRuleRq. It is an empty string if encoding failed.
        String airRuleRq = getRuleRq();

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("cmd", "airrules");
        hashMap.put("airRuleRq", airRuleRq);
        // The parameters pass through CommonMethod.getNewKeyByHashMap with a model tag before the
        // GET request is sent.
        HashMap ruleMap = CommonMethod.getNewKeyByHashMap(hashMap, "InterPlaneModel");
        HttpUtil.sendGetRequest(this, NewURL_RequestCode.INTER_PLANE_TITLE + "/AirTicket/InterAir.aspx?", ruleMap, true, true, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String result) {
                // The progress indicator is hidden on success and on failure alike.
                ProgressHelper.hide();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    if (jsonObject.optString("Code").equals("0")) {  //成功的状态
                        JSONObject resultJson = jsonObject.optJSONObject("Result");
                        JSONObject T = resultJson.optJSONObject("T");

                        // Each key of T carries its own ResultData. rulesStr is overwritten for
                        // each key, so the popup shows the text of the last key iterated.
                        Iterator iterator = T.keys();   //返回键值

                        while (iterator.hasNext()) {
                            String key = iterator.next().toString();
                            JSONObject V = T.optJSONObject(key);
                            JSONArray ResultData = V.optJSONArray("ResultData");
                            Log.e("长度", ResultData.length() + "");
                            // The rules text is the second element of the first row of ResultData.
                            JSONArray mArray = ResultData.optJSONArray(0);
                            // Runs of blank lines are shrunk in three passes, longest pattern
                            // first. For example, five newlines become two after this pass and one
                            // after the last pass.
                            rulesStr = mArray.optString(1).toString().replace("\n\n\n\n", "\n");
                            rulesStr = rulesStr.replace("\n\n\n", "\n");
                            rulesStr = rulesStr.replace("\n\n", "\n");
                        }

                        // The popup is built once with the rules text of that moment. Later calls
                        // reuse it, and the click handler shows it directly once rulesStr is
                        // filled.
                        if (interBackInfoPopup == null) {
                            interBackInfoPopup = new InterBackInfoPopup(InternationalBookingActivity.this, rulesStr);
                        }
                        interBackInfoPopup.showAtLocation(parent, Gravity.FILL_VERTICAL, 0, 0);
                    } else {
                        Toast.makeText(InternationalBookingActivity.this, "获取退改签规则失败，请联系客服", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String error) {
                ProgressHelper.hide();
                ToaskUtils.showToast(error);
            }
        });
    }


    /*规则接口入参*/
    private String getRuleRq() {
        // Builds one JSON route per leg for the rules request and encodes the array with
        // DesCodeUtils under Api.key. Each route takes its date and time from the leg's first
        // segment, and its fare, airline, airports and references from hFlightModle's joined
        // strings.
        String SUTI15_array;   //运价信息
        String plane_array;  //运营承运
        String departure_array;   //出发机场
        String arrival_array;     //到达机场
        String SUTI155_array;     //航班序号

        JSONArray routes = new JSONArray();
        String freightbase = hFlightModle.getFreightbase();
        String planecompany = hFlightModle.getPlanecompany();
        String depAriString = hFlightModle.getDepAirString();
        String arrAriString = hFlightModle.getArrAirString();
        String signString = hFlightModle.getSignString();

        // Two slots, one per leg; a one-way trip fills only index 0.
        String[] bases = new String[2];
        String[] plane = new String[2];
        String[] dep = new String[2];
        String[] arr = new String[2];
        String[] sign = new String[2];

        if (travelTypeFlag.equals("1")) {   //往返
            // Round-trip strings hold both legs and are split at the first separator: ',' for fare
            // bases, '/' for airline and airports, '_' for references. For example, "PEK/LHR"
            // gives "PEK" and "LHR". Each string must contain its separator, since indexOf would
            // return -1 and substring(0, -1) throws outside any catch here.
            bases[0] = freightbase.substring(0, freightbase.indexOf(","));  //去程运价信息
            bases[1] = freightbase.substring(freightbase.indexOf(",") + 1, freightbase.length());    //返程运价信息

            plane[0] = planecompany.substring(0, planecompany.indexOf("/"));   //去程承运方信息
            plane[1] = planecompany.substring(planecompany.indexOf("/") + 1, planecompany.length());  //返程承运方信息

            dep[0] = depAriString.substring(0, depAriString.indexOf("/"));
            dep[1] = depAriString.substring(depAriString.indexOf("/") + 1, depAriString.length());

            arr[0] = arrAriString.substring(0, arrAriString.indexOf("/"));
            arr[1] = arrAriString.substring(arrAriString.indexOf("/") + 1, arrAriString.length());

            sign[0] = signString.substring(0, signString.indexOf("_"));
            sign[1] = signString.substring(signString.indexOf("_") + 1, signString.length());
        } else {   //单程
            bases[0] = freightbase;
            plane[0] = planecompany;
            dep[0] = depAriString;
            arr[0] = arrAriString;
            sign[0] = signString;
        }

        // Leg i reads slot i of each array.
        for (int i = 0; i < internationalResultModel.getfModels().getsFModels().size(); i++) {
            try {
                S1FlightModle s1FlightModle = internationalResultModel.getfModels().getsFModels().get(i).getS1FlightModle().get(0);
                SUTI15_array = bases[i];
                plane_array = plane[i];
                departure_array = dep[i];
                arrival_array = arr[i];
                SUTI155_array = sign[i];

                Log.e("FareReference", SUTI15_array);   //运价信息
                Log.e("FilingAirline", plane_array);
                Log.e("DepartureAirport", departure_array);
                Log.e("ArrivalAirport", arrival_array);

                JSONObject flightJson = new JSONObject();
                flightJson.put("DepartureDate", s1FlightModle.getDepDate());   //起飞日期
                flightJson.put("DepartureTime", s1FlightModle.getDepTime());   //起飞时间
                flightJson.put("FareReference", SUTI15_array);  //运价信息
                flightJson.put("FilingAirline", plane_array);  //运营承运
                flightJson.put("DepartureAirport", departure_array); //出发机场三字码
                flightJson.put("ArrivalAirport", arrival_array); //到达机场三字码
                flightJson.put("References", SUTI155_array); //航班序号

                // A JSONException skips only that leg; the other legs are still added.
                routes.put(flightJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String routes_str = routes.toString();
        String routes_encode = "";
        Log.e("规则信息DESS加密之前", routes_str + "");
        try {
            // A failure here is swallowed, and the method then returns the empty string it started
            // with.
            routes_encode = DesCodeUtils.encode(Api.key, routes_str);
            // '=', '+' and '/' are swapped for '@', '-' and '_', so that '+' and '=' are not read
            // as a space or a separator in the GET query. The same mapping is applied to every
            // encoded value this class sends.
            routes_encode = routes_encode.replace("=", "@");
            routes_encode = routes_encode.replace("+", "-");
            routes_encode = routes_encode.replace("/", "_");
            Log.e("规则信息des加密结果", routes_encode + "");
        } catch (Exception e) {
        }
        return routes_encode;
    }


    private void transferConnection() {
        // When canMulty is "true", AppConnActivity opens as request 300 after the ModulePart lists
        // are cleared and RSCraftInfo is marked with this screen's name. Otherwise ApplicationForm
        // opens as request 23 with the trip's cities and date.
        if ("true".equals(canMulty)) {   //是中旅的公司
            //清除集合
            ModulePart.area_lt.clear();
            ModulePart.ck_lt.clear();
            ModulePart.edit_lt.clear();
            ModulePart.Radio_lt.clear();
            ModulePart.select_lt.clear();

            RSCraftInfo.con = "InternationalBookingActivity";    //哪个界面关联出差申请单
            RSCraftInfo.contype = "0";
            Intent intent = new Intent(this, AppConnActivity.class);
            intent.putExtra("interFlag", "interplane");
            startActivityForResult(intent, 300);
        } else {  //普通公司
            RSCraftInfo.contype = "0";
            Intent intent = new Intent(this, ApplicationForm.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "1");   //type为请求出差申请单的标记
            // Without userSelectModel the bundle carries only type, with no date and no city list.
            if (userSelectModel != null) {
                bundle.putString("dateTime", userSelectModel.getFromTime());
                // Info is "city=" followed by a JSON array with one object per leg. A one-way trip
                // gives a single object with startCity, endCity and startDate.
                if ("0".equals(travelTypeFlag)) {   //单程

                    JSONArray jsonArray = new JSONArray();
                    JSONObject json = new JSONObject();
                    try {
                        json.put("startCity", userSelectModel.getFromCityName());  //出发城市
                        json.put("endCity", userSelectModel.getToCityName());  //到达城市
                        json.put("startDate", userSelectModel.getFromTime());  //出发日期
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonArray.put(json);
                    bundle.putString("Info", "city=" + jsonArray.toString());
                }else {   //往返
                    JSONArray jsonArray = new JSONArray();
                    JSONObject json1 = new JSONObject();   //去程
                    JSONObject json2 = new JSONObject();   //返程
                    try {
                        json1.put("startCity", userSelectModel.getFromCityName());  //出发城市
                        json1.put("endCity", userSelectModel.getToCityName());  //到达城市
                        json1.put("startDate", userSelectModel.getFromTime());  //出发日期

                        // The return entry swaps the two cities but reuses getFromTime as its
                        // date, since no other date is read here.
                        json2.put("startCity", userSelectModel.getToCityName());  //出发城市
                        json2.put("endCity", userSelectModel.getFromCityName());  //到达城市
                        json2.put("startDate", userSelectModel.getFromTime());  //出发日期
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //存入去程详细信息
                    jsonArray.put(json1);

                    //存入返程详细信息
                    jsonArray.put(json2);

                    bundle.putString("Info", "city=" + jsonArray.toString());
                }
            }
            intent.putExtras(bundle);
            startActivityForResult(intent, 23);
        }
        // The spinner shown by the click is hidden as soon as the next screen is launched; results
        // come back in onActivityResult.
        ProgressHelper.hide();
    }

    /**
     * 进入支付之前的Q价请求
     */
    private void httpQrequest() {
        // HMPublicMethod.interHttpQRequest prices the chosen fare again, using the leg count, the
        // fare record and the layout index. Its reply decides whether booking goes ahead.
        HMPublicMethod.interHttpQRequest(this, internationalResultModel, sdFlag, hFlightModle, selectedViewFlag, new HMPublicMethod.InterHttpQRequestCallback() {
            @Override
            public void onFailure(String error) {
                // On failure only the progress indicator is hidden; no message is shown to the
                // user.
                Log.e("yang", "Q价请求失败");
                if (error != null) {
                    Log.e("yang", "errorResponse--->" + error.toString());
                }
                ProgressHelper.hide();
            }

            @Override
            public void onSuccess(String result) {
                Log.e("yang", "Q价response--->" + result.toString());
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.optString("Code");
                    // Code "0" means success; any other code shows the policy-change toast and
                    // books nothing.
                    if (code.equals("0")) {  //成功的标志
                        JSONArray jsonArray = (JSONArray) object.get("Result");
                        String minPrice = "";     //最低价格
                        String minTax = "";    //最低税费
                        boolean realPrice = false;
                        // minPrice and minTax start from the first result. An empty or "null" tax
                        // is read as 0 so that parseDouble can handle it.
                        if (jsonArray.length() > 0) {

                            minPrice = jsonArray.optJSONObject(0).optJSONObject("Totals").optString("Price");   //总的价格

                            minTax = jsonArray.optJSONObject(0).optJSONObject("Totals").optString("Tax");  //总的税费
                            if (minTax != null && (minTax.equals("") || minTax.equals("null"))) {  //如果为null，则设置为0
                                minTax = "0";
                            }
                        }

                        /** 求出最低价格、最低税费，并匹配所选价格 */
                        for (int i = 0; i < jsonArray.length(); i++) {

                            // Results are scanned in order, and the scan stops at the first whose
                            // Price text equals text_price without its ￥ sign. The comparison is
                            // on strings, so "5230" matches a shown 5230 but "5230.00" does not.
                            // The minimums are used only when nothing matched, and in that case
                            // every result has been scanned.
                            JSONObject obj1 = jsonArray.optJSONObject(i).optJSONObject("Totals");
                            String realPrice1 = obj1.optString("Price");  //总的价格

                            String realTax = obj1.optString("Tax");  //总的税费
                            if (realTax != null && (realTax.equals("") || realTax.equals("null"))) {  //如果为null，则设置为0
                                realTax = "0";
                            }

                            // parseDouble throws on an empty or non-numeric Price. The outer catch
                            // then logs the error and hides the progress indicator.
                            if (Double.parseDouble(realPrice1) < Double.parseDouble(minPrice)) {
                                minPrice = realPrice1;
                            }

                            if (Double.parseDouble(realTax) < Double.parseDouble(minTax)) {
                                minTax = realTax;
                            }

                            if (realPrice1.equals(text_price.getText().toString().replace("￥", ""))) {    //匹配价格
                                Log.e("yang", "预定订单开始");

                                // A business trip with canMulty "true" also needs a linked cost
                                // item (selectedCostInfo). All other cases go straight to
                                // httpBooking.
                                if ("1".equals(travelType)) {     //因公
                                    if ("true".equals(canMulty)) {   //是中旅的公司
                                        if (selectedCostInfo != null) {    //核算项不为空
                                            //提交订单
                                            httpBooking();
                                        } else {
                                            ProgressHelper.hide();
                                            Toast.makeText(InternationalBookingActivity.this, "请关联申请单！", Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        //提交订单
                                        httpBooking();
                                    }
                                } else {   //因私
                                    //提交订单
                                    httpBooking();
                                }

                                // realPrice records that a match was found, which suppresses the
                                // price-change dialog below.
                                realPrice = true;
                                break;
                            } else {
                                Log.e("yang", "没有合适Q价！");
                                ProgressHelper.hide();
                            }
                        }

                        Log.e("yang", "min price====>" + minPrice);
                        Log.e("yang", "min tax====>" + minTax);

                        // When nothing matched, the dialog shows the lowest price and tax found,
                        // the toast asks for another cabin, and no order is placed.
                        if (!realPrice) {
                            final CheckPriceDialog checkPriceDialog = new CheckPriceDialog(InternationalBookingActivity.this, "取消", "确定", minPrice, minTax, true);
                            checkPriceDialog.setSubmitListener(new CheckPriceDialog.SubmitListener() {
                                @Override
                                public void setSubmitListener(String realName) {
                                    checkPriceDialog.dismiss();
                                }
                            });
                            checkPriceDialog.setCancelable(true);
                            if (!checkPriceDialog.isAdded()) {
                                checkPriceDialog.show(getFragmentManager().beginTransaction(), "twoButtonDialog");
                            }
                            Toast.makeText(InternationalBookingActivity.this, "您预订的舱位政策有变更，请您重新选择其他舱位！", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        ProgressHelper.hide();
                        Toast.makeText(InternationalBookingActivity.this, "航公司政策变更，验价没有成功，请您重新选择其他航班！", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ProgressHelper.hide();
                }
            }
        });
    }


    /**
     * 国际航空-提单
     */
    private void httpBooking() {
        // Collects the profile from the keys preferences, the contact fields, every flight segment
        // and the passenger. It encodes the routes, the passengers and the contact string, then
        // sends the order as a GET request to Air.aspx.
        Train_interface train_interface = new Train_interface();   //用于字符串UTF8转码
        SharedPreferences sp_keys = getSharedPreferences("keys", MODE_PRIVATE);
        String sp_Id = sp_keys.getString("Id", "");   //userId
        String user_code = sp_keys.getString("user_code", "");  //userName
        String company_id = sp_keys.getString("company_id", "");
        String company_name = sp_keys.getString("company_name", "");
        String dept_id = sp_keys.getString("dept_id", "");
        String dept_name = sp_keys.getString("dept_name", "");

        String cname = sp_keys.getString("cname", "");  //联系人姓名
        String cellphone = sp_keys.getString("cellphone", "");  //联系人手机
        String email = sp_keys.getString("email", "");  //联系人邮箱
        String member_level = sp_keys.getString("member_level", "");

        //会员信息
        StringBuilder memberInfo = new StringBuilder();
        // memberInfo puts user_code in both the code position and the name position. The company
        // and department names pass through Train_interface.getStringUTF8.
        memberInfo.append(user_code).append("|").append(user_code).append("|").append(member_level).append("|").append(company_id).append("|")
                .append(train_interface.getStringUTF8(company_name)).append("|").append(dept_id).append("|").append(train_interface.getStringUTF8(dept_name)).append("|").append("|");

        Log.e("yang", "会员信息--->" + memberInfo.toString());


        /** 将联系人信息用一个StringBuilder进行拼接*/
        StringBuilder clInfo = new StringBuilder();
        // The contact string is name|phone|phone|email, with the phone number written twice.
        clInfo.append(edit_connacter_name.getText().toString()).append("|").append(edit_tel.getText().toString()).append("|").append(edit_tel.getText().toString()).append("|").append(edit_email.getText().toString());

        Log.e("yang", "联系人信息--->" + clInfo.toString());


        //routes信息
        JSONArray mArray = new JSONArray();
        // pp is the running index across both legs, so the return leg's segments follow the
        // outbound leg's segments in one flat array.
        int pp=0;
        // One HashMap per leg is reused for each of its segments. Every key is rewritten on each
        // pass before the map is turned into a JSONObject.
        for (int m = 0; m < sdFlag; m++) {   //m=0,为去程；m=1,为返程
            HashMap<String, String> obj = new HashMap<>();
            SFModels legModels = internationalResultModel.getfModels().getsFModels().get(m);
            for (int i = 0; i < legModels.getS1FlightModle().size(); i++) {
                s1FlightModle = legModels.getS1FlightModle().get(i);

                obj.put("Carrier", s1FlightModle.getAirline());    //承运公司二字码
                // The cabin code comes from FormatCabins for segment i of leg m, using the fare
                // record and the layout index.
                obj.put("Cabin", FormatCabins.formatCabins(hFlightModle, selectedViewFlag, i, m)); //舱位
                obj.put("FlightNumber", s1FlightModle.getFlightNumString());    //航班号
                obj.put("Disc", "");             //折扣
                obj.put("Date", s1FlightModle.getDepDate());               //起飞日期
                obj.put("DepartureCity", s1FlightModle.getDepAirCode());     //起飞机场三字码
                obj.put("ArrivalCity", s1FlightModle.getArrAirCode());       //到达机场三字码

                // Times lose their colon, so "08:30" becomes "0830".
                obj.put("DepartureTime", s1FlightModle.getDepTime().replace(":", ""));     //起飞时间
                obj.put("ArrivalTime", s1FlightModle.getArrTime().replace(":", ""));       //到达时间
                obj.put("Aircraft", s1FlightModle.getPlaneType());           //机型
                obj.put("DepTower", s1FlightModle.getDepTerminal());         //起飞航站楼
                obj.put("ArrTower", s1FlightModle.getArrTerminal());         //到达航站楼

                // Only the first segment of the outbound leg carries the face price and the tax;
                // every other segment sends "0". replace strips an exact ".00", so "3500.00"
                // becomes "3500" but "3500.50" is left unchanged.
                if (m == 0 && i == 0) {   //价格只放在第一段航班上
                    obj.put("LPrice", hFlightModle.getFacePrice().replace(".00", ""));
                    obj.put("SPrice", hFlightModle.getFacePrice().replace(".00", ""));
                    obj.put("GPrice", hFlightModle.getFacePrice().replace(".00", ""));
                    obj.put("APrice", hFlightModle.getFacePrice().replace(".00", ""));
                    obj.put("Tax", hFlightModle.getTaxation());                //税费
                } else {
                    obj.put("LPrice", "0");
                    obj.put("SPrice", "0");
                    obj.put("GPrice", "0");
                    obj.put("APrice", "0");
                    obj.put("Tax", "0");                //税费
                }

                obj.put("LowPrice", "0");
                obj.put("ThreepartyCode", "");
                obj.put("Fuel", "0");
                obj.put("stop", "0");   //经停
                obj.put("meal", "");           //餐食信息

                JSONObject routesJson = new JSONObject(obj);  //转换为JSONObject格式
                try {
                    mArray.put(pp, routesJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                pp++;
            }
        }
        String routes_str = mArray.toString();
        Log.e("yang", "routes信息--->" + routes_str);

        //passengers信息
        HashMap<String, Object> obj1 = new HashMap<>();
        // Exactly one adult passenger is sent, built from the displayed name and
        // passengerInfoModel.
        String passengerType = "1";    //成人
        obj1.put("PassengerType", passengerType);     //乘客类型   ----1成人
        obj1.put("PassengerName", text_name.getText().toString());    //乘客姓名
        obj1.put("PapersType", "P");                      //证件类型 固定值P
        if (passengerInfoModel != null) {
            obj1.put("PapersTypeIntro", passengerInfoModel.getCard_type_index());                 //证件名称
            obj1.put("PapersId", passengerInfoModel.getCard_code());                              //证件编号
            obj1.put("CountryCode", passengerInfoModel.getNation());     //国籍
            obj1.put("PassportCountry", passengerInfoModel.getCard_issue());                      //护照签发地
            obj1.put("PassportValid", passengerInfoModel.getCard_valid());                        //证件有效期
            obj1.put("Gender", passengerInfoModel.getSex());                  //性别
            obj1.put("Birthday", passengerInfoModel.getBirthday());           //生日
        }

        obj1.put("MileageCard", passenger_card.getText().toString());                                          //里程卡   非必填
        obj1.put("Safe", insurance_price == 0 ? "" : "1");   //航意险标识：开启航意险为1（同其它预订页的保险份数），未开启为空

        JSONObject passengerJson = new JSONObject(obj1);  //转换为JSONObject格式

        JSONArray mArray2 = new JSONArray();

        try {
            // A single-element array that holds the passenger object.
            mArray2.put(0, passengerJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String passengers_str = mArray2.toString();
        Log.e("yang", "passengers信息--->" + mArray2.length());

        String routesEncode = "";  //加密后的航班信息
        String passengersEncode = "";  //加密后的旅客信息
        String clInfoEncode = "";  //加密后的联系人信息
        try {
            // Each encoded value gets the same character mapping as in getRuleRq. If an encode
            // call throws, the values not yet encoded are sent as empty strings.
            routesEncode = DesCodeUtils.encode(Api.key, routes_str);
            routesEncode = routesEncode.replace("=", "@");
            routesEncode = routesEncode.replace("+", "-");
            routesEncode = routesEncode.replace("/", "_");

            passengersEncode = DesCodeUtils.encode(Api.key, passengers_str);
            passengersEncode = passengersEncode.replace("=", "@");
            passengersEncode = passengersEncode.replace("+", "-");
            passengersEncode = passengersEncode.replace("/", "_");

            clInfoEncode = DesCodeUtils.encode(Api.key, clInfo.toString());
            clInfoEncode = clInfoEncode.replace("=", "@");
            clInfoEncode = clInfoEncode.replace("+", "-");
            clInfoEncode = clInfoEncode.replace("/", "_");
            Log.e("passengers国内拼串说明加密", "" + passengersEncode);
            Log.e("routes拼串说明加密----", "" + routesEncode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> hashMap = new HashMap<>();

        // Besides the encoded routes, passengers and contact, the order carries the profile
        // fields, travelType, eveApplyNum, carrier and the phone number in ct. The other keys hold
        // fixed values.
        hashMap.put("cmd", "ss");                 //固定字段ss

        hashMap.put("orderSource", "android_group");   //订单来源

        hashMap.put("bookIngType", "2");          //预订类型

        hashMap.put("bookType", "2");             //提单类型

        hashMap.put("productSource", "G11");           //产品来源  ----G11：国际机票

        hashMap.put("userId", user_code);           //用户id
        hashMap.put("userName", user_code);         //用户名称
        hashMap.put("memberInfo", memberInfo.toString());           //userCode|userName|memberLevel|companyId|companyName|departmentId|departmentName||
        hashMap.put("travelType", travelType);         //因公因私标识;1因公、2因私
        hashMap.put("eveApplyNum", eveApplyNum);     //因公关联申请单号
        hashMap.put("travelInfo", "");   //出差信息

        hashMap.put("delivery", "N");           //是否配送
        hashMap.put("delInfo", "|||||");             //配送联系人信息

        hashMap.put("delAddr", "|||||||");             //配送地址信息

        hashMap.put("clInfo", clInfoEncode);             //联系人信息

        hashMap.put("carrier", carrier);             //航空公司代码

        hashMap.put("ct", edit_tel.getText().toString());           //手机号

        hashMap.put("routes", routesEncode);         //航班信息

        hashMap.put("passengers", passengersEncode);     //旅客信息

        hashMap.put("ffp", "");

        hashMap.put("officeID", "CGQ250");

        hashMap.put("tk", "");      //票号

        hashMap.put("insParam", "");

        hashMap.put("autoPat", "");

        hashMap.put("nopnr", "");

        hashMap.put("comment", "");

        hashMap.put("remark", "");      //备注

        hashMap.put("orderState", "1");      //订单状态

        hashMap.put("payType", "");      //支付类型

        hashMap.put("payMethod", "");      //支付方式

        hashMap.put("paymentType", "");

        hashMap.put("isTest", "N");      //测试标识

        // The keys pass through CommonMethod.getNewKeyByHashMap with the booking model tag before
        // the request is sent.
        HashMap map = CommonMethod.getNewKeyByHashMap(hashMap, "interPlaneBookModel");

        HttpUtil.sendGetRequest(this, NewURL_RequestCode.INTER_PLANE_TITLE + "/AirTicket/Air.aspx?", map, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.optString("Code");
                    // DockingOrderCode is stored before the code check, so it is kept even when
                    // the reply code is not "0".
                    dockingOrderCode = object.optString("DockingOrderCode");
                    if (code.equals("0")) {
                        // Only business trips with canMulty "true" go through InsertCon; every
                        // other successful booking goes straight to the success dialog.
                        if ("1".equals(travelType)) {     //因公
                            if ("true".equals(canMulty)) {   //是中旅的公司
                                //插库
                                InsertCon(dockingOrderCode);
                            } else {  //普通公司
                                JumpActivity();
                            }
                        } else {   //因私
                            JumpActivity();
                        }
                    } else {
                        ProgressHelper.hide();
                        Toast.makeText(InternationalBookingActivity.this, "预订失败", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The progress indicator is hidden after every reply, even when InsertCon has just
                // started its own request.
                ProgressHelper.hide();
            }

            @Override
            public void onFailed(String error) {
                ProgressHelper.hide();
            }
        });

    }

    /**
     * Shows the success dialog. Its button opens SuccessActivity1 with the order number under both
     * dockingOrderCode and OrderId, the displayed total without ￥ (insurance included), and
     * travelType.
     */
    private void JumpActivity() {
        dialog = new OnButtonDialog(this, "恭喜您，订单提交成功！", "确定");
        dialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
            @Override
            public void setSubmitListener(String name) {
                Intent intent = new Intent(InternationalBookingActivity.this, SuccessActivity1.class);

                String price = input_price.getText().toString();
                Bundle bundle = new Bundle();
                bundle.putString("dockingOrderCode", dockingOrderCode);
                bundle.putString("OrderId", dockingOrderCode);
                bundle.putString("price", price.replace("￥", ""));
                bundle.putString("travelType", travelType);
                intent.putExtras(bundle);
                startActivity(intent);
                dialog.dismiss();
            }

        });
        // Not cancelable, so the back key or an outside tap can't dismiss it; only the button
        // leads on.
        dialog.setCancelable(false);
        dialog.show(getFragmentManager(), null);
    }

    /**
     * Records the placed order through CommonInsertLibrary, with the linked application and, when
     * one was chosen, the cost center. Reply code "0" leads to the success dialog; any other code,
     * or a failed request, cancels the order.
     */
    private void InsertCon(String orderCode) {
        // The cost center is filled only when a cost item with a non-null id was selected.
        if ("true".equals(canMulty)) {   //是中旅的公司
            if (selectedCostInfo != null) {
                if (selectedCostInfo.getId() != null) {
                    commonInsertModel.setCostCenterCode(selectedCostInfo.getId());   //核算项费用中心
                }
            }
        }
        commonInsertModel.setSubOrderSerialNumber(orderCode);
        commonInsertModel.setTravelRequestNo(eveApplyNum);

        commonInsertLibrary.InternationalAirInsert(this, commonInsertModel, new CommonInsertLibrary.InsertLibrary() {
            @Override
            public void onSuccess(CommonModel resultModel) {

                if (resultModel.getCode().equals("0")) {
                    Log.e("insertrespones", "插库成功");
                    ProgressHelper.hide();
                    JumpActivity();
                } else {
                    Log.e("插库失败", "进入取消订单");
                    // dockingOrderCode holds the same value as orderCode here, since both come
                    // from the booking reply.
                    CancelOrder(dockingOrderCode);
                }
            }

            @Override
            public void onFailure(String message) {
                ProgressHelper.hide();
                CancelOrder(dockingOrderCode);  //取消订单
            }
        });
    }


    /**
     * 国际航空-取消订单
     */
    private void CancelOrder(String order_resid) {
        // Asks the cancel endpoint to drop the order, giving its number and the stored user Id
        // ("0" if none is stored).
        SharedPreferences sp = getSharedPreferences("keys", MODE_PRIVATE);
        String Id = sp.getString("Id", "0");

        HashMap hashMap = new HashMap<>();
        hashMap.put("order_resid", order_resid);
        hashMap.put("user_id", Id);

        HttpUtil.sendGetRequest(this, NewURL_RequestCode.INTER_PLANE_CANCEL + "/index.php/commonApi/commonApi/cancelFltOrder?", hashMap, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String result) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.optString("code");
                    // Only code "1" counts as cancelled, and it reports the booking as failed. Any
                    // other code, an unreadable reply or a failed request shows the success dialog
                    // and treats the order as still placed.
                    if ("1".equals(code)) {  //取消成功
                        ToaskUtils.showToast("预订失败");
                        Log.e("取消订单成功", "取消订单成功");
                    } else {   //取消失败
                        JumpActivity();
                        Log.e("取消订单失败", "取消订单失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("取消订单异常处理", "取消订单异常处理");
                    JumpActivity();
                }

                ProgressHelper.hide();
            }

            @Override
            public void onFailed(String error) {
                ProgressHelper.hide();
                JumpActivity();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // super.onClick runs first for every click, before the ids handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rel_passenger_info:   //乘机人信息

                // Opens the passenger screen; its answer arrives in onActivityResult under
                // PASSENGER_INFO_CODE.
                startActivityForResult(new Intent(InternationalBookingActivity.this, InternationalPassengerInfoActivity.class), PASSENGER_INFO_CODE);
                break;
            case R.id.explain_line_click:   //价格说明

                // A new popup is made on every click and is shown before its fields are set. It
                // shows the fare, the tax, the current total and the insurance amount.
                interPriceInfoPop = new InterPriceInfoPop(this);
                interPriceInfoPop.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 250);

                interPriceInfoPop.ticket.setText("￥" + base_price);
                interPriceInfoPop.taxation.setText("￥" + tax_price);
                interPriceInfoPop.sumPrice.setText("￥" + total_price);
                interPriceInfoPop.insurance.setText("￥" + insurance_price);
                break;
            case R.id.linear_agree:   //同意预定须知
                // The tag string holds the state; the drawable is changed to match it.
                String radio_status = image_check.getTag().toString();
                switch (radio_status) {
                    case "new_radio_checked":
                        image_check.setImageDrawable(getResources().getDrawable(R.drawable.new_radio_unchecked));
                        image_check.setTag("new_radio_unchecked");
                        break;
                    case "new_radio_unchecked":
                        image_check.setImageDrawable(getResources().getDrawable(R.drawable.new_radio_checked));
                        image_check.setTag("new_radio_checked");
                        break;
                }

                break;
            case R.id.checkbox_image:    //航意险
                // Tag "new_switch03" means insurance is off and "new_switch02" means it is on.
                String switch_status = checkbox_image.getTag().toString();
                switch (switch_status) {
                    case "new_switch03":
                        if (travelTypeFlag.equals("0")) {   //单程

                            checkbox_image.setImageDrawable(getResources().getDrawable(R.drawable.inter_switch_yes));
                            checkbox_image.setTag("new_switch02");
                            insurance_select.setText(Html.fromHtml("保险总金额(<font color=\"#cb5738\">￥20</font>)x" + number));

                            // Insurance costs 20 per segment. For example, number 2 gives 40, so a
                            // total_price of 5000 becomes 5040 in input_price; text_price is left
                            // unchanged.
                            insurance_price = 20 * number;
                            total_price = total_price + insurance_price;
                            input_price.setText(String.valueOf(total_price));
                        } else {  //往返
                            checkbox_image.setImageDrawable(getResources().getDrawable(R.drawable.inter_switch_yes));
                            checkbox_image.setTag("new_switch02");
                            insurance_select.setText(Html.fromHtml("保险总金额(<font color=\"#cb5738\">￥20</font>)x" + number));

                            insurance_price = 20 * number;
                            total_price = total_price + insurance_price;
                            input_price.setText(String.valueOf(total_price));
                        }


                        break;
                    case "new_switch02":
                        checkbox_image.setImageDrawable(getResources().getDrawable(R.drawable.inter_switch_no));
                        checkbox_image.setTag("new_switch03");
                        insurance_select.setText("未购买保险");

                        // Switching insurance off subtracts the amount added earlier and only then
                        // zeroes it, taking 5040 - 40 back to 5000. Zeroing first would leave the
                        // total unchanged.
                        total_price = total_price - insurance_price;
                        input_price.setText(String.valueOf(total_price));

                        insurance_price = 0;
                        break;
                }
                break;
            case R.id.submit:   //提交订单
                // The checks run in order: passenger name and document shown, phone filled,
                // agreement checked. Only then does the price check start, with a progress
                // indicator. The email field is not checked.
                if (!text_name.getText().toString().equals("") && !text_code.getText().toString().equals("")) {
                    if (edit_tel.getText().toString().equals("")) {
                        dialog = new OnButtonDialog(this, "联系电话填写不完整，请核实。", "确定");
                        dialog.setOneSubmitListener(oneSubmitListener);
                        dialog.show(getFragmentManager(), null);
                    } else {
                        if (image_check.getTag().toString().equals("new_radio_checked")) { //同意协议

                            ProgressHelper.show(this);
                            httpQrequest();    //进入支付之前的验价
                        } else {
                            Toast.makeText(InternationalBookingActivity.this, "您尚未同意网上预定须知！", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    dialog = new OnButtonDialog(this, "乘机人信息填写不完整，请核实。", "确定");
                    dialog.setOneSubmitListener(oneSubmitListener);
                    dialog.show(getFragmentManager(), null);
                }

                break;
            case R.id.image_hint_connation:  //关联申请单说明
                noticeMenu = new CommomNoticeMenu(this, "为什么因公出行需要关联出差申请单",
                        "为了帮助您的企业有效地实现差旅管控，企业内的员工只有在差旅申请单审批通过之后才能因公出行。而在采购差旅产品时，关联出差申请单能够有效的将您采购的差旅产品与因公出行联系到一起，从而最终在报销的时候一并报销并以此为条件实现企业的差旅管控。");
                noticeMenu.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            case R.id.text_connacte:   //关联出差申请单
                // The spinner is hidden again in transferConnection once the next screen is
                // launched.
                ProgressHelper.show(this);
                transferConnection();

                break;

            case R.id.linear_instruction:
                // The rules are fetched only while rulesStr is empty. After that, the cached popup
                // is shown without a request.
                if ("".equals(rulesStr)) {
                    httpRule();
                } else {
                    if (interBackInfoPopup == null) {
                        interBackInfoPopup = new InterBackInfoPopup(this, rulesStr);
                    }
                    interBackInfoPopup.showAtLocation(parent, Gravity.FILL_VERTICAL, 0, 0);
                }


                break;
            case R.id.noticeTxt:
                // The notice popup is created once and reused on later taps.
                if (noticeInfoPopup == null) {
                    noticeInfoPopup = new NoticeInfoPopup(this);
                }
                noticeInfoPopup.showAtLocation(parent, Gravity.FILL_VERTICAL, 0, 0);

                break;
            case R.id.flight_info:   //往返航班信息
                // The itinerary popup is built on the first click, with 1 for one-way or 2 for a
                // round trip, and reused after that.
                if (travelTypeFlag.equals("0")) {   //单程
                    if (onewayTripPopupWindow == null) {
                        onewayTripPopupWindow = new OnewayTripPopupWindow(this, 1, internationalResultModel);
                        onewayTripPopupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, -1);
                    } else {
                        onewayTripPopupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, -1);
                    }

                } else {
                    if (onewayTripPopupWindow == null) {   //往返
                        onewayTripPopupWindow = new OnewayTripPopupWindow(this, 2, internationalResultModel);
                        onewayTripPopupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, -1);
                    } else {
                        onewayTripPopupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, -1);
                    }
                }
                break;
            default:
                break;
        }
    }

    private OnButtonDialog.OneSubmitListener oneSubmitListener = new OnButtonDialog.OneSubmitListener() {
        @Override
        public void setSubmitListener(String name) {
            // Shared by the validation dialogs. It dismisses whichever dialog the dialog field
            // holds, which is the one assigned last.
            dialog.dismiss();
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Return from AppConnActivity. Result 600 sets the button text to ask for linking or
            // relinking, depending on whether selectedCostInfo is now set; result 300 always
            // offers relinking.
            case 300:    //关联申请单回调
                if (resultCode == 600) {   //确定
                    if (InternationalBookingActivity.selectedCostInfo == null) {
                        text_connacte.setText("请先关联申请单");
                        text_connacte.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_applicationform2));
                    } else {
                        text_connacte.setText("重新关联申请单");
                        text_connacte.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_applicationform2));
                    }
                } else if (resultCode == 300) {   //编辑回调
                    text_connacte.setText("重新关联申请单");
                    text_connacte.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_applicationform2));
                }
                break;

            case PASSENGER_INFO_CODE:  //乘机人信息返回的码
                // Only code 0, the value of Activity.RESULT_CANCELED, with non-null data updates
                // the passenger. The name and document number then fill the two labels.
                if (resultCode == 0) {
                    if (data != null) {
                        passengerInfoModel = (PassengerInfoModel) data.getSerializableExtra("passengerInfoModel");

                        String passenger_name = passengerInfoModel.getName();   //乘机人姓名
                        String passenger_card = passengerInfoModel.getCard_code();  //乘机人证件号

                        text_name.setText(passenger_name);
                        text_code.setText(passenger_card);

                        text_name.setTextColor(getResources().getColor(R.color.black1));
                        text_code.setTextColor(getResources().getColor(R.color.black1));
                    }
                }
                break;
            case 23:
                //关联出差申请单编号
                eveApplyNum = RSCraftInfo.model.getTravelId();
                // The id is read from the static RSCraftInfo.model and then reset to "". Returning
                // again without a new choice therefore yields an empty id and the failure message.
                RSCraftInfo.model.setTravelId("");


                // The form details are kept only when data carries a TravelModel.
                ApplicationFormModle formModle = data != null ? (ApplicationFormModle) data.getSerializableExtra("TravelModel") : null;   //关联出差申请单详细信息
                if (formModle != null) {
                    form = formModle;
                }

                Log.e("出差申请单号 回调函数---------", eveApplyNum + "");

                // An empty string, the text "null" or null all count as no application linked. The
                // two equals calls return false for null, so the null test is reached without
                // throwing.
                if ("".equals(eveApplyNum) || "null".equals(eveApplyNum) || eveApplyNum == null) {
                    text_connacte.setText("请先关联申请单");
                    text_connacte.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_applicationform));

                    Toast.makeText(this, "关联出差申请单失败！", Toast.LENGTH_SHORT).show();
                } else {
                    text_connacte.setText("重新关联申请单");
                    text_connacte.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_applicationform2));
                }
                break;
            default:
                break;
        }


    }


    /**
     * 获取保存的数据
     */
    private void setSaveData() {
        // Restores the passenger saved for this user. A missing record leaves the labels as they
        // are. Any exception, including a ClassCastException from a stored object of another type,
        // is caught here.
        try {
            Object obj1 = getModel();
            if (obj1 != null) {
                passengerInfoModel = (PassengerInfoModel) getModel();
                String passenger_name = passengerInfoModel.getName();   //乘机人姓名
                String passenger_card = passengerInfoModel.getCard_code();  //乘机人证件号

                text_name.setText(passenger_name);
                text_code.setText(passenger_card);

                text_name.setTextColor(getResources().getColor(R.color.black1));
                text_code.setTextColor(getResources().getColor(R.color.black1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private Object getModel() {
        // Looks up the record stored under the logged-in user_code in the interInfo preferences.
        // The value is a hex string that StringToBytes turns into bytes, which are then read back
        // as a serialised Java object.
        SharedPreferences sp_user = getSharedPreferences("keys", MODE_PRIVATE);   //获取登陆人sp
        String userId = sp_user.getString("user_code", "");   //登陆人的user_code

        byte[] mBytes;
        SharedPreferences sp = getSharedPreferences("interInfo", MODE_PRIVATE);
        //判断是否存在该登陆人的数据存储
        try {
            // A missing key or an empty value returns null. Stream errors and unknown classes are
            // logged and also return null.
            if (sp.contains(userId)) {
                String sourceString = sp.getString(userId, "");
                //如果不为空则使用之前存储的数据
                if (!sourceString.isEmpty()) {
                    // StringToBytes returns null for bad hex. ByteArrayInputStream then throws,
                    // and that exception reaches the catch in setSaveData.
                    mBytes = StringToBytes(sourceString);
                    ByteArrayInputStream bis = new ByteArrayInputStream(mBytes);
                    ObjectInputStream ois = new ObjectInputStream(bis);
                    return ois.readObject();
                } else {
                    return null;
                }

            } else {
                return null;
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Turns a hex string into bytes, two characters per byte, high digit first. The input is
     * upper-cased and trimmed, so "0a" and "0A" both give 10, and "FF" gives 255, stored as (byte)
     * -1. An odd length, or any character outside 0-9 and A-F, returns null.
     */
    public static byte[] StringToBytes(String hexString) {
        hexString = hexString.toUpperCase().trim();
        if (hexString.length() % 2 != 0) {
            return null;
        }

        byte[] retData = new byte[hexString.length() / 2];
        // i advances twice per pass, once in the body and once in the loop header. After the inner
        // increment, i / 2 is the byte index: i = 1 stores byte 0 and i = 3 stores byte 1.
        for (int i = 0; i < hexString.length(); i++) {
            int int_ch;  // 两位16进制数转化后的10进制数
            char hex_char1 = hexString.charAt(i); ////两位16进制数中的第一位(高位*16)
            int int_ch1;
            if (hex_char1 >= '0' && hex_char1 <= '9')
                int_ch1 = (hex_char1 - 48) * 16;   //// 0 的Ascll - 48
            else if (hex_char1 >= 'A' && hex_char1 <= 'F')
                int_ch1 = (hex_char1 - 55) * 16; //// A 的Ascll为65，减55得10
            else
                return null;
            i++;
            char hex_char2 = hexString.charAt(i); ///两位16进制数中的第二位(低位)
            int int_ch2;
            if (hex_char2 >= '0' && hex_char2 <= '9')
                int_ch2 = (hex_char2 - 48); //// 0 的Ascll - 48
            else if (hex_char2 >= 'A' && hex_char2 <= 'F')
                int_ch2 = hex_char2 - 55; //// A 的Ascll为65，减55得10
            else
                return null;
            // The high digit is already multiplied by 16, so "3C" gives 48 + 12 = 60.
            int_ch = int_ch1 + int_ch2;
            retData[i / 2] = (byte) int_ch;  //将转化后的数放入Byte里
        }
        return retData;
    }
}
