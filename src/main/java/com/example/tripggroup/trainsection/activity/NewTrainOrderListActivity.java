/*
 * Shows the signed-in user's train-ticket orders in a pull-to-refresh list, filtered by four
 * status tabs, a business/private toggle, an optional date range and an optional secretary filter.
 * Tab changes, toggle clicks, popup callbacks, pulls and onResume all reset paging state and then
 * reach GetTimeStamp, usually through queryOrderList, which rebuilds the shared request map from
 * refreshFlag and order_type_flag. GetTimeStamp adds user, paging and filter keys and posts the
 * map. Its callback parses the rows into listModel, the same list the adapter was built on, and
 * Precessing turns each outcome code into a list update, an empty or no-network panel, or a toast.
 * Touch moves on the list slide the bottom filter bar away or back.
 */
package com.example.tripggroup.trainsection.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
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
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup.tools.sort.OneSelectPopupModel;
import com.example.tripggroup.trainsection.adapter.TrainOrderListAdapter;
import com.example.tripggroup.trainsection.model.TrainOrderlistModel;
import com.example.tripggroup.valetbooking.ValetBookingUtils;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup.valetbooking.ordinary.rule.OnStateBack;
import com.example.tripggroup.valetbooking.view.IBasePopup;
import com.example.tripggroup.valetbooking.view.MonthSelectPopup;
import com.example.tripggroup.valetbooking.view.QueryValetOrderPopup;
import com.example.tripggroup.valetbooking.view.ValetBookingTitleLayout;
import com.example.tripggroup1.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @describe New train ticket order list
 */


public class NewTrainOrderListActivity extends TrainBaseActivity implements View.OnClickListener,View.OnTouchListener {

    /**
     * Holds four tabs whose positions 0–3 become refreshFlag, which selects the status codes sent
     * and the empty-list message.
     */
    private TabLayout tabLayout;

    //下拉刷新
    private PullToRefreshListView refreshListView;
    private RelativeLayout rlback;
    private RelativeLayout bgLayout,layout;
    private ImageView imageName;
    private TextView imageTitle;
    private TextView title_text_onBusiness;//公务
    private TextView title_text_onPrivate;//私事
    private LinearLayout title_text_bg;
    private Activity mActivity;
    private ArrayList<TrainOrderlistModel> listModel = new ArrayList<TrainOrderlistModel>();
    /**
     * 1-based page number sent as pageNumber. Filter changes reset it to 1 and each pull-up adds
     * one before the request.
     */
    private int currentpage = 1 ;// 请求页码
    /**
     * Sent as SubOrderSerialnumber with every list request.
     */
    private String lastOrderNumber = "";
    /**
     * Read in onSucceed: "1" clears listModel before adding the new rows, "2" appends them. It
     * also picks code 250 or 240 when a page comes back empty. Only the pull handlers change it,
     * so other reloads keep the last value.
     */
    private String downRefresh = "1";//下拉刷新标识，默认为1，1 表示刷新，2  表示加载
    private String order_type_flag = "1";//判断是公务还是私事请求参数，1 表示公务，2 表示 私事。
    private TrainOrderListAdapter adapter;
    /**
     * Set only to 0–3 by the tab listener. queryOrderList uses it to rebuild the status filter, so
     * a reload keeps the selected tab.
     */
    private int refreshFlag = 0;// 刷新标识，0全部，1新订单，2处理中，3已处理
    /**
     * Set when a page after the first returns no rows. Precessing("250") then shows a toast and
     * keeps the rows already loaded, instead of showing the empty panel.
     */
    private boolean enptyStatusFlag = false;//页面返回空的情况，
    /**
     * Controls the background panel. bgImageLayout shows it only when this is true, and
     * unBgImageLayout hides it only when this is false.
     */
    private boolean orderStatusFlag = false;//其他订单的状态码
    /**
     * One request map reused for every call. queryOrderList or the tab listener clears it first,
     * so keys like CreateBegin or CreateUserName from an earlier filter do not carry into the next
     * request.
     */
    private HashMap<String, Object> map = new HashMap<String, Object>();

