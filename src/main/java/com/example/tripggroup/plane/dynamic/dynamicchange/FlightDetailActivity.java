/*
 * Shows the live status of one flight, or of a flight with a stop-over, and lets the user follow
 * or unfollow it. onCreate binds the views, registers with EventBus and looks up the timeline
 * views; initData then reads the user code from preferences and the flight list and identifiers
 * from the launching Intent. When the "flightOrCity" extra is "sub", a GetSegments request first
 * appends segment models to queryList; otherwise the list is rendered at once. initDetailInfo
 * picks a stop-over or single-leg layout and calls setInitView to fill times, weather, gate and
 * baggage fields and colour the route line. Tapping the follow label posts a subscribe or
 * unsubscribe request, and each reply sets isJoin and the label text.
 */
package com.example.tripggroup.plane.dynamic.dynamicchange;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.main.hm.event.InitSwitchEvent;
import com.example.tripggroup.plane.dynamic.TimeDisappearDialog;
import com.example.tripggroup.plane.model.FlightCityQueryModel;
import com.example.tripggroup.reserveCar.activity.CarMainActivity;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 航班信息详情
 */
public class FlightDetailActivity extends HMBaseActivity {

    /**
     * Filled in initData: userName comes from the "user_code" preference and is sent as UserCode
     * in both follow requests, and mSub holds the "flightOrCity" extra that decides whether
     * segments are fetched.
     */
    private String userName,cellphone,mSub;
    private Context mContext;
    /**
     * Replaced in initData by the Intent's serialized list, which is null when that extra is
     * absent; initDetailInfo tests for null and reads entries by fixed index.
     */
    private List<FlightCityQueryModel> queryList = new ArrayList<>();
    /**
     * Collects the models parsed from a GetSegments reply before they are appended to queryList in
     * one step.
     */
    private List<FlightCityQueryModel> queryListStop = new ArrayList<>();
    private String startAirPort;
    private String arriveAirPort;
    private String flightNumber;
    private String flightCompany;
    private String selectDate;
    /**
     * Starts as the Intent's "stopFlag" extra and is overwritten by the segments reply;
     * initDetailInfo uses the stop-over layout only when it equals "1".
     */
    private String stopFlag;
    /**
     * Whether the flight counts as followed; onViewClicked uses it to choose between the cancel
     * and insert requests, and the replies, initDetailInfo and the refresh event each rewrite it.
     */
    private boolean isJoin = false;
    /**
     * Read from the Intent and consulted only in the single-leg branch of initDetailInfo.
     */
    private String isHeadFlag;

    /**
     * Bound by ButterKnife.bind in onCreate, so these views can be used only after that call.
     */
    @BindView(R.id.dep_airport)
    TextView depAirport;
    @BindView(R.id.arr_airport)
    TextView arrAirport;
    @BindView(R.id.join_text)
    TextView joinText;
    @BindView(R.id.state_title)
    TextView stateTitle;
    @BindView(R.id.state_text)
    TextView stateText;
    @BindView(R.id.state)
    LinearLayout state;
    @BindView(R.id.flight_plane_dep)
    TextView flightPlaneDep;
    @BindView(R.id.dep_plan_time)
    TextView depPlanTime;
    @BindView(R.id.dep_estimate_time)
    TextView depEstimateTime;
    @BindView(R.id.flight_plane_arr)
    TextView flightPlaneArr;
    @BindView(R.id.arr_plan_time)
    TextView arrPlanTime;
    @BindView(R.id.arr_estimate_time)
    TextView arrEstimateTime;
    @BindView(R.id.up_weather)
    TextView upWeather;
    @BindView(R.id.down_weather)
    TextView downWeather;
    @BindView(R.id.dep_boarding_number)
    TextView depBoardingNumber;
    @BindView(R.id.go_boarding_gate)
    TextView goBoardingGate;
    @BindView(R.id.stop_over)
    TextView stopOver;
    @BindView(R.id.stop_dep_txt)
    TextView stopDepTxt;
    @BindView(R.id.stop_dep_time)
    TextView stopDepTime;
    @BindView(R.id.stop_arr_txt)
    TextView stopArrTxt;
    @BindView(R.id.stop_arr_time)
    TextView stopArrTime;
    @BindView(R.id.question)
    TextView question;
    @BindView(R.id.reserve)
    TextView reserve;
    private TimeDisappearDialog timeDialog;
    @BindView(R.id.title_flight_number)
    TextView titleFlightNumber;
    @BindView(R.id.title_flight)
    TextView titleFlight;
    @BindView(R.id.rlback)
    RelativeLayout rlback;
    @BindView(R.id.transfer)
    RelativeLayout transfer;
    /**
     * Route-line views found by hand in initLayoutShow; they stay null until it runs, so it must
     * come before any rendering.
     */
    private View interval;

