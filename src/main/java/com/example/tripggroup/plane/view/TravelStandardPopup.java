/*
 * Shows a list of travel standards under a title in a full-screen popup. The constructor hands the
 * caller's list to NewPlanePointyAdapter, inflates the layout and sets the title text. It shows
 * the list view and hides the empty-data text. It then wires the dismiss paths: tapping any list
 * row, clicking pop_layout or the outer parent layout, and releasing a touch above pop_layout's
 * top edge.
 */
package com.example.tripggroup.plane.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.tripggroup.plane.adapter.NewPlanePointyAdapter;
import com.example.tripggroup.plane.model.NewPointyModel;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * TravelStandardPopup
 * 差旅标准pop
 */
public class TravelStandardPopup extends PopupWindow {
	private View mFilterView;
	private TextView standardTwoText;// 标准类型标题
	private NewPlanePointyAdapter adapter;// 适配器
	private ListView listView;// 标准列表
	private TextView pointyNewTxt;// 没有数据时显示的
	private List<NewPointyModel> list = new ArrayList<NewPointyModel>();
	private LinearLayout parent;
	private LinearLayout pop_layout;

	/**
	 * 初始化并显示
	 * 
	 */
	@SuppressLint({ "InflateParams", "ClickableViewAccessibility" })
	public TravelStandardPopup(Activity context, List<NewPointyModel> arrayList,
			String StandardTitle) {
		// The field keeps the caller's list reference, and the adapter is given that same
		// reference before the layout is inflated.
		this.list = arrayList;
		adapter = new NewPlanePointyAdapter(context);
		adapter.setList(list);
		// 显示
		LayoutInflater flaterInfater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFilterView = flaterInfater.inflate(R.layout.travelstanardpopuplayout,
				null);

		standardTwoText = (TextView) mFilterView
				.findViewById(R.id.standardTwoText);
		standardTwoText.setText(StandardTitle);
		parent = (LinearLayout) mFilterView.findViewById(R.id.parent);
		pointyNewTxt = (TextView) mFilterView.findViewById(R.id.pointyNewTxt);

		this.list = arrayList;

		setContentView(mFilterView);
		setWidth(LayoutParams.MATCH_PARENT); 		// 设置宽度为最大宽度
		setHeight(LayoutParams.MATCH_PARENT); 		// 设置高度为最大高度
		setFocusable(true); 						// 设置pop获得焦点，如果为false点击返回按钮会退出当前Activity，如果pop中有Editor的话，focusable必须要为true
		setAnimationStyle(R.style.AnimBottom1); 	// 设置动画的样式
		ColorDrawable dw = new ColorDrawable(0xb0000000); // 实例化一个ColorDrawable颜色为半透明
		setBackgroundDrawable(dw); 					// 设置弹出窗体的背景

		listView = (ListView) mFilterView.findViewById(R.id.pointyListView);
		listView.setAdapter(adapter);
		// 列表点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// A row tap only closes the popup; the tapped position is not passed anywhere.
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				dismiss();

			}
		});

		try {
			// The list is made visible and the empty-data text hidden whatever the size of
			// arrayList, so an empty list shows an empty list area.
			pointyNewTxt.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		pop_layout = (LinearLayout) mFilterView.findViewById(R.id.pop_layout);
		// Clicks on pop_layout close the popup unless a clickable child consumes them first.
		pop_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});

		// mFilterView点击弹窗消失事件
		mFilterView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				// event.getY() is measured from mFilterView. For example, a release at y = 80 when
				// pop_layout starts at 200 falls above the panel and dismisses the popup.
				int height = mFilterView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Consuming every event, including ACTION_DOWN, keeps the rest of the gesture,
				// such as ACTION_UP, coming to this listener.
				return true;
			}
		});

		// 点击外层布局关闭
		parent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});

	}

}
