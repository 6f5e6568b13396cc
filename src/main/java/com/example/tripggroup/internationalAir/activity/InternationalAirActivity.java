/*
 * Drives the international flight search form: one-way and round-trip tabs, departure and return
 * date rows, departure and arrival cities with their airport codes, a direct/transfer switch and a
 * business/private switch. A date picked elsewhere comes back either through onNewIntent or
 * through onActivityResult with request 105. Both paths rewrite the same state:
 * firstDate/secondtDate and transferDate1/transferDate2 as yyyy-MM-dd strings, plus the labelled
 * text in the two date views. City picks arrive through the AlphaWebView submit listener or the
 * CityInfoBack callback and set both the names on the CustomRelativeCity and the codes in
 * fromAirPortCode/toAirPortCode. The query button validates the cities and dates, then packs these
 * fields into a Bundle and an AirportQueryInfo for HMInternationalPlaneListActivity.
 */
package com.example.tripggroup.internationalAir.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.example.tripggroup.apicloud.pop.CommonPopupWindow;
import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.approval.common.IntentH5ByWebView;
import com.example.tripggroup.common.commonutils.Tools;
import com.example.tripggroup.hotels.views.AlphaWebView;
import com.example.tripggroup.internationalAir.hm.HMInternationalPlaneListActivity;
import com.example.tripggroup.internationalAir.hm.commom.HMCalendarTools;
import com.example.tripggroup.plane.model.AirportQueryInfo;
import com.example.tripggroup.shuttle.common.OnButtonDialog;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.activitybase.CustomRelativeCity;
import com.example.tripggroup.tools.activitybase.CustomWebView;
import com.example.tripggroup.tools.newhttp.LogUtils;
import com.example.tripggroup.tools.sort.DateUtils;
import com.example.tripggroup.tools.sort.LocationUtil;
import com.example.tripggroup1.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own popup listener: hideCallBack closes the progress dialog and dismissBack does
 * nothing.
 */
public class InternationalAirActivity extends HMBaseActivity implements CommonPopupWindow.onHide, CommonPopupWindow.onDismissCallBack {

    private CustomWebView custom_webview;
    private CustomRelativeCity custom;
    private LinearLayout oneWayLayout, backWaLayout;
    private TextView oneWay, roundWay, currentDateView, returnDateView, returnDateView2, returnDateTitle, travel_type_view, tv_rutnCity;
    private ImageView oneLine, backImg, switchImage, tripgType;
    private Button queryButton;
    private RelativeLayout ll01, ll02;
    private ProgressDialog progressDialog;
    /**
     * flag is "1" for one-way and "2" for round trip, and is sent on as flagLogo. oper records
     * which date row opened the picker: "go" for the departure row, "back" for the return row.
     * onActivityResult reads it to decide which picked date goes where.
     */
    private String flag = "1", selectTimeString, currentTimeString, showTimeString, oper = "go";
    /**
     * dateFlag2 chooses which date a returning pick updates. 1 means the one-way picker was opened
     * from the departure row, so only the departure changes. 2 means the round-trip range picker
     * or the return row was used.
     */
    private int dateFlag = 1, dateFlag2 = 1;
    /**
     * Replaced by the display width in initView. Half of that width is both the tab underline's
     * width and the distance it slides between the two tabs.
     */
    private int oneLinewidth1 = 200;
    private AlertDialog.Builder builder;
    private String date = null;
    private ObjectAnimator mAnimator;
    /**
     * Duration in milliseconds for the tab underline and the return-row slide.
     */
    private int durition = 500;
    private OnClick onclick;
    /**
     * Departure and return as yyyy-MM-dd strings. test compares them, the day count is taken from
     * them, and they become AirportQueryInfo.flightDate and returnDate.
     */
    private String firstDate = "", secondtDate = "";
    private Tools tools;
    private TextView todayStyle, howmanydays;
    /**
     * "1" means business travel and "2" means private travel. tFlag holds 1 or 0 alongside it so
     * the switch knows which way to toggle.
     */
    public String travelType = "1";
    private boolean wifi, internet;
    private int tFlag = 1;
    private OnButtonDialog onButtonDialog;
    private String weekText = "";
    /**
     * transferDate1/transferDate2 are the yyyy-MM-dd dates sent as flightDate/returnDate in the
     * result Bundle. The airport codes are filled with defaults in initView and replaced by each
     * city pick.
     */
    private String cityId, transferDate1, mCityName,
            transferDate2, fromAirPortCode = "", toAirPortCode = "";
    /**
     * Filled by ButterKnife.bind in onCreate. It hosts the city picker page, and back presses
     * close it first while it is visible.
     */
    @BindView(R.id.alpha_webview)
    AlphaWebView alphaWebview;
    private boolean isShow = false;
    /**
     * directStatus 2 goes with directFlag "A" and the transfer label; 1 goes with "D" and the
     * direct label. It starts at 2 to match the "A" that initView sets.
     */
    private int directStatus = 2;
    private String directFlag;
    private CommonPopupWindow SelBrandWinByH5;

