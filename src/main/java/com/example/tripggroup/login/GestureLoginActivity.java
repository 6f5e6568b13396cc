/*
 * Gesture-password login screen: it reads a saved GestureModel from the "user_gesture" intent
 * extra, loads its answer and track setting into GestureLockViewGroup, and shows the avatar, login
 * name, masked phone number and member level. A matched gesture sends the stored account and
 * password back with result code 3 and isgesture true; a mismatch only updates the hint. initView
 * must run before initData and before the listener is set, because both use the views it finds.
 */
package com.example.tripggroup.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.login.model.GestureModel;
import com.example.tripggroup.login.view.GestureLockViewGroup;
import com.example.tripggroup.login.view.GestureLockViewGroup.OnGestureLockViewListener;
import com.example.tripggroup1.R;
import com.google.gson.Gson;

import java.util.List;

public class GestureLoginActivity extends HMBaseActivity{
	private ImageView icon,mvp;
	private TextView note,number,go_back,hint;
	private LinearLayout star;
	private RelativeLayout rlback;
	private GestureLockViewGroup mGestureLockViewGroup;
	private GestureModel gestureModel;
	OnClick onclick;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_login);
		initView();
		initData();
		mGestureLockViewGroup.setOnGestureLockViewListener(new OnGestureLockViewListener() {

			@Override
			public void onBlockSelected(int cId) {

			}

			@Override
			public void onGestureEvent(boolean matched, @SuppressWarnings("rawtypes") List List) {
				// matched comes from the lock view comparing the drawn cells with the answer set
				// in initData.
				if (matched) {
					Intent i=new Intent();
					i.putExtra("account", gestureModel.getAccount());
					i.putExtra("account_psw", gestureModel.getAccount_psw());
					i.putExtra("isgesture", true);
					setResult(3, i);
					finish();
				} else {
					hint.setText("密码不正确请重新输入");
					hint.setTextColor(0xffcb5738);
				}

			}

			@Override
			public void onUnmatchedExceedBoundary() {
				
			}

			@Override
			public void onFirstSetPattern(boolean isFirst) {
				// True prompts for the gesture again; false means the pattern was too short, and
				// the toast names the four-point requirement.
				if(isFirst){
					hint.setText("请再次输入验证手势密码");
				}else{
					Toast.makeText(GestureLoginActivity.this, "需要四个点以上", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
	}
	private void initData(){
		Gson gson = new Gson();	
		// The intent must carry extras; an empty user_gesture string skips all of the setup below.
		if(!"".equals(getIntent().getExtras().getString("user_gesture"))){//有已保存的手势信息时初始化界面
			gestureModel =gson.fromJson(getIntent().getExtras().getString("user_gesture"), GestureModel.class);
			mGestureLockViewGroup.setAnswer(gestureModel.getmChoose());//手势密码
			mGestureLockViewGroup.setShowPath(gestureModel.getIstrack());//轨迹
			mGestureLockViewGroup.isFirstSet(getIntent().getExtras().getBoolean("isFirst"));
			// Sex "0" picks the male icon; any other value picks the female one.
			if(gestureModel.getSex().equals("0")){
				icon.setImageResource(R.drawable.icon_male);
			}else{
				icon.setImageResource(R.drawable.icon_female);
			}
			note.setText(gestureModel.getUser_code());//登录名
			char num[] = gestureModel.getCellphone().toCharArray();
			// Indices 3 through 6 are masked, so "12345678901" shows as "123****8901"; a shorter
			// number masks only the indices it has.
			for (int j = 0; j < num.length; j++) {
				if(j>2&&j<7){
					num[j]='*';
				}
			}
			number.setText(String.valueOf(num));
			// Level "10" shows a crown; any other value is parsed as an int and that many 40x40
			// pixel stars with a 7 pixel right margin are added, so "3" adds three stars and a
			// non-numeric level throws NumberFormatException.
			if(gestureModel.getMember_level().equals("10")){//皇冠
				mvp.setImageResource(R.drawable.crown);
			}else{
				for (int i = 0; i < Integer.parseInt(gestureModel.getMember_level()); i++) {
					ImageView m = new ImageView(GestureLoginActivity.this);
				    LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(40,40);
					params.setMargins(0, 0, 7, 0);
					m.setImageResource(R.drawable.star_icon);
					m.setLayoutParams(params);
					star.addView(m);
				}
			}
		}
	}
	private void initView(){
		icon = (ImageView) findViewById(com.yyydjk.library.R.id.icon);
		mvp = (ImageView) findViewById(R.id.mvp);
		note = (TextView) findViewById(R.id.note);
		number = (TextView) findViewById(R.id.number);
		go_back = (TextView) findViewById(R.id.go_back);
		hint = (TextView) findViewById(R.id.hint);
		// isexit picks which of the two hint texts is shown first.
		if(getIntent().getExtras().getBoolean("isexit")){
			hint.setText("您已退出，请输入手势密码登录");
		}else{
			hint.setText("请输入手势密码登录");
		}
		rlback = (RelativeLayout) findViewById(R.id.rlback);
		star = (LinearLayout) findViewById(R.id.star);
		rlback = (RelativeLayout) findViewById(R.id.rlback);
		hint = (TextView) findViewById(R.id.hint);
		this.onclick = new OnClick();
		rlback.setOnClickListener(onclick);
		go_back.setOnClickListener(onclick);
		mGestureLockViewGroup = (GestureLockViewGroup) findViewById(R.id.id_gestureLockViewGroup);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	class OnClick implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Both back controls finish without setting a result, so the caller receives
			// RESULT_CANCELED.
			case R.id.rlback:
				finish();
				break;
			case R.id.go_back:
				finish();
				break;
			default:
				break;
			}
		}
	}
}
