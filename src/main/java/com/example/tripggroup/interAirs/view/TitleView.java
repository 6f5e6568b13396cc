/*
 * Binds the host activity's title bar views by id and forwards taps to a TitleListener, finishing
 * the activity when there is none. The constructor looks up only left_lay, and each addTitle
 * variant looks up its own views, so the activity's layout must contain them when that variant is
 * called. Left taps go to onLeft, while right_lay and CustomerLayout both go to onRight; onMiddle
 * is never called here.
 */
package com.example.tripggroup.interAirs.view;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup1.R;

public class TitleView implements OnClickListener {
	private Activity context;
	private TitleListener titleListener;
	private RelativeLayout left_lay,right_lay,CustomerLayout;
	private TextView titleTxt;
	private TextView startCity, toCity, titleDate;
	private ImageView row;

	public TitleView(Activity context, TitleListener titleListener) {
		super();
		this.context = context;
		this.titleListener = titleListener;
		// Looked up at construction, so setContentView must already have run; if left_lay is
		// missing, every addTitle variant throws when it sets the listener.
		left_lay = (RelativeLayout) context.findViewById(R.id.left_lay);
	}

	public void addTitle1(String title) {
		titleTxt=(TextView) context.findViewById(R.id.titleTxt);
		titleTxt.setText(title);
		left_lay.setOnClickListener(this);
	}

	/**
	 * A tab of "0" picks the direction arrow image; any other value, including null, picks the
	 * back image. editable controls only whether right_lay is visible.
	 */
	public void addTitle2(String startCityStr, String toCityStr,
			String dateStr, String tab, boolean editable) {
		startCity = (TextView) context.findViewById(R.id.startCity);
		toCity = (TextView) context.findViewById(R.id.toCity);
		titleDate = (TextView) context.findViewById(R.id.titleDate);
		right_lay = (RelativeLayout) context.findViewById(R.id.right_lay);
		row = (ImageView) context.findViewById(R.id.row);

		
		startCity.setText(startCityStr);
		toCity.setText(toCityStr);
		titleDate.setText(dateStr);
		if (editable) {
			right_lay.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the space right_lay takes, so the title does not shift when editing
			// is off.
			right_lay.setVisibility(View.INVISIBLE);
		}
		
		if ("0".equals(tab)) {
			row.setImageResource(R.drawable.inter_direction);
		} else {

			row.setImageResource(R.drawable.new_plane_head_back);
		}

		right_lay.setOnClickListener(this);

		left_lay.setOnClickListener(this);
	}
	
	/**
	 * Wires right_lay without changing its visibility, so it keeps whatever state the layout or an
	 * earlier call gave it.
	 */
	public void addTitle3(String title) {
		titleTxt=(TextView) context.findViewById(R.id.titleTxt);
		right_lay = (RelativeLayout) context.findViewById(R.id.right_lay);
		titleTxt.setText(title);
		left_lay.setOnClickListener(this);
		right_lay.setOnClickListener(this);
	}

	public void addTitle4(String title){
		titleTxt=(TextView) context.findViewById(R.id.titleTxt);
		CustomerLayout = (RelativeLayout) context.findViewById(R.id.CustomerLayout);
		titleTxt.setText(title);
		left_lay.setOnClickListener(this);
		CustomerLayout.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.left_lay:
			if (titleListener != null) {
				titleListener.onLeft();
			} else {
				context.finish();
			}
			break;
		case R.id.right_lay:
			if (titleListener != null) {
				titleListener.onRight();
			} else {
				context.finish();
			}
			break;
		// Shares onRight with right_lay, so the listener cannot tell the two taps apart.
		case R.id.CustomerLayout:
			if (titleListener != null) {
				titleListener.onRight();
			} else {
				context.finish();
			}
			break;
		default:
			break;
		}
	}

	public interface TitleListener {
		public void onLeft();

		public void onRight();
		public void onMiddle(View v);
	}

}
