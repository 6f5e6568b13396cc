/*
 * Popup that slides in from the bottom with the hotel card usage instructions from the
 * hotel_instu_pop layout. Its constructor inflates the layout, publishes the text view and the
 * parent and pop_layout containers as public fields, sets full width and wrap-content height, and
 * makes the window focusable over a semi-transparent black background. Releasing a touch above
 * pop_layout's top, or clicking either container, dismisses it.
 */
package com.example.tripggroup.hotels.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup1.R;

/**
 * @ClassName: CardInstructionsPopupWindow   
 * @Description: 酒店卡使用说明    
 *
 */
public class CardInstructionsPopupWindow extends PopupWindow {
	/**
	 * Root of the inflated layout, read again by the touch listener on every event.
	 */
	private View mFilterView;
	public LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
	/** 使用说明 */
	public TextView instru;
	public String agreementString;
	public RelativeLayout disAppearLayout;
	public LinearLayout disAppear2;

	/**
	 * 构造器
	 * 
	 * @param context
	 * @param onClickListener
	 */
	@SuppressLint("InflateParams")
	public CardInstructionsPopupWindow(Activity context, View.OnClickListener onClickListener) {
		// A null parent drops the layout root's own size attributes, so width and height are given
		// to the window below instead.
		mFilterView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.hotel_instu_pop, null);
		instru = (TextView) mFilterView.findViewById(R.id.hotel_intro_info);
		disAppearLayout = (RelativeLayout) mFilterView
				.findViewById(R.id.parent);
		disAppear2 = (LinearLayout) mFilterView.findViewById(R.id.pop_layout);
		setContentView(mFilterView);
		setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom1);
		// Semi-transparent black backdrop; a non-null background also lets the window process
		// touches outside its content.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		mFilterView.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// pop_layout's top is relative to its parent while y is relative to the root, so
				// the two agree when pop_layout is a direct child. Example: with top 600, lifting
				// a finger at y 450 dismisses, at y 700 it does not.
				int height = mFilterView.findViewById(R.id.pop_layout).getTop();

				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Always returning true consumes all touches reaching the root, so only the up
				// event above pop_layout changes anything.
				return true;
			}
		});
		// Clicking the parent container or pop_layout dismisses the popup as well.
		disAppearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		disAppear2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
	}

}
