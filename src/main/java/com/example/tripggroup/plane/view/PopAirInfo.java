/*
 * Displays round-trip flight details in a full-screen popup and dims the activity behind it. The
 * constructor inflates the layout and exposes the outbound and return views as public fields for
 * the caller to fill. These include cities, times, airports, duration, airline, flight number,
 * aircraft, cabin, price, meal, stopover and next-day labels. The activity window's alpha is
 * lowered as soon as the popup is constructed, before show is called. It is restored to 1 in the
 * dismiss listener, so any dismissal undoes the dimming, including the tap on the main layout.
 */
package com.example.tripggroup.plane.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.tripggroup1.R;

public class PopAirInfo extends PopupWindow {

	private View mFilterView;
	public TextView ticket;
	public TextView fuel;
	public TextView insurance;

	/**
	 * The root container of the layout. A click on it dismisses the popup.
	 */
	public LinearLayout mianLayout;

	// 航班1
	public TextView pfromCity;
	public TextView pToCity;
	public TextView pFromTime;
	public TextView pToTime;
	public TextView pfromAirort;
	public TextView pToAirort;
	public TextView pUseTime1;
	public TextView pAirlineCompany;
	public TextView PflightNumber;
	public TextView pPlaneType;
	public TextView pCabin;

	// 经停地点
	public TextView stopStaPlace;
	public TextView stopArrPlace;

	public TextView arr_pice;
	public TextView arr_meal;
	public ImageView line5;
	public ImageView line6;
	public TextView arr_flight;

	//航班日+1
	public TextView go_tv_plus_day;

	// 航班2
	public TextView pfromCity2;
	public TextView pToCity2;
	public TextView pFromTime2;
	public TextView pToTime2;
	public TextView pfromAirort2;
	public TextView pToAirort2;
	public TextView pUseTime12;
	public TextView pAirlineCompany2;
	public TextView PflightNumber2;
	public TextView pPlaneType2;
	public TextView pCabin2;

	public TextView back_cabins_price;
	public TextView back_cabins_meal;
	public ImageView line34;
	public ImageView line35;
	public TextView back_flight;

	//航班日+1
	public TextView back_tv_plus_day;

	public int safekeyNum = 0;
	
	public PopAirInfo(final Activity context, View.OnClickListener itemsOnClick) {
		// 显示
		LayoutInflater flaterInfater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// return_flight_info2 must contain every id looked up below. A missing id leaves a null
		// field, and casting null succeeds, so the problem only appears when that field is used.
		mFilterView = flaterInfater.inflate(R.layout.return_flight_info2, null);

		mianLayout = (LinearLayout) mFilterView.findViewById(R.id.mains);

		pfromCity = (TextView) mFilterView.findViewById(R.id.from_city);
		pToCity = (TextView) mFilterView.findViewById(R.id.to_city);
		pFromTime = (TextView) mFilterView.findViewById(R.id.from_time);
		pToTime = (TextView) mFilterView.findViewById(R.id.to_time);
		pfromAirort = (TextView) mFilterView.findViewById(R.id.from_airport);
		pToAirort = (TextView) mFilterView.findViewById(R.id.to_airport);
		pUseTime1 = (TextView) mFilterView.findViewById(R.id.use_time);
		pAirlineCompany = (TextView) mFilterView.findViewById(R.id.airline_company);
		PflightNumber = (TextView) mFilterView.findViewById(R.id.flight_number);
		pPlaneType = (TextView) mFilterView.findViewById(R.id.aircraft);
		pCabin = (TextView) mFilterView.findViewById(R.id.cabins_type);
		stopStaPlace = (TextView) mFilterView.findViewById(R.id.stopStaPlace);
		stopArrPlace = (TextView) mFilterView.findViewById(R.id.stopArrPlace);

		//航班1去的时候 价格服务等信息
		arr_pice = (TextView) mFilterView.findViewById(R.id.arr_pice);
		arr_meal= (TextView) mFilterView.findViewById(R.id.arr_meal);
		line5= (ImageView) mFilterView.findViewById(R.id.line5);
		line6= (ImageView) mFilterView.findViewById(R.id.line6);
		arr_flight= (TextView) mFilterView.findViewById(R.id.arr_flight);

		//航班日+1
		go_tv_plus_day = (TextView) mFilterView.findViewById(R.id.go_tv_plus_day);

		// The return-leg views use back_ ids, except the duration view, whose id is use_time2.
		pfromCity2 = (TextView) mFilterView.findViewById(R.id.back_from_city);
		pToCity2 = (TextView) mFilterView.findViewById(R.id.back_to_city);
		pFromTime2 = (TextView) mFilterView.findViewById(R.id.back_from_time);
		pToTime2 = (TextView) mFilterView.findViewById(R.id.back_to_time);
		pfromAirort2 = (TextView) mFilterView.findViewById(R.id.back_from_airport);
		pToAirort2 = (TextView) mFilterView.findViewById(R.id.back_to_airport);
		pUseTime12 = (TextView) mFilterView.findViewById(R.id.use_time2);
		pAirlineCompany2 = (TextView) mFilterView.findViewById(R.id.back_airline_company);
		PflightNumber2 = (TextView) mFilterView.findViewById(R.id.back_flight_number);
		pPlaneType2 = (TextView) mFilterView.findViewById(R.id.back_aircraft);
		pCabin2 = (TextView) mFilterView.findViewById(R.id.back_cabins_type);
		back_cabins_price= (TextView) mFilterView.findViewById(R.id.back_cabins_price);
		back_cabins_meal= (TextView) mFilterView.findViewById(R.id.back_cabins_meal);
		line34= (ImageView) mFilterView.findViewById(R.id.line34);
		line35= (ImageView) mFilterView.findViewById(R.id.line35);
		back_flight= (TextView) mFilterView.findViewById(R.id.back_flight);

		//航班日+1
		back_tv_plus_day = (TextView) mFilterView.findViewById(R.id.back_tv_plus_day);

		setContentView(mFilterView);
		// 设置宽度为最大宽度
		setWidth(LayoutParams.MATCH_PARENT);
		// 设置高度为最大高度
		setHeight(LayoutParams.MATCH_PARENT);
		// 设置pop获得焦点，如果为false点击返回按钮会退出当前Activity，如果pop中有Editor的话，focusable必须要为true
		setFocusable(true);
		// 设置动画的样式
		setAnimationStyle(R.style.AnimBottom1);

		//activity 背景半透明
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		// lp is the window's own attributes object, edited in place. The new alpha only reaches
		// the screen once setAttributes is called below.
		lp.alpha = 0.4f;  
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);  
		context.getWindow().setAttributes(lp); 

		// A click on the main container that no clickable child consumes closes the popup. Through
		// the dismiss listener, this also restores the activity window.
		mianLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});

		//PopupWindow回调事件
		setOnDismissListener(new OnDismissListener(){
			public void onDismiss() {
				// The current attributes are read again rather than reusing the constructor's lp.
				// Alpha is then set back to 1, so the activity returns to fully opaque after any
				// dismissal.
				WindowManager.LayoutParams lp = context.getWindow().getAttributes();
				lp.alpha = 1;  
				context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);  
				context.getWindow().setAttributes(lp); 
			}
        });
	}

}
