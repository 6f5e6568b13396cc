/*
 * ImageView that keeps the width it is given and derives its height from the drawable's intrinsic
 * aspect ratio. When there is no drawable, or its intrinsic size is not positive, it measures like
 * a plain ImageView.
 */
package com.example.tripggroup.approval.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView{
	public AspectRatioImageView(Context context) {
		super(context);
	}

	public AspectRatioImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AspectRatioImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = View.MeasureSpec.getSize(widthMeasureSpec); // 获得宽度的精确尺寸
		// 根据图片的实际宽高比计算高度
		int width_image, height_image;
		// Without a positive intrinsic size there is no ratio to use, and the division below would
		// be by zero.
		if (getDrawable() == null || getDrawable().getIntrinsicWidth() <= 0
				|| getDrawable().getIntrinsicHeight() <= 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		width_image = getDrawable().getIntrinsicWidth();
		height_image = getDrawable().getIntrinsicHeight();
		// Uses integer math: a width of 1080 with a 400x300 image gives 1080*300/400 = 810.
		this.setMeasuredDimension(width, width * height_image / width_image);// 设置显示区域的尺寸
	}
}
