/*
 * A list row built on the same detail item layout, but with a checkbox and an editable price field
 * in place of a read-only price. The constructor looks up each child once and prepares the price
 * field for typing. Callers then fill texts through the setters, or take the checkbox, price
 * field, cost text and divider container through the getters to attach their own listeners or set
 * visibility. The view keeps no state besides these references.
 */
package com.example.tripggroup.reimburse.adapter;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.common.CashierInputFilter;
import com.example.tripggroup1.R;

/**
 * 带CheckBox的自定义View
 * 
 * 
 */
public class HMCheckedItemView extends FrameLayout  {
    private TextView tv_selected_photo;
    private TextView tv_remark;
    private EditText tv_price;
    private TextView tv_cost_price;
    private TextView tv_type;
    private TextView tv_bxje;
    private CheckBox mRadioButton;
    private TextView mTextView;
    private LinearLayout ll_cost;
    private RelativeLayout driver;
    public EditText getTv_price() {
		return tv_price;
	}
	/**
	 * Only swaps the reference that the getter and the string setter use; the inflated view tree
	 * is left unchanged.
	 */
	public void setTv_price(EditText tv_price) {
		this.tv_price = tv_price;
	}
	public RelativeLayout getDriver() {
		return driver;
	}
	public HMCheckedItemView(Context context) {
        super(context);
        inflate(context, R.layout.hmreimburse_detail_listview_item, this);
        mTextView = (TextView) findViewById(com.yyydjk.library.R.id.text);
        tv_selected_photo=(TextView) this.findViewById(R.id.tv_selected_photo);
       
        tv_type=(TextView) this.findViewById(R.id.tv_type);
        tv_bxje=(TextView) this.findViewById(R.id.tv_bxje);
        tv_price=(EditText ) this.findViewById(R.id.tv_price);
       
        tv_cost_price=(TextView ) this.findViewById(R.id.tv_cost_price);
        tv_remark=(TextView) this.findViewById(R.id.tv_remark);
        mRadioButton = (CheckBox) findViewById(R.id.checkedView);
        
        ll_cost =  (LinearLayout) this.findViewById(R.id.ll_cost);
        tv_price.setFocusable(true);
        tv_price.setFocusableInTouchMode(true);
        // Any exception while setting the phone input type or the filter is swallowed, so
        // construction still finishes and the field keeps what the layout gave it.
        try {
        	 tv_price.setInputType(InputType.TYPE_CLASS_PHONE);
             tv_price.setFilters(new InputFilter[] { new CashierInputFilter() });
		} catch (Exception e) {
		}
       
        driver = (RelativeLayout) findViewById(R.id.driver);
        
    }
    public CheckBox getmRadioButton() {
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
	public TextView getTv_cost_price() {
		return tv_cost_price;
	}
	public void setTv_cost_price(TextView tv_cost_price) {
		this.tv_cost_price = tv_cost_price;
	}
	
	/**
	 * Puts the cursor after the new text and focuses the field, so typing continues at the end; a
	 * null text is still set, but text.length() then throws, the catch drops it, and focus is not
	 * requested.
	 */
	public void setTv_price(String text) {
		try {
			tv_price.setText(text);
			tv_price.setSelection(text.length());
			tv_price.requestFocus(); 
		} catch (Exception e) {
		}
	
       
    }
	
	public void setTv_remark(String text) {
        tv_remark.setText(text);
    }

    
}
