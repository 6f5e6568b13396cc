package com.example.tripggroup.plane.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.approval.common.MyListView;
import com.example.tripggroup.common.commonpolicys.RSCraftInfo;
import com.example.tripggroup.hotels.modle.Policy;
import com.example.tripggroup.plane.adapter.AddPeopleAdapter;
import com.example.tripggroup.plane.common.CommonFlightChangeExplain;
import com.example.tripggroup.plane.common.CommonInsuranceReader;
import com.example.tripggroup.plane.common.CommonReaded;
import com.example.tripggroup.plane.common.CommonUtils;
import com.example.tripggroup.plane.model.Airport;
import com.example.tripggroup.plane.model.AirportQueryInfo;
import com.example.tripggroup.plane.model.Cabins;
import com.example.tripggroup.plane.model.Carriers;
import com.example.tripggroup.plane.model.FlightChangeExplainModel;
import com.example.tripggroup.plane.model.FlightFromToInfo;
import com.example.tripggroup.plane.model.FlightInfoToVueApproval;
import com.example.tripggroup.plane.model.Flights;
import com.example.tripggroup.plane.model.HMValidatehHour;
import com.example.tripggroup.plane.model.QueryPeopleModel;
import com.example.tripggroup.plane.view.InfoReaderPopUp;
import com.example.tripggroup.trainsection.common.CommomNoticeMenu;
import com.example.tripggroup.valetbooking.ValetBookingUtils;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup.valetbooking.ordinary.rule.OnStateBack;
import com.example.tripggroup.valetbooking.view.ValetBookingTitleLayout;
import com.example.tripggroup1.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class NewBookingActivity extends HMBaseActivity implements View.OnClickListener, AddPeopleAdapter.DeleteListener {

    private View view;
    private TextView backDateTime, backFromAirport, backToAirport, real_seat,
            dateTimeView, fromCity, toCity, airlineCompany, formTime, toTime,
            useTime1, fromAirort, toAirport, discountText, cabinTypeView, applicationView,
            reservationsText, aircraftView, flightNumber, insuranceEditText, submit,
            cardTypeView, total_Price, fromDateTime, text_alert,
            explain2, refundFee, refund_fee, qunarTip,
            userNumber, fuel_fee, addPeople,
            passenger_text_add_private, from_city2, title_text02, mSecretPerson, mSecretPhone;
    public static int flag2;

    public static String eiInfoString;
    public static String fromFareTicket = "";
    public static String luggage = "";
    private EditText passengerName, passengerCard, phoneNumber,
            conatc_et_person, edit_bank, edit_official, cardNumber, et_remark;
    private TextView applicationForm;
    public String ThreepartyCode = "";
    private String time1, time2, time3, time4,
            time5, time6, time7, time8, backUseTimeString, userTimeString;
    private String fromCityName, toCityName, travelType;
    private String carriersString = "",

    isSwitch = "YES";
    private LinearLayout planeState;
    private LinearLayout planeType;
    private Cabins mCabins, backmCabins;
    private Flights mflights, backmflights;
    private FlightFromToInfo from_to_info;
    private double ticketPrice, tax, fuel;
    private RelativeLayout markImageLayout, markImage1Layout;
    private AirportQueryInfo queryInfo;
    private LinearLayout insurance_layout, explain_line__click,
            flightInfoLayout, backGround, linear_alert, linear_official;
    private ImageView row, markImage, insuranImage, line5;
    private Policy totalPolicy = new Policy();
    private HMValidatehHour validateInfo = new HMValidatehHour();
    private String reasonParams = "", fromDate = "";
    private ValetModel modelValet;

    private ImageView image_arrow;
    private Policy backTotalPolicy = new Policy();
    private HMValidatehHour backValidateInfo = new HMValidatehHour();
    private String backReasonParams = "";
    private CommomNoticeMenu noticeMenu = null;


    private HashMap<String, Airport> mAirports = new HashMap<String, Airport>();
    private HashMap<String, Airport> backmAirports = new HashMap<String, Airport>();
    private HashMap<String, Carriers> mCarriers = new HashMap<String, Carriers>();
    private HashMap<String, Carriers> backmCarriers = new HashMap<String, Carriers>();

    private ValetModel valetModels;
    private CheckBox check;
    private LinearLayout mSecretPersonLayout, mSecretPhoneLayout;
    private ValetBookingTitleLayout valetBookingTitleLayout;

    private Pattern p = Pattern.compile("\\s*|\t|\r|\n");
    private Double countPrice;
    private RelativeLayout rel_bank, input_name_layout6, userCardType, rel_mark2;
    private RelativeLayout backimage;
    private int modelsPostion = 0;
    private MyListView listView;
    private List<QueryPeopleModel> userShowList = new ArrayList<>();
    private AddPeopleAdapter addPeopleAdapter;
    private int peopleNumber = 1;
    private String addPeopleComapny = "";
    private int maxPeopleNum = 0;
    private String valetFlag = "";
    private String stopName_from = "";
    private String stopName_back = "";
    private String cname = "";
    private String english_name = "";
    private String FLAG_QUNA = "";
    private String bookkrequestInfo = "";
    private String bookkresponseInfo = "";
    private String customer_type = "";
    private InfoReaderPopUp insurancePopUp;
    private InfoReaderPopUp readedPopUp;
    private FlightInfoToVueApproval flightInfoToVueApproval = new FlightInfoToVueApproval();
    private FlightChangeExplainModel flightExplainModel;
    private String cardType = "";
    private String cardCollection = "";


    private void prepareView() {
        from_to_info = new FlightFromToInfo();
        // The activity registers itself in the shared list at most once.
        if (!HMCommon.activityList.contains(this)) {
            HMCommon.activityList.add(this);
        }
        insurance_layout = (LinearLayout) findViewById(R.id.insurance_layout);
        planeType = (LinearLayout) findViewById(R.id.planeType);
        planeState = (LinearLayout) findViewById(R.id.planeState);
        listView = (MyListView) findViewById(R.id.listView);
        addPeople = (TextView) findViewById(R.id.addPeople);
        input_name_layout6 = (RelativeLayout) findViewById(R.id.input_name_layout6);
        input_name_layout6.setOnClickListener(this);
        rel_bank = (RelativeLayout) findViewById(R.id.rel_bank);
        edit_bank = (EditText) findViewById(R.id.edit_bank);
        image_arrow = (ImageView) findViewById(R.id.image_arrow);
        linear_official = (LinearLayout) findViewById(R.id.linear_official);
        edit_official = (EditText) findViewById(R.id.edit_official);
        userNumber = (TextView) findViewById(R.id.peopleNumber);
        passenger_text_add_private = (TextView) findViewById(R.id.passenger_text_add_private);
        et_remark = (EditText) findViewById(R.id.et_remark);
        flightInfoLayout = (LinearLayout) findViewById(R.id.flight_info);
        backGround = (LinearLayout) findViewById(R.id.layout6);
        insuranImage = (ImageView) findViewById(R.id.checkbox_image);
        refundFee = (TextView) findViewById(R.id.refund_fee);
        refundFee.setText(Html.fromHtml("退票费<font color=\"#cb5738\">￥458</font>起"));
        rel_mark2 = (RelativeLayout) findViewById(R.id.rel_mark2);
        linear_alert = (LinearLayout) findViewById(R.id.linear_alert);
        check = (CheckBox) findViewById(R.id.check);
        text_alert = (TextView) findViewById(R.id.text_alert);
        TextView passenger_text = (TextView) findViewById(R.id.passenger_text);
        TextView passenger_text_add = (TextView) findViewById(R.id.passenger_text_add);
        passenger_text_add.setVisibility(View.VISIBLE);
        SpannableString spannableString = new SpannableString(Html.fromHtml("我已阅读并同意<u><font color=\"#0b5492\">《预订须知》</font></u>"));
        text_alert.setText(spannableString);
        text_alert.setMovementMethod(LinkMovementMethod.getInstance());
        text_alert.setHighlightColor(getResources().getColor(android.R.color.transparent));
        linear_alert.setOnClickListener(this);
        text_alert.setOnClickListener(this);
        rel_mark2.setOnClickListener(this);
        edit_bank.setOnClickListener(this);

        RSCraftInfo.con = "";
        backimage = (RelativeLayout) findViewById(R.id.rlback);
        applicationForm = (TextView) findViewById(R.id.application_form);
        cardTypeView = (TextView) findViewById(R.id.documents_text);
        applicationView = (TextView) findViewById(R.id.application_to);
        dateTimeView = (TextView) findViewById(R.id.title_text);
        total_Price = (TextView) findViewById(R.id.input_price);
        explain_line__click = (LinearLayout) findViewById(R.id.explain_line__click);
        explain2 = (TextView) findViewById(R.id.explain2);
        passengerName = (EditText) findViewById(R.id.fill_name);
        phoneNumber = (EditText) findViewById(R.id.fill_number);
        cardNumber = (EditText) findViewById(R.id.documents_edit);
        passengerCard = (EditText) findViewById(R.id.passenger_card);
        insuranceEditText = (TextView) findViewById(R.id.insurance_select);
        submit = (TextView) findViewById(R.id.submit);
        qunarTip = (TextView) findViewById(R.id.qunar_tip);
        conatc_et_person = (EditText) findViewById(R.id.conatc_et_person);
        row = (ImageView) findViewById(R.id.row);
        markImage = (ImageView) findViewById(R.id.markImage);
        markImageLayout = (RelativeLayout) findViewById(R.id.markImageLayout);
        markImage1Layout = (RelativeLayout) findViewById(R.id.markImage1Layout);
        title_text02 = (TextView) findViewById(R.id.title_text02);
        mSecretPersonLayout = (LinearLayout) findViewById(R.id.secret_person_layout);
        mSecretPerson = (TextView) findViewById(R.id.secret_person_data);
        mSecretPhoneLayout = (LinearLayout) findViewById(R.id.secret_phone_layout);
        mSecretPhone = (TextView) findViewById(R.id.secret_phone_data);

        Intent intent = getIntent();
        // getExtras() is used without a null check, so this screen must always be started with
        // extras.
        eiInfoString = intent.getExtras().getString("EI");
        flag2 = intent.getExtras().getInt("flag2");
        fromCityName = intent.getExtras().getString("fromCity");
        toCityName = intent.getExtras().getString("toCity");
        travelType = intent.getExtras().getString("travelType");
        stopName_from = intent.getExtras().getString("stopFrom");
        stopName_back = intent.getExtras().getString("stopBack");
        explain2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        refund_fee = (TextView) findViewById(R.id.refund_fee);
        fuel_fee = (TextView) findViewById(R.id.fuel_fee);
        userCardType = (RelativeLayout) findViewById(R.id.userCardType);
        userCardType.setOnClickListener(this);
        addPeople.setOnClickListener(this);
        passengerCard.setHintTextColor(Color.parseColor("#F2F2F2"));
        // The default is "" and null is also reduced to "", so the header date never shows "null".
        fromDate = intent.getExtras().getString("getDate1", "");
        if (fromDate == null) {
            fromDate = "";
        }

        // Travel type "1" is business: the passenger name is locked and greyed out. Any other
        // value leaves it editable.
        if ("1".equals(travelType)) {
            passengerName.setClickable(false);
            passengerName.setEnabled(false);
            passengerName.setFocusable(false);
            passengerName.setTextColor(getResources().getColor(R.color.color_666666));
        } else {
            passengerName.setTextColor(getResources().getColor(R.color.black1));
            passengerName.setClickable(true);
            passengerName.setEnabled(true);
        }

        passengerName.setOnClickListener(this);

        Bundle extras = getIntent().getExtras();
        flightExplainModel = (FlightChangeExplainModel) extras.getSerializable("flightChangeExplainModel");
        totalPolicy = (Policy) extras.getSerializable("totalPolicy");
        valetModels = (ValetModel) extras.getSerializable("valetModels");
        queryInfo = (AirportQueryInfo) extras.getSerializable("queryInfo");
        validateInfo = (HMValidatehHour) extras.getSerializable("validateInfo");
        reasonParams = extras.getString("reasonParams");
        FLAG_QUNA = extras.getString("channel");
        // The booking request and response are URL-encoded before being stored. If encoding fails,
        // the fields stay "".
        try {
            bookkrequestInfo = URLEncoder.encode(extras.getString("bookkrequestInfo"), "UTF-8");
            bookkresponseInfo = URLEncoder.encode(extras.getString("bookkresponseInfo"), "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        Log.e("qunar", "bookkrequestInfo ---> " + bookkrequestInfo);
        Log.e("qunar", "bookkresponseInfo ---> " + bookkresponseInfo);


        // For business trips, insurance visibility is decided by getInsuranceFlag(). For other
        // trips the insurance block is always shown.
        if ("1".equals(travelType)) {
            getInsuranceFlag();

        } else {
            insurance_layout.setVisibility(View.VISIBLE);
        }
        markImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeMenu = new CommomNoticeMenu(NewBookingActivity.this, "为什么因公出行需要关联出差申请单"
                        , "为了帮助您的企业有效地实现差旅管控，企业内的员工只有在差旅申请单审批通过之后才能因公出行。而在采购差旅产品时，关联出差申请单能够有效的将您采购的差旅产品与因公出行联系到一起，从而最终在报销的时候一并报销并以此为条件实现企业的差旅管控。");
                noticeMenu.showAtLocation(findViewById(R.id.main), Gravity.BOTTOM
                        | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });

        markImage1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeMenu = new CommomNoticeMenu(NewBookingActivity.this, "什么是常旅客卡?"
                        , "许多航空公司都有常旅客计划。这些计划可以根据旅客使用该航空公司飞行的里程数，使旅客得到免费旅行或升舱或其他奖励。选择常旅客计划应注意相关条款：如特定的奖励需要多少公里？每个航班的奖励是否有最低限额？里程积累是否有最终期限？里程是怎样累计的？ 当旅客预订航班或办理乘机手续的时候，旅客应提供自己会员身份的证明。乘机后保留登机牌和客票的旅客联直到得到常旅客计划的声明，表明这次旅行的里程已被正确累计在旅客的帐户。如果出现问题，应记录与旅客讲话的人的名字以及谈话内容。\n" +
                        "如果您注册了该航空公司的常旅客计划，航空公司会给您一个卡号，这个卡号就是您的常旅客卡号");
                noticeMenu.showAtLocation(findViewById(R.id.main), Gravity.BOTTOM
                        | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        customer_type = String.valueOf(HMSPUtils.get(this, "customer_type", ""));
        // The channel "qunar" shows an extra tip and, further down, takes the luggage and
        // change-rule path instead of initFare().
        if ("qunar".equals(FLAG_QUNA)) {
            qunarTip.setVisibility(View.VISIBLE);
        } else {
            qunarTip.setVisibility(View.GONE);
        }
        // 如果是往返机票
        if (flag2 == 1) {
            // Round trips use the two-leg item layout. The return-leg policy, validation and
            // reason extras are read only in this branch.
            view = View
                    .inflate(NewBookingActivity.this, R.layout.plane_booking_item2,
                            null);

            backTotalPolicy = (Policy) extras.getSerializable("backTotalPolicy");
            backValidateInfo = (HMValidatehHour) extras.getSerializable("backValidateInfo");
            backReasonParams = extras.getString("backReasonParams");
            fromDateTime = (TextView) view.findViewById(R.id.from_time);
            backDateTime = (TextView) view.findViewById(R.id.to_time2);
            backFromAirport = (TextView) view.findViewById(R.id.from_airport2);
            backToAirport = (TextView) view.findViewById(R.id.to_airport2);
            fromAirort = (TextView) view.findViewById(R.id.from_airport);
            toAirport = (TextView) view.findViewById(R.id.to_airport);

            mflights = (Flights) intent.getSerializableExtra("Flights");
            mCabins = (Cabins) intent.getSerializableExtra("Cabins");
            mAirports = (HashMap<String, Airport>) intent
                    .getSerializableExtra("Airport");
            mCarriers = (HashMap<String, Carriers>) intent
                    .getSerializableExtra("Carriers");
            backmflights = (Flights) intent.getSerializableExtra("backFlights");
            backmCabins = (Cabins) intent.getSerializableExtra("backCabins");
            backmAirports = (HashMap<String, Airport>) intent
                    .getSerializableExtra("backAirport");
            backmCarriers = (HashMap<String, Carriers>) intent
                    .getSerializableExtra("backCarriers");

            // Times are expected as "HH:mm"; characters 0-1 are the hour and 3-4 the minute, so
            // "08:35" gives "08" and "35". A shorter value throws here, outside any try.
            time5 = backmflights.getFDepTime().toString().substring(0, 2);
            time6 = backmflights.getFDepTime().toString().substring(3, 5);
            time7 = backmflights.getFArrTime().toString().substring(0, 2);
            time8 = backmflights.getFArrTime().toString().substring(3, 5);

            time1 = mflights.getFDepTime().toString().substring(0, 2);
            time2 = mflights.getFDepTime().toString().substring(3, 5);
            time3 = mflights.getFArrTime().toString().substring(0, 2);
            time4 = mflights.getFArrTime().toString().substring(3, 5);


            fromDateTime.setText(CommonUtils.formatTime(queryInfo.getFlightDate()));
            backDateTime.setText(CommonUtils.formatTime(queryInfo.getReturnDate()));
            int maxPeopleNumGo = 0;
            int maxPeopleNumBack = 0;
            try {
                String cStatusGo = mCabins.getCStatus();
                // A status of letters only counts as 10 seats. Otherwise the "张" suffix is
                // stripped and the rest parsed, so "3张" allows 3 passengers. If parsing fails the
                // limit stays 0.
                if (Pattern.matches("^[A-Za-z]+$", cStatusGo)) {
                    maxPeopleNumGo = 10;
                } else {
                    maxPeopleNumGo = Integer.valueOf(cStatusGo.replace("张", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String cStatusBack = backmCabins.getCStatus();
                if (Pattern.matches("^[A-Za-z]+$", cStatusBack)) {
                    maxPeopleNumBack = 10;
                } else {
                    maxPeopleNumBack = Integer.valueOf(cStatusBack.replace("张", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // A round trip can carry no more passengers than the leg with fewer seats. With 10
                // outbound and 3 return the limit is 3.
                maxPeopleNum = (maxPeopleNumGo < maxPeopleNumBack) ? maxPeopleNumGo : maxPeopleNumBack;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each airport label is filled separately. A missing airport entry blanks only that
            // label instead of aborting the screen.
            try {
                fromAirort.setText(mAirports.get(mflights.getFDepCity())
                        .getARef() + mflights.getDepTower() + " -");
            } catch (Exception e) {
                e.printStackTrace();
                fromAirort.setText("");
            }
            try {
                toAirport.setText(mAirports.get(mflights.getFArrCity()).getARef()
                        + mflights.getArrTower());
            } catch (Exception e) {
                e.printStackTrace();
                toAirport.setText("");
            }
            try {
                backFromAirport.setText(backmAirports.get(backmflights.getFDepCity()).getARef() + backmflights.getDepTower() + " -");
                Log.d("NewBookingActivity", backmAirports.get(backmflights.getFDepCity()).getARef());
            } catch (Exception e) {
                e.printStackTrace();
                backFromAirport.setText("");
            }
            try {
                backToAirport.setText(backmAirports.get(backmflights.getFArrCity()).getARef() + backmflights.getArrTower());
            } catch (Exception e) {
                e.printStackTrace();
                backToAirport.setText("");
            }

            backUseTimeString = setUserTime(backmflights.getFDepTime(),
                    backmflights.getFArrTime(), false);
            userTimeString = setUserTime(mflights.getFDepTime(),
                    mflights.getFArrTime(), true);


            String price = mCabins.getAPrice();
            String priceBack = backmCabins.getAPrice();
            try {
                String price_a = mCabins.getAPrice();
                String price_s = mCabins.getSPrice();

                String price_a_back = backmCabins.getAPrice();
                String price_s_back = backmCabins.getSPrice();

                // The pattern strips spaces, tabs and line breaks from the price, so " 800 "
                // becomes "800" before the zero check.
                String replaceAll_a = p.matcher(price_a).replaceAll("");

                if (replaceAll_a == null) {
                    replaceAll_a = "0";
                }
                String replaceAll_s = p.matcher(price_s).replaceAll("");

                if (replaceAll_s == null) {
                    replaceAll_s = "0";
                }

                String replaceAll_a_back = p.matcher(price_a_back).replaceAll("");

                if (replaceAll_a_back == null) {
                    replaceAll_a_back = "0";
                }
                String replaceAll_s_back = p.matcher(price_s_back).replaceAll("");

                if (replaceAll_s_back == null) {
                    replaceAll_s_back = "0";
                }
                // 价格判断
                if (replaceAll_a.equals("0") || replaceAll_a.equals("0.0") || replaceAll_a.equals("00") || replaceAll_a.equals("0.00")) {
                    price = replaceAll_s;
                }
                // A customer type of "1" replaces the price with the G price, whatever the A/S
                // choice above gave. The same applies to the return leg below.
                if ("1".equals(customer_type)) {
                    price = mCabins.getGPrice();
                }

                if (replaceAll_a_back.equals("0") || replaceAll_a_back.equals("0.0") || replaceAll_a_back.equals("00") || replaceAll_a_back.equals("0.00")) {
                    priceBack = replaceAll_s_back;
                }
                if ("1".equals(customer_type)) {
                    priceBack = backmCabins.getGPrice();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The ticket price is the sum of both legs' prices. If either does not parse it
                // stays at its previous value, 0 for a new screen.
                ticketPrice = Double.parseDouble(price)
                        + Double.parseDouble(priceBack);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Tax and fuel must be integer strings, and this is outside any try, so "50.5" throws.
            tax = Integer.valueOf(mflights.getTax())
                    + Integer.valueOf(backmflights.getTax());
            fuel = Integer.valueOf(mflights.getFuel())
                    + Integer.valueOf(backmflights.getFuel());

            try {
                // String.valueOf on a double always adds a decimal part. Removing ".0" shows
                // 1450.0 as "1450".
                refund_fee.setText("￥" + String.valueOf(ticketPrice).replace(".0", ""));
                // Total = (ticket + tax + fuel) × passengers. With legs of 800 and 650, tax 50+50
                // and fuel 0, one passenger gives 1550.
                total_Price.setText(String.valueOf(ticketPrice
                        * peopleNumber + (tax + fuel) * peopleNumber).replace(".0", ""));


                fuel_fee.setText("￥"
                        + String.valueOf(tax + fuel).replace(".0", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }


            // "NZ" is kept as the carrier string even when the carrier map has no entry for it.
            if (mflights.getFCarrier().equals("NZ")) {
                carriersString = "NZ";
            } else {
                if (mCarriers != null && mflights != null && mflights.getFCarrier() != null && mCarriers.get(mflights.getFCarrier()) != null && mCarriers.get(mflights.getFCarrier()).getCarrier() != null) {
                    carriersString = mCarriers.get(mflights.getFCarrier())
                            .getCarrier();
                } else {
                    carriersString = "";
                }
            }
            try {
                String fCarrier = mflights.getFCarrier();
                // The company shown for added passengers is the carrier's reference name. "NZ"
                // keeps its code, and a missing entry gives "".
                if (mCarriers.get(fCarrier) == null) {
                    if (mflights.FCarrier.equals("NZ")) {
                        addPeopleComapny = "NZ";
                    } else {
                        String cRef = "";
                        if (fCarrier != null) {
                            Carriers carriers = mCarriers.get(fCarrier);
                            if (carriers != null) {
                                cRef = carriers.getCRef();
                            }
                        }
                        addPeopleComapny = (cRef == null ? "" : cRef);
                    }
                } else {
                    addPeopleComapny = mCarriers.get(fCarrier).getCRef();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            flightInfoLayout.setOnClickListener(this);
            row.setVisibility(View.VISIBLE);
            row.setImageResource(R.drawable.new_palne_head02);
            title_text02.setVisibility(View.VISIBLE);
            dateTimeView.setText(fromCityName);
            if (travelType.equals("1")) {
                title_text02.setText(toCityName + "（因公）");
            } else {
                title_text02.setText(toCityName + "（因私）");
            }
        }
        // 如果是单程
        else {
            row.setVisibility(View.GONE);
            title_text02.setVisibility(View.GONE);
            mflights = (Flights) intent.getSerializableExtra("Flights");
            mCabins = (Cabins) intent.getSerializableExtra("Cabins");
            mAirports = (HashMap<String, Airport>) intent
                    .getSerializableExtra("Airport");
            mCarriers = (HashMap<String, Carriers>) intent
                    .getSerializableExtra("Carriers");
            try {
                String cStatus = mCabins.getCStatus();
                if (Pattern.matches("^[A-Za-z]+$", cStatus)) {
                    maxPeopleNum = 10;
                } else {
                    maxPeopleNum = Integer.valueOf(cStatus.replace("张", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            view = View.inflate(NewBookingActivity.this, R.layout.new_plane_booking_item, null);
            aircraftView = (TextView) view.findViewById(R.id.aircraft);
            cabinTypeView = (TextView) view.findViewById(R.id.cabins_type);
            formTime = (TextView) view.findViewById(R.id.from_time);
            toTime = (TextView) view.findViewById(R.id.to_time);
            fromAirort = (TextView) view.findViewById(R.id.from_airport);
            toAirport = (TextView) view.findViewById(R.id.to_airport);

            from_city2 = (TextView) view.findViewById(R.id.from_city2);
            fromCity = (TextView) view.findViewById(R.id.from_city);
            toCity = (TextView) view.findViewById(R.id.to_city);
            airlineCompany = (TextView) view.findViewById(R.id.airline_company);
            flightNumber = (TextView) view.findViewById(R.id.flight_number);
            discountText = (TextView) view.findViewById(R.id.discount);
            reservationsText = (TextView) view.findViewById(R.id.reservations);
            real_seat = (TextView) view.findViewById(R.id.real_seat);
            line5 = (ImageView) view.findViewById(R.id.line5);
            String fIsShare = mflights.FIsShare.toString();

            // When the change-explanation model names an actual flight number that differs from
            // the sold number, the actual number is shown and the carrier is left blank. Otherwise
            // the code-share flag decides whether "实际乘坐" appears.
            if (!(flightExplainModel != null && !TextUtils.isEmpty(flightExplainModel.getActFlightNum()) && !flightExplainModel.getFlightNum().equals(flightExplainModel.getActFlightNum()))) {
                if (fIsShare.equals("True")) {
                    real_seat.setVisibility(View.VISIBLE);
                    String fSFNo = mflights.getFSFNo().toString();
                    real_seat.setText("实际乘坐:" + fSFNo);
                } else {
                    real_seat.setVisibility(View.GONE);
                }

                if (fIsShare.equals("True")) {
                    String fSFNo = mflights.getFSFNo().toString();
                    String carrier = mflights.getFCarrier();
                    flightNumber.setText(mflights.getFNo());
                    String cRef;
                    // Both branches read the map with the same key, so a carrier missing from the
                    // map throws here.
                    if (mCarriers.get(carrier) == null) {
                        cRef = mCarriers.get(mflights.FCarrier).getCRef();
                    } else {
                        cRef = mCarriers.get(carrier).getCRef();
                    }
                    airlineCompany.setText(cRef);
                    addPeopleComapny = cRef;
                } else {
                    flightNumber.setText(mflights.getFNo());

                    if (mflights != null && mflights.FCarrier != null) {
                        if (mCarriers != null && mCarriers.get(mflights.FCarrier) != null && mCarriers.get(mflights.FCarrier).getCRef() != null) {
                            airlineCompany.setText(mCarriers.get(mflights.FCarrier).getCRef());
                            addPeopleComapny = mCarriers.get(mflights.FCarrier).getCRef();
                        } else {
                            airlineCompany.setText("");
                            addPeopleComapny = "";
                        }
                    } else {
                        airlineCompany.setText("");
                        addPeopleComapny = "";
                    }
                }
            } else {
                real_seat.setVisibility(View.GONE);
                flightNumber.setText(mflights.getFSFNo());
                airlineCompany.setText("");
                addPeopleComapny = "";
            }

            // The stopover city comes from the "stopFrom" extra.
            if ("True".equals(mflights.getStop())) {
                from_city2.setVisibility(View.VISIBLE);
                from_city2.setText("经停（" + stopName_from + "）");
            } else {
                from_city2.setVisibility(View.INVISIBLE);
            }

            time1 = mflights.getFDepTime().toString().substring(0, 2);
            time2 = mflights.getFDepTime().toString().substring(3, 5);
            time3 = mflights.getFArrTime().toString().substring(0, 2);
            time4 = mflights.getFArrTime().toString().substring(3, 5);

            formTime.setText(time1 + ":" + time2);
            toTime.setText(time3 + ":" + time4);

            String discStr = mCabins.getDisc();
            // A missing or placeholder discount ("", "N", "null", "NULL") becomes 0, which hides
            // both the discount label and its divider.
            if (discStr == null || "".equals(discStr) || "N".equals(discStr) || "null".equals(discStr) || "NULL".equals(discStr)) {
                discStr = "0";
            }
            double discount = Double.parseDouble(discStr);

            // The discount is stored in percent. 100 or more shows full price, and 85 shows
            // "8.5折".
            if (discount >= 100) {
                discountText.setText("全价");
                line5.setVisibility(View.VISIBLE);
            } else if (discount != 0) {
                discountText.setText(discount / 10 + "折");
                discountText.setVisibility(View.VISIBLE);
                line5.setVisibility(View.VISIBLE);
            } else {
                line5.setVisibility(View.GONE);
                discountText.setVisibility(View.GONE);
            }

            // The meal flag matches "true" in any case. Anything else, including null, shows no
            // meal.
            if (mflights.getMeal() != null && !"".equals(mflights.getMeal()) && "true".equals(mflights.getMeal().toLowerCase())) {
                reservationsText.setText("有餐");
            } else {
                reservationsText.setText("无餐");
            }

            Airport depCityInfo = mAirports.get(mflights.getFDepCity());
            Airport arrCityInfo = mAirports.get(mflights.getFArrCity());

            String depTower = "";
            String arrTower = "";


            if (mflights.getDepTower() != null) {
                depTower = mflights.getDepTower();
            }
            if (mflights.getArrTower() != null) {
                arrTower = mflights.getArrTower();
            }

            String depCityRef = "";
            if (depCityInfo != null) {
                depCityRef = depCityInfo.getARef();
                if (depCityRef == null) {
                    depCityRef = "";
                }
            }
            fromAirort.setText(depCityRef + depTower);

            String arrCityRef = "";
            if (arrCityInfo != null) {
                arrCityRef = arrCityInfo.getARef();
                if (arrCityRef == null) {
                    arrCityRef = "";
                }
            }
            toAirport.setText(arrCityRef + arrTower);

            try {
                // This is the one-way version of the price rule above: the S price when the A
                // price is a zero form, the A price otherwise, and the G price for customer type
                // "1". Unlike the round trip, the A price is not trimmed before the zero test.
                if (mCabins.getAPrice().equals("0") || mCabins.getAPrice().equals("0.0") || mCabins.getAPrice().equals("0.00") || mCabins.getAPrice().equals("00")) {
                    String s_price = mCabins.getSPrice();
                    String s_price01 = p.matcher(s_price).replaceAll("");
                    if (s_price01 == null) {
                        s_price01 = "0";
                    }
                    if ("1".equals(customer_type)) {
                        s_price01 = mCabins.getGPrice();
                    }
                    ticketPrice = Double.parseDouble(s_price01.trim());
                } else {
                    String a_price = mCabins.getAPrice();
                    String a_price01 = p.matcher(a_price).replaceAll("");
                    if (a_price01 == null) {
                        a_price01 = "0";
                    }
                    if ("1".equals(customer_type)) {
                        a_price01 = mCabins.getGPrice();
                    }
                    ticketPrice = Double.parseDouble(a_price01.trim());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if ("1".equals(travelType)) {
                dateTimeView.setText(fromDate + "（因公）");
            } else {
                dateTimeView.setText(fromDate + "（因私）");
            }

            String typeName = mCabins.getTypeName();
            // A missing cabin type name falls back to the generic word "舱位".
            if (typeName == null || "".equals(typeName)) {
                typeName = "舱位";
            }
            cabinTypeView.setText(typeName + "(" + mCabins.CName + ")");
            aircraftView.setText(mflights.getFAircraft());
            // Outside any try, so tax or fuel that is not an integer throws.
            tax = Integer.valueOf(mflights.getTax());
            fuel = Integer.valueOf(mflights.getFuel());
            try {
                // One-way total = (ticket + tax + fuel) × passengers. Example: 800 + 50 + 0 = 850
                // for one passenger.
                total_Price.setText(String.valueOf(ticketPrice * peopleNumber + (tax + fuel) * peopleNumber).replace(".0", ""));
                refund_fee.setText("￥" + String.valueOf(ticketPrice).replace(".0", ""));
                fuel_fee.setText("￥" + String.valueOf(tax + fuel).replace(".0", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // countPrice always holds the S price, even when the A or G price is shown. It
                // stays null if parsing fails.
                countPrice = Double.parseDouble(mCabins.getSPrice());
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("订单总价", countPrice + "");

            String fIsShare1 = mflights.getFIsShare();
            useTime1 = (TextView) view.findViewById(R.id.use_time);
            userTimeString = setUserTime(mflights.getFDepTime(),
                    mflights.getFArrTime(), true);
            useTime1.setText(userTimeString);
            fromCity.setText(fromCityName);
            toCity.setText(toCityName);


            if (mflights.getFCarrier().equals("NZ")) {
                carriersString = "NZ";
            } else {
                if (mCarriers != null && mflights != null && mflights.getFCarrier() != null && mCarriers.get(mflights.getFCarrier()) != null && mCarriers.get(mflights.getFCarrier()).getCarrier() != null) {
                    carriersString = mCarriers.get(mflights.getFCarrier())
                            .getCarrier();
                } else {
                    carriersString = "";
                }
            }
        }

        if (mflights != null && backmflights != null) {
            // Eight values in fixed order: outbound departure hour and minute, arrival hour and
            // minute, then the same four for the return leg. A one-way trip passes only the first
            // four.
            int[] timeInfo = new int[]{
                    Integer.parseInt(mflights.getFDepTime().toString().substring(0, 2)),
                    Integer.parseInt(mflights.getFDepTime().toString().substring(3, 5)),
                    Integer.parseInt(mflights.getFArrTime().toString().substring(0, 2)),
                    Integer.parseInt(mflights.getFArrTime().toString().substring(3, 5)),
                    Integer.parseInt(backmflights.getFDepTime().toString().substring(0, 2)),
                    Integer.parseInt(backmflights.getFDepTime().toString().substring(3, 5)),
                    Integer.parseInt(backmflights.getFArrTime().toString().substring(0, 2)),
                    Integer.parseInt(backmflights.getFArrTime().toString().substring(3, 5))
            };

            if (from_to_info != null) {
                from_to_info.setTimes(timeInfo);
            }
        } else if (mflights != null) {
            int[] timeInfo = new int[]{
                    Integer.parseInt(mflights.getFDepTime().toString().substring(0, 2)),
                    Integer.parseInt(mflights.getFDepTime().toString().substring(3, 5)),
                    Integer.parseInt(mflights.getFArrTime().toString().substring(0, 2)),
                    Integer.parseInt(mflights.getFArrTime().toString().substring(3, 5))
            };

            if (from_to_info != null) {
                from_to_info.setTimes(timeInfo);
            }
        }
        flightInfoLayout.addView(view);

        System.out.println("总价-大客户价格验证" + ticketPrice);
        Log.e("总价-大客户价格验证", ticketPrice + "");
        ThreepartyCode = intent.getExtras().getString("ThreepartyCode");

        // The literal text "null" is treated the same as no agreement code.
        if (ThreepartyCode == null || "null".equals(ThreepartyCode)) {
            ThreepartyCode = "";
        }

        // These fares go to the trip summary and the approval record. They default to "0" when no
        // query info is present.
        String go_price = "0";
        String to_price = "0";
        if (queryInfo != null) {
            if (mCabins != null) {
                // With a three-party agreement code and an adult price above 0, the A price is
                // used. Otherwise the S price is used.
                if (!"".equals(ThreepartyCode) && Double.parseDouble(mCabins.getAPrice()) > 0) {
                    if (flag2 == 0) {
                        // The tax and fuel figure is read back from the text already shown, after
                        // removing "￥". This step therefore depends on that label being set first.
                        go_price = String.valueOf(Double.parseDouble(mCabins.getAPrice()) + Double.parseDouble(fuel_fee.getText().toString().replace("￥", "")));
                    } else {
                        // On a round trip the label holds both legs' tax and fuel, so each leg
                        // gets half. With A 800 and "￥100", the result is "850.0".
                        go_price = String.valueOf(Double.parseDouble(mCabins.getAPrice()) + Double.parseDouble(fuel_fee.getText().toString().replace("￥", "")) / 2);
                    }
                } else {
                    if (flag2 == 0) {
                        go_price = String.valueOf(Double.parseDouble(mCabins.getSPrice()) + Double.parseDouble(fuel_fee.getText().toString().replace("￥", "")));
                    } else {
                        go_price = String.valueOf(Double.parseDouble(mCabins.getSPrice()) + Double.parseDouble(fuel_fee.getText().toString().replace("￥", "")) / 2);
                    }
                }
                Log.e("yang", "go_price--->" + go_price);
            }

            if (backmCabins != null) {
                if (!"".equals(ThreepartyCode) && Double.parseDouble(backmCabins.getAPrice()) > 0) {
                    if (flag2 == 0) {
                        to_price = String.valueOf(Double.parseDouble(backmCabins.getAPrice()) + Double.parseDouble(fuel_fee.getText().toString().replace("￥", "")));
                    } else {
                        to_price = String.valueOf(Double.parseDouble(backmCabins.getAPrice()) + Double.parseDouble(fuel_fee.getText().toString().replace("￥", "")) / 2);
                    }
                } else {
                    if (flag2 == 0) {
                        to_price = String.valueOf(Double.parseDouble(backmCabins.getSPrice()) + Double.parseDouble(fuel_fee.getText().toString().replace("￥", "")));
                    } else {
                        to_price = String.valueOf(Double.parseDouble(backmCabins.getSPrice()) + Double.parseDouble(fuel_fee.getText().toString().replace("￥", "")) / 2);
                    }
                }
                Log.e("yang", "to_price--->" + to_price);
            }

            if (from_to_info != null) {
                from_to_info.setInfos(fromCityName,
                        toCityName, queryInfo.getFlightDate(),
                        queryInfo.getReturnDate(), // 往程，返程
                        go_price, to_price,
                        queryInfo.getFlagLogo());
                from_to_info.setTypeName("飞机(国内)");
            }
        }

        Log.e("获取三方协议号", "" + ThreepartyCode);
        Log.e("往返标识", flag2 + "");
        backimage.setOnClickListener(this);
        submit.setOnClickListener(this);
        // Travel type "2" is private: the application-form row is hidden and the switch is not
        // queried.
        if (travelType.equals("2")) {

            applicationView.setVisibility(View.GONE);
            applicationForm.setVisibility(View.INVISIBLE);
            markImage.setVisibility(View.GONE);
        } else {
            showBaseProgress();
            // The switch is queried for the valet passenger's Id when a valet model has a
            // non-empty flag. Otherwise the stored user Id is used.
            HMPublicMethod.appIswitch(NewBookingActivity.this, valetModels != null ? (!"".equals(valetModels.getFlag()) ? valetModels.getId() : (String) HMSPUtils.get(NewBookingActivity.this, "Id", ""))
                    : (String) HMSPUtils.get(NewBookingActivity.this, "Id", ""), new HMPublicMethod.ICallBack() {
                @Override
                public void doResult(String result) {
                    // Only "YES" or "NO" replace the default "YES". Any other reply leaves it
                    // unchanged but still closes the progress dialog.
                    if ("NO".equals(result) || "YES".equals(result))
                        isSwitch = result;
                    hideProgressDialog();

                    // 开关关闭时隐藏申请单
                    if ("NO".equals(result)) {

                        applicationView.setVisibility(View.GONE);
                        applicationForm.setVisibility(View.INVISIBLE);
                        markImage.setVisibility(View.GONE);
                    }
                }
            });
            applicationForm.setOnClickListener(this);
        }

        SharedPreferences sharedPreferences = getSharedPreferences("keys",
                MODE_PRIVATE);
        String customernum = sharedPreferences.getString("passport_type", "");

        String sfznumber = sharedPreferences.getString("passport_no", "");
        String Id = sharedPreferences.getString("Id", "");
        String hznumber = sharedPreferences.getString("hz_no", "");
        String twznumber = sharedPreferences.getString("tbz_no", "");
        String jgznumber = sharedPreferences.getString("jgz_no", "");
        String hmznumber = sharedPreferences.getString("hm_no", "");
        cname = sharedPreferences.getString("cname", "");
        english_name = sharedPreferences.getString("english_name", "");
        String cellphone = sharedPreferences.getString("cellphone", "");
        String idCardInfo = sharedPreferences.getString("idcard", "");
        String bankNumber = sharedPreferences.getString("official_card", "");
        String companyName = sharedPreferences.getString("official_company", "");
        // customer_type 为 1 时显示公务卡信息
        if ("1".equals(customer_type)) {
            rel_bank.setVisibility(View.VISIBLE);
            linear_official.setVisibility(View.VISIBLE);
            if (!bankNumber.equals("")) {
                image_arrow.setVisibility(View.GONE);
                edit_bank.setText(bankNumber);
                edit_bank.setOnClickListener(null);
            } else {
                image_arrow.setVisibility(View.VISIBLE);
                edit_bank.setOnClickListener(this);
            }
            edit_official.setText(companyName);
        } else {
            rel_bank.setVisibility(View.GONE);
            linear_official.setVisibility(View.GONE);
        }
        if (idCardInfo == null) {
            idCardInfo = "";
        }
        // With no stored ID card, a sample number is shown as a hint instead of text.
        if ("".equals(idCardInfo)) {
            passengerCard.setText("");
            passengerCard.setHint("CZ080001234567");
        } else {
            passengerCard.setText(idCardInfo);
        }
        passengerName.setText(cname);

        // The cursor is moved to the end of the name only when the field is editable, which
        // excludes business trips.
        if (!"1".equals(travelType)) {
            try {
                passengerName.setSelection(cname.toString().length());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        conatc_et_person.setText(cname);

        if (hznumber == null) {
            hznumber = "";
        }
        // For this number the string "null" is also treated as empty, in any case.
        if (TextUtils.isEmpty(hmznumber) || "null".equals(hmznumber.toLowerCase())) {
            hmznumber = "";
        }

        if (sfznumber == null || "null".equals(sfznumber) || "NULL".equals(sfznumber)) {
            sfznumber = "";
        }
        // Stored documents are tried in order: ID card, passport, officer card, Taiwan permit,
        // HK/Macau permit. modelsPostion records the chosen type as index 0, 1, 2, 3 or 4, and
        // none falls back to ID card at 0.
        if (!sfznumber.equals("")) {
            cardTypeView.setText("身份证");
            cardNumber.setText(sfznumber);
            passengerName.setText(cname);
            modelsPostion = 0;
        } else if (!hznumber.equals("")) {
            cardTypeView.setText("护照");
            cardNumber.setText(hznumber);
            // For a passport, the English name is preferred when one is stored.
            if (english_name.equals("")) {
                passengerName.setText(cname);
            } else {
                passengerName.setText(english_name);
            }
            modelsPostion = 1;
        } else if (!jgznumber.equals("")) {
            cardTypeView.setText("军官证");
            passengerName.setText(cname);
            cardNumber.setText(jgznumber);
            modelsPostion = 2;

        } else if (!twznumber.equals("")) {
            cardTypeView.setText("台胞证");
            passengerName.setText(cname);
            cardNumber.setText(twznumber);
            modelsPostion = 3;
        } else if (!hmznumber.equals("")) {
            cardTypeView.setText("港澳通行证");
            passengerName.setText(cname);
            cardNumber.setText(hmznumber);
            modelsPostion = 4;
        } else {
            cardTypeView.setText("身份证");
            passengerName.setText(cname);
            cardNumber.setText("");
            modelsPostion = 0;
        }


        try {
            cardNumber.setSelection(cardNumber.getText().toString().length());
        } catch (Exception e) {
            e.printStackTrace();
        }

        phoneNumber.setText(cellphone);
        insuranImage.setOnClickListener(this);

        // 如果是去哪儿渠道，获取行李规定
        if ("qunar".equals(FLAG_QUNA)) {
            CommonFlightChangeExplain.getLuggageInfo(this, queryInfo, null, mflights.FCarrier, mCabins.CName, new CommonFlightChangeExplain.ExplainCallBack() {
                @Override
                public void onSuccess(String info) {
                    luggage = info;
                    if (flightExplainModel != null) {
                        CommonFlightChangeExplain.Explain(NewBookingActivity.this, flightExplainModel, new CommonFlightChangeExplain.ExplainCallBack() {
                            @Override
                            public void onSuccess(String info) {
                                Log.e("Qunar", "退改签说明---->" + info);
                                fromFareTicket = info == null || "null".equals(info) ? "" : info;
                            }

                            @Override
                            public void onFailure(String info) {
                                Log.e("Qunar", info);
                            }
                        });
                    }
                }

                @Override
                public void onFailure(String info) {
                    Log.e("qunar", info);
                }
            });
        } else {
            initFare();
        }


        // Each pop-up is created only when its text loads. On failure the field stays null.
        CommonReaded.read(this, new CommonReaded.ReadCallBack() {
            @Override
            public void onSuccess(String readInfo) {
                readedPopUp = new InfoReaderPopUp(NewBookingActivity.this, "预订须知", readInfo);
            }

            @Override
            public void onFail(String info) {
                Log.e("quna", "预订须知--->" + info);
            }
        });
        CommonInsuranceReader.read(this, new CommonInsuranceReader.ReaderCallBack() {
            @Override
            public void onSuccess(String info) {
                insurancePopUp = new InfoReaderPopUp(NewBookingActivity.this, "保险说明", info);
            }

            @Override
            public void onFail(String info) {
                Log.e("quna", "保险说明--->" + info);
            }
        });


        // Business trips show the plane type block. Other trips show the plane state block
        // instead.
        if (!"1".equals(travelType)) {
            planeType.setVisibility(View.GONE);
            planeState.setVisibility(View.VISIBLE);
        } else {
            planeType.setVisibility(View.VISIBLE);
            planeState.setVisibility(View.GONE);
        }

        passenger_text_add_private.setVisibility(View.VISIBLE);
        valetBookingTitleLayout = (ValetBookingTitleLayout) findViewById(R.id.ValetBookingTitleLayout);
        ValetBookingUtils.openOrdinary().obtainModelState(this, "valetmodel", "valet", new OnStateBack() {
            @Override
            public void valetModelBack(ValetModel model) {
                valetBookingTitleLayout.animVISIBLE();
                valetFlag = model.getFlag();
                modelValet = model;

                mSecretPersonLayout.setVisibility(View.VISIBLE);
                mSecretPhoneLayout.setVisibility(View.VISIBLE);
                SharedPreferences sharedPreferences = getSharedPreferences("keys",
                        MODE_PRIVATE);
                String username = sharedPreferences.getString("cname", "");
                String phone = sharedPreferences.getString("cellphone", "");
                mSecretPerson.setText(username);
                mSecretPhone.setText(phone);

                // 因公
                if ("1".equals(travelType)) {
                    passengerName.setText(model.getName());
                    phoneNumber.setText(model.getTelNum());
                    conatc_et_person.setText(model.getName());

                    // The valet document is chosen in this order: an explicit passport type, then
                    // ID number, passport number, Taiwan permit, officer card, HK/Macau permit.
                    // Index 0-4 matches the order used for the stored profile.
                    if ("护照".equals(model.getPassport_type())) {
                        cardNumber.setText(model.getHz_no());
                        cardTypeView.setText("护照");
                        modelsPostion = 1;
                        if (!model.getEnglish_name().equals("")) {
                            passengerName.setText(model.getEnglish_name());
                        }
                    } else if (!"".equals(model.getPassport_no())) {
                        cardNumber.setText(model.getPassport_no());
                        cardTypeView.setText("身份证");
                        modelsPostion = 0;

                    } else if (!"".equals(model.getHz_no()) && "".equals(model.getPassport_no())) {
                        cardNumber.setText(model.getHz_no());
                        cardTypeView.setText("护照");
                        modelsPostion = 1;
                        if (!model.getEnglish_name().equals("")) {
                            passengerName.setText(model.getEnglish_name());
                        }
                    } else if (!"".equals(model.getTbz_no())) {
                        cardNumber.setText(model.getTbz_no());
                        cardTypeView.setText("台胞证");
                        modelsPostion = 3;
                    } else if (!"".equals(model.getJgz_no())) {
                        cardNumber.setText(model.getJgz_no());
                        cardTypeView.setText("军官证");
                        modelsPostion = 2;
                    } else if (model.getHm_no() != null && !"".equals(model.getHm_no())) {
                        cardNumber.setText(model.getHm_no());
                        cardTypeView.setText("港澳通行证");
                        modelsPostion = 4;
                    } else {
                        cardNumber.setText(model.getPassport_no());
                        cardTypeView.setText("身份证");
                        modelsPostion = 0;
                    }
                } else {
                    // Private valet trips add the person to the passenger list instead of the
                    // single form, and the list is marked as checked.
                    conatc_et_person.setText(model.getName());
                    phoneNumber.setText(model.getTelNum());
                    QueryPeopleModel peopleModel = new QueryPeopleModel();
                    peopleModel.setCheckType(false);
                    peopleModel.setPassengerName(model.getName());
                    peopleModel.setPassengerType("成人");
                    switch (model.getPassport_type()) {
                        case "身份证":
                            peopleModel.setDocumentType(model.getPassport_type());
                            peopleModel.setDocumentNumber(model.getPassport_no());
                            break;
                        case "护照":
                            peopleModel.setDocumentType(model.getPassport_type());
                            peopleModel.setDocumentNumber(model.getHz_no());
                            break;
                        default:
                            // A document type of "0" picks the first non-empty number in the order
                            // ID, Taiwan, officer, HK/Macau. The passport number is the last
                            // fallback.
                            if ("0".equals(model.getPassport_type())) {
                                if (model.getPassport_no() != null && !"".equals(model.getPassport_no())) {
                                    peopleModel.setDocumentType("身份证");
                                    peopleModel.setDocumentNumber(model.getPassport_no());
                                } else if (model.getTbz_no() != null && !"".equals(model.getTbz_no())) {
                                    peopleModel.setDocumentType("台胞证");
                                    peopleModel.setDocumentNumber(model.getTbz_no());
                                } else if (model.getJgz_no() != null && !"".equals(model.getJgz_no())) {
                                    peopleModel.setDocumentType("军官证");
                                    peopleModel.setDocumentNumber(model.getJgz_no());
                                } else if (model.getHm_no() != null && !"".equals(model.getHm_no())) {
                                    peopleModel.setDocumentNumber(model.getHm_no());
                                    peopleModel.setDocumentType("港澳通行证");
                                } else {
                                    peopleModel.setDocumentType("护照");
                                    peopleModel.setDocumentNumber(model.getHz_no());
                                }
                            } else if ("".equals(model.getPassport_type()) && !"".equals(model.getHz_no())) {
                                peopleModel.setDocumentType("护照");
                                peopleModel.setDocumentNumber(model.getHz_no());
                            }
                            break;
                    }
                    peopleModel.setCheckType(true);
                    peopleModel.setId(model.getId());
                    userShowList.add(peopleModel);
                    addPeopleAdapter = new AddPeopleAdapter(NewBookingActivity.this, userShowList);
                    addPeopleAdapter.setItemListener(NewBookingActivity.this);
                    listView.setAdapter(addPeopleAdapter);
                }
            }

            @Override
            public void CommonModeBack() {
                valetFlag = "";
                valetBookingTitleLayout.animGONE();
                SharedPreferences sharedPreferences = getSharedPreferences("keys",
                        MODE_PRIVATE);
                String sfznumber = sharedPreferences.getString("passport_no", "");
                String Id = sharedPreferences.getString("Id", "");
                String hznumber = sharedPreferences.getString("hz_no", "");
                String twznumber = sharedPreferences.getString("tbz_no", "");
                String jgznumber = sharedPreferences.getString("jgz_no", "");
                String hmznumber = sharedPreferences.getString("hm_no", "");
                String cname = sharedPreferences.getString("cname", "");
                QueryPeopleModel peopleModel = new QueryPeopleModel();
                peopleModel.setCheckType(false);
                peopleModel.setPassengerName(cname);
                peopleModel.setPassengerType("成人");
                if (sfznumber != null && !sfznumber.equals("")) {
                    peopleModel.setDocumentNumber(sfznumber);
                    peopleModel.setDocumentType("身份证");
                } else if (hznumber != null && !hznumber.equals("")) {
                    peopleModel.setDocumentNumber(hznumber);
                    peopleModel.setDocumentType("护照");
                } else if (jgznumber != null && !jgznumber.equals("")) {
                    peopleModel.setDocumentNumber(jgznumber);
                    peopleModel.setDocumentType("军官证");
                } else if (twznumber != null && !twznumber.equals("")) {
                    peopleModel.setDocumentNumber(twznumber);
                    peopleModel.setDocumentType("台胞证");
                } else if (hmznumber != null && !"".equals(hmznumber)) {
                    peopleModel.setDocumentNumber(hmznumber);
                    peopleModel.setDocumentType("港澳通行证");
                } else {
                    peopleModel.setDocumentNumber("");
                    peopleModel.setDocumentType("身份证");
                }
                peopleModel.setCheckType(true);
                peopleModel.setId(Id);
                userShowList.add(peopleModel);

                // cardCollection lists the document types that have no stored number, for example
                // ["护照","台胞证"] when only an ID card is on file.
                JSONArray jsonArray = new JSONArray();
                if (TextUtils.isEmpty(sfznumber) || "null".equals(sfznumber)) {
                    jsonArray.put("身份证");
                }
                if (TextUtils.isEmpty(hznumber) || "null".equals(hznumber)) {
                    jsonArray.put("护照");
                }
                if (TextUtils.isEmpty(twznumber) || "null".equals(twznumber)) {
                    jsonArray.put("台胞证");
                }
                if (TextUtils.isEmpty(jgznumber) || "null".equals(jgznumber)) {
                    jsonArray.put("军官证");
                }
                if (TextUtils.isEmpty(hmznumber) || "null".equals(hmznumber)) {
                    jsonArray.put("港澳通行证");
                }
                cardCollection = jsonArray.toString();
                addPeopleAdapter = new AddPeopleAdapter(NewBookingActivity.this, userShowList);
                addPeopleAdapter.setItemListener(NewBookingActivity.this);
                listView.setAdapter(addPeopleAdapter);

            }
        });


        // The document number cannot be edited directly. It is set only from the stored profile or
        // a valet model.
        cardNumber.setEnabled(false);
        if ("2".equals(travelType)) {
            // For private trips this needs at least one passenger in userShowList, which only the
            // state callbacks above add. A first passenger with an empty or "null" document number
            // opens the tip menu.
            cardType = userShowList.get(0).getDocumentType();
            if (TextUtils.isEmpty(userShowList.get(0).getDocumentNumber()) || "null".equals(userShowList.get(0).getDocumentNumber())) {
                showTipMenu();
            }
        } else {
            // With a valet model, cardType is not taken from the label shown on screen.
            if (modelValet == null) {
                cardType = cardTypeView.getText().toString();
            }
            if (TextUtils.isEmpty(cardNumber.getText().toString().trim())) {
                showTipMenu();
            }
        }
        if (flightInfoToVueApproval != null) {
            flightInfoToVueApproval.setFlag(flag2);
            flightInfoToVueApproval.setFromCity(fromCityName);
            flightInfoToVueApproval.setToCity(toCityName);
            flightInfoToVueApproval.setFromCityCode(mflights.getFDepCity());
            flightInfoToVueApproval.setToCityCode(mflights.getFArrCity());
            // A flight's start and end dates are both its flight date. Return-leg fields are
            // filled only when flag2 is 1.
            flightInfoToVueApproval.setFromStartDate(mflights.getFDate());
            flightInfoToVueApproval.setFromEndDate(mflights.getFDate());
            flightInfoToVueApproval.setFromTravelFee(go_price);
            if (1 == flag2) {
                flightInfoToVueApproval.setToStartDate(backmflights.getFDate());
                flightInfoToVueApproval.setToEndDate(backmflights.getFDate());
                flightInfoToVueApproval.setToTravelFee(to_price);
            }
        }
    }
}
