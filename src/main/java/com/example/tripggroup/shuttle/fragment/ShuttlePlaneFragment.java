/*
 * Drives the airport pick-up and drop-off car booking form. A tab pair switches chooseCode between
 * "0" (pick-up) and "1" (drop-off) and clears the form. Flights chosen in other activities come
 * back through static callbacks in HMPublicMethod, which fill the flight, airport and time fields.
 * The use time can also come from an H5 page in a WebView that calls getDate, and addresses come
 * back through onActivityResult under request codes 101, 102 and 103. On query, the validated
 * fields and the airport list that queryModel parses from shared preferences are combined into a
 * CarInfoModel, which is passed to ChooseCarListActivity.
 */
package com.example.tripggroup.shuttle.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.approval.common.IntentH5ByAPICloud;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.shuttle.activity.ChooseCarListActivity;
import com.example.tripggroup.shuttle.activity.ChooseFlightActivity;
import com.example.tripggroup.shuttle.activity.MyFlightOrderListActivity;
import com.example.tripggroup.shuttle.activity.ShuttleActivity;
import com.example.tripggroup.shuttle.common.TwoButtonDialog;
import com.example.tripggroup.shuttle.model.CarInfoModel;
import com.example.tripggroup.shuttle.model.FlightOrderModel;
import com.example.tripggroup.shuttle.model.GetAirportModel;
import com.example.tripggroup.shuttle.model.MyFlightOrderModel;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.sort.DateUtils;
import com.example.tripggroup.tools.sort.LocationUtil;
import com.example.tripggroup1.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 接送机业务
 *
 */
@SuppressLint("SimpleDateFormat")
public class ShuttlePlaneFragment extends HMBaseFragment {
    private LinearLayout acceptLayout, sendLayout;
    /**
     * Set in onAttach only when the host activity implements PlanesSwitch; the valet confirmation
     * dialog calls switchType(false) on it.
     */
    private PlanesSwitch planesSwitch;
    private TextView travelTypeView;
    /**
     * "0" means business travel (因公) and "1" means private (因私); toggled together with Status in
     * the checkbox case and copied into carInfoModel.
     */
    public String travelType = "0";
    private RelativeLayout planeChoose;// 选择航班
    private RelativeLayout myPlaneOrder;//我的航班单
    private TextView planeShow;// 选择航班
    private TextView one_way, two_way;
    /**
     * Holds "1" while the pick-up tab is active and "one" while drop-off is active. It is only
     * ever assigned string literals, which Java interns, so the == checks in onClick compare those
     * literal references.
     */
    private String num = "1";
    private RelativeLayout dateLayout, fromPlaceLayout, arrivePlaceLayout;
    private ImageView checkbox_image;// 功能选择
    private ImageView one_way_image;
    /**
     * Replaced in initData with the screen width in pixels. Half of it is both the indicator width
     * and the slide distance between tabs.
     */
    private int oneLinewidth1 = 200;
    /**
     * Tab indicator animation length in milliseconds, as passed to Animation.setDuration.
     */
    private int durition = 500;
    private Button train_query;
    private TextView chooseTime, arrivePlace, fromPlace;
    /**
     * 0 for business, 1 for private; mirrors travelType and decides which way the switch flips.
     */
    private int Status = 0;
    /**
     * "0" is pick-up, "1" is drop-off. It selects which flight callback is installed, which
     * request code the address page uses, which onActivityResult branch accepts a result, and
     * which half of intentActivity runs.
     */
    private String chooseCode = "0";
    private CarInfoModel carInfoModel = new CarInfoModel();
    private FlightOrderModel flightOrderModel = new FlightOrderModel();
    private MyFlightOrderModel myFlightOrderModel = new MyFlightOrderModel();
    private View inflate;
    private TwoButtonDialog valetDialog;
    public final static String TAG = ShuttlePlaneFragment.class
            .getSimpleName();
    private String firstString = "";
    private String secondString = "";
    /**
     * The start coordinates are written into carInfoModel from the airport list or from the arrive
     * fields, not from these strings.
     */
    private String startDataLng = "";// 经度
    private String startDataLat = ""; // 纬度
    /**
     * Filled from the address page result (codes 101 and 102). In pick-up mode these are the
     * destination; in drop-off mode intentActivity uses them as the start point.
     */
    private String arriveDataLng = "";// 经度
    private String arriveDataLat = ""; // 纬度
    /**
     * Flight departure time, set only by the drop-off flight callbacks. The query check uses it to
     * reject a use time later than departure.
     */
    private String userPlaneTime;// 用户飞机起飞时间
    /**
     * Filled once by queryModel. Lookups match an airport code against getCode() and take the city
     * name, coordinates and ids from the match.
     */
    private List<GetAirportModel> getAirportList = new ArrayList<GetAirportModel>();
    private int pageFlag = 1;// 区分航班的类型 1代表从航班查询的那个页面过来的，2代表从我的航班单过来的
    private int h5Result = 0;// H5回调机场接送标签 0默认没有回调，1表示回调
    private String depString = "";// H5进入机场的机场三字码
    /**
     * Overlay that hosts the H5 time picker. It is shown by a dateLayout click and hidden again
     * from getDate.
     */
    private WebView webView = null;

