/*
 * Confirmation dialog built entirely in code: a message above a right-aligned row holding a cancel
 * button and then a confirm button. Cancel only dismisses the dialog. Confirm calls the registered
 * OnEnter handler, if there is one.
 */
package com.example.tripggroup.valetbooking.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Asks whether to leave valet booking; "确定" runs the OnEnter handler, "取消" closes the dialog. */
public class IsRefundValetDialog extends Dialog {

    public interface OnEnter {
        void enter();
    }

    private OnEnter onEnter;

    public IsRefundValetDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // setPadding takes pixels, so these gaps change in physical size with screen density.
        root.setPadding(40, 40, 40, 40);
        TextView message = new TextView(context);
        message.setText("确定退出代客预订吗？");
        root.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        // Gravity END pushes both buttons to the trailing edge, and because cancel is added first
        // it sits before confirm.
        buttons.setGravity(Gravity.END);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(30, 30, 30, 30);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView enter = new TextView(context);
        enter.setText("确定");
        enter.setPadding(30, 30, 30, 30);
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no handler is set, tapping confirm does nothing. When one is set, it only
                // runs the handler; this listener does not dismiss the dialog.
                if (onEnter != null) {
                    onEnter.enter();
                }
            }
        });
        buttons.addView(cancel);
        buttons.addView(enter);
        root.addView(buttons);
        setContentView(root);
    }

    public void setOnEnter(OnEnter onEnter) {
        this.onEnter = onEnter;
    }
}
