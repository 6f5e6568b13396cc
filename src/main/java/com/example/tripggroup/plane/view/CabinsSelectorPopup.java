/*
 * Shows a two-choice cabin filter on top of BasePopupWindow and reports the chosen button's text
 * through ICheckedChange. When the selection changes, a check mark moves to the chosen radio
 * button, the callback fires if one is set, and the popup closes. A tap on either button also
 * closes the popup, including a tap that doesn't change the selection.
 */
package com.example.tripggroup.plane.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.yyydjk.library.R;

/**
 * 筛选弹框：cabins ppup window
 */
public class CabinsSelectorPopup extends BasePopupWindow implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    private RadioGroup group;
    private RadioButton radio1, radio2;

    /**
     * This shadows the base class's private context, and onCheckedChanged uses it to load the
     * check-mark drawable.
     */
    private Context context;

    //回调
    private ICheckedChange iCheckedChange;

    /**
     * This may stay unset; without a listener, a selection still moves the mark and closes the
     * popup.
     */
    public void setiCheckedChange(ICheckedChange iCheckedChange) {
        this.iCheckedChange = iCheckedChange;
    }


    public CabinsSelectorPopup(Activity context) {
        super(context);
        this.context = context;

        // These lookups run after super returns, when the base class has already inflated the
        // root, so findViewById can find them.
        group = (RadioGroup) findViewById(R.id.radio);

        radio1 = (RadioButton) findViewById(com.example.tripggroup1.R.id.radio1);

        radio2 = (RadioButton) findViewById(com.example.tripggroup1.R.id.radio2);


        group.setOnCheckedChangeListener(this);

        radio1.setOnClickListener(this);
        radio2.setOnClickListener(this);
    }


    @Override
    protected View createRootView(Activity context) {

        return createRootById(com.example.tripggroup1.R.layout.layout_cabins_pop);
    }

    @Override
    protected View getClickToDismissView() {
        // This is called from the superclass constructor before this class's fields are set, so it
        // relies only on findViewById.
        return findViewById(com.example.tripggroup1.R.id.rel_root);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Drawable drawable = context.getResources().getDrawable(com.example.tripggroup1.R.drawable.new_right);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // intrinsic size; with no bounds set, the mark would not show.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        switch (checkedId) {
            case com.example.tripggroup1.R.id.radio1:
                radio1.setCompoundDrawables(null, null, drawable, null);
                radio2.setCompoundDrawables(null, null, null, null);
                if (iCheckedChange != null) {
                    iCheckedChange.handleText(radio1.getText().toString());
                }
                break;
            case com.example.tripggroup1.R.id.radio2:
                radio1.setCompoundDrawables(null, null, null, null);
                radio2.setCompoundDrawables(null, null, drawable, null);
                if (iCheckedChange != null) {
                    iCheckedChange.handleText(radio2.getText().toString());
                }
                break;
        }
        // This runs for every checked id, including ones not matched above.
        dismiss();

    }

    /**
     * 回调：handle text
     */
    public interface ICheckedChange {

        public void handleText(String text);
    }

    @Override
    public void onClick(View v) {
        // A tap that changes the selection can fire both this and onCheckedChanged, so dismiss may
        // run twice. The base's null check on the mask makes the second call harmless.
        dismiss();
    }

}
