/*
 * Shows the live status of one flight on one date and lets the user add it to or remove it from
 * their saved flights. onCreate looks up the views, registers listeners and reads the flight
 * number, date, company and route from the launching intent. It then starts the status query. Each
 * status reply rebuilds the shared model field and redraws the page through setInitView, which
 * also sets isJoin from the reply's SubscribeId. The favourite button reads isJoin to choose
 * between the insert and delete requests, and both requests re-run the status query afterwards so
 * the page and isJoin follow the server.
 */
package com.example.tripggroup.plane.dynamic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.plane.model.FlightCityQueryModel;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup1.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailActivity extends HMBaseActivity {
    private Activity mContext;
    /**
     * True when the shown flight is saved for this user. It is set from SubscribeId in setInitView
     * and by the insert and delete replies, and onClick reads it to pick which request to send.
     */
    private boolean isJoin = false;
    /**
     * Last flight parsed from a status reply; it stays null until a reply with Code "1100" has
     * been parsed, which is why insertSubscribeData returns early on null. Its subscribe id is
     * what the delete request sends.
     */
    private FlightCityQueryModel model;
    private TimeDisappearDialog timeDialog;
    private RelativeLayout join_subscrip;
    private TextView join_text;

    private TextView dep_airport;

    private TextView arr_airport;
    private TextView dep_city;
    private TextView arr_city;
    private TextView dep_plan_time;
    private TextView arr_plan_time;
    private TextView dep_estimate_time;
    private TextView arr_estimate_time;
    private TextView dep_boarding_number;
    private TextView arr_boarding_number;
    private ImageView image_state;
    private TextView title_flight_number, title_flight_date, title_flight;
    private String flightNumber;
    private String selectDate;
    /**
     * Route used to pick the matching entry when the status reply holds several entries for the
     * same flight number.
     */
    private String startAirPort;
    private String arriveAirPort;
    /**
     * Selects where the route comes from: "sub" means a serialized SubscribeChildModel extra; any
     * other value means plain startAirPort and arriveAirPort extras.
     */
    private String flightOrCity;
    private String flightCompany;
    private RelativeLayout rlback;
    private ImageView refresh;

    /**
     * Filled from the extras only when the launch is not "sub"; otherwise it keeps the default 0.
     */
    private int position = 0;
    private SubscribeChildModel subscribeChildModel;
    /**
     * Made visible when the status query fails or returns a code other than "1100".
     */
    private RelativeLayout bgLayout;

    /**
     * Captions for the two time fields. They are switched to the actual-time wording once a reply
     * contains an actual departure or arrival time.
     */
    private TextView mFlightPlanArr;
    private TextView mFlightPlanDep;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_detail);
        // initView must run before initClick, which attaches listeners to the views it finds, and
        // before initData, which writes the title texts into those views.
        initView();
        initClick();
        initData();
    }

    private void initView() {
        join_subscrip = (RelativeLayout) findViewById(R.id.join_subscrip);
        join_text = (TextView) findViewById(R.id.join_text);
        dep_airport = (TextView) findViewById(R.id.dep_airport);
        dep_plan_time = (TextView) findViewById(R.id.dep_plan_time);

        dep_estimate_time = (TextView) findViewById(R.id.dep_estimate_time);
        dep_boarding_number = (TextView) findViewById(R.id.dep_boarding_number);
        image_state = (ImageView) findViewById(R.id.image_state);
        dep_city = (TextView) findViewById(R.id.dep_city);
        arr_city = (TextView) findViewById(R.id.arr_city);
        arr_airport = (TextView) findViewById(R.id.arr_airport);
        arr_plan_time = (TextView) findViewById(R.id.arr_plan_time);
        arr_estimate_time = (TextView) findViewById(R.id.arr_estimate_time);
        arr_boarding_number = (TextView) findViewById(R.id.arr_boarding_number);

        title_flight = (TextView) findViewById(R.id.title_flight);
        title_flight_number = (TextView) findViewById(R.id.title_flight_number);
        title_flight_date = (TextView) findViewById(R.id.title_flight_date);
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        refresh = (ImageView) findViewById(R.id.refresh);
        bgLayout = (RelativeLayout) findViewById(R.id.bgLayout);

        mFlightPlanDep = (TextView) findViewById(R.id.flight_plane_dep);
        mFlightPlanArr = (TextView) findViewById(R.id.flight_plane_arr);
    }

    private void initClick() {
        // The activity handles all three taps in its own onClick.
        join_subscrip.setOnClickListener(this);
        rlback.setOnClickListener(this);
        refresh.setOnClickListener(this);
    }

    private void initData() {
        // Fills the route, flight and date fields from the intent extras, then always starts the
        // status query, even when no extras were passed.
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            flightOrCity = extras.getString("flightOrCity");
            // Launches with "sub" pass the whole saved entry and take the route from it. Other
            // launches pass the two airports and a list position directly.
            if (flightOrCity.equals("sub")) {
                subscribeChildModel = (SubscribeChildModel) extras.getSerializable("queryModel");
                startAirPort = subscribeChildModel.getDepAirport();
                arriveAirPort = subscribeChildModel.getArrAirport();
            } else {
                position = extras.getInt("position");
                startAirPort = extras.getString("startAirPort");
                arriveAirPort = extras.getString("arriveAirPort");
            }

            flightNumber = extras.getString("flightNumber");
            flightCompany = extras.getString("flightCompany");
            selectDate = extras.getString("selectDate");
            title_flight_number.setText(flightNumber);
            title_flight.setText(flightCompany);
            // The date header joins CommonMethod.formatTime and CommonMethod.timeWeekDate of the
            // same selectDate string, separated by two spaces.
            title_flight_date.setText(CommonMethod.formatTime(selectDate) + "  " + CommonMethod.timeWeekDate(selectDate));
        }
        getListQueryInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.join_subscrip:
                // isJoin decides the action, so the button toggles: a saved flight is removed and
                // an unsaved one is added.
                if (isJoin) {
                    canelSubscribeData();
                } else {
                    insertSubscribeData();
                }
                break;
            case R.id.refresh:
                getListQueryInfo();
                break;
            case R.id.rlback:
                finish();
                break;
        }
    }

    /**
     * 取消收藏航班信息
     */

    private void canelSubscribeData() {
        // Sends the current model's subscribe id to the delete endpoint. The map passes through
        // CommonMethod.getNewKeyByHashMap with the same "planeInsetModel" argument the other two
        // requests use.
        ProgressHelper.show(mContext);
        HashMap<String, Object> addFlightmModel = new HashMap<String, Object>();
        addFlightmModel.put("id", model.getSubscribeId());
        HashMap<String, Object> keys = CommonMethod.getNewKeyByHashMap(addFlightmModel, "planeInsetModel");
        HttpUtil.sendPostRequest(mContext, "http://dev.flightdata.example/AviationData/DeleteAviationSubscribe?", keys,
                new HttpUtil.HttpBack() {

                    @Override
                    public void onSucceed(String json) {
                        try {
                            JSONObject jObject = new JSONObject(json);
                            // Code "1100" takes the branch that puts the button into its add state
                            // and shows the success dialog. Any other code keeps the button in its
                            // remove state and shows a failure dialog.
                            if (jObject.optString("Code").equals("1100")) {
                                Log.e("航班收藏", jObject.optString("Message"));
                                isJoin = false;
                                join_text.setText("加入收藏");
                                timeDialog = new TimeDisappearDialog(mContext);
                                timeDialog.setTitle("取消收藏成功!");
                                timeDialog.show();
                            } else {
                                Log.e("航班收藏", jObject.optString("Message"));
                                isJoin = true;
                                join_text.setText("取消收藏");
                                timeDialog = new TimeDisappearDialog(mContext);
                                timeDialog.setTitle("取消收藏失败！");
                                timeDialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The status query runs again whatever the code, and also after a JSON
                        // parse error. This rebuilds the page and isJoin from the server's
                        // SubscribeId rather than from the values set just above.
                        getListQueryInfo();
                        ProgressHelper.hide();
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailed(String message) {
                        // On transport failure only the progress indicator is hidden; isJoin and
                        // the button caption are left as they were.
                        ProgressHelper.hide();
                    }
                });
    }

    /**
     * 插入收藏航班信息
     */
    private void insertSubscribeData() {
        // The insert needs the parsed status fields, so a tap before the first successful query
        // does nothing.
        if (model == null) {
            return;
        }
        ProgressHelper.show(mContext);
        // The user id comes from the "keys" preferences under "Id"; if it is absent, an empty
        // string is sent.
        String userId = mContext.getSharedPreferences("keys", Context.MODE_PRIVATE).getString("Id", "");
        HashMap<String, Object> addFlightmModel = new HashMap<String, Object>();
        addFlightmModel.put("user_code", userId);
        addFlightmModel.put("flight_no", flightNumber);
        addFlightmModel.put("flight_date", selectDate);
        // Company, airports, codes, planned times and state come from the parsed model, while the
        // flight number and date come from the intent extras.
        addFlightmModel.put("flight_company", model.getFlightCompany());
        addFlightmModel.put("flight_dep", model.getDepAirport());
        addFlightmModel.put("flight_arr", model.getArrAirport());
        addFlightmModel.put("flight_dep_code", model.getDepCode());
        addFlightmModel.put("flight_arr_code", model.getArrCode());
        addFlightmModel.put("flight_dep_plandate", model.getFlightDepDate());
        addFlightmModel.put("flight_arr_plandate", model.getFlightArrDate());
        addFlightmModel.put("flight_state", model.getFlightState());

        HashMap<String, Object> keys = CommonMethod.getNewKeyByHashMap(addFlightmModel, "planeInsetModel");
        HttpUtil.sendPostRequest(mContext, "http://dev.flightdata.example/AviationData/InsertAviationSubscribe?",
                keys, new HttpUtil.HttpBack() {

                    @Override
                    public void onSucceed(String json) {
                        try {
                            JSONObject jObject = new JSONObject(json);
                            if (jObject.optString("Code").equals("1100")) {
                                Log.e("航班收藏", jObject.optString("Message"));
                                isJoin = true;
                                join_text.setText("取消收藏");
                                timeDialog = new TimeDisappearDialog(mContext);
                                timeDialog.setTitle("收藏成功!");
                                timeDialog.show();
                            } else if (jObject.optString("Code").equals("1105")) {
                                Log.e("航班收藏", jObject.optString("Message"));
                                isJoin = false;
                                join_text.setText("加入收藏");
                                timeDialog = new TimeDisappearDialog(mContext);
                                timeDialog.setTitle("当前收藏条数过多，请删除部分继续收藏");
                                timeDialog.show();
                            } else {
                                Log.e("航班收藏", jObject.optString("Message"));
                                isJoin = false;
                                join_text.setText("加入收藏");
                                timeDialog = new TimeDisappearDialog(mContext);
                                timeDialog.setTitle("收藏失败");
                                timeDialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // As with deletion, the follow-up query derives isJoin again from
                        // SubscribeId.
                        getListQueryInfo();
                        ProgressHelper.hide();
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailed(String message) {
                        ProgressHelper.hide();
                    }
                });
    }

    /**
     * 查询列表的航班动态内容
     */
    private void getListQueryInfo() {
        // Queries the status by date and flight number with a GET request. It runs on start, on
        // refresh taps and after each favourite reply.
        ProgressHelper.show(mContext);
        HashMap<String, Object> headModel = new HashMap<String, Object>();
        headModel.put("date", selectDate);
        headModel.put("fnum", flightNumber);
        HashMap<String, Object> keys = CommonMethod.getNewKeyByHashMap(headModel, "planeInsetModel");
        HttpUtil.sendGetRequest(mContext, "http://dev.flightdata.example/AviationData/GetAviationData?", keys,
                new HttpUtil.HttpBack() {

                    @Override
                    public void onSucceed(String json) {
                        try {
                            JSONObject jObject = new JSONObject(json.toString());
                            if (jObject.optString("Code").equals("1100")) {
                                Log.e("航班动态", jObject.optString("Message"));
                                JSONArray array = jObject.optJSONArray("Result");
                                // With more than one entry under the flight number, only an entry
                                // whose departure and arrival airport names equal the intent's
                                // route is kept; if several match, the last one wins. Example:
                                // entries A to B and B to C with route B to C keep the second
                                // entry.
                                if(array.length() > 1){
                                    for (int j = 0; j < array.length(); j++) {
                                        JSONObject object = array.optJSONObject(j);
                                        if(object.optString("FlightDepAirport").equals(startAirPort) && object.optString("FlightArrAirport").equals(arriveAirPort)){
                                            model = new FlightCityQueryModel();
                                            model.setFlightNumber(object.optString("FlightNo"));
                                            model.setDepAirport(object.optString("FlightDepAirport"));
                                            model.setArrAirport(object.optString("FlightArrAirport"));
                                            model.setDepCode(object.optString("FlightDepcode"));
                                            model.setArrCode(object.optString("FlightArrcode"));
                                            // Estimated times are stored first and replaced below
                                            // by actual times when the reply has them.
                                            model.setFlightDepTime(object.optString("FlightDeptimeReadyDate"));
                                            model.setFlightArrTime(object.optString("FlightArrtimeReadyDate"));

                                            // A non-empty actual time both overrides the model
                                            // time and changes the caption. Nothing in this
                                            // activity switches the caption back.
                                            if (!"".equals(object.optString("FlightDeptimeDate"))) {
                                                mFlightPlanDep.setText("实际起飞");
                                                model.setFlightDepTime(object.optString("FlightDeptimeDate"));
                                            }
                                            if (!"".equals(object.optString("FlightArrtimeDate"))) {
                                                mFlightPlanArr.setText("实际到达");
                                                model.setFlightArrTime(object.optString("FlightArrtimeDate"));
                                            }

                                            try {
                                                model.setFlightDepDate(object.optString("FlightDeptimePlanDate"));
                                                model.setFlightArrDate(object.optString("FlightArrtimePlanDate"));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            model.setFlightCompany(object.optString("FlightCompany"));
                                            model.setBoardGate(object.optString("BoardGate"));
                                            model.setSubscribeId(object.optString("SubscribeId"));
                                            model.setDepCity(object.optString("FlightDep"));
                                            model.setArrCity(object.optString("FlightArr"));
                                            model.setFlightState(object.optString("FlightState"));
                                            // A "--" tower value is stored as empty, so the
                                            // airport line shows only the airport name followed by
                                            // a space.
                                            if (!"--".equals(object.optString("DepTower"))) {
                                                model.setDepTower(object.optString("DepTower"));
                                            } else {
                                                model.setDepTower("");
                                            }
                                            if (!"--".equals(object.optString("ArrTower"))) {
                                                model.setArrTower(object.optString("ArrTower"));
                                            } else {
                                                model.setArrTower("");
                                            }
                                        }
                                    }
                                }else {
                                    // With zero or one entry this loop runs at most once and takes
                                    // the entry without checking the route.
                                    for (int j = 0; j < array.length(); j++) {
                                        JSONObject object = array.optJSONObject(j);
                                        model = new FlightCityQueryModel();
                                        model.setFlightNumber(object.optString("FlightNo"));
                                        model.setDepAirport(object.optString("FlightDepAirport"));
                                        model.setArrAirport(object.optString("FlightArrAirport"));
                                        model.setDepCode(object.optString("FlightDepcode"));
                                        model.setArrCode(object.optString("FlightArrcode"));
                                        model.setFlightDepTime(object.optString("FlightDeptimeReadyDate"));
                                        model.setFlightArrTime(object.optString("FlightArrtimeReadyDate"));

                                        if (!"".equals(object.optString("FlightDeptimeDate"))) {
                                            mFlightPlanDep.setText("实际起飞");
                                            model.setFlightDepTime(object.optString("FlightDeptimeDate"));
                                        }
                                        if (!"".equals(object.optString("FlightArrtimeDate"))) {
                                            mFlightPlanArr.setText("实际到达");
                                            model.setFlightArrTime(object.optString("FlightArrtimeDate"));
                                        }

                                        try {
                                            model.setFlightDepDate(object.optString("FlightDeptimePlanDate"));
                                            model.setFlightArrDate(object.optString("FlightArrtimePlanDate"));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        model.setFlightCompany(object.optString("FlightCompany"));
                                        model.setBoardGate(object.optString("BoardGate"));
                                        model.setSubscribeId(object.optString("SubscribeId"));
                                        model.setDepCity(object.optString("FlightDep"));
                                        model.setArrCity(object.optString("FlightArr"));
                                        model.setFlightState(object.optString("FlightState"));
                                        if (!"--".equals(object.optString("DepTower"))) {
                                            model.setDepTower(object.optString("DepTower"));
                                        } else {
                                            model.setDepTower("");
                                        }
                                        if (!"--".equals(object.optString("ArrTower"))) {
                                            model.setArrTower(object.optString("ArrTower"));
                                        } else {
                                            model.setArrTower("");
                                        }
                                    }
                                }
                                // Redraws with whatever model holds after the loop.
                                setInitView(model);
                            } else {
                                // Any other code reveals bgLayout instead of redrawing the page.
                                ProgressHelper.hide();
                                bgLayout.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached after the success path, the other-code branch and parse
                        // exceptions, so every onSucceed path hides the progress indicator.
                        ProgressHelper.hide();
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailed(String message) {
                        // A transport failure shows the same bgLayout as an unexpected code.
                        bgLayout.setVisibility(View.VISIBLE);
                        ProgressHelper.hide();
                    }
                });
    }

    /**
     * 设置页面内容
     */
    private void setInitView(FlightCityQueryModel model) {
        // The parameter shadows the field of the same name, and its only caller passes that field.
        dep_city.setText(model.getDepCity());
        arr_city.setText(model.getArrCity());
        //设置飞机状态
        FlightDynamicActivity.setImageState(model.getFlightState(), image_state);
        // Keeps only HH:mm of the planned date-time. substring(11,13) is the hour and
        // substring(14,16) the minute in a yyyy-MM-dd HH:mm layout, so each value must have at
        // least 16 characters.
        dep_plan_time.setText(model.getFlightDepDate().substring(11, 13) + ":" +
                model.getFlightDepDate().substring(14, 16));
        arr_plan_time.setText(model.getFlightArrDate().substring(11, 13) + ":" +
                model.getFlightArrDate().substring(14, 16));
        // An empty estimated or actual time shows "- -" instead of being sliced.
        if (model.getFlightDepTime().equals("") || model.getFlightDepTime() == null) {
            dep_estimate_time.setText("- -");
        } else {
            dep_estimate_time.setText(model.getFlightDepTime().substring(11, 13) + ":" +
                    model.getFlightDepTime().substring(14, 16));
        }
        if (model.getFlightArrTime().equals("") || model.getFlightArrTime() == null) {
            arr_estimate_time.setText("- -");
        } else {
            arr_estimate_time.setText(model.getFlightArrTime().substring(11, 13) + ":" +
                    model.getFlightArrTime().substring(14, 16));
        }
        dep_airport.setText(model.getDepAirport() + " " + model.getDepTower());
        arr_airport.setText(model.getArrAirport() + " " + model.getArrTower());

        // The single BoardGate value fills both the departure and arrival gate fields, and "待定" is
        // shown for both when it is empty.
        if (model.getBoardGate().equals("") || model.getBoardGate() == null) {
            dep_boarding_number.setText("待定");
            arr_boarding_number.setText("待定");
        } else {
            dep_boarding_number.setText(model.getBoardGate());
            arr_boarding_number.setText(model.getBoardGate());
        }

        // A non-empty SubscribeId means the flight is already saved, so isJoin and the button
        // caption are reset from the server each time the page is drawn.
        if (model.getSubscribeId().equals("") || model.getSubscribeId() == null) {
            isJoin = false;
            join_text.setText("加入收藏");
        } else {
            isJoin = true;
            join_text.setText("取消收藏");
        }
    }
}
