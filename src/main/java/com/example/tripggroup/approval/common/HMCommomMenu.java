/*
 * Shows a full-screen pop-up over a translucent dark backdrop, with a single submit view that
 * closes it. The pop-up registers itself as the click listener for submit, and onClick matches on
 * the view id, so any further button needs both a listener and a branch there.
 */
package com.example.tripggroup.approval.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.tripggroup1.R;

/**
 * 模板
 */
public class HMCommomMenu extends PopupWindow implements View.OnClickListener {
    private TextView submit;
    private View mFilterView;

    public HMCommomMenu(Activity context) {
        mFilterView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.hm_commom_menu, null);
        submit = (TextView) mFilterView.findViewById(R.id.submit);
        submit.setOnClickListener(this);
        this.setContentView(mFilterView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        // MATCH_PARENT height makes the translucent backdrop cover the whole screen, not just the
        // inflated content.
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom1);
        ColorDrawable dw = new ColorDrawable(0XB0000000);
        this.setBackgroundDrawable(dw);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.submit) {
            dismiss();
        }
    }
}
