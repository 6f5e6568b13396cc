/*
 * Runs the hotel search start screen. It collects a destination, check-in and check-out dates, a
 * keyword or area filter, a business or private travel mode and optional room-sharing companions,
 * then either opens the hotel list activity or fetches one page of hotels for the map screen. The
 * destination comes from a location fix, a city saved in preferences or an H5 city picker. Other
 * screens report back through onActivityResult, keyed by request code. All of this is kept in
 * fields that the click handlers and the result handlers both read and write. initData sets the
 * dates, city, companion list and filter model, and starts the banner, travel-switch, room-sharing
 * and first-order requests. The query buttons then copy the current field values into a Bundle or
 * a request map.
 */
package com.example.tripggroup.hotels.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.example.tripggroup.apicloud.pop.CommonPopupWindow;
import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMMyApplication;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.approval.common.IntentH5ByAPICloud;
import com.example.tripggroup.approval.common.IntentH5ByWebView;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.commonutils.Tools;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.common.hotelfellow.HotelFellowActivity;
import com.example.tripggroup.common.hotelfellow.HotelFellowDemand;
import com.example.tripggroup.common.hotelfellow.HotelFellowModel;
import com.example.tripggroup.common.hotelfellow.HotelFellowResult;
import com.example.tripggroup.hotels.gdmap.HotelListGaodeMap;
import com.example.tripggroup.hotels.modle.HotelListModel;
import com.example.tripggroup.hotels.modle.HotelSplitRoomModel;
import com.example.tripggroup.hotels.modle.QueryIntegralRuleFirstModel;
import com.example.tripggroup.hotels.modle.SelectionModel;
import com.example.tripggroup.hotels.presenter.HttpOnNextListener;
import com.example.tripggroup.hotels.presenter.QueryIntegralRuleFirstPresenter;
import com.example.tripggroup.hotels.views.AlphaWebView;
import com.example.tripggroup.hotels.views.NewHotelStarTypePopup;
import com.example.tripggroup.main.MainPageDialog;
import com.example.tripggroup.main.ShowFirstOrderDialog;
import com.example.tripggroup.main.hm.HMAdviceInfo;
import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup.main.hm.HMWebActivity;
import com.example.tripggroup.main.hm.loader.GlideLoader;
import com.example.tripggroup.shuttle.common.TwoButtonDialog;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.sort.DateUtils;
import com.example.tripggroup.tools.sort.LocationUtil;
import com.example.tripggroup.valetbooking.ValetBookingUtils;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup.valetbooking.ordinary.rule.OnStateBack;
import com.example.tripggroup.valetbooking.view.ValetBookingTitleLayout;
import com.example.tripggroup1.R;
import com.google.gson.Gson;
import com.yyydjk.library.BannerLayout;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酒店预订
 */
