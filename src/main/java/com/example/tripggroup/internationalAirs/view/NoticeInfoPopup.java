/*
 * Inflates the international notice layout into a full-screen, focusable popup with a bottom
 * animation and a tinted backdrop. Taps on the outer layout, the parent layout or the scrolling
 * content close it. The constructor takes no text, so everything shown comes from the layout.
 */
package com.example.tripggroup.internationalAirs.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.tripggroup1.R;

public class NoticeInfoPopup extends PopupWindow {
	private Context context;
	private TextView info;
	private View mFilterView;
	 public LinearLayout.LayoutParams rlp =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	private LinearLayout switchLayout;
	private ScrollView inforLayout;
	private LinearLayout  parentLayout;
	public NoticeInfoPopup(final Activity context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFilterView = inflater.inflate(R.layout.international_notice_pop, null);
		switchLayout=(LinearLayout) mFilterView.findViewById(R.id.pop_layout);
		parentLayout=(LinearLayout) mFilterView.findViewById(R.id.parent);
		inforLayout=(ScrollView) mFilterView.findViewById(R.id.inforLayout);
		// 设置PopupWindow的View
		this.setContentView(mFilterView);
		// 设置PopupWindow弹出窗体的宽高
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置PopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom1);
		// 设置弹出窗体的半透明背景
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		switchLayout.setOnClickListener(new View.OnClickListener() {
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
		// Taps that reach the ScrollView itself also dismiss the popup, not only taps on the
		// layouts around it.
		inforLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
	}
}
