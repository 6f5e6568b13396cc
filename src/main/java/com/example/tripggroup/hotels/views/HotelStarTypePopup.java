/*
 * Builds a bottom popup where the user picks one star class and one price band for a hotel search.
 * The constructor inflates the layout and wires the twelve option images to one shared inner click
 * handler. It then restores the previous choice from the static starString and priceString and
 * sets up the window. Each later tap updates the images and the public result fields starString,
 * starName, starFlag, priceString, lowPrice, highPrice and priceFlag. Because starString and
 * priceString are static, the choice made in one instance is what the next instance restores.
 */
package com.example.tripggroup.hotels.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.example.tripggroup1.R;

public class HotelStarTypePopup extends PopupWindow {
	public View cancle,clear,center;
	public ImageView starNolimit,starEcno,starTwo,starThree,starFour,starFive;
	public ImageView priceNolimit,priceOne,priceTwo,priceThree,priceFour,priceFive;
	/**
	 * Index of the tapped star option (0 for no limit up to 5) and of the tapped price band (0 for
	 * no limit up to 5).
	 */
	public int priceFlag, starFlag;
	private View mFilterView;
	/**
	 * One shared handler for all twelve option images, which tells them apart by view id.
	 */
	private OnClick listener;
	/**
	 * Inside this constructor the parameter listener shadows the field of the same name. So the
	 * cancel view gets the caller's handler, while the option images get this.listener.
	 */
	public HotelStarTypePopup(Activity activity, OnClickListener listener){
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Both flags start at 0 on every construction, and the restore below does not change them.
		// So they match a restored selection only after the user taps an option again.
		starFlag = 0;
		priceFlag = 0;
		lowPrice = "0";
		highPrice = "100000";
		starName = "不限";
		mFilterView = inflater.inflate(
				R.layout.hotel_star_filter, null);
		cancle = mFilterView.findViewById(R.id.filter_cancle);
		clear= mFilterView.findViewById(R.id.filter_clear);
		center = (View) mFilterView.findViewById(R.id.filter_center);
		starNolimit= (ImageView) mFilterView.findViewById(R.id.star_nolimit);
		starEcno= (ImageView) mFilterView.findViewById(R.id.star_economics);
		starTwo= (ImageView) mFilterView.findViewById(R.id.star_two);
		starThree= (ImageView) mFilterView.findViewById(R.id.star_three);
		starFour= (ImageView) mFilterView.findViewById(R.id.star_four);
		starFive= (ImageView) mFilterView.findViewById(R.id.star_five);
		priceNolimit= (ImageView) mFilterView.findViewById(R.id.price_nolimit);
		priceOne= (ImageView) mFilterView.findViewById(R.id.price_one);
		priceTwo= (ImageView) mFilterView.findViewById(R.id.price_two);
		priceThree= (ImageView) mFilterView.findViewById(R.id.price_three);
		priceFour= (ImageView) mFilterView.findViewById(R.id.price_four);
		priceFive= (ImageView) mFilterView.findViewById(R.id.price_five);
		//----------------星级 点击
		this.listener=new OnClick() ;
		starNolimit.setOnClickListener(this.listener);
		starEcno.setOnClickListener(this.listener);
		starTwo.setOnClickListener(this.listener);
		starThree.setOnClickListener(this.listener);
		starFour.setOnClickListener(this.listener);
		starFive.setOnClickListener(this.listener);
		//-----------------价格 点击
		priceNolimit.setOnClickListener(this.listener);
		priceOne.setOnClickListener(this.listener);
		priceTwo.setOnClickListener(this.listener);
		priceThree.setOnClickListener(this.listener);
		priceFour.setOnClickListener(this.listener);
		priceFive.setOnClickListener(this.listener);
		//---------取消按钮交给外部监听处理
		cancle.setOnClickListener(listener);
		Log.e("starString",starString);
		Log.e("priceString", priceString);
		//-----为了之前的值和现在的值统一 为星级背景图片注入
		if (starString.equals("5")){
			starFive.setImageResource(R.drawable.starprice6);
			starNolimit.setImageResource(R.drawable.starprice01);
			starName = "五星/豪华";
            starString = "5";
		} else if(starString.equals("1,2,3")){
			starEcno.setImageResource(R.drawable.starprice2);
			starNolimit.setImageResource(R.drawable.starprice01);
			starName = "经济连锁";
            starString = "1,2,3";
		} else if(starString.equals("1,2")){
			starTwo.setImageResource(R.drawable.starprice3);
			starNolimit.setImageResource(R.drawable.starprice01);
			starName = "二星及以下";
            starString = "1,2";
		} else if(starString.equals("3")){
			starThree.setImageResource(R.drawable.starprice4);
			starNolimit.setImageResource(R.drawable.starprice01);
			starName = "三星/舒适";
            starString = "3";
		} else if(starString.equals("4")){
			starFour.setImageResource(R.drawable.starprice5);
			starNolimit.setImageResource(R.drawable.starprice01);
			starName = "四星/高档";
            starString = "4";
		} else {
			// No limit is stored as the full list "1,2,3,4,5", the same string the no-limit tap
			// writes, so the next construction lands here again.
			starNolimit.setImageResource(R.drawable.starprice1);
			starName = "不限";
            starString = "1,2,3,4,5";
		}
		//-----------为了之前的值和现在的值统一 为价位背景图片注入
		if (priceString.equals("150以下")){
			// Restores the price band the same way and also rebuilds lowPrice and highPrice from
			// the label. For example, "150-300" gives lowPrice "150" and highPrice "300".
			priceOne.setImageResource(R.drawable.starprice7);
			priceNolimit.setImageResource(R.drawable.starprice01);
			priceString = "150以下";
            highPrice = "150";
            lowPrice = "0";
		} else if(priceString.equals("150-300")){
			priceTwo.setImageResource(R.drawable.starprice8);
			priceNolimit.setImageResource(R.drawable.starprice01);
			priceString = "150-300";
            highPrice = "300";
            lowPrice = "150";
		} else if(priceString.equals("300-600")){
			priceThree.setImageResource(R.drawable.starprice9);
			priceNolimit.setImageResource(R.drawable.starprice01);
			priceString = "300-600";
            highPrice = "600";
            lowPrice = "300";
		} else if(priceString.equals("600-1000")){
			priceFour.setImageResource(R.drawable.starprice10);
			priceNolimit.setImageResource(R.drawable.starprice01);
			priceString = "600-1000";
            highPrice = "1000";
            lowPrice = "600";
		} else if(priceString.equals("1000以上")){
			priceFive.setImageResource(R.drawable.starprice11);
			priceNolimit.setImageResource(R.drawable.starprice01);
			priceString = "1000以上";
            highPrice = "100000";
            lowPrice = "1000";
		} else {
			// Labels that match no case reset to no limit with bounds 0 to 10000, the same bounds
			// the no-limit tap writes. The top band instead uses 100000 as its upper bound.
			priceNolimit.setImageResource(R.drawable.starprice1);
			priceString = "不限";
            highPrice = "10000";
            lowPrice = "0";
		}
		// 设置弹出窗体的View
		this.setContentView(mFilterView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom1);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// 点击弹出区域以上的位置时关闭
		mFilterView.setOnTouchListener(new OnTouchListener() {
					// Dismisses when a touch is released above the top of pop_layout. Example:
					// with that top at 400 px, lifting at y = 120 closes the window, while lifting
					// at y = 500 leaves it open.
					public boolean onTouch(View v, MotionEvent event) {
						
						int height = mFilterView.findViewById(R.id.pop_layout)
								.getTop();
						int y = (int) event.getY();
						if (event.getAction() == MotionEvent.ACTION_UP) {
							if (y < height) {
								dismiss();
							}
						}
						// Returning true consumes every touch on the root view, including
						// ACTION_DOWN, which is what lets this listener go on to receive the
						// ACTION_UP it checks.
						return true;
					}
				});

	}
	// Star string, Price string
	public static String starString = "", priceString = "";
	// 星级名称
	public String starName;
	/**
	 * Its width is MATCH_PARENT and its height WRAP_CONTENT.
	 */
	public LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
			LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

