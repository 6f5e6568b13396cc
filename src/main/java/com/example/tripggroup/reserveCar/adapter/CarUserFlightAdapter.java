/*
 * Shows flights as rows of activity_my_flight_list_item, one row per CarUserFlightModel. setList
 * replaces the list and redraws. getView reuses recycled rows and reads their text views through
 * ComViewHolder's per-row cache.
 */
package com.example.tripggroup.reserveCar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tripggroup.reserveCar.model.CarUserFlightModel;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 航班列表适配器
 * 
 */
public class CarUserFlightAdapter extends BaseAdapter {

	private Context context;
	private List<CarUserFlightModel> list = new ArrayList<CarUserFlightModel>();
	private LayoutInflater inflater;
	
	public CarUserFlightAdapter(Context context){
		this.context = context;
		// Fetched once here so getView does not look up the inflater for every row.
		inflater = LayoutInflater.from(context);
	}
	
	public void setList(List<CarUserFlightModel> list){
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the model.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing parent with attach set to false gives the row the list's layout params
			// without adding it to the list.
			convertView = inflater.inflate(R.layout.activity_my_flight_list_item, parent, false);
        }
		
		/*获取控件*/
		TextView startTimeText = ComViewHolder.get(convertView, R.id.startTime);
		TextView arriveTimeText = ComViewHolder.get(convertView, R.id.arriveTime);
		TextView startCityText = ComViewHolder.get(convertView, R.id.startCity);
		TextView arriveCityText = ComViewHolder.get(convertView, R.id.arriveCity);
		TextView flightDateText = ComViewHolder.get(convertView, R.id.flightData);
		TextView flightNumberText = ComViewHolder.get(convertView, R.id.flightNumber);
		TextView flightTypeText = ComViewHolder.get(convertView, R.id.flightType);
		
		startTimeText.setText(list.get(position).getDepTime());
		arriveTimeText.setText(list.get(position).getArrTime());
		startCityText.setText(list.get(position).getDepCityFName());
		arriveCityText.setText(list.get(position).getArrCityFName());
		flightDateText.setText(list.get(position).getFDate());
		// flightNumberText is given the carrier name, and flightTypeText is given the getFNo
		// value.
		flightNumberText.setText(list.get(position).getCarrierName());
		flightTypeText.setText(list.get(position).getFNo());

		return convertView;
	}

}
