/*
 * Full-screen price-breakdown popup: the constructor inflates the layout and keeps its text views
 * in public fields, which the caller fills before showing it. The layout3 row is always hidden at
 * construction, and tapping pop_layout dismisses the popup.
 */
package com.example.tripggroup.interAirs.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup1.R;

public class InterPriceInfoPop extends PopupWindow {
	private View view;
	/**
	 * These fields are public because the popup never writes to them; the caller sets each value
	 * directly.
	 */
	public TextView ticket ;
	public TextView userNumber;
	public TextView taxation;
	public TextView userTaxation;
	public TextView insurance;
	public TextView userInsurance;
	public TextView sumPrice;
	private RelativeLayout layout3;

	public InterPriceInfoPop(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.layout_interpriceinfo_pop, null);
		ticket=(TextView) view.findViewById(R.id.ticket);
		userNumber=(TextView) view.findViewById(R.id.userNumber);
		taxation=(TextView) view.findViewById(R.id.taxation);
		userTaxation=(TextView) view.findViewById(R.id.userTaxation);
		insurance=(TextView) view.findViewById(R.id.insurance);
		userInsurance=(TextView) view.findViewById(R.id.userInsurance);
		sumPrice=(TextView) view.findViewById(R.id.sumprice);
		layout3=(RelativeLayout) view.findViewById(R.id.layout3);
		// Hidden on every construction; nothing in this class makes it visible again, so only a
		// caller can show it.
		layout3.setVisibility(View.GONE);
		setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom1);
		// An alpha of 0xb0 dims the screen behind the popup; setting a background drawable also
		// lets the window handle outside touches and dismissal.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);

		LinearLayout pop_layout = (LinearLayout) view
				.findViewById(R.id.pop_layout);
		pop_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
	}
	
}
