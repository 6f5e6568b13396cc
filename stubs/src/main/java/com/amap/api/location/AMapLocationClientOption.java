// Stand-in for AMap's com.amap.api.location.AMapLocationClientOption: the client's settings.
package com.amap.api.location;

/**
 * Only the once flags and the interval reach this stub's client; mode, address, timeout, cache,
 * Wi-Fi and mock settings change nothing, whereas they steer AMap's positioning.
 */
public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    private AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
    private boolean onceLocation;
    private boolean onceLocationLatest;
    private boolean needAddress = true;
    private long interval = 2000;
    private long httpTimeOut = 30000;
    private boolean cacheEnable = true;
    private boolean wifiActiveScan = true;
    private boolean mockEnable;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) { this.mode = mode; return this; }
    public AMapLocationMode getLocationMode() { return mode; }
    public AMapLocationClientOption setOnceLocation(boolean once) { this.onceLocation = once; return this; }
    public boolean isOnceLocation() { return onceLocation; }
    public AMapLocationClientOption setOnceLocationLatest(boolean latest) { this.onceLocationLatest = latest; return this; }
    public boolean isOnceLocationLatest() { return onceLocationLatest; }
    public AMapLocationClientOption setNeedAddress(boolean need) { this.needAddress = need; return this; }
    public boolean isNeedAddress() { return needAddress; }
    public AMapLocationClientOption setInterval(long interval) { this.interval = interval; return this; }
    public long getInterval() { return interval; }
    public AMapLocationClientOption setHttpTimeOut(long timeout) { this.httpTimeOut = timeout; return this; }
    public long getHttpTimeOut() { return httpTimeOut; }
    public AMapLocationClientOption setLocationCacheEnable(boolean enable) { this.cacheEnable = enable; return this; }
    public AMapLocationClientOption setWifiActiveScan(boolean scan) { this.wifiActiveScan = scan; return this; }
    public AMapLocationClientOption setMockEnable(boolean enable) { this.mockEnable = enable; return this; }
}
