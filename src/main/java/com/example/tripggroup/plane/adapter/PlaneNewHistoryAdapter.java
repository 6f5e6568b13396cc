/*
 * Binds a list of past flight searches into swipeable rows, where each entry is a list of one leg
 * (one-way) or two legs (round trip). getView fills in cities, reformatted dates, a price and, for
 * round trips, a day count, then attaches tap handlers that forward to the OnClick and
 * OnClickForNet callbacks. Each row's root is a SldingMenuView that reports back through onMove
 * and onMenuIsopen. The adapter keeps the last reported row in sldingMenuView, so that sliding
 * another row or tapping an entry closes it first. setList must be called before the adapter is
 * used, because list starts as null.
 */
package com.example.tripggroup.plane.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.hotels.interfaces.OnClick;
import com.example.tripggroup.hotels.interfaces.OnClickForNet;
import com.example.tripggroup.hotels.tool.Utils;
import com.example.tripggroup.hotels.views.SldingMenuView;
import com.example.tripggroup.plane.common.CommonUtils;
import com.example.tripggroup.plane.common.PlaneMainDataUtil;
import com.example.tripggroup.plane.model.PlaneHistoryNewModel;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;

public class PlaneNewHistoryAdapter extends BaseAdapter implements SldingMenuView.SlidingLister {

	private LayoutInflater inflater;
	/**
	 * Each inner list holds the legs of one row. Size one is shown as one-way and any other size
	 * as a round trip reading indices 0 and 1, so a round-trip entry needs at least two legs. The
	 * reference passed to setList is kept as it is.
	 */
	private List<ArrayList<PlaneHistoryNewModel>> list;
	private Context context;
	private OnClick onClick;
	private OnClickForNet onClickForNet;
	/**
	 * Last menu view that reported through onMenuIsopen; while it is non-null, the next entry tap
	 * closes that menu instead of opening the entry.
	 */
	public SldingMenuView sldingMenuView;
	public PlaneNewHistoryAdapter(Context context) {
		this.context=context;
		inflater=LayoutInflater.from(context);
	}

	/**
	 * Empties the same list object the caller passed to setList, so the caller's list is cleared
	 * too.
	 */
	public void CleanListView(){
		list.clear();
		this.notifyDataSetChanged();
	}

	public void setOnClick(OnClick onClick) {
		this.onClick = onClick;
	}

	public void setList(List<ArrayList<PlaneHistoryNewModel>> list) {
		this.list=list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setOnClickForNet(OnClickForNet onClickForNet) {
		this.onClickForNet = onClickForNet;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		PlanHistoryViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.planhistoryitem,
					parent, false);
			holder = new PlanHistoryViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (PlanHistoryViewHolder) view.getTag();
		}
		// Runs on every bind, recycled views included, so the left part of every row is as wide as
		// the screen.
		ViewGroup.LayoutParams layoutParams=holder.layout_left.getLayoutParams();
		layoutParams.width=Utils.getScreenWidth(context);
		holder.layout_left.setLayoutParams(layoutParams);
		// Any exception in this block is swallowed, so a failed bind leaves the fields not yet set
		// showing whatever a recycled view held before.
		try {
			if (list.get(position).size() == 1) {
				holder.rtLayout.setVisibility(View.GONE);
				holder.owLayout.setVisibility(View.VISIBLE);
				holder.fromCity.setText(list.get(position).get(0).getFromCity());
				holder.toCity.setText(list.get(position).get(0).getToCity());
				String dateString="";
				try {
					// The last two characters hold the weekday; the rest is the "月/日" date
					String chinaWeekStr=list.get(position).get(0).getOwWeek().substring(list.get(position).get(0).getOwWeek().length() - 2, list.get(position).get(0).getOwWeek().length());
					String mothStr=list.get(position).get(0).getOwWeek().substring(0, list.get(position).get(0).getOwWeek().length() - 2);
					Log.e("111",chinaWeekStr+"--"+mothStr);
					// For an owWeek of "12月5日" followed by a two-character weekday, mothStr is
					// "12月5日" and the date shows as "12-5" plus the weekday. A value shorter than
					// two characters throws, and the catch shows the raw text instead.
					dateString=mothStr.replace("月","-").replace("日","")+chinaWeekStr;
					holder.owDate.setText(dateString);
				} catch (Exception e) {
					holder.owDate.setText(list.get(position).get(0).getOwWeek());
				}

				holder.oWrTImageView
						.setImageResource(R.drawable.new_palne_head);
				// Only a trailing ".0" is cut: "880.0" shows as "880", while "880.5" is shown
				// unchanged.
				if (list.get(position).get(0)
						.getPrice().endsWith(".0")) {
						String s= list.get(position).get(0)
								.getPrice().substring(0,list.get(position).get(0)
										.getPrice().length()-2);
					holder.price.setText(s);
				} else {
					String s=list.get(position).get(0)
							.getPrice();
					holder.price.setText(s);
				}
			} else {
			// The label is the helper's result plus one, so a helper value of 3 shows as "4天".
			String timeS =String.valueOf( PlaneMainDataUtil.getRTDayCount(list,position)+1);
				holder.days.setText(timeS+"天");
				holder.rtLayout.setVisibility(View.VISIBLE);
				holder.owLayout.setVisibility(View.GONE);
				holder.fromCity.setText(list.get(position).get(0).getFromCity());
				holder.toCity.setText(list.get(position).get(0).getToCity());
				try {
					String chinaWeekStr0=list.get(position).get(0).getOwWeek().substring(list.get(position).get(0).getOwWeek().length() - 2, list.get(position).get(0).getOwWeek().length());
					String mothStr0=list.get(position).get(0).getOwWeek().substring(0, list.get(position).get(0).getOwWeek().length() - 2);
					String chinaWeekStr1=list.get(position).get(1).getOwWeek().substring(list.get(position).get(1).getOwWeek().length() - 2, list.get(position).get(1).getOwWeek().length());
					String mothStr1=list.get(position).get(1).getOwWeek().substring(0, list.get(position).get(1).getOwWeek().length() - 2);
					holder.rTToDate.setText(mothStr1.replace("月","-").replace("日","")+chinaWeekStr1);
					holder.rTFromDate.setText(mothStr0.replace("月","-").replace("日","")+chinaWeekStr0);
				} catch (Exception e) {
					holder.rTToDate.setText(list.get(position).get(1).getOwWeek());
					holder.rTFromDate.setText(list.get(position).get(0).getOwWeek());
				}

				holder.oWrTImageView
						.setImageResource(R.drawable.new_palne_head02);
				// Each leg loses its own trailing ".0" before adding, and a leg without ".0" is
				// used as it is; with "500.0" and "700.0"
				// the total is 1200. A non-integer price makes Integer.valueOf throw and the price
				// is not updated.
				if (list.get(position).get(0)
						.getPrice().endsWith(".0") || list.get(position).get(1)
						.getPrice().endsWith(".0")) {
					String s=String.valueOf(Integer.valueOf(list.get(position).get(0)
							.getPrice().replaceAll("\\.0$",""))+
							Integer.valueOf(list.get(position).get(1)
									.getPrice().replaceAll("\\.0$","")));
					holder.price.setText(s);
				} else {
					String s=String.valueOf(Integer.valueOf(list.get(position).get(0)
							.getPrice())+
							Integer.valueOf(list.get(position).get(1)
									.getPrice()));
					holder.price.setText(s);
				}
			}
		} catch (Exception e) {

		}

