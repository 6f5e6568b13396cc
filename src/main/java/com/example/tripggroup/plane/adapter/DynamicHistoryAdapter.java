/*
 * Lists up to five history entries in one of two layouts, chosen for the whole list: flight
 * numbers, or departure and arrival cities with the flight date and its weekday. setData sets the
 * list and the layout type together but does not refresh the view, so the caller must notify the
 * adapter. getView checks the recycled view's holder class against the current type and inflates a
 * fresh row when they differ.
 */
package com.example.tripggroup.plane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.plane.model.DynamicHistoryModel;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;

public class DynamicHistoryAdapter extends BaseAdapter {

    private Context mContext;

    private LayoutInflater inflater;

    private List<DynamicHistoryModel> list = new ArrayList<>();

    /**
     * Type 0 maps to TYPE_1, the flight-number layout, and any other value maps to TYPE_2, the
     * city-pair layout.
     */
    private final int TYPE_1 = 0;

    private final int TYPE_2 = 1;

    private int type = 0;

    public DynamicHistoryAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * para 0 selects flight-number rows and any other value selects city rows. There is no
     * notifyDataSetChanged here.
     */
    public void setData(List<DynamicHistoryModel> addList, int para) {
        list = addList;
        type = para;
    }

    @Override
    public int getCount() {
        // Caps the rows at five, so with 8 entries only positions 0-4 are shown.
        return list.size() > 5 ? 5 : list.size();
    }

    /**
     * This no-arg overload does not override BaseAdapter's getItemViewType(int), so the framework
     * sees a single view type. A recycled view from the other layout is therefore replaced by a
     * newly inflated one below.
     */
    public int getItemViewType() {
        return type == 0 ? TYPE_1 : TYPE_2;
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
        myViewHolder viewHolder = null;
        myViewHolder2 viewHolder2 = null;
        // Read once per call so the recycle check and the binding below use the same type.
        int type = getItemViewType();
        // A recycled view is reused only if its tag is the holder class for the current type.
        // Otherwise it is dropped and a new row is inflated.
        if (convertView == null || (type == 0 ? !(convertView.getTag() instanceof myViewHolder)
                : !(convertView.getTag() instanceof myViewHolder2))) {
            // 按当前所需的样式，确定new的布局
            if (type == 0) {
                view = inflater.inflate(
                        R.layout.item_dynamic_history, parent, false);
                viewHolder = new myViewHolder();
                viewHolder.flight = view
                        .findViewById(R.id.flight_number);
                view.setTag(viewHolder);
            } else {
                view = inflater.inflate(
                        R.layout.item_dynamic_cityhistory, parent, false);
                viewHolder2 = new myViewHolder2();
                viewHolder2.start_city = view.findViewById(R.id.start_city);
                viewHolder2.arrive_city = view.findViewById(R.id.arrive_city);
                viewHolder2.month = view.findViewById(R.id.month);
                viewHolder2.week = view.findViewById(R.id.week);
                view.setTag(viewHolder2);
            }
        } else {
            if (type == 0) {
                viewHolder = (myViewHolder) convertView
                        .getTag();
            } else {
                viewHolder2 = (myViewHolder2) convertView
                        .getTag();
            }
            view = convertView;
        }

        if (type == 0) {
            viewHolder.flight.setText(list.get(position).getFlightNumber());
        } else {
            viewHolder2.start_city.setText(list.get(position).getDepAir());
            viewHolder2.arrive_city.setText(list.get(position).getArrAir());
            viewHolder2.month.setText(list.get(position).getFlightDate());
            // The weekday text is derived from the same flight date by CommonMethod.getZhWeek.
            viewHolder2.week.setText(CommonMethod.getZhWeek(list.get(position).getFlightDate()));
        }

        return view;
    }

    /**
     * Holder for the flight-number layout, which has a single text field.
     */
    class myViewHolder {
        TextView flight;
    }

    /**
     * Holder for the city-pair layout: cities, date and weekday.
     */
    class myViewHolder2 {
        TextView start_city;
        TextView arrive_city;
        TextView month;
        TextView week;
    }
}
