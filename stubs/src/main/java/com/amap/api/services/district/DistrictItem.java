// Stand-in for AMap search's com.amap.api.services.district.DistrictItem: an administrative area.
package com.amap.api.services.district;

import com.amap.api.services.core.LatLonPoint;
import java.util.ArrayList;
import java.util.List;

public class DistrictItem {
    private final String name;
    private final String adcode;
    private final String citycode;
    private final String level;
    private final LatLonPoint center;
    private final List<DistrictItem> subDistrict = new ArrayList<DistrictItem>();

    public DistrictItem(String citycode, String adcode, String name, LatLonPoint center, String level) {
        this.citycode = citycode;
        this.adcode = adcode;
        this.name = name;
        this.center = center;
        this.level = level;
    }

    public String getName() { return name; }
    public String getAdcode() { return adcode; }
    public String getCitycode() { return citycode; }
    public String getLevel() { return level; }
    public LatLonPoint getCenter() { return center; }
    public List<DistrictItem> getSubDistrict() { return subDistrict; }
}