    /**
     * The root is kept in inflate because initView resolves every child view from it, so initView
     * depends on this having run first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        inflate = inflater.inflate(R.layout.fragment_shuttle_plane, container,
                false);
        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here, where getActivity() is available for reading shared preferences, so the
        // airport list is filled before any click needs it.
        queryModel();
    }

    @Override
    public void initView() {
        acceptLayout = (LinearLayout) inflate.findViewById(R.id.acceptLayout);
        sendLayout = (LinearLayout) inflate.findViewById(R.id.sendLayout);
        planeChoose = (RelativeLayout) inflate.findViewById(R.id.planeChoose);
        myPlaneOrder = (RelativeLayout) inflate.findViewById(R.id.myPlaneOrder);
        dateLayout = (RelativeLayout) inflate.findViewById(R.id.dateLayout);
        fromPlaceLayout = (RelativeLayout) inflate
                .findViewById(R.id.fromPlaceLayout);
        arrivePlaceLayout = (RelativeLayout) inflate
                .findViewById(R.id.arrivePlaceLayout);
        checkbox_image = (ImageView) inflate.findViewById(R.id.checkbox_image);
        one_way_image = (ImageView) inflate.findViewById(R.id.one_way_image);
        train_query = (Button) inflate.findViewById(R.id.train_query);
        planeShow = (TextView) inflate.findViewById(R.id.planeShow);
        one_way = (TextView) inflate.findViewById(R.id.one_way);
        two_way = (TextView) inflate.findViewById(R.id.two_way);
        travelTypeView = (TextView) inflate.findViewById(R.id.travelTypeView);
        chooseTime = (TextView) inflate.findViewById(R.id.chooseTime);
        arrivePlace = (TextView) inflate.findViewById(R.id.arrivePlace);
        fromPlace = (TextView) inflate.findViewById(R.id.fromPlace);
        webView = (WebView) inflate.findViewById(R.id.webview);

        webView.getSettings().setJavaScriptEnabled(true);// 开启JavaScript支持
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.addJavascriptInterface(this, "jsAndJavaa");
        // A color of 0 is fully transparent ARGB, so the form shows through around the picker.
        webView.setBackgroundColor(0); // 设置背景色透明
        webView.loadUrl(HMCommon.SelectedTimeByH5);
    }

    /**
     * Sizes the tab indicator to half the screen width, so it covers exactly one of the two tabs.
     * On a 1080 px wide display, for example, the indicator is 540 px, and each tab switch slides
     * it 540 px.
     */
    @Override
    public void initData() {
        // 获取布局的宽度,并赋值给布局参数 (为什么要先获取宽度，因为做动画的时候就全靠这两货了)
        oneLinewidth1 = getActivity().getWindowManager().getDefaultDisplay()
                .getWidth();
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) one_way_image.getLayoutParams();
        lp1.width = oneLinewidth1 / 2;
        one_way_image.setLayoutParams(lp1);
        setDefaultCity();
    }

    /**
     * 设置默认城市(一定要做)
     */
    private String cityName = "北京市";
    /**
     * Default coordinates start empty and are filled only by a successful location fix or an
     * airport match. They are passed to the address page along with cityName.
     */
    private String cityLongitude = "";
    private String cityLatitude = "";

    /**
     * Starts a location request. The callback overwrites cityName and its coordinates only when
     * the fix reports a city that is non-empty and not the text "null"; otherwise 北京市 stays as the
     * default with empty coordinates. These defaults are what the address page receives when no
     * chosen airport matches the list.
     */
    private void setDefaultCity() {
        LocationUtil.getInstance().startLocation("null",
                new LocationUtil.OnLocationBack() {
                    @Override
                    public void back(AMapLocation map, String s) {
                        if (map != null && map.getCity() != null && !"".equals(map.getCity()) && !"null".equals(map.getCity())) {
                            cityName = map.getCity();
                            cityLongitude = String.valueOf(map.getLongitude());
                            cityLatitude = String.valueOf(map.getLatitude());
                        }
                    }
                });
    }

    /**
     * The fragment is the single click listener for all nine views, and onClick dispatches on the
     * view id.
     */
    @Override
    public void setListener() {
        acceptLayout.setOnClickListener(this);
        sendLayout.setOnClickListener(this);
        planeChoose.setOnClickListener(this);
        myPlaneOrder.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        fromPlaceLayout.setOnClickListener(this);
        arrivePlaceLayout.setOnClickListener(this);
        checkbox_image.setOnClickListener(this);
        train_query.setOnClickListener(this);
    }

    /**
     * Sent to the address page: "1" when arrivePlace is still empty and "0" once an address is
     * shown. It is reset to "1" on a tab switch.
     */
    private String allow = "1";

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        // Each case changes shared state that the later cases and intentActivity read: chooseCode,
        // pageFlag, h5Result, userChooseTime and userPlaneTime.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.acceptLayout:// 机场接机
                // Acts only when drop-off is active, so tapping the tab that is already selected
                // does nothing. It slides the indicator from the right half back to 0 and clears
                // every field for a new pick-up.
                if (num == "one") {
                    allow = "1";
                    one_way.setTextColor(getResources()
                            .getColor(R.color.car_title));
                    two_way.setTextColor(getResources().getColor(
                            R.color.color_666666));
                    // TranslateAnimation takes from/to X and Y deltas. setFillAfter keeps the
                    // indicator at its end offset, because the animation does not move the view's
                    // real layout position.
                    Animation animation = new TranslateAnimation(
                            oneLinewidth1 / 2, 0, 0, 0);
                    animation.setDuration(durition);
                    animation.setFillAfter(true);
                    one_way_image.startAnimation(animation);
                    num = "1";
                    chooseCode = "0";
                    planeShow.setText("");
                    planeShow.setHint("选择接机航班（必填）");
                    fromPlace.setText("");
                    fromPlace.setHint("从哪儿出发？");
                    chooseTime.setText("");
                    chooseTime.setHint("请选择用车时间");
                    arrivePlace.setText("");
                    arrivePlace.setHint("到哪里去？");
                }
                break;
            case R.id.myPlaneOrder:// 我的航班单功能
                // The callback is stored before the list activity starts, so an order delivered
                // through HMPublicMethod.carCallBack1 fills this form. The pick-up version is
                // installed first and is replaced just below when drop-off is active.
                HMPublicMethod.carCallBack1 = new HMPublicMethod.CarCallBack1() {
                    @Override
                    public void doResult(MyFlightOrderModel myFlightOrderModel) {
                        pageFlag = 2;
                        ShuttlePlaneFragment.this.myFlightOrderModel = myFlightOrderModel;
                        Log.e("回调航班模型", myFlightOrderModel.getT2airway().toString()
                                + myFlightOrderModel.getT2flightno().toString());
                        // Avoids doubling the airline prefix. With airway "CA" and flightno
                        // "CA1234", only "CA1234" is shown; with flightno "1234", the two are
                        // joined into "CA1234".
                        if (myFlightOrderModel.getT2flightno().contains(
                                myFlightOrderModel.getT2airway())) {
                            planeShow.setText(myFlightOrderModel.getT2flightno());
                        } else {
                            planeShow.setText(myFlightOrderModel.getT2airway()
                                    + myFlightOrderModel.getT2flightno());
                        }

                        Log.e("回调航班模型出发城市",
                                myFlightOrderModel.getT2arr());
                        // For pick-up the car starts at the arrival airport, so fromPlace shows
                        // the arrival airport plus its terminal when one is present.
                        if (myFlightOrderModel.getT2arr_terminal() == null) {
                            fromPlace.setText(myFlightOrderModel.getT2arr());
                        } else {
                            fromPlace.setText(myFlightOrderModel.getT2arr()
                                    + myFlightOrderModel.getT2arr_terminal());
                        }

                        chooseTime.setText(myFlightOrderModel
                                .getT2flightarr());// 航班抵达时间

                        String userTime = myFlightOrderModel
                                .getT2flightarr();// 年月日时间
                        try {
                            // For a value shaped like yyyy-MM-dd HH:mm:ss, characters 0–10 are the
                            // date and characters 10–16 are the space plus HH:mm. Only the date is
                            // reformatted for display. A shorter string or a parse failure falls
                            // back to showing the raw value.
                            String ymd = userTime.substring(0, 10);
                            String hms = userTime.substring(10, 16);
                            ymd = DateUtils.formatDate5(ymd);
                            chooseTime.setText(ymd + hms);
                        } catch (Exception e) {
                            chooseTime.setText(userTime);
                        }
                        // The raw arrival time is kept, not the display text, because
                        // intentActivity slices it by position.
                        userChooseTime = myFlightOrderModel.getT2flightarr();// 用户选择的用车时间
                        // For pick-up the use time is tied to the flight arrival, so manual time
                        // picking is disabled until the drop-off tab re-enables it.
                        dateLayout.setEnabled(false);
                        dateLayout.setClickable(false);

                    }
                };

                // The drop-off callback uses the departure airport and terminal, and records the
                // departure time in userPlaneTime. It leaves chooseTime and dateLayout alone, so
                // the user still picks the use time.
                if ("1".equals(chooseCode)) {
                    HMPublicMethod.carCallBack1 = new HMPublicMethod.CarCallBack1() {
                        @Override
                        public void doResult(
                                MyFlightOrderModel myFlightOrderModel) {
                            // Resetting h5Result makes later airport lookups use the flight's
                            // departure code instead of an airport picked on the H5 page.
                            pageFlag = 2;
                            h5Result = 0;
                            ShuttlePlaneFragment.this.myFlightOrderModel = myFlightOrderModel;
                            userPlaneTime = myFlightOrderModel
                                    .getT2flightdept();// 用户选择的起飞时间
                            Log.e("回调航班模型",
                                    myFlightOrderModel.getT2airway()
                                            + myFlightOrderModel.getT2flightno());
                            if (myFlightOrderModel.getT2flightno().contains(
                                    myFlightOrderModel.getT2airway())) {
                                planeShow.setText(myFlightOrderModel
                                        .getT2flightno());
                            } else {
                                planeShow.setText(myFlightOrderModel.getT2airway()
                                        + myFlightOrderModel.getT2flightno());
                            }

                            Log.e("回调航班模型到达城市", myFlightOrderModel.getT2arr()
                                    + myFlightOrderModel.getT2flightarr().toString());
                            if (myFlightOrderModel.getT2dep_terminal() == null) {
                                fromPlace.setText(myFlightOrderModel.getT2dep());// 只取字符串
                            } else {
                                fromPlace.setText((myFlightOrderModel.getT2dep() + myFlightOrderModel
                                        .getT2dep_terminal()));
                            }
                        }
                    };
                }
                startActivity(new Intent(getActivity(), MyFlightOrderListActivity.class));
                break;
            case R.id.planeChoose:// 选择航班
                // Same pattern as the order list, using HMPublicMethod.carCallBack and
                // ChooseFlightActivity. pageFlag 1 tells later lookups to read flightOrderModel.
                HMPublicMethod.carCallBack = new HMPublicMethod.CarCallBack() {
                    @Override
                    public void doResult(FlightOrderModel flightOrderModel) {
                        pageFlag = 1;
                        Log.e("回调航班模型", flightOrderModel.getFNo().toString());
                        planeShow.setText(flightOrderModel.getFNo().toString());
                        Log.e("回调航班模型出发城市", flightOrderModel.getArrCityFName()
                                .toString());
                        ShuttlePlaneFragment.this.flightOrderModel = flightOrderModel;
                        // An ArrTower equal to the text "null" or to "--" means there is no
                        // terminal, so only the city name is shown.
                        if ("null".equals(flightOrderModel.getArrTower())) {
                            fromPlace.setText(flightOrderModel.getArrCityFName()
                                    .toString());
                        } else if ("--".equals(flightOrderModel.getArrTower())) {// 这是为了
                            // 在没有楼数的时候，服务器返回了“--”
                            fromPlace.setText(flightOrderModel.getArrCityFName()
                                    .toString());
                        } else {
                            fromPlace.setText(flightOrderModel.getArrCityFName()
                                    .toString() + flightOrderModel.getArrTower());
                        }
                        // The date is reformatted for display only. If the ParseException branch
                        // runs, date stays "" and the text starts with the time.
                        String time = flightOrderModel.getArrTime();// 抵达时间
                        String date = "";
                        try {
                            date = DateUtils.formatDate5(flightOrderModel
                                    .getArrDate());// 要转化时间格式
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // With an empty arrival time, only the display is padded with " 00:00:00",
                        // and userChooseTime keeps whatever value it had before.
                        if ("".equals(time)) {
                            chooseTime.setText(date + " 00:00:00");
                        } else {
                            chooseTime.setText(date + " " + time);
                            // Adding ":00" to an HH:mm time gives the seconds field, so the
                            // substring slicing in intentActivity sees date, space and HH:mm:ss.
                            userChooseTime = flightOrderModel.getArrDate()
                                    + " " + time + ":00";
                        }
                        dateLayout.setEnabled(false);
                        dateLayout.setClickable(false);
                    }
                };

                if ("1".equals(chooseCode)) {
                    HMPublicMethod.carCallBack = new HMPublicMethod.CarCallBack() {
                        @Override
                        public void doResult(FlightOrderModel flightOrderModel) {
                            pageFlag = 1;
                            h5Result = 0;
                            Log.e("回调航班模型", flightOrderModel.getFNo().toString());
                            planeShow.setText(flightOrderModel.getFNo().toString());
                            ShuttlePlaneFragment.this.flightOrderModel = flightOrderModel;
                            // Built the same way as userChooseTime, so the departure check can
                            // compare the two with CommonMethod.getDayMsec.
                            userPlaneTime = flightOrderModel.getDepDate() + " "
                                    + flightOrderModel.getDepTime() + ":00";// 用户选择的起飞时间
                            Log.e("回调航班模型到达城市", flightOrderModel
                                    .getDepCityFName().toString());
                            // For departures, only "--" is treated as no terminal.
                            if ("--".equals(flightOrderModel.getDepTower())) {
                                fromPlace.setText(flightOrderModel
                                        .getDepCityFName().toString());
                            } else {
                                fromPlace.setText(flightOrderModel
                                        .getDepCityFName().toString()
                                        + flightOrderModel.getDepTower());
                            }
                        }
                    };
                }
                startActivity(new Intent(getActivity(), ChooseFlightActivity.class));
                break;
            case R.id.sendLayout:// 机场送机
                // Acts only when pick-up is active. It slides the indicator from 0 to half the
                // width and swaps the hints: in drop-off mode fromPlace is the destination airport
                // and arrivePlace is the origin address.
                if (num == "1") {
                    allow = "1";
                    one_way.setTextColor(getResources().getColor(
                            R.color.color_666666));
                    two_way.setTextColor(getResources().getColor(
                            R.color.car_title));
                    Animation animation = new TranslateAnimation(0,
                            oneLinewidth1 / 2, 0, 0);
                    animation.setDuration(500);
                    animation.setFillAfter(true);
                    one_way_image.startAnimation(animation);
                    num = "one";
                    chooseCode = "1";
                    planeShow.setText("");
                    planeShow.setHint("选择送机航班（选填）");
                    fromPlace.setText("");
                    fromPlace.setHint("到哪里去？");
                    chooseTime.setText("");
                    chooseTime.setHint("请选择用车时间");
                    arrivePlace.setText("");
                    arrivePlace.setHint("从哪儿出发？");
                    // The drop-off use time is chosen by the user, so the date row is re-enabled
                    // after a pick-up flight may have disabled it.
                    dateLayout.setEnabled(true);
                    dateLayout.setClickable(true);
                }
                break;

            case R.id.dateLayout:// 用车时间
                // Only makes the preloaded picker visible. The time itself arrives later through
                // getDate, which also hides the view again.
                webView.post(new Runnable() {

                    @Override
                    public void run() {
                        webView.setVisibility(View.VISIBLE);
                    }
                });
                break;

            case R.id.fromPlaceLayout:// 出发地
                // In pick-up mode fromPlace is filled only by a flight callback, so empty text
                // means no flight has been chosen yet. In drop-off mode the airport page is opened
                // with the previous changeAddress and changeCity. The request code 103 branch of
                // onActivityResult fills fromPlace, changeAddress, changeCity and depString.
                if (chooseCode.equals("0")) {
                    Log.e("MUGUOQUIA", firstString);
                    if ("".equals(fromPlace.getText().toString())
                            || fromPlace.getText().toString().length() == 0) {
                        ToaskUtils.showToast("您还没有选择航班");
                    } else {
                        fromPlaceLayout.setFocusable(false);
                    }
                } else if (chooseCode.equals("1")) {
                    new IntentH5ByAPICloud().intentCarMainSendPlaneTo(
                            getActivity(), changeAddress, changeCity);

                }
                break;

            case R.id.arrivePlaceLayout:// 目的地
                // The address page is opened inside the IsFragmentGet callback that is passed with
                // the fine-location permission request.
                getFragmentPermissions(
                        Manifest.permission.ACCESS_FINE_LOCATION, "申请定位权限",
                        new IsFragmentGet() {
                            @Override
                            public void get() {
                                // When the pick-up airport is known, the address page is centered
                                // on its city. The arrival code comes from whichever model
                                // pageFlag selects, and the matching airport's city gets "市"
                                // appended, so 上海 becomes 上海市. Any exception here is swallowed,
                                // which leaves the located defaults in place.
                                if (chooseCode.equals("0")) {
                                    if (!"".equals(fromPlace.getText()
                                            .toString())
                                            && fromPlace.getText().toString()
                                            .length() > 0) {
                                        String airportCode = "";
                                        // pageFlag 3 leaves airportCode empty, so no airport
                                        // matches and the defaults stay.
                                        if (pageFlag == 1) {
                                            airportCode = flightOrderModel
                                                    .getArrCity();
                                        } else if (pageFlag == 3) {

                                        } else {
                                            airportCode = myFlightOrderModel
                                                    .getT2arr_code();
                                        }
                                        try {
                                            for (int i = 0; i < getAirportList
                                                    .size(); i++) {
                                                if (airportCode
                                                        .equals(getAirportList
                                                                .get(i)
                                                                .getCode())) {
                                                    cityName = getAirportList
                                                            .get(i)
                                                            .getCityName()
                                                            + "市";
                                                    cityLatitude = getAirportList
                                                            .get(i).getLat();
                                                    cityLongitude = getAirportList
                                                            .get(i).getLng();
                                                }
                                            }
                                        } catch (Exception e) {

                                        }
                                    }
                                    // Read from the same preferences file as the airport list; it
                                    // falls back to "" when the key is absent.
                                    String planeCityString = "";
                                    try {
                                        SharedPreferences getXP_cityInfoData = getActivity()
                                                .getSharedPreferences(
                                                        "trigp_XP_getCityInfo",
                                                        Context.MODE_PRIVATE);
                                        planeCityString = getXP_cityInfoData
                                                .getString("planeCityString", "");
                                    } catch (Exception e) {
                                    }

                                    if (arrivePlace.getText().toString()
                                            .equals("")) {
                                        allow = "1";
                                    } else {
                                        allow = "0";
                                    }

                                    // Request code 101 is accepted by onActivityResult only while
                                    // chooseCode is "0".
                                    new IntentH5ByAPICloud()
                                            .intentCarMainSendAndGet(
                                                    getActivity(), cityName,
                                                    cityLongitude, cityLatitude,
                                                    planeCityString,
                                                    101, allow);
                                } else if (chooseCode.equals("1")) {
                                    if (!"".equals(fromPlace.getText()
                                            .toString())
                                            && fromPlace.getText().toString()
                                            .length() > 0) {
                                        String airportCode = "";
                                        // An airport picked on the H5 page (h5Result 1) takes
                                        // priority over any flight's departure code.
                                        if (h5Result == 1) {
                                            airportCode = depString;
                                        } else {
                                            if (pageFlag == 1) {
                                                airportCode = flightOrderModel
                                                        .getDepCity();
                                            } else {
                                                airportCode = myFlightOrderModel
                                                        .getT2dep_code();
                                            }
                                        }
                                        try {
                                            for (int i = 0; i < getAirportList
                                                    .size(); i++) {
                                                if (airportCode
                                                        .equals(getAirportList
                                                                .get(i)
                                                                .getCode())) {
                                                    cityName = getAirportList
                                                            .get(i)
                                                            .getCityName()
                                                            + "市";
                                                    cityLatitude = getAirportList
                                                            .get(i).getLat();
                                                    cityLongitude = getAirportList
                                                            .get(i).getLng();
                                                }
                                            }
                                        } catch (Exception e) {

                                        }

                                    }
                                    String planeCityString = "";
                                    try {
                                        SharedPreferences getXP_cityInfoData = getActivity()
                                                .getSharedPreferences(
                                                        "trigp_XP_getCityInfo",
                                                        Context.MODE_PRIVATE);
                                        planeCityString = getXP_cityInfoData
                                                .getString("planeCityString", "");
                                    } catch (Exception e) {
                                    }

                                    if (arrivePlace.getText().toString()
                                            .equals("")) {
                                        allow = "1";
                                    } else {
                                        allow = "0";
                                    }

                                    // Request code 102 is accepted by onActivityResult only while
                                    // chooseCode is "1".
                                    new IntentH5ByAPICloud()
                                            .intentCarMainSendAndGet(
                                                    getActivity(), cityName,
                                                    cityLongitude, cityLatitude,
                                                    planeCityString, 102,
                                                    allow);
                                }
                            }
                        });

                break;
            case R.id.checkbox_image:
                // In valet mode the switch can only move from business to private, and only after
                // the dialog is confirmed; tapping while already private does nothing. Outside
                // valet mode each tap toggles Status, travelType, the icon and the label.
                if (ShuttleActivity.valetFlag) {
                    if (Status == 0) {
                        // The dialog and its listener are created once and reused for later taps.
                        if (null == valetDialog) {
                            valetDialog = new TwoButtonDialog(getActivity(),
                                    "此模式只支持因公代订", "因公代订", "因私预订");
                            valetDialog
                                    .setSubmitListener(new TwoButtonDialog.SubmitListener() {
                                        @Override
                                        public void setSubmitListener(String s) {
                                            valetDialog.dismiss();
                                            // Any result other than "canel" counts as confirming
                                            // private booking. It turns valet mode off globally
                                            // and tells the host through planesSwitch.
                                            if (!"canel".equals(s)) {
                                                Status = 1;
                                                travelType = "1";
                                                checkbox_image
                                                        .setImageResource(R.drawable.new_switch01);
                                                travelTypeView.setText("因私出行");
                                                ShuttleActivity.valetFlag = false;
                                                planesSwitch.switchType(false);
                                            }
                                        }
                                    });
                        }
                        valetDialog.show(getActivity().getFragmentManager(),
                                null);
                    }
                } else {
                    if (Status == 0) {
                        Status = 1;
                        travelType = "1";
                        checkbox_image.setImageResource(R.drawable.new_switch01);
                        travelTypeView.setText("因私出行");
                    } else {
                        Status = 0;
                        travelType = "0";
                        checkbox_image.setImageResource(R.drawable.new_switch02);
                        travelTypeView.setText("因公出行");
                    }
                }
                break;
            case R.id.train_query:
                // A flight is mandatory only for pick-up. The place messages are swapped by mode
                // because fromPlace and arrivePlace swap roles between pick-up and drop-off.
                if ("".equals(planeShow.getText().toString())
                        && "0".equals(chooseCode)) {
                    ToaskUtils.showToast("请选择接机航班");
                } else if ("".equals(chooseTime.getText().toString())) {
                    ToaskUtils.showToast("请选择用车时间");
                } else if ("".equals(fromPlace.getText().toString())) {
                    if ("1".equals(chooseCode)) {
                        ToaskUtils.showToast("请选择到哪里去");
                    } else {
                        ToaskUtils.showToast("请选择从哪儿出发");
                    }
                } else if ("".equals(arrivePlace.getText().toString())) {
                    if ("1".equals(chooseCode)) {
                        ToaskUtils.showToast("请选择从哪儿出发");
                    } else {
                        ToaskUtils.showToast("请选择到哪里去");
                    }
                } else if (null != userPlaneTime && "1".equals(chooseCode)
                        && CommonMethod.getDayMsec(userPlaneTime) < CommonMethod
                        .getDayMsec(userChooseTime)) {
                    // Runs only for drop-off with a selected flight: when the departure time's
                    // getDayMsec value is less than the use time's, the booking is rejected.
                    ToaskUtils.showToast("用车时间应小于起飞时间");
                } else {
                    intentActivity();
                }
                break;
        }
    }

    /**
     * Written by the flight callbacks or by getDate, and expected to be in the yyyy-MM-dd HH:mm:ss
     * form.
     */
    private String userChooseTime = "";//用户选择的用车时间
    /**
     * City of the address returned for 101/102. intentActivity requires it to equal the matched
     * airport's city name.
     */
    private String dataCity = "";//选中城市的城市名称
    /**
     * Both come from the 103 result and are sent back when the drop-off airport page is reopened.
     */
    private String changeAddress = "";//城市切换后返回的城市
    private String changeCity = "";//选中城市的城市名称
    /**
     * Builds carInfoModel from the form and the airport list, checks that the address and the
     * airport are in the same city, then opens the car list. Everything is written into the one
     * reused carInfoModel, so fields that are not set on this pass keep their earlier values.
     */
    private void intentActivity() {
        carInfoModel.setType("0");
        carInfoModel.setPlaneStationSataus(chooseCode);
        carInfoModel.setTravelType(travelType);
        carInfoModel.setFNo(planeShow.getText().toString());// 航班号
        carInfoModel.setPlaneChooseDate(userChooseTime);// 用户选择的用车时间
        // For a value shaped yyyy-MM-dd HH:mm:ss, substring(0, 10) gives the date and
        // substring(11) gives HH:mm:ss. A shorter string throws and is ignored.
        try {
            carInfoModel.setChooseDate(userChooseTime.substring(0, 10));// 用户选择的用车时间
            carInfoModel.setChooseTime(userChooseTime.substring(11,
                    userChooseTime.length()));
            Log.e("11111111111111",
                    userChooseTime.substring(11, userChooseTime.length()));

        } catch (Exception e) {

        }
        // Any pageFlag other than 1 is reported as "2".
        if (pageFlag == 1) {
            carInfoModel.setPageFlag("1");
        } else {
            carInfoModel.setPageFlag("2");
        }
        /************************ 接机 ****************************/
        if ("0".equals(chooseCode)) {
            // This local cityName holds an airport code and shadows the field. For pick-up, the
            // matched airport supplies the start coordinates, city, code, city id and id, while
            // the chosen address supplies the arrival coordinates.
            String cityName = "";
            if (pageFlag == 1) {
                cityName = flightOrderModel.getArrCity();
            } else {
                cityName = myFlightOrderModel.getT2arr_code();
            }
            try {
                for (int i = 0; i < getAirportList.size(); i++) {
                    if (cityName.equals(getAirportList.get(i).getCode())) {
                        carInfoModel.setStartDataLat(getAirportList.get(i)
                                .getLat());
                        carInfoModel.setStartDataLng(getAirportList.get(i)
                                .getLng());
                        carInfoModel.setPlanePlace(getAirportList.get(i)
                                .getCityName());
                        carInfoModel.setPlaneCode(getAirportList.get(i)
                                .getCode());
                        carInfoModel.setCityId(getAirportList.get(i)
                                .getCityId());
                        carInfoModel.setId(getAirportList.get(i).getId());
                    }
                }
            } catch (Exception e) {

            }

            carInfoModel.setAirName(fromPlace.getText().toString());// 到达地点名称
            carInfoModel.setArriveDataLat(arriveDataLat); // 目的地经纬度
            carInfoModel.setArriveDataLng(arriveDataLng);

            carInfoModel.setDepCityName(fromPlace.getText().toString());// 机场名称
            carInfoModel.setArrCityName(arrivePlace.getText().toString());

        }

        /*********************** 送机 *****************************/
        else {
            // For drop-off, a blank flight falls back to the airport code from the H5 page. The
            // matched airport becomes the arrival point, and the address picked into arrivePlace
            // becomes the start.
            String cityName = "";
            if ("".equals(planeShow.getText().toString())) {
                cityName = depString;
            } else {
                if (pageFlag == 1) {
                    cityName = flightOrderModel.getDepCity();
                } else {
                    cityName = myFlightOrderModel.getT2dep_code();
                }
            }
            try {
                for (int i = 0; i < getAirportList.size(); i++) {
                    Log.e("循环数据问题",
                            getAirportList.get(i).getName() + ":"
                                    + getAirportList.get(i).getCode());
                    if (cityName.equals(getAirportList.get(i).getCode())) {
                        carInfoModel.setArriveDataLat(getAirportList.get(i)
                                .getLat());
                        carInfoModel.setArriveDataLng(getAirportList.get(i)
                                .getLng());
                        carInfoModel.setPlanePlace(getAirportList.get(i)
                                .getCityName());
                        carInfoModel.setPlaneCode(getAirportList.get(i)
                                .getCode());
                        carInfoModel.setCityId(getAirportList.get(i)
                                .getCityId());
                    }
                }
            } catch (Exception e) {

            }
            // The names are swapped relative to pick-up: departure is the origin address text and
            // arrival is the airport text.
            carInfoModel.setDepCityName(arrivePlace.getText().toString());
            carInfoModel.setArrCityName(fromPlace.getText().toString());

            carInfoModel.setAirName(fromPlace.getText().toString());// 到达地点名称
            carInfoModel.setStartDataLat(arriveDataLat); // 目的地经纬度
            carInfoModel.setStartDataLng(arriveDataLng);
        }

        // PlanePlace is the airport's city name without "市", so the address page's dataCity must
        // match it exactly. For example, 北京 equals 北京, but 北京市 does not.
        if (!dataCity.equals(carInfoModel.getPlanePlace())) {
            ToaskUtils.showToast("您的出发地与抵达地不在同一个城市");
        } else {
            // A fixed company id combined with a 长春 airport city blocks online booking, with one
            // of two messages chosen by valet mode.
            String companyId = (String) HMSPUtils.get(getActivity(),
                    "company_id", "");
            if (carInfoModel.getPlanePlace().contains("长春") && "2331".equals(companyId)) {
                if (ShuttleActivity.valetFlag) {
                    ToaskUtils.showToast("暂不支持秘书代订功能");
                } else {
                    ToaskUtils.showToast("长春出港的接送机请您线下使用一汽出行预定");
                }
            } else {
                // All three models travel as Serializable extras, with both flight models included
                // whichever one supplied the flight.
                Intent intent = new Intent(getActivity(),
                        ChooseCarListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("carInfoModel", carInfoModel);
                bundle.putSerializable("flightOrderModel", flightOrderModel);// 接机单一模型
                bundle.putSerializable("myFlightOrderModel", myFlightOrderModel);// 接机多次单模型
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    /**
     * 处理地址与城市选择页面的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are applied only when the request code matches the current mode, so a result
        // that arrives after a tab switch is dropped. A null Intent is also ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 101 && "0".equals(chooseCode)) {// 接机目的地
                String cityTittle = data.getStringExtra("dataTitle");
                arrivePlace.setText(cityTittle);
                arriveDataLng = data.getStringExtra("dataLng");
                arriveDataLat = data.getStringExtra("dataLat");
                dataCity = data.getStringExtra("dataCity");//选中的城市名称
                Log.e("选择城市信息", cityTittle);
                Log.e("选择城市信息", dataCity);
            } else if (requestCode == 102 && "1".equals(chooseCode)) {// 送机出发地
                String cityTittle = data.getStringExtra("dataTitle");
                arrivePlace.setText(cityTittle);
                arriveDataLng = data.getStringExtra("dataLng");
                arriveDataLat = data.getStringExtra("dataLat");
                dataCity = data.getStringExtra("dataCity");//选中的城市名称
                Log.e("选择城市信息", cityTittle);
                Log.e("选择城市信息", dataCity);
            } else if (requestCode == 103 && "1".equals(chooseCode)) {// 送机应用内定位
                // Setting h5Result makes the destination lookup use depString. The flight and
                // origin are cleared because they may not belong to the newly chosen airport.
                h5Result = 1;// 1表示回调
                changeAddress = data.getStringExtra("city");
                depString = data.getStringExtra("dataSzm");// 选中机场的三字码
                changeCity = data.getStringExtra("ct");// 选中的城市
                fromPlace.setText(changeAddress);
                planeShow.setText("");
                planeShow.setHint("选择送机航班（选填）");
                arrivePlace.setText("");
                arrivePlace.setHint("从哪里出发？");
            }
        }
    }

    // 重置回调，适配器要找到，要不还会原先的数据
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the flight-selection callback so it no longer points at this destroyed fragment,
        // and stops the location request started in setDefaultCity.
        HMPublicMethod.carCallBack = null;
        LocationUtil.getInstance().stopLocation();
    }

    /**
     * 解析机场模型值
     */
    private void queryModel() {
        // Parses the cached airport JSON under "myAirportObj" into getAirportList. An empty or
        // unparsable string makes the JSONObject constructor throw, and the list stays empty. A
        // missing key throws from getString, and airports added before it are kept. The list is
        // appended to and never cleared.
        SharedPreferences getXP_cityInfoData = getActivity()
                .getSharedPreferences("trigp_XP_getCityInfo",
                        Context.MODE_PRIVATE);
        String myAirportObj = getXP_cityInfoData.getString("myAirportObj", "");
        JSONObject json;
        try {
            json = new JSONObject(myAirportObj);
            JSONArray array = json.getJSONArray("Result");
            Log.e("飞机场个数", "" + array.length());
            for (int i = 0; i < array.length(); i++) {
                JSONObject list = array.getJSONObject(i);
                GetAirportModel getAirportModel = new GetAirportModel();
                getAirportModel.setId(list.getString("Id"));
                getAirportModel.setName(list.getString("Name"));
                getAirportModel.setCityId(list.getString("CityId"));
                getAirportModel.setCityEn(list.getString("CityEn"));
                getAirportModel.setCityName(list.getString("CityName"));
                getAirportModel.setCode(list.getString("Code"));
                getAirportModel.setLat(list.getString("Lat"));
                getAirportModel.setLng(list.getString("Lng"));
                getAirportList.add(getAirportModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the H5 date page on a non-UI thread, so view work and storing the time are posted
     * to the WebView. An empty date means the picker was dismissed, and only the hiding runs. ignDate
     * is stored as userChooseTime and must be in the "yyyy-MM-dd HH:mm:ss" form that intentActivity slices.
     */
    @JavascriptInterface
    public void getDate(String date, final String ignDate) {
        // The JS bridge can call this off the UI thread, so both the field write and the view
        // updates are posted to the WebView.
        if (!date.equals("")) {
            try {
                final String shownDate = date;
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        userChooseTime = ignDate;
                        chooseTime.setText(shownDate);
                    }
                });
            } catch (Exception e) {
            }
        }
        // Runs on every call, including a dismissed picker. It hides the page's "login" element
        // through JavaScript and then removes the overlay from the layout.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:document.getElementById(\"login\").style.display=\"none\";");
                webView.setVisibility(View.GONE);
                webView.getSettings().setJavaScriptEnabled(true);// 开启JavaScript支持
            }
        });

    }

    /**
     * Host activities implement this to learn when the valet confirmation switches the booking
     * type; the fragment passes false.
     */
    public interface PlanesSwitch {
        void switchType(boolean translate);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement PlanesSwitch only causes a printed stack trace,
            // because the exception is caught at once and planesSwitch stays null.
            if (getActivity() instanceof PlanesSwitch) {
                planesSwitch = (PlanesSwitch) getActivity();
            } else {
                throw new IllegalStateException("没有对接口进行实例化");
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
