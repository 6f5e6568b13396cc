/*
 * Shows the travel reimbursement entry form: four rows (applicant, department, account
 * information, linked application) and a submit button. The applicant name and department come
 * from the "keys" preferences. The account row is prefilled from values stored through HMSPUtils.
 * The account and application rows open picker screens, and values delivered later as extras
 * through onNewIntent fill info, leftInfo and appInfo and update the row views captured in
 * onCreate. Submit checks that the account and application are set and forwards all three objects
 * to HMAddReimburseFileDetail, while every back path clears HMCommon.JunpTypes and finishes the
 * shared HMReimburseConApplication2 activity before closing.
 */
package com.example.tripggroup.reimburse.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.approval.common.ImageAdapter;
import com.example.tripggroup.approval.common.NoScrollViewPager;
import com.example.tripggroup.reimburse.model.HMReimburseAccountInfo;
import com.example.tripggroup.reimburse.model.HMReimburseApplicationInfo;
import com.example.tripggroup.reimburse.model.HMReimburseLeftInfo;
import com.example.tripggroup1.R;

import java.util.ArrayList;

public class HMAddReimburseFile extends HMBaseActivity {

	/**
	 * Pager for the first-run guide overlay; it is only set up inside initTuCeng.
	 */
	private NoScrollViewPager mPager;
	private RelativeLayout guide_parent;
	private TextView tv_addAccount,tv_addAppFile;
	private String[] names = { "申请人","所属部门","账号信息","关联申请单"};
	private String[] hints = { "请填写账号信息","请关联申请单"};
	/**
	 * View ids of the four row layouts; the onCreate loop indexes this array in parallel with
	 * names.
	 */
	private int[] layout = {R.id.layout01,R.id.layout02,R.id.layout03,R.id.layout04};
	private int durtion = 1000;// 动画持续时间
	/**
	 * Account details; null until prefilled from stored values in onCreate or delivered through
	 * onNewIntent, and submit refuses to continue while null.
	 */
	private HMReimburseAccountInfo info;
	private HMReimburseLeftInfo leftInfo;
	private HMReimburseApplicationInfo appInfo;
	private String class_name="";

	// 引导图片资源
	private int[] imageViews = { R.drawable.baoxiao_help04 };

	/**
	 * Static handle to the running instance, assigned in onCreate.
	 */
	public static Activity mActivity;

