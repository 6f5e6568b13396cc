/*
 * Lists the stops of a train route and colours each row by where it lies relative to the
 * traveller's boarding and alighting stops. startCity and toCity hold station numbers as strings
 * and are compared numerically with each stop's station number. The first row shows "---" as its
 * arrival time and the last row shows "---" as its departure time. The stop duration gets a
 * minutes suffix unless it is "---".
 */
package com.example.tripggroup.trainsection.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tripggroup.trainsection.model.TrainStopTimeModel;
import com.example.tripggroup1.R;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class TrainStopListCityAdapter extends BaseAdapter {
	private Context context;
	private List<TrainStopTimeModel> list;
	/**
	 * Station numbers of the boarding and alighting stops. Despite the names, they must parse as
	 * integers, or getView throws NumberFormatException.
	 */
	private String startCity,toCity;
	public TrainStopListCityAdapter(Context context,List<TrainStopTimeModel> list,String startCity,String toCity){
		this.context = context;
		this.list = list;
		this.startCity = startCity;
		this.toCity = toCity;
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		return position;
	}
	@Override
	public long getItemId(int id) {
		return id;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewItems viewItems = null;
		if(convertView==null){
			viewItems = new ViewItems();
			convertView = LayoutInflater.from(context).inflate(R.layout.new_stop_item_list_item, parent,false);
			viewItems.station_times = (TextView)convertView.findViewById(R.id.station_times);
			viewItems.station_name = (TextView)convertView.findViewById(R.id.station_name);
			viewItems.arrive_place = (TextView)convertView.findViewById(R.id.arrive_place);
			viewItems.start_time = (TextView)convertView.findViewById(R.id.start_time);
			viewItems.stop_time = (TextView)convertView.findViewById(R.id.stop_time);
			viewItems.bottom_line = convertView.findViewById(R.id.bottom_line);
			convertView.setTag(viewItems);
		}else{
			viewItems = (ViewItems) convertView.getTag();
		}
		// Resets all five texts to black first, because a recycled row may still carry gray or
		// orange from an earlier bind. Stops strictly between boarding and alighting keep this
		// black.
		viewItems.station_times.setTextColor(context.getResources().getColor(R.color.black1));
		viewItems.station_name.setTextColor(context.getResources().getColor(R.color.black1));
		viewItems.arrive_place.setTextColor(context.getResources().getColor(R.color.black1));
		viewItems.start_time.setTextColor(context.getResources().getColor(R.color.black1));
		viewItems.stop_time.setTextColor(context.getResources().getColor(R.color.black1));
		// The checks run in order. With startCity "3" and toCity "7", station 2 is gray, 3 is
		// orange, 5 stays black, 7 is orange and 9 is gray. At the boarding and alighting stops,
		// the station number column itself stays black.
		if(Integer.parseInt(list.get(position).getStationno())<Integer.parseInt(startCity)){
			//经过的站
			viewItems.station_times.setTextColor(context.getResources().getColor(R.color.gray));
			viewItems.station_name.setTextColor(context.getResources().getColor(R.color.gray));
			viewItems.arrive_place.setTextColor(context.getResources().getColor(R.color.gray));
			viewItems.start_time.setTextColor(context.getResources().getColor(R.color.gray));
			viewItems.stop_time.setTextColor(context.getResources().getColor(R.color.gray));
		}else if(Integer.parseInt(list.get(position).getStationno())==Integer.parseInt(startCity)){
			//出发站
			viewItems.station_name.setTextColor(context.getResources().getColor(R.color.orange1));
			viewItems.arrive_place.setTextColor(context.getResources().getColor(R.color.orange1));
			viewItems.start_time.setTextColor(context.getResources().getColor(R.color.orange1));
		}else if(Integer.parseInt(list.get(position).getStationno())>Integer.parseInt(toCity)){
			//没到达的站
			viewItems.station_times.setTextColor(context.getResources().getColor(R.color.gray));
			viewItems.station_name.setTextColor(context.getResources().getColor(R.color.gray));
			viewItems.arrive_place.setTextColor(context.getResources().getColor(R.color.gray));
			viewItems.start_time.setTextColor(context.getResources().getColor(R.color.gray));
			viewItems.stop_time.setTextColor(context.getResources().getColor(R.color.gray));
		}else if(Integer.parseInt(list.get(position).getStationno())==Integer.parseInt(toCity)){
			//目的地
			viewItems.station_name.setTextColor(context.getResources().getColor(R.color.orange1));
			viewItems.arrive_place.setTextColor(context.getResources().getColor(R.color.orange1));
			viewItems.start_time.setTextColor(context.getResources().getColor(R.color.orange1));
		}
		// The station number is shown as the raw string from the model, the same value that was
		// parsed for the colour checks above.
		viewItems.station_times.setText(list.get(position).getStationno());
		viewItems.station_name.setText(list.get(position).getName());
		if(position == 0){//第一条数据到达时间为---
			viewItems.arrive_place.setText("---");
		}else{
			viewItems.arrive_place.setText(list.get(position).getArrtime());
		}
		if(position==(list.size()-1)){//最后一条数据出发时间---
			viewItems.start_time.setText("---");
		}else{
			viewItems.start_time.setText(list.get(position).getStarttime());
		}
		// A "---" interval is shown as it is; any other value is taken as minutes, so "4" becomes
		// "4分钟".
		if("---".equals(list.get(position).getInterval())){
			viewItems.stop_time.setText(list.get(position).getInterval());
		}else{
			String intervaltime = list.get(position).getInterval();
			viewItems.stop_time.setText(intervaltime+"分钟");
		}
		return convertView;
	}
	public class ViewItems{
		TextView station_times;
		TextView station_name;
		TextView arrive_place;
		TextView start_time;
		TextView stop_time;
		View  bottom_line;
	}
}
