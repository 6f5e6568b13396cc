/*
 * Shows or hides an empty-state overlay (a layout with an image, a message and a retry button)
 * inside the host activity, and routes taps on it to callbacks. Each addBackground call looks the
 * overlay views up again by id, so the activity's current layout must already contain them. The
 * button goes to the UpDateListener given at construction, or finishes the activity if that is
 * null. Taps on the overlay itself are wired only by the three-argument overload and go to the
 * optional OnUpDataListener.
 */
package com.example.tripggroup.interAirs.view;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup1.R;

public class BackgroundView implements OnClickListener{
	private Activity context;
	private UpDateListener upDateListener;
    private RelativeLayout bgLayout;
    private ImageView bgImageView;
	private TextView bgTextView;
	private Button updateBtn;
	
	/**
	 * Optional callback for taps on the overlay layout; until setOnUpDataListener is called it is
	 * null and those taps do nothing.
	 */
	OnUpDataListener listener;
	
	public interface OnUpDataListener {
		void onUpData();
	}

	/**创建对象，并赋值
	 * @param context
	 */
	public BackgroundView(Activity context,UpDateListener upDateListener) {
		super();
		this.context = context;
		this.upDateListener=upDateListener;
	}
	
	
	/**
	 * With flag true, resultCode "0" picks the no-network image and message, while "1" and any
	 * other string pick the no-data pair; a null resultCode makes the string switch throw
	 * NullPointerException. With flag false the overlay is hidden and its contents are left as
	 * they were.
	 */
	public void addBackground(String resultCode, boolean flag){
		bgLayout=(RelativeLayout) context.findViewById(R.id.bgLayout);
		bgImageView=(ImageView) context.findViewById(R.id.bgImageView);
		bgTextView=(TextView) context.findViewById(R.id.bgTextView);
		updateBtn=(Button) context.findViewById(R.id.updateBtn);
		
		if(flag){
			bgLayout.setVisibility(View.VISIBLE);
			
			switch (resultCode) {
			case "1":
				bgImageView.setImageResource(R.drawable.noprompt);
				bgTextView.setText("\u5bf9\u4e0d\u8d77\uff0c\u6ca1\u6709\u627e\u5230\u76f8\u5e94\u6570\u636e!");
				break;
			case "0":
				bgImageView.setImageResource(R.drawable.nowifi);
				bgTextView.setText("\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u8bd5\u5427");
				break;
			default:
				bgImageView.setImageResource(R.drawable.noprompt);
				bgTextView.setText("\u5bf9\u4e0d\u8d77\uff0c\u6ca1\u6709\u627e\u5230\u76f8\u5e94\u6570\u636e!");
				break;
			}
		}else{
			bgLayout.setVisibility(View.GONE);
		}
		// The button listener is attached even when the overlay is hidden, and every call sets the
		// same object again.
		updateBtn.setOnClickListener(this);
	}
	
	/**
	 * Works like the string overload but also shows or hides the given content view opposite to
	 * the overlay, so the content and the empty state are never visible together.
	 */
	public void addBackground(int resultCode,boolean flag, View view) {
		bgLayout=(RelativeLayout) context.findViewById(R.id.bgLayout);
		bgImageView=(ImageView) context.findViewById(R.id.bgImageView);
		bgTextView=(TextView) context.findViewById(R.id.bgTextView);
		updateBtn=(Button) context.findViewById(R.id.updateBtn);
		
		if (flag) {
			bgLayout.setVisibility(View.VISIBLE);
			// The content is hidden before the switch, so every resultCode, including the default
			// branch, leaves it hidden.
			view.setVisibility(View.GONE);

			switch (resultCode) {
			case 1:
				view.setVisibility(View.GONE);
				bgImageView.setImageResource(R.drawable.noprompt);
				bgTextView.setText("\u5bf9\u4e0d\u8d77\uff0c\u6ca1\u6709\u627e\u5230\u76f8\u5e94\u6570\u636e!");
				break;
			case 0:
				bgImageView.setImageResource(R.drawable.nowifi);
				bgTextView.setText("\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u8bd5\u5427");
				break;
			default:
				bgImageView.setImageResource(R.drawable.noprompt);
				bgTextView.setText("\u5bf9\u4e0d\u8d77\uff0c\u6ca1\u6709\u627e\u5230\u76f8\u5e94\u6570\u636e!");
				break;
			}
		} else {
			bgLayout.setVisibility(View.GONE);
			view.setVisibility(View.VISIBLE);
		}
		updateBtn.setOnClickListener(this);
		bgLayout.setOnClickListener(this);
	}
	
	public void setOnUpDataListener(OnUpDataListener listener) {
		this.listener=listener;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.updateBtn:
			if(upDateListener!=null){
				upDateListener.onUpdate();
				
			}else{
				context.finish();
			}
			break;
		case R.id.bgLayout:
			if(listener!=null){
				listener.onUpData();
			}
			break;
		default:
			break;
		}
	}
	
	public interface UpDateListener{
		public void onUpdate();
	}
}
