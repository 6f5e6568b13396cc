/*
 * Runs the international flight search form: the user toggles between one-way and round trip,
 * picks departure and arrival cities in an embedded WebView picker, picks dates through H5 pages
 * and submits to open a result list with a serialized UserSelectModel. The chosen cities and codes
 * are saved to preferences on submit, key presses and leaving, and are restored on the next start.
 * The user's search history is fetched from the server, split into one-way and round-trip records,
 * and shown in a swipe-to-delete list whose taps refill the form. Mode is held in flag and num,
 * and the city swap in cityFlag.
 */
package com.example.tripggroup.internationalAirs.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.example.tripggroup.approval.common.CityInfoWebViewHelper;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.approval.common.IntentH5ByWebView;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.internationalAirs.adapter.InternationalNewHistoryAdapter;
import com.example.tripggroup.internationalAirs.model.InternationalHistoryModel;
import com.example.tripggroup.interAirs.model.UserSelectModel;
import com.example.tripggroup.internationalAirs.route.InternationAirRoute;
import com.example.tripggroup.plane.model.PlaneHistoryNewModel;
import com.example.tripggroup.shuttle.common.OnButtonDialog;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 国际机票搜索首页
 */
public class InternationalActivity extends InternationalBaseActivity implements AdapterView.OnItemClickListener, CityInfoWebViewHelper.CityInfoBack {

    private RelativeLayout oneWayLayout;// 单程的父布局
    private RelativeLayout returnLayout;//往返程的父布局
    private RelativeLayout fromDateLayout;//出发日期父布局
    private RelativeLayout arriveDateLayout;//返回日期父布局
    private RelativeLayout from_cityRelat;
    private RelativeLayout fromCityLay, toCityLay, switchLay;
    private ImageView next_step, switch_city;
    private TextView fromCityView, toCityView, one_way, return_way, howmanydays, current_date, return_date, todayStyle, clearAll;
    private Button submitBtn;
    private SwipeMenuListView planeHistoryList;
    /**
     * Declared but never filled in this class; the history rows shown come from oneList or
     * twoList.
     */
    private List<InternationalHistoryModel> historyList = new ArrayList<InternationalHistoryModel>();
    private InternationalNewHistoryAdapter historyAdapter;
    /**
     * Every history entry from the server, one inner list of route segments per entry, rebuilt on
     * each successful fetch; addHistory filters it by the first segment's flag.
     */
    private List<ArrayList<PlaneHistoryNewModel>> recordList = new ArrayList<ArrayList<PlaneHistoryNewModel>>();
    /**
     * Entries whose first segment is flagged "OW", in list order; a list row position indexes this
     * list when flag is 0.
     */
    private List<ArrayList<PlaneHistoryNewModel>> oneList = new ArrayList<ArrayList<PlaneHistoryNewModel>>();
    /**
     * Entries whose first segment flag is not "OW", used for row positions when flag is 1.
     */
    private List<ArrayList<PlaneHistoryNewModel>> twoList = new ArrayList<ArrayList<PlaneHistoryNewModel>>();
    private UserSelectModel userSelectModel = new UserSelectModel();
    private double latitude, longitude;
    /**
     * Mode marker read by onClick: "1" while one-way and "one" while round trip, so tapping the
     * tab that is already active does nothing.
     */
    private String num = "1";// 单程标识
    private String city;
    private OnButtonDialog onButtonDialog;
    private String cityState;
    /**
     * Always kept in logical order (departure first), even while the two TextViews are visually
     * swapped; the swap branches exchange these codes directly.
     */
    private String fromAirPortCode, toAirPortCode;//出发、到达城市CODE
    private String firstDate = "";//出发日期
    private String secondDate = "";//返回日期
    private int durition = 500;// 动画执行时间
    /**
     * Set just before opening a date page so onActivityResult knows whether the returned beginDate
     * is the outbound or the return date.
     */
    private int dateFlag = 1;// 1表示出发日期控件标识 2表示返回日期标识
    /**
     * Overwritten in initData with the full display width; the cursor image is sized to half of it
     * and slides by half of it between the two tabs.
     */
    private int oneLinewidth1 = 200;// 屏幕宽度，游标宽度取其一半
    /**
     * Width of one character of the departure text, measured once after the first layout; back()
     * multiplies it by a new name's length to estimate that name's width.
     */
    private int textWidth;
    /**
     * The swap only moves the two TextViews visually and leaves their texts in place, so with
     * value 2 toCityView holds the departure name and fromCityView the arrival name.
     */
    private int cityFlag = 1;// 1: 出发/到达城市未互换 2: 已互换
    private int flag = 0;// 0: 单程 1: 往返
    private CityInfoWebViewHelper cityInfoWebViewHelper;
    private String travelType = "0";
    private boolean isShow = false;

