/*
 * Shows the user's flight orders in a pull-to-refresh list that can be filtered by business or
 * private travel, by one of four status tabs, by month and, for secretary users, by whose orders
 * they are. A filter change, tab change, resume or pull-down resets currentpage to 1; a pull-up
 * increments it. Each of these calls queryOrderList, which rebuilds mList from refreshFlag and
 * order_type_flag and, when the device is online, calls GetTimeStamp to send the GET request. Rows
 * matching the selected type are appended to ltmap, the list the adapter shares, while
 * orderStatusFlag and enptyStatusFlag decide whether an empty result shows a full empty/error page
 * or only a toast. A touch listener on the inner list slides the bottom filter bar out when the
 * finger moves up and back in when it moves down.
 */
package com.example.tripggroup.test.plane;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMHttpUtil;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.main.HMLoading;
import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup.test.plane.adapter.PlaneOrderListAdapter;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.sort.OneSelectPopupModel;
import com.example.tripggroup.valetbooking.ValetBookingUtils;
import com.example.tripggroup.valetbooking.view.IBasePopup;
import com.example.tripggroup.valetbooking.view.MonthSelectPopup;
import com.example.tripggroup.valetbooking.view.QueryValetOrderPopup;
import com.example.tripggroup1.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 机票订单列表
 */

public class PlaneOrderListActivity extends HMBaseActivity implements View.OnClickListener, View.OnTouchListener{
    /**
     * Back button; its click leaves by a route that depends on the orderFlag extra.
     */
    private RelativeLayout rlback;
    private PullToRefreshListView refreshListView; // 上拉加载下拉刷新列表
    /**
     * Built over ltmap itself, so clearing or appending to ltmap followed by notifyDataSetChanged
     * is how the list changes.
     */
    private PlaneOrderListAdapter adapter;
    /**
     * One map per displayed order with string values only; cleared on every reload from page 1 and
     * appended to on pull-up, so it holds all pages loaded so far.
     */
    private List<Map<String, String>> ltmap = null; // 列表数据原型
    /**
     * Rebuilt for every kept response row; after a load it holds only the last row added.
     */
    private Map<String, String> airdatamap = null; // Map数据原型
    private TextView title_text_onBusiness, title_text_onPrivate;
    /**
     * Sent as "page" with a page size of 15; reset to 1 by every fresh load and incremented only
     * by pull-up.
     */
    private int currentpage = 1;// 页码
    /**
     * Overwritten from each successful response and forwarded to the detail screen for any row
     * clicked.
     */
    private String isPublicPay = "N";
    private String order_type_flag = "1";// 默认1因公 2因私
    private LinearLayout title_text_bg;
    private RelativeLayout bgLayout;
    /**
     * After queryOrderList or a tab selection it holds exactly two entries, index 0
     * "orderType=..." and index 1 "orderStatus=...", which GetTimeStamp splits on "=" to get the
     * request values.
     */
    private ArrayList<String> mList = new ArrayList<String>();
    private int refreshFlag = 0;//tab切换刷新:0是全部，1是新订单，2是处理中，3是已处理
    private TabLayout tabLayout;
    /**
     * 判断界面是从哪里启动的
     */
    private int orderFlag;

    /**
     * While true, unBgImageLayout leaves the empty/error page visible, so every reload path sets
     * it back to false before calling unBgImageLayout.
     */
    private boolean orderStatusFlag = false;//主界面与下拉刷新界面图片判断
    /**
     * True only during a pull-up load, where an empty result must keep the rows already shown and
     * just toast.
     */
    private boolean enptyStatusFlag = false;//上拉加载列表为空判断
    /**
     * Container of the empty/error page's image and message, which bgImageLayout and the offline
     * branches set.
     */
    private RelativeLayout layout;
    private ImageView imageName;
    private TextView imageTitle;

    /**
     * Bottom bar holding the month and valet buttons; animToolBar moves it by translationY.
     */
    private LinearLayout bottom;
    private ImageView monthImage, valetImage;

    private MonthSelectPopup monthSelectPopup;
    /**
     * Options for the valet popup, first taken from ValetBookingUtils.get() and then replaced by
     * what the popup returns, so the last choice is shown next time.
     */
    private List<OneSelectPopupModel> data;

