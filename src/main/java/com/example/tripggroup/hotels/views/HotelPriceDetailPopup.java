/*
 * Full-screen, focusable popup showing a room price breakdown. It shows the total, a service fee,
 * a nightly average and one row per date with that night's price, breakfast label and room count.
 * The average is the total minus the fee, divided by the number of dates and rounded up. Tapping
 * the background, the main areas or any row's button closes it.
 */
package com.example.tripggroup.hotels.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup1.R;

import java.util.ArrayList;

public class HotelPriceDetailPopup extends PopupWindow{

	private View mFilterView;

	private TextView tv_date, tv_parent_price;
	private Button btn;

	public HotelPriceDetailPopup(final Activity context, ArrayList<String> dates, String[] prices, String breakfast,
								 int afterPrice, String servicePrice, String hotelCount) {
		// A null breakfast shows "无早". Otherwise the label is cut before the first "×", so "含早×2"
		// becomes "含早".
		String break2 = breakfast;
		if (breakfast == null)
			break2 = "无早";
		else if (breakfast.contains("×")) {
			break2 = breakfast.substring(0, breakfast.indexOf("×"));
		}
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFilterView = inflater.inflate(R.layout.newhotel_pop, null);
		// 设置View
		this.setContentView(mFilterView);
		// 设置弹出窗口的宽
		this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		// 设置弹出窗口的高
		this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		// 设置弹出窗口可获得焦点
		this.setFocusable(true);
		// 设置动画
		this.setAnimationStyle(R.style.AnimBottom1);
		// 设置背景颜色
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);

		LinearLayout parent = mFilterView.findViewById(R.id.parent);
		LinearLayout rl = mFilterView.findViewById(R.id.rl);
		TextView tv_parent = mFilterView.findViewById(R.id.tv_parent_price);
		TextView totalprice = mFilterView.findViewById(R.id.totalprice);
		TextView service_price = mFilterView.findViewById(R.id.service_price);
		// servicePrice must be numeric text. It is parsed outside the try below and truncated, so
		// "35.8" shows as "￥35".
		service_price.setText("￥"+(int)Double.parseDouble(servicePrice));
		totalprice.setText("￥" + String.valueOf(afterPrice));
		try {

            // Rounded up per night. For example, afterPrice 700, servicePrice "50" and 3 dates
            // give 650 / 3 = 216.67, shown as ￥217.
            int totalPrice= (int) Math.ceil((afterPrice-new Double(servicePrice)) / dates.size());

			Log.e("日均", "HotelPriceDetailPopup: ---->"+totalPrice);
			tv_parent.setText("￥"+totalPrice);
		}catch (Exception e){

		}
		// One row per date, paired by index with prices, so prices needs at least dates.size()
		// entries. The tv_date, btn and tv_parent_price fields end up pointing at the last row's
		// views.
		for (int i = 0; i < dates.size(); i++) {
			View view = inflater.inflate(R.layout.newhotel_pop_item, null);
			tv_date = view.findViewById(R.id.tv_date);
			btn = view.findViewById(R.id.btn);
			tv_parent_price = view.findViewById(R.id.tv_parent_price);
			RelativeLayout rl_parent= view.findViewById(R.id.rl_parent);
			String price = prices[i];
			tv_date.setText(dates.get(i) + "         早餐：" + break2);
			// Shows the per-room price, then "x" and the room count, for example "￥300x2间".
			tv_parent_price.setText("￥" + price+"x"+hotelCount+"间");
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			parent.addView(view);

		}

		RelativeLayout rl_ok = (RelativeLayout) mFilterView
				.findViewById(R.id.pop_layout);

		RelativeLayout ll_popup = (RelativeLayout) mFilterView
				.findViewById(R.id.main);
		// Each of the three containers dismisses on tap, as do the row buttons.
		ll_popup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		rl_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}

}
