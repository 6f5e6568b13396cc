/*
 * Shows the result screen after a flight rebooking request is submitted: timestamps, total price,
 * number of people changed, and the old itinerary next to the new one. onCreate runs initView and
 * then initData. initView binds the fixed views and captures the current time. initData reads the
 * launching Intent's extras into fields and inflates a one-way or two-way detail layout chosen by
 * planeFlag. The detail is then filled from planeMap (old flights, as string maps) and from the
 * Flights/Cabins extras (new flights). On the two-way layout, clicks open a popup built from all
 * of those fields. Both the back row and the system back button go to the order list.
 */
package com.example.tripggroup.test.planechange.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.IntentH5ByAPICloud;
import com.example.tripggroup.plane.model.Airport;
import com.example.tripggroup.plane.model.Cabins;
import com.example.tripggroup.plane.model.Carriers;
import com.example.tripggroup.plane.model.Flights;
import com.example.tripggroup.test.plane.PlaneOrderListActivity;
import com.example.tripggroup.test.planechange.NewPlaneChangeDetailPopup;
import com.example.tripggroup.test.planechange.PlaneChangeCommon;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup1.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 改期申请提交成功详情新表
 * 
 */
public class NewPlaneChangeSuccessDetailActivity extends HMBaseActivity {

	/**
	 * Detail layout inflated in initData; getView and getTwoWay look up their TextViews inside it,
	 * so it must be assigned before either is called.
	 */
	private View view;
	private TextView startTime, goCityName, arriveCityName, 
	         goAirportName, arriveAirport, goTime, arriveTime, useTime,
	         flightNum, aircraftType, cabinType, mealText,mCrossPlane,
	         mDiscount, startTime2, goCityName2, arriveCityName2, 
	         goAirportName2, arriveAirport2, 
	         goTime2, arriveTime2, useTime2,
	         flightNum2, aircraftType2, cabinType2,
	         meal_type2, mDiscount2, mCrossPlane2,
	         allPrice, change_question, complete_time, accept_time, submit_time,changePerson;
	
	private LinearLayout new_plane_old_layout, new_plane_new_layout;
	
	/** 旧机+改签前去程 */
	private TextView from_time_two, from_airport_two, to_airport_two, to_time2_two,
	          from_airport2_two, to_airport2_two;
	
	/** 新机+改签后去程 */
	private TextView from_time_change_two, from_airport_change_two, to_airport_change_two, 
	         to_time2_change_two, from_airport2_change_two, to_airport2_change_two;
	
