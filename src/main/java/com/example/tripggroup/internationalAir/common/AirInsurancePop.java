/*
 * Builds a focusable, full-screen popup from the air_insurance_pop layout and exposes five of its
 * TextViews as public fields so callers can set their text before showing it. Tapping the
 * pop_layout container dismisses the popup.
 */
package com.example.tripggroup.internationalAir.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.tripggroup1.R;

public class AirInsurancePop extends PopupWindow{
	private View mFilterView;
	public TextView ticket,userNumber,taxation,userTaxation,sumPrice;
	/**
	 * Public counter starting at 0; nothing in this class reads or changes it.
	 */
	public int safekeyNum=0;
	
	public AirInsurancePop(Activity context){
		mFilterView= ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
				 inflate(R.layout.air_insurance_pop, null);
		ticket = (TextView)mFilterView.findViewById(R.id.ticket);
		userNumber = (TextView)mFilterView.findViewById(R.id.userNumber);
		taxation = (TextView)mFilterView.findViewById(R.id.taxation);
		userTaxation = (TextView)mFilterView.findViewById(R.id.userTaxation);
		sumPrice = (TextView)mFilterView.findViewById(R.id.sumprice);
		
		setContentView(mFilterView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom1);
		// The ARGB value 0xb0000000 is black at alpha 176 of 255, dimming the screen behind the
		// content.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		
		LinearLayout layout=(LinearLayout) mFilterView.findViewById(R.id.pop_layout);
		layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dismiss();
			}
		});
	}
	
}