    private ImageView oneLine; //游标

    private ObjectAnimator mAnimator;

    @Override
    public View onCreateAct(Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.activity_international,
                null);
        setContentView(view);
        return view;
    }

    @Override
    public void initView() {
        oneWayLayout = (RelativeLayout) findViewById(R.id.oneWayLayout);
        returnLayout = (RelativeLayout) findViewById(R.id.returnLayout);
        fromDateLayout = (RelativeLayout) findViewById(R.id.fromDateLayout);
        arriveDateLayout = (RelativeLayout) findViewById(R.id.arriveDateLayout);
        from_cityRelat = (RelativeLayout) findViewById(R.id.from_city_one);// 第一段出发地父容器
        fromCityLay = (RelativeLayout) findViewById(R.id.fromCityLay);
        toCityLay = (RelativeLayout) findViewById(R.id.toCityLay);
        switchLay = (RelativeLayout) findViewById(R.id.switch_lay);
        oneLine = (ImageView) findViewById(R.id.one_way_image);
        next_step = (ImageView) findViewById(R.id.next_step);
        switch_city = (ImageView) findViewById(R.id.switch_city);
        fromCityView = (TextView) findViewById(R.id.from_city);// 第一段出发地
        toCityView = (TextView) findViewById(R.id.to_city);// 第一段目的地
        one_way = (TextView) findViewById(R.id.one_way);// 单程
        return_way = (TextView) findViewById(R.id.return_way);// 往返
        howmanydays = (TextView) findViewById(R.id.howmanydays);// 往返的天数
        current_date = (TextView) findViewById(R.id.go_current_date);// 第一段出发日期
        return_date = (TextView) findViewById(R.id.return_date);// 返回日期
        todayStyle = (TextView) findViewById(R.id.todayStyle);
        clearAll = (TextView) findViewById(R.id.clearAll);
        submitBtn = (Button) findViewById(R.id.submitBtn);
        planeHistoryList = (SwipeMenuListView) findViewById(R.id.planeHistoryList);
    }

    @Override
    public void initData() {
        titleView.addTitle1("国际机票搜索");
        firstDate = CommonMethod.getAddDate(CommonMethod.getCurrentDate(), 1);
        secondDate = CommonMethod.getAddDate(CommonMethod.getCurrentDate(), 2);
        current_date.setText(CommonMethod.formatTime(firstDate));
        // The return date starts two days out and carries a trailing day label that is styled
        // separately below.
        String content = CommonMethod.formatTime(secondDate) + " " + "后天";
        SpannableString spanString = new SpannableString(content);
        // Size and colour spans run from index 7 to the end, so the styling lands on the label
        // after the space only if formatTime returns exactly seven characters.
        int start = 7;
        int end = spanString.length();
        AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(sp2px(14));
        spanString.setSpan(span1, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#666666"));
        spanString.setSpan(span2, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return_date.setPadding(0, 0, 4, 0);
        return_date.setText(spanString);
        fromCityView.setText("北京");
        toCityView.setText("洛杉矶");
        fromAirPortCode = "BJS";
        toAirPortCode = "LAX";

        // The cursor image takes half the screen width, one tab's worth, matching the half-width
        // slides in oneWayLayout and twoWayLayout.
        oneLinewidth1 = getWindowManager().getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) oneLine.getLayoutParams();
        layoutParams.width = oneLinewidth1 / 2;
        oneLine.setLayoutParams(layoutParams);
        // After the first layout the return-date block is shifted by HMCommon.moveX1 with zero
        // duration, giving the one-way starting look; the listener removes itself so this runs
        // only once.
        arriveDateLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ObjectAnimator mAnimatorE = ObjectAnimator.ofFloat(arriveDateLayout, "translationX", arriveDateLayout.getTranslationX(), HMCommon.moveX1);
                mAnimatorE.setDuration(0);
                mAnimatorE.start();
                mAnimatorE.setInterpolator(AnimationUtils.loadInterpolator(InternationalActivity.this, android.R.interpolator.linear));
                arriveDateLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // Runs after the defaults are set, so saved cities and codes from a previous visit replace
        // Beijing/LAX when any are stored.
        takeOutHistory();
        // Creates historyAdapter, which addHistory needs before any history response arrives.
        initListview();
        // Measured after layout because getWidth is 0 before it. The quotient is integer division,
        // so a 130-pixel view showing 2 characters gives 65.
        fromCityView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                textWidth = fromCityView.getWidth() / fromCityView.length();
                fromCityView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        WebView webView = (WebView) findViewById(R.id.plan_webview);// 城市选择
        cityInfoWebViewHelper = new CityInfoWebViewHelper();
        cityInfoWebViewHelper.init(InternationalActivity.this, webView, HMCommon.SelectedInternationalAirCityInfo);
    }

    // 初始化左滑菜单
    private void initListview() {
        historyAdapter = new InternationalNewHistoryAdapter(this);
        planeHistoryList.setAdapter(historyAdapter);
        // 创建左滑菜单
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // 创建一个item
                SwipeMenuItem item = new SwipeMenuItem(InternationalActivity.this);
                item.setBackground(R.color.red);
                item.setWidth(dp2px(60));
                item.setTitle("删除");
                item.setTitleColor(Color.WHITE);
                item.setTitleSize(16);
                menu.addMenuItem(item);
            }
        };
        planeHistoryList.setMenuCreator(creator);
        planeHistoryList.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        // A delete targets the record id of the first segment of the row's entry, taken from
        // whichever filtered list the adapter is showing for the current mode.
        planeHistoryList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                if (flag == 0) {
                    deleteSingleData(oneList.get(position).get(0).getId());
                } else {
                    deleteSingleData(twoList.get(position).get(0).getId());
                }
                return false;
            }
        });
        planeHistoryList.setOnItemClickListener(this);
    }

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
        clearAll.setOnClickListener(this);
        getPlaneHistory();
    }

    @Override
    public void onLeft() {
        super.onLeft();
        saveHistory();
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.oneWayLayout:// 单程布局
                // Runs only when leaving round trip (num "one"); addHistory then re-filters the
                // cached records for one-way without a new request.
                if (num.equals("one")) {
                    oneWayLayout();
                    addHistory();
                }
                break;
            case R.id.returnLayout:// 往返布局
                // Runs only when leaving one-way (num "1"), switching the layout and the history
                // rows to round trip.
                if (num.equals("1")) {
                    twoWayLayout();
                    addHistory();
                }
                break;
            case R.id.fromDateLayout:// 出发日期布局
                if (getInternet()) {
                    dateFlag = 1;
                    if (flag == 0) {
                        // One-way uses the single-date page; round trip opens the range page with
                        // request code 105, whose result onActivityResult handles.
                        new IntentH5ByWebView().IntentPlaneOneWay(this, firstDate, "", "go", "");
                    } else {
                        new IntentH5ByWebView().intentDate(this, HMCommon.SelectedPlainDateByH5, firstDate, secondDate, 105);
                    }
                } else {
                    ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                }
                break;
            case R.id.arriveDateLayout:// 返回日期布局
                if (getInternet()) {
                    dateFlag = 2;
                    // The return date page gets both dates; dateFlag 2 makes a returned beginDate
                    // update secondDate.
                    new IntentH5ByWebView().IntentPlaneOneWay(this, firstDate, secondDate, "back", "");
                } else {
                    ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                }
                break;
            case R.id.submitBtn:// 提交布局
                if (checkProject()) {
                    if (getInternet()) {
                        saveHistory();
                        // Because the swap leaves the texts in place, the displayed views are
                        // picked by cityFlag so the model receives names in travel order, matching
                        // the already swapped codes.
                        TextView fromCity = cityFlag == 1 ? fromCityView : toCityView;
                        TextView toCity = cityFlag == 1 ? toCityView : fromCityView;
                        userSelectModel.setFromCityName(fromCity.getText().toString());// 初始化出发城市名
                        userSelectModel.setToCityName(toCity.getText().toString());// 到达城市名
                        userSelectModel.setFromCityCode(fromAirPortCode);// 城市CODE
                        userSelectModel.setToCityCode(toAirPortCode);
                        userSelectModel.setFromTime(firstDate);
                        userSelectModel.setTravelType("0".equals(travelType) ? "0" : "1");
                        Intent intent;
                        // flag picks both the target list screen and the page flag; only round
                        // trip carries secondDate as the return time.
                        if (flag == 0) {
                            intent = new Intent(InternationalActivity.this, InternationalNewListActivity.class);
                            userSelectModel.setPageFlag("0");
                        } else {
                            intent = new Intent(InternationalActivity.this, InternationalNewReturnListActivity.class);
                            userSelectModel.setPageFlag("1");
                            userSelectModel.setReturnTime(secondDate);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("userSelectModel", userSelectModel);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                    }
                }
                break;
            case R.id.fromCityLay:
                // The number passed to show comes back as the type in back(), telling departure
                // (106) from arrival (107) selection.
                cityInfoWebViewHelper.show(106);
                cityInfoWebViewHelper.getInfo(this);
                break;
            case R.id.toCityLay:
                cityInfoWebViewHelper.show(107);
                cityInfoWebViewHelper.getInfo(this);
                break;
            case R.id.switch_lay:
                // The swap icon spins once over 500 ms; setFillAfter keeps each view at its end
                // state after the animation.
                Animation animation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(500);
                animation.setFillAfter(true);
                switch_city.startAnimation(animation);

                // Width of the container holding both names; it sets how far each name must slide
                // to reach the other side.
                float fromCityWidth = from_cityRelat.getWidth();
                // These ratios are container width over view width; with a 600 container and a 120
                // view the ratio is 5.
                float fromCitytextWidth = fromCityWidth / fromCityView.getWidth();
                float toCitytextWidth = fromCityWidth / toCityView.getWidth();

                float fromCityAnimationWidth, toCityAnimationWidth;
                String tempA = fromAirPortCode;
                // Swapping sets cityFlag to 2 and slides the views apart, while swapping back
                // returns them to their own positions. Both branches exchange the airport codes.
                if (cityFlag == 1) {
                    cityFlag = 2;
                    fromAirPortCode = toAirPortCode;
                    toAirPortCode = tempA;
                    // (W / R) * (R - 1) reduces to W minus the view width: 600 / 5 * 4 = 480 = 600
                    // - 120, so the departure name slides to the right edge.
                    fromCityAnimationWidth = (fromCityWidth / fromCitytextWidth) * (fromCitytextWidth - 1);

                    Animation animation1 = new TranslateAnimation(0, fromCityAnimationWidth, 0, 0);
                    animation1.setDuration(500);
                    animation1.setFillAfter(true);
                    fromCityView.startAnimation(animation1);

                    // The arrival name slides left by the container width minus its own width,
                    // ending at the left edge.
                    toCityAnimationWidth = (fromCityWidth / toCitytextWidth) * (toCitytextWidth - 1);
                    Animation animation2 = new TranslateAnimation(0, -toCityAnimationWidth, 0, 0);
                    animation2.setDuration(500);
                    animation2.setFillAfter(true);
                    toCityView.startAnimation(animation2);

                } else {
                    // Reversal animates each view from its swapped offset back to 0, recomputing
                    // the offsets from the current widths.
                    cityFlag = 1;
                    fromAirPortCode = toAirPortCode;
                    toAirPortCode = tempA;
                    toCityAnimationWidth = (fromCityWidth / toCitytextWidth) * (toCitytextWidth - 1);
                    Animation animation1 = new TranslateAnimation(-toCityAnimationWidth, 0, 0, 0);
                    animation1.setDuration(500);
                    animation1.setFillAfter(true);
                    toCityView.startAnimation(animation1);

                    fromCityAnimationWidth = (fromCityWidth / fromCitytextWidth) * (fromCitytextWidth - 1);
                    Animation animation2 = new TranslateAnimation(fromCityAnimationWidth, 0, 0, 0);
                    animation2.setDuration(500);
                    animation2.setFillAfter(true);
                    fromCityView.startAnimation(animation2);
                }
                break;
            case R.id.clearAll:
                clearAllData();
                break;
            default:
                break;
        }
    }

    private void oneWayLayout() {
        num = "1";

        one_way.setTextColor(getResources().getColor(R.color.color_061827));
        return_way.setTextColor(getResources().getColor(R.color.color_666666));
        // Slides the cursor from the right half back to 0, the one-way tab.
        TranslateAnimation animation = new TranslateAnimation(oneLinewidth1 / 2, 0, 0, 0);
        animation.setDuration(durition);// 设置动画持续时间
        animation.setFillAfter(true);
        oneLine.startAnimation(animation);

        flag = 0;// 0:单程机票 1:往返机票
        return_date.setVisibility(View.VISIBLE);

        // Moves the return-date block by HMCommon.moveX1, the same offset initData applies.
        // next_step reappears only when the slide ends.
        mAnimator = ObjectAnimator.ofFloat(arriveDateLayout, "translationX", arriveDateLayout.getTranslationX(), HMCommon.moveX1);
        mAnimator.setDuration(durition);
        mAnimator.start();
        mAnimator.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.interpolator.linear));
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                next_step.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });

        howmanydays.setVisibility(View.GONE);
    }

    private void twoWayLayout() {
        // Writes "one" into num so a second tap on this tab is ignored and the one-way tab becomes
        // active.
        num = "one";
        flag = 1;
        one_way.setTextColor(getResources().getColor(R.color.color_666666));
        return_way.setTextColor(getResources().getColor(R.color.color_061827));
        TranslateAnimation animation = new TranslateAnimation(0, oneLinewidth1 / 2, 0, 0);
        animation.setDuration(500);
        animation.setFillAfter(true);
        oneLine.startAnimation(animation);
        return_date.setVisibility(View.VISIBLE);
        next_step.setVisibility(View.GONE);

        // Slides the return-date block back to translationX 0 so it shows beside the departure
        // date. next_step is hidden at once.
        mAnimator = ObjectAnimator.ofFloat(arriveDateLayout, "translationX", arriveDateLayout.getTranslationX(), 0);
        mAnimator.setDuration(durition);
        mAnimator.start();
        mAnimator.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.interpolator.linear));

        howmanydays.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 105 is handled here; the extras carry a JSON string under "sendParam"
        // with beginDate and endDate.
        if (requestCode == 105) {// 出发日期
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(bundle.getString("sendParam"));
                        String beginTime = jsonObj.optString("beginDate");
                        String endTime = jsonObj.optString("endDate");
                        // For the outbound date, endDate is taken only in round-trip mode and only
                        // when non-empty; otherwise the return date is kept.
                        if (dateFlag == 1) {
                            firstDate = beginTime;
                            current_date.setText(CommonMethod.formatTime(firstDate));
                            todayStyle.setText(CommonMethod.timeDate(firstDate));
                            if (flag != 0) {
                                if (!(endTime == null || "".equals(endTime))) {
                                    secondDate = endTime;
                                }
                            }
                            // When compareDate is true the return date is reset to one day after
                            // the new departure, so the pair stays ordered.
                            if (CommonMethod.compareDate(firstDate, secondDate)) {// 大于
                                secondDate = CommonMethod.getAddDate(firstDate, 1);
                            }
                            String content = CommonMethod.formatTime(secondDate) + " " + CommonMethod.timeDate(secondDate);
                            SpannableString spanString = new SpannableString(content);
                            int start = 7;
                            int end = spanString.length();
                            AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(sp2px(14));
                            spanString.setSpan(span1, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#666666"));
                            spanString.setSpan(span2, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            return_date.setText(spanString);
                            return_date.setPadding(0, 0, 4, 0);
                        } else {
                            // For the return date the returned beginDate becomes secondDate; the
                            // plain text set here is replaced by the styled text a few lines
                            // below.
                            secondDate = beginTime;
                            return_date.setText(CommonMethod.formatTime(secondDate));
                            String content = CommonMethod.formatTime(secondDate) + " " + CommonMethod.timeDate(secondDate);
                            SpannableString spanString = new SpannableString(content);
                            int start = 7;
                            int end = spanString.length();
                            AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(sp2px(14));
                            spanString.setSpan(span1, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#666666"));
                            spanString.setSpan(span2, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            return_date.setText(spanString);
                            return_date.setPadding(0, 0, 4, 0);
                        }
                        // Adds one to the value from getDifferTime, so a gap of 2 displays as
                        // "3天".
                        int days = CommonMethod.getDifferTime(secondDate, firstDate) + 1;
                        howmanydays.setText(days + "天");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    /**
     * Adds 0.5 before truncating to round: 14 sp at a scaledDensity of 3 gives 42.5, which becomes
     * 42 pixels.
     */
    public int sp2px(float spValue) {
        final float fontScale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        saveHistory();
        // Saves the cities on every key press before checking for back.
        isShow = cityInfoWebViewHelper.isOpen();
        // While the city picker is open, back only hides it. Returning without calling super keeps
        // the activity open.
        if (keyCode == KeyEvent.KEYCODE_BACK && isShow) {
            cityInfoWebViewHelper.hide();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // A history tap writes the record's departure into whichever view sits in the
            // departure position for the current cityFlag. The codes go into the code fields in
            // travel order.
            if (flag == 0) {
                if (cityFlag == 1) {
                    fromCityView.setText(oneList.get(position).get(0).getFromCity());
                    toCityView.setText(oneList.get(position).get(0).getToCity());
                } else {
                    fromCityView.setText(oneList.get(position).get(0).getToCity());
                    toCityView.setText(oneList.get(position).get(0).getFromCity());
                }
                fromAirPortCode = oneList.get(position).get(0).getFromCityCode();
                toAirPortCode = oneList.get(position).get(0).getToCityCode();
            } else {
                if (cityFlag == 1) {
                    fromCityView.setText(twoList.get(position).get(0).getFromCity());
                    toCityView.setText(twoList.get(position).get(0).getToCity());
                } else {
                    fromCityView.setText(twoList.get(position).get(0).getToCity());
                    toCityView.setText(twoList.get(position).get(0).getFromCity());
                }
                fromAirPortCode = twoList.get(position).get(0).getFromCityCode();
                toAirPortCode = twoList.get(position).get(0).getToCityCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void back(int type, CityInfoWebViewHelper.CityInfoModel info) {
        switch (type) {
            // The departure code always updates fromAirPortCode, but the name goes to the view
            // that currently sits in the departure position.
            case 106:
                String fromCityName = info.getCityName();
                fromAirPortCode = info.getCityCode();
                float fromCityAnimationWidth;
                float fromCityWidth = from_cityRelat.getWidth();
                float fromCitytextWidth = (float) fromCityView.getWidth();
                float toCitytextWidth = (float) toCityView.getWidth();
                if (cityFlag == 1) {
                    fromCityView.setText(fromCityName);
                    // A zero-duration 0.1-pixel move replaces any earlier fill-after translation
                    // on the view, leaving it at almost its own position.
                    float moveOneWidth = (float) 0.1;
                    Animation animation1 = new TranslateAnimation(0, moveOneWidth, 0, 0);
                    animation1.setDuration(0);
                    animation1.setFillAfter(true);
                    fromCityView.startAnimation(animation1);
                } else {
                    // Estimates the container-to-name ratio from textWidth and the new name's
                    // length: with a 600 container, textWidth 40 and a 3-character name it is 600
                    // / 120 = 5.
                    float fromLength = fromCityWidth / (textWidth * fromCityName.length());
                    toCityView.setText(fromCityName);
                    // Gives 600 / 5 * 4 = 480, the container width minus the estimated name width;
                    // the start and end values are equal, so the view stays shifted left by that
                    // amount.
                    fromCityAnimationWidth = (fromCityWidth / fromLength) * (fromLength - 1);
                    Animation animation2 = new TranslateAnimation(-fromCityAnimationWidth, -fromCityAnimationWidth, 0, 0);
                    animation2.setDuration(0);
                    animation2.setFillAfter(true);
                    toCityView.startAnimation(animation2);

                }
                break;
            case 107:
                String arriveCity = info.getCityName();
                toAirPortCode = info.getCityCode();
                float toCityAnimationWidth;
                float toCityWidth = from_cityRelat.getWidth();
                // Mirrors the departure case: unswapped, the arrival name goes into toCityView in
                // place. Swapped, it goes into fromCityView, which is held shifted right by the
                // container width minus the estimated name width.
                if (cityFlag == 1) {
                    toCityView.setText(arriveCity);
                    float moveTwoWidth = (float) 0.1;
                    Animation animation2 = new TranslateAnimation(0, moveTwoWidth, 0, 0);
                    animation2.setDuration(0);
                    animation2.setFillAfter(true);
                    toCityView.startAnimation(animation2);

                } else {
                    float arriveLength = toCityWidth / (textWidth * arriveCity.length());
                    fromCityView.setText(arriveCity);
                    toCityAnimationWidth = (toCityWidth / arriveLength) * (arriveLength - 1);
                    Animation animation1 = new TranslateAnimation(toCityAnimationWidth, toCityAnimationWidth, 0, 0);
                    animation1.setDuration(0);
                    animation1.setFillAfter(true);
                    fromCityView.startAnimation(animation1);
                }
                break;
            default:
                break;
        }
    }

    //存储历史记录
    private void saveHistory() {
        // Names are stored in travel order, using cityFlag to read the swapped views correctly;
        // both parts are comma-joined for takeOutHistory to split.
        String StartToCity;
        if (cityFlag == 1) {
            StartToCity = fromCityView.getText().toString() + "," + toCityView.getText().toString();
        } else {
            StartToCity = toCityView.getText().toString() + "," + fromCityView.getText().toString();
        }
        String StartToCode = fromAirPortCode + "," + toAirPortCode;
        HMSPUtils.put(InternationalActivity.this, "StartToCity", StartToCity);
        HMSPUtils.put(InternationalActivity.this, "StartToCode", StartToCode);
        HMSPUtils.put(InternationalActivity.this, "CityState", "1");//用来判断，是否有存储过值
    }

    //取出历史值
    private void takeOutHistory() {
        // CityState is written only by saveHistory, so an empty value means nothing was stored and
        // the defaults from initData stay.
        cityState = (String) HMSPUtils.get(InternationalActivity.this, "CityState", "");
        String StartToCity;
        String StartToCode;
        if (cityState == null || "".equals(cityState)) {
        } else {
            StartToCity = (String) HMSPUtils.get(InternationalActivity.this, "StartToCity", "");
            StartToCode = (String) HMSPUtils.get(InternationalActivity.this, "StartToCode", "");
            try {
                // Splits each pair on commas and takes indexes 0 and 1. A value with fewer parts
                // throws, is caught, and leaves any fields already set.
                String[] StartToCitySplit = StartToCity.split(",");
                String[] StartToCodeSplit = StartToCode.split(",");
                fromCityView.setText(StartToCitySplit[0]);
                toCityView.setText(StartToCitySplit[1]);
                fromAirPortCode = StartToCodeSplit[0];
                toAirPortCode = StartToCodeSplit[1];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //判断出发地和到达地是不是相同
    private boolean checkProject() {
        // Compares only the displayed names, not the airport codes. On a match it shows a
        // one-button dialog and returns false, which stops the submit.
        boolean flag = true;
        if (fromCityView.getText().toString().equals(toCityView.getText().toString())) {
            String content = "您选择了同样的出发地和目的地，请重新选择";
            onButtonDialog = new OnButtonDialog(this, content, "确定");
            onButtonDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
                @Override
                public void setSubmitListener(String content) {
                    onButtonDialog.dismiss();
                }
            });
            onButtonDialog.show(getFragmentManager(), null);
            flag = false;
        }
        return flag;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getPlaneHistory();
    }

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 获取历史记录
     */
    private void getPlaneHistory() {
        // The user code comes from the "keys" preferences, and an empty string is sent when it is
        // missing.
        SharedPreferences sharedPreferences = getSharedPreferences("keys", MODE_PRIVATE);
        String userNo = sharedPreferences.getString("user_code", "");

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("user", userNo);
        map.put("PageSize", "20");//条数
        map.put("PageNumber", "1");//页数
        map.put("TravelType", "I");//国际
        // Requests page 1 with 20 entries of international ("I") history. The map is passed
        // through getNewKeyByHashMap with "planeInsetModel" before posting.
        HashMap<String, Object> sendMap = CommonMethod.getNewKeyByHashMap(map, "planeInsetModel");
        HttpUtil.sendPostRequest(InternationalActivity.this, InternationAirRoute.InterPlaneGetRecordUrl, sendMap, false, true, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String result) {
                ProgressHelper.hide();
                if (result != null) {
                    try {
                        Log.e("获取历史记录接口：", result);
                        JSONObject object = new JSONObject(result);
                        // Only a Code of "1100" replaces recordList; any other code or a failed
                        // request leaves the cached history and the list as they were.
                        if (object.optString("Code").equals("1100")) {
                            String Result = object.optString("Result");
                            recordList.clear();
                            // A missing Result or the literal text "null" leaves recordList empty,
                            // so addHistory then shows an empty list.
                            if (!(Result == null || "null".equals(Result))) {
                                JSONArray jsonArray = new JSONArray(Result);
                                Log.e("result", jsonArray.length() + "");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject everyObject = jsonArray.optJSONObject(i);
                                    String search_type = everyObject.optString("search_type");
                                    String idStr = everyObject.optString("id");
                                    JSONArray flightRoute = everyObject.optJSONArray("FlightRoute");
                                    ArrayList<PlaneHistoryNewModel> lists = new ArrayList<PlaneHistoryNewModel>();
                                    for (int j = 0; j < flightRoute.length(); j++) {
                                        JSONObject subObject = flightRoute.getJSONObject(j);
                                        PlaneHistoryNewModel model = new PlaneHistoryNewModel();
                                        // Every segment of an entry carries that entry's
                                        // search_type and id; addHistory and the delete handler
                                        // read them from segment 0.
                                        model.setFlag(search_type);
                                        model.setId(idStr);
                                        model.setFromCity(subObject.optString("depcity_name"));
                                        model.setFromCityCode(subObject.optString("depcity"));
                                        model.setToCityCode(subObject.optString("arrcity"));
                                        model.setToCity(subObject.optString("arrcity_name"));
                                        model.setOwWeek(subObject.optString("week"));
                                        model.setPrice(subObject.optString("price"));
                                        model.setFlightDate(subObject.optString("flight_date"));
                                        lists.add(model);
                                    }
                                    recordList.add(lists);
                                }
                            }
                            // Redraws the list from the fresh records, filtered by the mode active
                            // when the response arrives.
                            addHistory();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(String result) {

            }
        });

    }

    private void addHistory() {
        // The adapter and both filtered lists are cleared first, so each call rebuilds them from
        // recordList alone.
        historyAdapter.clearListView();
        oneList.clear();
        twoList.clear();
        try {
            if (flag == 0) {
                for (int i = 0; i < recordList.size(); i++) {
                    // The filter only checks segment 0's flag, so an entry counts as one-way only
                    // when that flag equals "OW".
                    if ("OW".equals(recordList.get(i).get(0).getFlag())) {
                        oneList.add(recordList.get(i));
                    }
                }
                historyAdapter.setData(oneList);
            } else {
                for (int i = 0; i < recordList.size(); i++) {
                    if (!"OW".equals(recordList.get(i).get(0).getFlag())) {
                        twoList.add(recordList.get(i));
                    }
                }
                historyAdapter.setData(twoList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空历史记录
     */
    private void clearAllData() {
        SharedPreferences sharedPreferences = getSharedPreferences("keys", MODE_PRIVATE);
        String userNo = sharedPreferences.getString("user_code", "");

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("user", userNo);
        map.put("travelType", "I");//国际
        HashMap<String, Object> sendMap = CommonMethod.getNewKeyByHashMap(map, "planeInsetModel");
        // Sends a GET for all international history of the user; the boolean passed here may show
        // a progress indicator that the handlers below hide.
        HttpUtil.sendGetRequest(InternationalActivity.this, InternationAirRoute.InterPlaneClearRecordUrl, sendMap, true, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String result) {
                Log.e("清空历史记录:", result);
                try {
                    JSONObject object = new JSONObject(result);
                    // On success the history is fetched again and that request's handler hides the
                    // progress. On any other code or a parse error the progress is hidden and a
                    // failure toast shows.
                    if (object.optString("Code").equals("1100")) {
                        getPlaneHistory();
                    } else {
                        ProgressHelper.hide();
                        ToaskUtils.showToast("清空失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ProgressHelper.hide();
                    ToaskUtils.showToast("清空失败");
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(String result) {
                ToaskUtils.showToast("清空失败");
            }
        });

    }

    /**
     * 删除某条历史记录
     *
     * @param id 历史记录ID
     */
    private void deleteSingleData(String id) {
        SharedPreferences sharedPreferences = getSharedPreferences("keys", MODE_PRIVATE);
        String userNo = sharedPreferences.getString("user_code", "");

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("Id", id);
        map.put("user", userNo);
        HashMap<String, Object> sendMap = CommonMethod.getNewKeyByHashMap(map, "planeInsetModel");
        // Deletes a single entry by id and follows the same pattern as clearAllData: refetch on
        // "1100", otherwise hide the progress and toast.
        HttpUtil.sendGetRequest(InternationalActivity.this, InternationAirRoute.InterPlaneDeleteRecordUrl, sendMap, true, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String result) {
                Log.e("删除历史记录:", result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optString("Code").equals("1100")) {
                        getPlaneHistory();
                    } else {
                        ProgressHelper.hide();
                        ToaskUtils.showToast("删除失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ProgressHelper.hide();
                    ToaskUtils.showToast("删除失败");
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(String result) {
                ToaskUtils.showToast("删除失败");
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the city picker helper to end location work when the screen is destroyed.
        cityInfoWebViewHelper.endLocation();
    }

    /**
     * Turns a month-day string with 月 and 日 into dash form by replacing 月 with "-" and dropping 日,
     * then prefixes the current calendar year and a dash.
     */
    private String getCurrentDateByYear(String dateTime) {
        String first = dateTime.replace("月", "-").replace("日", "");
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        return year + "-" + first;
    }
}