    /**
     * initDetailInfo and setInitView switch the drawables, background colours and visibility of
     * these pieces so the line shows how far the flight has got.
     */
    private View upView;
    private ImageView up_img_title;
    private TextView up_img_line;
    private TextView up_img_line2;
    private ImageView up_img_fly;
    private TextView interval_line;
    private View middle;//经停内容
    private View middle_interval;//间断线  最后一个点 下面的一个竖线
    private TextView middle_interval_line;//间断线  最后一个点 下面的一个竖线复制颜色
    private View downView;
    private ImageView down_img_cicle;
    private TextView down_img_line;
    private TextView mFlightPlanDep;
    private TextView mFlightPlanArr;
    private TextView stop_img_line;
    private TextView stop_img_line2;
    private TextView stop_img_line3;
    private ImageView stop_img_circle;
    private ImageView stop_img_fly;
    /**
     * Taken from the "dep" and "arr" extras and sent as Dep and Arr in every request; both are
     * also part of the preference key written after a successful unfollow.
     */
    private String arrCode, depCode;
    /**
     * Filled by setInitView with the model's baggage, outpoint and flight front desk values, or
     * "待定" when the value is empty.
     */
    private TextView tvBaggage, tvOutPoint, tvFlightFrontDesk; //行李？出站口号码?值机柜台?


    /**
     * The order matters: views are bound and found before initData, because initData can render
     * right away and setInitView writes to both the bound fields and the hand-found route views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_detail);
        ButterKnife.bind(this);
        // Registering here lets refreshPlanChangePage receive events for as long as the activity
        // lives.
        EventBus.getDefault().register(this);
        mContext = FlightDetailActivity.this;

        initLayoutShow();
        initData();
    }

    /**
     * Several included layouts reuse the same child ids, so each child is found inside its own
     * parent view rather than from the activity root.
     */
    private void initLayoutShow() {
        //起点布局
        upView = findViewById(R.id.up_layout);
        up_img_title = upView.findViewById(R.id.up_img_title);
        up_img_line = upView.findViewById(R.id.up_img_line);
        up_img_line2 = upView.findViewById(R.id.up_img_line2);
        up_img_fly = upView.findViewById(R.id.up_img_fly);
        //起点到停靠站的线
        interval = findViewById(R.id.interval);
        // interval and middle_interval both contain a view with id interval_line; searching each
        // parent keeps the two lines apart.
        interval_line = interval.findViewById(R.id.interval_line);
        //中间停靠站线
        middle = findViewById(com.yyydjk.library.R.id.middle);
        stop_img_circle = middle.findViewById(R.id.stop_img_circle);
        stop_img_line = middle.findViewById(R.id.stop_img_line);
        stop_img_line2 = middle.findViewById(R.id.stop_img_line2);
        stop_img_line3 = middle.findViewById(R.id.stop_img_line3);
        stop_img_fly = middle.findViewById(R.id.stop_img_fly);
        //终点前线
        middle_interval = findViewById(R.id.middle_interval);
        middle_interval_line = middle_interval.findViewById(R.id.interval_line);
        //终点布局
        downView = findViewById(R.id.down_layout);
        down_img_cicle = downView.findViewById(R.id.down_img_cicle);
        down_img_line = downView.findViewById(R.id.down_img_line);

        //行李
        tvBaggage = findViewById(R.id.arr_plane_down_baggage);
        //出口
        tvOutPoint = findViewById(R.id.arr_plane_down_exit);

        //值机柜台number
        tvFlightFrontDesk = findViewById(R.id.dep_boarding_flightFrontDesk_number);
    }

