/*
 * Lists flight segments as selectable rows, each showing departure and arrival cities, a
 * trip-direction label and a radio icon, all read from a map of string fields. setList supplies
 * the data and refreshes the list. A segment whose isChangeFlag is "false" is shown in grey by
 * getView and reported as disabled by isEnabled, so it cannot be picked. The direction label
 * depends on how many segments there are, not on the segment's own data.
 */
package com.example.tripggroup.test.planechange.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.Map;

public class ChangePopupAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * One map per segment; it must be set through setList before the adapter is used, because
	 * getCount, getView and isEnabled all read it without a null check.
	 */
	private ArrayList<Map<String, String>> list;
	private Context context;

	public ChangePopupAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setList(ArrayList<Map<String, String>> list) {
		this.list = list;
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
		CityModelViewHolder viewChangeHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.change_city_item, parent, false);
			viewChangeHolder = new CityModelViewHolder(convertView);
			convertView.setTag(viewChangeHolder);
		} else {
			viewChangeHolder = (CityModelViewHolder) convertView.getTag();
		}
		// With two or more segments, row 0 gets 去程 and row 1 gets 返程; a single segment gets 单程. No
		// label is written for rows past index 1.
		if (list.size() > 1) {
			if (position == 0) {
				viewChangeHolder.goOrBack.setText("去程");
			} else if (position == 1) {
				viewChangeHolder.goOrBack.setText("返程");
			}
		} else if (list.size() == 1) {
			viewChangeHolder.goOrBack.setText("单程");
		}

		viewChangeHolder.from.setText(list.get(position).get("order_scity"));
		viewChangeHolder.to.setText(list.get(position).get("order_acity"));
		// Only the exact string "true" shows the checked radio; a missing singleFlag key throws
		// here.
		if (list.get(position).get("singleFlag").equals("true")) {
			viewChangeHolder.isChecked.setImageResource(R.drawable.new_radio_checked);
		} else {
			viewChangeHolder.isChecked.setImageResource(R.drawable.new_radio_unchecked);
		}
		// The grey colour here and the false from isEnabled both test the same "false" value, so
		// both checks must change together.
		if (list.get(position).get("isChangeFlag").equals("false")) {
			viewChangeHolder.from.setTextColor(context.getResources().getColor(R.color.selected_gay));
			viewChangeHolder.to.setTextColor(context.getResources().getColor(R.color.selected_gay));
			viewChangeHolder.changCityFromTo.setTextColor(context.getResources().getColor(R.color.selected_gay));
		} else {
			viewChangeHolder.from.setTextColor(context.getResources().getColor(R.color.black1));
			viewChangeHolder.to.setTextColor(context.getResources().getColor(R.color.black1));
			viewChangeHolder.changCityFromTo.setTextColor(context.getResources().getColor(R.color.black1));
		}
		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		// Returning false stops the list from treating the row as clickable; every other row keeps
		// the default answer.
		if (list.get(position).get("isChangeFlag").equals("false")) {
			return false;
		}
		return super.isEnabled(position);
	}

	class CityModelViewHolder {
		ImageView isChecked;
		TextView from;
		TextView to;
		TextView goOrBack;
		TextView changCityFromTo;

		CityModelViewHolder(View convertView) {
			isChecked = (ImageView) convertView.findViewById(R.id.image_change);
			from = (TextView) convertView.findViewById(R.id.from_city_change);
			to = (TextView) convertView.findViewById(R.id.to_city_change);
			goOrBack = (TextView) convertView.findViewById(R.id.goorbacke);
			changCityFromTo = (TextView) convertView.findViewById(R.id.changCityFromTo);
		}
	}
}
