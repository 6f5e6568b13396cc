/*
 * Shows the ticket refund and change rules in a full-screen pop-up. The text comes from the public
 * rulesStr of the launching booking activity, with a fixed notice as fallback when that string is
 * null or empty. Tapping the text, the pop_layout panel or the parent layout closes the window.
 */
package com.example.tripggroup.internationalAir;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.tripggroup.internationalAir.activity.InterBookingActivity;
import com.example.tripggroup1.R;

/**
 * 国际机票退改签规则弹出框
 */
public class InterBackMeal extends PopupWindow {
	public LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
	
	private View mFilterView;
	private TextView info;
    private LinearLayout parentLayout;
	private LinearLayout switchLayout;
	private ScrollView scrollView;
	 
	private Context context;

	public InterBackMeal(Activity context,
			View.OnClickListener itemsOnClick) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The Activity passed in must be an InterBookingActivity; any other Activity makes this
		// cast throw ClassCastException.
		InterBookingActivity activity = (InterBookingActivity) context;
		mFilterView = inflater.inflate(R.layout.new_plane_notes, null);
	 
		info  =  (TextView) mFilterView.findViewById(R.id.info);
		switchLayout  =  (LinearLayout) mFilterView.findViewById(R.id.pop_layout);
		parentLayout = (LinearLayout) mFilterView.findViewById(R.id.parent);
		scrollView = (ScrollView) mFilterView.findViewById(R.id.scrollview);
		
		// The null test comes first so that equals is never called on a null string.
		if (activity.rulesStr==null||activity.rulesStr.equals("")) {
			info.setText("以航司的退改签规则为准!");
		}else {
			info.setText(activity.rulesStr);
		}
		
	
		// 设置弹出窗体的View
		this.setContentView(mFilterView);
		// 设置弹出窗体的宽高
		this.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
		this.setHeight(LinearLayout.LayoutParams.FILL_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom1);
		// 实例化一个半透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
	
		
		// Three separate listeners are needed because a click on a clickable child view is not
		// passed on to its parent; each of these areas dismisses the window on its own.
		switchLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		
		info.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		parentLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		
	}

}
