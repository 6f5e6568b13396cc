/*
 * Builds a full-screen popup that shows the hotel introduction text held in a static field of
 * HotelRoomTypeActivity, falling back to a fixed placeholder when that field is null. The
 * constructor inflates the layout, fills the text, applies window settings and wires dismissal, so
 * the popup is ready to show once constructed.
 */
package com.example.tripggroup.hotels.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.tripggroup.hotels.activity.HotelRoomTypeActivity;
import com.example.tripggroup1.R;

public class NewHotelDetailPopup extends PopupWindow {

	private final LinearLayout mMain;
	public LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	private View mFilterView;
	private ImageView closeImg;
	private TextView hotelName;
	public String agreementString;
	private TextView hotel_intro;
	private TextView carImg,carImg1,carImg2,carImg3,carImg4;
	private TextView wifiImg,wifiImg1,wifiImg2,wifiImg3,wifiImg4;


	/**
	 * The intro text is read once here, so a later change to the static field only appears in
	 * popups built afterwards.
	 */
	public NewHotelDetailPopup(final Activity context,String s[]) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mFilterView =  inflater.inflate(R.layout.new_hotel_intro, null);

		hotel_intro = (TextView) this.mFilterView.findViewById(R.id.hotel_intro_info);
		mMain= (LinearLayout) this.mFilterView.findViewById(R.id.main);

		// Only null triggers the placeholder; an empty string is shown as-is.
		if(HotelRoomTypeActivity.introString!=null){
			hotel_intro.setText(HotelRoomTypeActivity.introString);
		}else{
			hotel_intro.setText("暂无数据");
		}

		setContentView(mFilterView);//设置视图
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);//设置宽高
		setHeight(ViewGroup.LayoutParams.FILL_PARENT);

		setFocusable(true);//获取焦点
		setAnimationStyle(R.style.AnimBottom1);

		// 半透明背景
		setBackgroundDrawable(new ColorDrawable(0xb0000000));

		//关闭
		mMain.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dismiss();
			}
		});
		//关闭
		hotel_intro.setOnClickListener(new View.OnClickListener() {
			// Because both the container and the text dismiss on click, a tap on the intro closes
			// the popup too.
			public void onClick(View view) {
				dismiss();
			}
		});
	}
}
