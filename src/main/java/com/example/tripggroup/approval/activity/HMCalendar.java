/*
 * Calendar screen that returns a picked date to its caller as a "yyyy-MM-dd" string under the
 * "dateString" extra with result code 0. Tapping a day returns that day. Tapping back, in the
 * header or with the system key, returns today's date instead. When the "flag" extra is "1", days
 * before today are rejected with a toast.
 */
package com.example.tripggroup.approval.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.tripggroup.approval.common.CalendarView;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup1.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HMCalendar extends HMBaseActivity {
	private RelativeLayout rlback;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hm_calendar_main);

		rlback = (RelativeLayout) findViewById(R.id.rlback);
		setBtBack();
		setHeadTitle("日历");
		// A view keeps only one click listener, so this one replaces whatever setBtBack attached.
		// The header back button therefore also returns today's date.
		rlback.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setData();
				finish();
			}
		});

		Intent intent = getIntent();
		final String flag = intent.getStringExtra("flag");
		CalendarView calendar = (CalendarView) findViewById(R.id.calendar);

		List<Date> markData = new ArrayList<Date>();
		// Only today's date is marked on the calendar.
		markData.add(new Date());
		calendar.setMarkDates(markData);

		calendar.setOnCalendarViewListener(new CalendarView.OnCalendarViewListener() {

			@Override
			public void onCalendarItemClick(CalendarView calendar, Date date) {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
						Locale.CHINA);
				String str = format.format(date);
				// Past dates are blocked only for callers that pass flag "1". A negative getDays
				// result between the picked date and today is treated as a date in the past.
				if (flag != null && flag.equals("1")) {
					String currentDate = format.format(new Date());
					long result = HMPublicMethod.getDays(str,
							currentDate);
					if (result < 0) {
						Toast.makeText(HMCalendar.this,
								"选择日期不能小于当前日期", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// The launching intent is reused as the result intent, with the date added as
				// "dateString".
				Intent intent = getIntent();
				intent.putExtra("dateString", str);
				HMCalendar.this.setResult(0, intent);
				finish();
			}

		});
	}

	private void setData() {
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
				Locale.CHINA);
		String str = format.format(date);
		Intent intent = getIntent();
		intent.putExtra("dateString", str);
		HMCalendar.this.setResult(0, intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// System back also returns today's date, so the caller always gets a dateString even when
		// the user does not pick one.
		setData();
		finish();
	}

}