    /**
     * Loads everything the screen needs and then takes one of two paths: fetch segments first, or
     * render the Intent's list as it is.
     */
    private void initData() {
        SharedPreferences preferences = mContext.getSharedPreferences("keys", MODE_PRIVATE);
        userName = preferences.getString("user_code", "");
        cellphone= preferences.getString("cellphone","");
        // Unchecked cast of the serialized extra; a missing extra leaves queryList null, and
        // initDetailInfo then shows the HMCommon.OFFWIFI toast.
        queryList = (List<FlightCityQueryModel>) getIntent().getSerializableExtra("flightQueryList");
        flightNumber = getIntent().getStringExtra("flightNumber");
        flightCompany = getIntent().getStringExtra("flightCompany");
        selectDate = getIntent().getStringExtra("selectDate");
        mSub = getIntent().getStringExtra("flightOrCity");//判断是不是经停的标识
        depCode = getIntent().getStringExtra("dep");
        arrCode = getIntent().getStringExtra("arr");

        stopFlag = getIntent().getStringExtra("stopFlag");//判断是不是经停的标识
        isHeadFlag = getIntent().getStringExtra("isHeadFlag");

        titleFlightNumber.setText(flightNumber);
        titleFlight.setText(flightCompany);
        // Comparing from the literal means a missing extra (null mSub) takes the direct render
        // path instead of throwing.
        if("sub".equals(mSub)){
            requestStopOverData();
        }else {
            initDetailInfo();
        }
    }

    private int position =0;

    /**
     * Sends a GET with the flight number, date, departure and arrival codes tagged GetSegments.
     * With Code "1100" and a non-empty Result, each element becomes a model and the screen is
     * rendered. An empty or missing Result sets stopFlag to "0" and renders anyway. Any other code
     * only hides the progress dialog, so no view is filled.
     */
    private void requestStopOverData() {
        ProgressHelper.show(mContext);
        HashMap<String, Object> valuesMap = new HashMap<>();

        valuesMap.put("FlightNum", flightNumber);
        valuesMap.put("FlightDate",selectDate);
        valuesMap.put("Dep", depCode);
        valuesMap.put("Arr", arrCode );
        valuesMap.put("_tag_", "GetSegments");
        valuesMap.put("_version_", "1.0");

        String url = NewURL_RequestCode.PLANE_SERVER_COMMON;

        HttpUtil.sendGetRequestWithHeader(mContext, url, valuesMap,new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Code "1100" is the success code in all three requests this screen sends.
                    if (json.optString("Code").equals("1100")) {
                        Log.e("经停筛选",json.optString("Message"));
                        JSONArray flightStopList = json.optJSONArray("Result");
                        if (flightStopList!=null&&flightStopList.length()>0) {
                            for (int i = 0; i < flightStopList.length(); i++) {
                                // A failure while building one element is caught here, so that
                                // element is skipped and the loop goes on to the next one.
                                try {
                                    JSONObject object = flightStopList .optJSONObject(i);
                                    FlightCityQueryModel queryModel = new FlightCityQueryModel();
                                    queryModel.setFlightNumber(object.optString("flightnum"));
                                    queryModel.setDepCity(object.optString("depcity"));
                                    queryModel.setArrCity(object.optString("arrcity"));
                                    queryModel.setFlightCompany(object.optString("airlinename"));
                                    // Three kinds of time go into differently named fields: real
                                    // times into FlightDepTime and FlightArrTime, expected times
                                    // into FlightReadyDepDate and FlightReadyArrDate, and planned
                                    // times into FlightDepDate and FlightArrDate. setInitView and
                                    // initDetailInfo read them under those names.
                                    queryModel.setFlightDepTime(object.optString("realdeptime"));//实际起飞时间
                                    queryModel.setFlightArrTime(object.optString("realarrtime"));//实际到达时间
                                    queryModel.setFlightReadyDepDate(object.optString("expectdeptime"));//预计起飞
                                    queryModel.setFlightReadyArrDate(object.optString("expectarrtime"));//预计到达
                                    queryModel.setFlightDepDate(object.optString("plandeptime"));//时间
                                    queryModel.setFlightArrDate(object.optString("planarrtime"));
                                    queryModel.setDepAirport(object.optString("depairport"));
                                    queryModel.setArrAirport(object.optString("arrairport"));
                                    queryModel.setFlightState(object.optString("flightstate"));
                                    // The raw weather strings are not stored on the model;
                                    // splitWheatherAndLemp parses them into sky and temperature
                                    // fields.
                                    String depWeather = object.optString("depair");
                                    String arrWeather = object.optString("arrair");
                                    queryModel.setDepCode(object.optString("dep"));
                                    queryModel.setArrCode(object.optString("arr"));
                                    queryModel.setBoardGate(object.optString("gatepoint"));

                                    queryModel.setFlightFrontDesk(object.optString("flightfrontdesk"));//值机柜台
                                    queryModel.setBagGage(object.optString("baggage"));//行礼带
                                    queryModel.setOutpoint(object.optString("outpoint"));//出站口

                                    splitWheatherAndLemp(depWeather, arrWeather, queryModel);
                                    queryListStop.add(queryModel);
                                    // Set only after an element has been added, so stopFlag
                                    // becomes "1" once any element parses; if every element fails,
                                    // it keeps its earlier value.
                                    stopFlag = "1";

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The segments are appended after the Intent's entries, so the
                            // stop-over layout reads the Intent's first entry as the whole trip.
                            // For example, one Intent entry plus two segments gives size 3 and
                            // indexes 0, 1 and 2. If queryList is null, nothing is merged and
                            // initDetailInfo shows the toast.
                            if (queryList != null) {
                                queryList.addAll(queryListStop);
                            }
                            initDetailInfo();
                        } else {
                            stopFlag = "0";
                            initDetailInfo();
                        }
                    } else {
                        // This hides the dialog for a non-success code; the finally block hides it
                        // again on every path through this callback.
                        ProgressHelper.hide();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after the success branch, the non-success branch and a parse exception
                    // alike, so the dialog never stays up after a reply arrives.
                    ProgressHelper.hide();
                }

            }

            @Override
            public void onFailed(String ex) {
                // A network failure only hides the dialog, so the screen keeps its layout defaults
                // and nothing is rendered.
                ProgressHelper.hide();
            }

            @Override
            public void onStart() {

            }
        });

    }