    /**
     * Sets up the screen in a fixed order: layout, view binding, the progress dialog, the ll01
     * lookup, initView, and then the initial position of the return row.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inter_air_main_activity);
        // Must follow setContentView and come before initView, because initView calls methods on
        // alphaWebview.
        ButterKnife.bind(this);
        // Stays up until alphaWebview reports its page finished, through the finish listener set
        // in initView, or until the popup's hide callback fires.
        showBaseProgress();
        // Assigned before initView because initView attaches the shared click listener to ll01.
        ll01 = (RelativeLayout) findViewById(R.id.ll01);
        initView();
        // After the first layout pass, ll01 jumps to HMCommon.moveX1 with zero duration, which is
        // the same spot the one-way tab slides it to. The listener then removes itself so later
        // layout passes don't pull the row back after the user switches to round trip.
        ll01.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ObjectAnimator mAnimator = new ObjectAnimator();
                mAnimator = ObjectAnimator.ofFloat(ll01, "translationX", ll01.getTranslationX(), HMCommon.moveX1);
                mAnimator.setDuration(0);
                mAnimator.start();
                mAnimator.setInterpolator(AnimationUtils.loadInterpolator(InternationalAirActivity.this, android.R.interpolator.linear));
                ll01.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        Log.e("创建 查询界面----", "------");

    }

    /**
     * Takes a date from a screen that comes back here with a new intent. The extras carry
     * selectedDate as yyyy-MM-dd plus a weekday text. dateFlag2 == 1 updates the departure; any
     * other value updates the return.
     */
    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                String str = bundle.getString(HMCommon.selectedDate, "");
                String selectedWeek = bundle.getString(HMCommon.selectedWeek, "");
                System.out.println("str----" + str);
                if (dateFlag2 == 1) {
                    weekText = selectedWeek;
                    currentDateView.setText(utilsFormatTime(str));
                    transferDate1 = str;
                    firstDate = str;
                    String currentDate = new SimpleDateFormat("yyyy-MM-dd")
                            .format(new Date(System.currentTimeMillis()));
                    // The label comes from one more than HMPublicMethod.getDays(firstDate, today):
                    // 0 gives today, 1 tomorrow and 2 the day after tomorrow. Any other value
                    // falls back to the weekday text from the extras.
                    long days = HMPublicMethod.getDays(firstDate, currentDate) + 1;
                    if (days == 0) {
                        todayStyle.setVisibility(View.VISIBLE);
                        todayStyle.setText("今天");
                    } else if (days == 1) {
                        todayStyle.setVisibility(View.VISIBLE);
                        todayStyle.setText("明天");
                    } else if (days == 2) {
                        todayStyle.setVisibility(View.VISIBLE);
                        todayStyle.setText("后天");
                    } else {
                        // This branch only changes the text, so todayStyle keeps whatever
                        // visibility it already had.
                        todayStyle.setText(weekText);
                    }
                    // test is true when the new departure falls on or after the current return. In
                    // that case the return is replaced with the date getSpecifiedDayAfter2 derives
                    // from firstDate, and both return fields and the return label are rebuilt.
                    if (test(firstDate, secondtDate)) {
                        secondtDate = HMPublicMethod.getSpecifiedDayAfter2(firstDate);
                        transferDate2 = secondtDate;
                        long days2 = HMPublicMethod.getDays(secondtDate, currentDate) + 1;
                        String week = HMPublicMethod.getWeek(secondtDate);
                        String compareDate = "";
                        if (days2 == 0) {
                            compareDate = formatTime(secondtDate) + " " + "今天";
                        } else if (days2 == 1) {
                            compareDate = formatTime(secondtDate) + " " + "明天";
                        } else if (days2 == 2) {
                            compareDate = formatTime(secondtDate) + " " + "后天";
                        } else {
                            compareDate = formatTime(secondtDate) + " " + week;
                        }
                        SpannableString spannableString = new SpannableString(compareDate);
                        int length = spannableString.length();
                        // formatTime gives six characters such as 03月09日 and a space follows, so
                        // the label starts at index 7. For 03月09日 后天 (length 9), only 后天 is drawn
                        // at 12sp in grey.
                        spannableString.setSpan(new AbsoluteSizeSpan(sp2px(12)), 7, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666"))
                                , 7, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        returnDateView.setText(spannableString);
                        returnDateView.setPadding(0, 0, 4, 0);
                    }
                    // The trip length shown is one more than HMPublicMethod.getDays(secondtDate,
                    // firstDate), followed by the day unit.
                    long days3 = HMPublicMethod.getDays(secondtDate, firstDate) + 1;
                    howmanydays.setText(days3 + "天");
                } else {
                    // Return branch: the picked date becomes secondtDate and transferDate2, and
                    // the return view is rebuilt with a relative or weekday label from the same
                    // 0/1/2 rule.
                    returnDateView.setText(utilsFormatTime(str));
                    returnDateView.setPadding(0, 0, 0, 0);
                    transferDate2 = str;
                    secondtDate = str;
                    String week = HMPublicMethod.getWeek(secondtDate);
                    String currentDate = new SimpleDateFormat("yyyy-MM-dd")
                            .format(new Date(System.currentTimeMillis()));
                    long days = HMPublicMethod.getDays(secondtDate, currentDate) + 1;
                    String compareDate = "";
                    if (days == 0) {
                        compareDate = formatTime(str) + " " + "今天";
                    } else if (days == 1) {
                        compareDate = formatTime(str) + " " + "明天";
                    } else if (days == 2) {
                        compareDate = formatTime(str) + " " + "后天";
                    } else {
                        compareDate = formatTime(str) + " " + week;
                    }
                    SpannableString spannableString = new SpannableString(compareDate);
                    int length = spannableString.length();
                    spannableString.setSpan(new AbsoluteSizeSpan(sp2px(12)), 7, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666"))
                            , 7, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    returnDateView.setText(spannableString);
                    returnDateView.setPadding(0, 0, 4, 0);
                    transferDate2 = str;
                    // The day count is recomputed against the unchanged departure.
                    long days2 = HMPublicMethod.getDays(secondtDate, firstDate) + 1;
                    howmanydays.setText(days2 + "天");
                }

            }
        }
    }

    /**
     * Binds the views, seeds the default route and dates, and routes every clickable view,
     * including the city rows inside custom, through one OnClick. It needs ll01 and alphaWebview
     * to be assigned already.
     */
    private void initView() {
        // The contains check keeps this instance from being added to the shared
        // HMCommon.activityList more than once.
        if (!HMCommon.activityList.contains(this)) {
            HMCommon.activityList.add(this);
        }
        // Static calendar options in HMCommon, set before any date picker is opened from this
        // screen.
        HMCommon.isShowBefore = true;
        HMCommon.isShowRadio = true;
        HMCommon.beforeShowMaxYear = 5;
        // Starts in transfer mode, matching directStatus 2.
        directFlag = "A";
        custom_webview = (CustomWebView) findViewById(R.id.custom_webview);
        custom = (CustomRelativeCity) findViewById(com.yyydjk.library.R.id.custom);
        oneWayLayout = (LinearLayout) findViewById(R.id.one_way_layout);
        backWaLayout = (LinearLayout) findViewById(R.id.back_way_layout);
        returnDateTitle = (TextView) findViewById(R.id.return_date_text);
        currentDateView = (TextView) findViewById(R.id.go_current_date);
        returnDateView = (TextView) findViewById(R.id.return_date);
        travel_type_view = (TextView) findViewById(R.id.travel_type_view);
        tripgType = (ImageView) findViewById(R.id.checkbox_image2);
        tv_rutnCity = (TextView) findViewById(R.id.tv_rutnCity);
        oneLine = (ImageView) findViewById(R.id.one_way_image);
        backImg = (ImageView) findViewById(R.id.title_back_company);
        switchImage = (ImageView) findViewById(R.id.checkbox_image);
        queryButton = (Button) findViewById(R.id.train_query);
        ll02 = (RelativeLayout) findViewById(R.id.ll02);
        howmanydays = (TextView) findViewById(R.id.howmanydays);
        todayStyle = (TextView) findViewById(R.id.todayStyle);
        // The display width; the underline below is sized to half of it so it covers exactly one
        // tab.
        oneLinewidth1 = this.getWindowManager().getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) oneLine.getLayoutParams();
        params.width = oneLinewidth1 / 2;
        oneLine.setLayoutParams(params);
        builder = new AlertDialog.Builder(this);
        builder.setTitle("提示信息");
        // Defaults are computed from today: departure is today plus one, return is today plus two.
        // That is why the return label is fixed to 后天 (day after tomorrow) here.
        firstDate = HMPublicMethod.getCurrentDate();
        secondtDate = HMPublicMethod.getCurrentDate();
        firstDate = HMPublicMethod.getDateStr(secondtDate, 1);
        secondtDate = HMPublicMethod.getDateStr(secondtDate, 2);
        String firstDateStr = HMPublicMethod.formatTime(firstDate);
        String compareDate = HMPublicMethod.formatTime(secondtDate) + " 后天";
        SpannableString spannableString = new SpannableString(compareDate);
        int length = spannableString.length();
        // The same index-7 span as elsewhere: only the trailing label is shrunk and greyed.
        spannableString.setSpan(new AbsoluteSizeSpan(sp2px(12)), 7, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666"))
                , 7, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        returnDateView.setText(spannableString);
        returnDateView.setPadding(0, 0, 4, 0);
        currentDateView.setText(firstDateStr);
        // Default route: the two city names with the codes BJS and LAX. Swaps and picks later
        // change names and codes together.
        custom.setFromCityName("北京");
        custom.setToCityName("洛杉矶");
        fromAirPortCode = "BJS";
        toAirPortCode = "LAX";
        // Starts a location lookup so the city picker can be given the current city.
        setLocationCity();

        // The popup and alphaWebview both use HMCommon.SelectedInternationalAirCityInfo. The web
        // page is loaded now so the picker is ready when a city row is tapped, and its finish
        // event closes the progress shown in onCreate.
        SelBrandWinByH5=new CommonPopupWindow(this,HMCommon.SelectedInternationalAirCityInfo);
        SelBrandWinByH5.setOnhide(this);
        SelBrandWinByH5.setOnDismissCallBack(this);
        alphaWebview.setFinishListener(new AlphaWebView.onFinishListener() {
            @Override
            public void onFinishPage() {
                hideProgressDialog();
            }
        });
        alphaWebview.loadUrl(HMCommon.SelectedInternationalAirCityInfo);

        // A single OnClick instance serves every listener below and also the city callback
        // interface.
        onclick = new OnClick();
        tools = new Tools();
        transferDate1 = DateUtils.getCurrentDate2();
        transferDate2 = DateUtils.getCurrentDate2();

        // transferDate2 starts as the return shown (day after tomorrow), one day after
        // transferDate1 (tomorrow), until a date is picked.
        transferDate1 = HMPublicMethod.getDateStr(DateUtils.getCurrentDate2(), 1);
        transferDate2 = HMPublicMethod.getDateStr(DateUtils.getCurrentDate2(), 2);

        oneWayLayout.setOnClickListener(onclick);
        backWaLayout.setOnClickListener(onclick);
        queryButton.setOnClickListener(onclick);
        backImg.setOnClickListener(onclick);
        switchImage.setOnClickListener(onclick);
        tripgType.setOnClickListener(onclick);
        ll02.setOnClickListener(onclick);
        ll01.setOnClickListener(onclick);

        // The departure row, arrival row and swap control inside custom reach the same switch
        // through the ids fromCityLay, toCityLay and switch_lay.
        custom.setFromCityClickListener(onclick);
        custom.setToCityClickListener(onclick);
        custom.setSwithLayClickListener(onclick);

    }

    /**
     * Runs only when ACCESS_FINE_LOCATION is granted. The callback stores the located city in
     * mCityName, which the city picker later gets as currentCity. Without the permission mCityName
     * stays null.
     */
    private void setLocationCity() {
        if (isHasPermissions(Manifest.permission.ACCESS_FINE_LOCATION)) {
            LocationUtil.getInstance().startLocation("null", new LocationUtil.OnLocationBack() {
                @Override
                public void back(AMapLocation aMapLocation, String msg) {
                    mCityName = aMapLocation.getCity();
                    LogUtils.e(mCityName);
                }
            });
        }
    }

    /**
     * Converts sp to pixels with the font scale, rounded by adding 0.5 and truncating. For
     * example, 12sp at a scaledDensity of 3.0 gives 36.5, which becomes 36.
     */
    public int sp2px(float spValue) {
        final float fontScale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * Handles every click on the form by view id, and receives city picks from CustomWebView
     * through back.
     */
    class OnClick implements View.OnClickListener, CustomWebView.CityInfoBack {

        /**
         * Each case changes the form's shared fields; the query case then reads them all at once.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Finishes each activity in HMCalendarTools.activityList, when that list exists,
                // before finishing this one.
                case R.id.title_back_company:
                    if (null != HMCalendarTools.activityList) {
                        for (int i = 0; i < HMCalendarTools.activityList.size(); i++) {
                            HMCalendarTools.activityList.get(i).finish();
                        }
                    }
                    finish();
                    break;
                // One-way tab: the underline slides from the right half back to 0, and
                // setFillAfter keeps it there after the animation ends.
                case R.id.one_way_layout:
                    TranslateAnimation translateAnimation = new TranslateAnimation(oneLinewidth1 / 2, 0, 0, 0);
                    translateAnimation.setDuration(durition);
                    translateAnimation.setFillAfter(true);
                    oneLine.startAnimation(translateAnimation);
                    flag = "1";
                    returnDateView.setVisibility(View.VISIBLE);
                    returnDateTitle.setVisibility(View.GONE);

                    // ll01 slides back to HMCommon.moveX1, the one-way position from onCreate, and
                    // the day count is hidden because there is no return.
                    mAnimator = ObjectAnimator.ofFloat(ll01, "translationX", ll01.getTranslationX(), HMCommon.moveX1);
                    mAnimator.setDuration(durition);
                    mAnimator.start();
                    mAnimator.setInterpolator(AnimationUtils.loadInterpolator(InternationalAirActivity.this, android.R.interpolator.linear));
                    howmanydays.setVisibility(View.GONE);
                    break;
                // Round-trip tab: the underline slides to the right half, ll01 slides to 0 so the
                // return row shows, and the day count becomes visible.
                case R.id.back_way_layout:
                    flag = "2";
                    TranslateAnimation translateAnimation2 = new TranslateAnimation(0, oneLinewidth1 / 2, 0, 0);
                    translateAnimation2.setDuration(500);
                    translateAnimation2.setFillAfter(true);
                    oneLine.startAnimation(translateAnimation2);
                    returnDateView.setVisibility(View.VISIBLE);
                    returnDateTitle.setVisibility(View.GONE);
                    String currentDate = currentDateView.getText().toString();
                    // When the departure is on or after the stored return, the return text becomes
                    // the day after the shown departure text (or stays the departure text if that
                    // lookup gives null). transferDate2 is derived from firstDate.
                    if (test(firstDate, secondtDate)) {
                        String specifiedDayAfterString = HMPublicMethod.getSpecifiedDayAfter(currentDate);
                        String due = HMPublicMethod.getSpecifiedDayAfter2(firstDate);
                        transferDate2 = due;

                        String currentDate1 = "";
                        if (specifiedDayAfterString != null) {
                            currentDate1 = specifiedDayAfterString;
                        } else {
                            currentDate1 = currentDate;
                        }
                        returnDateView.setText(currentDate1);
                    }
                    mAnimator = ObjectAnimator
                            .ofFloat(ll01, "translationX", ll01.getTranslationX(), 0);
                    mAnimator.setDuration(durition);
                    mAnimator.start();
                    mAnimator.setInterpolator(AnimationUtils.loadInterpolator(
                            InternationalAirActivity.this, android.R.interpolator.linear));
                    howmanydays.setVisibility(View.VISIBLE);
                    break;
                // Departure row. With a network, round trip opens the H5 range picker with request
                // code 105, which onActivityResult reads. One-way opens the one-way picker with
                // oper "go" and dateFlag2 1. Without a network only a toast is shown.
                case R.id.ll02:
                    oper = "go";
                    HMPublicMethod.getCalendar(firstDate);
                    if (getInternet()) {
                        dateFlag = 1;
                        dateFlag2 = 2;
                        if (flag.equals("2")) {
                            new IntentH5ByWebView().intentDate(InternationalAirActivity.this,
                                    HMCommon.SelectedPlainDateByH5,
                                    getCurrentDateByYear(currentDateView.getText().toString()),
                                    getCurrentDateByYear(returnDateView.getText().toString().substring(0, 7)),
                                    105);
                        } else {
                            dateFlag2 = 1;
                            new IntentH5ByWebView().IntentPlaneOneWay(InternationalAirActivity.this,
                                    getCurrentDateByYear(currentDateView.getText().toString()), "", "go", "");
                        }
                    } else {
                        ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                    }
                    break;
                // Return row: oper "back" and dateFlag2 2 make the returned date count as the new
                // return only.
                case R.id.ll01:
                    oper = "back";
                    if (getInternet()) {
                        dateFlag2 = 2;
                        new IntentH5ByWebView().IntentPlaneOneWay(InternationalAirActivity.this,
                                getCurrentDateByYear(currentDateView.getText().toString()),
                                getCurrentDateByYear(returnDateView.getText().toString().substring(0, 7)),
                                "back", null);
                    } else {
                        ToaskUtils.showToast("网络不给力，请稍后再试试吧");

                    }
                    break;
                // Checks run in this order and stop at the first failure: same departure and
                // arrival name, a departure before today, then, for round trip only, a return
                // before the departure. Only after these, and only with a network, is the list
                // screen opened.
                case R.id.train_query:
                    Log.e("transferDate1", transferDate1);
                    Log.e("transferDate2", transferDate2);
                    Log.e("对比", DateUtils.getUseTime(transferDate1, transferDate2) + "");
                    Log.e("当前日期", DateUtils.getCurrentDate2());
                    Log.e("dateFlag", dateFlag + "");
                    if (custom.getFromCityName().toString()
                            .equals(custom.getToCityName().toString())) {
                        onButtonDialog = new OnButtonDialog(InternationalAirActivity.this, "您选择了同样的出发地和目的地，请重新选择",
                                "确定");
                        onButtonDialog
                                .setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {

                                    @Override
                                    public void setSubmitListener(String code) {
                                        onButtonDialog.dismiss();

                                    }
                                });
                        onButtonDialog.show(InternationalAirActivity.this.getFragmentManager(), null);
                    } else if (DateUtils.getUseTime(DateUtils.getCurrentDate2(),
                            transferDate1) > 0) {
                        builder.setMessage("当前日期为 " + DateUtils.getCurrentDate2()
                                + " 不能选择小于当前的日期");
                        builder.setPositiveButton("确认", null);
                        builder.show();
                    } else if (flag.equals("2")
                            && DateUtils.getUseTime(transferDate1, transferDate2) > 0) {
                        builder.setMessage("对不起，您选择的时间小于去程日期");
                        builder.setPositiveButton("确认", null);
                        builder.show();
                    } else {
                        if (getInternet()) {
                            Intent intent = new Intent(InternationalAirActivity.this,
                                    HMInternationalPlaneListActivity.class);
                            AirportQueryInfo info = new AirportQueryInfo();
                            Bundle bundle = new Bundle();
                            String date1 = null;
                            String date2 = null;
                            try {
                                // If DateUtils.formatDate2 throws ParseException, the trace is
                                // printed and date1/date2 are still sent, holding whatever was
                                // assigned before the failure (null if nothing was).
                                date1 = DateUtils.formatDate2(transferDate1);
                                date2 = DateUtils.formatDate2(
                                        transferDate2);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            String cityInfo;
                            // When getGetCityFlag is 1, the shown from/to names are sent as they
                            // are. Otherwise the two names are swapped in the Bundle, in info and
                            // in cityInfo, while the codes stay in fromAirPortCode/toAirPortCode
                            // order.
                            if (custom.getGetCityFlag() == 1) {
                                bundle.putString("fromCity", custom.getFromCityName().toString());
                                bundle.putString("toCity", custom.getToCityName().toString());
                                info.fromCity = custom.getFromCityName().toString();
                                info.toCity = custom.getToCityName().toString();
                                cityInfo = custom.getFromCityName().toString() + "," + custom.getToCityName().toString() + ","
                                        + fromAirPortCode + "," + toAirPortCode;
                                Log.i("ContentValues", "-->>cityInfo: " + custom.getFromCityName().toString() + "," + custom.getToCityName().toString() + "," + fromAirPortCode + "," + toAirPortCode);

                            } else {
                                bundle.putString("fromCity", custom.getToCityName().toString());
                                bundle.putString("toCity", custom.getFromCityName().toString());
                                info.fromCity = custom.getToCityName().toString();
                                info.toCity = custom.getFromCityName().toString();
                                cityInfo = custom.getToCityName().toString() + "," + custom.getFromCityName().toString() + ","
                                        + fromAirPortCode + "," + toAirPortCode;

                            }
                            // The Bundle carries transferDate1/transferDate2 as
                            // flightDate/returnDate, while info below carries
                            // firstDate/secondtDate.
                            bundle.putString("depCity", fromAirPortCode);
                            bundle.putString("arrCity", toAirPortCode);
                            bundle.putString("flightDate", transferDate1);
                            bundle.putString("returnDate", transferDate2);
                            bundle.putString("flagLogo", flag);
                            bundle.putString("travelType", travelType);
                            bundle.putString("directFlag", directFlag);
                            bundle.putString("date1", date1);
                            bundle.putString("date2", date2);
                            info.depCityCode = fromAirPortCode;
                            info.arrCityCode = toAirPortCode;
                            info.flightDate = firstDate;
                            info.returnDate = secondtDate;
                            // flag only ever holds "1" or "2" here, so the parse gives 1 or 2.
                            info.flagLogo = Integer.parseInt(flag);
                            info.travelType = travelType;
                            info.directFlag = directFlag;
                            info.date1 = date1;
                            info.date2 = date2;

                            bundle.putSerializable("QueryInfo", info);

                            intent.putExtras(bundle);
                            // Stores the search as from name, to name, from code, to code, joined
                            // with commas under HMCommon.intelCityKey.
                            HMSPUtils.put(InternationalAirActivity.this, HMCommon.intelCityKey, cityInfo);

                            Log.e("因公 因私 判断1    ", travelType);
                            // Opened with request code 14. onActivityResult only acts on request
                            // 105 with result 102, so this result changes nothing on the form.
                            startActivityForResult(intent, 14);
                        } else {
                            Toast.makeText(getApplicationContext(),
                                    "亲，网络连了么？", Toast.LENGTH_LONG)
                                    .show();
                        }
                    }

                    break;
                // Toggles between direct ("D", directStatus 1) and transfer ("A", directStatus 2),
                // and updates the label and switch image to match.
                case R.id.checkbox_image:
                    if (directStatus == 1) {
                        directStatus = 2;
                        directFlag = "A";
                        tv_rutnCity.setText("中转");
                        switchImage.setImageResource(R.drawable.new_switch02);
                    } else {
                        directStatus = 1;
                        directFlag = "D";
                        tv_rutnCity.setText("直飞");
                        switchImage.setImageResource(R.drawable.new_switch01);
                    }
                    break;

                // Toggles between business (travelType "1", tFlag 1) and private (travelType "2",
                // tFlag 0) travel, and updates the label and switch image.
                case R.id.checkbox_image2:
                    if (tFlag == 1) {
                        tFlag = 0;
                        travelType = "2";
                        travel_type_view.setText("因私出行");
                        tripgType.setImageResource(R.drawable.new_switch01);
                    } else {
                        tFlag = 1;
                        travelType = "1";
                        travel_type_view.setText("因公出行");
                        tripgType.setImageResource(R.drawable.new_switch02);

                    }
                    break;

                // Both branches exchange the two airport codes, so the codes follow the swap
                // whatever getGetCityFlag returns.
                case R.id.switch_lay:
                    custom.startAnimation();
                    if (custom.getGetCityFlag() == 1) {
                        String code = fromAirPortCode;
                        String code2 = toAirPortCode;
                        fromAirPortCode = code2;
                        toAirPortCode = code;
                    } else {
                        String code = fromAirPortCode;
                        String code2 = toAirPortCode;
                        fromAirPortCode = code2;
                        toAirPortCode = code;
                    }
                    break;
                // Opens the H5 city picker with the located city. On submit, dataSzm becomes
                // fromAirPortCode and dataValue goes to the from or to name depending on
                // getGetCityFlag. The listener is replaced on every tap, so a submit updates
                // whichever row was tapped last.
                case R.id.fromCityLay:
                    try {
                        JSONObject parma = new JSONObject();
                        parma.put("currentCity", mCityName);
                        alphaWebview.iniWebClient(parma);
                        alphaWebview.show();

                        alphaWebview.setListener(new AlphaWebView.onExecuteListener() {
                            @Override
                            public void onSubmit(JSONObject dataObj) {
                                String dataValue = dataObj.optString("dataValue");
                                fromAirPortCode = dataObj.optString("dataSzm");
                                if (custom.getGetCityFlag()==1){
                                    custom.setFromCityName(dataValue);
                                }else {
                                    custom.setToCityName(dataValue);
                                }
                                custom.startFromAnimation();
                            }
                        });


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                // Arrival mirror of fromCityLay: dataSzm becomes toAirPortCode, and the name goes
                // to the to or from slot depending on getGetCityFlag.
                case R.id.toCityLay:
                    try {
                        JSONObject parma = new JSONObject();
                        parma.put("currentCity", mCityName);
                        alphaWebview.iniWebClient(parma);
                        alphaWebview.show();
                        alphaWebview.setListener(new AlphaWebView.onExecuteListener() {
                            @Override
                            public void onSubmit(JSONObject dataObj) {
                                String dataValue = dataObj.optString("dataValue");
                                toAirPortCode = dataObj.optString("dataSzm");
                                if (custom.getGetCityFlag()==1){
                                    custom.setToCityName(dataValue);
                                }else {
                                    custom.setFromCityName(dataValue);
                                }
                                custom.startToAnimation();
                            }
                        });

                        
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        /**
         * City picked in CustomWebView. Status 0 sets the departure code and status 1 the arrival
         * code, each followed by its row animation. The name slot again follows getGetCityFlag,
         * and other statuses are ignored.
         */
        @Override
        public void back(int status, CustomWebView.CityInfoMationModel info) {
            switch (status) {
                case 0:
                    String cityName = info.getCityName();
                    fromAirPortCode = info.getCityCode();
                    if (custom.getGetCityFlag() == 1) {
                        custom.setFromCityName(cityName);
                    } else {
                        custom.setToCityName(cityName);
                    }
                    custom.startFromAnimation();
                    break;
                case 1:
                    toAirPortCode = info.getCityCode();
                    String cityName2 = info.getCityName();
                    if (custom.getGetCityFlag() == 1) {
                        custom.setToCityName(cityName2);
                    } else {
                        custom.setFromCityName(cityName2);
                    }
                    custom.startToAnimation();
                    break;
            }
        }
    }


    /**
     * Reports online when the Wi-Fi or the mobile network entry exists and is connected or
     * connecting. The two results are also kept in the wifi and internet fields.
     */
    @Override
    public boolean getInternet() {
        ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
        wifi = cwjManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && cwjManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
        internet = cwjManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && cwjManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
        return wifi || internet;
    }

    /**
     * Popup hide callback; it closes the same progress dialog the page-finish listener closes.
     */
    @Override
    public void hideCallBack() {
        hideProgressDialog();
    }


    /**
     * Asks DateUtils.getDateByAddDay for the date one day after fromDate, in yyyy-MM-dd form.
     */
    private String setLeaveTime(String fromDate) {
        String formatString = DateUtils.getDateByAddDay(fromDate, 1, "yyyy-MM-dd");
        return formatString;
    }

    /**
     * Acts only on request 105 with result code 102. The extras hold sendParam, a JSON string with
     * beginDate and endDate in yyyy-MM-dd.
     */
    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        if (requestCode == 105 && resultCode == 102) {
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    JSONObject sendObj = null;
                    try {
                        sendObj = new JSONObject(extras.getString("sendParam"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String startTime = sendObj.optString("beginDate");
                    String backTime = sendObj.optString("endDate");
                    String selectedWeek = HMPublicMethod.getWeek(startTime);
                    System.out.println("str----" + startTime);
                    // dateFlag2 1: the pick is a departure only. Here the relative label uses
                    // HMPublicMethod.getDays(firstDate, today) as it comes, with no one added.
                    if (dateFlag2 == 1) {
                        weekText = selectedWeek;
                        currentDateView.setText(formatTime(startTime));
                        transferDate1 = startTime;
                        firstDate = startTime;
                        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
                        long days = HMPublicMethod.getDays(firstDate, currentDate);
                        if (days == 0) {
                            todayStyle.setVisibility(View.VISIBLE);
                            todayStyle.setText("今天");
                        } else if (days == 1) {
                            todayStyle.setVisibility(View.VISIBLE);
                            todayStyle.setText("明天");
                        } else if (days == 2) {
                            todayStyle.setVisibility(View.VISIBLE);
                            todayStyle.setText("后天");
                        } else {
                            todayStyle.setText(weekText);
                        }

                        // Same rule as in onNewIntent: a departure on or after the return pushes
                        // the return to the date getSpecifiedDayAfter2 gives, and the return label
                        // is rebuilt.
                        if (test(firstDate, secondtDate)) {
                            secondtDate = HMPublicMethod.getSpecifiedDayAfter2(firstDate);
                            transferDate2 = secondtDate;
                            long days2 = HMPublicMethod.getDays(secondtDate, currentDate);
                            String selectedWeek2 = HMPublicMethod.getWeek(secondtDate);
                            String compareDate = "";
                            if (days2 == 0) {
                                compareDate = formatTime(secondtDate) + " " + "今天";
                            } else if (days2 == 1) {
                                compareDate = formatTime(secondtDate) + " " + "明天";
                            } else if (days2 == 2) {
                                compareDate = formatTime(secondtDate) + " " + "后天";
                            } else {
                                compareDate = formatTime(secondtDate) + " " + selectedWeek2;
                            }


                            SpannableString spannableString = new SpannableString(compareDate);
                            int length = spannableString.length();
                            spannableString.setSpan(new AbsoluteSizeSpan(sp2px(12)), 7, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666"))
                                    , 7, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            returnDateView.setText(spannableString);
                            returnDateView.setPadding(0, 0, 4, 0);

                        }

                        long days3 = HMPublicMethod.getDays(secondtDate, firstDate) + 1;
                        howmanydays.setText(days3 + "天");
                    } else {
                        // With oper "back", beginDate is the new return and the departure is kept;
                        // backTime is overwritten so the label and transferDate2 use beginDate.
                        // With "go", beginDate and endDate become the departure and the return.
                        String showStartTime;
                        if (oper.equals("back")) {
                            secondtDate = startTime;
                            showStartTime = formatTime(firstDate);
                            backTime = startTime;
                        } else {
                            firstDate = startTime;
                            secondtDate = backTime;
                            showStartTime = formatTime(startTime);
                        }

                        String firstSelectedWeek = HMPublicMethod.getWeek(firstDate);
                        SpannableString spannableString2;
                        String week = HMPublicMethod.getWeek(secondtDate);
                        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));

                        // days drives the return label and days1 the departure label. Unlike the
                        // branches above, the departure label is made visible in every case here.
                        long days = HMPublicMethod.getDays(secondtDate, currentDate);

                        long days1 = HMPublicMethod.getDays(firstDate, currentDate);
                        String compareDate = "";
                        if (days == 0) {
                            compareDate = formatTime(backTime) + " " + "今天";
                        } else if (days == 1) {
                            compareDate = formatTime(backTime) + " " + "明天";
                        } else if (days == 2) {
                            compareDate = formatTime(backTime) + " " + "后天";
                        } else {
                            compareDate = formatTime(backTime) + " " + week;
                        }
                        if (days1 == 0) {
                            todayStyle.setVisibility(View.VISIBLE);
                            todayStyle.setText("今天");
                        } else if (days1 == 1) {
                            todayStyle.setVisibility(View.VISIBLE);
                            todayStyle.setText("明天");
                        } else if (days1 == 2) {
                            todayStyle.setVisibility(View.VISIBLE);
                            todayStyle.setText("后天");
                        } else {
                            todayStyle.setVisibility(View.VISIBLE);
                            todayStyle.setText(firstSelectedWeek);
                        }

                        SpannableString spannableString = new SpannableString(showStartTime);
                        spannableString2 = new SpannableString(compareDate);
                        int length = spannableString2.length();
                        // The index-7 span again greys and shrinks only the label after the
                        // six-character date.
                        spannableString2.setSpan(new AbsoluteSizeSpan(sp2px(12)), 7, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#666666"))
                                , 7, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        returnDateView.setText(spannableString2);

                        currentDateView.setText(spannableString);
                        returnDateView.setPadding(0, 0, 4, 0);
                        // A return-only pick leaves transferDate1 alone, so the departure sent by
                        // the query stays the one chosen before.
                        if (!oper.equals("back")) transferDate1 = startTime;
                        transferDate2 = backTime;
                        long days2 = HMPublicMethod.getDays(secondtDate, firstDate) + 1;
                        howmanydays.setText(days2 + "天");

                    }

                }
            }

        }
    }

    /**
     * Returns true when date1 is on or after date2 and false when it is earlier; equal dates fall
     * through to the final return true. For example, departure on the 10th and return on the 9th
     * of the same month gives true.
     */
    private boolean test(String date1, String date2) {

        DateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        // If a string fails to parse, a message is printed and that Calendar keeps the current
        // time it got from getInstance, so the comparison still runs.
        try {
            c1.setTime(f.parse(date1));
            c2.setTime(f.parse(date2));

        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        int result = c1.compareTo(c2);
        if (result == 0)
            System.out.println("c1相等c2");
        else if (result < 0) {
            System.out.println("c1小于c2");
            return false;
        } else {
            System.out.println("c1大于c2");
            return true;
        }
        return true;
    }

    /**
     * A visible city picker is closed first. Otherwise the screen goes back and every activity in
     * HMCalendarTools.activityList is finished too.
     */
    @Override
    public void onBackPressed() {
        if (alphaWebview.getVisibility() == View.VISIBLE) {
            alphaWebview.closeWin();
        } else {
            super.onBackPressed();
            for (int i = 0; i < HMCalendarTools.activityList.size(); i++) {
                HMCalendarTools.activityList.get(i).finish();
            }
        }
    }


    /**
     * Turns yyyy-MM-dd into the six-character MM月dd日. For example, YYYY-03-09 takes "03" between
     * the two dashes, giving 3 and then 03月, and the last two characters "09", giving 9 and then
     * 09日, for 03月09日.
     */
    private String formatTime(String str1) {
        // The parsed year is discarded, but a non-numeric year still throws NumberFormatException.
        Integer.parseInt(str1.substring(0, str1.indexOf("-")));

        int str2 = Integer.parseInt(str1.substring(str1.indexOf("-") + 1, str1.lastIndexOf("-")));

        int str3 = Integer.parseInt(str1.substring(str1.length() - 2, str1.length()));
        String time = "";
        String str2Time = String.valueOf(str2);
        String str3Time = String.valueOf(str3);
        // parseInt drops the leading zero, so single-digit month and day values are padded back to
        // two digits.
        if (str2Time.length() == 1) {
            time += "0" + str2 + "月";
        } else {
            time += str2Time + "月";
        }
        if (str3Time.length() == 1) {
            time += "0" + str3 + "日";
        } else {
            time += str3Time + "日";
        }

        Log.e("格式化后的时间", time);

        return time;

    }


    /**
     * Reverses formatTime with the current year: 03月09日 becomes 03-09, which is then prefixed with
     * this year and a dash.
     */
    private String getCurrentDateByYear(String date) {

        date = date.replace("月", "-").replace("日", "");

        int year = Calendar.getInstance().get(Calendar.YEAR);


        return year + "-" + date;
    }

    /**
     * While custom_webview is open, the back key only hides it and returns false without calling
     * super; otherwise the key goes to the base handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        isShow = custom_webview.isOpen();
        if (keyCode == KeyEvent.KEYCODE_BACK && isShow) {
            custom_webview.hide();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Popup dismiss callback, left empty.
     */
    @Override
    public void dismissBack() {

    }

    /**
     * Stops the location lookup that setLocationCity may have started.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocationUtil.getInstance().stopLocation();
    }

    /** DateUtils.formatTime; an unreadable date is shown as it came. */
    private static String utilsFormatTime(String date) {
        try {
            return DateUtils.formatTime(date);
        } catch (java.text.ParseException e) {
            return date;
        }
    }
}
