/*
 * Shows a full-screen popup with a title, an optional header line and a body text. It serves as
 * its own click listener, so a tap on the root parent layout closes it.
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
import android.widget.TextView;

import com.example.tripggroup1.R;

public class ShareShowPopWindow extends PopupWindow implements View.OnClickListener {

	private LinearLayout parent;
	private TextView titleTxt,headInforTxt,infornationTxt;
	private View mFilterView;
 	public ShareShowPopWindow(Activity context,String title,String headInfo,String information) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFilterView = inflater.inflate(R.layout.activity_share_showpop, null);
		parent=(LinearLayout) mFilterView.findViewById(R.id.parent);
		titleTxt=(TextView) mFilterView.findViewById(R.id.titleTxt);
		headInforTxt=(TextView) mFilterView.findViewById(R.id.headInforTxt);
		infornationTxt=(TextView) mFilterView.findViewById(R.id.infornationTxt);
		// Only an exact empty string hides the header. Null does not equal "" here, so a null
		// headInfo leaves the header visible and passes null to setText.
		if ("".equals(headInfo)) {
			headInforTxt.setVisibility(View.GONE);
		}else{
			headInforTxt.setText(headInfo);
		}
		titleTxt.setText(title);
		infornationTxt.setText(information);
		parent.setOnClickListener(this);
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
	}
	@Override
	public void onClick(View v) {
		// Only the parent id is handled and clicks from other ids are ignored; parent is the only
		// view given this listener.
		switch (v.getId()) {
		case R.id.parent:
			dismiss();
			break;
		}
		
	}
	
	

}
