/*
 * Base activity for the train screens: it adds keyboard hiding and a two-second repeat-click check
 * on top of HMBaseActivity.
 */
package com.example.tripggroup.trainsection.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.example.tripggroup.approval.activity.HMBaseActivity;

public class TrainBaseActivity extends HMBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	// 点击除键盘以外其他空白位置
	public void setHideKeyBoard(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);// 强制隐藏键盘
	}


	private long lastClickTime ;
	public boolean isFastDoubleClick() {

		long time = System.currentTimeMillis();

		long timeD = time - lastClickTime;
		// A click within 2000 ms of the last accepted one returns true without moving
		// lastClickTime, so taps at t, t+1500 and t+2500 ms give false, true, false.
		if ( 0 < timeD && timeD < 2000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
