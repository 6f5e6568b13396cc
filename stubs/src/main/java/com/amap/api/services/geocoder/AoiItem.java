// Stand-in for AMap search's com.amap.api.services.geocoder.AoiItem: a named area around a point.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class AoiItem {
    private final String aoiName;
    private final LatLonPoint center;

    public AoiItem(String aoiName, LatLonPoint center) {
        this.aoiName = aoiName;
        this.center = center;
    }

    public String getAoiName() { return aoiName; }
    public LatLonPoint getAoiCenterPoint() { return center; }
}
