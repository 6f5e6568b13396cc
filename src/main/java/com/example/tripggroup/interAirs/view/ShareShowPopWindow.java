/*
 * Full-screen popup that shows a title, an optional header line and a body text. The constructor
 * fills the views and configures the window. A tap on the parent container reaches this class's
 * own onClick, which dismisses the popup.
 */
package com.example.tripggroup.interAirs.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.tripggroup1.R;

/**
 * 分享显示详细信息
 * 
 */
public class ShareShowPopWindow extends PopupWindow implements OnClickListener {
	private View mFilterView;
	private LinearLayout parent;
	private TextView titleTxt,headInforTxt,infornationTxt;

	public ShareShowPopWindow(Activity context,String title,String headInforStr,String infornationStr) {
			LayoutInflater mLayoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mFilterView = mLayoutInflater.inflate(R.layout.activity_share_showpop, null);
			parent = (LinearLayout) mFilterView.findViewById(R.id.parent);
			titleTxt = (TextView) mFilterView.findViewById(R.id.titleTxt);
			headInforTxt = (TextView) mFilterView.findViewById(R.id.headInforTxt);
			infornationTxt = (TextView) mFilterView.findViewById(R.id.infornationTxt);
			// Only an exactly empty header string hides the header line; any other value,
			// including null, goes to setText.
			if("".equals(headInforStr)){
				headInforTxt.setVisibility(View.GONE);
			}else{
				headInforTxt.setText(headInforStr);
			}
			
			titleTxt.setText(title);
			infornationTxt.setText(infornationStr);
			// Parent is the only view registered with this listener, so in practice only the
			// R.id.parent case in onClick fires.
			parent.setOnClickListener(this);
			
			setContentView(mFilterView);
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			// 设置弹出窗体可点击
			setFocusable(true);
			// 设置弹出窗体显示消失动画
			setAnimationStyle(R.style.AnimBottom1);
			// An alpha of 0xb0 (176 of 255) dims the screen behind the popup.
			ColorDrawable dw = new ColorDrawable(0xb0000000);
			setBackgroundDrawable(dw);

	}

	
	@Override
	public void onClick(View v) {
		// Dispatches by view id so that any other view later registered with this listener is
		// ignored rather than dismissing the popup.
		int id = v.getId();
		switch (id) {
		case R.id.parent:
			this.dismiss();
			break;
		default:
			break;
		}
		
	}
	
	
}
