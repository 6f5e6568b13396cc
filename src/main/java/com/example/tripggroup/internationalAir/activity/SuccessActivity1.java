/*
 * Shows an order-success screen: the launching intent's extras supply the order id and price,
 * which are written into the plane_success layout. Every click arrives in onClick and is
 * dispatched on the view id. The back area only closes this screen. The other handled buttons
 * first call getGC to finish the activities held in HMCommon.activityList and release memory, then
 * open another booking screen or the main screen and finish this one. The system back key is
 * ignored.
 */
package com.example.tripggroup.internationalAir.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.hotels.activity.HotelMainActivity;
import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup.plane.activity.PlaneActivity;
import com.example.tripggroup.reserveCar.activity.CarMainActivity;
import com.example.tripggroup.trainsection.activity.NewTrainMainActivity;
import com.example.tripggroup1.R;

public class SuccessActivity1 extends HMBaseActivity implements View.OnClickListener {

	private TextView orderNumber;
	private TextView countPrice;
	private String trainPrice;
	private ImageView addCar;
	private ImageView addHotel;
	private ImageView addPlane;
	private ImageView backHome;
	private ImageView add_train;
	private static final int RQF_PAY = 1;

	private String SubOrderCode;

	private String travelType;
	private RelativeLayout backLayout;
	private String info;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.plane_success);
		prepareView();
	}

	private void prepareView() {
		orderNumber = (TextView) findViewById(R.id.order_number);
		countPrice = (TextView) findViewById(R.id.count_price);
		addCar = (ImageView) findViewById(R.id.add_car);
		addHotel = (ImageView) findViewById(R.id.add_hotel);
		addPlane = (ImageView) findViewById(R.id.add_plane);
		backHome = (ImageView) findViewById(R.id.back_homepage);
		add_train = (ImageView) findViewById(R.id.add_train);
		backLayout=(RelativeLayout) findViewById(R.id.rlback);

		Intent intent = getIntent();
		// The price and travelType extras must be present, since calling toString on a missing
		// value throws a NullPointerException.
		trainPrice = intent.getExtras().getString("price").toString();
		travelType = intent.getExtras().getString("travelType").toString();

		orderNumber.setText(intent.getExtras().getString("OrderId"));
		// For a price extra of "1280" the label reads ￥1280.
		countPrice.setText("￥"
				+ intent.getExtras().getString("price").toString());

		backHome.setOnClickListener(this);
		addCar.setOnClickListener(this);
		addPlane.setOnClickListener(this);
		addHotel.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.rlback:// 返回
			finish();
			break;
			
		case R.id.add_train:// 火车票超值加
			getGC();
			intent.setClass(SuccessActivity1.this, NewTrainMainActivity.class);
			startActivity(intent);
			// Finishing after startActivity keeps this success screen out of the back stack of the
			// newly opened screen.
			finish();

			break;

		case R.id.add_plane:// 机票超值加
			getGC();
			intent.setClass(SuccessActivity1.this, PlaneActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.add_hotel:// 酒店超值加
			getGC();
			intent.setClass(SuccessActivity1.this, HotelMainActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.add_car:// 接机超值加
			getGC();
			intent.setClass(SuccessActivity1.this, CarMainActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.back_homepage:// 返回首页
			getGC();


			// Home builds its own explicit intent instead of reusing the one created at the top of
			// onClick.
			Intent intent1=new Intent(SuccessActivity1.this,HMMainActivity.class);
			startActivity(intent1);

			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * Leaving out the super call means the back key does nothing, so this screen closes only
	 * through its on-screen controls.
	 */
	@Override
	public void onBackPressed() {
		// 不执行父类点击事件
		return;
	}

	/**
	 * Returns true when Wi-Fi or mobile data is connected or connecting; the mobile entry is
	 * null-checked because getNetworkInfo returns null for a network type the device lacks.
	 */
	@Override
	@SuppressWarnings("deprecation")
	public boolean getInternet() {


		ConnectivityManager manger = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo mobileNetwork = manger
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetwork = manger
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiNetwork.isConnectedOrConnecting()
				|| (mobileNetwork != null && mobileNetwork.isConnectedOrConnecting())) {

			return true;
		}

		return false;
	}


	/**
	 * Finishes each non-null activity in the shared HMCommon.activityList, asks the system to kill
	 * background processes of the app's package, requests garbage collection, then lets
	 * HMPublicMethod.onClearMemory do its cleanup.
	 */
	private void getGC(){
		for(int i=0;i<HMCommon.activityList.size();i++){
			Activity act=HMCommon.activityList.get(i);
			if(act!=null){
				act.finish();
			}

		}
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		manager.killBackgroundProcesses("com.example.tripggroup1");
		System.gc();
		HMPublicMethod.onClearMemory(this);
	}
}
