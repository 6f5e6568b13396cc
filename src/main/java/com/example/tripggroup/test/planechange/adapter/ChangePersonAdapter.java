/*
 * Fills a list with one row per passenger, each row built from a map of string fields: name, ID
 * document type and number, and a radio icon. setPersonMap supplies the data and refreshes the
 * list, and getView reads the map at the row's position. A two-letter prefix on the stored number
 * chooses the document label and is removed before the number is shown.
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

public class ChangePersonAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	/**
	 * One map per passenger, read by key in getView; it must be set through setPersonMap before
	 * the list calls getCount, which reads it without a null check.
	 */
	private ArrayList<Map<String, String>> personMap;

	public ChangePersonAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);

	}


	/**
	 * Keeps the caller's list reference and calls notifyDataSetChanged so the attached list
	 * rebuilds its rows.
	 */
	public void setPersonMap(ArrayList<Map<String, String>> personMap) {
		this.personMap = personMap;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return personMap.size();
	}

	@Override
	public Object getItem(int position) {
		return personMap.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row layout is inflated and its views looked up only when no recycled view is passed
		// in; a recycled row gets its cached holder back from the view tag.
		ChangePersonViewHolder changePersonViewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.chang_person_item, parent, false);
			changePersonViewHolder = new ChangePersonViewHolder(convertView);
			convertView.setTag(changePersonViewHolder);
		} else {
			changePersonViewHolder = (ChangePersonViewHolder) convertView.getTag();
		}
		// A flag of "1" shows the unchecked radio and any other value the checked one; a missing
		// key throws here, since this check sits outside the try.
		if (personMap.get(position).get("personChangeFlag").equals("1")) {
			changePersonViewHolder.changePersonImage.setImageResource(R.drawable.new_radio_unchecked);
		} else {
			changePersonViewHolder.changePersonImage.setImageResource(R.drawable.new_radio_checked);
		}
		// For "NI123456" the label becomes 身份证 and the number "123456"; a "PP" prefix does the
		// same with the 护照 label. A null order_znum throws NullPointerException, which the catch
		// below handles.
		try {
			if (personMap.get(position).get("order_znum").startsWith("NI")) {
				changePersonViewHolder.changePersonType.setText("身份证 :");
				changePersonViewHolder.changePersonNum.setText(personMap.get(position).get("order_znum").substring(2,
						personMap.get(position).get("order_znum").length()));
			} else if (personMap.get(position).get("order_znum").startsWith("PP")) {
				changePersonViewHolder.changePersonType.setText("护照 :");
				changePersonViewHolder.changePersonNum.setText(personMap.get(position).get("order_znum").substring(2,
						personMap.get(position).get("order_znum").length()));
			}
		} catch (Exception e) {
			// Fallback shows the number unchanged and idcard_type followed by a colon.
			changePersonViewHolder.changePersonNum.setText(personMap.get(position).get("order_znum"));
			changePersonViewHolder.changePersonType.setText(personMap.get(position).get("idcard_type") + ":");
		}

		changePersonViewHolder.changePersonName.setText(personMap.get(position).get("order_people"));
		return convertView;
	}

	class ChangePersonViewHolder {
		ImageView changePersonImage;
		TextView changePersonName;
		TextView changePersonType;
		TextView changePersonNum;

		public ChangePersonViewHolder(View convertView) {
			changePersonImage = (ImageView) convertView.findViewById(R.id.changePersonImage);
			changePersonName = (TextView) convertView.findViewById(R.id.changePersonName);
			changePersonType = (TextView) convertView.findViewById(R.id.changePersonType);
			changePersonNum = (TextView) convertView.findViewById(R.id.changePersonNum);
		}
	}
}
