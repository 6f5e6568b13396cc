/*
 * Shows the hotel orders for the user code from Tools.getUserCode as a paged list. Each load
 * builds a query map from the shared filter fields and sends it through HttpUtil, and the success
 * callback parses Result.data into MyHotelOrderListModel rows for MyHotelOrderListAdapter. Reloads
 * from pulls, the title toggle, onResume and the popups go through queryOrderList, which turns
 * refreshFlag into orderStatus codes and picks GetCarListBy3 (tag GetOrderList) when
 * wheretypeString is "0" and GetHotelValetListBy3 (tag GetOrdersForOther) otherwise. Tab selection
 * does the same mapping inline. Every filter change resets currentpage to 1 before reloading, and
 * a shared layout, bgLayout, shows no-network or no-order messages, with orderStatusFlag recording
 * that it was put up.
 */
package com.example.tripggroup.hotels.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.commonutils.Tools;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.hotels.adapter.MyHotelOrderListAdapter;
import com.example.tripggroup.hotels.modle.MyHotelOrderListModel;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.sort.OneSelectPopupModel;
import com.example.tripggroup.valetbooking.ValetBookingUtils;
import com.example.tripggroup.valetbooking.view.IBasePopup;
import com.example.tripggroup.valetbooking.view.MonthSelectPopup;
import com.example.tripggroup.valetbooking.view.QueryValetOrderPopup;
import com.example.tripggroup1.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 酒店我的订单列表
 *
 */
public class MyHotelOrderListActivity extends NewHotelBaseActivity  implements PullToRefreshBase.OnRefreshListener2,AdapterView.OnItemClickListener ,View.OnClickListener, View.OnTouchListener{
    /**
     * List with pull handles at both ends; its inner ListView, from getRefreshableView, carries
     * the touch listener that slides the bottom bar.
     */
    @BindView(R.id.myhotel_list)
    PullToRefreshListView mListView;
    /**
     * Sent as PageNumber. Pull-up raises it by one and steps it back when there is no network, and
     * every filter change resets it to 1.
     */
    private int currentpage=1;// 当前页面，从1开始
    /**
     * Rows parsed by the request callbacks are appended here, and onItemClick indexes into it by
     * the clicked position.
     */
    private List<MyHotelOrderListModel> myOrderList = new ArrayList<MyHotelOrderListModel>();
    private MyHotelOrderListAdapter adapter;
    RequestParams regqestParams;
    /**
     * Codes passed to bgImageLayout: bgNoWifi selects the no-network picture and text, bgFail the
     * no-orders picture with a message chosen by refreshFlag.
     */
    private String bgNoWifi="1";
    private String bgFail="2";
    /**
     * Only the pull handlers change it, so an empty or failed first load shows the background,
     * while later results fall back to NoDataFlag.
     */
    private String PullOrInTutFlag="1";// 1 代表刚刚进入    2下拉刷新，上拉加载，选项卡，
    /**
     * A pull sets it to 1 when the empty-state background was showing before it, so an empty
     * result brings the background back instead of a toast.
     */
    private String NoDataFlag="";// 1 代表下拉刷新后无数据
    /**
     * When 1, a successful reply clears myOrderList before parsing, so page 1 replaces the rows;
     * when 2, rows are appended. Tab and title handlers clear the list themselves, since this may
     * still be 2 after a pull-up.
     */
    private String downRefresh="1";// 1 下拉刷新   2上拉加载
    /**
     * Sent as TravelType with every request.
     */
    private String order_type_flag = "1"; //1代表对公预订， 2代表对私预订
    /**
     * Selected tab index; queryOrderList and bgImageLayout read it to pick the status codes and
     * the empty message.
     */
    private int refreshFlag= 0;// 1 代表新订单 ，2代表处理中，3代表已处理， 0代表全部
    /**
     * Set true whenever bgImageLayout is called; unBgImageLayout hides the layout only when this
     * is false, so handlers set it false first to force hiding.
     */
    private boolean orderStatusFlag = false;
    /**
     * "0" loads through GetCarListBy3 and any other value through GetHotelValetListBy3; the valet
     * popup sets it to "0" or "3".
     */
    private String wheretypeString = "0";
    /**
     * Raw time string from the month popup; CreateMon is derived from it.
     */
    private String valetSelectTime = "";
    /**
     * Created anew on each tap of valetImage.
     */
    private QueryValetOrderPopup queryValetOrderPopup=null;
    @Override
    public void initView() {
        setContentView(R.layout.hotels_orderlist);
    }

