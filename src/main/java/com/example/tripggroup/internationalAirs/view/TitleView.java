/*
 * Fills in a header bar in the host activity in one of three styles: a plain title, a route with
 * departure city, arrival city and date, or a title with a right button. Taps on the left and
 * right areas go to the TitleListener, or finish the activity when no listener was given.
 */
package com.example.tripggroup.internationalAirs.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup1.R;

public class TitleView implements View.OnClickListener{
	private TextView titleTxt;
	private TextView startCity;
	private TextView toCity;
	private TextView titleDate;
	private RelativeLayout right_lay;
	private RelativeLayout left_lay;
	private ImageView row;
	private TitleListener  titleListener;
	private Activity context;
	public TitleView(Activity context,TitleListener titleListener){
		this.context=context;
		this.titleListener=titleListener;
		// left_lay is looked up once here, so the activity's content view must already be set when
		// this object is built. Each addTitle call looks up the other views.
		left_lay=(RelativeLayout) context.findViewById(R.id.left_lay);
	}
	
	/**添加带标题的头部*/
    public void addTitle1(String titleTxtStr) {
		titleTxt = (TextView) context.findViewById(R.id.titleTxt);
		titleTxt.setText(titleTxtStr);
        left_lay.setOnClickListener(this);
	}
	/**添加显示出发城市、到达城市和日期的头部*/
	public void addTitle2(String startStr,String arriveStr,String timeStr,String type,boolean isRight) {
	 	startCity=(TextView)context.findViewById(R.id.startCity);
	 	toCity=(TextView) context.findViewById(R.id.toCity);
	 	titleDate=(TextView) context.findViewById(R.id.titleDate);
	 	right_lay=(RelativeLayout) context.findViewById(R.id.right_lay);
	 	row=(ImageView) context.findViewById(R.id.row);
	 	startCity.setText(startStr);//开始城市
	 	toCity.setText(arriveStr);//结束城市
	 	titleDate.setText(timeStr);//时间
	 	// Hiding uses INVISIBLE rather than GONE, so the right area keeps its space and the rest
	 	// of the header does not shift.
	 	if(isRight)
	 	    right_lay.setVisibility(View.VISIBLE);
	 	else
	 		right_lay.setVisibility(View.INVISIBLE);
		// A type of "0" shows the direction image; any other value, null included, shows the back
		// image.
		if ("0".equals(type)) {
			row.setImageResource(R.drawable.inter_direction);
		} else {
			row.setImageResource(R.drawable.new_plane_head_back);
		}
		right_lay.setOnClickListener(this);
		left_lay.setOnClickListener(this);
	}
	/**带有左右两个按钮的标题*/
	public void addTitle3(String titleTxtStr) {
		titleTxt = (TextView) context.findViewById(R.id.titleTxt);
		right_lay=(RelativeLayout) context.findViewById(R.id.right_lay);
		titleTxt.setText(titleTxtStr);
		left_lay.setOnClickListener(this);
		right_lay.setOnClickListener(this);

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_lay:
			if(titleListener!=null)
			   titleListener.onLeft();
			else
			   context.finish();
			break;
		// right_lay only gets this listener after addTitle2 or addTitle3. Without a TitleListener,
		// a right tap also finishes the activity.
		case R.id.right_lay:
			if(titleListener!=null)
				titleListener.onRight();
			else
			   context.finish();
			break;
		default:
			break;
		}
	}

	public interface TitleListener {

	 void onLeft();
	 void onMiddle(View view);
	 void onRight();
	}
}
