/*
 * Shows an order number and a total price taken from the launching intent, and offers shortcut
 * icons to the car, hotel, flight and train booking screens or the home screen. Each shortcut
 * first runs getGC to finish the registered activities and free memory, then starts its target and
 * finishes this screen. The back row only finishes this screen, and the hardware back key is
 * ignored.
 */
package com.example.tripggroup.interAirs.activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.hotels.activity.HotelMainActivity;
import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup.plane.activity.PlaneActivity;
import com.example.tripggroup.reserveCar.activity.CarMainActivity;
import com.example.tripggroup.trainsection.activity.NewTrainMainActivity;
import com.example.tripggroup1.R;

public class SuccessActivity extends InterBaseActivity{
	private static final int RQF_PAY = 1;
    private TextView countPrice,orderNumber;
    private ImageView backHome,addCar,addHotel,addPlane,add_train;
    private String SubOrderCode;
    private String info;
    private String trainPrice;
    private String travelType;
    private RelativeLayout backLayout;
    @Override
    public View onCreateAct(Bundle savedInstanceState) {
    	View view = getLayoutInflater().inflate(R.layout.activity_inter_plane_success, null);
    	setContentView(view);
    	return view;
    }
	@Override
	public void setListener() {
		backHome.setOnClickListener(this);
		addCar.setOnClickListener(this);
		addPlane.setOnClickListener(this);
		addHotel.setOnClickListener(this);
		add_train.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}
	
	@Override
	public void initView() {
		orderNumber=(TextView) findViewById(R.id.order_number);
        countPrice=(TextView) findViewById(R.id.count_price);
        addCar=(ImageView) findViewById(R.id.add_car);
        addHotel=(ImageView) findViewById(R.id.add_hotel);
        addPlane=(ImageView) findViewById(R.id.add_plane);
        backHome=(ImageView) findViewById(R.id.back_homepage);
        add_train=(ImageView) findViewById(R.id.add_train);
        backLayout =(RelativeLayout) findViewById(R.id.rlback);
	}
	
	@Override
	public void initData() {
		Intent intent = getIntent();
		// The extras must hold "price" and "travelType", because a missing key makes toString
		// throw a NullPointerException.
		trainPrice = intent.getExtras().getString("price").toString();
		travelType = intent.getExtras().getString("travelType").toString();
		orderNumber.setText(intent.getExtras().getString("OrderId"));
		// The price is shown with a yuan sign in front, so "1280" appears as "￥1280".
		countPrice.setText("￥"+""+intent.getExtras().getString("price").toString());	
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		// Each navigation case clears the activity list through getGC before starting its target,
		// and then finishes this activity explicitly.
		switch (v.getId()) {
		case R.id.add_car:
            getGC();
			intent = new Intent(SuccessActivity.this,CarMainActivity.class);
            startActivity(intent);
            SuccessActivity.this.finish();
			break;
		case R.id.add_hotel:
            getGC();
            intent = new Intent(SuccessActivity.this,HotelMainActivity.class);
            startActivity(intent);
            SuccessActivity.this.finish();
			break;
		case R.id.add_plane:
            getGC();
            intent = new Intent(SuccessActivity.this,PlaneActivity.class);
            startActivity(intent);
            SuccessActivity.this.finish();

			break;
			
		case R.id.back_homepage:
            getGC();
            intent = new Intent(SuccessActivity.this,HMMainActivity.class);
            startActivity(intent);
            SuccessActivity.this.finish();
			break;
		case R.id.add_train:
            getGC();
            intent = new Intent(SuccessActivity.this,NewTrainMainActivity.class);
            startActivity(intent);
            SuccessActivity.this.finish();
			break;
		case R.id.rlback:
			finish();
			break;
		default:
			break;
		}
	}
    /**
     * 检查网络是否连接
     */
    @Override
    public boolean getInternet() {
        // The result is true when the Wi-Fi or the mobile network is connected or connecting. A
        // null NetworkInfo for a network type counts as not connected, so a device without that
        // radio does not crash here.
        ConnectivityManager cManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = cManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = cManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean isInterBoolean;
        isInterBoolean = (wifiInfo != null && wifiInfo.isConnectedOrConnecting())
                || (mobileInfo != null && mobileInfo.isConnectedOrConnecting());
        return isInterBoolean;
    }

	@Override
	public void onBackPressed() {
	}
    /**
     * 进入主页销毁
     */
    private void getGC(){
        for (int i = 0; i < HMCommon.activityList.size(); i++) {
            // Null entries in the shared list are skipped rather than dereferenced.
            if (HMCommon.activityList.get(i) != null) {
            	HMCommon.activityList.get(i).finish();
            }
        }
        ActivityManager am = (ActivityManager) this
                .getSystemService(ACTIVITY_SERVICE);
        am.killBackgroundProcesses("com.example.tripggroup1");
        System.gc();
        // 清除内存
        HMPublicMethod.onClearMemory(SuccessActivity.this);
    }
}
