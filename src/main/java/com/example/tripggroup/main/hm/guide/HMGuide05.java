/*
 * Last page of the guide. onCreate only sets the container; reloadData inflates the page, wires
 * the start button and plays the rotation on index01. Clicking start saves "guide_shown" as true,
 * opens HMMainActivity, finishes the parent activity when this page is hosted as a child, then
 * finishes itself. reloadData depends on guide, so it must run after onCreate.
 */
package com.example.tripggroup.main.hm.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup1.R;

/**
 * 最后一页引导：显示“立即体验”，点击后记下引导已看过并进入首页
 */
public class HMGuide05 extends HMBaseActivity {

	private RelativeLayout guide; // 全部内容
	private RelativeLayout index01; // index

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化
		setContentView(R.layout.new_guide);
		guide = (RelativeLayout) findViewById(R.id.guide);
	}

	/**
	 * 初始化数据
	 */
	public void reloadData() {
		// Clears earlier content so that repeated calls don't stack copies of the page.
		guide.removeAllViews();
		View view = getLayoutInflater().inflate(R.layout.new_guide_item05, null);
		guide.addView(view);
		index01 = (RelativeLayout) view.findViewById(R.id.index01);
		Button start = (Button) view.findViewById(R.id.btn_guide_start);
		start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is saved before navigating away.
				HMSPUtils.put(HMGuide05.this, "guide_shown", true);
				startActivity(new Intent(HMGuide05.this, HMMainActivity.class));
				// 本页嵌在 Guide02 中，一并关闭引导
				Activity parent = getParent();
				// getParent() is null when this activity was launched on its own, in which case
				// only this activity finishes.
				if (parent != null) {
					parent.finish();
				}
				finish();
			}
		});
		Animation index01ShowLeft = AnimationUtils.loadAnimation(HMGuide05.this, R.anim.new_index_rotate_02);
		index01ShowLeft.setInterpolator(new LinearInterpolator());
		// Keeps the rotation's end state after the animation stops.
		index01ShowLeft.setFillAfter(true);
		index01.startAnimation(index01ShowLeft);
		index01.setVisibility(View.VISIBLE);
	}
}
