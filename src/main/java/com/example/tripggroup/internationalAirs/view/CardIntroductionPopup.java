/*
 * Builds a full-screen, focusable popup from the card introduction layout, with a bottom animation
 * and a tinted backdrop; a tap on the root pop_layout closes it.
 */
package com.example.tripggroup.internationalAirs.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.example.tripggroup1.R;

public class CardIntroductionPopup extends PopupWindow {
	private View view;

	public CardIntroductionPopup(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.layout_cardintroducion_pop, null);
		// 设置PopupWindow的View
		this.setContentView(view);
		this.setContentView(view);
		// 设置PopupWindow弹出窗体的宽高
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// Width and height both match the parent, so the popup spans the whole parent area rather
		// than wrapping its content.
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置PopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom1);
		// 设置弹出窗体的半透明背景
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// 布局事件层
		RelativeLayout pop_layout1 = (RelativeLayout) view
				.findViewById(R.id.pop_layout);
		// This listener is the only way to close the popup that this class sets up.
		pop_layout1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dismiss();
			}
		});
	}
}
