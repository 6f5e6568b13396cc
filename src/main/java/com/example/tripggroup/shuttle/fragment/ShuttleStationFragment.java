/*
 * Drives a train-station shuttle booking form that works in two directions, chosen with two tabs.
 * With chooseCode "0", fromPlace holds the station and arrivePlace holds a picked destination;
 * with chooseCode "1", fromPlace still holds the station and arrivePlace holds the pickup address.
 * Stations come from a JSON list cached in shared preferences, and places come back from H5
 * pickers through onActivityResult. The ride time arrives from an embedded WebView through the
 * getDate JavaScript bridge, and a location fix seeds the default city. On query the fields are
 * checked, merged with the matching station's coordinates into carInfoModel, and passed to the car
 * list screen.
 */
package com.example.tripggroup.shuttle.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.approval.common.IntentH5ByAPICloud;
import com.example.tripggroup.shuttle.activity.CarOrderListActivity;
import com.example.tripggroup.shuttle.activity.ChooseCarListActivity;
import com.example.tripggroup.shuttle.activity.ShuttleActivity;
import com.example.tripggroup.shuttle.common.TwoButtonDialog;
import com.example.tripggroup.shuttle.model.CarInfoModel;
import com.example.tripggroup.shuttle.model.GetStationModel;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.sort.LocationUtil;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment itself is exposed to JavaScript as "jsAndJavaa" so the page can call getDate, and
 * its host activity is expected to implement TrainSwitch.
 */
@SuppressLint("JavascriptInterface")
public class ShuttleStationFragment extends HMBaseFragment {
    public static final String TAG = "ShuttleStationFragment";

    /**
     * Root view from onCreateView; every findViewById in initView searches it, so initView only
     * works after onCreateView has run.
     */
    private View inflate;
    private LinearLayout sendLayout, acceptLayout;
    private ImageView one_way_image;
    /**
     * Placeholder width that initData replaces with the screen width; half of it is both the tab
     * indicator's width and the distance the indicator slides.
     */
    private int oneLinewidth1 = 200;
    private TextView one_way, two_way, travelTypeView;
    private TextView chooseTime;
    private TextView fromPlace, arrivePlace;
    private ImageView checkbox_image;
    private Button train_query;
    /**
     * Tab state read only by the two tab handlers: "1" while the first tab is active and "one"
     * while the second is, so a handler reacts only when switching away from the other tab.
     */
    private String num = "1";
    /**
     * Direction code, "0" for the first tab and "1" for the second; it picks which end gets the
     * station's coordinates, which request code the address picker uses and which toast text is
     * shown, and it is stored in the model.
     */
    private String chooseCode = "0";
    /**
     * Slide duration in milliseconds for the animation back to the first tab.
     */
    private int durition = 500;
    private TrainSwitch trainSwitch;
    /**
     * 1 or 2 in the plain trip-purpose toggle, paired with travelType.
     */
    private int Status = 1;
    /**
     * Trip purpose sent with the order: "0" while the switch reads business travel, "1" when it
     * reads private travel.
     */
    private String travelType = "0";
    private CarInfoModel carInfoModel = new CarInfoModel();
    /**
     * Raw time string from the H5 page, set in getDate and split into date and time on query; null
     * until a time has been picked.
     */
    private String userChoose;
    /**
     * Pickup coordinates from a request 101 result, used only when chooseCode is "1".
     */
    private String startDataLng = "";
    private String startDataLat = "";
    /**
     * Destination coordinates from a request 104 result, used only when chooseCode is "0".
     */
    private String arriveDataLng = "";
    private String arriveDataLat = "";
    /**
     * City of the last picked address; the query compares it with cityName so that both ends lie
     * in one city.
     */
    private String dataCity;
    /**
     * Stations parsed by queryModel and searched by code against cityCode.
     */
    private List<GetStationModel> getStationList = new ArrayList<>();
    /**
     * Time-picker overlay, shown on chooseTime clicks and hidden again by getDate.
     */
    private WebView webView = null;
    /**
     * Default city and coordinates, kept until a location fix, a station pick or an address click
     * replaces them; cityName keeps a one-character city suffix that the query check strips off.
     */
    private String cityName = "北京市";
    private String cityLongitude = "116.433651";
    private String cityLatitude = "39.911115";
    /**
     * Last station picker result (address and city), handed back to the picker on the next
     * fromPlace click; both stay empty until a request 102 result arrives.
     */
    private String changeAddress = "";
    private String changeCity = "";
    /**
     * Passed to the address picker: "1" while arrivePlace is empty, "0" once it holds a value.
     */
    private String allow = "1";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        inflate = inflater.inflate(R.layout.fragment_shuttle_station, container, false);
        // queryModel reads preferences through getActivity(), which is available here because
        // onAttach has already run.
        queryModel();
        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void initView() {
        one_way_image = (ImageView) inflate.findViewById(R.id.one_way_image);
        travelTypeView = (TextView) inflate.findViewById(R.id.travelTypeView);
        acceptLayout = (LinearLayout) inflate.findViewById(R.id.acceptLayout);
        sendLayout = (LinearLayout) inflate.findViewById(R.id.sendLayout);
        chooseTime = (TextView) inflate.findViewById(R.id.chooseTime);
        fromPlace = inflate.findViewById(R.id.fromPlace);
        arrivePlace = inflate.findViewById(R.id.arrivePlace);
        checkbox_image = (ImageView) inflate.findViewById(R.id.checkbox_image);
        one_way = (TextView) inflate.findViewById(R.id.one_way);
        two_way = (TextView) inflate.findViewById(R.id.two_way);
        train_query = (Button) inflate.findViewById(R.id.train_query);
        webView = (WebView) inflate.findViewById(R.id.webview);
        // JavaScript is enabled before loadUrl so that the page can reach this fragment through
        // the jsAndJavaa bridge from its first script.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.addJavascriptInterface(this, "jsAndJavaa");
        // Color 0 is fully transparent, so the form stays visible behind the page's own content.
        webView.setBackgroundColor(0);
        webView.loadUrl(HMCommon.SelectedTimeByH5);
    }

