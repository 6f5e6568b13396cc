/*
 * Full-screen popup that shows one piece of text under a label. isReason chooses between the
 * trip-reason label and the trip-city label, and mTag is the text shown under it. Tapping the text
 * or the surrounding layout dismisses the popup.
 */
package com.example.tripggroup.approval.common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup1.R;

public class ApprovalRemarkPop extends PopupWindow {
	private View mFilterView;

	@SuppressWarnings("deprecation")
	public ApprovalRemarkPop(Context context,String mTag,boolean isReason) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFilterView = inflater.inflate(R.layout.approval_remark_pop, null);
		this.setContentView(mFilterView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Focusable, so the popup takes key input such as back while it is shown.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom1);
		// 0xb0000000 is black with alpha 0xb0, which dims the screen behind the content.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);

		TextView tv_back = (TextView) mFilterView.findViewById(R.id.tv_remark);
		TextView tv_name = (TextView) mFilterView.findViewById(R.id.tv_name);
		RelativeLayout rltView = (RelativeLayout) mFilterView.findViewById(R.id.pop_layout);
		//设置tv_remark的内容
		if(isReason){
			tv_name.setText("出差事由:");
			tv_back.setText(mTag);
		}else {
			tv_name.setText("出差城市:");
			tv_back.setText(mTag);
		}
		// The text and the outer layout both close the popup, so a tap on the text or on the
		// surrounding layout dismisses it.
		tv_back.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				dismiss();
			}
		});
		rltView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
