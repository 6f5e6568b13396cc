/*
 * Shows a bottom popup with three travel accident insurance choices, two priced and one declining,
 * and reports the pick to a FualBack callback. stateSign "0", "1" or "2" marks the current choice
 * by showing only that row's check image; any other value leaves the images as inflated. Clicking
 * a row moves the mark, passes its label and index to onClick and dismisses, while a release above
 * pop_layout dismisses without a callback.
 */
package com.example.tripggroup.trainsection.pop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.example.tripggroup1.R;

public class TrainAccidentMenu extends PopupWindow implements View.OnClickListener {

	private RelativeLayout firstLayout, secondLayout, lastLayout;
	private View mFilterView;
	private View view;
	private FualBack fualBack;
	private String position;
	private ImageView right_img1,right_img2,right_img3;
	Activity activityContext;

	/**
	 * Receives the row label and its index "0", "1" or "2", the same codes the constructor accepts
	 * as stateSign.
	 */
	public interface FualBack {
		void onClick(String showText, String showPosition);
	}

	public TrainAccidentMenu(Activity context, final String stateSign,FualBack mFualBack) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fualBack = mFualBack;
		position = stateSign;
		mFilterView = inflater.inflate(R.layout.new_add_children_menu, null);
		firstLayout = (RelativeLayout) mFilterView.findViewById(R.id.firstLayout);
		secondLayout = (RelativeLayout) mFilterView.findViewById(R.id.secondLayout);
		lastLayout = (RelativeLayout) mFilterView.findViewById(R.id.lastLayout);
		
		right_img1=(ImageView) mFilterView.findViewById(R.id.right_img1);
		right_img2=(ImageView) mFilterView.findViewById(R.id.right_img2);
		right_img3=(ImageView) mFilterView.findViewById(R.id.right_img3);
		
		switch (stateSign) {
		case "0":
			right_img1.setVisibility(View.VISIBLE);
			right_img2.setVisibility(View.GONE);
			right_img3.setVisibility(View.GONE);
			break;
		case "1":
			right_img1.setVisibility(View.GONE);
			right_img2.setVisibility(View.VISIBLE);
			right_img3.setVisibility(View.GONE);
			break;
		case "2":
			right_img1.setVisibility(View.GONE);
			right_img2.setVisibility(View.GONE);
			right_img3.setVisibility(View.VISIBLE);
			break;
		}
		activityContext = context;
		firstLayout.setOnClickListener(this);
		secondLayout.setOnClickListener(this);
		lastLayout.setOnClickListener(this);
		this.setContentView(mFilterView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom1);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		// Unlike a row click, a release above pop_layout closes the menu without calling FualBack,
		// so no choice is reported. Returning true consumes every touch on the root view.
		mFilterView.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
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

	/**
	 * The check images are updated before dismissing, so if the same instance is shown again it
	 * opens on the last pick.
	 */
	@Override
	public void onClick(View v) {
		int tag = v.getId();
		switch (tag) {
		case R.id.firstLayout:
			right_img1.setVisibility(View.VISIBLE);
			right_img2.setVisibility(View.GONE);
			right_img3.setVisibility(View.GONE);
			// The label carries the price text as displayed, and the index is the code a caller
			// can pass back as stateSign.
			fualBack.onClick("交通意外险￥30元/人", "0");
			dismiss();
			break;
		case R.id.secondLayout:
			right_img1.setVisibility(View.GONE);
			right_img2.setVisibility(View.VISIBLE);
			right_img3.setVisibility(View.GONE);
			fualBack.onClick("交通意外险￥20元/人", "1");
			dismiss();
			break;
		case R.id.lastLayout:
			right_img1.setVisibility(View.GONE);
			right_img2.setVisibility(View.GONE);
			right_img3.setVisibility(View.VISIBLE);
			fualBack.onClick("不购买", "2");
			dismiss();
			break;
		}
	}
}
