/*
 * Selectable row built like ChoiceView but from a second item layout that also holds an ImageView.
 * The image view is public so callers can set its content directly. Checked state lives only in
 * the inner RadioButton: setChecked, isChecked and toggle forward to it.
 */
package com.example.tripggroup.approval.common;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.tripggroup1.R;

public class ChoiceView2 extends FrameLayout implements Checkable {

    public RadioButton mRadioButton;
    private TextView mTextView;
    public ImageView imageView;
    private TextView tv_status;
    private  TextView tv_city;
    private  TextView tv_startdate;
    private  TextView tv_backdate;

    public ChoiceView2(Context context) {
        super(context);
        // The second layout must contain the ids looked up below, including imageView, or those
        // fields stay null and their setters fail.
        View.inflate(context, R.layout.hm_addreimburse_appcon_item2, this);
        // Looked up with an id from com.yyydjk.library.R rather than the app's own R.
        mTextView = (TextView) this.findViewById(com.yyydjk.library.R.id.text);
        tv_status = (TextView)this.findViewById(R.id.tv_status);
        tv_city = (TextView)this.findViewById(R.id.tv_city);
        tv_startdate = (TextView)this.findViewById(R.id.tv_startdate);
        tv_backdate = (TextView)this.findViewById(R.id.tv_backdate);
        mRadioButton = (RadioButton) this.findViewById(R.id.checkedView);
        imageView = (ImageView) this.findViewById(R.id.imageView);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }
    /**
     * Colours only the status text.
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
