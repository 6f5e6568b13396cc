/*
 * Shows the cabin and fare choice screen for an international flight: search criteria and flight
 * result come from the launching intent, the one-way or round-trip route is drawn into
 * switchLayot, and fares are fetched and listed cheapest first. initData sets the order:
 * setSwitchLayot inflates the route and binds the shared view fields, setUiInfo writes into them,
 * setTimeStampTask requests prices, setMiddleLay sets transfer reminders. Round trips swap
 * SetReturnAir (summary) and setViewUp (all legs) in one container, rebinding those fields.
 * getCabin fills the cabin-name list that AddReturn reads by leg index. A fare opens booking with
 * a getTurnCount code; the rules button shows fetched rules in a popup.
 */
package com.example.tripggroup.interAirs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMHttpUtil;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.IntentH5ByAPICloud;
import com.example.tripggroup.approval.common.MyListView;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.interAirs.adapter.InterSpaceAdapter;
import com.example.tripggroup.interAirs.data.AnalysisData;
import com.example.tripggroup.interAirs.model.AModels;
import com.example.tripggroup.interAirs.model.FModels;
import com.example.tripggroup.interAirs.model.HFlightModle;
import com.example.tripggroup.interAirs.model.InterListModel;
import com.example.tripggroup.interAirs.model.InterResultModel;
import com.example.tripggroup.interAirs.model.JModels;
import com.example.tripggroup.interAirs.model.PModels;
import com.example.tripggroup.interAirs.model.RModels;
import com.example.tripggroup.interAirs.model.S1FlightModle;
import com.example.tripggroup.interAirs.model.SFModels;
import com.example.tripggroup.interAirs.model.SFlightModle;
import com.example.tripggroup.interAirs.model.SHModels;
import com.example.tripggroup.interAirs.model.TaxModel;
import com.example.tripggroup.interAirs.model.UserSelectModel;
import com.example.tripggroup.interAirs.view.InterBackInfoPopup;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.des.Api;
import com.example.tripggroup.tools.des.DesCodeUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 国际机票舱位选择页
 */
public class InterSpaceActivity extends InterBaseActivity {

    /**
     * Anchor view for the refund and change rules popup; httpRule shows the popup over it with
     * vertical fill gravity.
     */
    private RelativeLayout parent;
    /**
     * remindTitle is hidden as a whole for a round trip with no transfers; remindLastThree holds
     * the three transfer reminders (baggage, baggage difference, transfer time) that setMiddleLay
     * fills or hides.
     */
    private LinearLayout remindTitle, remindLastThree;
    /**
     * Shows the fare options from the price request; it gets the adapter only after a successful
     * response, so it stays empty when the request fails.
     */
    private MyListView listView;
    private ScrollView scrollView;
    /**
     * Container that holds exactly one route layout at a time; every builder (setView,
     * SetReturnAir, setViewUp) removes its children before adding a fresh inflated layout, so
     * stale rows never pile up.
     */
    private RelativeLayout switchLayot;
    /**
     * Reminder lines filled with HTML-coloured labels; wayRemind is only shown for one-way trips.
     */
    private TextView wayRemind, thingRemind, thingDiffer, timeDiffer;

    /**
     * Tapping exhibitionLay toggles hideLayout, while listExhibitionLay is the "show all fares"
     * bar that appears only when more than three fares were returned.
     */
    private RelativeLayout exhibitionLay;
    private RelativeLayout listExhibitionLay;//底部展开对话栏
    private LinearLayout hideLayout;
    private TextView exhibitionTxt;//展开or收起
    private ImageView arrowImg;


    /**
     * Created in initData with the two click callbacks; its data is set in the price response
     * callback and again when the user asks for the full fare list.
     */
    private InterSpaceAdapter adapter;

    /**
     * Row containers for the middle and last legs; add_view is reassigned when a new one-way or
     * expanded layout is inflated and is the target AddReturn appends leg rows to.
     */
    private LinearLayout add_view, add_stopview;//多航段行程布局
    private LinearLayout add_view_return, add_stop_view_return, add_stop_view;
    // 单程的控件

    private TextView international_date, international_week, international_time_total;// 国际时间
    /**
     * These view fields are not bound in initView; they are reassigned every time a route layout
     * or leg row is inflated, so each one points at the most recently bound view and writing to it
     * before setSwitchLayot runs would hit null.
     */
    private TextView start_time, start_airport, end_time, end_time_end, arrive_airport, arrive_airport_end;// 起飞时间和终点
    private TextView aviation, estimate_plane, actual_plane, plane_model, plane_seat;//航空公司，预计飞机，实际飞机，机型，舱位

    private ImageView aviationImg;
    private TextView distance_time, isnot_airport, transfer_end_time, transfer_add, end_add, end_time_add2;

    // 中转航班
    private TextView stop_aviation, stop_city, stop_airpor;
    private TextView transfer_start_city, transfer_start_time, transfer_start_airport, transfer_distance_time, transfer_aviation,
            transfer_estimate, transfer_plane_model, transfer_plane_seat, transfer_arrive_airport;
    private TextView transfer_turn_end;
    private TextView stop_start_airport, stop_turn, stop_start_city, stop_estimate_plane, stop_share_plane, stop_plane_model;
    //经停的时间
    private TextView stop_turn_time;
    private TextView actual_ride;

    private TextView turn;//底部布局 去程

    private TextView turn_end;//时间点

    private LinearLayout layout_down, layout_up;
    private ImageView imgback_down;

    //回程 views

    private TextView rfinternational_date, rfinternational_week, rfinternational_time_total;
    private TextView rfstart_time_end, rfstart_airport_end, rfend_time_end, rfarrive_airport_end, rfisnot_airport2;
    private TextView rfstart_city_end, rfend_time_add, rfturn, rfturn_end, rfeturn_turn_end;

    private TextView rfeturn_arrive_airport_end;
    private TextView rfeturn_end_time_end, rfeturn_start_airport, rfeturn_start_city_end;


    private TextView rfeturn_plane_model;
    private TextView rfeturn_start_time;

    private LinearLayout rfeturn_stop_add_view;
    private TextView rfeturn_transfer_start_city;
    private TextView rfeturn_aviation;
    private TextView rfeturn_actual_plane;
    private TextView rfeturn_aviation_end, rfeturn_actual_plane_end;
    private TextView rfeturn_plane_model_end;
    private TextView rfeturn_end_time_add;
    private TextView rfdistance_time_end;
    private TextView rfaviation_end, rfplane_model_end, rfplane_seat_end;

    //去程的TextView

    private TextView rinternational_date, rinternational_week, rinternational_time_total;// 国际时间
    private TextView raviation, ractual_plane, rstart_time, rstart_airport, rarrive_airport, rplane_model, rplane_seat;//航空公司，实际飞机，起飞时间，起飞机场，到达机场，机型，舱位
    private TextView restimate_plane, rend_time;
    private ImageView ractual_plane_aviation_Img;
    private TextView rdistance_time;


    // 回程的控件
    private LinearLayout rfeturn_add_view;
    private TextView rfeturn_transfer_turn_end;
    private ImageView aviationReturnImg;
    private TextView re_actual_plane;
    private TextView rfeturn_actual_type;
    private TextView rfestimate_planed_end;
    private TextView return_start_time, return_start_airport, return_arrive_airport_end;//起飞时间

    private TextView return_aviation;//航空公司
    private LinearLayout return_up_add, return_down_add, return_add_view, return_stop_add_view;
    private ImageView return_aviation_img;

    //单程
    private TextView start_city_end, start_time_end, start_airport_end, aviation_end, estimate_planed_end;
    private TextView distance_time_end;
    private TextView isnot_airport2;

    // 回程上半部分
    private TextView return_transfer_start_city, return_transfer_turn_end;
    private TextView return_start_city_end, return_aviation_end, return_plane_model_end, return_actual_plane_end;

    private TextView return_share_plane_end, return_end_time_end, return_end_time_add, return_turn_end;
    private TextView return_plane_model, return_actual_plane, return_actual_plane_type;

    /**
     * Replaced by the intent extra in initData; its fModels hold one SFModels per direction, each
     * with a summary entry in getsFlightModel().get(0) and the per-leg list in getS1FlightModle(),
     * plus the lookup maps copied below.
     */
    private InterResultModel interResultModel = new InterResultModel();// 接受传值对象
    /**
     * Replaced by the intent extra; supplies city names, departure time, travel type ("0" shows
     * 因公, anything else 因私) and pageFlag, and is forwarded to booking and to the adapter.
     */
    private UserSelectModel userSelectModel = new UserSelectModel();// 查询对象

    /**
     * Fare options from the first group of the price response, sorted in place by bubblePrice; the
     * adapter first gets a three-item subList view of it and later the whole list.
     */
    private List<SHModels> modelList;
    /**
     * Number of legs in the first direction; SetOneWay uses it to choose the single-leg layout
     * (count of 1 or less) or the multi-leg layout.
     */
    private int count;

    /**
     * Keyed by airport code (DepAirCode, ArrAirCode, StopAir, TransferAir); a missing key makes
     * the chained getAirportName call throw, which the surrounding catch blocks absorb.
     */
    private HashMap<String, PModels> PModelsHashMap;// 机场城市对象
    /**
     * Keyed by airline code from a leg's getAirline value; used for the airline name text.
     */
    private HashMap<String, AModels> AModelsHashMap;// 航空公司对象
    /**
     * Keyed by a leg's getPlaneType value; an empty plane-type string hides the plane-model text.
     */
    private HashMap<String, JModels> JModelsHashMap;// 机型对象
    /**
     * Keyed by cabin code; getCabin falls back to the code followed by 舱 when a code has no entry.
     */
    private HashMap<String, RModels> RModelsHashMap;// 舱位对象

    /**
     * Parsed fare response from AnalysisData; only the sHModels of its first HList group are used.
     */
    private InterListModel interListModel = new InterListModel();//国际查询的对象

    /**
     * Encoded segment list sent as the flightlist parameter of the price request; getFlightList
     * sets it and it stays "" if there are no flight models or encoding fails.
     */
    private String flightlist = "";//平台仓位信息
    private String travelType = "";

    /**
     * "0" means one-way and "1" means round trip; it selects the route layout, the cabin split in
     * getCabin, the trip code in getTurnCount and the field split in getRuleRq.
     */
    private String pageFlag;
    private TextView plane_model_end, plane_seat_end;

    /**
     * Static, so the 500 ms double-tap guard is shared by every instance of this screen, not kept
     * per activity.
     */
    private static long lastClickTime;
    /**
     * Unit suffix appended after whole hours, e.g. 745 minutes becomes "12h25m"; the minute suffix
     * is written as a literal "m" in most places and only ComputationTime uses MINUTE_UNIT.
     */
    private static final String HOUR_UNIT = "h";
    private static final String MINUTE_UNIT = "m";
    //最低含税价以及最低非直飞
    private String minPrice = "", minTax = "";
    private List<TaxModel> minIntPrice = new ArrayList<>();

    /**
     * True while the reminder panel hideLayout is expanded; it starts false to match the collapsed
     * panel and the arrow at 0 degrees.
     */
    private boolean exhibitionFlag = false;

    /**
     * 舱位名称列表
     */
    private List<String> list = new ArrayList<>();
    /**
     * Holds the joined rule text of the last successful rules response; httpRule clears it before
     * each rebuild so rules from an earlier fare never carry over.
     */
    private String rulesStr = "";//退改签规则


    /**
     * Inflates the cabin screen layout, installs it as the content view and hands the same root
     * back to the caller.
     */
    @Override
    public View onCreateAct(Bundle savedInstanceState) {
        View rootView = getLayoutInflater().inflate(R.layout.activity_inter_space, null);
        setContentView(rootView);
        return rootView;
    }

    @Override
    public void initView() {
        // Binds only the views that exist in the screen layout itself; the route views live in
        // layouts inflated later into switchLayot and are bound there.
        listView = findView(R.id.listView);
        scrollView = findView(com.yyydjk.library.R.id.scrollView);
        switchLayot = findView(R.id.switchLayot);
        wayRemind = findView(R.id.wayRemind);
        thingRemind = findView(R.id.thingRemind);
        thingDiffer = findView(R.id.thingDiffer);
        timeDiffer = findView(R.id.timeDiffer);
        exhibitionLay = findView(R.id.exhibitionLay);
        listExhibitionLay = findView(R.id.listExhibitionLay);
        hideLayout = findView(R.id.hideLayout);
        exhibitionTxt = findView(R.id.exhibitionTxt);
        arrowImg = findView(R.id.arrowImg);
        parent = findView(R.id.parent);
        remindTitle = findView(R.id.remindTitle);
        remindLastThree = findView(R.id.remindLastThree);
    }

