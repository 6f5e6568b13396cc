/*
 * Builds a full-screen popup that shows a price breakdown. The constructor inflates the layout and
 * keeps seven of its text views in public fields, so code holding the popup can set their text. It
 * then sets the popup's size, focus, animation and translucent background, and makes a tap on the
 * pop_layout container close the popup.
 */
package com.example.tripggroup.plane.view;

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

public class NewInsurancePop extends PopupWindow {

	private View mFilterView;
	public TextView ticket;
	public TextView fuel;
	public TextView insurance;
	public TextView userNumber;
	public TextView userPlaneCost;
	public TextView userInsurance;
	public TextView sumPrice;
	
	public NewInsurancePop(Activity context) {
		// 显示
		LayoutInflater flaterInfater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with a null parent, so the root layout params from the XML are
		// not applied. The popup's own setWidth and setHeight below decide its size instead.
		mFilterView = flaterInfater.inflate(R.layout.new_insurance_select, null);

		ticket = (TextView) mFilterView.findViewById(R.id.ticket);
		fuel = (TextView) mFilterView.findViewById(R.id.fuel);
		insurance = (TextView) mFilterView.findViewById(R.id.insurance);
		userNumber = (TextView) mFilterView.findViewById(R.id.userNumber);
		userPlaneCost = (TextView) mFilterView.findViewById(R.id.userPlaneCost);
		userInsurance = (TextView) mFilterView.findViewById(R.id.userInsurance);
		sumPrice = (TextView) mFilterView.findViewById(R.id.sumprice);
		
		setContentView(mFilterView);
		// 设置宽度为最大宽度
		setWidth(LayoutParams.MATCH_PARENT);
		// 设置高度为最大高度
		setHeight(LayoutParams.MATCH_PARENT);
		// 设置pop获得焦点，如果为false点击返回按钮会退出当前Activity，如果pop中有Editor的话，focusable必须要为true
		setFocusable(true);
		// 设置动画的样式
		setAnimationStyle(R.style.AnimBottom1);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		setBackgroundDrawable(dw);
		LinearLayout pop_layout = (LinearLayout) mFilterView
				.findViewById(R.id.pop_layout);
		// Any click that reaches pop_layout closes the popup, as long as no clickable child has
		// consumed it first.
		pop_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
	}

}
