/*
 * Shows one-way flight search results: a horizontal strip of dates, a sort and filter bar, and an
 * expandable list of flights whose children are cabins. A load first refreshes a server timestamp
 * (getPlaneList), then fetches flights (getPlaneData). The response is cloned into flightInfo,
 * sorted by the current sortNumber and filtered by the menu's single/share checks before being
 * bound to an adapter. A cabin tap is checked against the current time and posted to mHandler,
 * which may re-check the price, and then calls handleCabin. For travelType "1", handleCabin runs a
 * policy check (getPolicyByCabin) and then an hours check (getValidateHours) before opening the
 * booking screen or the return-flight list; other types go there directly. mHandler is created by
 * getPlaneData, so a tap can only be handled after a load has run.
 */
package com.example.tripggroup.plane.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.BeanCloneUtil;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMCommonDialog;
import com.example.tripggroup.approval.common.HMHttpUtil;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMToastTool;
import com.example.tripggroup.approval.common.IntentH5ByWebView;
import com.example.tripggroup.common.commonpolicys.CommonPolicy;
import com.example.tripggroup.common.commonpolicys.CommonPolicyModel;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.commonutils.Tools;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.hotels.modle.Policy;
import com.example.tripggroup.plane.adapter.HMPlaneListAdapter;
import com.example.tripggroup.plane.common.CommonCheckPrice;
import com.example.tripggroup.plane.common.HMPlaneDataTool;
import com.example.tripggroup.plane.model.Airport;
import com.example.tripggroup.plane.model.AirportQueryInfo;
import com.example.tripggroup.plane.model.Cabins;
import com.example.tripggroup.plane.model.Carriers;
import com.example.tripggroup.plane.model.CommonCheckPriceModel;
import com.example.tripggroup.plane.model.FlightChangeExplainModel;
import com.example.tripggroup.plane.model.FlightInfo;
import com.example.tripggroup.plane.model.Flights;
import com.example.tripggroup.plane.model.HMValidatehHour;
import com.example.tripggroup.plane.model.NewPointyModel;
import com.example.tripggroup.plane.view.BottomMenu;
import com.example.tripggroup.plane.view.HMBottomMenu;
import com.example.tripggroup.plane.view.TravelStandardPopup;
import com.example.tripggroup.shuttle.common.ClickCheckCommon;
import com.example.tripggroup.shuttle.common.TwoButtonDialog;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.LogUtils;
import com.example.tripggroup.tools.sort.DateUtils;
import com.example.tripggroup.trainsection.pop.CommomNoticeMenu;
import com.example.tripggroup.valetbooking.ValetBookingUtils;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup.valetbooking.ordinary.OrdinaryFragment;
import com.example.tripggroup.valetbooking.ordinary.rule.OnStateBack;
import com.example.tripggroup.valetbooking.view.ValetBookingTitleLayout;
import com.example.tripggroup.valetbooking.vip.VipFragment;
import com.example.tripggroup1.R;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*********************************************************************************
 * 搜索列表页面 单程
 *********************************************************************************/
@SuppressLint("ClickableViewAccessibility")
public class HMPlaneListActivity extends HMBaseActivity implements OnClickListener, OnTouchListener {
    // 航班信息过期提示的延迟时间（毫秒）
    private static final int LOAD_DISPLAY_TIME = 300000;
    /**
     * Passed to the second policy dialog as the preselected reason; this class only reads it.
     */
    public static String selectedReason = "";
    private LayoutInflater inflater;
    private ExpandableListView listview;
    private Intent intent;
    private TextView btn_price, btn_time, btn_filter;
    private ImageView image_point1, image_point2, image_point3;
    private LinearLayout calendar_parent;
    private Button lastSelectedButton, low_price;
    /**
     * Payload of the most recent booking tap, with the flight, the cabin, both list positions, the
     * real-time flag and the tapped view under an Integer key; it is sent to mHandler as
     * Message.obj.
     */
    private HashMap<Object, Object> haspMap;
    private LinearLayout bottom;
    /**
     * The view is disabled while a policy request runs and re-enabled when the result or error
     * arrives, so a second tap cannot start a parallel booking.
     */
    private View selView;// 预订的view（处理重复预订）
    /**
     * Text toggles: each tap flips the value between "0" and "1" and switches the sort button
     * label between its two directions.
     */
    private String flag_time = "0";
    private String flag_price = "0";
    private String sortBy = "1";// 是否按时间排序（是为1，否为3）
    private String sortType = "ASC";// 是否升序（是为ASC，否为DESC）
    private String filterFirtstTime = "";// 起飞左区间
    private String filterLastTime = "";// 起飞右区间
    private int firstTime = 0;// 起飞左区间
    private int lastTime = 0;// 起飞右区间
    private boolean flag_clicked = false;
    /**
     * Comma-joined takeoff time ranges from the filter menu, sent with every flight request; ""
     * means no time filter.
     */
    private String times = "";// 筛选选中的时间
    /**
     * Comma-joined carrier filter sent with each flight request. It starts from the carriers in
     * the search query and is rebuilt on every filter confirm.
     */
    private String carrierString = "";
    private String arrport = "";
    private String depport = "";
    private String cabinClass = "";
    private String planeTypeString = "";
    private String journeyType = "";
    private String travelType = "";
    private HMBottomMenu bottomMenu;
    private HMPlaneListAdapter adapter;
    private ObjectAnimator animator;

    /**
     * List that is shown and sorted. It is a clone of the response, so sorting and reversing never
     * touch temp_flight_info. Group and child positions from taps index into this object.
     */
    private FlightInfo flightInfo = new FlightInfo();// 航班信息类对象

    /**
     * Clone of the latest raw response, taken before any sorting.
     */
    private FlightInfo temp_flight_info = new FlightInfo();// 航班信息的临时对象用来筛选过滤
    private AirportQueryInfo queryInfo = new AirportQueryInfo(); // 传递过来的搜索类
    /**
     * Result of the latest cabin policy check. It is replaced on each check and read by
     * handleCabin and getValidateHours to pick the booking path and fill the bundle.
     */
    private Policy totalPolicy = new Policy();
    /**
     * Built by getValidateHours from the hours-check response: the pass flag, the merged result
     * rows and the selectable reasons.
     */
    private HMValidatehHour validateInfo = new HMValidatehHour();
    /**
     * True while the activity is paused or destroyed; the expiry timer in bingService shows its
     * dialog only while this is false.
     */
    private boolean isSending = false;
    private HMCommonDialog firtsDialog;
    private TwoButtonDialog twoButtonDialog;
    private HMCommonDialog secondDialog;
    /**
     * Created in handleCabin on the in-standard path and filled later by getValidateHours, so
     * getValidateHours must not run before handleCabin has set it.
     */
    private Bundle bundle = null;
    /**
     * Filter menu, created on the first filter tap and reused after that. getPlaneData also reads
     * its single-carrier and share checks when it sorts a new response.
     */
    private BottomMenu menu;
    /**
     * Reason choices from the latest policy check, with an extra "其他" entry appended when the
     * server returned any.
     */
    ArrayList<Policy> policyList2 = new ArrayList<Policy>();
    // 0 差标内，1差标外
    private String flags = "1";
    /**
     * Last swipe direction seen by onTouch: 0 hides the bottom bar, 1 shows it. mShow tracks
     * whether the bar is currently shown, so each direction animates only once.
     */
    private int direction = -1;
    private boolean mShow = true;
    private String selectedDate = "";

    protected int rightIndex = 0;
    protected int leftIndex = 0;
    private TextView imageTitle;
    private ImageView imageName;
    private RelativeLayout bgLayout, layout;
    private FlightChangeExplainModel flightChangeExplainModel;
    private FlightInfo realFlightInfo = new FlightInfo();

    private boolean isClick = false;
    private boolean isLoadingFinshed = false;

    private Handler mHandler = null;
    private String jumpFlag = "";
    private TravelStandardPopup popup;
    private CommomNoticeMenu noticeMenu = null;
    /**
     * Horizontal pixel offset of the selected date cell, applied to the strip after layout. For
     * example, cell index 3 with 160 px cells gives 480.
     */
    private int scrollTo = 0;
    /**
     * Airline list for the filter menu, filled once from flightInfo's carrier map on the first
     * filter tap.
     */
    private ArrayList<Carriers> Carriers = new ArrayList<>();
    /**
     * Airport choices for the filter menu, built once: a departure header, "不限", each distinct
     * "full name,code" departure airport, then the same for arrivals.
     */
    private ArrayList<String> airports = new ArrayList<>();
    /**
     * Current sort key reapplied to every new response: "1" time ascending, "2" time reversed, "3"
     * and "0" price via sortPrice, "4" price reversed; any other value sorts by price.
     */
    private String sortNumber = "1";
    private HorizontalScrollView scrollview;
    private String userId = "";
    // 差标list集合
    private List<NewPointyModel> list = new ArrayList<NewPointyModel>();
    // 我的差旅标准集合
    private List<NewPointyModel> standardList = new ArrayList<NewPointyModel>();
    /**
     * Two-element list set by a successful policy check: the policy results first, then the reason
     * choices.
     */
    public List<List<Policy>> policyList0;
    /**
     * Codes for bgImageLayout: "1" shows the no-network image and "2" shows the no-flights image.
     */
    private String bgNoWifi = "1";
    private String bgFail = "2";
    private String mesPolycy = "";
    /**
     * Passed unchanged to each adapter together with policyButton.
     */
    private String policyTime = "0";
    private String msgText = "\u8d35\u516c\u53f8\u6682\u672a\u5f00\u542f\u653f\u7b56\u5f00\u5173";
    private String msgHint = "";

    /**
     * Fields of the browse-history record built by saveMinPrice. They are taken from the first
     * listed flight after a load, or from the tapped flight when flagLogo is 0; cabin is set to
     * "K" wherever it is assigned.
     */
    private String carrier;
    private String price;
    private String flight_date, historyWeek;
    private String flight_no;
    private String cabin;
    private CommonPolicy commonPolicy;
    private ValetModel valetModels;
    private ValetModel mListValetModel;
    private String ruleString;

    // 是否可以预定
    private String policyButton = "Y";
    /**
     * Set once a date-strip cell is tapped. While it is true, bingService schedules no expiry
     * timer; the expiry dialog's button clears it.
     */
    private boolean flag_btn_date = false;
    // 当前时间戳
    private long time_temp = 0;
    /**
     * Price-check request filled from the tapped cabin when its Origin equals the tag compared in
     * the handler, and sent by CommonCheckPrice.
     */
    private CommonCheckPriceModel commonCheckPriceModel = new CommonCheckPriceModel();
    /**
     * Origin of the last tapped cabin. It selects the price re-check path and is forwarded to the
     * hours check and the booking bundle as "channel".
     */
    private String FLAG_QUNA = "";
    /**
     * Request and response of the latest price re-check, forwarded to the booking screen
     * unchanged.
     */
    private String bookkrequestInfo = "";
    private String bookkresponseInfo = "";
    private String businessExt = "";
    private String secretFlag;// 判断是何种版本
    private ValetBookingTitleLayout valetBookingTitleLayout;

