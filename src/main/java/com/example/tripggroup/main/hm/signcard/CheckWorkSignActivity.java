/*
 * Runs the attendance sign-in screen: it shows a live clock and the date, locates the device on a
 * map, and sends a clock-in request when the sign button is tapped. onCreate wires the views and
 * the map, starts a one-second clock thread, starts continuous location and then reads the clock
 * type and card model from the intent. Only the first successful fix centers the map,
 * reverse-geocodes the point into the name and address labels, checks it against the configured
 * clock places and draws their circles. The first-fix handling reads mSignCardModel and mRanges,
 * which initData sets after location() starts, so it depends on the fix arriving after onCreate
 * returns. EventBus events from other screens can replace the shown photo or override the position
 * and names, which the sign request then prefers.
 */
package com.example.tripggroup.main.hm.signcard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.main.hm.signcard.customview.SignCardUtil;
import com.example.tripggroup.main.hm.signcard.event.SignCardEvent;
import com.example.tripggroup.main.hm.signcard.model.ClockPlaceModel;
import com.example.tripggroup.main.hm.signcard.model.SignCardModel;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup1.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

// 考勤 去签到页面

public class CheckWorkSignActivity extends HMBaseActivity implements LocationSource,
        AMapLocationListener, AMap.OnMapLoadedListener, GeocodeSearch.OnGeocodeSearchListener {
    private ImageView mIvBack;
    private TextView mTvSignName;
    private TextView mTvDetailName;
    private TextView mTvPositionTuning;
    private TextView tvPositionException;
    private MapView mapView;
    private TextView mTvSignTime;
    private TextView mTvSignDayWeek;
    private ImageView mIvTakePhoto;
    private TextView mTvSign;
    private EditText mEtRemarkText;

    private AMap aMap; //初始化
    private AMapLocationClient mLocationClient = null; //定位发起端
    public AMapLocationClientOption mLocationOption = null;//定位参数
    private OnLocationChangedListener mListener = null;//定位监听器
    /**
     * Gates the one-time first-fix work in onLocationChanged; later fixes only refresh mAddress
     * and mCityName.
     */
    private boolean isFirstLoc = true; // 是否首次定位
    private Bitmap makephotobitmap;
    private TimeThread mTimeThread;

    private String mSignNameStr;
    private String mDetailNameStr;
    private String mAddress;
    private String mCityName;
    private String mHouseName;
    /**
     * Set from the first fix or overwritten by a position event, and sent as Lat and Lng in the
     * sign request.
     */
    private double mLatitude, mLongitude;
    private String mSysCurTime;
    private String mCurDayWeek;
    /**
     * "0" when some clock place is within range and "1" otherwise; it stays null if the place list
     * is empty, because setPositionExp's loop then never runs.
     */
    private String mIsCorrect;
    private String mUserId, mBaserStr;
    private GeocodeSearch geocoderSearch;
    public static final int MSG_ONE = 1;
    private LatLonPoint latLonPoint;
    private LatLng latLng;
    /**
     * An empty string means no tuned position was picked, so getSignNetData falls back to the
     * located address; mPosHouseName below works the same way for the house name.
     */
    private String mPosAddress = "";
    private String mTypeS, mRanges;
    private String mPosHouseName = "";
    /**
     * Keeps its last value across calls, so getCardIdType returns "" only until a morning or night
     * card id has been found.
     */
    private String mCardId = "",mPicturestate;
    private float mDistance;
    private List<ClockPlaceModel> mClockPlaceModelList;//存放配置过后的地理位置
    private SignCardModel mSignCardModel; //最外面卡片的实体类
    /**
     * Puts only typeS and signCardModel in the intent, so the "baseStr" extra that initData reads
     * is null when the screen is opened this way.
     */
    public static void openCheckWorkSignActivity(Context context, String s, SignCardModel model) {
        Intent intent = new Intent(context, CheckWorkSignActivity.class);
        intent.putExtra("typeS", s);
        intent.putExtra("signCardModel", model);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the EventBus registration comes before any event can be delivered,
        // and initView must find mapView before initMap uses it. initMap must assign aMap before
        // the map-loaded listener is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_work_sign);
        EventBus.getDefault().register(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initView();
        initMap(savedInstanceState);
        aMap.setOnMapLoadedListener(this);
        mTimeThread = new TimeThread();
        mTimeThread.start();
        location();
        initData();
        initEvent();
    }

    @Override
    public void onMapLoaded() {
        // Runs once the map has finished loading and applies a fixed zoom level.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(80f));
    }

    // 解析经度而来的地址
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only result code 1000 is handled; any other code, or a result without a formatted
        // address, leaves both labels unchanged.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                if (result.getRegeocodeAddress().getAois().size() > 0) {
                    mSignNameStr = result.getRegeocodeAddress().getAois().get(0).getAoiName();
                    mTvSignName.setText(mSignNameStr);
                    mHouseName = mSignNameStr;
                } else {
                    mSignNameStr = "未知名称";
                    mTvSignName.setText(mSignNameStr);
                }
                mDetailNameStr = result.getRegeocodeAddress().getFormatAddress();
                mTvDetailName.setText(mDetailNameStr);
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * mTypeS must be read before showPhotoAndRemark, which parses it as an int; a non-numeric
     * extra throws NumberFormatException there.
     */
    private void initData() {
        mTvSignDayWeek.setText(getCurDayWeek());
        mTypeS = getIntent().getStringExtra("typeS");

        mSignCardModel = (SignCardModel) getIntent().getSerializableExtra("signCardModel");
        mPicturestate = mSignCardModel.getPictureState();
        mRanges = mSignCardModel.getRanges();
        // The user id comes from shared preferences and defaults to "" when none is stored.
        mUserId = (String) HMSPUtils.get(this, "Id", "");
        mBaserStr = getIntent().getStringExtra("baseStr");
        showPhotoAndRemark();

    }

    private void initEvent() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTvPositionTuning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current coordinates and names to the tuning screen; the chosen place
                // comes back through onReceivePositionNameEvent.
                PositionTuningActivity.openPositionTuningActivity(CheckWorkSignActivity.this,
                               mSignCardModel, mLatitude, mLongitude, mSignNameStr, mDetailNameStr);
            }
        });
        mTvSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSignNetData();
            }
        });
    }

    //不带照片的
    private void getSignNetData() {
        // Builds the EmployeeUpClock query from the current fields. The tuned house name and
        // address win over the located ones when they are non-empty, and the photo bitmap is not
        // included.
        showBaseProgress();
        Map<String, Object> map = new HashMap<>();
        String httpUrl = NewURL_RequestCode.PLANE_SERVER_COMMON;
        map.put("_tag_", "EmployeeUpClock");
        map.put("_version_", "1.0");
        map.put("userID", mUserId);
        if (!mPosHouseName.equals("")) {
            map.put("HouseName", mPosHouseName);
        } else {
            map.put("HouseName", mHouseName);
        }
        map.put("CityName", mCityName);
        map.put("Lat", mLatitude);
        map.put("Lng", mLongitude);
        if (!mPosAddress.equals("")) {
            map.put("Address", mPosAddress);
        } else {
            map.put("Address", mAddress);
        }
        map.put("Remark", mEtRemarkText.getText().toString());
        map.put("isCorrect", mIsCorrect);
        map.put("TypeS", mTypeS);
        // The card id depends on mTypeS and on which morning or night record the model holds; see
        // getCardIdType.
        map.put("id", getCardIdType());
        map.put("App", "android");
        Log.e("tagsign", "params" + map);
        // On success the dialog is hidden and the screen closes only when Code is "200". Any other
        // code leaves the screen open with no message. onFailed hides the progress dialog and
        // shows a message.
        HttpUtil.sendGetRequestWithHeaderParseOut(this, httpUrl, map, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailed(String errMSG) {
                hideProgressDialog();
                ToaskUtils.showToast("打卡失败");
            }

            @Override
            public void onSucceed(String msg) {
                Log.e("立即签到结果", msg);
                hideProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    String code = jsonObject.getString("Code");
                    if (code.equals("200")) {
                        ToaskUtils.showToast("打卡成功");
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private String getCardIdType() {
        // Type "1" takes the morning record's id and "2" the night record's id; any other type, or
        // a missing record, returns whatever mCardId already held.
        if (mTypeS.equals("1")) {
            if (mSignCardModel.getmMorningSignCardModel() != null) {
                mCardId = mSignCardModel.getmMorningSignCardModel().getId();
            }
        } else if (mTypeS.equals("2")) {
            if (mSignCardModel.getmNightSignCardModel() != null) {
                mCardId = mSignCardModel.getmNightSignCardModel().getId();
            }
        }
        return mCardId;
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.titleLeft);
        mTvSignName = (TextView) findViewById(R.id.tv_check_work_sign_name);
        mTvDetailName = (TextView) findViewById(R.id.tv_check_work_detailed_name);
        mTvPositionTuning = (TextView) findViewById(R.id.tv_check_work_sign_position_name);
        tvPositionException = (TextView) findViewById(R.id.tv_check_work_sign_position_exception);
        mapView = (MapView) findViewById(R.id.mv_check_work_sign_map);
        mTvSignTime = (TextView) findViewById(R.id.tv_check_work_sign_time);
        mTvSignDayWeek = (TextView) findViewById(R.id.tv_check_work_sign_dayweek);
        mIvTakePhoto = (ImageView) findViewById(R.id.iv_check_work_signed_takephoto);
        mTvSign = (TextView) findViewById(R.id.tv_check_work_sign);
        mEtRemarkText = (EditText) findViewById(R.id.et_check_work_sign_message);
    }

    private void initMap(Bundle savedInstanceState) {
        // mapView.onCreate has to run before getMap, or the map and its settings are not ready.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        aMap = mapView.getMap();
        UiSettings mapUiSetings = aMap.getUiSettings();
        // Registering this activity as the location source makes the map call activate and
        // deactivate, which feed the blue location dot.
        aMap.setLocationSource(this);// 设置定位监听
        mapUiSetings.setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.strokeColor(getResources().getColor(R.color.bluesolid));
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.bluealpha));
        myLocationStyle.strokeWidth(3f);
        aMap.setMyLocationStyle(myLocationStyle);
        mapUiSetings.setZoomControlsEnabled(false); // 是否允许显示zoom缩放按钮
        mapUiSetings.setMyLocationButtonEnabled(false); // true 显示默认的定位按钮
        mapUiSetings.setLogoPosition(1);
        // Reverse-geocode results arrive asynchronously in onRegeocodeSearched through this
        // listener.
        geocoderSearch = new GeocodeSearch(this);
        // 设置监听
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    //定位
    private void location() {
        // Uses the application context. Because this client already exists when the map calls
        // activate, activate skips building a second one and only stores the listener.
        mLocationClient = new AMapLocationClient(getApplicationContext());// 初始化client
        mLocationClient.setLocationListener(this);// 设置定位回调监听
        mLocationOption = new AMapLocationClientOption();// 初始化定位参数
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//定位模式-高精度
        mLocationOption.setNeedAddress(true);// 设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setLocationCacheEnable(true);  //阻止定位出现未连接到WiFi或者基站返回高德定位失败之后(离线定位)
        mLocationOption.setOnceLocation(false);// 设置是否只定位一次,默认为false
        mLocationOption.setWifiActiveScan(true);// 设置是否强制刷新WIFI，默认为强制刷新
        mLocationOption.setMockEnable(false);// 设置是否允许模拟位置,默认为false，不允许模拟位置
        // Combined with setOnceLocation(false), this requests a new fix roughly every second until
        // onDestroy stops the client.
        mLocationOption.setInterval(1000);// 设置定位间隔,单位毫秒,默认为2000ms
        mLocationClient.setLocationOption(mLocationOption);// 给定位客户端对象设置定位参数
        mLocationClient.startLocation();// 启动定位
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // Stores the map's callback, which onLocationChanged uses to hand the first fix to the
        // map.
        mListener = listener;
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);// 设置定位监听
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Stops and destroys the client and clears the reference, so a later activate builds a
        // fresh client with only the high-accuracy mode set.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // An error code of 0 means a usable fix; any other code is only logged. Most getter calls
        // below discard their results, and only the address and city are kept on every fix.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                amapLocation.getLatitude();//获取纬度
                amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);//定位时间
                mAddress = amapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                amapLocation.getCountry();//国家信息
                amapLocation.getProvince();//省信息
                mCityName = amapLocation.getCity();//城市信息
                amapLocation.getDistrict();//城区信息
                amapLocation.getStreet();//街道信息
                amapLocation.getStreetNum();//街道门牌号信息
                amapLocation.getCityCode();//城市编码
                amapLocation.getAdCode();//地区编码
                Log.e("tagonLocationChanged", "address:" + amapLocation.getAddress());
                Log.e("tagonLocationChanged", "cityName:" + amapLocation.getCity());
                if (isFirstLoc) {
                    latLng = new LatLng(amapLocation.getLatitude(),
                            amapLocation.getLongitude());
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                    Log.e("tagLocation",
                            amapLocation.getLatitude() + "," + amapLocation.getLongitude());
                    // Hands the fix to the map so it draws the location dot. This happens only on
                    // the first fix, so the dot does not follow later movement.
                    mListener.onLocationChanged(amapLocation);
                    mLatitude = amapLocation.getLatitude();
                    mLongitude = amapLocation.getLongitude();
                    latLonPoint = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
                    getAddress(latLonPoint);
                    // This must follow the assignment of mLatitude and mLongitude above, because
                    // the range check measures from those fields.
                    setPositionExp(mSignCardModel.getClockPlaceModelList(), mRanges);
                    addCircleView();
                    StringBuffer sb = new StringBuffer();
                    sb.append(amapLocation.getCountry() + amapLocation.getProvince() +
                            amapLocation.getCity() + amapLocation.getProvince() +
                            amapLocation.getDistrict() + amapLocation.getStreet() +
                            amapLocation.getStreetNum());
                    Log.e("tagLocationAddress", amapLocation.getCountry() + amapLocation.getProvince() +
                            amapLocation.getCity() + amapLocation.getProvince() +
                            amapLocation.getDistrict() + amapLocation.getStreet() +
                            amapLocation.getStreetNum());
                    isFirstLoc = false;  //设置是否第一次定位
                }
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Decodes the marker icon from resources on every call, one decode per clock place.
     */
    private MarkerOptions getMarkerOptions(double mLatitude, double mLongitude) {
        MarkerOptions options = new MarkerOptions();
        Bitmap bt = BitmapFactory.decodeResource(getResources(), R.drawable.icon_sign_location_mark);
        options.icon(BitmapDescriptorFactory.fromBitmap(bt));
        options.position(new LatLng(mLatitude, mLongitude));
        options.snippet("考勤位置");
        options.period(60);
        return options;
    }

    /**
     * 响应地理编码
     */
    public void getAddress(final LatLonPoint latLonPoint) {
        // 位置名称,范围(这里500表示500米内),地址解析的坐标系
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500f,
                GeocodeSearch.AMAP);
        // Non-blocking; the address and name labels are filled later in onRegeocodeSearched.
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * Ticks once a second until onDestroy interrupts it. Each tick
     * goes through the handler to update the clock label.
     */
    public class TimeThread extends Thread {
        @Override
        public void run() {
            super.run();
            do {
                try {
                    // Sleeping before the first send leaves the time label unset for the first
                    // second. An interrupt during the sleep ends the thread.
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = 1;  //消息(一个整型值)
                    handler.sendMessage(msg);// 每隔1秒发送一个msg给mHandler
                } catch (InterruptedException e) {
                    return;
                }
            } while (true);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // MSG_ONE is the value 1 that TimeThread sends; other codes are ignored.
                case MSG_ONE:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            getSysTime();
                        }
                    }).start();
                    break;
                default:
                    break;
            }
        }
    };

    private void getSysTime() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Views may only be touched on the UI thread, hence runOnUiThread from the worker
                // started by the handler.
                mTvSignTime.setText(getSystemCurTime());
            }
        });
    }

    private void showPhotoAndRemark() {
        // Prefills the remark from an existing clock record. If the first record's clocktype
        // equals the type, its remark is used; otherwise type 2 falls back to the second record.
        // For example, typeS "2" with records of types [1, 2] fails the first check, sees a size
        // of 2 and shows the second record's remark.
        int type = Integer.parseInt(mTypeS);  //签到类型
        if (mSignCardModel.getClockListList().size() > 0) {
            if (type == mSignCardModel.getClockListList().get(0).getClocktype()) { //判断类型
                mEtRemarkText.setText(mSignCardModel.getClockListList().get(0).getRemark());
            } else if (type == 2 && mSignCardModel.getClockListList().size() > 1) {
                mEtRemarkText.setText(mSignCardModel.getClockListList().get(1).getRemark());
            }
        }
    }

    //获取系统时间HH:mm:ss
    private String getSystemCurTime() {
        // The pattern ends with a space, so a result looks like "09:05:03 "; the value is also
        // cached in mSysCurTime.
        mSysCurTime = (new SimpleDateFormat("HH:mm:ss "))
                .format(new Date(System.currentTimeMillis()));
        return mSysCurTime;
    }

    private String getCurDayWeek() {
        // Despite the method name, this gives only year, month and day with Chinese unit
        // characters, and no weekday.
        mCurDayWeek = (new SimpleDateFormat("yyyy年MM月dd日"))
                .format(new Date(System.currentTimeMillis()));
        return mCurDayWeek;
    }

    /**
     * Measures the straight-line distance in meters from the current point to each place, in list
     * order. The first place closer than mRanges sets "0", hides the warning and stops the loop;
     * each farther place before it sets "1" and shows the warning. For example, with range "300"
     * and places at 450 m and 120 m, the first pass sets "1" and the second sets "0". A distance
     * exactly equal to the range counts as abnormal, and a non-numeric mRanges throws
     * NumberFormatException.
     */
    private void setPositionExp(List<ClockPlaceModel> clockPlaceModelList, String mRanges) {
        for (int i = 0; i < clockPlaceModelList.size(); i++) {
            mDistance = AMapUtils.calculateLineDistance(new LatLng(clockPlaceModelList.get(i).getLat(),
                    clockPlaceModelList.get(i).getLng()), new LatLng(mLatitude, mLongitude));
            if (mDistance < Float.parseFloat(mRanges)) {
                mIsCorrect = "0";       //正常
                tvPositionException.setVisibility(View.GONE);
                break;
            }
            mIsCorrect = "1"; //异常
            tvPositionException.setVisibility(View.VISIBLE);
        }
    }

    private void addCircleView() {
        // Each place gets a fixed 500 m circle and a marker, whatever mRanges holds. This loop
        // also overwrites latLng with the place coordinates.
        for (int i = 0; i < mSignCardModel.getClockPlaceModelList().size(); i++) {
            latLng = new LatLng(mSignCardModel.getClockPlaceModelList().get(i).getLat(),
                    mSignCardModel.getClockPlaceModelList().get(i).getLng());
            aMap.addCircle(new CircleOptions().center(latLng).radius(500)
                    .fillColor(getResources().getColor(R.color.pinkcircle))
                    .strokeColor(getResources().getColor(R.color.redsolid))
                    .strokeWidth(2));
            aMap.addMarker(getMarkerOptions(mSignCardModel.getClockPlaceModelList().get(i).getLat(),
                    mSignCardModel.getClockPlaceModelList().get(i).getLng()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only request code 100 with RESULT_OK. It reads image.jpg from the external
        // storage root, compresses it for the window size, saves a copy under another name and
        // shows it.
        if (Activity.RESULT_OK == resultCode && requestCode == 100) {
            String path = new File(Environment.getExternalStorageDirectory(), "image.jpg").getPath();
            makephotobitmap = SignCardUtil.compressImage(getWindowManager(), path);
            String filename = "haha.jpg";
            SignCardUtil.saveImage(makephotobitmap, filename);
            mIvTakePhoto.setImageBitmap(makephotobitmap);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Interrupting the thread and clearing pending messages stops any clock update from
        // reaching views after destroy. The map and location client are then released, and the
        // EventBus subscription ends so no events reach a destroyed activity.
        super.onDestroy();
        if (mTimeThread != null) {
            mTimeThread.interrupt();
        }
        handler.removeCallbacksAndMessages(null);
        mapView.onDestroy();
        mLocationClient.stopLocation();//停止定位
        mLocationClient.onDestroy();//销毁定位客户端。
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePhotoEvent(SignCardEvent.takephotoImage image) {
        // Replaces the shown photo with the bitmap from the event, delivered on the main thread.
        makephotobitmap = image.getmImageBitmap();
        mIvTakePhoto.setImageBitmap(makephotobitmap);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePositionNameEvent(SignCardEvent.sendPositionName name) {
        // Overrides the names and coordinates used by the next sign request. mIsCorrect is not
        // recomputed here, so it still reflects the first fix's position.
        mPosHouseName = name.getMdetailName();
        mPosAddress = name.getmAddress();
        mTvSignName.setText(name.getMdetailName());
        mTvDetailName.setText(name.getmAddress());
        mLatitude = name.getmLatitude();
        mLongitude = name.getmLongitude();
        Log.e("tagonItemClick", "lat:" + mLatitude);
        Log.e("tagonItemClick", "lng:" + mLongitude);
    }

}
