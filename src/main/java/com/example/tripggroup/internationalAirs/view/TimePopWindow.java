/*
 * Shows a list of filter options in a bottom popup, marks one as selected and reports each pick
 * through ConditionListener. The constructor turns the option strings into models with "不限"
 * preselected and passes the list to TimePopWindowAdapter. onItemClick rewrites the selection
 * flags in that list and then refreshes the adapter. A release above the content area closes the
 * popup.
 */
package com.example.tripggroup.internationalAirs.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.tripggroup.internationalAirs.adapter.TimePopWindowAdapter;
import com.example.tripggroup.internationalAirs.model.TimePopWindowModel;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 条件筛选
 */
public class TimePopWindow extends PopupWindow implements AdapterView.OnItemClickListener{

	private View mFilterView;
	private TextView filter_title;
	private ListView listView;
	private ConditionListener conditionListener;
	private List<TimePopWindowModel>list =new ArrayList<TimePopWindowModel>();
	private TimePopWindowAdapter adapter;
 	public TimePopWindow(Context context,String[]options) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFilterView = inflater.inflate(R.layout.international_pop_window, null);
		listView=(ListView) mFilterView.findViewById(R.id.listView);
		filter_title=(TextView) mFilterView.findViewById(R.id.filter_title);
		// The models are built into list first, so the adapter is constructed with every option
		// already in place.
		getErgodicData(options);
		adapter=new TimePopWindowAdapter(context,list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// 设置PopupWindow的View
		this.setContentView(mFilterView);
		// 设置PopupWindow弹出窗体的宽高

		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// 设置PopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果

		this.setAnimationStyle(R.style.AnimBottom1);
		// 设置弹出窗体的半透明背景
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		
		// 点击弹窗内容区域上方时关闭弹窗
		mFilterView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				
				// Compares the touch y, relative to the root view, with pop_layout's top edge
				// within its parent. For example, if pop_layout starts at 300, a release at y 120
				// dismisses the popup and a release at y 400 does not. Returning true consumes
				// every touch on the root.
				int h =mFilterView.findViewById(R.id.pop_layout).getTop();
				int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y<h){
						dismiss();
					}
				}
				
				return true;
			}
		});
	}
	private void getErgodicData(String[] options) {
		for (int i = 0; i < options.length; i++) {
			TimePopWindowModel model=new TimePopWindowModel();
			model.setSelectTxt(options[i]);
			// Every option equal to "不限" starts selected; if several match, all of them start
			// selected, and if none match, none do.
			if ("不限".equals(options[i])) {//默认为不限
				model.setSelectPostion(true);
			}else {
				model.setSelectPostion(false);
			}
			list.add(model);
		}
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String selectTxt=list.get(position).getSelectTxt();
		// Afterwards exactly one row is selected, the tapped one; for example, tapping position 2
		// of four rows clears rows 0, 1 and 3.
		for (int i = 0; i < list.size(); i++) {
			if (i==position) {
				list.get(i).setSelectPostion(true);
			} else {
				list.get(i).setSelectPostion(false);
			}
		}
		adapter.notifyDataSetChanged();
		//通知监听，实现业务
		conditionListener.setConditionListener(selectTxt, position);
	}
	/**
	 * Must be called before the first item tap, because onItemClick calls the listener without
	 * checking it for null.
	 */
	public void setConditionListener(ConditionListener conditionListener) {
		this.conditionListener = conditionListener;
	}
	public interface ConditionListener {
       	/**
       	 * selectTxt 选择项的文字
       	 * position 选择项在列表中的位置
       	 */
		void setConditionListener(String selectTxt,int position);
      }
}
