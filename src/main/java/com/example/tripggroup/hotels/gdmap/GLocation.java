/*
 * Wraps AMap location services and reports one position fix, with its city and address, to a
 * getLaLoPoint callback. There are two paths. The context-only constructor starts a standalone
 * one-shot location client at once. The map constructors style the map's location marker and
 * register this object as the map's LocationSource, so the map calls activate, which creates and
 * starts a client that calls back into onLocationChanged. On either path the client is stopped and
 * destroyed after the first result, success or failure. circleTask grows a circle's radius over
 * time against the shared start timestamp.
 */
package com.example.tripggroup.hotels.gdmap;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.view.animation.CycleInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.example.tripggroup1.R;

import java.util.Timer;
import java.util.TimerTask;

public class GLocation implements LocationSource, AMapLocationListener, AMap.OnMapLoadedListener, AMap.OnMapClickListener {

    private Circle locationCircle;
    private Circle accuracyCircle;
    private Context context;
    private MapView gMapView;
    private AMap mAmap;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private AMapLocationListener aMapLocationListener;
    private LocationSource.OnLocationChangedListener mListener;

    private final Interpolator interpolator = new CycleInterpolator(1f);
    private final Interpolator interpolator1 = new LinearInterpolator();
    /**
     * Uptime-millis start time shared by circleTask runs; a run resets it once more than two
     * durations have passed.
     */
    private long start;
    /**
     * Cancelled and cleared whenever onLocationChanged handles a result.
     */
    private TimerTask mTimerTask;
    private Timer mTimer = new Timer();

    private getLaLoPoint getLaLoPoint;

    public interface getLaLoPoint {
        void getLaLo(LatLonPoint latLonPoint, String city,String address);
    }

    /**
     * Most recent successful fix; replaced on each successful result.
     */
    private LatLonPoint latLonPoint;

    /**
     * Each run sets the radius from the time since start. With the linear interpolator, radius =
     * 20 × (1 + elapsed / duration), so with the 1000 ms default it grows from 20 to about 60 over
     * 2 s, then start resets and the growth repeats.
     */
    private class circleTask extends TimerTask {

        private double radius;// 半径

        private long duration = 1000;

        private Circle circle;

        public circleTask(Circle circle, long duration) {
            super();

            this.circle = circle;

            // Non-positive durations keep the 1000 ms default, which also keeps the division in
            // run from using zero.
            if (duration > 0) {
                this.duration = duration;
            }
        }

        @Override
        public void run() {

            try {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = (float) elapsed / duration;
                float v = interpolator1.getInterpolation(t);
                radius = 20;
                double k = v + 1;
                double r = radius * k;
                circle.setRadius(r);
                if (t > 2.0f) {
                    start = SystemClock.uptimeMillis();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Standalone path: builds its own client and starts locating immediately, with no map
     * involved.
     */
    public GLocation(Context context, getLaLoPoint getLaLoPoint) {
        this.context = context;
        this.getLaLoPoint = getLaLoPoint;
        // 初始化定位
        aMapLocationListener = new AMapLocationListener() {


            @Override
            public void onLocationChanged(AMapLocation aLocation) {
                if (aLocation != null && aLocation.getErrorCode() == 0) {
                    if (mListener != null) {
                        mListener.onLocationChanged(aLocation);// 显示系统小蓝点
                    }
                    Log.e("AmapSucc", aLocation.getLatitude() + ";;;;" + aLocation.getLongitude());
                    // A fix without a city is logged as a failure and not reported to the
                    // callback.
                    if (aLocation.getCity() != null) {
                        latLonPoint = new LatLonPoint(aLocation.getLatitude(), aLocation.getLongitude());
                        getLaLoPoint.getLaLo(latLonPoint,aLocation.getCity(), aLocation.getAddress());
                    } else {
                        Log.e("AmapErr", "定位失败");
                    }
                } else {
                    //定位失败
                    Log.e("AmapErr", "定位失败," + aLocation.getErrorCode() + ": " + aLocation.getErrorInfo());
                }
                // Stops and destroys the client after the first result, whatever it was, so no
                // further callbacks arrive.
                mlocationClient.stopLocation();
                mlocationClient.onDestroy();
            }
        };
        mlocationClient = new AMapLocationClient(context);
        mlocationClient.setLocationListener(aMapLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Together with no cache and a 20 s HTTP timeout, this requests a fresh high-accuracy fix
        // that includes an address.
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setHttpTimeOut(20000);
        mLocationOption.setLocationCacheEnable(false);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    /**
     * Map path: only stores references and configures the map; locating starts when the map calls
     * activate on this LocationSource.
     */
    public GLocation(Context context, MapView gMapView, AMap mAmap, getLaLoPoint getLaLoPoint) {
        this.context = context;
        this.gMapView = gMapView;
        this.mAmap = mAmap;
        this.getLaLoPoint = getLaLoPoint;
        initMap();
    }

    public GLocation(Context context, AMap mAmap, getLaLoPoint getLaLoPoint) {
        this.context = context;
        this.mAmap = mAmap;
        this.getLaLoPoint = getLaLoPoint;
        initMap();
    }

    /**
     * Sets the marker style and listeners before setMyLocationEnabled(true), which turns on
     * location display through this object as LocationSource.
     */
    private void initMap() {
        // 自定义系统定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.o_map));// 设置小蓝点的图标
        dissmisScale();
        mAmap.setMyLocationStyle(myLocationStyle);
        mAmap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
        mAmap.setOnMapClickListener(this);// 对amap添加单击地图事件监听器
        mAmap.setLocationSource(this);// 设置定位监听
        mAmap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        mAmap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false
    }

    private void dissmisScale() {
        UiSettings settings = mAmap.getUiSettings();
        settings.setZoomControlsEnabled(false);
        // A negative bottom margin pushes the logo below the visible map area.
        settings.setLogoBottomMargin(-50);  //隐藏logo
    }


    /**
     * 定位结果回调
     *
     * @param amapLocation 位置信息类
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Results that arrive after deactivate (mListener null) are not reported, but the client
        // is still stopped below.
        if (mListener != null && amapLocation != null) {
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }

            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                Log.e("AmapSucc", amapLocation.getLatitude() + ";;;;" + amapLocation.getLongitude());
                latLonPoint = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
                // Unlike the standalone listener, this path passes a null city through to the
                // callback.
                getLaLoPoint.getLaLo(latLonPoint, amapLocation.getCity(), amapLocation.getAddress());
            } else {
                Log.e("AmapErr", "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
            }
        }
        // The field is not cleared here, so activate will not build a new client until deactivate
        // sets it to null.
        mlocationClient.stopLocation();
        mlocationClient.onDestroy();
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // Stores the map's listener and creates a client only if none exists; this client reports
        // to this object's onLocationChanged.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(context);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clears the listener first so later results are ignored, then releases the client and
        // nulls it so a later activate can create a fresh one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onMapLoaded() {
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    /**
     * Destroys the client without stopping it or clearing the field.
     */
    public void LocationDestory() {
        if (mlocationClient != null) mlocationClient.onDestroy();
    }

    public void Scalecircle(Circle circle) {
    }

    public void geocodeAddress() {
    }

}
