/*
 * Builds the third guide page, plays four image animations strictly one after another, then
 * reveals index01. reloadData relies on guide and guideName from onCreate. It inflates
 * new_guide_item03, fills its text through HMPublicMethod.initGuideUI, starts anim04 on img04 and
 * prepares anim01 to anim03 without starting them. Every animation uses the same
 * MyAnimationListener logic, which identifies the finished animation by reference and starts the
 * next in the order img04, img01, img02, img03, then index01.
 */
package com.example.tripggroup.main.hm.guide;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup1.R;

public class HMGuide03 extends HMBaseActivity{
	private RelativeLayout guide; //全部内容
	private ImageView img01;
	private RelativeLayout rl01;
	private ImageView img02;
	private ImageView img03;
	private ImageView img04;
	private RelativeLayout index01;
	/**
	 * The four animations are kept in fields so the listener can compare the finished animation
	 * against them by identity.
	 */
	private Animation anim01;
	private Animation anim02;
	private Animation anim03;
	private Animation anim04;
	LinearInterpolator lir = new LinearInterpolator();
	private String[] guideName = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//初始化
		setContentView(R.layout.new_guide);
		guide = (RelativeLayout) findViewById(R.id.guide);
		guideName = new String[]{getResources().getString(R.string.guide03_item01)};
	}
	/**
	 * 初始化数据
	 */
	public void reloadData() {
		guide.removeAllViews();
		View view = getLayoutInflater().inflate(R.layout.new_guide_item03, null);
		if (view != null) {
			ViewGroup parent = (ViewGroup) view;
			parent.removeView(view);
			
		}
		guide.addView(view);
		HMPublicMethod.initGuideUI(HMGuide03.this, view, guideName,3);
		img01 = (ImageView) view.findViewById(R.id.img01);
		img02 = (ImageView) view.findViewById(R.id.img02);
		img03 = (ImageView) view.findViewById(R.id.img03);
		img04 = (ImageView) view.findViewById(R.id.img04);
		index01 = (RelativeLayout) view.findViewById(R.id.index01);
		rl01 = (RelativeLayout) view.findViewById(R.id.rl01);
		img04.setVisibility(View.VISIBLE);
		anim04 = AnimationUtils.loadAnimation(HMGuide03.this, R.anim.new_index_rotate_04);
		anim04.setInterpolator(lir);
		anim04.setFillAfter(true);
		anim04.setAnimationListener(new MyAnimationListener());
		img04.startAnimation(anim04);
		
		// anim01 to anim03 are created after anim04 starts, yet before it can end, because
		// reloadData finishes on the UI thread before any animation frame runs.
		anim01 = AnimationUtils.loadAnimation(HMGuide03.this, R.anim.new_index_rotate_05);
		anim01.setInterpolator(lir);
		anim01.setFillAfter(true);
		anim01.setAnimationListener(new MyAnimationListener());
		
		anim02 = AnimationUtils.loadAnimation(HMGuide03.this, R.anim.new_index_rotate_06);
		anim02.setInterpolator(lir);
		anim02.setFillAfter(true);
		anim02.setAnimationListener(new MyAnimationListener());
		
		anim03 = AnimationUtils.loadAnimation(HMGuide03.this, R.anim.new_index_rotate_07);
		anim03.setInterpolator(lir);
		anim03.setFillAfter(true);
		anim03.setAnimationListener(new MyAnimationListener());
	}
	
	private class MyAnimationListener implements Animation.AnimationListener{
		@Override
		public void onAnimationEnd(Animation animation) {
			// Identity comparison works because each Animation object is loaded once per
			// reloadData call; a freshly loaded copy would match no branch.
			if (animation == anim04) {
				img01.setVisibility(View.VISIBLE);
				img01.startAnimation(anim01);
			} else if (animation == anim01) {
				img02.setVisibility(View.VISIBLE);
				// addView rejects a child that already has a parent, so img02 is detached from
				// where the layout placed it before being added to rl01.
				ViewGroup parent = (ViewGroup) img02.getParent();
				if (parent != null) {
					parent.removeView(img02);
				}
				// Index 0 puts img02 first among rl01's children, so it is drawn beneath the views
				// already there.
				rl01.addView(img02,0);
				img02.startAnimation(anim02);
			} else if (animation == anim02) {
				img03.setVisibility(View.VISIBLE);
				ViewGroup parent = (ViewGroup) img03.getParent();
				if (parent != null) {
					parent.removeView(img03);
				}
				rl01.addView(img03,0);
				img03.startAnimation(anim03);
			} else if (animation == anim03) {
				Animation index01ShowLeft = AnimationUtils.loadAnimation(HMGuide03.this, R.anim.new_index_rotate_02);
				index01ShowLeft.setInterpolator(new LinearInterpolator());
				index01ShowLeft.setFillAfter(true);
				index01.startAnimation(index01ShowLeft);
				index01.setVisibility(View.VISIBLE);
			}
		}
		@Override
		public void onAnimationRepeat(Animation arg0) {
			
		}
		
		@Override
		public void onAnimationStart(Animation arg0) {
			
		}
	}
}
