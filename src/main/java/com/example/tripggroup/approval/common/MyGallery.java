package com.example.tripggroup.approval.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The Gallery of approval step pictures on the approval detail screens.
 */
@SuppressWarnings("deprecation")
public class MyGallery extends Gallery {

	/**
	 * Each constructor only passes through, so this class changes no behaviour of Gallery.
	 */
	public MyGallery(Context context) {
		super(context);
	}

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
