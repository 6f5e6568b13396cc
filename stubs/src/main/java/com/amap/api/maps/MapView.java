// Stand-in for AMap's com.amap.api.maps.MapView: a plain FrameLayout holding an AMap (no tiles are drawn).
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.amap.api.maps.model.BitmapDescriptorFactory;

public class MapView extends FrameLayout {
    private final AMap map = new AMap();

    public MapView(Context context) { this(context, null); }

    public MapView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        BitmapDescriptorFactory.init(context.getResources());
        setBackgroundColor(0xFFEDEAE2);
    }

    public AMap getMap() { return map; }

    /**
     * Ignores the saved state and only posts the loaded callback; AMap's MapView builds and
     * restores the map here.
     */
    public void onCreate(Bundle savedInstanceState) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() { map.onLoaded(); }
        });
    }

    public void onResume() { }
    public void onPause() { }
    public void onSaveInstanceState(Bundle outState) { }

    public void onDestroy() {
        map.setMyLocationEnabled(false);
        map.clear();
    }
}
