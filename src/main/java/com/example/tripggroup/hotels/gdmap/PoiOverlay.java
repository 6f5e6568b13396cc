/*
 * Places one marker on an AMap for each search result that has coordinates. The marker title is
 * the place name and the snippet is the type given to the constructor. Markers are remembered, so
 * removeFromMap can take away only this overlay's markers. zoomToSpan centres the camera on the
 * box around all points and picks a zoom at which the whole box is visible.
 */
package com.example.tripggroup.hotels.gdmap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边搜索结果的标记层：每个poi一个标记（标题为名称，摘要为搜索类别），可整体移除并缩放到全部可见
 */
public class PoiOverlay {
    private final AMap mAMap;
    private final List<PoiItem> mPois;
    private final String type;
    private final List<Marker> mPoiMarks = new ArrayList<>();

    public PoiOverlay(AMap amap, List<PoiItem> pois, String type) {
        mAMap = amap;
        mPois = pois;
        this.type = type;
    }

    /** 把全部poi标记加到地图上 */
    public void addLaLoMarker() {
        for (PoiItem item : mPois) {
            LatLonPoint p = item.getLatLonPoint();
            // Results without coordinates get no marker.
            if (p == null) {
                continue;
            }
            MarkerOptions options = new MarkerOptions()
                    .position(new LatLng(p.getLatitude(), p.getLongitude()))
                    .title(item.getTitle())
                    .snippet(type)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.hotel_icon));
            Marker marker = mAMap.addMarker(options);
            // The result is stored on its marker, so code that handles a marker can get the result
            // back.
            marker.setObject(item);
            mPoiMarks.add(marker);
        }
    }

    /** 移除本层加过的标记 */
    public void removeFromMap() {
        for (Marker marker : mPoiMarks) {
            marker.remove();
        }
        // Clearing the list makes a second removal do nothing and lets the markers be added again.
        mPoiMarks.clear();
    }

    /** 镜头移到全部poi的中心，缩放到都能看见 */
    public void zoomToSpan() {
        if (mPois == null || mPois.isEmpty()) {
            return;
        }
        // The starting bounds are inverted, so the first point with coordinates sets all four.
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (PoiItem item : mPois) {
            LatLonPoint p = item.getLatLonPoint();
            if (p == null) {
                continue;
            }
            minLat = Math.min(minLat, p.getLatitude());
            maxLat = Math.max(maxLat, p.getLatitude());
            minLng = Math.min(minLng, p.getLongitude());
            maxLng = Math.max(maxLng, p.getLongitude());
        }
        // The bounds stay inverted only when no result had coordinates, and then the camera is not
        // moved.
        if (minLat > maxLat) {
            return;
        }
        double span = Math.max(maxLat - minLat, maxLng - minLng);
        // The zoom is log2 of 360 over the larger span, kept between 3 and 17; a span of 0.1
        // degrees gives about 11.8, and a single point gives 17.
        float zoom = span <= 0 ? 17f : (float) Math.max(3, Math.min(17, Math.log(360 / span) / Math.log(2)));
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2), zoom));
    }
}
