/*
 * Builds the first guide page and plays its entrance animations as a fixed chain. onCreate loads
 * two text strings into guideName and calls reloadData. reloadData inflates new_guide_item01 into
 * the guide container, passes the texts to HMPublicMethod.initGuideUI, hides img02 and index01,
 * and grows img01 from nothing to full size. Each step's listener starts the next: img01 then
 * shrinks slightly, img02 appears and runs new_index_rotate_01, and setText finally reveals
 * index01 with new_index_rotate_02.
 */
package com.example.tripggroup.main.hm.guide;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup1.R;

public class HMGuide01 extends HMBaseActivity{
	
	private ImageView img01; //背景图片
	private ImageView img02; //背景图片
	private RelativeLayout guide; //全部内容
	private RelativeLayout index01; //index
	/**
	 * Duration in milliseconds shared by both img01 scale steps, so those first two stages take
	 * 300 + 300 = 600 ms before img02 appears.
	 */
	private int druition = 300;
	private String[] guideName = new String[4];
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//初始化
		setContentView(R.layout.new_guide);
		guide = (RelativeLayout) findViewById(R.id.guide);
		guideName[0] = getResources().getString(R.string.guide01_item01);
 		guideName[1] = getResources().getString(R.string.guide01_item02);
		reloadData();
	}
	
	/**
	 * 初始化数据
	 */
	public void reloadData() {
		// Clearing the container first keeps a repeated call from stacking a second copy of the
		// page.
		guide.removeAllViews();
		View view = getLayoutInflater().inflate(R.layout.new_guide_item01, null);
		if (view != null) {
			ViewGroup parent = (ViewGroup) view;
			parent.removeView(view);
			
		}
		guide.addView(view);
		img01 = (ImageView) view.findViewById(R.id.img01);
		
		//给文本框赋值
		HMPublicMethod.initGuideUI(HMGuide01.this, view, guideName,1);
		img02 = (ImageView) view.findViewById(R.id.img02);
		index01 = (RelativeLayout) view.findViewById(R.id.index01);
		// Hidden here so they only appear when their stage of the chain is reached.
		index01.setVisibility(View.GONE);
		img02.setVisibility(View.GONE);
		// Scales from 0 to 1 on both axes around the view's center (pivot at half its width and
		// height), so img01 grows outward from its middle.
		ScaleAnimation scale = new ScaleAnimation(0f, 1f, 0f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(druition);
		scale.setFillAfter(true);
		scale.setAnimationListener(new MyAnimationListener());
		img01.startAnimation(scale);
	}
	private class MyAnimationListener implements Animation.AnimationListener{
		@Override
		public void onAnimationEnd(Animation arg0) {
			// The second stage shrinks img01 from full size to 95%; fill-after keeps it at 95%
			// afterwards instead of snapping back to full size.
			ScaleAnimation anim = new ScaleAnimation(1f, 0.95f, 1f, 0.95f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			anim.setDuration(druition);
			anim.setFillAfter(true);
			img01.startAnimation(anim);
			// The listener is attached after startAnimation, which still works because the
			// animation only advances on later frames of the UI thread.
			anim.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation arg0) {
					
				}
				@Override
				public void onAnimationRepeat(Animation arg0) {
					
				}
				@Override
				public void onAnimationEnd(Animation arg0) {
					img02.setVisibility(View.VISIBLE);
					Animation index01ShowImg = AnimationUtils.loadAnimation(HMGuide01.this, R.anim.new_index_rotate_01);
					index01ShowImg.setInterpolator(new LinearInterpolator());
					index01ShowImg.setFillAfter(true);
					img02.startAnimation(index01ShowImg);
					index01ShowImg.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation arg0) {
							
						}
						@Override
						public void onAnimationRepeat(Animation arg0) {
							
						}
						@Override
						public void onAnimationEnd(Animation arg0) {
							setText();
						}
					});
				}
			});
			
		}
		
		@Override
		public void onAnimationRepeat(Animation arg0) {
			
		}
		
		@Override
		public void onAnimationStart(Animation arg0) {
			
		}
	};
	
	private void setText() {
		index01.setVisibility(View.VISIBLE);
		Animation index01ShowLeft = AnimationUtils.loadAnimation(HMGuide01.this, R.anim.new_index_rotate_02);
		index01ShowLeft.setInterpolator(new LinearInterpolator());
		index01ShowLeft.setFillAfter(true);
		index01.startAnimation(index01ShowLeft);
	}
}
