/*
 * Shows refund and change rules in a full-screen popup over a tinted backdrop, and falls back to a
 * fixed notice when the given text is null or empty. A tap on the outer layout, the parent layout
 * or the text itself closes it.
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

public class InterBackInfoPopup extends PopupWindow {
	private Context context;
	private TextView info;
	private View mFilterView;
	 public LinearLayout.LayoutParams rlp =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	private LinearLayout switchLayout;
	private ScrollView scrollView ;
	private LinearLayout  parentLayout;
	public InterBackInfoPopup(final Activity context,String information) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFilterView = inflater.inflate(R.layout.new_plane_notes, null);
		// The info id is resolved through the com.yyydjk.library R class, while the other ids come
		// from the app's R.
		info=(TextView) mFilterView.findViewById(com.yyydjk.library.R.id.info);
		switchLayout=(LinearLayout) mFilterView.findViewById(R.id.pop_layout);
		parentLayout=(LinearLayout) mFilterView.findViewById(R.id.parent);
		scrollView=(ScrollView) mFilterView.findViewById(R.id.scrollview);
		// For example, null or "" shows the fixed airline-rules notice, while any other string,
		// even one that is only whitespace, is shown as given.
		if(information!=null&&!information.equals("")){
			info.setText(information);
		}else{
			info.setText("以航司的退改签规则为准!");
		}
		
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