    /*******
     * 中转天气转换方法
     *
     * @param depWeather
     * @param arrWeather
     * @param queryModel
     */
    private void splitWheatherAndLemp(String depWeather, String arrWeather, FlightCityQueryModel queryModel) {
        // Both strings must be non-empty, otherwise no weather field is set. Example:
        // "今天晴,25℃;明天雨,20℃" splits on ";" or "；" into "今天晴,25℃". Splitting that on 今天|明天|后天 gives
        // ["", "晴,25℃"], and splitting "晴,25℃" on "," or "，" gives sky "晴" and temperature "25℃".
        if (!depWeather.equals("") && !arrWeather.equals("")) {
            String[] DepWhSplit = depWeather.split(";|；");
            String[] ArrWhSplit = arrWeather.split(";|；");
            String depWheatherSplit = DepWhSplit[0];
            String arrWheatherSplit = ArrWhSplit[0];
            String[] DepSplit = depWheatherSplit.split("今天|明天|后天");
            String[] ArrSplit = arrWheatherSplit.split("今天|明天|后天");
            // Guards index 1: a part without a day word yields a single piece, and the method
            // returns, leaving all four weather fields unset rather than setting only one side.
            if (DepSplit.length < 2 || ArrSplit.length < 2) {
                return;
            }
            String depCodeSplit = DepSplit[1];
            String arrCodeSplit = ArrSplit[1];
            String[] DepSplitTitem = depCodeSplit.split(",|，");
            String[] ArrSplitItem = arrCodeSplit.split(",|，");
            // A part with no comma gives one item and no temperature, so parsing stops here in the
            // same all-or-nothing way.
            if (DepSplitTitem.length < 2 || ArrSplitItem.length < 2) {
                return;
            }

            String DepSky = DepSplitTitem[0];
            String ArrSky = ArrSplitItem[0];

            String DepLtemp = DepSplitTitem[1];
            String ArrLtemp = ArrSplitItem[1];

            queryModel.setDepSky(DepSky);
            queryModel.setArrSky(ArrSky);
            queryModel.setDepLtemp(DepLtemp);
            queryModel.setArrLtemp(ArrLtemp);
        }
    }

