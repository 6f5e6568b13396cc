/*
 * Shows a two-button dialog from the dialog_two_button_new_book layout and reports which button
 * was pressed through SubmitListener. The window background is made transparent in onCreateView
 * before the layout is inflated, and the buttons are bound in onActivityCreated, once the view
 * exists. A click passes the tag "enter" or "canel" to the listener and leaves closing the dialog
 * to it; without a listener, a click only dismisses.
 */
package com.example.tripggroup.shuttle.common;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.tripggroup.approval.common.HMApprovalDetailMainDialogAbsDialog;
import com.example.tripggroup1.R;

public class NewBookTwoButtonDialog extends HMApprovalDetailMainDialogAbsDialog {

    private TextView canel;
    private TextView enter;

    public void setSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    private SubmitListener submitListener;

    public NewBookTwoButtonDialog() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the default dialog background so only the layout's own shape shows; getDialog
        // already exists when onCreateView runs.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The view returned by the parent is discarded; only the parent's side effects are kept.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.dialog_two_button_new_book, container, false);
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

    /**
     * getView is non-null here because onActivityCreated runs after onCreateView has returned the
     * layout.
     */
    private void initView() {
        enter = (TextView) getView().findViewById(R.id.enter);
        canel = (TextView) getView().findViewById(R.id.canel);
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A dialog rebuilt by the system has no listener; a click then only closes it.
                if (submitListener == null) {
                    dismiss();
                    return;
                }
                // The dialog stays open here; the listener decides whether to dismiss it.
                submitListener.setSubmitListener("enter");
            }
        });
        canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submitListener == null) {
                    dismiss();
                    return;
                }
                submitListener.setSubmitListener("canel");
            }
        });
    }


    /**
     * tag is "enter" for the confirm button and "canel" for the cancel button.
     */
    public interface SubmitListener {
        void setSubmitListener(String tag);
    }

}
