/*
 * Selectable row that inflates its item layout into itself and offers setters for its main,
 * status, city, start-date and back-date text views. Checked state is not stored here: setChecked,
 * isChecked and toggle all forward to the inner RadioButton. Whatever treats this view as
 * Checkable and the button itself therefore always agree.
 */
package com.example.tripggroup.approval.common;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.tripggroup1.R;

public class ChoiceView extends FrameLayout implements Checkable {

    /**
     * Public, so callers can also drive the button directly; both routes change the same checked
     * state.
     */
    public RadioButton mRadioButton;
    private TextView mTextView;
    private TextView tv_status;
    private  TextView tv_city;
    private  TextView tv_startdate;
    private  TextView tv_backdate;

    public ChoiceView(Context context) {
        super(context);
        View.inflate(context, R.layout.hm_addreimburse_appcon_item, this);
        // The main text view is found with an id from com.yyydjk.library.R, not the app's R, so
        // setText relies on the inflated layout carrying that id.
        mTextView = (TextView) this.findViewById(com.yyydjk.library.R.id.text);
        tv_status = (TextView)this.findViewById(R.id.tv_status);
        tv_city = (TextView)this.findViewById(R.id.tv_city);
        tv_startdate = (TextView)this.findViewById(R.id.tv_startdate);
        tv_backdate = (TextView)this.findViewById(R.id.tv_backdate);
        mRadioButton = (RadioButton) this.findViewById(R.id.checkedView);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }
    /**
     * Colours only the status text; the other fields keep their layout colours.
     */
    public void setTextColor(int c){
        tv_status.setTextColor(c);
    }
    public void setTv_status(String text) {
        tv_status.setText(text);
    }
    public void setTv_city(String text) {
        tv_city.setText(text);
    }public void setTv_startdate(String text) {
        tv_startdate.setText(text);
    }  public void setTv_backdate(String text) {
        tv_backdate.setText(text);
    }
    @Override
    public void setChecked(boolean checked) {
        mRadioButton.setChecked(checked);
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
