/*
 * Supplies role names from a list of HMApprovalNextMangerInfo, one text row each, for a spinner.
 * The same list is handed to ArrayAdapter and kept in nexthtArray, so getItem, getCount and
 * getView all index the same data.
 */
package com.example.tripggroup.approval.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.tripggroup.approval.model.HMApprovalNextMangerInfo;
import com.example.tripggroup1.R;

import java.util.ArrayList;

public class HMAppCreateSpinnerArrayAdapter extends
		ArrayAdapter<HMApprovalNextMangerInfo> {

	/**
	 * 适配器
	 * 
	 */
	Context context;
	private int resource;

	private ArrayList<HMApprovalNextMangerInfo> nexthtArray;

	public HMAppCreateSpinnerArrayAdapter(Context context, int resource,
			ArrayList<HMApprovalNextMangerInfo> nextListArray) {
		super(context, resource, nextListArray);
		this.resource = resource;
		this.nexthtArray = nextListArray;
		this.context = context;
	}

	@Override
	public HMApprovalNextMangerInfo getItem(int position) {
		// Delegates to ArrayAdapter, which was given the same list in the constructor.
		return super.getItem(position);
	}

	@Override
	public int getCount() {
		// The count comes from the kept list, not from ArrayAdapter's own count.
		return nexthtArray.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A fixed layout is inflated only when no recycled view is given; the text is set on
			// every call.
			convertView = View.inflate(context, R.layout.hmapproval_create_spinnertext, null);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.textview);
		HMApprovalNextMangerInfo nextInfo = nexthtArray.get(pos);
		// Prints the role name to standard output on each bind.
		System.out.println("str----rloe--" + nextInfo.getRole_name());
		textView.setText(nextInfo.getRole_name());

		return convertView;
	}
}
