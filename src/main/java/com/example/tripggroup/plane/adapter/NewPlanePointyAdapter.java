/*
 * Numbered list of policy rows: setList swaps in the data and refreshes, and getView reuses
 * recycled rows and puts the 1-based number before each explain.
 */
package com.example.tripggroup.plane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tripggroup.plane.model.NewPointyModel;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 差旅标准列表适配器: 每条显示一条政策说明 (explain)
 */
public class NewPlanePointyAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<NewPointyModel> list = new ArrayList<NewPointyModel>();

	public NewPlanePointyAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setList(List<NewPointyModel> list) {
		// A null list becomes empty, so getCount returns 0 instead of failing; a non-null list is
		// held as given, not copied.
		this.list = list == null ? new ArrayList<NewPointyModel>() : list;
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
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.new_plane_pointy_item, parent, false);
		}
		TextView explain = (TextView) convertView.findViewById(R.id.pointy_explain);
		// Position 0 shows "1. " before its explain text, and position 4 shows "5. ".
		explain.setText((position + 1) + ". " + list.get(position).getExplain());
		return convertView;
	}
}
