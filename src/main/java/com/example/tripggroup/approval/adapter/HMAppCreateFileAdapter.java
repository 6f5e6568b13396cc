/*
 * Renders one destination card per HMApprovalDetailInfo, with date, city and consumption-item
 * buttons. Every button is tagged "field,position", and each click is forwarded to the owner's
 * Callback, which can tell the field and row from the tag; the adapter itself never edits the
 * list. A field whose text equals its placeholder in cellData counts as unset and is drawn gray,
 * while any other value is drawn black.
 */
package com.example.tripggroup.approval.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.model.HMApprovalDetailInfo;
import com.example.tripggroup1.R;

import java.util.ArrayList;

public class HMAppCreateFileAdapter extends BaseAdapter implements
		View.OnClickListener {
	/**
	 * 新建申请单目的地列表的适配器
	 * 
	 */
	Context context;
	/**
	 * Shown as held by reference; its size drives getCount.
	 */
	ArrayList<HMApprovalDetailInfo> listArray;

	/**
	 * Placeholders by index: 0 start date, 1 end date, 2 start city, 3 end city, 4 consumption
	 * item.
	 */
	private String[] cellData = { "出发日期", "截止日期", "出发城市", "到达城市", "请选择具体消费项目" };

	/**
	 * The callback may be null, in which case clicks are ignored.
	 */
	public HMAppCreateFileAdapter(Context _context,
			ArrayList<HMApprovalDetailInfo> _listArray, Callback callback) {
		context = _context;
		listArray = _listArray;
		mCallback = callback;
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
			// A layout is inflated only when no recycled view is given, so every field below is
			// rebound, because a recycled view still shows the previous row.
			view = View.inflate(context, R.layout.hmapproval_create_apply_item,
					null);
		}
		HMApprovalDetailInfo info = listArray.get(positon);

		TextView tv_destination = (TextView) view
				.findViewById(R.id.tv_destination);
		// The position is shifted by one, so the first row reads 第1目的地.
		tv_destination.setText("第" + (positon + 1) + "目的地");
		Button minus_button = (Button) view.findViewById(R.id.minus_button);

		Button startDateBut = (Button) view.findViewById(R.id.button);
		Button stopDateBut = (Button) view.findViewById(R.id.button02);
		Button startCity = (Button) view.findViewById(R.id.start_city);
		Button endCity = (Button) view.findViewById(R.id.end_city);
		Button btn_happen = (Button) view.findViewById(R.id.btn_happen);

		ImageView imageview03 = (ImageView) view.findViewById(R.id.imageview03);
		ImageView imageview06 = (ImageView) view.findViewById(R.id.imageview06);
		// Both images are hidden on every bind.
		imageview03.setVisibility(View.INVISIBLE);
		imageview06.setVisibility(View.INVISIBLE);
		Button button_select = (Button) view.findViewById(R.id.button_select);

		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl);

		// setItemBackground returns the same drawable for any position.
		layout.setBackgroundResource(this.setItemBackground(positon));

		/**
		 * 给每个button设置标识positon
		 */

		startDateBut.setText(info.getStart_date());
		stopDateBut.setText(info.getEnd_date());
		startCity.setText(info.getStart_city());
		endCity.setText(info.getEnd_city());
		btn_happen.setText(info.getHappening());

		// The tags are rewritten on each bind so a recycled button reports its new row; e.g. the
		// start city of the third row is tagged "start_city,2".
		startDateBut.setTag("startDate," + positon);
		stopDateBut.setTag("endDate," + positon);
		startCity.setTag("start_city," + positon);
		endCity.setTag("end_city," + positon);
		btn_happen.setTag("btn_happen," + positon);
		minus_button.setTag("minus_button," + positon);

		startDateBut.setOnClickListener(this);
		stopDateBut.setOnClickListener(this);
		startCity.setOnClickListener(this);
		endCity.setOnClickListener(this);
		btn_happen.setOnClickListener(this);
		minus_button.setOnClickListener(this);

		// The getters must return non-null values here, because equals is called on them.
		if (listArray.get(positon).getStart_city().equals(cellData[2])) {
			startCity.setTextColor(context.getResources().getColor(R.color.gray));
		} else {
			startCity.setTextColor(context.getResources().getColor(R.color.black1));
		}
		if (listArray.get(positon).getEnd_city().equals(cellData[3])) {
			endCity.setTextColor(context.getResources().getColor(R.color.gray));
		} else {
			endCity.setTextColor(context.getResources().getColor(R.color.black1));
		}
		if (listArray.get(positon).getStart_date().equals(cellData[0])) {
			startDateBut.setTextColor(context.getResources().getColor(R.color.gray));
		} else {
			startDateBut.setTextColor(context.getResources().getColor(R.color.black1));
		}
		if (listArray.get(positon).getEnd_date().equals(cellData[1])) {
			stopDateBut.setTextColor(context.getResources().getColor(R.color.gray));
		} else {
			stopDateBut.setTextColor(context.getResources().getColor(R.color.black1));
		}
		if (listArray.get(positon).getHappening().equals(cellData[4])) {
			btn_happen.setTextColor(context.getResources().getColor(R.color.gray));
		} else {
			btn_happen.setTextColor(context.getResources().getColor(R.color.black1));
		}

		return view;
	}

	/**
	 * Receives the clicked button itself; its tag carries the field and row.
	 */
	public interface Callback {
		public void callBack(View _v);
	}

	private Callback mCallback;

	@Override
	public void onClick(View v) {
		if (mCallback != null) {
			mCallback.callBack(v);
		}

	}

	/**
	 * The position is ignored; each row gets new_draw_rectangle02.
	 */
	private int setItemBackground(int position) {
		int resource = R.drawable.new_draw_rectangle02;
		return resource;
	}
}
