/*
 * Shows a two-button prompt and reports the user's choice to one LastUserListener as "confirm" or
 * "cancel". onCreateView inflates the layout over a transparent background, and onActivityCreated
 * then binds the buttons through initView. When no listener is set, either button only dismisses
 * the dialog.
 */
package com.example.tripggroup.trainsection.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.tripggroup.approval.common.HMApprovalDetailMainDialogAbsDialog;
import com.example.tripggroup1.R;

public class LateNightDialog extends HMApprovalDetailMainDialogAbsDialog {

    /**
     * Set only by the second constructor; a system recreation uses the empty constructor and
     * leaves it null.
     */
    private Context content;

    public LateNightDialog(){}
    @SuppressLint("ValidFragment")
    public LateNightDialog(Context content){
        this.content = content;
    }
    private TextView canel,enter;

    public interface LastUserListener {
        void setLastUserListener(String onClickListener);
    }
    /**
     * Null until setLastClickListener is called, which is why both button handlers check it before
     * use.
     */
    private LastUserListener lastUserListener;
    public void setLastClickListener(LastUserListener onClickListener) {
        this.lastUserListener = onClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.activity_latenight_dialog, container, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        enter =getView().findViewById(R.id.enter);
        canel =getView().findViewById(R.id.canel);
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lastUserListener != null) {
                    // The dialog is not dismissed here, so the listener must close it if the
                    // choice should end the prompt.
                    lastUserListener.setLastUserListener("confirm");
                } else {
                    dismiss();
                }
            }
        });

        canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lastUserListener != null) {
                    // Cancel is reported rather than handled, so with a listener set the same rule
                    // applies: the caller closes the dialog.
                    lastUserListener.setLastUserListener("cancel");
                } else {
                    dismiss();
                }
            }
        });
    }
}