    /**
     * 0 means hide the bottom bar, 1 means show it; set in onTouch and passed to animToolBar.
     */
    private int direction = -1;
    /**
     * The current slide of the bottom bar, cancelled before a new one starts.
     */
    private ObjectAnimator mAnimator;
    /**
     * Y at ACTION_DOWN; each ACTION_MOVE is compared against it, so the direction reflects the
     * whole drag since the finger went down.
     */
    private int mFirstY;
    private int mCurrentY;
    private int mTouchSlop;
    /**
     * Whether the bar is currently shown, so each direction change animates only once rather than
     * on every move event.
     */
    private boolean mShow = true;

    /**
     * Sent as wheretype; also decides whether user_code goes into create_user or order_member.
     */
    private String wheretypeString = "0";//默认0,非秘书筛选
    /**
     * Month chosen in the month popup, sent as create_time; "" means no month filter.
     */
    private String valetSelectTime = "";//秘书筛选条件（时间）

    /**
     * Recreated on every valet button click.
     */
    private QueryValetOrderPopup queryValetOrderPopup = null;
    /**
     * Sets up the layout, the list and its refresh and click handling, then the bottom bar; the
     * first data load does not happen here but in onResume, which always follows onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_passengerorders);

        // initview adds the four tabs before it registers the tab listener, so auto-selecting the
        // first tab triggers no request.
        initview();

        MobclickAgent.onEvent(this,"menberPlaneList");


        refreshListView = (PullToRefreshListView) findViewById(R.id.list_passengerorders);
        // 初始化旅机票客人订单列表数据原型
        ltmap = new ArrayList<Map<String, String>>();
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        rlback.setOnClickListener(this);


        adapter = new PlaneOrderListAdapter(PlaneOrderListActivity.this, ltmap);
        refreshListView.setAdapter(adapter);

        // BOTH enables pull-down to reload and pull-up to fetch the next page; the two groups of
        // labels below belong to the top and bottom loading layouts respectively.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.getLoadingLayoutProxy(true, false).setPullLabel(HMCommon.PullDownLabel);
        refreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel(
                HMCommon.RefreshingDownLabel);
        refreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel(HMCommon.ReleaseDownLabel);

        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel(HMCommon.PullUpLabel);
        refreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                HMCommon.RefreshingUpLabel);
        refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(HMCommon.ReleaseUpLabel);

        // 上下拉刷新事件
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            // Starts over from page 1: clears the error state and existing rows before querying,
            // so the response replaces rather than appends.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉初始化列表、页数
                showBaseProgress();
                orderStatusFlag = false;
                unBgImageLayout();
                currentpage = 1;
                HMPublicMethod.setListView(refreshListView);
                enptyStatusFlag = false;
                // 清空用于存储机票订单数据
                ltmap.clear();
                // 调用查询订单web方法
                queryOrderList();
            }

            // Asks for the next page and keeps existing rows; enptyStatusFlag makes an empty
            // answer show a toast instead of the empty page.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉增加页码
                showBaseProgress();
                unBgImageLayout();
                HMPublicMethod.setListView(refreshListView);
                currentpage++;
                enptyStatusFlag = true;
                queryOrderList();

            }
        });

        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // List positions run one ahead of ltmap indexes, so position n shows ltmap row n-1; a
            // row whose order_version is "2.0" shows a one-button notice instead of opening the
            // detail screen.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (ltmap.get(position-1).get("order_version").equals("2.0")) {
                    showOneButton("当前订单请联系客服进行处理，客服电话4000000000");
                } else {
                    // Passes the row's identifiers, airports, type, status, frequent-flyer field
                    // and carrier name to the detail screen, plus isPublicPay from the last
                    // response.
                    Intent intent = new Intent();
                    intent.putExtra("rasid", ltmap.get(position-1).get("order_resid"));
                    intent.putExtra("s_airport_code", ltmap.get(position -1).get("s_airport_code"));
                    intent.putExtra("a_airport_code", ltmap.get(position - 1).get("a_airport_code"));
                    intent.putExtra("order_type", ltmap.get(position - 1).get("order_type"));
                    intent.putExtra("order_status", ltmap.get(position - 1).get("order_status"));
                    intent.putExtra("isPublicPay", isPublicPay);

                    intent.putExtra("ffp", ltmap.get(position - 1).get("office_coffp"));
                    intent.putExtra("carrName", ltmap.get(position - 1).get("carrName"));
                    //判断为秘书
                    if (!ltmap.get(position - 1).get("purch_code").equals("")) {
                        // A non-empty purch_code marks the order as placed on someone's behalf and
                        // sends "1"; an empty one sends "0".
                        intent.putExtra("valet", "1");
                    } else {
                        intent.putExtra("valet", "0");
                    }
                    intent.setClass(PlaneOrderListActivity.this,
                            NewPlaneOrderdetailsActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Must run before any touch or click reaches the bottom bar, because it assigns bottom,
        // monthImage, valetImage and monthSelectPopup.
        initValetBooking();

        // Attached to the inner ListView; onTouch returns false, so scrolling and pulling still
        // receive the events.
        refreshListView.getRefreshableView().setOnTouchListener(this);
    }

    /**
     * 查找View
     */
    private void initview() {

        title_text_onBusiness = (TextView) this.findViewById(R.id.title_text_onBusiness);
        title_text_onPrivate = (TextView) this.findViewById(R.id.title_text_onPrivate);
        title_text_bg = (LinearLayout) this.findViewById(R.id.title_text_bg);
        bgLayout = (RelativeLayout) this.findViewById(R.id.bgLayout);

        layout = (RelativeLayout) this.findViewById(R.id.layout);
        // The image and text are looked up inside layout; they are the parts bgImageLayout changes
        // for each empty or error case.
        imageName = (ImageView) layout.findViewById(R.id.imageName);
        imageTitle = (TextView) layout.findViewById(R.id.imageTitle);








        tabLayout = (TabLayout) findViewById(R.id.tabLayout);

        // The tab order must stay in step with refreshFlag values 0 to 3, which onTabSelected and
        // queryOrderList map to the status filters "", 1, 2 and 3.
        tabLayout.addTab(tabLayout.newTab().setText("全部"));
        tabLayout.addTab(tabLayout.newTab().setText("新订单"));
        tabLayout.addTab(tabLayout.newTab().setText("处理中"));
        tabLayout.addTab(tabLayout.newTab().setText("已处理"));


        title_text_onBusiness.setOnClickListener(this);
        title_text_onPrivate.setOnClickListener(this);

        // Registered after the tabs are added, so only a tap by the user triggers a load.
        TabLayoutOnclick();
    }

