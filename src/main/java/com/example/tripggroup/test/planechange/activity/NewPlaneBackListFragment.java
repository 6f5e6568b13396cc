/*
 * Lists the return flights for a ticket change and leads the user from a chosen cabin to the
 * change detail screen. getInstance packs the outbound selection into the fragment arguments, and
 * initData unpacks it and builds a return query with the two cities swapped. getTimeStampTime then
 * loads flights into the expandable adapter and schedules a five-minute expiry prompt. A price
 * click runs onClick, then handleCabin, then getPolicyByCabin, then getValidateHours, and finally
 * starts NewPlaneChangeDetailActivity. The fields intent, bundle, back_finFlights and
 * backTotalPolicy carry state between those asynchronous steps, and the sort and filter buttons
 * are static views owned by the host activities.
 */
package com.example.tripggroup.test.planechange.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.approval.common.BeanCloneUtil;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMCommonDialog;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.common.commonpolicys.CommonPolicy;
import com.example.tripggroup.common.commonpolicys.CommonPolicyModel;
import com.example.tripggroup.common.commonutils.Tools;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.hotels.modle.Policy;
import com.example.tripggroup.plane.activity.CabinsActivity;
import com.example.tripggroup.plane.common.HMPlaneDataTool;
import com.example.tripggroup.plane.model.Airport;
import com.example.tripggroup.plane.model.AirportQueryInfo;
import com.example.tripggroup.plane.model.Cabins;
import com.example.tripggroup.plane.model.Carriers;
import com.example.tripggroup.plane.model.CommonCheckPriceModel;
import com.example.tripggroup.plane.model.FlightInfo;
import com.example.tripggroup.plane.model.Flights;
import com.example.tripggroup.plane.model.HMValidatehHour;
import com.example.tripggroup.plane.model.NewPointyModel;
import com.example.tripggroup.plane.view.BottomMenu;
import com.example.tripggroup.plane.view.HMBottomMenu;
import com.example.tripggroup.test.planechange.PlaneChangeCommon;
import com.example.tripggroup.test.planechange.SharePlanePopup;
import com.example.tripggroup.test.planechange.adapter.NewPlaneChangeListAdapter;
import com.example.tripggroup.test.planechange.model.ChangeCityModel;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.activitybase.BaseFragment;
import com.example.tripggroup.tools.newhttp.LogUtils;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup1.R;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own adapter callback for price and share taps, as the click listener for the sort
 * and filter buttons, and as the touch listener that hides or shows the activity's bottom bar
 * while the list is dragged.
 */
public class NewPlaneBackListFragment extends BaseFragment implements NewPlaneChangeListAdapter.OnPriceClick, NewPlaneChangeListAdapter.OnShareClick, View.OnClickListener, View.OnTouchListener {

    private ExpandableListView listView;
    private NewPlaneChangeListAdapter adapter;
    /**
     * Second argument handed to adapter.setInfo on every refresh; it starts empty and no code here
     * adds to it.
     */
    private List<NewPointyModel> lists;
    /**
     * Query for the return leg; its departure city is the change model's arrival city and the
     * reverse. initView creates it and initData fills it.
     */
    private AirportQueryInfo info;
    private AirportQueryInfo infoFrom;
    private FlightInfo flightInfo;
    private BottomMenu menu;
    /**
     * The container, the empty-result background overlay, and the layout that holds the overlay's
     * image and caption.
     */
    private RelativeLayout newPlaneBackListViewLayout, bgLayout, layout;
    private ChangeCityModel model;
    /**
     * Argument lists passed through unchanged to the cabin and detail screens; initData reads
     * index 0 and index 1 of the plane list.
     */
    private ArrayList<Map<String, String>> personMapFrom;
    private ArrayList<Map<String, String>> planeMapFrom;
    private ArrayList<ChangeCityModel> data;

    private String ci2_user_id;
    private String ci2_user_company_id;
    private ImageView imageName;
    private TextView imageTitle;
    //去程所选其中一个航班
    private Flights f2From;
    //去程所选航班座位
    private Cabins c2From;
    //去程套餐id
    private String threePartyCodeFrom = "";
    //去程超标原因参数
    private String reasonParamsFrom = "";
    //去程所有的机场
    private HashMap<String, Airport> airMapFrom;
    //去程所有的航空公司
    private HashMap<String, Carriers> cabMapFrom;
    //去程政策对象
    private Policy totalPolicyFrom;
    //去程前后两小时验证信息
    private HMValidatehHour validateInfoFrom;
    //当次点击的返程航班
    private Flights back_finFlights;
    private String carrName;
    /**
     * Deep copy of the last non-empty query result, taken with BeanCloneUtil.
     */
    private FlightInfo temp_flight_info = new FlightInfo();
    private String sortBy = "1"; // by_是筛选参数：1：时间筛选，3：价格筛选
    private String sortType = "DESC"; // type是筛选时所用到的参数： ASC：正序
    private String filterFirtstTime = "";
    private String filterLastTime = "";
    private String cabinClass = "";
    private String planeTypeString = "";
    private String journeyType = "";
    private String carrierString = "";
    private String times = "";
    private String arrport = "";
    private String depport = "";
    private String ruleString = "";
    private String toCityCode = "";
    private String fromCityCode = "";
    private String selectedReason = "";
    private String fromCityString = "";
    /**
     * Detail-screen extras built by handleCabin and completed later by getValidateHours, so both
     * must refer to the same click.
     */
    private Bundle bundle = null;
    private ArrayList<Policy> policyList2 = new ArrayList<>();
    /**
     * Result code of the last policy check: "1" shows the policy dialog, "0" goes on to
     * validation, and "404" means the check failed.
     */
    private String flags = "1";

    /**
     * Policy returned for the return cabin. getPolicyByCabin replaces it, and handleCabin and
     * getValidateHours read it afterwards.
     */
    private Policy backTotalPolicy = new Policy();
    /**
     * Filled from the two-hour validation response and sent to the detail screen as
     * "backValidateInfo".
     */
    private HMValidatehHour backValidateInfo = new HMValidatehHour();
    private String orderId = "";

    private HMCommonDialog firtsDialog;
    private HMCommonDialog secondDialog;
    private SharePlanePopup popup = null;
    private String policyTime = "0";
    private String policyButton = "Y";
    private String travelType = "";

    /**
     * Codes understood by bgImageLayout: "1" shows the no-network image and "2" the no-flights
     * image.
     */
    private String bgNoWifi = "1";
    private String bgFail = "2";
    private int firstTime = 0;
    private int lastTime = 0;
    /**
     * Remembers the chosen order: "1" and "2" are time ascending and descending, "3" and "4" are
     * price ascending and descending.
     */
    private String sortNumber = "1";
    protected int rightIndex = 0;
    protected int leftIndex = 0;
    /**
     * Carrier list for the filter menu, built once from flightInfo the first time the filter
     * opens.
     */
    private ArrayList<Carriers> Carriers = new ArrayList<>();
    /**
     * Airport rows for the filter menu: a departure header and "不限", the distinct departure
     * airports, then the same for arrival. Built only once.
     */
    private ArrayList<String> airports = new ArrayList<>();
    /**
     * True while the fragment is stopped or destroyed, so the expiry timer shows no dialog then.
     */
    private boolean isSending = false;
    /**
     * Detail-screen intent prepared by handleCabin and started from getValidateHours once
     * validation passes.
     */
    private Intent intent;
    private String planeFlag;
    /**
     * Direction of the last drag: 1 shows the bottom bar and 0 hides it.
     */
    private int direction = -1;
    /**
     * Whether the bottom bar is currently shown, so each drag animates only when the state
     * changes.
     */
    private boolean mShow = true;
    private ObjectAnimator mAnimator;
    /**
     * Y position at ACTION_DOWN, against which each ACTION_MOVE is measured.
     */
    private int mFirstY;
    private int mCurrentY;
    private int mTouchSlop;
    private String out_no = "";
    public List<List<Policy>> policyList0;
    /**
     * Message set by compareTime when it returns false; callers show it as a toast.
     */
    private String messageString;
    /**
     * Set once a non-empty flight list has loaded. The non-real-data path of a price click returns
     * early until then.
     */
    private boolean isLoadingFinshed = false;
    /**
     * Copied from flightInfo on each price click; "false" turns on the sold-out recheck.
     */
    private String IsRealData = "true";
    private String lowest_forChange = "";
    private boolean flag_clicked = false;
    private static final int LOAD_DISPLAY_TIME = 300000;//5min刷新一次数据

