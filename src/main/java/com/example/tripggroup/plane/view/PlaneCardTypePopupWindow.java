/*
 * Shows a bottom popup that lists identity document types for a plane passenger. The constructor
 * inflates the passenger layout and fills its ListView through the inner CardTypeAdapter, using a
 * fixed array of two card names. The index of the tapped row is recorded in the public field k for
 * the caller to read. A touch released above the top of pop_layout dismisses the popup. A
 * RadioGroup listener rebuilds the same adapter when the filter_traintype button becomes checked.
 */
package com.example.tripggroup.plane.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.tripggroup1.R;

/**
 * 航空机票页面popupWindow
 * 
 */
public class PlaneCardTypePopupWindow extends PopupWindow {
	private View mFilterView;
	public LinearLayout addTrainType;
	public TextView filterStarttime;
	public TextView filterTrainType;
	public RadioGroup group;
	public Activity activityContext;
	public LinearLayout.LayoutParams rlp;
	public ScrollView scrollview;
	public ListView listView;
	public TextView idCard;
	public ImageView idCardImage;
	public CardTypeAdapter planeCardAdapter;
	public LinearLayout cardType;
	public String[] cardName;
	/**
	 * Holds the index of the last tapped row and is 0 until a row is tapped. Values 0 and 1 refer
	 * to the two entries of cardName.
	 */
	public int k;

	@SuppressLint({ "InflateParams", "ClickableViewAccessibility" })
	public PlaneCardTypePopupWindow(Activity context,
			View.OnClickListener itemsOnClick) {
		this.rlp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// 显示
		LayoutInflater flaterInfater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFilterView = flaterInfater.inflate(R.layout.plane_select_passenger,
				null);
		cardType = (LinearLayout) flaterInfater.inflate(
				R.layout.plane_select_id_type, null);

	
		// The order matters, because k is a position in this array: index 0 is the ID card entry
		// and index 1 is the passport entry.
		cardName = new String[] { "身份证", "护照" };
		activityContext = context;

		listView = (ListView) mFilterView.findViewById(R.id.listView);
		planeCardAdapter = new CardTypeAdapter(activityContext,
				cardName);
		listView.setAdapter(planeCardAdapter);
		// clickListener is a field initializer, so it has already run before the constructor body
		// and is not null here.
		listView.setOnItemClickListener(clickListener);
	
		setContentView(mFilterView);
		// 设置宽度为最大宽度
		setWidth(LayoutParams.MATCH_PARENT);
		// 设置高度为包裹内容
		setHeight(LayoutParams.WRAP_CONTENT);
		// 设置pop获得焦点，如果为false点击返回按钮会退出当前Activity，如果pop中有Editor的话，focusable必须要为true
		setFocusable(true);
		// 设置动画的样式
		setAnimationStyle(R.style.AnimBottom1);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		setBackgroundDrawable(dw);

		// mFilterView点击弹窗消失事件
		mFilterView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				// This top edge is compared with event.getY(), which is measured from mFilterView.
				// For example, a release at y = 120 with a top of 300 falls above the panel and
				// dismisses the popup.
				int height = mFilterView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every event, including ACTION_DOWN, so the later
				// ACTION_UP of the same gesture is still delivered to this listener.
				return true;
			}
		});
	}

	// 选中filter_traintype时重新设置证件类型列表
	private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup radioGroup, int arg1) {
			int radioId = radioGroup.getCheckedRadioButtonId();
			if (radioId == R.id.filter_traintype) {
				Log.e("1111111", "is  onclick");

				// Builds a new adapter over the same cardName array, so the list shows the same
				// two rows again.
				planeCardAdapter = new CardTypeAdapter(
						activityContext, cardName);
				listView.setAdapter(planeCardAdapter);
				listView.setOnItemClickListener(clickListener);

			}
		}
	};

	private AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int i, long arg3) {
			 // Only stores the position. The popup stays open and nothing else reacts to the tap.
			 k = i;
		}
	};

	
	/**
	 * Backs the list with a String array: one row per entry, the item is the string itself and the
	 * id is its position.
	 */
	private class CardTypeAdapter extends BaseAdapter {
		Context context;
		String[] paramsList;

		public CardTypeAdapter(Context context, String[] paramsList) {
			this.context = context;
			this.paramsList = paramsList;
		}

		@Override
		public int getCount() {
			return paramsList.length;
		}

		@Override
		public Object getItem(int position) {
			return paramsList[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row is inflated on every call and convertView is not reused. Only the text is
			// set, so the image view keeps whatever the row layout defines.
			convertView = View.inflate(context, R.layout.plane_select_id_type, null);
			TextView cardText = (TextView) convertView.findViewById(R.id.id_card);
			ImageView cardImage = (ImageView)convertView.findViewById(R.id.id_card_image);
			
			cardText.setText(paramsList[position]);

			return convertView;
		}
	}
}
