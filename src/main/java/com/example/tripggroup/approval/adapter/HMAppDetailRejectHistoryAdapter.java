/*
 * Lists HMApprovalRejectInfo records as rejection-history rows, each showing who refused, the
 * refusal reason and a date shortened to ten characters.
 */
package com.example.tripggroup.approval.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tripggroup.approval.model.HMApprovalRejectInfo;
import com.example.tripggroup1.R;

import java.util.ArrayList;

public class HMAppDetailRejectHistoryAdapter extends BaseAdapter {
	/**
	 * 被驳回历史
	 * 
	 */
	Context context;
	ArrayList<HMApprovalRejectInfo> listArray;

	public HMAppDetailRejectHistoryAdapter(Context _context,
			ArrayList<HMApprovalRejectInfo> _listArray) {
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

		// Each row reads its record by position from the held list.
		HMApprovalRejectInfo info = listArray.get(positon);

		TextView name = (TextView) view.findViewById(R.id.tv_name);
		TextView address = (TextView) view.findViewById(R.id.tv_address);
		TextView date = (TextView) view.findViewById(R.id.tv_date);

		// Uname, refuse reason and refuse time must all be non-null, because toString is called on
		// each.
		name.setText(info.getUname().toString());
		address.setText(info.getRefuse_reason().toString());
		String time = info.getRefuse_time().toString();
		// A time longer than 10 characters keeps only its first 10, e.g. 16 characters become 10;
		// a value of 10 or fewer stays unchanged.
		if (time.length() > 10) {
			time = time.substring(0, 10);
		}
		date.setText(time);

		return view;
	}

}
