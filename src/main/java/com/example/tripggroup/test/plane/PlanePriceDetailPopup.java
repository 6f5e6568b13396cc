/*
 * Builds a full-screen popup that lists a flight price breakdown. The constructor inflates the
 * layout, prefixes each given string with "￥", and places the strings in their slots. It also
 * makes the popup close on a tap on either of two containers. No arithmetic is done, and the
 * strings are shown exactly as passed.
 */
package com.example.tripggroup.test.plane;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup1.R;

public class PlanePriceDetailPopup extends PopupWindow{
	private View mFilterView;
	public PlanePriceDetailPopup(Context activity, String priceStr, String ticketPrice, String tax,String distrPrice,String insurPrice,String servicePrice) {
		LayoutInflater inflater = (LayoutInflater) activity .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFilterView = inflater.inflate(R.layout.plane_detail_price_pop, null);
		setContentView(mFilterView);
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.FILL_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom1);
		// The ARGB colour 0xb0000000 is black with alpha 0xb0 (176 of 255), so the screen behind
		// the popup shows through dimmed.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		
		TextView tv_parent_price = (TextView) mFilterView .findViewById(R.id.tv_parent_price);
		TextView sumPrice = (TextView) mFilterView.findViewById(R.id.ticketPrices);
		TextView taxValue = (TextView) mFilterView.findViewById(R.id.taxPrices);
		TextView distrPrices = (TextView) mFilterView.findViewById(R.id.distrPrices);
		TextView insurPrices = (TextView) mFilterView.findViewById(R.id.insurPrices);
		TextView serPrice = (TextView) mFilterView.findViewById(R.id.service_price);
		TextView totalprice = (TextView) mFilterView.findViewById(R.id.totalprice);
		RelativeLayout pop_layout = (RelativeLayout) mFilterView .findViewById(R.id.pop_layout);
		RelativeLayout main = (RelativeLayout) mFilterView .findViewById(R.id.main);
		// The header and the total both show priceStr, and the total is not summed from the parts
		// below it.
		tv_parent_price.setText("￥" + priceStr);
		sumPrice.setText("￥" + ticketPrice);
		taxValue.setText("￥" + tax);
		distrPrices.setText("￥" + distrPrice);
		insurPrices.setText("￥" + insurPrice);
		serPrice.setText("￥" + servicePrice);
		totalprice.setText("￥"+priceStr);
		
		// Both the outer layout and the main container dismiss the popup, so a tap on either of
		// them closes it.
		pop_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PlanePriceDetailPopup.this.dismiss();
			}
		});
		main.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PlanePriceDetailPopup.this.dismiss();
			}
		});
	}
}
