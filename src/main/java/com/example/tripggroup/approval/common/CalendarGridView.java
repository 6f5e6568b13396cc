/*
 * Seven-column grid for a calendar month that fills the parent's width. The columns are shifted
 * right by half of the screen pixels left over when the width is split into seven.
 */
package com.example.tripggroup.approval.common;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;

class CalendarGridView extends GridView
{
	private Context mContext;
	
	public CalendarGridView(Context context)
	{
		super(context);

		this.mContext = context;
		this.initGirdView();
	}
	
	private void initGirdView()
	{
		this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		this.setNumColumns(7);
		this.setGravity(Gravity.CENTER_VERTICAL);
		this.setVerticalSpacing(1);
		this.setHorizontalSpacing(1);
		this.setBackgroundColor( Color.argb(0XFF,0XE3,0XEE,0XF4) );
		
		// sizeColumn
		int gvWidth = mContext.getResources().getDisplayMetrics().widthPixels / 7;
		// Rounds the width down to a multiple of 7; on a 1080 px screen, 1080/7 = 154 and 154*7 =
		// 1078.
		gvWidth = gvWidth * 7;
		
		// PaddingOffset
		int paddingOffset = 0;
		// Continuing the example, the leftover is 1080 - 1078 = 2 px, and half of it, 1 px,
		// becomes the left padding.
		paddingOffset = mContext.getResources().getDisplayMetrics().widthPixels - 
			gvWidth;
		paddingOffset = paddingOffset / 2 ;
		
		// 边距
		this.setPadding(paddingOffset , 0 , 0 , 0 );
	}
	
}
