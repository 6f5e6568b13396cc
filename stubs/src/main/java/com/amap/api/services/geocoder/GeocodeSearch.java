// Stand-in for AMap search's com.amap.api.services.geocoder.GeocodeSearch: describes a point from amap-data.json
// (the nearest city and district; the nearest POI within the query radius as its area of interest) and answers on
// the main thread with code 1000.
package com.amap.api.services.geocoder;

import android.content.Context;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceData;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);
        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) { }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) { this.listener = listener; }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) {
        // The query's coordinate type is ignored, so a GPS point is used as is, whereas AMap
        // converts it first.
        LatLonPoint p = query.getPoint();
        RegeocodeAddress a = new RegeocodeAddress();
        ServiceData.City city = null, district = null;
        double best = Double.MAX_VALUE;
        for (ServiceData.City c : ServiceData.cities()) {
            for (ServiceData.City d : c.districts) {
                double dist = ServiceData.distance(p, d.center);
                if (dist < best) { best = dist; city = c; district = d; }
            }
        }
        if (city != null && best < 100000) {
            a.province = city.province;
            a.city = city.name;
            a.district = district.name;
        }
        ServiceData.Poi nearest = null;
        double bestPoi = query.getRadius();
        for (ServiceData.Poi poi : ServiceData.pois()) {
            double dist = ServiceData.distance(p, poi.point);
            if (dist <= bestPoi) { bestPoi = dist; nearest = poi; }
        }
        if (nearest != null) a.aois.add(new AoiItem(nearest.name, nearest.point));
        String street = nearest != null ? nearest.address : "";
        String prov = a.province.equals(a.city) ? "" : a.province;
        a.formatAddress = prov + a.city + a.district + street;
        return a;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final RegeocodeAddress address = getFromLocation(query);
        final OnGeocodeSearchListener l = listener;
        ServiceData.post(new Runnable() {
            @Override
            public void run() { if (l != null) l.onRegeocodeSearched(new RegeocodeResult(query, address), 1000); }
        });
    }
}
