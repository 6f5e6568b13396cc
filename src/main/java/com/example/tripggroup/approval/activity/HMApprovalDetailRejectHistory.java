/*
 * Lists the rejection records the caller passes in and shows a record's refusal reason as a toast
 * when its row is tapped. The "flagStatus" extra picks the record type and adapter, and both
 * branches read the list from the "rejectList" extra. "1" selects HMApprovalDetailInfo items with
 * HMAppDetailHistoryAdapter, and any other value selects HMApprovalRejectInfo items with
 * HMAppDetailRejectHistoryAdapter.
 */
package com.example.tripggroup.approval.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.tripggroup.approval.adapter.HMAppDetailHistoryAdapter;
import com.example.tripggroup.approval.adapter.HMAppDetailRejectHistoryAdapter;
import com.example.tripggroup.approval.model.HMApprovalDetailInfo;
import com.example.tripggroup.approval.model.HMApprovalRejectInfo;
import com.example.tripggroup1.R;

import java.util.ArrayList;

public class HMApprovalDetailRejectHistory extends HMBaseActivity 
{

	private ListView listView;
	/**
	 * onCreate replaces this default with the "flagStatus" extra, which must be present because
	 * equals is called on it.
	 */
	private String flagStatus = "1";
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hmapproval_reject_history);
		
		listView = (ListView) findViewById(R.id.listView);
		
		setHeadTitle("驳回记录");
		setBtBack();
	
		Bundle bundle = getIntent().getExtras();
		flagStatus = bundle.getString("flagStatus");
		if(flagStatus.equals("1"))
		{
			final ArrayList<HMApprovalDetailInfo> rejectList = (ArrayList<HMApprovalDetailInfo>) bundle.getSerializable("rejectList");
			HMAppDetailHistoryAdapter adapter = new HMAppDetailHistoryAdapter(this, rejectList);
			listView.setAdapter(adapter);
			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
	
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3)
				{
					// A plain ListView has no header row, so position indexes rejectList directly.
					HMApprovalDetailInfo info = rejectList.get(position);
					Toast.makeText(HMApprovalDetailRejectHistory.this,info.getRefuse_reason().toString(), 
							Toast.LENGTH_SHORT).show();
				}
				
			});
			
		}else
		{
			final ArrayList<HMApprovalRejectInfo> rejectList = (ArrayList<HMApprovalRejectInfo>) bundle.getSerializable("rejectList");
			HMAppDetailRejectHistoryAdapter adapter = new HMAppDetailRejectHistoryAdapter(this, rejectList);
			listView.setAdapter(adapter);
			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
	
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3)
				{
					// Same direct lookup for the other record type; the toast text comes from
					// HMApprovalRejectInfo's refusal reason.
					HMApprovalRejectInfo info = rejectList.get(position);
					Toast.makeText(HMApprovalDetailRejectHistory.this,info.getRefuse_reason().toString(), 
							Toast.LENGTH_SHORT).show();
				}
				
			});
		}
		
		
	}
	
}