    /**
     * Reads the intent, sets the title, creates the adapter and then builds the screen; the order
     * of the four calls at the end matters because setUiInfo writes to views that setSwitchLayot
     * binds.
     */
    @Override
    public void initData() {
        // Starts with an empty list so a tap on the full-list bar before any response passes an
        // empty list rather than null.
        modelList = new ArrayList<>();
        try {
            if (getIntent() != null) {
                // Overwrites the default instances; if the extra is missing the field becomes null
                // and the first dereference below throws into the catch, leaving the screen half
                // built.
                userSelectModel = (UserSelectModel) getIntent().getSerializableExtra("userSelectModel");
                interResultModel = (InterResultModel) getIntent().getSerializableExtra("interResultModel");
                if (interResultModel != null) {
                    // Leg count of the first direction; for a round trip that is the outbound
                    // direction only, and SetReturnAir counts each direction itself.
                    count = interResultModel.getfModels().getsFModels().get(0).getS1FlightModle().size();
                    PModelsHashMap = interResultModel.getpHashMap();
                    AModelsHashMap = interResultModel.getaHashMap();
                    JModelsHashMap = interResultModel.getjHashMap();
                    RModelsHashMap = interResultModel.getrHashMap();
                }
                if (userSelectModel != null) {
                    travelType = userSelectModel.getTravelType();
                    pageFlag = userSelectModel.getPageFlag();
                }
            }
            // Travel type "0" labels the trip 因公 and any other value labels it 因私; the label is
            // appended to the formatted date and weekday in the title subtitle.
            String tt = "0".equals(userSelectModel.getTravelType()) ? ("（因公）") : ("（因私）");
            String last = CommonMethod.formatTime(userSelectModel.getFromTime()) + " " + CommonMethod.getZhWeek(userSelectModel.getFromTime()) + tt;

            //头部
            if (userSelectModel.getFromCityName().length() > 5) {
                // Each city name longer than five characters is cut to its first five characters
                // plus "..." so the title fits; a seven-character name becomes five characters and
                // "...", a five-character name is kept whole.
                if (userSelectModel.getToCityName().length() > 5) {
                    titleView.addTitle2(userSelectModel.getFromCityName().substring(0, 5) + "...", userSelectModel.getToCityName().substring(0, 5) + "...", last, "0", true);
                } else {
                    titleView.addTitle2(userSelectModel.getFromCityName().substring(0, 5) + "...", userSelectModel.getToCityName(), last, "0", true);
                }
            } else {
                if (userSelectModel.getToCityName().length() > 5) {
                    titleView.addTitle2(userSelectModel.getFromCityName(), userSelectModel.getToCityName().substring(0, 5) + "...", last, "0", true);
                } else {
                    titleView.addTitle2(userSelectModel.getFromCityName(), userSelectModel.getToCityName(), last, "0", true);
                }
            }
            // The first callback books a fare and the second fetches its change and refund rules;
            // both receive the SHModels row the user tapped.
            adapter = new InterSpaceAdapter(this, new InterSpaceAdapter.btnPriceClick() {
                @Override
                public void setPriceClick(View v, SHModels models) {
                    // Passes the search, the full result and the chosen fare on to booking so that
                    // screen can rebuild the trip without another query.
                    Intent intent = new Intent(InterSpaceActivity.this, InterBookingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userSelectModel", userSelectModel);
                    bundle.putSerializable("interResultModel", interResultModel);
                    bundle.putSerializable("sHModels", models);
                    // The leg-structure code from getTurnCount, e.g. 8 for two outbound legs and
                    // two return legs.
                    bundle.putInt("selectedViewFlag", getTurnCount());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }, new InterSpaceAdapter.backPriceClick() {
                // Fetches and shows the rules for the tapped fare through httpRule.
                @Override
                public void setbackPriceClick(SHModels models) {
                    httpRule(models);
                }
            });
            // Must run before setUiInfo: it inflates the route layout and binds international_date
            // and the other header views that setUiInfo writes to.
            setSwitchLayot(pageFlag);
            setUiInfo();
            // Starts the fare request; the list fills asynchronously in the callback, after
            // initData has returned.
            setTimeStampTask();
            // Runs after the route layout is built; it reads the same result model but only
            // touches the reminder views bound in initView.
            setMiddleLay();
        } catch (Exception e) {
            // Any exception, such as a missing extra or an empty flight list, ends setup silently,
            // so later steps such as the fare request may never run.
            return;
        }
    }

    @Override
    public void setListener() {
        //展开列表
        exhibitionLay.setOnClickListener(this);
        // The route toggles layout_up and layout_down get their listeners when their layouts are
        // inflated, since they do not exist at this point.
        listExhibitionLay.setOnClickListener(this);
    }

    @Override
    public void onLeft() {
        super.onLeft();
        finish();
    }

    @Override
    public void onRight() {
        super.onRight();
        // Opens the online customer-service web page only when a network connection is available,
        // otherwise shows the no-network notice.
        if (HMHttpUtil.getInternet(this)) {
            new IntentH5ByAPICloud().intentSingleH5(this, HMCommon.CustomServiceOnlineByH5);
        } else {
            HMPublicMethod.showNoInternet(this);
        }
    }

    @Override
    public void onClick(View v) {
        // All clicks of this screen arrive here; the route toggles rebuild switchLayot, so they
        // pass through isFastClick to avoid two rebuilds from one double tap.
        switch (v.getId()) {
            // Collapses the expanded leg list back to the round-trip summary.
            case R.id.layout_up://回到往返概览
                if (isFastClick())
                    return;
                SetReturnAir();
                break;
            // Expands the round-trip summary into the full leg-by-leg layout.
            case R.id.layout_down:
                if (isFastClick())
                    return;
                setViewUp();
                break;
            // Replaces the first three fares with the whole sorted list and hides the bar, so it
            // is used once per loaded list.
            case R.id.listExhibitionLay:
                adapter.setListData(modelList, userSelectModel, interResultModel, getTurnCount());
                listExhibitionLay.setVisibility(View.GONE);
                break;
            // Toggles the reminder panel; the arrow turns 0 to 180 degrees on expand and 180 to
            // 360 on collapse, so after collapse it rests where it started.
            case R.id.exhibitionLay://展开界面
                if (exhibitionFlag) {//收起
                    exhibitionFlag = false;
                    hideLayout.setVisibility(View.GONE);
                    setRoteAnim(arrowImg, 180, 360, 300);
                    exhibitionTxt.setText("展开提醒");
                } else {//展开
                    exhibitionFlag = true;
                    hideLayout.setVisibility(View.VISIBLE);
                    setRoteAnim(arrowImg, 0, 180, 300);
                    exhibitionTxt.setText("收起提醒");
                }
                break;
        }
    }

    /**
     * Generic wrapper so callers get the field's own view type without a cast; a wrong target type
     * fails with ClassCastException at the assignment.
     */
    private <T extends View> T findView(int id) {
        return findViewById(id);
    }

    /**
     * 国际两行行程分割线以下的处理
     */
    private void setMiddleLay() {
        // Stays "" if the first direction has no transfer airport or the airport is not in the
        // map, so the reminder text then omits the city name.
        String city = "";
        try {
            city = interResultModel.getpHashMap().get(interResultModel.getfModels().getsFModels().get(0).getsFlightModel().get(0).getTransferAir()).getAirportCity();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // One-way trips show the one-way visa reminder and the transfer reminders only when the
        // trip has transfers; round trips hide wayRemind and drop the whole reminder title when
        // there are none.
        if ("0".equals(userSelectModel.getPageFlag())) {//单程
            wayRemind.setText(Html.fromHtml("<font color=\"#d38d18\">【单程提醒】</font>持商务、旅游等短期签证的旅客，建议您直接购买往返程票或持有返程票，以免无法办理乘机和出境手续。"));
            wayRemind.setVisibility(View.VISIBLE);
            // Adds up TransferNum from the summary entry of every direction, skipping null or
            // empty values, e.g. outbound "1" and return "" give 1.
            int stopCount = 0;
            for (int i =0; i < interResultModel.getfModels().getsFModels().size(); i ++) {
                if (interResultModel.getfModels().getsFModels().get(i).getsFlightModel().get(0).getTransferNum()==null||"".equals(interResultModel.getfModels().getsFModels().get(i).getsFlightModel().get(0).getTransferNum())) {
                } else {
                    // Integer.valueOf here is not inside a try, so a non-numeric transfer count
                    // would leave this method by exception.
                    stopCount += Integer.valueOf(interResultModel.getfModels().getsFModels().get(i).getsFlightModel().get(0).getTransferNum());
                }
            }
            Log.e("================>",stopCount+"");
            // No transfers in a one-way trip hides only the last three reminders and keeps the
            // title.
            if (stopCount == 0) {
                //隐藏最后三条提醒
                remindLastThree.setVisibility(View.GONE);
            } else {
                remindLastThree.setVisibility(View.VISIBLE);
                // hideLayout starts collapsed so the reminders appear only after the user taps the
                // expand bar.
                hideLayout.setVisibility(View.GONE);
                thingRemind.setText(Html.fromHtml("<font color=\"#dc4a4a\">【行李提醒】</font>" + city + "：行李非直达，需在机场重新办理托运；"));
                thingDiffer.setText(Html.fromHtml("<font color=\"#3898d7\">【换票换乘-行李差额】</font>换乘时行李额（重量/数量）可能有差异，请查看行李规定后，确认行李额再出行。"));
                timeDiffer.setText(Html.fromHtml("<font color=\"#b64cbd\">【换票换乘-时长提醒】</font>因需重新办理登记手续，请确保在" + city + "换乘时预留出足够的换乘时间，因乘客不合理安排换乘时长导致无法登机或出行，需乘机人自行承担责任。同一国家的不同地区对华签证规则可能不同，请注意查询相关签证政策。"));
            }
        } else {//往返
            wayRemind.setVisibility(View.GONE);
            // This repeats the outer else condition, so its body always runs for non-one-way
            // pages.
            if (!("0".equals(userSelectModel.getPageFlag()))) {

                int stopCount = 0;
                for (int i =0; i < interResultModel.getfModels().getsFModels().size(); i ++) {
                    if (interResultModel.getfModels().getsFModels().get(i).getsFlightModel().get(0).getTransferNum()==null||"".equals(interResultModel.getfModels().getsFModels().get(i).getsFlightModel().get(0).getTransferNum())) {
                    } else {
                        stopCount += Integer.valueOf(interResultModel.getfModels().getsFModels().get(i).getsFlightModel().get(0).getTransferNum());
                    }
                }
                // With no transfers in either direction the reminder title and everything under it
                // are hidden.
                if (stopCount == 0) {
                    //隐藏提醒标题
                    remindTitle.setVisibility(View.GONE);
                } else {
                    remindLastThree.setVisibility(View.VISIBLE);
                    hideLayout.setVisibility(View.GONE);
                    thingRemind.setText(Html.fromHtml("<font color=\"#dc4a4a\">【行李提醒】</font>" + city + "：行李非直达，需在机场重新办理托运；"));
                    thingDiffer.setText(Html.fromHtml("<font color=\"#3898d7\">【换票换乘-行李差额】</font>换乘时行李额（重量/数量）可能有差异，请查看行李规定后，确认行李额再出行。"));
                    timeDiffer.setText(Html.fromHtml("<font color=\"#b64cbd\">【换票换乘-时长提醒】</font>因需重新办理登记手续，请确保在" + city + "换乘时预留出足够的换乘时间，因乘客不合理安排换乘时长导致无法登机或出行，需乘机人自行承担责任。同一国家的不同地区对华签证规则可能不同，请注意查询相关签证政策。"));
                }
            }
        }
    }


    /**
     * 初始化时间，地点等信息
     */
    private void setUiInfo() {

        // Only one-way pages get their header here; round-trip headers are filled while
        // SetReturnAir builds each direction.
        if ("0".equals(pageFlag)) {
            String DepDate = interResultModel.getfModels().getsFModels().get(0).getsFlightModel().get(0).getDepDate();
            Log.e("international_date", CommonMethod.formatTime(DepDate));
            international_date.setText(CommonMethod.formatTime(DepDate) + "");
            international_week.setText(CommonMethod.getZhWeek(DepDate) + "");
            // Total flight time arrives in minutes; it is split into hours and remainder, e.g. 745
            // gives 12 and 25 and shows as 约12h25m, and a non-numeric value throws out of this
            // method into initData's catch.
            int TimeofFlight_total = Integer.parseInt(interResultModel.getfModels().getsFModels().get(0).getsFlightModel().get(0).getTimeofFlight());
            String total_flightTime = TimeofFlight_total / 60 + HOUR_UNIT + TimeofFlight_total % 60 + "m";
            international_time_total.setText("约" + total_flightTime);
        }

    }


    /**
     * 根据单程或往返加载行程布局
     *
     * @param PageFlag
     */
    private void setSwitchLayot(String PageFlag) {
        // Unknown flags other than "0" and "1" and a null or empty flag build no route layout at
        // all.
        try {
            if (PageFlag == null || "".equals(PageFlag))
                return;
            switch (PageFlag) {
                case "0"://国际单程
                    setView("0");
                    break;
                case "1"://国际往返
                    setView("1");
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //加载布局
    private void setView(String flag) {
        // Clears the previous route layout and any leg rows before building, so calling it again
        // does not stack views.
        if (switchLayot != null) {
            switchLayot.removeAllViews();
        }
        if (add_view != null) {
            add_view.removeAllViews();
        }
        switch (flag) {
            case "0"://国际单程
                SetOneWay();
                break;
            case "1"://国际往返
                SetReturnAir();
                break;
        }
    }


    /**
     * 国际单程
     */
    private void SetOneWay() {
        // Chooses between the single-leg layout and the multi-leg layout with a separate header,
        // middle rows and final arrival block.
        if (count <= 1)// 只有一个航班的情况
        {
            // Single-leg path: every field comes from leg 0, and the cabin list holds one name at
            // index 0.
            View view = getLayoutInflater().inflate(R.layout.internationalair_detail_oneway, null);
            SFModels sFModels = interResultModel.getfModels().getsFModels().get(0);
            SFlightModle sFlightModle = interResultModel.getfModels().getsFModels().get(0).getsFlightModel().get(0);
            List<S1FlightModle> s1FlightModleList = interResultModel.getfModels().getsFModels().get(0).getS1FlightModle();

            international_date = (TextView) view.findViewById(R.id.international_date);// 日期
            international_week = (TextView) view.findViewById(R.id.international_week);// 星期几
            international_time_total = (TextView) view.findViewById(R.id.international_time_total);// 飞行总时长
            start_time = (TextView) view.findViewById(R.id.start_time);// 起飞时间
            start_airport = (TextView) view.findViewById(R.id.start_airport);// 起飞地址
            end_time = (TextView) view.findViewById(R.id.end_time);// 抵达时间
            arrive_airport = (TextView) view.findViewById(R.id.arrive_airport);// 终点机场
            aviation = (TextView) view.findViewById(R.id.aviation);// 航空公司
            aviationImg = (ImageView) view.findViewById(R.id.aviationImg);// 航空公司logo

            //预计飞机，实际飞机，机型，舱位
            estimate_plane = (TextView) view.findViewById(R.id.estimate_plane);// 预计飞机
            actual_plane = (TextView) view.findViewById(R.id.actual_plane);// 实际飞机
            plane_model = (TextView) view.findViewById(R.id.plane_model);// 机型
            plane_seat = (TextView) view.findViewById(R.id.plane_seat);// 舱位
            // The view is added before its fields are filled, so even when filling throws, the
            // layout stays visible with whatever texts were set.
            switchLayot.addView(view);
            try {
                // Loads the airline logo for leg 0 using the airline code; it is inside the try so
                // a failure here skips the rest of the texts.
                CommonMethod.TicketIcons(this, aviationImg, s1FlightModleList.get(0).getAirline());
                start_time.setText(s1FlightModleList.get(0).getDepTime());

                start_airport.setText(PModelsHashMap.get(s1FlightModleList.get(0).getDepAirCode()).getAirportName());

                end_time.setText(s1FlightModleList.get(0).getArrTime());
                arrive_airport.setText(PModelsHashMap.get(s1FlightModleList.get(0).getArrAirCode()).getAirportName());

                //航空公司为空，就隐藏
                if ("".equals(AModelsHashMap.get(s1FlightModleList.get(0).getAirline()).getAirCompany())) {
                    // The airline name text is hidden when the airline map entry has an empty
                    // name.
                    aviation.setVisibility(View.GONE);
                } else {
                    aviation.setVisibility(View.VISIBLE);
                    aviation.setText(AModelsHashMap.get(s1FlightModleList.get(0).getAirline()).getAirCompany());

                }

                // Empty flight number hides the scheduled-flight text; an empty shared flight
                // number hides the "实际乘坐" text, which is shown only for flights operated by
                // another number.
                if ("".equals(s1FlightModleList.get(0).getFlightNumString())) {
                    estimate_plane.setVisibility(View.GONE);
                } else {
                    estimate_plane.setText(s1FlightModleList.get(0).getFlightNumString());//预计飞机
                    estimate_plane.setVisibility(View.VISIBLE);
                }
                if ("".equals(s1FlightModleList.get(0).getSharedflightNum())) {
                    actual_plane.setVisibility(View.GONE);
                } else {
                    actual_plane.setText("实际乘坐" + s1FlightModleList.get(0).getSharedflightNum());//实际飞机
                    actual_plane.setVisibility(View.VISIBLE);
                }
                if ("".equals(JModelsHashMap.get(s1FlightModleList.get(0).getPlaneType()).getPlaneType())) {
                    plane_model.setVisibility(View.GONE);
                } else {
                    plane_model.setText(JModelsHashMap.get(s1FlightModleList.get(0).getPlaneType()).getPlaneType());
                    plane_model.setVisibility(View.VISIBLE);
                }
                // Builds the cabin list before reading index 0; with a one-character cabin code
                // the list holds exactly one entry.
                getCabin(interResultModel.getCabinName(), "0", "");
                plane_seat.setText(list.get(0));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else// 多航段单程行程
        {
            // Multi-leg path: leg 0 fills the header block, each later leg adds a row through
            // AddReturn, and the last leg also fills the final arrival block.
            View view = getLayoutInflater().inflate(R.layout.internationalair_detail_main, null);
            add_view = (LinearLayout) view.findViewById(R.id.add_view);// 单程添加布局初始化
            SFModels sFModels = interResultModel.getfModels().getsFModels().get(0);
            SFlightModle sFlightModle = interResultModel.getfModels().getsFModels().get(0).getsFlightModel().get(0);
            List<S1FlightModle> s1FlightModleList = interResultModel.getfModels().getsFModels().get(0).getS1FlightModle();
            international_date = (TextView) view.findViewById(R.id.international_date);// 日期
            international_week = (TextView) view.findViewById(R.id.international_week);// 星期几
            international_time_total = (TextView) view.findViewById(R.id.international_time_total);// 飞行总时长
            start_time = (TextView) view.findViewById(R.id.start_time);// 起飞时间
            start_airport = (TextView) view.findViewById(R.id.start_airport);// 起飞地址
            distance_time = (TextView) view.findViewById(R.id.distance_time);// 飞行时间,
            aviation = (TextView) view.findViewById(R.id.aviation);// 航空公司
            estimate_plane = (TextView) view.findViewById(R.id.estimate_plane);// 预计飞机
            actual_plane = (TextView) view.findViewById(R.id.actual_plane);// 实际飞机
            plane_model = (TextView) view.findViewById(R.id.plane_model);// 机型
            plane_seat = (TextView) view.findViewById(R.id.plane_seat);// 舱位
            aviationImg = (ImageView) view.findViewById(R.id.aviationImg);// logo
            // Stop rows for any leg with stops go into this container, separate from the leg rows
            // in add_view.
            add_stopview = (LinearLayout) view.findViewById(R.id.add_stopview);// 经停view的布局
            end_time_end = (TextView) view.findViewById(R.id.end_time_end);// 降落时间
            end_time_add2 = (TextView) view.findViewById(R.id.end_time_add2);// +*天
            arrive_airport_end = (TextView) view.findViewById(R.id.arrive_airport_end);// 降落地址

            // The layout is attached before the loop so rows added by AddReturn appear inside a
            // view that is already on screen.
            switchLayot.addView(view);// 加载到底部view中

            // Must run before the loop: AddReturn and the leg 0 branch read cabin names from the
            // shared list by leg index.
            getCabin(interResultModel.getCabinName(), "0", "");

            // sum is always index + 1, so sum < count marks every leg but the last, e.g. with
            // count 3, index 1 is a middle leg and index 2 is the last.
            int sum = 0;
            for (int i = 0; i < count; i++) {
                sum++;
                // Only the first leg fills the header views; its cabin name comes from list index
                // 0.
                if (i == 0) {// 第一个航班
                    try {

                        CommonMethod.TicketIcons(this, aviationImg, s1FlightModleList.get(i).getAirline());

                        start_time.setText(s1FlightModleList.get(i).getDepTime());// 起飞时间

                        start_airport.setText(PModelsHashMap.get(s1FlightModleList.get(i).getDepAirCode()).getAirportName());
                        String distance_Time = CommonMethod.longHourMinuteEx(s1FlightModleList.get(i).getTimeofFlight());
                        distance_time.setText("约" + distance_Time);

                        aviation.setText(AModelsHashMap.get(s1FlightModleList.get(i).getAirline()).getAirCompany());
                        if ("".equals(s1FlightModleList.get(i).getFlightNumString())) {
                            estimate_plane.setVisibility(View.GONE);
                        } else {
                            estimate_plane.setText(s1FlightModleList.get(i).getFlightNumString());//预计飞机
                            estimate_plane.setVisibility(View.VISIBLE);
                        }
                        if ("".equals(s1FlightModleList.get(i).getSharedflightNum())) {
                            actual_plane.setVisibility(View.GONE);
                        } else {
                            actual_plane.setText("实际乘坐" + s1FlightModleList.get(i).getSharedflightNum());//实际飞机
                            actual_plane.setVisibility(View.VISIBLE);
                        }
                        if ("".equals(JModelsHashMap.get(s1FlightModleList.get(i).getPlaneType()).getPlaneType())) {
                            plane_model.setVisibility(View.GONE);
                        } else {
                            plane_model.setVisibility(View.VISIBLE);
                            plane_model.setText(JModelsHashMap.get(s1FlightModleList.get(i).getPlaneType()).getPlaneType()); //机型
                        }

                        plane_seat.setText(list.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {// 除第一项其他航班添加

                    // A middle leg only gets its connection row; its arrival is shown by the next
                    // leg's row as the "previous arrival".
                    if (sum < count) {// 中间航班
                        AddReturn(sFModels, s1FlightModleList, i, add_view, add_stopview);// 中间航班内容添加,经停view的布局
                    } else// 最后一个航班
                    {
                        try {
                            // The last leg fills the final arrival block and also gets a
                            // connection row, so the transfer before it is shown.
                            end_time_end.setText(s1FlightModleList.get(i).getArrTime());//降落时间
                            arrive_airport_end.setText(PModelsHashMap.get(s1FlightModleList.get(i).getArrAirCode()).getAirportName());// 终点降落地址
                            AddReturn(sFModels, s1FlightModleList, i, add_view, add_stopview);
                            String depDate = s1FlightModleList.get(0).getDepDate();
                            // Compares the last leg's arrival date with the first leg's departure
                            // date; a positive result such as 1 shows "+1" beside the landing
                            // time, while 0 leaves the marker hidden.
                            int tt_return = CommonMethod.getDifferTime(s1FlightModleList.get(i).getArrDate(), depDate);
                            if (tt_return > 0) {
                                end_time_add2.setText("+" + tt_return);
                                end_time_add2.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }

    }

    /**
     * 加载舱位的数据及其格式转化
     */
    private void getCabin(String value, String commom, String flagName) {
        // Turns the cabin code string into one display name per leg in the shared list field,
        // which is cleared first so stale names never remain; callers must read the list before
        // another call replaces it.
        list.clear();
        switch (commom) {
            case "0"://单程
                // One-way: a one-character code is a single leg; otherwise the codes are
                // comma-separated per leg, e.g. "Y,B" gives two names, and an unknown code shows
                // as the code plus 舱.
                if (value.length() > 0 && value.length() < 2) {
                    RModels rModels = interResultModel.getrHashMap().get(value);//获得单个舱位
                    String valueCabin = rModels != null ? rModels.getCabinType() : (value + "舱");
                    list.add(valueCabin);
                } else {
                    String[] strings = value.split(",");
                    for (int i = 0; i < strings.length; i++) {
                        RModels rModels = interResultModel.getrHashMap().get(strings[i]);//获得单个舱位
                        String valueCabin = rModels != null ? rModels.getCabinType() : (strings[i] + "舱");
                        list.add(valueCabin);
                    }
                }
                break;
            case "1"://往返
                // Round trip: the string holds outbound and return parts split by "/", e.g.
                // "Y/B,C"; "S1" takes the part before the slash and any other flag takes the part
                // after it.
                if (flagName.equals("S1")) {//去程
                    String[] valuesSplitS1 = value.split("/");
                    if (valuesSplitS1[0].length() > 0 && valuesSplitS1[0].length() < 2) {
                        RModels rModels = interResultModel.getrHashMap().get(value);//获得单个舱位
                        String valueS1Cabin = rModels != null ? rModels.getCabinType() : (valuesSplitS1[0] + "舱");
                        list.add(valueS1Cabin);
                    } else {
                        String[] S1valueS1Cabins = valuesSplitS1[0].split(",");

                        for (int i = 0; i < S1valueS1Cabins.length; i++) {
                            RModels rModels = interResultModel.getrHashMap().get(S1valueS1Cabins[i]);//获得单个舱位
                            String valueS1Cabinss = rModels != null ? rModels.getCabinType() : (S1valueS1Cabins[i] + "舱");
                            list.add(valueS1Cabinss);
                        }
                    }
                } else {//回程
                    String[] valuesSplits2 = value.split("/");
                    // A value without "/" has no index 1, so the return branch throws
                    // ArrayIndexOutOfBoundsException out to the caller.
                    if (valuesSplits2[1].length() > 0 && valuesSplits2[1].length() < 2) {
                        RModels rModels = interResultModel.getrHashMap().get(value);//获得单个舱位
                        String valueS2Cabins = rModels != null ? rModels.getCabinType() : (valuesSplits2[1] + "舱");
                        list.add(valueS2Cabins);
                    } else {
                        String[] S2valueS2Cabins = valuesSplits2[1].split(",");

                        for (int i = 0; i < S2valueS2Cabins.length; i++) {
                            RModels rModels = interResultModel.getrHashMap().get(S2valueS2Cabins[i]);//获得单个舱位
                            String valueS1Cabinss = rModels != null ? rModels.getCabinType() : (S2valueS2Cabins[i] + "舱");
                            list.add(valueS1Cabinss);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 国际往返
     */
    private void SetReturnAir() {
        // Builds the round-trip summary: the outbound direction (code "S1") goes into
        // return_up_add and every other direction into return_down_add, each as a single-leg or
        // multi-leg block.
        View view = getLayoutInflater().inflate(R.layout.internationalair_detail_roundtrip, null);

        // Clears whatever is in switchLayot, the expanded view included, before showing the
        // summary.
        if (switchLayot != null) {
            switchLayot.removeAllViews();
        }
        switchLayot.addView(view);

        imgback_down = (ImageView) view.findViewById(R.id.imgback_down);//箭头
        // Tapping the summary switches to setViewUp; setting the listener also makes the layout
        // clickable, which is why the no-expand case at the end turns clickability off afterwards.
        layout_down = (LinearLayout) view.findViewById(R.id.layout_down);//布局
        layout_down.setOnClickListener(this);

        // Returns without filling directions when there is no SFModels list, leaving the empty
        // summary frame on screen.
        FModels fmodel = interResultModel.getfModels();

        if (fmodel != null) {
            if (fmodel.getsFModels() == null) {
                return;
            }
            // Both counts stay 0 for a direction that is missing, which the final check treats
            // like a single leg.
            int s1count = 0;//去程航段数量
            int s2count = 0;//回程航段数量

            for (int i = 0; i < fmodel.getsFModels().size(); i++) {
                // Any direction whose code is not "S1" is drawn as the return trip.
                if (fmodel.getsFModels().get(i).getFlightCode().equals("S1")) {//去程页面布局
                    s1count = interResultModel.getfModels().getsFModels().get(i).getS1FlightModle().size();
                    SFModels sModel = interResultModel.getfModels().getsFModels().get(i);
                    SFlightModle sFlightModle = sModel.getsFlightModel().get(0);
                    List<S1FlightModle> s1FlightModleList = sModel.getS1FlightModle();

                    // Cleared before adding so a repeated summary build shows one outbound block.
                    return_up_add = (LinearLayout) view.findViewById(R.id.return_up_add);

                    if (return_up_add != null) {
                        return_up_add.removeAllViews();
                    }

                    // One leg or none: a simple block filled from leg 0; the date and total time
                    // come from the direction's summary entry.
                    if (s1count <= 1) {//单航段
                        View view_return = getLayoutInflater().inflate(R.layout.internationalair_return_oneway, null);

                        rinternational_date = (TextView) view_return.findViewById(R.id.rinternational_date);// 日期
                        rinternational_week = (TextView) view_return.findViewById(R.id.rinternational_week);// 星期几
                        rinternational_time_total = (TextView) view_return.findViewById(R.id.rinternational_time_total);// 飞行总时长
                        return_start_time = (TextView) view_return.findViewById(R.id.return_start_time);// 开始时间
                        return_start_airport = (TextView) view_return.findViewById(R.id.return_start_airport);// 开始机场地址
                        return_aviation = (TextView) view_return.findViewById(R.id.return_aviation);//航空名称
                        return_plane_model = (TextView) view_return.findViewById(R.id.return_plane_model);//预计飞机
                        return_actual_plane = (TextView) view_return.findViewById(R.id.return_actual_plane);//实际乘坐
                        return_actual_plane_type = (TextView) view_return.findViewById(R.id.return_actual_plane_type);//机型
                        return_arrive_airport_end = (TextView) view_return.findViewById(R.id.return_arrive_airport_end);//降落机场地址
                        return_end_time_end = (TextView) view_return.findViewById(R.id.return_end_time_end);//降落时间
                        aviationImg = (ImageView) view_return.findViewById(R.id.aviationImg);

                        try {

                            String DepDate = sModel.getsFlightModel().get(0).getDepDate();
                            Log.e("international_date", CommonMethod.formatTime(DepDate));
                            rinternational_date.setText(CommonMethod.formatTime(DepDate) + "");
                            rinternational_week.setText(CommonMethod.getZhWeek(DepDate) + "");
                            // Total time in minutes, e.g. 125 becomes 约2h5m; a non-numeric value
                            // drops into the catch and leaves the remaining texts empty.
                            int TimeofFlight_total = Integer.parseInt(sModel.getsFlightModel().get(0).getTimeofFlight());
                            String total_flightTime = TimeofFlight_total / 60 + HOUR_UNIT + TimeofFlight_total % 60 + "m";
                            rinternational_time_total.setText("约" + total_flightTime);

                            try {
                                CommonMethod.TicketIcons(this, aviationImg, s1FlightModleList.get(0).getAirline());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return_start_time.setText(s1FlightModleList.get(0).getDepTime());
                            return_start_airport.setText(PModelsHashMap.get(s1FlightModleList.get(0).getDepAirCode()).getAirportName());
                            return_aviation.setText(AModelsHashMap.get(s1FlightModleList.get(0).getAirline()).getAirCompany());
                            if ("".equals(s1FlightModleList.get(0).getFlightNumString())) {
                                return_plane_model.setVisibility(View.GONE);
                            } else {
                                return_plane_model.setVisibility(View.VISIBLE);
                                return_plane_model.setText(s1FlightModleList.get(0).getFlightNumString());//预计飞机
                            }
                            if ("".equals(s1FlightModleList.get(0).getSharedflightNum())) {
                                return_actual_plane.setVisibility(View.GONE);
                            } else {
                                return_actual_plane.setVisibility(View.VISIBLE);
                                return_actual_plane.setText("实际乘坐" + s1FlightModleList.get(0).getSharedflightNum());//实际飞机
                            }
                            if ("".equals(JModelsHashMap.get(s1FlightModleList.get(0).getPlaneType()).getPlaneType())) {
                                return_actual_plane_type.setVisibility(View.GONE);
                            } else {
                                return_actual_plane_type.setVisibility(View.VISIBLE);
                                return_actual_plane_type.setText(JModelsHashMap.get(s1FlightModleList.get(0).getPlaneType()).getPlaneType());//机型
                            }
                            return_arrive_airport_end.setText(PModelsHashMap.get(s1FlightModleList.get(0).getArrAirCode()).getAirportName());
                            return_end_time_end.setText(s1FlightModleList.get(0).getArrTime());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The block is attached after filling, so a failure part way still shows
                        // it with the texts already set.
                        return_up_add.addView(view_return);
                    } else {

                        // Multi-leg outbound block: leg 0 fills the top, each middle leg adds a
                        // transfer-city row with its transfer time, and the last leg fills the
                        // bottom.
                        View view_S1 = getLayoutInflater().inflate(R.layout.internationalair_up_add, null);

                        rinternational_date = (TextView) view_S1.findViewById(R.id.rinternational_date);// 日期
                        rinternational_week = (TextView) view_S1.findViewById(R.id.rinternational_week);// 星期几
                        rinternational_time_total = (TextView) view_S1.findViewById(R.id.rinternational_time_total);// 飞行总时长
                        return_start_time = (TextView) view_S1.findViewById(R.id.return_start_time);// 开始时间
                        return_start_airport = (TextView) view_S1.findViewById(R.id.return_start_airport);// 开始机场地址
                        return_aviation = (TextView) view_S1.findViewById(R.id.return_aviation);//航空名称
                        return_aviation_img = (ImageView) view_S1.findViewById(R.id.return_aviation_img);//航空logo
                        return_plane_model = (TextView) view_S1.findViewById(R.id.return_plane_model);//预计飞机
                        return_actual_plane = (TextView) view_S1.findViewById(R.id.return_actual_plane);//实际乘坐
                        return_actual_plane_type = (TextView) view_S1.findViewById(R.id.return_actual_plane_type);//机型
                        return_start_city_end = (TextView) view_S1.findViewById(R.id.return_start_city_end);// 开始机场城市
                        return_aviation_end = (TextView) view_S1.findViewById(R.id.return_aviation_end);// 航空公司
                        return_plane_model_end = (TextView) view_S1.findViewById(R.id.return_plane_model_end);//机型
                        return_actual_plane_end = (TextView) view_S1.findViewById(R.id.return_actual_plane_end);//预计飞机
                        return_share_plane_end = (TextView) view_S1.findViewById(R.id.return_share_plane_end);//实际乘坐
                        return_end_time_end = (TextView) view_S1.findViewById(R.id.return_end_time_end);//降落时间
                        return_end_time_add = (TextView) view_S1.findViewById(R.id.return_end_time_add);//降落时间*天
                        return_arrive_airport_end = (TextView) view_S1.findViewById(R.id.return_arrive_airport_end);//降落机场地址
                        aviationImg = (ImageView) view_S1.findViewById(R.id.aviationImg);//航空公司logo
                        return_turn_end = (TextView) view_S1.findViewById(R.id.return_turn_end);//转机时间
                        return_add_view = (LinearLayout) view_S1.findViewById(R.id.return_add_view);//去程布局
                        return_stop_add_view = (LinearLayout) view_S1.findViewById(R.id.return_stop_add_view);//经停布局的数据
                        // Attached first so the loop below adds rows into a block that is already
                        // on screen.
                        return_up_add.addView(view_S1);
                        if (return_add_view != null) {
                            return_add_view.removeAllViews();

                        }
                        // sum_return is always a + 1, so the middle branch covers every leg except
                        // the first and last.
                        int sum_return = 0;
                        for (int a = 0; a < s1count; a++) {
                            sum_return++;
                            // Header of the outbound block; the logo for leg 0 goes to
                            // return_aviation_img, while aviationImg is kept for the last leg.
                            if (a == 0) {//第一项
                                try {
                                    String DepDate = sModel.getsFlightModel().get(0).getDepDate();
                                    Log.e("international_date", CommonMethod.formatTime(DepDate));

                                    rinternational_date.setText(CommonMethod.formatTime(DepDate) + "");
                                    rinternational_week.setText(CommonMethod.getZhWeek(DepDate) + "");
                                    int TimeofFlight_total = Integer.parseInt(sModel.getsFlightModel().get(0).getTimeofFlight());
                                    String total_flightTime = TimeofFlight_total / 60 + HOUR_UNIT + TimeofFlight_total % 60 + "m";
                                    rinternational_time_total.setText("约" + total_flightTime);

                                    try {
                                        CommonMethod.TicketIcons(this, return_aviation_img, s1FlightModleList.get(a).getAirline());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return_start_time.setText(s1FlightModleList.get(a).getDepTime());
                                    return_start_airport.setText(PModelsHashMap.get(s1FlightModleList.get(a).getDepAirCode()).getAirportName());
                                    return_aviation.setText(AModelsHashMap.get(s1FlightModleList.get(a).getAirline()).getAirCompany());
                                    if ("".equals(s1FlightModleList.get(a).getFlightNumString())) {
                                        return_plane_model.setVisibility(View.GONE);
                                    } else {
                                        return_plane_model.setVisibility(View.VISIBLE);
                                        return_plane_model.setText(s1FlightModleList.get(a).getFlightNumString());//预计飞机
                                    }
                                    if ("".equals(s1FlightModleList.get(a).getSharedflightNum())) {
                                        return_actual_plane.setVisibility(View.GONE);
                                    } else {
                                        return_actual_plane.setVisibility(View.VISIBLE);
                                        return_actual_plane.setText("实际乘坐" + s1FlightModleList.get(a).getSharedflightNum());//实际飞机
                                    }
                                    if ("".equals(JModelsHashMap.get(s1FlightModleList.get(a).getPlaneType()).getPlaneType())) {
                                        return_actual_plane_type.setVisibility(View.GONE);
                                    } else {
                                        return_actual_plane_type.setVisibility(View.VISIBLE);
                                        return_actual_plane_type.setText(JModelsHashMap.get(s1FlightModleList.get(a).getPlaneType()).getPlaneType());//机型
                                    }
                                    // Day offset between the direction's summary arrival and
                                    // departure dates; a positive value such as 1 shows "+1" by
                                    // the final landing time.
                                    int a2 = CommonMethod.getDifferTime(sModel.getsFlightModel().get(0).getArrDate(), sModel.getsFlightModel().get(0).getDepDate());
                                    if (a2 > 0) {
                                        return_end_time_add.setText("+" + a2);
                                        return_end_time_add.setVisibility(View.VISIBLE);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (sum_return < s1count) {
                                // A middle leg shows only its departure city and the transfer time
                                // before it, not full flight details.
                                View view_return_otl = getLayoutInflater().inflate(R.layout.internationalair_detail_return_up, null);
                                return_add_view.addView(view_return_otl);

                                return_transfer_start_city = (TextView) view_return_otl.findViewById(R.id.return_transfer_start_city);// 开始机场城市
                                return_transfer_turn_end = (TextView) view_return_otl.findViewById(R.id.return_transfer_turn_end);//计算时间
                                // Reads leg a through fmodel and index i, which is the same list
                                // as s1FlightModleList for this direction.
                                return_transfer_start_city.setText(PModelsHashMap.get(fmodel.getsFModels().get(i).getS1FlightModle().get(a).getDepAirCode()).getAirportCity());
                                //开始经停
                                if (s1FlightModleList.get(a).getStopNum().equals("0") || s1FlightModleList.get(a).getStopNum().equals("")) {//无经停的情况

                                } else {
                                    // A leg with a stop count other than "0" or "" adds a stop row
                                    // with its city and stop duration.
                                    View view_return_stop = getLayoutInflater().inflate(R.layout.internationalair_stop_upadd, null);
                                    return_stop_add_view.addView(view_return_stop);

                                    stop_start_city = (TextView) view_return_stop.findViewById(R.id.stop_start_city);// 经停城市
                                    stop_turn_time = (TextView) view_return_stop.findViewById(R.id.stop_turn_time);// 经停时间

                                    String stoptime = CommonMethod.longHourMinuteEx(s1FlightModleList.get(a).getStopTime());
                                    stop_turn_time.setText("经停" + stoptime);//经停时间
                                    stop_start_city.setText(PModelsHashMap.get(s1FlightModleList.get(a).getStopAir()).getAirportCity());//经停城市
                                }
                                ////经停结束
                                try {
                                    ////计算转机时间
                                    String times_transfer = ComputationTime(s1FlightModleList, a);
                                    // ComputationTime measures from the arrival of leg a - 1 to
                                    // the departure of leg a, e.g. 10:20 to 12:05 gives a
                                    // 105-minute transfer.
                                    return_transfer_turn_end.setText(times_transfer);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    // Last outbound leg: fills the bottom of the block with its
                                    // departure city, arrival airport, airline, flight numbers and
                                    // plane type.
                                    final String aviation = s1FlightModleList.get(a).getAirline();
                                    CommonMethod.TicketIcons(this, aviationImg, aviation);

                                    return_end_time_end.setText(s1FlightModleList.get(a).getArrTime());//降落时间

                                    return_start_city_end.setText(PModelsHashMap.get(s1FlightModleList.get(a).getDepAirCode()).getAirportCity());// 开始机场城市
                                    return_arrive_airport_end.setText(PModelsHashMap.get(s1FlightModleList.get(a).getArrAirCode()).getAirportName());// 降落机场
                                    return_aviation_end.setText(AModelsHashMap.get(s1FlightModleList.get(a).getAirline()).getAirCompany());//航空公司
                                    if ("".equals(s1FlightModleList.get(a).getFlightNumString())) {
                                        return_actual_plane_end.setVisibility(View.GONE);
                                    } else {
                                        return_actual_plane_end.setVisibility(View.VISIBLE);
                                        return_actual_plane_end.setText((s1FlightModleList.get(a).getFlightNumString()));//预计飞机
                                    }
                                    if ("".equals(s1FlightModleList.get(a).getSharedflightNum())) {
                                        return_share_plane_end.setVisibility(View.GONE);
                                    } else {
                                        return_share_plane_end.setVisibility(View.VISIBLE);
                                        return_share_plane_end.setText("实际乘坐" + s1FlightModleList.get(a).getSharedflightNum());//实际飞机
                                    }
                                    if ("".equals(JModelsHashMap.get(s1FlightModleList.get(a).getPlaneType()).getPlaneType())) {
                                        return_plane_model_end.setVisibility(View.GONE);
                                    } else {
                                        return_plane_model_end.setVisibility(View.VISIBLE);
                                        return_plane_model_end.setText(JModelsHashMap.get(s1FlightModleList.get(a).getPlaneType()).getPlaneType());
                                    }
                                    //开始经停
                                    if (s1FlightModleList.get(a).getStopNum().equals("0") || s1FlightModleList.get(a).getStopNum().equals("")) {//无经停的情况

                                    } else {
                                        View view_return_stop = getLayoutInflater().inflate(R.layout.internationalair_stop_upadd, null);
                                        return_stop_add_view.addView(view_return_stop);
                                        stop_start_city = (TextView) view_return_stop.findViewById(R.id.stop_start_city);// 经停城市
                                        stop_turn_time = (TextView) view_return_stop.findViewById(R.id.stop_turn_time);// 经停时间

                                        String stoptime = CommonMethod.longHourMinuteEx(s1FlightModleList.get(a).getStopTime());
                                        stop_turn_time.setText("经停" + stoptime);//经停时间
                                        stop_start_city.setText(PModelsHashMap.get(s1FlightModleList.get(a).getStopAir()).getAirportCity());//经停城市
                                    }
                                    ////经停结束
                                    String times = ComputationTime(s1FlightModleList, a);
                                    // The transfer time shown above the last leg, measured from
                                    // the previous leg's arrival.
                                    return_turn_end.setText(times);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } else {
                    //第二类航班  回程
                    s2count = interResultModel.getfModels().getsFModels().get(i).getS1FlightModle().size();
                    // Return direction: built the same way as the outbound block but into
                    // return_down_add with the rf-prefixed fields.
                    SFModels sfModel = interResultModel.getfModels().getsFModels().get(i);
                    SFlightModle sFlightModle = sfModel.getsFlightModel().get(0);
                    List<S1FlightModle> s1FlightModleList = sfModel.getS1FlightModle();
                    ///第二个类型航班
                    return_down_add = (LinearLayout) view.findViewById(R.id.return_down_add);
                    // Cleared before adding so repeated summary builds show one return block.
                    if (return_down_add != null) {
                        return_down_add.removeAllViews();
                    }
                    if (s2count <= 1) {
                        // Single return leg: date and total time come from the summary entry,
                        // everything else from leg 0.
                        View view_fr = getLayoutInflater().inflate(R.layout.internationalair_return_trip, null);

                        rfinternational_date = (TextView) view_fr.findViewById(R.id.rfinternational_date);// 日期
                        rfinternational_week = (TextView) view_fr.findViewById(R.id.rfinternational_week);// 星期几
                        rfinternational_time_total = (TextView) view_fr.findViewById(R.id.rfinternational_time_total);// 飞行总时长
                        rfeturn_start_time = (TextView) view_fr.findViewById(R.id.rfeturn_start_time);//起飞时间
                        rfeturn_start_airport = (TextView) view_fr.findViewById(R.id.rfeturn_start_airport);//起飞机场
                        rfeturn_aviation = (TextView) view_fr.findViewById(R.id.rfeturn_aviation);//航空
                        rfeturn_plane_model = (TextView) view_fr.findViewById(R.id.rfeturn_plane_model);//预计飞机
                        rfeturn_actual_plane = (TextView) view_fr.findViewById(R.id.rfeturn_actual_plane);//实际乘坐
                        rfeturn_arrive_airport_end = (TextView) view_fr.findViewById(R.id.rfeturn_arrive_airport_end);
                        rfeturn_end_time_end = (TextView) view_fr.findViewById(R.id.rfeturn_end_time_end);
                        rfeturn_actual_type = (TextView) view_fr.findViewById(R.id.rfeturn_actual_type);
                        aviationImg = (ImageView) view_fr.findViewById(R.id.aviationImg);
                        try {

                            String DepDate = sFlightModle.getDepDate();
                            Log.e("international_date", CommonMethod.formatTime(DepDate));
                            rfinternational_date.setText(CommonMethod.formatTime(DepDate) + "");
                            rfinternational_week.setText(CommonMethod.getZhWeek(DepDate) + "");
                            int TimeofFlight_total = Integer.parseInt(sFlightModle.getTimeofFlight());
                            String total_flightTime = TimeofFlight_total / 60 + HOUR_UNIT + TimeofFlight_total % 60 + "m";
                            rfinternational_time_total.setText("约" + total_flightTime);
                            final String aviation = s1FlightModleList.get(0).getAirline();
                            CommonMethod.TicketIcons(this, aviationImg, aviation);
                            rfeturn_start_time.setText(s1FlightModleList.get(0).getDepTime());
                            rfeturn_start_airport.setText(PModelsHashMap.get(s1FlightModleList.get(0).getDepAirCode()).getAirportName());
                            rfeturn_aviation.setText(AModelsHashMap.get(s1FlightModleList.get(0).getAirline()).getAirCompany());
                            if ("".equals(s1FlightModleList.get(0).getFlightNumString())) {
                                rfeturn_plane_model.setVisibility(View.GONE);
                            } else {
                                rfeturn_plane_model.setVisibility(View.VISIBLE);
                                rfeturn_plane_model.setText(s1FlightModleList.get(0).getFlightNumString());//预计飞机
                            }
                            if ("".equals(s1FlightModleList.get(0).getSharedflightNum())) {
                                rfeturn_actual_plane.setVisibility(View.GONE);
                            } else {
                                rfeturn_actual_plane.setVisibility(View.VISIBLE);
                                rfeturn_actual_plane.setText("实际乘坐" + s1FlightModleList.get(0).getSharedflightNum());//实际飞机
                            }
                            if ("".equals(JModelsHashMap.get(s1FlightModleList.get(0).getPlaneType()).getPlaneType())) {
                                rfeturn_actual_type.setVisibility(View.GONE);
                            } else {
                                rfeturn_actual_type.setVisibility(View.VISIBLE);
                                rfeturn_actual_type.setText(JModelsHashMap.get(s1FlightModleList.get(0).getPlaneType()).getPlaneType());
                            }

                            rfeturn_arrive_airport_end.setText(PModelsHashMap.get(s1FlightModleList.get(0).getArrAirCode()).getAirportName());
                            rfeturn_end_time_end.setText(s1FlightModleList.get(0).getArrTime());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return_down_add.addView(view_fr);
                    } else {
                        //回程多航段布局
                        View view_R = getLayoutInflater().inflate(R.layout.internationalair_down_add, null);
                        // Multi-leg return block: leg 0 fills the top, middle legs add transfer
                        // rows, and the last leg fills the bottom with its own logo view.
                        rfinternational_date = (TextView) view_R.findViewById(R.id.rfinternational_date);// 日期
                        rfinternational_week = (TextView) view_R.findViewById(R.id.rfinternational_week);// 星期几
                        rfinternational_time_total = (TextView) view_R.findViewById(R.id.rfinternational_time_total);// 飞行总时长
                        rfeturn_start_time = (TextView) view_R.findViewById(R.id.rfeturn_start_time);// 开始时间
                        rfeturn_start_airport = (TextView) view_R.findViewById(R.id.rfeturn_start_airport);// 开始机场地址
                        rfeturn_aviation = (TextView) view_R.findViewById(R.id.rfeturn_aviation);//航空名称
                        rfeturn_plane_model = (TextView) view_R.findViewById(R.id.rfeturn_plane_model);//预计飞机
                        rfeturn_actual_plane = (TextView) view_R.findViewById(R.id.rfeturn_actual_plane);//实际乘坐
                        rfeturn_start_city_end = (TextView) view_R.findViewById(R.id.rfeturn_start_city_end);// 开始机场城市

                        rfeturn_aviation_end = (TextView) view_R.findViewById(R.id.rfeturn_aviation_end);// 航空公司
                        rfeturn_plane_model_end = (TextView) view_R.findViewById(R.id.rfeturn_plane_model_end);// 机型
                        rfeturn_actual_plane_end = (TextView) view_R.findViewById(R.id.rfeturn_actual_plane_end);// 预计飞机
                        rfeturn_end_time_end = (TextView) view_R.findViewById(R.id.rfeturn_end_time_end);// 降落时间
                        rfeturn_end_time_add = (TextView) view_R.findViewById(R.id.rfeturn_end_time_add);//降落时间*天
                        rfeturn_arrive_airport_end = (TextView) view_R.findViewById(R.id.rfeturn_arrive_airport_end);
                        rfeturn_actual_type = (TextView) view_R.findViewById(R.id.rfeturn_actual_type);
                        aviationImg = (ImageView) view_R.findViewById(R.id.aviationImg);
                        re_actual_plane = (TextView) view_R.findViewById(R.id.re_actual_plane);
                        aviationReturnImg = (ImageView) view_R.findViewById(R.id.aviationReturnImg);

                        rfeturn_turn_end = (TextView) view_R.findViewById(R.id.rfeturn_turn_end);
                        rfeturn_add_view = (LinearLayout) view_R.findViewById(R.id.rfeturn_add_view);
                        rfeturn_stop_add_view = (LinearLayout) view_R.findViewById(R.id.rfeturn_stop_add_view);
                        // Attached before the loop so middle rows land inside a block already on
                        // screen.
                        return_down_add.addView(view_R);
                        if (rfeturn_add_view != null) {
                            rfeturn_add_view.removeAllViews();
                        }
                        // sum_R is always a + 1, so only the final index reaches the last-leg
                        // branch.
                        int sum_R = 0;
                        for (int a = 0; a < s2count; a++) {
                            sum_R++;
                            if (a == 0) {
                                try {
                                    String DepDate = sFlightModle.getDepDate();
                                    Log.e("international_date", CommonMethod.formatTime(DepDate));
                                    rfinternational_date.setText(CommonMethod.formatTime(DepDate) + "");
                                    rfinternational_week.setText(CommonMethod.getZhWeek(DepDate) + "");
                                    int TimeofFlight_total = Integer.parseInt(sFlightModle.getTimeofFlight());
                                    String total_flightTime = TimeofFlight_total / 60 + HOUR_UNIT + TimeofFlight_total % 60 + "m";
                                    rfinternational_time_total.setText("约" + total_flightTime);
                                    final String aviation = s1FlightModleList.get(a).getAirline();
                                    CommonMethod.TicketIcons(this, aviationImg, aviation);
                                    rfeturn_start_time.setText(s1FlightModleList.get(a).getDepTime());
                                    rfeturn_start_airport.setText(PModelsHashMap.get(s1FlightModleList.get(a).getDepAirCode()).getAirportName());
                                    rfeturn_aviation.setText(AModelsHashMap.get(s1FlightModleList.get(a).getAirline()).getAirCompany());
                                    if ("".equals(s1FlightModleList.get(a).getFlightNumString())) {
                                        rfeturn_plane_model.setVisibility(View.GONE);
                                    } else {
                                        rfeturn_plane_model.setVisibility(View.VISIBLE);
                                        rfeturn_plane_model.setText(s1FlightModleList.get(a).getFlightNumString());//预计飞机
                                    }
                                    if ("".equals(s1FlightModleList.get(a).getSharedflightNum())) {
                                        rfeturn_actual_plane.setVisibility(View.GONE);
                                    } else {
                                        rfeturn_actual_plane.setVisibility(View.VISIBLE);
                                        rfeturn_actual_plane.setText("实际乘坐" + s1FlightModleList.get(a).getSharedflightNum());//实际飞机
                                    }
                                    if ("".equals(JModelsHashMap.get(s1FlightModleList.get(a).getPlaneType()).getPlaneType())) {
                                        rfeturn_actual_type.setVisibility(View.GONE);
                                    } else {
                                        rfeturn_actual_type.setVisibility(View.VISIBLE);
                                        rfeturn_actual_type.setText(JModelsHashMap.get(s1FlightModleList.get(a).getPlaneType()).getPlaneType());
                                    }
                                    // Positive day offset between summary arrival and departure,
                                    // e.g. 1, shows "+1" beside the return landing time.
                                    int a2 = CommonMethod.getDifferTime(sFlightModle.getArrDate(), sFlightModle.getDepDate());
                                    if (a2 > 0) {
                                        rfeturn_end_time_add.setText("+" + a2);
                                        rfeturn_end_time_add.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (sum_R < s2count) {
                                // Middle return leg: shows its departure city and the transfer
                                // time before it.
                                View view_return_otl = getLayoutInflater().inflate(R.layout.internationalair_detatil_return_down, null);
                                rfeturn_transfer_start_city = (TextView) view_return_otl.findViewById(R.id.rfeturn_transfer_start_city);// 开始机场城市
                                rfeturn_transfer_turn_end = (TextView) view_return_otl.findViewById(R.id.rfeturn_transfer_turn_end);

                                // Same leg as s1FlightModleList.get(a), reached through fmodel and
                                // the direction index i.
                                rfeturn_transfer_start_city.setText(PModelsHashMap.get(fmodel.getsFModels().get(i).getS1FlightModle().get(a).getDepAirCode()).getAirportCity());
                                //开始经停
                                if (s1FlightModleList.get(a).getStopNum().equals("0") || s1FlightModleList.get(a).getStopNum().equals("")) {//无经停的情况

                                } else {
                                    View view_return_stop = getLayoutInflater().inflate(R.layout.internationalair_stop_upadd, null);
                                    rfeturn_stop_add_view.addView(view_return_stop);
                                    stop_start_city = (TextView) view_return_stop.findViewById(R.id.stop_start_city);// 经停城市
                                    stop_turn_time = (TextView) view_return_stop.findViewById(R.id.stop_turn_time);// 经停时间

                                    String stoptime = CommonMethod.longHourMinuteEx(s1FlightModleList.get(a).getStopTime());
                                    stop_turn_time.setText("经停" + stoptime);//经停时间
                                    stop_start_city.setText(PModelsHashMap.get(s1FlightModleList.get(a).getStopAir()).getAirportCity());//经停城市
                                }
                                ////经停结束
                                try {
                                    // 计算转机时间
                                    String times_transfer = ComputationTime(s1FlightModleList, a);
                                    // Transfer time from the previous leg's arrival to this leg's
                                    // departure.
                                    rfeturn_transfer_turn_end.setText(times_transfer);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The row is added after filling, so rows appear in leg order
                                // under the return header.
                                rfeturn_add_view.addView(view_return_otl);
                            } else {

                                try {
                                    // Last return leg uses aviationReturnImg for its logo, not
                                    // aviationImg, which shows leg 0.
                                    final String aviation2 = s1FlightModleList.get(a).getAirline();
                                    CommonMethod.TicketIcons(this, aviationReturnImg, aviation2);
                                    rfeturn_end_time_end.setText(s1FlightModleList.get(a).getArrTime());//降落时间

                                    rfeturn_start_city_end.setText(PModelsHashMap.get(s1FlightModleList.get(a).getDepAirCode()).getAirportCity());// 开始机场城市
                                    rfeturn_arrive_airport_end.setText(PModelsHashMap.get(s1FlightModleList.get(a).getArrAirCode()).getAirportName());// 降落机场

                                    rfeturn_aviation_end.setText(AModelsHashMap.get(s1FlightModleList.get(a).getAirline()).getAirCompany());// 航空公司
                                    if ("".equals(s1FlightModleList.get(a).getFlightNumString())) {
                                        rfeturn_actual_plane_end.setVisibility(View.GONE);
                                    } else {
                                        rfeturn_actual_plane_end.setVisibility(View.VISIBLE);
                                        rfeturn_actual_plane_end.setText(s1FlightModleList.get(a).getFlightNumString());//预计飞机
                                    }
                                    if ("".equals(s1FlightModleList.get(a).getSharedflightNum())) {
                                        // Here the shared flight number is shown without the
                                        // "实际乘坐" prefix used elsewhere.
                                        re_actual_plane.setVisibility(View.GONE);
                                    } else {
                                        re_actual_plane.setVisibility(View.VISIBLE);
                                        re_actual_plane.setText(s1FlightModleList.get(a).getSharedflightNum());//实际飞机
                                    }
                                    if ("".equals(JModelsHashMap.get(s1FlightModleList.get(a).getPlaneType()).getPlaneType())) {
                                        rfeturn_plane_model_end.setVisibility(View.GONE);
                                    } else {
                                        rfeturn_plane_model_end.setVisibility(View.VISIBLE);
                                        rfeturn_plane_model_end.setText(JModelsHashMap.get(s1FlightModleList.get(a).getPlaneType()).getPlaneType());
                                    }
                                    //开始经停
                                    if (s1FlightModleList.get(a).getStopNum().equals("0") || s1FlightModleList.get(a).getStopNum().equals("")) {//无经停的情况

                                    } else {
                                        View view_return_stop = getLayoutInflater().inflate(R.layout.internationalair_stop_upadd, null);
                                        rfeturn_stop_add_view.addView(view_return_stop);

                                        stop_start_city = (TextView) view_return_stop.findViewById(R.id.stop_start_city);// 经停城市
                                        stop_turn_time = (TextView) view_return_stop.findViewById(R.id.stop_turn_time);// 经停时间

                                        String stoptime = CommonMethod.longHourMinuteEx(s1FlightModleList.get(a).getStopTime());
                                        stop_turn_time.setText("经停" + stoptime);//经停时间
                                        stop_start_city.setText(PModelsHashMap.get(s1FlightModleList.get(a).getStopAir()).getAirportCity());//经停城市
                                    }
                                    ////经停结束
                                    String times = ComputationTime(s1FlightModleList, a);
                                    // Transfer time before the last return leg.
                                    rfeturn_turn_end.setText(times);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    ////第二个类型航班结束
                }
            }
            //去程和回程都只有一个航段时，展开按钮不起作用
            if (s1count <= 1 && s2count <= 1) {
                // When both directions have at most one leg there is nothing to expand, so the
                // arrow is hidden and the summary stops reacting to taps.
                imgback_down.setVisibility(View.GONE);
                layout_down.setClickable(false);
            }
        }
    }

    /**
     * 加载以及经停转机的里面的数据转化
     *
     * @param sFModels
     * @param s1FlightModleList
     * @param i
     * @param add_view
     * @param add_stop_view
     */
    private void AddReturn(SFModels sFModels, List<S1FlightModle> s1FlightModleList, int i, LinearLayout add_view,
                           LinearLayout add_stop_view) {
        // Adds one connection row for leg i (i must be at least 1): the top shows leg i - 1's
        // arrival, the bottom leg i's departure, and a stop row is added when leg i has stops.
        View view_add = getLayoutInflater().inflate(R.layout.internationalair_item_plane, null);
        // The row is attached before filling so it stays visible even if a later lookup throws.
        add_view.addView(view_add);

        // These shared fields are rebound to the new row, so afterwards they no longer point at
        // earlier rows or the header.
        transfer_start_city = (TextView) view_add.findViewById(R.id.transfer_start_city);// 开始机场城市
        transfer_start_time = (TextView) view_add.findViewById(R.id.transfer_start_time);// 出发时间
        transfer_turn_end = (TextView) view_add.findViewById(R.id.transfer_turn_end);// 转机时间
        transfer_start_airport = (TextView) view_add.findViewById(R.id.transfer_start_airport);// 起飞地址
        transfer_distance_time = (TextView) view_add.findViewById(R.id.transfer_distance_time);// 飞行时间，
        transfer_aviation = (TextView) view_add.findViewById(R.id.transfer_aviation);// 航空公司
        transfer_estimate = (TextView) view_add.findViewById(R.id.transfer_estimate);// 预计飞机

        transfer_plane_model = (TextView) view_add.findViewById(R.id.transfer_plane_model);// 机型
        transfer_plane_seat = (TextView) view_add.findViewById(R.id.transfer_plane_seat);// 舱位
        //需要判断是否为同一个机场
        isnot_airport = (TextView) view_add.findViewById(R.id.isnot_airport);// 与上家机场不一致
        // Hidden unless the departure date or the previous arrival date falls after the first
        // leg's departure date.
        transfer_add = (TextView) view_add.findViewById(R.id.transfer_add);// 出发时间+天
        end_time = (TextView) view_add.findViewById(R.id.end_time);// 到达时间
        end_add = (TextView) view_add.findViewById(R.id.end_add); // 到达时间+天
        arrive_airport = (TextView) view_add.findViewById(R.id.arrive_airport);// 降落地址,添加多终端机场

        actual_ride = (TextView) view_add.findViewById(R.id.actual_ride);// 实际乘坐，独立出来的
        /****************** --------------经停航班--------------------- ****************/
        if (s1FlightModleList.get(i).getStopNum().equals("0") || s1FlightModleList.get(i).getStopNum().equals(""))// 0是无经停
        {
        } else {// 有经停的情况
            // Stop row for leg i: it shows the stop airport, city and duration, but the airline,
            // flight numbers and plane type of leg i - 1.
            View view_stop = getLayoutInflater().inflate(R.layout.internationalair_stop, null);
            add_stop_view.addView(view_stop);
            stop_city = (TextView) view_stop.findViewById(R.id.stop_city);// 到达经停城市
            stop_start_airport = (TextView) view_stop.findViewById(R.id.stop_start_airport);
            stop_turn = (TextView) view_stop.findViewById(R.id.stop_turn);// 经停时间
            stop_airpor = (TextView) view_stop.findViewById(R.id.stop_airport);// 经停机场地址
            stop_aviation = (TextView) view_stop.findViewById(R.id.stop_aviation);// 经停航空

            stop_estimate_plane = (TextView) view_stop.findViewById(R.id.stop_estimate_plane);// 经停预计飞机
            stop_share_plane = (TextView) view_stop.findViewById(R.id.stop_share_plane);// 经停实际飞机
            stop_plane_model = (TextView) view_stop.findViewById(R.id.stop_plane_model);// 经停机型
            // aviationImg is rebound to the stop row's logo here, and rebound again to the leg
            // row's logo further down.
            aviationImg = (ImageView) view_stop.findViewById(R.id.aviationImg);// 经停航空logo

            final String aviation2 = s1FlightModleList.get(i).getAirline();// 航空logo
            CommonMethod.TicketIcons(this, aviationImg, aviation2);

            // Both stop airport texts get the same airport name; a stop airport code missing from
            // the map throws out of this method, because this block has no try.
            stop_start_airport.setText(PModelsHashMap.get(s1FlightModleList.get(i).getStopAir()).getAirportName());
            stop_airpor.setText(PModelsHashMap.get(s1FlightModleList.get(i).getStopAir()).getAirportName());
            String turn_time = CommonMethod.longHourMinuteEx(s1FlightModleList.get(i).getStopTime());
            stop_turn.setText("经停" + turn_time);// 经停时间
            stop_city.setText(PModelsHashMap.get(s1FlightModleList.get(i).getStopAir()).getAirportCity());// 经停城市
            // 经停航空
            stop_aviation.setText(AModelsHashMap.get(s1FlightModleList.get(i - 1).getAirline()).getAirCompany());

            // 经停预计飞机
            if ("".equals(s1FlightModleList.get(i - 1).getFlightNumString())) {
                stop_estimate_plane.setVisibility(View.GONE);
            } else {
                stop_estimate_plane.setVisibility(View.VISIBLE);
                stop_estimate_plane.setText(s1FlightModleList.get(i - 1).getFlightNumString());
            }

            // 经停实际飞机
            if ("".equals(s1FlightModleList.get(i - 1).getSharedflightNum())) {
                stop_share_plane.setVisibility(View.GONE);
            } else {
                stop_share_plane.setVisibility(View.VISIBLE);
                stop_share_plane.setText("实际乘坐" + s1FlightModleList.get(i - 1).getSharedflightNum());
            }
            // 经停机型
            if ("".equals(JModelsHashMap.get(s1FlightModleList.get(i - 1).getPlaneType()).getPlaneType())) {
                stop_plane_model.setVisibility(View.GONE);
            } else {
                stop_plane_model.setVisibility(View.VISIBLE);
                stop_plane_model.setText(JModelsHashMap.get(s1FlightModleList.get(i - 1).getPlaneType()).getPlaneType());
            }

        }

        /****************** --------------经停结束--------------------- ****************/
        try {
            // Rebinds aviationImg to this row's logo; after the call the field points into the
            // newest row.
            aviationImg = (ImageView) view_add.findViewById(R.id.aviationImg);// 航空公司logo

            // Departure city, time and airport come from leg i; the airport name is followed by
            // its terminal text.
            transfer_start_city.setText(PModelsHashMap.get(sFModels.getS1FlightModle().get(i).getDepAirCode()).getAirportCity());//  开始机场
            transfer_start_time.setText(sFModels.getS1FlightModle().get(i).getDepTime()); // 出发时间
            // Terminal text is appended directly after the airport name, and this combined text is
            // what the same-airport check compares.
            transfer_start_airport.setText(PModelsHashMap.get(sFModels.getS1FlightModle().get(i).getDepAirCode()).getAirportName() + s1FlightModleList.get(i).getDepTerminal());//出发机场
            String distance_Time = CommonMethod.longHourMinuteEx(s1FlightModleList.get(i).getTimeofFlight());
            transfer_distance_time.setText("约" + distance_Time);

            final String aviation2 = s1FlightModleList.get(i).getAirline();
            CommonMethod.TicketIcons(this, aviationImg, aviation2);
            transfer_aviation.setText(AModelsHashMap.get(s1FlightModleList.get(i).getAirline()).getAirCompany());// 航空公司

            if ("".equals(s1FlightModleList.get(i).getFlightNumString())) {
                transfer_estimate.setVisibility(View.GONE);
            } else {
                transfer_estimate.setVisibility(View.VISIBLE);
                transfer_estimate.setText(s1FlightModleList.get(i).getFlightNumString());
            }
            if ("".equals(s1FlightModleList.get(i).getSharedflightNum())) {
                actual_ride.setVisibility(View.GONE);
            } else {
                actual_ride.setVisibility(View.VISIBLE);
                actual_ride.setText(s1FlightModleList.get(i).getSharedflightNum());
            }
            if ("".equals(JModelsHashMap.get(s1FlightModleList.get(i).getPlaneType()).getPlaneType())) {
                transfer_plane_model.setVisibility(View.GONE);
            } else {
                transfer_plane_model.setVisibility(View.VISIBLE);
                transfer_plane_model.setText(JModelsHashMap.get(s1FlightModleList.get(i).getPlaneType()).getPlaneType());
            }// 机型

            // The arrival time and airport shown in this row are those of leg i - 1, the leg that
            // lands at the transfer point.
            end_time.setText(s1FlightModleList.get(i - 1).getArrTime());// 终点时间
            arrive_airport.setText(PModelsHashMap.get(s1FlightModleList.get(i - 1).getArrAirCode()).getAirportName() + s1FlightModleList.get(i - 1).getArrTerminal()
            );// 到达机场

            // Cabin name for leg i from the shared list, so getCabin must have been called for
            // this direction first; an index past the end drops into the catch.
            transfer_plane_seat.setText(this.list.get(i));

            // The "different airport" notice appears when arrival and departure texts differ after
            // trimming; since terminals are part of the text, landing at T1 and leaving from T2
            // also shows it.
            if ((arrive_airport.getText().toString().trim()).equals(transfer_start_airport.getText().toString().trim())) {
                isnot_airport.setVisibility(View.GONE);
            } else {
                isnot_airport.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Kept in its own try so a date or time parsing failure does not undo the texts already
        // set above.
        try {
            // 计算转机时间
            String times = ComputationTime(s1FlightModleList, i);
            // Time between leg i - 1 landing and leg i departure, e.g. "转机1h45m".
            transfer_turn_end.setText(times);

            // 计算时间+天transfer_add
            int a = CommonMethod.getDifferTime(s1FlightModleList.get(i).getDepDate(), s1FlightModleList.get(0).getDepDate());
            // Day offset of leg i's departure from the first departure; a positive value such as 1
            // shows "+1".
            if (a > 0) {
                transfer_add.setText("+" + a);
                transfer_add.setVisibility(View.VISIBLE);
            }

            // Day offset of the previous leg's arrival, shown beside this row's arrival time when
            // positive.
            int b = CommonMethod.getDifferTime(s1FlightModleList.get(i - 1).getArrDate(), s1FlightModleList.get(0).getDepDate());
            if (b > 0) {
                end_add.setText("+" + b);
                end_add.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 国际往返-展开的详细行程
     */
    private void setViewUp() {
        // Builds the expanded round-trip view with every outbound leg in add_view and every return
        // leg in add_view_return; tapping layout_up goes back to the summary.
        View view_upper = getLayoutInflater().inflate(R.layout.internationalair_spinner, null);
        // Clearing removes the summary, so the fields bound there now point at detached views
        // until the summary is rebuilt.
        if (switchLayot != null) {
            switchLayot.removeAllViews();
        }

        switchLayot.addView(view_upper);

        layout_up = (LinearLayout) view_upper.findViewById(R.id.layout_up);
        // This layout only exists in the expanded view, so its listener is set here on every
        // build.
        layout_up.setOnClickListener(this);

        // Without flight models the view shows just the empty frame with the collapse toggle.
        FModels fmodel = interResultModel.getfModels();

        if (fmodel != null && fmodel.getsFModels() != null)// 整体的集合类，根据具体取值
        {
            // Directions are handled in list order; the outbound ("S1") fills the upper half and
            // every other code fills the lower half.
            for (int t = 0; t < fmodel.getsFModels().size(); t++) {
                if (fmodel.getsFModels().get(t).getFlightCode().equals("S1")) {//为 S1列表的数据
                    // Number of outbound legs; more than one uses header plus rows, otherwise the
                    // direction's summary entry fills the block.
                    int count_upup = interResultModel.getfModels().getsFModels().get(t).getS1FlightModle().size();//获得航班数量
                    SFModels sModel = interResultModel.getfModels().getsFModels().get(t);
                    SFlightModle sFlightModle = sModel.getsFlightModel().get(0);
                    List<S1FlightModle> s1FlightModleList = sModel.getS1FlightModle();
                    // Cleared so repeated expansion does not add outbound rows twice.
                    add_view = (LinearLayout) view_upper.findViewById(R.id.add_view);// 航班添加布局
                    if (add_view != null) {
                        add_view.removeAllViews();
                    }

                    start_time = (TextView) view_upper.findViewById(R.id.start_time);// 起飞时间
                    start_airport = (TextView) view_upper.findViewById(R.id.start_airport);// 起飞地址
                    distance_time = (TextView) view_upper.findViewById(R.id.distance_time);// 飞行时间,
                    aviation = (TextView) view_upper.findViewById(R.id.aviation);// 航空公司
                    estimate_plane = (TextView) view_upper.findViewById(R.id.estimate_plane);// 预计飞机
                    actual_plane = (TextView) view_upper.findViewById(R.id.actual_plane);// 实际飞机
                    plane_model = (TextView) view_upper.findViewById(R.id.plane_model);// 机型
                    plane_seat = (TextView) view_upper.findViewById(R.id.plane_seat);// 舱位

                    rinternational_date = (TextView) view_upper.findViewById(R.id.rinternational_date);// 日期
                    rinternational_week = (TextView) view_upper.findViewById(R.id.rinternational_week);// 星期几
                    rinternational_time_total = (TextView) view_upper.findViewById(R.id.rinternational_time_total);// 飞行总时长

                    add_stop_view = (LinearLayout) view_upper.findViewById(R.id.add_stop_view);// 经停view
                    aviationImg = (ImageView) view_upper.findViewById(R.id.aviationImg);
                    end_time_end = (TextView) view_upper.findViewById(R.id.end_time_end);// 结束时间
                    end_time_add2 = (TextView) view_upper.findViewById(R.id.end_time_add2);// 结束+*天
                    arrive_airport_end = (TextView) view_upper.findViewById(R.id.arrive_airport_end);// 终点机场地址
                    // The header date and total time come from the direction's summary entry, not
                    // from leg 0.
                    try {

                        String DepDate = interResultModel.getfModels().getsFModels().get(t).getsFlightModel().get(0).getDepDate();
                        Log.e("international_date", CommonMethod.formatTime(DepDate));
                        rinternational_date.setText(CommonMethod.formatTime(DepDate) + "");
                        rinternational_week.setText(CommonMethod.getZhWeek(DepDate) + "");
                        // Minutes to hours and minutes, e.g. 90 gives 约1h30m.
                        int total_flight_minutes = Integer.parseInt(interResultModel.getfModels().getsFModels().get(t).getsFlightModel().get(0).getTimeofFlight());
                        String total_flightTime = total_flight_minutes / 60 + HOUR_UNIT + total_flight_minutes % 60 + "m";

                        rinternational_time_total.setText("约" + total_flightTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Fills the cabin list with outbound names before any row reads it; the return
                    // branch later refills it with return names.
                    getCabin(interResultModel.getCabinName(), "1", "S1");

                    if (count_upup > 1)//多航班
                    {
                        // sum_up equals a + 1, so only the final leg takes the last-leg branch.
                        int sum_up = 0;
                        for (int a = 0; a < count_upup; a++) {
                            sum_up++;
                            if (a == 0) {
                                try {
                                    final String aviation2 = s1FlightModleList.get(a).getAirline();

                                    CommonMethod.TicketIcons(this, aviationImg, aviation2);

                                    start_time.setText(s1FlightModleList.get(a).getDepTime());

                                    start_airport.setText(PModelsHashMap.get(s1FlightModleList.get(a).getDepAirCode()).getAirportName());
                                    String distance_Time = CommonMethod.longHourMinuteEx(s1FlightModleList.get(a).getTimeofFlight());
                                    distance_time.setText("约" + distance_Time);

                                    aviation.setText(AModelsHashMap.get(s1FlightModleList.get(a).getAirline()).getAirCompany());
                                    if ("".equals(s1FlightModleList.get(a).getFlightNumString())) {
                                        estimate_plane.setVisibility(View.GONE);
                                    } else {
                                        estimate_plane.setVisibility(View.VISIBLE);
                                        estimate_plane.setText(s1FlightModleList.get(a).getFlightNumString());//预计飞机
                                    }
                                    if ("".equals(s1FlightModleList.get(a).getSharedflightNum())) {
                                        actual_plane.setVisibility(View.GONE);
                                    } else {
                                        actual_plane.setVisibility(View.VISIBLE);
                                        actual_plane.setText("实际乘坐" + s1FlightModleList.get(a).getSharedflightNum());//实际飞机
                                    }
                                    if ("".equals(JModelsHashMap.get(s1FlightModleList.get(a).getPlaneType()).getPlaneType())) {
                                        plane_model.setVisibility(View.GONE);
                                    } else {
                                        plane_model.setVisibility(View.VISIBLE);
                                        plane_model.setText(JModelsHashMap.get(s1FlightModleList.get(a).getPlaneType()).getPlaneType());//机型
                                    }
                                    plane_seat.setText(list.get(a));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {//除第一项外其他
                                // Middle leg: one connection row; the last leg below also gets a
                                // row plus the final arrival block.
                                if (sum_up < count_upup) {
                                    AddReturn(sModel, s1FlightModleList, a, add_view, add_stop_view);
                                } else {//最后一个
                                    try {

                                        end_time_end.setText(s1FlightModleList.get(a).getArrTime());// 结束时间
                                        arrive_airport_end.setText(PModelsHashMap.get(s1FlightModleList.get(a).getArrAirCode()).getAirportName());
                                        // The final block is set before the row is added, so both
                                        // show the last leg's arrival time.
                                        AddReturn(sModel, s1FlightModleList, a, add_view, add_stop_view);
                                        String depDate = s1FlightModleList.get(0).getDepDate();
                                        int tt_return = CommonMethod.getDifferTime(s1FlightModleList.get(a).getArrDate(), depDate);
                                        if (tt_return > 0) {
                                            end_time_add2.setText("+" + tt_return);
                                            end_time_add2.setVisibility(View.VISIBLE);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }
                    } else //只有一个航班的情况
                    {
                        // Single outbound leg: departure, arrival and flight time come from the
                        // summary entry; airline, logo, flight numbers and plane type from leg 0,
                        // and no cabin name is set.
                        try {
                            start_airport.setText(PModelsHashMap.get(sFlightModle.getDepAirCode()).getAirportName());
                            start_time.setText(sFlightModle.getDepTime());
                            String distance_Time = CommonMethod.longHourMinuteEx(sFlightModle.getTimeofFlight());
                            distance_time.setText("约" + distance_Time);

                            // The summary entry stores the arrival code under getArrAriCode.
                            arrive_airport_end.setText(PModelsHashMap.get(sFlightModle.getArrAriCode()).getAirportName());
                            end_time_end.setText(sFlightModle.getArrTime());

                            aviation.setText(AModelsHashMap.get(s1FlightModleList.get(0).getAirline()).getAirCompany());
                            final String aviation2 = s1FlightModleList.get(0).getAirline();
                            CommonMethod.TicketIcons(this, aviationImg, aviation2);
                            if ("".equals(s1FlightModleList.get(0).getFlightNumString())) {
                                estimate_plane.setVisibility(View.GONE);
                            } else {
                                estimate_plane.setVisibility(View.VISIBLE);
                                estimate_plane.setText(s1FlightModleList.get(0).getFlightNumString());//预计飞机
                            }
                            if ("".equals(s1FlightModleList.get(0).getSharedflightNum())) {
                                actual_plane.setVisibility(View.GONE);
                            } else {
                                actual_plane.setVisibility(View.VISIBLE);
                                actual_plane.setText("实际乘坐" + s1FlightModleList.get(0).getSharedflightNum());//实际飞机
                            }
                            if ("".equals(JModelsHashMap.get(s1FlightModleList.get(0).getPlaneType()).getPlaneType())) {
                                plane_model.setVisibility(View.GONE);
                            } else {
                                plane_model.setVisibility(View.VISIBLE);
                                plane_model.setText(JModelsHashMap.get(s1FlightModleList.get(0).getPlaneType()).getPlaneType());//机型
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } else {//---------------------------------------------------------------------------------------回程航班----------------------------------------------------------------
                    // Lower half: the return direction, with rows going into add_view_return and
                    // stop rows into add_stop_view_return.
                    if (fmodel != null && fmodel.getsFModels() != null) {
                        rfinternational_date = (TextView) view_upper.findViewById(R.id.rfinternational_date);// 日期
                        rfinternational_week = (TextView) view_upper.findViewById(R.id.rfinternational_week);// 星期几
                        rfinternational_time_total = (TextView) view_upper.findViewById(R.id.rfinternational_time_total);// 飞行总时长

                        // Number of return legs; more than one uses header plus rows.
                        int count_return = interResultModel.getfModels().getsFModels().get(t).getS1FlightModle().size();//获得航班数量
                        SFModels sModel = interResultModel.getfModels().getsFModels().get(t);
                        SFlightModle sFlightModle = sModel.getsFlightModel().get(0);
                        List<S1FlightModle> s1FlightModleList = sModel.getS1FlightModle();
                        add_view_return = (LinearLayout) view_upper.findViewById(R.id.add_view_return);// 回程航班添加布局
                        add_stop_view_return = (LinearLayout) view_upper
                                .findViewById(R.id.add_stop_view_return);// 经停view
                        rstart_time = (TextView) view_upper.findViewById(R.id.rstart_time);// 起飞时间
                        rstart_airport = (TextView) view_upper.findViewById(R.id.rstart_airport);// 起飞地址
                        rdistance_time = (TextView) view_upper
                                .findViewById(R.id.rdistance_time);// 飞行时间,
                        raviation = (TextView) view_upper.findViewById(R.id.raviation);// 航空公司
                        restimate_plane = (TextView) view_upper
                                .findViewById(R.id.restimate_plane);// 预计飞机
                        //航空公司logo
                        ractual_plane_aviation_Img = (ImageView) view_upper.findViewById(R.id.ractual_plane_aviation_Img);
                        ractual_plane = (TextView) view_upper
                                .findViewById(R.id.ractual_plane);// 实际飞机
                        rplane_model = (TextView) view_upper.findViewById(R.id.rplane_model);// 机型
                        rplane_seat = (TextView) view_upper.findViewById(R.id.rplane_seat);// 舱位
                        rfend_time_end = (TextView) view_upper.findViewById(R.id.rfend_time_end);// 降落时间
                        rfend_time_add = (TextView) view_upper.findViewById(R.id.rfend_time_add);// 降落时间+天
                        rfarrive_airport_end = (TextView) view_upper.findViewById(R.id.rfarrive_airport_end);// 降落地址
                        try {

                            String DepDate = sModel.getsFlightModel().get(0).getDepDate();
                            Log.e("international_date", CommonMethod.formatTime(DepDate));
                            rfinternational_date.setText(CommonMethod.formatTime(DepDate) + "");
                            rfinternational_week.setText(CommonMethod.getZhWeek(DepDate) + "");
                            int TimeofFlight_total = Integer.parseInt(sModel.getsFlightModel().get(0).getTimeofFlight());
                            String total_flightTime = TimeofFlight_total / 60 + HOUR_UNIT + TimeofFlight_total % 60 + "m";
                            rfinternational_time_total.setText("约" + total_flightTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Refills the shared list with the names after "/" in the cabin string, so
                        // return rows read return cabins by their own leg index.
                        getCabin(interResultModel.getCabinName(), "1", "S2");

                        // With several return legs, leg 0 fills the header, middle legs add rows
                        // and the last leg fills the arrival block and adds its row.
                        if (count_return > 1) {
                            int return_sum = 0;
                            for (int b = 0; b < count_return; b++) {
                                return_sum++;
                                if (b == 0) {
                                    try {
                                        rstart_time.setText(s1FlightModleList
                                                .get(b).getDepTime());// 起飞时间
                                        rstart_airport.setText(PModelsHashMap.get(s1FlightModleList.get(b).getDepAirCode()).getAirportName());
                                        String distance_Time = CommonMethod.longHourMinuteEx(s1FlightModleList.get(b).getTimeofFlight());
                                        rdistance_time.setText("约" + distance_Time);

                                        raviation.setText(AModelsHashMap.get(s1FlightModleList.get(b).getAirline()).getAirCompany());

                                        final String aviation2 = s1FlightModleList.get(b).getAirline();
                                        CommonMethod.TicketIcons(this, ractual_plane_aviation_Img, aviation2);

                                        if ("".equals(s1FlightModleList.get(b).getFlightNumString())) {
                                            restimate_plane.setVisibility(View.GONE);
                                        } else {
                                            restimate_plane.setVisibility(View.VISIBLE);
                                            restimate_plane.setText(s1FlightModleList.get(b).getFlightNumString());//预计飞机
                                        }
                                        if ("".equals(s1FlightModleList.get(b).getSharedflightNum())) {
                                            ractual_plane.setVisibility(View.GONE);
                                        } else {
                                            ractual_plane.setVisibility(View.VISIBLE);
                                            ractual_plane.setText("实际乘坐" + s1FlightModleList.get(b).getSharedflightNum());//实际飞机
                                        }
                                        if ("".equals(JModelsHashMap.get(s1FlightModleList.get(b).getPlaneType()).getPlaneType())) {
                                            rplane_model.setVisibility(View.GONE);
                                        } else {
                                            rplane_model.setVisibility(View.VISIBLE);
                                            rplane_model.setText(JModelsHashMap.get(s1FlightModleList.get(b).getPlaneType()).getPlaneType());//机型
                                        }

                                        rplane_seat.setText(list.get(b));

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    if (return_sum < count_return) {
                                        // Adds the connection row for a middle return leg into the
                                        // return containers.
                                        AddReturn(sModel, s1FlightModleList, b, add_view_return, add_stop_view_return);
                                    } else {
                                        try {
                                            rfend_time_end.setText(s1FlightModleList.get(b).getArrTime());// 降落时间
                                            rfarrive_airport_end.setText(PModelsHashMap.get(s1FlightModleList.get(b).getArrAirCode()).getAirportName());
                                            AddReturn(sModel, s1FlightModleList, b, add_view_return, add_stop_view_return);
                                            String depDate = s1FlightModleList.get(0).getDepDate();
                                            int tt_return = CommonMethod.getDifferTime(s1FlightModleList.get(b).getArrDate(), depDate);
                                            if (tt_return > 0) {
                                                rfend_time_add
                                                        .setText("+" + tt_return);
                                                rfend_time_add.setVisibility(View.VISIBLE);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            }
                        } else {
                            // Single return leg: times and airports from the summary entry,
                            // airline and flight details from leg 0.
                            try {

                                rstart_airport.setText(PModelsHashMap.get(sFlightModle.getDepAirCode()).getAirportName());

                                rstart_time.setText(sFlightModle.getDepTime());

                                String distance_Time = CommonMethod.longHourMinuteEx(sFlightModle.getTimeofFlight());
                                rdistance_time.setText("约" + distance_Time);

                                rfend_time_end.setText(sFlightModle.getArrTime());

                                rfarrive_airport_end.setText(PModelsHashMap.get(sFlightModle.getArrAriCode()).getAirportName());

                                final String aviation2 = s1FlightModleList.get(0).getAirline();
                                CommonMethod.TicketIcons(this, ractual_plane_aviation_Img, aviation2);
                                raviation.setText(AModelsHashMap.get(s1FlightModleList.get(0).getAirline()).getAirCompany());
                                if ("".equals(s1FlightModleList.get(0).getFlightNumString())) {
                                    restimate_plane.setVisibility(View.GONE);
                                } else {
                                    restimate_plane.setVisibility(View.VISIBLE);
                                    restimate_plane.setText(s1FlightModleList.get(0).getFlightNumString());//预计飞机
                                }
                                if ("".equals(s1FlightModleList.get(0).getSharedflightNum())) {
                                    ractual_plane.setVisibility(View.GONE);
                                } else {
                                    ractual_plane.setVisibility(View.VISIBLE);
                                    ractual_plane.setText("实际乘坐" + s1FlightModleList.get(0).getSharedflightNum());//实际飞机
                                }
                                if ("".equals(JModelsHashMap.get(s1FlightModleList.get(0).getPlaneType()).getPlaneType())) {
                                    rplane_model.setVisibility(View.GONE);
                                } else {
                                    rplane_model.setVisibility(View.VISIBLE);
                                    rplane_model.setText(JModelsHashMap.get(s1FlightModleList.get(0).getPlaneType()).getPlaneType());//机型
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 转机时间
     *
     * @param list
     * @param i
     * @return
     */
    private String ComputationTime(List<S1FlightModle> list, int i) {
        // Returns "" when any step throws, such as a time without a colon, so the transfer label
        // is left blank.
        String times = "";
        try {

            // Uses the arrival of leg i - 1 and the departure of leg i, so i must be at least 1.
            String end_day = list.get(i - 1).getArrDate();// 到达的日期

            // A positive day difference means the connection crosses midnight; 0 means both times
            // are on the same date.
            int day = CommonMethod.getDifferTime(list.get(i).getDepDate(), end_day);
            // 降落时的时间
            String endTime = list.get(i - 1).getArrTime();
            // Times are "HH:mm" strings; index 1 holds minutes despite the variable names.
            String[] array_endTime = endTime.split(":");
            String hour_endTime = array_endTime[0];
            String second_endTime = array_endTime[1];

            // 出发的时间
            String startTime = list.get(i).getDepTime();
            String[] array_startTime = startTime.split(":");
            String hour_startTime = array_startTime[0];
            String second_startTime = array_startTime[1];

            int hour;
            int minute;
            if (day > 0)// 跨天
            {
                // decide is the minutes left until the next full hour after landing, e.g. landing
                // at 22:30 leaves 30, and landing on the hour gives 60.
                int decide = 0;// 到达当天剩余的分钟
                if (60 - Integer.parseInt(second_endTime) > 0) {
                    decide = 60 - Integer.parseInt(second_endTime);
                }
                // With a partial hour the whole hours left until midnight are 23 - hour, e.g.
                // 22:30 gives 1 plus the 30 minutes counted in decide.
                if (decide > 0) {
                    hour = 23 - Integer.parseInt(hour_endTime);
                } else {
                    hour = 24 - Integer.parseInt(hour_endTime);
                }

                // Adds the departure time after midnight and carries 60 minutes into an hour, e.g.
                // landing 22:30 and leaving 01:45: 30 + 45 = 75, so hour = 1 + 1 + 1 = 3 and
                // minute = 15, giving "转机3h15m".
                if (Integer.parseInt(second_startTime) + decide >= 60) {
                    hour = hour + Integer.parseInt(hour_startTime) + 1;
                    minute = decide + Integer.parseInt(second_startTime) - 60;
                } else {
                    hour = hour + Integer.parseInt(hour_startTime);
                    minute = decide + Integer.parseInt(second_startTime);
                }

                // The result uses the unit suffixes, e.g. "转机2h45m" for landing 22:30 and leaving
                // 01:15.
                times = "转机" + hour + HOUR_UNIT + minute + MINUTE_UNIT;
            } else // 同一天
            {
                // Same day: both times become minutes since midnight, e.g. 10:20 is 620 and 12:05
                // is 725.
                hour = (Integer.parseInt(hour_endTime) * 60) + Integer.parseInt(second_endTime);
                minute = (Integer.parseInt(hour_startTime) * 60) + Integer.parseInt(second_startTime);
                // The gap in minutes, e.g. 725 - 620 = 105, which is then formatted by
                // longHourMinuteEx.
                int time_start = minute - hour;
                String timeofflight = CommonMethod.longHourMinuteEx(String.valueOf(time_start));
                times = "转机" + timeofflight;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return times;
    }


    /**
     * 请求舱位价格数据
     */
    private void setTimeStampTask() {
        // The progress dialog stays up until one of the callbacks hides it.
        ProgressHelper.show(this);
        // Must run before the map is built because it sets the flightlist field that is read on
        // the next lines.
        getFlightList();

        HashMap<String, Object> map = new HashMap<>();
        map.put("cmd", "flightprice");
        map.put("flightlist", flightlist);
        map.put("searchPriority", "");
        // Wraps the plain parameters with getNewKeyByHashMap under the "InterPlaneModel" name
        // before sending.
        HashMap porms = CommonMethod.getNewKeyByHashMap(map, "InterPlaneModel");
        HttpUtil.sendGetRequest(this, NewURL_RequestCode.INTER_PLANE_TITLE + "/AirTicket/InterAir.aspx?",
                porms, new HttpUtil.HttpBack() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSucceed(String result) {
                        // Any JSON parse failure hides the progress dialog and shows the same "no
                        // cabins found" toast as an error code.
                        try {
                            Log.e("国际舱位数据", result);
                            JSONObject jsonObject = new JSONObject(result);
                            String Code = jsonObject.optString("Code");
                            // Code "0" means the fare list is present; any other code shows the
                            // toast and leaves the list empty.
                            if ("0".equals(Code)) {
                                AnalysisData analysisData = new AnalysisData();
                                // Only the first HList group is read; other groups in the response
                                // are ignored.
                                interListModel = analysisData.GetInternationalData(jsonObject);

                                modelList = interListModel.getHList().get(0).getsHModels();

                                // Sorts in place before the subList is taken, so both the
                                // three-item preview and the full list are in price order.
                                bubblePrice(modelList);
                                // More than three fares shows only the three cheapest plus the bar
                                // that reveals the rest, e.g. five fares show three and the bar.
                                if (modelList.size() > 3) {
                                    adapter.setListData(modelList.subList(0, 3), userSelectModel, interResultModel, getTurnCount());
                                    listExhibitionLay.setVisibility(View.VISIBLE);
                                } else {
                                    adapter.setListData(modelList, userSelectModel, interResultModel, getTurnCount());
                                }
                                // The adapter is attached only here, after data arrived, so the
                                // list stays empty until a successful response.
                                listView.setAdapter(adapter);
                            } else {
                                ToaskUtils.showToast("没有找到相关舱位信息，请选择其他航班");

                                ProgressHelper.hide();
                            }
                            ProgressHelper.hide();

                        } catch (JSONException e) {
                            e.printStackTrace();

                            ProgressHelper.hide();
                            ToaskUtils.showToast("没有找到相关舱位信息，请选择其他航班");

                        }
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        // Network failures hide the dialog and show the same message as an empty
                        // result.
                        ProgressHelper.hide();

                        ToaskUtils.showToast("没有找到相关舱位信息，请选择其他航班");

                    }
                });
    }

    /**
     * Builds the JSON segment list for the fare request and stores it encoded in flightlist;
     * nothing changes when there are no flight models.
     */
    public void getFlightList() {
        // One object per direction, each built from that direction's summary entry in
        // getsFlightModel().get(0).
        JSONArray jsonArray = new JSONArray();
        FModels fmodel = interResultModel.getfModels();
        if (fmodel != null && fmodel.getsFModels() != null)// 整体的集合类，根据具体取值
        {
            // The first pass adds only "S1" directions, so the outbound segment is always ahead of
            // the return segment whatever their order in the list.
            for (int t = 0; t < fmodel.getsFModels().size(); t++) {
                if (fmodel.getsFModels().get(t).getFlightCode().equals("S1")) {//为 S1列表的数据
                    List<SFlightModle> folightModels_S1 = fmodel.getsFModels().get(t).getsFlightModel();
                    try {
                        JSONObject jsonObject1 = new JSONObject();
                        // The summary entry supplies the five request fields; a direction with no
                        // summary entry makes get(0) throw and is skipped by the catch.
                        jsonObject1.put("RPH", folightModels_S1.get(0).getAvNumString());
                        jsonObject1.put("BoardPoint", folightModels_S1.get(0).getDepAirCode());
                        jsonObject1.put("OffPoint", folightModels_S1.get(0).getArrAriCode());
                        jsonObject1.put("DepartureDate", folightModels_S1.get(0).getDepDate());
                        jsonObject1.put("AVReference", folightModels_S1.get(0).getFlightinformation());
                        jsonArray.put(jsonObject1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


            // The second pass appends "S2" directions, so directions with any other code are not
            // sent.
            for (int t = 0; t < fmodel.getsFModels().size(); t++) {
                if (fmodel.getsFModels().get(t).getFlightCode().equals("S2")) {//为 S2列表的数据
                    List<SFlightModle> folightModels_S1 = fmodel.getsFModels().get(t).getsFlightModel();
                    try {
                        JSONObject jsonObject1 = new JSONObject();
                        jsonObject1.put("RPH", folightModels_S1.get(0).getAvNumString());
                        jsonObject1.put("BoardPoint", folightModels_S1.get(0).getDepAirCode());
                        jsonObject1.put("OffPoint", folightModels_S1.get(0).getArrAriCode());
                        jsonObject1.put("DepartureDate", folightModels_S1.get(0).getDepDate());
                        jsonObject1.put("AVReference", folightModels_S1.get(0).getFlightinformation());
                        jsonArray.put(jsonObject1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // The JSON array text, e.g. [{"RPH":...,"BoardPoint":...}] for a one-way trip, is the
            // input to encoding.
            String strparams = jsonArray.toString();
            System.out.println("Systems-log仓位信息DESS加密之前" + strparams);
            try {
                // Encodes with the shared key; if encoding throws, flightlist keeps its earlier
                // value.
                flightlist = DesCodeUtils.encode(Api.key, strparams);
                // '=', '+' and '/' in the encoded text are swapped for '@', '-' and '_' so the
                // value can go into the GET query without escaping.
                flightlist = flightlist.replace("=", "@");
                flightlist = flightlist.replace("+", "-");
                flightlist = flightlist.replace("/", "_");

                System.out.println("Systems-log仓位信息des加密结果" + flightlist);
            } catch (Exception e) {

            }
        }
    }

    /**
     * 冒泡排序（升序）
     *
     * @param list
     */
    private void bubblePrice(List<SHModels> list) {
        // Bubble sort by the first flight entry's total price, cheapest first; e.g. [300, 100,
        // 200] becomes [100, 300, 200] after the first pass and [100, 200, 300] after the second.
        for (int a = 0; a < list.size() - 1; a++) {
            //-1为了防止溢出
            for (int i = list.size() - 1; i > a; i--) {
                //比较两个相邻的元素，如果前面一个比后面一个大，则交换两个的位置，实现升序
                SHModels prevModel = list.get(i - 1);
                // The inner loop walks from the end back to a, so each pass moves the cheapest
                // remaining fare to position a.
                SHModels nextModel = list.get(i);
                String aa = nextModel.gethFlightModel().get(0).getTotal_price();
                String bb = prevModel.gethFlightModel().get(0).getTotal_price();

                // Prices are parsed as whole integers; equal prices are not swapped, so fares at
                // the same price keep their order.
                if (Integer.parseInt(aa) < Integer.parseInt(bb)) {
                    list.set((i - 1), nextModel);
                    list.set(i, prevModel);
                }
            }
        }
    }

    /**
     * 根据去程、回程的航段数量计算行程类型
     *
     * @return
     */
    private int getTurnCount() {
        // Returns 1 for a missing flag or any leg count outside the listed cases.
        int turnCount = 1;
        if (pageFlag != null && !"".equals(pageFlag)) {
            if ("0".equals(pageFlag)) {
                // One-way: the code is the number of legs, 1 to 3; other counts keep the default
                // 1.
                int flightNum = interResultModel.getfModels().getsFModels().get(0).getS1FlightModle().size();
                switch (flightNum) {
                    case 1://直飞
                        turnCount = 1;
                        break;
                    case 2://一次中转
                        turnCount = 2;
                        break;
                    case 3://两次中转
                        turnCount = 3;
                        break;
                }
            } else if ("1".equals(pageFlag)) {
                // Counts the legs per direction by code, keeping the last match if a code appears
                // twice.
                List<SFModels> sfModels = interResultModel.getfModels().getsFModels();
                int circle = 0;
                int back = 0;
                for (int i = 0; i < sfModels.size(); i++) {
                    if ("S1".equals(sfModels.get(i).getFlightCode())) {
                        circle = sfModels.get(i).getS1FlightModle().size();
                    } else if ("S2".equals(sfModels.get(i).getFlightCode())) {
                        back = sfModels.get(i).getS1FlightModle().size();
                    }
                }
                // Round trip: the code is 4 + 3 × (outbound legs - 1) + (return legs - 1), e.g. 2
                // outbound and 3 return legs give 4 + 3 + 2 = 9; counts outside 1 to 3 keep 1.
                if (circle == 1 && back == 1) {//直飞直飞
                    turnCount = 4;
                } else if (circle == 1 && back == 2) {//直飞中转
                    turnCount = 5;
                } else if (circle == 1 && back == 3) {
                    turnCount = 6;
                } else if (circle == 2 && back == 1) {
                    turnCount = 7;
                } else if (circle == 2 && back == 2) {
                    turnCount = 8;
                } else if (circle == 2 && back == 3) {
                    turnCount = 9;
                } else if (circle == 3 && back == 1) {
                    turnCount = 10;
                } else if (circle == 3 && back == 2) {
                    turnCount = 11;
                } else if (circle == 3 && back == 3) {
                    turnCount = 12;
                }
            }
        }
        Log.e("turnCount", String.valueOf(turnCount));
        return turnCount;
    }

    /**
     * 防止快速点击
     */
    public static synchronized boolean isFastClick() {
        // Reports a fast click when less than 500 ms passed since the last accepted click, e.g.
        // clicks at 1000, 1300 and 1600 ms are accepted, rejected and accepted.
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        // The time is stored only for accepted clicks, so a run of rejected taps does not keep
        // extending the lock.
        lastClickTime = time;
        return false;
    }

    //箭头旋转动画
    private void setRoteAnim(View v, int start, int end, int duration) {
        // Rotates around the view's centre between the two angles in degrees at constant speed.
        RotateAnimation animation = new RotateAnimation(start, end, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(duration);
        // Keeps the view at its end angle after the animation, so the arrow stays turned until the
        // next toggle.
        animation.setFillAfter(true);
        v.startAnimation(animation);
    }

    /*----------------------------------------退改签规则----------------------------------------*/
    private void httpRule(SHModels sHModels) {
        // The fare's fields are split per direction and encoded into the airRuleRq parameter.
        String airRuleRq = getRuleRq(sHModels);
        HashMap<String, Object> map = new HashMap<>();
        map.put("cmd", "airrules");
        map.put("airRuleRq", airRuleRq);
        // Wrapped under the "InterPlaneModel" name, the same way as the fare request.
        HashMap porms = CommonMethod.getNewKeyByHashMap(map, "InterPlaneModel");
        HttpUtil.sendGetRequest(this, NewURL_RequestCode.INTER_PLANE_TITLE + "/AirTicket/InterAir.aspx?",
                porms, true, true, new HttpUtil.HttpBack() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSucceed(String result) {
                        // Hides the dialog first, so it disappears whether or not the response
                        // holds rules.
                        ProgressHelper.hide();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.optString("Code");
                            // Code "0" means the Result.T object holds one entry per fare
                            // component; any other code shows the failure toast.
                            if (code.equals("0")) {
                                JSONObject resultobj = jsonObject.optJSONObject("Result");
                                JSONObject Tobj = resultobj.optJSONObject("T");
                                // Each key of T leads to an object whose ResultData first element
                                // is an array, and item 1 of that array is the rule text.
                                Iterator iterator = Tobj.keys();
                                // Reset before joining so only the rules of this fare are shown.
                                rulesStr = "";
                                while (iterator.hasNext()) {
                                    JSONObject Pobjs = Tobj.optJSONObject(iterator.next().toString());
                                    JSONArray resultdatas = Pobjs.optJSONArray("ResultData");
                                    Log.e("长度", resultdatas.length() + "");
                                    JSONArray resultdata = resultdatas.optJSONArray(0);
                                    // Shrinks blank-line runs step by step, four newlines first,
                                    // then three, then two; e.g. five newlines become two after
                                    // the first step and one after the last.
                                    String segment = resultdata.optString(1).toString().replace("\n\n\n\n", "\n");
                                    segment = segment.replace("\n\n\n", "\n");
                                    segment = segment.replace("\n\n", "\n");
                                    // Segments are joined with one newline, with none before the
                                    // first.
                                    rulesStr += ("".equals(rulesStr) ? "" : "\n") + segment;
                                }
                                // 退改签PopupWindow显示
                                InterBackInfoPopup popupWindow = new InterBackInfoPopup(InterSpaceActivity.this, rulesStr);
                                // The popup receives the joined text and is shown over parent with
                                // vertical fill gravity.
                                popupWindow.showAtLocation(parent, Gravity.FILL_VERTICAL, 0, 0);
                            } else {
                                // A non-zero code only shows the toast; no popup appears.
                                ToaskUtils.showToast("获取退改签规则失败，请联系客服");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        // Shows the request error text as given by the HTTP layer.
                        ProgressHelper.hide();
                        ToaskUtils.showToast(errorMsg);
                    }
                });
    }

    private String getRuleRq(SHModels sHModels) {
        // Reads the fare's first flight entry; for a round trip every field holds both directions
        // in one string with a separator.
        HFlightModle hFlightModel = sHModels.gethFlightModel().get(0);
        JSONArray jsonArray = new JSONArray();
        String Frieight = hFlightModel.getFreightbase();//运价基础
        String Filing = hFlightModel.getPlanecompany();//航空公司
        String DepartureAir = hFlightModel.getDepAirString();//出发机场
        String ArrivaAi = hFlightModel.getArrAirString();//到达机场
        String Ref = hFlightModel.getSignString();//为了退改签规则 航班签名
        // Two slots each: index 0 for the first direction and index 1 for the second, which stays
        // null for one-way trips.
        String[] FrieightStrArray = new String[2];
        String[] FilingStrArray = new String[2];
        String[] DepartureStrArray = new String[2];
        String[] ArrivaStrArray = new String[2];
        String[] RefStrArray = new String[2];
        //如果是往返 所有参数都不是一个参数了
        if (pageFlag.equals("1")) {
            // Round trip split: fare basis at ",", airline, departure and arrival at "/", and the
            // signature at "_", e.g. "XX/YY" gives "XX" and "YY"; a value lacking its separator
            // makes substring throw.
            String FrieightS1 = Frieight.substring(0, Frieight.indexOf(","));
            String FrieightS2 = Frieight.substring(Frieight.indexOf(",") + 1, Frieight.length());
            String FilingS1 = Filing.substring(0, Filing.indexOf("/"));
            String FilingS2 = Filing.substring(Filing.indexOf("/") + 1, Filing.length());
            String DepartureS1 = DepartureAir.substring(0, DepartureAir.indexOf("/"));
            String DepartureS2 = DepartureAir.substring(DepartureAir.indexOf("/") + 1, DepartureAir.length());
            String ArrivaS1 = ArrivaAi.substring(0, ArrivaAi.indexOf("/"));
            String ArrivaS2 = ArrivaAi.substring(ArrivaAi.indexOf("/") + 1, ArrivaAi.length());
            // The signature is split at its first "_", so any further underscores stay in the
            // second part.
            String RefS1 = Ref.substring(0, Ref.indexOf("_"));
            String RefS2 = Ref.substring(Ref.indexOf("_") + 1, Ref.length());

            FrieightStrArray[0] = FrieightS1;
            FrieightStrArray[1] = FrieightS2;
            FilingStrArray[0] = FilingS1;
            FilingStrArray[1] = FilingS2;
            DepartureStrArray[0] = DepartureS1;
            DepartureStrArray[1] = DepartureS2;
            ArrivaStrArray[0] = ArrivaS1;
            ArrivaStrArray[1] = ArrivaS2;
            RefStrArray[0] = RefS1;
            RefStrArray[1] = RefS2;

        } else {//只走一程的
            // One-way keeps each field whole in slot 0.
            FrieightStrArray[0] = Frieight;
            FilingStrArray[0] = Filing;
            DepartureStrArray[0] = DepartureAir;
            ArrivaStrArray[0] = ArrivaAi;
            RefStrArray[0] = Ref;
        }

        // Entry i pairs the i-th direction's summary with slot i of each array, so the direction
        // order must match the order of the split parts.
        for (int i = 0; i < interResultModel.getfModels().getsFModels().size(); i++) {
            try {
                // Date and time come from the direction's summary entry, not from the fare.
                SFlightModle sFlightModle = interResultModel.getfModels().getsFModels().get(i).getsFlightModel().get(0);
                Log.e("FareReference", FrieightStrArray[i]);
                Log.e("FilingAirline", FilingStrArray[i]);
                Log.e("DepartureAirport", DepartureStrArray[i]);
                Log.e("ArrivalAirport", ArrivaStrArray[i]);
                JSONObject jsonobjet = new JSONObject();
                jsonobjet.put("DepartureDate", sFlightModle.getDepDate());
                jsonobjet.put("DepartureTime", sFlightModle.getDepTime());
                // With a third direction, index 2 would be outside the two-slot arrays and throw
                // past this JSONException catch.
                jsonobjet.put("FareReference", FrieightStrArray[i]);
                jsonobjet.put("FilingAirline", FilingStrArray[i]);
                jsonobjet.put("DepartureAirport", DepartureStrArray[i]);
                jsonobjet.put("ArrivalAirport", ArrivaStrArray[i]);
                jsonobjet.put("References", RefStrArray[i]);
                jsonArray.put(jsonobjet);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The JSON array of rule requests, one object per direction, is the text that gets
        // encoded.
        String strparams = jsonArray.toString();
        Log.e("规则信息DESS加密之前", "" + strparams);
        String des = "";
        try {
            // Same encoding and character swap as the fare request; if encoding throws, "" is
            // returned and sent as the parameter.
            des = DesCodeUtils.encode(Api.key, strparams);
            des = des.replace("=", "@");
            des = des.replace("+", "-");
            des = des.replace("/", "_");
            Log.e("规则信息des加密结果", "" + des);
        } catch (Exception e) {

        }
        // The encoded request sent as airRuleRq by httpRule.
        return des;
    }

}
