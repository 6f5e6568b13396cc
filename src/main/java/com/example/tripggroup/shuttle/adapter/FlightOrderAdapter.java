/*
 * Binds a list of flight order models to rows inflated from the myflight_item layout, one row per
 * list entry. Each getView reuses a recycled row through its tagged ViewHolder, or inflates a new
 * one, then copies seven string fields from the model at that position straight into the row's
 * text views. No values are parsed or formatted.
 */
package com.example.tripggroup.shuttle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tripggroup.shuttle.model.FlightOrderModel;
import com.example.tripggroup1.R;

import java.util.List;

public class FlightOrderAdapter extends BaseAdapter {
	private List<FlightOrderModel> mList;
	private LayoutInflater mInflater;
	/**
	 * Keeps the given list by reference, so changes to that list show up after the list view
	 * rebinds; the inflater is created once for all rows.
	 */
	public FlightOrderAdapter(List<FlightOrderModel> list, Context context) {
		mList = list;
        mInflater = LayoutInflater.from(context);
	}
	
	@Override
    public int getCount() {
        return mList.size();
    }
 
    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }
 
    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;  
        // A new row caches its seven text views in a ViewHolder stored as the view's tag, so
        // recycled rows skip the findViewById lookups.
        if (convertView == null) { 
        	holder = new ViewHolder(); 
        	convertView = mInflater.inflate(R.layout.myflight_item, null);
        	holder.flightStartTime = (TextView)convertView.findViewById(R.id.myflight_start_time);
        	holder.flightArriveTime = (TextView)convertView.findViewById(R.id.myflight_arrive_time);
            holder.flightStartCity = (TextView)convertView.findViewById(R.id.myflight_start_city);
        	holder.flightArriveCity = (TextView)convertView.findViewById(R.id.myflight_arrive_city);
        	holder.flightAirportName = (TextView)convertView.findViewById(R.id.myflight_airportName);
        	holder.flightCaNumber = (TextView)convertView.findViewById(R.id.myflight_ca_number);
        	holder.flightPalneType = (TextView)convertView.findViewById(R.id.myflight_palne_type);
        		
        	convertView.setTag(holder); 
        } else { 
        	holder = (ViewHolder) convertView.getTag(); 
        } 
        	// Every field is set on each bind, which overwrites any text left from the row's
        	// previous position.
        	holder.flightStartTime.setText(mList.get(position).getDepTime());
        	holder.flightArriveTime.setText(mList.get(position).getArrTime());
        	holder.flightStartCity.setText(mList.get(position).getDepCityFName());
        	holder.flightArriveCity.setText(mList.get(position).getArrCityFName());
        	holder.flightAirportName.setText(mList.get(position).getFDate());
        	holder.flightCaNumber.setText(mList.get(position).getCarrierName());
        	holder.flightPalneType.setText(mList.get(position).getFNo());
        return convertView;
    }
 
    class ViewHolder {  
    	public TextView flightStartTime;       //  出发时间  
    	public TextView flightArriveTime;      //  到达时间  
    	public TextView flightStartCity;       //  出发机场  
    	public TextView flightArriveCity;      //  达到机场  
    	public TextView flightAirportName;     //  航班日期  
    	public TextView flightCaNumber;        //  航空公司  
    	public TextView flightPalneType;       //  航班号  
      
}
}