@SuppressLint("Override")
public class HotelMainActivity extends NewHotelBaseActivity implements
        BannerLayout.OnBannerItemClickListener,
        ActivityCompat.OnRequestPermissionsResultCallback,
        CommonPopupWindow.onHide,
        CommonPopupWindow.onDismissCallBack {
    @BindView(R.id.keyword)
    TextView keyword;
    @BindView(R.id.start_time)
    TextView start_time;
    @BindView(R.id.start_time_week)
    TextView start_time_week;
    @BindView(R.id.leave_time)
    TextView leave_time;
    @BindView(R.id.leave_time_week)
    TextView leave_time_week;
    @BindView(R.id.stay_days)
    TextView stay_days;
    @BindView(R.id.destination_name)
    TextView destination_name;
    @BindView(R.id.travel_type)
    TextView travel_type;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.hotel_query_map)
    ImageView mQueryMap;
    @BindView(R.id.my_location_address)
    ImageView my_location_address;
    @BindView(R.id.guide)
    ImageView guide;
    @BindView(R.id.my_order)
    ImageView my_order;
    @BindView(R.id.my_hotel)
    ImageView my_hotel;
    @BindView(R.id.delete_keyword)
    ImageView mDeleteKeyword;
    @BindView(R.id.hotel_query)
    Button hotel_query;
    @BindView(R.id.date_layout_check)
    RelativeLayout dateCheck;
    @BindView(R.id.keyword_layout)
    RelativeLayout keyword_layout;
    /**
     * Search state read by the query buttons. CurrentDate holds today as yyyy-MM-dd from
     * setLiveTime. cityId starts as "1" in initData and is replaced by location or city-pick
     * results. disId and busId are the district and business-area filters, and only one is
     * non-empty after a filter result. lowPrice, highPrice and starType come from the filter model
     * returned by the list screen.
     */
    private String CurrentDate, cityId, disId, hotelName, busId,
            latitude, longitude, lowPrice, highPrice, starType, productSource,
            ActivityText;
    @BindView(R.id.banner)
    BannerLayout banner;
    @BindView(R.id.ValetBookingTitleLayout)
    ValetBookingTitleLayout ValetBookingTitleLayout;
    @BindView(R.id.viewPopup)
    View popupView;
    private List<HotelListModel> mlListModels;

    /**
     * "1" means business travel and "2" means private. doRequestSwitch and the switch icon change
     * it, and it is sent as TravelType and passed as the travelType extra.
     */
    private String travelType = "1";
    private SelectionModel model;
    /**
     * Set to a fixed field list only when a keyword result (resultCode 260) arrives. District and
     * business-area results reset it to empty.
     */
    private String searchFieldsString = "";
    private String searchkeyword = "";
    /* 搜索半径 */
    private int radius = 1;
    /* 入住时间 离店时间 */
    private String comeTime = "", outTime = "";
    /**
     * normalKeyWord, DisBusFlag and keyWordName only record what the filter results send back.
     * oper selects, in httpqueryBy3, which request field receives SectionName.
     */
    private String normalKeyWord = "1",
            locationAddress = "",
            cityName = "", SectionName, DisBusFlag = "1", oper, keyWordName = "";
    /**
     * Filled only when a location fix gives an address starting with "中国". The query buttons
     * compare the destination text with it to choose the popupClickFlag extra.
     */
    private String cityNameString = "";

    /* 选择日期的flag 1：入住时间的回调，其他：离店时间的回调 */
    private int dateFlag = 1;

    /**
     * Public field that nothing in this class reads.
     */
    public int popFlag = 2;

    /* 出差出行按钮切换的变量 1是因公出行，2是因私出行 */
    private int state = 0;
    /**
     * Comma-joined star names rebuilt from the returned filter model. Only the parallel
     * mStarString feeds a request value (starType).
     */
    private StringBuffer mSrarName;
    private StringBuffer mStarString;
    private NewHotelStarTypePopup popup;

    /**
     * True after the my-location button and false after a city is picked. The map query sends
     * radius only when this is true.
     */
    private boolean isLocation;
    private String mLocationCity;
    /**
     * JSON text with "hotelcode" and "abbreviationname" keys, built from a location fix or picker
     * data. httpqueryBy3 parses it again for the City parameter. While it is still empty, parsing
     * fails and City is left out of the request.
     */
    private String cityJsonString = "";

    /**
     * 0 for business and 1 for private. It is written to preferences under "publicFlag" in
     * initData and after every press of the travel switch.
     */
    private int publicFlag = 0;

    /**
     * Result of the server travel switch. When false and not in valet mode, the switch only shows
     * the not-enabled toast.
     */
    private boolean mIsSwitchFlag = true;
    /**
     * Set by getSplitRoom when the first room-sharing option has status "Y". Switching back to
     * business travel shows the companion row only if this is true.
     */
    private boolean isShowPeer;
    private CommonPopupWindow SelBrandWinByH5;
    /**
     * City name without "市", set by the first location path in setDefaultCity. The destination
     * click sends it to the picker with "市" appended back.
     */
    private String currentLocation = "";

    /**
     * True while valet booking mode is active. In that mode the travel switch opens a dialog
     * instead of toggling.
     */
    private boolean valetFlag = false;//是否为代客预订
    private ValetModel valetModel;
    private TwoButtonDialog valetDialog;
    /**
     * Companion ("与人同住") row. chummagePeople lists the chosen names, leaving out the booker.
     */
    @BindView(R.id.chummage)
    TextView chummage;//与人同住
    @BindView(R.id.chummage_people)
    TextView chummagePeople;//所选人名
    @BindView(R.id.chummage_layout)
    RelativeLayout chummageLayout;//与人同住布局
    @BindView(R.id.checkbox_image)
    ImageView checkbox_image;//出差出行切换按钮图标
    /**
     * result holds the last companion selection returned by HotelFellowActivity. resultList always
     * keeps the booker from setFellowList at index 0, followed by companions. Trimming loops
     * elsewhere clear companions while keeping that first entry.
     */
    private HotelFellowResult result = new HotelFellowResult();
    private List<HotelFellowModel> resultList = new ArrayList<>();
    /**
     * Starts as "T" and is replaced by the fittingType from the room-sharing settings response. It
     * is passed to the list, map, my-hotel and companion screens.
     */
    private String fittingType = "T";//拼房类型
    /**
     * Null until the room-sharing settings response arrives. onViewClicked reads its first setting
     * option for the min and max companion numbers.
     */
    private HotelSplitRoomModel hotelSplitRoomModel;

    /**
     * One entry per banner image, in the same order as the URLs given to the banner, so a clicked
     * banner position indexes this list directly.
     */
    private ArrayList<HMAdviceInfo> adviceList = new ArrayList<>();
    @BindView(R.id.alpha_webview)
    AlphaWebView alphaWebview;

    /**
     * Only sets the content view. The bound views below depend on this layout.
     */
    @Override
    public void initView() {
        setContentView(R.layout.hotel_main);

    }


    /**
     * Order matters here: comeTime must be set before setLeaveTime, which derives outTime from it
     * by adding one day. setLiveTime fills CurrentDate, which the date results later compare
     * against. setFellowList runs after the valet check so it can use valetModel if the callback
     * has already run. The travel-switch request is skipped when valetFlag is already true at that
     * point.
     */
    @Override
    public void initData() {
        /* 初始化切换展示 */
        SelBrandWinByH5 = new CommonPopupWindow(this, HMCommon.SelectedCity_hotel_winByH5);
        // The popup reports hide and dismiss events back to this activity through hideCallBack and
        // dismissBack.
        SelBrandWinByH5.setOnhide(this);
        SelBrandWinByH5.setOnDismissCallBack(this);
        // Preloads the H5 city page in the overlay web view so the destination click only has to
        // show it. The onFinishPage listener set in initListener hides the progress dialog once
        // loading ends.
        alphaWebview.loadUrl(HMCommon.SelectedCity_hotel_winByH5);

        /* 默认城市ID */
        cityId = "1";

        lowPrice = "";
        highPrice = "";
        latitude = "";
        longitude = "";
        disId = "";
        busId = "";
        productSource = "tc";
        mlListModels = new ArrayList<>();
        // Stores the initial business flag (0) so other screens read business travel until the
        // switch is pressed.
        HMSPUtils.put(this, "publicFlag", publicFlag);

        // The "Activity" extra decides how back navigation behaves. A value of
        // "HotelOrderDetailActivity" returns to HMMainActivity with CLEAR_TOP instead of
        // finishing.
        ActivityText = this.getIntent().getStringExtra("Activity");

        //判断是否是代客预订模式
        ValetBookingUtils.openOrdinary().obtainModelState(HotelMainActivity.this, "valetmodel", "valet", new OnStateBack() {
            @Override
            public void valetModelBack(ValetModel model) {
                // Valet mode: shows the valet title bar and keeps the customer model so
                // setFellowList and the companion screen use the customer's details.
                ValetBookingTitleLayout.animVISIBLE();
                valetFlag = true;
                valetModel = model;
            }

            @Override
            public void CommonModeBack() {
                // Ordinary mode hides the valet title bar.
                ValetBookingTitleLayout.animGONE();
                valetFlag = false;
            }
        });

        // HMCommon.activityList is a shared list of open activities. The contains check keeps this
        // instance from being added twice if initData runs again.
        if (!HMCommon.activityList.contains(HotelMainActivity.this)) {
            HMCommon.activityList.add(HotelMainActivity.this);
        }

        /* 初始化入住时间 */
        comeTime = DateUtils.getCurrentDate().substring(0, 10);

        // The visible check-in date starts at today and is labelled "今天". comeTime holds the same
        // day as yyyy-MM-dd.
        start_time.setText(DateUtils.getCurrentDate3());
        start_time_week.setText("今天");

        // Starts the destination lookup. Depending on permission and saved state, the city may
        // arrive later through a location callback, so cityId can still be the default "1" right
        // after this call.
        setDefaultCity();

        // setLiveTime is declared to throw ParseException. A failure leaves CurrentDate null, and
        // the later CurrentDate.equals calls depend on it being set.
        try {
            setLiveTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        setLeaveTime();
        // Puts the booker at index 0 of resultList. Every later trimming loop assumes that entry
        // exists.
        setFellowList();
        getSplitRoom();
        initModel();
        initBannerData();
        // The business/private switch is fetched only outside valet mode. In valet mode the fields
        // keep their defaults: state 0, travelType "1", mIsSwitchFlag true.
        if (!valetFlag) {
            doRequestSwitch();
        }

        // Asks whether the first-order promotion dialog should be shown. The answer arrives in
        // listener.onNext.
        queryIntegralRuleFirst();

    }


    @Override
    public void initListener() {
        // The activity itself is the click listener, so each of these views is handled by a case
        // in onClick. The companion row is wired separately through the @OnClick method
        // onViewClicked.
        keyword_layout.setOnClickListener(this);
        destination_name.setOnClickListener(this);
        travel_type.setOnClickListener(this);
        my_location_address.setOnClickListener(this);
        checkbox_image.setOnClickListener(this);
        guide.setOnClickListener(this);
        my_order.setOnClickListener(this);
        my_hotel.setOnClickListener(this);
        hotel_query.setOnClickListener(this);
        back.setOnClickListener(this);

        dateCheck.setOnClickListener(this);
        mQueryMap.setOnClickListener(this);
        mDeleteKeyword.setOnClickListener(this);

        banner.setImageLoader(new GlideLoader());
        banner.setOnBannerItemClickListener(this);
        // Hides the progress dialog once the overlay web view finishes loading a page.
        alphaWebview.setFinishListener(new AlphaWebView.onFinishListener() {
            @Override
            public void onFinishPage() {
                hideProgressDialog();
            }
        });
        setBtBack2();
    }

    /**
     * Resets the filter model to no price bounds, "不限" stars, empty star lists and 0 km. It is
     * sent to the list and map screens, and a new copy comes back from the list screen with
     * resultCode 111.
     */
    private void initModel() {
        model = new SelectionModel();
        model.setHighString("");
        model.setLowString("");
        model.setStarName("不限");
        ArrayList<String> name = new ArrayList<>();
        ArrayList<String> str = new ArrayList<>();
        model.setStarNameBuffer(name);
        model.setStarStringBuffer(str);
        model.setStarString("");
        model.setKilometreString(0);
    }

    /**
     * 初始化Banner数据
     */
    private void initBannerData() {
        // Parameters for the banner request. The "_tag_" and "_version_" pairs name the server
        // operation, as in the other requests sent to PLANE_SERVER_COMMON.
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "3");
        map.put("platform", "0");
        map.put("_tag_", "banner.get");
        map.put("_version_", "1.0");

        HttpUtil.sendGetRequestWithHeaderParseOut(HotelMainActivity.this, NewURL_RequestCode.PLANE_SERVER_COMMON
                , map, new HttpUtil.HttpBack() {
                    @Override
                    public void onSucceed(String response) {
                        Log.e("yang", "Banner respones--->" + response.toString());
                        ArrayList<String> strings = new ArrayList<>();
                        try {
                            JSONObject object = new JSONObject(response);
                            String code = object.optString("Code");
                            // The banner API signals success with Code "1". Each item adds its
                            // image to the banner and its link and title to adviceList, at the
                            // same index as the image.
                            // A missing or non-array Result leaves the banner as it is.
                            if (code != null && code.equals("1") && object.optJSONArray("Result") != null) {
                                JSONArray array = object.optJSONArray("Result");
                                for (int i = 0; i < array.length(); i++) {
                                    HMAdviceInfo abi = new HMAdviceInfo();
                                    JSONObject jsonObject = array.getJSONObject(i);
                                    abi.setImgRoute(jsonObject.getString("imgRoute"));
                                    strings.add(jsonObject.getString("imgRoute"));
                                    String url = jsonObject.getString("url");
                                    if (url == null) {
                                        url = "";
                                    }
                                    abi.setUrl(url);
                                    String titleName = jsonObject.getString("title");
                                    // org.json returns the text "null" for a JSON null value, so
                                    // that text is turned into an empty title as well.
                                    if (titleName == null || "null".equals(titleName)) {
                                        titleName = "";
                                    }
                                    abi.setTitleName(titleName);
                                    adviceList.add(abi);
                                }
                                // Banner images are set only after the whole array parses. A
                                // JSONException partway through leaves the banner unchanged while
                                // adviceList keeps the entries added so far.
                                banner.setViewUrls(strings);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(String message) {

                    }

                    @Override
                    public void onStart() {

                    }
                });
    }

    /**
     * Builds the booker entry for resultList. Outside valet mode, and for a valet model whose flag
     * is "", the current user's details come from the "keys" preferences. Any other valet flag
     * uses the valet customer's name, phone and department instead.
     */
    private void setFellowList() {
        HotelFellowModel fellowModel = new HotelFellowModel();
        if (valetModel != null) {
            if ("".equals(valetModel.getFlag())) {
                SharedPreferences keys = getSharedPreferences("keys", MODE_PRIVATE);
                fellowModel.setUsername(keys.getString("user_code", ""));
                fellowModel.setCellphone(keys.getString("cellphone", ""));//手机号
                fellowModel.setDept_name(keys.getString("dept_name", ""));//部门名称
                fellowModel.setRealname(keys.getString("cname", ""));//姓名
                fellowModel.setDept_id(keys.getString("dept_id", ""));//部门
            } else {
                fellowModel.setUsername(valetModel.getUsername());
                fellowModel.setCellphone(valetModel.getTelNum());//手机号
                fellowModel.setDept_name(valetModel.getDept_name());//部门名称
                fellowModel.setRealname(valetModel.getName());//姓名
                fellowModel.setDept_id(valetModel.getDept_id());//部门
            }
        } else {
            SharedPreferences keys = getSharedPreferences("keys", MODE_PRIVATE);
            fellowModel.setUsername(keys.getString("user_code", ""));
            fellowModel.setCellphone(keys.getString("cellphone", ""));//手机号
            fellowModel.setDept_name(keys.getString("dept_name", ""));//部门名称
            fellowModel.setRealname(keys.getString("cname", ""));//姓名
            fellowModel.setDept_id(keys.getString("dept_id", ""));//部门
        }
        // Appended, not inserted at 0. Callers that clear resultList first, as the valet dialog
        // does, rely on this to make the booker index 0 again.
        resultList.add(fellowModel);
    }

    /**
     * Reads the company's business-travel switch for product_type "4". Each element of the result
     * array overwrites state, travelType, mIsSwitchFlag and the switch UI, so the last element
     * decides. An absent or empty array, or a parse error, keeps the current values.
     */
    private void doRequestSwitch() {
        String company_id = getSharedPreferences("keys", MODE_PRIVATE).getString("company_id", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("company_id", company_id);
        map.put("product_type", "4");

        HttpUtil.sendPostRequest(HotelMainActivity.this, "http://tmcapi.booking.example/index.php/commonApi/optionsApi/getForBusinessSwitch?", map, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String response) {
                Log.e("火车因公因私URL-----", response);
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray array = jsonObject.optJSONArray("result");
                        if (array == null || array.length() <= 0) {
                            return;
                        }
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            // Status "Y" turns business travel on and allows toggling. Any other
                            // status forces private travel and makes later switch presses show the
                            // not-enabled toast.
                            if ("Y".equals(object.optString("status"))) {
                                state = 1;
                                travelType = "1";
                                mIsSwitchFlag = true;
                                checkbox_image
                                        .setImageResource(R.drawable.new_switch02);
                                travel_type.setText("因公出行");

                            } else {
                                state = 2;
                                travelType = "2";
                                mIsSwitchFlag = false;
                                checkbox_image
                                        .setImageResource(R.drawable.new_switch01);
                                travel_type.setText("因私出行");

                            }
                        }

                    } catch (Exception ignored) {
                    }

                }
            }

            @Override
            public void onFailed(String message) {
                Log.i("tagHotel", "error:" + message);

            }

            @Override
            public void onStart() {

            }
        });

    }

    // 点击事件
    @Override
    public void onClick(View v) {
        // Dispatches every view registered in initListener by its id. Unlisted ids fall through to
        // default and do nothing.
        switch (v.getId()) {
            // 返回
            case R.id.back:
                // With a non-null ActivityText, back only acts when the value is
                // "HotelOrderDetailActivity"; any other non-null value starts nothing and does not
                // finish. A null ActivityText finishes the screen.
                if (ActivityText != null) {
                    if (ActivityText.equals("HotelOrderDetailActivity")) {
                        Intent mIntent = new Intent(HotelMainActivity.this,
                                HMMainActivity.class);
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mIntent);
                    }
                } else {
                    finish();
                }
                break;

            // 出差出行切换
            case R.id.checkbox_image:
                // In valet mode the switch cannot simply toggle. The dialog offers to leave valet
                // mode and book privately. It is created once and reused on later presses.
                if (valetFlag) {
                    if (valetDialog == null) {
                        valetDialog = new TwoButtonDialog(HotelMainActivity.this, "此模式只支持因公代订", "因公代订", "因私预订");
                        valetDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                            @Override
                            public void setSubmitListener(String date) {
                                valetDialog.dismiss();
                                // Any answer other than "canel" leaves valet mode. The saved valet
                                // model is cleared, private travel is forced, and resultList is
                                // emptied and rebuilt with the user's own details as the booker,
                                // because valetModel is set to null before setFellowList runs.
                                if (!"canel".equals(date)) {
                                    ValetBookingTitleLayout.animGONE();
                                    ValetBookingUtils.clearModel(HotelMainActivity.this, "valetmodel");
                                    state = 2;
                                    travelType = "2";
                                    checkbox_image
                                            .setImageResource(R.drawable.new_switch01);
                                    travel_type.setText("因私出行");

                                    publicFlag = 1;
                                    valetFlag = false;
                                    chummageLayout.setVisibility(View.GONE);
                                    chummagePeople.setText("");
                                    result.getResultList().clear();
                                    resultList.clear();
                                    valetModel = null;
                                    setFellowList();
                                }
                            }
                        });
                    }
                    valetDialog.show(getFragmentManager(), null);
                } else if (mIsSwitchFlag) {
                    // Toggles between business (state 1) and private (state 2). State 0, the value
                    // before any switch response, is treated like private, so the first press
                    // selects business.
                    if (state == 1) {
                        state = 2;
                        travelType = "2";
                        checkbox_image
                                .setImageResource(R.drawable.new_switch01);
                        travel_type.setText("因私出行");

                        publicFlag = 1;
                        chummageLayout.setVisibility(View.GONE);
                        chummagePeople.setText("");
                        result.getResultList().clear();
                        // Removes every companion after index 0. Decrementing i after each removal
                        // re-checks the same slot as the list shrinks. For [booker, A, B], B moves
                        // to index 1 and is then removed, leaving [booker]. An empty list is left
                        // as it is.
                        for (int i = 0; i < resultList.size(); i++) {
                            if (i != 0) {
                                resultList.remove(i);
                                i--;
                            }
                        }
                    } else {
                        state = 1;
                        travelType = "1";
                        checkbox_image
                                .setImageResource(R.drawable.new_switch02);
                        travel_type.setText("因公出行");
                        publicFlag = 0;
                        // The companion row comes back only if the room-sharing settings allowed
                        // it. Previously chosen companions stay cleared.
                        if (isShowPeer){
                            chummageLayout.setVisibility(View.VISIBLE);
                        }

                    }
                }else {
                    ToaskUtils.showToast("贵公司暂未开启因公酒店采购，如需开启请联系系统管理员，或咨询在线客服。");
                }
                // Runs for every branch, including the toast branch and the valet dialog branch.
                // That dialog answers later, so this write happens before the dialog changes
                // publicFlag.
                HMSPUtils.put(this, "publicFlag", publicFlag);

                break;

            // 日期
            case R.id.date_layout_check:
                // Opens the H5 calendar with the current dates and request code 103. The case 103
                // in onActivityResult handles the chosen range.
                if (getInternet()) {
                    new IntentH5ByWebView().intentDate(HotelMainActivity.this,
                            HMCommon.SelectedHotelCalendarByH5, comeTime,
                            outTime, 103);
                    dateFlag = 1;
                } else {
                    ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                }
                break;
            // 清除关键字
            case R.id.delete_keyword:
                // Restores the grey placeholder and drops the keyword selection. hotelName, oper
                // and SectionName all feed httpqueryBy3 and the list extras.
                keyword.setText("关键字/位置/品牌/酒店名");
                keyword.setTextColor(this.getResources().getColor(R.color.selected_gay));
                hotelName = "";
                oper = "";
                SectionName = "";
                mDeleteKeyword.setVisibility(View.GONE);
                break;
            // Clears the filter model and the price and star values, but leaves the keyword, city
            // and dates as they are.
            case R.id.delete_keyword1:
                initModel();
                lowPrice = "";
                highPrice = "";
                starType = "";

                break;
            // Passes the current coordinates and the located city name, with "市" appended, to the
            // preloaded H5 city page before showing it.
            case R.id.destination_name:

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("longitude",longitude);
                    jsonObject.put("latitude",latitude);
                    jsonObject.put("currentCity",currentLocation+"市");

                    alphaWebview.iniWebClient(jsonObject);
                    alphaWebview.show();

                    alphaWebview.setListener(new AlphaWebView.onExecuteListener() {
                        @Override
                        public void onSubmit(JSONObject date) {
                            // A picked city replaces any location-based search. isLocation turns
                            // off, companions are trimmed back to the booker, the area filters are
                            // reset, and the "select", "select2" and "DisBusFlag" preference files
                            // are cleared.
                            cityJsonString = date.toString();
                            // 城市搜索
                            isLocation = false;
                            chummagePeople.setText("");
                            result.getResultList().clear();
                            for (int i = 0; i < resultList.size(); i++) {
                                if (i != 0) {
                                    resultList.remove(i);
                                    i--;
                                }
                            }
                            busId = "";
                            disId = "";
                            locationAddress = "";
                            getSharedPreferences("select", MODE_PRIVATE).edit()
                                    .clear().apply();
                            getSharedPreferences("select2", MODE_PRIVATE).edit()
                                    .clear().apply();
                            getSharedPreferences("DisBusFlag", MODE_PRIVATE)
                                    .edit().clear().apply();
                            String cityname = date.optString("abbreviationname");
                            cityId = date.optString("hotelcode");
                            mLocationCity = date.optString("hotelcode");

                            destination_name.setText(cityname);
                            /* 保存当前定位城市 */
                            HMSPUtils.put(HMMyApplication.context, "current_city", cityname);
                            latitude = "";
                            longitude = "";
                            cityName = cityname;
                            // Saved as "name,id,," with empty coordinates. setDefaultCity reads it
                            // back with split(","). Java drops trailing empty strings, so "X,7,,"
                            // splits into ["X", "7"] and only indexes 0 and 1 are used.
                            String s = cityname + "," + cityId + "," + latitude
                                    + "," + longitude;

                            HMSPUtils.put(HMMyApplication.context, HMCommon.hotelCityKey, s);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // 酒店入住指南页面
            case R.id.guide:
                if (getInternet()) {
                    new IntentH5ByAPICloud().intentSingleH5(HotelMainActivity.this,
                            HMCommon.SelectedRuZhuZhiNanByH5);
                } else {
                    ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                }
                break;
            // 查询酒店
            case R.id.hotel_query:
                // The query is blocked while the destination text is empty or still shows the
                // locating placeholder "定位中...".
                if ("定位中...".equals(destination_name.getText().toString()) || "".equals(destination_name.getText().toString())){
                    ToaskUtils.showToast("请选择城市");
                } else {
                    // 如果定位中，不能点击查询列表
                    if (getInternet()) {
                        Intent intent = new Intent(HotelMainActivity.this,
                                HotelListActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putString("cityId", cityId);
                        mBundle.putString("cityName", cityName);
                        mBundle.putString("cityJsonString", cityJsonString);
                        mBundle.putString("locationAddress", locationAddress);
                        // The list screen receives the current filters and search state. Request
                        // code 110 makes its resultCode 111 answer carry back the filter model and
                        // dates.
                        mBundle.putSerializable("resultList", (Serializable) resultList);//与人同住
                        mBundle.putString("fittingType", fittingType);//拼房类型
                        mBundle.putString("mLocationCity", mLocationCity);
                        if (latitude.equals("") && longitude.equals("")) {
                            mBundle.putString("latitude", "");
                            mBundle.putString("longitude", "");
                        } else {
                            mBundle.putString("latitude", latitude);
                            mBundle.putString("longitude", longitude);
                        }
                        mBundle.putString("sectionId", disId);
                        mBundle.putString("bizSection", busId);
                        mBundle.putString("comeDate", comeTime);
                        mBundle.putString("leaveDate", outTime);
                        // Sent both as a combined "low,high" string and separately. With no bounds
                        // set, priceRange is just ",".
                        mBundle.putString("priceRange", lowPrice + "," + highPrice);
                        mBundle.putString("lowPrice", lowPrice);
                        mBundle.putString("highPrice", highPrice);
                        mBundle.putString("starRatedIdstr", starType);
                        mBundle.putString("travelType", travelType);
                        mBundle.putString("hotelName", hotelName);
                        mBundle.putString("keyword", searchkeyword);
                        mBundle.putString("searchFields", searchFieldsString);
                        mBundle.putString("productSource", productSource);
                        mBundle.putBoolean("isLocation", isLocation);
                        mBundle.putString("oper", oper);
                        mBundle.putString("SectionName", SectionName);
                        mBundle.putSerializable("model", model);
                        mBundle.putString("destination_name", destination_name.getText().toString());
                        Log.e("主页酒店类型", productSource);
                        mBundle.putString("title", "travelTypeTitle");

                        // "OnClick" is sent only when the destination text equals the street-level
                        // name built from a domestic location fix.
                        if (destination_name.getText().toString().equals(cityNameString)) {
                            mBundle.putString("popupClickFlag", "OnClick");

                        } else {
                            mBundle.putString("popupClickFlag", "");

                        }
                        Log.e("productSource", productSource);
                        intent.putExtras(mBundle);
                        startActivityForResult(intent, 110);
                    } else {
                        ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                    }
                }
                break;
            // 地图模式
            case R.id.hotel_query_map:
                // The progress dialog is shown before the city check. It is hidden again when the
                // query does not start.
                showBaseProgress();
                // 判断是否选择了城市，如果没有选择城市则请选择城市
                if ("".equals(destination_name.getText().toString())) {
                    hideProgressDialog();
                    ToaskUtils.showToast("请选择城市");
                } else {
                    if (getInternet()) {
                        httpqueryBy3();
                    } else {
                        hideProgressDialog();
                        ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                    }
                }

                break;
            // 关键字
            case R.id.keyword_layout:
                // 地址搜索
                new IntentH5ByWebView().intentHotelMainKeyWord(HotelMainActivity.this, cityId, cityName.replace("市", ""), cityJsonString);
                break;
            // 我的酒店
            case R.id.my_hotel:
                // MyHotelActivity gets the same travel type, dates, city and companion data as a
                // list query, but no price, star or keyword filters.
                if (getInternet()) {
                    Intent intent1 = new Intent();
                    intent1.setClass(HotelMainActivity.this,
                            MyHotelActivity.class);
                    Bundle mBundle1 = new Bundle();
                    mBundle1.putString("travelType", travelType);
                    mBundle1.putString("comeDate", comeTime);
                    mBundle1.putString("leaveDate", outTime);
                    mBundle1.putString("cityid", cityId);
                    mBundle1.putString("cityName", cityName);
                    mBundle1.putBoolean("isLocation", isLocation);
                    mBundle1.putSerializable("resultList", (Serializable) resultList);
                    mBundle1.putString("fittingType", fittingType);
                    intent1.putExtras(mBundle1);
                    startActivity(intent1);
                } else {
                    ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                }

                break;
            // 我的定位
            case R.id.my_location_address:
                // Location mode clears every keyword and area filter before the fix arrives, so
                // the search centres on the device position.
                isLocation = true;
                keyword.setText("关键字/位置/品牌/酒店名");
                keyword.setTextColor(this.getResources().getColor(R.color.selected_gay));
                mDeleteKeyword.setVisibility(View.GONE);
                oper = "";
                SectionName = "";
                busId = "";
                disId = "";
                getPermissions(HotelMainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION, "申请定位权限", new HMBaseActivity.IsGet() {
                    @Override
                    public void get() {
                        // Shown until the fix arrives. The query button refuses to search while
                        // this placeholder is displayed.
                        destination_name.setText("定位中...");
                        LocationUtil.getInstance().startLocation("hotel", new LocationUtil.OnLocationBack() {
                            @Override
                            public void back(AMapLocation location, String cityCode) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("hotelcode", cityCode);
                                    jsonObject.put("abbreviationname", location.getCity());
                                    cityJsonString = jsonObject.toString();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Unlike the city-picker path, the coordinates are kept here, so
                                // the list and map screens receive latitude and longitude.
                                locationAddress = location.getAddress();
                                cityName = location.getCity();
                                latitude = String.valueOf(location.getLatitude());
                                longitude = String.valueOf(location.getLongitude());
                                cityId = cityCode;
                                mLocationCity = cityCode;
                                // Both branches show city, district and street. Only an address
                                // starting with "中国" also records that text in cityNameString,
                                // which enables the popupClickFlag "OnClick" value.
                                if (locationAddress.startsWith("中国")) {
                                    try {
                                        destination_name.setText(location.getCity()
                                                + location.getDistrict()
                                                + location.getStreet());
                                        cityNameString = location.getCity()
                                                + location.getDistrict()
                                                + location.getStreet();
                                    } catch (Exception e) {
                                    }
                                } else {
                                    destination_name.setText(location.getCity()
                                            + location.getDistrict()
                                            + location.getStreet());
                                }
                            }
                        });

                    }
                });

                break;
            // 我的订单
            case R.id.my_order:
                if (getInternet()) {
                    startActivity(new Intent(HotelMainActivity.this,
                            MyHotelOrderListActivity.class));
                } else {
                    ToaskUtils.showToast("网络不给力，请稍后再试试吧");

                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取当前的定位
     */
    public void getCurrentLocation() {
        // Used after permission request code 8 is granted. It strips "市" from cityName, saves it
        // as "current_city", and shows a toast when the fix is null. It does not update
        // cityJsonString.
        LocationUtil.getInstance().startLocation("hotel", new LocationUtil.OnLocationBack() {
            @Override
            public void back(AMapLocation location, String cityCode) {
                if (location != null) {
                    hideProgressDialog();
                    // 存入当前定位城市的cityID
                    cityId = cityCode;
                    /* 存入当前定位的经纬度 */
                    latitude = "" + location.getLatitude();
                    longitude = "" + location.getLongitude();
                    cityName = location.getCity().replace("市", "");
                    mLocationCity = cityCode;
                    destination_name.setText(cityName);
                    /* 保存当前定位城市 */
                    HMSPUtils.put(HMMyApplication.context, "current_city",
                            cityName);


                } else {
                    ToaskUtils.showToast("获取位置失败,请手动选择");
                }

            }
        });

    }

    /**
     * 设置默认选择地址
     */
    private void setDefaultCity() {
        // 有定位权限则定位，否则取以前保存的城市
        if (isHasPermissions(Manifest.permission.ACCESS_FINE_LOCATION)) {
            destination_name.setText("定位中...");
            showBaseProgress();
            // This path also fills currentLocation, which the H5 city picker receives.
            LocationUtil.getInstance().startLocation("hotel", new LocationUtil.OnLocationBack() {
                @Override
                public void back(AMapLocation location, String cityCode) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("hotelcode", cityCode);
                        jsonObject.put("abbreviationname", location.getCity());
                        cityJsonString = jsonObject.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // 存入当前定位城市的cityID
                    cityId = cityCode;
                    /* 存入当前定位的经纬度 */
                    latitude = "" + location.getLatitude();
                    longitude = "" + location.getLongitude();
                    cityName = location.getCity();

                    currentLocation = location.getCity().replace("市", "");
                    mLocationCity = cityCode;
                    destination_name.setText(location.getCity().replace("市",
                            ""));
                    Log.e("定位拿到的", location.getCity());
                }
            });
        } else {
            // Reads the "name,id,..." value written after a city pick. Empty values and the
            // literal "hotel" count as nothing saved.
            String item = (String) HMSPUtils.get(HMMyApplication.context,
                    HMCommon.hotelCityKey, "");
            if (item != null && !"hotel".equals(item) && !"".equals(item)) {
                String[] split = item.split(",");
                if (split != null) {
                    String itemName = split[0].replace("市", "");
                    cityId = split[1];

                    destination_name.setText(itemName.replace("市", ""));
                    cityName = itemName;
                    Log.e("sp取到的", cityId + itemName);
                }
            } else {
                // Runtime permissions start at API 23. The answer arrives in
                // onRequestPermissionsResult with request code 100.
                if (Build.VERSION.SDK_INT >= 23) { // 6.0 才用动态权限

                    ActivityCompat.requestPermissions(HotelMainActivity.this, new

                            String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
                } else {
                    destination_name.setText("定位中...");
                    LocationUtil.getInstance().startLocation("hotel", new LocationUtil.OnLocationBack() {
                        @Override
                        public void back(AMapLocation location, String cityCode) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("hotelcode", cityCode);
                                jsonObject.put("abbreviationname", location.getCity());
                                cityJsonString = jsonObject.toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            cityId = cityCode;
                            latitude = String.valueOf(location.getLatitude());
                            longitude = String.valueOf(location.getLongitude());
                            mLocationCity = cityCode;
                            cityName = location.getCity();
                            destination_name.setText(location.getCity().replace("市",
                                    ""));
                            Log.e("定位拿到的", location.getCity());
                        }
                    });
                }
            }

            // Runs right after the branches above, so cityName takes whatever text the destination
            // view shows at this moment, for example the saved city name.
            try {
                if ("null".equals(destination_name.getText().toString())) {
                    cityName = "长春";
                }
                cityName = destination_name.getText().toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


    // 获取权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Two request codes are handled: 8 locates through getCurrentLocation with a progress
        // dialog, and 100 is the coarse-location request sent from setDefaultCity. A denial
        // updates the destination text so the user knows to pick a city manually.
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        if (requestCode == 8) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                destination_name.setText("定位中...");
                // 获取当前定位城市
                showBaseProgress();
                getCurrentLocation();
            } else {
                destination_name.setText("定位失败");
                ToaskUtils.showToast("请申请权限");
            }

        }
        if (requestCode == 100) {
            // A value of 0 is PackageManager.PERMISSION_GRANTED, the same check written with the
            // constant for request code 8.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                destination_name.setText("定位中...");
                LocationUtil.getInstance().startLocation("hotel", new LocationUtil.OnLocationBack() {
                    @Override
                    public void back(AMapLocation location, String cityCode) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("hotelcode", cityCode);
                            jsonObject.put("abbreviationname", location.getCity());
                            cityJsonString = jsonObject.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        cityId = cityCode;
                        latitude = String.valueOf(location.getLatitude());
                        longitude = String.valueOf(location.getLongitude());
                        mLocationCity = cityCode;
                        cityName = location.getCity();
                        destination_name.setText(location.getCity().replace("市",
                                ""));

                        Log.e("定位拿到的", location.getCity());
                    }
                });
            } else {
                ToaskUtils.showToast("获取位置权限失败，请手动开启");
                destination_name.setText("请手动开启位置权限");
            }
        }

    }

    // 响应startActivityForResult
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Companion result. The returned selection replaces all companions after the booker. data
        // is read without a null check, so this code relies on a 1003 result always carrying an
        // intent.
        if (requestCode == 1002 && resultCode == 1003) {// 与谁同住返回
            result = (HotelFellowResult) data.getSerializableExtra("resultList");
            for (int i = 0; i < resultList.size(); i++) {
                if (i != 0) {
                    resultList.remove(i);
                    i--;
                }
            }
            resultList.addAll(result.getResultList());
            // Joins companion names with commas and skips the booker at index 0. For [booker, A,
            // B] the row shows "A,B", and with no companions it becomes empty.
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < resultList.size(); i++) {
                if (i != 0) {
                    if (i == 1) {
                        stringBuffer.append(resultList.get(i).getRealname());
                    } else {
                        stringBuffer.append("," + resultList.get(i).getRealname());
                    }
                }
            }
            chummagePeople.setText(stringBuffer.toString());
        }
        // The list screen returns the filter model and dates. The star codes are joined into
        // starType and the price bounds copied, so a later map query uses the same filters.
        if (resultCode == 111 && requestCode == 110) {
            if (data != null) {
                model = (SelectionModel) data.getExtras().getSerializable("model");
                mSrarName = new StringBuffer();
                mStarString = new StringBuffer();

                for (int i = 0; i < model.getStarNameBuffer().size(); i++) {
                    if (i == 0) {
                        mSrarName.append(model.getStarNameBuffer().get(i));
                    } else {
                        mSrarName.append("," + model.getStarNameBuffer().get(i));
                    }
                }
                // For a star code list ["3", "4"] this builds "3,4". An empty list gives "".
                for (int i = 0; i < model.getStarStringBuffer().size(); i++) {
                    if (i == 0) {
                        mStarString.append(model.getStarStringBuffer().get(i));
                    } else {
                        mStarString.append("," + model.getStarStringBuffer().get(i));
                    }
                }
                lowPrice = model.getLowString();
                highPrice = model.getHighString();
                starType = mStarString.toString();


                comeTime = data.getStringExtra("comeDate");// 入住时间
                outTime = data.getStringExtra("leaveDate");// 离店时间

                try {
                    // formatDate3 output is split at character 6: the first six characters go to
                    // the date view and the rest to the weekday view, except that today's date is
                    // labelled "今天".
                    if (CurrentDate.equals(comeTime)) {
                        start_time.setText(DateUtils.formatDate3(comeTime).substring(0, 6));
                        start_time_week.setText("今天");

                    } else {
                        start_time.setText(DateUtils.formatDate3(comeTime).substring(0, 6));
                        start_time_week.setText(DateUtils.formatDate3(comeTime).substring(6, DateUtils.formatDate3(comeTime).length()));
                    }

                    // 跟新离店日期
                    outTime = com.example.tripggroup.tools.sort.DateUtils.formatDate(outTime).substring(0, 10);
                    leave_time.setText(com.example.tripggroup.tools.sort.DateUtils.formatDate3(outTime).substring(0, 6));
                    leave_time_week.setText(com.example.tripggroup.tools.sort.DateUtils.formatDate3(outTime).substring(6, DateUtils.formatDate3(outTime).length()));
                    //更新间隔天数
                    int useTime = com.example.tripggroup.tools.sort.DateUtils.getUseTime(outTime, comeTime);
                    stay_days.setText("共" + useTime + "晚");
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }

        // Also runs after the two checks above. Request codes 110 and 1002 have no case, so they
        // pass through without effect.
        switch (requestCode) {

            // 城市
            case 0:
                // resultCode 1 from the city screen: the same reset as a picked H5 city, except
                // that companions are not trimmed. The new name and code are saved under
                // hotelCityKey for the next start.
                if (resultCode == 1) {
                    isLocation = false;
                    keyword.setText("关键字/位置/品牌/酒店名");
                    keyword.setTextColor(this.getResources().getColor(R.color.selected_gay));
                    oper = "";
                    SectionName = "";
                    busId = "";
                    disId = "";
                    getSharedPreferences("select", MODE_PRIVATE).edit().clear()
                            .apply();
                    getSharedPreferences("select2", MODE_PRIVATE).edit()
                            .clear().apply();
                    getSharedPreferences("DisBusFlag", MODE_PRIVATE).edit()
                            .clear().apply();
                    Bundle bundle = data.getExtras();
                    String cityname = bundle.getString("city");

                    cityId = bundle.getString("cityCode");
                    destination_name.setText(cityname);
                    latitude = "";
                    longitude = "";
                    cityName = cityname;
                    String s = cityname + "," + cityId + "," + latitude + ","
                            + longitude;

                    HMSPUtils.put(HMMyApplication.context, HMCommon.hotelCityKey, s);
                }
                break;

            // Any area or keyword result drops the coordinates, even when the result code matches
            // none of the three branches, so the search is no longer centred on the device.
            case 15:
                latitude = "";
                longitude = "";
                // 行政区
                if (resultCode == 6) {
                    Bundle mBundle = data.getExtras();
                    disId = mBundle.getString("disId");
                    DisBusFlag = mBundle.getString("DisBusFlag");
                    normalKeyWord = mBundle.getString("keyWord");
                    keyWordName = mBundle.getString("keyWordName");
                    Log.e("行政区选择", mBundle.getString("keyWordName") + disId
                            + "--" + busId + "--");
                    // "不限" means no filter, so the grey placeholder is shown instead of that text.
                    if ("不限".equals(mBundle.getString("keyWordName"))) {
                        keyword.setText("关键字/位置/品牌/酒店名");
                        keyword.setTextColor(this.getResources().getColor(R.color.selected_gay));
                    } else {
                        keyword.setText(mBundle.getString("keyWordName"));
                        keyword.setTextColor(Color.BLACK);
                    }

                    busId = "";
                    searchkeyword = "";
                    searchFieldsString = "";

                } else
                    // 商圈
                    if (resultCode == 7) {
                        Bundle mBundle = data.getExtras();
                        busId = mBundle.getString("busId");
                        DisBusFlag = mBundle.getString("DisBusFlag");
                        normalKeyWord = mBundle.getString("keyWord");
                        keyWordName = mBundle.getString("keyWordName");
                        Log.e("商业区选择", mBundle.getString("keyWordName") + disId
                                + "--" + busId + "--");
                        if ("不限".equals(mBundle.getString("keyWordName"))) {
                            keyword.setText("关键字/位置/品牌/酒店名");
                            keyword.setTextColor(this.getResources().getColor(R.color.selected_gay));
                        } else {
                            keyword.setText(mBundle.getString("keyWordName"));
                            keyword.setTextColor(Color.BLACK);
                        }

                        disId = "";
                        searchkeyword = "";
                        searchFieldsString = "";

                    } else
                        // 关键字
                        if (resultCode == 260) {
                            disId = "";
                            busId = "";
                            Bundle mBundle = data.getExtras();
                            normalKeyWord = mBundle.getString("keyWord");
                            DisBusFlag = mBundle.getString("DisBusFlag");
                            keyWordName = mBundle.getString("keyWordName");
                            searchFieldsString = "hotelName,address,nearby,chainName,starRatedName";
                            Log.e("回显id", disId + "--" + busId + "--");

                            if (mBundle.getString("search").equals("")) {
                                searchkeyword = "";
                                keyword.setText("关键字/位置/品牌/酒店名");
                                keyword.setTextColor(this.getResources().getColor(R.color.selected_gay));
                            } else {
                                searchkeyword = mBundle.getString("search");
                                Log.e("商业区搜索选择内容",
                                        mBundle.getString("search"));
                                keyword.setText(mBundle.getString("search"));
                                keyword.setTextColor(Color.BLACK);

                            }

                        }
                break;

            // The keyword result arrives as a JSON string in "sendParam". historyDisName becomes
            // SectionName and "oper" records what kind of name it is. A parse error leaves the
            // earlier keyword state partly overwritten.
            case 101:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        String sendParam = extras.getString("sendParam");
                        Log.e("sendParam", "sendParam = " + sendParam);
                        try {
                            JSONObject jsonObject = new JSONObject(sendParam);
                            SectionName = jsonObject.optString("historyDisName");
                            oper = jsonObject.optString("oper");
                            // endsWith("") is always true, so this branch is taken exactly when
                            // historyDisName is empty or missing, which clears the keyword.
                            if (SectionName.equals("")
                                    && SectionName.endsWith("")) {
                                searchkeyword = "";
                                normalKeyWord = "";
                                keyword.setText("关键字/位置/品牌/酒店名");
                                keyword.setTextColor(this.getResources().getColor(R.color.selected_gay));
                            } else {
                                // Three cases. An empty xp_index shows the name as is. An xp_index
                                // without a hoteltgid and with an empty oper is a city choice, so
                                // the keyword is cleared and the destination and cityJsonString
                                // switch to that city; otherwise the name is shown. An entry with
                                // a hoteltgid is a specific hotel, so hotelName is set and
                                // SectionName cleared.
                                String xp_index = jsonObject.optString("xp_index");
                                String hoteltgid = jsonObject
                                        .optString("hoteltgid");
                                if (xp_index == null || "".equals(xp_index)) {
                                    keyword.setText(SectionName);
                                    keyword.setTextColor(Color.BLACK);
                                } else if (hoteltgid == null
                                        || "".equals(hoteltgid)) {
                                    if ("".equals(oper)) {
                                        SectionName = "";
                                        hotelName = "";
                                        JSONObject jsonObject1 = new JSONObject();
                                        jsonObject1.put("hotelcode", jsonObject.optString("hotelcode"));
                                        jsonObject1.put("abbreviationname", jsonObject.optString("abbreviationname"));
                                        cityJsonString = jsonObject1.toString();
                                        keyword.setText("关键字/位置/品牌/酒店名");
                                        keyword.setTextColor(this.getResources().getColor(R.color.selected_gay));
                                        destination_name.setText(jsonObject.optString("abbreviationname"));
                                    } else {
                                        keyword.setText(SectionName);
                                        keyword.setTextColor(Color.BLACK);
                                    }
                                } else {
                                    SectionName = "";
                                    hotelName = jsonObject.optString("hotelname");
                                    keyword.setText(hotelName);
                                    keyword.setTextColor(Color.BLACK);
                                }
                                // The delete icon appears for any non-empty historyDisName, even
                                // when the city branch above has reset the text to the
                                // placeholder.
                                searchkeyword = SectionName;
                                normalKeyWord = SectionName;
                                mDeleteKeyword.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.e("关键字返回值", sendParam);
                    }
                }
                break;

            // Single-date result. dateFlag chooses between setting check-in (1) and check-out (any
            // other value). onClick sets dateFlag to 1 when opening the calendar.
            case 102:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        String selectDate = extras.getString("selectDate");
                        Log.e("返回的时间格式", selectDate);
                        int time = com.example.tripggroup.tools.sort.DateUtils.getUseTime(CurrentDate, selectDate);
                        // With the same argument order used for the nights count, a positive value
                        // means the picked date is before today, and the result is ignored.
                        if (time > 0) {

                        } else {
                            int useTime;
                            if (dateFlag == 1) {
                                try {
                                    if (com.example.tripggroup.tools.sort.DateUtils.getCurrentDate().substring(0, 10).equals(selectDate)) {

                                        comeTime = selectDate;
                                        start_time.setText(DateUtils.formatDate3(selectDate).substring(0, 6));
                                        start_time_week.setText("今天");
                                    } else {

                                        comeTime = selectDate;
                                        start_time.setText(DateUtils.formatDate3(selectDate).substring(0, 6));
                                        start_time_week.setText(DateUtils.formatDate3(selectDate).substring(6, DateUtils.formatDate3(selectDate).length()));
                                    }
                                    // A new check-in resets check-out to the following day, so the
                                    // nights label always shows "共1晚" after this branch.
                                    setLeaveTime();
                                    useTime = com.example.tripggroup.tools.sort.DateUtils.getUseTime(outTime, comeTime);
                                    stay_days.setText("共" + useTime + "晚");
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                            } else {// 离店时间
                                useTime = com.example.tripggroup.tools.sort.DateUtils.getUseTime(selectDate, comeTime);
                                try {

                                    // 跟新离店日期
                                    outTime = com.example.tripggroup.tools.sort.DateUtils.formatDate(selectDate).substring(0, 10);
                                    leave_time.setText(com.example.tripggroup.tools.sort.DateUtils.formatDate3(selectDate).substring(0, 6));
                                    leave_time_week.setText(com.example.tripggroup.tools.sort.DateUtils.formatDate3(selectDate).substring(6, DateUtils.formatDate3(selectDate).length()));

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                stay_days.setText("共" + useTime + "晚");
                            }
                        }
                    }
                }
                break;
            // Range result from the H5 calendar opened with code 103. Companions are trimmed to
            // the booker before the dates are parsed, even when the new range is later rejected.
            case 103:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        chummagePeople.setText("");
                        result.getResultList().clear();
                        for (int i = 0; i < resultList.size(); i++) {
                            if (i != 0) {
                                resultList.remove(i);
                                i--;
                            }
                        }
                        String sendParam = extras.getString("sendParam");
                        Log.e("日历控件返回值", sendParam);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(sendParam);
                            String beginDate = jsonObject.optString("beginDate");
                            String endDate = jsonObject.optString("endDate");
                            // A begin date before today, by the same getUseTime order, leaves both
                            // dates unchanged. Otherwise both dates and the nights label are
                            // updated from beginDate and endDate.
                            int time = com.example.tripggroup.tools.sort.DateUtils.getUseTime(CurrentDate, beginDate);
                            if (time > 0) {

                            } else {
                                if (CurrentDate.equals(beginDate)) {

                                    comeTime = beginDate;
                                    start_time.setText(DateUtils.formatDate3(beginDate).substring(0, 6));
                                    start_time_week.setText("今天");
                                } else {
                                    comeTime = beginDate;
                                    start_time.setText(DateUtils.formatDate3(beginDate).substring(0, 6));
                                    start_time_week.setText(DateUtils.formatDate3(beginDate).substring(6, DateUtils.formatDate3(beginDate).length()));
                                }

                                outTime = com.example.tripggroup.tools.sort.DateUtils.formatDate(endDate).substring(0, 10);
                                leave_time.setText(com.example.tripggroup.tools.sort.DateUtils.formatDate3(endDate).substring(0, 6));
                                leave_time_week.setText(com.example.tripggroup.tools.sort.DateUtils.formatDate3(endDate).substring(6, DateUtils.formatDate3(endDate).length()));

                                int useTime = com.example.tripggroup.tools.sort.DateUtils.getUseTime(outTime, comeTime);

                                stay_days.setText("共" + useTime + "晚");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                }
                break;
        }

    }

    /**
     * 查询酒店列表并进入地图模式
     */
    private void httpqueryBy3() {
        // Fetches the first 15 hotels matching the current state and, if any come back, opens the
        // map screen with them. company_id and dept_id come from the "keys" preferences, as in the
        // other requests.
        SharedPreferences keys = getSharedPreferences("keys", MODE_PRIVATE);
        String company_id = keys.getString("company_id", "");
        String dept_id = keys.getString("dept_id", "");

        HashMap<String, Object> map = new HashMap<>(); // 创建map

        map.put("ProductId", "12");
        map.put("PlatformId", "14");
        try {
            // Parsing and serialising again checks that cityJsonString is valid JSON. If it is
            // not, for example while still empty, City is left out of the request.
            map.put("City", new JSONObject(cityJsonString).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("CityId", cityId); // 城市ID
        map.put("Hotelname", hotelName); // 酒店名
        map.put("Longitude", ""); // 经度
        map.put("Latitude", ""); // 纬度
        // oper decides which of SectionName, ChainName and Bizsectionname gets the SectionName
        // text, and the others are sent empty. KeyWord always carries SectionName.
        if ("SectionName".equals(oper)) {
            map.put("SectionName", SectionName);
        } else {
            map.put("SectionName", "");
        }

        map.put("LowestPrice", lowPrice); // 最低价
        map.put("HighestPrice", highPrice); // 最高价

        map.put("StarRatedId", starType); // 星级

        if ("ChainName".equals(oper)) {
            map.put("ChainName", SectionName);
        } else {
            map.put("ChainName", "");
        }

        map.put("CheckIn", comeTime); // 入住时间
        map.put("CheckOut", outTime); // 离店时间
        map.put("ChainId", ""); // 酒店品牌
        map.put("OrderName", ""); // 排序名称
        map.put("OrderBy", ""); // 排序方式
        map.put("Pointorder", "");
        map.put("PageNumber", "1"); // 查询页码
        map.put("PageSize", "15"); // 页码大小
        map.put("HotelTgId", ""); // 酒店编号
        map.put("User_Code", Tools.getUserCode(HotelMainActivity.this)); // 唯一编码
        map.put("QueryType", ""); // 查询类型
        // radius is 1, so the request asks for a 1 km search radius.
        map.put("Kilometre", "" + radius); // 搜索半径（单位公里 千米）
        map.put("TravelType", travelType); // 出行类型 （1因公2因私）
        map.put("Channel", "qunar,sign,bjcltx,titan"); // 酒店渠道
        map.put("KeyWord", SectionName); // 关键字
        if ("Bizsectionname".equals(oper)) {
            map.put("Bizsectionname", SectionName);
        } else {
            map.put("Bizsectionname", "");
        }
        map.put("Client_id", company_id);
        map.put("Org_id", dept_id);
        map.put("InvoiceType", "0");
        map.put("PaymentType", "");
        map.put("_tag_", "FetchHotelList");
        map.put("_version_", "1.0");

        // 获取我的接口URL地址
        String url = NewURL_RequestCode.PLANE_SERVER_COMMON;

        Log.e("酒店列表URL", (url + CommonMethod.getRequestData(map, "UTF-8").toString()));
        HttpUtil.sendGetRequestWithHeader(HotelMainActivity.this, url, map, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String response) {
                Log.e("解析酒店列表URL-----", response.toString());
                // The list is cleared on every response, so the map only ever receives hotels from
                // this response.
                mlListModels.clear();
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(
                                response.toString());
                        String code = jsonObject.optString("Code"); // 返回编码
                        String message = jsonObject.optString("Message"); // 返回消息
                        // This operation reports success as Code "200", unlike the banner's "1".
                        // For any other code the server's Message is shown as a toast.
                        if (code.equals("200")) {
                            // Hotels sit under Result.Result.data. A missing inner object is
                            // treated as no hotels found.
                            if (jsonObject.optJSONObject("Result") == null
                                    || jsonObject.optJSONObject("Result")
                                    .optJSONObject("Result") == null) {
                                hideProgressDialog();
                                ToaskUtils.showToast("没有找到相关酒店信息,请重新查询!");
                            } else {
                                JSONObject Result = jsonObject.optJSONObject(
                                        "Result").optJSONObject("Result");
                                JSONArray data = Result.optJSONArray("data");
                                if (data != null && data.length() > 0) {
                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject jsonObject2 = data
                                                .optJSONObject(i);
                                        HotelListModel hotelListModel = new HotelListModel();
                                        // Page size and total count are copied from the page
                                        // object onto every hotel. getString throws when either is
                                        // missing, and the catch below then hides the dialog
                                        // without opening the map.
                                        hotelListModel.setPageSize(Result
                                                .getString("pageSize"));
                                        hotelListModel.setTotalCount(Result
                                                .getString("totalCount"));
                                        hotelListModel.Intro = jsonObject2.optString("intro");
                                        hotelListModel.HotelSource = jsonObject2.optString("hotelSource");
                                        hotelListModel.HotelName = jsonObject2.optString("hotelname");
                                        hotelListModel.HotelId = jsonObject2.optString("hoteltgid");
                                        hotelListModel.HotelAddress = jsonObject2.optString("address");
                                        // 价格
                                        hotelListModel.channelcode = jsonObject2.optString("channelcode");
                                        hotelListModel.paymenttype = jsonObject2.optString("paymenttype");
                                        // Both branches round comprice up to a whole number. For
                                        // example, 199.2 is stored as "200". A missing or
                                        // non-numeric comprice throws NumberFormatException, which
                                        // the catch below handles.
                                        if ("1".equals(hotelListModel.getPaymenttype())) {
                                            hotelListModel.LowestPrice = String.valueOf((int) Math.ceil(Double.parseDouble(jsonObject2.optString("comprice"))));
                                        } else {
                                            hotelListModel.LowestPrice = String
                                                    .valueOf((int) Math
                                                            .ceil(Double
                                                                    .parseDouble(jsonObject2.optString("comprice"))));
                                        }
                                        // 离目标距离
                                        hotelListModel.nearBy = jsonObject2.optString("nearBy");
                                        hotelListModel.HotelStar = jsonObject2.optString("recmdlevel");
                                        hotelListModel.StarCodeName = jsonObject2.optString("starratedname");
                                        hotelListModel.Image = jsonObject2.optString("img");
                                        hotelListModel.cityId = cityId;
                                        // 经度
                                        hotelListModel.longitude = jsonObject2.optString("longitude");
                                        // 纬度
                                        hotelListModel.latitude = jsonObject2.optString("latitude");
                                        hotelListModel.cityName = cityName;
                                        mlListModels.add(hotelListModel);
                                    }
                                    hideProgressDialog();
                                } else {
                                    hideProgressDialog();
                                }
                                // Connectivity is checked again after parsing. Only a non-empty
                                // hotel list opens HotelListGaodeMap, together with the same
                                // filter extras the list screen receives.
                                if (getInternet()) {
                                    if (mlListModels != null
                                            && mlListModels.size() > 0) {
                                        Intent intent = new Intent(
                                                HotelMainActivity.this,
                                                HotelListGaodeMap.class);
                                        Bundle mBundle = new Bundle();
                                        mBundle.putBoolean("isLocation",
                                                isLocation);
                                        mBundle.putString("cityId", cityId);
                                        if (latitude.equals("")
                                                && longitude.equals("")) {
                                            mBundle.putString("latitude", "");
                                            mBundle.putString("longitude", "");
                                        } else {
                                            mBundle.putString("latitude",
                                                    latitude);
                                            mBundle.putString("longitude",
                                                    longitude);
                                        }
                                        mBundle.putString("sectionId", disId);
                                        mBundle.putString("bizSection", busId);
                                        mBundle.putString("priceRange",
                                                lowPrice + "," + highPrice);
                                        mBundle.putString("lowPrice", lowPrice);
                                        mBundle.putString("highPrice",
                                                highPrice);
                                        mBundle.putString("starRatedIdstr",
                                                starType);
                                        // The radius extra is included only in location mode. A
                                        // picked city has no centre point.
                                        if (isLocation) {
                                            mBundle.putString("radius", ""
                                                    + radius);
                                        }
                                        mBundle.putString("keyword",
                                                searchkeyword);
                                        mBundle.putString("searchFields",
                                                searchFieldsString);
                                        mBundle.putString("oper", oper);
                                        mBundle.putString("SectionName",
                                                SectionName);
                                        mBundle.putSerializable("model", model);
                                        mBundle.putString("destination_name",
                                                destination_name.getText()
                                                        .toString());

                                        if (destination_name.getText()
                                                .toString()
                                                .equals(cityNameString)) {
                                            mBundle.putString("popupClickFlag",
                                                    "OnClick");
                                        } else {
                                            mBundle.putString("popupClickFlag",
                                                    "");
                                        }
                                        mBundle.putString("mLocationCity",
                                                mLocationCity);
                                        mBundle.putString("cityName", cityName);
                                        mBundle.putString("comeDate", comeTime);
                                        mBundle.putString("leaveDate", outTime);
                                        mBundle.putString("travelType",
                                                travelType);
                                        mBundle.putString("title",
                                                "travelTypeTitle");
                                        // Marks this screen as the caller for the map screen.
                                        mBundle.putString("Activity",
                                                "HotelMainActivity");
                                        mBundle.putSerializable("hotels",
                                                (Serializable) mlListModels);
                                        mBundle.putSerializable("resultList",
                                                (Serializable) resultList);
                                        mBundle.putString("fittingType",
                                                fittingType);
                                        intent.putExtras(mBundle);
                                        startActivity(intent);
                                    } else {
                                        ToaskUtils.showToast("没有找到相关酒店信息,请重新查询!");
                                    }
                                } else {
                                    ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                                }
                            }
                        } else {
                            ToaskUtils.showToast(message);
                            hideProgressDialog();
                        }

                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                        hideProgressDialog();
                    }
                }
            }

            @Override
            public void onFailed(String message) {
                hideProgressDialog();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /* 获取当前日期 */
    private void setLiveTime() throws ParseException {
        // getNowDate declares ParseException, and initData catches it. CurrentDate stays null if
        // it fails.
        CurrentDate = DateUtils.getNowDate("yyyy-MM-dd");
    }

    /**
     * 根据入住时间设置离店时间
     */
    private void setLeaveTime() {
        // Sets check-out to one day after comeTime and labels it "明天" when check-in is today. The
        // leave_time null check skips everything if the views are not bound.
        if (leave_time != null) {
            try {
                // 跟新离店日期
                outTime = com.example.tripggroup.tools.sort.DateUtils.formatDate(com.example.tripggroup.tools.sort.DateUtils.getDateByAddDay(comeTime, 1, "yyyy-MM-dd")).substring(0, 10);
                Log.e("2", outTime);
                leave_time.setText(com.example.tripggroup.tools.sort.DateUtils.formatDate3(outTime).substring(0, 6));

                // Despite the names, outTimenum holds check-in and comeTimenum holds check-out,
                // each as a yyyyMMdd integer. "明天" appears only when check-out minus check-in is
                // exactly 1 and check-in equals today's digits from getCurrentDate2.
                int outTimenum = Integer.parseInt(comeTime.replace("-", "").trim());
                int comeTimenum = Integer.parseInt(outTime.replace("-", "").trim());
                int cTimenum = Integer.parseInt(com.example.tripggroup.tools.sort.DateUtils.getCurrentDate2().replace("-", "").trim());
                if (comeTimenum - outTimenum == 1 && outTimenum == cTimenum) {
                    leave_time_week.setText("明天");
                } else {
                    leave_time_week.setText(com.example.tripggroup.tools.sort.DateUtils.formatDate3(outTime).substring(6, com.example.tripggroup.tools.sort.DateUtils.formatDate3(outTime).length()));
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the company's room-sharing settings for productType "4". Success is a nested Code "1"
     * with a non-null inner result. Only the first setting option decides whether the companion
     * row is shown, and it is hidden when there are no options.
     */
    private void getSplitRoom() {
        String company_id = getSharedPreferences("keys", MODE_PRIVATE).getString("company_id", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("companyId", company_id);
        map.put("productType", "4");
        map.put("_tag_", "commonApi.specialApi.getFlatShareSetting");
        map.put("_version_", "1.0");
        HttpUtil.sendGetRequestWithHeader(this, NewURL_RequestCode.PLANE_SERVER_COMMON, map, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String response) {
                Gson gson = new Gson();
                hotelSplitRoomModel = gson.fromJson(response, HotelSplitRoomModel.class);
                if ("1".equals(hotelSplitRoomModel.getResult().getCode()) && hotelSplitRoomModel.getResult().getResult() != null) {
                    // fittingType is taken from the server before the options are checked, so it
                    // is updated even when the companion row ends up hidden.
                    fittingType = hotelSplitRoomModel.getResult().getResult().getFittingType();
                    if (hotelSplitRoomModel.getResult().getResult().getSettingOptions().size() > 0) {
                        if ("Y".equals(hotelSplitRoomModel.getResult().getResult().getSettingOptions().get(0).getSetting().getStatus())) {
                            isShowPeer = true;
                            chummageLayout.setVisibility(View.VISIBLE);
                        } else {
                            chummageLayout.setVisibility(View.GONE);
                        }
                    } else {
                        chummageLayout.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onFailed(String message) {

            }

            @Override
            public void onStart() {

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        starType = "";
    }

    /**
     * Hides any dialog still showing so it is not left attached to a destroyed window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        starType = "";
        hideProgressDialog();


        if (popup != null) {
            popup = null;
        }
    }

    /**
     * Location updates are stopped first. If the H5 city overlay is visible, back closes it and
     * the screen stays open.
     */
    @Override
    public void onBackPressed() {
        LocationUtil.getInstance().stopLocation();
        if (alphaWebview.getVisibility() == View.VISIBLE) {
            alphaWebview.closeWin();
        } else {
            // After the default back handling, the same ActivityText rule as the back button
            // applies: "HotelOrderDetailActivity" goes to HMMainActivity with CLEAR_TOP, and a
            // null value calls finish.
            super.onBackPressed();
            if (ActivityText != null) {
                if (ActivityText.equals("HotelOrderDetailActivity")) {
                    Intent mIntent = new Intent(HotelMainActivity.this,
                            HMMainActivity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mIntent);
                }
            } else {
                finish();
            }
        }

    }

    @Override
    public void dismissBack() {

    }

    /**
     * Part of CommonPopupWindow.onHide. Hiding the H5 popup also hides the progress dialog.
     */
    @Override
    public void hideCallBack() {
        hideProgressDialog();
    }


    /**
     * Opens the companion picker only when the city and both dates are non-empty. The trip is sent
     * as a one-element JSON array with the city name without "市" and the two dates. The earlier
     * selection is passed back so it can be edited, and the answer returns with request code 1002.
     */
    @OnClick(R.id.chummage_layout)
    public void onViewClicked() {
        if (!"".equals(cityName) && !"".equals(comeTime) && !"".equals(outTime)) {
            Intent intent = new Intent(this, HotelFellowActivity.class);
            Bundle bundle = new Bundle();
            HotelFellowDemand fellowDemand = new HotelFellowDemand();
            StringBuilder builder = new StringBuilder();
            builder.append("[{\"startCity\":\"" + cityName.replace("市", "") + "\",\"startDate\":\"" + comeTime + "\",\"endDate\":\"" + outTime + "\"}]");
            fellowDemand.setMosaicInfo(builder.toString());
            fellowDemand.setPageFlag("HotelMainActivity");
            // Both limits are one less than the configured numbers. For example, minNum "2" and
            // maxNum "4" become 1 and 3. Integer.parseInt throws if either is not a number.
            fellowDemand.setMinNumber(Integer.parseInt(hotelSplitRoomModel.getResult().getResult().getSettingOptions().get(0).getSetting().getMinNum()) - 1);
            fellowDemand.setMaxNumber(Integer.parseInt(hotelSplitRoomModel.getResult().getResult().getSettingOptions().get(0).getSetting().getMaxNum()) - 1);
            fellowDemand.setPageShow(hotelSplitRoomModel.getResult().getResult().getFittingType());
            fellowDemand.setFellowResult(result);
            bundle.putSerializable("FDemand", fellowDemand);
            bundle.putSerializable("valetModel", valetModel);
            bundle.putString("fittingType", fittingType);
            bundle.putString("type", "hotel");
            intent.putExtras(bundle);
            startActivityForResult(intent, 1002);
        } else {
            ToaskUtils.showToast("请选择目的地");
        }
    }

    /**
     * position indexes adviceList, which holds the banner entries in display order. Banners whose
     * link is empty, null or the text "null" do nothing when clicked.
     */
    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(HotelMainActivity.this, HMWebActivity.class);
        String url = adviceList.get(position).getUrl();
        if (url != null && !"null".equals(url) && !"".equals(url)) {
            intent.putExtra("url", adviceList.get(position).getUrl());
            intent.putExtra("page", adviceList.get(position).getTitleName());
            startActivity(intent);
        }
    }

    private QueryIntegralRuleFirstModel queryIntegralRuleFirstModel;

    /**
     * 首单优惠
     */
    public void queryIntegralRuleFirst() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("source", "Android");
        map.put("clientId", (String) HMSPUtils.get(HotelMainActivity.this, "company_id", ""));
        map.put("member", (String) HMSPUtils.get(HotelMainActivity.this, "user_code", ""));
        map.put("_tag_", "Query_Integral_Rule_First");
        map.put("_version_", "1.0");
        new QueryIntegralRuleFirstPresenter(HotelMainActivity.this,listener).queryIntegralRuleFirst(NewURL_RequestCode.PLANE_SERVER_COMMON, map);
    }

    /**
     * A statusCode of 200 means the data can be used. ispush 1 shows the promotion, and a null
     * image becomes "".
     */
    HttpOnNextListener listener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String result) {
            Gson gson = new Gson();
            queryIntegralRuleFirstModel = gson.fromJson(result, QueryIntegralRuleFirstModel.class);
            if (queryIntegralRuleFirstModel.getStatusCode() == 200) {
                isShowFirstOrderPop = queryIntegralRuleFirstModel.getData().getIspush() == 1 ? true : false;
                showFirstOrderImage  = queryIntegralRuleFirstModel.getData().getImage() == null ? "" : queryIntegralRuleFirstModel.getData().getImage();
                showFirstOrderDialog(isShowFirstOrderPop,showFirstOrderImage);
            }

        }
    };

    private boolean isShowFirstOrderPop = false;
    private String showFirstOrderImage = "";
    /**
     * Shows the promotion dialog only when isShow is true. When it is dismissed, a MainPageDialog
     * opens with the image url.
     */
    public void showFirstOrderDialog(boolean isShow,String url){
        if (isShow) {//需要显示首单优惠的弹窗
            ShowFirstOrderDialog showFirstOrderDialog =new ShowFirstOrderDialog(this);
            showFirstOrderDialog.show(getFragmentManager(), "");
            showFirstOrderDialog.setOnDialogDismisListener(new ShowFirstOrderDialog.OnDialogDismisListener() {
                @Override
                public void onDismiss() {
                    new MainPageDialog(HotelMainActivity.this,url).show(getFragmentManager(),"");
                }
            });
        }
    }
}
