/*
 * Builds the fourth guide page. reloadData uses the guide container and guideName set in onCreate:
 * it inflates new_guide_item04, fills its text via HMPublicMethod.initGuideUI and slides ll01 one
 * screen width to the left. When the slide ends, img02 appears and runs new_index_rotate_08, and
 * when that ends index01 is revealed with new_index_rotate_02.
 */
package com.example.tripggroup.main.hm.guide;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup1.R;

public class HMGuide04 extends HMBaseActivity {
	
	private RelativeLayout guide; // 全部内容
	private LinearLayout ll01; // 中间部分
	private ImageView img01; // lashen
	private ImageView img02; // 救生圈
	private RelativeLayout index01; // index
	LinearInterpolator lir = new LinearInterpolator();
	private String[] guideName = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化
		setContentView(R.layout.new_guide);
		guide = (RelativeLayout) findViewById(R.id.guide);
		guideName = new String[] { getResources().getString(R.string.guide04_item01) };
	}

	/**
	 * 初始化数据
	 */
	public void reloadData() {
		// Clearing first means a repeated call replaces the page rather than stacking another
		// copy.
		guide.removeAllViews();
		View view = getLayoutInflater().inflate(R.layout.new_guide_item04, null);
		if (view != null) {
			ViewGroup parent = (ViewGroup) view;
			parent.removeView(view);
			
		}
		guide.addView(view);
		HMPublicMethod.initGuideUI(HMGuide04.this, view, guideName,4);
		ll01 = (LinearLayout) view.findViewById(R.id.ll01);
		img01 = (ImageView) view.findViewById(R.id.img01);
		img02 = (ImageView) view.findViewById(R.id.img02);
		index01 = (RelativeLayout) view.findViewById(R.id.index01);

		// Moves ll01 horizontally from its own position by minus the screen width over 300 ms; on
		// a 1080-pixel-wide screen it ends 1080 pixels left of where it started.
		TranslateAnimation trans = new TranslateAnimation(0, -HMPublicMethod.getScreenWidth(HMGuide04.this), 0, 0);
		trans.setDuration(300);
		trans.setRepeatCount(0);
		trans.setRepeatMode( Animation.REVERSE);
		// Fill-after keeps ll01 at the shifted position; without it the view would jump back once
		// the slide ends.
		trans.setFillAfter(true);
		ll01.startAnimation(trans);

		// Attached after startAnimation; this still receives the end callback because the slide
		// only advances on later frames.
		trans.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				img02.setVisibility(View.VISIBLE);
				Animation anim01 = AnimationUtils.loadAnimation(HMGuide04.this, R.anim.new_index_rotate_08);
				anim01.setInterpolator(lir);
				anim01.setFillAfter(true);
				anim01.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation arg0) {

					}

					@Override
					public void onAnimationRepeat(Animation arg0) {

					}

					@Override
					public void onAnimationEnd(Animation arg0) {
						Animation index01ShowLeft = AnimationUtils.loadAnimation(
								HMGuide04.this, R.anim.new_index_rotate_02);
						index01ShowLeft.setInterpolator(new LinearInterpolator());
						index01ShowLeft.setFillAfter(true);
						index01.startAnimation(index01ShowLeft);
						index01.setVisibility(View.VISIBLE);
					}
				});
				img02.startAnimation(anim01);
			}
		});
	}
}
