/*
 * Draws a single circular node for a gesture lock, choosing its look from the current Mode and the
 * showPath flag. onMeasure fits a square of the smaller side, places the center and radius, and
 * builds a triangle arrow path at the top. In FINGER_UP with showPath set, that arrow is rotated
 * around the center by mArrowDegree. setMode stores the state and redraws, while the color and
 * arrow setters wait for the next redraw.
 */
package com.example.tripggroup.login.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class GestureLockView extends View
{
	private static final String TAG = "GestureLockView";
	private int mColorNoFingerInner;
	private int mColorNoFingerOutter;
	private int mColorFingerOn;
	private int mColorFingerUp;
	private Mode mCurrentStatus = Mode.STATUS_NO_FINGER;
	private int mWidth;
	private int mHeight;
	private int mRadius;
	private int mCenterX;
	private int mCenterY;
	private Paint mPaint;
	private Path mArrowPath;
	private int mStrokeWidth = 2;
	private float mArrowRate = 0.2f;
	/**
	 * -1 is the "no arrow" value checked in drawArrow.
	 */
	private int mArrowDegree = -1;
	private float mInnerCircleRadiusRate = 0.4f;
	private boolean showPath=true;
	public GestureLockView(Context context, int color_no_finger_inner, int color_no_finger_outter, int color_finger_on, int color_finger_up)
	{
		super(context);

		this.mColorNoFingerInner = color_no_finger_inner;
		this.mColorNoFingerOutter = color_no_finger_outter;
		this.mColorFingerOn = color_finger_on;
		this.mColorFingerUp = color_finger_up;

		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mArrowPath = new Path();

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		mWidth = MeasureSpec.getSize(widthMeasureSpec);
		mHeight = MeasureSpec.getSize(heightMeasureSpec);
		// Example: 200 by 180 gives mWidth 180, center 90 and radius 90.
		mWidth = mWidth < mHeight ? mWidth : mHeight;

		mCenterX = mCenterY = mRadius = mWidth / 2;

		// With stroke 2 the radius shrinks by 1, to 89, so the outline stays inside the view.
		mRadius -= mStrokeWidth / 2;

		// The integer half-width is scaled, so a width of 180 gives an arrow length of 18.0.
		float ArrowLength = mWidth / 2 * mArrowRate;
		// The apex sits at the top center, at y = 4; with length 18 the base runs from x 72 to 108
		// at y 22.
		mArrowPath.moveTo(mWidth / 2, mStrokeWidth+2);
		mArrowPath.lineTo(mWidth / 2 - ArrowLength, mStrokeWidth+2 + ArrowLength);
		mArrowPath.lineTo(mWidth / 2 + ArrowLength, mStrokeWidth+2 + ArrowLength);
		mArrowPath.close();
		mArrowPath.setFillType(Path.FillType.WINDING);
	}

	/**
	 * This only changes the finger-up color and does not invalidate.
	 */
	public void setViewColor(int color){
		this.mColorFingerUp = color;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		switch (mCurrentStatus)
		{
			case STATUS_NO_FINGER:
				mPaint.setStyle(Paint.Style.STROKE);
				mPaint.setColor(mColorNoFingerOutter);
				mPaint.setStrokeWidth(2);
				// 画外圆
				canvas.drawCircle(mCenterX, mCenterY, mRadius,mPaint);
				break;
			case STATUS_FINGER_ON:
				// With showPath false, a touched node is drawn like an untouched outline, so the
				// selection is hidden.
				if(showPath){
					mPaint.setStyle(Paint.Style.STROKE);
					mPaint.setColor(mColorFingerOn);
					mPaint.setStrokeWidth(2);
					// 画外圆
					canvas.drawCircle(mCenterX, mCenterY, mRadius,mPaint);
					mPaint.setStyle(Paint.Style.FILL);
					// 画内圆
					canvas.drawCircle(mCenterX, mCenterY, mRadius * mInnerCircleRadiusRate, mPaint);
				}else{
					mPaint.setStyle(Paint.Style.STROKE);
					mPaint.setColor(mColorNoFingerOutter);
					mPaint.setStrokeWidth(2);
					// 画外圆
					canvas.drawCircle(mCenterX, mCenterY, mRadius,mPaint);
				}
				break;
			case STATUS_FINGER_UP:
				if(showPath){
					mPaint.setColor(mColorFingerUp);
					mPaint.setStyle(Paint.Style.STROKE);
					mPaint.setStrokeWidth(2);
					// 画外圆
					canvas.drawCircle(mCenterX, mCenterY, mRadius,mPaint);
					mPaint.setStyle(Paint.Style.FILL);
					// 画内圆
					canvas.drawCircle(mCenterX, mCenterY, mRadius * mInnerCircleRadiusRate, mPaint);
					drawArrow(canvas);
				}else{
					mPaint.setStyle(Paint.Style.STROKE);
					mPaint.setColor(mColorNoFingerOutter);
					mPaint.setStrokeWidth(2);
					// 画外圆
					canvas.drawCircle(mCenterX, mCenterY, mRadius,mPaint);
				}
				break;
			default:
				break;
		}
	}

	private void drawArrow(Canvas canvas)
	{
		if (mArrowDegree != -1)
		{
			mPaint.setStyle(Paint.Style.FILL);
			// save and restore keep the rotation from reaching later drawing on this canvas.
			canvas.save();
			canvas.rotate(mArrowDegree, mCenterX, mCenterY);
			canvas.drawPath(mArrowPath, mPaint);
			canvas.restore();
		}
	}

	/**
	 * 设置当前模式并重绘界面
	 */
	public void setMode(Mode mode, boolean showPath)
	{
		this.mCurrentStatus = mode;
		this.showPath=showPath;
		invalidate();
	}

	/**
	 * This does not invalidate, so the arrow changes only on the next redraw.
	 */
	public void setArrowDegree(int degree)
	{
		this.mArrowDegree = degree;
	}

	public int getArrowDegree()
	{
		return this.mArrowDegree;
	}

	enum Mode
	{
		/**
		 * 初始	状态
		 */
		STATUS_NO_FINGER,
		/**
		 * 手指按下或者手势正确
		 */
		STATUS_FINGER_ON,
		/**
		 * 手指抬起
		 */
		STATUS_FINGER_UP;
	}
}
