// Stand-in for AMap's route overlay com.amap.api.maps.overlay.DrivingRouteOverlay: puts a route's start and end
// markers on the map (subclasses choose their images; a null image means no marker) and fits the camera to it.
package com.amap.api.maps.overlay;

import android.content.Context;
import android.graphics.Color;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import java.util.ArrayList;
import java.util.List;

public class DrivingRouteOverlay {
    protected final AMap mAMap;
    protected final DrivePath drivePath;
    private final LatLng start;
    private final LatLng end;
    private final List<Marker> markers = new ArrayList<Marker>();
    private boolean nodeIconVisible = true;

    public DrivingRouteOverlay(Context context, AMap amap, DrivePath path, LatLonPoint start, LatLonPoint end) {
        this.mAMap = amap;
        this.drivePath = path;
        this.start = new LatLng(start.getLatitude(), start.getLongitude());
        this.end = new LatLng(end.getLatitude(), end.getLongitude());
    }

    protected BitmapDescriptor getStartBitmapDescriptor() { return BitmapDescriptorFactory.fromBitmap(null); }
    protected BitmapDescriptor getEndBitmapDescriptor() { return BitmapDescriptorFactory.fromBitmap(null); }
    protected int getDriveColor() { return Color.parseColor("#537edc"); }

    public void setNodeIconVisibility(boolean visible) { nodeIconVisible = visible; }

    /**
     * Only the start and end markers are added here; unlike AMap's route overlay, no route line is
     * drawn, so getDriveColor and setNodeIconVisibility change nothing.
     */
    public void addToMap() {
        BitmapDescriptor s = getStartBitmapDescriptor();
        if (s != null) markers.add(mAMap.addMarker(new MarkerOptions().position(start).title("起点").icon(s)));
        BitmapDescriptor e = getEndBitmapDescriptor();
        if (e != null) markers.add(mAMap.addMarker(new MarkerOptions().position(end).title("终点").icon(e)));
    }

    public void removeFromMap() {
        for (Marker m : markers) m.remove();
        markers.clear();
    }

    /** Centres the camera between start and end, zoomed so both fit (about one zoom step per halving). */
    public void zoomToSpan() {
        LatLng mid = new LatLng((start.latitude + end.latitude) / 2, (start.longitude + end.longitude) / 2);
        double span = Math.max(Math.abs(start.latitude - end.latitude), Math.abs(start.longitude - end.longitude));
        float zoom = span <= 0 ? 17f : (float) Math.max(3, Math.min(17, Math.log(360 / span) / Math.log(2)));
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mid, zoom));
    }
}
