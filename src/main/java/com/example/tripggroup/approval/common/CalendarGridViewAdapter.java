/*
 * Supplies a six-week grid of 42 consecutive dates for one month, starting on the Sunday before
 * the Monday of the week that holds the 1st. The start Calendar is the caller's own object and is
 * moved in place: first back to the grid start, then forward one day per cell. Each getView builds
 * a new cell showing the day number and a CalendarUtil text. The cell is coloured by
 * CalendarUtil.compare against today, then by the selected date or today, and finally red for any
 * marked date.
 */
package com.example.tripggroup.approval.common;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class CalendarGridViewAdapter extends BaseAdapter {
	
	private ArrayList<Date> titles;
	private Calendar calStartDate = Calendar.getInstance();

	/**
	 * Base for view ids: cell n gets DEFAULT_ID + n on both its layout and its day-number text.
	 */
	private static final int DEFAULT_ID = 0xFF0000;
	/**
	 * Passed directly as a LayoutParams height, so it is in pixels.
	 */
	private static final int DAY_HEIGHT = 44;
	private Calendar calSelected = Calendar.getInstance();
	private Calendar calToday = Calendar.getInstance();
	private Context mContext;
	private List<Date> markDates;

	public CalendarGridViewAdapter(Context context) {
		mContext = context;
	}

	/**
	 * calStartDate is kept by reference, so after getDates the caller's Calendar points to the day
	 * after the last cell.
	 */
	public CalendarGridViewAdapter(Context context, Calendar calStartDate, List<Date> markDates) {
		this.calStartDate = calStartDate;
		this.mContext = context;
		this.titles = this.getDates();
		this.markDates = markDates;
	}

	/**
	 * 取一个月的数据
	 * 
	 * @return
	 */
	private ArrayList<Date> getDates() {
		UpdateStartDateForMonth();
		ArrayList<Date> alArrDate = new ArrayList<Date>();
		// 6周共42天
		for (int i = 1; i <= 42; i++) {
			// getTime returns a new Date, so each entry keeps its own day even though the Calendar
			// keeps advancing.
			Date date = calStartDate.getTime();
			alArrDate.add(date);
			// 更改日期为下一天
			calStartDate.add(Calendar.DATE, 1);
		}

		return alArrDate;
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		return titles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LinearLayout
			llLayout = new LinearLayout(mContext);
		
		llLayout.setId( DEFAULT_ID + position );
		llLayout.setGravity(Gravity.CENTER);
		llLayout.setOrientation(LinearLayout.VERTICAL);
		llLayout.setBackgroundColor(Color.WHITE);
		/** 
		 * @param position 
		 * position是日历网格中的序号
		 * */
		Date getOneDate = (Date) getItem(position);
		// The cell's Date is stored as its tag, so click handlers can read the day from the view.
		llLayout.setTag(getOneDate);

		Calendar getOneCal = Calendar.getInstance();
		getOneCal.setTime(getOneDate);
		CalendarUtil oneUtil = new CalendarUtil(getOneCal);

		TextView tv = new TextView(mContext);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DAY_HEIGHT );
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		tv.setText(String.valueOf(getOneDate.getDate()));
		tv.setId( DEFAULT_ID + position);

		llLayout.addView(tv, lp);
		TextView tvLunar = new TextView(mContext);
		
		LinearLayout.LayoutParams lpLunar = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tvLunar.setGravity(Gravity.CENTER_HORIZONTAL);
		tvLunar.setTextSize(9);
		tvLunar.setText(oneUtil.toString());
		llLayout.addView(tvLunar, lpLunar);

		if (equalsDate(calToday.getTime(), getOneDate)) {
			llLayout.setBackgroundColor( Color.argb(0XFF , 0X6D , 0XD6 , 0X97 ) );
		}
		
		// When compare is false, the cell gets a grey background and grey text; otherwise the
		// background depends on whether the cell is the selected date, then whether it is today.
		if(CalendarUtil.compare(getOneDate, calToday.getTime())){

			tvLunar.setTextColor( Color.argb(0XFF,0XC2,0XA5 , 0X3D) );
			
			tvLunar.setTextColor( Color.argb(0XFF,0X60,0X3B,0X07) );

			if (equalsDate( calSelected.getTime(),getOneDate)) {
				llLayout.setBackgroundColor(  Color.argb(0XFF,0XDC,0XE2 ,0XFF) );
			} else if(equalsDate(calToday.getTime(), getOneDate)){
				llLayout.setBackgroundColor(  Color.argb(0XFF,0XFA,0XED ,0XDA) );
			}
		}
		else
		{
			llLayout.setBackgroundColor( Color.argb(0XFF,0XEE ,0XEE ,0XEE));
			tv.setTextColor( Color.argb(0XFF , 0XC0,0XC0,0XC0) );
			tvLunar.setTextColor( Color.argb(0XFF , 0XC0,0XC0,0XC0) );
		}
		 // Runs last, so a marked date's red background overrides every colour chosen above.
		 if (markDates != null) { 
			 // Comparing formatted yyyy-MM-dd strings matches by day and ignores the time of day.
			 SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA); 
			 for (Date tem : markDates) { 
				 if ( sdf.format(getOneDate).equals(sdf.format(tem))) {
					 llLayout.setBackgroundColor(Color.argb(255, 211, 58, 58)); }
				 } 
			 }

		return llLayout;
	}

	@Override
	public void notifyDataSetChanged() {

		super.notifyDataSetChanged();
	}

	/**
	 * Compares year, month and day only, so two Dates on the same day at different times are
	 * equal.
	 */
	private Boolean equalsDate(Date src, Date dest) {
		return (src.getYear() == dest.getYear()) && (src.getMonth() == dest.getMonth())
				&& (src.getDate() == dest.getDate());
	}

	private void UpdateStartDateForMonth() {
		//将日期设为这个月的第一天
		calStartDate.set(Calendar.DATE, 1 );
		int iDay = 0;
		
		//得到星期几 0 表示星期一，1表示星期二
		int iFirstDayWeek = calStartDate.get(Calendar.DAY_OF_WEEK)-2;
		// Sunday (DAY_OF_WEEK 1) gives -1 and is mapped to 6, so the step back below still lands
		// on a Monday.
		if (iFirstDayWeek < 0 ) 
		{
			iFirstDayWeek = 6;
		}
		iDay = iFirstDayWeek;
		calStartDate.add(Calendar.DAY_OF_WEEK, -iDay);
		// One more day back puts the grid's first cell on a Sunday. If the 1st is a Wednesday,
		// iDay is 2, the first cell is the Sunday before it and the 1st is the fourth cell. If the
		// 1st is a Sunday, the grid starts a full week before it.
		calStartDate.add(Calendar.DATE, -1);
	}
	//设置选择日期变量
	public void setSelectedDate(Calendar selectCal){
		
		// Stored by reference and read only by later getView calls, so existing cells change only
		// when the views are rebuilt, for example after notifyDataSetChanged.
		this.calSelected = selectCal;
	}
}
