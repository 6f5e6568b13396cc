/*
 * Shows one train's seat classes with their remaining-ticket values for a travel date, lets the
 * user move that date, and turns a seat tap into a booking or ticket-change screen. Launch extras
 * supply the train model, the day-pager lists and the change-order data, and initData copies the
 * model's ticket maps into sHashMaps, which backs the seat adapter. Each date change recomputes
 * the arrival date in toDate and re-queries availability in setTimeStamp, which rewrites the
 * counts held in those maps. A business-travel seat tap first runs a policy check, and IsMvpIntent
 * or FellowCheckPolicyCA turns the reply into a dialog or a navigation. Other travel types
 * navigate directly.
 */
package com.example.tripggroup.trainsection.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMCommonDialog;
import com.example.tripggroup.approval.common.IntentH5ByWebView;
import com.example.tripggroup.common.commonpolicys.CommonPolicy;
import com.example.tripggroup.common.commonpolicys.CommonPolicyModel;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.hotels.modle.Policy;
import com.example.tripggroup.shuttle.common.ClickCheckCommon;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup.trainsection.adapter.TrainCalendarAdapter;
import com.example.tripggroup.trainsection.adapter.TrainSeatAdapter;
import com.example.tripggroup.trainsection.model.ChangesModel;
import com.example.tripggroup.trainsection.model.PolicyModel;
import com.example.tripggroup.trainsection.model.SeatDataModel;
import com.example.tripggroup.trainsection.model.TrainListModel;
import com.example.tripggroup.trainsection.model.TrainOrderSubsetChildModel;
import com.example.tripggroup.trainsection.model.TrainOrderlDetailModel;
import com.example.tripggroup.trainsection.model.TrainSeatItemModel;
import com.example.tripggroup.trainsection.model.TrainSeatModel;
import com.example.tripggroup.trainsection.ticketchange.NewTrainChangeBookActivity;
import com.example.tripggroup.trainsection.view.FixedViewScroller;
import com.example.tripggroup.approval.common.NoScrollViewPager;
import com.example.tripggroup.valetbooking.ValetBookingUtils;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup.valetbooking.ordinary.OrdinaryFragment;
import com.example.tripggroup.valetbooking.ordinary.rule.OnStateBack;
import com.example.tripggroup.valetbooking.view.ValetBookingTitleLayout;
import com.example.tripggroup.valetbooking.vip.VipFragment;
import com.example.tripggroup1.R;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the seat adapter's booking callback, so a tap on a seat row arrives in
 * setUserBookClickListener with that row's position. Button clicks come through onClick, which
 * first passes the view to the base activity's handler.
 */
public class NewTrainSeatActivity extends TrainBaseActivity implements TrainSeatAdapter.UserBookClickListener {

    /**
     * Upper bound on the day index. The next-day button stops at index PAGER_NUM - 1, so with 30
     * the pager index stays within 0 to 29. This bound is checked on its own and is not compared
     * with the size of daysList.
     */
    private static final int PAGER_NUM = 30;
    /**
     * App Indexing client. It is built at the end of onCreate, connected in onStart and
     * disconnected in onStop.
     */
    private GoogleApiClient client;

    /**
     * The selected train. It is replaced by the "trainList" extra, its ticket list seeds
     * sHashMaps, its seat data supplies seat ids, and it is rebuilt from sHashMaps after each
     * availability refresh so the copy passed on to booking screens carries the latest values.
     */
    private TrainListModel model;
    private ListView listView;
    private LinearLayout listViewLay;
    private TextView startCity;
    private TextView startTimes;
    private TextView toCity;
    private TextView toTimes;
    private TextView trainCodes;
    private TextView longTime;
    private TextView start_time;
    private TextView to_time;
    private RelativeLayout rlback;
    private TextView mTitle;
    private NoScrollViewPager viewPager;
    private LinearLayout beforeDay;
    private LinearLayout afterDay;
    private LinearLayout chooseTime;
    private List<SeatDataModel> trainList = new ArrayList<SeatDataModel>();
    /**
     * Parts of the cost time after splitting on a colon. For example, "05:30" gives the hours in
     * index 0 and the minutes in index 1.
     */
    private String[] longTimeString;
    /**
     * One map per seat row, in adapter order. Each loop over a map keeps the last key its iterator
     * yields, so the code relies on every map holding a single entry: a seat type mapped to
     * "availability:rest". Only the part before the colon is ever rewritten.
     */
    private ArrayList<HashMap<String, String>> sHashMaps = new ArrayList<>();

    private LinearLayout trainTitle;
    /**
     * Travel date currently on screen. It is matched against numberDayList to find the pager
     * index, moved one day at a time by the day buttons, and sent as TravelTime in the
     * availability request.
     */
    private String firstDate = "";
    /**
     * Train code, along with the two station names below. These are taken from the model in
     * initData, sent as parameters of the availability request, and passed to the booking screens
     * as from_city and to_city.
     */
    private String TrainNumber = "";
    private String FromStationName = "";
    private String ToStationName = "";

    private Activity mActivity;
    /**
     * Holds the "Message" field of the last availability reply. It is logged when that reply has
     * no seat data.
     */
    private String message;

    private TrainSeatAdapter seatAdapter;

    private IntentH5ByWebView intentH5ByWebView;


    /**
     * Seat-type key of the row last tapped, taken as the last key of that row's map. It is used to
     * find seatId and to build the policy rule text.
     */
    private String keyString = "";
    private TrainCalendarAdapter trainCalendarAdapter;

    /**
     * Policy outcome code that selects between the rejection dialog, the reason dialog and direct
     * navigation. Both policy handlers reset it to "1" before parsing, so every check starts from
     * the rejected state.
     */
    private String flags = "1";

    private ArrayList<PolicyModel> policyList = new ArrayList<>();
    /**
     * Policy result of the last travel-check request. FellowCheckPolicyCA rebuilds it on each
     * reply. In IsMvpIntent a parameter of the same name hides this field.
     */
    private Policy totalPolicy = new Policy();
    private String conform = "";
    /**
     * Arrival date as its first ten characters, written by toDate. It is passed as "arriveTime" to
     * every booking screen.
     */
    private String arriveTime = "";
    private String opSwitch = "";

    private HMCommonDialog firtsDialog;
    private HMCommonDialog secondDialog;

    /**
     * Dates in step with the pager pages. The index at which firstDate appears becomes number.
     */
    private List<String> numberDayList;
    private List<String> daysList = new ArrayList<>();
    /**
     * Index of the day page on show. It is read from the "number" extra, replaced by the index of
     * firstDate in numberDayList when one is found, and moved by the day buttons within 0 to
     * PAGER_NUM - 1.
     */
    private int number = 0;

    private TextView title_train_date;

    private CommonPolicy commonPolicy;

