/*
 * Binds a list of flight order models to myflight_item rows, using the same row layout and
 * holder-reuse pattern as the plain flight order adapter. Unlike that adapter, it derives the
 * shown values from combined fields. Departure date and time come from slicing one string at fixed
 * offsets. Arrival time comes from the same offsets of another string. The flight number gets the
 * airline code prefixed unless it already contains that code. Parse and index failures are caught
 * per row, so a bad value only leaves that row's field unchanged.
 */
package com.example.tripggroup.shuttle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tripggroup.shuttle.model.MyFlightOrderModel;
import com.example.tripggroup.tools.sort.DateUtils;
import com.example.tripggroup1.R;

import java.text.ParseException;
import java.util.List;

public class MyFlightOrderAdapter extends BaseAdapter {
	private List<MyFlightOrderModel> mList;
	private LayoutInflater mInflater;

	/**
	 * Keeps the given list by reference and creates the inflater once for all rows.
	 */
	public MyFlightOrderAdapter(List<MyFlightOrderModel> list, Context context) {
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
        return position;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;  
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
        
		// Departure and arrival cities come straight from the model without formatting.
		holder.flightStartCity.setText(mList.get(position).getT2dep());
		holder.flightArriveCity.setText(mList.get(position).getT2arr());
		// Expects at least 10 date characters followed by at least 6 time characters; a shorter
		// value throws StringIndexOutOfBoundsException, which is caught and leaves the previous
		// text.
		String str1 = mList.get(position).getT2flightdept();
		// An empty departure value clears the date field but leaves the start-time text from any
		// recycled row.
		if(!"".equals(str1)){
			String str;
			try {
				// 前10位为日期,其后为时间
				str = str1.substring(0, 10);
				// Everything after index 10 is the time part; its first 6 characters, i.e. indexes
				// 10 to 15 of the full value, become the start time.
				String str2 = str1.substring(10,str1.length());
				holder.flightStartTime.setText(str2.substring(0,6));
				// The start time is already set before this call, so a ParseException from
				// formatDate2 leaves the new time beside the old date text.
				holder.flightAirportName.setText(DateUtils.formatDate2(str));
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (StringIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}else{
			holder.flightAirportName.setText("");
		}
		String str3 = mList.get(position).getT2flightarr();
		if(!"".equals(str3)){
			try {
				// Uses the same fixed slice as departure, characters 10 to 15. Any exception is
				// swallowed and leaves the previous arrival time.
				String str4 = str3.substring(10,16);
				holder.flightArriveTime.setText(str4);
			}catch(Exception e){
				
			}
		}else{
			holder.flightArriveTime.setText("");
		}
		holder.flightCaNumber.setText(mList.get(position).getSimple_a_company());
		// The airline code is prefixed only when the flight number does not already contain it.
		// For example, code "AB" and number "123" show "AB123", while number "AB123" is shown
		// unchanged.
		if(mList.get(position).getT2flightno().contains(mList.get(position).getT2airway())){
			holder.flightPalneType.setText(mList.get(position).getT2flightno());
		}else{
			holder.flightPalneType.setText(mList.get(position).getT2airway()+mList.get(position).getT2flightno());
		}
        return convertView;
    }
 
    class ViewHolder {  
    	public TextView flightStartTime;       //  出发时间  
    	public TextView flightArriveTime;      //  到达时间  
    	public TextView flightStartCity;       //  出发机场  
    	public TextView flightArriveCity;      //  达到机场  
    	public TextView flightAirportName;     //  出发日期  
    	public TextView flightCaNumber;        //  航空公司  
    	public TextView flightPalneType;       //  航班号  
      
}
}
