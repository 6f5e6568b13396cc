/*
 * Shows a full-screen, dimmed popup with child-ticket notice content inflated from a layout. The
 * constructor does all the setup, and tapping the close icon or the parentLay container dismisses
 * the popup.
 */
package com.example.tripggroup.trainsection.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.example.tripggroup1.R;

/**
 * 儿童须知弹窗
 */
public class ChildNoticeMenu extends PopupWindow implements View.OnClickListener {

	private View mFilterView;
	private ImageView closeImg;
	private LinearLayout parentLay;

	public ChildNoticeMenu(Activity context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 根据xml文件生成一个View
		mFilterView = inflater.inflate(
				R.layout.new_activity_child_notice_menu, null);

		closeImg = (ImageView) mFilterView.findViewById(R.id.close_img);
		parentLay = (LinearLayout) mFilterView.findViewById(R.id.parentLay);
		closeImg.setOnClickListener(this);
		parentLay.setOnClickListener(this);

		setContentView(mFilterView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		// The popup is focusable so it takes key input, such as Back, while it is shown.
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom1);
		// 0xb0000000 is an ARGB color: black at alpha 0xb0 (176 of 255), drawn behind the
		// full-screen content as the dimmed backdrop.
		ColorDrawable dw = new ColorDrawable(0xb0000000);// 半透明
		setBackgroundDrawable(dw);

		// A View keeps one click listener, so these listeners replace the ones set above for both
		// views. A click on either view then just dismisses the popup.
		closeImg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		parentLay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_img:
			dismiss();
			break;

		default:
			break;
		}

	}

}