    /**
     * Renders queryList once it is ready, reached either straight from initData or from the
     * segments reply. A null list only produces a toast; otherwise the chosen model is shown and
     * the follow state is flipped.
     */
    private void initDetailInfo() {
        if (queryList != null) {
            // The stop-over layout is used only when the segments request set stopFlag to "1" and
            // the list holds at least three entries. It reads entries 0, 1 and 2 as the whole trip,
            // the first leg and the second leg.
            if (queryList.size() > 2 && stopFlag.equals("1")) {
                middle.setVisibility(View.VISIBLE);
                middle_interval.setVisibility(View.VISIBLE);
                FlightCityQueryModel model0 = queryList.get(0);
                FlightCityQueryModel model1 = queryList.get(1);
                FlightCityQueryModel model2 = queryList.get(2);
                // setInitView first fills every text and colour from the whole-trip entry; the
                // steps after it then override the timeline for the two legs.
                setInitView(model0);
                stopOver.setText(model1.getArrAirport());

                // Colours the first line blue when the whole-trip entry carries an actual
                // departure time.
                if (!"".equals(model0.getActualDepTime()) && model0.getActualDepTime() != null)
                    up_img_line.setBackgroundResource(R.color.blue);//竖线 起点到第一停靠站颜色
                // The literal string "null" is treated as absent as well as null and "". When the
                // first leg has a real arrival, the plane icon leaves the first line and the lines
                // down to the stop turn blue.
                if (!"".equals(model1.getFlightArrTime()) && model1.getFlightArrTime() != null && !"null".equals(model1.getFlightArrTime())) {//判断第一停靠站是否有实际到达时间
                    if (model1.getFlightArrTime() != null && !"".equals(model1.getFlightArrTime())) {
                        stopDepTxt.setText("实际到达");
                        stopDepTime.setText(model1.getFlightArrTime());
                    } else {
                        stopDepTxt.setText("实际到达");
                        stopDepTime.setText("- -");
                    }
                    up_img_fly.setVisibility(View.GONE);
                    up_img_title.setImageResource(R.drawable.dynamic_line_circle);
                    up_img_line2.setBackgroundResource(R.color.blue);//竖线 起点到第一停靠站颜色
                    interval_line.setBackgroundResource(R.color.blue);//竖线 第一停靠站下面颜色
                    stop_img_line.setBackgroundResource(R.color.blue);//第二停靠站上面的竖线颜色
                    stop_img_circle.setImageResource(R.drawable.flight_dynamic_linetitle);//修改第二停靠的logo 变蓝
                } else {
                    if (model1.getFlightReadyArrDate() != null && !"".equals(model1.getFlightReadyArrDate())) {
                        stopDepTxt.setText("预计到达");
                        stopDepTime.setText(model1.getFlightReadyArrDate());
                    } else {
                        stopDepTxt.setText("预计到达");
                        stopDepTime.setText("- -");
                    }
                    //判断起飞时间是否为空
                    if (!"".equals(model0.getFlightDepTime()) && model0.getFlightDepTime() != null) {
                        up_img_fly.setVisibility(View.VISIBLE);
                        up_img_title.setImageResource(R.drawable.dynamic_line_circle);//修改起点为蓝色
                    }
                }
                // A real departure of the second leg from the stop moves the plane icon to the
                // second line and marks the stop circle as passed.
                if (!"".equals(model2.getFlightDepTime()) && model2.getFlightDepTime() != null && !"null".equals(model2.getFlightDepTime())) {
                    if (model2.getFlightDepTime() != null && !"".equals(model2.getFlightDepTime())) {
                        stopArrTxt.setText("实际起飞");
                        stopArrTime.setText(model2.getFlightDepTime());
                    } else {
                        stopArrTxt.setText("实际起飞");
                        stopArrTime.setText("- -");
                    }
                    stop_img_fly.setVisibility(View.VISIBLE);
                    stop_img_circle.setImageResource(R.drawable.dynamic_line_circle);
                    stop_img_line2.setBackgroundResource(R.color.blue);////第二停靠站下面的竖线颜色
                } else {
                    if (model2.getFlightReadyDepDate() != null && !"".equals(model2.getFlightReadyDepDate())) {
                        stopArrTxt.setText("预计起飞");
                        stopArrTime.setText(model2.getFlightReadyDepDate());
                    } else {
                        stopArrTxt.setText("预计起飞");
                        stopArrTime.setText("- -");
                    }

                }
                // Runs after the second-leg check on purpose: when the whole trip has a real
                // arrival, it hides the plane icon that check may have just shown, and it colours
                // the remaining lines and the end marker.
                if (!"".equals(model0.getFlightArrTime()) && model0.getFlightArrTime() != null) {
                    stop_img_fly.setVisibility(View.GONE);
                    stop_img_line3.setBackgroundResource(R.color.blue);//第二停靠站上面的竖线颜色
                    down_img_line.setBackgroundResource(R.color.blue);//终点竖线颜色
                    middle_interval_line.setBackgroundResource(R.color.blue);//终点前面竖线颜色
                    //修改终点logo为蓝色
                    down_img_cicle.setImageResource(R.drawable.flight_dynamic_linedown);
                }

            } else {
                // Single-leg layout: "stophead" selects entry 1, "stopfoot" selects entry 2, and
                // no flag selects entry 0.
                FlightCityQueryModel model = null;
                if (isHeadFlag != null) {
                    if (isHeadFlag.equals("stophead")) {
                        model = queryList.get(1);
                    } else if (isHeadFlag.equals("stopfoot")) {
                        model = queryList.get(2);
                    }
                } else {
                    model = queryList.get(0);
                }
                setInitView(model);
            }
            // Flips isJoin every time the screen renders. Since isJoin starts false, the first
            // render leaves it true with the label "取消关注", so the next tap on the label sends the
            // cancel request.
            if (isJoin) {
                isJoin = false;
                joinText.setText("关注");
            } else {
                isJoin = true;
                joinText.setText("取消关注");
            }
        } else {
            // Reached when the Intent carried no list; every view keeps its layout default.
            ToaskUtils.showToast(HMCommon.OFFWIFI);
        }
    }

