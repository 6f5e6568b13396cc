/*
 * Runs the domestic flight search screen, where the user picks departure and arrival cities,
 * one-way or round trip, travel dates and business or private travel, and the search button checks
 * these and opens the flight list. onCreate binds the views, wires one OnClick handler to them,
 * fills in default dates and cities, then sends background requests for the business-travel
 * switch, the ticketing restriction and a first-order promotion. City, code and date state is kept
 * in shared fields (fromAirPortCode, toAirPortCode, firstDate, secondtDate, transferDate1,
 * transferDate2, flag, switch_flag). The city pickers, onActivityResult and the search handler all
 * read and write these fields. onStop saves the cities, codes and swap flag to preferences, and
 * onResume restores them unless a date picker result has just been delivered.
 */
package com.example.tripggroup.plane.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.example.tripggroup.apicloud.WebView.VueRouteViewActivity;
import com.example.tripggroup.apicloud.pop.CommonPopupWindow;
import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.approval.common.IntentH5ByWebView;
import com.example.tripggroup.approval.common.NoScrollViewPager;
import com.example.tripggroup.common.commonutils.Tools;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.hotels.gdmap.ToastUtil;
import com.example.tripggroup.hotels.modle.QueryIntegralRuleFirstModel;
import com.example.tripggroup.hotels.presenter.HttpOnNextListener;
import com.example.tripggroup.hotels.presenter.QueryIntegralRuleFirstPresenter;
import com.example.tripggroup.hotels.views.AlphaWebView;
import com.example.tripggroup.internationalAir.hm.commom.HMCalendarTools;
import com.example.tripggroup.main.MainPageDialog;
import com.example.tripggroup.main.ShowFirstOrderDialog;
import com.example.tripggroup.main.hm.HMAdviceInfo;
import com.example.tripggroup.plane.common.CommonUtils;
import com.example.tripggroup.plane.dynamic.dynamicchange.FlightDynamicNewActivity;
import com.example.tripggroup.plane.model.AirportQueryInfo;
import com.example.tripggroup.plane.view.CabinsSelectorPopup;
import com.example.tripggroup.reserveCar.utils.CarJumpLogic;
import com.example.tripggroup.shuttle.common.OnButtonDialog;
import com.example.tripggroup.shuttle.common.TwoButtonDialog;
import com.example.tripggroup.test.plane.PlaneOrderListActivity;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.activitybase.CustomRelativeCity;
import com.example.tripggroup.tools.activitybase.CustomWebView;
import com.example.tripggroup.tools.activitybase.DateSelectionView;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.LogUtils;
import com.example.tripggroup.tools.sort.DateUtils;
import com.example.tripggroup.tools.sort.LocationUtil;
import com.example.tripggroup.valetbooking.ValetBookingUtils;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup.valetbooking.ordinary.rule.OnStateBack;
import com.example.tripggroup.valetbooking.view.ValetBookingTitleLayout;
import com.example.tripggroup1.R;
import com.google.gson.Gson;
import com.yyydjk.library.BannerLayout;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements DateSelectionView.OnDateClickListener, so taps on the two date fields arrive at
 * firstDateCallback and secondDateCallback. It also implements the CommonPopupWindow hide and
 * dismiss callbacks, so the popup built in initView can report back to this activity.
 */
