/*
 * A list row for a subsidy entry that inflates its own layout with city, day count, editable
 * amount and remark fields, plus a checkbox and a divider container. The constructor finds each
 * child once and sets the amount field to phone input with the cashier filter. Callers fill it
 * through setters and reach views through getters. The row also stores a list bean, which
 * getListBean returns unchanged.
 */
package com.example.tripggroup.reimburse.adapter;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.common.CashierInputFilter;
import com.example.tripggroup.reimburse.model.HMSubSideInfo;
import com.example.tripggroup1.R;

/**
 * 带CheckBox的自定义View
 * 
 * 
 */
public class HMCheckedSideItemView extends FrameLayout  {
    private TextView tv_bz_city;
    private TextView tv_remark;
    private EditText tv_bz_monney;
    private TextView tv_bz_daycount;
    private CheckBox mRadioButton;
 
    private RelativeLayout driver;
    public RelativeLayout getDriver() {
		return driver;
	}
    
    private HMSubSideInfo.ReimburseListBean listBean;
   
	public HMCheckedSideItemView(Context context) {
        super(context);
        inflate(context, R.layout.hmreimburse_side_item, this);
        
        tv_bz_city=(TextView) this.findViewById(R.id.tv_bz_city);
        tv_bz_daycount=(TextView) this.findViewById(R.id.tv_bz_daycount);
        tv_bz_monney=(EditText) this.findViewById(R.id.tv_bz_monney);
        tv_remark=(TextView) this.findViewById(R.id.tv_remark);
        mRadioButton = (CheckBox) findViewById(R.id.checkedView);
        tv_bz_monney.setFocusable(true);
        tv_bz_monney.setFocusableInTouchMode(true);
        try {
        	tv_bz_monney.setInputType(InputType.TYPE_CLASS_PHONE);
        	tv_bz_monney.setFilters(new InputFilter[] { new CashierInputFilter() });
		} catch (Exception e) {
		}
       
        
        driver = (RelativeLayout) findViewById(R.id.driver);
        
    }
    public CheckBox getmRadioButton() {
		return mRadioButton;
	}
	 
	
	/**
	 * Text goes into the amount field, the cursor moves to its end and the field takes focus; a
	 * null text ends in a swallowed exception before focus is requested.
	 */
	public void setTv_price(String text) {
		try {
			tv_bz_monney.setText(text);
			tv_bz_monney.setSelection(text.length());
			tv_bz_monney.requestFocus(); 
		} catch (Exception e) {
		}
	
       
    }
	public TextView getTv_bz_city() {
		return tv_bz_city;
	}
	/**
	 * These view setters only replace the stored reference; nothing is added to or removed from
	 * the inflated layout.
	 */
	public void setTv_bz_city(TextView tv_bz_city) {
		this.tv_bz_city = tv_bz_city;
	}
	public TextView getTv_bz_daycount() {
		return tv_bz_daycount;
	}
	public void setTv_bz_daycount(TextView tv_bz_daycount) {
		this.tv_bz_daycount = tv_bz_daycount;
	}
	public EditText getTv_price() {
		return tv_bz_monney;
	}
	public void setTv_price(EditText tv_bz_monney) {
		this.tv_bz_monney = tv_bz_monney;
	}
	public void setTv_remark(String text) {
        tv_remark.setText(text);
    }
	public HMSubSideInfo.ReimburseListBean getListBean() {
		return listBean;
	}
	public void setListBean(HMSubSideInfo.ReimburseListBean listBean) {
		this.listBean = listBean;
	}

    
}