    private String spacedetails = "";

    private String flag_time = "0";//0表示从晚到早，1表示从早到晚
    private String flag_price = "0";//0表示从高到低

    /**
     * Builder for the expiry dialog. It is kept non-null while the dialog is up, so repeated
     * timers do not stack dialogs.
     */
    private AlertDialog.Builder build;

    private CommonCheckPriceModel commonCheckPriceModel = new CommonCheckPriceModel();

    private HMBottomMenu bottomMenu;

    /**
     * Origin of the clicked cabin, sent as a parameter of the two-hour validation call.
     */
    private String FLAG_QUNA = "";
    private String channel = "";

    /**
     * Builds the fragment with every outbound-selection value stored in its arguments; initData
     * reads them back under the same keys, so a key renamed in one place must be renamed in the
     * other.
     */
    public static NewPlaneBackListFragment getInstance(ChangeCityModel model,
                                                       ArrayList<Map<String, String>> planeMap,
                                                       ArrayList<Map<String, String>> personMap,
                                                       ArrayList<ChangeCityModel> list,
                                                       Flights f2From,
                                                       Cabins c2From,
                                                       String threePartyCodeFrom,
                                                       String reasonParamsFrom,
                                                       HashMap<String, Airport> airMapFrom,
                                                       HashMap<String, Carriers> cabMapFrom,
                                                       Policy totalPolicyFrom,
                                                       HMValidatehHour validateInfoFrom,
                                                       String planeFlag,
                                                       String carrName,
                                                       String orderId, String out_no,
                                                       String ci2_user_id,
                                                       String ci2_user_company_id,
                                                       String spacedetails,
                                                       String channel) {
        NewPlaneBackListFragment backListFragment = new NewPlaneBackListFragment();
        // Each value must be Serializable or a String, because the Bundle holds them across
        // fragment recreation.
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", model);
        bundle.putSerializable("planeMap", planeMap);
        bundle.putSerializable("personMap", personMap);
        bundle.putSerializable("list", list);
        bundle.putSerializable("f2From", f2From);
        bundle.putSerializable("c2From", c2From);
        bundle.putString("threePartyCodeFrom", threePartyCodeFrom);
        bundle.putString("reasonParamsFrom", reasonParamsFrom);
        bundle.putSerializable("airMapFrom", airMapFrom);
        bundle.putSerializable("cabMapFrom", cabMapFrom);
        bundle.putSerializable("totalPolicyFrom", totalPolicyFrom);
        bundle.putSerializable("validateInfoFrom", validateInfoFrom);
        bundle.putString("planeFlag", planeFlag);
        bundle.putString("carrName", carrName);
        bundle.putString("orderId", orderId);
        bundle.putString("out_no", out_no);
        bundle.putString("ci2_user_id", ci2_user_id);
        bundle.putString("ci2_user_company_id", ci2_user_company_id);
        bundle.putString("spacedetails", spacedetails);
        bundle.putString("channel", channel);
        backListFragment.setArguments(bundle);
        return backListFragment;
    }