		// Listeners are replaced on every bind so they capture this row's position. Delete passes
		// the first leg's id together with the position, and rapid repeat taps are dropped.
		holder.deleteText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CommonUtils.isFastDoubleClick()) {
					return;
				}
				onClick.onClick(
						list.get(position).get(0).getId(), position);
			}
		});
		holder.for_new_act.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A recorded menu turns this tap into a close: the menu is shut and forgotten, and
				// the entry callback runs only on a later tap.
				if (sldingMenuView != null) {
					sldingMenuView.close();
					sldingMenuView=null;
				}else {
					if (CommonUtils.isFastDoubleClick()) {
						return;
					}
					onClickForNet.OnClick(position);
				}
			}
		});
		return view;
	}

	@Override
	public void onMove(SldingMenuView sldingMenuView) {

		// When a different row starts sliding while one is recorded, the recorded row is closed.
		// If the same row or no row is recorded, nothing happens.
		if (this.sldingMenuView == sldingMenuView || this.sldingMenuView == null) {

		}else {
			this.sldingMenuView.close();
		}

	}

	@Override
	public void onMenuIsopen(SldingMenuView sldingMenuView, Boolean isOpen) {
		// Records the reporting view whether isOpen is true or false, so a row that reported
		// closing still makes the next entry tap call close on it.
		this.sldingMenuView = sldingMenuView;
	}

	/**
	 * Holds the row's child views, looked up once per inflated row and stored as the view's tag.
	 */
	class PlanHistoryViewHolder {

		TextView fromCity;
		TextView toCity;
		TextView owDate;
		TextView rTFromDate;
		TextView rTToDate;
		TextView days;

		ImageView oWrTImageView;
		TextView price;

		TextView deleteText;

		LinearLayout owLayout;
		LinearLayout rtLayout;

		RelativeLayout for_new_act;

		RelativeLayout layout_left;

		/**
		 * The inflated root must be a SldingMenuView, since it is cast and given this adapter as
		 * its listener; any other root type throws ClassCastException.
		 */
		public PlanHistoryViewHolder(View view) {
			fromCity = (TextView) view.findViewById(R.id.fromCityText);
			toCity = (TextView) view.findViewById(R.id.toCityText);
			oWrTImageView = (ImageView) view
					.findViewById(R.id.oWrTImageView);
			price=(TextView)view.findViewById(R.id.price);
			owDate=(TextView) view.findViewById(R.id.oWDate);
			rTFromDate=(TextView) view.findViewById(R.id.rTFromDate);
			rTToDate=(TextView) view.findViewById(R.id.rTToDate);
			days=(TextView) view.findViewById(R.id.rTDays);
			deleteText = (TextView) view.findViewById(R.id.item_main_add);
			owLayout=(LinearLayout)view.findViewById(R.id.owLayout);
			rtLayout=(LinearLayout)view.findViewById(R.id.rtLayout);
			for_new_act = (RelativeLayout)view.findViewById(R.id.for_new_act);
			layout_left = (RelativeLayout) view.findViewById(R.id.layout_left);
			((SldingMenuView)view).setSlidingLister(PlaneNewHistoryAdapter.this);
		}
	}

}
