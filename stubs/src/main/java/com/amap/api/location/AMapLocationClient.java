// Stand-in for AMap's location client com.amap.api.location.AMapLocationClient. There is no positioning here:
// the position comes from a setting, delivered on the main thread after startLocation():
//   - a test's call to AMapLocationClient.setTestLocation(location) (null clears it), else
//   - System properties amap.lat, amap.lng, amap.city (defaults 39.908722, 116.397499, 北京市), and
//     amap.province, amap.district, amap.street, amap.address; amap.error=<code> makes every request fail
//     with that error code.
// Once-location (or once-latest) options deliver one result; otherwise one result per interval until stopLocation().
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static AMapLocation testLocation;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private AMapLocation last;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            AMapLocation loc = currentLocation();
            last = loc;
            boolean once = option.isOnceLocation() || option.isOnceLocationLatest();
            if (once) started = false;
            if (listener != null) listener.onLocationChanged(loc);
            if (started && !once) main.postDelayed(this, Math.max(1000, option.getInterval()));
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** Sets the position every client delivers (for tests); null returns to the System properties. */
    public static synchronized void setTestLocation(AMapLocation location) { testLocation = location; }

    /** The position a client would deliver now. */
    public static synchronized AMapLocation currentLocation() {
        if (testLocation != null) return new AMapLocation(testLocation);
        AMapLocation loc = new AMapLocation("lbs");
        String error = System.getProperty("amap.error");
        if (error != null && error.length() > 0) {
            loc.setErrorCode(Integer.parseInt(error.trim()));
            loc.setErrorInfo("location failed");
            return loc;
        }
        loc.setLatitude(Double.parseDouble(System.getProperty("amap.lat", "39.908722")));
        loc.setLongitude(Double.parseDouble(System.getProperty("amap.lng", "116.397499")));
        loc.setAccuracy(30f);
        loc.setTime(System.currentTimeMillis());
        loc.setCountry("中国");
        loc.setProvince(System.getProperty("amap.province", ""));
        loc.setCity(System.getProperty("amap.city", "北京市"));
        loc.setDistrict(System.getProperty("amap.district", ""));
        loc.setStreet(System.getProperty("amap.street", ""));
        // The address parts are filled even when the option's isNeedAddress() is false. AMap
        // leaves them out when it is false.
        loc.setAddress(System.getProperty("amap.address",
                loc.getProvince() + loc.getCity() + loc.getDistrict() + loc.getStreet()));
        return loc;
    }

    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }
    public void unRegisterLocationListener(AMapLocationListener l) { if (listener == l) listener = null; }
    public void setLocationOption(AMapLocationClientOption option) { if (option != null) this.option = option; }

    public void startLocation() {
        main.removeCallbacks(deliver);
        started = true;
        main.post(deliver);
    }

    public void stopLocation() {
        started = false;
        main.removeCallbacks(deliver);
    }

    public boolean isStarted() { return started; }
    public AMapLocation getLastKnownLocation() { return last; }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
