/*
 * A list row that inflates the reimbursement detail item layout, keeps references to its text
 * fields and radio button, and lets callers fill the type, price and remark texts by string. Its
 * checked state lives only in the radio button: the three Checkable methods forward to it, so any
 * caller treating this row as Checkable reads and changes the button itself.
 */
package com.example.tripggroup.reimburse.adapter;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.tripggroup1.R;

/**
 * 可Checked的自定义View
 * 
 * 
 */
public class HMCheckedChoiceView extends FrameLayout implements Checkable {
    private TextView tv_selected_photo;
    private TextView tv_remark;
    private TextView tv_price;
    private TextView tv_type;
    private RadioButton mRadioButton;
    private TextView mTextView;
    /**
     * Inflating with this view as the root attaches the layout's children directly under the
     * frame, which is why the lookups that follow can search this view.
     */
    public HMCheckedChoiceView(Context context) {
        super(context);
        inflate(context, R.layout.hmreimburse_detail_listview_item, this);
        mTextView = (TextView) findViewById(com.yyydjk.library.R.id.text);
        tv_selected_photo=(TextView) this.findViewById(R.id.tv_selected_photo);
       
        tv_type=(TextView) this.findViewById(R.id.tv_type);
        tv_price=(TextView) this.findViewById(R.id.tv_price);
        tv_remark=(TextView) this.findViewById(R.id.tv_remark);
        mRadioButton = (RadioButton) findViewById(R.id.checkedView);
    }
    public RadioButton getmRadioButton() {
		return mRadioButton;
	}
	public void setText(String text) {
        mTextView.setText(text);
    }
	public TextView getTv_selected_photo() {
		return tv_selected_photo;
	}
	public void setTv_type(String text) {
        tv_type.setText(text);
    }
	
	public void setTv_price(String text) {
        tv_price.setText(text);
    }
	
	public void setTv_remark(String text) {
        tv_remark.setText(text);
    }
	@Override
	public void setChecked(boolean b) {
		mRadioButton.setChecked(b);
	}

	@Override
	public boolean isChecked() {
		return mRadioButton.isChecked();
	}

	@Override
	public void toggle() {
		mRadioButton.toggle();
	}

    
}