    /**
     * 初始化view视图
     *
     * @param view
     */
    @Override
    protected void initView(View view) {
        listView = (ExpandableListView) view.findViewById(R.id.newPlaneBackListView);
        // Empty placeholder objects so that the fields are non-null before initData replaces them
        // with the argument values.
        validateInfoFrom = new HMValidatehHour();
        totalPolicyFrom = new Policy();
        f2From = new Flights();
        c2From = new Cabins();
        airMapFrom = new HashMap<>();
        cabMapFrom = new HashMap<>();
        infoFrom = new AirportQueryInfo();
        personMapFrom = new ArrayList<>();
        planeMapFrom = new ArrayList<>();
        data = new ArrayList<>();
        flightInfo = new FlightInfo();
        // The adapter is bound to an empty FlightInfo first and refilled by setInfo after each
        // query.
        adapter = new NewPlaneChangeListAdapter(getContext());
        lists = new ArrayList<>();
        adapter.setInfo(flightInfo, lists, travelType);
        listView.setAdapter(adapter);
        info = new AirportQueryInfo();
        adapter.setOnPriceClick(this);
        adapter.setOnShareClick(this);
        newPlaneBackListViewLayout = (RelativeLayout) view.findViewById(R.id.newPlaneBackListViewLayout);
        bgLayout = (RelativeLayout) view.findViewById(R.id.bgLayout);
        layout = (RelativeLayout) view.findViewById(R.id.layout);
        imageName = (ImageView) layout.findViewById(R.id.imageName);
        imageTitle = (TextView) layout.findViewById(R.id.imageTitle);

        // The touch listener returns false, so watching drags here does not block the list's own
        // scrolling.
        listView.setOnTouchListener(this);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Shows a bottom-reached toast each time scrolling stops with the last row
                // visible.
                if (SCROLL_STATE_IDLE == scrollState) {
                    if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                        ToaskUtils.showToast("亲，已经到底了哦~");
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Tapping a flight group opens the cabin list screen for that flight instead of
                // expanding it, passing the outbound choice so the change can go on from there.
                Intent intent = new Intent(getActivity(), CabinsActivity.class);
                intent.putExtra("queryInfo", info);
                // groupPosition indexes flightInfo.getFlightsList, so the adapter must be showing
                // the same flightInfo instance.
                intent.putExtra("flights", (Serializable) flightInfo.getFlightsList().get(groupPosition));
                intent.putExtra("airportHashMap", flightInfo.getAirPortHashMap());
                intent.putExtra("cHashMap", flightInfo.getChHashMap());
                intent.putExtra("FLAG_QUNA", channel);
                intent.putExtra("orderId", orderId);
                intent.putExtra("isBack", true);
                intent.putExtra("isChange", true);
                intent.putExtra("fromFlights", f2From);
                intent.putExtra("fromCabins", c2From);
                intent.putExtra("model", model);
                intent.putExtra("planeFlag", planeFlag);
                intent.putExtra("fromAirports", airMapFrom);
                intent.putExtra("fromCarriers", cabMapFrom);
                intent.putExtra("personMap", personMapFrom);
                intent.putExtra("planeMap", planeMapFrom);
                intent.putExtra("travelType", travelType);
                intent.putExtra("validateInfo_from", validateInfoFrom);
                intent.putExtra("reasonParams", reasonParamsFrom);
                //去程政策对象
                intent.putExtra("totalPolicy_from", totalPolicyFrom);
                intent.putExtra("out_no", out_no);
                intent.putExtra("carrName", carrName);
                intent.putExtra("spacedetails", spacedetails);
                startActivity(intent);
                // Returning true consumes the click, so the group never expands inline.
                return true;
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.new_plane_back_list;
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        Bundle args = getArguments();
        // Reads back every key written by getInstance; missing string keys come back as null.
        model = (ChangeCityModel) args.getSerializable("model");
        planeMapFrom = (ArrayList<Map<String, String>>) args.getSerializable("planeMap");
        personMapFrom = (ArrayList<Map<String, String>>) args.getSerializable("personMap");
        data = (ArrayList<ChangeCityModel>) args.getSerializable("list");
        channel = args.getString("channel");
        ci2_user_id = args.getString("ci2_user_id");
        ci2_user_company_id = args.getString("ci2_user_company_id");
        f2From = (Flights) args.getSerializable("f2From");
        c2From = (Cabins) args.getSerializable("c2From");
        threePartyCodeFrom = args.getString("threePartyCodeFrom");
        reasonParamsFrom = args.getString("reasonParamsFrom");
        airMapFrom = (HashMap<String, Airport>) args.getSerializable("airMapFrom");
        cabMapFrom = (HashMap<String, Carriers>) args.getSerializable("cabMapFrom");
        totalPolicyFrom = (Policy) args.getSerializable("totalPolicyFrom");
        validateInfoFrom = (HMValidatehHour) args.getSerializable("validateInfoFrom");
        planeFlag = args.getString("planeFlag");
        carrName = args.getString("carrName");
        orderId = args.getString("orderId");
        out_no = args.getString("out_no");
        spacedetails = args.getString("spacedetails");

        // out_no is sent on to later screens, so a missing value becomes an empty string.
        if (out_no == null) {
            out_no = "";
        }

        // The return leg departs from where the changed trip arrives, so the arrival code becomes
        // the departure city and the origin becomes the destination.
        info.setDepCityCode(model.getArriveCode());
        info.setArrCityCode(model.getFromCode());
        info.setReturnDate(model.getFromTime());
        info.setTravelType(model.getTravelType());
        info.setFromCity(model.getFromName());
        info.setToCity(model.getArriveName());
        info.setFlightDate(model.getFromTime());
        toCityCode = model.getFromCode();
        fromCityCode = model.getArriveCode();
        fromCityString = model.getArriveName();
        travelType = model.getTravelType();
        // planeMapFrom must hold at least two entries: index 0 supplies the initial carrier filter
        // and index 1 the reference ticket price.
        carrierString = planeMapFrom.get(0).get("order_company");
        lowest_forChange = planeMapFrom.get(1).get("ptticket_price");

        // Starts the first query; the activity's sort and filter buttons are wired right after.
        getTimeStampTime();

        // The buttons are static fields of the host activity, so that activity must have created
        // them before this runs.
        NewPlaneChangeBackListActivity.btn_price.setOnClickListener(this);
        NewPlaneChangeBackListActivity.btn_time.setOnClickListener(this);
        NewPlaneChangeBackListActivity.btn_filter.setOnClickListener(this);

    }

    /**
     * 获取时间戳
     */
    private void getTimeStampTime() {
        // The progress dialog shown here is hidden in every branch of the query callback.
        ProgressHelper.show(getActivity());

        HMPublicMethod.getTimeStamp(NewURL_RequestCode.TIMESTAMP2, new HMPublicMethod.ICallBack() {
            @Override
            public void doResult(String result) {

                // The timestamp result is not used; its arrival only triggers the flight query
                // with the current filters (times, carrierString, depport, arrport) and
                // planeMapFrom entry 1.
                HMPlaneDataTool.getPlaneData(getActivity(), info, planeMapFrom.get(1),
                        times, carrierString, depport, arrport, channel, true, true, new HMPlaneDataTool.finshedCallBack() {
                            @Override
                            public void finshed(String flag, String msg, FlightInfo flightInfo1) {

                                // Reports the travel-standard text for the return leg; a failure
                                // is only logged so the list still loads.
                                try {
                                    HMPublicMethod.onBackStandard.result(flightInfo1.getExplain());
                                } catch (Exception e) {
                                    LogUtils.e("获取返程差旅标准失败");
                                }

                                // An empty result shows the overlay: flag "2" picks the no-network
                                // image and any other flag picks no-flights.
                                if (flightInfo1.flightsList.size() == 0) {
                                    if ("2".equals(flag)) {
                                        bgImageLayout(bgNoWifi);
                                        ProgressHelper.hide();
                                    } else {
                                        bgImageLayout(bgFail);
                                        ProgressHelper.hide();
                                    }
                                } else {
                                    // Allows the sold-out recheck in onClick to go ahead.
                                    isLoadingFinshed = true;
                                    // Stores a separate deep copy of the result in
                                    // temp_flight_info.
                                    temp_flight_info = BeanCloneUtil.cloneTo(flightInfo1);
                                    flightInfo = BeanCloneUtil.cloneTo(temp_flight_info);
                                    bgLayout.setVisibility(View.GONE);
                                    switch (sortNumber) {
                                        case "0"://默认排序
                                            flightInfo = HMPublicMethod.sortPrice(flightInfo1);
                                            break;
                                        case "1"://升序时间
                                            flightInfo = HMPublicMethod.sortTime(flightInfo1);
                                            break;
                                        case "2"://降序时间
                                            flightInfo = HMPublicMethod.sortTime(flightInfo1);
                                            Collections.reverse(flightInfo.flightsList);
                                            break;
                                        case "3"://升序价格
                                            flightInfo = HMPublicMethod.sortPrice(flightInfo1);
                                            break;
                                        case "4"://降序价格
                                            flightInfo = HMPublicMethod.sortPrice(flightInfo1);
                                            Collections.reverse(flightInfo.flightsList);
                                            break;
                                        default:
                                            flightInfo = HMPublicMethod.sortPrice(flightInfo1);
                                            break;
                                    }
                                    flightInfo = flightInfo1;
                                }
                                // The single-airline and share-flight toggles from the filter menu
                                // are applied to the list after it loads.
                                if (menu != null && menu.getIsCheckSingle()) {
                                    flightInfo = HMPublicMethod.sortIsSingle(flightInfo);
                                }
                                if (menu != null && menu.getIsCheckShare()) {
                                    flightInfo = HMPublicMethod.sortIsShare(flightInfo);
                                }

                                // Every branch hands the current flightInfo to the adapter and
                                // hides the progress dialog.
                                if (!"0".equals(flag)) {
                                    //改签查询数据正常
                                    adapter.setInfo(flightInfo, lists, travelType);
                                    ProgressHelper.hide();
                                } else {
                                    if ("99999".equals(flag)) {
                                        ToaskUtils.showToast(msg);
                                        adapter.setInfo(flightInfo, lists, travelType);
                                        ProgressHelper.hide();
                                    } else {
                                        //查询数据有异常
                                        adapter.setInfo(flightInfo, lists, travelType);
                                        ProgressHelper.hide();
                                    }
                                }

                                // Each completed query schedules its own five-minute expiry check.
                                bingService();
                            }
                        });
            }
        });
    }

    @Override
    public void onClick(int position) {

        // Explains share flights in a bottom popup; the position passed in is not used.
        popup = new SharePlanePopup(getContext(), "什么是共享航班", "共享航班是指2个或2个以上航空公司联合销售同一趟航班的机票，在机票列表页，系统会为共享航班标注标签以示其为共享航班，该航班实际承运的为另一家航空公司。");
        popup.showAtLocation(listView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(int Flagposition, int childPosition, RelativeLayout priceBtn) {

        // Each early return below hides this dialog itself, except the wait for loading to finish.
        ProgressHelper.show(getActivity());

        IsRealData = flightInfo.getIsRealData();

        // Flagposition is the group index and childPosition the cabin index within that flight.
        Flights flights = flightInfo.flightsList.get(Flagposition);
        FLAG_QUNA = flights.getCabins().get(childPosition).Origin;
        Cabins cabins = flights.cabins.get(childPosition);

        String timeStr = flights.getFDepTime();
        String timearr = flights.getFArrTime();
        Log.e("起飞时间0", timeStr);

        new StringBuffer(timeStr);
        // The date of the searched return flight is combined with the flight time, its colon
        // dropped, and parsed as "yyyy-MM-dd HHmm". For example, "2020-05-01" and "08:30" or
        // "0830" give "2020-05-01 0830". If parsing fails, the check is skipped because the
        // exception is only logged.
        String returnTime = info.getFlightDate() + " " + timeStr.replace(":", "");
        String format = "yyyy-MM-dd HHmm";

        //拿到起飞日期与起飞时间拼接后的时间
        Log.e("起飞时间", "filterFirtstTime=" + filterFirtstTime);
        // Stores the clicked flight's departure and arrival times on the return query.
        info.setBack_depFilterFirtstTime(timeStr);
        info.setArrFilterLastTime(timearr);

        // A return departure at or before the current time stops the click here.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        try {
            Date currentTime = new Date();
            Date date = dateFormat.parse(returnTime);
            boolean after = date.after(currentTime);
            if (!after) {
                ToaskUtils.showToast("出发时间不能小于当前时间");
                Log.e("时间比较", "else");
                ProgressHelper.hide();
                return;
            }
            Log.e("时间比较", "if");
            Log.e("起飞时间", timeStr + "date=" + date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Looks the clicked flight up again in the current result; null means it is no longer
        // offered.
        Flights finFlights = PlaneChangeCommon.getNewInfo(flights, flightInfo);

        // Only results flagged as not real data get the recheck; priceBtn == null marks the cabin
        // disabled so the adapter can grey it out.
        if ("false".equals(IsRealData)) {

            if (!isLoadingFinshed) {
                return;
            }
            //返程底舱校验
            if (finFlights == null) {
                ToaskUtils.showToast("该舱位已售空!");
                ProgressHelper.hide();
                if (priceBtn == null) {
                    cabins.setEnable(false);
                }
                return;
            } else {
                cabins.setEnable(true);
            }

            Cabins finCabins = PlaneChangeCommon.getNewCabins(cabins, finFlights);
            if (finCabins == null) {
                ToaskUtils.showToast("该舱位已售空!");
                ProgressHelper.hide();
                if (priceBtn == null) {
                    cabins.setEnable(false);
                }
                return;
            } else {
                cabins.setEnable(true);
            }
        }

        // An agreed price written as "0", "0.0", "00" or "0.00" counts as absent, and the standard
        // price is used. For example, APrice "0.0" with SPrice "850" gives thePrice "850".
        String thePrice = "";
        if (cabins.APrice.equals("0")) {
            thePrice = cabins.getSPrice();
        } else if (cabins.APrice.equals("0.0")) {
            thePrice = cabins.getSPrice();
        } else if (cabins.APrice.equals("00")) {
            thePrice = cabins.getSPrice();
        } else if (cabins.APrice.equals("0.00")) {
            thePrice = cabins.getSPrice();
        } else {
            thePrice = cabins.getAPrice();
        }

        try {
            // Builds the policy rule as JSON by string joining, with the price left unquoted. For
            // example, price 850, carrier "XX", cabin "Y" and discount "85" give
            // {"price":850,"carrier":"XX","cabin":"Y","discount":"85"}. getPolicyByCabin sends it
            // later.
            ruleString = "{\"price\":" + thePrice + ",\"carrier\":" + "\"" + flights.getFCarrier().toString() + "\"," + "\"cabin\":" + "\""
                    + cabins.getCName().toString() + "\",\"discount\":\"" + cabins.Disc + "\"}";
            Log.e("policy----", ruleString);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // ruleString must be set before handleCabin, because the policy check reads the field.
        handleCabin(Flagposition, childPosition, priceBtn);
    }

    /**
     * 处理点击舱位列表后的操作
     *
     * @param Flagposition
     * @param childPosition
     * @param priceBtn
     */
    private void handleCabin(final int Flagposition, final int childPosition, final RelativeLayout priceBtn) {
        // Travel type "1" goes through the cabin policy check; every other type skips the check
        // and needs only the date check. priceBtn must be non-null on this path.
        if (info.getTravelType().equals("1")) {
            // Disabling the button during the asynchronous policy call stops a second tap from
            // starting a parallel check.
            priceBtn.setEnabled(false);
            priceBtn.setClickable(false);
            getPolicyByCabin(new PolicyListener() {
                @Override
                public void onCallBack(String flag) {
                    priceBtn.setEnabled(true);
                    priceBtn.setClickable(true);

                    // An outbound policy marked "false" for MVP runs the full policy and two-hour
                    // validation; any other value skips both and allows the change once the date
                    // check passes.
                    if ("false".equals(totalPolicyFrom.getIsMvp())) {
                        final List<Flights> flightsList = flightInfo.getFlightsList();
                        HashMap<String, Airport> airPortHashMap = flightInfo.getAirPortHashMap();
                        HashMap<String, Carriers> chHashMap = flightInfo.getChHashMap();

                        Flights flights = flightsList.get(Flagposition);
                        // back_finFlights must be set before compareTime runs, because it reads
                        // the return departure time from it.
                        back_finFlights = flights;
                        Cabins cabins = flights.getCabins().get(childPosition);

                        // The package code is taken from the return cabin only when the outbound
                        // leg supplied none; once set, it stays for later clicks.
                        if (Tools.isStringNull(threePartyCodeFrom)) {
                            threePartyCodeFrom = cabins.getThreepartyCode().toString();
                        }

                        // The intent and bundle are stored in fields and not started here;
                        // getValidateHours attaches the validation results and starts the
                        // activity.
                        intent = new Intent(getContext(), NewPlaneChangeDetailActivity.class);
                        bundle = new Bundle();
                        bundle.putSerializable("backFlights", flights);
                        bundle.putSerializable("backCabins", cabins);
                        bundle.putSerializable("backAirport", airPortHashMap);
                        bundle.putSerializable("backCarriers", chHashMap);
                        bundle.putString("ThreepartyCode", threePartyCodeFrom);
                        bundle.putSerializable("Flights", f2From);
                        bundle.putSerializable("Cabins", c2From);
                        bundle.putSerializable("Airport", airMapFrom);
                        bundle.putSerializable("Carriers", cabMapFrom);
                        bundle.putSerializable("totalPolicy", totalPolicyFrom);
                        bundle.putSerializable("validateInfo", validateInfoFrom);
                        bundle.putString("reasonParams", reasonParamsFrom);
                        bundle.putString("planeFlag", planeFlag);
                        bundle.putSerializable("planeMap", planeMapFrom);
                        bundle.putSerializable("personMap", personMapFrom);
                        bundle.putString("carrName", carrName);
                        bundle.putString("orderId", orderId);
                        bundle.putSerializable("model", model);
                        bundle.putString("out_no", out_no);
                        // spacedetails goes straight onto the intent, while the other values go
                        // into the bundle that is attached later.
                        intent.putExtra("spacedetails", spacedetails);
                        // Flag "1" means the policy did not pass: the violated rules are shown and
                        // the change stops, or a hint appears if there are no rule rows.
                        if (flag.equals("1")) {
                            firtsDialog = new HMCommonDialog(getContext(), new HMCommonDialog.ICallBack() {
                                @Override
                                public void onClick(View view, Dialog dialog, String data) {
                                    dialog.dismiss();
                                }
                            });

                            if (backTotalPolicy.getResult() != null && backTotalPolicy.getResult().size() > 0) {
                                firtsDialog.showDialog03(HMCommon.policyTitle2, backTotalPolicy);
                            } else {
                                ToaskUtils.showToast(HMCommon.policyHint);
                            }

                            ProgressHelper.hide();
                        } else if (flag.equals("404")) {
                            ProgressHelper.hide();
                            ToaskUtils.showToast(HMCommon.NETREEOR);
                        } else {
                            // The same zero-price fallback as in onClick picks the price used for
                            // validation.
                            if (!cabins.APrice.equals("0") && !cabins.APrice.equals("0.0") && !cabins.APrice.equals("00") && !cabins.APrice.equals("0.00")) {
                                getValidateHours(cabins.getAPrice(), flights.getFDepTime());
                            } else {
                                getValidateHours(cabins.getSPrice(), flights.getFDepTime());
                            }
                        }
                    } else {
                        final List<Flights> flightsList = flightInfo.getFlightsList();
                        HashMap<String, Airport> airPortHashMap = flightInfo.getAirPortHashMap();
                        HashMap<String, Carriers> chHashMap = flightInfo.getChHashMap();

                        Flights flights = new Flights();
                        flights = flightsList.get(Flagposition);
                        back_finFlights = flights;
                        Cabins cabins = flights.getCabins().get(childPosition);

                        if (Tools.isStringNull(threePartyCodeFrom)) {
                            threePartyCodeFrom = cabins.getThreepartyCode().toString();
                        }

                        // Outside the MVP check, only the return date and time are checked before
                        // opening the detail screen.
                        if (compareTime()) {
                            Toast.makeText(getContext(), "当前您是特权客户可以继续改签该产品!", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getContext(), NewPlaneChangeDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("backFlights", flights);
                            bundle.putSerializable("backCabins", cabins);
                            bundle.putString("ThreepartyCode", threePartyCodeFrom);
                            bundle.putSerializable("backAirport", airPortHashMap);
                            bundle.putSerializable("backCarriers", chHashMap);
                            bundle.putSerializable("Flights", f2From);
                            bundle.putSerializable("Cabins", c2From);
                            bundle.putSerializable("Airport", airMapFrom);
                            bundle.putSerializable("Carriers", cabMapFrom);
                            bundle.putString("planeFlag", planeFlag);
                            bundle.putSerializable("planeMap", planeMapFrom);
                            bundle.putSerializable("personMap", personMapFrom);
                            bundle.putString("carrName", carrName);
                            bundle.putString("orderId", orderId);
                            bundle.putSerializable("model", model);
                            bundle.putString("out_no", out_no);
                            bundle.putSerializable("totalPolicy", totalPolicyFrom);
                            intent.putExtra("spacedetails", spacedetails);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            ProgressHelper.hide();
                        } else {
                            ProgressHelper.hide();
                            ToaskUtils.showToast(messageString);
                        }
                    }
                }
            });
        } else {
            // For non-business travel, the detail screen opens after the same date check with no
            // policy data attached.
            final List<Flights> flightsList = flightInfo.getFlightsList();
            HashMap<String, Airport> airPortHashMap = flightInfo.getAirPortHashMap();
            HashMap<String, Carriers> chHashMap = flightInfo.getChHashMap();

            Flights flights = new Flights();
            flights = flightsList.get(Flagposition);
            back_finFlights = flights;
            Cabins cabins = flights.getCabins().get(childPosition);

            if (Tools.isStringNull(threePartyCodeFrom)) {
                threePartyCodeFrom = cabins.getThreepartyCode().toString();
            }

            // When the date check fails, compareTime has already set messageString to the reason
            // shown.
            if (compareTime()) {
                Intent intent = new Intent(getContext(), NewPlaneChangeDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("backFlights", flights);
                bundle.putSerializable("backCabins", cabins);
                bundle.putString("ThreepartyCode", threePartyCodeFrom);
                bundle.putSerializable("backAirport", airPortHashMap);
                bundle.putSerializable("backCarriers", chHashMap);
                bundle.putSerializable("Flights", f2From);
                bundle.putSerializable("Cabins", c2From);
                bundle.putSerializable("Airport", airMapFrom);
                bundle.putSerializable("Carriers", cabMapFrom);
                bundle.putString("planeFlag", planeFlag);
                bundle.putSerializable("planeMap", planeMapFrom);
                bundle.putSerializable("personMap", personMapFrom);
                bundle.putString("carrName", carrName);
                bundle.putString("orderId", orderId);
                bundle.putSerializable("model", model);
                bundle.putString("out_no", out_no);
                intent.putExtra("spacedetails", spacedetails);
                intent.putExtras(bundle);
                startActivity(intent);
                ProgressHelper.hide();
            } else {
                ProgressHelper.hide();
                ToaskUtils.showToast(messageString);
            }
        }
    }

    /**
     * 获取返程前后两小时验证政策信息
     *
     * @param
     */
    private void getValidateHours(String thePrice, String fromTime) {
        // Sends the chosen price, the current carrier filter, the return departure time and the
        // return query for the check of flights two hours before and after; the response decides
        // whether the change needs a reason.
        HMPublicMethod.getPlaneValidateHours(getContext(), thePrice, carrierString, fromTime, info, null, ci2_user_id, ci2_user_company_id, true, FLAG_QUNA, new HMPublicMethod.OnPlaneAndPlaneChangeResult() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("验证前后两小时" + result);
                ArrayList<HMValidatehHour> validatehHours = new ArrayList<>();
                ArrayList<HMValidatehHour> reason = new ArrayList<>();
                HMValidatehHour hMValidatehHour;
                HMValidatehHour hMValidatehHour_reason;
                try {
                    // isPass, model, result and reason must all be present; a missing one throws
                    // JSONException, which goes to the network-error toast.
                    JSONObject jsonObject = new JSONObject(result);
                    backValidateInfo.setIs_pass(jsonObject.getString("isPass"));
                    backValidateInfo.setModel(jsonObject.getString("model"));
                    try {
                        // lowestPrice is optional and becomes an empty string when absent.
                        backValidateInfo.setLowestPrice(jsonObject.getString("lowestPrice"));
                    } catch (Exception e) {
                        backValidateInfo.setLowestPrice("");
                    }

                    JSONArray resultjsonArray = jsonObject.getJSONArray("result");
                    JSONArray reasonjsonArray = jsonObject.getJSONArray("reason");

                    //添加返程政策返回的超标信息、超标自选
                    if (backTotalPolicy != null && backTotalPolicy.getResult() != null) {
                        for (int j = 0; j < backTotalPolicy.getResult().size(); j++) {
                            Policy policy = backTotalPolicy.getResult().get(j);
                            hMValidatehHour = new HMValidatehHour();
                            hMValidatehHour.setFlagStatus("2");
                            hMValidatehHour.setResult_is_ok(policy.isOk);
                            hMValidatehHour.setResult_msg(policy.msg);
                            validatehHours.add(hMValidatehHour);
                        }
                    }

                    // Then the server's own result rows, also with status "2".
                    for (int i = 0; i < resultjsonArray.length(); i++) {
                        JSONObject obj = resultjsonArray.getJSONObject(i);
                        hMValidatehHour = new HMValidatehHour();
                        hMValidatehHour.setFlagStatus("2");
                        hMValidatehHour.setResult_model(obj.getString("model"));
                        hMValidatehHour.setResult_requestParam(obj.getString("requestParam"));
                        hMValidatehHour.setResult_msg(obj.getString("msg"));
                        hMValidatehHour.setResult_is_ok(obj.getString("is_ok"));
                        validatehHours.add(hMValidatehHour);
                    }

                    // Reason rows get status "1" and are added to both the reason list and the
                    // dialog list.
                    for (int j = 0; j < reasonjsonArray.length(); j++) {
                        JSONObject obj = reasonjsonArray.getJSONObject(j);
                        hMValidatehHour_reason = new HMValidatehHour();
                        hMValidatehHour_reason.setFlagStatus("1");
                        hMValidatehHour_reason.setTcams_Id(obj.getString("Tcams_Id"));
                        hMValidatehHour_reason.setTcams_Reson(obj.getString("Tcams_Reson"));
                        reason.add(hMValidatehHour_reason);
                        validatehHours.add(hMValidatehHour_reason);
                    }
                    // A trailing "其他" reason with no id always ends the list. For example, one
                    // policy row, two result rows and three reasons give seven entries.
                    hMValidatehHour_reason = new HMValidatehHour();
                    hMValidatehHour_reason.setFlagStatus("1");
                    hMValidatehHour_reason.setTcams_Reson("其他");
                    validatehHours.add(hMValidatehHour_reason);


                    backValidateInfo.setResult(validatehHours);
                    backValidateInfo.setReason(reason);

                    //返程政策判断
                    boolean flag_group = false;
                    // The change also needs a reason if any cabin policy row has isOk "N", even
                    // when isPass is "true".
                    ArrayList<Policy> policyResult = backTotalPolicy.getResult();
                    if (policyResult.size() > 0) {
                        for (int i = 0; i < policyResult.size(); i++) {
                            if (policyResult.get(i).getIsOk().equals("N")) {
                                flag_group = true;
                                break;
                            }
                        }
                    }

                    // Passing both checks attaches the results to the stored bundle and opens the
                    // detail screen, if the date check also holds.
                    if (backValidateInfo.getIs_pass().toString().equals("true") && !flag_group) {
                        bundle.putSerializable("backTotalPolicy", backTotalPolicy);
                        bundle.putSerializable("backValidateInfo", backValidateInfo);
                        intent.putExtras(bundle);
                        if (compareTime()) {
                            startActivity(intent);
                            ProgressHelper.hide();
                        } else {
                            ToaskUtils.showToast(messageString);
                            ProgressHelper.hide();
                        }
                    } else {

                        // Otherwise a dialog asks for a reason, and only a non-empty choice (not
                        // null and not the text "null") goes on.
                        secondDialog = new HMCommonDialog(getContext(), new HMCommonDialog.ICallBack() {
                            @Override
                            public void onClick(View view, Dialog dialog, String data) {
                                if (data != null && !"null".equals(data) && !"".equals(data)) {
                                    dialog.dismiss();
                                    bundle.putSerializable("backTotalPolicy", backTotalPolicy);
                                    bundle.putSerializable("backValidateInfo", backValidateInfo);
                                    bundle.putString("backReasonParams", data);
                                    intent.putExtras(bundle);
                                    if (compareTime()) {
                                        startActivity(intent);
                                        ProgressHelper.hide();
                                    } else {
                                        ProgressHelper.hide();
                                        ToaskUtils.showToast(messageString);
                                    }
                                } else {
                                    ToaskUtils.showToast(HMCommon.inputReasonHint);
                                }
                            }
                        });
                        secondDialog.showSecondDialog(HMCommon.policyTitle, backValidateInfo, selectedReason);
                    }
                } catch (JSONException e) {
                    // A parse failure hides progress and reports a network error; the finally
                    // block hides progress again.
                    e.printStackTrace();
                    ProgressHelper.hide();
                    ToaskUtils.showToast(HMCommon.NETREEOR);
                    LogUtils.e("验证前后两小时失败");
                } finally {
                    // Runs on both paths, so progress is also hidden while the reason dialog is
                    // open.
                    ProgressHelper.hide();
                }
            }

            @Override
            public void onError() {
                // A failed request only hides progress and logs; the button press ends without any
                // message.
                ProgressHelper.hide();
                LogUtils.e("验证前后两小时失败");
            }
        });
    }

    /**
     * Returns false and sets messageString when the return cannot follow the outbound flight. A
     * negative count from HMPublicMethod.getDays between the return and outbound dates fails, a
     * positive count passes, and zero days compares times of day. back_finFlights must already be
     * set.
     */
    private boolean compareTime() {
        String fDate = f2From.getFDate();
        String backDateString = info.getReturnDate();
        boolean isTimeOk = true;
        Log.e("str---fromDateString=", fDate + "backDateString-" + backDateString);
        // The return date comes from the query (the change model's date), not from the clicked
        // flight.
        long days = HMPublicMethod.getDays(backDateString, fDate);
        if (days < 0) {
            messageString = "返程日期不能小于去程日期!";
            isTimeOk = false;
        }
        // Same day: the return departure must be strictly later than both the outbound departure
        // and the outbound arrival.
        if (days == 0) {
            String fromTime = f2From.getFArrTime().toString();
            // Four-digit times get a colon at index 2, so "0830" becomes "08:30" for the "HH:mm"
            // parser.
            if (fromTime.length() == 4) {
                StringBuffer stringBuffer = new StringBuffer(fromTime);
                stringBuffer.insert(2, ":");
                fromTime = stringBuffer.toString();
            }

            String fromTime_dep = f2From.getFDepTime().toString();
            if (fromTime_dep.length() == 4) {
                StringBuffer stringBuffer = new StringBuffer(fromTime_dep);
                stringBuffer.insert(2, ":");
                fromTime_dep = stringBuffer.toString();
            }

            String backTime = back_finFlights.getFDepTime().toString();
            if (backTime.length() == 4) {
                StringBuffer stringBuffer = new StringBuffer(backTime);
                stringBuffer.insert(2, ":");
                backTime = stringBuffer.toString();
            }

            String format = "HH:mm";
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            try {
                Date fromDate_dep = sdf.parse(fromTime_dep);
                Date fromDate = sdf.parse(fromTime);
                Date backDate = sdf.parse(backTime);
                // All three times are parsed with no date, so subtracting their millisecond values
                // compares time of day only. For example, outbound 08:00 to 10:30 with a return at
                // 10:30 fails, because the difference is 0.
                if (backDate.getTime() - fromDate_dep.getTime() > 0) {
                    if (backDate.getTime() - fromDate.getTime() > 0) {
                        isTimeOk = true;
                    } else {
                        isTimeOk = false;
                        messageString = "当天返程出发时间不能小于去程到达时间!";
                    }
                } else {
                    isTimeOk = false;
                    messageString = "当天返程出发时间不能小于去程出发时间!";
                }
            } catch (ParseException e) {
                // Any unparsable time rejects the change with a generic retry message.
                e.printStackTrace();
                isTimeOk = false;
                messageString = "网络出现异常，请稍后重试";
            }
        }
        return isTimeOk;
    }

    /**
     * 处理点击事件
     * 时间
     * 价格
     * 筛选
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Sort buttons store their mode in the view tag (1 for time, 2 for price), and
        // setQueryConditionBack reads it back.
        switch (v.getId()) {
            case R.id.btn_price:
                // The price sort resets the time label, and the time sort does the same for the
                // price label.
                NewPlaneChangeBackListActivity.btn_price.setTag(2);
                NewPlaneChangeListActivity.btn_time.setText("时间");
                NewPlaneChangeListActivity.image_point2.setVisibility(View.GONE);
                setQueryConditionBack(NewPlaneChangeBackListActivity.btn_price);
                break;
            case R.id.btn_time:
                NewPlaneChangeListActivity.btn_time.setTag(1);
                NewPlaneChangeListActivity.btn_price.setText("价格");
                NewPlaneChangeListActivity.image_point3.setVisibility(View.GONE);
                setQueryConditionBack(NewPlaneChangeListActivity.btn_time);
                break;
            case R.id.btn_filter:
                // Carriers are collected once from the carrier map of whichever result is loaded
                // at first open.
                if (Carriers.size() == 0) {
                    HashMap<String, Carriers> temp_map = new HashMap<>();
                    for (Map.Entry<String, Carriers> entry : flightInfo.chHashMap.entrySet()) {
                        Carriers.add(entry.getValue());
                    }
                }
                // Airports are built once; later queries do not rebuild this list.
                if (airports.size() == 0) {
                    airports.add(info.getFromCity() + "起飞");
                    airports.add("不限");
                    for (Flights flights : flightInfo.getFlightsList()) {
                        // Airports are keyed by full name and code joined with a comma, so each
                        // airport appears once per section.
                        if (!airports.contains(flightInfo.getAirPortHashMap().get(flights.getFDepCity()).getAFull() + "," + flightInfo.getAirPortHashMap().get(flights.getFDepCity()).getAirPort())) {
                            airports.add(flightInfo.getAirPortHashMap().get(flights.getFDepCity()).getAFull() + ","
                                    + flightInfo.getAirPortHashMap().get(flights.getFDepCity()).getAirPort());
                        }
                    }
                    airports.add(info.getToCity() + "降落");
                    airports.add("不限");
                    for (Flights flights : flightInfo.getFlightsList()) {
                        if (!airports.contains(flightInfo.getAirPortHashMap().get(flights.getFArrCity()).getAFull() + "," + flightInfo.getAirPortHashMap().get(flights.getFArrCity()).getAirPort())) {
                            airports.add(flightInfo.getAirPortHashMap().get(flights.getFArrCity()).getAFull() + ","
                                    + flightInfo.getAirPortHashMap().get(flights.getFArrCity()).getAirPort());
                        }
                    }
                }

                // The menu is created once; on later openings it resets its position and restores
                // the single and share checks from its saved values.
                if (menu == null) {
                    menu = new BottomMenu((Activity) getContext(), false, Carriers, airports);
                } else {
                    menu.setExecute(true);
                    menu.setInitPosition();
                    menu.setCheck_is_single(menu.isTemp_isSingle());
                    menu.setCheck_is_share(menu.isTemp_isShare());
                }

                // Confirming the menu rebuilds every filter string and queries again.
                menu.setiConfirmListener(new BottomMenu.IConfirmListener() {
                    @Override
                    public void onConfirm(List<String> checkedTime, List<String> checkedCarrier, String checkedAirport, String checkedArrport) {
                        times = "";
                        carrierString = "";
                        // Checked times are joined with commas, so ["a","b"] becomes "a,b".
                        // Picking "不限", or checking nothing, clears the filter; carriers work the
                        // same way.
                        if (!checkedTime.contains("不限")) {
                            if (checkedTime.size() > 0) {
                                for (int i = 0; i < checkedTime.size(); i++) {

                                    if (i != checkedTime.size() - 1) {
                                        times = times + checkedTime.get(i) + ",";
                                    } else {
                                        times = times + checkedTime.get(i);
                                    }
                                }
                            } else {
                                times = "";
                            }
                        } else {
                            times = "";
                        }

                        if (!checkedCarrier.contains("不限")) {
                            if (checkedCarrier.size() > 0) {
                                for (int i = 0; i < checkedCarrier.size(); i++) {
                                    if (i != checkedCarrier.size() - 1) {
                                        carrierString = carrierString + checkedCarrier.get(i) + ",";
                                    } else {
                                        carrierString = carrierString + checkedCarrier.get(i);
                                    }

                                }
                            } else {
                                carrierString = "";
                            }
                        } else {
                            carrierString = "";
                        }

                        // The filter dot on the activity hides only when no time, carrier, airport
                        // or toggle is set.
                        if (checkedTime.size() == 0 && checkedCarrier.size() == 0 && checkedAirport.equals("")
                                && checkedArrport.equals("") && !menu.getIsCheckSingle() && !menu.getIsCheckShare()) {
                            NewPlaneChangeBackListActivity.image_point1.setVisibility(View.GONE);
                        } else {
                            NewPlaneChangeBackListActivity.image_point1.setVisibility(View.VISIBLE);
                        }
                        // Empty strings mean no airport restriction.
                        depport = checkedAirport;
                        arrport = checkedArrport;
                        // The new query uses the replaced carrierString, so the initial
                        // order-carrier filter from initData no longer applies.
                        getTimeStampTime();
                    }
                });
                // The menu is anchored to the big_parent view.
                menu.showAsBottom(R.id.big_parent);
                break;
            default:
                break;
        }
    }

    /**
     * 不同条件的查询方式
     *
     * @param view
     */
    private void setQueryConditionBack(TextView view) {
        // A null view just queries again with the current filters.
        if (view == null) {
            getTimeStampTime();
        } else {
            // The tag must be an Integer set beforehand, as onClick does; a missing tag throws
            // when unboxed.
            switch ((int) view.getTag()) {
                case 1:
                    NewPlaneChangeListActivity.btn_price.setText("价格");
                    NewPlaneChangeListActivity.image_point3.setVisibility(View.GONE);
                    sortBy = "1";
                    // flag_time only switches the label between "从早到晚" and "从晚到早".
                    if (flag_time.equals("0")) {
                        flag_time = "1";
                        NewPlaneChangeListActivity.btn_time.setText("从早到晚");
                    } else {
                        flag_time = "0";
                        NewPlaneChangeListActivity.btn_time.setText("从晚到早");
                    }
                    NewPlaneChangeListActivity.image_point2.setVisibility(View.VISIBLE);
                    // The selected state picks the order: a selected button turns descending
                    // (sortNumber "2", reversed after sorting), and an unselected one turns
                    // ascending.
                    if (view.isSelected()) {
                        view.setSelected(false);
                        sortNumber = "2";
                        sortType = "DESC";
                        flightInfo = HMPublicMethod.sortTime(flightInfo);
                        Collections.reverse(flightInfo.flightsList);
                        adapter.setInfo(flightInfo, lists, travelType);
                    } else {
                        sortNumber = "1";
                        view.setSelected(true);
                        sortType = "ASC";
                        flightInfo = HMPublicMethod.sortTime(flightInfo);
                        adapter.setInfo(flightInfo, lists, travelType);
                    }
                    break;
                case 2:
                    // The price sort follows the same pattern: selected gives "4" (sorted then
                    // reversed) and unselected gives "3".
                    sortBy = "3";
                    NewPlaneChangeListActivity.btn_time.setText("时间");
                    NewPlaneChangeListActivity.image_point2.setVisibility(View.GONE);
                    if (flag_price.equals("0")) {
                        flag_price = "1";
                        NewPlaneChangeListActivity.btn_price.setText("从低到高");
                    } else {
                        flag_price = "0";
                        NewPlaneChangeListActivity.btn_price.setText("从高到底");
                    }
                    NewPlaneChangeListActivity.image_point3.setVisibility(View.VISIBLE);
                    if (view.isSelected()) {
                        view.setSelected(false);
                        sortNumber = "4";
                        flightInfo = HMPublicMethod.sortPrice(flightInfo);
                        Collections.reverse(flightInfo.flightsList);
                        adapter.setInfo(flightInfo, lists, travelType);
                        sortType = "ASC";
                    } else {
                        view.setSelected(true);
                        sortType = "DESC";
                        sortNumber = "3";
                        flightInfo = HMPublicMethod.sortPrice(flightInfo);
                        adapter.setInfo(flightInfo, lists, travelType);
                    }
                    break;
                // Tag 3 reruns the query instead of sorting locally.
                case 3:
                    getTimeStampTime();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 背景提示
     *
     * @param type
     */
    private void bgImageLayout(String type) {
        // The overlay stays visible until a non-empty result hides it in the query callback; other
        // codes show it without changing the image.
        bgLayout.setVisibility(View.VISIBLE);
        switch (type) {
            case "1":
                imageName.setImageResource(R.drawable.nowifi);
                imageTitle.setText("网络不给力，请稍后再试试吧");
                break;
            case "2":
                imageName.setImageResource(R.drawable.noprompt);
                imageTitle.setText("没有相关航班信息，请重新查询");
                break;
        }
    }

    /**
     * 航班数据过期后提示重新搜索
     */
    private void bingService() {
        // The handler shows the expiry prompt; confirming it reruns the query and clears build so
        // a later expiry can prompt again.
        final Handler hander = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (build == null) {
                    build = new AlertDialog.Builder(getContext());
                    build.setTitle("提示");
                    build.setMessage("航班信息已过期，请重新搜索");
                    build.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getTimeStampTime();
                            build = null;
                        }
                    });
                    build.show();
                }
            }
        };
        // 300000 ms is five minutes after the query finished; nothing happens if the fragment is
        // stopped at that moment.
        hander.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isSending) {
                    hander.sendEmptyMessage(0);
                }

            }
        }, 300000);
    }

    /**
     * toolBar动画
     *
     * @param direction
     */
    private void animToolBar(int direction) {
        // A running animation is cancelled so the new one starts from the bar's current offset.
        if (mAnimator != null && mAnimator.isRunning())
            mAnimator.cancel();

        // Direction 0 slides the bottom bar down by its own height (hidden); any other value
        // slides it back to offset 0.
        if (direction == 0) {
            if (NewPlaneChangeBackListActivity.bottom != null) {
                mAnimator = new ObjectAnimator();
                mAnimator = ObjectAnimator.ofFloat(NewPlaneChangeBackListActivity.bottom, "translationY", NewPlaneChangeBackListActivity.bottom.getTranslationY(), NewPlaneChangeBackListActivity.bottom.getHeight());
                mAnimator.setDuration(500);
                mAnimator.start();
                mAnimator.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.interpolator.linear));
            }
        } else {
            if (NewPlaneChangeBackListActivity.bottom != null) {
                mAnimator = new ObjectAnimator();
                mAnimator = ObjectAnimator.ofFloat(NewPlaneChangeBackListActivity.bottom, "translationY", NewPlaneChangeBackListActivity.bottom.getTranslationY(), 0);
                mAnimator.setDuration(500);
                mAnimator.start();
                mAnimator.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.interpolator.linear));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending expiry timer from opening a dialog on a destroyed fragment.
        isSending = true;
        Log.e("planeChange", "9999999");
        // Resets the sort and filter labels on the list activity's static buttons.
        NewPlaneChangeListActivity.btn_time.setText("时间");
        NewPlaneChangeListActivity.btn_price.setText("价格");
        NewPlaneChangeListActivity.btn_filter.setText("筛选");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Expiry prompts stay quiet while the fragment is stopped.
        isSending = true;
        Log.e("planeChange", "020202020202");
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume clears the flag, so timers that fire after the fragment returns can prompt
        // again.
        isSending = false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // With no flights there is nothing to scroll, so drags are ignored.
        if (flightInfo.flightsList.size() == 0) {
            return false;
        }
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mFirstY = (int) motionEvent.getY();
                System.out.println("ACTION_DOWN--" + mFirstY);
                break;
            case MotionEvent.ACTION_MOVE:
                mCurrentY = (int) motionEvent.getY();
                System.out.println("ACTION_MOVE--" + mCurrentY);
                // Screen Y grows downward, so a larger current Y means the finger moved down; this
                // shows the bar and an upward move hides it, each only past mTouchSlop.
                if (mCurrentY > mFirstY) {
                    if (mCurrentY - mFirstY > mTouchSlop) {
                        direction = 1;// up

                        // mShow makes each direction animate once, instead of on every move event.
                        if (!mShow) {
                            animToolBar(direction);
                            mShow = !mShow;
                        }
                    }
                } else {
                    if ((mFirstY - mCurrentY) > mTouchSlop) {
                        direction = 0;// down

                        if (mShow) {
                            animToolBar(direction);
                            mShow = !mShow;
                        }
                    }
                }

                break;
        }
        // Always returns false so the list still receives the event.
        return false;
    }

    /**
     * 验证订单仓位信息业务检验
     * 机票改签
     */
    public interface PolicyListener {
        /**
         * Gets "1" when the cabin breaks policy, "0" when it passes, or "404" on failure; for
         * other response codes it gets whatever flags last held (initially "1").
         */
        void onCallBack(String flag);
    }

    /**
     * 验证舱位政策信息
     *
     */
    private void getPolicyByCabin(final PolicyListener listener) {
        try {
            CommonPolicyModel commonPolicyModel = new CommonPolicyModel();
            // Checks the cabin against travel policy for the return destination, using the rule
            // JSON built by the last price click and product id "1".
            commonPolicyModel.setCityName(info.getToCity());
            commonPolicyModel.setCheckRule(ruleString);
            commonPolicyModel.setProduct_id("1");
            // user_id is set only when one was passed in.
            if (ci2_user_id != null) {
                commonPolicyModel.setUser_id(ci2_user_id);
            }
            new CommonPolicy().commompolicy(getContext(), commonPolicyModel, true, false,
                    false, false, false, new CommonPolicy.InsertPolicy() {
                        @Override
                        public void onSuccess(String result, Policy policy) {
                            LogUtils.e("验证仓位信息政策" + "====" + result + policy);
                            try {
                                // Stored before parsing, so handleCabin and getValidateHours see
                                // this policy even when the code is not "1".
                                backTotalPolicy = policy;
                                JSONObject jsonObject = new JSONObject(result);
                                String code = jsonObject.optString("code");
                                String isPass = backTotalPolicy.getIsPass();
                                // Only code "1" updates the reason lists and flags.
                                if (code.equals("1")) {
                                    policyList2 = backTotalPolicy.getReason();
                                    // A non-empty reason list gets a trailing "其他" entry with id
                                    // "0", and an empty one stays empty.
                                    if (policyList2.size() > 0) {
                                        Policy otherReason = new Policy();
                                        otherReason.Tcams_Id = "0";
                                        otherReason.Tcams_Reson = "其他";
                                        policyList2.add(otherReason);
                                    }
                                    // policyList0 holds two lists: the policy results, then the
                                    // reasons.
                                    policyList0 = new ArrayList<>();
                                    policyList0.add(backTotalPolicy.getResult());
                                    policyList0.add(policyList2);

                                    // isPass "false" means the policy must be shown (flag "1"),
                                    // and anything else means not shown (flag "0").
                                    if (isPass.equals("false")) {
                                        flags = "1";//政策显示
                                    } else {
                                        flags = "0";//政策不显示
                                    }
                                }
                            } catch (Exception e) {
                                // A parse error becomes "404", which handleCabin reports as a
                                // network error.
                                LogUtils.e("验证仓位信息政策失败");
                                e.printStackTrace();
                                hideProgressDialog();
                                flags = "404";
                            }
                            // The listener gets the result on both paths; handleCabin re-enables
                            // the price button there.
                            if (listener != null) {
                                listener.onCallBack(flags);
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            // A failed request also reports "404", so the button is re-enabled and
                            // an error toast shows.
                            hideProgressDialog();
                            flags = "404";
                            LogUtils.e("验证仓位信息政策失败");
                            if (listener != null) {
                                listener.onCallBack(flags);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
