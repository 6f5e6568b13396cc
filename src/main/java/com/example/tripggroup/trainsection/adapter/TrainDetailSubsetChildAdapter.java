/*
 * Fills one list row per passenger ticket of a train order from a TrainOrderSubsetChildModel. The
 * row shows the passenger name and type, and a travel request number only when the travel type is
 * "1". It also shows the ID document, masked for 18-character ID cards, the seat with a "号" suffix
 * added where it is missing, and the ticket state. The price line appends the summed service fees
 * only when the adapter's type is "0". The divider is hidden on the last row.
 */
package com.example.tripggroup.trainsection.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.trainsection.model.TrainOrderSubsetChildModel;
import com.example.tripggroup1.R;

import java.util.List;

public class TrainDetailSubsetChildAdapter extends BaseAdapter {
	private Context context;
	private List<TrainOrderSubsetChildModel> listArray;
	/**
	 * Chooses the price line format in getView: "0" adds the handling fee, and any other value
	 * shows only the seat and price.
	 */
	private String type;

	public TrainDetailSubsetChildAdapter(Context context, List<TrainOrderSubsetChildModel> listArray, String type) {
		this.context = context;
		this.listArray = listArray;
		this.type = type;
	}

	@Override
	public int getCount() {
		return listArray.size();
	}

	@Override
	public Object getItem(int position) {
		return listArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Reused rows skip inflation, but every subview is still looked up with findViewById
			// on each call.
			convertView = View.inflate(context, R.layout.activity_new_train_change_detail_item, null);
		}
		TextView userName = (TextView) convertView.findViewById(R.id.userName);
		TextView userNameType = (TextView) convertView.findViewById(R.id.userNameType);
		TextView userTrainInfos = (TextView) convertView.findViewById(R.id.userTrainInfos);
		TextView userCard = (TextView) convertView.findViewById(R.id.userCard);
		TextView userCardNumber = (TextView) convertView.findViewById(R.id.userCardNumber);
		TextView trainSeatInfo = (TextView) convertView.findViewById(R.id.trainSeatInfo);
		TextView ticketResult = (TextView) convertView.findViewById(R.id.ticketResult);
		TextView travel_Number = (TextView) convertView.findViewById(R.id.travel_Number);
		TextView ticketNo = (TextView) convertView.findViewById(R.id.ticketNo);
		ImageView diver = (ImageView) convertView.findViewById(R.id.diver);
		TrainOrderSubsetChildModel model = listArray.get(position);
		userName.setText(model.getPassengerName());
		userNameType.setText(model.getPassengerType());
//		订单服务费
		int ordersevicefees = (int) Double.parseDouble(model.getOrderServiceFees());
//		供应服务费
		int suppliersevicefees = (int) Double.parseDouble(model.getSuppliersServicefees());
		
		// The request number falls back from peopleRequestno to travelNo and then to "--". An
		// empty string and the literal text "null" both count as missing.
		if("1".equals(model.getTravelType())){
			ticketNo.setVisibility(View.VISIBLE);
			travel_Number.setVisibility(View.VISIBLE);
			if(listArray.size()>0){
				if(model.getPeopleRequestno()!=null&&!"".equals(model.getPeopleRequestno())&&!"null".equals(model.getPeopleRequestno())){
					travel_Number.setText(model.getPeopleRequestno());
				}else if(model.getTravelNo()!=null&&!"".equals(model.getTravelNo())&&!"null".equals(model.getTravelNo())){
					travel_Number.setText(model.getTravelNo());
				}else{
					travel_Number.setText("--");
				}
			}
		}else{
			// Both views must be hidden explicitly because a reused row may have been made visible
			// for another passenger.
			ticketNo.setVisibility(View.GONE);
			travel_Number.setVisibility(View.GONE);
		}
		// =========== 证件类型 start ==========
		if ("儿童票".equals(model.getPassengerType())) {
			try {
				// For child tickets, the document number is hidden and the text names the
				// passenger whose document is used to collect the ticket.
				userCard.setText("使用" + model.getPassengerName() + "证件取票");
				userCardNumber.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if ("二代身份证".equals(model.getDocumentName())) {
				userCard.setText("身份证");
			} else {
				userCard.setText(model.getDocumentName());
			}
			try {
				if ("身份证".equals(model.getDocumentName()) || "二代身份证".equals(model.getDocumentName())) {
					String cardInfo = model.getDocumentNumber();
					// Keeps the first 6 and the last 4 of 18 characters, so "110101199001011234"
					// becomes "110101********1234". A shorter or null number throws, and the catch
					// below shows the raw value instead.
					userCardNumber.setText(cardInfo.substring(0, 6) + "********" + cardInfo.substring(14, 18));
				} else {
					userCardNumber.setText(model.getDocumentNumber());
				}
			} catch (Exception e) {
				e.printStackTrace();
				userCardNumber.setText(model.getDocumentNumber());
			}
			// Reset to visible because a reused row may have hidden it for a child ticket.
			userCardNumber.setVisibility(View.VISIBLE);
		}
		// =========== 证件类型 end ==========
		
		// =========== 座位信息 start ==========
		if ("".equals(model.getSeatNumber())||model.getSeatNumber().indexOf("号")!=-1||model.getSeatNumber().indexOf("无座")!=-1) {
			// Seat text is left unchanged when empty or when it already contains "号" or "无座";
			// "05A" becomes "05A号". A null seat number throws here.
			trainSeatInfo.setText(model.getSeatNumber());
		} else {
			trainSeatInfo.setText(model.getSeatNumber() + "号");
		}
		// =========== 座位信息 end ==========

		// =========== 车票结果 start ==========
		ticketResult.setText(model.getTrainTicketState());
		// =========== 车票结果 end ==========
		String price="0";
		// The actual price is used unless it is null, empty, "null" or a zero form ("0", "0.0",
		// "0.00"), in which case the listed ticket price is shown.
		if(model.getActualTicketPrice()==null||"".equals(model.getActualTicketPrice())||"null".equals(model.getActualTicketPrice())||
				"0.00".equals(model.getActualTicketPrice())||"0".equals(model.getActualTicketPrice())||"0.0".equals(model.getActualTicketPrice())){
			price=model.getTicketPrice();
		}else{
			price=model.getActualTicketPrice();
		}
		// Throws NumberFormatException if the chosen price is not numeric.
		String price_chang = HMPublicMethod.getStringNewPrice(Double.parseDouble(price));
		// Each fee was cast to int before summing, so "5.5" and "2.8" give 5 + 2 = 7.
		int price_fees = ordersevicefees + suppliersevicefees;
		if (type.equals("0")) {
			userTrainInfos.setText(model.getSeatName() + " ￥" + price_chang + " 手续费 ￥" + price_fees);
		} else {
			userTrainInfos.setText(model.getSeatName() + " ￥" + price_chang);
		}
		// Only the last row drops the divider; the else branch restores it on reused rows.
		if (position == listArray.size() - 1) {
			diver.setVisibility(View.GONE);
		} else {
			diver.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
