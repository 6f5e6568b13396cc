/*
 * A confirmation dialog built from the uncheckdialog layout; once IBaseDialog calls onCreateData,
 * tapping the Yes view dismisses it and nothing else happens.
 */
package com.example.tripggroup.valetbooking.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.tripggroup1.R;

public class UnCheckDialog extends IBaseDialog implements View.OnClickListener {
    private TextView yes;


    public UnCheckDialog(Context context) {
        super(context);
    }

    public UnCheckDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreateData() {
        yes = (TextView) findViewById(R.id.Yes);
        yes.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Dismisses no matter which view was clicked, since Yes is the only view given this
        // listener.
        dismiss();
    }
    @Override
    public int getLayoutRes() {
        return R.layout.uncheckdialog;
    }
}
