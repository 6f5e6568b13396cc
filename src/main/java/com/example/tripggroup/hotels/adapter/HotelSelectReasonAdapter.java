/*
 * Lists HMValidatehHour entries as selectable reasons, each row showing the reason text and a
 * checkbox. The list is passed in at construction and kept by reference. If the caller changes an
 * entry's checked state and then calls notifyDataSetChanged, the checkboxes are redrawn to match.
 * The adapter reads the checked state but never writes it.
 */
package com.example.tripggroup.hotels.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.plane.model.HMValidatehHour;
import com.example.tripggroup1.R;

import java.util.List;

/**
 * @Function: 选择出差原因
 */
public class HotelSelectReasonAdapter extends BaseAdapter {

    private Context mContext;
    private List<HMValidatehHour> mHmValidatehHourList;
    private LayoutInflater inflater;

    public HotelSelectReasonAdapter(Context context, List<HMValidatehHour> hours) {
        this.mContext = context;
        this.mHmValidatehHourList = hours;
        // 填充视图
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must not be null, since it is read here directly.
        return mHmValidatehHourList.size();
    }

    @Override
    public Object getItem(int i) {
        return mHmValidatehHourList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_hotel_selectreason, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The reason text and checked state come straight from the entry at this position.
        final HMValidatehHour hour = mHmValidatehHourList.get(i);
        holder.tvSelectReason.setText(hour.getTcams_Reson());

        // Both branches set the state, because a recycled row may still show the previous row's
        // check.
        if (hour.isCheckedBox()) {
            holder.checkBox.setChecked(true);
        }else {
            holder.checkBox.setChecked(false);
        }

        return view;
    }

    public static class ViewHolder {
        RelativeLayout rlLayout;
        TextView tvSelectReason;
        CheckBox checkBox;

        public ViewHolder(View view) {
            rlLayout = (RelativeLayout) view.findViewById(R.id.rl_parent);
            tvSelectReason = (TextView) view.findViewById(R.id.tv_item_hotel_selectreason);
            checkBox = (CheckBox) view.findViewById(R.id.cb_item_hotel_selectreason);
        }
    }
}
