/*
 * Bottom-sliding popup that shows a ticket and fee price breakdown; the layout3 section is shown
 * only when type is "0". The constructor inflates the layout and keeps the price and count
 * TextViews in public fields for the caller to fill after construction. A touch released above the
 * pop_layout content closes the window.
 */
package com.example.tripggroup.trainsection.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup1.R;

public class TrainInsurancePop extends PopupWindow {

	private View mFilterView;
	private RelativeLayout layout3;
	public int safekeyNum = 0;
	public TextView ticket_count,ticket_price,fuel_count,fuel_price,child_count,child_price;
	private String type;

	@SuppressWarnings("deprecation")
	public TrainInsurancePop(Activity context,String type) {

		this.type = type;
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mFilterView = inflater.inflate(R.layout.new_train_insurance_select, null);

		layout3 = (RelativeLayout) mFilterView.findViewById(R.id.layout3);

		ticket_price = (TextView) mFilterView.findViewById(R.id.ticket_price);
		ticket_count = (TextView) mFilterView.findViewById(R.id.ticket_count);
		fuel_price = (TextView) mFilterView.findViewById(R.id.fuel_price);
		fuel_count = (TextView) mFilterView.findViewById(R.id.fuel_count);

		// "0".equals(...) also works when type is null, which falls into the else branch and hides
		// layout3. Any value other than "0" hides it too.
		if ("0".equals(this.type)) {
			layout3.setVisibility(View.VISIBLE);
		}else {
			layout3.setVisibility(View.GONE);
		}
		
		setContentView(mFilterView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom1); 

		setBackgroundDrawable(new ColorDrawable(0xb0000000));

		// Dismiss when a touch is released above the popup content
		mFilterView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// pop_layout's top edge in mFilterView coordinates, the same frame event.getY()
				// uses because the listener sits on mFilterView. For example, with a top of 300, a
				// release at y 120 closes the popup and one at y 450 does not.
				int height = mFilterView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the root view, including ACTION_DOWN, so
				// the ACTION_UP of the same gesture is still delivered here.
				return true;
			}
		});
	}    
}