    @Override
    public void initData() {
        MobclickAgent.onEvent(this, "memberHotelList");// 酒店会员行程

        monthSelectPopup = new MonthSelectPopup(this);
        regqestParams = new RequestParams();
        // BOTH turns on pull-down, handled by onPullDownToRefresh, and pull-up, handled by
        // onPullUpToRefresh.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        Drawable drawable=getResources().getDrawable(R.drawable.ten);
        mListView.setLoadingDrawable(drawable);
        // Proxy (true, false) targets the header shown on pull-down; (false, true) below targets
        // the footer shown on pull-up.
        mListView.getLoadingLayoutProxy(true, false).setPullLabel(HMCommon.PullDownLabel);
        mListView.getLoadingLayoutProxy(true, false).setRefreshingLabel(HMCommon.RefreshingDownLabel);
        mListView.getLoadingLayoutProxy(true, false).setReleaseLabel(HMCommon.ReleaseDownLabel);
        mListView.getLoadingLayoutProxy(false, true).setPullLabel(HMCommon.PullUpLabel);
        mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(HMCommon.RefreshingUpLabel);
        mListView.getLoadingLayoutProxy(false, true).setReleaseLabel(HMCommon.ReleaseUpLabel);
        adapter=new MyHotelOrderListAdapter(MyHotelOrderListActivity.this,myOrderList);
        mListView.setAdapter(adapter);
        // Tab positions 0 to 3 stay in this order because onTabSelected maps position 0 to all, 1
        // to new, 2 to processing and 3 to processed, the same values refreshFlag uses.
        tabLayout.addTab(tabLayout.newTab().setText("全部"));
        tabLayout.addTab(tabLayout.newTab().setText("新订单"));
        tabLayout.addTab(tabLayout.newTab().setText("处理中"));
        tabLayout.addTab(tabLayout.newTab().setText("已处理"));

        initValetBooking();
    }

    @Override
    public void initListener() {
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        myhotel_rlback.setOnClickListener(this);
        title_text_onBusiness.setOnClickListener(this);
        title_text_onPrivate.setOnClickListener(this);
        // The listener goes on the inner ListView so scroll gestures reach onTouch; onTouch
        // returns false, so the list still scrolls.
        mListView.getRefreshableView().setOnTouchListener(this);
        TabLayoutOnclick();

    }

