/*
 * Binds HMApprovalListInfo rows on the approval main list, and the constructor's status picks the
 * mode. Mode 1 hides the status icon and uses image_redicon_name for the red marker; any other
 * mode shows a letter-coded status icon and uses image_redicon. Mode 2 titles rows by travel id
 * instead of name. The address comes from cities_collection for property "C" when one is present,
 * and otherwise from a start-end string. The divider and background depend on whether the row is
 * first, last or alone.
 */
package com.example.tripggroup.approval.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.model.HMApprovalListInfo;
import com.example.tripggroup1.R;

import java.text.MessageFormat;
import java.util.ArrayList;

public class HMAppMainAdapter extends BaseAdapter {
	/**
	 * 主页面中ListView的Adapter
	 * 
	 */
	Context context;
	ArrayList<HMApprovalListInfo> listArray;
	/**
	 * Mode value: 1, 2 or any other, as read in getView.
	 */
	int status;

	public HMAppMainAdapter(Context _context,
			ArrayList<HMApprovalListInfo> _listArray, int _status) {
		context = _context;
		listArray = _listArray;
		status = _status;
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
			view = View.inflate(context, R.layout.hmapproval_main_listview_item,
					null);
		}

		// 添加左边的图标
		ImageView LeftImageView = (ImageView) view
				.findViewById(R.id.left_icon);
		// 前往预订的ImageView
		ImageView toBookingImageView = (ImageView) view
				.findViewById(R.id.iv_hmapproval_main_tobooking);
		ImageView image_redIcon = (ImageView) view
				.findViewById(R.id.image_redicon);
		ImageView image_redIcon_icon = (ImageView) view
				.findViewById(R.id.image_redicon_name);

		HMApprovalListInfo info = listArray.get(positon);
		String redStatus = info.getRedStatus();
		if (status == 1) {
			LeftImageView.setVisibility(View.GONE);
			// The red marker shows only when redStatus is exactly "1"; null counts as not set.
			if (null != redStatus && redStatus.equals("1")) {
				image_redIcon_icon.setVisibility(View.VISIBLE);
			} else {
				image_redIcon_icon.setVisibility(View.GONE);
			}
		} else {
			// This local shadows the mode field; approved_status must be non-null, because equals
			// is called on it.
			String status = info.getApproved_status();
			if (null != redStatus && redStatus.equals("1")) {
				image_redIcon.setVisibility(View.VISIBLE);
			} else {
				image_redIcon.setVisibility(View.GONE);
			}
			Log.e("Systems", "审批状态="+status);
			// An unlisted letter leaves whatever icon a recycled view already had.
			if (status.equals("p")) {
				// 已通过
				LeftImageView.setImageResource(R.drawable.approval_pass);
			} else if (status.equals("z")) {
				// 已作废
				LeftImageView.setImageResource(R.drawable.approval_cancle);
			} else if (status.equals("s")) {
				// 待审批
				LeftImageView.setImageResource(R.drawable.approval_waiting);
			} else if (status.equals("n")) {
				// 已驳回
				LeftImageView.setImageResource(R.drawable.approval_reject);
			} else if (status.equals("b")) {
				// 已归档
				LeftImageView.setImageResource(R.drawable.approval_back);
			}
			LeftImageView.setVisibility(View.VISIBLE);
		}

		TextView name = (TextView) view.findViewById(R.id.tv_name);
		// Mode 2 shows the travel id in the title; every other mode shows the name.
		if (2 == status) {
			name.setText(info.getTravel_id());
		} else {
			name.setText(info.getName());
		}

		// The booking icon is visible when ry_people differs from the applicant; with a null or
		// empty applicant its visibility is not touched, so a recycled row keeps its old state.
		if (null != info.getApplicant() && !info.getApplicant().equals("")) {
			if (!info.getRy_people().equals(info.getApplicant())) {
				toBookingImageView.setVisibility(View.VISIBLE);
			} else {
				toBookingImageView.setVisibility(View.INVISIBLE);
			}
		}

		TextView address = (TextView) view.findViewById(R.id.tv_address);
		TextView date = (TextView) view.findViewById(R.id.tv_date);
		ImageView divider_line = (ImageView) view.findViewById(R.id.diver);

		RelativeLayout rl_cell = (RelativeLayout) view
				.findViewById(R.id.rl_cell);

		date.setText(info.getStart_date());

		
		
		// The pipes in the end city become dashes, e.g. start "A" and end "B|C" give "A-B-C";
		// getEndCity must be non-null.
		String s = MessageFormat.format("{0}-{1}", info.getStartCity(), info.getEndCity().replace("|", "-"));
		
		// Only property "C" with a cities_collection that is non-null, non-empty and not the text
		// "null" shows that collection.
		if("C".equals(info.getApp_property())){
			if(null != info.getCities_collection() && !"null".equals(info.getCities_collection()) && !"".equals(info.getCities_collection())){
				address.setText(info.getCities_collection());
			} else {
				address.setText(s);
			}
		} else {
			address.setText(s);
		}

		// The next check sets the final visibility, so the divider is hidden only on the last row.
		if (listArray.size() == 0) {
			divider_line.setVisibility(View.GONE);
		} else {
			divider_line.setVisibility(View.VISIBLE);
		}
		if ((listArray.size()) - 1 == positon) {
			divider_line.setVisibility(View.GONE);
		} else {
			divider_line.setVisibility(View.VISIBLE);
		}
		
		rl_cell.setBackgroundResource(this.setItemBackground(positon));
		

		return view;
	}

	/**
	 * One row gets the bottom-radius shape; otherwise the last row gets it and all others get
	 * left_right, e.g. size 3 gives left_right, left_right, bottom radius.
	 */
	private int setItemBackground(int position) {
		int resource = 0;
		if (position == 0 && listArray.size() == 1) {
			resource = R.drawable.new_draw_rectangle_bottom_radius;
		} else if (position == 0) {
			resource = R.drawable.new_draw_rectangle_left_right;
		} else if (position == (listArray.size() - 1)) {
			resource = R.drawable.new_draw_rectangle_bottom_radius;
		} else {
			resource = R.drawable.new_draw_rectangle_left_right;
		}
		return resource;
	}

}