    @Override
    public void initData() {
        // getWidth gives the display width in pixels; for example, a 1080-pixel display makes the
        // indicator 540 pixels wide, and each tab switch slides it 540 pixels.
        WindowManager wm1 = getActivity().getWindowManager();
        oneLinewidth1 = wm1.getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) one_way_image.getLayoutParams();
        layoutParams.width = oneLinewidth1 / 2;
        one_way_image.setLayoutParams(layoutParams);
        setDefaultCity();
    }

    /**
     * 设置定位信息
     */
    private void setDefaultCity() {
        // Starts location updates that onDestroyView stops; the callback replaces the default city
        // only when the fix names a real city, skipping null, empty and the literal "null".
        LocationUtil.getInstance().startLocation("null", new LocationUtil.OnLocationBack() {
            @Override
            public void back(AMapLocation location, String locationState) {
                if (location == null) {
                    return;
                }
                if (location.getCity() == null || "".equals(location.getCity())) {
                    return;
                }
                if ("null".equals(location.getCity())) {
                    return;
                }
                // Coordinates are kept as strings because they are passed on as strings to the
                // address picker.
                cityName = location.getCity();
                cityLongitude = String.valueOf(location.getLongitude());
                cityLatitude = String.valueOf(location.getLatitude());
            }
        });
    }

    @Override
    public void setListener() {
        acceptLayout.setOnClickListener(this);
        sendLayout.setOnClickListener(this);
        checkbox_image.setOnClickListener(this);
        train_query.setOnClickListener(this);
        chooseTime.setOnClickListener(this);
        fromPlace.setOnClickListener(this);
        arrivePlace.setOnClickListener(this);
    }

    /**
     * Created lazily on the first valet click and reused afterwards, so its listener is registered
     * once.
     */
    private TwoButtonDialog valetDialog;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.orderLayout:
                startActivity(new Intent(getActivity(), CarOrderListActivity.class));
                break;
            case R.id.acceptLayout://去到站
                // Switching back to the first tab: the indicator slides from half the width to 0,
                // fillAfter keeps it there, and all three inputs are cleared because their meaning
                // depends on the direction.
                if (num == "one") {
                    allow = "1";

                    one_way.setTextColor(getResources().getColor(R.color
                            .car_title));
                    two_way.setTextColor(getResources().getColor(R.color
                            .color_666666));

                    Animation animation = new TranslateAnimation(oneLinewidth1 / 2, 0, 0, 0);
                    animation.setDuration(durition);
                    animation.setFillAfter(true);
                    one_way_image.startAnimation(animation);

                    num = "1";
                    chooseCode = "0";
                    fromPlace.setText("");
                    fromPlace.setHint("从哪儿出发?");
                    arrivePlace.setText("");
                    arrivePlace.setHint("到哪里去？");
                    chooseTime.setText("");
                    chooseTime.setHint("请选择用车时间");
                }
                break;
            case R.id.sendLayout: //从到站出发
                // Switching to the second tab mirrors the branch above: the indicator slides right
                // by half the width, and the hints swap so fromPlace (still the station picker)
                // reads as the destination and arrivePlace as the pickup point.
                if (num == "1") {
                    allow = "1";

                    one_way.setTextColor(getResources().getColor(R.color
                            .color_666666));
                    two_way.setTextColor(getResources().getColor(R.color
                            .car_title));

                    Animation animation = new TranslateAnimation(0, oneLinewidth1 / 2, 0, 0);
                    animation.setDuration(500);
                    animation.setFillAfter(true);
                    one_way_image.startAnimation(animation);

                    num = "one";
                    chooseCode = "1";
                    fromPlace.setText("");
                    fromPlace.setHint("到哪里去？");
                    arrivePlace.setText("");
                    arrivePlace.setHint("从哪儿出发?");
                    chooseTime.setText("");
                    chooseTime.setHint("请选择用车时间");
                }
                break;
            case R.id.checkbox_image:
                // While valet booking is flagged on the activity, the switch cannot toggle freely;
                // the dialog is the way out of valet mode, and leaving it also notifies the
                // activity through trainSwitch.
                if (ShuttleActivity.valetFlag) {
                    if (valetDialog == null) {
                        valetDialog = new TwoButtonDialog(getActivity(), "此模式只支持因公代订", "因公代订", "因私预订");
                        valetDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                            @Override
                            public void setSubmitListener(String type) {
                                valetDialog.dismiss();
                                // Any result other than "canel" switches to private travel;
                                // "canel" only closes the dialog.
                                if (!"canel".equals(type)) {
                                    Status = 1;
                                    travelType = "1";
                                    checkbox_image.setImageResource(R.drawable.new_switch01);
                                    travelTypeView.setText("因私出行");
                                    ShuttleActivity.valetFlag = false;
                                    // trainSwitch is null when the host activity does not
                                    // implement TrainSwitch, as set up in onAttach.
                                    trainSwitch.TrainSwitchType(false);
                                }
                            }
                        });
                    }
                    valetDialog.show(getActivity().getFragmentManager(), null);
                } else {
                    // Plain toggle: Status 1 means business travel (travelType "0") and Status 2
                    // means private travel (travelType "1").
                    if (Status == 1) {
                        Status = 2;
                        travelType = "1";
                        checkbox_image.setImageResource(R.drawable.new_switch01);
                        travelTypeView.setText("因私出行");
                    } else {
                        Status = 1;
                        travelType = "0";
                        checkbox_image.setImageResource(R.drawable.new_switch02);
                        travelTypeView.setText("因公出行");
                    }
                }
                break;
            case R.id.train_query:
                // Checks the time, then fromPlace, then arrivePlace, and stops at the first empty
                // one; because the hints swap with the direction, each toast names the field by
                // its current meaning.
                if ("".equals(chooseTime.getText().toString())) {
                    ToaskUtils.showToast("请选择用车时间");
                    return;
                } else if ("".equals(fromPlace.getText().toString())) {
                    if ("1".equals(chooseCode)) {
                        ToaskUtils.showToast("请选择到哪里去");
                    } else {
                        ToaskUtils.showToast("请选择从哪儿出发");
                    }
                    return;
                } else if ("".equals(arrivePlace.getText().toString())) {
                    if ("1".equals(chooseCode)) {
                        ToaskUtils.showToast("请选择从哪儿出发");
                    } else {
                        ToaskUtils.showToast("请选择到哪里去");
                    }
                    return;
                }
                // The same model instance is reused across queries, so any field not set on this
                // pass keeps its earlier value.
                carInfoModel.setType("1");
                carInfoModel.setPlaneStationSataus(chooseCode);
                carInfoModel.setTravelType(travelType);
                carInfoModel.setTrainChooseTime(userChoose);
                try {
                    // userChoose is expected to look like "yyyy-MM-dd HH:mm:ss". For example,
                    // "2020-01-02 08:30:00" gives the date "2020-01-02" and the time "08:30:00". If
                    // userChoose is null or shorter than that, the exception is swallowed and the
                    // date and time stay at their previous values.
                    carInfoModel.setChooseDate(userChoose.substring(0, 10));
                    carInfoModel.setChooseTime(userChoose.substring(11, userChoose.length()));
                } catch (Exception e) {
                }
                // cityId and cityCode both come from the station picker result read in
                // onActivityResult.
                carInfoModel.setCityId(cityId);
                if ("0".equals(chooseCode)) {
                    try {
                        // Linear scan for the station whose code equals the picked cityCode, where
                        // the last match wins if several match; the station becomes the start
                        // point because in this direction the ride leaves from it.
                        for (int i = 0; i < getStationList.size(); i++) {
                            if (cityCode.equals(getStationList.get(i).getCode())) {
                                carInfoModel.setStartDataLat(getStationList.get(i).getLat());
                                carInfoModel.setStartDataLng(getStationList.get(i).getLng());
                                carInfoModel.setTrainPlace(getStationList.get(i).getCityName());
                                carInfoModel.setTrainCode(getStationList.get(i).getCode());
                            }
                        }
                    } catch (Exception e) {
                    }
                    // The station name always comes from fromPlace, which holds the station in
                    // both directions.
                    carInfoModel.setTrainName(fromPlace.getText().toString());
                    carInfoModel.setArriveDataLat(arriveDataLat);
                    carInfoModel.setArriveDataLng(arriveDataLng);
                    //使用到站
                    carInfoModel.setTrainDepCity(fromPlace.getText().toString());
                    carInfoModel.setTrainArrCity(arrivePlace.getText().toString());
                } else {
                    // Mirror case: the station becomes the arrival point, and the address picked
                    // under request 101 supplies the start.
                    try {
                        for (int i = 0; i < getStationList.size(); i++) {
                            if (cityCode.equals(getStationList.get(i).getCode())) {
                                carInfoModel.setArriveDataLat(getStationList.get(i).getLat());
                                carInfoModel.setArriveDataLng(getStationList.get(i).getLng());
                                carInfoModel.setTrainPlace(getStationList.get(i).getCityName());
                                carInfoModel.setTrainCode(getStationList.get(i).getCode());
                            }
                        }
                    } catch (Exception e) {
                    }
                    carInfoModel.setTrainName(fromPlace.getText().toString());
                    carInfoModel.setStartDataLat(startDataLat);
                    carInfoModel.setStartDataLng(startDataLng);
                    //使用出发地
                    carInfoModel.setTrainDepCity(arrivePlace.getText().toString());
                    carInfoModel.setTrainArrCity(fromPlace.getText().toString());
                }
                // Same-city check: cityName carries a one-character suffix, so "北京市" becomes "北京",
                // and that must equal the dataCity returned by the address picker.
                if (!dataCity.equals(cityName.substring(0, cityName.length() - 1))) {
                    ToaskUtils.showToast("您的出发地与抵达地不在同一个城市");
                    return;
                }
                // For one company id read from shared preferences, stations whose place name
                // contains a given city are refused, with a different message while valet booking
                // is on.
                String company = (String) HMSPUtils.get(getActivity(), "company_id", "");
                if (carInfoModel.getTrainPlace().contains("长春") && "2331".equals(company)) {
                    if (ShuttleActivity.valetFlag) {
                        ToaskUtils.showToast("暂不支持秘书代订功能");
                    } else {
                        ToaskUtils.showToast("长春出港的接送站请您线下使用一汽出行预定");
                    }
                    return;
                }
                // The model travels to the car list as a Serializable extra under "carInfoModel".
                Intent intent = new Intent(getActivity(), ChooseCarListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("carInfoModel", carInfoModel);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.fromPlace:
                // Opens the H5 station picker, seeded with the city and address saved by the 102
                // branch of onActivityResult.
                new IntentH5ByAPICloud().intentTrainSendAndGet(getActivity(), changeCity, changeAddress);
                break;
            case R.id.arrivePlace:
                // The address picker opens only after the fine-location permission is granted
                // through the base-class helper.
                getFragmentPermissions("android.permission.ACCESS_FINE_LOCATION", "申请定位权限", new IsFragmentGet() {
                    @Override
                    public void get() {
                        if ("0".equals(chooseCode)) {
                            // Once a station is chosen, the picker is centred on that station's
                            // city and coordinates instead of the located or default city; the "市"
                            // suffix is added back so the query check can strip it again.
                            if (!"".equals(fromPlace.getText().toString()) && fromPlace.getText().toString().length() > 0) {
                                try {
                                    for (int i = 0; i < getStationList.size(); i++) {
                                        if (cityCode.equals(getStationList.get(i).getCode())) {
                                            //通过选择的code获取出发地
                                            cityName = getStationList.get(i).getCityName() + "市";
                                            cityLongitude = getStationList.get(i).getLng();
                                            cityLatitude = getStationList.get(i).getLat();
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                            String stationString = "";
                            try {
                                // Station city list cached in the same preferences file as the
                                // station JSON; any failure leaves it empty.
                                stationString = getActivity().getSharedPreferences("trigp_XP_getCityInfo", Context.MODE_PRIVATE).getString("stationCityString", "");
                            } catch (Exception e) {
                            }
                            if (arrivePlace.getText().toString().equals("")) {
                                allow = "1";
                            } else {
                                allow = "0";
                            }
                            // Request code 104 marks a destination pick, which onActivityResult
                            // accepts only while chooseCode is still "0".
                            new IntentH5ByAPICloud().intentCarMainSendAndGet(getActivity(), cityName, cityLongitude, cityLatitude, stationString, 104, allow);
                        } else if ("1".equals(chooseCode)) {
                            if (!"".equals(fromPlace.getText().toString()) && fromPlace.getText().toString().length() > 0) {
                                try {
                                    for (int i = 0; i < getStationList.size(); i++) {
                                        if (cityCode.equals(getStationList.get(i).getCode())) {
                                            //通过选择的code获取出发地
                                            cityName = getStationList.get(i).getCityName() + "市";
                                            cityLongitude = getStationList.get(i).getLng();
                                            cityLatitude = getStationList.get(i).getLat();
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                            String stationString = "";
                            try {
                                stationString = getActivity().getSharedPreferences("trigp_XP_getCityInfo", Context.MODE_PRIVATE).getString("stationCityString", "");
                            } catch (Exception e) {
                            }
                            if (arrivePlace.getText().toString().equals("")) {
                                allow = "1";
                            } else {
                                allow = "0";
                            }
                            // Same flow as the first direction except for request code 101, which
                            // is accepted only while chooseCode is "1".
                            new IntentH5ByAPICloud().intentCarMainSendAndGet(getActivity(), cityName, cityLongitude, cityLatitude, stationString, 101, allow);
                        }
                    }
                });
                break;
            case R.id.chooseTime:
                // Shows the time-picker overlay; getDate hides it once the page reports back.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.setVisibility(View.VISIBLE);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Station city id set by the station picker result and copied into the order on query.
     */
    private String cityId = "";
    private String cityCode = "";//存储选择城市编码值

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, for example a picker closed without a choice, changes nothing.
        if (data != null) {
            // Results must match both the request code and the current direction, so an address
            // picked before a tab switch is dropped.
            if (requestCode == 101 && "1".equals(chooseCode)) {
                String locName = data.getStringExtra("dataTitle");
                arrivePlace.setText(locName);
                startDataLng = data.getStringExtra("dataLng");
                startDataLat = data.getStringExtra("dataLat");
                dataCity = data.getStringExtra("dataCity");
                Log.e("选择城市信息", locName + ":" + startDataLng + ":" + startDataLat);
            } else if (requestCode == 102) {
                changeAddress = data.getStringExtra("city");
                changeCity = data.getStringExtra("ct");
                cityName = data.getStringExtra("ct") + "市";
                cityCode = data.getStringExtra("dataSzm");
                cityId = data.getStringExtra("cityId");
                fromPlace.setText(changeAddress);
            } else if (requestCode == 104 && "0".equals(chooseCode)) {
                String locName = data.getStringExtra("dataTitle");
                arrivePlace.setText(locName);
                arriveDataLng = data.getStringExtra("dataLng");
                arriveDataLat = data.getStringExtra("dataLat");
                dataCity = data.getStringExtra("dataCity");
            }
        }
    }

    private void queryModel() {
        // Reads the cached station JSON, an object whose "Result" array holds one station per
        // entry.
        String city = getActivity().getSharedPreferences("trigp_XP_getCityInfo", Context.MODE_PRIVATE).getString("myStationObj", "");
        try {
            // An empty or malformed string throws here and leaves the list empty; an entry missing
            // any of the eight keys makes getString throw, which ends the loop but keeps the
            // stations already added.
            JSONArray jsonArray = new JSONObject(city).getJSONArray("Result");
            Log.e("火车接送站个数", jsonArray.length() + "");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                GetStationModel getStationModel = new GetStationModel();
                getStationModel.setCityId(jsonObject.getString("Id"));
                getStationModel.setName(jsonObject.getString("Name"));
                getStationModel.setCityId(jsonObject.getString("CityId"));
                getStationModel.setCityEn(jsonObject.getString("CityEn"));
                getStationModel.setCityName(jsonObject.getString("CityName"));
                getStationModel.setCode(jsonObject.getString("Code"));
                getStationModel.setLat(jsonObject.getString("Lat"));
                getStationModel.setLng(jsonObject.getString("Lng"));
                getStationList.add(getStationModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called from the WebView page; bridge calls arrive off the UI thread, so every view update is
     * posted to the WebView. An empty time leaves the previous choice in place and only hides the
     * overlay.
     */
    @SuppressLint("SimpleDateFormat")
    @JavascriptInterface
    public void getDate(final String time, final String userChooseTime) {
        //H5页面选择用车时间后调用
        if (!time.equals("")) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        userChoose = userChooseTime;
                        chooseTime.setText(time);
                    } catch (Exception e) {
                    }
                }
            });
        }
        // The overlay is hidden whether or not a time was chosen.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.setVisibility(View.GONE);
            }

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the location updates started by setDefaultCity.
        LocationUtil.getInstance().stopLocation();
    }

    /**
     * Implemented by the host activity and called with false when the valet dialog switches the
     * form to private travel.
     */
    public interface TrainSwitch {
        void TrainSwitchType(boolean isShow);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //在该方法就已经将实例传递过来了
        try {
            // When the activity does not implement TrainSwitch, the exception is caught and
            // printed at once, so attaching continues and trainSwitch stays null.
            if (getActivity() instanceof TrainSwitch) {
                trainSwitch = (TrainSwitch) getActivity();
            } else {
                throw new IllegalStateException("没有对接口进行实例化");
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