	/**
	 * Lower and upper bound of the chosen price band as decimal strings. They always change
	 * together with priceString.
	 */
	public String lowPrice,highPrice;
	// 点击代码
	private class OnClick implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Each case highlights the tapped image with its plain drawable (e.g. starprice4) and
			// resets the other five images of the same group to their 0-infixed forms (e.g.
			// starprice04). It then writes that group's flag and result strings. The other group
			// is untouched, so a star tap keeps the current price choice and vice versa.
			switch (v.getId()){
				// Here starString lists every class rather than being left empty.
				case R.id.star_nolimit:
						starNolimit.setImageResource(R.drawable.starprice1);
						starTwo.setImageResource(R.drawable.starprice03);
						starThree.setImageResource(R.drawable.starprice04);
						starFour.setImageResource(R.drawable.starprice05);
						starFive.setImageResource(R.drawable.starprice06);
						starEcno.setImageResource(R.drawable.starprice02);
						starFlag = 0;
						starString = "1,2,3,4,5";
						starName = "不限";
					break;
				// Economy covers classes 1 to 3, so its starString overlaps the two-star option's
				// "1,2".
				case R.id.star_economics:
						starNolimit.setImageResource(R.drawable.starprice01);
						starTwo.setImageResource(R.drawable.starprice03);
						starThree.setImageResource(R.drawable.starprice04);
						starFour.setImageResource(R.drawable.starprice05);
						starFive.setImageResource(R.drawable.starprice06);
						starEcno.setImageResource(R.drawable.starprice2);
						starFlag = 1;
						starString = "1,2,3";
						starName = "经济连锁";
					break;
				case R.id.star_two:
						starNolimit.setImageResource(R.drawable.starprice01);
						starTwo.setImageResource(R.drawable.starprice3);
						starThree.setImageResource(R.drawable.starprice04);
						starFour.setImageResource(R.drawable.starprice05);
						starFive.setImageResource(R.drawable.starprice06);
						starEcno.setImageResource(R.drawable.starprice02);
						starString = "1,2";
						starName = "二星及以下";
						starFlag = 2;
					break;
				case R.id.star_three:
						starNolimit.setImageResource(R.drawable.starprice01);
						starTwo.setImageResource(R.drawable.starprice03);
						starThree.setImageResource(R.drawable.starprice4);
						starFour.setImageResource(R.drawable.starprice05);
						starFive.setImageResource(R.drawable.starprice06);
						starEcno.setImageResource(R.drawable.starprice02);
						starFlag = 3;
						starString = "3";
						starName = "三星/舒适";
					break;
				case R.id.star_four:
						starNolimit.setImageResource(R.drawable.starprice01);
						starTwo.setImageResource(R.drawable.starprice03);
						starThree.setImageResource(R.drawable.starprice04);
						starFour.setImageResource(R.drawable.starprice5);
						starFive.setImageResource(R.drawable.starprice06);
						starEcno.setImageResource(R.drawable.starprice02);
						starFlag = 4;
						starString = "4";
						starName = "四星/高档";
					break;
				case R.id.star_five:
						starNolimit.setImageResource(R.drawable.starprice01);
						starTwo.setImageResource(R.drawable.starprice03);
						starThree.setImageResource(R.drawable.starprice04);
						starFour.setImageResource(R.drawable.starprice05);
						starFive.setImageResource(R.drawable.starprice6);
						starEcno.setImageResource(R.drawable.starprice02);
						starFlag = 5;
						starString = "5";
						starName = "五星/豪华";
					break;
				// No limit stores bounds 0 to 10000, the same values the constructor's fallback
				// uses.
				case R.id.price_nolimit:
						priceNolimit.setImageResource(R.drawable.starprice1);
						priceOne.setImageResource(R.drawable.starprice07);
						priceTwo.setImageResource(R.drawable.starprice08);
						priceThree.setImageResource(R.drawable.starprice09);
						priceFour.setImageResource(R.drawable.starprice010);
						priceFive.setImageResource(R.drawable.starprice011);
						priceFlag = 0;
						highPrice = "10000";
						lowPrice = "0";
						priceString = "不限";
					break;
				// Each price case writes lowPrice, highPrice and priceString together. For
				// example, this one yields "0", "150" and the below-150 label.
				case R.id.price_one:
						priceNolimit.setImageResource(R.drawable.starprice01);
						priceOne.setImageResource(R.drawable.starprice7);
						priceTwo.setImageResource(R.drawable.starprice08);
						priceThree.setImageResource(R.drawable.starprice09);
						priceFour.setImageResource(R.drawable.starprice010);
						priceFive.setImageResource(R.drawable.starprice011);
						priceFlag = 1;
						highPrice = "150";
						lowPrice = "0";
						priceString = "150以下";
					break;
				case R.id.price_two:
						priceNolimit.setImageResource(R.drawable.starprice01);
						priceOne.setImageResource(R.drawable.starprice07);
						priceTwo.setImageResource(R.drawable.starprice8);
						priceThree.setImageResource(R.drawable.starprice09);
						priceFour.setImageResource(R.drawable.starprice010);
						priceFive.setImageResource(R.drawable.starprice011);
						priceFlag = 2;
						highPrice = "300";
						lowPrice = "150";
						priceString = "150-300";
					break;
				case R.id.price_three:
						priceNolimit.setImageResource(R.drawable.starprice01);
						priceOne.setImageResource(R.drawable.starprice07);
						priceTwo.setImageResource(R.drawable.starprice08);
						priceThree.setImageResource(R.drawable.starprice9);
						priceFour.setImageResource(R.drawable.starprice010);
						priceFive.setImageResource(R.drawable.starprice011);
						priceFlag = 3;
						highPrice = "600";
						lowPrice = "300";
						priceString = "300-600";
					break;
				case R.id.price_four:
						priceNolimit.setImageResource(R.drawable.starprice01);
						priceOne.setImageResource(R.drawable.starprice07);
						priceTwo.setImageResource(R.drawable.starprice08);
						priceThree.setImageResource(R.drawable.starprice09);
						priceFour.setImageResource(R.drawable.starprice10);
						priceFive.setImageResource(R.drawable.starprice011);
						priceFlag = 4;
						highPrice = "1000";
						lowPrice = "600";
						priceString = "600-1000";
					break;
				// The open-ended top band is stored with "100000" as its upper bound.
				case R.id.price_five:
						priceNolimit.setImageResource(R.drawable.starprice01);
						priceOne.setImageResource(R.drawable.starprice07);
						priceTwo.setImageResource(R.drawable.starprice08);
						priceThree.setImageResource(R.drawable.starprice09);
						priceFour.setImageResource(R.drawable.starprice010);
						priceFive.setImageResource(R.drawable.starprice11);
						priceFlag = 5;
						highPrice = "100000";
						lowPrice = "1000";
						priceString = "1000以上";
					break;
			}
		}
	}
}
