/*
 * Adapter for rows of destinations, each an HMApprovalRejectInfo, showing its happening text,
 * start and end dates and cities on buttons, under an ordinal heading. Each clickable view gets a
 * tag of the form "name,position" and this adapter as its click listener. onClick forwards the
 * view to the Callback given at construction, so the caller splits the tag to learn which field of
 * which row was tapped. The isShow flag decides whether the images and the minus button are
 * hidden.
 */
package com.example.tripggroup.approval.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tripggroup.approval.model.HMApprovalRejectInfo;
import com.example.tripggroup1.R;

import java.util.ArrayList;

public class AdapterForLinearLayout extends BaseAdapter implements View.OnClickListener{
	
	Context context;
	ArrayList<HMApprovalRejectInfo> listArray;
	private Callback mCallback;
	/**
	 * Fixed at construction; when false, every row hides its five images and its minus button, and
	 * nothing in this adapter makes them visible again.
	 */
	Boolean isShow = true;
	public AdapterForLinearLayout(Context context, ArrayList<HMApprovalRejectInfo> listArray,
			Boolean isShow,Callback mCallback) {
		this.context = context;
		this.listArray = listArray;
		this.mCallback = mCallback;
		this.isShow = isShow;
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
	
	/**
	 * Caches the row's view lookups so a recycled row skips findViewById.
	 */
	private static class ViewHolder{
		public TextView tv_destination;
		public TextView minus_button;
		public Button startDate;
		public Button endDate;
		public Button start_city;
		public Button end_city;
		public Button btn_happen;
		public ImageView img01;
		public ImageView img02;
		public ImageView img03;
		public ImageView img04;
		public ImageView img05;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		
		// A new row is inflated and its holder stored as the tag; a recycled row reuses the holder
		// from its tag, so binding below must reset every value that differs per row.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.hmapproval_create_apply_item,null);
			viewHolder = new ViewHolder();
			viewHolder.tv_destination = (TextView)convertView.findViewById(R.id.tv_destination);
			viewHolder.minus_button = (Button) convertView.findViewById(R.id.minus_button);
			viewHolder.startDate = (Button)convertView.findViewById(R.id.button);
			viewHolder.endDate = (Button)convertView.findViewById(R.id.button02);
			viewHolder.start_city = (Button)convertView.findViewById(R.id.start_city);
			viewHolder.end_city = (Button)convertView.findViewById(R.id.end_city);
			viewHolder.btn_happen = (Button)convertView.findViewById(R.id.btn_happen);
			viewHolder.img01 = (ImageView)convertView.findViewById(R.id.imageview01);
			viewHolder.img02 = (ImageView)convertView.findViewById(R.id.imageview03);
			viewHolder.img03 = (ImageView)convertView.findViewById(R.id.imageview04);
			viewHolder.img04 = (ImageView)convertView.findViewById(R.id.imageview06);
			viewHolder.img05 = (ImageView)convertView.findViewById(R.id.imageview07);
			
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
			
		HMApprovalRejectInfo approvalDetailinfo = listArray.get(position);
		// Positions are zero-based, so position 0 is shown as destination 1.
		viewHolder.tv_destination.setText("第"+(position + 1)+"目的地");
		if(!isShow){
			viewHolder.img01.setVisibility(View.GONE);
			viewHolder.img02.setVisibility(View.GONE);
			viewHolder.img03.setVisibility(View.GONE);
			viewHolder.img04.setVisibility(View.GONE);
			viewHolder.img05.setVisibility(View.GONE);
			viewHolder.minus_button.setVisibility(View.GONE);
		}
		// Each of these five getters must return non-null, since toString is called on each
		// result.
		viewHolder.btn_happen.setText(approvalDetailinfo.getHappening().toString());
		viewHolder.startDate.setText(approvalDetailinfo.getDetail_start_date().toString());
		viewHolder.endDate.setText(approvalDetailinfo.getDetail_end_date().toString());
		viewHolder.start_city.setText(approvalDetailinfo.getDetail_setout_city().toString());
		viewHolder.end_city.setText(approvalDetailinfo.getDetail_arrive_city().toString());
		//给每个控件，设置Tag值(控件标识,位置) 
		viewHolder.startDate.setTag("startDate,"+position);
		// The position in the tag is the only link from a clicked view back to its row, because
		// the same listener serves every row.
		viewHolder.endDate.setTag("endDate,"+position);
		viewHolder.start_city.setTag("start_city,"+position);
		viewHolder.end_city.setTag("end_city,"+position);
		viewHolder.btn_happen.setTag("btn_happen,"+position);
		viewHolder.minus_button.setTag("minus_button,"+position);
		//设置每个控件的监听事件
		viewHolder.startDate.setOnClickListener(this);
		viewHolder.endDate.setOnClickListener(this);
		viewHolder.start_city.setOnClickListener(this);
		viewHolder.end_city.setOnClickListener(this);
		viewHolder.btn_happen.setOnClickListener(this);
		viewHolder.minus_button.setOnClickListener(this);
		
		// The row keeps its ViewHolder as tag, so on reuse getTag still returns a ViewHolder.
		convertView.setTag(viewHolder);
		return convertView;
	}
	
	@Override
	public void onClick(View v) {
		// 把被点击的控件（Tag值为"控件标识,位置"）交给回调处理
		if(mCallback!=null){
			// Nothing happens on a click when no callback was supplied.
			mCallback.callBack(v);
		}
	}
/**
 * Implemented by the screen that owns the list; the view it receives carries a tag such as
 * "endDate,2", meaning the third row's end date.
 */
public interface Callback {
	//传出被点击的控件，调用方根据控件tag标识处理
		 public void callBack(View v);
		}
}
