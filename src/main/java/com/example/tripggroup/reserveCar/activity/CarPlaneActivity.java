/*
 * Runs the airport pickup and drop-off car booking screen, with two tabs tracked by moveFlag:
 * "left" is pickup and "right" is drop-off. A chosen flight arrives either through
 * onActivityResult (request 300, result 301) or through onNewIntent with a CarUserFlightModel
 * extra. Each path fills the single carInfoModel and the row labels, then looks up airport
 * coordinates from GetAirPortLngAndLatUtils. Address pickers report back through request codes
 * 100, 101 and 103. The use time comes from an embedded WebView page that calls getDate through
 * the "jsAndJavaa" bridge. Submit checks the labels, then TimeChoice checks the times, and only
 * then does intentActivity hand the model to CarPlaneTypeListActivity.
 */
package com.example.tripggroup.reserveCar.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.approval.common.IntentH5ByAPICloud;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.reserveCar.model.AirPortModel;
import com.example.tripggroup.reserveCar.model.CarInfoModel;
import com.example.tripggroup.reserveCar.model.CarMyFlightListModel;
import com.example.tripggroup.reserveCar.model.CarUserFlightModel;
import com.example.tripggroup.reserveCar.utils.GetAirPortLngAndLatUtils;
import com.example.tripggroup.shuttle.common.TwoButtonDialog1;
import com.example.tripggroup.shuttle.model.GetAirportModel;
import com.example.tripggroup.tools.ThreeCode2CityUtils;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.sort.DateUtils;
import com.example.tripggroup.tools.sort.LocationUtil;
import com.example.tripggroup1.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the checked-change listener so the business/private switch reaches onCheckedChanged.
 * Row clicks go through the onClick override, which calls the base class first.
 */
public class CarPlaneActivity extends CarBaseActivity implements CompoundButton.OnCheckedChangeListener{


    /**
     * These rows become click targets in setListener. initView must assign them before setListener
     * runs, or those calls dereference null fields.
     */
    private RelativeLayout userOrderLayout, userPlaneLay, myFlightLay, userDateLayout, userFromLayout, userArriveLayout;
    private LinearLayout receiveLayout, sendLayout;
    private TextView receiveFont, sendFont;
    /**
     * Tab indicator under the two tabs. initData sets its width to half the screen, and
     * MoveAnimation slides it between 0 and that half width.
     */
    private ImageView leftSlideLine;
    private CheckBox userCheckBox;
    private TextView travelTypeFont, planeNumberFont, userTimeFont, userFromFont, userArriveFont;
    private Button submitBtn;
    private WebView webView;
    private TwoButtonDialog1 twoButtonDialog;
    /**
     * Last location result from setLocationCity. It stays null until the callback delivers one.
     * The start and destination pickers send empty coordinates while it is null.
     */
    private AMapLocation aMapLocation;
    /**
     * City data string passed unchanged to every H5 address picker. It stays empty when the
     * preference is missing or the read throws.
     */
    private String cityList = "";
    /**
     * "0" means business travel and "1" means private, matching the onCheckedChanged doc.
     * intentActivity copies it into the model.
     */
    private String userTravelType = "0";
    private String changeCity ="";
    /**
     * Company id read in initData. Submit and the flight callbacks compare it with "2331" to
     * decide whether to show the 长春 notice.
     */
    private String userCompanyID="";


    /**
     * Every mode check in this class compares against the literal strings "left" and "right", so
     * any other value would fall into the drop-off branches.
     */
    private String moveFlag = "left";
    /**
     * Booking model built up across the location, flight, picker and WebView callbacks. Switching
     * tabs replaces it with a fresh instance, dropping everything set before.
     */
    private CarInfoModel carInfoModel = new CarInfoModel();

    private List<GetAirportModel> airportDataList = new ArrayList<>();
    /**
     * Assigned only in the drop-off branch of onNewIntent, when a departure tower value is
     * present.
     */
    private  String arrFontString;

    @Override
    public View onCreateAct(Bundle savedInstanceState) {
        // Inflated without a parent, set as the content view, and the same view is returned to the
        // base class.
        View view = getLayoutInflater().inflate(R.layout.activity_car_plane,null);
        setContentView(view);
        return view;
    }