    /**
     * Y position of the touch-down. Each move is compared against it, and it is not updated while
     * the finger moves.
     */
    private int mFirstY;//手指按下的位置
    private int mCurrentY;//手指滑动的位置
    private int direction = -1 ;//滑动的方向
    /**
     * Flipped only when an animation starts, so further moves in the same direction do not restart
     * it.
     */
    private boolean mShow = true;//菜单栏是显示还是隐藏,默认显示
    /**
     * A vertical move must exceed this distance before the bottom bar is toggled.
     */
    private int mTouchSlop;
    /**
     * Kept so that a running slide can be cancelled before the next one starts.
     */
    private ObjectAnimator mAnimator;//属性动画
    private LinearLayout bottom;//底部布局
    private ImageView monthImage;//获取秘书认证和时间段选择图片
    private MonthSelectPopup monthSelectPopup;
    private QueryValetOrderPopup queryValetOrderPopup = null;
    private ImageView valetImage;
    private ValetBookingTitleLayout valetBookingTitleLayout;//带有管家模式标识的导航栏，
    /**
     * Selection state of the secretary popup. It is passed in when the popup opens and replaced
     * with what the popup returns, so the choice persists between openings.
     */
    private List<OneSelectPopupModel> data ;//秘书认证信息标识

    /**
     * "1" adds the current user as CreateUserAccount and CreateUserName in GetTimeStamp and is
     * also passed to adapter.setList. "0" leaves the creator filter empty.
     */
    private String SelectType = "0";//是否选择秘书认证订单。
    /**
     * Holds "begin|end" from the month popup. GetTimeStamp splits it into CreateBegin and
     * CreateEnd, and an empty value sends no range.
     */
    private String valetSelectTime = "";//时间段选择

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_trainorderlist);
        // initView must run first because the listener and refresh setup use the views it finds.
        // No request is made here: the first load comes from onResume, which follows onCreate.
        initView();
        initListener();
        TabLayoutOnclick();
        initRefresh();
    }

    /**
     * Finds the views and adds the four status tabs in the order that onTabSelected maps to
     * refreshFlag 0–3, then sets up the bottom filter bar.
     */
    private void initView() {
        mActivity = this;

        Intent  intent = getIntent();
        if (intent!=null){
            if (intent.getStringExtra("lastOrderNumber")!=null){
                if ("".equals(intent.getStringExtra("lastOrderNumber"))){
                    lastOrderNumber = intent.getStringExtra("lastOrderNumber");
                }
            }
        }

        refreshListView = (PullToRefreshListView) findViewById(R.id.trainlist_passengerorders);
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        bgLayout = (RelativeLayout) findViewById(R.id.bgLayout);
        layout = (RelativeLayout) findViewById(R.id.layout);
        // imageName and imageTitle sit inside the background panel, whose image and text
        // bgImageLayout swaps between the no-network and no-orders states.
        imageName = (ImageView) layout.findViewById(R.id.imageName);
        imageTitle = (TextView) layout.findViewById(R.id.imageTitle);
        title_text_onBusiness = (TextView) findViewById(R.id.title_text_onBusiness);
        title_text_onPrivate = (TextView) findViewById(R.id.title_text_onPrivate);
        title_text_bg  = (LinearLayout) findViewById(R.id.title_text_bg);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // Tab order must stay aligned with the position switch in onTabSelected and the
        // refreshFlag cases in queryOrderList and bgImageLayout.
        tabLayout.addTab(tabLayout.newTab().setText("全部"));
        tabLayout.addTab(tabLayout.newTab().setText("新订单"));
        tabLayout.addTab(tabLayout.newTab().setText("处理中"));
        tabLayout.addTab(tabLayout.newTab().setText("已处理"));

        //初始化时间段选择
        initValetBooking();
    }

    private void initListener() {
        rlback.setOnClickListener(this);
        title_text_onBusiness.setOnClickListener(this);
        title_text_onPrivate.setOnClickListener(this);
    }

    private void initRefresh() {
        // The adapter is built on listModel itself, so the list that the response parser clears
        // and fills is the one it displays.
        adapter = new TrainOrderListAdapter(mActivity, listModel);
        refreshListView.setAdapter(adapter);
        // BOTH enables pull-down to reload from page 1 and pull-up to fetch the next page.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置下拉标签
        refreshListView.getLoadingLayoutProxy(true, false).setPullLabel(HMCommon.PullDownLabel);
        refreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel(HMCommon.RefreshingDownLabel);
        refreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel(HMCommon.ReleaseDownLabel);
        // 设置上拉标签
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel(HMCommon.PullUpLabel);
        refreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(HMCommon.RefreshingUpLabel);
        refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(HMCommon.ReleaseUpLabel);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            //下拉刷新的操作
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                ProgressHelper.show(mActivity);
                // Pull-down starts over: page 1 with downRefresh "1", so onSucceed replaces the
                // rows instead of appending them.
                downRefresh = "1";
                currentpage = 1;
                HMPublicMethod.setListView(refreshListView);
                // Cleared so that an empty or error state left by an earlier load does not affect
                // the new result.
                orderStatusFlag = false;
                queryOrderList();
            }

            //上拉加载更多的操作
            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                ProgressHelper.show(mActivity);
                // Pull-up appends: with downRefresh "2", onSucceed keeps the existing rows. The
                // page is advanced before the request, so after the first 15 rows it asks for page
                // 2.
                downRefresh = "2";
                HMPublicMethod.setListView(refreshListView);
                currentpage++;
                queryOrderList();
            }

        });

        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("onItemClick list", "被点击的" + (position-1));
                // The list position includes the pull-to-refresh header row, so one is subtracted.
                // A tap on the first order arrives as position 1 and reads listModel index 0.
                int position_temp = position - 1;
                TrainOrderlistModel listmodel = listModel.get(position_temp);
                Intent intent = new Intent(mActivity, NewTrainListDetailActivity.class);
                // The detail screen receives the order code and serial number of the tapped row,
                // plus the current business/private flag.
                intent.putExtra("SubOrderCode", listmodel.subOrderCode);
                intent.putExtra("SubOrderSerialNumber", listmodel.subOrderSerialNumber);
                intent.putExtra("comeType", "2");//来源标识：判断从哪里进入到详情页面，2表示从订单列表进入详情。
                intent.putExtra("travelType",order_type_flag);//公务还是私事，1表示公务，2表示私事
                startActivity(intent);
            }
        });
    }

    /**
     * 点击tabLayout的切换
     */
    private void TabLayoutOnclick() {
        //tabLayout的点击监听事件
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Both flags are cleared so that an empty or error state from the previous tab
                // neither blocks hiding the panel nor triggers the toast branch.
                orderStatusFlag = false;
                enptyStatusFlag = false;//为了区分失败的两种情况而已
                // Each case resets to page 1, clears the rows and rebuilds the map with TravelType
                // and the tab's status list. These are the same values queryOrderList later
                // rebuilds from refreshFlag.
                switch (tab.getPosition()) {
                    case 0:
                        currentpage = 1;
                        map.clear();
                        refreshFlag = 0;
                        listModel.clear();
                        map.put("TravelType", order_type_flag);
                        map.put("orderStatus", "");
                        break;
                    case 1:
                        currentpage = 1;
                        map.clear();
                        refreshFlag = 1;
                        listModel.clear();
                        map.put("TravelType", order_type_flag);
                        map.put("orderStatus", "1401");//新订单
                        break;
                    case 2:
                        currentpage = 1;
                        map.clear();
                        refreshFlag = 2;
                        listModel.clear();
                        map.put("TravelType", order_type_flag);
                        map.put("orderStatus", "1402,1408,1409,1410,1417");//处理中
                        break;
                    case 3:
                        currentpage = 1;
                        map.clear();
                        refreshFlag = 3;
                        listModel.clear();
                        map.put("TravelType", order_type_flag);
                        map.put("orderStatus", "1403,1405,1406,1407,1411,1412,1413,1414");//已处理
                        break;
                }
                // With a connection the map is already built, so the request is posted directly.
                // Without one the panel is switched to the no-network image. orderStatusFlag was
                // just cleared, so bgImageLayout changes only the image and text here.
                if (getInternet()) {
                    GetTimeStamp();
                } else {
                    bgImageLayout("1");//无网络
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Adds user, paging, page size and filter keys to whatever TravelType and orderStatus the
     * caller put in the map, then posts it. Every path of the response callback ends in
     * Precessing, which hides the progress dialog shown here.
     */
    public void GetTimeStamp() {
        String service = NewURL_RequestCode.PLANE_SERVER_COMMON;
        ProgressHelper.show(mActivity);
        // The user code and display name come from the "keys" preferences and default to "" when
        // absent.
        SharedPreferences share = mActivity.getSharedPreferences("keys", Context.MODE_PRIVATE);
        String user_code = share.getString("user_code", "");
        String cname = share.getString("cname","");
        map.put("UserCode", user_code);//用户id
        map.put("pageNumber", currentpage);//页码
        // Fixed page size of 15 rows, so page N asks for rows 15·(N−1)+1 through 15·N.
        map.put("pageSize", "15");//每页条数
        map.put("CreateUserAccount", "");
        map.put("IsShort","1");
        map.put("cmd", "order_orderlist");//请求标识符
        map.put("SubOrderSerialnumber",lastOrderNumber);
        map.put("Type", SelectType);
        try {
            if (!"".equals(valetSelectTime)){
                // The split is on a literal pipe, escaped because split takes a regex: "x|y" gives
                // CreateBegin "x" and CreateEnd "y". A value without a pipe throws on temp[1]; the
                // exception is caught after CreateBegin is already set.
                String [] temp = valetSelectTime.split("\\|");
                map.put("CreateBegin",temp[0]);
                map.put("CreateEnd",temp[1]);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if ("1".equals(SelectType)){
            // Overwrites the empty CreateUserAccount set above, so only the current user's own
            // orders are requested.
            map.put("CreateUserAccount",user_code);//当前登录用户账号
            map.put("CreateUserName",cname);
        }

        map.put("_tag_", "Train.PhoneOrderList");
        map.put("_version_", "1.0");
        Log.e("火车票订单列表URL", service);
        HttpUtil.sendPostRequestWithHeaderParseOut(this, service, map,new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String result) {
                try {
                    // The panel is hidden on every successful callback. Precessing shows it again
                    // if the outcome calls for it.
                    bgLayout.setVisibility(View.GONE);
                    if (result != null) {
                        JSONObject resultsObject = new JSONObject(result);
                        // listModel is cleared only when downRefresh is "1". Tab, toggle and popup
                        // reloads clear the list themselves before requesting, so their rows are
                        // not doubled even when downRefresh is still "2".
                        if ("1".equals(downRefresh)){//下拉刷新的时候情况数据，否则叠加数据
                            listModel.clear();        // 请求成功情况以前集合数据
                        }

                        // "Code" equal to "1400" means rows are present under Result.data.
                        if ("1400".equals(resultsObject.optString("Code"))) {
                            JSONArray results = null;
                            JSONObject result_object = resultsObject.optJSONObject("Result");
                            try {
                                // If Result is missing, optJSONObject returns null and this call
                                // throws. The catch leaves results null, and the response is
                                // handled as an empty page.
                                results = result_object.optJSONArray("data");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (results != null && results.length() > 0) {
                                for (int j = 0; j < results.length(); j++) {
                                    JSONObject jsonObject = results.optJSONObject(j);
                                    TrainOrderlistModel orderListModel = new TrainOrderlistModel();
                                    orderListModel.businessStatusName = jsonObject.optString("orderstatusname");
                                    orderListModel.subOrderSerialNumber = jsonObject.optString("suborderserialnumber");
                                    orderListModel.totalamount = jsonObject.optString("totalamount");
                                    orderListModel.CreateUserAccount = jsonObject.optString("createuseraccount");
                                    orderListModel.UserCode = jsonObject.optString("usercode");
                                    orderListModel.createSubTime = jsonObject.optString("createtime");

                                    JSONObject passobject =jsonObject.optJSONObject("passengers");
                                    // A row is added only when "passengers" is a non-empty object.
                                    // Other rows are dropped, so a page can report Success while
                                    // adding nothing.
                                    if (passobject!=null){
                                        if (passobject.length()>0){
                                            orderListModel.fromStationName =passobject.optString("fromstationname");
                                            orderListModel.toStationName =passobject.optString("tostationname");
                                            orderListModel.trainNumber =passobject.optString("trainnumber");
                                            orderListModel.seatName = passobject.optString("seatname");
                                            orderListModel.travelTime = passobject.optString("traveltime");
                                            orderListModel.fromTime = passobject.optString("fromtime");
                                            orderListModel.sumAmount = passobject.optString("sumamount");
                                            listModel.add(orderListModel);
                                        }
                                    }

                                }
                                // "Success" is passed even when every row was dropped; Precessing
                                // then finds listModel empty and shows the no-orders panel.
                                Precessing("Success");
                            } else {
                                // An empty page after the first sets the flag, so "250" toasts
                                // that there are no more orders and keeps the loaded list.
                                if (currentpage > 1){
                                    enptyStatusFlag = true;
                                }
                                // An empty pull-up goes to "250" (toast or panel, depending on the
                                // flag). Any other empty load goes to "240", which always shows
                                // the no-orders panel.
                                if ("2".equals(downRefresh)){//上拉加载时没数据
                                    Precessing("250");
                                }else {
                                    //首次加载没数据
                                    Precessing("240");
                                }
                            }
                        } else if ("0".equals(resultsObject.getString("code"))){
                            // A lowercase "code" of "0" is handled like an empty load. getString
                            // throws when "code" is absent, so such responses reach the outer
                            // catch and end as "Error" rather than "230".
                            Precessing("250");
                        }else {
                            Precessing("230");//执行失败
                        }
                    } else {
                        // A null body maps to "3", which shows the no-network panel.
                        Precessing("3");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse failure ends the refresh and shows the no-network panel.
                    Precessing("Error");
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                // A transport failure ends the same way as a parse failure.
                Precessing("Error");
            }
        });
    }

    private void Precessing(String msg) {
        // Every case stops the pull-to-refresh animation and hides the progress dialog. The cases
        // differ in whether orderStatusFlag is set, which makes bgImageLayout show the panel, and
        // in which panel image appears. Only the success and empty cases call adapter.setList.
        switch (msg) {
            case "Success":
                // Reached after a successful parse that added no rows, for example when every row
                // lacked passengers.
                if (listModel.size() == 0) {//为0显示没有订单
                    orderStatusFlag = true;
                    bgImageLayout("2");
                }
                adapter.setList(SelectType);
                refreshListView.onRefreshComplete();
                ProgressHelper.hide();
                break;
            case "3"://无数据
                orderStatusFlag = true;
                bgImageLayout("1");
                refreshListView.onRefreshComplete();
                ProgressHelper.hide();
                break;
            case "250"://加载出现无数据的情况
                // With the flag set, the earlier pages stay on screen and only a toast appears.
                // Without it, the result is the same as "240".
                if (enptyStatusFlag) {//如上拉加载没有数据了
                    Toast.makeText(mActivity, HMCommon.NoOrders, Toast.LENGTH_SHORT).show();
                    ProgressHelper.hide();
                    refreshListView.onRefreshComplete();
                } else {

                    orderStatusFlag = true;
                    bgImageLayout("2");
                    adapter.setList(SelectType);
                    refreshListView.onRefreshComplete();
                    ProgressHelper.hide();
                }
                break;
            case "240":
                orderStatusFlag = true;
                bgImageLayout("2");
                adapter.setList(SelectType);
                refreshListView.onRefreshComplete();
                ProgressHelper.hide();
                break;
            case "230"://执行失败
                ProgressHelper.hide();
                orderStatusFlag = true;
                bgImageLayout("1");
                refreshListView.onRefreshComplete();
                break;
            case "Error"://服务器没响应,也即网络的情况
                orderStatusFlag = true;
                bgImageLayout("1");
                refreshListView.onRefreshComplete();
                ProgressHelper.hide();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlback:
                finish();
                break;
            case R.id.title_text_onBusiness:
                // The business and private toggles reset the flags, hide the panel, set TravelType
                // and reload from page 1. queryOrderList keeps the current tab through
                // refreshFlag.
                enptyStatusFlag = false;
                orderStatusFlag = false;
                unBgImageLayout();
                order_type_flag = "1";
                ProgressHelper.show(mActivity);
                onBusiness("a");
                currentpage = 1;
                listModel.clear();
                queryOrderList();
                break;
            case R.id.title_text_onPrivate:
                enptyStatusFlag = false;
                orderStatusFlag = false;
                unBgImageLayout();
                order_type_flag = "2";
                currentpage = 1;
                ProgressHelper.show(mActivity);
                onBusiness("b");
                listModel.clear();
                queryOrderList();
                break;
            case R.id.monthImage:
                monthSelectPopup.backGroundAlpha(0.2f);
                monthSelectPopup.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // A new listener is registered on each open. A chosen range or a cancel both reset
                // to page 1, clear the adapter and reload, and the icon shows whether a range is
                // active.
                monthSelectPopup.setBirthdayListener(new MonthSelectPopup.BirthdayListener() {
                    @Override
                    public void callBack(String time) {
                        valetSelectTime = time;
                        currentpage = 1;
                        adapter.clean();
                        bgLayout.setVisibility(View.GONE);
                        ProgressHelper.show(mActivity);
                        queryOrderList();
                        monthImage.setImageResource(R.drawable.monthimageyes);
                    }

                    @Override
                    public void cancelBack() {
                        // Cancelling clears the range, so GetTimeStamp sends no CreateBegin or
                        // CreateEnd.
                        valetSelectTime = "";
                        currentpage = 1;
                        adapter.clean();
                        bgLayout.setVisibility(View.GONE);
                        ProgressHelper.show(mActivity);
                        queryOrderList();
                        monthImage.setImageResource(R.drawable.monthimageno);
                    }
                });
                break;
            case R.id.valetImage:
                // A fresh popup is built on each tap and seeded with the saved selection in data.
                queryValetOrderPopup = new QueryValetOrderPopup(mActivity);
                queryValetOrderPopup.setList(data).callBack(new IBasePopup.BaseBack() {
                    @Override
                    public void back(Object reuslt, String code) {
                        data = (List<OneSelectPopupModel>) reuslt;
                        // An empty code leaves the filter and list unchanged. Code "3" sets
                        // SelectType to "1", which adds the creator filter; "1" or any other code
                        // sets it to "0". In both non-empty cases the list reloads from page 1.
                        if (!code.equals("")){
                            currentpage = 1;
                            adapter.clean();
                            switch (code){
                                case "3":
                                    SelectType = "1";
                                    break;
                                case "1":
                                    SelectType = "0";
                                    break;
                                default:
                                    SelectType = "0";
                                    break;
                            }
                            bgLayout.setVisibility(View.GONE);
                            ProgressHelper.show(mActivity);
                            queryOrderList();
                            // The icon switches to the selected image whenever a non-empty code is
                            // returned, including codes that set SelectType back to "0".
                            valetImage.setImageResource(R.drawable.valetimageyes);
                        }
                    }
                });
                queryValetOrderPopup.show(mActivity, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and each time the screen returns to the foreground, such as coming
        // back from the detail screen. It reloads with the current tab, toggle and filters.
        ProgressHelper.show(mActivity);
        listModel.clear();
        queryOrderList();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * "a" highlights the business toggle and "b" the private one. Any other tag leaves both
     * unchanged.
     */
    private void onBusiness(String tag) {
        if (tag.equals("a")){
            title_text_onBusiness.setBackgroundResource(R.drawable.bg_planeorderlist);
            title_text_onPrivate.setBackgroundResource(R.drawable.unbg_planeorderlist);
            title_text_onBusiness.setTextColor(Color.WHITE);
            title_text_onPrivate.setTextColor(Color.parseColor("#666666"));
        }else if (tag.equals("b")){
            title_text_onBusiness.setBackgroundResource(R.drawable.unbg_planeorderlist);
            title_text_onPrivate.setBackgroundResource(R.drawable.bg_planeorderlist);
            title_text_onPrivate.setTextColor(Color.WHITE);
            title_text_onBusiness.setTextColor(Color.parseColor("#666666"));
        }
    }

    private void queryOrderList(){
        // Rebuilds the map from scratch for the current tab and TravelType, then posts.
        // refreshFlag only takes the values 0–3, so one case always runs.
        switch (refreshFlag) {
            case 0:    // 全部
                map.clear();
                map.put("TravelType", order_type_flag);
                map.put("orderStatus", "");
                GetTimeStamp();
                break;
            case 1:
                map.clear();
                map.put("TravelType", order_type_flag);
                map.put("orderStatus", "1401");//新订单
                GetTimeStamp();
                break;
            case 2:
                map.clear();
                map.put("TravelType", order_type_flag);
                map.put("orderStatus", "1402,1408,1409,1410,1417");//处理中
                GetTimeStamp();
                break;
            case 3:
                map.clear();
                map.put("TravelType", order_type_flag);
                map.put("orderStatus", "1403,1405,1406,1407,1411,1412,1413,1414");//已处理
                GetTimeStamp();
                break;
        }
    }

    private void unBgImageLayout(){
        // Callers clear orderStatusFlag just before this, so in practice the panel is hidden.
        if (!orderStatusFlag){
            bgLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Status为1 是没网络情况。
     * Status为2  是没订单情况。
     * @param Status
     */
    private void bgImageLayout(String Status) {
        // Only raises visibility. Each Precessing case that calls this sets orderStatusFlag first;
        // the tab's no-network call does not.
        if (orderStatusFlag){
            bgLayout.setVisibility(View.VISIBLE);
        }
        switch (Status) {
            case "1":
                imageName.setImageResource(R.drawable.nowifi);
                imageTitle.setText("网络不给力，请稍后再试试吧");
                break;
            case "2":
                imageName.setImageResource(R.drawable.noprompt);
                // The no-orders text follows the current tab, so an empty "processing" tab gets
                // its own message.
                switch (refreshFlag){
                    case 0:
                        imageTitle.setText("亲！您暂无订单！");
                        break;
                    case 1:
                        imageTitle.setText("亲！您暂无新订单！");
                        break;
                    case 2:
                        imageTitle.setText("亲！您暂无处理中火车票订单！");
                        break;
                    case 3:
                        imageTitle.setText("亲！您暂无已处理火车票订单！");
                        break;
                }
                break;

        }
    }


    /*------------------------时间段选择------------------------*/
    private void initValetBooking() {
        // Builds the month popup and wires the bottom bar's two icons. The bar starts visible,
        // matching mShow's initial true.
        monthSelectPopup = new MonthSelectPopup(mActivity);
        bottom = (LinearLayout) findViewById(R.id.bottom);
        monthImage = (ImageView) findViewById(R.id.monthImage);
        valetImage = (ImageView) findViewById(R.id.valetImage);
        monthImage.setOnClickListener(this);
        valetImage.setOnClickListener(this);
        bottom.setVisibility(View.VISIBLE);
        // Listens on the inner list view. onTouch returns false, so scrolling and pull-to-refresh
        // still receive the events.
        refreshListView.getRefreshableView().setOnTouchListener(this);


        valetBookingTitleLayout = (ValetBookingTitleLayout) findViewById(R.id.valetBookingTitleLayout);
        // Whichever mode is reported, the title bar is hidden with animGONE.
        ValetBookingUtils.openOrdinary().obtainModelState(mActivity, "valetmodel", "valet", new OnStateBack() {
            @Override
            public void valetModelBack(ValetModel model) {
                valetBookingTitleLayout.animGONE();
            }

            @Override
            public void CommonModeBack() {
                valetBookingTitleLayout.animGONE();
            }
        });

        /*---------------有没有秘书认证才显示的---------------*/
        if (ValetBookingUtils.isSecretary(this).equals("2")){
            // The secretary filter icon is shown only when isSecretary returns "2".
            valetImage.setVisibility(View.VISIBLE);
        }else {
            valetImage.setVisibility(View.GONE);
        }

        // Initial selection state for the secretary popup.
        data = ValetBookingUtils.get();
    }

    //    onTouch---控制滚动时显示与隐藏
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
                // Screen Y grows downward, so this branch is the finger moving down. For example,
                // a touch-down at y=300 followed by a move to y=400 is a 100-pixel drag down. Past
                // the slop, this shows the bar if it is hidden; the opposite drag hides it.
                if (mCurrentY > mFirstY) {
                    //判断是向上滑动
                    if (mCurrentY - mFirstY > mTouchSlop) {
                        //如果ToolBar是隐藏的则显示
                        direction = 1 ;
                        if (mShow == false) {
                            animToolBar(direction);
                            mShow = !mShow;
                        }
                    }
                } else {
                    //判断是向下滑动
                    if (mFirstY - mCurrentY > mTouchSlop) {
                        //如果tool是显示的则隐藏
                        direction = 0 ;
                        if (mShow) {
                            animToolBar(direction);
                            mShow = !mShow;
                        }
                    }
                }
                break;
        }
        // Returning false leaves the event to the list, so scrolling works normally.
        return false;
    }

    //显示和隐藏底部ToolBar view
    private void animToolBar(int direction) {
        // A running slide is cancelled so that the new one starts from the bar's current
        // translationY. Without this, two animators would fight over the same property.
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
        if (direction == 0) {
            //              向下的方向
            mAnimator = new ObjectAnimator();
            // Direction 0 slides the bar down by its own height, fully below its resting place.
            // Any other direction animates back to translation 0.
            mAnimator = ObjectAnimator.ofFloat(bottom, "translationY", bottom.getTranslationY(),
                    bottom.getHeight());

        } else {
            //              向上的方向
            mAnimator = new ObjectAnimator();
            mAnimator = ObjectAnimator.ofFloat(bottom, "translationY", bottom.getTranslationY(), 0);
        }
        // Both directions take 500 ms.
        mAnimator.setDuration(500);
        mAnimator.start();
        mAnimator.setInterpolator(AnimationUtils.loadInterpolator(mActivity, android.R.interpolator.linear));
    }
}
