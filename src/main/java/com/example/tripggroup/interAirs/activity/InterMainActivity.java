/*
 * Drives an international flight search form: the user toggles one-way or round trip, picks
 * departure and return dates in H5 calendar pages, picks cities in an overlay web view, and
 * submits to a one-way or return flight list. initView binds the views, initData fills in default
 * cities and dates and starts location and a promotion query, and setListener routes every tap to
 * onClick. The click handlers and onActivityResult write shared fields (flag, num, firstDate,
 * secondDate, the airport codes), and the submit branch reads them into a UserSelectModel passed
 * to the next screen. A server reply can also trigger a chain of two promotional dialogs.
 */
package com.example.tripggroup.interAirs.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.example.tripggroup.approval.common.CityInfoWebViewHelper;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.approval.common.IntentH5ByWebView;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.hotels.modle.QueryIntegralRuleFirstModel;
import com.example.tripggroup.hotels.presenter.HttpOnNextListener;
import com.example.tripggroup.hotels.presenter.QueryIntegralRuleFirstPresenter;
import com.example.tripggroup.hotels.views.AlphaWebView;
import com.example.tripggroup.interAirs.model.UserSelectModel;
import com.example.tripggroup.internationalAir.hm.commom.HMCalendarTools;
import com.example.tripggroup.main.MainPageDialog;
import com.example.tripggroup.main.ShowFirstOrderDialog;
import com.example.tripggroup.main.hm.HMAdviceInfo;
import com.example.tripggroup.main.hm.HMWebActivity;
import com.example.tripggroup.shuttle.common.OnButtonDialog;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.activitybase.CustomRelativeCity;
import com.example.tripggroup.tools.sort.LocationUtil;
import com.example.tripggroup1.R;
import com.google.gson.Gson;
import com.yyydjk.library.BannerLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InterMainActivity extends InterBaseActivity implements CityInfoWebViewHelper.CityInfoBack, BannerLayout.OnBannerItemClickListener{

    private BannerLayout banner;
    /**
     * Trip-mode toggle guard: "1" while one-way is shown and "one" while round trip is shown, so a
     * tap on the mode already active does nothing.
     */
    private String num = "1";
    /**
     * Departure date as handled by CommonMethod, starting at tomorrow; it is replaced by the
     * calendar result and sent as the from time on submit.
     */
    private String firstDate = "";// 出发当天时间
    /**
     * Return date, starting at the day after tomorrow; it is kept after departure by the reset in
     * onActivityResult and sent only for round trips.
     */
    private String secondDate = "";// 折返时间
    private int durition = 500;
    /**
     * Read in onActivityResult to decide whether the returned calendar range updates the departure
     * or the return date.
     */
    private int dateFlag = 1;// 日期的标记，1代表出发，2代表返回
    private RelativeLayout from_cityRelat,fromCityLay,toCityLay,switchLay,title_company;
    private CustomRelativeCity customRelativeCity;
    /**
     * Airport codes sent on submit; they start as BJS and LAX and change on city picks, swaps and
     * CityInfoBack results.
     */
    private String fromAirPortCode;
    private String toAirPortCode;
    /**
     * Screen width after initData; the trip-mode underline is half of it and slides by half of it.
     */
    private int oneLinewidth1 = 200; // 划线的宽度
    /**
     * Initialised to 1 and not reassigned in this code, so back() always takes its first branch
     * for each task.
     */
    private int cityFlag = 1;
    private AlphaWebView alphaWebview;
    private RelativeLayout cabinLayout;
    private TextView fromCityView; // 出发城市
    private TextView toCityView; // 到达城市
    private ImageView oneLine;
    private RelativeLayout oneWayLayout, returnLayout;
    RelativeLayout banner_layout;
    private RelativeLayout fromDateLayout, arriveDateLayout;
    private ImageView next_step, switch_city;
    private TextView one_way, return_way, howmanydays;
    private TextView current_date, return_date;
    /**
     * 0 for one-way and 1 for round trip; it picks the calendar page, the result handling and the
     * list activity on submit.
     */
    private int flag = 0;// 标识符区分单程，来回程的点击
    private TextView todayStyle;
    private Button submitBtn;
    private OnButtonDialog onButtonDialog;
    private String travelType = "0";//标识往返程类型 0/1 ==>  单/往返
    private boolean isShow = false;

    /**
     * Kept so each mode switch starts a fresh translation of the return-date block from its
     * current offset.
     */
    private ObjectAnimator mAnimator; //返回日期布局的平移动画
    /**
     * Filled asynchronously by the location callback; until then the city picker receives it as
     * null.
     */
    private String mCityName; // 定位城市的名称

    private UserSelectModel userSelectModel = new UserSelectModel();
    /**
     * Static, so it is shared by all instances of this activity; onItemClick indexes it by banner
     * position.
     */
    private static ArrayList<HMAdviceInfo> bannerList = new ArrayList<HMAdviceInfo>();
    private QueryIntegralRuleFirstModel queryIntegralRuleFirstModel;
    private boolean isShowFirstOrderPop = false;
    private String showFirstOrderImage = "";

    /**
     * Inflates the search layout, installs it as the content view, and hands the same root back to
     * the base class.
     */
    @Override
    public View onCreateAct(Bundle bundle) {
        View rootView = getLayoutInflater().inflate(R.layout.activity_inter_main, null);
        setContentView(rootView);
        return rootView;
    }

    @Override
    public void initView() {
        // This ID comes from the httplib module's resources, not this app's R, so the layout must
        // include a view with that ID.
        title_company = findView(com.example.httplib.R.id.title_company);
        banner_layout = findView(R.id.banner_layout);
        oneWayLayout = findView(R.id.oneWayLayout);
        returnLayout = findView(R.id.returnLayout);
        fromDateLayout = findView(R.id.fromDateLayout);
        arriveDateLayout = findView(R.id.arriveDateLayout);
        from_cityRelat = findView(R.id.from_city_one);
        fromCityLay = findView(R.id.fromCityLay);
        toCityLay = findView(R.id.toCityLay);
        switchLay = findView(R.id.switch_lay);
        oneLine = findView(R.id.one_way_image);
        next_step = findView(R.id.next_step);
        switch_city = findView(R.id.switch_city);
        alphaWebview = findView(R.id.alpha_webview);
        customRelativeCity = findView(com.yyydjk.library.R.id.custom);
        fromCityView = findView(R.id.from_city);
        toCityView = findView(R.id.to_city);
        one_way = findView(R.id.one_way);
        return_way = findView(R.id.return_way);
        howmanydays = findView(R.id.howmanydays);
        current_date = findView(R.id.go_current_date);
        return_date = findView(R.id.return_date);
        todayStyle = findView(R.id.todayStyle);
        submitBtn = findView(R.id.submitBtn);
        cabinLayout = findView(R.id.cabinLayout);
        // The banner is hidden and the title bar forced visible, so banner clicks are only
        // reachable if the banner is shown elsewhere.
        banner_layout.setVisibility(View.GONE);
        title_company.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        this.titleView.addTitle1("国际机票搜索");
        // Defaults: departure is today plus one day and return is today plus two, so the form
        // opens with a valid range.
        firstDate = CommonMethod.getAddDate(CommonMethod.getCurrentDate(), 1);
        secondDate = CommonMethod.getAddDate(CommonMethod.getCurrentDate(), 2);
        current_date.setText(CommonMethod.formatTime(firstDate));
        // The return label is the formatted date, a space and a day label; the spans below start
        // at index 7, which assumes the formatted date fills the first seven characters.
        String return_time = CommonMethod.formatTime(secondDate) + " " + "后天";
        SpannableString goSubImpl = new SpannableString(return_time);
        int lastLength = goSubImpl.length();
        // Shrinks the trailing day label to 14sp through sp2px; with scaledDensity 3.0 that is 42
        // pixels.
        goSubImpl.setSpan(
                new AbsoluteSizeSpan(this.sp2px(14)), 7,
                lastLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        goSubImpl.setSpan(
                new ForegroundColorSpan(
                        Color.parseColor("#666666")),
                7, lastLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return_date.setPadding(0, 0, 4, 0);
        return_date.setText(goSubImpl);
        fromCityView.setText("北京");
        toCityView.setText("洛杉矶");
        fromAirPortCode = "BJS";
        toAirPortCode = "LAX";

        WindowManager wm = this.getWindowManager();
        oneLinewidth1 = wm.getDefaultDisplay().getWidth(); // 屏幕宽度
        // The underline under the trip-mode tabs is half the screen wide, so it covers exactly one
        // of the two tabs.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) oneLine
                .getLayoutParams();
        lp.width = oneLinewidth1 / 2;
        oneLine.setLayoutParams(lp);
        ViewTreeObserver vto = arriveDateLayout.getViewTreeObserver();
        // Runs after the first layout pass, when the view has measured size, to place the
        // return-date block in its one-way position.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                @SuppressWarnings("unused")
                ObjectAnimator nopAnimator = new ObjectAnimator();
                // A zero-duration animation to HMCommon.moveX1 jumps the block at once to the
                // offset oneWayLayout() uses, matching the default one-way mode.
                ObjectAnimator mAnimator = ObjectAnimator.ofFloat(
                        arriveDateLayout, "translationX",
                        new float[]{
                                arriveDateLayout.getTranslationX(),
                                HMCommon.moveX1});
                mAnimator.setDuration(0);
                mAnimator.start();
                mAnimator.setInterpolator(AnimationUtils.loadInterpolator(InterMainActivity.this, android.R.interpolator.linear));
                // Removing the listener makes the placement happen once; otherwise every later
                // layout pass would snap the block back to the one-way offset.
                arriveDateLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        fromCityView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 获取textview的宽度
                int screenWidth = fromCityView.getWidth();
                // Integer width per character of the current departure label; with a 120-pixel
                // view holding "北京" it is 60. back() uses it to estimate city text widths.
                textWidth = screenWidth / fromCityView.length(); // 一个字多宽

                fromCityView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // The overlay page signals when loading ends, which closes the progress dialog.
        alphaWebview.setFinishListener(new AlphaWebView.onFinishListener() {
            @Override
            public void onFinishPage() {
                hideProgressDialog();
            }
        });

        // Preloads the city picker page so fromCityLay and toCityLay only need to show it.
        alphaWebview.loadUrl(HMCommon.SelectedInternationalAirCityInfo);
        setLocationCity();
        queryIntegralRuleFirst();
    }
    /**
     * Per-character width measured in initData, 0 until that layout callback runs.
     */
    private int textWidth;
    @Override
    public void setListener() {
        oneWayLayout.setOnClickListener(this);
        returnLayout.setOnClickListener(this);
        fromDateLayout.setOnClickListener(this);
        arriveDateLayout.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        fromCityLay.setOnClickListener(this);
        toCityLay.setOnClickListener(this);
        switchLay.setOnClickListener(this);
        cabinLayout.setOnClickListener(this);
        // The custom city widget sends its own city and swap taps to onClick, where they share IDs
        // with the layouts above.
        customRelativeCity.setFromCityClickListener(this);
        customRelativeCity.setToCityClickListener(this);
        customRelativeCity.setSwithLayClickListener(this);
    }

    /**
     * Unchecked cast; the caller's target type decides T, so a wrong ID/type pair fails only at
     * runtime with ClassCastException.
     */
    private <T extends View> T findView(int id) {
        return (T) this.findViewById(id);
    }

    @Override
    public void onLeft() {
        super.onLeft();
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.oneWayLayout: // 单程
                // Switches to one-way only when round trip is active ("one"); oneWayLayout() then
                // sets num back to "1".
                if (num.equals("one")) {
                    oneWayLayout();
                }
                break;
            case R.id.returnLayout: // 往返
                if (num.equals("1")) {
                    twoWayLayout();
                }
                break;
            case R.id.fromDateLayout: // 出发日期
                // getInternet() gates every calendar and submit action; offline taps only show a
                // toast.
                if (getInternet()) {
                    dateFlag = 1;
                    // One-way opens the single-date calendar with the current departure; round
                    // trip opens the range calendar with request code 105 and both dates.
                    if (flag == 0) {
                        IntentH5ByWebView g =new IntentH5ByWebView();
                        g.IntentPlaneOneWay(this,getCurrentDateByYear(current_date.getText().toString()),"", "go","");
                    } else {
                        IntentH5ByWebView g =new IntentH5ByWebView();
                        String replace1 = getCurrentDateByYear(current_date.getText().toString());
                        // The first seven characters of the return label are the date part before
                        // the day label, converted back to year-month-day.
                        String replace = getCurrentDateByYear(return_date.getText().toString().substring(0, 7));
                        g.intentDate(this, HMCommon.SelectedPlainDateByH5,replace1,replace,
                                105);
                    }
                } else {
                    ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                }
                break;
            case R.id.arriveDateLayout: // 返回日期
                if (getInternet()) {
                    // Marks the next calendar result as a return-date pick before opening the
                    // calendar in "back" mode with both current dates.
                    dateFlag = 2;
                    IntentH5ByWebView g =new IntentH5ByWebView();
                    String replace1 = getCurrentDateByYear(current_date.getText().toString());
                    String replace = getCurrentDateByYear(return_date.getText().toString().substring(0, 7));
                    g.IntentPlaneOneWay(this,replace1,replace, "back","");
                } else {
                    ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                }
                break;
            case R.id.cabinLayout:
                ToaskUtils.showToast("舱位点击展示");
                break;
            case R.id.submitBtn:
                if (checkProject()) {
                    if (getInternet()) {
                        // When the city widget reports flag 1 its from/to names are used as shown;
                        // otherwise they are read crossed, following the widget's swapped layout.
                        this.userSelectModel.setFromCityName((customRelativeCity.getGetCityFlag() == 1 ? customRelativeCity.getFromCityName():customRelativeCity.getToCityName()).toString());
                        this.userSelectModel.setToCityName((customRelativeCity.getGetCityFlag() == 1 ? customRelativeCity.getToCityName():customRelativeCity.getFromCityName()).toString());
                        this.userSelectModel.setFromCityCode(fromAirPortCode);
                        this.userSelectModel.setToCityCode(toAirPortCode);
                        this.userSelectModel.setFromTime(firstDate);
                        // Normalises to "0" or "1": any value other than "0" is sent as "1".
                        this.userSelectModel.setTravelType("0".equals(travelType)?"0":"1");
                        Intent intent ;
                        // Mode decides the next screen: flag 0 goes to InterListActivity with page
                        // flag "0"; otherwise InterReturnListActivity gets page flag "1" and the
                        // return date.
                        if (flag == 0) {
                            intent = new Intent(this, InterListActivity.class);
                            userSelectModel.setPageFlag("0");
                        } else {
                            intent = new Intent(this, InterReturnListActivity.class);
                            userSelectModel.setPageFlag("1");
                            userSelectModel.setReturnTime(secondDate);
                        }
                        Bundle bundle = new Bundle();
                        // The whole model goes across as a Serializable extra under
                        // "userSelectModel", so the receiving activity must read the same key.
                        bundle.putSerializable("userSelectModel",userSelectModel);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                    }
                }
                break;
            case R.id.fromCityLay:// 选择出发城市
                try {
                    JSONObject jsonObject = new JSONObject();
                    // The picker page gets the located city name as "currentCity" in its start
                    // parameters.
                    jsonObject.put("currentCity",mCityName);
                    alphaWebview.iniWebClient(jsonObject);
                    alphaWebview.show();
                    // A new listener replaces the previous one on each tap, so the overlay's
                    // submit always reaches the side that opened it.
                    alphaWebview.setListener(new AlphaWebView.onExecuteListener() {
                        @Override
                        public void onSubmit(JSONObject param) {
                            String dataValue = param.optString("dataValue");
                            // The code goes to fromAirPortCode while the name goes to whichever
                            // label the widget's flag shows as the departure side.
                            fromAirPortCode = param.optString("dataSzm");
                            if (customRelativeCity.getGetCityFlag() == 1) {
                                customRelativeCity.setFromCityName(dataValue);
                            }else {
                               customRelativeCity.setToCityName(dataValue);
                            }
                            customRelativeCity.startFromAnimation();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.toCityLay:// 到达城市
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("currentCity",mCityName);
                    alphaWebview.iniWebClient(jsonObject);
                    alphaWebview.show();
                    alphaWebview.setListener(new AlphaWebView.onExecuteListener() {
                        @Override
                        public void onSubmit(JSONObject param) {
                            String dataValue = param.optString("dataValue");
                            toAirPortCode = param.optString("dataSzm");
                            if (customRelativeCity.getGetCityFlag() == 1){
                                customRelativeCity.setToCityName(dataValue);
                            }else {
                                customRelativeCity.setFromCityName(dataValue);
                            }
                            customRelativeCity.startToAnimation();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.switch_lay:// 切换城市的点击事件

                // Animates the city labels swapping; the two code fields are then swapped so the
                // codes stay aligned with what the widget shows.
                customRelativeCity.startAnimation();
                if(customRelativeCity.getGetCityFlag() == 1){
                    String tem = fromAirPortCode;
                    fromAirPortCode = toAirPortCode;
                    toAirPortCode = tem;
                }else{
                    String tem = fromAirPortCode;
                    fromAirPortCode = toAirPortCode;
                    toAirPortCode = tem;
                }
                break;
        }
    }
    /**
     * Switches the form to one-way: recolours the tabs, slides the underline from the right half
     * back to the left, and slides the return-date block out to HMCommon.moveX1.
     */
    private void oneWayLayout() {
        num = "1";
        one_way.setTextColor(getResources().getColor(R.color.color_061827));
        return_way.setTextColor(getResources().getColor(R.color.color_666666));
        Animation animation = new TranslateAnimation(oneLinewidth1 / 2, 0, 0, 0);
        animation.setDuration(durition);
        animation.setFillAfter(true);
        // setFillAfter keeps the underline at the end position; without it the view would jump
        // back once the animation ends.
        oneLine.startAnimation(animation);
        flag = 0;
        return_date.setVisibility(View.VISIBLE);
        @SuppressWarnings("unused")
        ObjectAnimator nopAnimator = new ObjectAnimator();
        mAnimator = ObjectAnimator.ofFloat(arriveDateLayout,
                "translationX",
                new float[]{
                        arriveDateLayout.getTranslationX(),
                        HMCommon.moveX1});
        mAnimator.setDuration(durition);
        mAnimator.start();
        mAnimator.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.interpolator.linear));
        // next_step shows only when the slide-out finishes, so it does not overlap the moving
        // return-date block.
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                next_step.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        howmanydays.setVisibility(View.GONE);
    }

    /**
     * Switches the form to round trip: sets num to "one" and flag to 1, slides the underline to
     * the right half, hides next_step, and slides the return-date block back to translation 0.
     */
    private void twoWayLayout() {
        num = "one";
        flag = 1;
        one_way.setTextColor(getResources().getColor(R.color.color_666666));
        return_way.setTextColor(getResources().getColor(R.color.color_061827));
        Animation animation = new TranslateAnimation(0, oneLinewidth1 / 2, 0, 0);
        animation.setDuration(500);
        animation.setFillAfter(true);
        oneLine.startAnimation(animation);
        return_date.setVisibility(View.VISIBLE);
        next_step.setVisibility(View.GONE);
        @SuppressWarnings("unused")
        ObjectAnimator nopAnimator = new ObjectAnimator();
        mAnimator = ObjectAnimator.ofFloat(arriveDateLayout, "translationX",
                new float[]{arriveDateLayout.getTranslationX(), 0});
        mAnimator.setDuration(durition);
        mAnimator.start();
        mAnimator.setInterpolator(AnimationUtils.loadInterpolator(this,
                android.R.interpolator.linear));
        howmanydays.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 105 is handled, the code the round-trip departure picker uses.
        if (requestCode == 105) { //日期
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    try {
                        // The picked range arrives as JSON text under the "sendParam" extra; bad
                        // JSON is caught and the form stays unchanged.
                        JSONObject json = new JSONObject(
                                bundle.getString("sendParam"));
                        String startDate = json.optString("beginDate");
                        String endData = json.optString("endDate");
                        // Departure pick: departure always takes beginDate, and in round-trip mode
                        // a non-empty endDate also replaces the return date.
                        if (dateFlag == 1) {
                            firstDate = startDate;
                            current_date.setText(CommonMethod.formatTime(firstDate));
                            todayStyle.setText(CommonMethod.timeDate(firstDate));
                            if (flag != 0) {
                                if (endData != null && !"".equals(endData)) {
                                    secondDate = endData;
                                }
                            }

                            // When CommonMethod.compareDate returns true for departure and return,
                            // the return date is reset to one day after departure.
                            if (CommonMethod.compareDate(firstDate,
                                    secondDate)) {
                                secondDate = CommonMethod.getAddDate(firstDate, 1);
                            }
                            String return_time = CommonMethod.formatTime(secondDate)+ " " + CommonMethod.timeDate(secondDate);
                            SpannableString goSubImpl = new SpannableString(return_time);
                            int lastLength = goSubImpl.length();
                            goSubImpl.setSpan(
                                    new AbsoluteSizeSpan(
                                            this.sp2px(14)), 7,
                                    lastLength,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            goSubImpl.setSpan(
                                    new ForegroundColorSpan(
                                            Color.parseColor("#666666")),
                                    7,
                                    lastLength,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            return_date.setText(goSubImpl);
                            return_date.setPadding(0, 0, 4, 0);
                        } else {
                            // Return pick: beginDate becomes the return date and the label is
                            // rebuilt with the same seven-character span rule.
                            secondDate = startDate;
                            return_date.setText(CommonMethod.formatTime(secondDate));
                            String return_time = CommonMethod.formatTime(secondDate) + " " + CommonMethod.timeDate(secondDate);
                            SpannableString goSubImpl = new SpannableString(return_time);
                            int lastLength = goSubImpl.length();
                            goSubImpl.setSpan(
                                    new AbsoluteSizeSpan(
                                            this.sp2px(14)), 7,
                                    lastLength,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            goSubImpl.setSpan(
                                    new ForegroundColorSpan(
                                            Color.parseColor("#666666")),
                                    7,
                                    lastLength,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            return_date.setText(goSubImpl);
                            return_date.setPadding(0, 0, 4, 0);
                        }
                        // The count is inclusive: a return two days after departure gives a
                        // difference of 2 and shows "3天".
                        int day = CommonMethod.getDifferTime(secondDate, firstDate);
                        howmanydays.setText(day + 1 + "天");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns false and shows a one-button dialog when the two city labels have the same text;
     * otherwise true. The dialog's button only dismisses it.
     */
    private boolean checkProject() {
        boolean isCheckSuccess = true;
        if (fromCityView.getText().toString().equals(toCityView.getText().toString())) {
            onButtonDialog = new OnButtonDialog(this,"您选择了同样的出发地和目的地，请重新选择",
                    "确定");
           onButtonDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {

               @Override
               public void setSubmitListener(String str) {
                   onButtonDialog.dismiss();
               }
           });
            onButtonDialog.show(getFragmentManager(), null);
            isCheckSuccess = false;
        }
        return isCheckSuccess;
    }

    /**
     * Converts sp to pixels with the user's font scale, rounding by adding 0.5 before truncating;
     * 14sp at scale 2.0 gives 28.
     */
    public int sp2px(float spValue) {
        final float fontScale = this.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void back(int task, CityInfoWebViewHelper.CityInfoModel cityInfoModel) {
        switch (task) {
            case 106: // 出发城市
                String cityName = cityInfoModel.getCityName();
                fromAirPortCode = cityInfoModel.getCityCode();
                //以下是调整城市的显示问题
                float totalWidth = from_cityRelat.getWidth();
                float fromLen = fromCityView.getWidth();
                float toLen = toCityView.getWidth();
                if(cityFlag == 1){
                    fromCityView.setText(cityName);
                    // A 0.1-pixel fill-after translation replaces any earlier offset, so the label
                    // is drawn in its laid-out place.
                    Animation animation = new TranslateAnimation(0, 0.1f, 0, 0);
                    animation.setDuration(0);
                    animation.setFillAfter(true);
                    fromCityView.startAnimation(animation);
                }else{
                    //总宽度占文字宽度的比例=是多少倍
                    float scal =totalWidth/(textWidth*cityName.length());
                    toCityView.setText(cityName);
                    Animation animation = new TranslateAnimation(-(totalWidth/scal*(scal-1.f)), -(totalWidth/scal*(scal-1.f)), 0, 0);
                    animation.setDuration(0);
                    animation.setFillAfter(true);
                    toCityView.startAnimation(animation);
                }
                break;
            case 107: // 到达城市
                toAirPortCode = cityInfoModel.getCityCode();
                String cityToName = cityInfoModel.getCityName();
                float toCityWidth = from_cityRelat.getWidth();
                if(cityFlag == 1){
                    toCityView.setText(cityToName);
                    Animation animation = new TranslateAnimation(0, 0.1f, 0, 0);
                    animation.setDuration(0);
                    animation.setFillAfter(true);
                    toCityView.startAnimation(animation);
                }else{
                    //总宽度占文字宽度的比例=是多少倍
                    float scal = toCityWidth /(textWidth*cityToName.length());
                    fromCityView.setText(cityToName);
                    // Mirror of the 106 case, shifting right by the same row-minus-text amount so
                    // the arrival name lands at the other end.
                    Animation animation = new TranslateAnimation(toCityWidth/scal*(scal-1.f),toCityWidth/scal*(scal-1.f), 0, 0);

                    animation.setDuration(0);
                    animation.setFillAfter(true);
                    fromCityView.startAnimation(animation);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 将字符串月日的日期转换成当前年的日期
     */
    private String getCurrentDateByYear(String date) {
        // Turns a "月…日" label into "month-day" by turning 月 into a dash and dropping 日, then puts
        // the current calendar year and a dash in front.
        String result = date.replace("月", "-").replace("日", "");
        Calendar calendar = Calendar.getInstance();
        int currentyear = calendar.get(Calendar.YEAR);
        return currentyear + "-" + result;
    }
    @Override
    public void onBackPressed() {
        // Back first closes the city picker overlay if it is showing; only when it is hidden does
        // the activity close.
        if(alphaWebview.getVisibility() == View.VISIBLE){
            alphaWebview.closeWin();
        }else{
            super.onBackPressed();
            // 关闭activityList中的页面
            for (int i = 0; i < HMCalendarTools.activityList.size(); i++) {
                HMCalendarTools.activityList.get(i).finish();
            }
        }
    }

    private void setLocationCity(){
        // Location runs only with fine-location permission already granted; without it mCityName
        // stays null.
        if (isHasPermissions(Manifest.permission.ACCESS_FINE_LOCATION)){// 定位获取城市信息
            LocationUtil.getInstance().startLocation("null", new LocationUtil.OnLocationBack() {
                @Override
                public void back(AMapLocation location, String message) {
                    mCityName = location.getCity();
                    Log.e("=====>",mCityName);
                }
            });
        }
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, HMWebActivity.class);
        String next_url = bannerList.get(position).getNext_url();
        // Opens the web page only when the URL is non-null, not the literal text "null" and not
        // empty.
        if (next_url != null && !"null".equals(next_url) && !"".equals(next_url)) {
            intent.putExtra("url", bannerList.get(position).getNext_url());
            intent.putExtra("page", bannerList.get(position).getTitleName());
            startActivity(intent);
        }
    }

    /**
     * Parses the server JSON with Gson; only status 200 is used, and an ispush of 1 asks for the
     * first-order dialog with the image URL, empty if none.
     */
    HttpOnNextListener listener = new HttpOnNextListener() {
        @Override
        public void onNext(String result) {
            queryIntegralRuleFirstModel = new Gson().fromJson(result, QueryIntegralRuleFirstModel.class);
            if (queryIntegralRuleFirstModel.getStatusCode() == 200){
                isShowFirstOrderPop = queryIntegralRuleFirstModel.getData().getIspush() == 1 ? true : false;
                showFirstOrderImage = queryIntegralRuleFirstModel.getData().getImage() == null ? "" : queryIntegralRuleFirstModel.getData().getImage();
                showFirstOrderDialog(isShowFirstOrderPop,showFirstOrderImage);
            }
        }
    };

    /**
     * Company and user codes come from shared preferences and default to empty strings when
     * absent; the request goes to the common plane server endpoint.
     */
    public void queryIntegralRuleFirst(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("source", "Android");
        params.put("clientId", (String) HMSPUtils.get(this, "company_id", ""));
        params.put("member", (String) HMSPUtils.get(this, "user_code", ""));
        params.put("_tag_", "Query_Integral_Rule_First");
        params.put("_version_", "1.0");
        new QueryIntegralRuleFirstPresenter<>(this,listener).queryIntegralRuleFirst(NewURL_RequestCode.PLANE_SERVER_COMMON, params);
    }

    /**
     * Shows nothing unless asked; otherwise the first-order dialog appears, and its dismissal
     * opens a second dialog with the image URL, so the two appear in sequence.
     */
    public void showFirstOrderDialog(boolean isShowFirstOrderPop,String showFirstOrderImage){
        if (isShowFirstOrderPop){
            ShowFirstOrderDialog showFirstOrderDialog = new ShowFirstOrderDialog(this);
            showFirstOrderDialog.show(getFragmentManager(),"");
            final String finalUrl = showFirstOrderImage;
            showFirstOrderDialog.setOnDialogDismisListener(new ShowFirstOrderDialog.OnDialogDismisListener() {
                @Override
                public void onDismiss() {
                    MainPageDialog mainPageDialog = new MainPageDialog(InterMainActivity.this, finalUrl);
                    mainPageDialog.show(InterMainActivity.this.getFragmentManager(),"");
                }
            });
        }
    }
}