public class PlaneActivity extends HMBaseActivity implements DateSelectionView.OnDateClickListener,
        CommonPopupWindow.onHide, CommonPopupWindow.onDismissCallBack{


    private LinearLayout mLinearCar, mLinearOrder, linear_logo;
    private RelativeLayout dynamic;

    private RelativeLayout mRelEntrance;

    /**
     * Web city picker bound by ButterKnife. initView loads the city page into it once, and both
     * the departure row and the arrival row reuse it, each replacing only the submit listener.
     * While it is visible, onBackPressed closes it instead of leaving the screen.
     */
    @BindView(R.id.alpha_webview)
    AlphaWebView alphaWebview;
    private NoScrollViewPager mPager;
    private RelativeLayout guide_parent;
    private CustomWebView custom_webview;
    private DateSelectionView date_view;
    private CustomRelativeCity custom;//城市自定义控件
    private RelativeLayout backImg;
    private LinearLayout oneWayLayout;
    private LinearLayout backWayLayout;
    /**
     * One dialog builder is shared by every date warning in the search handler. Each use
     * overwrites the message and the positive button before calling show.
     */
    private AlertDialog.Builder builder;
    /**
     * Set by oneWayLayout to 0 and by twoWayLayout to 1. onActivityResult, the round-trip search
     * checks and the query's flagLogo all branch on this value.
     */
    private int flag = 0;// 单程往返标志
    /**
     * Records which date field opened the picker: firstDateCallback sets "go" and
     * secondDateCallback sets "back". When onActivityResult sees "back", it keeps the departure
     * date and changes only the return date.
     */
    private String oper = "go";
    private int dateFlag = 1;//点击的日历判断标志
    /**
     * Starts at 200, but initData replaces it with the screen width in pixels. The underline is
     * half that wide, and both tab animations move it by that same half.
     */
    private int oneLinewidth1 = 200;// 图片移动像素距离
    private ImageView oneLine;// 下划线
    private TextView one_way, two_way;
    public String travelType = "1";// 航程类型 1因公，2因私
    public String carriersName = "";// 航空公司
    /**
     * 1 means business and 2 means private. doRequestSwitch and the travel-type switch click keep
     * it in step with travelType and the switch image, and the click toggles on its current value.
     */
    private int Status = 1;// 控制是否跳过去选择
    private TwoButtonDialog valetDialog;
    private OnButtonDialog onButtonDialog;


    /**
     * Used as the duration of oneWayLayout's slide; twoWayLayout passes the same 500 ms as a
     * literal.
     */
    private int durition = 500;// 动画持续时间

    /**
     * Departure and return dates as yyyy-MM-dd strings. initData starts them one and two days
     * after today, and onActivityResult replaces them. The query's flightDate and returnDate in
     * AirportQueryInfo come from these fields.
     */
    private String firstDate = "";
    private String secondtDate = "";
    private String weekText = "";
    /**
     * Tab guard: "1" while one-way is shown and "one" while round trip is shown. A tab click
     * switches only when the other tab is active, so tapping the current tab again does not replay
     * the underline animation.
     */
    private String num = "1";
    public RelativeLayout from_cityRelat;
    private String userId = "";


    private String isDelete = "";

    /**
     * Search dates reformatted by DateUtils.formatDate2 just before the airline validation
     * request. They are sent in the bundle as date1 and date2.
     */
    String timeStr = null;
    String timeStr2 = null;
    private Intent plane_query_intent;// 机票查询页面intent
    private Bundle plane_query_bundle;
    private AirportQueryInfo aQueryInfo;
    private Button queryButton;
    private CommonPopupWindow SelBrandWinByH5;// h5机票手机页面弹出窗口

    /**
     * Departure date shown as month and day joined with 月 and 日. initData builds it from the
     * second and third '-' parts of firstDate.
     */
    private String currentTimeString;

    private ValetBookingTitleLayout valetBookingTitleLayout;
    private String fromAirPortCode;// 出发城市编码
    private String toAirPortCode;// 目的地城市编码

    /**
     * These, not firstDate and secondtDate, are what the search checks compare against today and
     * against each other. They also go into the bundle as flightDate and returnDate.
     */
    private String transferDate1;// 第一次出发日期
    private String transferDate2;// 第二次出发日期


    private ImageView ivSwitchCheckBox;
    private OnClick onclick;


    private TextView travelTypeView;// 显示公/私事标签


    /**
     * Persisted by onStop and compared in onResume with the saved copy. The comparison decides
     * whether the saved city names are written back straight or crossed.
     */
    private String switch_flag = "0";// 城市是否交换默认为否
    /**
     * Set to "1" by the search button and never reset. In onResume, with equal swap flags both
     * branches place the saved names the same way.
     */
    private String query_flag = "0";// 是否点击了查询
    /**
     * Set to "1" by a date picker result. The onResume that follows then skips the city restore
     * once and puts the flag back to "0".
     */
    private String date_select = "0";// 日历是否被选中；

    /**
     * True while valet (secretary) booking mode is active, as reported by the state callback
     * registered in initData. It blocks the airport service and car entrances and makes the
     * travel-type switch show a confirm dialog instead of toggling.
     */
    private boolean valetFlag = false;

    private BannerLayout banner = null;
    ArrayList<HMAdviceInfo> bannerList = new ArrayList<HMAdviceInfo>();
    private RelativeLayout mRelCabin;
    private TextView mTextCabins;
    private LinearLayout mLinearService;

    private CabinsSelectorPopup cabinsSelectorPopup;
    /**
     * Becomes false when the server's switch status is not "Y". After that, the travel-type switch
     * only shows a toast saying business purchasing is not enabled.
     */
    private boolean mIsSwitchFlag = true;
    private LinearLayout mLinearDynamic;
    private TextView mTextWelcome;
    /**
     * Assigned in the linear_dynamic click from the "keys" preferences. The dynamic click reads
     * the same field.
     */
    private SharedPreferences preferences;
    // 高德定位到的当前城市
    private String mLocationCity;
    /**
     * Filled by listener from the promotion reply. An ispush value of 1 turns on the first-order
     * dialog, and a null image becomes an empty string.
     */
    private QueryIntegralRuleFirstModel queryIntegralRuleFirstModel;
    private boolean isShowFirstOrderPop = false;
    private String showFirstOrderImage = "";


    /**
     * Builds the screen, then fires network requests whose callbacks may later change travel type,
     * close the activity or show promotion dialogs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.plane_main_activity);
        ButterKnife.bind(this);
        mPager = findViewById(R.id.guide_help);
        // The guide pager is locked against swipes, so only code can change its page.
        mPager.setNoScroll(true);

        guide_parent = findViewById(R.id.guide_parent);
        // This progress indicator is hidden when the city web page finishes loading, through the
        // finish listener set in initView.
        this.showBaseProgress();


        // Order matters here. initView assigns every view that the later calls touch, initClick
        // attaches listeners to those views, and initData fills defaults that setDefaultCity may
        // then override with saved or located cities.
        initView();// 获取页面控件对象
        initClick();// 控件点击的操作
        initData();// 初始化控件数据

        setDefaultCity(this);
        setLocationCity();


        // Reads valetFlag as set so far by the valet state callback registered in initData. Only a
        // valet state reported before this line suppresses the business-travel switch request.
        if (!valetFlag) {
            doRequestSwitch();
        }
        // Both requests run in the background. A restricted user gets a dialog whose confirm
        // button closes this screen.
        getTickectScreening();
        queryIntegralRuleFirst();


    }

    /**
     * 控件点击的操作
     */
    private void initClick() {


        // One OnClick instance serves every clickable view and dispatches on the view id.
        onclick = new OnClick();
        oneWayLayout.setOnClickListener(onclick);
        backWayLayout.setOnClickListener(onclick);
        queryButton.setOnClickListener(onclick);
        backImg.setOnClickListener(onclick);
        ivSwitchCheckBox.setOnClickListener(onclick);
        custom.setFromCityClickListener(onclick);
        custom.setToCityClickListener(onclick);
        custom.setSwithLayClickListener(onclick);
        dynamic.setOnClickListener(onclick);
        mRelCabin.setOnClickListener(onclick);
        mLinearService.setOnClickListener(onclick);

        mLinearCar.setOnClickListener(onclick);
        mLinearDynamic.setOnClickListener(onclick);
        mLinearOrder.setOnClickListener(onclick);
    }


    /**
     * 初始化控件数据
     */
    private void initData() {

        // Reads the signed-in user code from Tools.
        userId = Tools.getUserCode(this);

        // The search dates start at one and two days after today, matching the default departure
        // and the " 后天" (day after tomorrow) return label built below.
        transferDate1 = HMPublicMethod.getDateStr(DateUtils.getCurrentDate2(), 1);
        transferDate2 = HMPublicMethod.getDateStr(DateUtils.getCurrentDate2(), 2);

        // Uses the display width in pixels: on a 1080-pixel-wide screen the underline becomes 540
        // px wide, one half per tab.
        oneLinewidth1 = getWindowManager().getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) oneLine.getLayoutParams();
        params.width = oneLinewidth1 / 2;
        oneLine.setLayoutParams(params);
        builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");

        firstDate = HMPublicMethod.getCurrentDate();
        secondtDate = HMPublicMethod.getCurrentDate();
        firstDate = HMPublicMethod.getDateStr(firstDate, 1);
        secondtDate = HMPublicMethod.getDateStr(secondtDate, 2);
        Log.e("时间", firstDate + "--" + secondtDate);
        // The return label is the formatted date plus " 后天". The spans style characters from index
        // 7 to the end, so only the suffix is drawn at 12sp in blue. The date callbacks later read
        // back only substring(0, 7) of this text as the date.
        String time1 = CommonUtils.formatTime(secondtDate);
        Log.e("时间1", time1);
        String currentTime = "" + time1 + " 后天";
        SpannableString spannableString = new SpannableString(currentTime);
        int currentlenght = spannableString.length();
        spannableString.setSpan(new AbsoluteSizeSpan(sp2px(12)), 7, currentlenght, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#238fff")), 7, currentlenght, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // An empty firstDate falls back to CommonUtils.getCurrentDate. Otherwise the '-' split
        // gives year, month and day, and the month and day form the label.
        if (firstDate != null && !"".equals(firstDate)) {
            String firstTimeSplit[] = firstDate.split("-");
            currentTimeString = firstTimeSplit[1] + "月" + firstTimeSplit[2] + "日";
            date_view.setTripDateText(currentTimeString);
        } else {
            date_view.setTripDateText(CommonUtils.getCurrentDate());
        }


        // Takes the weekday text that CommonUtils holds. onActivityResult recomputes it whenever a
        // date is picked.
        weekText = CommonUtils.weekText;

        date_view.setTripDateText(currentTimeString);
        date_view.setBackDateText(spannableString);

        // Hard defaults are Changchun (CGQ) to Beijing (PEK). setDefaultCity, onResume and both
        // city pickers may replace them.
        fromAirPortCode = "CGQ";
        toAirPortCode = "PEK";

        custom.setFromCityName("长春");
        custom.setToCityName("北京");


        // The callbacks tell valet mode from normal mode. Each one toggles the valet title bar and
        // valetFlag, so later clicks can block features not offered in valet booking.
        ValetBookingUtils.openOrdinary().obtainModelState(this, "valetmodel", "valet", new OnStateBack() {
            @Override
            public void valetModelBack(ValetModel valetModel) {
                valetBookingTitleLayout.animVISIBLE();
                valetFlag = true;
                // For company id 2331, the round-trip tab text is hidden and its click listener
                // removed, so only one-way search stays reachable. The normal-mode branch applies
                // the same rule using the company_id saved in preferences.
                if (valetModel != null && "2331".equals(valetModel.getCompany_id())) {
                    two_way.setVisibility(View.INVISIBLE);
                    backWayLayout.setOnClickListener(null);
                }
            }

            @Override
            public void CommonModeBack() {
                valetBookingTitleLayout.animGONE();
                valetFlag = false;
                if ("2331".equals(String.valueOf(HMSPUtils.get(PlaneActivity.this, "company_id", "")))) {
                    two_way.setVisibility(View.INVISIBLE);
                    backWayLayout.setOnClickListener(null);
                }
            }
        });

    }


    /**
     * 获取上次选择的机票城市三字码
     */
    private void setDefaultCity(Context context) {
        // The saved value has the form "name,code" under HMCommon.planeCityKey. Only the departure
        // city is taken from it.
        String mCityInfo = (String) HMSPUtils.get(context, HMCommon.planeCityKey, "");
        Log.e("", mCityInfo);
        // Null, the literal text "null" and an empty string all count as nothing saved. In that
        // case the departure comes from location or from the fixed defaults.
        if (mCityInfo == null || "null".equals(mCityInfo) || "".equals(mCityInfo)) {
            // Without fine-location permission, no location request is made; it resets to
            // Changchun/CGQ and Beijing/PEK and returns.
            if(ContextCompat.checkSelfPermission(PlaneActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                fromAirPortCode = "CGQ";
                toAirPortCode = "PEK";

                custom.setFromCityName("长春");
                custom.setToCityName("北京");
                return;
            }
            //如果本地保存的城市为空，去高德进行定位。
            LocationUtil.getInstance().startLocation("plane", new LocationUtil.OnLocationBack() {
                @Override
                public void back(AMapLocation aMapLocation, String CityCodeString) {
                    // CityCodeString is split on ',' as name then airport code. mLocationCity is
                    // taken from the AMapLocation city, independent of that string.
                    String mCityInfo[] = CityCodeString.split(",");
                    mLocationCity = aMapLocation.getCity();
                    if (mCityInfo.length != 0) {
                        String fromCity = mCityInfo[0];
                        String fromCode = mCityInfo[1];
                        // A located departure of Beijing would equal the default destination, so
                        // the destination becomes Shanghai with code SHA. Any other city replaces
                        // only the departure side.
                        if ("北京".equals(fromCity)) {
                            custom.setFromCityName(fromCity);
                            custom.setToCityName("上海");
                            fromAirPortCode = fromCode;
                            toAirPortCode = "SHA";
                        } else {
                            custom.setFromCityName(fromCity);
                            fromAirPortCode = fromCode;
                        }
                    }
                }
            });
        } else {
            // A saved pair changes only the departure name and code. The destination keeps what
            // initData set unless onResume restores a saved one.
            String mCityInfo1[] = mCityInfo.split(",");
            if (mCityInfo1.length != 0) {
                String fromCity = mCityInfo1[0];
                String fromCode = mCityInfo1[1];
                custom.setFromCityName(fromCity);
                fromAirPortCode = fromCode;
            }
        }
    }

    /**
     * Asks the policy server whether this company allows business travel for product type 1, and
     * sets the travel-type switch from the reply.
     */
    private void doRequestSwitch() {
        // The company id comes from the "keys" preferences file. An empty string is sent when none
        // is stored.
        SharedPreferences share = getSharedPreferences("keys", Activity.MODE_PRIVATE);
        String cid = share.getString("company_id", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("company_id", cid);
        params.put("product_type", "1");// 产品类型 1机票

        HttpUtil.sendPostRequest(this, NewURL_RequestCode.COMMON_POLICY_URL + "/commonApi/optionsApi/getForBusinessSwitch?", params, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String s) {
                Log.e("国内机票因公因私URL-----", s);
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONArray jsonArray = jsonObject.optJSONArray("result");
                        // Each item overwrites the same fields, so the last item in "result"
                        // decides the outcome. A missing or empty array leaves the defaults:
                        // business travel with the switch enabled.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject itemObject = jsonArray.getJSONObject(i);
                                String status = itemObject.optString("status");
                                // Only the exact status "Y" enables business travel. Any other
                                // value, including an empty one, switches to private travel and
                                // disables the toggle through mIsSwitchFlag.
                                if ("Y".equals(status)) {
                                    Status = 1;
                                    travelType = "1";// 定义飞机票类型参数为1
                                    mIsSwitchFlag = true;
                                    ivSwitchCheckBox.setImageResource(R.drawable.new_switch02);// 显示选中后的图片
                                    travelTypeView.setText("因公出行");
                                } else {
                                    Status = 2;
                                    travelType = "2";// 定义飞机票类型参数为2
                                    mIsSwitchFlag = false;
                                    ivSwitchCheckBox.setImageResource(R.drawable.new_switch01);
                                    travelTypeView.setText("因私出行");
                                }
                            }

                        }
                    } catch (Exception e) {

                    }

                }

            }

            @Override
            public void onFailed(String s) {
                Log.i("tagHotel", "error:" + s);
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 获取页面控件对象
     */
    private void initView() {
        // Registers this activity once in the shared HMCommon.activityList. The contains check
        // keeps a second onCreate from adding a duplicate entry.
        if (!HMCommon.activityList.contains(this)) {
            HMCommon.activityList.add(this);
        }
        // The company title container comes from the httplib module's resources. It is shown while
        // the banner area is hidden.
        FrameLayout title_company = findViewById(com.example.httplib.R.id.title_company);
        RelativeLayout banner_layout = findViewById(R.id.banner_layout);
        title_company.setVisibility(View.VISIBLE);
        banner_layout.setVisibility(View.GONE);

        mRelCabin = findViewById(R.id.rel_cabin);
        mLinearService = findViewById(R.id.linear_service);
        mLinearCar = findViewById(R.id.linear_car);
        mLinearDynamic = findViewById(R.id.linear_dynamic);
        mRelEntrance = findViewById(R.id.rel_entrance);
        mTextWelcome = findViewById(R.id.text_welcome);
        mLinearOrder = findViewById(R.id.linear_order);
        linear_logo = findViewById(R.id.linear_logo);

        mTextCabins = findViewById(R.id.text_cabins);

        date_view = findViewById(R.id.date);
        date_view.setOnDateClickListener(this);
        custom_webview = findViewById(R.id.custom_webview);
        custom = findViewById(R.id.custom);
        oneWayLayout = findViewById(R.id.one_way_layout);
        one_way = findViewById(R.id.one_way);
        two_way = findViewById(R.id.two_way);
        backWayLayout = findViewById(R.id.back_way_layout);
        travelTypeView = (TextView) findViewById(R.id.travel_type_view);
        oneLine = (ImageView) findViewById(R.id.one_way_image);
        from_cityRelat = findViewById(R.id.from_city_one);
        backImg = findViewById(R.id.rlback);
        ivSwitchCheckBox = findViewById(R.id.checkbox_image);
        queryButton = findViewById(R.id.train_query);
        dynamic = findViewById(R.id.dynamic);
        dynamic.setVisibility(View.GONE);
        valetBookingTitleLayout = findViewById(R.id.ValetBookingTitleLayout);
        // The popup is built on the same city-picker URL, with bottom animation and input handling
        // for the soft keyboard. This activity receives its hide and dismiss callbacks.
        SelBrandWinByH5 = new CommonPopupWindow(PlaneActivity.this, HMCommon.SelectedPlanCityInfo);

        SelBrandWinByH5.setAnimationStyle(R.style.AnimBottom1);
        SelBrandWinByH5.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        SelBrandWinByH5.setInputMethodMode(48);
        SelBrandWinByH5.setOnhide(this);
        SelBrandWinByH5.setOnDismissCallBack(this);
        // The city page finishing its load is what hides the progress indicator started in
        // onCreate.
        alphaWebview.setFinishListener(new AlphaWebView.onFinishListener() {
            @Override
            public void onFinishPage() {
                hideProgressDialog();
            }
        });

        // Preloads the city picker so that tapping a city row only needs to show it.
        alphaWebview.loadUrl(HMCommon.SelectedPlanCityInfo);
        // The cabin selector row is hidden here, while the order, logo and welcome entrances are
        // shown.
        mRelCabin.setVisibility(View.GONE);
        mRelEntrance.setVisibility(View.VISIBLE);
        mTextWelcome.setVisibility(View.VISIBLE);
        mLinearOrder.setVisibility(View.VISIBLE);
        linear_logo.setVisibility(View.VISIBLE);
        cabinsSelectorPopup = new CabinsSelectorPopup(this);
        // The greeting appends the "cname" preference value, which is empty when none is stored.
        mTextWelcome.setText("欢迎回来，" + HMSPUtils.get(this, "cname", ""));
    }

    /**
     * 有定位权限时，通过高德定位获取当前城市
     */
    private void setLocationCity() {
        // This request only fills mLocationCity for the city pickers and never changes the
        // selected cities. setDefaultCity may have started another request that writes the same
        // field.
        if (isHasPermissions(Manifest.permission.ACCESS_FINE_LOCATION)) {
            LocationUtil.getInstance().startLocation("null", new LocationUtil.OnLocationBack() {
                @Override
                public void back(AMapLocation aMapLocation, String CityCodeString) {
                    mLocationCity = aMapLocation.getCity();
                    LogUtils.e(mLocationCity);
                }
            });
        }
    }


    /**
     * Popup hide callback; it clears the progress indicator.
     */
    @Override
    public void hideCallBack() {
        hideProgressDialog();
    }

    /**
     * Handles the date picker launched with request code 105 by firstDateCallback. Only result
     * code 102 is processed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 105 && resultCode == 102) {
            // Set before parsing, so the onResume that follows this result skips restoring cities
            // even if parsing fails below.
            date_select = "1";
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    try {
                        // The picker returns JSON text under "sendParam" with beginDate and
                        // endDate as yyyy-MM-dd.
                        JSONObject object = new JSONObject(bundle.getString("sendParam"));
                        String beginDate = object.optString("beginDate");
                        String endDate = object.optString("endDate");
                        String week = HMPublicMethod.getWeek(beginDate);
                        System.out.println("str----" + beginDate);
                        // One-way result: only the departure changes. transferDate2 is reset to
                        // the current return date so the search checks still have a value.
                        if (flag == 0) {
                            weekText = week;
                            date_view.setTripDateText(CommonUtils.formatTime(beginDate));
                            firstDate = beginDate;
                            transferDate1 = beginDate;
                            transferDate2 = secondtDate;
                            //计算当前日期和出发日期之间的天数
                            DateFormat dateDataFormat = new SimpleDateFormat("yyyy-MM-dd");
                            String currentDate = dateDataFormat.format(new Date(System.currentTimeMillis()));
                            // getDays(a, b) is read as the days from b to a. For a departure three
                            // days after today it gives 3, so none of the today, tomorrow or
                            // day-after labels apply and the weekday is shown.
                            long currentData = HMPublicMethod.getDays(firstDate, currentDate);
                            if (currentData == 0) {
                                date_view.setDayStyle("今天");
                            } else if (currentData == 1) {
                                date_view.setDayStyle("明天");
                            } else if (currentData == 2) {
                                date_view.setDayStyle("后天");
                            } else {
                                date_view.setDayStyle(weekText);
                            }

                            // When the new departure is on or after the current return date, the
                            // return is recomputed from the departure with getSpecifiedDayAfter2.
                            // Its label is then rebuilt with the same 12sp blue suffix from index
                            // 7.
                            if (test(firstDate, secondtDate)) {
                                secondtDate = HMPublicMethod.getSpecifiedDayAfter2(firstDate);
                                transferDate2 = secondtDate;
                                long Data = HMPublicMethod.getDays(secondtDate, currentDate);
                                String secondWeek = HMPublicMethod.getWeek(secondtDate);
                                String secondStr;
                                if (Data == 0) {
                                    secondStr = CommonUtils.formatTime(secondtDate) + " 今天";
                                } else if (Data == 1) {
                                    secondStr = CommonUtils.formatTime(secondtDate) + " 明天";
                                } else if (Data == 2) {
                                    secondStr = CommonUtils.formatTime(secondtDate) + " 后天";
                                } else {
                                    secondStr = CommonUtils.formatTime(secondtDate) + " " + secondWeek;
                                }
                                SpannableString spannableString = new SpannableString(secondStr);
                                int currentLength = spannableString.length();

                                spannableString.setSpan(new AbsoluteSizeSpan(sp2px(12)), 7, currentLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#238fff")), 7, currentLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                date_view.setBackDateText(spannableString);
                            }
                            // The trip length counts both ends. A departure one day and a return
                            // two days after today gives 1 + 1, shown as "2天".
                            long long2 = HMPublicMethod.getDays(secondtDate, firstDate) + 1;
                            date_view.setDays(long2 + "天");
                        } else {
                            // Round-trip result. With oper "back" only the return changes, to
                            // beginDate; otherwise the picker supplied both ends as beginDate and
                            // endDate.
                            String leavtTime;//出发日期
                            String backTime;//返回日期;
                            if (oper.equals("back")) {
                                leavtTime = CommonUtils.formatTime(firstDate);
                                backTime = beginDate;
                                secondtDate = beginDate;
                            } else {
                                leavtTime = CommonUtils.formatTime(beginDate);
                                backTime = endDate;
                                firstDate = beginDate;
                                secondtDate = endDate;
                            }

                            // The departure weekday shown below comes from weekText.
                            weekText = HMPublicMethod.getWeek(firstDate);
                            String secondweek = HMPublicMethod.getWeek(secondtDate);
                            String secondStr;
                            //计算当前日期和出发日期之间的天数
                            DateFormat dateDataFormat = new SimpleDateFormat("yyyy-MM-dd");
                            String currentDate = dateDataFormat.format(new Date(System.currentTimeMillis()));
                            // Both day offsets are measured from today. Data2 picks the return
                            // suffix and currentData picks the departure style.
                            long Data2 = HMPublicMethod.getDays(secondtDate, currentDate);
                            long currentData = HMPublicMethod.getDays(firstDate, currentDate);
                            if (Data2 == 0) {
                                secondStr = CommonUtils.formatTime(backTime) + " 今天";
                            } else if (Data2 == 1) {
                                secondStr = CommonUtils.formatTime(backTime) + " 明天";
                            } else if (Data2 == 2) {
                                secondStr = CommonUtils.formatTime(backTime) + " 后天";
                            } else {
                                secondStr = CommonUtils.formatTime(backTime) + " " + secondweek;
                            }

                            if (currentData == 0) {
                                date_view.setDayStyle("今天");
                            } else if (currentData == 1) {
                                date_view.setDayStyle("明天");
                            } else if (currentData == 2) {
                                date_view.setDayStyle("后天");
                            } else {
                                date_view.setDayStyle(weekText);
                            }


                            SpannableString firstSpanableStr = new SpannableString(leavtTime);
                            SpannableString spannableString = new SpannableString(secondStr);
                            int currentlenght = spannableString.length();
                            spannableString.setSpan(new AbsoluteSizeSpan(sp2px(12)), 7, currentlenght, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#238fff")), 7, currentlenght, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            date_view.setTripDateText(firstSpanableStr);
                            date_view.setBackDateText(spannableString);

                            // transferDate1 changes only when the departure was picked.
                            // transferDate2 always takes the new return date.
                            if (!oper.equals("back")) {
                                transferDate1 = beginDate;
                            }
                            transferDate2 = backTime;
                            long long2 = HMPublicMethod.getDays(secondtDate, firstDate) + 1;
                            date_view.setDays(long2 + "天");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    /**
     * 日期比较，如果beginTime 小于 endTime 返回false
     */
    private boolean test(String beginTime, String endTime) {
        // Returns true when beginTime is on or after endTime. For example, a departure on the same
        // day as the return yields true.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        try {
            // If parsing fails, that Calendar keeps the current instant from getInstance, so the
            // comparison is made against now.
            c1.setTime(df.parse(beginTime));
            c2.setTime(df.parse(endTime));
        } catch (java.text.ParseException e) {
            System.err.println("格式不正确");
        }
        int result = c1.compareTo(c2);
        if (result == 0) {
            System.out.println("c1相等c2");
            return true;
        } else if (result < 0) {
            System.out.println("c1小于c2");
            return false;
        } else {
            System.out.println("c1大于c2");
            return true;
        }
    }


    @Override
    public void onBackPressed() {
        // While the city picker is showing, back closes it and the search screen stays.
        if (alphaWebview.getVisibility() == View.VISIBLE) {
            alphaWebview.closeWin();
        } else {
            super.onBackPressed();
            // Leaving the screen also finishes every activity held in
            // HMCalendarTools.activityList.
            for (int i = 0; i < HMCalendarTools.activityList.size(); i++) {
                HMCalendarTools.activityList.get(i).finish();
            }
        }
    }

    /**
     * sp * 像素
     */
    public int sp2px(float spValue) {
        // Converts with the font scale: 12sp at scaledDensity 3.0 gives 12 × 3.0 + 0.5 = 36.5,
        // truncated to 36 px.
        final float fontScale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e("onDestroy");
    }

    /***
     * 重写onKeyDown 防止页面按返回时，
     * H5页面和原生界面同时关闭，导致原生界面无法显示数据
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the custom web view is open, back hides it and returns without calling super. The
        // activity's default back handling is skipped for that key press.
        boolean webViewFlag = custom_webview.isOpen();
        if (keyCode == KeyEvent.KEYCODE_BACK
                && webViewFlag) {
            custom_webview.hide();
            dynamic.setVisibility(View.GONE);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A "1" here means a date picker result was just delivered. In that case the restore is
        // skipped once and the flag goes back to "0".
        if (date_select.equals("0")) {
            // 读取保存的城市和三字码
            String fromCity = String.valueOf(HMSPUtils.get(this, "fromCity", ""));
            String toCity = String.valueOf(HMSPUtils.get(this, "toCity", ""));
            String fromCityCode = String.valueOf(HMSPUtils.get(this, "fromCityCode", ""));
            String toCityCode = String.valueOf(HMSPUtils.get(this, "toCityCode", ""));
            String switchflag = String.valueOf(HMSPUtils.get(this, "switch_flag", ""));
            // 是否交换了城市
            if (switch_flag.equals(switchflag)) {
                if (query_flag.equals("1")) {// 如果是查询后返回操作
                    if (switch_flag.equals("0")) {
                        if (fromCity != null && !fromCity.equals("")) {
                            custom.setFromCityName(fromCity);
                        }
                        if (toCity != null && !toCity.equals("")) {
                            custom.setToCityName(toCity);
                        }
                    } else {
                        if (toCity != null && !toCity.equals("")) {
                            custom.setFromCityName(toCity);
                        }
                        if (fromCity != null && !fromCity.equals("")) {
                            custom.setToCityName(fromCity);
                        }
                    }
                } else {
                    if (switchflag.equals("0")) {
                        if (fromCity != null && !fromCity.equals("")) {
                            custom.setFromCityName(fromCity);
                        }
                        if (toCity != null && !toCity.equals("")) {
                            custom.setToCityName(toCity);
                        }
                    } else {
                        if (toCity != null && !toCity.equals("")) {
                            custom.setFromCityName(toCity);
                        }
                        if (fromCity != null && !fromCity.equals("")) {
                            custom.setToCityName(fromCity);
                        }
                    }
                }
            } else {
                // When the flags differ, names are restored only when the live flag is "0";
                // otherwise the current names stay.
                if (switch_flag.equals("0")) {
                    if (fromCity != null && !fromCity.equals("")) {
                        custom.setFromCityName(fromCity);
                    }
                    if (toCity != null && !toCity.equals("")) {
                        custom.setToCityName(toCity);
                    }
                }
            }
            // 恢复城市三字码
            if (fromCityCode != null && !fromCityCode.equals("")) {
                // Codes are saved uncrossed by onStop, so they are restored as-is. Empty saved
                // values keep the current codes.
                fromAirPortCode = fromCityCode;
            }
            if (toCityCode != null && !toCityCode.equals("")) {
                toAirPortCode = toCityCode;
            }
        } else {
            date_select = "0";
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // While swapped, the names are written crossed, the from field holding the to name and the
        // reverse. onResume undoes this with the same flag.
        if (switch_flag.equals("1")) {
            if (custom.getFromCityName() != null) {
                HMSPUtils.put(this, "fromCity", custom.getToCityName()
                        .toString());
            }
            if (custom.getToCityName() != null) {
                HMSPUtils.put(this, "toCity", custom.getFromCityName()
                        .toString());
            }
        } else {
            if (custom.getFromCityName() != null) {
                HMSPUtils.put(this, "fromCity", custom.getFromCityName()
                        .toString());
            }
            if (custom.getToCityName() != null) {
                HMSPUtils.put(this, "toCity", custom.getToCityName()
                        .toString());
            }
        }
        // Codes and the swap flag are saved on every stop, including empty or null codes.
        HMSPUtils.put(this, "fromCityCode", fromAirPortCode);
        HMSPUtils.put(this, "toCityCode", toAirPortCode);
        HMSPUtils.put(this, "switch_flag", switch_flag);
    }

    /**
     * Switches to one-way: the underline slides back over the left tab, flag becomes 0 and the
     * return date field animates away through animInto.
     */
    private void oneWayLayout() {
        num = "1";
        one_way.setTextColor(getResources().getColor(R.color.color_061827));
        two_way.setTextColor(getResources().getColor(R.color.color_666666));

        // The underline moves from half the screen width back to 0. setFillAfter keeps it there
        // when the animation ends.
        Animation animation = new TranslateAnimation(oneLinewidth1 / 2, 0, 0, 0);
        animation.setDuration(durition);
        animation.setFillAfter(true);
        oneLine.startAnimation(animation);
        flag = 0;
        date_view.animInto();
    }

    /**
     * Switches to round trip: the underline slides to the right half and the return date field is
     * animated in.
     */
    private void twoWayLayout() {
        num = "one";
        flag = 1;
        one_way.setTextColor(getResources().getColor(R.color.color_666666));
        two_way.setTextColor(getResources().getColor(R.color.color_061827));

        Animation animation = new TranslateAnimation(0, oneLinewidth1 / 2, 0, 0);
        animation.setDuration(500);
        animation.setFillAfter(true);
        oneLine.startAnimation(animation);
        // Reads the departure label currently displayed, which is the base for the next-day return
        // label.
        String secondDate = date_view.getTripDateText();
        String nextSecondDate = "";
        // Only when the departure is on or after the return is a new return label computed. A null
        // result falls back to the departure text itself.
        if (test(firstDate, secondtDate)) {
            nextSecondDate = HMPublicMethod.getSpecifiedDayAfter(secondDate);
            transferDate2 = HMPublicMethod
                    .getSpecifiedDayAfter2(firstDate);
            if (nextSecondDate == null) {
                nextSecondDate = secondDate;
            }
            date_view.setBackDateText(nextSecondDate);
        }
        // Receives an empty string when no new label was computed above.
        date_view.animOff(nextSecondDate);

    }

    /** DateUtils.getUseTime for the search checks; an unreadable date counts as the same day. */
    private static int useTime(String first, String second) {
        // The search checks read a positive result as the second date lying before the first.
        return DateUtils.getUseTime(first, second);
    }

    /**
     * Opens the date picker for the departure, sending the current dates and cities as JSON.
     */
    @Override
    public void firstDateCallback() {
        String from = "";
        String to = "";
        // With no network, only a toast is shown and no picker opens.
        boolean internet = getInternet();
        if (internet) {
            // getGetCityFlag 1 means the names are in displayed order; any other value means the
            // view is swapped, so from and to are read crossed.
            if (custom.getGetCityFlag() == 1) {
                from = custom.getFromCityName();
                to = custom.getToCityName();
            } else {
                to = custom.getFromCityName();
                from = custom.getToCityName();
            }
            JSONObject jsonObject = new JSONObject();
            dateFlag = 1;
            // Round trip uses the range picker page and also sends the return date. One-way uses
            // the single-date page with an empty endDate.
            if (flag == 1) {
                oper = "go";
                String start_date = CommonUtils
                        .getCurrentDateByYear(date_view.getTripDateText());
                // substring(0, 7) drops the styled suffix from the return label, leaving only the
                // date part that getCurrentDateByYear expands with a year.
                String back_date = CommonUtils.getCurrentDateByYear(date_view
                        .getBackDateText().substring(0, 7));
                try {
                    jsonObject.put("startDate", start_date);
                    jsonObject.put("endDate", back_date);
                    jsonObject.put("depcity", from);
                    jsonObject.put("arrcity", to);
                    jsonObject.put("price", true);
                    jsonObject.put("travel_flag", "");
                    jsonObject.put("oper", oper);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Request code 105 is the one onActivityResult accepts, together with result code
                // 102.
                new IntentH5ByWebView().intentDateNew(PlaneActivity.this,
                        jsonObject,
                        HMCommon.SelectedPlainDateByH5, 105);
            } else {// 单程
                oper = "go";
                String leavtTime = CommonUtils
                        .getCurrentDateByYear(date_view.getTripDateText());
                try {
                    jsonObject.put("startDate", leavtTime);
                    jsonObject.put("endDate", "");
                    jsonObject.put("depcity", from);
                    jsonObject.put("arrcity", to);
                    jsonObject.put("price", true);
                    jsonObject.put("travel_flag", "");
                    jsonObject.put("oper", oper);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Same request code, so one-way and round-trip results share the same handler.
                new IntentH5ByWebView().intentDateNew(PlaneActivity.this,
                        jsonObject,
                        HMCommon.SelectedNomalDateByH5, 105);
            }
        } else {
            ToaskUtils.showToast("网络不给力，请稍后再试吧");
        }
    }

    /**
     * Opens the return-date flow with oper "back", so a result keeps the departure and changes
     * only the return date.
     */
    @Override
    public void secondDateCallback() {
        String from = "";
        String to = "";
        boolean internet = getInternet();
        if (internet) {
            if (custom.getGetCityFlag() == 1) {
                from = custom.getFromCityName();
                to = custom.getToCityName();
            } else {
                to = custom.getFromCityName();
                from = custom.getToCityName();
            }
            dateFlag = 2;
            oper = "back";
            JSONObject jsonObject = new JSONObject();
            String start_date = CommonUtils.getCurrentDateByYear(date_view
                    .getTripDateText());
            // Takes the date part of the return label before the styled suffix that starts at
            // index 7.
            String back_date = date_view.getBackDateText().substring(0, 7);
            try {
                String lastTime = CommonUtils.getCurrentDateByYear(back_date);
                jsonObject.put("startDate", start_date);
                jsonObject.put("endDate", lastTime);
                jsonObject.put("oper", oper);
                jsonObject.put("depcity", from);
                jsonObject.put("arrcity", to);
                jsonObject.put("price", true);
                jsonObject.put("travel_flag", "");

            } catch (Exception e) {
                e.printStackTrace();
            }
            // IntentPlaneOneWay receives both dates expanded with a year and the "back" operation.
            new IntentH5ByWebView().IntentPlaneOneWay(this, CommonUtils
                    .getCurrentDateByYear(date_view.getTripDateText()), CommonUtils.getCurrentDateByYear(date_view
                    .getBackDateText().substring(0, 7)), "back", "");
        } else {
            ToaskUtils.showToast("网络不给力，请稍后再试吧");
        }
    }

    @Override
    public void finish() {
        super.finish();
        LogUtils.e("finish");
    }

    /**
     * Popup dismiss callback; nothing happens on dismiss.
     */
    @Override
    public void dismissBack() {
    }

    /**
     * Handles every click on the screen. It also implements the CustomWebView city and hide
     * callbacks, although initClick registers it only as a click listener.
     */
    class OnClick implements View.OnClickListener, CustomWebView.CityInfoBack, CustomWebView.HideBack {

        @Override
        public void onClick(View v) {

            // The "permission" preference is a string of feature ids. Entries below are gated by
            // contains checks on ids such as 177, 178, 254 and 255.
            String open = (String) HMSPUtils.get(PlaneActivity.this, "permission", "");
            switch (v.getId()) {
                // Toggles switch_flag, which onStop and onResume use to keep saved names on the
                // right sides. The two airport codes are exchanged so they follow the swapped
                // names.
                case R.id.switch_lay:
                    custom.startAnimation();
                    if (switch_flag.equals("1")) {
                        switch_flag = "0";
                    } else {
                        switch_flag = "1";
                    }
                    if (custom.getGetCityFlag() == 1) {
                        String fromCodeTemp = fromAirPortCode;
                        String toCodeTemp = toAirPortCode;
                        fromAirPortCode = toCodeTemp;
                        toAirPortCode = fromCodeTemp;
                    } else {
                        String fromCodeTemp = fromAirPortCode;
                        String toCodeTemp = toAirPortCode;
                        fromAirPortCode = toCodeTemp;
                        toAirPortCode = fromCodeTemp;
                    }
                    break;
                // Closes the calendar activities held in HMCalendarTools.activityList, if the list
                // exists, before finishing this screen.
                case R.id.rlback:// 退出
                    if(HMCalendarTools.activityList != null) {
                        for (int i = 0; i < HMCalendarTools.activityList.size(); i++) {
                            HMCalendarTools.activityList.get(i).finish();
                        }
                    }
                    finish();
                    break;
                // num "one" means round trip is showing, so only then does a click switch to
                // one-way.
                case R.id.one_way_layout:// 单程
                    if (num.equals("one")) {
                        oneWayLayout();
                    }
                    break;
                // The round-trip tab works when the "bak" preference is "true", which is also the
                // default. Otherwise permissions_control from the base activity is called.
                case R.id.back_way_layout:// 往返
                    if (HMSPUtils.get(PlaneActivity.this, "bak", "true").equals("true")) {
                        if (num.equals("1")) {
                            twoWayLayout();
                        }
                    } else {
                        permissions_control();
                    }
                    break;
                case R.id.checkbox_image:
                    // In valet mode the switch does not toggle. It asks through a two-button
                    // dialog, built once and reused on later taps.
                    if (valetFlag) {
                        if (valetDialog == null) {
                            valetDialog = new TwoButtonDialog(PlaneActivity.this, "此模式只支持因公代订", "因公代订", "因私代订");
                            valetDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                                @Override
                                public void setSubmitListener(String isSubmit) {
                                    valetDialog.dismiss();
                                    // The "canel" reply does nothing. Any other reply leaves valet
                                    // mode: it hides the title bar, clears the saved valet model
                                    // and sets private travel.
                                    if ("canel".equals(isSubmit)) {
                                    } else {
                                        valetBookingTitleLayout.animGONE();
                                        ValetBookingUtils.clearModel(PlaneActivity.this, "valetmodel");
                                        Status = 2;// 不跳到H5页面
                                        travelType = "2";// 定义参数为2
                                        ivSwitchCheckBox.setImageResource(R.drawable.new_switch01);
                                        travelTypeView.setText("因私出行");
                                        valetFlag = false;
                                    }
                                }
                            });
                        }
                        valetDialog.show(PlaneActivity.this.getFragmentManager(), null);
                    } else {
                        // Toggles between business (Status 1, travelType "1") and private (Status
                        // 2, travelType "2") only when the server enabled the switch.
                        if (mIsSwitchFlag) {
                            if (Status == 1) {
                                Status = 2;// 不跳到H5页面
                                travelType = "2";// 定义参数为2
                                ivSwitchCheckBox.setImageResource(R.drawable.new_switch01);
                                travelTypeView.setText("因私出行");
                            } else {
                                Status = 1;// 默认为1跳到H5“公/私事”页面
                                travelType = "1";// 定义参数为1
                                ivSwitchCheckBox.setImageResource(R.drawable.new_switch02);
                                travelTypeView.setText("因公出行");
                            }
                        } else {
                            ToaskUtils.showToast("贵公司暂未开启因公国内机票采购，如需开启请联系系统管理员，或咨询在线客服。");
                        }

                    }
                    break;

                // Opens the preloaded web city picker for the departure side and sends the located
                // city. If mLocationCity is still null, JSONObject.put drops the currentCity key.
                case R.id.fromCityLay://选择出发地
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("currentCity",mLocationCity);

                        alphaWebview.iniWebClient(jsonObject);
                        alphaWebview.show();
                        alphaWebview.setListener(new AlphaWebView.onExecuteListener() {
                            @Override
                            public void onSubmit(JSONObject object) {
                                dynamic.setVisibility(View.GONE);
                                // Picking the current destination's code is rejected with a
                                // dialog, and neither the code nor the name changes.
                                if (object.optString("dataSzm").equals(toAirPortCode)) {
                                   onButtonDialog = new OnButtonDialog(PlaneActivity.this,"您选择了同样的出发地和目的地，请重新选择","确定");
                                   onButtonDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
                                       @Override
                                       public void setSubmitListener(String isSubmit) {
                                          onButtonDialog.dismiss();
                                       }
                                   });
                                   onButtonDialog.show(PlaneActivity.this.getFragmentManager(),null);

                                } else {
                                    String mCityName = object.optString("dataValue");

                                    // The departure code always changes. The name goes on
                                    // whichever side currently displays the departure, depending
                                    // on the swap state in getGetCityFlag.
                                    fromAirPortCode = object.optString("dataSzm");

                                    if (custom.getGetCityFlag() == 1) {
                                        custom.setFromCityName(mCityName);
                                    } else {
                                        custom.setToCityName(mCityName);
                                    }
                                    custom.startFromAnimation();
                                }
                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                // Mirrors the departure picker: it sets toAirPortCode and rejects a code equal to
                // the current departure code.
                case R.id.toCityLay:// 选择目的地城市

                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("currentCity",mLocationCity);
                        alphaWebview.iniWebClient(jsonObject);
                        alphaWebview.show();
                        alphaWebview.setListener(new AlphaWebView.onExecuteListener() {
                            @Override
                            public void onSubmit(JSONObject object) {
                                dynamic.setVisibility(View.GONE);
                                if (object.optString("dataSzm").equals(fromAirPortCode)) {
                                    onButtonDialog = new OnButtonDialog(PlaneActivity.this,"您选择了同样的出发地和目的地，请重新选择","确定");
                                    onButtonDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
                                        @Override
                                        public void setSubmitListener(String isSubmit) {
                                            onButtonDialog.dismiss();
                                        }
                                    });
                                    onButtonDialog.show(PlaneActivity.this.getFragmentManager(),null);
                                } else {
                                    String mCityName = object.optString("dataValue");
                                    toAirPortCode = object.optString("dataSzm");
                                    if (custom.getGetCityFlag() == 1) {
                                        custom.setToCityName(mCityName);
                                    } else {
                                        custom.setFromCityName(mCityName);
                                    }
                                    custom.startToAnimation();
                                }
                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;


                // Search. The checks run in order: same city names, departure before today, return
                // before today (round trip), return before departure (round trip), then network.
                // Each failure shows a dialog or toast and stops.
                case R.id.train_query:// 查询机票信息
                    query_flag = "1";
                    Log.e("transferDate1", transferDate1);
                    Log.e("transferDate2", transferDate2);
                    // Compares the departure with the return. A positive value is treated as a
                    // return earlier than the departure.
                    int goBackDiff = useTime(transferDate1, transferDate2);
                    Log.e("对比", goBackDiff + "");
                    Log.e("当前日期", DateUtils.getCurrentDate2());
                    Log.e("Flag", flag + "");
                    // Both are measured from today. If a stored departure had fallen to yesterday,
                    // todayGoDiff would be positive and the departure warning would show.
                    int todayGoDiff = useTime(DateUtils.getCurrentDate2(), transferDate1);
                    int todayBackDiff = useTime(DateUtils.getCurrentDate2(), transferDate2);
                    // The check compares displayed names, not airport codes.
                    if (custom.getFromCityName().toString().equals(custom.getToCityName().toString())) {
                        onButtonDialog = new OnButtonDialog(PlaneActivity.this,"您选择了同样的出发地和目的地，请重新选择","确定");
                        onButtonDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
                            @Override
                            public void setSubmitListener(String isSubmit) {
                                onButtonDialog.dismiss();
                            }
                        });
                        onButtonDialog.show(PlaneActivity.this.getFragmentManager(),null);
                    } else {
                        if (todayGoDiff > 0) {// 跳去的日期
                            builder.setMessage("当前日期为 " + DateUtils.getCurrentDate2() + " 不能选择小于当前的日期");
                            builder.setPositiveButton("确认", null);
                            builder.show();
                        } else {
                            if (flag == 1 && todayBackDiff > 0) {// 返回的日期
                                builder.setMessage("当前日期为 " + DateUtils.getCurrentDate2() + " 不能选择小于当前的日期");
                                builder.setPositiveButton("确认", null);
                                builder.show();
                            } else {
                                if (flag == 1 && goBackDiff > 0) {// 判断去返程日期
                                    builder.setMessage("对不起，您选择的时间小于去程日期");
                                    builder.setPositiveButton("确认", null);
                                    builder.show();
                                } else {
                                    // Rechecks the network just before the validation request.
                                    if (getInternet()) {
                                        plane_query_intent = new Intent(PlaneActivity.this,HMPlaneListActivity.class);
                                        aQueryInfo = new AirportQueryInfo();
                                        try {
                                            timeStr = DateUtils.formatDate2(transferDate1);
                                            timeStr2 = DateUtils.formatDate2(transferDate2);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        plane_query_bundle = new Bundle();
                                        // The names are put in travel order: when getGetCityFlag
                                        // is not 1 the view is swapped, so the to field holds the
                                        // departure.
                                        if (custom.getGetCityFlag() == 1) {
                                            aQueryInfo.fromCity = custom.getFromCityName().toString();
                                            aQueryInfo.toCity = custom.getToCityName().toString();
                                            plane_query_bundle.putString("fromCity", custom.getFromCityName().toString());
                                            plane_query_bundle.putString("toCity", custom.getToCityName().toString());
                                        } else {
                                            aQueryInfo.fromCity = custom.getToCityName().toString();
                                            aQueryInfo.toCity = custom.getFromCityName().toString();
                                            plane_query_bundle.putString("fromCity", custom.getToCityName().toString());
                                            plane_query_bundle.putString("toCity", custom.getFromCityName().toString());
                                        }
                                        // Validates the city pair with the plane server before
                                        // searching. The validation request carries both names and
                                        // both codes, comma-separated.
                                        String url_from = NewURL_RequestCode.PLANE_SERVER_COMMON;
                                        HashMap<String, Object> params = new HashMap<>();
                                        params.put("_tag_", "Validation.Airline");
                                        params.put("_version_", "1.0");
                                        params.put("cityName", aQueryInfo.fromCity + "," + aQueryInfo.toCity);
                                        params.put("airportCode", fromAirPortCode + "," + toAirPortCode);
                                        showBaseProgress();
                                        HttpUtil.sendPostRequestWithHeaderParseOut(PlaneActivity.this, url_from, params, new HttpUtil.HttpBack() {
                                            @Override
                                            public void onSucceed(String s) {
                                                hideProgressDialog();
                                                Log.e("校验城市接口数据:", s.toString());
                                                try {
                                                    JSONObject jsonObject = new JSONObject(s);
                                                    String code = jsonObject.optString("Code");
                                                    // Any Code other than "0" makes the server's Result
                                                    // list the source of the codes. Item 0 becomes the
                                                    // departure and every later item overwrites the
                                                    // arrival. The new codes are saved to preferences at
                                                    // once.
                                                    if (!"0".equals(code)) {
                                                        JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                                        for (int i = 0; i < jsonArray.length(); i++) {
                                                            JSONObject resultObject = jsonArray.getJSONObject(i);
                                                            if (i == 0) {
                                                                fromAirPortCode = resultObject.optString("airportCode");
                                                            } else {
                                                                toAirPortCode = resultObject.optString("airportCode");
                                                            }

                                                        }
                                                        HMSPUtils.put(PlaneActivity.this, "fromCityCode", fromAirPortCode);
                                                        HMSPUtils.put(PlaneActivity.this, "toCityCode", toAirPortCode);
                                                    }
                                                    // The swap flag is saved here too, so onResume sees
                                                    // it even before onStop runs.
                                                    HMSPUtils.put(PlaneActivity.this, "switch_flag", switch_flag);
                                                    Log.e("22出发城市三字码", fromAirPortCode);
                                                    Log.e("22到达城市三字码", toAirPortCode);
                                                    // The bundle carries the codes plus transferDate1/2,
                                                    // while AirportQueryInfo below takes
                                                    // firstDate/secondtDate. Both copies reach
                                                    // HMPlaneListActivity.
                                                    plane_query_bundle.putString("depCity", fromAirPortCode);
                                                    plane_query_bundle.putString("arrCity", toAirPortCode);
                                                    plane_query_bundle.putString("flightDate", transferDate1);
                                                    plane_query_bundle.putString("returnDate", transferDate2);// 返程日期
                                                    plane_query_bundle.putInt("flagLogo", flag);
                                                    plane_query_bundle.putString("travelType", travelType);
                                                    plane_query_bundle.putString("date1", timeStr);
                                                    plane_query_bundle.putString("date2", timeStr2);

                                                    aQueryInfo.depCityCode = fromAirPortCode;
                                                    aQueryInfo.arrCityCode = toAirPortCode;
                                                    aQueryInfo.flightDate = firstDate;
                                                    aQueryInfo.returnDate = secondtDate;// 赋值返回日期
                                                    aQueryInfo.flagLogo = flag;
                                                    aQueryInfo.travelType = travelType;
                                                    aQueryInfo.date1 = timeStr;
                                                    aQueryInfo.date2 = timeStr2;
                                                    aQueryInfo.carriers = carriersName;
                                                    aQueryInfo.secondtDate = secondtDate;
                                                    plane_query_bundle.putSerializable("QueryInfo", aQueryInfo);
                                                    plane_query_intent.putExtras(plane_query_bundle);
                                                    // Request code 14 marks the list screen's result,
                                                    // which onActivityResult does not handle.
                                                    startActivityForResult(plane_query_intent, 14);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    ToastUtil.show(PlaneActivity.this, "网络异常, 初始化数据失败!请重试!");
                                                }
                                            }

                                            @Override
                                            public void onFailed(String s) {
                                                hideProgressDialog();
                                                ToastUtil.show(PlaneActivity.this, s);
                                            }

                                            @Override
                                            public void onStart() {

                                            }
                                        });
                                    } else {
                                        ToaskUtils.showToast("网络不给力，请稍后再试吧");
                                    }
                                }
                            }
                        }
                    }
                    break;

                case R.id.clearAll:
                    if (getInternet()) {

                    } else {
                        ToaskUtils.showToast("网络不给力，请稍后再试吧");
                    }
                    break;

                // Value "1" opens the native flight status screen; any other value opens the web
                // route page with HMCommon's flightDynamic URL.
                case R.id.dynamic:
                    String languageDynamic = preferences.getString("flightcare_language", "");
                    if (languageDynamic.equals("1")) {
                        startActivity(new Intent(PlaneActivity.this, FlightDynamicNewActivity.class));
                    } else {
                        Intent intent1 = new Intent(PlaneActivity.this, VueRouteViewActivity.class);
                        intent1.putExtra("startUrl", new HMCommon().flightDynamic);
                        startActivity(intent1);

                    }
                    break;
                // Airport service needs permission id 177, no valet mode and a member_level of at
                // least 3. Its URL appends the user code, the user name and lang=zh.
                case R.id.linear_service:
                    if (open.contains("177")) {
                        if (valetFlag){
                            Toast.makeText(PlaneActivity.this,"机场服务暂不支持秘书代订！",Toast.LENGTH_LONG).show();
                            return;
                        }
                        String memberLevel = String.valueOf(HMSPUtils.get(PlaneActivity.this, "member_level", ""));
                        // An empty level, or one below 3, shows the "not yet open" toast and
                        // stops.
                        if (memberLevel == null || "".equals(memberLevel) || Integer.parseInt(memberLevel) < 3) {
                            ToastUtil.show(PlaneActivity.this, "此功能暂未开放使用");
                            return;
                        }
                        SharedPreferences sharedPreferences = getSharedPreferences("keys", MODE_PRIVATE);
                        String user_code = sharedPreferences.getString("user_code", "");
                        String user_name = sharedPreferences.getString("cname", "");
                        Intent serviceIntent = new Intent(PlaneActivity.this, VueRouteViewActivity.class);
                        serviceIntent.putExtra("startUrl", new HMCommon().planServiceByH5 + user_code + "&user_name=" + user_name + "&lang=zh");
                        startActivity(serviceIntent);

                    } else {
                        showOneButton("对不起，您对该用户无此功能服务权限！");
                    }
                    break;
                // The car service needs permission 178 and no valet mode. With both 254 and 255,
                // CarJumpLogic.isOPen runs with 0 and then with 1. With only 255 it runs with 2
                // and then the toast appears. With only 254 it runs with 1.
                case R.id.linear_car:
                    if (open.contains("178")) {
                        if (valetFlag){
                            Toast.makeText(PlaneActivity.this,"接送机暂不支持秘书代订！",Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (open.contains("254") && open.contains("255")) {
                            CarJumpLogic.isOPen(getApplicationContext(), 0);
                        } else if (open.contains("255")) {
                            CarJumpLogic.isOPen(getApplicationContext(), 2);
                        }
                        if (!open.contains("254")) {
                            ToastUtil.show(PlaneActivity.this, "此功能暂未开放使用");
                            return;
                        } else {
                            CarJumpLogic.isOPen(getApplicationContext(), 1);
                        }
                    } else {
                        showOneButton("对不起，您对该用户无此功能服务权限！");
                    }
                    break;
                // Reloads "keys" into preferences. Value "1" opens the native status screen, "2"
                // opens the web page, and any other value does nothing.
                case R.id.linear_dynamic:
                    preferences = getSharedPreferences("keys", MODE_PRIVATE);
                    String language = preferences.getString("flightcare_language", "");
                    if (language.equals("1")) {
                        startActivity(new Intent(PlaneActivity.this, FlightDynamicNewActivity.class));
                    } else if (language.equals("2")) {
                        Intent dynamicIntent = new Intent(PlaneActivity.this, VueRouteViewActivity.class);
                        dynamicIntent.putExtra("startUrl", new HMCommon().flightDynamic);
                        startActivity(dynamicIntent);
                    }
                    break;
                // The popup writes the chosen cabin text into mTextCabins. The row itself is
                // hidden in initView.
                case R.id.rel_cabin:
                    cabinsSelectorPopup.setiCheckedChange(new CabinsSelectorPopup.ICheckedChange() {
                        @Override
                        public void handleText(String text) {
                            mTextCabins.setText(text);
                        }
                    });
                    cabinsSelectorPopup.showAsBottom(R.id.mainLay);
                    break;
                // Opens the plane order list with orderFlag 1.
                case R.id.linear_order:
                    Intent intent = new Intent(PlaneActivity.this, PlaneOrderListActivity.class);
                    intent.putExtra("orderFlag", 1);
                    startActivity(intent);
                    break;
                default:
                    break;

            }
        }

        /**
         * City result from CustomWebView: type 0 sets the departure and type 1 the arrival. Each
         * uses the swap state to choose which name field changes. Unlike the web picker, it does
         * not check for equal codes.
         */
        @Override
        public void back(int type, CustomWebView.CityInfoMationModel model) {
            switch (type) {
                case 0:
                    dynamic.setVisibility(View.GONE);
                    String mCityName = model.getCityName();
                    fromAirPortCode = model.getCityCode();
                    if (custom.getGetCityFlag() == 1) {
                        custom.setFromCityName(mCityName);
                    } else {
                        custom.setToCityName(mCityName);
                    }

                    custom.startFromAnimation();

                    break;
                case 1:
                    dynamic.setVisibility(View.GONE);
                    mCityName = model.getCityName();
                    toAirPortCode = model.getCityCode();
                    if (custom.getGetCityFlag() == 1) {
                        custom.setToCityName(mCityName);
                    } else {
                        custom.setFromCityName(mCityName);
                    }

                    custom.startToAnimation();
                    break;


                default:
                    break;
            }

        }

        /**
         * Only hides the flight status entrance.
         */
        @Override
        public void hide(String type) {
            dynamic.setVisibility(View.GONE);

        }
    }

    /**
     * 查询用户是否被限制出票，受限时提示并关闭页面
     */
    private void getTickectScreening() {
        // Asks the plane server whether this user may book tickets, sending the stored user_code.
        SharedPreferences share = getSharedPreferences("keys", Activity.MODE_PRIVATE);
        String user_code = share.getString("user_code", "");

        String url_from = NewURL_RequestCode.PLANE_SERVER_COMMON;
        HashMap<String, Object> params = new HashMap<>();
        params.put("_tag_", "GetWhetherTicketScreening");
        params.put("_version_", "1.0");
        params.put("username", user_code);
        HttpUtil.sendPostRequestWithHeaderParseOut(this, url_from, params, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String s) {
                Log.e("逾期接口返回数据:", s.toString());
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("Result");
                    // Any Result other than the text "true" shows the server's Message. Confirming
                    // the dialog closes this screen.
                    if (!"true".equals(code)) {
                        final OnButtonDialog onButtonDialog = new OnButtonDialog(PlaneActivity.this, jsonObject.optString("Message"), "确定");
                        onButtonDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
                            @Override
                            public void setSubmitListener(String isSubmit) {
                                onButtonDialog.dismiss();
                                PlaneActivity.this.finish();
                            }
                        });
                        onButtonDialog.show(PlaneActivity.this.getFragmentManager(), null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request is ignored, so the screen stays usable.
            @Override
            public void onFailed(String s) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Parses the promotion reply with Gson. Only statusCode 200 goes on to the dialog decision.
     */
    HttpOnNextListener listener = new HttpOnNextListener() {
        @Override
        public void onNext(String resulte) {
            queryIntegralRuleFirstModel = new Gson().fromJson(resulte, QueryIntegralRuleFirstModel.class);
            if(queryIntegralRuleFirstModel.getStatusCode() == 200){
                // Shows the pop only when ispush equals 1. A missing image is passed on as an
                // empty string.
                isShowFirstOrderPop = queryIntegralRuleFirstModel.getData().getIspush() == 1 ? true : false;
                showFirstOrderImage = queryIntegralRuleFirstModel.getData().getImage() == null ? "" : queryIntegralRuleFirstModel.getData().getImage();
                showFirstOrderDialog(isShowFirstOrderPop,showFirstOrderImage);
            }
        }

    };

    /**
     * Requests the first-order points promotion for this client and member. The reply arrives in
     * listener.
     */
    public void queryIntegralRuleFirst() {
        // 查询送积分活动弹框信息

        HashMap<String, Object> params = new HashMap<>();
        params.put("source", "Android");
        params.put("clientId", (String) HMSPUtils.get(this, "company_id", ""));
        params.put("member", (String) HMSPUtils.get(this, "user_code", ""));
        params.put("_tag_", "Query_Integral_Rule_First");
        params.put("_version_", "1.0");
        QueryIntegralRuleFirstPresenter presenter = new QueryIntegralRuleFirstPresenter(this, listener);
        presenter.queryIntegralRuleFirst(NewURL_RequestCode.PLANE_SERVER_COMMON, params);
    }

    /**
     * Shows the first-order dialog only when the flag is true. When it is dismissed,
     * MainPageDialog opens with the promotion image, so the two dialogs appear one after the
     * other.
     */
    public void showFirstOrderDialog(boolean mIsShowFirstOrderDialog, final String showFirstOrderImage){
        if(mIsShowFirstOrderDialog){
            ShowFirstOrderDialog dialog = new ShowFirstOrderDialog(this);
            dialog.show(getFragmentManager(),"");
            dialog.setOnDialogDismisListener(new ShowFirstOrderDialog.OnDialogDismisListener() {
                @Override
                public void onDismiss() {
                    MainPageDialog pageDialog = new MainPageDialog(PlaneActivity.this,showFirstOrderImage);
                    pageDialog.show(getFragmentManager(),"");
                }
            });
        }
    }
}
