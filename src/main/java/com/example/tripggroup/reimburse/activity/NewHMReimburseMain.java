/*
 * Hosts the reimbursement list by running HMReimburseBusinessMain as an embedded child activity
 * through LocalActivityManager and placing its window's decor view inside frame_content. The host
 * forwards create and destroy to the manager and calls the child's onResume each time it resumes,
 * so the child reloads its data. Static fields hold the no-data layer views and orderStatusFlag,
 * so the static unBgImageLayout and bgImageLayout can hide or fill that layer without an instance;
 * the views come from the most recently created instance. The back button and the hardware back
 * key share one exit path, and the other button opens the new-reimbursement form.
 */
package com.example.tripggroup.reimburse.activity;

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

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup1.R;

public class NewHMReimburseMain extends HMBaseActivity implements
		View.OnClickListener {
	private FrameLayout frame_content;// 承载报销列表页面
	private LocalActivityManager mLocalActivityManager;
	private RelativeLayout rlback;
	private Button btn;
	private String flag = "";// 跳转标记
	/**
	 * Gate for both static methods: bgImageLayout shows the layer only when this is true,
	 * unBgImageLayout hides it only when it is false.
	 */
	public static boolean orderStatusFlag = false;// 为true时显示无数据背景图层
	/**
	 * Assigned in onCreate, so the static methods work only after an instance has been created.
	 */
	private static RelativeLayout bgLayout;// 隐藏显示背景图层
	private static ImageView imageName;
	private static TextView imageTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_new_reimburse_main);
		frame_content = (FrameLayout) findViewById(R.id.frame_content);
		rlback = (RelativeLayout) findViewById(R.id.rlback);
		btn = (Button) findViewById(R.id.btn);
		bgLayout = (RelativeLayout) findViewById(R.id.bgLayout);
		imageName = (ImageView) findViewById(R.id.imageName);
		imageTitle = (TextView) findViewById(R.id.imageTitle);

		rlback.setOnClickListener(this);
		btn.setOnClickListener(this);

		// singleMode true keeps at most one embedded activity resumed at a time.
		mLocalActivityManager = new LocalActivityManager(NewHMReimburseMain.this, true);

		// The manager is moved to the created state before any child is started in it.
		mLocalActivityManager.dispatchCreate(savedInstanceState);

		// 获取跳转标记
		Intent intentfrom = this.getIntent();
		flag = intentfrom.getStringExtra("flag");
		intentfrom.getStringExtra("duriton");
		intentfrom.getStringExtra("key");

		Intent intentOne = new Intent(NewHMReimburseMain.this,
				HMReimburseBusinessMain.class);

		// The child gets this class name and the incoming flag, and is started under the id
		// "activity2", which refshData uses to look it up again.
		intentOne.putExtra("class", NewHMReimburseMain.class.getName());
		intentOne.putExtra("flag", flag);
		Window window = mLocalActivityManager.startActivity("activity2", intentOne);
		// window是个装载器
		frame_content.addView(window.getDecorView());

	}

	@Override
	protected void onResume() {
		super.onResume();
		refshData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing isFinishing tells the manager whether the child is being destroyed for good or
		// only recreated.
		mLocalActivityManager.dispatchDestroy(isFinishing());
	}

	/**
	 * 数据刷新
	 */
	private void refshData() {
		// The cast relies on "activity2" being the HMReimburseBusinessMain started in onCreate;
		// calling its onResume directly re-runs the child's resume logic each time the host
		// resumes.
		HMReimburseBusinessMain activity2 = (HMReimburseBusinessMain) mLocalActivityManager
				.getActivity("activity2");
		activity2.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlback:// 返回
			// Any held HMReimburseConApplication2 activity is finished and the reference cleared
			// before leaving; then a non-empty flag starts HMMainActivity before finishing, while
			// a null or empty flag just finishes.
			if (HMCommon.HMReimburseConApplication2 != null) {
				HMCommon.HMReimburseConApplication2.finish();
				HMCommon.HMReimburseConApplication2 = null;
			}
			if (flag != null && !flag.equals("")) {
				startActivity(new Intent(NewHMReimburseMain.this,
						HMMainActivity.class));
				finish();
			} else {
				finish();
			}
			break;

		case R.id.btn:// 新建单据
			Intent intent = new Intent(NewHMReimburseMain.this,
					HMAddReimburseFile.class);
			intent.putExtra("class", getClass().getName());
			// REORDER_TO_FRONT brings an existing HMAddReimburseFile instance forward instead of
			// stacking a new one, and JunpTypes records this screen as the caller.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			HMCommon.JunpTypes = "NewHMReimburseMain";
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * 物理返回
	 */
	@Override
	public void onBackPressed() {
		// Repeats the rlback handling of onClick after the default back behaviour has run.
		super.onBackPressed();
		if (HMCommon.HMReimburseConApplication2 != null) {
			HMCommon.HMReimburseConApplication2.finish();
			HMCommon.HMReimburseConApplication2 = null;
		}
		if (flag != null && !flag.equals("")) {
			startActivity(new Intent(NewHMReimburseMain.this,
					HMMainActivity.class));
			finish();
		} else {
			finish();
		}
	}

	/**
	 * 隐藏显示无数据 图层
	 */
	public static void unBgImageLayout() {
		if (!orderStatusFlag) {
			bgLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 无数据显示
	 */
	public static void bgImageLayout(String index) {
		// Visibility changes only when orderStatusFlag is true, but the image and text are set for
		// any index from "1" to "5"; for example "1" sets the no-network icon and message, and any
		// other index changes nothing more.
		if (orderStatusFlag) {
			bgLayout.setVisibility(View.VISIBLE);
		}

		switch (index) {
		case "1":
			imageName.setImageResource(R.drawable.nowifi);
			imageTitle.setText("网络不给力，请稍后再试试吧");
			break;

		case "2":
			imageName.setImageResource(R.drawable.noprompt);
			imageTitle.setText("该用户暂无审批单数据");
			break;

		case "3":
			imageName.setImageResource(R.drawable.noprompt);
			imageTitle.setText("该用户暂无待审批数据");
			break;

		case "4":
			imageName.setImageResource(R.drawable.noprompt);
			imageTitle.setText("该用户暂无已审批数据");
			break;

		case "5":
			imageName.setImageResource(R.drawable.noprompt);
			imageTitle.setText(HMCommon.NETREEOR);
			break;
		}
	}
}
