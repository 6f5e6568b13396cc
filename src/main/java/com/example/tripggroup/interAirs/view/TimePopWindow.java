/*
 * Bottom popup that offers a list of choices with a single selection. The constructor builds one
 * model per string, marks the one equal to a fixed literal as selected, and shows the models
 * through the adapter. Tapping a row moves the mark to that row, refreshes the list and reports
 * the row's text and position to the ConditionListener. setConditionListener must be called before
 * any row is tapped, because onItemClick calls the listener directly.
 */
package com.example.tripggroup.interAirs.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.tripggroup.internationalAirs.adapter.TimePopWindowAdapter;
import com.example.tripggroup.internationalAirs.model.TimePopWindowModel;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;

public class TimePopWindow extends PopupWindow implements OnItemClickListener {
	private View mFilterView;
	private ListView listView;
	private TimePopWindowAdapter adapter;
	/**
	 * Shared with the adapter, so list indexes match row positions and follow the order of
	 * selectTxtArr.
	 */
	private List<TimePopWindowModel> list = new ArrayList<TimePopWindowModel>();
	private TextView filter_title;
	private ConditionListener conditionListener;
	/**
	 * 构造函数
	 * @param context
	 * @param selectTxtArr
	 */
	public TimePopWindow(Context context,String[] selectTxtArr){
		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFilterView = mLayoutInflater.inflate(
				R.layout.international_pop_window, null);

		listView = (ListView) mFilterView.findViewById(R.id.listView);
		filter_title = (TextView) mFilterView.findViewById(R.id.filter_title);
		// Fills the list before the adapter is created; the adapter keeps the same list object, so
		// later selection changes show after notifyDataSetChanged.
		getErgodicData(selectTxtArr);
		adapter = new TimePopWindowAdapter(context, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		
		setContentView(mFilterView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		setFocusable(true);
		// 设置弹出窗体显示消失动画
		setAnimationStyle(R.style.AnimBottom1);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);
		// Compares the release point, in root-view coordinates, with the top of pop_layout: with a
		// top of 300, releasing at y=120 dismisses and releasing at y=450 does not. Returning true
		// consumes every touch on the root view.
		mFilterView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 点击弹出内容以上的区域时关闭
				int height = mFilterView.findViewById(R.id.pop_layout)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
	
	}
	/**
	 * 初始化数据
	 * @param selectTxtArr
	 */
	private void getErgodicData(String[] selectTxtArr) {
		// A null array throws here. If the fixed literal appears more than once, each match starts
		// selected until the first tap.
		for(String selectTxt : selectTxtArr){
			TimePopWindowModel model = new TimePopWindowModel();
			model.setSelectTxt(selectTxt);
			if("\u4e0d\u9650".equals(selectTxt)){
				model.setSelectPostion(true);
			}else{
				model.setSelectPostion(false);
			}
			list.add(model);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String selectTxt = list.get(position).getSelectTxt();
		// After this loop exactly one row, the tapped one, is marked, whatever the initial marking
		// was.
		for(int i = 0 ;i < list.size() ; i++){
			if(i == position){
				list.get(i).setSelectPostion(true);
			}else{
				list.get(i).setSelectPostion(false);
			}
		}
		// Refreshes the rows before the callback runs, so the new mark is already shown when the
		// listener reacts.
		adapter.notifyDataSetChanged();
		//进行筛选
		conditionListener.setConditionListener(selectTxt,position);
	}
	
	
	/**
	 * 条件筛选
	 * @param conditionListener
	 */
	public void setConditionListener(ConditionListener conditionListener) {
		this.conditionListener = conditionListener;
	}

	/**
	 * 回调接口
	 */
	public interface ConditionListener {
		public void setConditionListener(String selectTxt,int selectPosition);
	}
}
