// Stand-in for AMap search's com.amap.api.services.geocoder.RegeocodeAddress: the address of a point.
package com.amap.api.services.geocoder;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {
    String formatAddress = "";
    String province = "";
    String city = "";
    String district = "";
    final List<AoiItem> aois = new ArrayList<AoiItem>();

    public String getFormatAddress() { return formatAddress; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public List<AoiItem> getAois() { return aois; }
}
