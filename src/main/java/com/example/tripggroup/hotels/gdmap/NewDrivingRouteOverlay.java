/*
 * Adjusts the driving route overlay drawn by HotelRoomFlooy: the route end shows the hotel icon,
 * the line takes a fixed color, and no start image is supplied.
 */
package com.example.tripggroup.hotels.gdmap;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.overlay.DrivingRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.example.tripggroup1.R;

public class NewDrivingRouteOverlay extends DrivingRouteOverlay {
	Context mContext;

	public NewDrivingRouteOverlay(Context context, AMap amap, DrivePath drivePath,
								  LatLonPoint latLonPoint, LatLonPoint latLonPoint2) {
		super(context, amap, drivePath, latLonPoint, latLonPoint2);
		// Kept so the end icon can be loaded from resources whenever the base class asks for it.
		mContext = context;
	}
	@Override
	protected BitmapDescriptor getEndBitmapDescriptor() {


		return BitmapDescriptorFactory
				.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.hotel_icon));
	}

	@Override
	protected int getDriveColor() {

		return Color.parseColor("#0169A3");
	}

	@Override
	protected BitmapDescriptor getStartBitmapDescriptor() {
		// Returns null rather than a start image.
		return null;
	}

}
