/*
 * Shows the cabins of one flight picked on an earlier screen and carries the chosen cabin through
 * time, price and policy checks to the next booking or rebooking screen. onCreate builds the
 * views; init reads the Intent extras, fills the flight summary and loads cabins, either by
 * request or from the flight itself. A row click reaches IOnSubmit, which may run a price check,
 * then goes to checkPolicy for business travel or straight to gotoNextPage. listMore holds the
 * full list that click positions index into. Fields such as validateInfo and FLAG_QUNA carry state
 * between the asynchronous steps.
 */
package com.example.tripggroup.plane.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMCommonDialog;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.common.commonpolicys.CommonPolicy;
import com.example.tripggroup.common.commonpolicys.CommonPolicyModel;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.hotels.gdmap.ToastUtil;
import com.example.tripggroup.hotels.modle.Policy;
import com.example.tripggroup.plane.adapter.CabinsAdapter;
import com.example.tripggroup.plane.common.CommonCheckPrice;
import com.example.tripggroup.plane.common.HMPlaneDataTool;
import com.example.tripggroup.plane.model.Airport;
import com.example.tripggroup.plane.model.AirportQueryInfo;
import com.example.tripggroup.plane.model.Cabins;
import com.example.tripggroup.plane.model.Carriers;
import com.example.tripggroup.plane.model.CommonCheckPriceModel;
import com.example.tripggroup.plane.model.FlightChangeExplainModel;
import com.example.tripggroup.plane.model.Flights;
import com.example.tripggroup.plane.model.HMValidatehHour;
import com.example.tripggroup.plane.model.NewPointyModel;
import com.example.tripggroup.plane.view.TravelStandardPopup;
import com.example.tripggroup.shuttle.common.TwoButtonDialog;
import com.example.tripggroup.test.planechange.activity.NewPlaneChangeBackListActivity;
import com.example.tripggroup.test.planechange.activity.NewPlaneChangeDetailActivity;
import com.example.tripggroup.test.planechange.model.ChangeCityModel;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.LogUtils;
import com.example.tripggroup.tools.sort.DateUtils;
import com.example.tripggroup.valetbooking.ValetBookingUtils;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup.valetbooking.ordinary.OrdinaryFragment;
import com.example.tripggroup.valetbooking.ordinary.rule.OnStateBack;
import com.example.tripggroup.valetbooking.view.ValetBookingTitleLayout;
import com.example.tripggroup.valetbooking.vip.VipFragment;
import com.example.tripggroup1.R;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CabinsActivity extends HMBaseActivity implements View.OnClickListener {
    /**
     * Target Intent for the next screen. handleCabin and gotoNextPage assign it. getValidateHours
     * later adds the field bundle to it and starts it, so it must already point at the right
     * activity when that asynchronous check returns.
     */
    private Intent intent;
    /**
     * Extras built on handleCabin's non-privileged business path and finished by getValidateHours,
     * which adds the policy and reason keys before starting intent. gotoNextPage and the other
     * handleCabin paths build their own local bundles instead.
     */
    private Bundle bundle;
    /**
     * Flight summary views, filled once in init from flights and the airport and carrier maps.
     * Their text stays as set there when cabins reload later.
     */
    private TextView mTextDepPlace;
    private TextView mTextDepTime;
    private TextView mTextDepAirport;
    private TextView mTextArrPlace;
    private TextView mTextArrTime;
    private TextView mTextArrAirport;
    private ImageView mImageLogo;
    private TextView mTextCarrier;
    private TextView mTextPlaneType;
    private TextView mTextMeal;
    private TextView line_meal;
    private TextView mTextRealSeat;
    /**
     * Shows the adapter rows. The adapter is attached in init's rebooking branch or after a load
     * returns code "0" or "1", so the list stays empty until then.
     */
    private ListView mListCabins;
    /**
     * Tap target that swaps the three-row preview for the full listMore. It is hidden whenever
     * every cabin already fits in the preview.
     */
    private LinearLayout mLinearMore;
    private TextView mTextStop;
    private TextView mTextStopCity;
    /**
     * Created in initView before any data exists. init passes it the rebooking and channel flags,
     * and each load sets its list and click callback.
     */
    private CabinsAdapter adapter;
    /**
     * The flight passed in the Intent. Each load replaces its cabin list, and the price checks
     * write changed prices back into its cabins through setSPrice.
     */
    private Flights flights;
    /**
     * Search state shared with the surrounding screens: init stores the flight number in it, a
     * click stores the filter times, and every outgoing bundle carries it.
     */
    private AirportQueryInfo queryInfo;
    /**
     * Maps city codes from flights to Airport records; init reads the full names for the flight's
     * departure and arrival codes.
     */
    private HashMap<String, Airport> airportHashMap;
    /**
     * Maps carrier codes to Carriers records. A code missing from the map makes the carrier line
     * show the flight number alone.
     */
    private HashMap<String, Carriers> cHashMap;
    /**
     * title_list is the search-flow bar and title_change the rebooking bar; init makes exactly one
     * of them visible according to isChange.
     */
    private View title_list;
    private View title_change;
    private TextView title_content;
    private TextView date_content;
    private TextView standardText;
    private RelativeLayout back;
    /**
     * Standard popup, created anew from standardList on each tap of either standard button.
     */
    private TravelStandardPopup popup;
    /**
     * Rebooking leg marker from the Intent. The values "come", "backCome", "backBack" and "back"
     * choose the title text, and the value is forwarded unchanged.
     */
    private String planeFlag;
    /**
     * Rebooking passenger and flight data, read only when isChange and passed on as received.
     */
    private ArrayList<Map<String, String>> personMap;
    private ArrayList<Map<String, String>> planeMap;
    private String out_no;
    private String carrName;
    private String orderId;
    private String ci2_user_id;
    private String ci2_user_company_id;
    private HashMap<String, Airport> fromAirports;
    private HashMap<String, Carriers> fromCarriers;
    /**
     * Replaced by a new instance on every getPolicyByCabin call.
     */
    private CommonPolicy commonPolicy;
    /**
     * Rebooking detail text. It starts empty and is overwritten from the Intent only when
     * isChange.
     */
    private String spacedetails = "";
    // 是否是改签
    private boolean isChange = false;
    /**
     * Added as an integer to the cabin price in handleCabin when rebooking on the FLAG_QUNA
     * channel, so it must hold a whole number in that case.
     */
    private String ticket_prices = "";
    /**
     * Read from preference key "customer_type". The value "1" makes GPrice the price sent in the
     * policy rule instead of APrice or SPrice.
     */
    private String customerType = "";

    /**
     * The views must exist before init, which writes into them. The contains check keeps this
     * activity in HMCommon.activityList at most once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_cabins);
        if (!HMCommon.activityList.contains(this)) {
            HMCommon.activityList.add(this);
        }
        initView();
        Intent intent = getIntent();
        init(intent);
    }

    /**
     * Shared by every price-change dialog. Each listener dismisses through this field, so a newer
     * dialog replaces the reference to an older one.
     */
    private TwoButtonDialog twoButtonDialog;

    /**
     * Finds every view once. The title, date, standard and back views are searched inside the
     * rebooking bar, not the whole layout, because the search bar holds views under its own ids.
     */
    private void initView() {
        mTextDepPlace = (TextView) findViewById(R.id.text_dep_place);
        mTextDepTime = (TextView) findViewById(R.id.text_dep_time);
        mTextDepAirport = (TextView) findViewById(R.id.text_dep_airport);
        mTextArrPlace = (TextView) findViewById(R.id.text_arr_place);
        mTextArrTime = (TextView) findViewById(R.id.text_arr_time);
        mTextArrAirport = (TextView) findViewById(R.id.text_arr_airport);
        mImageLogo = (ImageView) findViewById(R.id.image_logo);
        mTextCarrier = (TextView) findViewById(R.id.text_carrier);
        mTextPlaneType = (TextView) findViewById(R.id.text_plane_type);
        mTextMeal = (TextView) findViewById(R.id.text_meal);
        line_meal = (TextView) findViewById(R.id.line_meal);
        mTextRealSeat = (TextView) findViewById(R.id.text_real_seat);
        mListCabins = (ListView) findViewById(R.id.list_cabins);
        mLinearMore = (LinearLayout) findViewById(R.id.linear_more);
        mTextStop = (TextView) findViewById(R.id.text_stop);
        mTextStopCity = (TextView) findViewById(R.id.text_stop_city);
        title_list = findViewById(R.id.navbar);
        title_change = findViewById(R.id.navbar_change);
        title_content = title_change.findViewById(R.id.title_content);
        date_content = title_change.findViewById(R.id.date_content);
        standardText = title_change.findViewById(R.id.standardText);
        back = title_change.findViewById(R.id.backLayout);
        // The adapter starts with no list and no click callback; init and the load callbacks
        // supply both.
        adapter = new CabinsAdapter(this);
        mLinearMore.setOnClickListener(this);
        back.setOnClickListener(this);
        // The popup reads standardList at tap time. getMyTravelStandard fills it asynchronously,
        // so an early tap can show an empty list.
        standardText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup = new TravelStandardPopup(CabinsActivity.this, standardList, "");
                popup.showAtLocation((View) findViewById(R.id.big_parent), Gravity.TOP, 0, 0);
            }
        });
    }

    /**
     * Outbound-leg policy received when isBack and forwarded under "totalPolicy" for business
     * travel.
     */
    private Policy totalPolicyFrom;
    private String travelType;//差旅类型(因公因私)
    /**
     * Channel tag. It is read from the Intent, overwritten by the Origin of each clicked cabin and
     * cleared in onStop, so later steps see the channel of the last clicked cabin.
     */
    private String FLAG_QUNA = "";//渠道类型
    private ValetBookingTitleLayout valetBookingTitleLayout;
    /**
     * True when this screen picks the return leg of a round trip. Cities are then shown in reverse
     * and the outbound data arrives in the Intent.
     */
    private Boolean isBack;
    /**
     * Proxy-booking model, set only by the obtainModelState callbacks in checkPolicy and
     * getPolicyByCabin, and forwarded as "valetModels".
     */
    private ValetModel valetModels;//代预订model
    /**
     * Copied from the clicked cabin on the FLAG_QUNA channel and reattached to the price-check
     * result, because the check result is what the next screen receives.
     */
    private String businessExt = "";

    /**
     * Reads every Intent extra, then fills the headers and summary, then starts cabin loading. The
     * flight, query and airport map extras must be present, since their values are used directly.
     */
    private void init(Intent intent) {
        // The same preference file "keys" is read by checkPolicy and checkNoPnrPrice.
        SharedPreferences preferenc = getSharedPreferences("keys", Context.MODE_PRIVATE);
        customerType = preferenc.getString("customer_type", "");
        // Serializable extras are cast straight to their types, so each key must carry the
        // expected class.
        queryInfo = (AirportQueryInfo) intent.getSerializableExtra("queryInfo");
        flights = (Flights) intent.getSerializableExtra("flights");
        airportHashMap = (HashMap<String, Airport>) intent.getSerializableExtra("airportHashMap");
        cHashMap = (HashMap<String, Carriers>) intent.getSerializableExtra("cHashMap");
        // travelType "1" is business travel throughout this screen; any other value, null
        // included, is handled as private travel.
        travelType = intent.getStringExtra("travelType");
        FLAG_QUNA = intent.getStringExtra("FLAG_QUNA");
        isBack = intent.getBooleanExtra("isBack", false);
        isChange = intent.getBooleanExtra("isChange", false);//是否是改签
        ticket_prices = intent.getStringExtra("ticket_prices");
        // Storing the flight number in queryInfo keeps it with the query object that is forwarded
        // later.
        queryInfo.setFlightsNum(flights.getFNo());
        // The flags reach the adapter before any list is set, so rows are built with them.
        adapter.setChange(isChange);
        adapter.setChannel(FLAG_QUNA);
        // On the return leg, the outbound flight, cabin, maps, price-check strings and policy
        // results come from the Intent so they can be forwarded together with this leg.
        if (isBack) {
            fromFlights = (Flights) intent.getSerializableExtra("fromFlights");
            fromCabins = (Cabins) intent.getSerializableExtra("fromCabins");
            fromAirports = (HashMap<String, Airport>) intent.getSerializableExtra("fromAirports");
            fromCarriers = (HashMap<String, Carriers>) intent.getSerializableExtra("fromCarriers");
            stopName_from = intent.getStringExtra("stopName_from");
            clientIdFrom = intent.getStringExtra("clientIdFrom");
            bookkrequestInfo = intent.getStringExtra("bookkrequestInfo");
            bookkresponseInfo = intent.getStringExtra("bookkresponseInfo");
            validateInfo_from = (HMValidatehHour) intent.getSerializableExtra("validateInfo_from");
            fromReasonParams = intent.getStringExtra("reasonParams_from");
            totalPolicyFrom = (Policy) intent.getSerializableExtra("totalPolicy_from");
        }
        // Rebooking extras, all forwarded unchanged to the rebooking screens.
        if (isChange) {
            planeMap = (ArrayList) intent.getSerializableExtra("planeMap");
            personMap = (ArrayList) intent.getSerializableExtra("personMap");
            planeFlag = intent.getStringExtra("planeFlag");
            model = (ChangeCityModel) intent.getSerializableExtra("model");
            out_no = intent.getStringExtra("out_no");
            carrName = intent.getStringExtra("carrName");
            orderId = intent.getStringExtra("orderId");
            ci2_user_id = intent.getStringExtra("ci2_user_id");
            ci2_user_company_id = intent.getStringExtra("ci2_user_company_id");
            spacedetails = intent.getStringExtra("spacedetails");
        }
        // Rebooking shows its own bar. For "back" the title depends on isBack: a return-leg screen
        // says return, otherwise outbound. planeFlag must be set whenever isChange.
        if (isChange) {
            title_change.setVisibility(View.VISIBLE);
            title_list.setVisibility(View.GONE);
            if (planeFlag.equals("come")) {
                title_content.setText("选择改签航班-单程");
            } else if (planeFlag.equals("backCome")) {
                title_content.setText("选择改签航班-去程");
            } else if (planeFlag.equals("backBack")) {
                title_content.setText("选择改签航班-返程");
            } else if (planeFlag.equals("back")) {
                if (isBack) {
                    title_content.setText("选择改签航班-返程");
                } else {
                    title_content.setText("选择改签航班-去程");
                }
            }
            try {
                // Model travel type "1" marks business travel: the date gets that tag and the
                // standard button shows. Any other value gets the private tag and hides the
                // button. A ParseException only leaves the date text unset.
                if ("1".equals(model.getTravelType())) {
                    date_content.setText(DateUtils.formatDate2(model.getFromTime()) + "（因公）");
                    standardText.setVisibility(View.VISIBLE);
                } else {
                    date_content.setText(DateUtils.formatDate2(model.getFromTime()) + "（因私）");
                    standardText.setVisibility(View.GONE);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            title_change.setVisibility(View.GONE);
            title_list.setVisibility(View.VISIBLE);
            // Flag logo 0 titles a one-way search with date1. Otherwise the title names the leg,
            // and the return leg swaps the cities and uses date2.
            if (queryInfo.getFlagLogo() == 0) {
                setNewHeadTitle2(queryInfo.getFromCity(), queryInfo.getToCity(), queryInfo.getDate1(), false, travelType);
            } else {
                if (isBack) {
                    setNewHeadTitle2(queryInfo.getToCity(), queryInfo.getFromCity(), "返程   " + queryInfo.getDate2(), false, travelType);
                } else {
                    setNewHeadTitle2(queryInfo.getFromCity(), queryInfo.getToCity(), "去程   " + queryInfo.getDate1(), false, travelType);
                }
            }
        }
        // queryInfo keeps the outbound direction, so the return leg swaps the city labels.
        if (isBack) {
            mTextDepPlace.setText(queryInfo.getToCity());
            mTextArrPlace.setText(queryInfo.getFromCity());
        } else {
            mTextDepPlace.setText(queryInfo.getFromCity());
            mTextArrPlace.setText(queryInfo.getToCity());
        }
        // Times come straight from the flight as text, with no formatting.
        mTextDepTime.setText(flights.getFDepTime());
        mTextArrTime.setText(flights.getFArrTime());
        // Airport full name joined directly to the terminal text of the flight.
        mTextDepAirport.setText(airportHashMap.get(flights.getFDepCity()).getAFull() + flights.getDepTower());
        mTextArrAirport.setText(airportHashMap.get(flights.getFArrCity()).getAFull() + flights.getArrTower());
        // A stop flag of "" or "False" hides the stop row; any other value shows it with the stop
        // name.
        if ("".equals(flights.getStop()) || "False".equals(flights.getStop())) {
            mTextStop.setVisibility(View.GONE);
            mTextStopCity.setVisibility(View.GONE);
        } else {
            mTextStop.setVisibility(View.VISIBLE);
            mTextStopCity.setVisibility(View.VISIBLE);
            mTextStopCity.setText(flights.getStopName());
        }
        // Carrier short name followed by the flight number. A carrier missing from cHashMap leaves
        // only the number.
        if (cHashMap.get(flights.getFCarrier()) != null) {
            mTextCarrier.setText(cHashMap.get(flights.getFCarrier()).getCRef() + flights.getFNo());
        } else {
            mTextCarrier.setText(flights.getFNo());
        }
        mTextPlaneType.setText(flights.getFAircraft());
        // A null or empty meal value hides the meal view and its divider. Otherwise "false" in any
        // letter case shows the no-meal text and every other value the meal text.
        if (flights.getMeal() == null || "".equals(flights.getMeal())) {
            mTextMeal.setVisibility(View.GONE);
            line_meal.setVisibility(View.GONE);
        } else {
            mTextMeal.setVisibility(View.VISIBLE);
            line_meal.setVisibility(View.VISIBLE);
            if ("false".equals(flights.getMeal().toLowerCase())) {
                mTextMeal.setText("无餐");
            } else {
                mTextMeal.setText("有餐");
            }
        }
        // Only an exact "True" marks a code-share flight, which then shows the operating flight
        // number FSFNo.
        if ("True".equals(flights.getFIsShare())) {
            mTextRealSeat.setVisibility(View.VISIBLE);
            mTextRealSeat.setText("实际乘坐:" + flights.FSFNo);
        } else {
            mTextRealSeat.setVisibility(View.GONE);
        }
        // Logo bitmap loaded from assets at logo/<carrier>.jpg.
        String codeUrl = "logo/" + flights.getFCarrier() + ".jpg";
        mImageLogo.setImageBitmap(HMPublicMethod.getImageFromAssetsFile(this, codeUrl));
        setNewBtBack();
        // Business travel starts the standard request and shows the standard button in the search
        // bar; the rebooking bar's button was wired in initView.
        if ("1".equals(travelType)) {
            getMyTravelStandard();
            LinearLayout navbar = findViewById(R.id.navbar);
            TextView standardText = navbar.findViewById(R.id.travelStandard);
            standardText.setVisibility(View.VISIBLE);
            standardText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup = new TravelStandardPopup(CabinsActivity.this, standardList, "");
                    popup.showAtLocation((View) findViewById(R.id.big_parent), Gravity.TOP, 0, 0);
                }
            });
        }
        valetBookingTitleLayout = findViewById(R.id.valetBookingTitleLayout);
        // Proxy-booking state: a valet model is stored in mListValetModel and shows the title
        // layout, while the common mode hides it. This runs after getMyTravelStandard was started,
        // so that request used the earlier value of mListValetModel.
        ValetBookingUtils.openOrdinary().obtainModelState(this, "valetmodel", "valet", new OnStateBack() {
            @Override
            public void valetModelBack(ValetModel model) {
                mListValetModel = model;
                valetBookingTitleLayout.animVISIBLE();
            }

            @Override
            public void CommonModeBack() {
                valetBookingTitleLayout.animGONE();
            }
        });
        // Outside rebooking, and when rebooking on other channels, cabins are requested. Rebooking
        // on the FLAG_QUNA channel uses the cabins already on the flight and sends no request;
        // null cabins leave the list unattached.
        if (!isChange) {
            initCabins();
        } else {//判断是否是改签
            if ("qunar".equals(FLAG_QUNA)) {//是否是qunar
                adapter.setiOnSubmit(initIOnSubmit());
                if (flights.getCabins() != null) {
                    listMore = flights.getCabins();
                    // More than three cabins show a three-row preview with the more button; e.g.
                    // five cabins show rows 0 to 2 and tapping more shows all five. Three or fewer
                    // show them all and hide the button.
                    if (flights.getCabins().size() > 3) {
                        listFew.clear();
                        for (Cabins cabins : flights.getCabins()) {
                            listFew.add(cabins);
                            if (listFew.size() == 3) {
                                break;
                            }
                        }
                        adapter.setList(listFew);
                    } else {
                        adapter.setList(flights.getCabins());
                        mLinearMore.setVisibility(View.GONE);
                    }
                    mListCabins.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            } else {
                initCabins();
            }
        }
    }

    private void initCabins() {
        // Requests this flight's cabins under a progress dialog. The callback hides the dialog,
        // stores the list on flights and in listMore, sets the preview and the click callback,
        // then attaches the adapter according to the result code.
        showBaseProgress();
        // The empty argument and both flags go to HMPlaneDataTool as given; the result arrives in
        // finshed.
        HMPlaneDataTool.getCabinDataInfo(this, queryInfo, flights.FNo, FLAG_QUNA, "", isBack, isChange, new HMPlaneDataTool.CabinsCallBack() {
            @Override
            public void finshed(String Code, String message, List<Cabins> cabinsList) {
                hideProgressDialog();//关闭费率页面缓冲动画
                // flights.getCabins() and listMore now refer to the same list, so click positions
                // match both.
                flights.setCabins(cabinsList);
                listMore = cabinsList;
                // Same preview rule as init: more than three cabins show only the first three.
                if (cabinsList.size() > 3) {
                    listFew.clear();
                    for (Cabins cabins : cabinsList) {
                        listFew.add(cabins);
                        if (listFew.size() == 3) {
                            break;
                        }
                    }
                    adapter.setList(listFew);
                } else {
                    adapter.setList(cabinsList);
                    mLinearMore.setVisibility(View.GONE);
                }
                adapter.setiOnSubmit(initIOnSubmit());
                // Code "0" shows the list. Code "1" shows the list and then falls through to also
                // show the message. Any other code only shows the message, and the adapter is not
                // attached here in that case.
                switch (Code) {
                    case "0":
                        mListCabins.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        break;
                    case "1":
                        mListCabins.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    default:
                        Toast.makeText(CabinsActivity.this, message, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    /**
     * listFew is the preview, the first three entries of listMore. Because it is a prefix, adapter
     * positions 0 to 2 point at the same cabin in both lists.
     */
    private List<Cabins> listFew = new ArrayList<>();
    private List<Cabins> listMore = new ArrayList<>();
    /**
     * Price-check request and response, taken from the Intent on the return leg or from a
     * successful check, and forwarded to the next screen.
     */
    private String bookkrequestInfo = "";
    private String bookkresponseInfo = "";
    /**
     * Policy rule JSON rebuilt on each click and read later by getPolicyByCabin.
     */
    private String ruleString = "";
    /**
     * Policy and time-window results shared by checkPolicy, showPolicyDialog, getValidateHours and
     * gotoNextPage; each check writes into this one object.
     */
    private HMValidatehHour validateInfo = new HMValidatehHour();

    /**
     * 再次回到费率列表页
     */
    @Override
    protected void onRestart() {
        // Outside rebooking, cabins are reloaded whenever the user comes back to this screen.
        // Every row is shown at once and the more button is hidden, unlike the three-row preview
        // of the first load.
        super.onRestart();
        if (!isChange) {
            showBaseProgress();
            HMPlaneDataTool.getCabinDataInfo(this, queryInfo, flights.FNo, FLAG_QUNA, "", isBack, isChange, new HMPlaneDataTool.CabinsCallBack() {
                @Override
                public void finshed(String Code, String message, List<Cabins> cabinsList) {
                    hideProgressDialog();//关闭费率页面缓冲动画
                    // Only flights and the adapter get the new list here; listMore is left as it
                    // was.
                    flights.setCabins(cabinsList);
                    adapter.setList(cabinsList);
                    mLinearMore.setVisibility(View.GONE);
                    adapter.setiOnSubmit(initIOnSubmit());
                    // Same code handling as initCabins: "1" shows the list and also the message,
                    // other codes only the message.
                    switch (Code) {
                        case "0":
                            mListCabins.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            break;
                        case "1":
                            mListCabins.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        default:
                            Toast.makeText(CabinsActivity.this, message, Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            });
        }
    }

    /**
     * Price-check request model, reused across clicks and filled only for cabins of the FLAG_QUNA
     * channel.
     */
    private CommonCheckPriceModel commonCheckPriceModel = new CommonCheckPriceModel();

    /**
     * 选择舱位的按钮点击事件
     */
    private CabinsAdapter.IOnSubmit initIOnSubmit() {
        // The adapter calls onClick with the row position, the shown price and the policy text
        // used for the discount. Progress is shown before the checks branch and is hidden by their
        // result handlers.
        return new CabinsAdapter.IOnSubmit() {
            @Override
            public void onClick(int position, String price, String policy) {
                // An empty cabin list ignores the click.
                if (flights.getCabins().size() > 0) {
                    // The channel now follows the clicked cabin, so rows of one flight can come
                    // from different channels.
                    FLAG_QUNA = flights.getCabins().get(position).Origin;
                    // Copies the clicked cabin and flight into the price-check model; the start
                    // date drops its dashes, so yyyy-MM-dd becomes yyyyMMdd.
                    if ("qunar".equals(FLAG_QUNA)) {//qunar航班复制航程实体类
                        businessExt = flights.getCabins().get(position).businessExt;
                        commonCheckPriceModel.setBarePrice(flights.getCabins().get(position).barePrice);
                        commonCheckPriceModel.setBasePrice(flights.getCabins().get(position).basePrice);
                        commonCheckPriceModel.setBusinessExt(flights.getCabins().get(position).businessExt);
                        commonCheckPriceModel.setCabin(flights.getCabins().get(position).cabin);
                        commonCheckPriceModel.setCarrier(flights.FCarrier);
                        commonCheckPriceModel.setClient(flights.getCabins().get(position).domain);
                        commonCheckPriceModel.setDptTime(flights.getFDepTime());
                        commonCheckPriceModel.setFlightNum(flights.getFNo());
                        commonCheckPriceModel.setFrom(flights.getFDepCity());
                        commonCheckPriceModel.setPolicyId(flights.getCabins().get(position).policyId);
                        commonCheckPriceModel.setPolicyType(flights.getCabins().get(position).policyType);
                        commonCheckPriceModel.setPrice(flights.getCabins().get(position).price);
                        commonCheckPriceModel.setTag(flights.getCabins().get(position).prtag);
                        commonCheckPriceModel.setTo(flights.getFArrCity());
                        commonCheckPriceModel.setTicketPrice(flights.getCabins().get(position).vppr);
                        commonCheckPriceModel.setStartTime(queryInfo.flightDate.replace("-", ""));
                        commonCheckPriceModel.setWrapperId(flights.getCabins().get(position).wrapperId);
                        commonCheckPriceModel.setBarePriceBK(flights.getCabins().get(position).barePriceBK);
                    }
                    // These times are stored in queryInfo as filter bounds for the leg that is
                    // being chosen.
                    String startTime = flights.getFDepTime();
                    String endTime = flights.getFArrTime();
                    Log.e("起飞时间0", startTime);
                    // On the return leg only the filter times are recorded; the
                    // departure-in-the-past check runs for the outbound leg only.
                    if (isBack) {
                        queryInfo.setBack_depFilterFirtstTime(startTime);
                        queryInfo.setBack_arrFilterLastTime(endTime);
                    } else {
                        // Date plus a space plus the time without its colon, e.g. time 08:30
                        // becomes 0830, matching the parse pattern below.
                        String str = queryInfo.getFlightDate() + " " + startTime.replace(":", "");
                        queryInfo.setDepFilterFirtstTime(startTime);
                        queryInfo.setArrFilterLastTime(endTime);
                        // The flight date and time, its colon dropped, are parsed as
                        // "yyyy-MM-dd HHmm". A parse failure is logged and the booking goes on.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HHmm");
                        try {
                            Date date0 = new Date();
                            Date date = formatter.parse(str);
                            // Only a departure strictly after now goes on. Otherwise the click
                            // stops here with a toast and no request is sent.
                            if (date.after(date0)) {
                                Log.e("时间比较", "if");
                                Log.e("起飞时间", startTime + "date=" + date);
                            } else {
                                hideProgressDialog();//关闭费率页面缓冲动画
                                ToaskUtils.showToast("出发时间不能小于当前时间");
                                Log.e("时间比较", "else");
                                return;
                            }
                        } catch (ParseException e) {
                            hideProgressDialog();//关闭费率页面缓冲动画
                            e.printStackTrace();
                        }
                    }
                    // Price rule: customer type "1" uses GPrice; others use APrice unless it is
                    // written as a zero ("0", "0.0", "00", "0.00"), then SPrice. E.g. APrice
                    // "0.00" and SPrice "860" give 860.
                    Cabins cabins = listMore.get(position);
                    String discount;
                    int disNum;
                    String price_real;
                    if ("1".equals(customerType)) {
                        price_real = cabins.GPrice;
                    } else {
                        if (cabins.APrice.equals("0") || cabins.APrice.equals("0.0") || cabins.APrice.equals("00") || cabins.APrice.equals("0.00")) {
                            price_real = cabins.getSPrice();
                        } else {
                            price_real = cabins.getAPrice();
                        }
                    }
                    // Discount as policy times ten: full-fare text gives 100, "8.5" gives 85 and
                    // "7.55" gives 75 because the int cast truncates 75.5. Text that is not a
                    // number falls back to the cabin's Disc.
                    try {
                        if (policy.contains("全价")) {
                            disNum = 100;
                        } else {
                            disNum = (int) (Double.parseDouble(policy) * 10);
                        }
                        discount = "" + disNum;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        discount = cabins.Disc;
                    }
                    // Hand-built JSON: price is written unquoted, so price_real must be a plain
                    // number, while carrier, cabin and discount are quoted. getPolicyByCabin sends
                    // this string as the check rule.
                    ruleString = "{" +
                            "\"price\":" + price_real + "," +
                            "\"carrier\":" + "\"" + flights.getFCarrier().toString() + "\"" + "," +
                            "\"cabin\":" + "\"" + cabins.getCName().toString() + "\"" + "," +
                            "\"discount\":" + "\"" + discount + "\"" + "}";
                    Log.e("policy", "policy----" + ruleString);
                    LogUtils.e(queryInfo.getTravelType());
                    // The progress dialog is shown before any branch, so each branch's result
                    // handler is responsible for hiding it.
                    showBaseProgress();
                    // The price check runs only for FLAG_QUNA channel cabins on an outbound,
                    // non-rebooking search. Every other click goes to checkPolicy for business
                    // travel or to gotoNextPage with empty reason and policy flags.
                    if ("qunar".equals(FLAG_QUNA) && !isBack & !isChange) {
                        //qunar验价接口
                        CommonCheckPrice.commonCheckPrice(CabinsActivity.this, commonCheckPriceModel, new CommonCheckPrice.CheckPrice() {
                            @Override
                            public void onSuccess(String response, FlightChangeExplainModel flightChangeExplainModel, String changePrice) {
                                // Keeps the check result for the next screen, with businessExt
                                // copied back onto it, plus the request text held by
                                // CommonCheckPrice and this response.
                                CabinsActivity.this.flightChangeExplainModel = flightChangeExplainModel;
                                CabinsActivity.this.flightChangeExplainModel.setBusinessExt(businessExt);//复制qunar航程核心
                                bookkrequestInfo = CommonCheckPrice.bookkrequestInfo;
                                bookkresponseInfo = response;
                                // A non-empty actual flight number that differs from the booked
                                // one means the code-share seat could not be assigned, so the user
                                // is asked whether to book the operating flight at its printed
                                // price.
                                if (!TextUtils.isEmpty(flightChangeExplainModel.getActFlightNum()) && !flightChangeExplainModel.getFlightNum().equals(flightChangeExplainModel.getActFlightNum())) {//不共享拆分航班
                                    // Pads the printed price to two decimals: "1200" becomes
                                    // "1200.00", "1200.5" becomes "1200.50", and "1200.55" stays
                                    // as it is.
                                    String priceTwo = flightChangeExplainModel.getPrintPrice();
                                    if (priceTwo.contains(".")) {
                                        String priceThree = priceTwo.substring(priceTwo.indexOf("."));
                                        if (priceThree.length() < 3) {
                                            priceTwo = priceTwo + "0";
                                        }
                                    } else {
                                        priceTwo = priceTwo + ".00";
                                    }
                                    String str = "很抱歉! 系统未能分配共享航班, 将为您按实际航班" + "\"" + flightChangeExplainModel.getActFlightNum() + "\"" + ", 销售价" + "\"" + priceTwo + "\"" + ", 您是否继续预订";
                                    // Colors the text from the first 实 character up to the closing
                                    // question in red, covering the flight number and price.
                                    SpannableString ss = new SpannableString(str);
                                    int indexColorStart = str.indexOf("实");
                                    int indexColorEnd = str.indexOf("您是否");
                                    ss.setSpan(new ForegroundColorSpan(Color.RED), indexColorStart, indexColorEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//指定位置变颜色
                                    twoButtonDialog = new TwoButtonDialog(CabinsActivity.this, ss, "继续", "取消");
                                    // Final copy so the listener can use the padded price.
                                    String finalPriceTwo = priceTwo;
                                    twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {

                                        @Override
                                        public void setSubmitListener(String agr) {
                                            // With the buttons passed as "继续" then "取消", the
                                            // "canel" answer goes on with the padded price and
                                            // "enter" only hides progress; both then close the
                                            // dialog.
                                            switch (agr) {
                                                case "canel":
                                                    if (queryInfo.getTravelType().equals("1")) {
                                                        checkPolicy(position, finalPriceTwo);
                                                    } else {
                                                        gotoNextPage(position, finalPriceTwo, "", "", "");
                                                    }

                                                    break;
                                                case "enter":
                                                    hideProgressDialog();

                                                    break;
                                            }
                                            twoButtonDialog.dismiss();
                                        }
                                    });
                                    twoButtonDialog.show(getFragmentManager(), null);
                                } else {//共享舱位或无分舱位
                                    // A non-empty changePrice is written into the cabin's SPrice
                                    // before asking. "canel" hides progress and leaves the user on
                                    // the list; "enter" goes on with the price from the click.
                                    if (!changePrice.equals("")) {//验证变价的页面
                                        flights.getCabins().get(position).setSPrice(changePrice);
                                        String str = "您所选的航班价格已发生变动，当前最新价格为" + changePrice + "，请确认是否继续预订或重新选择";
                                        twoButtonDialog = new TwoButtonDialog(CabinsActivity.this, str, "重新选择", "继续");
                                        twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {

                                            @Override
                                            public void setSubmitListener(String agr) {
                                                switch (agr) {
                                                    case "canel": // 重新选择
                                                        hideProgressDialog();
                                                        break;
                                                    case "enter": // 继续
                                                        if (queryInfo.getTravelType().equals("1")) {//判断是因公还是因私
                                                            checkPolicy(position, price);
                                                        } else {
                                                            gotoNextPage(position, price, "", "", "");
                                                        }
                                                        break;
                                                }
                                                twoButtonDialog.dismiss();
                                            }
                                        });
                                        twoButtonDialog.show(getFragmentManager(), null);
                                    } else {
                                        if (queryInfo.getTravelType().equals("1")) {//判断是因公还是因私
                                            checkPolicy(position, price);
                                        } else {
                                            gotoNextPage(position, price, "", "", "");
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(String errorMessage) {
                                // A failed check shows the error for longer and leaves the user on
                                // this list.
                                hideProgressDialog();
                                Toast.makeText(CabinsActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                            }
                        });
                    } else if (queryInfo.getTravelType().equals("1")) {//判断是因公还是因私
                        checkPolicy(position, price);
                    } else {
                        gotoNextPage(position, price, "", "", "");
                    }
                }
            }
        };
    }

    //无pnr验证
    private void checkNoPnrPrice(int position, String price) {
        // Asks the price service for one cabin and compares the lowest returned fare with price.
        // The first Agreementlist entry whose Carrier matches supplies farecode and officeID,
        // skipping empty or "null" values; without a match farecode stays empty and officeID keeps
        // its default.
        showBaseProgress();
        HashMap<String, Object> params;
        params = new HashMap<>();
        // Same service address as checkPolicy; the _tag_ parameter selects the operation.
        final String _urlStr = NewURL_RequestCode.PLANE_SERVER_COMMON;
        SharedPreferences preferences = getSharedPreferences("keys", MODE_PRIVATE);
        String paramsString = preferences.getString("Agreementlist", "");
        String farecode = "";
        String officeID = "CGQ250";
        final String carrier = flights.getFCarrier();
        String from = flights.FDepCity;
        String to = flights.FArrCity;
        String dateTime = flights.FDate;
        String flightNum = flights.FNo;
        String cabin = flights.getCabins().get(position).getCName();
        try {
            // Empty or unparseable preference text throws JSONException, caught below, and the
            // defaults stay.
            JSONArray jsonArray = new JSONArray(paramsString);
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    // The loop stops at the first entry for this carrier, even when that entry has
                    // no usable values.
                    if (carrier.equals(object.optString("Carrier"))) {
                        if (!TextUtils.isEmpty(object.optString("AgreementNo")) && !"null".equals(object.optString("AgreementNo"))) {
                            farecode = object.optString("AgreementNo");
                        }
                        if (!TextUtils.isEmpty(object.optString("OfficeCode")) && !"null".equals(object.optString("OfficeCode"))) {
                            officeID = object.optString("OfficeCode");
                        }
                        break;
                    }
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        params.put("_tag_", "Command.NoP.Price");
        params.put("_version_", "1.0");
        // Route string in the order from|to|date|flight|cabin.
        String routes = from + "|" + to + "|" + dateTime + "|" + flightNum + "|" + cabin;
        params.put("orderSource", "android_group");
        params.put("carrier", carrier);
        params.put("routes", routes);
        params.put("farecode", farecode);
        params.put("officeID", officeID);
        HttpUtil.sendGetRequestWithHeaderParseOut(CabinsActivity.this, _urlStr, params, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(String result) {
                // Progress is hidden before parsing, so every outcome below runs without it.
                hideProgressDialog();
                Log.e("无pnr校验返回值", result.toString());
                try {
                    JSONObject json = new JSONObject(result.toString());
                    String Code = json.optString("Code");
                    String Message = json.optString("Message");
                    JSONArray jsonArray = json.optJSONArray("PriceList");
                    // Finds the lowest Fare: the first entry sets it and any later smaller one
                    // replaces it; e.g. 900, 850, 870 give 850.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        double fareNum = 0.0;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.optJSONObject(i);
                            if (i == 0) {
                                fareNum = Double.parseDouble(object.optString("Fare"));
                            } else if (!(fareNum <= Double.parseDouble(object.optString("Fare")))) {
                                fareNum = Double.parseDouble(object.optString("Fare"));
                            }
                        }
                        // An unparseable price stays 0.0, so any nonzero fare counts as a change.
                        double priceNum = 0.0;
                        try {
                            priceNum = Double.parseDouble(price);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        if (priceNum != fareNum) {
                            // Trims a trailing .0 before storing: 850.0 becomes "850", while 850.5
                            // stays "850.5". The dialog text uses the untrimmed number, e.g.
                            // 850.0.
                            String fareNumStr = fareNum + "";
                            fareNumStr = fareNumStr.replaceAll("\\.0$", "").replace(".00", "");
                            flights.getCabins().get(position).setSPrice(fareNumStr);
                            String str = "您所选的航班价格已发生变动，当前最新价格为" + fareNum + "，请确认是否继续预订或重新选择";
                            twoButtonDialog = new TwoButtonDialog(CabinsActivity.this, str, "重新选择", "继续");
                            twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {

                                @Override
                                public void setSubmitListener(String agr) {
                                    switch (agr) {
                                        case "canel": // 重新选择
                                            hideProgressDialog();
                                            break;
                                        case "enter": // 继续
                                            // Continue keeps the price from the click, not the new
                                            // fare.
                                            if (queryInfo.getTravelType().equals("1")) {//判断是因公还是因私
                                                checkPolicy(position, price);
                                            } else {
                                                gotoNextPage(position, price, "", "", "");
                                            }
                                            break;
                                    }
                                    twoButtonDialog.dismiss();
                                }
                            });
                            twoButtonDialog.show(getFragmentManager(), null);
                        } else {
                            //价格没变动，跳转下一页
                            if (queryInfo.getTravelType().equals("1")) {//判断是因公还是因私
                                checkPolicy(position, price);
                            } else {
                                gotoNextPage(position, price, "", "", "");
                            }
                        }
                    } else {
                        ToastUtil.show(CabinsActivity.this, "抱歉! 您所选的航班价格校验失败, 请再试一次!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(CabinsActivity.this, "抱歉! 您所选的航班价格校验失败, 请再试一次!");
                }
            }

            @Override
            public void onFailed(String error) {
                hideProgressDialog();
                ToastUtil.show(CabinsActivity.this, error);
            }

        });
    }

    /**
     * 处理舱位 去下一页
     */
    private void handleCabin(final int childPosition) {
        // Business travel first asks getPolicyByCabin, then stops with a rule dialog, goes on at
        // once for privileged customers, or builds the field intent and bundle and hands over to
        // getValidateHours, which starts the screen. Private travel builds a local bundle and
        // starts at once.
        if (queryInfo.getTravelType().equals("1")) {
            getPolicyByCabin(new PolicyListener() {
                @Override
                public void onCallBack(String code, Policy policy) {
                    if (policy != null) {
                        // Any isMvp value other than "false" counts as privileged, so both "true"
                        // and "" skip the time-window check.
                        final boolean isMvp = "false".equals(policy.getIsMvp()) ? false : true;
                        if (!isMvp) {//判断是否是VIP客户
                            final Cabins cabins = listMore.get(childPosition);
                            // Assigns the bundle field, not a local, because getValidateHours adds
                            // to it and sends it.
                            bundle = new Bundle();
                            // Flag logo 0 (one-way) or the return leg goes to booking or rebooking
                            // detail; the outbound leg of a round trip goes to the return flight
                            // list instead.
                            if (queryInfo.getFlagLogo() == 0 || isBack) {
                                if (isChange) {
                                    intent = new Intent(CabinsActivity.this, NewPlaneChangeDetailActivity.class);
                                } else {
                                    intent = new Intent(CabinsActivity.this, NewBookingActivity.class);
                                }
                            } else {
                                if (isChange) {
                                    intent = new Intent(CabinsActivity.this, NewPlaneChangeBackListActivity.class);
                                } else {
                                    intent = new Intent(CabinsActivity.this, HMPlaneBackListActivity.class);
                                }
                            }
                            bundle.putSerializable("valetModels", valetModels);
                            // ThreepartyCode is read on every path, so each cabin must carry one,
                            // possibly empty.
                            bundle.putString("ThreepartyCode", cabins.getThreepartyCode().toString());
                            bundle.putString("depCity", queryInfo.getDepCityCode());
                            bundle.putString("arrCity", queryInfo.getArrCityCode());
                            bundle.putString("fromCity", queryInfo.getFromCity());
                            bundle.putString("getDate1", queryInfo.getDate1());
                            bundle.putString("toCity", queryInfo.getToCity());
                            // Return leg: outbound data under the plain keys and this leg under
                            // the back keys, so the booking screen receives both legs.
                            if (isBack) {
                                bundle.putSerializable("Flights", fromFlights);
                                bundle.putSerializable("Cabins", fromCabins);
                                bundle.putSerializable("Airport", fromAirports);
                                bundle.putSerializable("Carriers", fromCarriers);
                                bundle.putString("stopFrom", stopName_from);//tingjian
                                bundle.putSerializable("clientId", clientIdFrom);
                                bundle.putSerializable("backFlights", flights);
                                bundle.putSerializable("backCabins", listMore.get(childPosition));
                                bundle.putSerializable("backAirport", airportHashMap);
                                bundle.putSerializable("backCarriers", cHashMap);
                                bundle.putString("stopBack", flights.getStopName());//tingjian
                                bundle.putSerializable("clientId_back", listMore.get(childPosition).domain);
                                bundle.putSerializable("totalPolicy", totalPolicyFrom);
                                bundle.putSerializable("validateInfo", validateInfo_from);
                                bundle.putString("reasonParams", fromReasonParams);
                            } else {
                                bundle.putSerializable("Flights", flights);
                                bundle.putSerializable("Cabins", listMore.get(childPosition));
                                bundle.putSerializable("flightChangeExplainModel", flightChangeExplainModel);
                                bundle.putSerializable("Airport", airportHashMap);
                                bundle.putSerializable("Carriers", cHashMap);
                                bundle.putString("stopFrom", flights.getStopName());//tingjian
                                bundle.putSerializable("clientId", listMore.get(childPosition).domain);
                            }
                            // Rebooking price: a non-empty ThreepartyCode with APrice above zero
                            // forwards APrice, otherwise SPrice. APrice must parse as a number
                            // here.
                            if (isChange) {
                                bundle.putSerializable("info", queryInfo);
                                bundle.putSerializable("planeMap", planeMap);
                                bundle.putSerializable("personMap", personMap);
                                bundle.putString("planeFlag", planeFlag);
                                bundle.putString("carrName", carrName);
                                bundle.putSerializable("model", model);
                                bundle.putString("orderId", orderId);
                                bundle.putString("out_no", out_no);
                                bundle.putString("ci2_user_id", ci2_user_id);
                                bundle.putString("ci2_user_company_id", ci2_user_company_id);
                                bundle.putString("channel_tag", FLAG_QUNA);
                                bundle.putString("Descr", cabins.getDescr());
                                bundle.putString("spacedetails", spacedetails);
                                if ("qunar".equals(FLAG_QUNA)) {
                                    String cabinsInfo = listMore.get(childPosition).getExtData();
                                    bundle.putString("cabinsInfo", cabinsInfo);//改签qunar
                                }
                                if (!"".equals(cabins.getThreepartyCode().toString()) && Double.parseDouble(listMore.get(childPosition).APrice) > 0.00) {
                                    bundle.putString("price", listMore.get(childPosition).APrice);
                                } else {
                                    bundle.putString("price", listMore.get(childPosition).SPrice);
                                }
                            }
                            bundle.putString("bookkrequestInfo", bookkrequestInfo);
                            bundle.putString("bookkresponseInfo", bookkresponseInfo);
                            bundle.putInt("flag2", queryInfo.getFlagLogo());
                            // On this path flightDate is always added, whatever the target screen.
                            bundle.putString("flightDate", queryInfo.getReturnDate());
                            bundle.putString("travelType", queryInfo.getTravelType());
                            bundle.putSerializable("queryInfo", queryInfo);
                            bundle.putString("channel", FLAG_QUNA);
                            bundle.putSerializable("queryInfo", queryInfo);
                            // "1" means the cabin breaks policy: a dialog lists the rules, or a
                            // toast if the policy has no results. "404" means the request or
                            // parsing failed. Other codes, "0" or "", go on to the time-window
                            // check.
                            if (code.equals("1")) {//不合适政策 公务
                                hideProgressDialog();
                                firtsDialog = new HMCommonDialog(CabinsActivity.this, new HMCommonDialog.ICallBack() {
                                    @Override
                                    public void onClick(View v, Dialog dialog, String selectedReason) {//重新选择
                                        dialog.dismiss();
                                    }
                                });
                                if (policy.getResult() != null && policy.getResult().size() > 0) {
                                    firtsDialog.showDialog03(HMCommon.policyTitle2, policy);
                                } else {
                                    Toast.makeText(CabinsActivity.this, HMCommon.policyHint, Toast.LENGTH_SHORT).show();
                                }
                            } else if (code.equals("404")) {
                                hideProgressDialog();
                                ToaskUtils.showToast(HMCommon.NETREEOR);
                            } else {//进入预订下一页
                                // The same zero spellings pick SPrice over APrice. Rebooking on
                                // the FLAG_QUNA channel adds ticket_prices as integers: SPrice
                                // "500" and ticket_prices "120" give "620", and both must be whole
                                // numbers.
                                if (cabins.APrice.equals("0") || cabins.APrice.equals("0.0") || cabins.APrice.equals("00") || cabins.APrice.equals("0.00")) {
                                    String prices;
                                    if ("qunar".equals(FLAG_QUNA) && isChange) {//根据改签处理下一页传递价格
                                        prices = Integer.parseInt(cabins.getSPrice()) + Integer.parseInt(ticket_prices) + "";
                                    } else {
                                        prices = cabins.getSPrice();
                                    }
                                    getValidateHours(prices, flights.getFDepTime(), policy);//验证前后两小时信息
                                } else {
                                    String prices;
                                    if ("qunar".equals(FLAG_QUNA) && isChange) {//根据改签处理下一页传递价格
                                        prices = Integer.parseInt(cabins.getAPrice()) + Integer.parseInt(ticket_prices) + "";
                                    } else {
                                        prices = cabins.getAPrice();
                                    }
                                    getValidateHours(prices, flights.getFDepTime(), policy);//验证前后两小时信息
                                }
                            }
                        } else {//是VIP客户
                            // Privileged path: no time-window check; the policy goes into a local
                            // bundle and the screen starts at once.
                            hideProgressDialog();
                            Cabins cabins = listMore.get(childPosition);
                            Bundle bundle = new Bundle();
                            if (queryInfo.getFlagLogo() == 0 || isBack) {
                                Toast.makeText(CabinsActivity.this, "当前您是特权客户可以继续预订该产品!", Toast.LENGTH_SHORT).show();
                                if (isChange) {
                                    intent = new Intent(CabinsActivity.this, NewPlaneChangeDetailActivity.class);
                                } else {
                                    intent = new Intent(CabinsActivity.this, NewBookingActivity.class);
                                }
                            } else {
                                Toast.makeText(CabinsActivity.this, "当前您是特权客户可以继续预订该产品!", Toast.LENGTH_SHORT).show();
                                if (isChange) {
                                    intent = new Intent(CabinsActivity.this, NewPlaneChangeBackListActivity.class);
                                } else {
                                    intent = new Intent(CabinsActivity.this, HMPlaneBackListActivity.class);
                                }
                                // Here flightDate is added only for the return flight list.
                                bundle.putString("flightDate", queryInfo.getReturnDate());
                            }
                            bundle.putSerializable("valetModels", valetModels);
                            bundle.putString("ThreepartyCode", cabins.getThreepartyCode().toString());
                            bundle.putString("depCity", queryInfo.getDepCityCode());
                            bundle.putString("arrCity", queryInfo.getArrCityCode());
                            bundle.putString("fromCity", queryInfo.getFromCity());
                            bundle.putString("toCity", queryInfo.getToCity());
                            bundle.putString("getDate1", queryInfo.getDate1());
                            if (isBack) {
                                bundle.putSerializable("Flights", fromFlights);
                                bundle.putSerializable("Cabins", fromCabins);
                                bundle.putSerializable("Airport", fromAirports);
                                bundle.putSerializable("Carriers", fromCarriers);
                                bundle.putString("stopFrom", stopName_from);//tingjian
                                bundle.putSerializable("clientId", clientIdFrom);
                                bundle.putSerializable("backFlights", flights);
                                bundle.putSerializable("backCabins", listMore.get(childPosition));
                                bundle.putSerializable("backAirport", airportHashMap);
                                bundle.putSerializable("backCarriers", cHashMap);
                                bundle.putString("stopBack", flights.getStopName());
                                bundle.putSerializable("clientId_back", listMore.get(childPosition).domain);
                            } else {
                                bundle.putSerializable("Flights", flights);
                                bundle.putSerializable("Cabins", listMore.get(childPosition));
                                bundle.putSerializable("flightChangeExplainModel", flightChangeExplainModel);
                                bundle.putSerializable("Airport", airportHashMap);
                                bundle.putSerializable("Carriers", cHashMap);
                                bundle.putString("stopFrom", flights.getStopName());//tingjian
                                bundle.putSerializable("clientId", listMore.get(childPosition).domain);
                            }
                            if (isChange) {
                                bundle.putSerializable("info", queryInfo);
                                bundle.putSerializable("planeMap", planeMap);
                                bundle.putSerializable("personMap", personMap);
                                bundle.putString("planeFlag", planeFlag);
                                bundle.putString("carrName", carrName);
                                bundle.putSerializable("model", model);
                                bundle.putString("orderId", orderId);
                                bundle.putString("out_no", out_no);
                                bundle.putString("ci2_user_id", ci2_user_id);
                                bundle.putString("ci2_user_company_id", ci2_user_company_id);
                                bundle.putString("channel_tag", FLAG_QUNA);
                                bundle.putString("Descr", cabins.getDescr());
                                bundle.putString("spacedetails", spacedetails);
                                if ("qunar".equals(FLAG_QUNA)) {
                                    String cabinsInfo = listMore.get(childPosition).getExtData();
                                    bundle.putString("cabinsInfo", cabinsInfo);//改签qunar
                                }
                                if (!"".equals(cabins.getThreepartyCode().toString()) && Double.parseDouble(listMore.get(childPosition).APrice) > 0.00) {
                                    bundle.putString("price", listMore.get(childPosition).APrice);
                                } else {
                                    bundle.putString("price", listMore.get(childPosition).SPrice);
                                }
                            }
                            // The whole policy goes along so the next screen can show the rules
                            // this privileged customer skipped.
                            bundle.putSerializable("totalPolicy", policy);
                            bundle.putString("bookkrequestInfo", bookkrequestInfo);
                            bundle.putString("bookkresponseInfo", bookkresponseInfo);
                            bundle.putString("channel", FLAG_QUNA);
                            bundle.putInt("flag2", queryInfo.getFlagLogo());
                            bundle.putString("travelType", queryInfo.getTravelType());
                            bundle.putSerializable("queryInfo", queryInfo);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } else {
                        // A null policy means the request failed or no policy came back.
                        hideProgressDialog();
                        ToaskUtils.showToast(HMCommon.NETREEOR);
                    }
                }
            });
        } else {//因私处理
            // Private travel skips every policy step; the cabin comes from flights.getCabins(),
            // the list that initCabins also stores in listMore.
            hideProgressDialog();//关闭费率页面缓冲动画
            Cabins cabins = flights.getCabins().get(childPosition);
            Bundle bundle = new Bundle();
            if (queryInfo.getFlagLogo() == 0 || isBack) {
                if (isChange) {
                    intent = new Intent(CabinsActivity.this, NewPlaneChangeDetailActivity.class);
                } else {
                    intent = new Intent(CabinsActivity.this, NewBookingActivity.class);
                }
            } else {
                if (isChange) {
                    intent = new Intent(CabinsActivity.this, NewPlaneChangeBackListActivity.class);
                } else {
                    intent = new Intent(CabinsActivity.this, HMPlaneBackListActivity.class);
                }
                // flightDate is added only when the next screen is the return flight list.
                bundle.putString("flightDate", queryInfo.getReturnDate());
            }
            bundle.putString("ThreepartyCode", cabins.getThreepartyCode().toString());
            bundle.putString("depCity", queryInfo.getDepCityCode());
            bundle.putString("arrCity", queryInfo.getArrCityCode());
            bundle.putString("fromCity", queryInfo.getFromCity());
            bundle.putString("toCity", queryInfo.getToCity());
            bundle.putString("getDate1", queryInfo.getDate1());
            if (isBack) {
                bundle.putSerializable("Flights", fromFlights);
                bundle.putSerializable("Cabins", fromCabins);
                bundle.putSerializable("Airport", fromAirports);
                bundle.putSerializable("Carriers", fromCarriers);
                bundle.putString("stopFrom", stopName_from);//tingjian
                bundle.putSerializable("clientId", clientIdFrom);
                bundle.putSerializable("backFlights", flights);
                bundle.putSerializable("backCabins", listMore.get(childPosition));
                bundle.putSerializable("backAirport", airportHashMap);
                bundle.putSerializable("backCarriers", cHashMap);
                bundle.putString("stopBack", flights.getStopName());//tingjian
                bundle.putSerializable("clientId_back", listMore.get(childPosition).domain);
            } else {
                bundle.putSerializable("Flights", flights);
                bundle.putSerializable("Cabins", listMore.get(childPosition));
                bundle.putSerializable("flightChangeExplainModel", flightChangeExplainModel);
                bundle.putSerializable("Airport", airportHashMap);
                bundle.putSerializable("Carriers", cHashMap);
                bundle.putString("stopFrom", flights.getStopName());//tingjian
                bundle.putSerializable("clientId", listMore.get(childPosition).domain);
            }
            if (isChange) {
                bundle.putSerializable("info", queryInfo);
                bundle.putSerializable("planeMap", planeMap);
                bundle.putSerializable("personMap", personMap);
                bundle.putString("planeFlag", planeFlag);
                bundle.putString("carrName", carrName);
                bundle.putSerializable("model", model);
                bundle.putString("orderId", orderId);
                bundle.putString("out_no", out_no);
                bundle.putString("ci2_user_id", ci2_user_id);
                bundle.putString("ci2_user_company_id", ci2_user_company_id);
                bundle.putString("channel_tag", FLAG_QUNA);
                bundle.putString("Descr", cabins.getDescr());
                bundle.putString("spacedetails", spacedetails);
                if ("qunar".equals(FLAG_QUNA)) {
                    String cabinsInfo = listMore.get(childPosition).getExtData();
                    bundle.putString("cabinsInfo", cabinsInfo);//改签qunar
                }
                if (!"".equals(cabins.getThreepartyCode().toString()) && Double.parseDouble(listMore.get(childPosition).APrice) > 0.00) {
                    bundle.putString("price", listMore.get(childPosition).APrice);
                } else {
                    bundle.putString("price", listMore.get(childPosition).SPrice);
                }
            }
            bundle.putString("bookkrequestInfo", bookkrequestInfo);
            bundle.putString("bookkresponseInfo", bookkresponseInfo);
            bundle.putString("channel", FLAG_QUNA);
            bundle.putInt("flag2", queryInfo.getFlagLogo());
            bundle.putString("travelType", queryInfo.getTravelType());
            bundle.putSerializable("queryInfo", queryInfo);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * firtsDialog shows rule failures and secondDialog asks for a reason; each is created anew for
     * every use.
     */
    private HMCommonDialog firtsDialog;
    private HMCommonDialog secondDialog;

    /**
     * 验证仓位信息政策验证接口
     */
    private void checkPolicy(final int position, final String price) {
        // Sends the cabin to the CheckPriceBy service and turns the answer into validateInfo
        // before showPolicyDialog decides. The user is the proxy-booking model's id when one
        // exists, else the stored "Id".
        SharedPreferences sharedPre = getSharedPreferences("keys", MODE_PRIVATE);
        final String id = sharedPre.getString("Id", "");
        final String companyId = sharedPre.getString("company_id", "");
        final HashMap<String, Object> params = new HashMap<>();
        final String _urlStr = NewURL_RequestCode.PLANE_SERVER_COMMON;
        params.put("_tag_", "CheckPriceBy");
        params.put("_version_", "1.0");
        params.put("type_ys", "2");
        // Whichever callback runs sets user_id and, for a proxy booking, valetModels.
        ValetBookingUtils.openOrdinary().obtainModelState(this, "valetmodel", "valet", new OnStateBack() {
            @Override
            public void valetModelBack(ValetModel model) {
                valetModels = model;
                params.put("user_id", model.getId());
            }

            @Override
            public void CommonModeBack() {
                params.put("user_id", id);
            }
        });
        // City of the leg's destination: the return leg lands in the search's from-city, the
        // outbound leg in its to-city.
        String cityName = null;
        if (isBack) {
            cityName = queryInfo.getFromCity();
        } else {
            cityName = queryInfo.getToCity();
        }
        params.put("companyId", companyId);
        params.put("deptTime", flights.getFDepTime());
        params.put("dateTime", flights.getFDate());
        params.put("deptCity", flights.getFDepCity());
        params.put("arriveCity", flights.getFArrCity());
        // price is the text handed in by the click or the price-check dialog, sent unchanged.
        params.put("price", price);
        params.put("secretId", "");
        params.put("optionsId", "2,6");
        params.put("cityName", cityName);
        // Built with JSONObject so each value is quoted and escaped. Unlike ruleString, the
        // discount is the cabin's own Disc and the flight number is included.
        JSONObject checkObject = new JSONObject();
        try {
            checkObject.put("cityName", cityName);
            checkObject.put("price", price);
            checkObject.put("carrier", flights.getFCarrier());
            checkObject.put("cabin", flights.getCabins().get(position).getCName());
            checkObject.put("discount", flights.getCabins().get(position).getDisc());
            checkObject.put("flight", flights.getFNo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("checkRule", checkObject.toString());
        params.put("rangeType", "");
        params.put("product_id", "1");
        Log.e("新政策接口请求数据", "" + params);
        HttpUtil.sendPostRequestWithHeaderParseOut(CabinsActivity.this, _urlStr, params, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(String result) {
                Log.e("新政策接口返回参数", result.toString());
                ArrayList<HMValidatehHour> resultList = new ArrayList<>();
                ArrayList<HMValidatehHour> tcamsList = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // Policy_2 only supplies lowestPrice; a missing object or the text "null"
                    // leaves it empty. It is stored before Policy_P is examined.
                    JSONObject jsonObjectTwo = jsonObject.optJSONObject("Policy_2");
                    String lowestPrice = "";
                    if (jsonObjectTwo != null) {
                        if ("null".equals(jsonObjectTwo.optString("lowestPrice"))) {
                            lowestPrice = "";
                        } else {
                            lowestPrice = jsonObjectTwo.optString("lowestPrice");
                        }
                    }
                    validateInfo.setLowestPrice(lowestPrice);
                    // Policy_P carries the pass, privilege and type flags. Without it the server
                    // Message is shown and no dialog follows.
                    JSONObject object = jsonObject.optJSONObject("Policy_P");
                    if (object != null) {
                        String isPass = object.optString("isPass");
                        String isMvp = object.optString("isMvp");
                        String type = object.optString("Type");
                        validateInfo.setIs_pass(isPass);
                        validateInfo.setIsMvp(isMvp);
                        validateInfo.setType(type);
                        // Rule results: type "1" gets flag status "2" and any other type "3". The
                        // result list is replaced only when the array has entries.
                        JSONArray resultJarr = object.optJSONArray("result");
                        if (resultJarr != null && resultJarr.length() > 0) {
                            for (int i = 0; i < resultJarr.length(); i++) {
                                HMValidatehHour validateInfoTwo = new HMValidatehHour();
                                JSONObject resultJobj = resultJarr.optJSONObject(i);
                                if (resultJobj != null) {
                                    validateInfoTwo.setModel(resultJobj.optString("model"));
                                    validateInfoTwo.setResult_is_ok(resultJobj.optString("is_ok"));
                                    validateInfoTwo.setResult_msg(resultJobj.optString("msg"));
                                    String typeresult = resultJobj.optString("type");
                                    if ("1".equals(typeresult)) {
                                        validateInfoTwo.setFlagStatus("2");
                                    } else {
                                        validateInfoTwo.setFlagStatus("3");
                                    }
                                    resultList.add(validateInfoTwo);
                                }
                            }
                            validateInfo.setResult(resultList);
                        }
                        // Reasons get flag status "1", and an "其他" entry without an id is appended
                        // in both branches, so the reason list is never empty here.
                        JSONArray reasonJarr = object.optJSONArray("reason");
                        if (reasonJarr != null && reasonJarr.length() > 0) {//处理理由
                            for (int j = 0; j < reasonJarr.length(); j++) {
                                HMValidatehHour reasonInfo = new HMValidatehHour();
                                JSONObject reasonJobj = reasonJarr.optJSONObject(j);
                                if (reasonJobj != null) {
                                    reasonInfo.setTcams_Id(reasonJobj.optString("tcams_id"));
                                    reasonInfo.setTcams_Reson(reasonJobj.optString("tcams_reson"));
                                    reasonInfo.setFlagStatus("1");
                                    tcamsList.add(reasonInfo);
                                }
                            }
                            HMValidatehHour newReasonInfo = new HMValidatehHour();
                            newReasonInfo.setFlagStatus("1");
                            newReasonInfo.setTcams_Reson("其他");
                            tcamsList.add(newReasonInfo);
                            validateInfo.setReason(tcamsList);
                        } else {
                            //添加“其他”
                            HMValidatehHour reasonInfo2 = new HMValidatehHour();
                            reasonInfo2.setFlagStatus("1");
                            reasonInfo2.setTcams_Reson("其他");
                            tcamsList.add(reasonInfo2);
                            validateInfo.setReason(tcamsList);
                        }
                        // The success path hands the same position and price to showPolicyDialog.
                        hideProgressDialog();
                        showPolicyDialog(position, price);
                    } else {
                        hideProgressDialog();
                        ToaskUtils.showToast(jsonObject.optString("Message"));
                    }
                } catch (JSONException e) {
                    // Malformed JSON and a failed request both end with the network error toast.
                    hideProgressDialog();
                    e.printStackTrace();
                    ToaskUtils.showToast(HMCommon.NETREEOR);
                }
            }

            @Override
            public void onFailed(String error) {
                hideProgressDialog();
                ToaskUtils.showToast(HMCommon.NETREEOR);
                LogUtils.e("验证仓位信息政策失败");
            }
        });
    }

    /**
     * 显示提示窗
     */
    private void showPolicyDialog(final int position, final String price) {
        // Decides from validateInfo: privileged customers go on with a toast; a pass with type "2"
        // needs a reason; a pass with any other type goes on; a fail shows the rules or a toast.
        if ("true".equals(validateInfo.getIsMvp())) {//判断是否是特权客户
            Toast.makeText(CabinsActivity.this, "当前您是特权客户可以继续预订该产品!", Toast.LENGTH_SHORT).show();
            gotoNextPage(position, price, "", validateInfo.getIsMvp(), validateInfo.getType());
        } else {
            if ("true".equals(validateInfo.getIs_pass())) {//判断政策是否合适
                if ("2".equals(validateInfo.getType())) {//用户选择理由提交
                    secondDialog = new HMCommonDialog(CabinsActivity.this, new HMCommonDialog.ICallBack() {
                        @Override
                        public void onClick(View v, Dialog dialog, String selectedReason) {//提交理由
                            // A null, "null" or empty reason shows a hint and leaves the dialog
                            // open.
                            if (selectedReason == null || "null".equals(selectedReason) || "".equals(selectedReason)) {
                                Toast.makeText(CabinsActivity.this, HMCommon.inputReasonHint, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            gotoNextPage(position, price, selectedReason, validateInfo.getIsMvp(), validateInfo.getType());
                        }
                    });
                    // The dialog gets the shared validateInfo, so it shows the results of the most
                    // recent check.
                    secondDialog.showSecondDialog01(HMCommon.policyTitle, validateInfo, "CabinsActivity.class");
                } else {
                    gotoNextPage(position, price, "", validateInfo.getIsMvp(), validateInfo.getType());
                }
            } else {//非VIP客户 不符合政策
                firtsDialog = new HMCommonDialog(CabinsActivity.this, new HMCommonDialog.ICallBack() {
                    @Override
                    public void onClick(View v, Dialog dialog, String selectedReason) {//重新选择
                        dialog.dismiss();
                    }
                });
                // With no rule results the fail case can only show the generic hint.
                if (validateInfo.getResult() != null && validateInfo.getResult().size() > 0) {
                    firtsDialog.showDialog04(HMCommon.policyTitle2, validateInfo);
                } else {
                    Toast.makeText(CabinsActivity.this, HMCommon.policyHint, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 去下一页
     */
    private void gotoNextPage(int position, final String price, String selectedReason, String isMvp, String type) {
        // Uses a local bundle and leaves the field bundle of getValidateHours alone. The target
        // depends on flag logo, isBack and isChange as in handleCabin.
        final Cabins cabins = listMore.get(position);
        final Bundle bundle = new Bundle();
        if (queryInfo.getFlagLogo() == 0 || isBack) {
            if (isChange) {
                intent = new Intent(CabinsActivity.this, NewPlaneChangeDetailActivity.class);
            } else {
                intent = new Intent(CabinsActivity.this, NewBookingActivity.class);
            }
        } else {
            if (isChange) {
                intent = new Intent(CabinsActivity.this, NewPlaneChangeBackListActivity.class);
            } else {
                intent = new Intent(CabinsActivity.this, HMPlaneBackListActivity.class);
            }
            // flightDate goes only to the return flight list.
            bundle.putString("flightDate", queryInfo.getReturnDate());
        }
        // 传递选择理由
        if ("false".equals(isMvp) && "2".equals(type)) {
            // Reached only for a non-privileged pass that required a reason; callers that skipped
            // policy pass empty flags. The return leg uses the back key so the outbound reason
            // under the plain key stays.
            if (isBack) {
                bundle.putString("backReasonParams", selectedReason);
            } else {
                bundle.putString("reasonParams", selectedReason);
            }
        }
        // The proxy-booking model goes along only for business travel.
        if ("1".equals(queryInfo.getTravelType())) {
            bundle.putSerializable("valetModels", valetModels);
        }
        bundle.putString("ThreepartyCode", cabins.getThreepartyCode().toString());
        bundle.putString("depCity", queryInfo.getDepCityCode());
        bundle.putString("arrCity", queryInfo.getArrCityCode());
        bundle.putString("fromCity", queryInfo.getFromCity());
        bundle.putString("getDate1", queryInfo.getDate1());
        bundle.putString("toCity", queryInfo.getToCity());
        // The return leg carries both legs. Its own check result goes under backValidateInfo, and
        // for business travel the outbound policy, result and reason go under the plain keys.
        if (isBack) {
            //第一段
            bundle.putSerializable("Flights", fromFlights);
            bundle.putSerializable("Cabins", fromCabins);
            bundle.putSerializable("Airport", fromAirports);
            bundle.putSerializable("Carriers", fromCarriers);
            bundle.putString("stopFrom", stopName_from);//tingjian
            bundle.putSerializable("clientId", clientIdFrom);
            //第二段
            bundle.putSerializable("backFlights", flights);
            bundle.putSerializable("backCabins", listMore.get(position));
            bundle.putSerializable("backAirport", airportHashMap);
            bundle.putSerializable("backCarriers", cHashMap);
            bundle.putString("stopBack", flights.getStopName());//tingjian
            bundle.putSerializable("clientId_back", listMore.get(position).domain);
            bundle.putSerializable("backValidateInfo", validateInfo);
            if ("1".equals(queryInfo.getTravelType())) {
                bundle.putSerializable("totalPolicy", totalPolicyFrom);
                bundle.putSerializable("validateInfo", validateInfo_from);
                bundle.putString("reasonParams", fromReasonParams);
            }
        } else {
            // Outbound or one-way: this leg goes under the plain keys with the current
            // validateInfo.
            bundle.putSerializable("Flights", flights);
            bundle.putSerializable("Cabins", listMore.get(position));
            bundle.putSerializable("flightChangeExplainModel", flightChangeExplainModel);
            bundle.putSerializable("Airport", airportHashMap);
            bundle.putSerializable("Carriers", cHashMap);
            bundle.putString("stopFrom", flights.getStopName());
            bundle.putSerializable("clientId", listMore.get(position).domain);
            bundle.putSerializable("validateInfo", validateInfo);
        }
        // Rebooking extras and price, with the same price rule as in handleCabin.
        if (isChange) {
            bundle.putSerializable("info", queryInfo);
            bundle.putSerializable("planeMap", planeMap);
            bundle.putSerializable("personMap", personMap);
            bundle.putString("planeFlag", planeFlag);
            bundle.putString("carrName", carrName);
            bundle.putSerializable("model", model);
            bundle.putString("orderId", orderId);
            bundle.putString("out_no", out_no);
            bundle.putString("ci2_user_id", ci2_user_id);
            bundle.putString("ci2_user_company_id", ci2_user_company_id);
            bundle.putString("channel_tag", FLAG_QUNA);
            bundle.putString("Descr", cabins.getDescr());
            bundle.putString("spacedetails", spacedetails);
            if ("qunar".equals(FLAG_QUNA)) {
                String cabinsInfo = listMore.get(position).getExtData();
                bundle.putString("cabinsInfo", cabinsInfo);//改签qunar
            }
            if (!"".equals(cabins.getThreepartyCode().toString()) && Double.parseDouble(listMore.get(position).APrice) > 0.00) {
                bundle.putString("price", listMore.get(position).APrice);
            } else {
                bundle.putString("price", listMore.get(position).SPrice);
            }
        }
        bundle.putString("bookkrequestInfo", bookkrequestInfo);
        bundle.putString("bookkresponseInfo", bookkresponseInfo);
        bundle.putInt("flag2", queryInfo.getFlagLogo());
        bundle.putString("travelType", queryInfo.getTravelType());
        bundle.putSerializable("queryInfo", queryInfo);
        // The channel forwarded is the one set by the last click.
        bundle.putString("channel", FLAG_QUNA);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 获取政策
     */
    private void getPolicyByCabin(PolicyListener listener) {
        // Runs the common policy check in one of three modes chosen by the proxy-booking state: an
        // ordinary proxy model sends range type "2" with its user id, a VIP proxy model range type
        // "1" with its user id, and the common mode neither. The boolean flags differ per mode as
        // written.
        ValetBookingUtils.openOrdinary().obtainModelState(this, "valetmodel", "valet", new OnStateBack() {
            @Override
            public void valetModelBack(ValetModel model) {
                valetModels = model;
                // A proxy model whose flag matches neither tag sends no request and never calls
                // listener.
                if (OrdinaryFragment.TAG.equals(model.getFlag())) {
                    try {
                        // 调取验证仓位信息接口
                        CommonPolicyModel policyModel = new CommonPolicyModel();
                        if (isBack) {
                            policyModel.setCityName(queryInfo.getFromCity());
                        } else {
                            policyModel.setCityName(queryInfo.getToCity());
                        }
                        // ruleString comes from the last click, so the click handler must have
                        // built it before this runs.
                        policyModel.setCheckRule(ruleString);
                        policyModel.setProduct_id("1");
                        policyModel.setRangeType("2");
                        policyModel.setUser_id(model.getId());
                        commonPolicy = new CommonPolicy();
                        commonPolicy.commompolicy(CabinsActivity.this, policyModel, true, false, false, true, false, new CommonPolicy.InsertPolicy() {
                            @Override
                            public void onSuccess(String result, Policy totalPolicy) {
                                LogUtils.e("验证仓位信息政策====" + result + totalPolicy);
                                String code = "";
                                try {
                                    JSONObject object = new JSONObject(result);
                                    String resultCode = object.optString("code");
                                    String isPass = totalPolicy.getIsPass();
                                    // Maps the result to handleCabin's codes: server code "1" with
                                    // isPass "false" gives "1", server code "1" otherwise "0", any
                                    // other server code leaves "". An exception while reading
                                    // gives "404" but still passes totalPolicy along.
                                    if (resultCode.equals("1")) {// 查询成功code=1
                                        if (isPass.equals("false")) {//不合适ispass = false
                                            code = "1";
                                        } else {//合适ispass = true
                                            code = "0";
                                        }
                                    }
                                } catch (Exception e) {
                                    LogUtils.e("验证仓位信息政策失败");
                                    e.printStackTrace();
                                    hideProgressDialog();
                                    code = "404";
                                }
                                if (listener != null) {
                                    listener.onCallBack(code, totalPolicy);
                                }
                            }

                            @Override
                            public void onFailure(String errorMessage) {
                                // A failed request reports "404" with no policy.
                                hideProgressDialog();
                                LogUtils.e("验证仓位信息政策失败");
                                if (listener != null) {
                                    listener.onCallBack("404", null);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onCallBack("404", null);
                        }
                    }
                } else if (VipFragment.TAG.equals(model.getFlag())) {
                    // Same as the ordinary branch except range type "1" and the last two flags
                    // swapped.
                    try {
                        // 调取验证仓位信息接口
                        CommonPolicyModel policyModel = new CommonPolicyModel();
                        if (isBack) {
                            policyModel.setCityName(queryInfo.getFromCity());
                        } else {
                            policyModel.setCityName(queryInfo.getToCity());
                        }
                        policyModel.setCheckRule(ruleString);
                        policyModel.setProduct_id("1");
                        policyModel.setRangeType("1");
                        policyModel.setUser_id(model.getId());
                        commonPolicy = new CommonPolicy();
                        commonPolicy.commompolicy(CabinsActivity.this, policyModel, true, false, false, false, true, new CommonPolicy.InsertPolicy() {
                            @Override
                            public void onSuccess(String result, Policy totalPolicy) {
                                LogUtils.e("验证仓位信息政策====" + result + totalPolicy);
                                String code = "";
                                try {
                                    JSONObject object = new JSONObject(result);
                                    String resultCode = object.optString("code");
                                    String isPass = totalPolicy.getIsPass();
                                    if (resultCode.equals("1")) {// 查询成功code=1
                                        if (isPass.equals("false")) {//不合适ispass = false
                                            code = "1";
                                        } else {//合适ispass = true
                                            code = "0";
                                        }
                                    }
                                } catch (Exception e) {
                                    LogUtils.e("验证仓位信息政策失败");
                                    e.printStackTrace();
                                    hideProgressDialog();
                                    code = "404";
                                }
                                if (listener != null) {
                                    listener.onCallBack(code, totalPolicy);
                                }
                            }

                            @Override
                            public void onFailure(String errorMessage) {
                                hideProgressDialog();
                                LogUtils.e("验证仓位信息政策失败");
                                if (listener != null) {
                                    listener.onCallBack("404", null);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onCallBack("404", null);
                        }
                    }
                }
            }

            @Override
            public void CommonModeBack() {
                // Common mode: the policy model gets no range type and no user id.
                try {
                    // 调取验证仓位信息接口
                    CommonPolicyModel policyModel = new CommonPolicyModel();
                    if (isBack) {
                        policyModel.setCityName(queryInfo.getFromCity());
                    } else {
                        policyModel.setCityName(queryInfo.getToCity());
                    }
                    policyModel.setCheckRule(ruleString);
                    policyModel.setProduct_id("1");
                    commonPolicy = new CommonPolicy();
                    commonPolicy.commompolicy(CabinsActivity.this, policyModel, true, false, false, false, false, new CommonPolicy.InsertPolicy() {
                        @Override
                        public void onSuccess(String result, Policy totalPolicy) {
                            LogUtils.e("验证仓位信息政策====" + result + totalPolicy);
                            String code = "";
                            try {
                                JSONObject object = new JSONObject(result);
                                String resultCode = object.optString("code");
                                String isPass = totalPolicy.getIsPass();
                                if (resultCode.equals("1")) {// 查询成功code=1
                                    if (isPass.equals("false")) {//不合适ispass = false
                                        code = "1";
                                    } else {//合适ispass = true
                                        code = "0";
                                    }
                                }
                            } catch (Exception e) {
                                LogUtils.e("验证仓位信息政策失败");
                                e.printStackTrace();
                                hideProgressDialog();
                                code = "404";
                            }
                            if (listener != null) {
                                listener.onCallBack(code, totalPolicy);
                            }
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            hideProgressDialog();
                            LogUtils.e("验证仓位信息政策失败");
                            if (listener != null) {
                                listener.onCallBack("404", null);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onCallBack("404", null);
                    }
                }
            }
        });
    }

    /**
     * Outbound-leg values received when isBack and forwarded together with the return leg.
     */
    private String clientIdFrom = "";
    private HMValidatehHour validateInfo_from = new HMValidatehHour();
    private String fromReasonParams = "";

    /**
     * 验证前后两小时
     */
    private void getValidateHours(final String lastPrice, String flightTime2, final Policy totalPolicy) {
        // Runs the time-window check on the final price and departure time, merges its results
        // with the platform policy into validateInfo, then starts the field intent or asks for a
        // reason first. handleCabin must have built the field intent and bundle before this is
        // called.
        HMPublicMethod.getPlaneValidateHours(this, lastPrice, "", flightTime2, queryInfo, valetModels, null, null, isBack, FLAG_QUNA, new HMPublicMethod.OnPlaneAndPlaneChangeResult() {
            @Override
            public void onSuccess(String response) {
                LogUtils.e("前后两小时验证政策==" + response);
                ArrayList<HMValidatehHour> allValidateList = new ArrayList<>();
                ArrayList<HMValidatehHour> resonValidateList = new ArrayList<>();
                try {
                    JSONObject jsonHoster = new JSONObject(response);
                    // The pass flag of the time-window check overwrites the one left by any
                    // earlier check.
                    validateInfo.setIs_pass(jsonHoster.optString("isPass"));
                    validateInfo.setModel(jsonHoster.optString("model"));
                    try {
                        validateInfo.setLowestPrice(jsonHoster.optString("lowestPrice"));
                    } catch (Exception e) {
                        validateInfo.setLowestPrice("");
                    }
                    JSONArray resulstJarrT = jsonHoster.optJSONArray("result");
                    JSONArray reasonJarrT = jsonHoster.optJSONArray("reason");
                    //平台部分
                    if (totalPolicy != null) {
                        if (totalPolicy.getResult() != null) {
                            for (int i = 0; i < totalPolicy.getResult().size(); i++) {
                                Policy model = totalPolicy.getResult().get(i);
                                HMValidatehHour info = new HMValidatehHour();
                                info.setFlagStatus("2");
                                info.setResult_is_ok(model.isOk);
                                info.setResult_msg(model.msg);
                                allValidateList.add(info);
                            }
                        }
                    }
                    for (int j = 0; j < resulstJarrT.length(); j++) {//前后两小时
                        JSONObject object = resulstJarrT.getJSONObject(j);
                        HMValidatehHour info = new HMValidatehHour();
                        info.setFlagStatus("3");
                        info.setResult_model(object.optString("model"));
                        info.setResult_requestParam(object.optString("requestParam"));
                        info.setResult_msg(object.optString("msg"));
                        info.setResult_is_ok(object.optString("is_ok"));
                        allValidateList.add(info);
                    }
                    for (int k = 0; k < reasonJarrT.length(); k++) {//理由
                        JSONObject object = reasonJarrT.getJSONObject(k);
                        HMValidatehHour reasonInfo = new HMValidatehHour();
                        reasonInfo.setFlagStatus("1");
                        reasonInfo.setTcams_Id(object.optString("Tcams_Id"));
                        reasonInfo.setTcams_Reson(object.optString("Tcams_Reson"));
                        resonValidateList.add(reasonInfo);
                        allValidateList.add(reasonInfo);
                    }
                    //添加“其他”
                    HMValidatehHour reasonInfo2 = new HMValidatehHour();
                    reasonInfo2.setFlagStatus("1");
                    reasonInfo2.setTcams_Reson("其他");
                    allValidateList.add(reasonInfo2);
                    validateInfo.setResult(allValidateList);
                    validateInfo.setReason(resonValidateList);
                    //处理不合适政策理由
                    int fial1 = 1;
                    // fial1 is 1 when any platform rule has isOk "N" and 0 when none does or there
                    // are none; e.g. "Y", "N" gives 1 and forces the reason dialog even when
                    // isPass is "true".
                    ArrayList<Policy> totalList = totalPolicy.getResult();
                    if (totalList.size() > 0) {
                        for (int i = 0; i < totalList.size(); i++) {
                            if (totalList.get(i).getIsOk().equals("N")) {
                                fial1 = 1;
                                break;
                            } else {
                                fial1 = 0;
                            }
                        }
                    } else {
                        fial1 = 0;
                    }
                    String dialog_Is_pass = validateInfo.getIs_pass().toString();
                    bundle.putSerializable("queryInfo", queryInfo);
                    // On a pass, the policy and results go under back or plain keys by leg and the
                    // screen starts. Otherwise the reason dialog adds the chosen reason too before
                    // starting.
                    if (dialog_Is_pass.equals("true") && fial1 == 0) {//判断政策是否合适
                        if (isBack) {
                            bundle.putSerializable("backTotalPolicy", totalPolicy);
                            bundle.putSerializable("backValidateInfo", validateInfo);
                        } else {
                            bundle.putSerializable("totalPolicy", totalPolicy);
                            bundle.putSerializable("validateInfo", validateInfo);
                        }
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {//用户选择理由提交
                        secondDialog = new HMCommonDialog(CabinsActivity.this, new HMCommonDialog.ICallBack() {
                            @Override
                            public void onClick(View v, Dialog dialog, String selectedReason) {//提交理由
                                if (selectedReason == null || "null".equals(selectedReason) || "".equals(selectedReason)) {
                                    Toast.makeText(CabinsActivity.this, HMCommon.inputReasonHint, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // The dialog closes only after a non-empty reason is chosen.
                                dialog.dismiss();
                                if (isBack) {
                                    bundle.putSerializable("backTotalPolicy", totalPolicy);
                                    bundle.putSerializable("backValidateInfo", validateInfo);
                                    bundle.putString("backReasonParams", selectedReason);
                                } else {
                                    bundle.putSerializable("totalPolicy", totalPolicy);
                                    bundle.putSerializable("validateInfo", validateInfo);
                                    bundle.putString("reasonParams", selectedReason);
                                }
                                intent.putExtras(bundle);
                                startActivity(intent);
                                System.out.println("selectedReason=" + selectedReason);
                            }
                        });
                        secondDialog.showSecondDialog(HMCommon.policyTitle, validateInfo, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("前后两小时验证政策失败");
                    hideProgressDialog();
                    Toast.makeText(CabinsActivity.this, HMCommon.NETREEOR, Toast.LENGTH_SHORT).show();
                } finally {
                    hideProgressDialog();
                }
            }

            @Override
            public void onError() {
                // No response uses the timeout text rather than the network error text.
                LogUtils.e("前后两小时验证政策失败");
                hideProgressDialog();
                Toast.makeText(CabinsActivity.this, HMCommon.TIMEOUT, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Rebooking city model from the Intent; its travel type and departure time set the rebooking
     * title, and it is forwarded unchanged.
     */
    private ChangeCityModel model;
    private Cabins fromCabins;
    private Flights fromFlights;
    private String stopName_from = "";
    /**
     * Null until a price check succeeds; forwarded for outbound and one-way legs.
     */
    private FlightChangeExplainModel flightChangeExplainModel;
    /**
     * Proxy-booking model passed to the standard request, set by the callback in init.
     */
    private ValetModel mListValetModel;
    /**
     * Filled by getMyTravelStandard and read by both standard popups.
     */
    private List<NewPointyModel> standardList = new ArrayList<>();

    /**
     * 获取我的差旅标准
     */
    private void getMyTravelStandard() {
        // Requests the traveller's standard. On Code "200" the policyList text of Result is
        // wrapped in one NewPointyModel and appended; any other code or a parse error only logs,
        // leaving the popup list as it was.
        HMPublicMethod.getMyPlaneTravelStandardAndMyPolicy(this, "zc", queryInfo, mListValetModel, null, new HMPublicMethod.OnPlaneAndPlaneChangeResult() {
            @Override
            public void onSuccess(String response) {
                LogUtils.e("我的差旅标准" + response);
                try {
                    JSONObject o = new JSONObject(response);
                    String code = o.optString("Code");
                    if (code.equals("200")) {
                        JSONObject o2 = o.optJSONObject("Result");
                        String policyList = o2.optString("policyList");
                        NewPointyModel m = new NewPointyModel();
                        m.setExplain(policyList);
                        standardList.add(m);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("获取我的差旅标准失败");
                }
            }

            @Override
            public void onError() {
                LogUtils.e("获取我的差旅标准失败");
            }
        });
    }

    /**
     * Both back views finish the screen. The more button swaps in listMore and hides itself.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                finish();
                break;
            case R.id.linear_more:
                adapter.setList(listMore);
                adapter.notifyDataSetChanged();
                mLinearMore.setVisibility(View.GONE);
                break;
            case R.id.rlback02:
                finish();
                break;
        }
    }

    /**
     * Result of getPolicyByCabin: code "0" pass, "1" fail, "404" error and "" for an unexpected
     * server code. totalPolicy is null after a failed request.
     */
    public interface PolicyListener {
        void onCallBack(String code, Policy totalPolicy);
    }

    /**
     * Clearing the channel means onRestart reloads with an empty channel tag; the next click sets
     * it again from the cabin's Origin.
     */
    @Override
    protected void onStop() {
        super.onStop();
        FLAG_QUNA = "";
    }
}
