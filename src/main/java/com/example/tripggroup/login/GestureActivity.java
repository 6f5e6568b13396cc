/*
 * Settings screen for a gesture-password lock: one switch turns the gesture on or off, a second
 * toggles whether the drawn track is shown, and a row opens the change-gesture flow. State lives
 * in a GestureModel stored with Gson as JSON under "user_gesture" in the "gesture" preferences;
 * initView restores the switches from it, local_storage writes it back, and turning the gesture
 * off removes the key. Turning it on launches SettingGestureActivity for a result, and
 * onActivityResult branches on the code that activity returns to complete or roll back the toggle.
 * Leaving by either back control returns OpenFlag to the caller.
 */
package com.example.tripggroup.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.login.model.GestureModel;
import com.example.tripggroup1.R;
import com.google.gson.Gson;

public class GestureActivity extends HMBaseActivity{
	RelativeLayout rlback;
	ImageView checkbox_gesture,checkbox_track;
	LinearLayout linear_track,linear_change;
	OnClick onclick;
	/**
	 * True means the gesture switch is off; each tap flips it first, so a value of false after the
	 * flip starts setup.
	 */
	private boolean gestureFlag = true;
	/**
	 * False means the track switch shows on; a tap that flips it to true shows it off and sets
	 * showPath false.
	 */
	private boolean TrackFlag = false;
	/**
	 * Whether the gesture lock is enabled; saved as isopen and returned to the caller as the
	 * "OpenFlag" extra.
	 */
	private boolean OpenFlag = false;
    /**
     * Whether the drawn track is shown; local_storage saves it as istrack.
     */
    private boolean showPath = true;
	private SharedPreferences shared_gesture;
	private SharedPreferences.Editor editor_gesture;
	private GestureModel gestureModel;
	private Gson gson;
	/**
	 * Used both as request codes for SettingGestureActivity and as the result codes
	 * onActivityResult compares against, so that activity must return these values; Activity_Flag
	 * is also this screen's own result code.
	 */
	static final int Activity_Flag = 0x1;
	static final int change_Flag = 0x2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture);
		initView();
		initClick();
	}
	private void initClick(){
		this.onclick = new OnClick();
		rlback.setOnClickListener(onclick);
		checkbox_gesture.setOnClickListener(onclick);
		checkbox_track.setOnClickListener(onclick);
		linear_change.setOnClickListener(onclick);
	}
	private void initView() {
		rlback = (RelativeLayout) findViewById(R.id.rlback);
		checkbox_gesture = (ImageView) findViewById(R.id.checkbox_gesture);
		checkbox_track = (ImageView) findViewById(R.id.checkbox_track);
		linear_change = (LinearLayout) findViewById(R.id.linear_change);
		linear_track = (LinearLayout) findViewById(R.id.linear_track);
		shared_gesture = getSharedPreferences("gesture", Context.MODE_PRIVATE);// 手势以及轨迹状态
		editor_gesture = shared_gesture.edit();
		// A saved JSON is parsed only when present; otherwise a fresh model is created so
		// local_storage has an object to fill.
		if(!"".equals(shared_gesture.getString("user_gesture", ""))){
			getSharedPreferences("keys", Context.MODE_PRIVATE).getString("user_code", "").trim();
			gson = new Gson();
			gestureModel = gson.fromJson(shared_gesture.getString("user_gesture", ""), GestureModel.class);
			if(gestureModel.getIsopen()){//初始化，手势以及轨迹状态
				OpenFlag = gestureModel.getIsopen();
				// gestureFlag starts true, so flipping it here marks the switch as on and the next
				// tap turns the lock off.
				gestureFlag = !gestureFlag;
				checkbox_gesture.setImageResource(R.drawable.new_switch02);
				linear_track.setVisibility(View.VISIBLE);
				linear_change.setVisibility(View.VISIBLE);
				// The track image and showPath both follow the saved istrack value.
				showPath =  gestureModel.getIstrack(); //恢复保存的轨迹显示状态
				if(gestureModel.getIstrack()){
					checkbox_track.setImageResource(R.drawable.new_switch02);
				}else{
					checkbox_track.setImageResource(R.drawable.new_switch01);
				}
			}
			
		}else{//尚未保存手势
			gestureModel = new GestureModel();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on resultCode rather than requestCode, so the returned code alone decides the
		// path; any other code, such as RESULT_CANCELED (0), leaves the screen unchanged.
		switch (resultCode) {
		case Activity_Flag:
			OpenFlag = true;
			// data and its extras must be non-null; a true gesture_achieve shows the track and
			// change rows, turns track display on, and saves the returned model with isopen true.
			if(data.getExtras().getBoolean("gesture_achieve")){//创建密码成功是否
				linear_track.setVisibility(View.VISIBLE);
				linear_change.setVisibility(View.VISIBLE);
				TrackFlag = true;
				showPath = true;
				checkbox_track.setImageResource(R.drawable.new_switch02);
				gestureModel = (GestureModel) data.getExtras().getSerializable("gestureModel");
				local_storage();
			}else{
				// On failed setup the earlier flip is undone, so the switch reads off again.
				gestureFlag = !gestureFlag;
				checkbox_gesture.setImageResource(R.drawable.new_switch01);
			}
			break;
		case change_Flag:
			// Returning from the change flow keeps the track shown, flips gestureFlag and shows
			// the gesture switch image as off.
			showPath = true;
			gestureFlag = !gestureFlag;
			checkbox_gesture.setImageResource(R.drawable.new_switch01);
			break;
		default:
			break;
		}
	}
	private void local_storage(){
		// The current switch values are copied into the model before serializing, so the stored
		// JSON matches the screen; commit writes synchronously.
		gestureModel.setIstrack(showPath);
		gestureModel.setIsopen(OpenFlag);
		gson = new Gson();
		String gestureString = gson.toJson(gestureModel);
		editor_gesture.putString("user_gesture", gestureString);
		editor_gesture.commit();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key, like the back row, returns OpenFlag with result code Activity_Flag, so the
		// caller learns whether the lock ended enabled.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			Intent intent = new Intent();
			intent.putExtra("OpenFlag", OpenFlag);
			setResult(Activity_Flag, intent);
			finish();
		}
		return super.onKeyUp(keyCode, event);
	}
	class OnClick implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rlback:
				Intent intent = new Intent();
				intent.putExtra("OpenFlag", OpenFlag);
				setResult(Activity_Flag, intent);
				finish();
				break;
			case R.id.checkbox_gesture:
				gestureFlag = !gestureFlag;
				if(!gestureFlag){
					checkbox_gesture.setImageResource(R.drawable.new_switch02);
					Intent intent3 = new Intent(GestureActivity.this,SettingGestureActivity.class);
					intent3.putExtra("ischange", false);
					startActivityForResult(intent3, Activity_Flag);
				}else{
					OpenFlag = false;
					checkbox_gesture.setImageResource(R.drawable.new_switch01);
					linear_track.setVisibility(View.GONE);
					linear_change.setVisibility(View.GONE);
					// Removing the key makes later reads fall back to the default, which initView
					// and the change row both treat as no saved gesture.
					editor_gesture.remove("user_gesture");
					editor_gesture.commit();
				}
				break;
			case R.id.checkbox_track:
				TrackFlag = !TrackFlag;
				if(!TrackFlag){
					checkbox_track.setImageResource(R.drawable.new_switch02);
					showPath = true;
				}else{
					checkbox_track.setImageResource(R.drawable.new_switch01);
					showPath = false;
				}
				// Each track toggle is saved right away, with the current OpenFlag written
				// alongside it.
				local_storage();
				break;
			case R.id.linear_change:
				// Preferences are re-read instead of using gestureModel, so the change flow starts
				// only when a saved gesture exists with isopen true; the raw JSON is passed on
				// with ischange true.
				SharedPreferences shared = getSharedPreferences("gesture", Context.MODE_PRIVATE);// 手势以及轨迹状态
				if(!"".equals(shared.getString("user_gesture", ""))){
					Gson gson = new Gson();
					GestureModel g =gson.fromJson(shared.getString("user_gesture", ""), GestureModel.class);
					if(g.getIsopen()){
						Intent intent2 = new Intent(GestureActivity.this,SettingGestureActivity.class);
						intent2.putExtra("user_gesture", shared.getString("user_gesture", ""));
						intent2.putExtra("ischange", true);
						startActivityForResult(intent2, change_Flag);
					}
				}
				break;
			default:
				break;
			}
		}
	}
}
