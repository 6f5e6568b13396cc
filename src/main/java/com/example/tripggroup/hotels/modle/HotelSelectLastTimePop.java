/*
 * Bottom popup that lists eleven time options for the user to pick one. The constructor reads the
 * hour of the current time and disables each of the first ten options whose label hour is at or
 * before it. It also highlights the first of options five to ten whose label hour matches the
 * already chosen time. A click sends a fixed "HH:mm" string to the TimeString callback, moves the
 * highlight and dismisses the popup. Dismissal starts a 500 ms timer that then hides the caller's
 * view, and setTimeString must be called before any click.
 */
package com.example.tripggroup.hotels.modle;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;

public class HotelSelectLastTimePop extends PopupWindow implements View.OnClickListener {
	private View mFilterView;
	/**
	 * Eleven option views come from the layout. hotel_time11 is never parsed or disabled by the
	 * constructor, so it stays selectable at any hour.
	 */
	private TextView hotel_time1, hotel_time2, hotel_time3, hotel_time4, hotel_time5, hotel_time6, hotel_time7, hotel_time8, hotel_time9, hotel_time10, hotel_time11, lasttime_title;
	private String time;
	/**
	 * The pending hide timer, set on dismissal and cleared back to null when it finishes.
	 */
	private CountDownTimer countDownTimer = null;
	/**
	 * The option currently shown as selected, kept so initColor can restore its normal look before
	 * highlighting another; at most one option is highlighted at a time.
	 */
	private TextView selectedDaTextView = null;
	private Context mContext;
	/**
	 * The receiver of the chosen time. onClick calls it without a null check, so it must be set
	 * before the popup is shown.
	 */
	private TimeString timeString;
	
	public void setTimeString(TimeString timeString) {
		this.timeString = timeString;
	}
	
