/*
 * Pop-up for choosing a passenger's sex. At construction it reads the static
 * NewEditorInPerson.sexFlag to mark the previous choice. It exposes its rows and check-mark images
 * publicly, so the editing screen attaches the click handlers that record the choice, update the
 * marks and dismiss. Like the other bottom pop-ups, it takes focus and closes when a touch is
 * released above the pop_layout panel.
 */
package com.example.tripggroup.internationalAir;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.internationalAir.activity.NewEditorInPerson;
import com.example.tripggroup1.R;

/***
 * 性别选择弹出框
 */
public class SelectSexPopupWindow extends PopupWindow {
	public LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
	
	private View mFilterView;
	
	public TextView womanView;
	public TextView manView;

	public RelativeLayout manLayout,womanLayout;
	
	public int starFlag;
	
	/**
	 * image1 marks the man row and image2 the woman row, matching the flag values written by the
	 * editing screen.
	 */
	public ImageView image1,image2;
	
	public  SelectSexPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFilterView = inflater.inflate(R.layout.inter_select_sex, null);

		image1  =  (ImageView) mFilterView.findViewById(R.id.image1);
		image2  =  (ImageView) mFilterView.findViewById(R.id.image2);
		
		// A sexFlag of "1" means man and "2" means woman. With the empty start value neither
		// branch runs, and both images keep the visibility set in the layout.
		if (NewEditorInPerson.sexFlag.endsWith("1")) {
			image1.setVisibility(View.VISIBLE);
			image2.setVisibility(View.INVISIBLE);
			
		}else if(NewEditorInPerson.sexFlag.endsWith("2")) {
			image1.setVisibility(View.INVISIBLE);
			image2.setVisibility(View.VISIBLE);
		}
		
		manLayout  = (RelativeLayout) mFilterView.findViewById(R.id.man_layout);
		womanLayout  = (RelativeLayout) mFilterView.findViewById(R.id.woman_layout);
		 
		manView  =  (TextView) mFilterView.findViewById(R.id.text1);
		womanView  =  (TextView) mFilterView.findViewById(R.id.text2);
	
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