	private RelativeLayout backLayout;
	private LinearLayout addDetailLayout;
	/** 当前时间 */
	private String currentTime = "";
	/** 新机数据 */
	private Flights flights;
	/** 新机(航程)间断数据 */
	private Flights f2From, f2Back;
	/** 新机(舱位) */
	private Cabins cabins;
	/** 新机(航程)间断舱位数据 */
	private Cabins c2From, c2Back;
	/** 旧机及改期人信息 */
	private ArrayList<Map<String, String>> planeMap, personMap;
	/** 区分单程往返 */
	private String planeFlag;
	/** 价格 */
	private String allPriceString = "";
	/** 机场 */
	private HashMap<String, Airport> airMapFrom, airMapBack;
	/** 航司信息 */
	private HashMap<String, Carriers> cabMapFrom, cabMapBack;
	/** 承运商 */
	private String carrName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.new_plane_change_success);
		
		initView();
		initData();
	}
	
	/**
	 * Placeholder objects created here are kept only when the Intent has no extras; otherwise
	 * initData overwrites them with the deserialized values.
	 */
	private void initView() {
		// Captured once; initData shows this same string as both the submit time and the accept
		// time.
		currentTime = HMPublicMethod.getCurrentDateNew();
		
		cabins = new Cabins();
		flights = new Flights();
		f2Back = new Flights();
		f2From = new Flights();
		c2From = new Cabins();
		c2Back = new Cabins();
		planeMap = new ArrayList<Map<String,String>>();
		personMap = new ArrayList<Map<String, String>>();
		
		allPrice = (TextView) findViewById(R.id.changeAllPrice);
		change_question = (TextView) findViewById(R.id.change_question);
		// Underlines the question text so it reads as a link; onClick opens the H5 help page for
		// it.
		change_question.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		change_question.getPaint().setAntiAlias(true);
		changePerson = (TextView) findViewById(R.id.changePerson);
		
		backLayout = (RelativeLayout) findViewById(R.id.backLayout);
		addDetailLayout = (LinearLayout) findViewById(R.id.addDetailLayout);
		
		submit_time = (TextView) findViewById(R.id.submit_time);
		accept_time = (TextView) findViewById(R.id.accept_time);
		complete_time = (TextView) findViewById(R.id.complete_time);
		
		// The activity itself is the click listener; onClick dispatches on the clicked view's id.
		backLayout.setOnClickListener(this);
		change_question.setOnClickListener(this);
	}
	
	private void initData() {
		submit_time.setText(currentTime);
		accept_time.setText(currentTime);
		complete_time.setText("");
		
		Bundle bundle = getIntent().getExtras();
		// Without extras, planeFlag stays null and the switch below throws NullPointerException,
		// so callers must always pass at least planeFlag.
		if (bundle != null) {
			// 2程数据
			f2Back = (Flights) bundle.getSerializable("FlightBack");
			f2From = (Flights) bundle.getSerializable("FlightCome");
			c2Back = (Cabins) bundle.getSerializable("CabinsBack");
			c2From = (Cabins) bundle.getSerializable("CabinsCome");
			
			// 标识
			planeFlag = bundle.getString("planeFlag");
			
			// 多程
			planeMap = (ArrayList<Map<String, String>>) bundle.getSerializable("planeMap");
			// 改期人
			personMap = (ArrayList<Map<String, String>>) bundle.getSerializable("personMap");
			// 2程机场
			airMapFrom = (HashMap<String, Airport>) bundle.getSerializable("airMapFrom");
			// The return-leg maps use the keys "backAirport" and "backCarriers", unlike the
			// "...From" keys; the sender must use exactly these names.
			airMapBack = (HashMap<String, Airport>) bundle.getSerializable("backAirport");
			// 航司信息
			cabMapFrom = (HashMap<String, Carriers>) bundle.getSerializable("cabMapFrom");
			cabMapBack = (HashMap<String, Carriers>) bundle.getSerializable("backCarriers");
			// 承运商
			carrName = bundle.getString("carrName");
			// 价格
			allPriceString = bundle.getString("allPrice");
		}
		
		allPrice.setText(allPriceString);
		// The people count is produced by PlaneChangeCommon from personMap; with no extras it
		// receives the empty list created in initView.
		changePerson.setText(PlaneChangeCommon.getChangePersonNum(personMap));
		
		// "come" and "backCome" show planeMap entry 0, and "backBack" shows entry 1. All three
		// compare against the single new flight in f2From/c2From. "back" builds the round-trip
		// summary from planeMap entries 0 and 1 and f2From/f2Back. Any other value inflates
		// nothing.
		switch (planeFlag) {
		case "come":
			// 单程来程
			view = View.inflate(this, R.layout.plane_change_success_one_way, null);
			cabins = c2From;
			flights = f2From;
			
			getView();
			setOldData(0);
			setNewData(0);
			break;
		case "back":
			// 双程
			view = View.inflate(this, R.layout.plane_change_success_two_way, null);
			getTwoWay();
			setTwoText();
			break;
		case "backCome":
			// 多程
			view = View.inflate(this, R.layout.plane_change_success_one_way, null);
			cabins = c2From;
			flights = f2From;
			
			getView();
			setOldData(0);
			setNewData(0);
			break;
		case "backBack":
			// 多程
			view = View.inflate(this, R.layout.plane_change_success_one_way, null);
			cabins = c2From;
			flights = f2From;
			
			getView();
			setOldData(1);
			setNewData(1);
			break;
		}
		
		// The container is cleared first so it holds exactly one detail layout.
		addDetailLayout.removeAllViews();
		addDetailLayout.addView(view);
	}
	
	/** 往返view */
	private void getTwoWay() {
		// These rows exist only in the two-way layout. Clicking them opens the detail popup for
		// the old ("old") or new ("new") itinerary.
		new_plane_old_layout = (LinearLayout) view.findViewById(R.id.new_plane_old_layout);
		new_plane_new_layout = (LinearLayout) view.findViewById(R.id.new_plane_new_layout);
		
		new_plane_old_layout.setOnClickListener(this);
		new_plane_new_layout.setOnClickListener(this);
		
		from_time_two = (TextView) view.findViewById(R.id.from_time_two);
		from_airport_two = (TextView) view.findViewById(R.id.from_airport_two);
		to_airport_two = (TextView) view.findViewById(R.id.to_airport_two);
		to_time2_two = (TextView) view.findViewById(R.id.to_time2_two);
		from_airport2_two = (TextView) view.findViewById(R.id.from_airport2_two);
		to_airport2_two = (TextView) view.findViewById(R.id.to_airport2_two);
		
		from_time_change_two = (TextView) view.findViewById(R.id.from_time_change_two);
		from_airport_change_two = (TextView) view.findViewById(R.id.from_airport_change_two);
		to_airport_change_two = (TextView) view.findViewById(R.id.to_airport_change_two);
		to_time2_change_two = (TextView) view.findViewById(R.id.to_time2_change_two);
		from_airport2_change_two = (TextView) view.findViewById(R.id.from_airport2_change_two);
		to_airport2_change_two = (TextView) view.findViewById(R.id.to_airport2_change_two);
	}
	
	private void setTwoText() {
        try {
			// For a value starting "yyyy-MM-dd", characters 5 to 9 give "MM-dd". A shorter string
			// throws, and the catch shows the raw value instead. Both paths need planeMap to hold
			// at least two entries.
			from_time_two.setText(planeMap.get(0).get("order_date").substring(5, 10));
			to_time2_two.setText(planeMap.get(1).get("order_date").substring(5, 10));
		} catch (Exception e) {
			from_time_two.setText(planeMap.get(0).get("order_date"));
			to_time2_two.setText(planeMap.get(1).get("order_date"));
		}
		from_airport_two.setText(planeMap.get(0).get("s_airport_code") + " - ");
		to_airport_two.setText(planeMap.get(0).get("a_airport_code"));
		from_airport2_two.setText(planeMap.get(1).get("s_airport_code") + " -");
		to_airport2_two.setText(planeMap.get(1).get("a_airport_code"));
		
		// Drops the first five characters, so a "yyyy-MM-dd" date becomes "MM-dd"; an FDate
		// shorter than five characters throws here, outside any catch.
		from_time_change_two.setText(f2From.getFDate().substring(5, f2From.getFDate().length()));
		to_time2_change_two.setText(f2Back.getFDate().substring(5, f2Back.getFDate().length()));
		// The new legs reuse the old legs' airport codes from planeMap, so they always show the
		// same route as before the change.
		from_airport_change_two.setText(planeMap.get(0).get("s_airport_code") + " - ");
		to_airport_change_two.setText(planeMap.get(0).get("a_airport_code"));
		from_airport2_change_two.setText(planeMap.get(1).get("s_airport_code") + " -");
		to_airport2_change_two.setText(planeMap.get(1).get("a_airport_code"));
	}
	
	/**
	 * Binds the one-way layout: the plain ids are the old flight, and the "_change" ids are the
	 * new flight, filled by setOldData and setNewData respectively.
	 */
	private void getView() {
		startTime = (TextView) view.findViewById(R.id.startTime);
		goCityName = (TextView) view.findViewById(R.id.from_city);
		arriveCityName = (TextView) view.findViewById(R.id.to_city);
		goCityName.getPaint().setFakeBoldText(true);
		arriveCityName.getPaint().setFakeBoldText(true);
		goAirportName = (TextView) view.findViewById(R.id.from_airport);
		arriveAirport = (TextView) view.findViewById(R.id.to_airport);
		goTime = (TextView) view.findViewById(R.id.from_time);
		arriveTime = (TextView) view.findViewById(R.id.to_time);
		useTime = (TextView) view.findViewById(R.id.use_time);
		flightNum = (TextView) view.findViewById(R.id.flight_number);
		aircraftType = (TextView) view.findViewById(R.id.aircraft);
		cabinType = (TextView) view.findViewById(R.id.cabins_type);
		
		mealText = (TextView) view.findViewById(R.id.mealText);
		mDiscount = (TextView) view.findViewById(R.id.discount);
		mCrossPlane = (TextView) view.findViewById(R.id.cross_plane);
		
		startTime2 = (TextView) view.findViewById(R.id.startTimeChange);
		goCityName2 = (TextView) view.findViewById(R.id.from_city_change);
		arriveCityName2 = (TextView) view.findViewById(R.id.to_city_change);
		goAirportName2 = (TextView) view.findViewById(R.id.from_airport_change);
		arriveAirport2 = (TextView) view.findViewById(R.id.to_airport_change);
		goTime2 = (TextView) view.findViewById(R.id.from_time_change);
		arriveTime2 = (TextView) view.findViewById(R.id.to_time_change);
		useTime2 = (TextView) view.findViewById(R.id.use_time_change);
		flightNum2 = (TextView) view.findViewById(R.id.flight_number_change);
		aircraftType2 = (TextView) view.findViewById(R.id.aircraft_change);
		cabinType2 = (TextView) view.findViewById(R.id.cabins_type_change);
		
		meal_type2 = (TextView) view.findViewById(R.id.mealText_change);
		mDiscount2 = (TextView) view.findViewById(R.id.discount_change);
		mCrossPlane2 = (TextView) view.findViewById(R.id.cross_plane_change);
	}
	
	/** 旧机（多程旧机） */
	private void setOldData(int index) {
		try {
			// Keeps only the date part of order_date. The catch handles values under 10 characters
			// by showing them unchanged.
			startTime.setText(planeMap.get(index).get("order_date").substring(0, 10));
		} catch (Exception e) {
			e.printStackTrace();
			startTime.setText(planeMap.get(index).get("order_date"));
		}
		goCityName.setText(planeMap.get(index).get("order_scity"));
		arriveCityName.setText(planeMap.get(index).get("order_acity"));
		// depart and arrive must be digit strings such as "0830"; splitTime turns them into
		// "HH:mm" for display and for the duration below.
		goTime.setText(splitTime(planeMap.get(index).get("depart")));    // (拼接时间)
		arriveTime.setText(splitTime(planeMap.get(index).get("arrive")));	    // (拼接时间)
		// Airport code and name are concatenated with no separator.
		goAirportName.setText(planeMap.get(index).get("s_airport_code") + planeMap.get(index).get("depart_airport"));
        arriveAirport.setText(planeMap.get(index).get("a_airport_code") + planeMap.get(index).get("arrive_airport"));
		String userTime = setUserTime(splitTime(planeMap.get(index).get("depart")), splitTime(planeMap.get(index).get("arrive")));
		useTime.setText("约"+userTime);
		try {
			flightNum.setText(planeMap.get(index).get("flightNumber"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		aircraftType.setText(planeMap.get(index).get("equip"));    // (拼接机型)
		cabinType.setText(planeMap.get(index).get("cabinCode") + "舱");	// (拼接舱位)
		
		// 餐食
		try {
			if (planeMap.get(index).get("meal") == null && "".equals(planeMap.get(index).get("meal"))) {
				mealText.setText("无餐");
			} else {
				if ("1".equals(planeMap.get(index).get("meal"))) {
					mealText.setText("有餐");
					mealText.setVisibility(View.VISIBLE);
				} else {
					mealText.setText("无餐");
					mealText.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			mealText.setText("无餐");
		}
		
		// 折扣数据
		if (planeMap.get(index).get("order_discount") != null && !"".equals(planeMap.get(index).get("order_discount"))) {
			if ("200".equals(planeMap.get(index).get("order_discount"))) {
				mDiscount.setText("200%");
			} else if ("100".equals(planeMap.get(index).get("order_discount"))) {
				mDiscount.setText("全价");
			} else {
				mDiscount.setText(Double.valueOf(planeMap.get(index).get("order_discount")) / 10.00 + "折");
			}
		} else {
			mDiscount.setText("无");
		}
		
		// 经停
		if (planeMap.get(index).get("stop") != null || !"".equals(planeMap.get(index).get("stop"))) {
			if ("1".equals(planeMap.get(index).get("stop"))) {
				mCrossPlane.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/** 新机(多程新机) */
	private void setNewData(int index) {
		// flights and cabins were pointed at f2From and c2From in initData. The tower and meal
		// lines below read f2From directly, so both sources describe the same flight.
		startTime2.setText(flights.getFDate());
		goCityName2.setText(planeMap.get(index).get("order_scity"));
		arriveCityName2.setText(planeMap.get(index).get("order_acity"));
		goTime2.setText(flights.getFDepTime());
		arriveTime2.setText(flights.getFArrTime());
		goAirportName2.setText(planeMap.get(index).get("s_airport_code") + f2From.getDepTower());
		arriveAirport2.setText(planeMap.get(index).get("a_airport_code") + f2From.getArrTower());
		String userTime = setUserTime(flights.getFDepTime(), flights.getFArrTime());
		useTime2.setText("约"+userTime);
		aircraftType2.setText(flights.getFAircraft());
		cabinType2.setText(cabins.getCName() + "舱");
		
		try {
			// Flight number = the carrier's CRef from cabMapFrom plus FNo. If the carrier is
			// missing or the map is null, the exception is caught and the layout's default text
			// stays.
			flightNum2.setText(cabMapFrom.get(flights.getFCarrier()).getCRef() + flights.getFNo());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// 是否有餐
		if (f2From.getMeal() != null && !"".equals(f2From.getMeal())) {
			meal_type2.setText("有餐");
		} else {
			meal_type2.setText("无餐");
		}
		
		// 折扣
		if (cabins.getDisc() != null && !"".equals(cabins.getDisc())) {
			if ("200".equals(cabins.getDisc())) {
				mDiscount2.setText("200%");
			} else if ("100".equals(cabins.getDisc())) {
				mDiscount2.setText("全价");
			} else {
				mDiscount2.setText(Double.valueOf(cabins.getDisc()) / 10.00 + "折");
			}
		} else {
			mDiscount2.setText("无");
		}
		
		// 经停
		if (flights.getStop() != null || !"".equals(flights.getStop())) {
			if ("1".equals(flights.getStop())) {
				mCrossPlane2.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/** 拼接时间 */
	private String splitTime(String time) {
		// Inserts a colon after the first two characters, so "0830" becomes "08:30"; input shorter
		// than two characters throws StringIndexOutOfBoundsException.
		return time.substring(0, 2) + ":" + time.substring(2);
	}
	
	/**
	 * 计算飞行时长
	 */
	private String setUserTime(String start,String finish){
		// Returns a duration such as "2小时45分" from two "HH:mm" times, assuming the flight lasts
		// under 24 hours.
		if(start.length()==4){
			StringBuffer timeHead = new StringBuffer(start);
			start = timeHead.toString();
		}
		if(finish.length()==4){
			StringBuffer timeFinish = new StringBuffer(finish);
			finish = timeFinish.toString();
		}
		// Both times parse onto the same base day, so a negative difference means the arrival is
		// on the next day.
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");//设置日期格式
		try {
			Date sDate = df.parse(start);
			Date eDate = df.parse(finish);
			long l = eDate.getTime() - sDate.getTime(); //相差毫秒
			if(l<0){
				// Example: 22:30 to 01:15 first gives −21h15m. Adding 24h gives 2h45m, so the
				// result is "2小时45分".
				eDate = new Date(eDate.getTime() + 24*60*60*1000);
				l = eDate.getTime() - sDate.getTime(); //相差毫秒
			}
			// Integer division: whole hours, then the remaining minutes; seconds are dropped.
			return l/1000/60/60 + "小时" + l/1000/60%60 + "分";
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// An unparseable time yields an empty string, so the label shows only "约".
		return "";
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		cabins = new Cabins();
		flights = new Flights();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backLayout:
			// Returns to the order list with orderFlag 0 and finishes this screen; onBackPressed
			// repeats the same steps.
			Bundle bundle = new Bundle();
			bundle.putSerializable("orderFlag", 0);
			Intent intent = new Intent();
			intent.putExtras(bundle);
			intent.setClass(this, PlaneOrderListActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.change_question:
			// The H5 page opens only when getInternet() reports a connection; otherwise a toast
			// asks the user to retry.
			if (getInternet()) {
				new IntentH5ByAPICloud().intentChangeAndReturnInfo(this);
			} else {
				ToaskUtils.showToast("网络不给力，请稍后再试试吧");
			}
			break;
		case R.id.new_plane_old_layout:
			
			showPopup("old");
			break;
		case R.id.new_plane_new_layout:
			
			showPopup("new");
			break;
		}
	}
	
	/** 
	 * 弹窗
	 */
	private void showPopup(String type) {
		// The popup receives both legs' flights, cabins and carrier maps, plus planeMap, carrName
		// and the "old"/"new" type that picks which itinerary it shows.
		NewPlaneChangeDetailPopup popup = new NewPlaneChangeDetailPopup(cabMapBack, cabMapFrom, type, this, f2From, 
				f2Back, c2From, c2Back, planeMap, carrName);
		// Anchored to the root view R.id.main with FILL_VERTICAL, so it spans the screen height.
		popup.showAtLocation((View) findViewById(R.id.main),
				Gravity.FILL_VERTICAL, 0, 0);
	}
	
	@Override
	public void onBackPressed() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("orderFlag", 0);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(this, PlaneOrderListActivity.class);
		startActivity(intent);
		finish();
	}
}
