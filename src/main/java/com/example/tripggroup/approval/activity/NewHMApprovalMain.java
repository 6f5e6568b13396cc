/*
 * Hosts HMApprovalBusinessMain inside frame_content through a LocalActivityManager and passes on
 * the incoming "flag" extra. Each onResume of this screen calls the embedded activity's onResume
 * so its data refreshes. The back button and rlback open HMMainActivity when flag is non-empty,
 * and otherwise finish. The empty-state views are kept in static fields during onCreate, so the
 * static methods unBgImageLayout and bgImageLayout work only after onCreate has run, and
 * orderStatusFlag decides whether they change the background's visibility.
 */
package com.example.tripggroup.approval.activity;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup1.R;

/**
 * 新审批主页面
 */
public class NewHMApprovalMain extends HMBaseActivity implements
		View.OnClickListener {

	private FrameLayout frame_content;
	private RelativeLayout rlback;
	private Button btn;
	private LocalActivityManager mLocalActivityManager;
	private String flag;
	/**
	 * Shared static switch: when true, bgImageLayout makes the background visible; when false,
	 * unBgImageLayout hides it.
	 */
	public static boolean orderStatusFlag = false;
	/**
	 * Static so the static methods can reach them; they hold the views from the latest onCreate
	 * and are null before the first one.
	 */
	private static RelativeLayout bgLayout;
	private static ImageView imageName;
	private static TextView imageTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_new_approval_main);

		frame_content = (FrameLayout) findViewById(R.id.frame_content);
		rlback = (RelativeLayout) findViewById(R.id.rlback);
		btn = (Button) findViewById(R.id.btn);
		bgLayout = (RelativeLayout) findViewById(R.id.bgLayout);
		imageName = (ImageView) findViewById(R.id.imageName);
		imageTitle = (TextView) findViewById(R.id.imageTitle);
		rlback.setOnClickListener(this);
		btn.setOnClickListener(this);

		// The true argument is singleMode, so only one embedded activity is kept resumed at a
		// time.
		mLocalActivityManager = new LocalActivityManager(this, true);
		// The manager must receive the create dispatch before startActivity embeds a child.
		mLocalActivityManager.dispatchCreate(savedInstanceState);
		 flag = getIntent().getStringExtra("flag");
		Intent intentweb = new Intent(this, HMApprovalBusinessMain.class);
		intentweb.putExtra("class", NewHMApprovalMain.class.getName());
		intentweb.putExtra("flag", flag);
		// "activity2" is also the key refshData uses to look the child up, so both must change
		// together.
		Window window2 = mLocalActivityManager.startActivity("activity2",
				intentweb);
		// Adding the child's decor view draws its UI inside this screen's frame.
		frame_content.addView(window2.getDecorView());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, for example after coming back from
		// HMApprovalCreateApplyFile, so the embedded list reloads.
		refshData();
	}

	// 刷新数据
	private void refshData() {
		((HMApprovalBusinessMain) mLocalActivityManager.getActivity("activity2"))
				.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlback:
			// A non-empty flag makes back navigation start HMMainActivity with the
			// left_in/right_out transition instead of only finishing.
			if (null != flag && !flag.equals("")) {
				Intent intent = new Intent(NewHMApprovalMain.this,
						HMMainActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.left_in, R.anim.right_out);
			} else {
				finish();
			}
			break;
		case R.id.btn:
			// The "class" extra carries this class name, as is also done for the embedded
			// activity.
			Intent intent = new Intent(this, HMApprovalCreateApplyFile.class);
			intent.putExtra("class", this.getClass().getName());
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// The default back handling runs first, then the same flag check as the rlback click.
		super.onBackPressed();
		if (null != flag && !flag.equals("")) {
			Intent intent = new Intent(NewHMApprovalMain.this,
					HMMainActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
		} else {
			finish();
		}
	}
	
	// 隐藏无数据提示背景
	public static void unBgImageLayout(){
		// Hides the background only while orderStatusFlag is false.
		if (orderStatusFlag == false ) {
			bgLayout.setVisibility(View.GONE); 
		}
		
	}
	
	/**
	 * orderStatusStr must be non-null, because a switch on a String calls its hashCode.
	 */
	public static void bgImageLayout(String orderStatusStr){
		if (orderStatusFlag) {
			bgLayout.setVisibility(View.VISIBLE); 
		}
		
		// Maps "1".."5" to 0..4, and any other string stays -1, leaving image and text unchanged;
		// e.g. "3" gives 2, showing noprompt with the "no pending approvals" text.
		int orderStatusInt=  -1;
		switch (orderStatusStr) {
		case "1":
			orderStatusInt = 0;
			break;
		case "2":
			orderStatusInt = 1;
			break;
		case "3":
			orderStatusInt = 2;
			break;
		case "4":
			orderStatusInt = 3;
			break;
		case "5":
			orderStatusInt = 4;
			break;
		default:
			break;
		}
		
		switch (orderStatusInt) {
		case 0:
			// Case 0 pairs the nowifi image with the network-error message; cases 1 to 3 use
			// noprompt with "no approval forms", "no pending" and "no approved" texts.
			imageName.setImageResource( R.drawable.nowifi);
			imageTitle.setText("网络不给力，请稍后再试试吧");
			break;
		case 1:
			imageName.setImageResource( R.drawable.noprompt);
			imageTitle.setText("该用户暂无审批单数据");
			break;
		case 2:
			imageName.setImageResource( R.drawable.noprompt);
			imageTitle.setText("该用户暂无待审批数据");
			break;
		case 3:
			imageName.setImageResource( R.drawable.noprompt);
			imageTitle.setText("该用户暂无已审批数据");
			break;
		case 4:
			imageName.setImageResource(R.drawable.noprompt);
			// Case 4 shows the shared HMCommon.NETREEOR text with the noprompt image.
			imageTitle.setText(HMCommon.NETREEOR);
			break;
		default:
			break;
		}
		
	
	}
	
	
}