    /**
     * The conformity value from the list screen, along with seatConform, which comes from the
     * tapped seat row. When a privileged user is detected, a toast is shown unless both of them
     * equal "符合".
     */
    private String listConform;
    private String seatConform;
    /**
     * Id of the seat-data entry whose seat type matches the tapped key. When no entry matches it
     * keeps its value from an earlier tap.
     */
    private String seatId;
    private ValetModel valetModel;
    /**
     * True when the screen was opened for a ticket change. It decides which extras are read, which
     * policy request runs and which screen a seat tap opens.
     */
    private boolean ticketChangeFlag;
    private String comeType = "";
    /**
     * Order details and their passengers, set only in change mode. Passenger usercodes are sent
     * with the change policy check, and each passenger receives the policy message and reason that
     * apply to them.
     */
    private List<TrainOrderlDetailModel> ticketChangeList;
    private List<TrainOrderSubsetChildModel> subsetChildList;
    private String fromDataCityName;
    private String toDataCityName;
    private String travelType = "";
    private boolean isManyPeople;
    private ChangesModel changesModel;
    /**
     * Policy rule JSON text built by string concatenation from the seat key and the first letter
     * of the train code.
     */
    private String ruleString;
    /**
     * Title bar bound by ButterKnife. The valet-state callbacks in initData animate it in or out.
     */
    @BindView(R.id.ValetBookingTitleLayout)
    ValetBookingTitleLayout valetBookingTitleLayout;

    /**
     * Order matters here: views must be bound and looked up before listeners are attached, and
     * before initData writes text into them and builds the adapters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_train_seat);
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }


    /**
     * The title-bar labels are looked up inside the trainTitle layout, not the whole window, so
     * they resolve to the header's own child views.
     */
    private void initView() {
        mActivity = this;
        intentH5ByWebView = new IntentH5ByWebView();
        title_train_date = (TextView) findViewById(R.id.title_train_date);
        trainTitle = (LinearLayout) findViewById(R.id.trainTitle);
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        startCity = (TextView) trainTitle.findViewById(R.id.startCity);
        startTimes = (TextView) trainTitle.findViewById(R.id.start_times);
        toCity = (TextView) trainTitle.findViewById(R.id.to_city);
        toTimes = (TextView) trainTitle.findViewById(R.id.to_times);
        trainCodes = (TextView) trainTitle.findViewById(R.id.train_codes);
        longTime = (TextView) trainTitle.findViewById(R.id.long_time);

        start_time = (TextView) trainTitle.findViewById(R.id.start_time);
        to_time = (TextView) trainTitle.findViewById(R.id.to_time);


        listView = (ListView) findViewById(R.id.listview);
        listViewLay = (LinearLayout) findViewById(R.id.listViewLay);

        mTitle = (TextView) findViewById(R.id.title_text_company);

        viewPager = (NoScrollViewPager) findViewById(R.id.viewPagerDays);
        beforeDay = (LinearLayout) findViewById(R.id.beforeDay);
        afterDay = (LinearLayout) findViewById(R.id.afterDay);
        chooseTime = (LinearLayout) findViewById(R.id.chooseTime);


    }

    /**
     * The activity itself is the listener. onClick tells the views apart by id.
     */
    private void initListener() {
        beforeDay.setOnClickListener(this);
        afterDay.setOnClickListener(this);
        chooseTime.setOnClickListener(this);

        trainTitle.setOnClickListener(this);
        rlback.setOnClickListener(this);
    }