    //tablayout
    private void TabLayoutOnclick() {
        // Each tab selection restarts at page 1 with an emptied list and that tab's status codes,
        // then calls the endpoint chosen by wheretypeString directly, with the same codes
        // queryOrderList uses for that refreshFlag.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Clearing the flag first lets unBgImageLayout hide any empty-state background
                // before the new load.
                orderStatusFlag = false;
                unBgImageLayout();
                switch (tab.getPosition()){
                    case 0:// 全部
                        currentpage=1;
                        refreshFlag = 0;
                        // Clearing here matters because downRefresh may still be "2" from an
                        // earlier pull-up, in which case the callback would append instead of
                        // replacing.
                        myOrderList.clear();
                        orderStatus = "";
                        if("0".equals(wheretypeString)){
                            GetCarListBy3();
                        }else {
                            GetHotelValetListBy3();
                        }
                        break;

                    case 1: // 新订单
                        currentpage=1;
                        refreshFlag = 1;
                        myOrderList.clear();
                        // Must match queryOrderList case 1, so a later pull on this tab asks for
                        // the same statuses.
                        orderStatus="1201,120001";
                        if("0".equals(wheretypeString)){
                            GetCarListBy3();
                        }else {
                            GetHotelValetListBy3();
                        }
                        break;

                    case 2: // 处理中
                        currentpage=1;
                        refreshFlag = 2;
                        myOrderList.clear();
                        // Must match queryOrderList case 2.
                        orderStatus = "1204,120003,120005,120007";
                        if("0".equals(wheretypeString)){
                            GetCarListBy3();
                        }else {
                            GetHotelValetListBy3();
                        }
                        break;

                    case 3://已处理
                        currentpage=1;
                        refreshFlag = 3;
                        myOrderList.clear();
                        // Must match queryOrderList case 3.
                        orderStatus = "120099";
                        if("0".equals(wheretypeString)){
                            GetCarListBy3();
                        }else {
                            GetHotelValetListBy3();
                        }
                        break;
                }
            }
            // Reselecting the current tab does nothing; only a change of tab reloads.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * 获取当前订单列表信息
     */
    private void GetHotelValetListBy3(){
        // Both onSucceed and onFailed hide this dialog and end the pull animation.
        showBaseProgress();
        HashMap<String,String> regmap = new HashMap<>();
        regmap.put("ProductId", "12");
        regmap.put("PlatformId", "14");
        // With PageSize 15, PageNumber 2 asks for rows 16 to 30.
        regmap.put("PageNumber", ""+ currentpage);
        regmap.put("PageSize", "15");
         regmap.put("VipCode", Tools.getUserCode(this));
        regmap.put("TravelType",order_type_flag);
        // Set by queryOrderList or the tab handler just before this call; empty for the 全部 tab.
        regmap.put("orderStatus",orderStatus);
        // Empty unless a month was picked; then it holds the first ten characters of the picked
        // time with dashes turned into slashes.
        regmap.put("CreateMon",CreateMon);
        // This tag separates the request from GetCarListBy3's GetOrderList; both go to the same
        // server address.
        regmap.put("_tag_", "GetOrdersForOther");
        regmap.put("_version_", "1.0");
        String orderList = NewURL_RequestCode.PLANE_SERVER_COMMON;
        Log.e("代订订单列表url", orderList.toString()+ CommonMethod.getRequestData(regmap,"UTF-8").toString());
        HttpUtil.sendGetRequestWithHeaderParseOut(MyHotelOrderListActivity.this, orderList,regmap, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String httpResult) {
                // Page-1 loads drop the old rows only once a reply has arrived; pull-up loads keep
                // them and append.
                if (downRefresh.equals("1")){
                    myOrderList.clear();// 下拉刷新
                }
                Log.e("酒店详情数据返回", httpResult.toString());
                if(httpResult.toString() != null){
                    try {
                        JSONObject object = new JSONObject(httpResult.toString());
                        // Both 1200 and 200 count as success; any other Code takes the empty-state
                        // branch below.
                        if("1200".equals(object.optString("Code")) || "200".equals(object.optString("Code"))){
                            JSONObject jsonObject = object.optJSONObject("Result");
                            JSONArray jsonArray = jsonObject.optJSONArray("data");
                            // Only a missing or non-array data field takes the empty branch; an
                            // empty array adds no rows and shows neither background nor toast.
                            if(jsonArray != null){
                                for (int i=0;i<jsonArray.length();i++){
                                    final JSONObject temp = jsonArray.optJSONObject(i);
                                    MyHotelOrderListModel model = new MyHotelOrderListModel();
                                    temp.optString("traveltype");
                                    temp.optString("addbednum");
                                    temp.optString("checkinname");
                                    temp.optString("businesscode");
                                    temp.optString("paymenttype");
                                    temp.optString("costcentercode");
                                    temp.optString("costcentername");
                                    temp.optString("createuseraccount");
                                    temp.optString("order_price");
                                    temp.optString("serveramount");
                                    temp.optString("cityid");
                                    model.setSubOrderCode(temp.optString("suborderserialnumber")); // 订单号
                                    model.setCreateTime(temp.optString("createtime")); // 下单时间
                                    model.setOrderStatusName(temp.optString("order_status_name")); //订单状态中文
                                    model.setOrderStatus(temp.optString("orderstatus")); //订单状态码
                                    model.setHotelName(temp.optString("hotelname")); //酒店名称
                                    model.setHotelAddress(temp.optString("adress")); //酒店地址
                                    model.setArrearsAmount(temp.optString("receivableamount")); // 欠款金额
                                    model.setCheckInDate(temp.optString("starttime")); // 入住时间
                                    model.setCheckOutDate(temp.optString("endtime")); //离店时间
                                    model.setRoomAmount(temp.optString("roomnumber")); // 房间数
                                    model.setIsshowservice(temp.optString(("isshowservice"))); // 是否显示服务费
                                    model.setIsshowinsure(temp.optString("isshowinsure")); // 是否显示保险
                                    // optInt yields 0 when the key is missing or not numeric, so
                                    // absent flags read as 0.
                                    model.setIscancel(temp.optInt("iscancel"));  // 是否可取消
                                    model.setIsverify(temp.optInt("isverify")); // 是否审核
                                    model.setIsreturn(temp.optInt("isreturn"));  //是否退款
                                    // Read as ints, so a fractional amount is cut to its whole
                                    // part.
                                    model.setOrder_price(temp.optInt("order_price"));  //价格
                                    model.setServeramount(temp.optInt("serveramount")); //服务费
                                    model.setTraveltype(temp.optInt("traveltype")); //1.对公预定  2.对私预定
                                    model.setPurch_code(temp.optString("purch_code"));  // 购买员工代码
                                    model.setPurch_companycode(temp.optString("purch_companycode"));  // 购买员工所属公司
                                    model.setPurch_deptcode(temp.optString("purch_deptcode")); // 购买员工所属部门
                                    model.setPurch_phone(temp.optString("purch_phone"));// 购买员工电话
                                    // onItemClick marks the order as valet when this is non-empty.
                                    model.setPurch_user(temp.optString("purch_user")); // 管家user
                                    model.setVipcode(temp.optString("vipcode")); // 员工卡号
                                    myOrderList.add(model);
                                }

                                // Here the adapter is only notified; GetCarListBy3 instead hands
                                // the list to setOrderListData.
                                adapter.notifyDataSetChanged();
                            }else {
                                adapter.setOrderListData(myOrderList);
                                // On the first load, or after a pull that began with the
                                // background showing, the no-orders background is shown; otherwise
                                // a toast appears and the current rows stay on screen.
                                if(PullOrInTutFlag.equals("1")){ // 1 代表刚刚进入此页面
                                    orderStatusFlag = true;
                                    bgImageLayout(bgFail);
                                }else {
                                    if(NoDataFlag.equals("1")){ // 1 代表下拉刷新后无数据
                                        orderStatusFlag = true;
                                        bgImageLayout(bgFail);
                                    }else {// 2下拉刷新，上拉加载，选项卡，
                                        Toast.makeText(MyHotelOrderListActivity.this,HMCommon.NoOrders,Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }else {
                            // A Code other than 1200 or 200 follows the same rules as missing
                            // data.
                            if(PullOrInTutFlag.equals("1")){ // 1 代表刚刚进入此页面
                                orderStatusFlag = true;
                                bgImageLayout(bgFail);
                            }else {
                                if(NoDataFlag.equals("1")){ // 1 代表下拉刷新后无数据
                                    orderStatusFlag = true;
                                    bgImageLayout(bgFail);
                                }else {// 2下拉刷新，上拉加载，选项卡，
                                    Toast.makeText(MyHotelOrderListActivity.this,HMCommon.NoOrders,Toast.LENGTH_SHORT).show();

                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply that is not valid JSON follows the same empty-state rules.
                        if(PullOrInTutFlag.equals("1")){ // 1 代表刚刚进入此页面
                            orderStatusFlag = true;
                            bgImageLayout(bgFail);
                        }else {
                            if(NoDataFlag.equals("1")){ // 1 代表下拉刷新后无数据
                                orderStatusFlag = true;
                                bgImageLayout(bgFail);
                            }else {// 2下拉刷新，上拉加载，选项卡，
                                Toast.makeText(MyHotelOrderListActivity.this,HMCommon.NoOrders,Toast.LENGTH_SHORT).show();

                            }
                        }
                    }
                }

                // Runs after every parsing branch: passes the endpoint choice to the adapter, ends
                // the pull animation and hides the dialog.
                adapter.setWheretypeString(wheretypeString);
                mListView.onRefreshComplete();
                hideProgressDialog();
            }

            @Override
            public void onFailed(String error) {
                // On failure the progress dialog is closed and a pull is completed. The list and
                // the empty background keep whatever they showed before.
                hideProgressDialog();
                mListView.onRefreshComplete();
            }

            @Override
            public void onStart() {

            }
        });



    }
    /**
     * 获取当前订单列表信息
     */
    private void GetCarListBy3(){
        // Same flow as GetHotelValetListBy3, but with the tag GetOrderList and extra fixed fields.
        showBaseProgress();
        HashMap<String,String> regmap = new HashMap<>();
        regmap.put("ProductId", "12");
        regmap.put("PlatformId", "14");
        regmap.put("VipCode", Tools.getUserCode(this));
        regmap.put("PageSize", "15");
        regmap.put("PageNumber", ""+ currentpage);
        // Hotel name, order number and date range go out empty and ComfirmStatus is fixed at 02;
        // only TravelType, orderStatus, CreateMon and the page change between calls.
        regmap.put("Hotelname","");
        regmap.put("SubOrderSerialNumber","");
        regmap.put("StartDate","");
        regmap.put("EndDate","");
        regmap.put("ComfirmStatus","02");
        regmap.put("TravelType",order_type_flag);
        regmap.put("orderStatus",orderStatus);
        regmap.put("CreateMon",CreateMon);
        regmap.put("_tag_", "GetOrderList");
        regmap.put("_version_", "1.0");
        String orderList = NewURL_RequestCode.PLANE_SERVER_COMMON;
        Log.e("订单列表url", orderList.toString()+ CommonMethod.getRequestData(regmap,"UTF-8").toString());
        HttpUtil.sendGetRequestWithHeaderParseOut(MyHotelOrderListActivity.this, orderList,regmap, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String httpResult) {
                // As in GetHotelValetListBy3, page-1 loads replace the rows and pull-up loads
                // append.
                if (downRefresh.equals("1")){
                    myOrderList.clear();// 下拉刷新
                }
                Log.e("酒店详情数据返回", httpResult.toString());
                if(httpResult.toString() != null){
                    try {
                        JSONObject object = new JSONObject(httpResult.toString());
                        // Same success codes and empty-state handling as the other request.
                        if("1200".equals(object.optString("Code")) || "200".equals(object.optString("Code"))){
                            JSONObject jsonObject = object.optJSONObject("Result");
                            JSONArray jsonArray = jsonObject.optJSONArray("data");
                            if(jsonArray != null){

                                for (int i=0;i<jsonArray.length();i++){
                                    final JSONObject temp = jsonArray.optJSONObject(i);
                                    MyHotelOrderListModel model = new MyHotelOrderListModel();
                                    temp.optString("traveltype");
                                    temp.optString("addbednum");
                                    temp.optString("checkinname");
                                    temp.optString("businesscode");
                                    temp.optString("paymenttype");
                                    temp.optString("costcentercode");
                                    temp.optString("costcentername");
                                    temp.optString("createuseraccount");
                                    temp.optString("order_price");
                                    temp.optString("serveramount");
                                    temp.optString("cityid");
                                    model.setSubOrderCode(temp.optString("suborderserialnumber")); // 订单号
                                    model.setCreateTime(temp.optString("createtime")); // 下单时间
                                    model.setOrderStatusName(temp.optString("order_status_name")); //订单状态中文
                                    model.setOrderStatus(temp.optString("orderstatus")); //订单状态码
                                    model.setHotelName(temp.optString("hotelname")); //酒店名称
                                    model.setHotelAddress(temp.optString("adress")); //酒店地址
                                    model.setArrearsAmount(temp.optString("receivableamount")); // 欠款金额
                                    model.setCheckInDate(temp.optString("starttime")); // 入住时间
                                    model.setCheckOutDate(temp.optString("endtime")); //离店时间
                                    model.setRoomAmount(temp.optString("roomnumber")); // 房间数
                                    model.setIsshowservice(temp.optString(("isshowservice"))); // 是否显示服务费
                                    model.setIsshowinsure(temp.optString("isshowinsure")); // 是否显示保险
                                    model.setIscancel(temp.optInt("iscancel"));  // 是否可取消
                                    model.setIsverify(temp.optInt("isverify")); // 是否审核
                                    model.setIsreturn(temp.optInt("isreturn"));  //是否退款
                                    model.setOrder_price(temp.optInt("order_price"));  //价格
                                    model.setServeramount(temp.optInt("serveramount")); //服务费
                                    model.setTraveltype(temp.optInt("traveltype")); //1.对公预定  2.对私预定

                                    model.setPurch_code(temp.optString("purch_code")); // 购买人代码
                                    model.setPurch_companycode(temp.optString("purch_companycode")); // 购买人所属公司
                                    model.setPurch_deptcode(temp.optString("purch_deptcode")); // 购买人所属部门
                                    model.setPurch_phone(temp.optString("purch_phone")); // 购买人电话
                                    model.setPurch_user(temp.optString("purch_user")); // 管家user
                                    model.setVipcode(temp.optString("vipcode")); // 卡号
                                    myOrderList.add(model);
                                }

                                // Unlike the valet path, the filled list is passed to the adapter
                                // through setOrderListData.
                                adapter.setOrderListData(myOrderList);
                            }else {
                                adapter.setOrderListData(myOrderList);
                                if(PullOrInTutFlag.equals("1")){ // 1 代表刚刚进入此页面
                                    orderStatusFlag = true;
                                    bgImageLayout(bgFail);
                                }else {
                                    if(NoDataFlag.equals("1")){ // 1 代表下拉刷新后无数据
                                        orderStatusFlag = true;
                                        bgImageLayout(bgFail);
                                    }else {// 2下拉刷新，上拉加载，选项卡，
                                        Toast.makeText(MyHotelOrderListActivity.this,HMCommon.NoOrders,Toast.LENGTH_SHORT).show();

                                    }
                                }
                            }
                        }else {
                            if(PullOrInTutFlag.equals("1")){ // 1 代表刚刚进入此页面
                                orderStatusFlag = true;
                                bgImageLayout(bgFail);
                            }else {
                                if(NoDataFlag.equals("1")){ // 1 代表下拉刷新后无数据
                                    orderStatusFlag = true;
                                    bgImageLayout(bgFail);
                                }else {// 2下拉刷新，上拉加载，选项卡，
                                    Toast.makeText(MyHotelOrderListActivity.this,HMCommon.NoOrders,Toast.LENGTH_SHORT).show();

                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        if(PullOrInTutFlag.equals("1")){ // 1 代表刚刚进入此页面
                            orderStatusFlag = true;
                            bgImageLayout(bgFail);
                        }else {
                            if(NoDataFlag.equals("1")){ // 1 代表下拉刷新后无数据
                                orderStatusFlag = true;
                                bgImageLayout(bgFail);
                            }else {// 2下拉刷新，上拉加载，选项卡，
                                Toast.makeText(MyHotelOrderListActivity.this,HMCommon.NoOrders,Toast.LENGTH_SHORT).show();

                            }
                        }
                    }
                }

                adapter.setWheretypeString(wheretypeString);
                mListView.onRefreshComplete();
                hideProgressDialog();
            }

            @Override
            public void onFailed(String error) {
                // A failed request leaves the rows and the background as they were; only the
                // dialog and the pull animation are ended.
                hideProgressDialog();
                mListView.onRefreshComplete();
            }

            @Override
            public void onStart() {

            }
        });



    }




    /**
     * Returns the whole number of days from the second yyyy-MM-dd date to the first, followed by
     * 晚/; a difference of 172,800,000 ms gives day 2 and "2晚/", and an unparsable string returns
     * "".
     */
    private String getTime(String user_time, String user_time2) {
        SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
        String str = "";
        try {
            Date date1 = d.parse(user_time);
            Date date2 = d.parse(user_time2);
            // 1、获取时间戳--->把时间转换为时间戳
            long time1 = date1.getTime();
            long time2 = date2.getTime();
            long diff = time1 - time2;
            // Integer division truncates toward zero, so a first date earlier than the second
            // gives a negative or zero count.
            long day = diff / (24 * 60 * 60 * 1000);
            long hour = (diff / (60 * 60 * 1000) - day * 24);
            long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
            str = day + "晚" + "/";
        } catch (Exception e) {
            str = "";
            e.getMessage();

        }
        return str;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press finishes the screen; other keys return false without calling
        // super.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {

            finish();
            return true;
        }

        return false;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // 列表带有下拉刷新头部，位置需减一
        int i1=i-1;

        // With the refresh header at position 0, tapping position 3 reads myOrderList index 2; the
        // detail screen gets the order number, the whole model, a valet flag and an empty title.
        Intent intent = new Intent(this,HotelOrderDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("suborder",myOrderList.get(i1).getSubOrderCode());
        bundle.putSerializable("myOrderList",myOrderList.get(i1));
        // valet is "1" when purch_user is non-empty; getPurch_user must not return null, since
        // equals is called on it.
        if(!myOrderList.get(i1).getPurch_user().equals("")){
            intent.putExtra("valet","1");
        }else{
            intent.putExtra("valet","0");
        }

        bundle.putString("title","");
        intent.putExtras(bundle);
        startActivity(intent);
    }


    //请求酒店订单列表
    @Override
    public void onResume() {
        // Every return to this screen, including coming back from the detail screen, reloads page
        // 1 with the current filters when the network is up; otherwise the no-network background
        // is shown.
        super.onResume();

        MobclickAgent.onResume(this);
        if (getInternet()){// 网络判断
            if(bgLayout.getVisibility() == View.VISIBLE){
                bgLayout.setVisibility(View.GONE);
            }
            // Clearing here keeps the reload from stacking onto old rows when downRefresh is still
            // "2".
            myOrderList.clear();
            currentpage=1;
            queryOrderList();
        }else {
            orderStatusFlag = true;
            bgImageLayout(bgNoWifi);
        }
        System.out.println("onResume---");

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // 下拉刷新
        downRefresh = "1";
        // Page 1 together with downRefresh "1" makes the reply replace the rows.
        currentpage=1;
        if (getInternet()) {// 网络判断
            PullOrInTutFlag = "2";
            // Whether the background was up before the pull decides, through NoDataFlag, if an
            // empty reply shows it again or only a toast.
            if(bgLayout.getVisibility() == View.VISIBLE){
                bgLayout.setVisibility(View.GONE);
                NoDataFlag = "1";
            }else {
                NoDataFlag = "";
            }
            queryOrderList();
        }else {
            orderStatusFlag = true;
            bgImageLayout(bgNoWifi);
            // Ends the pull animation here because no request runs to end it.
            mListView.onRefreshComplete();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        downRefresh = "2";
        // The next page is requested; without network the increment is undone below so the next
        // pull-up asks for the same page.
        currentpage++;
        // 上拉加载
        if (getInternet()){// 网络判断
            PullOrInTutFlag = "2";
            // Same background bookkeeping as in onPullDownToRefresh.
            if(bgLayout.getVisibility() == View.VISIBLE){
                bgLayout.setVisibility(View.GONE);
                NoDataFlag = "1";
            }else {
                NoDataFlag = "";
            }
            queryOrderList();
        }else {
            currentpage--;
            orderStatusFlag = true;
            bgImageLayout(bgNoWifi);
            mListView.onRefreshComplete();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myhotel_rlback:// 返回
                finish();
                break;
            case R.id.title_text_onBusiness:// 对公
                // Clearing the flag lets unBgImageLayout hide the background before reloading.
                orderStatusFlag = false;
                unBgImageLayout();
                // Stays in force for every later request until the other title is tapped.
                order_type_flag = "1";
                // Only restyles the two titles.
                onBusiness("a");
                currentpage=1;
                myOrderList.clear();
                queryOrderList();
                break;
            case R.id.title_text_onPrivate:// 对私
                orderStatusFlag = false;
                unBgImageLayout();
                order_type_flag = "2";
                currentpage=1;
                onBusiness("b");
                myOrderList.clear();
                queryOrderList();
                break;
        }
    }
    /**
     * 对公， 对私选择
     * @param id
     */
    private void onBusiness(String id){
        // "a" highlights the business title and "b" the private one; any other value leaves both
        // unchanged.
        if(id.equals("a")){
            title_text_onBusiness.setBackgroundResource(R.drawable.bg_planeorderlist);
            title_text_onPrivate.setBackgroundResource(R.drawable.unbg_planeorderlist);
            title_text_onBusiness.setTextColor(Color.WHITE);
            title_text_onPrivate.setTextColor(Color.parseColor("#666666"));
        }else {
            if(id.equals("b")){
                title_text_onBusiness.setBackgroundResource(R.drawable.unbg_planeorderlist);
                title_text_onPrivate.setBackgroundResource(R.drawable.bg_planeorderlist);
                title_text_onPrivate.setTextColor(Color.WHITE);
                title_text_onBusiness.setTextColor(Color.parseColor("#666666"));
            }
        }
    }
    /**
     * 下拉刷新和上拉加载，查询订单列表信息
     */
    private void queryOrderList() {
        // Sets orderStatus for refreshFlag and calls the endpoint chosen by wheretypeString; it
        // does not touch the page or the list, so callers set currentpage first, and a refreshFlag
        // outside 0 to 3 sends nothing.
        switch (refreshFlag){
            case 0:// 全部
                orderStatus = "";
                if("0".equals(wheretypeString)){
                    GetCarListBy3();
                }else {
                    GetHotelValetListBy3();
                }
                break;
            case 1: // 新订单
                orderStatus="1201,120001";
                if("0".equals(wheretypeString)){
                    GetCarListBy3();
                }else {
                    GetHotelValetListBy3();
                }
                break;

            case 2: // 处理中
                orderStatus = "1204,120003,120005,120007";
                if("0".equals(wheretypeString)){
                    GetCarListBy3();
                }else {
                    GetHotelValetListBy3();
                }
                break;

            case 3://已处理
                orderStatus = "120099";
                if("0".equals(wheretypeString)){
                    GetCarListBy3();
                }else {
                    GetHotelValetListBy3();
                }
                break;
        }
    }

    /**
     * 隐藏无网络图片
     * 取消显示
     */
    private void unBgImageLayout() {
        // Callers that want the layout hidden clear orderStatusFlag first, as the tab and title
        // handlers do.
        if(!orderStatusFlag){
            bgLayout.setVisibility(View.GONE);
        }
    }
    /**
     * 显示没网络，网络错误图片
     * @param id
     * 1 无网络错误
     * 2 查询订单信息错误
     */
    private void bgImageLayout(String id){
        boolean orderStatusFlag =this.orderStatusFlag;
        // "1" shows the no-network picture and "2" the no-orders picture with a message picked by
        // refreshFlag; any other id only makes the layout visible.
        bgLayout.setVisibility(View.VISIBLE);
        switch (id){
            case "1":// 网络错误
                imageName.setImageResource(R.drawable.nowifi);
                imageTitle.setText("网络不给力，请稍后再试试吧");
                break;
            case "2": // 查询订单信息错误
                imageName.setImageResource(R.drawable.noprompt);
                switch (refreshFlag){
                    case 0:// 全部
                        imageTitle.setText("亲！您暂无订单！");
                        break;
                    case 1: // 新订单
                        imageTitle.setText("亲！您暂无新订单！");
                        break;
                    case 2: // 处理中
                        imageTitle.setText("亲！您暂无处理中酒店订单！");
                        break;
                    case 3://已处理
                        imageTitle.setText("亲！您暂无已处理酒店订单！");
                        break;
                }
                break;
        }
    }

    /**
     * Touch tracking for the bottom bar: mFirstY comes from ACTION_DOWN, mCurrentY from each move,
     * mShow tells whether the bar is shown and mAnimator holds the current slide.
     */
    private int mCurrentY;
    private int mFirstY;
    private int direction = -1;
    private boolean mShow = true;
    private int mTouchSlop;
    private ObjectAnimator mAnimator;
    /**
     * Comma-separated status codes for the current tab, set right before each request.
     */
    private String orderStatus = "";
    @BindView(R.id.imageName)
    ImageView imageName;
    @BindView(R.id.imageTitle)
    TextView imageTitle;
    @BindView(R.id.bgLayout)
    RelativeLayout bgLayout;
    @BindView(R.id.myhotel_rlback)
    RelativeLayout myhotel_rlback;
    @BindView(R.id.title_text_onBusiness)
    TextView title_text_onBusiness;
    @BindView(R.id.title_text_onPrivate)
    TextView title_text_onPrivate;
    @BindView(R.id.title_text_bg)
    LinearLayout title_text_bg;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    /**
     * Bound with an id from the swipe library's R class; this is the bar that animToolBar slides.
     */
    @BindView(com.daimajia.swipe.R.id.bottom)
    LinearLayout bottom;
    @BindView(R.id.monthImage)
    ImageView monthImage;
    @BindView(R.id.valetImage)
    ImageView valetImage;
    private MonthSelectPopup monthSelectPopup;
    /**
     * Empty means no month filter; the month popup sets or clears it.
     */
    private String CreateMon = "";
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                mFirstY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                Log.d("touchlog", "Action_up");
                break;
            case MotionEvent.ACTION_MOVE:
                mCurrentY = (int) event.getY();
                // The finger moved down by more than mTouchSlop, so the bar is shown if hidden;
                // mShow stops the animation from restarting on every move event.
                if (mCurrentY > mFirstY) {
                    //判断上下滑动的最小距离  自定义
                    if (mCurrentY - mFirstY > mTouchSlop) {
                        direction = 1;
                        if (!mShow) {
                            //执行动画
                            animToolBar(direction);
                            mShow = !mShow;
                        }
                    }
                } else {
                    // The finger moved up by more than mTouchSlop, so the bar is hidden if shown.
                    if (mFirstY - mCurrentY > mTouchSlop) {
                        direction = 0;
                        if (mShow) {
                            //执行动画
                            animToolBar(direction);
                            mShow = !mShow;
                        }
                    }
                }
                break;
        }

        //返回true表示触摸事件被监听了 false表示不做反应
        return false;
    }

    private void animToolBar(int direction) {
        // Cancelling first and starting from the current translationY lets a slide that reverses
        // halfway continue from where it is.
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }

        // Direction 0 moves the bar down by its own height; direction 1 brings it back to 0.
        if (direction == 0) {
            mAnimator = new ObjectAnimator().ofFloat(bottom, "translationY", bottom.getTranslationY(), bottom.getHeight());
        } else {
            mAnimator = new ObjectAnimator().ofFloat(bottom, "translationY", bottom.getTranslationY(), 0);
        }
        // The slide lasts 500 ms, and the linear interpolator is set after start().
        mAnimator.setDuration(500);
        mAnimator.start();
        mAnimator.setInterpolator(AnimationUtils.loadInterpolator(this,android.R.interpolator.linear));
    }

    @OnClick({R.id.monthImage, R.id.valetImage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.monthImage:
                // The popup is shown first and its listener is set again on each tap.
                monthSelectPopup.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                monthSelectPopup.setBirthdayListener(new MonthSelectPopup.BirthdayListener() {
                    @Override
                    public void callBack(String time) {
                        valetSelectTime = time;
                        // A time beginning yyyy-MM-dd becomes yyyy/MM/dd for CreateMon.
                        CreateMon = valetSelectTime.substring(0,10).replace("-","/");
                        currentpage=1;
                        // Clears the shown rows, resets to page 1 and reloads with the picked
                        // month.
                        adapter.clean();
                        bgLayout.setVisibility(View.GONE);
                        queryOrderList();
                        monthImage.setImageResource(R.drawable.monthimageyes);
                    }

                    @Override
                    public void cancelBack() {
                        // Cancelling clears the month filter and reloads without it.
                        valetSelectTime = "";
                        CreateMon = "";
                        currentpage=1;
                        adapter.clean();
                        bgLayout.setVisibility(View.GONE);
                        queryOrderList();
                        monthImage.setImageResource(R.drawable.monthimageno);
                    }
                });
                break;
                case R.id.valetImage:
                    queryValetOrderPopup = new QueryValetOrderPopup(MyHotelOrderListActivity.this);
                    queryValetOrderPopup.setList(data).callBack(new IBasePopup.BaseBack() {
                        @Override
                        public void back(Object data, String info) {
                            // The returned selection list is kept in data, so the next popup opens
                            // with it.
                            MyHotelOrderListActivity.this.data = (List<OneSelectPopupModel>) data;
                            // An empty info only saves the selection and does not reload.
                            if(!info.equals("")){
                                adapter.clean();
                                currentpage=1;
                                switch (info){
                                    // "1" and any value other than "3" set wheretypeString to "0"
                                    // and use GetCarListBy3; "3" switches to GetHotelValetListBy3.
                                    case "1":
                                        // 自己
                                        wheretypeString = "0";
                                        queryOrderList();
                                        break;
                                    case "3":
                                        // 全员
                                        wheretypeString  = "3";
                                        queryOrderList();
                                        break;
                                    default:
                                        wheretypeString = "0";
                                        queryOrderList();
                                        break;
                                }
                                bgLayout.setVisibility(View.GONE);
                                valetImage.setImageResource(R.drawable.valetimageyes);
                            }
                        }
                    });
                    queryValetOrderPopup.show(MyHotelOrderListActivity.this, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                break;
        }
    }

    private List<OneSelectPopupModel> data;
    private void initValetBooking(){
        monthSelectPopup = new MonthSelectPopup(MyHotelOrderListActivity.this);

        // valetImage is shown only when isSecretary returns "2"; bottom is always made visible.
        if(!ValetBookingUtils.isSecretary(this).equals("2")){
            valetImage.setVisibility(View.GONE);
        }else {
            valetImage.setVisibility(View.VISIBLE);
        }
        bottom.setVisibility(View.VISIBLE);

        // Seeds the valet popup's choices; onViewClicked replaces it with each selection.
        data = ValetBookingUtils.get();
    }
}
