/*
 * Asks the user to confirm a delete with two buttons. onCreateView inflates the layout over a
 * transparent window background, and onActivityCreated binds the buttons through initView once
 * getView() returns that layout. Confirm hands control to a listener registered through
 * setDeleteClickListener, while cancel just closes.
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

public class DeleteTypeDialog extends HMApprovalDetailMainDialogAbsDialog {

    private Context content;

    /**
     * The no-argument constructor is kept so the system can recreate the fragment; on that path
     * content is never set.
     */
    public DeleteTypeDialog(){}
    /**
     * Lint flags fragments that have non-default constructors, so the warning is suppressed for
     * this one.
     */
    @SuppressLint("ValidFragment")
    public DeleteTypeDialog(Context content){
        this.content = content;
    }
    private TextView canel,enter;

    public interface DeleteUserListener {
        void setDeleteUserListener();
    }
    private DeleteUserListener deleteUserListener;

    public void setDeleteClickListener(DeleteUserListener onClickListener) {
        this.deleteUserListener = onClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the window background so only the drawn parts of the layout show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.activity_delete_user, container, false);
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
                // With a listener set, the dialog stays open and the listener decides whether to
                // dismiss it; without one, confirm acts like cancel.
                if (deleteUserListener != null) {
                    deleteUserListener.setDeleteUserListener();
                } else {
                    dismiss();
                }
            }
        });

        canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