    /**
     * The follow label only chooses which request to send; isJoin and the label text change once
     * the server replies.
     */
    @OnClick({R.id.join_text, R.id.question, R.id.transfer, R.id.rlback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.join_text://关注or取消关注
                if (isJoin) {//已关注->取消
                    canelSubscribeData();
                } else {
                    insertSubscribeData();
                }
                break;
            case R.id.question://出行问题
                Intent questionIntent = new Intent(FlightDetailActivity.this, QuestionActivity.class);
                startActivity(questionIntent);
                break;
            case R.id.transfer://接送机
                Intent carIntent = new Intent(FlightDetailActivity.this, CarMainActivity.class);
                startActivity(carIntent);
                break;
            case R.id.rlback:
                finish();
                break;
        }
    }

    /**
     * 取消关注
     */
    private void canelSubscribeData() {

        // Posts DelSubscribeFlightCare and sends the flight number as fnum, whereas the insert
        // request uses FlightNum. On "1100" the flight is marked unfollowed and a per-flight
        // preference is set to false. Other codes restore the followed label. A parse error or
        // network failure leaves isJoin and the label unchanged.
        ProgressHelper.show(mContext);
        HashMap<String, Object> valuesMap = new HashMap<>();
        valuesMap.put("fnum", flightNumber);
        valuesMap.put("UserCode", userName);
        valuesMap.put("FlightDate", selectDate);
        valuesMap.put("Dep", depCode);
        valuesMap.put("Arr", arrCode);
        valuesMap.put("_tag_", "DelSubscribeFlightCare");
        valuesMap.put("_version_", "1.0");

        String url = NewURL_RequestCode.PLANE_SERVER_COMMON;

        // Logs the URL with the encoded parameters, including UserCode, at error level.
        Log.e("航班动态删除订阅url", url + CommonMethod.getRequestData(valuesMap, "UTF-8").toString());
        HttpUtil.sendPostRequestWithHeader(mContext, url, valuesMap,new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.optString("Code").equals("1100")) {
                        isJoin = false;
                        joinText.setText("关注");
                        ToaskUtils.showToast("取消关注成功!");
                        SharedPreferences preferences = getSharedPreferences("keys", MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        // The key joins "attention success" with the flight number, date and both
                        // airport codes without separators; for example, flight "AB12" from "AAA"
                        // to "BBB" gives "attention successAB12" + date + "AAABBB".
                        editor.putBoolean("attention success" + flightNumber + selectDate + depCode + arrCode, false);
                        editor.commit();
                    }
                    else {
                        isJoin = true;
                        joinText.setText("取消关注");
                        ToaskUtils.showToast("取消关注失败！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ProgressHelper.hide();
                }
            }

            @Override
            public void onFailed(String ex) {
                ProgressHelper.hide();
            }

            @Override
            public void onStart() {

            }
        });
    }


    /**
     * 关注
     */
    private void insertSubscribeData() {
        // The request sends the map returned by CommonMethod.getNewKeyByHashMap for
        // "planeInsetModel", not valuesMap itself. Replies: "1100" marks the flight followed;
        // "1105" means too many flights are followed and leaves it unfollowed; "1102" means it is
        // already followed and marks it followed; any other code leaves it unfollowed.
        ProgressHelper.show(mContext);
        HashMap<String, Object> valuesMap = new HashMap<>();
        valuesMap.put("UserCode", userName);
        valuesMap.put("FlightNum", flightNumber);
        valuesMap.put("FlightDate", selectDate);
        valuesMap.put("Dep", depCode);
        valuesMap.put("Arr", arrCode);
        valuesMap.put("_tag_", "QuerySubscribeCare");
        valuesMap.put("_version_", "1.0");

        HashMap<String, Object> newKeyByHashMap = CommonMethod.getNewKeyByHashMap(valuesMap, "planeInsetModel");

        String url = NewURL_RequestCode.PLANE_SERVER_COMMON;

        Log.e("航班动态已订阅url", url + CommonMethod.getRequestData(newKeyByHashMap, "UTF-8").toString());

        HttpUtil.sendPostRequestWithHeader(mContext, url, newKeyByHashMap,new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.optString("Code").equals("1100")) {
                        isJoin = true;
                        joinText.setText("取消关注");
                        ToaskUtils.showToast("关注成功!");
                    }else if (json.optString("Code").equals("1105")){
                        isJoin = false;
                        joinText.setText("关注");
                        ToaskUtils.showToast("当前关注条数过多，请删除部分继续收藏!");
                    }
                    else if (json.optString("Code").equals("1102")) {
                        isJoin = true;
                        joinText.setText("取消关注");
                        SharedPreferences preferences = getSharedPreferences("keys", MODE_PRIVATE);
                        // This key has no flight suffix, unlike the one written on unfollow, so
                        // the "航班已关注过!" toast appears only on the first "1102" reply; later ones
                        // update the label without a toast.
                        boolean isSuccess = preferences.getBoolean("attention success", false);
                        if (!isSuccess) {
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putBoolean("attention success", true);
                            editor.commit();
                            ToaskUtils.showToast("航班已关注过!");
                        }
                    }
                     else{
                        isJoin = false;
                        joinText.setText("关注");
                        ToaskUtils.showToast("关注失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ProgressHelper.hide();
                }
            }

            @Override
            public void onFailed(String ex) {
                ProgressHelper.hide();
            }

            @Override
            public void onStart() {

            }
        });
    }
    /**
     * Fills the screen from one model. A terminal is appended to its airport name when present.
     * Planned times are always shown; actual times win over expected ones, and "- -" is shown when
     * neither exists. Empty gate, baggage, exit and counter values show "待定". The route line
     * advances with the real departure and arrival times.
     */
    private void setInitView(FlightCityQueryModel model) {
        //设置机场
        if (model.getDepterm() != null) {
            // Plain concatenation with no separator: airport "X" and terminal "T2" show as "XT2".
            depAirport.setText(model.getDepAirport() + model.getDepterm());
        } else {
            depAirport.setText(model.getDepAirport());
        }
        if (model.getArrterm() != null) {
            arrAirport.setText(model.getArrAirport() + model.getArrterm());
        } else {
            arrAirport.setText(model.getArrAirport());

        }
        //设置最上面的标题
        stateTitle.setText(model.getFlightState());
        // The state text picks a hex colour, for example "延误" gives "#CB5738" (red), which
        // Color.parseColor turns into the banner background.
        state.setBackgroundColor(Color.parseColor(setImageStateBackground(model.getFlightState())));
        //设置航班时间
        try {
            depPlanTime.setText("计划 " + model.getFlightDepDate());
            arrPlanTime.setText("计划 " + model.getFlightArrDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //天气设置
        if (model.getDepSky() != null && model.getDepLtemp() != null)
            upWeather.setText(" 天气:" + model.getDepSky() + " 气温:" + model.getDepLtemp());
        else
            upWeather.setText("暂无");
        if (model.getArrSky() != null && model.getArrLtemp() != null)
            downWeather.setText(" 天气:" + model.getArrSky() + " 气温:" + model.getArrLtemp());
        else
            downWeather.setText("暂无");


        //设置起飞起降
        if (model.getFlightDepTime() != null && !"".equals(model.getFlightDepTime())) {
            flightPlaneDep.setText("实际起飞");

            if (model.getFlightDepTime() != null) {
                up_img_title.setImageResource(R.drawable.dynamic_line_circle);
                up_img_line.setBackgroundResource(R.color.flightgrayline);
                up_img_fly.setVisibility(View.VISIBLE);
                up_img_fly.setImageResource(R.drawable.flight_dynamic_linedown);
            }

            if (model.getFlightDepTime() == null || "".equals(model.getFlightDepTime())) {
                depEstimateTime.setText("- -");
            } else {
                depEstimateTime.setText(model.getFlightDepTime());
            }

            // Runs after the grey background set just above, so the first line ends up blue.
            up_img_line.setBackgroundResource(R.color.blue);//起点上面竖线

        } else {
            flightPlaneDep.setText("预计起飞");
            if (model.getFlightReadyDepDate() == null || "".equals(model.getFlightReadyDepDate())) {
                depEstimateTime.setText("- -");
            } else {
                depEstimateTime.setText(model.getFlightReadyDepDate());
            }
        }
        // A real arrival puts the whole route in its finished state: the plane icon is hidden and
        // every line from the start down to the end marker turns blue.
        if (model.getFlightArrTime() != null && !"".equals(model.getFlightArrTime())) {
            flightPlaneArr.setText("实际到达");
            if (model.getFlightArrTime() == null || "".equals(model.getFlightArrTime())) {
                arrEstimateTime.setText("- -");
            } else {
                arrEstimateTime.setText(model.getFlightArrTime());
                up_img_line.setBackgroundResource(R.color.blue);//起点上面竖线
                up_img_fly.setVisibility(View.GONE);
                interval_line.setBackgroundResource(R.color.blue);//竖线 起点到第一停靠站颜色
                up_img_line2.setBackgroundResource(R.color.blue);//竖线 起点到第一停靠站颜色
                //修改logo为蓝色
                up_img_title.setImageResource(R.drawable.dynamic_line_circle);

                down_img_line.setBackgroundResource(R.color.blue);//终点上面竖线
                down_img_cicle.setImageResource(R.drawable.flight_dynamic_linedown);
            }
        } else {
            flightPlaneArr.setText("预计到达");
            if (model.getFlightReadyArrDate() == null || "".equals(model.getFlightReadyArrDate())) {
                arrEstimateTime.setText("- -");
            } else {
                arrEstimateTime.setText(model.getFlightReadyArrDate());
            }

            // Without a real arrival, the start marker switches to the down-line drawable only
            // when an expected departure exists and the state text is exactly "预计".
            if (model.getFlightReadyDepDate() != null && model.getFlightState().equals("预计")) {
                up_img_title.setVisibility(View.VISIBLE);
                up_img_title.setImageResource(R.drawable.flight_dynamic_linedown);
            }
        }
        // These fields are compared with equals directly, so the model must hold non-null strings.
        // The segments parser uses optString, which gives "" for a missing key, so a missing value
        // shows "待定".
        if (model.getBoardGate().equals("")) {
            depBoardingNumber.setText("待定");
        } else {
            depBoardingNumber.setText(model.getBoardGate());
        }

        if(model.getBagGage().equals("")){
            tvBaggage.setText("待定");
        }else{
            tvBaggage.setText(model.getBagGage());
        }

        if(model.getOutpoint().equals("")){
            tvOutPoint.setText("待定");
        }else{
            tvOutPoint.setText(model.getOutpoint());
        }

        if(model.getFlightFrontDesk().equals("")){
            tvFlightFrontDesk.setText("待定");
        }else{
            tvFlightFrontDesk.setText(model.getFlightFrontDesk());
        }
    }

    /**
     * 根据状态设置背景色
     *
     * @param stateTitle
     * @return
     */
    public String setImageStateBackground(String stateTitle) {
        // Maps each known state text to one of three colours: red for cancelled and delayed
        // states, teal for airborne and diverted states, and blue for planned, arrived, check-in
        // and boarding states. Any other text falls to the blue default. stateTitle must not be
        // null, because a switch on a null String throws NullPointerException.
        String stateColor = "";
        switch (stateTitle) {
            case "取消":
            case "备降取消":
            case "返航取消":
            case "提前取消":
            case "可能延误":
            case "延误":
                //红色
                stateColor = "#CB5738";
                break;
            case "起飞":
            case "备降":
            case "返航":
            case "备降起飞":
            case "返航起飞":
                //青色
                stateColor = "#50E3C2";
                break;
            case "计划":
            case "到达":
            case "备降到达":
            case "返航到达":
            case "值机":
            case "值机结束":
            case "登机":
            case "登机结束":
            case "催促登机":
                //蓝色
                stateColor = "#28A3FF";
                break;
            // Unlisted states, including an empty string, share the blue used for "计划".
            default:
                stateColor = "#28A3FF";
                break;
        }
        return stateColor;
    }

    /**
     * The refresh event resets the label to "关注" and clears isJoin to match.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void refreshPlanChangePage(InitSwitchEvent.refreshPlanChangePage event) {
        isJoin = false;
        joinText.setText("关注");
    }

    //活动销毁时解除EventBus注册,避免其继续持有该活动引用
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
