/*
 * Hosts three tab screens, each started from an Intent, in a TabHost with a custom indicator per
 * tab. The starting tab index comes from an integer string in the "key" extra, both at creation
 * and when the activity receives a new intent; with no extras, tab 1 is shown.
 */
package com.example.tripggroup.reimburse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.tripggroup.approval.activity.HMBaseTabActivity;
import com.example.tripggroup1.R;

/**
 * 出差报销管理
 */
public class HMReimburseMain extends HMBaseTabActivity {

	private TabHost tabhost;
	/**
	 * Tags and labels of the tabs; their order fixes the indexes 0, 1 and 2 used by the "key"
	 * extra and by currentView.
	 */
	private String[] names = {"待审核数据","我的报销","已通过数据"};
	int currentView = 1;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			Bundle mbundle = intent.getExtras();
			if (mbundle != null) {
				// Integer.parseInt throws on a non-numeric value; for example "2" selects the
				// third tab, the finished list.
				String index = mbundle.getString("key", "1");
				tabhost.setCurrentTab(Integer.parseInt(index));
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hmreimburse_main);
		tabhost = getTabHost();
		setHeadTitle("差旅报销");
		setBtBack();

		addTabSec(names[0], R.drawable.bottom_button_selector, new Intent(this, HMReimburseUnCheckMain.class));
		addTabSec(names[1], R.drawable.bottom_button_selector, new Intent(this, HMReimburseBusinessMain.class));
		addTabSec(names[2], R.drawable.bottom_button_selector, new Intent(this, HMReimburseFinshedMain.class));
		Bundle mbundle = getIntent().getExtras();
		if (mbundle != null) {
			String index = mbundle.getString("key", "1");
			tabhost.setCurrentTab(Integer.parseInt(index));
		} else {
			tabhost.setCurrentTab(currentView);
		}
		tabhost.setSelected(false);
		tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// Maps the selected tag back to its index, e.g. the third name gives 2.
				for (int i = 0; i < names.length; i++) {
					if (tabId.equals(names[i])) {
						currentView = i;
					}
				}
			}
		});

	}

	private View createTabView(String text, int view) {
		// Inflates a fresh indicator layout for each tab and fills in its label and icon.
		View tbsecView = LayoutInflater.from(this).inflate(R.layout.approve_tabsecface, null);
		TextView tv = (TextView) tbsecView.findViewById(R.id.tbsec_text);
		ImageView iv = (ImageView) tbsecView.findViewById(R.id.tbsec_view);

		tv.setText(text);
		iv.setImageResource(view);
		return tbsecView;
	}

	public void addTabSec(String tag, int logoid, Intent it) {
		TabHost.TabSpec tabspe = tabhost.newTabSpec(tag);
		tabspe.setIndicator(createTabView(tag, logoid));
		tabspe.setContent(it);
		tabhost.addTab(tabspe);
	}
}
