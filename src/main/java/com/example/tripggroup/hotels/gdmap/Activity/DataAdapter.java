/*
 * Shows a list of names as grid cells, inflating one search_data_item view for each entry and
 * setting the name into its text view. A recycled view is reused when the grid passes one in.
 */
package com.example.tripggroup.hotels.gdmap.Activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tripggroup1.R;

import java.util.List;

/**
 * 位置搜索页各网格（行政区、机场车站、地铁、商圈、历史）的名称格子
 */
public class DataAdapter extends BaseAdapter {
    private final List<String> list;
    private final LayoutInflater inflater;

    public DataAdapter(List<String> list, Context context) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return list == null ? 0 : list.size();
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
        // A new view is inflated only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_data_item, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.search_data_name);
        name.setText(list.get(position));
        return convertView;
    }
}
