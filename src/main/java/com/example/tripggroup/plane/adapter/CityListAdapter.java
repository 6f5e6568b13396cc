/*
 * Shows flight search results as rows of flight number, carrier, airports, departure and arrival
 * clock times and a status icon. setData replaces the list and refreshes the view at once, and
 * getView reuses rows through a holder kept in the view tag. Each time is taken from the time
 * field when it has a value and from the date field otherwise, and is cut down to hours and
 * minutes.
 */
package com.example.tripggroup.plane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tripggroup.plane.dynamic.FlightDynamicActivity;
import com.example.tripggroup.plane.model.FlightCityQueryModel;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends BaseAdapter {

    private Context mContext;

    private LayoutInflater inflater;

    /**
     * Starts empty so getCount returns 0 before setData is called. setData then stores the
     * caller's list without copying it.
     */
    private List<FlightCityQueryModel> list = new ArrayList<>();

    public CityListAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Calls notifyDataSetChanged itself, so callers do not need to.
     */
    public void setData(List<FlightCityQueryModel> addlist) {
        this.list = addlist;
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        MyViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new MyViewHolder();
            view = inflater.inflate(R.layout.item_city_list, parent, false);
            viewHolder.number = view.findViewById(R.id.number);
            viewHolder.plane = view.findViewById(R.id.plane);
            viewHolder.start_time = view.findViewById(R.id.start_time);
            viewHolder.start_city = view.findViewById(R.id.start_city);
            viewHolder.arrive_time = view.findViewById(R.id.arrive_time);
            viewHolder.arrive_city = view.findViewById(R.id.arrive_city);
            viewHolder.image_state = view.findViewById(R.id.image_state);
            view.setTag(viewHolder);
        } else {
            viewHolder = (MyViewHolder) convertView
                    .getTag();
            view = convertView;
        }

        FlightCityQueryModel item = list.get(position);
        viewHolder.number.setText(item.getFlightNumber());
        viewHolder.plane.setText(item.getFlightCompany());
        viewHolder.start_city.setText(item.getDepAirport());
        viewHolder.arrive_city.setText(item.getArrAirport());
        String FlightDepDate = item.getFlightDepDate();
        String FlightArrDate = item.getFlightArrDate();
        String FlightDepTime = item.getFlightDepTime();
        String FlightArrTime = item.getFlightArrTime();
        // Both fields are read with the hour at characters 11-12 and the minute at 14-15, as in a
        // "yyyy-MM-dd HH:mm:ss" stamp, so "yyyy-MM-dd 08:35:00" shows "08:35".
        try {
            // A null, empty or "null" time falls back to the date field. Checking equals before
            // null works because "".equals(null) is false.
            if (!"".equals(FlightDepTime) && FlightDepTime != null && !"null".equals(FlightDepTime)) {
                viewHolder.start_time.setText(FlightDepTime.substring(11, 13) + ":" + FlightDepTime.substring(14, 16));
            }else {
                viewHolder.start_time.setText(FlightDepDate.substring(11, 13) + ":" + FlightDepDate.substring(14, 16));
            }
        }catch (Exception e){
            // A time too short for the substrings ends up here and is replaced by the date. An
            // exception from this fallback is not caught and leaves getView.
            e.printStackTrace();
            viewHolder.start_time.setText(FlightDepDate.substring(11, 13) + ":" + FlightDepDate.substring(14, 16));
        }

        try {
            // Arrival follows the same time-then-date rule and the same fallback as departure.
            if (!"".equals(FlightArrTime) && FlightArrTime != null && !"null".equals(FlightArrTime)) {
                viewHolder.arrive_time.setText(FlightArrTime.substring(11, 13) + ":" + FlightArrTime.substring(14, 16));
            }else{
                viewHolder.arrive_time.setText(FlightArrDate.substring(11, 13) + ":" + FlightArrDate.substring(14, 16));
            }
        }catch (Exception e){
            e.printStackTrace();
            viewHolder.arrive_time.setText(FlightArrDate.substring(11, 13) + ":" + FlightArrDate.substring(14, 16));
        }

        //航班状态图标
        FlightDynamicActivity.setImageState(item.getFlightState(), viewHolder.image_state);
        return view;
    }

    /**
     * Holds the row's views, kept in the row's tag so recycled rows are bound without new lookups.
     */
    class MyViewHolder {
        TextView number;

        TextView plane;

        TextView start_time;

        TextView start_city;

        TextView arrive_time;

        TextView arrive_city;

        ImageView image_state;
    }
}
