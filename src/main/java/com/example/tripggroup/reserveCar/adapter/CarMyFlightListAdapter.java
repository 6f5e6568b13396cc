/*
 * Fills a ListView with the user's own flights: departure and arrival cities, departure date and
 * time, arrival time, airline name and a combined flight number. Every field is read from the
 * CarMyFlightListModel at the row's position, and setList swaps in a new list and redraws the
 * rows.
 */
package com.example.tripggroup.reserveCar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tripggroup.reserveCar.model.CarMyFlightListModel;
import com.example.tripggroup.tools.sort.DateUtils;
import com.example.tripggroup1.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:我的航班列表适配器
 */

public class CarMyFlightListAdapter extends BaseAdapter{

    private Context context;
    private LayoutInflater inflater;
    private List<CarMyFlightListModel> list = new ArrayList<>();
    public CarMyFlightListAdapter(Context context){
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setList(List<CarMyFlightListModel> list) {
        // The caller's list is kept by reference and is not copied.
        this.list = list;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the CarMyFlightListModel.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if(view == null){
            view = inflater.inflate(R.layout.activity_my_flight_list_item, parent,false);
        }
        TextView startTime = (TextView) ComViewHolder.get(view,
                R.id.startTime);
        TextView arriveTime = (TextView) ComViewHolder.get(view,
                R.id.arriveTime);
        TextView startCity = (TextView) ComViewHolder.get(view,
                R.id.startCity);
        TextView arriveCity = (TextView) ComViewHolder.get(view,
                R.id.arriveCity);
        TextView flightData = (TextView) ComViewHolder.get(view,
                R.id.flightData);
        TextView flightNumber = (TextView) ComViewHolder.get(view,
                R.id.flightNumber);
        TextView flightType = (TextView) ComViewHolder.get(view,
                R.id.flightType);

        startCity.setText(list.get(position).getT2dep());
        arriveCity.setText(list.get(position).getT2arr());
        // The departure value is split at index 10. The first ten characters go through
        // DateUtils.formatDate2 for the date field. Characters 10 to 15 are shown as the time, so
        // for a 19-character value that is the character right after the date plus the next five.
        String time = list.get(position).getT2flightdept();
        if(!"".equals(time)){
            try {
                // the first 10 characters are the date, the rest holds the time
                String flightData_ = time.substring(0,10);
                String startTime_  = time.substring(10,time.length());
                startTime.setText(startTime_.substring(0,6));
                flightData.setText(DateUtils.formatDate2(flightData_));
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        String arriveTime_ = list.get(position).getT2flightarr();
        if(!"".equals(arriveTime_)){
            try {
                // The arrival time uses the same six characters, indices 10 to 15, as the
                // departure time. A shorter value throws, and the exception is swallowed, leaving
                // the field as it was.
                arriveTime.setText(arriveTime_.substring(10, 16));
            } catch (Exception e) {
            }
        }
        flightNumber.setText(list.get(position).getSimple_a_company());
        // The carrier code is prefixed only when the flight number does not already contain it.
        // For example, airway "CA" with flight number "1234" shows "CA1234", while "CA1234" is
        // shown unchanged. An empty airway always passes the contains test, so the flight number
        // appears alone.
        if(list.get(position).getT2flightno().contains(list.get(position).getT2airway())){
            flightType.setText(list.get(position).getT2flightno());
        }else{
            flightType.setText(list.get(position).getT2airway()+list.get(position).getT2flightno());
        }
        return view;
    }
}
