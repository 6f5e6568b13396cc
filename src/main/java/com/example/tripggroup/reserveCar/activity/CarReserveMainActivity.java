/*
 * Runs a car-booking screen with two modes, immediate and scheduled. It gathers the rider, start
 * point, destination, time and car type, then places an order and records it with the
 * travel-management backend. initView must bind the views before initData, setListener and
 * setNetwork touch them. Sub-screens report back through onActivityResult with request codes 0,
 * 100, 101, 23 and 200, and their data fills fields that onClick checks before submitting. A
 * business submission runs GetProductCost, GetBudgetMethod, httpSubscribe, getTimeStampTask and
 * InsertCon in that order, and cancelPlaneOrder undoes the order if the insert fails. moveFlag and
 * userTravelType are shared state that almost every step reads.
 */
package com.example.tripggroup.reserveCar.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.approval.common.IntentH5ByAPICloud;
import com.example.tripggroup.approval.model.HMApprovalCostCenterInfo;
import com.example.tripggroup.common.activity.AppConnActivity;
import com.example.tripggroup.common.commoninsertmodels.CommonInsertShuttleModel;
import com.example.tripggroup.common.commonpolicys.ModulePart;
import com.example.tripggroup.common.commonpolicys.RSCraftInfo;
import com.example.tripggroup.common.commonutils.CommonInsertLibrary;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.commonutils.Tools;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.common.models.CommonModel;
import com.example.tripggroup.hotels.gdmap.ToastUtil;
import com.example.tripggroup.hotels.modle.Policy;
import com.example.tripggroup.plane.activity.ApplicationForm;
import com.example.tripggroup.plane.model.ApplicationFormModle;
import com.example.tripggroup.reserveCar.business.OnApplicationBack;
import com.example.tripggroup.reserveCar.business.OnBudgetBack;
import com.example.tripggroup.reserveCar.business.OnResultBack;
import com.example.tripggroup.reserveCar.business.TrafficFlowUtils;
import com.example.tripggroup.reserveCar.model.BudgetModel;
import com.example.tripggroup.reserveCar.model.CarInfoModel;
import com.example.tripggroup.reserveCar.model.CarTypeModel;
import com.example.tripggroup.shuttle.common.TwoButtonDialog1;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.sort.LocationUtil;
import com.example.tripggroup.trainsection.pop.CommomNoticeMenu;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup1.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用车界面
 */

