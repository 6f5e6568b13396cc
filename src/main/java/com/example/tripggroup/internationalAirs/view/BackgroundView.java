/*
 * Shows or hides a placeholder area in the host activity for empty results or a poor network, and
 * sends taps on its retry button to a caller-supplied UpDateListener. When no listener was given,
 * a tap finishes the activity instead. Each addBackground call looks the views up again, so the
 * activity's layout must already contain them, and the button only responds once addBackground has
 * attached the click handler.
 */
package com.example.tripggroup.internationalAirs.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup1.R;

public class BackgroundView implements View.OnClickListener{
	private RelativeLayout bgLayout;
	private ImageView bgImageView;
	private TextView bgTextView;
	private Button updateBtn;
	private UpDateListener upDateListener;
	private Activity context;
	public BackgroundView(Activity context,UpDateListener upDateListener){
		this.context=context;
		this.upDateListener=upDateListener;
	}
	/** 空数据，网络较差时加载背景.两个参数，第一个代表背景类型，第二个代表是否显示该界面 */
	public void addBackground(String background,boolean isVisibility) {
		bgLayout = (RelativeLayout) context.findViewById(R.id.bgLayout);
		bgImageView = (ImageView) context.findViewById(R.id.bgImageView);
		bgTextView = (TextView) context.findViewById(R.id.bgTextView);
		updateBtn = (Button) context.findViewById(R.id.updateBtn);
		if (isVisibility) {
			bgLayout.setVisibility(View.VISIBLE);
			// Code "1" picks the no-network image and text; "2" and every other code, unknown ones
			// included, get the same empty-data image and text.
			switch (background) {
			case "1": // 网络不给力
				bgImageView.setImageResource(R.drawable.nowifi);
				bgTextView.setText("网络不给力，请稍后再试试吧");
				break;
			case "2": // 列表为空
				bgImageView.setImageResource(R.drawable.noprompt);
				bgTextView.setText("对不起，没有找到相应数据!");
				break;
			default:
				bgImageView.setImageResource(R.drawable.noprompt);
				bgTextView.setText("对不起，没有找到相应数据!");
				break;
			}
		} else
			bgLayout.setVisibility(View.GONE);
		// The retry listener is attached even when the layout is hidden.
		updateBtn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		   switch (v.getId()) {
           case R.id.updateBtn:
               if(upDateListener!=null){
            	   upDateListener.onUpdate();
               }else{
                   context.finish();
               }
               break;
           default:
               break;
       }
	}
	public interface UpDateListener {
		void onUpdate();
	}
}
