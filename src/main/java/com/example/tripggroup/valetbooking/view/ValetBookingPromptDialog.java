/*
 * A prompt dialog built from dialog_prompt that shows a title set by the caller and reports taps
 * on its IKnow view to an OnIKnow callback.
 */
package com.example.tripggroup.valetbooking.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yyydjk.library.R;

/**
 * 描述: 用于提示ValetBooking的模式
 */


public class ValetBookingPromptDialog extends IBaseDialog implements View.OnClickListener {

    private TextView IKnow,title;

    private OnIKnow onIKnow;
    private String mTitleString="";

    public ValetBookingPromptDialog(Context context) {
        super(context);
    }

    public ValetBookingPromptDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface OnIKnow{
        void know();
    }

    public void setOnIKnow(OnIKnow onIKnow){
        this.onIKnow = onIKnow;
    }

    @Override
    public void onCreateData() {
        // The title id comes from the library's R class and IKnow from the app's, so dialog_prompt
        // must contain both ids.
        title = (TextView) findViewById(R.id.title);
        IKnow = (TextView) findViewById(com.example.tripggroup1.R.id.IKnow);
        IKnow.setOnClickListener(this);
    }

    /**
     * The title view is only looked up in onCreateData, so this must be called after that has run.
     */
    public void setTitle(String titleString){
        this.mTitleString = titleString;
        title.setText(this.mTitleString);
    }

    /**
     * The dialog does not dismiss itself here, and with no listener set a tap does nothing.
     */
    @Override
    public void onClick(View v) {
        if(this.onIKnow!=null){
            this.onIKnow.know();
        }
    }

    @Override
    public int getLayoutRes() {
        return com.example.tripggroup1.R.layout.dialog_prompt;
    }
}