	/**
	 * currentTime and dateTime must begin with a two-digit hour such as "15:30". A shorter string
	 * throws StringIndexOutOfBoundsException and non-digits throw NumberFormatException. hideView
	 * is set GONE after the popup closes.
	 */
	public HotelSelectLastTimePop(final Activity mContext, String currentTime, final View hideView, String dateTime
	) {
		LayoutInflater mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mContext = mContext;
		mFilterView = mInflater.inflate(R.layout.hotel_time_last, null);
		lasttime_title = (TextView) mFilterView
				.findViewById(R.id.lasttime_title);
		hotel_time1 = (TextView) mFilterView.findViewById(R.id.hotel_time1);
		hotel_time2 = (TextView) mFilterView.findViewById(R.id.hotel_time2);
		hotel_time3 = (TextView) mFilterView.findViewById(R.id.hotel_time3);
		hotel_time4 = (TextView) mFilterView.findViewById(R.id.hotel_time4);
		hotel_time5 = (TextView) mFilterView.findViewById(R.id.hotel_time5);
		hotel_time6 = (TextView) mFilterView.findViewById(R.id.hotel_time6);
		hotel_time7 = (TextView) mFilterView.findViewById(R.id.hotel_time7);
		hotel_time8 = (TextView) mFilterView.findViewById(R.id.hotel_time8);
		hotel_time9 = (TextView) mFilterView.findViewById(R.id.hotel_time9);
		hotel_time10 = (TextView) mFilterView.findViewById(R.id.hotel_time10);
		hotel_time11 = (TextView) mFilterView.findViewById(R.id.hotel_time11);
		
		hotel_time1.setOnClickListener(this);
		hotel_time2.setOnClickListener(this);
		hotel_time3.setOnClickListener(this);
		hotel_time4.setOnClickListener(this);
		hotel_time5.setOnClickListener(this);
		hotel_time6.setOnClickListener(this);
		hotel_time7.setOnClickListener(this);
		hotel_time8.setOnClickListener(this);
		hotel_time9.setOnClickListener(this);
		hotel_time10.setOnClickListener(this);
		hotel_time11.setOnClickListener(this);
		// Only the hour is compared. For "15:30" this yields 15, so minutes never affect which
		// options are disabled.
		int intCurrentTime = Integer.parseInt(currentTime.substring(0, 2));
		// Each label's text in the layout must start with two digits, for example "14:00" gives
		// 14, or construction fails.
		int intLastTime1 = Integer.parseInt(hotel_time1.getText().toString().substring(0, 2));
		int intLastTime2 = Integer.parseInt(hotel_time2.getText().toString().substring(0, 2));
		int intLastTime3 = Integer.parseInt(hotel_time3.getText().toString().substring(0, 2));
		int intLastTime4 = Integer.parseInt(hotel_time4.getText().toString().substring(0, 2));
		int intLastTime5 = Integer.parseInt(hotel_time5.getText().toString().substring(0, 2));
		int intLastTime6 = Integer.parseInt(hotel_time6.getText().toString().substring(0, 2));
		int intLastTime7 = Integer.parseInt(hotel_time7.getText().toString().substring(0, 2));
		int intLastTime8 = Integer.parseInt(hotel_time8.getText().toString().substring(0, 2));
		int intLastTime9 = Integer.parseInt(hotel_time9.getText().toString().substring(0, 2));
		int intLastTime10 = Integer.parseInt(hotel_time10.getText().toString().substring(0, 2));
		// These two parallel lists cover only options five to ten, and index i in one matches
		// index i in the other. Options one to four and eleven are never highlighted on open.
		List<Integer> intList = new ArrayList<>();
		intList.add(intLastTime5);
		intList.add(intLastTime6);
		intList.add(intLastTime7);
		intList.add(intLastTime8);
		intList.add(intLastTime9);
		intList.add(intLastTime10);
		List<TextView> textViewList = new ArrayList<>();
		textViewList.add(hotel_time5);
		textViewList.add(hotel_time6);
		textViewList.add(hotel_time7);
		textViewList.add(hotel_time8);
		textViewList.add(hotel_time9);
		textViewList.add(hotel_time10);
		// 高亮与已选时间同一小时的选项
		for (int i = 0; i < intList.size(); i++) {
			int dateHour = Integer
					.parseInt(dateTime.substring(0, 2));
			if (dateHour == intList.get(i)) {
				initColor(textViewList.get(i));
				break;
			}
		}
		// An option is disabled when its label hour is less than or equal to the current hour. At
		// currentTime "16:10" an option labelled "16:00" is disabled because 16 <= 16, while one
		// labelled "17:00" stays enabled.
		if (intLastTime1 <= intCurrentTime) {
			hotel_time1.setClickable(false);
			hotel_time1.setEnabled(false);
		}
		if (intLastTime2 <= intCurrentTime) {
			hotel_time2.setClickable(false);
			hotel_time2.setEnabled(false);
		}
		if (intLastTime3 <= intCurrentTime) {
			hotel_time3.setClickable(false);
			hotel_time3.setEnabled(false);
		}
		if (intLastTime4 <= intCurrentTime) {
			hotel_time4.setClickable(false);
			hotel_time4.setEnabled(false);
		}
		if (intLastTime5 <= intCurrentTime) {
			hotel_time5.setClickable(false);
			hotel_time5.setEnabled(false);
		}
		if (intLastTime6 <= intCurrentTime) {
			hotel_time6.setClickable(false);
			hotel_time6.setEnabled(false);
		}
		if (intLastTime7 <= intCurrentTime) {
			hotel_time7.setClickable(false);
			hotel_time7.setEnabled(false);
		}
		if (intLastTime8 <= intCurrentTime) {
			hotel_time8.setClickable(false);
			hotel_time8.setEnabled(false);
		}
		if (intLastTime9 <= intCurrentTime) {
			hotel_time9.setClickable(false);
			hotel_time9.setEnabled(false);
		}
		if (intLastTime10 <= intCurrentTime) {
			hotel_time10.setClickable(false);
			hotel_time10.setEnabled(false);
		}
		// Full width, content height, and focusable so back and outside touches reach the popup.
		// The transparent ColorDrawable(0) background gives the window a background, which
		// PopupWindow needs to dismiss on outside touch on older Android versions.
		setContentView(mFilterView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottomnew);
		setBackgroundDrawable(new ColorDrawable(0));
		setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Hides hideView 500 ms after dismissal, on the single finish callback. The tick
				// interval equals the total, so onTick does nothing of note.
				countDownTimer = new CountDownTimer(500, 500) {
					@Override
					public void onTick(long millisUntilFinished) {
					}
					
					@Override
					public void onFinish() {
						hideView.setVisibility(View.GONE);
						countDownTimer = null;
					}
				}.start();
			}
		});
		
		// mFilterView fills the popup window, so a touch released above the top of pop_layout,
		// measured in mFilterView's coordinates, lands in the empty area and dismisses the popup.
		// Returning true consumes every touch on this root view.
		mFilterView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				int height = mFilterView.findViewById(R.id.pop_layout)
						.getTop();
				
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}
	
	/**
	 * The value sent comes from this switch, not from the label text. hotel_time10 sends "23:59"
	 * and hotel_time11 sends "23:00", so changing a label in the layout does not change what the
	 * caller receives.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.hotel_time1:
				// The callback runs first, then the highlight, then dismiss, which in turn starts
				// the hide timer.
				timeString.getTime("14:00");
				initColor(hotel_time1);
				this.dismiss();
				break;
			case R.id.hotel_time2:
				timeString.getTime("15:00");
				initColor(hotel_time2);
				this.dismiss();
				break;
			case R.id.hotel_time3:
				timeString.getTime("16:00");
				initColor(hotel_time3);
				this.dismiss();
				break;
			case R.id.hotel_time4:
				timeString.getTime("17:00");
				initColor(hotel_time4);
				this.dismiss();
				break;
			case R.id.hotel_time5:
				timeString.getTime("18:00");
				initColor(hotel_time5);
				this.dismiss();
				break;
			case R.id.hotel_time6:
				timeString.getTime("19:00");
				initColor(hotel_time6);
				this.dismiss();
				break;
			case R.id.hotel_time7:
				timeString.getTime("20:00");
				initColor(hotel_time7);
				this.dismiss();
				break;
			case R.id.hotel_time8:
				timeString.getTime("21:00");
				initColor(hotel_time8);
				this.dismiss();
				break;
			case R.id.hotel_time9:
				timeString.getTime("22:00");
				initColor(hotel_time9);
				this.dismiss();
				break;
			case R.id.hotel_time10:
				timeString.getTime("23:59");
				initColor(hotel_time10);
				this.dismiss();
				break;
			case R.id.hotel_time11:
				timeString.getTime("23:00");
				initColor(hotel_time11);
				this.dismiss();
				break;
			
		}
	}
	
	/**
	 * Restores the previous option to textframe with black1 text, then gives this one textframe2
	 * with color_0169a3 text and records it. Passing the already selected view resets it and then
	 * highlights it again, so it ends up highlighted.
	 */
	private void initColor(TextView hotel_time) {
		if (selectedDaTextView != null) {
			selectedDaTextView.setBackgroundDrawable(mContext
					.getResources().getDrawable(
							R.drawable.textframe));
			selectedDaTextView
					.setTextColor(mContext.getResources()
							.getColor(R.color.black1));
		}
		hotel_time.setBackgroundDrawable(mContext
				.getResources().getDrawable(
						R.drawable.textframe2));
		hotel_time.setTextColor(mContext.getResources()
				.getColor(R.color.color_0169a3));
		selectedDaTextView = hotel_time;
	}
	
	/**
	 * Callback that receives the chosen time as an "HH:mm" string such as "18:00".
	 */
	public interface TimeString {
		void getTime(String time);
	}
}
