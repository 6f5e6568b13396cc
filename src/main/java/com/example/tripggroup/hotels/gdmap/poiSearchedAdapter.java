/*
 * Lists POI search results as rows showing a numbered title, the straight-line distance from a
 * fixed start point, and the opening time. The constructor stores the list and start point;
 * getView recycles rows through the AdapterItem holder kept in each view's tag. Tapping a row's
 * button hands that POI's coordinates and snippet to the listener set by
 * userStartGmapNativeListener, so that must be called before any tap.
 */
package com.example.tripggroup.hotels.gdmap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemExtension;
import com.example.tripggroup1.R;

import java.util.List;

public class poiSearchedAdapter extends BaseAdapter {
	private Context context;
    private List<PoiItem> list;
    /**
     * Scratch values overwritten on every getView call; they hold only the last bound row's
     * endpoints.
     */
    private LatLng startTance, endTance;
    private LayoutInflater inflater;
    private LatLonPoint start;
    
    
 	/**
 	 * onClick calls this listener directly, so register it before the list can be tapped.
 	 */
 	public void userStartGmapNativeListener(
 			setStartGmapNativeListener listener) {
 		this.setStartGmapNativeListener = listener;
 	}

 	public interface setStartGmapNativeListener {
 		void setStartGmapNative(String type, LatLng latlng, String address);
 	}

 	private setStartGmapNativeListener setStartGmapNativeListener;
    
    
    /**
     * Every row's distance is measured from latPoint, so it must be non-null when rows are drawn.
     */
    public poiSearchedAdapter(Context context, List<PoiItem> list,
			LatLonPoint latPoint) {
		this.context = context;
		this.list = list;
		this.start = latPoint;
		// 把xml文件转为view
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		AdapterItem item = null;
		// Views are found once per inflated row and cached in the tag; recycled rows reuse the
		// holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.hotel_flooy_item, viewGroup, false);
			item = new AdapterItem();
			item.number = (TextView) convertView.findViewById(R.id.number);
			item.distance = (TextView) convertView.findViewById(R.id.distance);
			// The time view id comes from com.yyydjk.library.R, not the app's R used for the other
			// views.
			item.time = (TextView) convertView.findViewById(com.yyydjk.library.R.id.time);
			item.btn_na = (Button) convertView.findViewById(R.id.btn_na);
			convertView.setTag(item);
		} else {
			item = (AdapterItem) convertView.getTag();
		}
		if(list.size() > 0){
			// Numbering starts at 1: position 0 shows "1、" followed by the title.
			item.number.setText(position + 1+"、"+list.get(position).getTitle());
			LatLonPoint end = list.get(position).getLatLonPoint();
			startTance = new LatLng(start.getLatitude(), start.getLongitude());
			endTance = new LatLng(end.getLatitude(), end.getLongitude());
			// Distance in metres, truncated by the int cast below, so 1234.9 shows as 1234.
			float tance = AMapUtils.calculateLineDistance(startTance, endTance);
			item.distance.setText("距离酒店直线距离"+ (int) tance + "米");
			PoiItemExtension extension = list.get(position).getPoiExtension();
			item.time.setText(extension != null ? extension.getOpentime() : "");
			// A fresh listener is set on each bind and captures the final position, so a recycled
			// view dispatches the POI it now shows.
			item.btn_na.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					LatLonPoint latlonpoint = list.get(position).getLatLonPoint();
					// 得到地址
					String address = list.get(position).getSnippet();
					setStartGmapNativeListener.setStartGmapNative("nativeGmap",
							new LatLng(latlonpoint.getLatitude(), latlonpoint.getLongitude()),
							address);
				}
			});
		}
		return convertView;
	}

	public class AdapterItem {
		TextView number;
		TextView distance;
		TextView time;
		Button btn_na;
	}

}
