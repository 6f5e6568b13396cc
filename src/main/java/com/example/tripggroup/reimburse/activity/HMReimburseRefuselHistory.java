/*
 * Lists the rejection records passed in the launching intent under "rejectList", and shows the
 * tapped record's reason as a short toast.
 */
package com.example.tripggroup.reimburse.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.reimburse.adapter.HMReimburseListHistoryAdapter;
import com.example.tripggroup.reimburse.model.HMReimburseRefuseInfo;
import com.example.tripggroup1.R;

import java.util.ArrayList;

/**
 * 驳回记录
 */
public class HMReimburseRefuselHistory extends HMBaseActivity {
	private ListView listView;
	ArrayList<HMReimburseRefuseInfo> rejectList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hmapproval_reject_history);
		listView = (ListView) findViewById(R.id.listView);
		setHeadTitle("驳回记录");
		setBtBack();
		rejectList = (ArrayList<HMReimburseRefuseInfo>) getIntent().getExtras()
				.getSerializable("rejectList");
		// Without a list no adapter is set and the screen stays empty.
		if (rejectList != null) {
			HMReimburseListHistoryAdapter adapter = new HMReimburseListHistoryAdapter(
					this, R.layout.hmapproval_rejecthistory_listview_item,
					rejectList);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// position indexes rejectList directly, in the order the adapter was given, so
					// the toast shows the reason of the tapped row.
					HMReimburseRefuseInfo refuseInfo = rejectList.get(position);
					Toast.makeText(HMReimburseRefuselHistory.this,
							refuseInfo.getRefuse_reason().toString(),
							Toast.LENGTH_SHORT).show();

				}
			});
		}
	}
}
