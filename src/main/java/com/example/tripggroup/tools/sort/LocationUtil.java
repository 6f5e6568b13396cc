/*
 * Runs a one-shot AMap location request through a single shared instance. Each start call stores
 * one callback and clears the other kind. It then replaces any running client with a new
 * high-accuracy client that resolves the address and has this object as its listener.
 * onLocationChanged hands the result to whichever callback is set: the city-code callback hears
 * only successes, while the train callback also receives a failure message. stopLocation clears
 * both callbacks and destroys the client.
 */
package com.example.tripggroup.tools.sort;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.tripggroup.approval.common.HMMyApplication;

/**
 * 单例定位：每次定位一次，成功后把结果交给最近一次 start 的回调。
 * 回调持有页面，页面退出时要 stopLocation。
 */
public class LocationUtil implements AMapLocationListener {
    private static LocationUtil instance;
    private AMapLocationClient client;
    private OnLocationBack locationBack;
    private OnLocationTrain locationTrain;

    /**
     * The method is synchronized, so calls that race on first use still create only one instance.
     */
    public static synchronized LocationUtil getInstance() {
        if (instance == null) {
            instance = new LocationUtil();
        }
        return instance;
    }

    /** type 为调用方标识（hotel、plane、null...），回调第二个参数为城市代码 */
    public void startLocation(String type, OnLocationBack back) {
        // A later start call overwrites this, so only the most recent caller gets the result.
        this.locationBack = back;
        this.locationTrain = null;
        start();
    }

    /** 火车、航班动态用：回调第二个参数为去掉"市"的城市名，失败时 LocationFail */
    public void startLocationTrain(String type, OnLocationTrain back) {
        this.locationTrain = back;
        this.locationBack = null;
        start();
    }

    public void stopLocation() {
        // Both callbacks are cleared, so a result that arrives after this point reaches neither of
        // them.
        locationBack = null;
        locationTrain = null;
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
    }

    private void start() {
        // The previous client is stopped and destroyed before it is replaced, which leaves only
        // one request and one listener active.
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
        }
        client = new AMapLocationClient(HMMyApplication.context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(this);
        client.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null location and a non-zero AMap error code are both treated as failure.
        boolean ok = location != null && location.getErrorCode() == 0;
        if (locationBack != null) {
            if (ok) {
                // On failure this callback is simply not called, so its caller gets no signal.
                locationBack.back(location, location.getCityCode());
            }
        } else if (locationTrain != null) {
            if (ok) {
                String city = location.getCity() == null ? "" : location.getCity();
                // A trailing 市 is removed, so 北京市 becomes 北京. A null city is passed on as "".
                locationTrain.back(location, city.endsWith("市") ? city.substring(0, city.length() - 1) : city);
            } else {
                // A null location yields the fixed text 定位失败; otherwise AMap's own error text is
                // passed on.
                locationTrain.LocationFail(location == null ? "定位失败" : location.getErrorInfo());
            }
        }
    }

    public interface OnLocationBack {
        void back(AMapLocation location, String cityCode);
    }

    public interface OnLocationTrain {
        void back(AMapLocation location, String cityName);

        void LocationFail(String error);
    }
}