    /**
     * Finds the views, reads QueryInfo and travelType from the intent, then wires the date strip,
     * sort/filter buttons and list listeners before starting the first load. If the extras are
     * missing, queryInfo stays a fresh AirportQueryInfo and travelType stays "".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hm_new_planelist);
        bgLayout = (RelativeLayout) findViewById(R.id.bgLayout);
        layout = (RelativeLayout) findViewById(R.id.layout);
        imageName = (ImageView) layout.findViewById(R.id.imageName);
        imageTitle = (TextView) layout.findViewById(R.id.imageTitle);
        // HMCommon.activityList is shared static state; the contains check keeps a single entry
        // for this instance.
        if (!HMCommon.activityList.contains(this)) {
            HMCommon.activityList.add(this);
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            queryInfo = (AirportQueryInfo) extras.getSerializable("QueryInfo");// 查询信息
            travelType = extras.getString("travelType");

            // historyWeek is written into the browse-history record by saveMinPrice as both week
            // fields.
            historyWeek = queryInfo.getDate1();
            jumpFlag = queryInfo.getJumpFlag();
            if (jumpFlag == null) {
                jumpFlag = "";
            }
        }
        setNewBtBack();
        // 添加航空公司条件过滤赋值
        carrierString = queryInfo.carriers;
        // A null carrier list becomes "" so it can be sent and later rebuilt by string
        // concatenation.
        if (carrierString == null) {
            carrierString = "";
        }
        inflater = LayoutInflater.from(this);
        listview = (ExpandableListView) findViewById(R.id.listview);

        bottom = (LinearLayout) findViewById(R.id.bottom);
        // 圆点标记
        image_point1 = (ImageView) bottom.findViewById(R.id.image_point1);
        image_point2 = (ImageView) bottom.findViewById(R.id.image_point2);
        image_point3 = (ImageView) bottom.findViewById(R.id.image_point3);
        // 排序和筛选按钮
        btn_price = (TextView) bottom.findViewById(R.id.btn_price);
        btn_price.setOnClickListener(this);

        btn_filter = (TextView) bottom.findViewById(R.id.btn_filter);
        btn_filter.setOnClickListener(this);

        btn_time = (TextView) bottom.findViewById(R.id.btn_time);
        btn_time.setOnClickListener(this);
        calendar_parent = (LinearLayout) findViewById(R.id.calendar_parent);

        scrollview = (HorizontalScrollView) findViewById(R.id.scrollview);
        low_price = (Button) findViewById(R.id.low_price);
        low_price.setOnClickListener(this);
        valetBookingTitleLayout = (ValetBookingTitleLayout) findViewById(R.id.valetBookingTitleLayout);
        // 获取个人或差旅分支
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

        // Both travelType branches pass the same arguments. A non-zero flagLogo only prefixes the
        // date in the title with the outbound label.
        if (queryInfo.getFlagLogo() == 0) {
            if (travelType.equals("1")) {
                this.setNewHeadTitle2(queryInfo.getFromCity(), queryInfo.getToCity(), queryInfo.getDate1(), false,
                        travelType);
            } else {
                this.setNewHeadTitle2(queryInfo.getFromCity(), queryInfo.getToCity(), queryInfo.getDate1(), false,
                        travelType);
            }
            initCalendar(queryInfo.getFlightDate());
        } else {
            if (travelType.equals("1")) {
                this.setNewHeadTitle2(queryInfo.getFromCity(), queryInfo.getToCity(), "去程   " + queryInfo.getDate1(),
                        false, travelType);
            } else {
                this.setNewHeadTitle2(queryInfo.getFromCity(), queryInfo.getToCity(), "去程   " + queryInfo.getDate1(),
                        false, travelType);
            }
            initCalendar(queryInfo.getFlightDate());
        }

        // onTouch reads vertical swipes on the list to hide or show the bottom bar.
        listview.setOnTouchListener(this);
        listview.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Toasts only when scrolling has stopped with the last item visible.
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        ToaskUtils.showToast("亲，已经到底了哦~");
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Opens the cabin screen for the tapped flight. groupPosition indexes the sorted
        // flightInfo, so it matches the order on screen. Returning false keeps the default expand
        // and collapse behaviour.
        listview.setOnGroupClickListener(new OnGroupClickListener() {
            // 航班选项点击事件
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                Intent intent = new Intent(HMPlaneListActivity.this, CabinsActivity.class);
                intent.putExtra("queryInfo", queryInfo);
                intent.putExtra("flights", (Serializable) flightInfo.getFlightsList().get(groupPosition));
                intent.putExtra("airportHashMap", flightInfo.getAirPortHashMap());
                intent.putExtra("cHashMap", flightInfo.getChHashMap());
                intent.putExtra("FLAG_QUNA", FLAG_QUNA);
                intent.putExtra("groupPosition", groupPosition);
                intent.putExtra("travelType", travelType);
                startActivity(intent);

                return false;
            }
        });
        // 网络状态判断
        if (getInternet()) {
            if (!this.isFinishing() && progressDialog == null) {
                showBaseProgress();
            }
            // 国际机票不请求差标
            if ("1".equals(travelType)) {
                // 获取个人差旅标准
                getMyTravelStandard();
                // 获取国内机票列表
                getPlaneList();
            } else {
                getPlaneList();
            }
        } else {
            bgImageLayout(bgNoWifi);
        }

        // The analytics event and the travel standard button in the navbar apply to travelType "1"
        // only.
        if ("1".equals(travelType)) {
            // 统计国内机票页面
            MobclickAgent.onEvent(this, "planeList");
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.navbar);
            TextView travelStandard = (TextView) linearLayout.findViewById(R.id.travelStandard);
            travelStandard.setVisibility(View.VISIBLE);
            travelStandard.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击我的差旅标准事件(详细内容)
                    popup = new TravelStandardPopup(HMPlaneListActivity.this, standardList, mesPolycy);
                    popup.showAtLocation((View) findViewById(R.id.big_parent), Gravity.TOP, 0, 0);

                }
            });
        }
        userId = Tools.getUserCode(this);
    }

    /**
     * 日历数据
     */
    private void initCalendar(String flightDate) {
        // Also called from onActivityResult with a new date, so the strip is rebuilt from scratch
        // each time.
        calendar_parent.removeAllViews();// 防止数据重复
        int buttonWeight = (int) getResources().getDimension(R.dimen.index_bottom_height);
        if (null != lastSelectedButton) {
            lastSelectedButton = null;
        }
        // Each cell is (screen width − one bar height) / 6 wide. For example, 1080 px with a 120
        // px dimension gives 160 px cells, so six cells fill the visible width.
        int screenWidth = HMPublicMethod.getScreenWidth(this);
        screenWidth = (screenWidth - buttonWeight) / 6;
        // Day difference between the flight date and today from HMPublicMethod.getDays. At 0, the
        // strip starts at the flight date with 15 cells and selects the first. Otherwise it starts
        // today with difference + 15 cells and selects the cell whose date equals flightDate. For
        // example, a difference of 3 gives 18 cells, with the match at index 3.
        long disparity = disparity(flightDate);
        // The long goes through a String to an int, so a value outside int range throws
        // NumberFormatException here.
        int i = Integer.parseInt(String.valueOf(disparity));
        Log.e("一共天数", i + "");
        for (int y = 0; y < i + 15; y++) {
            String date = "";
            if (i == 0) {
                date = HMPublicMethod.getDateStr(flightDate, y);
            } else {
                Calendar cal = Calendar.getInstance();
                // Today's date is built without zero padding for month and day;
                // HMPublicMethod.getDateStr1 then steps y days forward from it.
                String todayTime = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-"
                        + cal.get(Calendar.DATE);
                date = HMPublicMethod.getDateStr1(todayTime, y);// 获取起始时间后面的天数
            }
            String tag = HMPublicMethod.getWeek2(date);
            if (date == null) {
                date = "";
            }
            // Characters 8 to 10 are the day of month in a yyyy-MM-dd string; that day is the
            // button text, and the full date is kept as the tag.
            String text = date.substring(8, 10);
            View view = inflater.inflate(R.layout.hm_new_calendar_item, calendar_parent, false);
            Button btn_date = (Button) view.findViewById(R.id.btn_date);
            TextView tv_week = (TextView) view.findViewById(R.id.tv_week);
            if (tag != null) {
                tv_week.setText(tag);
            }

            btn_date.setTag(date);
            btn_date.setText(text);
            if (i == 0) {
                if (y == 0) {
                    btn_date.setSelected(true);
                    lastSelectedButton = btn_date;
                }
            } else {
                // The match compares the cell date with flightDate as strings, so both need the
                // same formatting for a cell to be selected and scrolled to.
                if (date.equals(flightDate)) {
                    btn_date.setSelected(true);
                    lastSelectedButton = btn_date;
                    scrollTo = screenWidth * y;
                }
            }
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = buttonWeight;
            view.setLayoutParams(layoutParams);
            calendar_parent.addView(view);
            // A tap moves the selection, writes the chosen date and the following day (return and
            // second date) into queryInfo, updates the title and reloads. Setting flag_btn_date
            // stops later loads from starting the expiry timer.
            btn_date.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    flag_btn_date = true;
                    if (null != lastSelectedButton) {
                        lastSelectedButton.setSelected(false);
                    }
                    listview.setVisibility(View.VISIBLE);
                    bgLayout.setVisibility(View.GONE);
                    view.setSelected(true);
                    lastSelectedButton = (Button) view;
                    String string = (String) view.getTag();
                    String a1;
                    try {
                        historyWeek = DateUtils.formatDate2(string);
                        a1 = DateUtils.formatDate2(string);
                        queryInfo.setFlightDate(string);
                        queryInfo.setDate1(a1);
                        queryInfo.setReturnDate(HMPublicMethod.getDateStr(string, 1));
                        queryInfo.setSecondtDate(HMPublicMethod.getDateStr(string, 1));
                        queryInfo.setDate2(DateUtils.formatDate2(HMPublicMethod.getDateStr(string, 1)));
                    } catch (ParseException e) {
                        e.printStackTrace();
                        bgImageLayout("2");
                    }

                    if (queryInfo.getFlagLogo() == 0) {
                        if (travelType.equals("1")) {
                            setNewHeadTitle2(queryInfo.getFromCity(), queryInfo.getToCity(), queryInfo.getDate1(),
                                    false, travelType);
                        } else {
                            setNewHeadTitle2(queryInfo.getFromCity(), queryInfo.getToCity(), queryInfo.getDate1(),
                                    false, travelType);
                        }
                    } else {
                        if (travelType.equals("1")) {
                            setNewHeadTitle2(queryInfo.getFromCity(), queryInfo.getToCity(),
                                    "去程   " + queryInfo.getDate1(), false, travelType);
                        } else {
                            setNewHeadTitle2(queryInfo.getFromCity(), queryInfo.getToCity(),
                                    "去程   " + queryInfo.getDate1(), false, travelType);
                        }
                    }
                    getPlaneList();
                }
            });

        }
        // The strip can only scroll after it has been laid out, so a one-shot layout listener
        // applies scrollTo and removes itself so later layouts don't scroll again.
        scrollview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.e("偏移量", scrollTo + "");
                scrollview.scrollTo(scrollTo, 0);
                scrollview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Refreshes a server timestamp before each flight request. A non-empty result starts
     * getPlaneData. An empty or null result hides the progress dialog and toasts offline only if
     * the device has no network.
     */
    private void getPlaneList() {
        // The dialog is shown again only when it already exists and is hidden; if it was never
        // created, nothing is shown here.
        if (progressDialog != null && !progressDialog.isShowing()) {
            showBaseProgress();
        }
        HMPublicMethod.getTimeStamp(NewURL_RequestCode.TIMESTAMP2, new HMPublicMethod.ICallBack() {
            @Override
            public void doResult(String result) {
                if (result != null && !"".equals(result)) {
                    getPlaneData();
                    LogUtils.e("getPlaneData(result)");
                } else {
                    hideProgressDialog();
                    if (!getInternet()) {
                        Toast.makeText(HMPlaneListActivity.this, HMCommon.OFFLINE, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private String str[] = null;

    /**
     * Splits on '|' and logs each part; the array from split replaces the three-slot array, so
     * str.length is the number of parts.
     */
    private void formatEi(String ei) {
        str = new String[3];
        str = ei.split("\\|");
        for (int i = 0; i < str.length; i++) {
            Log.e("AAA" + i, str[i]);
        }
    }

    /**
     * Second step of an in-standard booking. It relies on intent and bundle already being set by
     * handleCabin. result2 merges the policy results (flag "2"), the server's result rows (flag
     * "3"), the reason rows (flag "1", also collected in reason2) and a final "其他" row. A pass
     * with no "N" policy result opens the booking screen directly; otherwise a dialog asks for a
     * reason first.
     */
    private void getValidateHours(String price, String fDepTime) {

        // 差标验证
        HMPublicMethod.getPlaneValidateHours(this, price, "", fDepTime, queryInfo, valetModels, null, null, false,
                FLAG_QUNA, new HMPublicMethod.OnPlaneAndPlaneChangeResult() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.e("前后两小时验证政策==" + result);
                        // Re-enables the tapped view on success so the user can book again from
                        // the list.
                        if (selView != null) {
                            selView.setEnabled(true);
                            selView.setClickable(true);
                        }
                        // 差标结果中没有不通过项时为true
                        boolean is_ok = true;
                        // 获取不同过的差标结果
                        ArrayList<HMValidatehHour> result2 = new ArrayList<HMValidatehHour>();
                        ArrayList<HMValidatehHour> reason2 = new ArrayList<HMValidatehHour>();

                        try {
                            JSONObject object = new JSONObject(result);
                            validateInfo.setIs_pass(object.optString("isPass"));
                            validateInfo.setModel(object.optString("model"));
                            try {
                                validateInfo.setLowestPrice(object.optString("lowestPrice"));
                            } catch (Exception e) {
                                validateInfo.setLowestPrice("");
                            }
                            JSONArray result_array = object.optJSONArray("result");
                            JSONArray reason_array = object.optJSONArray("reason");

                            // 添加新请求
                            if (totalPolicy != null && totalPolicy.getResult() != null) {
                                for (int i = 0; i < totalPolicy.getResult().size(); i++) {
                                    Policy item = totalPolicy.getResult().get(i);
                                    HMValidatehHour hMValidatehHour1 = new HMValidatehHour();
                                    hMValidatehHour1.setFlagStatus("2");
                                    hMValidatehHour1.setResult_is_ok(item.isOk);
                                    hMValidatehHour1.setResult_msg(item.msg);
                                    result2.add(hMValidatehHour1);
                                }
                            }
                            // optJSONArray returns null when the key is absent; length() then
                            // throws, and the catch below shows the network error toast.
                            for (int i = 0; i < result_array.length(); i++) {
                                JSONObject jsonObject = result_array.getJSONObject(i);
                                HMValidatehHour hMValidatehHour1 = new HMValidatehHour();
                                hMValidatehHour1.setFlagStatus("3");
                                hMValidatehHour1.setResult_model(jsonObject.optString("model"));
                                hMValidatehHour1.setResult_requestParam(jsonObject.optString("requestParam"));
                                hMValidatehHour1.setResult_msg(jsonObject.optString("msg"));
                                hMValidatehHour1.setResult_is_ok(jsonObject.optString("is_ok"));
                                result2.add(hMValidatehHour1);
                            }

                            for (int i2 = 0; i2 < reason_array.length(); i2++) {
                                JSONObject jsonObject = reason_array.getJSONObject(i2);
                                HMValidatehHour hMValidatehHour1 = new HMValidatehHour();
                                hMValidatehHour1.setFlagStatus("1");
                                hMValidatehHour1.setTcams_Id(jsonObject.optString("Tcams_Id"));
                                hMValidatehHour1.setTcams_Reson(jsonObject.optString("Tcams_Reson"));
                                reason2.add(hMValidatehHour1);
                                result2.add(hMValidatehHour1);
                            }
                            // 添加一栏其他
                            HMValidatehHour hMValidatehHour1 = new HMValidatehHour();
                            hMValidatehHour1.setFlagStatus("1");
                            hMValidatehHour1.setTcams_Reson("其他");
                            result2.add(hMValidatehHour1);

                            validateInfo.setResult(result2);
                            validateInfo.setReason(reason2);

                            // is_ok becomes false when any policy result has isOk "N"; for
                            // example, three results with the second "N" stop the loop at index 1.
                            ArrayList<Policy> resultList = totalPolicy.getResult();
                            if (resultList.size() > 0) {
                                for (int i = 0; i < resultList.size(); i++) {
                                    Policy policy = resultList.get(i);
                                    if (policy.getIsOk().equals("N")) {
                                        is_ok = false;
                                        break;
                                    }
                                }
                            }

                            String is_pass = validateInfo.getIs_pass().toString();
                            bundle.putSerializable("queryInfo", queryInfo);
                            // The booking screen opens only when the server's isPass is the string
                            // "true" and no policy result failed.
                            if (is_pass.equals("true") && is_ok) {
                                // 无理由的弹框提示
                                if (!msgHint.equals(msgText)) {
                                }
                                // 旅行标准内
                                bundle.putSerializable("totalPolicy", totalPolicy);
                                bundle.putSerializable("validateInfo", validateInfo);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                // 添加原因标识
                                secondDialog = new HMCommonDialog(HMPlaneListActivity.this, new HMCommonDialog.ICallBack() {
                                    @Override
                                    public void onClick(View view, Dialog dialog, String reason) {

                                        // A reason is accepted only if it is not null, not the
                                        // text "null" and not empty; it is then sent to the
                                        // booking screen as "reasonParams".
                                        if (reason != null && !"null".equals(reason) && !"".equals(reason)) {
                                            dialog.dismiss();
                                            bundle.putSerializable("totalPolicy", totalPolicy);
                                            bundle.putSerializable("validateInfo", validateInfo);
                                            bundle.putString("reasonParams", reason);// 添加原因参数
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                            System.out.println("selectedReason=" + reason);
                                        } else {
                                            Toast.makeText(HMPlaneListActivity.this, HMCommon.inputReasonHint, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                                secondDialog.showSecondDialog(HMCommon.policyTitle, validateInfo, selectedReason);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("前后两小时验证政策失败");
                            hideProgressDialog();
                            Toast.makeText(HMPlaneListActivity.this, HMCommon.NETREEOR, Toast.LENGTH_SHORT).show();
                        } finally {
                            hideProgressDialog();
                        }

                    }

                    // On request failure the tapped view is re-enabled and a timeout toast is
                    // shown; no booking screen opens.
                    @Override
                    public void onError() {
                        LogUtils.e("前后两小时验证政策失败");
                        hideProgressDialog();
                        if (selView != null) {
                            selView.setEnabled(true);
                            selView.setClickable(true);
                        }
                        Toast.makeText(HMPlaneListActivity.this, HMCommon.TIMEOUT, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    // 查询验证仓位信息政策接口
    private void getPolicyByCabin(final PolicyListener listener) {
        // Chooses the policy request by booking mode. The ordinary valet flag uses rangeType "2"
        // with the valet user, the VIP flag uses rangeType "1", and normal mode sends neither. A
        // valet model matching neither flag sends no request, so the listener is never called. The
        // listener receives flags after both success and failure, but not when building the
        // request throws.
        ValetBookingUtils.openOrdinary().obtainModelState(this, "valetmodel", "valet", new OnStateBack() {
            @Override
            public void valetModelBack(ValetModel model) {
                valetModels = model;

                secretFlag = model.getFlag();
                if (OrdinaryFragment.TAG.equals(model.getFlag())) {
                    try {
                        CommonPolicyModel commonPolicyModel = new CommonPolicyModel();
                        commonPolicyModel.setCityName(queryInfo.getToCity());
                        commonPolicyModel.setCheckRule(ruleString);
                        commonPolicyModel.setProduct_id("1");
                        commonPolicyModel.setRangeType("2");
                        commonPolicyModel.setUser_id(model.getId());
                        commonPolicy = new CommonPolicy();
                        commonPolicy.commompolicy(HMPlaneListActivity.this, commonPolicyModel,
                                true, false, false, true, false, new CommonPolicy.InsertPolicy() {
                                    @Override
                                    public void onSuccess(String result, Policy policy) {
                                        LogUtils.e("验证仓位信息政策====" + result + policy);
                                        try {
                                            totalPolicy = policy;
                                            JSONObject object = new JSONObject(result);
                                            String code = object.optString("code");
                                            String isPass = totalPolicy.getIsPass();
                                            // Only code "1" updates the reasons, policyList0 and
                                            // flags. Any other code reaches the listener with the
                                            // flags value left from the previous check.
                                            if (code.equals("1")) {
                                                policyList2 = totalPolicy.getReason();
                                                // "其他" is appended only when the server returned at
                                                // least one reason, so an empty reason list stays
                                                // empty.
                                                if (policyList2.size() > 0) {
                                                    Policy reason = new Policy();
                                                    reason.Tcams_Id = "0";
                                                    reason.Tcams_Reson = "其他";
                                                    policyList2.add(reason);
                                                }
                                                ArrayList<List<Policy>> al = new ArrayList<List<Policy>>();
                                                policyList0 = new ArrayList<List<Policy>>();
                                                al.add(totalPolicy.getResult());
                                                al.add(policyList2);
                                                policyList0 = al;
                                                // isPass "false" marks the cabin as outside the
                                                // standard ("1"); any other value counts as within
                                                // ("0").
                                                if (isPass.equals("false")) {
                                                    flags = "1";
                                                } else {
                                                    flags = "0";
                                                }
                                            }
                                        } catch (Exception e1) {
                                            LogUtils.e("验证仓位信息政策失败");
                                            e1.printStackTrace();
                                            hideProgressDialog();
                                            // A parse error is reported as "404" and still reaches
                                            // the listener below.
                                            flags = "404";
                                        }
                                        if (listener != null) {
                                            listener.onCallBack(flags);
                                        }
                                    }

                                    @Override
                                    public void onFailure(String result) {
                                        hideProgressDialog();
                                        flags = "404";
                                        LogUtils.e("验证仓位信息政策失败");
                                        if (listener != null) {
                                            listener.onCallBack(flags);
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        flags = "404";
                        e.printStackTrace();
                    }
                } else if (VipFragment.TAG.equals(model.getFlag())) {
                    try {
                        CommonPolicyModel commonPolicyModel = new CommonPolicyModel();
                        commonPolicyModel.setCityName(queryInfo.getToCity());
                        commonPolicyModel.setCheckRule(ruleString);
                        commonPolicyModel.setProduct_id("1");
                        // Same handling as the ordinary branch; only rangeType and the boolean
                        // switches passed to commompolicy differ.
                        commonPolicyModel.setRangeType("1");
                        commonPolicyModel.setUser_id(model.getId());
                        commonPolicy = new CommonPolicy();
                        commonPolicy.commompolicy(HMPlaneListActivity.this, commonPolicyModel,
                                true, false, false, false, true, new CommonPolicy.InsertPolicy() {
                                    @Override
                                    public void onSuccess(String result, Policy policy) {
                                        LogUtils.e("验证仓位信息政策====" + result + policy);
                                        try {
                                            totalPolicy = policy;
                                            JSONObject object = new JSONObject(result);
                                            String code = object.optString("code");
                                            String isPass = totalPolicy.getIsPass();
                                            if (code.equals("1")) {
                                                policyList2 = totalPolicy.getReason();
                                                if (policyList2.size() > 0) {
                                                    Policy reason = new Policy();
                                                    reason.Tcams_Id = "0";
                                                    reason.Tcams_Reson = "其他";
                                                    policyList2.add(reason);
                                                }
                                                ArrayList<List<Policy>> al = new ArrayList<List<Policy>>();
                                                policyList0 = new ArrayList<List<Policy>>();
                                                al.add(totalPolicy.getResult());
                                                al.add(policyList2);
                                                policyList0 = al;
                                                if (isPass.equals("false")) {
                                                    flags = "1";
                                                } else {
                                                    flags = "0";
                                                }
                                            }
                                        } catch (Exception e1) {
                                            LogUtils.e("验证仓位信息政策失败");
                                            e1.printStackTrace();
                                            hideProgressDialog();
                                            flags = "404";
                                        }
                                        if (listener != null) {
                                            listener.onCallBack(flags);
                                        }
                                    }

                                    @Override
                                    public void onFailure(String result) {
                                        hideProgressDialog();
                                        flags = "404";
                                        LogUtils.e("验证仓位信息政策失败");
                                        if (listener != null) {
                                            listener.onCallBack(flags);
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        flags = "404";
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void CommonModeBack() {
                try {
                    CommonPolicyModel commonPolicyModel = new CommonPolicyModel();
                    commonPolicyModel.setCityName(queryInfo.getToCity());
                    commonPolicyModel.setCheckRule(ruleString);
                    commonPolicyModel.setProduct_id("1");
                    commonPolicy = new CommonPolicy();
                    commonPolicy.commompolicy(HMPlaneListActivity.this, commonPolicyModel,
                            true, false, false, false, false, new CommonPolicy.InsertPolicy() {
                                @Override
                                public void onSuccess(String result, Policy policy) {
                                    LogUtils.e("验证仓位信息政策====" + result + policy);
                                    try {
                                        totalPolicy = policy;
                                        JSONObject object = new JSONObject(result);
                                        String code = object.optString("code");
                                        String isPass = totalPolicy.getIsPass();
                                        if (code.equals("1")) {
                                            policyList2 = totalPolicy.getReason();
                                            if (policyList2.size() > 0) {
                                                Policy reason = new Policy();
                                                reason.Tcams_Id = "0";
                                                reason.Tcams_Reson = "其他";
                                                policyList2.add(reason);
                                            }
                                            ArrayList<List<Policy>> al = new ArrayList<List<Policy>>();
                                            policyList0 = new ArrayList<List<Policy>>();
                                            al.add(totalPolicy.getResult());
                                            al.add(policyList2);
                                            policyList0 = al;
                                            if (isPass.equals("false")) {
                                                flags = "1";
                                            } else {
                                                flags = "0";
                                            }
                                        }
                                    } catch (Exception e1) {
                                        LogUtils.e("验证仓位信息政策失败");
                                        e1.printStackTrace();
                                        hideProgressDialog();
                                        flags = "404";
                                    }
                                    if (listener != null) {
                                        listener.onCallBack(flags);
                                    }
                                }

                                @Override
                                public void onFailure(String result) {
                                    hideProgressDialog();
                                    flags = "404";
                                    LogUtils.e("验证仓位信息政策失败");
                                    if (listener != null) {
                                        listener.onCallBack(flags);
                                    }
                                }
                            });
                } catch (Exception e) {
                    flags = "404";
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Callback for getPolicyByCabin; it receives the flags value "0", "1" or "404".
     */
    public interface PolicyListener {
        void onCallBack(String string);
    }

    /**
     * Linear search by flight number. Returns the first flight in newInfoObject with the same
     * non-null number, or null when there is none.
     */
    private Flights getNewInfo(Flights flights, FlightInfo newInfoObject) {
        String FNo = flights.getFNo();
        Flights findFlights = null;
        for (int i = 0; i < newInfoObject.flightsList.size(); i++) {
            findFlights = newInfoObject.flightsList.get(i);
            String FNo2 = findFlights.getFNo();

            if (FNo != null && FNo2 != null && FNo.equals(FNo2)) {
                return findFlights;
            }
        }
        return null;
    }

    /**
     * Same search as getNewInfo, over the cabins of findFlights by cabin name.
     */
    private Cabins getNewCabins(Cabins cabins, Flights findFlights) {
        String CName = cabins.getCName();
        Cabins findCabins = null;
        for (int j = 0; j < findFlights.cabins.size(); j++) {
            findCabins = findFlights.cabins.get(j);
            String CName2 = findCabins.getCName();
            if (CName != null && CName2 != null && CName.equals(CName2)) {
                return findCabins;
            }
        }
        return null;
    }

    // 接收消息
    @SuppressLint("HandlerLeak")
    private void getPlaneData() {

        // A new handler is created on each load and replaces the old one. Booking taps send a
        // Message without setting what, and what defaults to 0, which equals UPDATE_TEXTVIEW, so
        // those messages pass the check.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == UPDATE_TEXTVIEW) {
                    HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
                    Cabins cabins = (Cabins) map.get("cabinsInfo");
                    // With flagLogo 0 the tapped flight replaces the browse-history fields; the
                    // cabin is fixed to "K".
                    if (queryInfo.getFlagLogo() == 0) {
                        int groupPosition = (Integer) map.get("groupPosition");
                        carrier = flightInfo.flightsList.get(groupPosition).getFCarrier();
                        flight_no = flightInfo.flightsList.get(groupPosition).getFNo();
                        flight_date = flightInfo.flightsList.get(groupPosition).getFDate();
                        cabin = "K";
                        price = cabins.getSPrice();
                    }

                    int groupPosition = (Integer) map.get("groupPosition");
                    int childPosition = (Integer) map.get("childPosition");
                    final Flights flights = (Flights) map.get("key");

                    // Effective price: APrice, unless it is one of the zero spellings "0", "0.0",
                    // "00" or "0.00", in which case SPrice is used. For example, APrice "0.00"
                    // with SPrice "850" gives 850.
                    String aPrice = cabins.getSPrice();
                    if (!cabins.APrice.equals("0") && !cabins.APrice.equals("0.0") && !cabins.APrice.equals("00")
                            && !cabins.APrice.equals("0.00")) {
                        aPrice = cabins.getAPrice();
                    }
                    try {
                        // Builds the policy rule JSON with an unquoted numeric price, for example
                        // {"price":850,"carrier":"XX","cabin":"Y","discount":"..."};
                        // getPolicyByCabin sends it as checkRule.
                        ruleString = "{\"price\":" + aPrice + ",\"carrier\":\"" + flights.getFCarrier().toString()
                                + "\",\"cabin\":" + "\"" + cabins.getCName().toString() + "\",\"discount\":\"" + cabins.Disc + "\"" + "}";
                        System.out.println("policy----" + ruleString);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    LogUtils.e(queryInfo.getTravelType());
                    // Cabins from the tagged origin re-check their price before booking; all other
                    // cabins go straight to handleCabin.
                    if ("qunar".equals(FLAG_QUNA)) {
                        CommonCheckPrice.commonCheckPrice(HMPlaneListActivity.this, commonCheckPriceModel, new CommonCheckPrice.CheckPrice() {
                            @Override
                            public void onSuccess(String result, FlightChangeExplainModel flightChangeExplainModel, String price) {
                                HMPlaneListActivity.this.flightChangeExplainModel = flightChangeExplainModel;
                                flightChangeExplainModel.setBusinessExt(businessExt);
                                bookkrequestInfo = CommonCheckPrice.bookkrequestInfo;
                                bookkresponseInfo = result;
                                // A non-empty new price is written into the displayed cabin, and a
                                // dialog asks whether to continue. "enter" continues to booking
                                // and "canel" only closes the dialog. An empty price means no
                                // change, so booking continues directly.
                                if (!price.equals("")) {
                                    flightInfo.getFlightsList().get(groupPosition).getCabins().get(childPosition).setSPrice(price);
                                    twoButtonDialog = new TwoButtonDialog(HMPlaneListActivity.this,
                                            "您所选的航班价格已发生变动，当前最新价格为" + price + "，请确认是否继续预定或重新选择", "重新选择", "继续");
                                    twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                                        @Override
                                        public void setSubmitListener(String flag) {
                                            switch (flag) {
                                                case "enter":
                                                    handleCabin(groupPosition, childPosition);
                                                    break;
                                                case "canel":
                                                    break;
                                            }
                                            twoButtonDialog.dismiss();
                                        }
                                    });
                                    twoButtonDialog.show(getFragmentManager(), null);
                                } else {
                                    handleCabin(groupPosition, childPosition);
                                }
                            }

                            @Override
                            public void onFailure(String str) {
                                hideProgressDialog();
                                Toast.makeText(HMPlaneListActivity.this, str, Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        handleCabin(groupPosition, childPosition);
                    }

                }
            }
        };
        // Records the request start so the callback can log how long the request took.
        time_temp = System.currentTimeMillis();
        HMPlaneDataTool.getPlaneData(this, queryInfo, null, times, carrierString, depport, arrport, "", false, false,
                new HMPlaneDataTool.finshedCallBack() {
                    @Override
                    public void finshed(String code, String value, FlightInfo flightInfo123) {
                        Log.e("TIME", "机票请求去程时间差：---->" + (System.currentTimeMillis() - time_temp));
                        // An empty response shows the no-network background for code "2" and the
                        // no-flights background for any other code.
                        if (flightInfo123.flightsList.size() == 0) {
                            if ("2".equals(code)) {
                                bgImageLayout(bgNoWifi);
                                hideProgressDialog();
                            } else {
                                bgImageLayout(bgFail);
                                hideProgressDialog();
                            }
                        } else {
                            // Two clones keep the raw response in temp_flight_info while
                            // flightInfo is sorted and reversed in place.
                            temp_flight_info = BeanCloneUtil.cloneTo(flightInfo123);
                            flightInfo = BeanCloneUtil.cloneTo(temp_flight_info);
                            listview.setVisibility(View.VISIBLE);
                            bgLayout.setVisibility(View.GONE);
                            HMPlaneListAdapter mainAdapter = null;
                            // Reapplies the user's last sort choice so a reload keeps the same
                            // order; the "2" and "4" cases reverse the ascending sort in place.
                            switch (sortNumber) {
                                case "0":
                                    flightInfo = HMPublicMethod.sortPrice(flightInfo);
                                    break;
                                case "1": // 默认早到晚
                                    flightInfo = HMPublicMethod.sortTime(flightInfo);
                                    break;
                                case "2": // 晚到早
                                    flightInfo = HMPublicMethod.sortTime(flightInfo);
                                    Collections.reverse(flightInfo.flightsList);
                                    break;
                                case "3":
                                    flightInfo = HMPublicMethod.sortPrice(flightInfo);
                                    break;
                                case "4":
                                    flightInfo = HMPublicMethod.sortPrice(flightInfo);
                                    Collections.reverse(flightInfo.flightsList);
                                    break;

                                default:
                                    flightInfo = HMPublicMethod.sortPrice(flightInfo);
                                    break;
                            }

                            // The single-carrier and share filters from the menu are applied after
                            // sorting, on each load.
                            if (menu != null && menu.getIsCheckSingle()) {
                                flightInfo = HMPublicMethod.sortIsSingle(flightInfo);
                            }
                            if (menu != null && menu.getIsCheckShare()) {
                                flightInfo = HMPublicMethod.sortIsShare(flightInfo);
                            }

                            // Any code other than "0" shows the server's message and binds an
                            // adapter with a null callback.
                            if (!"0".equals(code)) {
                                Toast.makeText(HMPlaneListActivity.this, value, Toast.LENGTH_SHORT).show();
                                mainAdapter = new HMPlaneListAdapter(HMPlaneListActivity.this, flightInfo, list,
                                        travelType, policyTime, policyButton, null);
                                listview.setAdapter(mainAdapter);
                                hideProgressDialog();
                            } else {
                                if ("99999".equals(code)) {
                                    Toast.makeText(HMPlaneListActivity.this, value, Toast.LENGTH_SHORT).show();
                                    mainAdapter = new HMPlaneListAdapter(HMPlaneListActivity.this, flightInfo, list,
                                            travelType, policyTime, policyButton, null);
                                    listview.setAdapter(mainAdapter);
                                    hideProgressDialog();
                                } else {

                                    // With flagLogo 0 the first flight after sorting becomes the
                                    // default browse-history record.
                                    if (queryInfo.getFlagLogo() == 0) {
                                        if (flightInfo.flightsList.size() == 0) {
                                            if ("2".equals(code)) {
                                                bgImageLayout(bgNoWifi);
                                                hideProgressDialog();
                                            } else {
                                                bgImageLayout(bgFail);
                                                hideProgressDialog();
                                            }
                                        } else {
                                            carrier = flightInfo.flightsList.get(0).getFCarrier();
                                            flight_no = flightInfo.flightsList.get(0).getFNo();
                                            flight_date = flightInfo.flightsList.get(0).getFDate();
                                            price = flightInfo.flightsList.get(0).getLowestPrice();
                                        }
                                        cabin = "K";
                                    }

                                    // Adapter whose callback handles booking taps. After binding
                                    // it, bingService starts the expiry timer.
                                    adapter = new HMPlaneListAdapter(HMPlaneListActivity.this, flightInfo, list,
                                            travelType, policyTime, policyButton, new HMPlaneListAdapter.CallBack() {
                                        @Override
                                        public void callBack(View v) {

                                            // The double-click guard drops a second tap that
                                            // arrives too soon after the first.
                                            if (!ClickCheckCommon.isFastDoubleClick()) {
                                                // A view tagged "img_share" opens the shared-flight
                                                // explanation. Any other tag is "group,child"
                                                // positions in flightInfo, for example "2,0" for the
                                                // first cabin of the third flight.
                                                if (v.getTag().equals("img_share")) {
                                                    noticeMenu = new CommomNoticeMenu(
                                                            HMPlaneListActivity.this,
                                                            "什么是共享航班",
                                                            "共享航班是指2个或2个以上航空公司联合销售同一趟航班的机票，在机票列表页，系统会为共享航班标注标签以示其为共享航班，该航班实际承运的为另一家航空公司。");
                                                    noticeMenu
                                                            .showAtLocation(
                                                                    (View) findViewById(R.id.big_parent),
                                                                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                                } else {
                                                    showBaseProgress();
                                                    // priceRelative要处理，不然会执行多次
                                                    selView = v;
                                                    String[] split = v.getTag().toString().split(",");
                                                    if (HMHttpUtil.getInternet(HMPlaneListActivity.this)) {
                                                        int groupPosition = Integer.parseInt(split[0]);
                                                        int childPosition = Integer.parseInt(split[1]);

                                                        Flights flights = flightInfo.flightsList.get(groupPosition);
                                                        // FLAG_QUNA is updated on every tap, so the handler
                                                        // and later booking steps see the origin of the
                                                        // latest tapped cabin.
                                                        FLAG_QUNA = flights.getCabins().get(childPosition).Origin;
                                                        // For the tagged origin, the price-check request is
                                                        // filled from the tapped cabin and its flight.
                                                        if ("qunar".equals(FLAG_QUNA)) {
                                                            businessExt = flights.getCabins().get(childPosition).businessExt;
                                                            commonCheckPriceModel.setBarePrice(flights
                                                                    .getCabins().get(childPosition).barePrice);
                                                            commonCheckPriceModel.setBasePrice(flights
                                                                    .getCabins().get(childPosition).basePrice);
                                                            commonCheckPriceModel.setBusinessExt(flights
                                                                    .getCabins().get(childPosition).businessExt);
                                                            commonCheckPriceModel.setCabin(flights
                                                                    .getCabins().get(childPosition).cabin);
                                                            commonCheckPriceModel.setCarrier(flights
                                                                    .getFCarrier());
                                                            commonCheckPriceModel.setClient(flights
                                                                    .getCabins().get(childPosition).domain);
                                                            commonCheckPriceModel.setDptTime(flights
                                                                    .getFDepTime());
                                                            commonCheckPriceModel.setFlightNum(flights
                                                                    .getFNo());
                                                            commonCheckPriceModel.setFrom(flights
                                                                    .getFDepCity());
                                                            commonCheckPriceModel.setPolicyId(flights
                                                                    .getCabins().get(childPosition).policyId);
                                                            commonCheckPriceModel.setPolicyType(flights
                                                                    .getCabins().get(childPosition).policyType);
                                                            commonCheckPriceModel.setPrice(flights
                                                                    .getCabins().get(childPosition).price);
                                                            commonCheckPriceModel.setTag(flights
                                                                    .getCabins().get(childPosition).prtag);
                                                            commonCheckPriceModel.setTo(flights
                                                                    .getFArrCity());
                                                            commonCheckPriceModel.setTicketPrice(flights
                                                                    .getCabins().get(childPosition).vppr);
                                                            // The query date with its dashes removed becomes the
                                                            // start time, so yyyy-MM-dd becomes yyyyMMdd.
                                                            commonCheckPriceModel.setStartTime(queryInfo.flightDate
                                                                    .replace("-", ""));
                                                            commonCheckPriceModel.setWrapperId(flights
                                                                    .getCabins().get(childPosition).wrapperId);
                                                        }
                                                        String fDepTime = flights.getFDepTime();
                                                        String fArrTime = flights.getFArrTime();
                                                        Log.e("起飞时间0", fDepTime);
                                                        StringBuffer sb = new StringBuffer(fDepTime);
                                                        // The selected date plus the flight's departure time
                                                        // (colon dropped) is parsed as "yyyy-MM-dd HHmm". A departure not
                                                        // after the current time stops here with a toast,
                                                        // and no booking message is sent. If parsing fails,
                                                        // the booking continues.
                                                        String depDateTime = queryInfo.getFlightDate() + " "
                                                                + fDepTime.replace(":", "");
                                                        Log.e("起飞时间",
                                                                "filterFirtstTime=" + filterFirtstTime);
                                                        // The departure and arrival times are written into
                                                        // queryInfo before the time check, so a rejected tap
                                                        // still changes them.
                                                        queryInfo.setDepFilterFirtstTime(fDepTime);
                                                        queryInfo.setArrFilterLastTime(fArrTime);
                                                        SimpleDateFormat sdf = new SimpleDateFormat(
                                                                "yyyy-MM-dd HHmm");
                                                        try {
                                                            // 获取当前时间
                                                            Date date = new Date();
                                                            if (sdf.parse(depDateTime).after(date)) {
                                                                Log.e("时间比较", "if");
                                                                Log.e("起飞时间", fDepTime + "date="
                                                                        + sdf.parse(depDateTime));
                                                            } else {
                                                                hideProgressDialog();
                                                                // 比较当前时间，是否选择过去时间
                                                                ToaskUtils.showToast("出发时间不能小于当前时间");
                                                                Log.e("时间比较", "else");
                                                                return;
                                                            }
                                                        } catch (ParseException e1) {
                                                            hideProgressDialog();
                                                            e1.printStackTrace();
                                                        }
                                                        // The payload keys must match what mHandler reads:
                                                        // "key", "cabinsInfo", "groupPosition" and
                                                        // "childPosition".
                                                        Cabins cabins = flights.cabins.get(childPosition);
                                                        String isRealData = flightInfo.getIsRealData();// 是否是实时数据
                                                        haspMap = new HashMap<Object, Object>();
                                                        haspMap.put("key", flights);
                                                        haspMap.put("cabinsInfo", cabins);
                                                        haspMap.put("groupPosition", groupPosition);
                                                        haspMap.put("childPosition", childPosition);
                                                        haspMap.put("IsRealData", isRealData); // 是否是实时数据
                                                        haspMap.put(childPosition, v);
                                                        Message msg = new Message();
                                                        msg.obj = haspMap;
                                                        // Handled by the mHandler created in getPlaneData.
                                                        mHandler.sendMessage(msg);
                                                    } else {
                                                        hideProgressDialog();
                                                        Toast.makeText(HMPlaneListActivity.this, "亲，网络连了么？",
                                                                Toast.LENGTH_LONG).show();
                                                    }
                                                }
                                            }
                                        }
                                    });
                                    listview.setAdapter(adapter);

                                    hideProgressDialog();
                                    bingService();
                                }
                            }
                        }
                    }
                });
    }

    private void handleCabin(final int groupPosition, final int childPosition) {
        // For travelType "1", a policy check decides the path; any other type goes straight to the
        // booking screen or the return-flight list with the tapped flight and cabin.
        if (queryInfo.getTravelType().equals("1")) {
            // Disabled until the policy callback decides the path, so repeated taps cannot book
            // twice.
            if (selView != null) {
                selView.setEnabled(false);
                selView.setClickable(false);
            }
            getPolicyByCabin(new PolicyListener() {
                private int childPostion = childPosition;
                private int parentPostion = groupPosition;

                @Override
                public void onCallBack(String flags) {
                    // isMvp "false" means a normal customer, whose booking follows flags. Any
                    // other value skips the standard, shows the privileged-customer toast and
                    // navigates directly.
                    if ("false".equals(totalPolicy.getIsMvp())) {
                        if (selView != null) {
                            selView.setEnabled(true);
                            selView.setClickable(true);
                        }
                        List<Flights> flights = flightInfo.getFlightsList();
                        HashMap<String, Airport> airportHashMap = flightInfo.getAirPortHashMap();
                        HashMap<String, Carriers> chHashMap = flightInfo.getChHashMap();

                        Flights flights1 = flights.get(parentPostion);
                        Cabins cabins = flights1.getCabins().get(childPostion);

                        // Stored in the field because getValidateHours adds the policy data to
                        // this same bundle and intent before starting the activity.
                        bundle = new Bundle();
                        // flagLogo 0 books directly; otherwise the return-flight list opens next.
                        if (queryInfo.getFlagLogo() == 0) {
                            intent = new Intent(HMPlaneListActivity.this, NewBookingActivity.class);
                        } else {
                            intent = new Intent(HMPlaneListActivity.this, HMPlaneBackListActivity.class);
                        }
                        bundle.putSerializable("valetModels", valetModels);
                        bundle.putSerializable("Flights", flights1);
                        bundle.putSerializable("Cabins", cabins);
                        bundle.putSerializable("flightChangeExplainModel", flightChangeExplainModel);
                        bundle.putString("ThreepartyCode", cabins.getThreepartyCode().toString());
                        bundle.putString("depCity", queryInfo.getDepCityCode());
                        bundle.putString("arrCity", queryInfo.getArrCityCode());
                        // 添加出发城市和到达城市
                        bundle.putString("fromCity", queryInfo.getFromCity());
                        bundle.putString("getDate1", queryInfo.getDate1());
                        bundle.putString("toCity", queryInfo.getToCity());
                        bundle.putSerializable("Airport", airportHashMap);
                        bundle.putSerializable("Carriers", chHashMap);
                        bundle.putString("bookkrequestInfo", bookkrequestInfo);
                        bundle.putString("bookkresponseInfo", bookkresponseInfo);
                        bundle.putString("stopFrom", flightInfo.getFlightsList().get(groupPosition).getStopName());
                        bundle.putInt("flag2", queryInfo.getFlagLogo());
                        bundle.putString("flightDate", queryInfo.getReturnDate());
                        bundle.putString("travelType", queryInfo.getTravelType());
                        bundle.putSerializable("queryInfo", queryInfo);
                        bundle.putString("channel", FLAG_QUNA);
                        bundle.putSerializable("clientId", flightInfo.getFlightsList().get(groupPosition).getCabins().get(childPosition).domain);
                        bundle.putSerializable("queryInfo", queryInfo);

                        // Outside the standard: the policy results are listed in a dialog, or a
                        // hint is toasted when there are none. No screen is opened.
                        if (flags.equals("1")) { // 差标外
                            hideProgressDialog();
                            firtsDialog = new HMCommonDialog(HMPlaneListActivity.this, new HMCommonDialog.ICallBack() {
                                @Override
                                public void onClick(View view, Dialog dialog, String reason) {
                                    dialog.dismiss();
                                }
                            });
                            if (totalPolicy.getResult() != null && totalPolicy.getResult().size() > 0) {
                                firtsDialog.showDialog03(HMCommon.policyTitle2, totalPolicy);
                            } else {
                                Toast.makeText(HMPlaneListActivity.this, HMCommon.policyHint, Toast.LENGTH_SHORT).show();
                            }
                        } else if (flags.equals("404")) {
                            // 网络状况不稳定
                            hideProgressDialog();
                            // A failed policy check only toasts; the tapped view stays disabled on
                            // this path.
                            ToaskUtils.showToast(HMCommon.NETREEOR);
                        } else { // 差标内

                            if (selView != null) {
                                selView.setEnabled(false);
                                selView.setClickable(false);
                            }
                            // Same price choice as in mHandler: SPrice when APrice is a zero
                            // spelling, else APrice.
                            if (cabins.APrice.equals("0") || cabins.APrice.equals("0.0") || cabins.APrice.equals("00") || cabins.APrice.equals("0.00")) {
                                getValidateHours(cabins.getSPrice(), flights1.getFDepTime());
                            } else {
                                getValidateHours(cabins.getAPrice(), flights1.getFDepTime());
                            }
                        }
                    } else {
                        if (selView != null) {
                            selView.setEnabled(true);
                            selView.setClickable(true);
                        }
                        hideProgressDialog();
                        List<Flights> flights = flightInfo.getFlightsList();
                        HashMap<String, Airport> airportHashMap = flightInfo.getAirPortHashMap();
                        HashMap<String, Carriers> chHashMap = flightInfo.getChHashMap();

                        Flights flights1 = new Flights();
                        flights1 = flights.get(groupPosition);
                        Cabins cabins = flights1.getCabins().get(childPosition);
                        String carrierString = "";

                        Carriers carriers = chHashMap.get(flights1.getFCarrier());
                        if (carriers != null) {
                            carrierString = chHashMap.get(flights1.getFCarrier()).getCFull().toString();
                        } else {
                            if (flights1.getFCarrier().equals("NZ")) {
                                carrierString = "全日空";
                            } else {
                                carrierString = flights1.getFCarrier();
                            }
                        }

                        String fArrCity = airportHashMap.get(flights1.getFDepCity()).getAFull().toString();
                        Bundle bundle = new Bundle();

                        // Both branches show the privileged toast; only the return-flight list
                        // also gets the return date as "flightDate".
                        if (queryInfo.getFlagLogo() == 0) {
                            Toast.makeText(HMPlaneListActivity.this, "当前您是特权客户可以继续预订该产品!", Toast.LENGTH_SHORT).show();
                            intent = new Intent(HMPlaneListActivity.this, NewBookingActivity.class);
                        } else {
                            Toast.makeText(HMPlaneListActivity.this, "当前您是特权客户可以继续预订该产品!", Toast.LENGTH_SHORT).show();
                            intent = new Intent(HMPlaneListActivity.this, HMPlaneBackListActivity.class);
                            bundle.putString("flightDate", queryInfo.getReturnDate());
                        }
                        bundle.putSerializable("valetModels", valetModels);
                        bundle.putSerializable("Flights", flights1);
                        bundle.putSerializable("Cabins", cabins);
                        bundle.putSerializable("flightChangeExplainModel", flightChangeExplainModel);
                        bundle.putString("ThreepartyCode", cabins.getThreepartyCode().toString());
                        bundle.putString("depCity", queryInfo.getDepCityCode());
                        bundle.putString("arrCity", queryInfo.getArrCityCode());
                        // 添加出发城市和到达城市
                        bundle.putString("fromCity", queryInfo.getFromCity());
                        bundle.putString("toCity", queryInfo.getToCity());
                        bundle.putString("getDate1", queryInfo.getDate1());
                        bundle.putSerializable("totalPolicy", totalPolicy);// 差标
                        // 添加机场和航空公司信息
                        bundle.putSerializable("Airport", airportHashMap);
                        bundle.putSerializable("Carriers", chHashMap);
                        bundle.putString("bookkrequestInfo", bookkrequestInfo);
                        bundle.putString("bookkresponseInfo", bookkresponseInfo);
                        bundle.putString("stopFrom", flightInfo.getFlightsList().get(groupPosition).getStopName());
                        bundle.putString("channel", FLAG_QUNA);
                        bundle.putInt("flag2", queryInfo.getFlagLogo());
                        bundle.putSerializable("clientId", flightInfo.getFlightsList().get(groupPosition).getCabins().get(childPosition).domain);
                        bundle.putString("travelType", queryInfo.getTravelType());
                        bundle.putSerializable("queryInfo", queryInfo);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
        } else {
            // Travel types other than "1" skip all policy checks, so no valetModels or totalPolicy
            // are put in this bundle.
            hideProgressDialog();
            List<Flights> flights = flightInfo.getFlightsList();
            HashMap<String, Airport> airportHashMap = flightInfo.getAirPortHashMap();
            HashMap<String, Carriers> chHashMap = flightInfo.getChHashMap();

            Flights flights1 = new Flights();
            flights1 = flights.get(groupPosition);
            Cabins cabins = flights1.getCabins().get(childPosition);
            String carrierString = "";

            Carriers carriers = chHashMap.get(flights1.getFCarrier());
            if (carriers != null) {
                carrierString = chHashMap.get(flights1.getFCarrier()).getCFull().toString();
            } else {
                if (flights1.getFCarrier().equals("NZ")) {
                    carrierString = "全日空";
                } else {
                    carrierString = flights1.getFCarrier();
                }
            }

            String fArrCity = airportHashMap.get(flights1.getFDepCity()).getAFull().toString();
            Bundle bundle = new Bundle();

            if (queryInfo.getFlagLogo() == 0) {
                intent = new Intent(HMPlaneListActivity.this, NewBookingActivity.class);
            } else {
                intent = new Intent(HMPlaneListActivity.this, HMPlaneBackListActivity.class);
                bundle.putString("flightDate", queryInfo.getReturnDate());
            }
            bundle.putSerializable("Flights", flights1);
            bundle.putSerializable("Cabins", cabins);
            bundle.putSerializable("flightChangeExplainModel", flightChangeExplainModel);
            bundle.putString("ThreepartyCode", cabins.getThreepartyCode().toString());
            bundle.putString("depCity", queryInfo.getDepCityCode());
            bundle.putString("arrCity", queryInfo.getArrCityCode());
            // 添加出发城市和到达城市
            bundle.putString("fromCity", queryInfo.getFromCity());
            bundle.putString("toCity", queryInfo.getToCity());
            bundle.putString("getDate1", queryInfo.getDate1());
            // 添加机场和航空公司信息
            bundle.putSerializable("Airport", airportHashMap);
            bundle.putSerializable("Carriers", chHashMap);
            bundle.putString("bookkrequestInfo", bookkrequestInfo);
            bundle.putString("bookkresponseInfo", bookkresponseInfo);
            bundle.putString("stopFrom", flightInfo.getFlightsList().get(groupPosition).getStopName());
            bundle.putString("channel", FLAG_QUNA);
            bundle.putInt("flag2", queryInfo.getFlagLogo());
            bundle.putSerializable("clientId", flightInfo.getFlightsList().get(groupPosition).getCabins().get(childPosition).domain);
            bundle.putString("travelType", queryInfo.getTravelType());
            bundle.putSerializable("queryInfo", queryInfo);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    // 保存单程最低价机票浏览记录
    private void saveMinPrice() {
        // Builds a one-item FlightRoute array from the browse-history fields with search type
        // "OW", remaps the keys through CommonMethod.getNewKeyByHashMap and sends a GET to the
        // history endpoint. If building the JSON fails, the no-flights background is shown, but
        // the request is still sent.
        JSONArray flightRoute = new JSONArray();
        JSONObject routeItem = new JSONObject();
        try {
            routeItem.put("hid", "null");
            routeItem.put("depcity", queryInfo.getDepCityCode());
            routeItem.put("depcity_name", queryInfo.getFromCity());
            routeItem.put("arrcity", queryInfo.getArrCityCode());
            routeItem.put("arrcity_name", queryInfo.getToCity());
            routeItem.put("carrier", carrier);
            routeItem.put("flight_no", flight_no);
            routeItem.put("flight_date", flight_date);
            routeItem.put("week", historyWeek);
            routeItem.put("week_en", historyWeek);
            routeItem.put("cabin", cabin);
            routeItem.put("price", price);
            flightRoute.put(routeItem);
        } catch (JSONException e) {
            e.printStackTrace();
            bgImageLayout("2");
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("search_type", "OW");
        params.put("FlightRoute", flightRoute.toString());
        params.put("user", userId);
        HashMap newKeyMap = CommonMethod.getNewKeyByHashMap(params, "planeInsetModel");
        HttpUtil.sendGetRequest(this, NewURL_RequestCode.PLANE_HISTORY + "TicketHistory/AddHistoryInfo?",
                newKeyMap, new HttpUtil.HttpBack() {
                    @Override
                    public void onSucceed(String result) {
                        Log.e("解析机票浏览接口-----", result);
                        if (result != null) {
                            try {
                                // Success is only logged, and only when Message equals the exact
                                // saved text.
                                if (new JSONObject(result).optString("Message").equals("保存成功")) {
                                    Log.e("添加单程最低价机票浏览成功", "添加单程最低价浏览成功");
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailed(String result) {
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Sort buttons store their tag (2 price, 1 time) before calling setQueryCondition, which
        // switches on that tag.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_price: // 价格按钮
                btn_price.setTag(Integer.valueOf(2));
                btn_time.setText("时间");
                image_point2.setVisibility(View.GONE);
                setQueryCondition(btn_price);
                break;

            case R.id.btn_time:// 时间按钮
                btn_time.setTag(Integer.valueOf(1));
                btn_price.setText("价格");
                image_point3.setVisibility(View.GONE);
                setQueryCondition(btn_time);
                break;

            case R.id.btn_filter:// 筛选按钮
                // Carriers is collected once, from the carrier map of the load that is current at
                // the first filter tap.
                if (Carriers.size() == 0) {
                    HashMap<String, Carriers> map = new HashMap<>();
                    Iterator<Map.Entry<String, Carriers>> iter22 = flightInfo.chHashMap.entrySet().iterator();
                    Map.Entry<String, Carriers> entry22;
                    while (iter22.hasNext()) {
                        entry22 = iter22.next();
                        Carriers myCarriers = entry22.getValue();
                        Carriers.add(myCarriers);
                    }
                }
                // Built once. A departure airport used by several flights is listed once because
                // of the contains check, for example two flights from the same airport add a
                // single "full,code" entry.
                if (airports.size() == 0) {
                    airports.add(queryInfo.getFromCity() + "起飞");
                    airports.add("不限");
                    List<Flights> flightsList1 = flightInfo.getFlightsList();
                    for (Flights flights : flightsList1) {
                        if (!airports.contains(flightInfo.getAirPortHashMap().get(flights.getFDepCity()).getAFull()
                                + "," + flightInfo.getAirPortHashMap().get(flights.getFDepCity()).getAirPort())) {
                            airports.add(flightInfo.getAirPortHashMap().get(flights.getFDepCity()).getAFull() + ","
                                    + flightInfo.getAirPortHashMap().get(flights.getFDepCity()).getAirPort());
                        }
                    }
                    airports.add(queryInfo.getToCity() + "降落");
                    airports.add("不限");
                    for (Flights flights : flightsList1) {
                        if (!airports.contains(flightInfo.getAirPortHashMap().get(flights.getFArrCity()).getAFull()
                                + "," + flightInfo.getAirPortHashMap().get(flights.getFArrCity()).getAirPort())) {
                            airports.add(flightInfo.getAirPortHashMap().get(flights.getFArrCity()).getAFull() + ","
                                    + flightInfo.getAirPortHashMap().get(flights.getFArrCity()).getAirPort());
                        }
                    }
                }

                // A reused menu is reset to its initial position and restores its saved
                // single/share checks before it is shown again.
                if (menu == null) {
                    menu = new BottomMenu(HMPlaneListActivity.this, true, Carriers, airports);
                } else {
                    menu.setExecute(true);
                    menu.setInitPosition();
                    menu.setCheck_is_single(menu.isTemp_isSingle());
                    menu.setCheck_is_share(menu.isTemp_isShare());
                }

                // Each list is joined with commas unless it contains "不限", which clears that
                // filter; for example ["a","b"] gives "a,b". The filter dot is hidden only when
                // every filter is empty or unchecked. The reload calls getPlaneData directly,
                // without refreshing the timestamp.
                menu.setiConfirmListener(new BottomMenu.IConfirmListener() {
                    @Override
                    public void onConfirm(List<String> lists1, List<String> lists2, String depPort, String arrPort) {
                        times = "";
                        carrierString = "";

                        if (!lists1.contains("不限")) {
                            if (lists1.size() > 0) {
                                for (int i = 0; i < lists1.size(); i++) {
                                    if (i != lists1.size() - 1) {
                                        times += lists1.get(i) + ",";
                                    } else {
                                        times += lists1.get(i);
                                    }
                                }
                            } else {
                                times = "";
                            }
                        } else {
                            times = "";
                        }
                        if (!lists2.contains("不限")) {
                            if (lists2.size() > 0) {
                                for (int i = 0; i < lists2.size(); i++) {
                                    if (i != lists2.size() - 1) {
                                        carrierString += lists2.get(i) + ",";
                                    } else {
                                        carrierString += lists2.get(i);
                                    }
                                }
                            } else {
                                carrierString = "";
                            }

                        } else {
                            carrierString = "";
                        }
                        depport = depPort;
                        arrport = arrPort;
                        boolean is_single = menu.getIsCheckSingle();
                        boolean is_share = menu.getIsCheckShare();

                        if (lists1.size() == 0 && lists2.size() == 0 && depport.equals("") &&
                                arrport.equals("") && !is_single && !is_share) {
                            image_point1.setVisibility(View.GONE);
                        } else {
                            image_point1.setVisibility(View.VISIBLE);
                        }

                        showBaseProgress();
                        getPlaneData();
                    }
                });

                menu.showAsBottom(R.id.big_parent);
                break;
            // Opens the web date picker (request code 105) starting at the selected cell's date,
            // or today when no cell is selected; onActivityResult applies the chosen date.
            case R.id.low_price:
                // 选中的时间
                String startDate = null;
                if (null != lastSelectedButton) {
                    startDate = (String) lastSelectedButton.getTag();
                }
                if (startDate == null) {
                    startDate = HMPublicMethod.getCurrentDate();
                }
                if (getInternet()) {
                    JSONObject senParams2 = new JSONObject();
                    try {
                        senParams2.put("startDate", startDate);
                        senParams2.put("endDate", "");
                        senParams2.put("oper", "go");
                        senParams2.put("depcity", queryInfo.getFromCity());
                        senParams2.put("arrcity", queryInfo.toCity);
                        senParams2.put("price", true);
                        senParams2.put("travel_flag", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    new IntentH5ByWebView().intentDateNew(this, senParams2, HMCommon.SelectedNomalDateByH5, 105);
                } else {
                    ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 按条件查询
     */
    private void setQueryCondition(TextView tv) {
        // A null view reloads. Otherwise the view's tag picks the action: 1 sorts by time, 2 by
        // price, 3 reloads.
        if (tv == null) {
            getPlaneList();
        } else {
            int ob = (Integer) tv.getTag();
            switch (ob) {
                case 1: // 点击时间排序按钮
                    btn_price.setText("价格");
                    image_point3.setVisibility(View.GONE);
                    // The label toggle and the selection toggle stay in step. First tap: flag "1",
                    // label early-to-late, view selected, sortNumber "1" ascending. Second tap:
                    // flag "0", late-to-early label, deselected, sortNumber "2" reversed.
                    if (flag_time.equals("0")) {
                        flag_time = "1";
                        btn_time.setText("从早到晚");
                    } else {
                        flag_time = "0";
                        btn_time.setText("从晚到早");
                    }
                    // 显示圆点标记
                    image_point2.setVisibility(View.VISIBLE);
                    sortBy = "1";
                    if (tv.isSelected()) {
                        tv.setSelected(false);
                        sortNumber = "2";
                        sortType = "DESC";
                        flightInfo = HMPublicMethod.sortTime(flightInfo);
                        Collections.reverse(flightInfo.flightsList);
                        setAdapter(flightInfo);
                    } else {
                        sortNumber = "1";
                        tv.setSelected(true);
                        sortType = "ASC";
                        flightInfo = HMPublicMethod.sortTime(flightInfo);
                        setAdapter(flightInfo);
                    }
                    break;

                // Same alternation as the time button. First tap: low-to-high label, selected,
                // sortNumber "3". Second tap: high-to-low label, deselected, sortNumber "4", with
                // the price order reversed.
                case 2: // 点击价格排序按钮
                    sortBy = "3";
                    btn_time.setText("时间");
                    image_point2.setVisibility(View.GONE);
                    if (flag_price.equals("0")) {
                        flag_price = "1";
                        btn_price.setText("从低到高");
                    } else {
                        flag_price = "0";
                        btn_price.setText("从高到底");
                    }
                    // 显示圆点标记
                    image_point3.setVisibility(View.VISIBLE);
                    if (tv.isSelected()) {
                        tv.setSelected(false);
                        sortNumber = "4";
                        flightInfo = HMPublicMethod.sortPrice(flightInfo);
                        Collections.reverse(flightInfo.flightsList);
                        setAdapter(flightInfo);
                        sortType = "ASC";
                    } else {
                        tv.setSelected(true);
                        sortType = "DESC";
                        sortNumber = "3";
                        flightInfo = HMPublicMethod.sortPrice(flightInfo);
                        setAdapter(flightInfo);
                    }
                    break;

                case 3:
                    getPlaneList();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Rebuilds the adapter after a local sort, with the same tap handling as the load-time
     * adapter. Here a past departure is reported through HMToastTool, and a parse failure leaves
     * the progress dialog shown. Taps still go to the mHandler from the latest getPlaneData.
     */
    private void setAdapter(FlightInfo flightInfo) {
        adapter = new HMPlaneListAdapter(HMPlaneListActivity.this, flightInfo, list, travelType, policyTime,
                policyButton, new HMPlaneListAdapter.CallBack() {
            @Override
            public void callBack(View v) {
                if (!ClickCheckCommon.isFastDoubleClick()) {
                    if (v.getTag().equals("img_share")) {
                        noticeMenu = new CommomNoticeMenu(HMPlaneListActivity.this, "什么是共享航班",
                                "共享航班是指2个或2个以上航空公司联合销售同一趟航班的机票，在机票列表页，系统会为共享航班标注标签以示其为共享航班，该航班实际承运的为另一家航空公司。");
                        noticeMenu.showAtLocation((View) findViewById(R.id.big_parent),
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else {
                        showBaseProgress();
                        String[] split = v.getTag().toString().split(",");
                        if (HMHttpUtil.getInternet(HMPlaneListActivity.this)) {
                            int groupPosition = Integer.parseInt(split[0]);
                            int childPosition = Integer.parseInt(split[1]);

                            Flights flights = flightInfo.flightsList.get(groupPosition);
                            FLAG_QUNA = flights.getCabins().get(childPosition).Origin;
                            if ("qunar".equals(FLAG_QUNA)) {
                                businessExt = flights.getCabins().get(childPosition).businessExt;
                                commonCheckPriceModel.setBarePrice(flights.getCabins().get(childPosition).barePrice);
                                commonCheckPriceModel.setBasePrice(flights.getCabins().get(childPosition).basePrice);
                                commonCheckPriceModel.setBusinessExt(flights.getCabins().get(childPosition).businessExt);
                                commonCheckPriceModel.setCabin(flights.getCabins().get(childPosition).cabin);
                                commonCheckPriceModel.setCarrier(flights.getFCarrier());
                                commonCheckPriceModel.setClient(flights.getCabins().get(childPosition).domain);
                                commonCheckPriceModel.setDptTime(flights.getFDepTime());
                                commonCheckPriceModel.setFlightNum(flights.getFNo());
                                commonCheckPriceModel.setFrom(flights.getFDepCity());
                                commonCheckPriceModel.setPolicyId(flights.getCabins().get(childPosition).policyId);
                                commonCheckPriceModel.setPolicyType(flights.getCabins().get(childPosition).policyType);
                                commonCheckPriceModel.setPrice(flights.getCabins().get(childPosition).price);
                                commonCheckPriceModel.setTag(flights.getCabins().get(childPosition).prtag);
                                commonCheckPriceModel.setTo(flights.getFArrCity());
                                commonCheckPriceModel.setTicketPrice(flights.getCabins().get(childPosition).vppr);
                                commonCheckPriceModel.setStartTime(queryInfo.flightDate.replace("-", ""));
                                commonCheckPriceModel.setWrapperId(flights.getCabins().get(childPosition).wrapperId);
                            }
                            String fDepTime = flights.getFDepTime();
                            String fArrTime = flights.getFArrTime();
                            Log.e("起飞时间0", fDepTime);
                            StringBuffer sb = new StringBuffer(fDepTime);
                            String depDateTime = queryInfo.getFlightDate() + " " + fDepTime.replace(":", "");
                            Log.e("起飞时间", "filterFirtstTime=" + filterFirtstTime);
                            queryInfo.setDepFilterFirtstTime(fDepTime);
                            queryInfo.setArrFilterLastTime(fArrTime);
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HHmm");
                            try {
                                // 获取当前时间
                                Date date = new Date();
                                if (sdf.parse(depDateTime).after(date)) {
                                    Log.e("时间比较", "if");
                                    Log.e("起飞时间", fDepTime + "date=" + sdf.parse(depDateTime));
                                } else {
                                    hideProgressDialog();
                                    // 比较当前时间，是否选择过去时间
                                    HMToastTool.showMessage(HMPlaneListActivity.this,
                                            "出发时间不能小于当前时间");
                                    Log.e("时间比较", "else");
                                    return;
                                }
                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }
                            Cabins cabins = flights.cabins.get(childPosition);
                            String isRealData = flightInfo.getIsRealData();// 是否是实时数据
                            haspMap = new HashMap<Object, Object>();
                            haspMap.put("key", flights);
                            haspMap.put("cabinsInfo", cabins);
                            haspMap.put("groupPosition", groupPosition);
                            haspMap.put("childPosition", childPosition);
                            haspMap.put("IsRealData", isRealData); // 是否是实时数据
                            haspMap.put(childPosition, v);
                            Message msg = new Message();
                            msg.obj = haspMap;
                            mHandler.sendMessage(msg);
                        } else {
                            hideProgressDialog();
                            Toast.makeText(HMPlaneListActivity.this, "亲，网络连了么？",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });
        listview.setAdapter(adapter);
    }

    /**
     * Equals the default Message.what, so booking messages that never set what are accepted by
     * mHandler.
     */
    private static final int UPDATE_TEXTVIEW = 0;

    // 选择时间类型后加载
    private void testCycle(final HashMap<Object, Object> haspMap, boolean isRealData) {
        // Posts the given payload to mHandler as a booking message, in the same way as a list tap.
        System.out.println("str----zhixingle" + isLoadingFinshed);

        Message msg = new Message();
        msg.obj = haspMap;
        mHandler.sendMessage(msg);
    }

    // 动画面板的滑动效果
    private void animToolBar(int direction) {

        // A running animation is cancelled first. Direction 0 slides the bottom bar down by its
        // own height; any other value returns it to 0. Both take 500 ms.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        if (direction == 0) {
            animator = new ObjectAnimator();
            animator = ObjectAnimator.ofFloat(bottom, "translationY", bottom.getTranslationY(), bottom.getHeight());
        } else {
            animator = new ObjectAnimator();
            animator = ObjectAnimator.ofFloat(bottom, "translationY", bottom.getTranslationY(), 0);
        }

        animator.setDuration(500);
        animator.start();
        animator.setInterpolator(
                AnimationUtils.loadInterpolator(HMPlaneListActivity.this, android.R.interpolator.linear));
    }

    /**
     * mTouchSlop is not assigned in this class, so it stays 0, and any vertical move of at least
     * one pixel counts as a swipe.
     */
    private int mFirstY;
    private int mCurrentY;
    private int mTouchSlop;

    // 重写onTouch方法
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Does nothing on an empty list. Moving the finger down shows the bar and moving it up
        // hides it. Returning false lets the list keep scrolling.
        if (flightInfo.flightsList.size() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mFirstY = (int) event.getY();
                System.out.println("ACTION_DOWN--" + mFirstY);
                break;
            case MotionEvent.ACTION_MOVE:
                mCurrentY = (int) event.getY();
                System.out.println("ACTION_MOVE--" + mCurrentY);
                if (mCurrentY > mFirstY) {
                    if (mCurrentY - mFirstY > mTouchSlop) {
                        direction = 1;
                        if (!mShow) {
                            animToolBar(direction);
                            mShow = !mShow;
                        }
                    }
                } else {
                    if (mFirstY - mCurrentY > mTouchSlop) {
                        direction = 0;
                        if (mShow) {
                            animToolBar(direction);
                            mShow = !mShow;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.d("xinwa", "Action_up");
                break;
        }
        return false;
    }

    @Override
    public void onResume() {
        // Clearing isSending lets a pending expiry timer show its dialog again.
        super.onResume();
        MobclickAgent.onResume(this);
        isSending = false;
        Log.e("onPause", isSending + "");
    }

    @Override
    public void onPause() {
        // Setting isSending stops an expiry timer that fires while the screen is in the background
        // from showing its dialog.
        super.onPause();
        MobclickAgent.onPause(this);
        isSending = true;
        Log.e("onPause", isSending + "");
    }

    @Override
    protected void onDestroy() {
        try {
            isSending = true;
        } catch (Exception e) {
        }
        super.onDestroy();
        hideProgressDialog();
    }

    /**
     * Non-null while the expiry dialog is open, so a second timer firing at the same time shows no
     * second dialog.
     */
    private AlertDialog.Builder build;

    /**
     * Runs only before any date-strip tap. After LOAD_DISPLAY_TIME (300000 ms, five minutes) the
     * runnable sends a message if the screen is not paused. The handler closes the standard popup
     * and shows an expired-data dialog, whose button clears flag_btn_date and reloads. Each call
     * schedules its own timer.
     */
    private void bingService() {
        if (!flag_btn_date) {
            final Handler hander = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (popup != null) {
                        popup.dismiss();
                    }
                    if (build == null) {
                        build = new AlertDialog.Builder(HMPlaneListActivity.this);
                        build.setTitle("提示");
                        build.setMessage("航班信息已过期，请重新搜索");
                        build.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                flag_btn_date = false;
                                getPlaneList();
                                build = null;
                            }
                        });
                        build.show();
                    }
                }
            };
            hander.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isSending) {
                        // 发送消息
                        hander.sendEmptyMessage(0);
                    }
                }
            }, LOAD_DISPLAY_TIME);
        }
    }

    /**
     * Builds today's date as year-month-day without zero padding and returns
     * HMPublicMethod.getDays of the given start date against it.
     */
    private long disparity(String start) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        String y = year + "";
        String m = month + "";
        String d = date + "";
        long days = HMPublicMethod.getDays(start, y + "-" + m + "-" + d);
        return days;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back cancels every pending request on the shared HMHttpUtil client before finishing, so
        // no callback runs against the closed screen; returning false consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 按下的如果是BACK
            HMHttpUtil.getClient().cancelAllRequests(true);
            finish();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Always hides the list and shows the background. Codes "1" and "2" set the image and text;
     * any other code leaves the previous image and text.
     */
    private void bgImageLayout(String code) {
        bgLayout.setVisibility(View.VISIBLE);
        listview.setVisibility(View.GONE);
        // 1没网，2没有信息
        switch (code) {
            case "1":
                imageName.setImageResource(R.drawable.nowifi);
                imageTitle.setText("网络不给力，请稍后再试试吧");
                break;
            case "2":
                imageName.setImageResource(R.drawable.noprompt);
                imageTitle.setText("没有相关航班信息，请重新查询");
                break;
            default:
                break;
        }
    }

    /**
     * Called from onCreate for travelType "1". With Code "200" the Result's policyList text is
     * appended to standardList as one entry; anything else, or a parse error, is only logged.
     */
    private void getMyTravelStandard() {
        // 获取个人差旅标准
        HMPublicMethod.getMyPlaneTravelStandardAndMyPolicy(HMPlaneListActivity.this, "zc", queryInfo, mListValetModel, null,
                new HMPublicMethod.OnPlaneAndPlaneChangeResult() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.e("我的差旅标准" + result);
                        try {
                            JSONObject object = new JSONObject(result);
                            String code = object.optString("Code");
                            if (code.equals("200")) {
                                JSONObject result1 = object.optJSONObject("Result");
                                String s = result1.optString("policyList");
                                NewPointyModel model = new NewPointyModel();
                                model.setExplain(s);
                                standardList.add(model);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the web date picker's result (request 105, result 102) is handled. Its sendParam
        // JSON supplies beginDate, which updates queryInfo like a date-strip tap, rebuilds the
        // strip around it, retitles and reloads. Unlike a strip tap, it leaves flag_btn_date
        // unchanged.
        if (requestCode == 105 && resultCode == 102) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    selectedDate = bundle.getString("sendParam");
                    String startDate = "";
                    try {
                        JSONObject jsonObject = new JSONObject(selectedDate);
                        startDate = jsonObject.optString("beginDate");
                        historyWeek = DateUtils.formatDate2(startDate);
                        String a1 = DateUtils.formatDate2(startDate);
                        queryInfo.setDate1(a1);
                        queryInfo.setFlightDate(startDate);
                        queryInfo.setReturnDate(HMPublicMethod.getDateStr(startDate, 1));
                        queryInfo.setSecondtDate(HMPublicMethod.getDateStr(startDate, 1));
                        queryInfo.setDate2(DateUtils.formatDate2(HMPublicMethod.getDateStr(startDate, 1)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On a parse failure the no-flights background is shown, but the strip is
                        // still rebuilt and the list reloaded with the current queryInfo.
                        bgImageLayout("2");
                    }

                    Log.e("查看日期", startDate);
                    initCalendar(startDate);
                    if (queryInfo.getFlagLogo() == 0) {
                        if (travelType.equals("1")) {
                            this.setNewHeadTitle2(queryInfo.getFromCity(), queryInfo.getToCity(), queryInfo.getDate1(),
                                    false, travelType);
                        } else {
                            this.setNewHeadTitle2(queryInfo.getFromCity(), queryInfo.getToCity(), queryInfo.getDate1(),
                                    false, travelType);
                        }
                    } else {
                        if (travelType.equals("1")) {
                            this.setNewHeadTitle2(queryInfo.getFromCity(), queryInfo.getToCity(),
                                    "去程   " + queryInfo.getDate1(), false, travelType);
                        } else {
                            this.setNewHeadTitle2(queryInfo.getFromCity(), queryInfo.getToCity(),
                                    "去程   " + queryInfo.getDate1(), false, travelType);
                        }
                    }
                    getPlaneList();
                }
            }
        }
    }
}
