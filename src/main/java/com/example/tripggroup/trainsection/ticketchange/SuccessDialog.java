/*
 * A one-button dialog fragment that shows a styled message and a button label, both read back from
 * its arguments once the view exists. The caller hooks the button through setSuccessListener. The
 * no-argument constructor lets the system recreate the fragment; in that case only the arguments
 * survive, and the listener and context are null.
 */
package com.example.tripggroup.trainsection.ticketchange;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.tripggroup.approval.common.HMApprovalDetailMainDialogAbsDialog;
import com.example.tripggroup1.R;

/**
 * 提交订单成功弹框
 */

@SuppressLint("ValidFragment")
public class SuccessDialog extends HMApprovalDetailMainDialogAbsDialog {
    private TextView enter;
    /**
     * Set only by the argument constructor and never read in this class.
     */
    private Context content;
    private SuccessListener listener;
    private TextView text;
    public SuccessDialog() {
    }

    public SuccessDialog(Context context, Spanned txtTitle, String LeftTxt){
        this.content = context;
        // Title and button text go in the arguments, so a dialog rebuilt by the system shows them too.
        Bundle args = new Bundle();
        args.putCharSequence("txtTitle", txtTitle);
        args.putString("leftTxt", LeftTxt);
        setArguments(args);
    }
    public void setSuccessListener(SuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.dialog_one_button, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called here rather than in onCreateView because initView reads getView(), which is only
        // set after onCreateView has returned its view.
        initView();
    }

    private void initView() {

        enter = (TextView) getView().findViewById(R.id.canel);
        text = (TextView) getView().findViewById(com.yyydjk.library.R.id.text);

        text.setText(getArguments().getCharSequence("txtTitle"));

        enter.setText(getArguments().getString("leftTxt"));

        // The button does not dismiss the dialog itself, unless the dialog was rebuilt by the
        // system and has no listener.
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    dismiss();
                    return;
                }
                listener.setSubmitListener();
            }
        });

    }

    public interface SuccessListener {
        void setSubmitListener();
    }
}