    @Override
    public void initView() {
        userOrderLayout = $(R.id.userOrderLayout);
        userPlaneLay = $(R.id.userPlaneLay);
        myFlightLay = $(R.id.myFlightLay);
        userDateLayout = $(R.id.userDateLayout);
        userFromLayout = $(R.id.userFromLayout);
        userArriveLayout = $(R.id.userArriveLayout);

        receiveLayout = $(R.id.receiveLayout);
        sendLayout = $(R.id.sendLayout);

        receiveFont = $(R.id.receiveFont);
        sendFont = $(R.id.sendFont);

        leftSlideLine = $(R.id.leftSlideLine);

        userCheckBox = $(R.id.userCheckBox);
        travelTypeFont = $(R.id.travelTypeFont);

        planeNumberFont = $(R.id.planeNumberFont);
        userTimeFont = $(R.id.userTimeFont);
        userFromFont = $(R.id.userFromFont);
        userArriveFont = $(R.id.userArriveFont);
        submitBtn = $(R.id.submitBtn);

        // Hosts the H5 time picker. It is shown by a tap on the date row and hidden again in
        // getDate.
        webView = $(R.id.webView);
    }

    @Override
    public void initData() {
        titleView.addTitle1("接送机");
        // Sizes the indicator to one tab's width. On a screen 1080 px wide it is 540, which
        // matches the offsets MoveAnimation uses.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) leftSlideLine.getLayoutParams();
        layoutParams.width = ScreenWidth() / 2;
        leftSlideLine.setLayoutParams(layoutParams);
        // A failure here is ignored and cityList keeps its empty default.
        try {
            cityList = getSharedPreferences("trigp_XP_getCityInfo", MODE_PRIVATE).getString("planeCityString", "");
        } catch (Exception e) {
        }
        // This company id comes from HMSPUtils. doRequestSwitch instead reads "company_id" from
        // the "keys" preferences.
        userCompanyID=(String) HMSPUtils.get(CarPlaneActivity.this, "company_id", "");
        // JavaScript is enabled and the bridge is registered before loadUrl, so the page can call
        // getDate on this activity as soon as it loads.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.addJavascriptInterface(this, "jsAndJavaa");
        // Zero makes the WebView background transparent, so the activity shows through the picker
        // page.
        webView.setBackgroundColor(0);
        webView.loadUrl(HMCommon.SelectedTimeByH5);

        // The switch request runs asynchronously. Until it answers, userTravelType stays "0" and
        // switching stays allowed.
        doRequestSwitch();

        setLocationCity();

    }