    /**
     * tab的点击事件
     */
    private void TabLayoutOnclick() {
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                orderStatusFlag = false;
                unBgImageLayout();
                enptyStatusFlag = false;
                switch (tab.getPosition()) {
                    case 0:
                        //获取服务器数据
                        currentpage = 1;
                        refreshFlag = 0;
                        ltmap.clear();
                        loding();
                        mList.clear();
                        // Private mode asks for types 2 and 3 together; business mode sends its
                        // own flag value.
                        if ("2".equals(order_type_flag)) {
                            mList.add("orderType=2,3");
                        } else {
                            mList.add("orderType=" + order_type_flag);
                        }
                        mList.add("orderStatus=");
                        break;
                    case 1:
                        //获取服务器数据
                        currentpage = 1;
                        refreshFlag = 1;
                        ltmap.clear();
                        loding();
                        mList.clear();
                        if ("2".equals(order_type_flag)) {
                            mList.add("orderType=2,3");
                        } else {
                            mList.add("orderType=" + order_type_flag);
                        }
                        mList.add("orderStatus=1");
                        break;
                    case 2:
                        //获取服务器数据
                        currentpage = 1;
                        refreshFlag = 2;
                        ltmap.clear();
                        loding();
                        mList.clear();
                        if ("2".equals(order_type_flag)) {
                            mList.add("orderType=2,3");
                        } else {
                            mList.add("orderType=" + order_type_flag);
                        }
                        mList.add("orderStatus=2");
                        break;
                    case 3:
                        //获取服务器数据
                        currentpage = 1;
                        refreshFlag = 3;
                        ltmap.clear();
                        loding();
                        mList.clear();
                        if ("2".equals(order_type_flag)) {
                            mList.add("orderType=2,3");
                        } else {
                            mList.add("orderType=" + order_type_flag);
                        }
                        mList.add("orderStatus=3");
                        break;
                }

                // Offline, the no-network page is shown directly without setting orderStatusFlag,
                // so the next reload path hides it again.
                if (HMHttpUtil.getInternet(PlaneOrderListActivity.this)) {
                    GetTimeStamp();
                } else {
                    hideProgressDialog();
                    bgLayout.setVisibility(View.VISIBLE);
                    imageName.setImageResource(R.drawable.nowifi);
                    imageTitle.setText("网络不给力，请稍后再试试吧");
                }
            }

            // Leaving or reselecting a tab does not reload.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Example: ACTION_DOWN at y=500 and a move to y=420 gives a difference of 80; once that
     * exceeds mTouchSlop, direction becomes 0 and the bar hides if it is shown. A move back below
     * 500 by more than mTouchSlop shows it again.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mFirstY = (int) event.getY();
                break;

            case MotionEvent.ACTION_UP:
                Log.d("xinwa", "Action_up");
                break;

