/*
 * Same bottom pop-up as the insurance one, built from the new_inter_insurance_select2 layout. Its
 * ticket, fuel and insurance text views are public so the caller sets their text before showing
 * it. The window is full width, wraps its height and takes focus, and a touch released above the
 * pop_layout panel dismisses it.
 */
package com.example.tripggroup.internationalAir;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.tripggroup1.R;

/***
 * 机票、燃油、保险信息弹出框
 */
public class NewInsurancePopupWindow extends PopupWindow {
	public LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
	
	private View mFilterView;
	
	public TextView insurance;
	public TextView ticket;
	public TextView fuel;

	public NewInsurancePopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFilterView = inflater.inflate(R.layout.new_inter_insurance_select2, null);
		
		ticket  =  (TextView) mFilterView.findViewById(R.id.ticket);
		fuel  =  (TextView) mFilterView.findViewById(R.id.fuel);
		insurance  =  (TextView) mFilterView.findViewById(R.id.insurance);
	
		// 设置弹出窗体的View
		this.setContentView(mFilterView);
		// 设置弹出窗体的宽高
		this.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
		this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom1);
		// 实例化一个半透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mFilterView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mFilterView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = mFilterView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

}
