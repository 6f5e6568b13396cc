/*
 * Shows the live status of one flight number on a chosen date. It fetches the flight and any
 * stopover legs from the plane server, lists the main entry and fills a two-leg stopover panel.
 * The user can pick another date from a horizontal day strip or from a calendar screen. onCreate
 * finds the views, wires the clicks, then reads the flight number and date from the intent and
 * starts the first query. Each query clears and refills queryList, whose order (main flight, then
 * its legs) the list, the stopover panel and the detail-opening handlers all index into. Opening a
 * detail screen first sends a follow request for that entry and reports the result in a toast.
 */
package com.example.tripggroup.plane.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.apicloud.activity.DateInfoWindow;
import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.main.hm.event.InitSwitchEvent;
import com.example.tripggroup.plane.adapter.FlightListAdapter;
import com.example.tripggroup.plane.dynamic.dynamicchange.FlightDetailActivity;
import com.example.tripggroup.plane.model.FlightCityQueryModel;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.LogUtils;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup1.R;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This instance is the list's item-click listener. It is also the click listener for the calendar
 * button, the back button and both stopover panels, which the onClick override below tells apart
 * by view id.
 */
public class FlightListActivity extends HMBaseActivity implements AdapterView.OnItemClickListener{

    private ListView listview;
    private Activity mContext;
    private FlightListAdapter flightListAdapter;
    /**
     * Date currently shown. It is set from the intent, a day-strip tap or the calendar result, and
     * is sent with every query and follow request.
     */
    private String selectDate;
    private TextView title;
    /**
     * Set only from the intent extras. It is used by every query and in the preference key written
     * for an already-followed flight.
     */
    private String flightNumber;
    private LinearLayout calendar_parent;
    private HorizontalScrollView scrollview;
    /**
     * Strip button that is highlighted now, kept so a tap can clear it before highlighting the new
     * one.
     */
    private Button lastSelectedButton;
    /**
     * Pixel offset applied to the day strip once it is laid out: cell width times the index of the
     * selected cell.
     */
    private int scrollTo = 0;
    private Button claendraBtn;
    /**
     * Filled in server order: each main flight, followed by its stopover legs. With one main
     * flight that has two legs, index 0 is the main flight and indexes 1 and 2 are the legs, which
     * the stopover panel and its click handlers read directly.
     */
    private List<FlightCityQueryModel> queryList = new ArrayList<>();
    private RelativeLayout rlback;
    private RelativeLayout bgLayout;
    private TextView parent_title,title_date;
    private ImageView imageName;