public class CarReserveMainActivity extends CarBaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Static, so it outlives this activity. This class only reads it, in InsertCon, and only when
     * the application type stored in res is "true"; then its id becomes the cost center code.
     */
    public static HMApprovalCostCenterInfo selectedCostInfo;//已选成本中心

    private TextView reserveFont, immediatelyFont;//即时用车，预约用车
    private LinearLayout immediatelyLayout, reserveLayout;//即时用车布局和预约用车布局
    private RelativeLayout userNameLay, userRelationLay, userDateLayout, userFromLayout, userArriveLayout, userOrderLayout;//用车人名字布局，出差申请单关联布局，预约用车时间布局，出发地点布局，到达地点布局、行程布局
    private TextView submitBtn;//立即预订提交按钮
    private ImageView markImage;//因公因私的标记
    private TextView userNameFont, userRelationFont, userTimeFont, userCarTypeFont;//用车人名字，申请单文字，选择时间文字，车型文字
    /**
     * "left" means immediate booking and "right" means scheduled booking. It picks the car type
     * codes, the TgTypeCode sent with the order, whether a time is required and whether the
     * nearby-vehicle estimate is shown.
     */
    private String moveFlag = "left";//移动方向
    /**
     * Taken from the launching intent's "PageFlag" extra. "马上用车" and "预约用车" pick the starting tab,
     * and "预约用车" also makes the right slide line the one that moves when the tab changes.
     */
    private String PageFlag = "";
    private TextView estimateFont;//预计时间
    private RelativeLayout carTaggingLayout;
    private ImageView leftSlideLine, rightSlideLine;//左、右边滑动的线
    private TwoButtonDialog1 twoButtonDialog;
    private ValetModel valetModels;

    /**
     * Profile values are copied from HMSPUtils in initData, with "" when a key is missing. They
     * are sent unchanged as the booker, contact and creator fields of the order.
     */
    private String userIdNo = "", userCodeNo = "", userCName = "", userEmailNo = "", userPhoneNo = "", userCompanyID = "", userCompanyName = "",
            userDeptId = "", userDeptName = "", userMemberLevel = "", cityList = "";//用户个人信息
    /**
     * userTravelType is "0" for business and "1" for private. isSwitch keeps "YES" unless
     * appIswitch answers otherwise. Only "YES" combined with business travel makes submission
     * demand a linked application.
     */
    private String userChooseTime = "", userStartCity = "", userArriveCity = "", userTravelType = "0", isSwitch = "YES";//用户选择的时间，出发城市、到达城市、出行类型、是否需要关联申请单

    /**
     * Stays "N" until GetIsMvp parses the server answer. "Y" lets a business booking go ahead
     * without an application after a confirm dialog, and skips InsertCon after the order succeeds.
     */
    private String isMvp = "N";


    /**
     * 地址信息
     */
    private TextView userFromFont;//出发地点
    private TextView userArriveFont;//到达地点
    private TextView travelTypeFont;//出行类型

    private String userStartName = "";//出发地点
    private String userEndArriveName = "";//到达地点
    private String userStartAddress = "";//出发地址
    private String userEndArriveAddress = "";//到达地址
    /**
     * Coordinates are kept as strings, and "" means unknown. Location or the address pickers fill
     * them, and they go to the order as Flat/Flng, Tlat/Tlng and Clat/Clng.
     */
    private String userStartLatitude = "";//纬度
    private String userStartLongitude = "";//经度
    private String userArriveLatitude = "";//纬度
    private String userArriveLongitude = "";//经度

    /**
     * Start as the profile's cname and cellphone. CarEditInfoActivity (request 0) can replace
     * them. They are sent as both contact and passenger.
     */
    private String userSubscribeName = "";//预定人姓名
    private String userSubscribePhone = "";//预定人电话


    private CheckBox userCheckBox;
    private View userDateLine;//用车日期分割线

    private CommomNoticeMenu noticeMenu = null;
    private WebView webView = null;
    /**
     * Serialized to CarTypeListActivity. Its car type code is set to "2"/"3" when a type is chosen
     * and overwritten with "3"/"4" at submit, and the later value becomes the insert's
     * ShuttleType.
     */
    private CarInfoModel carInfoModel = new CarInfoModel();//用车信息
    /**
     * Begins empty and is replaced by the CarTypeListActivity result (request 200, result 201).
     * Price, channel, level, city id and luggage fields for the order and the budget check all
     * come from it.
     */
    private CarTypeModel carTypeModel = new CarTypeModel();//车型信息


    /**
     * 提交订单
     */
    private String CostCenterCode = "";
    private String CostCenterName = "";
    private String ApplicationId = "";

    /**
     * Taken from the order response. The insert, the cancel request and the details screen all use
     * them.
     */
    private String SubOrderCode = "";
    private String SubSupplierCode = "";

    /**
     * Replaced by the application-form result when it is not null. GetBudgetMethod reads its cost
     * center id and onActivityResult reads its travel id.
     */
    private ApplicationFormModle formList = new ApplicationFormModle();//申请单列表
    private CommonInsertShuttleModel commonInsertModel = new CommonInsertShuttleModel();//传递的集合
    private CommonInsertLibrary commonInsertLibrary = new CommonInsertLibrary();
    /**
     * Come from the car type result when it carries a policy, and are passed on unchanged to
     * shuttleInsert.
     */
    private Policy totalPolicy = new Policy();
    private String reason = "";

    @Override
    public View onCreateAct(Bundle savedInstanceState) {
        // Inflated with no parent. The returned view is also set as the content, so the base class
        // gets the same tree.
        View view = getLayoutInflater().inflate(R.layout.activity_reserve_main, null);
        setContentView(view);
        return view;
    }

    @Override
    public void initView() {
        immediatelyLayout = $(R.id.immediatelyLayout);
        reserveLayout = $(R.id.reserveLayout);

        leftSlideLine = $(R.id.leftSlideLine);
        rightSlideLine = $(R.id.rightSlideLine);

        immediatelyFont = $(R.id.immediatelyFont);
        reserveFont = $(R.id.reserveFont);

        userNameLay = $(R.id.userNameLay);
        userRelationLay = $(R.id.userRelationLay);
        userDateLayout = $(R.id.userDateLayout);
        userFromLayout = $(R.id.userFromLayout);
        userArriveLayout = $(R.id.userArriveLayout);
        userOrderLayout = $(R.id.userOrderLayout);

        markImage = $(R.id.markImage);
        userCheckBox = $(R.id.userCheckBox);

        userRelationFont = $(R.id.userRelationFont);
        userCarTypeFont = $(R.id.userCarTypeFont);
        submitBtn = $(R.id.submitBtn);
        webView = $(R.id.webview);
        userTimeFont = $(R.id.userTimeFont);
        userDateLine = $(R.id.userDateLine);
        travelTypeFont = $(R.id.travelTypeFont);
        estimateFont = $(R.id.estimateFont);
        carTaggingLayout = $(R.id.carTaggingLayout);

        userNameFont = $(R.id.userNameFont);
        userFromFont = $(R.id.userFromFont);
        userArriveFont = $(R.id.userArriveFont);

    }

    @TargetApi(16)
    @Override
    public void initData() {
        titleView.addTitle1("用车");

        // JavaScript is enabled so the H5 time picker can call getDate through the "jsAndJavaa"
        // bridge. The activity itself is the bridge object, and getDate carries the
        // JavascriptInterface annotation.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.addJavascriptInterface(this, "jsAndJavaa");// 在JS调用该方法时注入对象
        // A color of 0 makes the background transparent, so the picker page shows over the form
        // when it is made visible.
        webView.setBackgroundColor(0);

        // The picker is loaded once here. Clicking userDateLayout only makes the WebView visible,
        // and getDate hides it again.
        webView.loadUrl(HMCommon.SelectedTimeByH5);// 加载h5页面


        userIdNo = (String) HMSPUtils.get(this, "Id", "");
        userCodeNo = (String) HMSPUtils.get(this, "user_code", "");
        userCName = (String) HMSPUtils.get(this, "cname", "");
        userEmailNo = (String) HMSPUtils.get(this, "email", "");
        userSubscribeName = (String) HMSPUtils.get(this, "cname", "");

        userPhoneNo = (String) HMSPUtils.get(this, "cellphone", "");

        userSubscribePhone = (String) HMSPUtils.get(this, "cellphone", "");

        userCompanyID = (String) HMSPUtils.get(this, "company_id", "");
        userCompanyName = (String) HMSPUtils.get(this, "company_name", "");
        userDeptId = (String) HMSPUtils.get(this, "dept_id", "");

        userDeptName = (String) HMSPUtils.get(this, "dept_name", "");

        userMemberLevel = (String) HMSPUtils.get(this, "member_level", "");
        userNameFont.setText(userSubscribeName);

        // Beijing is the default for both cities until a location fix or an address pick replaces
        // them.
        userStartCity = "北京";
        userArriveCity = "北京";

        try {
            // The city list is read from its own preference file and passed as-is to the address
            // pickers. It stays "" when the key is missing.
            SharedPreferences launch = getSharedPreferences("trigp_XP_getCityInfo", Context.MODE_PRIVATE);
            cityList = launch.getString("planeCityString", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Intent intent = getIntent();
            // With no "PageFlag" extra, PageFlag becomes null, which the switch below takes as the
            // default entry.
            PageFlag = intent.getStringExtra("PageFlag");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A switch on a null String would throw, so null is mapped to "" and falls to the default
        // branch.
        switch (PageFlag == null ? "" : PageFlag) {
            // Immediate entry: the left line is set to half the screen width, so it sits under one
            // of the two tabs; a 1080-pixel-wide screen gives a 540-pixel line. The date row is
            // hidden because immediate rides take the current time.
            case "马上用车"://马上用车
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) leftSlideLine.getLayoutParams();
                linearParams.width = ScreenWidth() / 2;
                leftSlideLine.setLayoutParams(linearParams);
                userDateLayout.setVisibility(View.GONE);
                userDateLine.setVisibility(View.GONE);
                break;

            // Scheduled entry: the right line replaces the left one and the date row stays visible
            // for picking a time.
            case "预约用车"://预约用车
                moveFlag = "right";
                leftSlideLine.setVisibility(View.GONE);
                rightSlideLine.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams linearParams2 = (RelativeLayout.LayoutParams) rightSlideLine.getLayoutParams();
                linearParams2.width = ScreenWidth() / 2;
                rightSlideLine.setLayoutParams(linearParams2);
                break;

            // With no recognized flag the screen starts in immediate mode. After the permission
            // request it runs SwitchPage to reset the form and default the start city.
            default:
                GetPermissions(Manifest.permission.ACCESS_FINE_LOCATION, "申请定位权限", new IsFragmentGet() {
                    @Override
                    public void get() {
                        SwitchPage();
                    }
                });
                RelativeLayout.LayoutParams linearParams1 = (RelativeLayout.LayoutParams) leftSlideLine.getLayoutParams();
                linearParams1.width = ScreenWidth() / 2;
                leftSlideLine.setLayoutParams(linearParams1);
                break;

        }

    }

    /**
     * Reads company_id from the "keys" preference file, which is separate from the HMSPUtils store
     * used in initData. It asks whether business travel is enabled for product type "5". A network
     * failure is only logged, so the defaults stay: switching allowed and business travel.
     */
    private void doRequestSwitch() {

        SharedPreferences sp = getSharedPreferences("keys", Context.MODE_PRIVATE);
        String company_id = sp.getString("company_id", "");

        Map<String, Object> parmas = new HashMap<>();
        parmas.put("company_id", company_id);
        parmas.put("product_type", "5");
        HttpUtil.sendPostRequest(this, "http://api.example/index.php/commonApi/optionsApi/getForBusinessSwitch?", parmas, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String result) {
                Log.e("租车因公因私URL-----", result);
                if (result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        JSONArray result_0 = object.optJSONArray("result");

                        if (result_0 != null && result_0.length() > 0) {
                            // Each element overwrites the flags, so the last one decides. For
                            // [{"status":"Y"},{"status":"N"}] the result is private travel with
                            // switching locked.
                            for (int i = 0; i < result_0.length(); i++) {
                                JSONObject jsonObject = result_0.getJSONObject(i);
                                String status = jsonObject.optString("status");
                                if ("Y".equals(status)) {
                                    // When this is false, onCheckedChanged only shows a toast and
                                    // leaves userTravelType as set here.
                                    mIsSwitchFlag = true;
                                    userTravelType = "0";
                                    travelTypeFont.setText("因公出行");
                                    userRelationLay.setVisibility(View.VISIBLE);
                                    userCheckBox.setBackgroundResource(R.drawable.new_switch02);
                                } else {
                                    mIsSwitchFlag = false;
                                    userTravelType = "1";
                                    travelTypeFont.setText("因私出行");
                                    userRelationLay.setVisibility(View.GONE);
                                    userCheckBox.setBackgroundResource(R.drawable.new_switch01);
                                }
                            }
                        } else {
                            mIsSwitchFlag = true;
                            userTravelType = "0";
                            travelTypeFont.setText("因公出行");
                            userRelationLay.setVisibility(View.VISIBLE);
                            userCheckBox.setBackgroundResource(R.drawable.new_switch02);
                        }

                        // Called only after the switch answer is applied, because GetRelation
                        // reads mIsSwitchFlag and userTravelType. A JSON error skips it.
                        GetRelation();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(String error) {
                Log.i("tagHotel", "error:" + error);
            }

            @Override
            public void onStart() {

            }
        });
    }

    @Override
    public void setListener() {
        immediatelyLayout.setOnClickListener(this);//即时用车
        reserveLayout.setOnClickListener(this);//预订用车

        markImage.setOnClickListener(this);// 因公因私的标记
        userFromLayout.setOnClickListener(this);//出发地点
        userArriveLayout.setOnClickListener(this);//到达地点

        userNameLay.setOnClickListener(this);//修改用车人信息
        userCarTypeFont.setOnClickListener(this);//车型
        userRelationFont.setOnClickListener(this);//关联申请单
        userDateLayout.setOnClickListener(this);//选择预约时间
        submitBtn.setOnClickListener(this);//确定预订
        userOrderLayout.setOnClickListener(this);//行程

        userCheckBox.setOnCheckedChangeListener(this);//因公因私切换
    }

    @Override
    public void setNetwork() {

        // Both start without waiting for each other. The switch request decides the travel type,
        // and the location callback fills the start point and the arrival estimate.
        doRequestSwitch();//判断因公因私

        GetPermissions(Manifest.permission.ACCESS_FINE_LOCATION, "申请定位权限", new IsFragmentGet() {
            @Override
            public void get() {
                setLocationCity();
            }
        });


    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the view id picks the case.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.immediatelyLayout://即时用车
                // Colors, animation and the SwitchPage reset run only when the tab actually
                // changes. Clicking the tab that is already active skips the reset but still
                // refreshes the arrival estimate below.
                if ("right".equals(moveFlag)) {
                    moveFlag = "left";
                    immediatelyFont.setTextColor(ContextCompat.getColor(this, R.color.car_title));
                    reserveFont.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
                    // Which line moves depends on which one initData showed. With a 1080-pixel
                    // screen, the right line slides from 0 to -540 to sit under the immediate tab,
                    // or the left line slides from 540 back to 0.
                    if ("预约用车".equals(PageFlag)) {
                        MoveAnimation(rightSlideLine, 0, -ScreenWidth() / 2);
                    } else {
                        MoveAnimation(leftSlideLine, ScreenWidth() / 2, 0);
                    }
                    //设置默认地址和车型
                    GetPermissions(Manifest.permission.ACCESS_FINE_LOCATION, "申请定位权限", new IsFragmentGet() {
                        @Override
                        public void get() {
                            SwitchPage();
                        }
                    });
                }
                // The estimate needs start coordinates. Without them the badge is hidden and no
                // request is made.
                if (TextUtils.isEmpty(userStartLatitude)) {
                    carTaggingLayout.setVisibility(View.GONE);

                } else {
                    carTaggingLayout.setVisibility(View.VISIBLE);
                    httpAroundVehicle();
                }
                userDateLayout.setVisibility(View.GONE);
                userDateLine.setVisibility(View.GONE);
                break;

            case R.id.reserveLayout://预订用车
                if ("left".equals(moveFlag)) {
                    moveFlag = "right";
                    immediatelyFont.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
                    reserveFont.setTextColor(ContextCompat.getColor(this, R.color.car_title));
                    // Switching to scheduled clears the chosen time, so the user must pick one
                    // before choosing a car or submitting.
                    userChooseTime = "";
                    if ("预约用车".equals(PageFlag)) {
                        MoveAnimation(rightSlideLine, -ScreenWidth() / 2, 0);
                    } else {
                        MoveAnimation(leftSlideLine, 0, ScreenWidth() / 2);
                    }

                    //设置默认地址和车型
                    GetPermissions(Manifest.permission.ACCESS_FINE_LOCATION, "申请定位权限", new IsFragmentGet() {
                        @Override
                        public void get() {
                            SwitchPage();
                        }
                    });
                }
                userDateLayout.setVisibility(View.VISIBLE);
                userDateLine.setVisibility(View.VISIBLE);
                carTaggingLayout.setVisibility(View.GONE);
                break;

            case R.id.markImage://因公因私的标记
                // Explains in a bottom popup, anchored to R.id.main, why business travel needs a
                // linked travel application.
                noticeMenu = new CommomNoticeMenu(this, "为什么因公出行需要关联出差申请单", "为了帮助您的企业有效地实现差旅管控，企业内的员工只有在差旅申请单审批通过之后才能因公出行。而在采购差旅产品时，关联出差申请单能够有效的将您采购的差旅产品与因公出行联系到一起，从而最终在报销的时候一并报销并以此为条件实现企业的差旅管控。");
                noticeMenu.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            case R.id.userFromLayout:// 出发地点
                GetPermissions(Manifest.permission.ACCESS_FINE_LOCATION, "申请定位权限", new IsFragmentGet() {
                    @Override
                    public void get() {
                        // aMapLocation is set only by a successful location callback. If this runs
                        // before one arrives, it is null and the user is asked to wait. The city
                        // always gets a trailing "市". Request code 100 is for the start point and
                        // 101 for the destination.
                        if (aMapLocation == null) {
                            ToaskUtils.showToast("正在定位，请稍后再试");
                            return;
                        }
                        new IntentH5ByAPICloud().intentCarMainSendAndGet(CarReserveMainActivity.this, userStartCity.contains("市")?userStartCity:userStartCity + "市", "" + aMapLocation.getLongitude(),
                                "" + aMapLocation.getLatitude(), cityList, 100,"0");
                    }
                });
                break;

            case R.id.userArriveLayout://到达地点
                // The destination picker opens on the start city and current coordinates, like the
                // start picker, so both searches begin near the user.
                GetPermissions(Manifest.permission.ACCESS_FINE_LOCATION, "申请定位权限", new IsFragmentGet() {
                    @Override
                    public void get() {
                        if (aMapLocation == null) {
                            ToaskUtils.showToast("正在定位，请稍后再试");
                            return;
                        }
                        new IntentH5ByAPICloud().intentCarMainSendAndGet(CarReserveMainActivity.this, userStartCity.contains("市")?userStartCity:userStartCity + "市", "" + aMapLocation.getLongitude(),
                                "" + aMapLocation.getLatitude(), cityList, 101,"0");
                    }
                });
                break;

            case R.id.userNameLay://预约人信息
                // Sends the current rider and travel type. Only a result code of 1 on request 0 is
                // applied in onActivityResult.
                Intent personIntent = new Intent(this, CarEditInfoActivity.class);
                personIntent.putExtra("userName", userSubscribeName).putExtra("userPhone", userSubscribePhone).putExtra("userTravelType", userTravelType);
                startActivityForResult(personIntent, 0);
                break;

            case R.id.userCarTypeFont: //选择车型
                // The checks compare the displayed titles, so two places with the same title count
                // as the same place even if their coordinates differ.
                if (TextUtils.isEmpty(userFromFont.getText().toString())) {
                    ToaskUtils.showToast("请选择出发地址");
                    return;
                } else if (TextUtils.isEmpty(userArriveFont.getText().toString())) {
                    ToaskUtils.showToast("请选择到达地址");
                    return;
                } else if (userFromFont.getText().toString().equals(userArriveFont.getText().toString())) {
                    ToaskUtils.showToast("出发地与到达地一致");
                    return;
                }
                // Immediate mode fills an empty time with the current date-time and uses type "2".
                // Scheduled mode uses "3" and requires a picked time, checked just below.
                if ("left".equals(moveFlag)) {
                    if (TextUtils.isEmpty(userChooseTime)) {
                        userChooseTime = CommonMethod.getCurrentDateTime();
                    }
                    carInfoModel.setCarType("2");
                } else {
                    carInfoModel.setCarType("3");
                }
                if ("right".equals(moveFlag) && userChooseTime.equals("")) {
                    ToaskUtils.showToast("请选择用车时间");
                    return;
                }
                carInfoModel.setUserChooseTime(userChooseTime);
                carInfoModel.setStartDataLat(userStartLatitude);
                carInfoModel.setStartDataLng(userStartLongitude);
                carInfoModel.setArriveDataLat(userArriveLatitude);
                carInfoModel.setArriveDataLng(userArriveLongitude);
                carInfoModel.setCityStartCity(userStartCity);
                carInfoModel.setCityArriveCity(userArriveCity);
                carInfoModel.setTravelType(userTravelType);

                // Request 200 is shared with AppConnActivity. onActivityResult tells them apart by
                // result code: 201 carries a car type and 200 carries the link result.
                Intent intent = new Intent(CarReserveMainActivity.this, CarTypeListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("carInfoModel", carInfoModel);
                intent.putExtras(bundle);
                startActivityForResult(intent, 200);
                break;

            case R.id.userRelationFont://关联申请单
                // A time is required only in scheduled mode, because httpGetPolicy fills an empty
                // time with the current one.
                if (TextUtils.isEmpty(userChooseTime) && !"left".equals(moveFlag)) {
                    ToaskUtils.showToast("请选择用车时间");
                    return;
                } else if (TextUtils.isEmpty(userFromFont.getText().toString())) {
                    ToaskUtils.showToast("请选择出发地址");
                    return;
                } else if (TextUtils.isEmpty(userArriveFont.getText().toString())) {
                    ToaskUtils.showToast("请选择到达地址");
                    return;
                }
                httpGetPolicy();//关联申请单
                break;

            case R.id.userDateLayout: //选择预约时间
                // Shows the H5 time picker loaded in initData. getDate hides it once the page
                // reports a choice.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.setVisibility(View.VISIBLE);
                    }
                });
                break;

            case R.id.submitBtn://提交
                // A specific start city combined with a fixed company id blocks online booking.
                // The same pair triggers the same toast after location and after a start pick.
                if (carInfoModel.getCityStartCity() != null && carInfoModel.getCityStartCity().contains("长春") && "2331".equals(userCompanyID)) {
                    ToaskUtils.showToast("长春出港的接送机请您线下使用一汽出行预定");
                    return;
                }
                // The checks run in order, and the first failure shows its toast and stops. In
                // scheduled mode the time is checked through its label, which getDate sets.
                if (TextUtils.isEmpty(userNameFont.getText().toString())) {
                    ToaskUtils.showToast("请选择用车人员");
                    return;
                } else if (TextUtils.isEmpty(userTimeFont.getText().toString()) && !"left".equals(moveFlag)) {
                    ToaskUtils.showToast("请选择用车时间");
                    return;
                } else if (TextUtils.isEmpty(userFromFont.getText().toString())) {
                    ToaskUtils.showToast("请选择当前位置");
                    return;
                } else if (TextUtils.isEmpty(userArriveFont.getText().toString())) {
                    ToaskUtils.showToast("请选择到达位置");
                    return;
                } else if (TextUtils.isEmpty(userCarTypeFont.getText().toString())) {
                    ToaskUtils.showToast("请选择车型");
                    return;
                } else if (userFromFont.getText().toString().equals(userArriveFont.getText().toString())) {
                    ToaskUtils.showToast("出发地与到达地一致");
                    return;
                } else if ("请先关联申请单".equals(userRelationFont.getText().toString()) && "0".equals(userTravelType) && "YES".equals(isSwitch) && "N".equals(isMvp)) {
                    twoButtonDialog = new TwoButtonDialog1(this, "因公预订,需关联出差申请单.您尚未进行关联,请关联后预订.", "取消", "立即关联");
                    twoButtonDialog.setSubmitListener(new TwoButtonDialog1.SubmitListener() {
                        @Override
                        public void setSubmitListener(String str) {
                            twoButtonDialog.dismiss();
                            if ("enter".equals(str)) {
                                if (getInternet()) {
                                    httpGetPolicy();//关联申请单
                                } else {
                                    ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                                }
                            }
                        }
                    });
                    twoButtonDialog.show(getFragmentManager(), null);
                    return;
                } else if ("请先关联申请单".equals(userRelationFont.getText().toString()) && "0".equals(userTravelType) && "YES".equals(isSwitch) && "Y".equals(isMvp)) {
                    twoButtonDialog = new TwoButtonDialog1(this, "您未关联申请单，您是特权用户，是否在非关联申请单状态下继续预订产品?", "取消", "确定");
                    twoButtonDialog.setSubmitListener(new TwoButtonDialog1.SubmitListener() {
                        @Override
                        public void setSubmitListener(String str) {
                            twoButtonDialog.dismiss();
                            if ("enter".equals(str)) {
                                if (getInternet()) {
                                    httpSubscribe();//特权用户的提交
                                } else {
                                    ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                                }
                            }
                        }
                    });
                    twoButtonDialog.show(getFragmentManager(), null);
                    return;
                }
                // These codes replace the ones set when the car type was chosen; a scheduled
                // booking goes from "3" to "4".
                if ("left".equals(moveFlag)) {
                    carInfoModel.setCarType("3");
                } else {
                    carInfoModel.setCarType("4");
                }

                // Business bookings go through the product-cost and budget chain, which ends in
                // httpSubscribe. Private bookings submit at once.
                if ("0".equals(userTravelType)) {
                    GetProductCost();
                } else {
                    httpSubscribe();
                }
                break;

            case R.id.userOrderLayout://行程
                SimpleActivity(CarOrderListActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 8 is handled. A grant starts location at once and asks the user to
        // repeat the action.
        if (requestCode == 8) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setLocationCity();
                ToaskUtils.showToast("权限已申请，请继续操作");
            } else {
                ToaskUtils.showToast("请申请权限");
            }
        }
    }

    @Override
    public void onLeft() {
        // Closes the screen when the title bar's left button is pressed.
        super.onLeft();
        finish();
    }

    /**
     * 切换用车方式
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void SwitchPage() {
        // Resets everything tied to the previous mode: the linked application, its cost center,
        // destination label, time and car type label. The start coordinates are reloaded from the
        // last fix.
        userRelationFont.setText("请先关联申请单");
        userRelationFont.setBackground(ContextCompat.getDrawable(this, R.drawable.new_applicationform));
        ApplicationId = "";
        CostCenterCode = "";
        CostCenterName = "";
        // A latitude or longitude of exactly 0.0 counts as no fix and becomes "", the same as
        // having no location at all.
        userStartLatitude = String.valueOf((aMapLocation == null || aMapLocation.getLatitude() == 0.0) ? "" : aMapLocation.getLatitude());
        userStartLongitude = String.valueOf((aMapLocation == null || aMapLocation.getLongitude() == 0.0) ? "" : aMapLocation.getLongitude());
        userArriveFont.setText("");
        userChooseTime = "";
        userTimeFont.setText("");
        userCarTypeFont.setText("");

        // With no location result yet, or one without a city, it falls back to 北京.
        userStartCity = (aMapLocation == null || aMapLocation.getCity() == null) ? "北京" : aMapLocation.getCity();
    }


    /**
     * 布局移动
     */
    private void MoveAnimation(ImageView imageView, int form, int to) {
        // TranslateAnimation takes pixel offsets from the view's layout position. Because
        // fillAfter only keeps the final drawing, each new animation starts from the layout spot
        // again, which is why the offsets are always 0 and plus or minus half the screen width.
        Animation animation = new TranslateAnimation(form, to, 0, 0);
        animation.setDuration(500);//设置动画持续时间
        animation.setFillAfter(true);
        imageView.startAnimation(animation);//动画开启
    }

    /**
     * 预定选择的时间
     */
    @JavascriptInterface
    public void getDate(final String time, final String serverTime) {
        // An empty time leaves the stored time and label as they are, but the picker is still
        // hidden below.
        if (!time.equals("")) {
            try {
                // Called on the script bridge thread, so the time and the label are set on the UI
                // thread. serverTime is what gets sent to the server; time is only the label shown
                // to the user.
                userTimeFont.post(new Runnable() {
                    @Override
                    public void run() {
                        userChooseTime = serverTime;
                        userTimeFont.setText(time);
                    }
                });

            } catch (Exception e) {
            }
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Hides the page's "login" element and then the WebView itself, so the form can be
                // used again.
                webView.loadUrl("javascript:document.getElementById(\"login\").style.display=\"none\";");
                webView.setVisibility(View.GONE);
                webView.getSettings().setJavaScriptEnabled(true);
            }
        });
    }

    private boolean mIsSwitchFlag = true;
    int tryCount = 0;

    //用车的因公因私切换
    @Override
    public void onCheckedChanged(CompoundButton b, boolean isChecked) {
        // While switching is allowed, checked means business travel: the application row is shown
        // and the switch gets the "on" image. Unchecked means private travel and hides the row.
        if (mIsSwitchFlag) {
            if (isChecked) {
                userTravelType = "0";
                travelTypeFont.setText("因公出行");
                userRelationLay.setVisibility(View.VISIBLE);
                userCheckBox.setBackgroundResource(R.drawable.new_switch02);
            } else {
                userTravelType = "1";
                travelTypeFont.setText("因私出行");
                userRelationLay.setVisibility(View.GONE);
                userCheckBox.setBackgroundResource(R.drawable.new_switch01);
            }
        } else {
            ToaskUtils.showToast("贵公司暂未开启因公接送机采购，如需开启请联系系统管理员，或咨询在线客服。");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 0 for the rider, 100 for the start point, 101 for the destination, 23 for
        // the application form, and 200 for either the car type or the application-link screen.
        if (requestCode == 0 && resultCode == 1) {

            userSubscribeName = data.getExtras().getString("userName");
            userSubscribePhone = data.getExtras().getString("userPhone");

            userNameFont.setText(userSubscribeName);

        } else if (requestCode == 100) {
            if (data != null) {
                // A new start point unlinks any linked application and clears the car type, so
                // both must be chosen again for the new route.
                if (!ApplicationId.equals("")) {
                    ApplicationId = "";
                    userRelationFont.setText("请先关联申请单");
                    userRelationFont.setBackground(ContextCompat.getDrawable(this, R.drawable.new_applicationform));
                }
                if (carTypeModel != null) {
                    userCarTypeFont.setText("");//切换地址清空车型
                }
                userFromFont.setText(data.getStringExtra("dataTitle"));//出发地点
                userStartAddress = data.getStringExtra("dataAddress");//出发地址
                // When the picker gives no street address, the place title is used as the start
                // address.
                if (userStartAddress.equals("")) {
                    userStartAddress = data.getStringExtra("dataTitle");
                }
                userStartName = data.getStringExtra("dataTitle");
                userStartLongitude = data.getStringExtra("dataLng");//经度
                userStartLatitude = data.getStringExtra("dataLat");//纬度
                userStartCity = data.getStringExtra("dataCity");

                // The chosen start point is also saved through HMSPUtils under the userStart*
                // keys.
                HMSPUtils.put(this, "userStartAddress", userStartAddress);
                HMSPUtils.put(this, "userStartName", userStartName);
                HMSPUtils.put(this, "userStartLongitude", userStartLongitude);
                HMSPUtils.put(this, "userStartLatitude", userStartLatitude);
                HMSPUtils.put(this, "userStartCity", userStartCity);

                // In immediate mode a new start point triggers a fresh arrival estimate.
                if ("left".equals(moveFlag)) {
                    carTaggingLayout.setVisibility(View.VISIBLE);
                    httpAroundVehicle();
                }

                if (userStartCity.contains("长春") && "2331".equals(userCompanyID)) {
                    ToaskUtils.showToast("长春出港的接送机请您线下使用一汽出行预定");
                }
            }
        } else if (requestCode == 101) {
            if (data != null) {
                if (!ApplicationId.equals("")) {
                    ApplicationId = "";
                    userRelationFont.setText("请先关联申请单");
                    userRelationFont.setBackground(ContextCompat.getDrawable(this, R.drawable.new_applicationform));
                }

                if (carTypeModel != null) {
                    userCarTypeFont.setText("");//切换地址清空车型
                }
                userArriveFont.setText(data.getStringExtra("dataTitle"));//到达地点
                userEndArriveName = data.getStringExtra("dataTitle");
                userEndArriveAddress = data.getStringExtra("dataAddress");//到达地址
                userArriveLongitude = data.getStringExtra("dataLng");//经度
                userArriveLatitude = data.getStringExtra("dataLat");//纬度
                userArriveCity = data.getStringExtra("dataCity");
            }
        } else if (requestCode == 23 && resultCode == 102) {
            if (data != null) {
                ApplicationFormModle travelModels = (ApplicationFormModle) data.getSerializableExtra("TravelModel");
                if (travelModels != null) {
                    formList = travelModels;
                }
                    /*成本中心ID*/
                CostCenterCode = (travelModels != null && TextUtils.isEmpty(CostCenterCode)) ? travelModels.getCost_center_id() : CostCenterCode;
                    /*成本中心名称*/
                CostCenterName = (travelModels != null && TextUtils.isEmpty(CostCenterName)) ? travelModels.getCostcenter() : CostCenterName;
                    /*出差ID*/
                ApplicationId = (travelModels != null && TextUtils.isEmpty(ApplicationId)) ? travelModels.getTravelId() : ApplicationId;
            }
            // A travel id that is null, empty or the text "null" counts as not linked. Result code
            // 220 links or unlinks without a toast.
            if (formList.getTravelId() == null || "".equals(formList.getTravelId()) || "null".equals(formList.getTravelId())) {
                userRelationFont.setText("请先关联申请单");
                userRelationFont.setBackground(ContextCompat.getDrawable(this, R.drawable.new_applicationform));
                if (resultCode != 220) {
                    ToaskUtils.showToast("申请单关联失败！");
                }
            } else {
                userRelationFont.setText("更换出差申请单");
                userRelationFont.setBackground(ContextCompat.getDrawable(this, R.drawable.new_applicationform2));
                if (resultCode != 220) {
                    ToaskUtils.showToast("申请单关联成功！");
                }
            }
        } else if (requestCode == 200 && resultCode == 201) {
            // The policy and reason are replaced only when the result carries a policy; otherwise
            // the earlier ones stay.
            if (data.getExtras().getSerializable("carTypeModel") != null) {
                carTypeModel = (CarTypeModel) data.getSerializableExtra("carTypeModel");
                userCarTypeFont.setText(carTypeModel.getCarType());
                if ((Policy) data.getSerializableExtra("totalPolicy") != null) {
                    totalPolicy = (Policy) data.getSerializableExtra("totalPolicy");
                    reason = data.getStringExtra("reasonParams");
                }
            }
        } else if (requestCode == 200 && resultCode == 200) {
            if (resultCode != 404) {
                String result = data.getStringExtra("isTrue").toString();
                // When Tools.isStringNull flags the value, it becomes "0", and only "1" marks the
                // application as linked.
                result = Tools.isStringNull(result) ? "0" : result;
                if (result.equals("1")) {
                    userRelationFont.setText("更换出差申请单");
                    userRelationFont.setBackground(ContextCompat.getDrawable(this, R.drawable.new_applicationform2));
                    if (resultCode != 220) {
                        ToaskUtils.showToast("申请单关联成功！");
                    }
                } else {
                    userRelationFont.setText("请先关联申请单");
                    userRelationFont.setBackground(ContextCompat.getDrawable(this, R.drawable.new_applicationform));
                    if (resultCode != 220) {
                        ToaskUtils.showToast("申请单关联失败！");
                    }
                }
            } else {
                userRelationFont.setText("请先关联申请单");
                userRelationFont.setBackground(ContextCompat.getDrawable(this, R.drawable.new_applicationform));
                if (resultCode != 220) {
                    ToaskUtils.showToast("申请单关联失败！");
                }
            }
        }
    }

    //获取是否需要关联申请单
    private void GetRelation() {
        // appIswitch is asked only for business travel with switching allowed. Every other case
        // hides the relation row without a request.
        if (mIsSwitchFlag) {
            if ("0".equals(userTravelType)) {
                showBaseProgress();
                HMPublicMethod.appIswitch(this, userIdNo, new HMPublicMethod.ICallBack() {
                    @Override
                    public void doResult(String result) {

                        // Any answer other than "NO" shows the relation row and goes on to fetch
                        // the privileged-user flag.
                        isSwitch = result;
                        hideProgressDialog();
                        if ("NO".equals(result)) {
                            userRelationLay.setVisibility(View.GONE);
                        } else {
                            userRelationLay.setVisibility(View.VISIBLE);
                            GetIsMvp();
                        }
                    }
                });
            } else {
                userRelationLay.setVisibility(View.GONE);
            }
        } else {
            userRelationLay.setVisibility(View.GONE);
        }
    }

    //获取是否特权用户
    private void GetIsMvp() {
        // Reads the "isMvp" field of the reply. A missing field gives "", which matches neither
        // "Y" nor "N". Submission then skips both no-application dialogs, and httpSubscribe sends
        // the user to the details screen without an insert.
        HMPublicMethod.commonMvp(this, valetModels, null, new HMPublicMethod.OnBackMvp() {
            @Override
            public void onSuccess(String result) {
                JSONObject object = null;
                try {
                    object = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                isMvp = object.optString("isMvp");

            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    private AMapLocation aMapLocation;//定位地址
    /**
     * 定位当前城市
     **/
    private void setLocationCity() {
        // Nothing happens without fine-location permission. onRequestPermissionsResult calls this
        // again once permission is granted.
        if (isHasPermissions(Manifest.permission.ACCESS_FINE_LOCATION)) {
            LocationUtil.getInstance().startLocation("null", new LocationUtil.OnLocationBack() {
                @Override
                public void back(AMapLocation location, String errorInfo) {
                    // A null location shows a toast and calls this method again, so retries
                    // continue until a location arrives.
                    if (location != null) {
                        aMapLocation = location;
                        if (location.getCity().contains("长春") && "2331".equals(userCompanyID)) {
                            ToaskUtils.showToast("长春出港的接送机请您线下使用一汽出行预定");
                        }
                        // The label is built from province, city, district, street and AOI name
                        // joined with no separator. The same text becomes the start address.
                        userFromFont.setText(location.getProvince() + location.getCity() + location.getDistrict() + location.getStreet() + location.getAoiName());//出发地点
                        userStartLatitude = location.getLatitude() + ""; //纬度
                        userStartLongitude = location.getLongitude() + ""; //经度

                        Log.e("====定位的城市==>>>", location.getCity());
                        Log.e("====定位的城市1==>>>", location.getAddress());

                        userStartCity = location.getCity();//出发城市
                        userStartAddress = location.getProvince() + location.getCity() + location.getDistrict() + location.getStreet() + location.getAoiName();
                        // In immediate mode the fix triggers an arrival estimate; in scheduled
                        // mode the badge stays hidden.
                        if ("left".equals(moveFlag)) {
                            httpAroundVehicle();
                        } else {
                            carTaggingLayout.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtil.show(CarReserveMainActivity.this, "定位失败,正在重试");
                        setLocationCity();
                    }
                }
            });
        }

    }

    /**
     * 判断成本中心是否必填
     */
    private void GetProductCost() {
        // The progress dialog stays up on success, because GetBudgetMethod and then httpSubscribe
        // carry it on; httpSubscribe hides it when its reply arrives.
        showBaseProgress();
        TrafficFlowUtils.trafficFlow().ProductCost(this, null, new OnResultBack() {
            @Override
            public void onSuccess(String canMulty) {
                String CanMulty = canMulty;
                GetBudgetMethod(CanMulty);
            }

            @Override
            public void onFailed(String error) {
                hideProgressDialog();
                ToaskUtils.showToast(error);
            }
        });

    }

    /**
     * 差旅预算方法
     */
    private void GetBudgetMethod(String canMulty) {
        // Picks the cost-center id for the budget check. If RSCraftInfo.model has a cost center,
        // canMulty "1" uses the linked form's id and anything else uses the department id. Without
        // one, "1" gives "" (the repeated check fails), "2" gives the department id, and any other
        // value gives "".
        String CON = "";
        if (RSCraftInfo.model != null && RSCraftInfo.model.cost_center_id != null) {
            if ("1".equals(canMulty)) {
                CON = formList.getCost_center_id().toString();
            } else {
                CON = userDeptId;
            }
        } else {
            if ("1".equals(canMulty)) {
                CON = (RSCraftInfo.model != null && RSCraftInfo.model.cost_center_id != null) ? RSCraftInfo.model.cost_center_id.toString() : "";
            } else if ("2".equals(canMulty)) {
                CON = userDeptId;
            }
        }
        // The budget request carries the car price, the current date, the chosen id, type "24" and
        // canMulty as the cost-center flag.
        BudgetModel model = new BudgetModel();
        model.setTotalPrice(carTypeModel.getCarPrice());
        model.setCurrentDate(CommonMethod.getCurrentDate());
        model.setCon_id(CON);
        model.setTypes("24");
        model.setIsCostcenter(canMulty);
        TrafficFlowUtils.trafficFlow().BudgetMethod(this, model, null, null, true, new OnBudgetBack() {
            @Override
            public void onSuccess(CommonModel commonModel) {
                // The budget id is kept for InsertCon before the order is placed.
                commonInsertModel.setBudget_id(commonModel.getBudget_id());
                httpSubscribe();
            }

            // A failed budget check hides the progress dialog, shows the error and does not submit.
            @Override
            public void onFailed(String error) {
                hideProgressDialog();
                ToaskUtils.showToast(error);
            }
        });

    }

    /**
     * 关联申请单接口
     */
    private void httpGetPolicy() {
        // Asks which kind of application the company uses. The answer is saved in res, which
        // InsertCon later reads to pick the cost-center source.
        showBaseProgress();
        TrafficFlowUtils.trafficFlow().ApplicationType(this, null, new OnApplicationBack() {
            @Override
            public void onSuccess(CommonModel commonModel) {
                hideProgressDialog();
                res = commonModel.getCanMulty();
                commonInsertModel.setCanMulty(commonModel.getCanMulty());

                /*判断申请单类型，推行的跳转推行界面，否则跳转原界面*/
                if ("true".equals(commonModel.getCanMulty())) {

                    // "true" opens the multi-application screen. The shared ModulePart lists are
                    // cleared and RSCraftInfo is told who called, so that screen starts fresh and
                    // knows where to return.
                    ModulePart.area_lt.clear();
                    ModulePart.ck_lt.clear();
                    ModulePart.edit_lt.clear();
                    ModulePart.Radio_lt.clear();
                    ModulePart.select_lt.clear();
                    RSCraftInfo.contype = "0";
                    RSCraftInfo.con = "CarReserveMainActivity";
                    Intent intent = new Intent(CarReserveMainActivity.this, AppConnActivity.class);
                    startActivityForResult(intent, 200);

                } else {
                    // Only immediate mode reaches this with an empty time, so the current
                    // date-time stands in as the trip date.
                    if (TextUtils.isEmpty(userChooseTime)) {
                        userChooseTime = CommonMethod.getCurrentDateTime();
                    }
                    String StartStr = "";
                    try {
                        // Keeps the first 10 characters as the date. A shorter string throws, is
                        // caught and leaves "".
                        StartStr = userChooseTime.substring(0, 10);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String EndStr = "";
                    // If "市" appears anywhere, the last character is dropped, so "上海市" becomes
                    // "上海".
                    if (userArriveCity.contains("市")) {
                        EndStr = userArriveCity.substring(0, userArriveCity.length() - 1);
                    } else {
                        EndStr = userArriveCity;
                    }
                    Intent intent = new Intent(CarReserveMainActivity.this, ApplicationForm.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", userIdNo);
                    // The destination city and date are sent as a one-entry JSON city list, so the
                    // form screen lists applications for that trip.
                    String Info = "city=[{\"startCity\":\"" + EndStr + "\",\"startDate\":\"" + StartStr + "\"}]";
                    bundle.putString("type", "CarReserveMainActivity");
                    bundle.putString("carType", carInfoModel.getShuttleState());
                    bundle.putString("Info", Info);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 23);
                }

            }

            @Override
            public void onFailed(String error) {
                hideProgressDialog();
                ToaskUtils.showToast(error);
            }
        });
    }

    private String res = "";

    /**
     * 用车下单
     */
    private void httpSubscribe() {

        // Builds and posts the order. On success the progress dialog is closed, and business
        // bookings by non-privileged users go on to InsertCon through getTimeStampTask; every
        // other booking opens the details screen straight away.
        showBaseProgress();

        Map<String, Object> map = new HashMap<>();

        map.put("OrderSource", "1");//订单来源
        map.put("ChannelSupplier", carTypeModel.getChannel());//供应商ID
        map.put("TravelType", userTravelType);//出行类型
        map.put("ConOrderCode", ApplicationId);//差旅申请单号

        map.put("MemberCompanyCode", userCompanyID);//预订人公司编码
        map.put("MemberCompany", userCompanyName);//预订人公司名称
        map.put("MemberDeptCode", userDeptId);//预订人部门编码
        map.put("MemberDept", userDeptName);//预订人部门名称
        map.put("MemberCode", userCodeNo);//预订人账号
        map.put("MemberName", userCName);//预订人名称
        map.put("CustomerStars", userMemberLevel);//登陆用户会员信息

        map.put("Contacts", userSubscribeName);//联系人名称(用车人)
        map.put("ContactsPhone", userSubscribePhone);//联系人电话
        map.put("PhoneBak", userPhoneNo);//预订人电话
        map.put("ContactsEmail", userEmailNo);//预订人邮箱
        map.put("CreateUserAccount", userCodeNo);//下单人账号
        map.put("CreateUserName", userCName);//下单人姓名

        /*车辆信息*/
        map.put("LuggageNumber", carTypeModel.getLuggageNumber());//行李数量
        map.put("ImgUrl", carTypeModel.getImgUrl());//车型图片地址

        // TgTypeCode follows the tab: "1" for immediate and "2" for scheduled.
        if ("left".equals(moveFlag)) {
            map.put("TgTypeCode", "1");//车型类型编号1：即时用车 2：预约用车
        } else {
            map.put("TgTypeCode", "2");//车型类型编号1：即时用车 2：预约用车
        }

        map.put("TgCarCode", carTypeModel.getCarTypeLevel());//车型等级
        map.put("CityTgId", carTypeModel.getCityId());//城市ID

        map.put("PassengerPhone", userSubscribePhone);//乘车人电话
        map.put("PassengerName", userSubscribeName);//乘车人姓名
        map.put("PassengerNumber", carTypeModel.getPeopleNumber());//乘车人数

        /*地址，距离时间等信息*/
        map.put("Flat", userStartLatitude);
        map.put("Flng", userStartLongitude);
        map.put("Tlat", userArriveLatitude);
        map.put("Tlng", userArriveLongitude);

        // The start name is re-read from the label, because a location fix sets the label without
        // setting userStartName.
        userStartName = userFromFont.getText().toString().trim();

        map.put("StartName", userStartName);
        map.put("StartAddress", userStartAddress);

        map.put("EndName", userEndArriveName);
        // With no destination street address, the place name is sent as the address.
        userEndArriveAddress = ("".equals(userEndArriveAddress)) ? userEndArriveName : userEndArriveAddress;
        map.put("EndAddress", userEndArriveAddress);
        // The current-position fields repeat the start coordinates.
        map.put("Clat", userStartLatitude);
        map.put("Clng", userStartLongitude);

        map.put("DepartureTime", userChooseTime);
        map.put("AppTime", CommonMethod.getCurrentDateTime());
        map.put("MapType", "3");//地图类型

        map.put("Smspolicy", "");

        map.put("EstimatePrice", carTypeModel.getCarPrice());//预估
        map.put("AppuserId", userCodeNo);//用户id

        map.put("SubOrderCode", "");
        map.put("ChannelSubCode", "");

        map.put("CartypeDescr", carTypeModel.getCartypeDescr());

        map.put("flight_start_time", carInfoModel.getFlightStaTime());
        map.put("flight_end_time", carInfoModel.getFlightArrTime());

        try {
            // The push registration id is fetched only while the static cache is null or empty,
            // then reused for later orders.
            if (HMCommon.jp_channel_id == null || "".equals(HMCommon.jp_channel_id)) {
                HMCommon.jp_channel_id = JPushInterface.getRegistrationID(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("channel_number", HMCommon.jp_channel_id);//推送渠道号

        map.put("_tag_", "Car_OrderTransactionInterface");
        map.put("_version_", "1.0");

        String url = NewURL_RequestCode.PLANE_SERVER_COMMON;

        Log.e("开始叫车接口", url + CommonMethod.getRequestData(map, "UTF-8").toString());

        HttpUtil.sendPostRequestWithHeaderParseOut(this, url, map, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String result) {
                JSONObject object = null;
                Log.e("==========>", result);
                hideProgressDialog();
                try {
                    object = new JSONObject(result);
                    String Code = object.optString("Code");
                    String Message = object.optString("Message");
                    if ("0".equals(Code)) {
                        JSONObject object1 = object.optJSONObject("Result");
                        SubOrderCode = object1.optString("order_code");
                        SubSupplierCode = object1.optString("supplier_order_code");

                        // isMvp must be exactly "N" to record the order with the travel backend.
                        // "Y", or "" from a reply with no isMvp field, goes straight to the
                        // details screen.
                        if ("0".equals(userTravelType) && isMvp.equals("N")) {
                            getTimeStampTask();
                        } else {
                            JumpActivity();
                        }
                    } else {
                        ToaskUtils.showToast(Message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String error) {
                hideProgressDialog();
                ToaskUtils.showToast("预订失败");
            }
        });
    }

    /**
     * 查询附近可用车辆
     */
    private void httpAroundVehicle() {
        // Always queries the immediate ride type with level "0" at the current start coordinates.
        // The reply gives the shortest expected arrival time in minutes.
        Map<String, Object> map = new HashMap<>();

        map.put("lat", userStartLatitude);
        map.put("lng", userStartLongitude);
        map.put("cartglevel", "0");
        map.put("Tgtypecode", "1");
        map.put("_tag_", "Car_MinJiejiaTime");
        map.put("_version_", "1.0");
        HttpUtil.sendPostRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, map, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.optString("Code");
                    if ("0".equals(code)) {
                        JSONObject object1 = object.optJSONObject("Result");
                        String minduration = object1.optString("minduration");

                        if (TextUtils.isEmpty(minduration) || "null".equals(minduration)) {
                            carTaggingLayout.setVisibility(View.GONE);
                        } else {
                            // The mode is checked again because the user may have switched tabs
                            // while the request was running; the badge is shown only in immediate
                            // mode.
                            if ("left".equals(moveFlag)) {
                                estimateFont.setText(Html.fromHtml("车辆约在<font color=\"#cb5738\">" + minduration + "</font>分钟内到达"));
                                carTaggingLayout.setVisibility(View.VISIBLE);
                            } else {
                                carTaggingLayout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        carTaggingLayout.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String error) {
                ToaskUtils.showToast(error);
            }
        });
    }

    private void getTimeStampTask() {
        // The timestamp from this request is stored with the record in InsertCon.
        HMPublicMethod.getTimeStamp(NewURL_RequestCode.CAR_TIMESTAMP, new HMPublicMethod.ICallBack() {
            @Override
            public void doResult(String result) {
                InsertCon(result);
            }
        });
    }

    /*插入con所需值*/
    private void InsertCon(String result) {
         /*判断申请单类型，推行的获取推行方式的成本中心ID，否则获取成本中心ID*/
        if ("true".equals(res)) {
            // The cost center comes from selectedCostInfo for "true" applications and from
            // RSCraftInfo.model otherwise. If the chosen source has no id, commonInsertModel keeps
            // whatever it held before.
            if (selectedCostInfo != null) {
                if (selectedCostInfo.getId() != null) {
                    commonInsertModel.setCostCenterCode(selectedCostInfo.getId());
                }
            }
        } else {
            if (RSCraftInfo.model != null) {
                if (RSCraftInfo.model.cost_center_id != null) {
                    commonInsertModel.setCostCenterCode(RSCraftInfo.model.cost_center_id);
                }
            }
        }

        commonInsertModel.setTimeStamp(result);
        // The same order code is used for both the serial number and the sub-order code.
        commonInsertModel.setSubOrderSerialNumber(SubOrderCode);
        commonInsertModel.setSubOrderCode(SubOrderCode);
        commonInsertModel.setShuttleType(carInfoModel.getCarType());
        commonInsertModel.setPlaneStationSataus(carInfoModel.getShuttleState());
        commonInsertModel.setThresholdFee(carTypeModel.getCarPrice());
        commonInsertModel.setTravelType(carInfoModel.getTravelType());
        commonInsertModel.setTravelRequestNo(ApplicationId);
        commonInsertModel.setShuttleReason(reason);

        commonInsertLibrary.shuttleInsert(this, commonInsertModel, totalPolicy, valetModels, new CommonInsertLibrary.InsertLibrary() {
            @Override
            public void onSuccess(CommonModel commonModel) {
                hideProgressDialog();
                // Only code "0" counts as recorded: the saved TravelId preferences are cleared and
                // details open. Any other code, or a failure, cancels the order just placed.
                if (commonModel.getCode() != null && "0".equals(commonModel.getCode())) {
                    SharedPreferences travel = getSharedPreferences("TravelId", Context.MODE_PRIVATE);
                    travel.edit().clear().commit();
                    JumpActivity();
                } else {
                    cancelPlaneOrder();
                }
            }

            @Override
            public void onFailure(String error) {
                hideProgressDialog();
                cancelPlaneOrder();
            }
        });

    }

    /**
     * 取消订单
     */
    private void cancelPlaneOrder() {
        showBaseProgress();
        Map<String, Object> cancel_map = new HashMap<>();
        // A forced cancel of the order just created, sent under the booker's account with reason
        // id "1".
        cancel_map.put("force", "true");
        cancel_map.put("ordercode", SubOrderCode);
        cancel_map.put("subordercode", SubSupplierCode);
        cancel_map.put("channel", carTypeModel.getChannel());
        cancel_map.put("reasonid", "1");
        cancel_map.put("u_id", userCodeNo);
        cancel_map.put("u_name", userCName);
        cancel_map.put("orderSource", "1");
        cancel_map.put("_tag_", "Car_ApplyForCancelOrder");
        cancel_map.put("_version_", "1.0");
        HttpUtil.sendPostRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, cancel_map, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String result) {
                try {
                    Log.e("======>", result);
                    JSONObject object = new JSONObject(result);
                    String code = object.optString("Code");
                    // Code "0" means the cancel went through, so the user sees a booking failure.
                    // Any other code opens the details screen for SubOrderCode.
                    if ("0".equals(code)) {
                        ToaskUtils.showToast("预订失败");
                    } else {
                        startActivity(new Intent(CarReserveMainActivity.this, CarDetailsActivity.class)
                                .putExtra("SubOrderCode", SubOrderCode)
                                .putExtra("Activity", CarReserveMainActivity.this.getClass().getSimpleName()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hideProgressDialog();
            }

            @Override
            public void onFailed(String error) {
                hideProgressDialog();
                ToaskUtils.showToast("取消失败");
            }
        });
    }

    private void JumpActivity() {
        // Passes the order code and this class's simple name, so the details screen knows the
        // order and the calling screen.
        startActivity(new Intent(this, CarDetailsActivity.class)
                .putExtra("SubOrderCode", SubOrderCode)
                .putExtra("Activity", getClass().getSimpleName())
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the TravelId preferences on exit, the same as after a successful insert.
        SharedPreferences travel = getSharedPreferences("TravelId", Context.MODE_PRIVATE);
        travel.edit().clear().commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