    private void setLocationCity() {
        // Location is only requested when the permission is already granted. Otherwise
        // aMapLocation stays null, and the pickers fall back to empty coordinates.
        boolean permissions = isHasPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissions) {
            LocationUtil.getInstance().startLocation("null",new LocationUtil.OnLocationBack() {
                @Override
                public void back(AMapLocation aMapLocationResult, String cityName) {
                    if (aMapLocationResult!=null){
                        aMapLocation = aMapLocationResult;
                        // The located city and coordinates become the default start point. A later
                        // tab switch replaces carInfoModel, which discards them, but aMapLocation
                        // itself is kept.
                        carInfoModel.setCityStartCity(aMapLocationResult.getCity());
                        carInfoModel.setStartDataLng(aMapLocationResult.getLongitude()+"");
                        carInfoModel.setStartDataLat(aMapLocationResult.getLatitude()+"");
                    }
                }
            });
        }
    }

    /**
     * 用车场景因公因私
     */
    private void doRequestSwitch() {
        // Sends the company id from the "keys" preferences with product_type "5". The response
        // decides whether business travel can be toggled.
        SharedPreferences settings = getSharedPreferences("keys", MODE_PRIVATE);
        String company_id = settings.getString("company_id", "");
        HashMap<String, Object> splitParams = new HashMap<>();
        splitParams.put("company_id", company_id);
        splitParams.put("product_type", "5");
        HttpUtil.sendPostRequest(this, "https://api.booking-service.example/index.php/commonApi/optionsApi/getForBusinessSwitch?", splitParams, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String data) {
                Log.e("用车因公因私URL-----", data);
                try {
                    if (data != null) {
                        JSONObject object = new JSONObject(data);
                        JSONArray jsonArray = object.optJSONArray("result");
                        if (jsonArray != null && jsonArray.length() > 0) {

                            // Each entry overwrites the same fields, so the last entry's status
                            // decides. "Y" sets business and unlocks the switch. Any other status
                            // forces private and locks it through mIsSwitchFlag. Only the
                            // background changes here; the checkbox's checked state is not set.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String type = jsonArray.getJSONObject(i).optString("status");
                                if ("Y".equals(type)) {
                                    userTravelType = "0";
                                    mIsSwitchFlag = true;

                                    travelTypeFont.setText("因公出行");
                                    userCheckBox.setBackgroundResource(R.drawable.new_switch02);
                                } else {
                                    userTravelType= "1";
                                    mIsSwitchFlag = false;
                                    travelTypeFont.setText("因私出行");
                                    userCheckBox.setBackgroundResource(R.drawable.new_switch01);
                                }
                            }
                        } else {
                            userTravelType = "0";
                            mIsSwitchFlag = true;
                            travelTypeFont.setText("因公出行");
                            userCheckBox.setBackgroundResource(R.drawable.new_switch02);
                        }
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onFailed(String error) {
                Log.i("tagCarPlane", "error:" + error);
            }

            @Override
            public void onStart() {

            }
        });
    }


    @Override
    public void setListener() {
        // The activity itself handles these clicks through onClick.
        userOrderLayout.setOnClickListener(this);
        receiveLayout.setOnClickListener(this);
        sendLayout.setOnClickListener(this);
        userPlaneLay.setOnClickListener(this);
        userDateLayout.setOnClickListener(this);
        userFromLayout.setOnClickListener(this);
        userArriveLayout.setOnClickListener(this);
        myFlightLay.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        userCheckBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onLeft() {
        // The title bar's left button closes the screen after the base handling.
        super.onLeft();
        finish();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.userOrderLayout:
                SimpleActivity(CarOrderListActivity.class);
                break;
            case R.id.receiveLayout:
                // The tab switch runs inside the permission callback. It acts only when the
                // drop-off tab is active, so tapping the current tab does nothing.
                GetPermissions(Manifest.permission.ACCESS_FINE_LOCATION, "申请定位权限", new IsFragmentGet() {
                    @Override
                    public void get() {
                        if ("right".equals(moveFlag)) {
                            moveFlag = "left";
                            if (carInfoModel != null) {
                                // A fresh model with both cities set to 北京 replaces the old one.
                                // Flight, addresses and times chosen under the other tab do not
                                // carry over.
                                carInfoModel = null;
                                carInfoModel = new CarInfoModel();
                                carInfoModel.setCityStartCity("北京");
                                carInfoModel.setCityArriveCity("北京");
                            }

                            receiveFont.setTextColor(ContextCompat.getColor(CarPlaneActivity.this, R.color.car_title));
                            sendFont.setTextColor(ContextCompat.getColor(CarPlaneActivity.this, R.color.color_666666));
                            // Slides the indicator from the right half back to 0. resetLayout then
                            // clears the labels and sets the pickup row states.
                            MoveAnimation(leftSlideLine, ScreenWidth()/2, 0);
                            resetLayout();
                        }
                    }
                });
                break;
            case R.id.sendLayout:
                GetPermissions(Manifest.permission.ACCESS_FINE_LOCATION, "申请定位权限", new IsFragmentGet() {
                    @Override
                    public void get() {
                        // Acts only when the pickup tab is active, which mirrors the receive
                        // branch.
                        if ("left".equals(moveFlag)) {
                            moveFlag = "right";
                            userArriveLayout.setEnabled(true);

                            if (carInfoModel != null) {
                                carInfoModel = null;
                                carInfoModel = new CarInfoModel();
                                carInfoModel.setCityStartCity("北京");
                                carInfoModel.setCityArriveCity("北京");
                            }

                            receiveFont.setTextColor(ContextCompat.getColor(CarPlaneActivity.this, R.color.color_666666));
                            sendFont.setTextColor(ContextCompat.getColor(CarPlaneActivity.this, R.color.car_title));
                            // Slides the indicator from 0 to the right half. For drop-off,
                            // resetLayout disables the arrival row and enables the start row.
                            MoveAnimation(leftSlideLine, 0, ScreenWidth() / 2);
                            resetLayout();
                        }
                    }
                });
                break;
            case R.id.userPlaneLay:
                SimpleActivity(CarChooseFlightActivity.class);
                break;
            case R.id.userDateLayout:
                // Only shows the WebView. getDate hides it again once the page reports a choice.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case R.id.userFromLayout:
                GetPermissions(Manifest.permission.ACCESS_FINE_LOCATION,"申请定位权限",new IsFragmentGet() {
                    @Override
                    public void get() {

                            // In pickup mode the start point is the flight's arrival airport, so
                            // this row only warns when no flight has filled it.
                            if ("left".equals(moveFlag)) {
                                if (TextUtils.isEmpty(userFromFont.getText().toString())) {
                                    ToaskUtils.showToast("您还没有选择航班");
                                }
                            } else {
                                // "市" is appended to the city name when it is absent, for example
                                // "北京" becomes "北京市". Request code 100 routes the result to the
                                // start point branch. With no location result yet, the picker opens
                                // without coordinates.
                                new IntentH5ByAPICloud().intentCarMainSendAndGet(CarPlaneActivity.this,
                                        carInfoModel.getCityArriveCity().contains("市")?carInfoModel.getCityArriveCity():carInfoModel.getCityArriveCity().contains("市")?
                                                carInfoModel.getCityArriveCity():carInfoModel.getCityArriveCity()+"市", aMapLocation == null ? "" : aMapLocation.getLongitude()+"", aMapLocation == null ? "" : aMapLocation.getLatitude()+"", cityList, 100, "0");
                            }
                    }
                });
                break;
            case R.id.userArriveLayout:
                // Pickup mode: the destination is a free address, picked with request code 101 and
                // stored in the 101 branch of onActivityResult.
                if ("left".equals(moveFlag)) {
                    GetPermissions(Manifest.permission.ACCESS_FINE_LOCATION,"申请定位权限",new IsFragmentGet() {
                        @Override
                        public void get() {
                            // The flight number label is the test for whether a flight has been
                            // chosen, here and in the drop-off branch.
                            if (planeNumberFont.getText().toString().length() == 0) {
                                ToaskUtils.showToast("请先选择航班");
                            } else {
                                // If no airport start address exists yet, the destination picker
                                // opens around the arrival city coordinates. Otherwise the start
                                // coordinates are refreshed from the airport list by code first,
                                // and the picker opens around the location, without coordinates
                                // while no location result has come.
                                if (TextUtils.isEmpty(carInfoModel.getStartAddress())) {
                                    new IntentH5ByAPICloud().intentCarMainSendAndGet(CarPlaneActivity.this, carInfoModel.getCityArriveCity().contains("市") ? carInfoModel.getCityArriveCity() : carInfoModel.getCityArriveCity() + "市", carInfoModel.getArriveDataLng(), carInfoModel.getArriveDataLat(), cityList, 101, "0");
                                } else {
                                    // Refreshes the start coordinates from the airport list,
                                    // matching on the start code. Any exception inside, such as
                                    // from a null list or code, is swallowed and the picker is not
                                    // opened.
                                    List<AirPortModel.ResultBean> result = GetAirPortLngAndLatUtils.getAirPortLngAndLat(CarPlaneActivity.this);
                                    try {
                                        for (int i = 0; i < result.size(); i++) {
                                            if (carInfoModel.getCityStartCode().equals(result.get(i).getCode())) {
                                                carInfoModel.setStartDataLng(result.get(i).getLng());
                                                // Appends "市" to the matched airport city, so the
                                                // picker call below takes the start city branch.
                                                carInfoModel.setCityStartCity(result.get(i).getCityName() + "市");
                                                carInfoModel.setStartDataLat(result.get(i).getLat());
                                            }
                                        }
                                        // Uses the start city when it already contains "市", and
                                        // otherwise the arrival city. For example, an unmatched
                                        // start "上海" with arrival "北京市" sends "北京市".
                                        new IntentH5ByAPICloud().intentCarMainSendAndGet(CarPlaneActivity.this,
                                                carInfoModel.getCityStartCity().contains("市") ? carInfoModel.getCityStartCity() : carInfoModel.getCityArriveCity(), aMapLocation == null ? "" : aMapLocation.getLongitude()+"",
                                                aMapLocation == null ? "" : aMapLocation.getLatitude()+"",
                                                cityList,
                                                101, "0");

                                    }catch (Exception e){ }

                                }

                            }
                        }
                    });
                } else {


                    // Drop-off mode: the destination is the departure airport, so this opens an
                    // airport picker seeded with the current arrival address and the located city
                    // name.
                    if (planeNumberFont.getText().toString().length() == 0) {
                        ToaskUtils.showToast("请先选择航班");
                    } else {
                        GetPermissions(Manifest.permission.ACCESS_FINE_LOCATION,"申请定位权限",new IsFragmentGet() {
                            @Override
                            public void get() {
                                new IntentH5ByAPICloud().intentCarMainSendPlaneTo(CarPlaneActivity.this, carInfoModel.getArriveAddress(),aMapLocation.getCity());
                            }
                        });
                    }

                }
                break;
            case R.id.myFlightLay:
                // Opens the traveller's flight list. onActivityResult accepts only result code 301
                // for request 300.
                startActivityForResult(new Intent(CarPlaneActivity.this, CarMyFlightListActivity.class), 300);
                break;
            case R.id.submitBtn:
                // The 长春 notice for company "2331" is checked before any field validation and
                // stops the submit.
                if (carInfoModel.getCityStartCity().contains("长春")&&"2331".equals(userCompanyID)){
                    ToaskUtils.showToast("长春出港的接送机请您线下使用一汽出行预定");
                    return;
                }
                // In pickup mode the time label is filled from the chosen flight, so an empty
                // label is reported as a missing pickup flight.
                if ("left".equals(moveFlag) && TextUtils.isEmpty(userTimeFont.getText().toString())) {
                    ToaskUtils.showToast("请选择接机航班");
                } else if (TextUtils.isEmpty(userTimeFont.getText().toString())) {
                    ToaskUtils.showToast("请选择用车时间");
                } else if (TextUtils.isEmpty(userFromFont.getText().toString())) {
                    ToaskUtils.showToast("请选择出发地");
                } else if (TextUtils.isEmpty(userArriveFont.getText().toString())) {
                    ToaskUtils.showToast("请选择到达地");
                } else if (userFromFont.getText().toString().equals(userArriveFont.getText().toString())) {
                    ToaskUtils.showToast("出发地与到达地一致");
                } else {
                    // All five label checks have passed. TimeChoice now checks the times
                    // themselves.
                    TimeChoice();
                }
                break;
        }
    }


    /**
     * Translates the view horizontally by pixel offsets over 500 ms. setFillAfter keeps the drawn
     * position at the end, while the layout position stays unchanged.
     */
    private void MoveAnimation(ImageView textView, int fromX, int toX) {
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0, 0);
        animation.setDuration(500);//设置动画持续时间
        animation.setFillAfter(true);//动画播放结束后是否保留
        textView.startAnimation(animation);//启动动画
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Flight from the flight list. In pickup mode the flight's arrival side becomes the start,
        // and the landing time becomes the default use time. In drop-off mode the departure side
        // becomes the destination.
        if (requestCode == 300 && resultCode == 301) {
            CarMyFlightListModel myFlightListModel = (CarMyFlightListModel) data.getSerializableExtra("CarFlightModel");
            carInfoModel.setFlightNumber(myFlightListModel.getT2flightno());
            carInfoModel.setFlightCompany(myFlightListModel.getSimple_a_company());
            carInfoModel.setFlightStaTime(myFlightListModel.getT2flightdept());//起飞时间
            carInfoModel.setFlightArrTime(myFlightListModel.getT2flightarr());//落地时间
            if ("left".equals(moveFlag)) {
                carInfoModel.setCityStartCity(myFlightListModel.getT2arr_city());
                carInfoModel.setCityStartCode(myFlightListModel.getT2arr_code());
                carInfoModel.setStartAddress(myFlightListModel.getT2arr());
                // The landing time is used as the initial use time, and FlightDate formats it into
                // the time label.
                carInfoModel.setUserChooseTime(myFlightListModel.getT2flightarr());
                carInfoModel.setFlightDate(myFlightListModel.getT2flightdept());
                userFromFont.setText(carInfoModel.getStartAddress());


                FlightDate(carInfoModel.getUserChooseTime());

                // Start coordinates are matched by city name here, whereas other branches match by
                // code. When several airports share the name, the last one wins. An exception is
                // printed and leaves the coordinates as they were.
                List<AirPortModel.ResultBean> result = GetAirPortLngAndLatUtils.getAirPortLngAndLat(this);
                try {
                    for (int i = 0; i < result.size(); i++) {
                        if (carInfoModel.getCityStartCity().equals(result.get(i).getCityName())) {

                            carInfoModel.setStartDataLat(result.get(i).getLat());
                            carInfoModel.setStartDataLng(result.get(i).getLng());

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Drop-off: the departure city, code and airport become the destination. The use
                // time is left for the WebView picker.
                carInfoModel.setCityArriveCity(myFlightListModel.getT2dep_city());
                carInfoModel.setCityArriveCode(myFlightListModel.getT2dep_code());
                carInfoModel.setArriveAddress(myFlightListModel.getT2dep());
                userArriveFont.setText(carInfoModel.getArriveAddress());
                carInfoModel.setFlightDate(myFlightListModel.getT2flightdept());

                List<AirPortModel.ResultBean> result = GetAirPortLngAndLatUtils.getAirPortLngAndLat(this);
                try {
                    for (int i = 0; i < result.size(); i++) {
                        // Destination coordinates are matched by city name. The last matching
                        // airport in the list wins.
                        if (carInfoModel.getCityArriveCity().equals(result.get(i).getCityName())) {
                            carInfoModel.setArriveDataLat(result.get(i).getLat());//到达纬度
                            carInfoModel.setArriveDataLng(result.get(i).getLng());//到达经度
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Shown in both modes. The notice check below reads the start label, which is filled
            // only in pickup mode.
            planeNumberFont.setText(carInfoModel.getFlightNumber());
            if (userFromFont.getText().toString().contains("长春")&&"2331".equals(userCompanyID)){
                ToaskUtils.showToast("长春出港的接送机请您线下使用一汽出行预定");
            }

        } else if (requestCode == 101) {
            if (data != null) {
                carInfoModel.setArriveDataLng(data.getStringExtra("dataLng"));
                carInfoModel.setArriveDataLat(data.getStringExtra("dataLat"));
                carInfoModel.setArriveName(data.getStringExtra("dataTitle"));
                carInfoModel.setArriveAddress(data.getStringExtra("dataAddress"));
                carInfoModel.setCityArriveCity(data.getStringExtra("dataCity"));


                userArriveFont.setText(data.getStringExtra("dataTitle"));

            }
        } else if (requestCode == 100) {
            if (data != null) {
                carInfoModel.setStartDataLng(data.getStringExtra("dataLng"));
                carInfoModel.setStartDataLat(data.getStringExtra("dataLat"));


                //详细地址
                carInfoModel.setStartAddress(data.getStringExtra("dataAddress"));
                carInfoModel.setStartName(data.getStringExtra("dataTitle"));
                carInfoModel.setCityStartCity(data.getStringExtra("dataCity"));

                userFromFont.setText(data.getStringExtra("dataTitle"));
                if (carInfoModel.getCityStartCity().contains("长春")&&"2331".equals(userCompanyID)){
                    ToaskUtils.showToast("长春出港的接送机请您线下使用一汽出行预定");
                }


            }
        }else if (requestCode == 103) {
            if (resultCode == 1) {
                carInfoModel.setArriveAddress(data.getStringExtra("city"));
                carInfoModel.setCityArriveCode(data.getStringExtra("dataSzm"));
                carInfoModel.setCityArriveCity(data.getStringExtra("ct"));
                userArriveFont.setText(carInfoModel.getArriveAddress());

                List<AirPortModel.ResultBean> result = GetAirPortLngAndLatUtils.getAirPortLngAndLat(this);
                try {
                    for (int i = 0; i < result.size(); i++) {
                        if (carInfoModel.getCityArriveCode().equals(result.get(i).getCode())) {

                            carInfoModel.setArriveDataLat(result.get(i).getLat());
                            carInfoModel.setArriveDataLng(result.get(i).getLng());

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Set only in the pickup branch of onNewIntent when the flight's tower is not "--".
     * intentActivity copies it into the model as the tower.
     */
    private String arrTower;//航班附加字段

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent.getSerializableExtra("CarUserFlightModel") != null) {
            CarUserFlightModel carUserFlightModel = (CarUserFlightModel) intent.getSerializableExtra("CarUserFlightModel");
            carInfoModel.setFlightNumber(carUserFlightModel.getFNo());
            carInfoModel.setFlightCompany(carUserFlightModel.getCarrierName());
            carInfoModel.setFlightStaTime(carUserFlightModel.getDepDate() + " " + carUserFlightModel.getDepTime()+":00");//起飞时间
            carInfoModel.setFlightArrTime(carUserFlightModel.getArrDate() + " " + carUserFlightModel.getArrTime()+":00");//落地时间
            if ("left".equals(moveFlag)) {
                carInfoModel.setUserChooseTime(carUserFlightModel.getArrDate() + " " + carUserFlightModel.getArrTime() + ":00");
                carInfoModel.setFlightDate(carUserFlightModel.getArrDate() + " " + carUserFlightModel.getArrTime() + ":00");
                carInfoModel.setStartAddress(carUserFlightModel.getArrCityFName());
                carInfoModel.setCityStartCode(carUserFlightModel.getArrCity());//城市code

                // The arrival code is turned into a city name and stored as the arrival city. The
                // destination picker later uses it as its search city.
                String arrCity = ThreeCode2CityUtils.threeCode2City(this, carUserFlightModel.getArrCity());
                carInfoModel.setCityArriveCity(arrCity);
                // "--" marks an absent tower value. Otherwise the tower is kept in arrTower and
                // appended to the start label.
                if (!carUserFlightModel.getArrTower().equals("--")){
                    arrTower = carUserFlightModel.getArrTower();
                    userFromFont.setText(carUserFlightModel.getArrCityFName()
                            + arrTower);
                }else{
                    userFromFont.setText(carUserFlightModel.getArrCityFName());
                }
                // Matches on the arrival code and overwrites the start city with the list's city
                // name, without "市".
                List<AirPortModel.ResultBean> result = GetAirPortLngAndLatUtils.getAirPortLngAndLat(this);
                try {
                    for (int i = 0; i < result.size(); i++) {
                        if (carInfoModel.getCityStartCode().equals(result.get(i).getCode())) {

                            carInfoModel.setStartDataLat(result.get(i).getLat());
                            carInfoModel.setStartDataLng(result.get(i).getLng());
                            carInfoModel.setCityStartCity(result.get(i).getCityName());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {

                // Drop-off: the departure airport plus tower, when present, becomes both the
                // destination name and address.
                carInfoModel.setFlightDate(carUserFlightModel.getDepDate() + " " + carUserFlightModel.getDepTime()+":00");
                carInfoModel.setCityArriveCode(carUserFlightModel.getDepCity());//城市code


                if (!carUserFlightModel.getDepTower().equals("--")) {
                    carInfoModel.setArriveName(carUserFlightModel.getDepCityFName() + carUserFlightModel.getDepTower());
                    carInfoModel.setArriveAddress(carUserFlightModel.getDepCityFName() + carUserFlightModel.getDepTower());

                    userArriveFont.setText(carUserFlightModel.getDepCityFName() + carUserFlightModel.getDepTower());

                    arrFontString = userArriveFont.getText().toString();
                } else {
                    carInfoModel.setArriveName(carUserFlightModel.getDepCityFName());
                    carInfoModel.setArriveAddress(carUserFlightModel.getDepCityFName());//地址
                    userArriveFont.setText(carUserFlightModel.getDepCityFName());

                }


                // Matches on the departure code and overwrites the arrival city with the list's
                // city name.
                List<AirPortModel.ResultBean> result = GetAirPortLngAndLatUtils.getAirPortLngAndLat(this);
                try {
                    for (int i = 0; i < result.size(); i++) {
                        if (carInfoModel.getCityArriveCode().equals(result.get(i).getCode())) {
                            carInfoModel.setArriveDataLat(result.get(i).getLat());
                            carInfoModel.setArriveDataLng(result.get(i).getLng());
                            carInfoModel.setCityArriveCity(result.get(i).getCityName());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (userFromFont.getText().toString().contains("长春")&&"2331".equals(userCompanyID)){
                ToaskUtils.showToast("长春出港的接送机请您线下使用一汽出行预定");
            }
            planeNumberFont.setText(carInfoModel.getFlightNumber());//航班号
            if ("left".equals(moveFlag)) {
                // The pickup time label joins the flight date with the arrival time and no
                // seconds. The model's use time was built from the arrival date instead.
                userTimeFont.setText(carUserFlightModel.getFDate() + " " + carUserFlightModel.getArrTime());//落地时间
            }
        }
    }

    /**
     * Starts true. doRequestSwitch sets it false when the company's status is not "Y", and then
     * the switch only shows a notice.
     */
    private boolean mIsSwitchFlag = true;

    /**
     * 因公因私
     * 0：因公车
     * 1：因私车
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // When switching is locked, the checkbox's checked state has already flipped, but
        // userTravelType and the background stay unchanged.
        if (mIsSwitchFlag) {
            if (isChecked) {
                userTravelType = "0";
                travelTypeFont.setText("因公出行");
                userCheckBox.setBackgroundResource(R.drawable.new_switch02);
            } else {
                userTravelType = "1";
                travelTypeFont.setText("因私出行");
                userCheckBox.setBackgroundResource(R.drawable.new_switch01);
            }
        } else {
            //不能切换
            ToaskUtils.showToast("贵公司暂未开启因公用车采购，如需开启请联系系统管理员，或咨询在线客服。");
        }

    }


    /**
     * Completes the model with car type "0", shuttle state "0" for pickup or "1" for drop-off, the
     * travel type and the tower. It also passes moveFlag separately in the bundle.
     */
    private void intentActivity() {
        carInfoModel.setCarType("0");//0-接送机
        if ("left".equals(moveFlag)) {
            carInfoModel.setShuttleState("0");//0-接机   1-送机
        } else {
            carInfoModel.setShuttleState("1");//0-接机   1-送机
        }
        carInfoModel.setTravelType(userTravelType);
        Intent intent = new Intent(CarPlaneActivity.this, CarPlaneTypeListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("moveFlag", moveFlag);

        carInfoModel.setTower(arrTower);

        bundle.putSerializable("carInfoModel", carInfoModel);//接机模型
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * Times are compared through CommonMethod.getDayMsec. Pickup requires the use time to be no
     * earlier than landing and no earlier than now. Drop-off requires now to be before takeoff and
     * the use time not after takeoff. Both drop-off checks are skipped when the landing time is
     * null. For example, with takeoff at 10:00 and now at 07:00, a use time of 08:30 passes and
     * 10:30 is rejected.
     */
    private void TimeChoice() {
        //接机
        if ("left".equals(moveFlag)) {
            if (CommonMethod.getDayMsec(carInfoModel.getUserChooseTime()) - CommonMethod.getDayMsec(carInfoModel.getFlightArrTime()) < 0) {
                ToaskUtils.showToast("用车时间错误请更改用车时间");
            } else {
                //用车时间-当前时间 < 0
                if (CommonMethod.getDayMsec(carInfoModel.getUserChooseTime()) - CommonMethod.getDayMsec(CommonMethod.getCurrentDateTime()) < 0) {
                    ToaskUtils.showToast("用车时间错误请更改用车时间");
                } else {
                    intentActivity();
                }
            }
        } else {
            //当前时间已过起飞时间
            if (carInfoModel.getFlightArrTime() != null && CommonMethod.getDayMsec(CommonMethod.getCurrentDateTime()) >= CommonMethod.getDayMsec(carInfoModel.getFlightStaTime())) {
                ToaskUtils.showToast("用车时间错误请更改用车时间");
            }  else if (carInfoModel.getFlightArrTime() != null &&  CommonMethod.getDayMsec(carInfoModel.getUserChooseTime()) - CommonMethod.getDayMsec(carInfoModel.getFlightStaTime()) > 0) { //用车时间晚于起飞时间
                ToaskUtils.showToast("用车时间错误请更改用车时间");
            } else {
                intentActivity();
            }
        }


    }

    /**
     * Clears every row label and sets the hints. It does not touch the model, which the tab-switch
     * callers replace themselves.
     */
    private void resetLayout() {
        planeNumberFont.setText("");
        if ("left".equals(moveFlag)) {
            planeNumberFont.setHint("选择接机航班（必填）");
            // In pickup mode the start comes from the flight, so the start row is disabled. In
            // drop-off mode the arrival row is disabled instead.
            userFromLayout.setEnabled(false);

            userFromLayout.setClickable(false);

            userArriveLayout.setEnabled(true);
        } else {
            planeNumberFont.setHint("选择送机航班（必填）");
            userArriveLayout.setEnabled(false);
            userFromLayout.setEnabled(true);

            userFromLayout.setClickable(true);

        }
        userTimeFont.setText("");
        userTimeFont.setHint("请选择用车时间");
        userFromFont.setText("");
        userFromFont.setHint("到哪接您？");
        userArriveFont.setText("");
        userArriveFont.setHint("送您去哪？");
    }

    /**
     * Splits a date-time string into its first 10 characters, which are formatted by
     * DateUtils.formatDate2, and a tail cut to 6 characters. A tail " 08:30:00" becomes " 08:30",
     * leading space included. An empty string leaves the label untouched.
     */
    private void FlightDate(String date) {
        if (!"".equals(date)) {
            try {
                String actualStartEndDate = date.substring(0, 10);
                String actualStartEndTime = date.substring(10, date.length());
                String actualTime = "";
                if (actualStartEndTime.length() > 6) {
                    actualTime = actualStartEndTime.substring(0, 6);
                } else {
                    actualTime = actualStartEndTime;
                }

                userTimeFont.setText(DateUtils.formatDate2(actualStartEndDate) + " " + actualTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * This is called from JavaScript, not from the UI thread, so setting the model, the label and
     * hiding the WebView are posted back to the views. An empty display string means nothing was
     * chosen: the model is left unchanged, but the picker is still closed.
     */
    @JavascriptInterface
    public void getDate(final String userChooseTimeStr, final String userChooseTime) {
        if (!userChooseTimeStr.equals("")) {
            try {
                userTimeFont.post(new Runnable() {
                    @Override
                    public void run() {
                        carInfoModel.setUserChooseTime(userChooseTime);
                        userTimeFont.setText(userChooseTimeStr);
                    }
                });
            } catch (Exception e) {
            }

        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Hides the page element with id "login" before the WebView itself is hidden.
                // JavaScript is then set enabled again for the next opening.
                webView.loadUrl("javascript:document.getElementById(\"login\").style.display=\"none\";");
                webView.setVisibility(View.GONE);
                webView.getSettings().setJavaScriptEnabled(true);
            }
        });

    }

    @Override
    public void setNetwork() {

    }
}
