/*
 * Shows a bottom popup with two option rows, each made of a text and a check image, and marks the
 * row chosen earlier. It reads that earlier choice from the host activity's popFlag. The
 * constructor inflates the layout and exposes the rows and their parts as public fields. It then
 * highlights the saved row, sets up the window and installs an outside-tap dismiss.
 */
package com.example.tripggroup.hotels.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.hotels.activity.HotelMainActivity;
import com.example.tripggroup1.R;

public class HotelTravelTypePopup extends PopupWindow {
	public TextView sign, tc;
	public ImageView image1, image2;
	public RelativeLayout layout_text1,layout_text2;
	private View mFilterView;
	public HotelTravelTypePopup(Activity activity, OnClickListener listener){
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFilterView = inflater.inflate(
				R.layout.hotel_filter_agreement, null);
		sign = (TextView) mFilterView.findViewById(R.id.text1);
		tc = (TextView) mFilterView.findViewById(R.id.text2);
		image1 = (ImageView) mFilterView.findViewById(R.id.image1);
		image2 = (ImageView) mFilterView.findViewById(R.id.image2);
//		第一第二选项
		layout_text1 = (RelativeLayout) mFilterView.findViewById(R.id.layout_text1);
		layout_text2 = (RelativeLayout) mFilterView.findViewById(R.id.layout_text2);
		//-----------为了之前的值和现在的值一样 为了锁定协议行程背景加上默认添加钩
		HotelMainActivity main = (HotelMainActivity) activity;
		Log.e("HotelMain.popFlag", main.popFlag+"");
		// popFlag 1 shows image1 and colours sign, and popFlag 2 shows image2 and colours tc. Any
		// other value leaves both rows as the layout defines them.
		if (main.popFlag == 1){
				image1.setVisibility(View.VISIBLE);
				sign.setTextColor(Color.parseColor("#162d3f"));
				image2.setVisibility(View.GONE);
		}else if (main.popFlag == 2){
				image2.setVisibility(View.VISIBLE);
				image1.setVisibility(View.GONE);
				tc.setTextColor(Color.parseColor("#162d3f"));
		}
		// 设置弹出窗体的View
		this.setContentView(mFilterView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom1);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// 点击弹出区域以上的位置时关闭
		mFilterView.setOnTouchListener(new OnTouchListener() {
					// Dismisses when a touch is released above the top of pop_layout, and consumes
					// all touches on the root view so that ACTION_UP arrives.
					public boolean onTouch(View v, MotionEvent event) {
						
						int height = mFilterView.findViewById(R.id.pop_layout)
								.getTop();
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

	public LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
			LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	public int priceFlag, starFlag;
	public String agreementString;
}
