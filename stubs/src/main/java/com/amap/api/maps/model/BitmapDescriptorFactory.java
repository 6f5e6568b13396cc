// Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptorFactory: makes marker images from a bitmap,
// a resource or a view (drawn at its measured size).
package com.amap.api.maps.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

public final class BitmapDescriptorFactory {
    private static Resources resources;

    /** The resources fromResource reads; MapView sets them. */
    public static void init(Resources res) { resources = res; }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) { return new BitmapDescriptor(bitmap); }

    public static BitmapDescriptor fromResource(int resId) {
        Bitmap b = null;
        if (resources != null) b = BitmapFactory.decodeResource(resources, resId);
        if (b == null) b = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        return new BitmapDescriptor(b);
    }

    public static BitmapDescriptor fromView(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = Math.max(1, view.getMeasuredWidth());
        int h = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, w, h);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return new BitmapDescriptor(b);
    }
}
