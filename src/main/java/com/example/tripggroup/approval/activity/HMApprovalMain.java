/*
 * Hosts three tabs (pending approvals, my trips, reviewed approvals), each backed by its own
 * activity, and opens on the second tab. onNewIntent writes a date from the new intent's extras
 * onto a button kept in HMCommon, and onResume picks the tab named by the launching intent.
 */
package com.example.tripggroup.approval.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup1.R;

public class HMApprovalMain extends HMBaseTabActivity {
	private TabHost tabhost;
	/**
	 * Each title serves as both the tab id and its label; onTabChanged maps the id back to an
	 * index by matching these strings.
	 */
	private String[] names = { "待审核数据", "我的出差", "已审核数据" };
	private int currentView = 1; // 当前选中视图
	private int flag=0;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String str = bundle.getString(HMCommon.selectedDate);
				if (HMCommon.calerdarBtn != null) {
					HMCommon.calerdarBtn.setText(str);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hmapproval_main);

		// The button is kept in a static HMCommon field so code outside this activity can reach
		// it.
		HMCommon.btn = (Button) findViewById(R.id.btn);
		tabhost = getTabHost();
		setHeadTitle("差旅审批");
		setBtBack2();

		addTabSec(names[0], R.drawable.bottom_button_selector, new Intent(this,
				HMApprovalUnCheckMain.class));
		addTabSec(names[1], R.drawable.bottom_button_selector, new Intent(this,
				HMApprovalBusinessMain.class));
		addTabSec(names[2], R.drawable.bottom_button_selector, new Intent(this,
				HMApprovalFinshedMain.class));
		tabhost.setCurrentTab(currentView);
		tabhost.setSelected(false);
		tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				for (int i = 0; i < names.length; i++) {
					if (tabId.equals(names[i])) {
						currentView = i;
					}
				}
			}
		});
	}

	/**
	 * 填充tab标签视图
	 */
	private View createTabView(String title, int img) {
		View view = View.inflate(this, R.layout.approve_tabsecface, null);
		TextView tv = (TextView) view.findViewById(R.id.tbsec_text);
		ImageView iv = (ImageView) view.findViewById(R.id.tbsec_view);
		tv.setText(title);
		iv.setImageResource(img);
		return view;
	}

	/**
	 * 添加tab页
	 */
	public void addTabSec(String title, int img, Intent it) {
		TabHost.TabSpec ts = tabhost.newTabSpec(title);
		ts.setIndicator(createTabView(title, img));
		ts.setContent(it);
		tabhost.addTab(ts);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Intent intent = getIntent();
		// This runs on every resume. When "falg" is absent or 0, the tab index comes from "flag"
		// (default 0), so a launch without extras lands on tab 0 even though onCreate selected tab
		// 1.
		if(intent!=null&&intent.getIntExtra("falg", 0)==0){
			flag=intent.getIntExtra("flag",0);
			tabhost.setCurrentTab(flag);
		}	
		
	}
}
