// Stand-in for AMap's com.amap.api.maps.CameraUpdateFactory (NaN zoom: keep the zoom; null target: keep the centre).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) { return new CameraUpdate(target, zoom); }
    public static CameraUpdate newLatLng(LatLng target) { return new CameraUpdate(target, Float.NaN); }
    public static CameraUpdate changeLatLng(LatLng target) { return new CameraUpdate(target, Float.NaN); }
    public static CameraUpdate zoomTo(float zoom) { return new CameraUpdate(null, zoom); }
}
