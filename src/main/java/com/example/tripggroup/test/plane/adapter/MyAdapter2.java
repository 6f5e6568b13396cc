/*
 * Adapts a list of passenger maps into rows that show name, type, ID document, travel card,
 * official card bank and accounting company. getView reuses recycled rows through a ViewHolder
 * kept in the view's tag. It shows or hides each optional section from the map values, and it
 * formats the document string from its two-letter prefix.
 */
package com.example.tripggroup.test.plane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.Map;

public class MyAdapter2 extends BaseAdapter {
	private LayoutInflater mInflater;
	public class ViewHolder {
		public TextView starttime, ordernumber, money, startairport, endtime,
				endcity, startcity, name, type, IDcard_data, passenger, phone;
		public LinearLayout travelLayout,linear_official,linear_bank;
		public TextView travel_card,text_bank,text_official;
	}

	/**
	 * Held by reference rather than copied; getCount and getView read it on every call.
	 */
	private ArrayList<Map<String, String>> ltmap2;

	public MyAdapter2(Context context, ArrayList<Map<String, String>> ltmap2) {
		mInflater = LayoutInflater.from(context);
		this.ltmap2 = ltmap2;
	}

	@Override
	public int getCount() {
		return ltmap2.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// A new row is inflated only when there is nothing to recycle; otherwise the holder stored
		// in the tag gives the cached child views.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.item_airticket_mid, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.type = (TextView) convertView.findViewById(R.id.type);
			holder.IDcard_data = (TextView) convertView
					.findViewById(R.id.IDcard_data);
			holder.passenger = (TextView) convertView
					.findViewById(R.id.passenger);
			holder.travel_card=(TextView) convertView.findViewById(R.id.travel_card);
			holder.text_bank=(TextView)convertView.findViewById(R.id.text_bank);
			holder.text_official=(TextView)convertView.findViewById(R.id.text_official);
			holder.travelLayout=(LinearLayout)convertView.findViewById(R.id.travelLayout);
			holder.linear_official=(LinearLayout)convertView.findViewById(R.id.linear_official);
			holder.linear_bank=(LinearLayout)convertView.findViewById(R.id.linear_bank);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(ltmap2.get(position).get("order_people"));
		holder.type.setText(ltmap2.get(position).get("people_type"));
		// Numbering appears only for two or more passengers, for example "乘机人2" at position 1; a
		// single passenger keeps the layout's own text.
		if (getCount() > 1) {
			int count = position + 1;
			holder.passenger.setText("乘机人" + count);
		}
		String document = ltmap2.get(position).get("order_znum").toString();
		String idcardtype = ltmap2.get(position).get("idcard_type");
		String personal_card = ltmap2.get(position).get("personal_card");
		String internal = "";
		// A card counts only when it is non-null, not the literal string "null", and not empty; in
		// any other case the travel row is hidden.
		if (personal_card!=null && !"null".equals(personal_card)) {
			if(!"".equals(personal_card))
				internal=personal_card;
		}
		if ("".equals(internal)) {
			holder.travelLayout.setVisibility(View.GONE);
		}else {
			holder.travelLayout.setVisibility(View.VISIBLE);
			holder.travel_card.setText(ltmap2.get(position).get("personal_card").toString());
		}
		String bank=ltmap2.get(position).get("businessbank");
		String official=ltmap2.get(position).get("official_company");
		// Every value except the empty string shows the row; setting both states each time keeps
		// recycled rows from keeping an earlier passenger's visibility.
		if (!"".equals(bank)) {
			holder.linear_bank.setVisibility(View.VISIBLE);
			holder.text_bank.setText("公务卡"+" "+bank);
		}else {
			holder.linear_bank.setVisibility(View.GONE);
		}
		if (!"".equals(official)) {
			holder.linear_official.setVisibility(View.VISIBLE);
			holder.text_official.setText("核算单位"+" "+official);
		}else {
			holder.linear_official.setVisibility(View.GONE);
		}
		// With a usable idcardtype, the first two characters of the document are dropped, so type
		// "护照" with "PPE123" gives "护照 E123". A document shorter than two characters throws, and
		// the catch then shows the type alone.
		if (idcardtype != null && !"null".equals(idcardtype)
				&& !"".equals(idcardtype)) {
			try {
				holder.IDcard_data.setText(idcardtype + " "
						+ document.substring(2));
			} catch (Exception e) {
				e.printStackTrace();
				holder.IDcard_data.setText(idcardtype);
			}
		} else {
			// Without a type, documents longer than three characters are decoded by prefix, so
			// "NI110101" gives "身份证 110101" and a "PP" prefix gives "护照". A document of three or
			// fewer characters is shown as it stands.
			if (document.length() > 3) {
				if (ltmap2.get(position).get("order_znum").substring(0, 2)
						.equals("NI")) {
					holder.IDcard_data.setText("身份证 "
							+ ltmap2.get(position).get("order_znum")
									.substring(2));
				} else if (ltmap2.get(position).get("order_znum")
						.substring(0, 2).equals("PP")) {
					holder.IDcard_data.setText("护照 "
							+ ltmap2.get(position).get("order_znum")
									.substring(2));
				}
			} else {
				holder.IDcard_data.setText(ltmap2.get(position).get(
						"order_znum"));
			}

		}
		return convertView;
	}
}
