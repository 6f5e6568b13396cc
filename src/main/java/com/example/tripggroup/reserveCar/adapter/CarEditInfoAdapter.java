/*
 * Fills a ListView with stored contacts, showing each UserHistoryModel's person name and trimmed
 * mobile number in a recycled row layout.
 */
package com.example.tripggroup.reserveCar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tripggroup.reserveCar.model.UserHistoryModel;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;

public class CarEditInfoAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<UserHistoryModel> list = new ArrayList<UserHistoryModel>();

    public CarEditInfoAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Keeps the caller's list by reference rather than copying it, and redraws the rows. Later
     * changes the caller makes to that list show up on the next redraw.
     */
    public void SetList(List<UserHistoryModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the Integer position, not the UserHistoryModel. Callers have to look the entry
        // up in their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A row view is inflated only when the ListView has no recycled one. Otherwise the old
        // view is refilled, and both text fields are overwritten on every call.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_car_edit_info_item, parent,
                    false);
        }
        TextView userNameFont = (TextView) ComViewHolder.get(view,
                R.id.userNameFont);
        TextView userPhoneFont = (TextView) ComViewHolder.get(view,
                R.id.userPhoneFont);
        userNameFont.setText(list.get(position).getPerson_name());
        userPhoneFont.setText(list.get(position).getPerson_mobile().trim());

        return view;
    }

}
