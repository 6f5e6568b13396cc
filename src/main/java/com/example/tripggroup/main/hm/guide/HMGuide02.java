/*
 * Builds the second guide page and chains its entrance animations through listeners. onCreate only
 * sets the layout, the single guideName text and the guide container. reloadData relies on those:
 * it inflates new_guide_item02, fills its text via HMPublicMethod.initGuideUI and starts img01 on
 * new_index_rotate_01. When that ends, img02 appears and shrinks to 90%. At the same moment
 * setShowAnim runs new_index_rotate_03 on img03 and then reveals index01 with new_index_rotate_02.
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

public class HMGuide02 extends HMBaseActivity{
	private RelativeLayout guide; //全部内容
	private ImageView new_img02;
	/**
	 * Length in milliseconds of the img02 shrink step.
	 */
	private int druition = 300;
	private RelativeLayout rl01;
	private RelativeLayout rl02;
	private ImageView img01;
	private ImageView img02;
	private ImageView img03; 
	private RelativeLayout index01; //index
	/**
	 * One interpolator instance, reused by the img03 and index01 animations for constant-speed
	 * motion.
	 */
	LinearInterpolator lir = new LinearInterpolator();
	private String[] guideName = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//初始化
		setContentView(R.layout.new_guide);
		guideName = new String[]{getResources().getString(R.string.guide02_item01)};
		guide = (RelativeLayout) findViewById(R.id.guide);
	}
	
	/**
	 * 初始化数据
	 */
	public void reloadData() {
		new_img02=new ImageView(HMGuide02.this);
		// Must run after onCreate, since guide is assigned there; clearing it first means a
		// repeated call replaces the page instead of adding a second copy.
		guide.removeAllViews();
		View view = getLayoutInflater().inflate(R.layout.new_guide_item02, null);
		if (view != null) {
			ViewGroup parent = (ViewGroup) view;
			parent.removeView(view);
			
		}
		guide.addView(view);
		HMPublicMethod.initGuideUI(HMGuide02.this, view, guideName,2);
		rl01 = (RelativeLayout) view.findViewById(R.id.rl01);
		rl02 = (RelativeLayout) view.findViewById(R.id.rl02);
		img01 = (ImageView) view.findViewById(R.id.img01);
		img02 = (ImageView) view.findViewById(R.id.img02);
		img03 = (ImageView) view.findViewById(R.id.img03);
		index01 = (RelativeLayout) view.findViewById(R.id.index01);
		
		// Fill-after keeps img01 at the end state of new_index_rotate_01 once the chain moves on.
		Animation anim01 = AnimationUtils.loadAnimation(HMGuide02.this, R.anim.new_index_rotate_01);
		anim01.setFillAfter(true);
		anim01.setAnimationListener(new MyAnimationListener());
		img01.startAnimation(anim01);
		
	}
	private class MyAnimationListener implements Animation.AnimationListener{
		@Override
		public void onAnimationEnd(Animation arg0) {
			img02.setVisibility(View.VISIBLE);
			// Scales img02 from 100% to 90% around its center; a 200-pixel-wide image, for
			// example, ends 180 pixels wide, 10 pixels in from each side.
			ScaleAnimation anim = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			anim.setDuration(druition);
			anim.setFillAfter(true);
			img02.startAnimation(anim);
			// Called right after img02 starts, so the img03 sequence runs alongside the shrink
			// rather than after it; the empty listener below gates nothing.
			setShowAnim();
			anim.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation arg0) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation arg0) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation arg0) {
				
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
	
	private void setShowAnim() {
		Animation show = AnimationUtils.loadAnimation(HMGuide02.this, R.anim.new_index_rotate_03);
		show.setInterpolator(lir);
		show.setFillAfter(true);
		img03.startAnimation(show);
		img03.setVisibility(View.VISIBLE);
		show.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				Animation index01ShowLeft = AnimationUtils.loadAnimation(HMGuide02.this, R.anim.new_index_rotate_02);
				index01ShowLeft.setInterpolator(lir);
				index01ShowLeft.setFillAfter(true);
				index01.startAnimation(index01ShowLeft);
				index01.setVisibility(View.VISIBLE);
				
			}
		});
	}
	private RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT);
}