            case MotionEvent.ACTION_MOVE:
                mCurrentY = (int) event.getY();
                if (mCurrentY > mFirstY) {
                    if (mCurrentY - mFirstY > mTouchSlop) {
                        // 向上滑动
                        direction = 1;
                        if (!mShow) {
                            animToolBar(direction);
                            mShow = !mShow;
                        }
                    }
                } else {
                    if (mFirstY - mCurrentY > mTouchSlop) {
                        // 向下滑动
                        direction = 0;
                        if (mShow) {
                            animToolBar(direction);
                            mShow = !mShow;
                        }
                    }
                }
                break;
        }
        return false;
    }

    private void animToolBar(int direction) {
        // Cancelling first lets a reversed swipe start from wherever the bar stopped, since both
        // targets start from the current translationY.
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
        // Hiding moves the bar down by its own height; showing returns translationY to 0, its
        // layout position. Each takes 500 ms.
        if (direction == 0) {
            mAnimator = new ObjectAnimator();
            mAnimator = ObjectAnimator.ofFloat(bottom, "translationY",
                    bottom.getTranslationY(), bottom.getHeight());
        } else {
            mAnimator = new ObjectAnimator();
            mAnimator = ObjectAnimator.ofFloat(bottom, "translationY",
                    bottom.getTranslationY(), 0);
        }
        mAnimator.setDuration(500);
        mAnimator.start();
        mAnimator.setInterpolator(AnimationUtils.loadInterpolator(this,
                android.R.interpolator.linear));
    }

    /**
     * 查询订单列表数据
     */
    public void GetTimeStamp() {

        // The user code comes from the "keys" preferences; if it is missing, "" is sent in its
        // place.
        SharedPreferences sp = getSharedPreferences("keys", Context.MODE_PRIVATE);
        String user_code = sp.getString("user_code", "");
        String is_secretary = sp.getString("is_secretary", "");

        HashMap<String, Object> map = new HashMap<String, Object>();

        // Page size is fixed at 15 and is_out at 0; create_time carries the month filter or "".
        map.put("service", "OrderInfo.orderlist");
        map.put("page", currentpage);
        map.put("pageSize", 15);
        map.put("is_out", 0);
        map.put("create_time", valetSelectTime);//预定时间

        // Own orders ("0") match the user as order_member; "3" matches orders the user created.
        if ("0".equals(wheretypeString)) {
            //自己
            map.put("create_user", "");
            map.put("order_member", user_code);
        } else {
            map.put("create_user", user_code);
            map.put("order_member", "");
        }

        //切换tab的值
        if (mList.get(0).split("=").length == 2) {
            // "orderType=2,3" splits into two parts and sends "2,3"; any entry that does not split
            // into exactly two parts sends "1".
            map.put("orderType", mList.get(0).split("=")[1]);
        } else {
            map.put("orderType", "1");
        }

        // "orderStatus=" splits into a single part because Java's split drops trailing empty
        // strings, so the "all" tab sends an empty status.
        if (mList.get(1).split("=").length == 2) {
            map.put("orderStatus", mList.get(1).split("=")[1]);
        } else {
            map.put("orderStatus", "");
        }

        //切换自己和所有人订单
        map.put("wheretype", wheretypeString);

        // The request parameters are the result of passing the map through
        // CommonMethod.getNewKeyByHashMap with "phpModel", not the map itself.
        final HashMap<String, Object> requestParams = CommonMethod.getNewKeyByHashMap(map, "phpModel");
        String url = NewURL_RequestCode.PLANE_ORDER_TITLE_URL;
        // When the configured URL contains "null", the base is taken from HMLoading.urlMaps under
        // "SERVERLByXP", or a fixed host if that map is absent, and the air path is appended.
        if (url.contains("null")) {
            url = HMLoading.urlMaps != null ? HMLoading.urlMaps.get("SERVERLByXP") : "http://template.example";
            url = url + "/Public/Air/?";
        }
        Log.e("机票 订单列表URL", url+"?"+requestParams.toString());
        HttpUtil.sendGetRequest(this, url, requestParams, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {
            }

            // Routing: a TIMEOUT marker gives the error page; Code "1" with rows fills the list;
            // Code "1" with an empty Result or Code "0" counts as no orders; any other Code, or
            // any exception while parsing, gives the error page.
            @Override
            public void onSucceed(String responseCode) {
                Log.e("新订单详情结果", responseCode);
                unBgImageLayout();
                try {
                    if (HMCommon.TIMEOUT.equals(responseCode)) {
                        ErrorHintChoose("1");
                    } else {
                        Log.i("TAG", "responseCode" + responseCode.toString());
                        if (responseCode != null) {
                            JSONObject object = new JSONObject(responseCode.toString());
                            if ("1".equals(object.optString("Code"))) {
                                JSONArray ojb = object.optJSONArray("Result");
                                // Read from each successful response before the rows, so a click
                                // always forwards the latest value.
                                isPublicPay = object.optString("isPublicPay");
                                if (ojb.length() > 0) {
                                    // 给listview数据赋值
                                    for (int i = 0; i < ojb.length(); i++) {
                                        // Stays "" unless both depart and order_date are present.
                                        String date = "";
                                        JSONObject obj = ojb.getJSONObject(i);
                                        // Only rows whose order_type equals order_type_flag are
                                        // kept. In private mode the request asks for types "2,3",
                                        // so type "3" rows are kept as well.
                                        if (obj.optString("order_type").equals(order_type_flag)
                                                || ("2".equals(order_type_flag) && "3".equals(obj.optString("order_type")))) {
                                            // 给datamap赋值
                                            airdatamap = new HashMap<String, String>();
                                            //订单版本
                                            airdatamap.put("order_version", obj.optString("order_version"));
                                            airdatamap.put("order_type", obj.optString("order_type"));
                                            airdatamap.put("order_resid", obj.optString("order_resid"));
                                            airdatamap.put("order_status", obj.optString("order_status"));
                                            airdatamap.put("order_dtime", obj.optString("order_dtime"));
                                            // Strips ".00", so "1280.00" is stored as "1280" while
                                            // "1280.50" is unchanged.
                                            airdatamap.put("order_totalprice",
                                                    "" + obj.optString("order_totalprice").replace(".00", ""));
                                            airdatamap.put("flight_sections", obj.optString("flight_sections"));
                                            airdatamap.put("order_status_id", obj.optString("order_status_id"));
                                            // The literal text "null" from the server is stored as
                                            // "", so the adapter never shows it.
                                            airdatamap.put("order_company", obj.optString("order_company").equals("null") ? "" : obj.optString("order_company"));
                                            airdatamap.put("order_number", obj.optString("order_number").equals("null") ? "" : obj.optString("order_number"));
                                            airdatamap.put("equip", obj.optString("equip"));
                                            airdatamap.put("insurance", obj.optString("order_safe"));
                                            airdatamap.put("s_airport_code", obj.optString("s_airport_code"));
                                            airdatamap.put("a_airport_code", obj.optString("a_airport_code"));
                                            airdatamap.put("office_coffp", obj.optString("office_coffp"));
                                            airdatamap.put("order_price", obj.optString("order_price"));
                                            airdatamap.put("real_receive_price", obj.optString("real_receive_price"));
                                            airdatamap.put("real_receive_withoutservice", obj.optString("real_receive_withoutservice"));
                                            // optInt returns 0 for a missing or non-numeric field,
                                            // so these four flags and prices are stored as "0" in
                                            // that case.
                                            airdatamap.put("insur_price", String.valueOf(obj.optInt("insur_price")));
                                            airdatamap.put("service_price", String.valueOf(obj.optInt("service_price")));
                                            airdatamap.put("isshowservice", String.valueOf(obj.optInt("isshowservice")));
                                            airdatamap.put("isshowinsure", String.valueOf(obj.optInt("isshowinsure")));
                                            airdatamap.put("isverify", obj.optString("isverify"));

                                            airdatamap.put("user_code", obj.optString("user_code"));
                                            airdatamap.put("create_user", obj.optString("create_user"));
                                            airdatamap.put("belong_user", obj.optString("belong_user"));
                                            airdatamap.put("purch_user", obj.optString("purch_user"));
                                            airdatamap.put("purch_code", obj.optString("purch_code"));
                                            try {
                                                //航空公司简称
                                                airdatamap.put("carrName", obj.optString("carrName").equals("null") ? "" : obj.optString("carrName"));
                                            } catch (Exception e) {

                                            }
                                            // Route label such as "A-B", built from the departure
                                            // and arrival city fields.
                                            String section = obj.optString("order_scity")
                                                    + "-"
                                                    + obj.optString("order_acity");
                                            // depart in HHmm form is turned into HH:mm and put
                                            // after the first ten characters of order_date, so
                                            // depart "0830" yields that date prefix followed by "
                                            // 08:30".
                                            if (!obj.optString("depart").equals("") && !obj.optString("order_date").equals("")) {
                                                String time = splitTime(obj.optString("depart"));
                                                String startTime = obj.optString("order_date");
                                                date = startTime != null && !startTime.equals("") && !startTime.equals("null")
                                                        ? startTime.substring(0, 10) + " " + time : "";
                                            }

                                            String company = obj.optString("order_company");
                                            // 给listview的数据赋值
                                            airdatamap.put("section", section);
                                            airdatamap
                                                    .put("takeofftime", date);
                                            // Appended after any earlier pages, so a pull-up
                                            // extends the list.
                                            ltmap.add(airdatamap);
                                        }
                                    }
                                    Log.e("机票信息", ltmap.toString() + "");
                                    System.out.println("str-----ltmap=" + ltmap.size());
                                    // Rows were returned but none matched the selected type, and
                                    // nothing was loaded before, so the empty page is shown.
                                    if (ltmap.size() == 0) {
                                        orderStatusFlag = true;
                                        bgImageLayout("2");
                                    }
                                    // The adapter receives the current own/all setting before it
                                    // redraws the rows.
                                    adapter.setWheretypeString(wheretypeString);
                                    // 刷新Listview界面
                                    adapter.notifyDataSetChanged();
                                    // 结束刷新样式
                                    refreshListView.onRefreshComplete();
                                    // 数据加载完成消失进度条
                                    hideProgressDialog();
                                } else {
                                    ErrorHintChoose("2");
                                }
                            } else if ("0".equals(object.optString("Code"))) {//无订单
                                // Code "0" is the server's way of reporting no orders.
                                ErrorHintChoose("2");
                            } else {
                                ErrorHintChoose("1");
                            }
                        } else {
                            ErrorHintChoose("1");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorHintChoose("1");
                }
            }

            // A failed request clears the progress dialog and the refresh header and shows the
            // server-error page.
            @Override
            public void onFailed(String error) {
                ErrorHintChoose("1");
            }
        });
    }

    /**
     * 错误提示
     */
    public void ErrorHintChoose(String code) {
        // Both codes end the refresh header and dismiss the progress dialog. "1" sets
        // orderStatusFlag and shows the no-network page; "2" on a pull-up only toasts, keeping
        // earlier pages, and otherwise shows the empty page worded for the current tab. Any other
        // code does nothing.
        switch (code) {
            case "1"://服务器繁忙
                orderStatusFlag = true;
                bgImageLayout(code);
                // 数据加载完成消失进度条
                if (progressDialog != null)
                    progressDialog.dismiss();
                // 结束刷新样式
                refreshListView.onRefreshComplete();
                break;
            case "2"://无订单
                //上拉加载时无更多订单，单独做以下处理
                if (enptyStatusFlag) {
                    Toast.makeText(this, HMCommon.NoOrders, Toast.LENGTH_SHORT).show();
                    // 数据加载完成消失进度条
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    // 结束刷新样式
                    refreshListView.onRefreshComplete();
                } else {
                    orderStatusFlag = true;
                    bgImageLayout("2");
                    // 刷新Listview界面
                    adapter.notifyDataSetChanged();
                    // 结束刷新样式
                    refreshListView.onRefreshComplete();
                    // 数据加载完成消失进度条
                    if (progressDialog != null)
                        progressDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 将HHmm格式的时间转为HH:mm
     */
    private String splitTime(String depart) {
        // Takes the first two characters as hours and the rest as minutes: "0830" gives "08:30". A
        // string shorter than two characters throws, and GetTimeStamp's catch then shows the error
        // page.
        StringBuilder stringBuilder = new StringBuilder();
        String hour = depart.substring(0, 2);
        String minute = depart.substring(2);
        return stringBuilder.append(hour + ":").append(minute).toString();
    }

    @Override
    public void onClick(View v) {
        // Besides the back button, handles the business/private switch and the two bottom-bar
        // buttons; each filter change reloads from page 1.
        switch (v.getId()) {
            case R.id.rlback:// 返回按钮
                // 点击返回按钮就销毁此窗口，跳转到上一个Activity
                Bundle b = this.getIntent().getExtras();
                // getInt returns 0 when the extra is absent, so that case goes back to the main
                // screen; values other than 0 and 1 do nothing.
                orderFlag = b.getInt("orderFlag");
                switch (orderFlag) {
                    case 0://来自主界面
                        Intent intent = new Intent(this, HMMainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        this.finish();
                        break;
                    case 1://不是来自主界面
                        finish();
                        break;
                    default:
                        break;
                }

                break;
            case R.id.title_text_onBusiness://因公
                // The status tab in refreshFlag is kept, so switching between business and private
                // stays on the same status filter.
                enptyStatusFlag = false;
                orderStatusFlag = false;
                unBgImageLayout();
                order_type_flag = "1";
                loding();
                onBusiness("a");
                // 下拉初始化列表、页数
                currentpage = 1;
                // 清空用于存储机票订单数据
                ltmap.clear();
                // 调用查询订单web方法
                queryOrderList();
                break;
            case R.id.title_text_onPrivate://因私
                enptyStatusFlag = false;
                orderStatusFlag = false;
                unBgImageLayout();
                order_type_flag = "2";
                currentpage = 1;
                loding();
                onBusiness("b");
                // 清空用于存储机票订单数据
                ltmap.clear();
                // 调用查询订单web方法
                queryOrderList();
                break;

            // The month listener is registered again on every click, so the latest registration
            // handles the result.
            case R.id.monthImage:
                monthSelectPopup.backGroundAlpha(0.2f);
                monthSelectPopup.showAtLocation((View) findViewById(R.id.main),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                monthSelectPopup.setBirthdayListener(new MonthSelectPopup.BirthdayListener() {
                    @Override
                    public void callBack(String monthString) {
                        // Choosing a month filters by create_time; cancelling clears the filter.
                        // Both reload from page 1.
                        valetSelectTime = monthString;
                        currentpage = 1;
                        // Both month callbacks empty the list, hide the empty page and reload from
                        // page 1; the button icon shows whether a month filter is active.
                        adapter.clean();
                        bgLayout.setVisibility(View.GONE);
                        showBaseProgress();
                        queryOrderList();
                        monthImage.setImageResource(R.drawable.monthimageyes);

                    }

                    @Override
                    public void cancelBack() {
                        valetSelectTime = "";
                        currentpage = 1;
                        adapter.clean();
                        bgLayout.setVisibility(View.GONE);
                        showBaseProgress();
                        queryOrderList();
                        monthImage.setImageResource(R.drawable.monthimageno);
                    }
                });
                break;


            case R.id.valetImage:
                queryValetOrderPopup = new QueryValetOrderPopup(this);
                queryValetOrderPopup
                        .setList(data)
                        .callBack(new IBasePopup.BaseBack() {
                            @Override
                            public void back(Object o, String flag) {
                                // The chosen options are stored even when the flag is empty, but
                                // only a non-empty flag reloads: "3" selects all orders, and "1"
                                // or any other value selects the user's own.
                                data = (List<OneSelectPopupModel>) o;
                                if (!flag.equals("")) {
                                    currentpage = 1;
                                    adapter.clean();

                                    switch (flag) {
                                        case "1"://自己
                                            wheretypeString = "0";
                                            break;
                                        case "3"://所有人
                                            wheretypeString = "3";
                                            break;
                                        default:
                                            wheretypeString = "0";
                                            break;
                                    }
                                    bgLayout.setVisibility(View.GONE);
                                    showBaseProgress();
                                    queryOrderList();
                                    valetImage.setImageResource(R.drawable.valetimageyes);
                                }
                            }
                        });
                queryValetOrderPopup.show(this,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    /**
     * 设置因公/因私
     */
    private void onBusiness(String type) {
        // "a" highlights the business tab and "b" the private tab; any other value changes
        // nothing.
        if (type.equals("a")) {//因公
            title_text_onBusiness.setBackgroundResource(R.drawable.bg_planeorderlist);
            title_text_onPrivate.setBackgroundResource(R.drawable.unbg_planeorderlist);
            title_text_onBusiness.setTextColor(Color.WHITE);
            title_text_onPrivate.setTextColor(Color.parseColor("#666666"));
        } else if (type.equals("b")) {//因私
            title_text_onBusiness.setBackgroundResource(R.drawable.unbg_planeorderlist);
            title_text_onPrivate.setBackgroundResource(R.drawable.bg_planeorderlist);
            title_text_onPrivate.setTextColor(Color.WHITE);
            title_text_onBusiness.setTextColor(Color.parseColor("#666666"));
        }
    }


    /**
     * 初始化进度条
     */
    private void loding() {
        // Only shows the base progress dialog; callers clear rows and reload separately.
        showBaseProgress();
    }

    /**
     * super finishes this screen; when orderFlag is 0 the main screen is also started. Failures,
     * such as missing extras, are ignored.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            Bundle b = this.getIntent().getExtras();
            if (b.getInt("orderFlag") == 0) {//返回主界面
                Intent intent = new Intent(this, HMMainActivity.class);
                startActivity(intent);
                finish();
            }
        } catch (Exception e) {

        }

    }

    /**
     * Runs on the first display and whenever the screen returns to the front, for example from the
     * detail screen, so the list is always reloaded from page 1 with the current filters.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 数据加载动画
        showBaseProgress();
        unBgImageLayout();
        // 清空用于存储机票订单数据
        ltmap.clear();
        // 当前界面页码
        currentpage = 1;
        // 调用查询订单web方法
        queryOrderList();
        MobclickAgent.onResume(this);
    }

    /**
     * Dismisses any progress dialog so it does not remain while another screen is in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        hideProgressDialog();
        if (progressDialog != null)
            progressDialog.dismiss();
        MobclickAgent.onPause(this);
    }

    /**
     * The single reload entry for pulls, resume and filter changes. It rebuilds mList from
     * refreshFlag and order_type_flag, then sends the request when online or shows the no-network
     * page. A refreshFlag outside 0 to 3 leaves mList as it was.
     */
    private void queryOrderList() {

        Boolean isFirst = false;


        switch (refreshFlag) {
            case 0:
                mList.clear();
                if ("2".equals(order_type_flag)) {
                    mList.add("orderType=2,3");
                } else {
                    mList.add("orderType=" + order_type_flag);
                }
                mList.add("orderStatus=");
                break;
            case 1:
                mList.clear();
                if ("2".equals(order_type_flag)) {
                    mList.add("orderType=2,3");
                } else {
                    mList.add("orderType=" + order_type_flag);
                }
                mList.add("orderStatus=1");
                break;
            case 2:
                mList.clear();
                if ("2".equals(order_type_flag)) {
                    mList.add("orderType=2,3");
                } else {
                    mList.add("orderType=" + order_type_flag);
                }
                mList.add("orderStatus=2");
                break;
            case 3:
                mList.clear();
                if ("2".equals(order_type_flag)) {
                    mList.add("orderType=2,3");
                } else {
                    mList.add("orderType=" + order_type_flag);
                }
                mList.add("orderStatus=3");
                break;
        }

        if (HMHttpUtil.getInternet(this)) {
            GetTimeStamp();
        } else {
            hideProgressDialog();
            bgLayout.setVisibility(View.VISIBLE);
            imageName.setImageResource(R.drawable.nowifi);
            imageTitle.setText("网络不给力，请稍后再试试吧");
        }
    }

    /**
     * 有订单隐藏提示
     */
    private void unBgImageLayout() {
        // Hides the empty/error page only when orderStatusFlag is false, which lets an error page
        // persist until a reload path resets the flag.
        if (!orderStatusFlag) {
            bgLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 没订单才显示
     */
    private void bgImageLayout(String code) {
        // Visibility changes only when orderStatusFlag is set; the image and text are updated
        // either way. Code "1" is the no-network message, and code "2" picks the wording for the
        // current tab from refreshFlag.
        if (orderStatusFlag) {
            bgLayout.setVisibility(View.VISIBLE);
        }
        switch (code) {

            case "1":
                imageName.setImageResource(R.drawable.nowifi);
                imageTitle.setText("网络不给力，请稍后再试试吧");
                break;
            case "2":
                imageName.setImageResource(R.drawable.noprompt);
                switch (refreshFlag) {
                    case 0:
                        imageTitle.setText("亲！您暂无订单！");
                        break;
                    case 1:
                        imageTitle.setText("亲！您暂无新订单！");
                        break;
                    case 2:
                        imageTitle.setText("亲！您暂无处理中机票订单！");
                        break;
                    case 3:
                        imageTitle.setText("亲！您暂无已处理机票订单！");
                        break;
                }
                break;
        }

    }

    /**
     * The valet button is visible only when ValetBookingUtils.isSecretary returns "2"; the month
     * button and the bar itself are always shown, and the valet options start from
     * ValetBookingUtils.get().
     */
    private void initValetBooking() {
        monthSelectPopup = new MonthSelectPopup(this);
        bottom = (LinearLayout) this.findViewById(R.id.bottom);
        monthImage = (ImageView) this.findViewById(R.id.monthImage);
        valetImage = (ImageView) this.findViewById(R.id.valetImage);
        monthImage.setOnClickListener(this);
        valetImage.setOnClickListener(this);
        String secretary = ValetBookingUtils.isSecretary(this);
        if (secretary.equals("2")) {
            valetImage.setVisibility(View.VISIBLE);
        } else {
            valetImage.setVisibility(View.GONE);
        }

        bottom.setVisibility(View.VISIBLE);
        data = ValetBookingUtils.get();
    }
}
