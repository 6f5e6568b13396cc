/*
 * Shows the approval-flow entries of the detail page, one HMApprovalDetailInfo per row, as a name,
 * a reason text and a date cut to ten characters. Rows use the same item layout as the
 * reject-history list.
 */
package com.example.tripggroup.approval.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tripggroup.approval.model.HMApprovalDetailInfo;
import com.example.tripggroup1.R;

import java.util.ArrayList;

public class HMAppDetailHistoryAdapter extends BaseAdapter {
	/**
	 * 审批单详细页面审批流程的Adapter
	 */
	Context context;
	ArrayList<HMApprovalDetailInfo> listArray;

	public HMAppDetailHistoryAdapter(Context _context,
			ArrayList<HMApprovalDetailInfo> _listArray) {
		context = _context;
		listArray = _listArray;

	}

	@Override
	public int getCount() {
		return listArray.size();
	}

	@Override
	public Object getItem(int position) {
		return listArray.get(position);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int positon, View view, ViewGroup parent) {
		if (view == null) {
			view = View.inflate(context,
					R.layout.hmapproval_rejecthistory_listview_item, null);

		}

		HMApprovalDetailInfo info = listArray.get(positon);

		TextView name = (TextView) view.findViewById(R.id.tv_name);
		TextView address = (TextView) view.findViewById(R.id.tv_address);
		TextView date = (TextView) view.findViewById(R.id.tv_date);

		// toString is called on each getter, so name, reason and time must be non-null.
		name.setText(info.getUname().toString());
		address.setText(info.getRefuse_reason().toString());
		String time = info.getRefuse_time().toString();
		// Only the first 10 characters are kept, e.g. a 19-character timestamp is shown as its
		// first 10; shorter values are shown whole.
		if (time.length()>10) {
			time = time.substring(0, 10);
		}
		date.setText(time);

		return view;
	}

}
