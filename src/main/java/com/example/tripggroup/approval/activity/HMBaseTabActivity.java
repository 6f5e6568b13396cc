/*
 * Base TabActivity that sets the header title and wires the back button for screens whose layout
 * includes those views. setBtBack makes the activity its own click listener, so onClick closes
 * only this screen. setBtBack2 first finishes every activity held in HMCalendarTools.activityList
 * and then this one.
 */
package com.example.tripggroup.approval.activity;

import android.app.TabActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.internationalAir.hm.commom.HMCalendarTools;
import com.example.tripggroup1.R;

public class HMBaseTabActivity extends TabActivity implements View.OnClickListener
{

	private TextView title_text_company;
	private RelativeLayout back;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	public void setHeadTitle(String str)
	{
		// The view is looked up on each call, and the title is skipped when the layout has no
		// title_text_company.
		title_text_company = (TextView) findViewById(R.id.title_text_company);
		if (title_text_company != null)
		{
			title_text_company.setText(str);
		}
	}

	//设置返回键，单击后finish本Activity
	public void setBtBack()
	{
		// The layout must contain rlback, because the view is used without a null check.
		back = (RelativeLayout) findViewById(R.id.rlback);
		back.setOnClickListener(this);

	}

	public void setBtBack2()
	{
		back = (RelativeLayout) findViewById(R.id.rlback);
		back.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Finishes each activity held in the shared HMCalendarTools.activityList before
				// closing this screen.
				for(int i=0;i<HMCalendarTools.activityList.size();i++){

					HMCalendarTools.activityList.get(i).finish();
				}
				finish();
			}
		});

	}

	// ================= 点击函数 ========================
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.rlback)
		{
			finish();

		}
	}
}
