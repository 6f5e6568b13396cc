/*
 * Adapts a list of flight order maps into order-list rows showing date, route, take-off time,
 * flight label, price, status and a valet icon. The caller's list is used directly, and clean
 * empties it and refreshes the view. setWheretypeString sets the mode that controls the valet
 * icon, and getView reads that mode when it builds each row. getView inflates a new row for every
 * call and fills it from the map at that position.
 */
package com.example.tripggroup.test.plane.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tripggroup1.R;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

/**
 * 订单列表适配器
 */
public class PlaneOrderListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context context;
	private List<Map<String, String>> ltmap = null;
	/**
	 * "0" is the only mode in which the valet icon can appear; every other value hides it.
	 */
	private String wheretypeString = "0";

	public PlaneOrderListAdapter(Context context,
			List<Map<String, String>> ltmap1) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.ltmap = ltmap1;
	}

	class ViewHolder {
		public TextView date, reserve, route, takeofftime, landingairport,
				money, confirmorange, flight;
		public ImageView valetImage;
	}

	/**
	 * Clears the list the caller passed in, since the adapter keeps that same reference, and
	 * redraws with zero rows.
	 */
	public void clean() {
		ltmap.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return ltmap.size();

	}

	@Override
	public Object getItem(int position) {
		return ltmap.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		// The convertView passed in is replaced, so rows are never recycled and each call inflates
		// and looks up every view again.
		convertView = mInflater.inflate(R.layout.activity_passengerorders_item,
				null);
		holder.date = (TextView) convertView
				.findViewById(com.yyydjk.library.R.id.time);
		holder.reserve = (TextView) convertView.findViewById(R.id.reserve);
		holder.route = (TextView) convertView.findViewById(R.id.route);
		holder.takeofftime = (TextView) convertView
				.findViewById(R.id.takeofftime_data);
		holder.landingairport = (TextView) convertView
				.findViewById(R.id.landingairport_data);
		holder.money = (TextView) convertView.findViewById(R.id.money);
		convertView.setTag(holder);
		holder.valetImage = (ImageView) convertView
				.findViewById(R.id.valetImage);
		try {
			if ("0".equals(wheretypeString)) {
				// In mode "0" the icon shows only when purch_code is non-null and non-empty, and
				// any exception while deciding falls back to hiding it.
				if (ltmap.get(position).get("purch_code") == null
						| "".equals(ltmap.get(position).get("purch_code"))) {
					holder.valetImage.setVisibility(View.GONE);
				} else {
					holder.valetImage.setVisibility(View.VISIBLE);
				}
			} else {
				holder.valetImage.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
			holder.valetImage.setVisibility(View.GONE);
		}

		holder.confirmorange = (TextView) convertView
				.findViewById(R.id.confirmorange);
		holder.reserve.setTag(position);
		holder.confirmorange.setTag(position);
		// A missing or non-numeric insurance value is caught here and leaves insurence null.
		Double insurence = null;
		try {
			insurence = Double.valueOf(Double.parseDouble(ltmap.get(position).get("insurance")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.date.setText(ltmap.get(position).get("order_dtime"));
		holder.route.setText(ltmap.get(position).get("flight_sections"));
		holder.takeofftime.setText(ltmap.get(position).get("takeofftime"));
		// Carrier name, company and order number are joined with no separator, and a missing value
		// appears as "null".
		holder.landingairport.setText(ltmap.get(position)
				.get("carrName")
				+ ltmap.get(position).get("order_company")
				+ ltmap.get(position).get("order_number"));
		String orderType = ltmap.get(position).get("order_type");
		/* 设置机票金额，保留两位小数，整数金额去掉".00" */
		DecimalFormat df = new DecimalFormat("#0.00");
		try {
			// Flag "1" starts from real_receive_price; any other value uses
			// real_receive_withoutservice. A non-empty insur_price is added to either. For
			// example, 980 plus 20 formats to "￥1000.00", which is shown as "￥1000".
			if (ltmap.get(position).get("isshowservice").equals("1")) {
				Double realReceive = Double.parseDouble(ltmap.get(position)
						.get("real_receive_price"));
				if(!TextUtils.isEmpty(ltmap.get(position)
						.get("insur_price"))){
					realReceive = realReceive+Double.parseDouble(ltmap.get(position)
							.get("insur_price"));
				}	
				holder.money.setText(("￥" + df.format(realReceive)).replace(
						".00", ""));
			} else {
				Double realReceive = Double.parseDouble(ltmap.get(position)
						.get("real_receive_withoutservice"));
				if(!TextUtils.isEmpty(ltmap.get(position)
						.get("insur_price"))){
					realReceive = realReceive+Double.parseDouble(ltmap.get(position)
							.get("insur_price"));
				}
				
				holder.money.setText(("￥" + df.format(realReceive)).replace(
						".00", ""));
			}
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		}
		/* 状态 */
		holder.reserve.setText(ltmap.get(position).get("order_status"));
		Log.e("订单状态", ltmap.get(position).get("order_status"));
		// The confirm view gets a position tag above but is always hidden.
		holder.confirmorange.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * This does not call notifyDataSetChanged, so rows already drawn keep their icon state until
	 * the list is redrawn.
	 */
	public void setWheretypeString(String wheretypeString) {
		this.wheretypeString = wheretypeString;
	}

}