    //    无数据类型
    private final String NOWIFI = "1";
    /**
     * Both codes are final fields with literal values, so they are compile-time constants and can
     * be used as switch case labels in bgLayoutError.
     */
    private final String NODATA = "0";
    /**
     * User code from the "keys" preferences, or an empty string when absent. It is sent as
     * UserCode with follow requests.
     */
    private String userName;
    private RelativeLayout mFlightDynamicStop;
    private TextView mFlightName1;
    private TextView mFlightName2;
    private TextView mFlightNumber1;
    private TextView mFlightNumber2;
    private TextView mFlightItemStartTime1;
    private TextView mFlightItemStartTime2;
    private TextView mFlightItemArriveTime1;
    private TextView mFlightItemArriveTime2;
    private TextView mFlightItemStartAirport1;
    private TextView mFlightItemStartAirport2;
    private TextView mFlightItemArriveAirport1;
    private TextView mFlightItemArriveAirport2;
    private TextView mFlightStopCity;
    private ImageView mDynamicPlan1;
    private ImageView mDynamicPlan2;
    private TextView mConnectingTime;
    private RelativeLayout mDynamicStopFoot;
    private RelativeLayout mDynamicStopHead;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_list);
        mContext = this;
        // Views must be found before initClick attaches listeners to them, and before initData
        // writes the title and starts the query.
        initView();
        initClick();
        initData();
    }


    private void initView(){
        calendar_parent = (LinearLayout)findViewById(R.id.calendar_parent);
        scrollview=(HorizontalScrollView)findViewById(R.id.scrollview);
        claendraBtn = (Button)findViewById(R.id.low_price);
        title =(TextView)findViewById(com.yyydjk.library.R.id.title) ;
        listview = (ListView)findViewById(R.id.listview);
        rlback =(RelativeLayout)findViewById(R.id.rlback);
        bgLayout = (RelativeLayout)findViewById(R.id.bgLayout);
        parent_title = (TextView)findViewById(R.id.parent_title);
        imageName = (ImageView)findViewById(R.id.imageName);
        title_date = (TextView)findViewById(R.id.title_date);
        

        mFlightDynamicStop = (RelativeLayout) findViewById(R.id.flight_dynamic_stop);
        mFlightName1 = (TextView) findViewById(R.id.flight_name1);
        mFlightName2 = (TextView) findViewById(R.id.flight_name2);
        mFlightNumber1 = (TextView) findViewById(R.id.flight_number1);
        mFlightNumber2 = (TextView) findViewById(R.id.flight_number2);
        mFlightItemStartTime1 = (TextView) findViewById(R.id.flight_item_start_time1);
        mFlightItemStartTime2 = (TextView) findViewById(R.id.flight_item_start_time2);
        mFlightItemArriveTime1 = (TextView) findViewById(R.id.flight_item_arrive_time1);
        mFlightItemArriveTime2 = (TextView) findViewById(R.id.flight_item_arrive_time2);
        mFlightItemStartAirport1 = (TextView) findViewById(R.id.flight_item_start_airport1);
        mFlightItemStartAirport2 = (TextView) findViewById(R.id.flight_item_start_airport2);
        mFlightItemArriveAirport1 = (TextView) findViewById(R.id.flight_item_arrive_airport1);
        mFlightItemArriveAirport2 = (TextView) findViewById(R.id.flight_item_arrive_airport2);
        mFlightStopCity = (TextView) findViewById(R.id.flight_stop_city);

        mDynamicPlan1 = (ImageView) findViewById(R.id.dynamic_plan1);
        mDynamicPlan2 = (ImageView) findViewById(R.id.dynamic_plan2);

        mConnectingTime = (TextView) findViewById(R.id.connecting_time_tx);

        mDynamicStopFoot = (RelativeLayout) findViewById(R.id.dynamic_stop_foot);
        mDynamicStopHead = (RelativeLayout) findViewById(R.id.dynamic_stop_head);



    }

    private void initClick() {
        listview.setOnItemClickListener(this);
        claendraBtn.setOnClickListener(this);
        rlback.setOnClickListener(this);
        mDynamicStopHead.setOnClickListener(this);
        mDynamicStopFoot.setOnClickListener(this);
    }
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // The number and date are read only when extras exist. The query below runs either way.
        if(bundle != null){
            flightNumber  = bundle.getString("flightNumber");
            selectDate = bundle.getString("selectDate");
            title.setText(flightNumber);
            initCalendar(selectDate);
        }
        getListQueryInfo(selectDate);


        // Header text is the formatted date, two spaces, then its weekday name, both from the
        // CommonMethod helpers.
        title_date.setText(CommonMethod.formatTime(selectDate)+"  "+CommonMethod.timeWeekDate(selectDate));

        SharedPreferences preferences = mContext.getSharedPreferences("keys", Context.MODE_PRIVATE);
         // Read after the query has started. It is only used by follow requests, which come from
         // later taps.
         userName = preferences.getString("user_code", "");
    }

    private void setStopOverInfo() {
        // The panel needs a main entry plus two legs at indexes 1 and 2. With fewer entries,
        // nothing is written.
        if (queryList.size()>2) {
            // Both airline labels take the main entry's airline name, not the legs' own.
            mFlightName1.setText(queryList.get(0).getFlightCompany());
            mFlightName2.setText(queryList.get(0).getFlightCompany());
            mFlightNumber1.setText(queryList.get(1).getFlightNumber());
            mFlightNumber2.setText(queryList.get(2).getFlightNumber());
            // For a value shaped like yyyy-MM-dd HH:mm, the characters from index 11 on are the
            // HH:mm part.
            mFlightItemStartTime1.setText(queryList.get(1).getFlightDepDate().substring(11));
            mFlightItemStartTime2.setText(queryList.get(2).getFlightDepDate().substring(11));
            mFlightItemArriveTime1.setText(queryList.get(1).getFlightArrDate().substring(11));
            mFlightItemArriveTime2.setText(queryList.get(2).getFlightArrDate().substring(11));
            mFlightItemStartAirport1.setText(queryList.get(1).getDepAirport());
            mFlightItemStartAirport2.setText(queryList.get(2).getDepAirport());
            mFlightItemArriveAirport1.setText(queryList.get(1).getArrAirport());
            mFlightItemArriveAirport2.setText(queryList.get(2).getArrAirport());
            mFlightStopCity.setText(queryList.get(1).getArrCity());

            // Both planned times must match this pattern. A parse failure is caught below and
            // leaves the connecting-time text as it was.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date stopToTime1 = format.parse(queryList.get(2).getFlightDepDate());
                Date stopToTime2 = format.parse(queryList.get(1).getFlightArrDate());
                // Layover is leg 2's planned departure minus leg 1's planned arrival. For 95
                // minutes: day = 0, hour = 95/60 - 0 = 1, min = 95 - 0 - 60 = 35. Whole days are
                // split off and never shown in the text.
                long limitToMillis = stopToTime1.getTime() - stopToTime2.getTime();
                long day = limitToMillis / (24 * 60 * 60 * 1000);
                long hour = (limitToMillis / (60 * 60 * 1000) - day * 24);
                long min = ((limitToMillis / (60 * 1000)) - day * 24 * 60 - hour * 60);
                LogUtils.e(day + "天" + hour + "小时" + min + "分");
                // With hour 0, only minutes are shown (40 min gives 40min). With min 0, only hours
                // are shown (60 min gives 1h). Otherwise both are shown, as 1h35min for 95
                // minutes.
                if (hour == 0) {
                    mConnectingTime.setText("经停约" + min + "min");
                } else if (min == 0) {
                    mConnectingTime.setText("经停约" + hour + "h");
                } else {
                    mConnectingTime.setText("经停约" + hour + "h" + min + "min");
                }
            } catch (Exception e) {
            }
            // Each leg's status string picks its plane icon through
            // FlightDynamicActivity.setImageState.
            FlightDynamicActivity.setImageState(queryList.get(1).getFlightState(), mDynamicPlan1);
            FlightDynamicActivity.setImageState(queryList.get(2).getFlightState(), mDynamicPlan2);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Second leg at index 2. This panel is only visible when queryList holds more than two
            // entries, so indexes 1 and 2 exist when it is tapped.
            case R.id.dynamic_stop_foot://经停动态的尾部
                // The follow request is sent before the detail screen opens, and its toast appears
                // independently of that screen.
                insertSubscribeData(2);
                Intent intentStopFoot = new Intent(mContext,FlightDetailActivity.class);
                Bundle bundleStopFoot = new Bundle();
                bundleStopFoot.putSerializable("flightQueryList", (Serializable) queryList);
                bundleStopFoot.putString("flightOrCity","flight");
                bundleStopFoot.putString("selectDate",selectDate);//选择的日期
                // The stopover panels pass "0" here, while a tap on the list row passes "1".
                bundleStopFoot.putString("stopFlag","0");//是否有经停，有为“1”，没有为“0”
                bundleStopFoot.putString("isHeadFlag","stopfoot");//动态页底部进来为0，头部进来为1  经停动态的尾部进来为stopfoot  经停动态的头部进来为stophead
                bundleStopFoot.putString("dep",queryList.get(2).getDepCode());//天气预报要获取机场三字码
                bundleStopFoot.putString("arr",queryList.get(2).getArrCode());//天气预报要获取机场三字码
                bundleStopFoot.putString("flightNumber",queryList.get(2).getFlightNumber());
                bundleStopFoot.putString("flightCompany",queryList.get(0).getFlightCompany());//航空公司名称
                bundleStopFoot.putString("startAirPort",queryList.get(2).getDepAirport());////出发机场
                bundleStopFoot.putString("arriveAirPort",queryList.get(2).getArrAirport());//到达机场
                // The whole list travels with the intent. This position tells the detail screen
                // which entry is meant.
                bundleStopFoot.putInt("position",2);
                intentStopFoot.putExtras(bundleStopFoot);
                startActivity(intentStopFoot);

                break;
            // First leg, at index 1. The extras mirror the foot case, but read from the first leg.
            case R.id.dynamic_stop_head://经停动态的头部
                insertSubscribeData(1);
                Intent intentHead = new Intent(mContext,FlightDetailActivity.class);
                Bundle bundleHead = new Bundle();
                bundleHead.putSerializable("flightQueryList", (Serializable) queryList);
                bundleHead.putString("flightOrCity","flight");
                bundleHead.putString("selectDate",selectDate);//选择的日期
                bundleHead.putString("stopFlag","0");//是否有经停，有为“1”，没有为“0”
                bundleHead.putString("isHeadFlag","stophead");//动态页底部进来为0，头部进来为1  经停动态的尾部进来为stopfoot  经停动态的头部进来为stophead
                bundleHead.putString("dep",queryList.get(1).getDepCode());//天气预报要获取机场三字码
                bundleHead.putString("arr",queryList.get(1).getArrCode());//天气预报要获取机场三字码
                bundleHead.putString("flightNumber",queryList.get(1).getFlightNumber());
                bundleHead.putString("flightCompany",queryList.get(0).getFlightCompany());//航空公司名称
                bundleHead.putString("startAirPort",queryList.get(1).getDepAirport());////出发机场
                bundleHead.putString("arriveAirPort",queryList.get(1).getArrAirport());//到达机场
                bundleHead.putInt("position",1);
                intentHead.putExtras(bundleHead);
                startActivity(intentHead);

                break;
            // Opens the calendar screen for a result under request code 105, which
            // onActivityResult checks for.
            case R.id.low_price://日历的点击
                Intent i = new Intent(mContext, DateInfoWindow.class);
                i.putExtra("selectDate",selectDate);
                i.putExtra("datebeforeIndex", HMCommon.defaultStationDate);

                i.putExtra("startUrl", HMCommon.SelectedDateByH5);
                i.putExtra("notice", HMCommon.TrainNotice);
                startActivityForResult(i,105);
                break;
            case R.id.rlback://返回键
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * 列表
     *
     * @param selectDate
     */
    private void getListQueryInfo(String selectDate){
        // The progress dialog shown here is hidden on every callback path: success, error code or
        // network failure.
        ProgressHelper.show(mContext);
        // Cleared now so that taps made while the request is pending find no stale entries for the
        // new date.
        queryList.clear();
        HashMap<String, String> params = new HashMap<>();
        params.put("FlightDate",selectDate);
        params.put("FlightNum",flightNumber);
        params.put("_tag_", "GetSubscribeFlightCare");
        params.put("_version_","1.0");

        String url = NewURL_RequestCode.PLANE_SERVER_COMMON;
        String reqData = CommonMethod.getRequestData(params,"UTF-8").toString();
        Log.e("航班动态列表url",url+reqData);
        // GET request: the params map is sent along with the request.
        HttpUtil.sendGetRequestWithHeader(mContext, url, params, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String result) {
                // Cleared again so this response replaces anything another response added after
                // the first clear.
                queryList.clear();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code "1100" counts as success. An empty or missing Result array under
                    // that code leaves both the list and the error layout as they were.
                    if (jsonObject.optString("Code").equals("1100")){
                        Log.e("航班动态",jsonObject.optString("Message"));
                        JSONArray jsonArray = jsonObject.optJSONArray("Result");
                        if(jsonArray != null && jsonArray.length() > 0){
                            // Hides an error layout left visible by an earlier failed load.
                            bgLayout.setVisibility(View.GONE);
                            for(int i = 0;i < jsonArray.length();i++){
                                JSONObject itemNO = jsonArray.optJSONObject(i);//主航班数据
                                FlightCityQueryModel model = new FlightCityQueryModel();
                                model.setFlightCompany(itemNO.optString("airlinename"));
                                model.setFlightNumber(itemNO.optString("flightnum"));
                                model.setFlightDepTime(itemNO.optString("realdeptime"));
                                model.setFlightArrTime(itemNO.optString("realarrtime"));
                                model.setFlightDepDate(itemNO.optString("plandeptime"));
                                model.setFlightArrDate(itemNO.optString("planarrtime"));
                                model.setFlightReadyDepDate(itemNO.optString("expectdeptime"));
                                model.setFlightReadyArrDate(itemNO.optString("expectarrtime"));
                                // optString yields an empty string for a missing key, which makes
                                // splitWheatherAndLemp skip the weather fields.
                                String depAir = itemNO.optString("depair");
                                String arrAir= itemNO.optString("arrair");
                                splitWheatherAndLemp(depAir,arrAir,model);
                                model.setDepCity(itemNO.optString("depcity"));
                                model.setArrCity(itemNO.optString("arrcity"));
                                model.setDepAirport(itemNO.optString("depairport"));
                                model.setArrAirport(itemNO.optString("arrairport"));
                                model.setFlightState(itemNO.optString("flightstate"));
                                model.setBoardGate(itemNO.optString("gatepoint"));
                                model.setDepCode(itemNO.optString("dep"));
                                model.setArrCode(itemNO.optString("arr"));
                                model.setFlightFrontDesk(itemNO.optString("flightfrontdesk"));
                                model.setBagGage(itemNO.optString("baggage"));
                                model.setOutpoint(itemNO.optString("outpoint"));
                                model.setDepterm(itemNO.optString("depterm"));
                                model.setArrterm(itemNO.optString("arrterm"));
                                // The main entry is added before its legs, so the legs directly
                                // follow it in queryList.
                                queryList.add(model);
                                JSONArray jsonArray1 = itemNO.optJSONArray("Stopover");//经停航班数据
                                if (jsonArray1 != null && jsonArray1.length() > 0){
                                    // Marks the main entry as having stopovers. Legs themselves
                                    // get no flag.
                                    model.setStopFlag("1");
                                    for (int j = 0; j < jsonArray1.length(); j++) {
                                        FlightCityQueryModel flightModel = new FlightCityQueryModel();
                                        JSONObject jsonObject1 = jsonArray1.optJSONObject(j);
                                        flightModel.setFlightNumber(jsonObject1.optString("flightnum"));
                                        flightModel.setDepCity(jsonObject1.optString("depcity"));
                                        flightModel.setArrCity(jsonObject1.optString("arrcity"));
                                        flightModel.setFlightCompany(jsonObject1.optString("airlinename"));
                                        flightModel.setFlightDepTime(jsonObject1.optString("realdeptime"));
                                        flightModel.setFlightArrTime(jsonObject1.optString("realarrtime"));
                                        flightModel.setFlightReadyDepDate(jsonObject1.optString("expectdeptime"));
                                        flightModel.setFlightReadyArrDate(jsonObject1.optString("expectarrtime"));
                                        flightModel.setFlightDepDate(jsonObject1.optString("plandeptime"));
                                        flightModel.setFlightArrDate(jsonObject1.optString("planarrtime"));
                                        flightModel.setDepAirport(jsonObject1.optString("depairport"));
                                        flightModel.setArrAirport(jsonObject1.optString("arrairport"));
                                        flightModel.setFlightState(jsonObject1.optString("flightstate"));
                                        String jsonObjectdepAir = jsonObject1.optString("depair");
                                        String  jsonObjectarrAir = jsonObject1.optString("arrair");
                                        flightModel.setDepCode(jsonObject1.optString("dep"));
                                        flightModel.setArrCode(jsonObject1.optString("arr"));
                                        flightModel.setBoardGate(jsonObject1.optString("gatepoint"));
                                        flightModel.setFlightFrontDesk(jsonObject1.optString("flightfrontdesk"));
                                        flightModel.setBagGage(jsonObject1.optString("baggage"));
                                        flightModel.setOutpoint(jsonObject1.optString("outpoint"));
                                        flightModel.setDepterm(jsonObject1.optString("depterm"));
                                        flightModel.setArrterm(jsonObject1.optString("arrterm"));
                                        splitWheatherAndLemp(jsonObjectdepAir,jsonObjectarrAir,flightModel);
                                        queryList.add(flightModel);
                                    }
                                    // The stopover panel is filled from the list as it stands
                                    // after this entry's legs were added, and shown only when
                                    // both legs are there to fill it.
                                    setStopOverInfo();
                                    mFlightDynamicStop.setVisibility(queryList.size() > 2 ? View.VISIBLE : View.GONE);
                                } else {
                                    // No stopover legs for this entry, so the panel is hidden.
                                    mFlightDynamicStop.setVisibility(View.GONE);
                                    setStopOverInfo();
                                }
                                // Rebuilt on each pass of the loop. The data is subList(0, 1), a
                                // view of the first element only, so the list shows just the first
                                // main flight however many entries arrived.
                                flightListAdapter = new FlightListAdapter(mContext);
                                flightListAdapter.setData(queryList.subList(0, 1));
                                listview.setAdapter(flightListAdapter);
                            }

                        }


                    }else {
                        ProgressHelper.hide();
                        // Any code other than "1100" shows the no-data message.
                        bgLayoutError(NODATA);
                    }

                } catch (Exception e) {
                    // A JSON error stops the loop. Entries parsed before it stay in queryList.
                    e.printStackTrace();
                }

                // Runs after every success path, including after an exception.
                ProgressHelper.hide();
            }

            @Override
            public void onFailed(String result) {
                ProgressHelper.hide();
                // A failed request shows the network message rather than no-data.
                bgLayoutError(NOWIFI);

            }

            @Override
            public void onStart() {

            }
        });

    }
    /**
     * Pulls sky and temperature text for both ends from the weather strings. For an input like
     * "X今天晴,20℃;more", the split on ";" keeps "X今天晴,20℃", the split on 今天 leaves "晴,20℃", and the
     * split on "," gives sky 晴 and temperature 20℃.
     */
    private void splitWheatherAndLemp(String depAir, String arrAir, FlightCityQueryModel model) {
        // If either string is empty, no weather field is set.
        if(!depAir.equals("")&&!arrAir.equals("")) {

            // Splits on either the ASCII or the full-width semicolon. Only the first segment is
            // used.
            String[] dep = depAir.split(";|；");
            String[] arr = arrAir.split(";|；");
            String dep0 = dep[0];
            String arr0 = arr[0];
            // Splits on the words for today, tomorrow or the day after. The text following the
            // first of them is taken.
            String[] de = dep0.split("今天|明天|后天");
            String[] ar = arr0.split("今天|明天|后天");
            // Returning here leaves all four fields unset. The model therefore gets either all
            // four values or none.
            if (de.length < 2 || ar.length < 2) {
                return;
            }
            String de1 = de[1];
            String ar1 = ar[1];
            // Splits on either the ASCII or the full-width comma. The first part is the sky and
            // the second is the temperature.
            String[] det = de1.split(",|，");
            String[] art = ar1.split(",|，");
            if (det.length < 2 || art.length < 2) {
                return;
            }
            String depSky = det[0];
            String arrSky = art[0];
            String depLtemp = det[1];
            String arrLtemp = art[1];
            model.setDepSky(depSky);
            model.setArrSky(arrSky);
            model.setDepLtemp(depLtemp);
            model.setArrLtemp(arrLtemp);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result coded 101 from the request coded 105 carries a new date. Cancelled or
        // other results are ignored.
        if (requestCode == 105 && resultCode == 101 && data != null){
            Bundle bundle = data.getExtras();
            if (bundle!=null){
                selectDate = bundle.getString("selectDate");
                getListQueryInfo(selectDate);
                // The strip is rebuilt so that the picked date becomes the highlighted,
                // scrolled-to cell.
                initCalendar(selectDate);
            }
        }
    }



    private void initCalendar(String selectDate) {
        // Old cells are removed first, so repeated calls do not stack strips.
        calendar_parent.removeAllViews();// 先清空

        // 计算控件高度、宽度
        int itemH = (int)getResources().getDimension(R.dimen.index_bottom_height);
        if (lastSelectedButton != null) {
            // The old reference points at a removed button. It is cleared before a new cell takes
            // over.
            lastSelectedButton = null;
        }

        // Cell width leaves itemH of space and splits the rest into six. On a 1080 px screen with
        // itemH 120, each cell is (1080 - 120) / 6 = 160 px.
        int itemW = (HMPublicMethod.getScreenWidth(mContext) - itemH) / 6;
        // Day difference returned by CommonMethod.nowDiffTime for the selected date. It decides
        // where the strip starts and how long it is.
        int index = Integer.parseInt(String.valueOf(CommonMethod.nowDiffTime(selectDate)));
        Log.e("一共天数",""+index);
        int item = 60;
        // The strip holds index + 60 cells, so a farther date still leaves 60 cells to scroll
        // through.
        for (int i = 0; i < index + item; i++) {
            String title = "";
            String date = "";
            // At index 0, cells start from the selected date itself. Otherwise they start from the
            // current date, so the selected date falls further along.
            if (index == 0) {
                date = CommonMethod.getAddDate(selectDate, i);
            } else {
                String strTime = CommonMethod.getCurrentDate();
                date = CommonMethod.getAddDateMax(strTime, i);
            }
            title = CommonMethod.getZhWeek(date);
            // Guard against a null date from the helper. An empty string would still fail the
            // substring below, which needs at least ten characters.
            if (date == null) {
                date = "";
            }
            String todayDate = date;
            // From a yyyy-MM-dd value, characters 8–9 are the day of the month shown on the
            // button. The full date is kept in todayDate for the tag and the comparison.
            date = date.substring(8, 10);

            // Inflating with the parent but without attaching gives the view the parent's
            // LayoutParams type, so getLayoutParams below is not null.
            View view = LayoutInflater.from(mContext).inflate(R.layout.hm_new_calendar_item,
                    calendar_parent, false);

            Button btnDate = (Button) view.findViewById(R.id.btn_date);
            TextView tvDate = (TextView) view.findViewById(R.id.tv_week);

            if (title != null) {
                tvDate.setText(title);
            }

            // The tag holds the full date, which the tap handler reads back as the new selected
            // date.
            btnDate.setTag(todayDate);
            btnDate.setText(date);
            // At index 0, the first cell is the selected date. Otherwise the cell whose full date
            // equals selectDate is highlighted.
            if (index == 0) {
                if (i == 0) {
                    btnDate.setSelected(true);
                    lastSelectedButton = btnDate;
                }
            } else {
                Log.e("时间对比：", todayDate+":"+selectDate);
                if (todayDate.equals(selectDate)) {
                    btnDate.setSelected(true);
                    lastSelectedButton = btnDate;
                    // Offset to the selected cell. With 160 px cells and a match at i = 5, the
                    // strip scrolls to 800 px.
                    scrollTo = itemW * i;
                }

            }
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = itemW;
            layoutParams.height = itemH;
            view.setLayoutParams(layoutParams);
            calendar_parent.addView(view);

            btnDate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A tap moves the highlight to this cell, stores its date and reloads the
                    // list. The strip itself is not rebuilt.
                    if (lastSelectedButton != null) {
                        lastSelectedButton.setSelected(false);
                    }
                    v.setSelected(true);
                    lastSelectedButton = (Button) v;
                    String tag = (String) v.getTag();
                    // Qualified with the class name because the method parameter of the same name
                    // would otherwise be assigned.
                    FlightListActivity.this.selectDate = tag;
                    getListQueryInfo(tag);

                }
            });
        }

        // Scrolling before layout has no effect. The offset is therefore applied on the first
        // layout pass after the cells are added.
        scrollview.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Log.e("偏移量",scrollTo+"");
                        scrollview.scrollTo(scrollTo, 0);
                        // Removed after one use so later layout passes do not snap the strip back
                        // to the same offset.
                        scrollview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position is used directly as an index into queryList. This lines up because the
        // adapter's data is a view over the list's own first element.
        Intent intent = new Intent(mContext,FlightDetailActivity.class);
        try{
            // Unlike the stopover panels, a failure while sending the follow request is caught, so
            // the detail screen still opens.
            insertSubscribeData(position);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("flightQueryList", (Serializable) queryList);
        bundle.putString("flightOrCity","flight");
        bundle.putString("selectDate",selectDate);//选择的日期
        bundle.putString("stopFlag","1");//是否有经停，有为“1”，没有为“0”
        bundle.putString("dep",queryList.get(position).getDepCode());//天气预报要获取机场三字码
        bundle.putString("arr",queryList.get(position).getArrCode());//天气预报要获取机场三字码
        bundle.putString("flightNumber",queryList.get(position).getFlightNumber());
        // The airline name always comes from the main entry at index 0.
        bundle.putString("flightCompany",queryList.get(0).getFlightCompany());//航空公司名称
        bundle.putString("startAirPort",queryList.get(position).getDepAirport());////出发机场
        bundle.putString("arriveAirPort",queryList.get(position).getArrAirport());//到达机场
        bundle.putInt("position",position);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * 布局显示错误界面（网络或无数据）
     */
    public void bgLayoutError(String errorType) {
        // The error layout is made visible here and hidden again when a later load returns data.
        bgLayout.setVisibility(View.VISIBLE);
        // Switch on the string code. Unknown codes only make the layout visible, without changing
        // its image or text.
        switch (errorType) {
            case NOWIFI:
                imageName.setImageResource(R.drawable.nowifi);
                parent_title.setText("请检查网络");
                break;
            case NODATA:
                imageName.setImageResource(R.drawable.noprompt);
                parent_title.setText("未搜到符合条件的航班");
                break;
            default:
                break;
        }
    }

    /**
     * 航班动态订阅
     * UserCode 用户id
     * FlightNum 航班号
     * FlightDate 查询时间
     * Dep 起飞机场 codes
     * Arr 降落机场 codes
     * @param pos  航班下标
     */
    public void insertSubscribeData(int pos) {

        // Sends a follow request for the entry at pos, which must be a valid index into queryList.
        // The user code and the selected date go with that entry's flight number and airport
        // codes.
        HashMap<String, String> params = new HashMap<>();

        params.put("UserCode", userName);
        params.put("FlightNum",queryList.get(pos).getFlightNumber());
        params.put("FlightDate",selectDate);
        params.put("Dep",queryList.get(pos).getDepCode());
        params.put("Arr",queryList.get(pos).getArrCode());
        params.put("_tag_", "QuerySubscribeCare");
        params.put("_version_","1.0");

        String url = NewURL_RequestCode.PLANE_SERVER_COMMON;
        String reqData =CommonMethod.getRequestData(params,"UTF-8").toString();
        Log.e("航班动态订阅关注url",url+reqData);
        // POST request. No retry is made and nothing is shown if it fails.
        HttpUtil.sendPostRequestWithHeader(mContext,url, params, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // "1100" means success. "1105" means the follow limit is reached. "1102" means
                // already followed. Any other code is reported as a failure.
                if (jsonObject.optString("Code").equals("1100")) {
                    Log.e("航班关注",jsonObject.optString("Message"));
                    ToaskUtils.showToast("关注成功!");
                }
                else if(jsonObject.optString("Code").equals("1105")){
                    Log.e("航班关注",jsonObject.optString("Message"));
                    ToaskUtils.showToast("当前关注条数过多，请删除部分继续收藏");
                    // Posts a refresh event on the default EventBus so subscribers can reload
                    // their follow list.
                    EventBus.getDefault().post(new InitSwitchEvent.refreshPlanChangePage());
                }
                else if (jsonObject.optString("Code").equals("1102")){
                    SharedPreferences sp = getSharedPreferences("keys", Context.MODE_PRIVATE);
                    // The key combines the searched flight number, the selected date and that
                    // entry's departure and arrival codes. A leg of the same search therefore gets
                    // its own key.
                    String key = "attention success"+flightNumber+selectDate+queryList.get(pos).getDepCode()+queryList.get(pos).getArrCode();
                    boolean attention = sp.getBoolean(key, false);
                    // The already-followed toast appears only the first time for a given key.
                    // Later repeats are silent because the flag stays stored.
                    if (!attention){
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean(key, true);
                        // commit writes synchronously, so the flag is stored before the toast
                        // shows.
                        editor.commit();
                        ToaskUtils.showToast("航班已关注过!");
                    }
                }
                else {
                    Log.e("航班关注",jsonObject.optString("Message"));
                    ToaskUtils.showToast("关注失败!");
                }

            } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Network failures of the follow request are ignored: no toast or state change.
            @Override
            public void onFailed(String result) {

            }
        });
    }
}
