/*
 * Full-screen popup that shows a notes text over a dimmed backdrop and closes when its container,
 * its switch layout or its text is tapped. The constructor inflates the layout, fills in the text,
 * configures the window and wires the dismissal, so a caller only has to show it.
 */
package com.example.tripggroup.interAirs.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.tripggroup1.R;

public class InterBackInfoPopup extends PopupWindow {

	private Context context;
	private View mFilterView;
	private LinearLayout parentLayout;
	private LinearLayout switchLayout; // 开关布局
	private TextView info;
	public LayoutParams rlp = new LayoutParams(LayoutParams.MATCH_PARENT,
			LayoutParams.WRAP_CONTENT);
	private ScrollView scrollView;

	public InterBackInfoPopup(Activity context,String text) {
		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFilterView = mLayoutInflater.inflate(R.layout.new_plane_notes, null);
		// This id comes from a library's R class rather than the app's, so the inflated layout
		// must contain a view with that library id.
		info = (TextView) mFilterView.findViewById(com.yyydjk.library.R.id.info);
		switchLayout = (LinearLayout) mFilterView
				.findViewById(R.id.pop_layout);
		parentLayout = (LinearLayout) mFilterView.findViewById(R.id.parent);
		scrollView=(ScrollView) mFilterView.findViewById(R.id.scrollview);
		// Both a null and an empty text fall back to the fixed default notice.
		if(text!=null&&!text.equals("")){
			info.setText(text);
		}else{
			info.setText("以航司的退改签规则为准!");
		}
		setContentView(mFilterView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		setFocusable(true);
		// An alpha of 0xb0 (176 of 255) dims the screen behind the popup while letting it show
		// through.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体显示消失动画
		setAnimationStyle(R.style.AnimBottom1);
		setBackgroundDrawable(dw);

		// The switch layout, the text and the parent container all dismiss on tap, so almost any
		// tap closes the popup.
		switchLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		info.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		parentLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}
}
