package com.example.tripggroup.hotels.gdmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quavenia.ui.R;

public class TextListItem extends TextView {

	private Paint linePaint;
	private int paperColor;
	private float margin;
	private Paint marginPaint;

	public TextListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public TextListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TextListItem(Context context) {
		super(context);
		init();
	}

	/**
	 * Every constructor calls this, so linePaint exists whichever constructor inflation uses; the
	 * colour comes from com.quavenia.ui.R, not the app's R.
	 */
	private void init() {
		// Get a reference to our resources
		Resources myResources = getResources();

		// Create the paint brush for the lines
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setColor(myResources.getColor(R.color.black));

	}

	/**
	 * Because super.onDraw is not called, the TextView's own text is never painted here, although
	 * the view still takes its layout space.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// Intentionally draws nothing
	}

}
