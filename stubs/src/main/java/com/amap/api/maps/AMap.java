// Stand-in for AMap's map controller com.amap.api.maps.AMap. No map tiles are drawn: it keeps the markers,
// circles, camera (centre and zoom), listeners and own-position layer the app sets, so the app's code runs and
// tests can look at them. With setMyLocationEnabled(true) it activates the LocationSource and keeps the
// position that source reports (LOCATION_TYPE_LOCATE also moves the camera there).
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import java.util.ArrayList;
import java.util.List;

/**
 * Map state lives only in these fields; listeners hear of taps only through performMarkerClick and
 * performMapClick, where AMap's map view dispatches real touches.
 */
public class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;
    public static final int LOCATION_TYPE_MAP_FOLLOW = 2;
    public static final int LOCATION_TYPE_MAP_ROTATE = 3;

    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnInfoWindowClickListener { void onInfoWindowClick(Marker marker); }
    public interface OnMapLoadedListener { void onMapLoaded(); }
    public interface OnMapClickListener { void onMapClick(LatLng latLng); }

    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Circle> circles = new ArrayList<Circle>();
    private final UiSettings uiSettings = new UiSettings();
    private final Handler main = new Handler(Looper.getMainLooper());
    private LatLng cameraTarget = new LatLng(39.908722, 116.397499);
    private float zoom = 10f;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnMapClickListener mapClickListener;
    private LocationSource locationSource;
    private MyLocationStyle myLocationStyle;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    private boolean myLocationEnabled;
    private Location myLocation;
    private boolean loaded;

    private final LocationSource.OnLocationChangedListener ownPosition = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            myLocation = location;
            // Every type but 0 moves the camera to each reported position, so
            // LOCATION_TYPE_MAP_ROTATE turns nothing, unlike AMap, which rotates the map.
            if (location != null && myLocationType != 0) cameraTarget = new LatLng(location.getLatitude(), location.getLongitude());
        }
    };

    /** Called by MapView once it is created: the (empty) map counts as loaded. */
    void onLoaded() {
        loaded = true;
        if (mapLoadedListener != null) mapLoadedListener.onMapLoaded();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(options, markers);
        markers.add(m);
        return m;
    }

    /** Adds the markers; with moveToCenter the camera goes to the middle of their positions. */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<Marker>();
        double lat = 0, lng = 0;
        int n = 0;
        for (MarkerOptions o : options) {
            Marker m = addMarker(o);
            added.add(m);
            if (o.getPosition() != null) {
                lat += o.getPosition().latitude;
                lng += o.getPosition().longitude;
                n++;
            }
        }
        if (moveToCenter && n > 0) cameraTarget = new LatLng(lat / n, lng / n);
        return added;
    }

    public Circle addCircle(CircleOptions options) {
        Circle c = new Circle(options, circles);
        circles.add(c);
        return c;
    }

    /**
     * Every added marker, whatever the camera shows; AMap's method returns only those on screen.
     */
    public List<Marker> getMapScreenMarkers() { return new ArrayList<Marker>(markers); }

    public void clear() {
        markers.clear();
        circles.clear();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) cameraTarget = update.target;
        if (!Float.isNaN(update.zoom)) zoom = Math.max(3f, Math.min(20f, update.zoom));
    }

    /**
     * Immediate, unlike AMap, which animates.
     */
    public void animateCamera(CameraUpdate update) { moveCamera(update); }

    public LatLng getCameraTarget() { return cameraTarget; }
    public float getZoom() { return zoom; }

    public UiSettings getUiSettings() { return uiSettings; }

    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerClickListener = l; }
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener l) { infoWindowClickListener = l; }
    public void setOnMapClickListener(OnMapClickListener l) { mapClickListener = l; }

    public void setOnMapLoadedListener(final OnMapLoadedListener l) {
        mapLoadedListener = l;
        if (loaded && l != null) main.post(new Runnable() {
            @Override
            public void run() { l.onMapLoaded(); }
        });
    }

    /** A tap on a marker: the listener's answer, else the info window opens (its listener is told). */
    public void performMarkerClick(Marker marker) {
        boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(marker);
        // Unconsumed taps call onInfoWindowClick directly, while AMap shows the window and calls
        // that listener only when the window itself is tapped.
        if (!consumed && infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(marker);
    }

    public void performMapClick(LatLng latLng) {
        if (mapClickListener != null) mapClickListener.onMapClick(latLng);
    }

    public void setLocationSource(LocationSource source) { locationSource = source; }
    public void setMyLocationStyle(MyLocationStyle style) { myLocationStyle = style; }
    public void setMyLocationType(int type) { myLocationType = type; }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) return;
        myLocationEnabled = enabled;
        if (locationSource == null) return;
        if (enabled) locationSource.activate(ownPosition);
        else locationSource.deactivate();
    }

    public boolean isMyLocationEnabled() { return myLocationEnabled; }
    public Location getMyLocation() { return myLocation; }
}