    /**
     * Reads the launch extras, fills the header, builds the day pager and the seat list, and sets
     * the screen title from the travel type. Most steps are wrapped in try blocks, so a missing
     * extra leaves the related view as it was, and later steps still run.
     */
    private void initData() {
        model = new TrainListModel();


        // Declared outside the try so the "number" extra and the first-date label below can still
        // read it.
        Bundle bundle = null;
        try {
            bundle = getIntent().getExtras();
            if (bundle != null) {
                //改签用
                ticketChangeFlag = bundle.getBoolean("ticketChange");
                if (ticketChangeFlag) {
                    ticketChangeList = (List<TrainOrderlDetailModel>) bundle.getSerializable("ticketData");
                    // Takes the passengers of the first order's first parent subset. If either
                    // list is empty, the exception is caught by the surrounding try, and the
                    // extras below it are then not read.
                    subsetChildList = ticketChangeList.get(0).getSubsetParentList().get(0).getSubsetChildList();
                    comeType = bundle.getString("comeType");
                    isManyPeople = bundle.getBoolean("isManyPeople");
                    changesModel = (ChangesModel) bundle.getSerializable("changesModel");
                }


                model = (TrainListModel) bundle.getSerializable("trainList");
                daysList = (List<String>) bundle.getSerializable("days");
                numberDayList = (List<String>) bundle.getSerializable("yearMonthDays");
                policyList = (ArrayList<PolicyModel>) bundle.getSerializable("policyList");
                firstDate = bundle.getString("firstDate");
                FromStationName = model.getFrom_station();
                ToStationName = model.getArrive_station();
                travelType = bundle.getString("travelType");
                fromDataCityName = bundle.getString("fromDataCityName");
                toDataCityName = bundle.getString("toDataCityName");
                opSwitch = bundle.getString("opSwitch");
                listConform = bundle.getString("listConform");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The valet-state lookup is skipped in change mode. Otherwise a valet reply shows the
        // title bar and keeps the valet model, and common mode hides the title bar.
        if (!ticketChangeFlag) {
            ValetBookingUtils.openOrdinary().obtainModelState(this, "valetmodel", "valet", new OnStateBack() {
                @Override
                public void valetModelBack(ValetModel model) {

                    valetBookingTitleLayout.animVISIBLE();

                    valetModel = model;
                }

                @Override
                public void CommonModeBack() {

                    valetBookingTitleLayout.animGONE();
                }
            });
        }

        // number falls back to 0 without extras. initDays may still replace it with the index of
        // firstDate.
        if (bundle != null) {
            number = bundle.getInt("number");
        } else {
            number = 0;
        }

        // Needs daysList, numberDayList and firstDate from the extras, so it has to run after they
        // are read.
        initDays();

        try {
            // sHashMaps receives the same map objects that the model's ticket list holds, so later
            // edits to a row's value are visible through the model too.
            trainList = model.getSeatDataInfo();
            for (int i = 0; i < model.getTicketList().size(); i++) {
                HashMap<String, String> trainHashInfo = model.getTicketList().get(i);
                sHashMaps.add(trainHashInfo);
            }

            // With no extras, bundle is null here. The resulting exception is caught, and the
            // header labels after it stay empty.
            start_time.setText(CommonMethod.formatTimeDayAndWeek(bundle.getString("firstDate")));


            conform = model.getConform();

            startCity.setText(model.getFrom_station());
            toCity.setText(model.getArrive_station());
            startTimes.setText(model.getFrom_time());
            toTimes.setText(model.getArrive_time());
            trainCodes.setText(model.getTrain_code());
            TrainNumber = model.getTrain_code();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (model.getCost_time().split(":").equals("") || model.getCost_time().split(":") == null) {
                longTime.setText("");
            } else {
                // A cost time such as "05:30" is shown as "05小时30分". A value without a colon
                // throws on index 1, and the exception is caught, so the label keeps its earlier
                // text.
                longTimeString = model.getCost_time().split(":");
                longTime.setText(longTimeString[0] + "小时" + longTimeString[1] + "分");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        toDate();

        // In change mode the date line is shown with a business or private suffix. Otherwise the
        // title itself carries that suffix. Any other travelType value leaves both unchanged.
        if (ticketChangeFlag) {
            title_train_date.setVisibility(View.VISIBLE);
            mTitle.setText("车次详情(改签)");
            switch (travelType) {
                case "1":
                    title_train_date.setText(CommonMethod.formatTimeDayAndWeek(firstDate) + " (因公)");
                    break;
                case "2":
                    title_train_date.setText(CommonMethod.formatTimeDayAndWeek(firstDate) + " (因私)");
                    break;

            }
        } else {
            switch (travelType) {
                case "1":
                    mTitle.setText("车次详情(因公)");
                    break;
                case "2":
                    mTitle.setText("车次详情(因私)");
                    break;

            }
        }

        // Builds the seat adapter. It must run after sHashMaps, conform, policyList and opSwitch
        // are set, and before any availability refresh, because the refresh calls
        // notifyDataSetChanged on this adapter.
        JudgeIsNoSeat();
    }


    /**
     * Gives the day pager a slower scroll, fills it from daysList, and moves it to the current
     * day.
     */
    private void initDays() {
        //控制动画的持续时长
        try {
            Field mScroller;
            // Reflection swaps ViewPager's private scroller for a FixedViewScroller with a 500 ms
            // duration. If the field cannot be found or set, the error is printed and the default
            // scroller stays in place.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedViewScroller scroller = new FixedViewScroller(viewPager.getContext(), new AccelerateInterpolator());
            mScroller.set(viewPager, scroller);
            scroller.setmDuration(500);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The calendar adapter is created only when daysList has entries. Paging by swipe is
        // turned off, so only the buttons and the date picker move the page.
        if (daysList.size() > 0) {
            trainCalendarAdapter = new TrainCalendarAdapter(mActivity, daysList);
            viewPager.setAdapter(trainCalendarAdapter);
            viewPager.setNoScroll(true);
        }
        trainCalendarAdapter.setDaysNumber(number);
        viewPager.setCurrentItem(number, false);
        // If firstDate appears in numberDayList, its index replaces the number extra and the pager
        // is moved there. If the date appears more than once, the last index wins.
        for (int i = 0; i < numberDayList.size(); i++) {
            if (firstDate.equals(numberDayList.get(i))) {
                number = i;
                viewPager.setCurrentItem(number, false);
                trainCalendarAdapter.setDaysNumber(number);
            }
        }

    }


    //判断是否有座
    private void JudgeIsNoSeat() {


        //没数据
        if (sHashMaps == null || sHashMaps.size() == 0) {
            // An empty seat list shows a sold-out toast and hides the list area, but the adapter
            // is still created below with the empty list.
            Toast.makeText(this, "该车次座位已售空", Toast.LENGTH_LONG).show();
            listViewLay.setVisibility(View.GONE);
        }


        String key = "";
        String value = "";
        boolean isNO = false;
        // Only rows keyed by the second-class or hard-seat type affect isNO, and each such row
        // overwrites it, so the last such row decides. An availability part of "-" or "无" counts
        // as no seats there.
        for (int i = 0; i < sHashMaps.size(); i++) {
            HashMap<String, String> map = sHashMaps.get(i);
            Iterator it = map.keySet().iterator();
            while (it.hasNext()) {
                key = (String) it.next();
                value = map.get(key);

            }

            if ("二等座".equals(key) || "硬座".equals(key)) {

                String[] judgeStr = value.split(":");
                if (!"-".equals(judgeStr[0]) && !"无".equals(judgeStr[0])) {
                    isNO = true;
                } else {
                    isNO = false;
                }


            }

        }

        //有座时去掉无座
        if (isNO) {
            // When seats are available, the standing-room row is dropped from the list. For
            // example, rows second-class "12:x" and standing "5:y" leave only the second-class
            // row. Removing at i shifts later rows down by one.
            for (int i = 0; i < sHashMaps.size(); i++) {
                HashMap<String, String> map = sHashMaps.get(i);
                Iterator it = map.keySet().iterator();
                while (it.hasNext()) {
                    key = (String) it.next();
                    value = map.get(key);

                }

                if ("无座".equals(key)) {
                    sHashMaps.remove(i);
                }


            }
            // Both branches build the same adapter. Only the row removal above differs between
            // them.
            seatAdapter = new TrainSeatAdapter(this, sHashMaps, policyList, conform, travelType, opSwitch);
        } else {
            seatAdapter = new TrainSeatAdapter(this, sHashMaps, policyList, conform, travelType, opSwitch);
        }


        seatAdapter.setNoticeClickListener(this);
        listView.setAdapter(seatAdapter);

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rlback:
                finish();
                break;
            // Previous day, allowed only while number is above 0. The page, the date labels, the
            // arrival date and the availability all move together, and setTimeStamp reloads the
            // counts for the new firstDate.
            case R.id.beforeDay://前一天
                if (number != 0) {
                    number -= 1;
                    viewPager.setCurrentItem(number, false);
                    firstDate = CommonMethod.getSubDate(firstDate, 1);
                    start_time.setText(CommonMethod.formatTimeDayAndWeek(firstDate));
                    // The date line gets the business suffix in both day-step branches, whatever
                    // the travelType.
                    title_train_date.setText(CommonMethod.formatTimeDayAndWeek(firstDate)+ " (因公)");
                    toDate();
                    setTimeStamp();
                } else {
                    ToaskUtils.showToast("不能小于当前日期");
                }
                break;
            case R.id.afterDay://后一天
                // Next day, allowed up to index PAGER_NUM - 1. For example, at number 29 the toast
                // is shown and nothing else changes.
                if (number != PAGER_NUM - 1) {
                    number += 1;
                    viewPager.setCurrentItem(number, false);
                    firstDate = CommonMethod.getAddDate(firstDate, 1);
                    start_time.setText(CommonMethod.formatTimeDayAndWeek(firstDate));
                    title_train_date.setText(CommonMethod.formatTimeDayAndWeek(firstDate)+ " (因公)");
                    toDate();
                    setTimeStamp();
                } else {
                    ToaskUtils.showToast("选择最多只能30天");
                }
                break;
            case R.id.chooseTime://选择时间
                // Opens the web date picker starting at the current date. A chosen date is handled
                // in onActivityResult under request 105 and result 102.
                intentH5ByWebView.initDateTrain(this, firstDate);
                break;
            case R.id.trainTitle:
                // Opens the stop list for this train. It passes the train code and the station
                // names as they currently appear on screen.
                startActivity(new Intent(this, NewTrainStopCityList.class)
                        .putExtra("TrainNumber", TrainNumber)
                        .putExtra("startCity", startCity.getText().toString())
                        .putExtra("toCity", toCity.getText().toString())
                );
                break;

            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择日期
        if (requestCode == 105 && resultCode == 102) {
            if (data != null) {
                JSONObject sendJson = null;
                Bundle datas = data.getExtras();
                if (datas != null) {
                    try {
                        sendJson = new JSONObject(datas.getString("sendParam"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    firstDate = sendJson.optString("selectedDate");
                    start_time.setText(CommonMethod.formatTimeDayAndWeek(firstDate));
                    for (int i = 0; i < numberDayList.size(); i++) {
                        if (firstDate.equals(numberDayList.get(i))) {
                            number = i;
                            trainCalendarAdapter.setDaysNumber(number);
                            viewPager.setCurrentItem(number, false);
                        }
                    }
                    toDate();
                    setTimeStamp();
                }
            }
        }

    }


    //判断能否预定
    private void httpGetPolicy(String i, String str) {
        // The position arrives as a decimal string and is parsed back to the row index.
        final int pos = Integer.parseInt(i);
        // Change mode uses the passenger-based check. Otherwise the valet state decides: the
        // ordinary valet flag checks with range "2", the VIP flag with range "1" and different
        // request options, and common mode uses TrainCommonPolicy. A valet flag matching neither
        // tag sends no request.
        if (ticketChangeFlag) {
            FellowCheckPolicyCA(str, pos);
        } else {
            ValetBookingUtils.openOrdinary().obtainModelState(this, "valetmodel", "valet", new OnStateBack() {
                @Override
                public void valetModelBack(ValetModel model) {
                    //激活了

                    //普通版
                    if (OrdinaryFragment.TAG.equals(model.getFlag())) {
                        CommonPolicyModel policyModel = new CommonPolicyModel();
                        policyModel.setCityName(toDataCityName);
                        policyModel.setCheckRule(str);
                        policyModel.setProduct_id("2");
                        policyModel.setRangeType("2");
                        // The policy is checked for the valet model's user id, not for the current
                        // user's own id.
                        policyModel.setUser_id(model.getId());
                        commonPolicy = new CommonPolicy();
                        commonPolicy.commompolicy(mActivity, policyModel, true, false, true, true, false, new CommonPolicy.InsertPolicy() {
                            @Override
                            public void onSuccess(String resultJson, Policy totalPolicy) {
                                // Each branch ends in IsMvpIntent with the tapped row. A failure
                                // only hides the progress indicator.
                                IsMvpIntent(resultJson, totalPolicy, pos, ticketChangeFlag);
                            }

                            @Override
                            public void onFailure(String message) {
                                ProgressHelper.hide();
                            }
                        });

                    } else if (VipFragment.TAG.equals(model.getFlag())) {//尊享版
                        CommonPolicyModel policyModel = new CommonPolicyModel();
                        policyModel.setCityName(toDataCityName);
                        policyModel.setCheckRule(str);
                        policyModel.setProduct_id("2");
                        policyModel.setRangeType("1");
                        policyModel.setUser_id(model.getId());
                        commonPolicy = new CommonPolicy();
                        commonPolicy.commompolicy(mActivity, policyModel, true, false, true, false, true, new CommonPolicy.InsertPolicy() {
                            @Override
                            public void onSuccess(String resultJson, Policy totalPolicy) {
                                IsMvpIntent(resultJson, totalPolicy, pos, ticketChangeFlag);
                            }

                            @Override
                            public void onFailure(String message) {
                                ProgressHelper.hide();
                            }
                        });
                    }
                }

                @Override
                public void CommonModeBack() {
                    TrainCommonPolicy(str, pos);
                }
            });
        }

    }

    /**
     * 差旅能判断改签
     */
    private void FellowCheckPolicyCA(String str, final int pos) {
        // Checks a ticket change against travel policy for every passenger at once. The reply
        // fills totalPolicy and each passenger's message and reason, then sends the user to a
        // dialog or to the change booking screen.
        showBaseProgress();
        HashMap<String, Object> params = new HashMap<>();
        params.put("product_id", "2");
        params.put("optionsId", "2");


        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < subsetChildList.size(); i++) {
            try {
                // Each passenger's usercode goes into usrJson in passenger order. The reply's
                // userName fields are matched back against these codes.
                jsonArray.put(i, subsetChildList.get(i).getPeopleUsercode());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            params.put("usrJson", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }

        params.put("checkRule", str);
        params.put("cityName", toDataCityName);

        params.put("_tag_", "commonApi.hotelCaApi.checkPolicyCA");
        params.put("_version_", "1.0");


        HttpUtil.sendGetRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, params, new HttpUtil.HttpBack() {


            @Override
            public void onSucceed(String result) {
                try {
                    hideProgressDialog();
                    // isMvp starts as "false", so if parsing fails before it is read, the finally
                    // block takes the flags branch with flags still "1".
                    String isMvp = "false";
                    flags = "1";
                    totalPolicy = new Policy();
                    try {
                        Log.e("政策数据", result);
                        JSONObject jsonObject = new JSONObject(result);
                        totalPolicy = new Policy();
                        String code = jsonObject.optString("code");
                        String isPass = jsonObject.optString("isPass");
                        isMvp = jsonObject.optString("isMvp");

                        totalPolicy.setIsPass(isPass);
                        if (("true").equals(isMvp)) {
                            //拿这个做用户特权判断
                            Log.e("是否吐司特权", listConform + "==" + seatConform + "?????,YES OR NO");
                            // The toast only explains the override. Navigation for a privileged
                            // user happens in the finally block, whatever isPass says.
                            if (!"符合".equals(listConform) || !"符合".equals(seatConform)) {
                                Toast.makeText(mActivity, "当前您是特权客户可以继续预订该产品!", Toast.LENGTH_SHORT).show();
                            }


                        }

                        ArrayList<Policy> stringList = new ArrayList<>();
                        //备选数据
                        ArrayList<Policy> str_reason = new ArrayList<>();
                        ArrayList<Policy> allPolicyList = new ArrayList<>();


                        JSONArray resultJsonArray = jsonObject.optJSONArray("result");
                        JSONArray strReson = jsonObject.optJSONArray("reason");


                        // Any code other than "1" leaves totalPolicy with only isPass set, so the
                        // rejection branch below shows the policy hint toast in place of a dialog.
                        if ("1".equals(code)) {

                            if (resultJsonArray != null && resultJsonArray.length() > 0) {
                                for (int i = 0; i < resultJsonArray.length(); i++) {
                                    //排查政策
                                    JSONObject explName = resultJsonArray.optJSONObject(i);
                                    String userName = explName.optString("userName");
                                    // At the first result entry, all passengers' policy message and
                                    // reason are reset, and then each entry fills in only the
                                    // matching usercode.
                                    for (int y = 0; y < subsetChildList.size(); y++) {
                                        TrainOrderSubsetChildModel orderSubsetChildModel = subsetChildList.get(y);
                                        if (i == 0) {
                                            orderSubsetChildModel.setPolicyReson("");
                                            orderSubsetChildModel.setPolicyMsg("");
                                        }
                                        if (userName.equals(orderSubsetChildModel.getPeopleUsercode())) {
                                            String str_msg = explName.optString("msg");
                                            Policy policy = new Policy();
                                            policy.setMsg(str_msg);
                                            policy.setFlagStatus("2");
                                            policy.setIsOk("N");
                                            stringList.add(policy);
                                            allPolicyList.add(policy);
                                            //存进去
                                            orderSubsetChildModel.setPolicyMsg(str_msg);
                                            if (strReson != null && strReson.length() > 0) {
                                                // Each matched passenger ends up with the reason
                                                // text of the last reason entry, because every pass
                                                // of this loop overwrites it.
                                                for (int j = 0; j < strReson.length(); j++) {
                                                    JSONObject reason = strReson.optJSONObject(j);
                                                    orderSubsetChildModel.setPolicyReson(reason.optString("Tcams_Reson"));
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Reasons become choices with status "1", and a fixed choice with id
                            // "0" is appended last in the total array. For example, two reasons
                            // give three choices, the last being the fixed one.
                            if (strReson != null && strReson.length() > 0) {
                                for (int i = 0; i < strReson.length(); i++) {
                                    Policy policyNext = new Policy();
                                    JSONObject reasonPolicyObject = strReson.optJSONObject(i);
                                    policyNext.setTcams_Id(reasonPolicyObject.optString("Tcams_Id"));
                                    policyNext.setTcams_Reson(reasonPolicyObject.optString("Tcams_Reson"));
                                    policyNext.setFlagStatus("1");
                                    str_reason.add(policyNext);
                                    allPolicyList.add(policyNext);
                                }

                                Policy defaultPolicy = new Policy();
                                defaultPolicy.setTcams_Id("0");
                                defaultPolicy.setFlagStatus("1");
                                defaultPolicy.setTcams_Reson("其他");
                                allPolicyList.add(defaultPolicy);

                            }


                            totalPolicy.setResult(stringList);
                            totalPolicy.setReason(str_reason);
                            totalPolicy.setTotalArray(allPolicyList);

                            // flags encodes the policy outcome. "1" means not passed and shows the
                            // rejection dialog. "0" means passed with reasons and shows the
                            // reason-picking dialog. "66" means passed with no reasons and goes
                            // straight on, through the default branch. When code is not "1", flags
                            // stays "1" as set at the start of this check.
                            if (isPass.equals("false")) {
                                flags = "1";
                            } else if (isPass.equals("true") && strReson.length() > 0) {
                                flags = "0";
                            } else if (isPass.equals("true") && strReson.length() == 0) {
                                flags = "66";
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        hideProgressDialog();
                        try {

                            // This runs in finally, so the navigation below happens even when
                            // parsing above threw. In that case flags stays "1".
                            if (("true").equals(isMvp)) {
                                // Privileged users go straight to the change booking screen with
                                // the full policy, skipping both dialogs.
                                Bundle bundle = new Bundle();
                                Intent intent = new Intent(mActivity, NewTrainChangeBookActivity.class);
                                bundle.putSerializable("ticketData", (Serializable) ticketChangeList);
                                bundle.putBoolean("ticketChange", ticketChangeFlag);
                                bundle.putString("comeType", comeType);
                                bundle.putSerializable("changesModel", changesModel);

                                bundle.putBoolean("isManyPeople", isManyPeople);
                                bundle.putString("firstDate", firstDate);
                                bundle.putString("from_city", FromStationName);
                                bundle.putString("fromDataCityName", fromDataCityName);
                                bundle.putString("toDataCityName", toDataCityName);
                                bundle.putString("to_city", ToStationName);
                                bundle.putString("travelType", travelType);
                                bundle.putString("arriveText", to_time.getText().toString());
                                bundle.putString("arriveTime", arriveTime);
                                bundle.putString("seatId", seatId);

                                String key = "";
                                String value = "";
                                // The tapped row's seat key and its full value are passed on as
                                // keyString and keyValue.
                                HashMap<String, String> map = sHashMaps.get(pos);
                                Iterator iterator = map.keySet().iterator();
                                while (iterator.hasNext()) {
                                    key = (String) iterator.next();
                                    value = map.get(key);
                                }
                                bundle.putString("keyString", key);
                                bundle.putString("keyValue", value);

                                bundle.putSerializable("trainList", model);
                                bundle.putSerializable("totalPolicy", totalPolicy);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                switch (flags) {
                                    case "1"://弹出第一种对话框
                                        firtsDialog = new HMCommonDialog(mActivity, new HMCommonDialog.ICallBack() {
                                            @Override
                                            public void onClick(View view, Dialog dlg, String reason) {
                                                dlg.dismiss();
                                            }
                                        });
                                        if (totalPolicy.getResult() != null) {
                                            if (totalPolicy.getResult().size() > 0) {
                                                firtsDialog.showDialog03(HMCommon.policyTitle2, totalPolicy);
                                            } else {
                                                ToaskUtils.showToast(HMCommon.policyHint);
                                            }
                                        } else {
                                            ToaskUtils.showToast(HMCommon.policyHint);
                                        }
                                        break;
                                    case "0"://弹出第二种对话框
                                        secondDialog = new HMCommonDialog(mActivity, new HMCommonDialog.ICallBack() {
                                            @Override
                                            public void onClick(View view, Dialog dlg, String reason) {
                                                // Runs when the user confirms a reason in the
                                                // dialog. The chosen reason is passed on as
                                                // "reasonParams" along with the change data.
                                                Bundle bundle = new Bundle();
                                                Intent intent = new Intent(mActivity, NewTrainChangeBookActivity.class);
                                                bundle.putSerializable("ticketData", (Serializable) ticketChangeList);
                                                bundle.putBoolean("ticketChange", ticketChangeFlag);
                                                bundle.putString("comeType", comeType);
                                                bundle.putSerializable("changesModel", changesModel);
                                                bundle.putBoolean("isManyPeople", isManyPeople);
                                                bundle.putString("firstDate", firstDate);
                                                bundle.putString("from_city", FromStationName);
                                                bundle.putString("fromDataCityName", fromDataCityName);
                                                bundle.putString("toDataCityName", toDataCityName);
                                                bundle.putString("to_city", ToStationName);
                                                bundle.putString("travelType", travelType);
                                                bundle.putString("arriveText", to_time.getText().toString());
                                                bundle.putString("arriveTime", arriveTime);
                                                String key = "";
                                                String value = "";
                                                bundle.putString("seatId", seatId);
                                                HashMap<String, String> map = sHashMaps.get(pos);
                                                Iterator iterator = map.keySet().iterator();
                                                while (iterator.hasNext()) {
                                                    key = (String) iterator.next();
                                                    value = map.get(key);
                                                }
                                                bundle.putString("keyString", key);
                                                bundle.putString("keyValue", value);

                                                bundle.putSerializable("trainList", model);
                                                bundle.putSerializable("totalPolicy", totalPolicy);
                                                bundle.putString("reasonParams", reason);
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                                dlg.dismiss();
                                            }
                                        });

                                        if (totalPolicy.getResult() != null) {
                                            if (totalPolicy.getResult().size() > 0) {
                                                secondDialog.showThirdDialog(HMCommon.policyTitle, totalPolicy, true);
                                            } else {
                                                ToaskUtils.showToast(HMCommon.policyHint);
                                            }
                                        } else {
                                            ToaskUtils.showToast(HMCommon.policyHint);
                                        }

                                        break;
                                    default:
                                        // Passed with no reasons, so the change screen opens at
                                        // once without totalPolicy in the extras.
                                        Bundle bundle = new Bundle();
                                        Intent intent = new Intent(mActivity, NewTrainChangeBookActivity.class);
                                        bundle.putSerializable("ticketData", (Serializable) ticketChangeList);
                                        bundle.putBoolean("ticketChange", ticketChangeFlag);
                                        bundle.putSerializable("changesModel", changesModel);
                                        bundle.putString("comeType", comeType);
                                        bundle.putBoolean("isManyPeople", isManyPeople);
                                        bundle.putString("firstDate", firstDate);
                                        bundle.putString("from_city", FromStationName);
                                        bundle.putString("to_city", ToStationName);

                                        bundle.putString("fromDataCityName", fromDataCityName);
                                        bundle.putString("toDataCityName", toDataCityName);
                                        bundle.putString("travelType", travelType);
                                        bundle.putString("arriveText", to_time.getText().toString());
                                        bundle.putString("arriveTime", arriveTime);
                                        String key = "";
                                        String value = "";
                                        bundle.putString("seatId", seatId);
                                        HashMap<String, String> map = sHashMaps.get(pos);
                                        Iterator iterator = map.keySet().iterator();
                                        while (iterator.hasNext()) {
                                            key = (String) iterator.next();
                                            value = map.get(key);
                                        }
                                        bundle.putString("keyString", key);
                                        bundle.putString("keyValue", value);

                                        bundle.putSerializable("trainList", model);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        break;
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            hideProgressDialog();
                            ToaskUtils.showToast(HMCommon.OFFWIFI);
                        } finally {
                            hideProgressDialog();
                            ProgressHelper.hide();
                        }

                    }


                } finally {
                    // The outer finally makes sure both progress indicators are hidden, however
                    // the reply handling above ends.
                    hideProgressDialog();
                    ProgressHelper.hide();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(String content) {
                // A failed request only hides the progress dialog. No message is shown and no
                // screen opens.
                hideProgressDialog();
            }
        });
    }

    /**
     * Policy check for common mode. In change mode it is made for the person changing the ticket.
     * Otherwise no user id is set on the request model. Success goes to IsMvpIntent.
     */
    private void TrainCommonPolicy(String str, final int pos) {
        CommonPolicyModel policyModel = new CommonPolicyModel();
        policyModel.setCityName(toDataCityName);
        policyModel.setCheckRule(str);
        policyModel.setProduct_id("2");
        policyModel.setRangeType("2");
        if (ticketChangeFlag) {
            policyModel.setUser_id(changesModel.getChangePersonId());
        }
        commonPolicy = new CommonPolicy();
        commonPolicy.commompolicy(mActivity, policyModel, true, false, true, false, false, new CommonPolicy.InsertPolicy() {
            @Override
            public void onSuccess(String resultJson, Policy totalPolicy) {
                IsMvpIntent(resultJson, totalPolicy, pos, ticketChangeFlag);
            }

            @Override
            public void onFailure(String message) {
                ProgressHelper.hide();
            }
        });
    }

    /**
     * Turns a policy reply into a navigation or a dialog. Destinations switch on the
     * ticketChangeFlag parameter: change mode opens the change booking screen, other modes the
     * business booking screen. The totalPolicy parameter is the object the dialogs and extras use.
     */
    private void IsMvpIntent(String resultJson, Policy totalPolicy, int pos, boolean ticketChangeFlag) {
        Log.e("政策  数据", resultJson);
        // Privileged users skip parsing entirely and go straight to the booking or change screen
        // with the policy as received.
        if (("true").equals(totalPolicy.getIsMvp())) {
            //拿这个做用户特权判断
            if (ticketChangeFlag) {
                if (!"符合".equals(listConform) || !"符合".equals(seatConform)) {
                    Toast.makeText(mActivity, "当前您是特权客户可以继续改签该产品!", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (!"符合".equals(listConform) || !"符合".equals(seatConform)) {
                    Toast.makeText(mActivity, "当前您是特权客户可以继续预订该产品!", Toast.LENGTH_SHORT).show();
                }
            }

            Bundle bundle = new Bundle();
            Intent intent;
            if (ticketChangeFlag) {
                intent = new Intent(mActivity, NewTrainChangeBookActivity.class);
                bundle.putSerializable("ticketData", (Serializable) ticketChangeList);
                bundle.putBoolean("ticketChange", ticketChangeFlag);
                bundle.putString("comeType", comeType);
                bundle.putSerializable("changesModel", changesModel);
            } else {
                intent = new Intent(mActivity, NewTrainBookBusinessActivity.class);
            }

            bundle.putString("firstDate", firstDate);
            bundle.putString("from_city", FromStationName);
            bundle.putString("to_city", ToStationName);

            bundle.putString("fromDataCityName", fromDataCityName);
            bundle.putString("toDataCityName", toDataCityName);
            bundle.putString("travelType", travelType);
            bundle.putString("arriveText", to_time.getText().toString());
            bundle.putString("arriveTime", arriveTime);
            String key = "";
            String value = "";
            bundle.putString("seatId", seatId);
            HashMap<String, String> map = sHashMaps.get(pos);
            Iterator iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                key = (String) iterator.next();
                value = map.get(key);
            }
            bundle.putString("keyString", key);
            bundle.putString("keyValue", value);

            bundle.putSerializable("trainList", model);
            bundle.putSerializable("totalPolicy", totalPolicy);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            flags = "1";
            try {
                JSONObject jsonObject = new JSONObject(resultJson);
                String code = jsonObject.optString("code");
                String isPass = jsonObject.optString("isPass");
                String modle = jsonObject.optString("model");
                totalPolicy.setIsPass(isPass);
                totalPolicy.setModle(modle);
                if (code.equals("1")) {
                    //整张选项单数据
                    ArrayList<Policy> result_select = new ArrayList<>();
                    ArrayList<Policy> allPolicyList = new ArrayList<>();
                    JSONArray resultJsonArray = jsonObject.optJSONArray("result");
                    System.out.println("str---resultJsonArray=" + resultJsonArray);
                    // Entries whose is_ok is not "Y" become violations with status "2", keeping
                    // the model and request parameter so later screens can show them.
                    if (resultJsonArray.length() > 0) {
                        for (int i = 0; i < resultJsonArray.length(); i++) {
                            Policy policy = new Policy();
                            JSONObject explName = resultJsonArray.optJSONObject(i);
                            if (!explName.optString("is_ok").equals("Y")) {
                                policy.setModle(explName.optString("model"));
                                policy.setRequestParam(explName.optString("requestParam"));
                                policy.setMsg(explName.optString("msg"));
                                policy.setIsOk(explName.optString("is_ok"));
                                policy.setFlagStatus("2");
                                result_select.add(policy);
                                allPolicyList.add(policy);
                            }
                        }
                    }

                    JSONArray strReson = jsonObject.optJSONArray("reason");
                    ArrayList<Policy> strPolicyReasonList = new ArrayList<>();
                    // Same reason handling as the change check: each reason becomes a choice with
                    // status "1", followed by the fixed choice with id "0".
                    if (strReson.length() > 0) {
                        for (int j = 0; j < strReson.length(); j++) {
                            Policy reasonPolicy = new Policy();
                            reasonPolicy.setFlagStatus("1");
                            JSONObject reasonPolicyObject = strReson.optJSONObject(j);
                            reasonPolicy.setTcams_Id(reasonPolicyObject.optString("Tcams_Id"));
                            reasonPolicy.setTcams_Reson(reasonPolicyObject.optString("Tcams_Reson"));
                            allPolicyList.add(reasonPolicy);
                            strPolicyReasonList.add(reasonPolicy);
                        }

                        Policy defaultPolicy = new Policy();
                        defaultPolicy.setTcams_Id("0");
                        defaultPolicy.setFlagStatus("1");
                        defaultPolicy.setTcams_Reson("其他");
                        allPolicyList.add(defaultPolicy);
                    }
                    totalPolicy.setResult(result_select);
                    totalPolicy.setReason(strPolicyReasonList);
                    totalPolicy.setTotalArray(allPolicyList);

                    // For example, isPass "true" with two reasons gives flags "0", so the reason
                    // dialog is shown with three choices. isPass "true" with no reasons gives
                    // "66", which opens the booking screen directly.
                    if (isPass.equals("false")) {
                        flags = "1";
                    } else if (isPass.equals("true") && strReson.length() > 0) {
                        flags = "0";
                    } else if (isPass.equals("true") && strReson.length() == 0) {
                        flags = "66";
                    }
                }
                ProgressHelper.hide();

            } catch (Exception e) {
                e.printStackTrace();
                ProgressHelper.hide();
                // A parse failure sets "404". That value shows the policy hint and opens no
                // screen.
                flags = "404";
            }
            Log.e("flag", flags);
            switch (flags) {
                case "404":
                    Toast.makeText(mActivity, HMCommon.policyHint, Toast.LENGTH_SHORT).show();
                    break;
                case "1"://弹出第一种对话框
                    firtsDialog = new HMCommonDialog(mActivity, new HMCommonDialog.ICallBack() {
                        @Override
                        public void onClick(View view, Dialog dlg, String reason) {
                            dlg.dismiss();
                        }
                    });

                    // A rejection without violation entries shows the policy hint toast in place
                    // of the dialog.
                    if (totalPolicy.getResult() != null) {
                        if (totalPolicy.getResult().size() > 0) {
                            firtsDialog.showDialog03(HMCommon.policyTitle2, totalPolicy);
                        } else {
                            Toast.makeText(mActivity, HMCommon.policyHint, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mActivity, HMCommon.policyHint, Toast.LENGTH_SHORT).show();
                    }

                    break;
                case "0"://弹出第二种对话框
                    secondDialog = new HMCommonDialog(mActivity, new HMCommonDialog.ICallBack() {
                        @Override
                        public void onClick(View view, Dialog dlg, String reason) {
                            // The chosen reason is passed on as "reasonParams" together with the
                            // full policy.
                            Bundle bundle = new Bundle();
                            Intent intent;
                            if (ticketChangeFlag) {
                                intent = new Intent(mActivity, NewTrainChangeBookActivity.class);
                                bundle.putSerializable("ticketData", (Serializable) ticketChangeList);
                                bundle.putBoolean("ticketChange", ticketChangeFlag);
                                bundle.putString("comeType", comeType);
                                bundle.putSerializable("changesModel", changesModel);
                            } else {
                                intent = new Intent(mActivity, NewTrainBookBusinessActivity.class);
                            }

                            bundle.putString("firstDate", firstDate);
                            bundle.putString("from_city", FromStationName);
                            bundle.putString("fromDataCityName", fromDataCityName);
                            bundle.putString("toDataCityName", toDataCityName);
                            bundle.putString("to_city", ToStationName);
                            bundle.putString("travelType", travelType);
                            bundle.putString("arriveText", to_time.getText().toString());
                            bundle.putString("arriveTime", arriveTime);
                            String key = "";
                            String value = "";
                            bundle.putString("seatId", seatId);
                            HashMap<String, String> map = sHashMaps.get(pos);
                            Iterator iterator = map.keySet().iterator();
                            while (iterator.hasNext()) {
                                key = (String) iterator.next();
                                value = map.get(key);
                            }
                            bundle.putString("keyString", key);
                            bundle.putString("keyValue", value);

                            bundle.putSerializable("trainList", model);
                            bundle.putSerializable("totalPolicy", totalPolicy);
                            bundle.putString("reasonParams", reason);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            dlg.dismiss();
                        }
                    });


                    if (totalPolicy.getResult() != null) {
                        if (totalPolicy.getResult().size() > 0) {
                            secondDialog.showThirdDialog(HMCommon.policyTitle, totalPolicy, true);
                        } else {
                            Toast.makeText(mActivity, HMCommon.policyHint, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mActivity, HMCommon.policyHint, Toast.LENGTH_SHORT).show();
                    }

                    break;
                default:
                    // Covers "66": passed with no reasons, so the screen opens without totalPolicy
                    // in the extras.
                    Bundle bundle = new Bundle();
                    Intent intent;
                    if (ticketChangeFlag) {
                        intent = new Intent(mActivity, NewTrainChangeBookActivity.class);
                        bundle.putSerializable("ticketData", (Serializable) ticketChangeList);
                        bundle.putBoolean("ticketChange", ticketChangeFlag);
                        bundle.putSerializable("changesModel", changesModel);
                        bundle.putString("comeType", comeType);
                    } else {
                        intent = new Intent(mActivity, NewTrainBookBusinessActivity.class);
                    }

                    bundle.putString("firstDate", firstDate);
                    bundle.putString("from_city", FromStationName);
                    bundle.putString("to_city", ToStationName);

                    bundle.putString("fromDataCityName", fromDataCityName);
                    bundle.putString("toDataCityName", toDataCityName);
                    bundle.putString("travelType", travelType);
                    bundle.putString("arriveText", to_time.getText().toString());
                    bundle.putString("arriveTime", arriveTime);
                    String key = "";
                    String value = "";
                    bundle.putString("seatId", seatId);
                    HashMap<String, String> map = sHashMaps.get(pos);
                    Iterator iterator = map.keySet().iterator();
                    while (iterator.hasNext()) {
                        key = (String) iterator.next();
                        value = map.get(key);
                    }
                    bundle.putString("keyString", key);
                    bundle.putString("keyValue", value);

                    bundle.putSerializable("trainList", model);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                comeType = bundle.getString("comeType");
                firstDate = bundle.getString(HMCommon.selectedDate, "");
                start_time.setText(CommonMethod.formatTimeDayAndWeek(firstDate));
                toDate();
                setTimeStamp();
            }
        }
    }

    //请求数据更改车次
    private void setTimeStamp() {
        // Re-queries availability for the current train, stations and firstDate, then merges the
        // new counts into sHashMaps and refreshes the list. The progress indicator shown here is
        // hidden by the Processing call or by onFailed.
        ProgressHelper.show(this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("cmd", "CheckTicketNum");
        params.put("TrainNumber", TrainNumber);
        params.put("FromStationName", FromStationName);
        params.put("TravelTime", firstDate);
        params.put("ToStationName", ToStationName);
        params.put("_tag_", "Train.CheckTicketNum");
        params.put("_version_", "1.0");

        HttpUtil.sendGetRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, params, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String result) {
                String code;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    code = jsonObject.optString("Code");
                    message = jsonObject.optString("Message");
                    if (code.equals("1400")) {
                        JSONObject resultJson = jsonObject.optJSONObject("Result");
                        // This local model hides the field. It collects the reply's seat items,
                        // and the field's seat data is left unchanged.
                        TrainSeatModel model = new TrainSeatModel();
                        model.setArrive_time(resultJson.optString("arrive_time"));
                        model.setEnd_time(resultJson.optString("end_time"));
                        model.setStart_station(resultJson.optString("start_station"));
                        model.setFrom_time(resultJson.optString("from_time"));
                        model.setFrom_station(resultJson.optString("from_station"));
                        model.setStart_time(resultJson.optString("start_time"));
                        model.setCost_time(resultJson.optString("cost_time"));
                        model.setArrive_station(resultJson.optString("arrive_station"));
                        model.setTrain_code(resultJson.optString("train_code"));
                        model.setEnd_station(resultJson.optString("end_station"));

                        JSONArray jsonTrains = resultJson.optJSONArray("SeatData");
                        if (jsonTrains.length() > 0) {
                            //去掉上中下后按座位类型归类
                            ArrayList<HashMap<String, String>> mapArray = new ArrayList<>();
                            String string = "";
                            Log.e("jsonTrains  的长度", jsonTrains.length() + "");

                            for (int i = 0; i < jsonTrains.length(); i++) {

                                JSONObject explName = jsonTrains.optJSONObject(i);
                                TrainSeatItemModel item = new TrainSeatItemModel();
                                item.setSeatType(explName.optString("SeatType"));
                                item.setSeatNum(explName.optString("SeatNum"));
                                item.setSeatId(explName.optString("SeatId"));
                                model.getSeatDataInfo().add(item);

                                // Berth markers are stripped, so types that differ only by those
                                // characters share one key. A map is kept only when the key
                                // differs from the previous entry's, so consecutive entries of one
                                // stripped type keep just the first entry's count.
                                String sType = explName.optString("SeatType").replace("上", "").replace("中", "").replace("下", "");

                                HashMap<String, String> map = new HashMap<>();
                                map.put(sType, item.getSeatNum());
                                if (!string.equals(sType)) {
                                    mapArray.add(map);
                                    string = sType;
                                }
                            }


                            for (int i = 0; i < sHashMaps.size(); i++) {
                                HashMap<String, String> initMap = sHashMaps.get(i);
                                Set<String> initKeys = initMap.keySet();
                                for (int j = 0; j < mapArray.size(); j++) {//遍历接口数据
                                    Set<String> keySets = mapArray.get(j).keySet();
                                    for (String string1 : keySets) {
                                        String s = mapArray.get(j).get(string1);
                                        if (initKeys.contains(string1)) {
                                            //替换上一次数据中不同的
                                            initMap.put(string1, s + ":" + sHashMaps.get(i).get(string1).split(":")[1]);
                                            sHashMaps.set(i, initMap);
                                        }
                                    }

                                }

                            }


                        } else if (jsonTrains.length() == 0) {

                            Processing("3");
                            Log.e("no data", message);
                        }
                    } else {
                        //查询失败，余票数置为 -
                        for (int i = 0; i < sHashMaps.size(); i++) {
                            HashMap<String, String> map = sHashMaps.get(i);
                            String key = "";
                            String value = "";
                            Iterator iterator = map.keySet().iterator();
                            while (iterator.hasNext()) {
                                key = (String) iterator.next();
                                value = map.get(key);
                            }

                            String[] sTemp = value.split(":");
                            sTemp[0] = "-";
                            map.put(key, sTemp[0] + ":" + sTemp[1]);
                            sHashMaps.set(i, map);
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Processing("2");
                }
                // Runs after both success and caught errors, so the adapter and the model's ticket
                // list are refreshed and the progress indicator is hidden in each of these cases.
                Processing("UpdateTrainView");
            }

            @Override
            public void onFailed(String content) {
                ProgressHelper.hide();
            }
        });
    }

    /**
     * Ends an availability refresh. "2" and "3" hide progress and show a toast. "UpdateTrainView"
     * redraws the list and copies sHashMaps back into the model's ticket list. Any other value
     * does nothing.
     */
    private void Processing(String num) {
        switch (num) {
            case "2":
                ProgressHelper.hide();
                Toast.makeText(mActivity, "没有列车信息", Toast.LENGTH_SHORT).show();
                break;
            case "3":
                ProgressHelper.hide();
                Toast.makeText(mActivity, "您来晚了，没有车次了！", Toast.LENGTH_SHORT).show();
                break;
            case "UpdateTrainView":
                seatAdapter.notifyDataSetChanged();
                // sHashMaps is a separate list holding the same maps, so clearing the model's list
                // does not empty it before the refill.
                model.getTicketList().clear();
                for (int i = 0; i < sHashMaps.size(); i++) {
                    HashMap<String, String> trainHashInfo = sHashMaps.get(i);
                    model.getTicketList().add(trainHashInfo);
                }
                ProgressHelper.hide();
                break;
        }
    }

    /**
     * Computes the arrival from firstDate, departure time and cost time, and keeps its first ten
     * characters as the date. If this fails, the arrival label and arriveTime keep their previous
     * values.
     */
    private void toDate() {
        try {
            String toDate = CommonMethod.addResultData(firstDate, model.getFrom_time(), model.getCost_time());
            Log.e("到达时间", toDate);
            to_time.setText(CommonMethod.formatTimeDayAndWeek(toDate.substring(0, 10)));
            arriveTime = toDate.substring(0, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void setUserBookClickListener(int position, String conform) {
        seatConform = conform;
        ProgressHelper.show(this);

        if (getInternet()) {
            try {
                HashMap<String, String> hashMap = sHashMaps.get(position);
                Iterator iterator = hashMap.keySet().iterator();
                while (iterator.hasNext()) {
                    keyString = (String) iterator.next();
                }

                for (int i = 0; i < model.getSeatDataInfo().size(); i++) {
                    // The last seat-data entry whose single seat type equals the key sets seatId.
                    if (model.getSeatDataInfo().get(i).getOneSeatType().equals(keyString)) {
                        seatId = model.getSeatDataInfo().get(i).getSeatId();
                    }
                }

                // A repeat tap that comes too soon is ignored, so only one request or screen
                // starts.
                if (!ClickCheckCommon.isFastDoubleClick()) {
                    if ("1".equals(travelType)) {
                        // The train type is the first character of the code shown. For example,
                        // "G1234" with seat key K gives {"trainSeat":"K","trainType":"G"} as the
                        // rule sent to the policy check.
                        String trainType = trainCodes.getText().toString().substring(0, 1);
                        ruleString = "{" + "\"" + "trainSeat" + "\"" + ":" + "\"" + keyString + "\"" + "," + "\"" + "trainType" + "\"" + ":" + "\"" + trainType + "\"" + "}";
                        httpGetPolicy(String.valueOf(position), ruleString);
                    } else {
                        // Travel types other than "1" skip the policy check. A change goes to the
                        // change screen, and anything else goes to the private booking screen.
                        Bundle bundle = new Bundle();
                        Intent intent;
                        if (ticketChangeFlag) {
                            intent = new Intent(mActivity, NewTrainChangeBookActivity.class);
                            bundle.putSerializable("ticketData", (Serializable) ticketChangeList);
                            bundle.putBoolean("ticketChange", ticketChangeFlag);
                            bundle.putSerializable("changesModel", changesModel);
                            bundle.putString("comeType", comeType);
                        } else {
                            intent = new Intent(mActivity, NewTrainBookSelfActivity.class);
                        }
                        bundle.putString("firstDate", firstDate);
                        bundle.putString("from_city", FromStationName);
                        bundle.putString("to_city", ToStationName);
                        bundle.putString("fromDataCityName", fromDataCityName);
                        bundle.putString("toDataCityName", toDataCityName);
                        bundle.putString("travelType", travelType);
                        bundle.putString("arriveText", to_time.getText().toString());
                        bundle.putString("arriveTime", arriveTime);
                        String key = "";
                        String value = "";
                        HashMap<String, String> map = sHashMaps.get(position);
                        Iterator iterator1 = map.keySet().iterator();
                        while (iterator1.hasNext()) {
                            key = (String) iterator1.next();
                            value = map.get(key);
                        }
                        bundle.putString("keyString", key);
                        bundle.putString("keyValue", value);
                        bundle.putString("seatId", seatId);
                        bundle.putSerializable("trainList", model);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        ProgressHelper.hide();
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without a connection, a toast is shown and the progress indicator is hidden.
            ToaskUtils.showToast(HMCommon.OFFWIFI);
            ProgressHelper.hide();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the App Indexing view action describing this page. onStart and onStop each build
     * their own copy to open and close the indexing session.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("NewTrainSeat Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The client is connected before the indexing session is started with it.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        // The indexing session is ended while the client is still connected, and only then is the
        // client disconnected.
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }
}
