/*
 * Shows a list of flights with number, carrier, airports, departure and arrival times, a stop
 * marker and a status icon. setData replaces the list and refreshes the view, and getView reuses
 * rows through a holder kept in the view tag.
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

public class FlightListAdapter extends BaseAdapter {

    private Context mContext;

    private LayoutInflater inflater;

    /**
     * Starts empty so getCount is 0 until setData supplies a list, which is stored without
     * copying.
     */
    private List<FlightCityQueryModel> list = new ArrayList<>();

    public FlightListAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Calls notifyDataSetChanged itself after swapping in the new list.
     */
    public void setData(List<FlightCityQueryModel> addlist) {
        list = addlist;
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
            view = inflater.inflate(R.layout.item_flightlist, parent, false);
            viewHolder.number = view.findViewById(R.id.number);
            viewHolder.plane = view.findViewById(R.id.plane);
            viewHolder.start_time = view.findViewById(R.id.start_time);
            viewHolder.start_city = view.findViewById(R.id.start_city);
            viewHolder.arrive_time = view.findViewById(R.id.arrive_time);
            viewHolder.arrive_city = view.findViewById(R.id.arrive_city);

            viewHolder.img_state = view.findViewById(R.id.img_state);
            viewHolder.mRowStop = view.findViewById(R.id.row_stop);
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
        // Everything from character 11 onward is shown, so a stamp of the form "yyyy-MM-dd HH:mm"
        // displays "HH:mm". There is no fallback here, so a null date, or one shorter than 11
        // characters, throws.
        String from = item.getFlightDepDate().substring(11);
        String to = item.getFlightArrDate().substring(11);
        viewHolder.start_time.setText(from);
        viewHolder.arrive_time.setText(to);
        // Only a StopFlag of exactly "1" shows the stop row. Any other value, null included, hides
        // it, which also resets recycled rows.
        if ("1".equals(item.getStopFlag())) {
            viewHolder.mRowStop.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mRowStop.setVisibility(View.GONE);
        }
        // The status icon is chosen by FlightDynamicActivity.setImageState from the flight state
        // value.
        FlightDynamicActivity.setImageState(item.getFlightState(), viewHolder.img_state);
        return view;
    }

    /**
     * Holds the row's views, kept in the row's tag so recycled rows skip findViewById.
     */
    class MyViewHolder {
        TextView number;

        TextView plane;

        TextView start_time;

        TextView start_city;

        TextView arrive_time;

        TextView arrive_city;

        ImageView img_state;

        TextView mRowStop;
    }


}
