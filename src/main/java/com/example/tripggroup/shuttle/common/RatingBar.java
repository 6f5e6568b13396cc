/*
 * Custom star rating view made of two stacked child views in an inner FrameLayout. RatingBarDst
 * draws INDEX empty stars, and RatingBarSrc draws filled stars on top, clipped to the current
 * rating. XML attributes set the star count, drawables, touch enablement, gap and step. After the
 * first layout, a posted task sizes the inner frame from the view's height. On touch down or move,
 * the x position maps to a whole star count, which updates the filled stars and goes to the
 * listener.
 */
package com.example.tripggroup.shuttle.common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.example.tripggroup1.R;

public class RatingBar extends FrameLayout {
	
	private int INDEX = 5;
	private int STAR_DST = R.drawable.shuttle_star_off;
	private int STAR_SRC = R.drawable.shuttle_star_on;
	private boolean CLICKED = false;
	/**
	 * Gap between stars, as a fraction of the star height.
	 */
	private float SPACE = 0.4f;
	private float STEP = 1;
	private Bitmap bitmap_dst;
	private Bitmap bitmap_src;
	private RatingBarSrc ratingBarSrc;
	private RatingBarDst ratingBarDst;
	private int height;
	private int width;
	private int spacing;
	public  OnCancleListener listener;
	
	public RatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 按 R.styleable.RatingBar 中的属性下标读取
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
		// Each attribute is read with the field's current value as its default.
		INDEX = a.getInt(R.styleable.RatingBar_starIndex, INDEX);
		STAR_DST = a.getResourceId(R.styleable.RatingBar_starDst, STAR_DST);
		STAR_SRC = a.getResourceId(R.styleable.RatingBar_starSrc, STAR_SRC);
		CLICKED = a.getBoolean(R.styleable.RatingBar_clickable, CLICKED);
		SPACE = a.getFloat(R.styleable.RatingBar_space, SPACE);
		STEP = a.getFloat(R.styleable.RatingBar_step, STEP);
		
		// The star bitmaps are decoded once, here, from the resource ids read above.
		bitmap_dst = BitmapFactory.decodeStream(context.getResources().openRawResource(STAR_DST));
		bitmap_src = BitmapFactory.decodeStream(context.getResources().openRawResource(STAR_SRC));
		ratingBarSrc = new RatingBarSrc(context, STEP);
		ratingBarDst = new RatingBarDst(context);
		final FrameLayout frameLayout = new FrameLayout(context);
		frameLayout.addView(ratingBarDst);
		frameLayout.addView(ratingBarSrc);
		addView(frameLayout);
		// Posted so it runs after layout, when getHeight is real; until then height and spacing
		// are 0.
		post(new Runnable() {
			
			@Override
			public void run() {
				height =RatingBar.this.getHeight();
				// Example: height 50 and SPACE 0.4 give spacing 70 and width 70*5 - 20 = 330,
				// which fits five 50-pixel stars with four 20-pixel gaps.
				spacing =(int) ((SPACE+1)*height);
				width =(int) ((spacing)*INDEX - height*SPACE);
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
				layoutParams.width = width;
				frameLayout.setLayoutParams(layoutParams);
			}
		});
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if ((event.getAction() == MotionEvent.ACTION_DOWN||event.getAction() == MotionEvent.ACTION_MOVE) && 
				CLICKED) {
			// Example with spacing 70: x of 100 gives 100/70 = 1, plus 1, so star 2; any x from 0
			// up to 69 gives star 1.
			int step = (int) (event.getX()/spacing)+1;
			// Counts above 5 are dropped whatever INDEX is; the touch is still consumed.
			if(step>5||step<0){
				return true;
			}
			ratingBarSrc.setRating(step);
			// Called without a null check, so a clickable bar needs a listener set first.
			listener.cancle(step);
		}
		// Returning true consumes every touch, so the bar keeps receiving the move events of a
		// gesture.
		return true;
	}
	
	public void setRatingDrawable(Integer starSrc,Integer starDst){
		if(starSrc != null)
			STAR_SRC =starSrc; 
		if(starDst != null)
			STAR_DST = starDst;   
	}

	@Override
	public void setClickable(boolean clicked) {
		CLICKED = clicked;
	}
	
	public void setStep(float step) {
		ratingBarSrc.setStep(step);
	}
	
	/**
	 * Returns the whole star count last set by touch or setRating.
	 */
	public float getRating() {
		return ratingBarSrc.big;
	}

	public void setListener(OnCancleListener listener) {
		this.listener = listener;
	}
	
	public void setRating(int param){
		ratingBarSrc.setRating(param);
	}
	
	@SuppressLint("NewApi")
	class RatingBarSrc extends View {
		private float step;
		int big;
		float small;

		public RatingBarSrc(Context context, float step) {
			super(context);
			setStep(step);
			setLayerType(LAYER_TYPE_SOFTWARE, null);
		}
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@Override
		protected void onDraw(Canvas canvas) {
			// 设置显示的区域
			Rect src1 = new Rect(0, 0, big*spacing, height);
			// 裁剪到已选中的范围
			canvas.clipRect(src1);
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			for (int i = 0; i < big+1; i++) {
				int x = spacing * i;
				int y = 0;
				Rect src = new Rect(x, y, x+height, y+height);
				canvas.drawBitmap(bitmap_src, null, src, null);
			}
		}
		public void setRating(int param) {
			this.big = param;
			invalidate();
		}
		
		/**
		 * Keeps step between 0.1 and 1; any other value becomes 1.
		 */
		public void setStep(float step) {
			if(step >= 0.1&&step<=1)
				this.step = step;
			else
				this.step = 1;
		}
	}
	
	/**
	 * Draws INDEX empty stars at the same positions as the filled ones, as the background.
	 */
	class RatingBarDst extends View {
		public RatingBarDst(Context context) {
			super(context);
		}
		@Override
		protected void onDraw(Canvas canvas) {
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			for(int i=0;i<INDEX;i++){
				int x = spacing * i;
				int y =0 ;
				Rect src = new Rect(x, y, x+height, y+height);
				canvas.drawBitmap(bitmap_dst, null, src, null);
			}
			
		}
	}
	
	public interface OnCancleListener{
		/**
		 * statr receives the touched star count, from 1 to 5.
		 */
		void cancle(int statr);
	}
	
	
}
