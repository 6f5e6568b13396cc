/*
 * Builds a full-screen popup from the car_insurance_pop layout to show a price breakdown. The
 * constructor inflates the layout and exposes its five price TextViews as public fields, so the
 * caller fills them in. The popup is focusable, uses the AnimBottom1 animation over a
 * semi-transparent dark backdrop, and closes when pop_layout is tapped.
 */
package com.example.tripggroup.shuttle.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.tripggroup1.R;

public class NewDetailedPop extends PopupWindow {

	private View mFilterView;
	public TextView orderPrice;
	public TextView discountPrice;
	public TextView highSpeedPrice;
	public TextView parkingPrice;
	public TextView sumprice;

	public NewDetailedPop(Activity context) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the MATCH_PARENT width and height set below decide the
		// popup's size.
		mFilterView = inflater.inflate(R.layout.car_insurance_pop, null);
		orderPrice = (TextView) mFilterView.findViewById(R.id.orderPrice);
		discountPrice = (TextView) mFilterView.findViewById(R.id.discountPrice);
		highSpeedPrice = (TextView) mFilterView
				.findViewById(R.id.highSpeedPrice);
		parkingPrice = (TextView) mFilterView.findViewById(R.id.parkingPrice);
		sumprice = (TextView) mFilterView.findViewById(R.id.sumprice);

		this.setContentView(mFilterView);

		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		// Focusable lets the popup receive touches and the back key.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom1);
		// 0xb0000000 is black with alpha 0xb0 (176 of 255), which dims whatever lies behind the
		// popup.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);

		/** 设置触摸屏幕消失 */
		LinearLayout pop_layout = (LinearLayout) (mFilterView
				.findViewById(R.id.pop_layout));

		// A tap anywhere in pop_layout that no child consumes closes the popup.
		pop_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				NewDetailedPop.this.dismiss();
			}
		});
	}
}