	/**
	 * The "position" extra says which row is answered: "2" replaces info and shows its account,
	 * "3" replaces leftInfo and appInfo and shows the travel id, and any other value changes
	 * nothing. This relies on tv_addAccount and tv_addAppFile having been assigned in onCreate.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			
			try {
				// The "class" extra is kept only when present and not the literal text "null";
				// otherwise the earlier class_name stays.
				if(intent.getStringExtra("class")!=null && !"null".equals(intent.getStringExtra("class"))){
					class_name=intent.getStringExtra("class");
					Log.e("class_name", class_name);
				}
			} catch (Exception e) {
			}
			
				if(bundle!=null){
					String position=bundle.getString("position");
					
					if("2".equals(position)){
						info = (HMReimburseAccountInfo) bundle.getSerializable("info");
						tv_addAccount.setText(info.getEt_account());
					}else if("3".equals(position)){
						leftInfo = (HMReimburseLeftInfo) bundle.getSerializable("leftInfo");
						appInfo = (HMReimburseApplicationInfo) bundle.getSerializable("appInfo");
						tv_addAppFile.setText(appInfo.getTravel_id());
					}
				}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hm_addreimburse_main);
		
		mActivity = this;
		
		// Unlike onNewIntent, this takes the extra unchecked, so class_name can become null here.
		class_name=getIntent().getStringExtra("class");
		
		// 返回点击事件
		RelativeLayout rlback = (RelativeLayout) this.findViewById(R.id.rlback);
		rlback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Same cleanup as onKeyDown and onBackPressed: clear the jump marker and finish
				// the shared application-picker activity if one is held.
				HMCommon.JunpTypes = "";
				
				if(HMCommon.HMReimburseConApplication2!=null){
					HMCommon.HMReimburseConApplication2.finish();
					HMCommon.HMReimburseConApplication2 = null;
				}
						
				HMAddReimburseFile.this.finish();
			}
		});
		//添加标题
		setHeadTitle("差旅报销单");
		final Button button =(Button)findViewById(R.id.submit_apply);
		
		//我的报销单按钮
		((Button) findViewById(R.id.btn_list)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				// Both recognised markers open the same list screen; any other value, including
				// the empty string left by a back action, makes this button do nothing.
				if("HMMainActivity".equals(HMCommon.JunpTypes)){
					Intent intent = new Intent(HMAddReimburseFile.this,
							NewHMReimburseMain.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);// 防止多次打开同一个activity
					startActivity(intent);
				}else if("NewHMReimburseMain".equals(HMCommon.JunpTypes)){
					Intent intent = new Intent(HMAddReimburseFile.this,
							NewHMReimburseMain.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);// 防止多次打开同一个activity
					startActivity(intent);
				}
			}
		});
		
		
		// 提交按钮
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Account is checked before the application, so when both are missing only the
				// account message appears. leftInfo is not checked and may be forwarded as null.
				if (info == null ) {
					Toast t = Toast.makeText(HMAddReimburseFile.this,"请填写账号信息!", Toast.LENGTH_SHORT);
					t.show();
					return;
				} else if (appInfo == null || appInfo.getTravel_id()==null) {
					Toast t = Toast.makeText(HMAddReimburseFile.this,"请关联申请单!", Toast.LENGTH_SHORT);
					t.show();
					return;
				}

				Intent intent = new Intent(HMAddReimburseFile.this,HMAddReimburseFileDetail.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("info", info);
				bundle.putSerializable("leftInfo", leftInfo);
				bundle.putSerializable("appInfo", appInfo);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		// The name and department fall back to an empty string when nothing is stored.
		SharedPreferences settings = getSharedPreferences("keys", MODE_PRIVATE);
		String cname = settings.getString("cname", "");
		String dept_name = settings.getString("dept_name", "");

		// Rows are handled by index: 0 and 1 are read-only with the arrow hidden, while 2 and 3
		// show the arrow and open a picker on click.
		for (int i = 0; i < 4; i++) {
			LinearLayout layout2 = (LinearLayout) findViewById(layout[i]);
			TextView tv_name = (TextView) getViewById(layout2, R.id.tv_name);
			tv_name.setText(names[i]);

			TextView et_abstract = (TextView) getViewById(layout2, R.id.tv_content);
			ImageView right_icon = (ImageView) getViewById(layout2,R.id.right_icon);
			if (i == 0) {
				et_abstract.setText(cname);
				right_icon.setVisibility(View.GONE);
			}else if (i == 1){
				et_abstract.setText(dept_name);
				right_icon.setVisibility(View.GONE);
			}else if (i == 2) {
				// Kept so onNewIntent can later show the chosen account in this row.
				tv_addAccount = et_abstract;
				right_icon.setVisibility(View.VISIBLE);
				
				String str_name = (String) HMSPUtils.get(HMAddReimburseFile.this, HMCommon.str_account, "");
				// Example: a stored account of "" leaves the placeholder text and info null, so
				// submit shows the account toast; a non-empty stored account builds info from the
				// three stored values and the row shows that account.
				if(str_name==null || "".equals(str_name)){
					str_name="请填写账号信息";
				}else{
					String et_name = (String) HMSPUtils.get(HMAddReimburseFile.this, HMCommon.str_name, "");
					String account = (String) HMSPUtils.get(HMAddReimburseFile.this, HMCommon.str_account, "");
					String fullName = (String) HMSPUtils.get(HMAddReimburseFile.this, HMCommon.str_fullName, "");
					
					info=new HMReimburseAccountInfo();
					info.setEt_name(et_name);
					info.setEt_account(account);
					info.setEt_fullName(fullName);
				}
				
				et_abstract.setText(str_name);
				et_abstract.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(HMAddReimburseFile.this,HMAddReimburseAccount.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);// 防止多次打开同一个activity
						startActivity(intent);
					}
				});
			}else if (i == 3) {
				// Kept for onNewIntent; the row always starts with the placeholder because appInfo
				// is only filled later through onNewIntent.
				tv_addAppFile = et_abstract;
				right_icon.setVisibility(View.VISIBLE);
				et_abstract.setText("请关联申请单");
				et_abstract.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(HMAddReimburseFile.this,HMReimburseConApplication2.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);// 防止多次打开同一个activity
						startActivity(intent);
					}
				});
			}

		}

	}
	
	// 透明图层
		private void initTuCeng() {
			// 初始化viewpager
			mPager = (NoScrollViewPager) findViewById(R.id.guide_help);
			
			mPager.setNoScroll(true);

			// An empty value means the guide has not been shown yet.
			String guideIsFirst = (String) HMSPUtils.get(this,HMCommon.HMAddReimburseFile, "");

			guide_parent = (RelativeLayout) findViewById(R.id.guide_parent);

			if (guideIsFirst != null && !"".equals(guideIsFirst)) {

				// 使引导页消失
				HMPublicMethod.setHideAnimation(guide_parent, durtion);

				guide_parent.setVisibility(View.GONE);

			} else {

				guide_parent.setVisibility(View.VISIBLE);

				// Stores the key as its own value so the next call reads a non-empty flag and
				// hides the guide.
				HMSPUtils.put(this, HMCommon.HMAddReimburseFile,HMCommon.HMAddReimburseFile);

				// 生成辅助视图的列表
				ArrayList<View> listViews = HMPublicMethod.getListView(this,guide_parent, imageViews,
						new HMPublicMethod.BtnCallBack() {
							@Override
							public void onClick(View v) {
								// A tag is either a named button ("btn_close", "btn_finsh") or a
								// page index written as text.
								String flag = v.getTag().toString();

								if ("btn_close".equals(flag)) {
									// 使引导页消失
									HMPublicMethod.setHideAnimation(
											guide_parent, durtion);
									guide_parent.removeAllViews();
									guide_parent.setVisibility(View.GONE);
								} else if ("btn_finsh".equals(flag)) {
									// 使引导页消失
									HMPublicMethod.setHideAnimation(guide_parent, durtion);
									guide_parent.removeAllViews();
									guide_parent.setVisibility(View.GONE);
								} else if (Integer.parseInt(flag) == imageViews.length - 1) {
									// 使引导页消失
									HMPublicMethod.setHideAnimation(guide_parent, durtion);
									guide_parent.removeAllViews();
									guide_parent.setVisibility(View.GONE);
								} else {
									// Moves to the next page without a scroll animation.
									mPager.setCurrentItem(Integer.parseInt(flag) + 1, false);
								}
							}
						});

				// 设置适配器
				ImageAdapter adapter = new ImageAdapter(listViews);
				mPager.setAdapter(adapter);

			}
		}
	
	// 实体键监听
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				HMCommon.JunpTypes = "";
				
				if(HMCommon.HMReimburseConApplication2!=null){
					HMCommon.HMReimburseConApplication2.finish();
					HMCommon.HMReimburseConApplication2 = null;
				}
				
				finish();
				break;

			default:
				break;
			}
			// Returns false after the back-key cleanup and finish; other keys are neither handled
			// nor passed to the superclass.
			return false;
		}

		@Override
		public void onBackPressed() {
			// The superclass runs first, then the same cleanup as the back button and an explicit
			// finish.
			super.onBackPressed();
			
			HMCommon.JunpTypes = "";
			if(HMCommon.HMReimburseConApplication2!=null){
				HMCommon.HMReimburseConApplication2.finish();
				HMCommon.HMReimburseConApplication2 = null;
			}
			
			finish();
		}

}
