/*
 * Binds people rows showing name, department and employee number, plus either a travel application
 * number or a badge row, with a checkbox for each model's check flag. The list given to the
 * constructor or to setList is kept by reference rather than copied. clean therefore clears the
 * caller's list object as well. setList also stores a second, total list next to the shown one.
 */
package com.example.tripggroup.trainsection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.common.relation.RelationModel;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;

public class ApplicationAdapter extends BaseAdapter {
	/**
	 * Only this list drives getCount and getView.
	 */
	private List<RelationModel> showList = new ArrayList<RelationModel>();
	private List<RelationModel> totalList = new ArrayList<RelationModel>();
	private Context context;
	private LayoutInflater mInflater;
	private Synchro synchro;

	public interface Synchro {
		public void back(RelationModel model);
	}
	
	public void setSynchroListener(Synchro synchro) {
		this.synchro = synchro;
	}


	public ApplicationAdapter(Context context, List<RelationModel> list) {
		this.showList = list;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	public void setList(List<RelationModel> list, List<RelationModel> totalList) {
		this.showList = list;
		this.totalList = totalList;
		notifyDataSetChanged();
	}

	public void clean() {
		// Clears the same list object that was passed in, then redraws.
		this.showList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return showList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the RelationModel at that row.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// A new row inflates the layout and caches its views in a ViewHolder tag; a recycled row
		// reuses the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.application_adapter_item,
					null);
			viewHolder = new ViewHolder();
			viewHolder.userName = (TextView) convertView
					.findViewById(R.id.userName);
			viewHolder.userJobNum = (TextView) convertView
					.findViewById(R.id.userJobNum);
			viewHolder.mvpInfo = (TextView) convertView
					.findViewById(R.id.mvpInfo);
			viewHolder.startToCity = (TextView) convertView
					.findViewById(R.id.startToCity);
			viewHolder.requestNumber = (TextView) convertView
					.findViewById(R.id.requestNumber);
			viewHolder.mvpImg = (LinearLayout) convertView
					.findViewById(R.id.mvpImg);
			viewHolder.userInfoLayout = (RelativeLayout) convertView.findViewById(R.id.userInfoLayout);
			viewHolder.cheboxBtn = (CheckBox)convertView.findViewById(R.id.cheboxBtn);		

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.userName.setText(showList.get(position).getRealname());
		viewHolder.startToCity.setText(showList.get(position).getDept_name());
		// An empty travel id shows the badge and info views and hides the application number.
		// Otherwise the application number is shown and the badge views are hidden.
		if ("".equals(showList.get(position).getTravel_id())) {
			// The employee number counts as missing when it is null, the text "null" or empty, and
			// then shows as "工号：- ".
			if (showList.get(position).getEmployeeNO()!=null &&!"null".equals(showList.get(position).getEmployeeNO()) && !"".equals(showList.get(position).getEmployeeNO())) {
				viewHolder.userJobNum.setText(showList.get(position)
						.getEmployeeNO());
				viewHolder.userJobNum.setText("工号："+showList.get(position)
						.getEmployeeNO());
			}else{
				viewHolder.userJobNum.setText("工号："+"-"+" ");
			}
			viewHolder.requestNumber.setVisibility(View.GONE);
			viewHolder.mvpImg.setVisibility(View.VISIBLE);
			viewHolder.mvpInfo.setVisibility(View.VISIBLE);
		} else {
			viewHolder.requestNumber.setVisibility(View.VISIBLE);
			viewHolder.mvpImg.setVisibility(View.GONE);
			viewHolder.mvpInfo.setVisibility(View.GONE);
			// The original number is appended only when ExtTravelId is non-null and non-empty.
			if ((showList.get(position).getExtTravelId()!= null) & !"".equals(showList.get(position).getExtTravelId())) {
				viewHolder.requestNumber.setText("申请单号："+showList.get(position).getTravel_id()+"  原单号："+showList.get(position).getExtTravelId());
			}else{
				viewHolder.requestNumber.setText("申请单号："+showList.get(position).getTravel_id());				
			}
			if (showList.get(position).getEmployeeNO()!=null && !"null".equals(showList.get(position).getEmployeeNO()) && !"".equals(showList.get(position).getEmployeeNO())) {
				viewHolder.userJobNum.setText(showList.get(position).getEmployeeNO());
				viewHolder.userJobNum.setText("工号："+showList.get(position).getEmployeeNO());
			}else{
				viewHolder.userJobNum.setText("工号："+"-"+" ");
			}
		}
		
			// The checkbox is set on every bind because a recycled row keeps the previous row's
			// checked state.
			if (showList.get(position).isCheckFlag()) {
				viewHolder.cheboxBtn.setChecked(true);
			} else {
				viewHolder.cheboxBtn.setChecked(false);
			}
		
		return convertView;
	}
	
	class ViewHolder {
		TextView userName;
		TextView userJobNum;
		TextView mvpInfo;
		TextView startToCity;
		TextView requestNumber;
		LinearLayout mvpImg;
		RelativeLayout userInfoLayout;
		CheckBox cheboxBtn;
	}

}
