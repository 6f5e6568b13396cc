/*
 * Renders one row per seat class of a train, showing the seat type, price, ticket count and a
 * booking button, plus an optional policy label saying whether the seat class matches the
 * traveller's policy. Each list entry is a map whose last-iterated key is the seat type and whose
 * value packs "count:price". When travelType is "1", the seat type is compared with the policy
 * entries whose property name is "seat", and opSwitch "Y" decides whether the label is shown. A
 * tap on the booking button reports the row position and the label text to the listener registered
 * through setNoticeClickListener.
 */
package com.example.tripggroup.trainsection.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.trainsection.model.PolicyModel;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class TrainSeatAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	/**
	 * One map per row; getView takes the key of the last entry its iteration reaches, so a row's
	 * map should hold a single entry.
	 */
	private List<HashMap<String, String>> firstList;
	/**
	 * Caller-supplied label, written to the state view when no policy entry has the property name
	 * "seat"; later steps in getView may replace it.
	 */
	private String conform;
	private ArrayList<PolicyModel> policyList;
	private String travelType,opSwitch;
	public interface UserBookClickListener {
		void setUserBookClickListener(int position, String state);
	}
	/**
	 * Called from the booking button; it must be set before any tap, because onClick calls it
	 * without a null check.
	 */
	private UserBookClickListener userBookingListener;
	public void setNoticeClickListener(UserBookClickListener listener) {
		this.userBookingListener = listener;
	}
	public TrainSeatAdapter(Context context,List<HashMap<String,String>> firstList,ArrayList<PolicyModel> str,String conform,String travelType,String opSwitch){
		this.context=context;
		this.firstList=firstList;
		this.policyList=str;
		this.conform=conform;
		this.travelType=travelType;
		this.opSwitch=opSwitch;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
	}

	@Override
	public int getCount() {
		return firstList.size();
	}

	@Override
	public Object getItem(int position) {
		return firstList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
		
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewItems viewItems=null;
		// Rows are recycled: the holder is built once per inflated view and stored as its tag, so
		// every field below has to be reset on each bind.
		if(convertView==null){
			viewItems=new ViewItems();
			convertView=inflater.inflate(R.layout.newtrain_seat_list_item, parent, false);
			viewItems.seat_type=(TextView) convertView.findViewById(R.id.seat_type);
			viewItems.seat_price=(TextView) convertView.findViewById(R.id.seat_price);
			viewItems.seat_num=(TextView) convertView.findViewById(R.id.seat_num);
			viewItems.seat_state=(TextView) convertView.findViewById(R.id.seat_state);
			viewItems.seat_book=(TextView) convertView.findViewById(R.id.seat_book);
			viewItems.diver=(ImageView) convertView.findViewById(R.id.diver);
			convertView.setTag(viewItems);
		}else{
			viewItems=(ViewItems) convertView.getTag();
		}
	    String seatStr = "";
	    String value = "";
	   HashMap<String, String> map=firstList.get(position);
	    // the last entry of the map holds the seat type and "count:price"
	    for (String key : map.keySet()) {
	    	seatStr = key;
	    	value = map.get(key);
		}
	    // Splits, for example, "12:553.5" into the count "12" and the price "553.5". A value
	    // without a colon throws here, and a non-numeric price makes parseDouble below throw.
	    String strnum = value.split(":")[0];
	    String price = value.split(":")[1];
	    // "-" or "无" means there are no tickets: the row shows "无票", and the booking button gets
	    // the inactive background and is disabled, so no tap reaches the listener.
	    if("-".equals(strnum)||"无".equals(strnum)){
	    	viewItems.seat_num.setText("无票");
	    	viewItems.seat_book.setBackground(context.getResources().getDrawable(R.drawable.new_draw_rectangle1));
	    	viewItems.seat_book.setClickable(false);
	    	viewItems.seat_book.setEnabled(false);
	    }else{
	    	viewItems.seat_num.setText(strnum+"张");
	    	viewItems.seat_book.setBackground(context.getResources().getDrawable(R.drawable.new_draw_rectangle));
	    	viewItems.seat_book.setClickable(true);
	    	viewItems.seat_book.setEnabled(true);
	    }
	    viewItems.seat_type.setText(seatStr);
	    String newprice = HMPublicMethod.getStringNewPrice(Double.parseDouble(price));
	    viewItems.seat_price.setText("￥"+newprice);
	    // Hides the divider under the last row only.
	    if(position==firstList.size()-1){
	    	viewItems.diver.setVisibility(View.GONE);
	    }else{
	    	viewItems.diver.setVisibility(View.VISIBLE);
	    }
	    // Counts the policy entries whose property name is "seat"; zero means no seat rule
	    // applies.
	    int numNull=0;
		if("1".equals(travelType)){
			if(policyList!=null && policyList.size()!=0){
				for (int j = 0; j < policyList.size(); j++) {
					if("seat".equals(policyList.get(j).getFk_property_name())){
						numNull++;
					}
				}
				if(numNull==0){
					viewItems.seat_state.setText(conform);
				}
				// Both branches set the label the same way: "符合" in green if any seat policy
				// setting's real text equals this row's seat type, otherwise "不符" in orange.
				if("不符".equals(conform)){
					boolean isYes=false;
					if (policyList.size() != 0) {
						for (int j = 0; j < policyList.size(); j++) {
							if ("seat".equals(policyList.get(j).getFk_property_name())) {
								for (int k = 0; k < policyList.get(j).getPolicy_setting().size(); k++) {
									if (seatStr.equals(policyList.get(j).getPolicy_setting().get(k).getRealText())) {
										viewItems.seat_state.setText("符合");
										viewItems.seat_state.setTextColor(context.getResources().getColor(R.color.green));
										isYes=true;
									}
								}
							}
						}
					}
					if(isYes==true){
						viewItems.seat_state.setText("符合");
						viewItems.seat_state.setTextColor(context.getResources().getColor(R.color.green));
					}else{
						viewItems.seat_state.setText("不符");
						viewItems.seat_state.setTextColor(context.getResources().getColor(R.color.orange1));
					}
				}else{
					boolean isYes=false;
					if (policyList.size() != 0) {
						for (int j = 0; j < policyList.size(); j++) {
							if ("seat".equals(policyList.get(j).getFk_property_name())) {
								for (int k = 0; k < policyList.get(j).getPolicy_setting().size(); k++) {
									if (seatStr.equals(policyList.get(j).getPolicy_setting().get(k).getRealText())) {
										viewItems.seat_state.setText("符合");
										viewItems.seat_state.setTextColor(context.getResources().getColor(R.color.green));
										isYes=true;
									}
								}
							}
						}
					}
					if(isYes==true){
						viewItems.seat_state.setText("符合");
						viewItems.seat_state.setTextColor(context.getResources().getColor(R.color.green));
					}else{
						viewItems.seat_state.setText("不符");
						viewItems.seat_state.setTextColor(context.getResources().getColor(R.color.orange1));
					}
				}
				viewItems.seat_state.setVisibility(View.VISIBLE);
			}else{
				viewItems.seat_state.setVisibility(View.INVISIBLE);
			}
			// This sets the final visibility for travelType "1" and replaces the value set just
			// above, so the label shows only when opSwitch is "Y".
			if("Y".equals(opSwitch)){
				viewItems.seat_state.setVisibility(View.VISIBLE);
			}else{
				viewItems.seat_state.setVisibility(View.INVISIBLE);
			}
		}else{
			viewItems.seat_state.setVisibility(View.INVISIBLE);
		}
		// Captures the label text at bind time, so the listener receives whatever the state view
		// held for this row, even when that view is invisible.
		final String conform=viewItems.seat_state.getText().toString();
		viewItems.seat_book.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				userBookingListener.setUserBookClickListener(position,conform);
			}
		});
		return convertView;
	}
	public class ViewItems{
		TextView seat_type;
		TextView seat_price;
		TextView seat_num;
		TextView seat_book;
		TextView seat_state;
		ImageView diver;
	}

}
