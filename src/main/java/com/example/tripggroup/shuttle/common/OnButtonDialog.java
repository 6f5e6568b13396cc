/*
 * Shows a one-button dialog, built from the dialog_one_button layout, with a message and a button
 * label. The texts passed to the constructor are also stored in the fragment arguments, and
 * initView reads them back from there. As a result, a dialog built by the caller and one rebuilt
 * by the system show the same values. A click passes "canel" to OneSubmitListener, which decides
 * whether to close; with no listener, the click only dismisses.
 */
package com.example.tripggroup.shuttle.common;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.tripggroup.approval.common.HMApprovalDetailMainDialogAbsDialog;
import com.example.tripggroup1.R;

public class OnButtonDialog extends HMApprovalDetailMainDialogAbsDialog {

    private TextView canel;
    private TextView text;
    private Context content;
    private String txtTitle;
    private String leftTxt;

    public void setOneSubmitListener(OneSubmitListener oneSubmitListener) {
        this.oneSubmitListener = oneSubmitListener;
    }

    private OneSubmitListener oneSubmitListener;

    /**
     * The system rebuilds the dialog (rotation, restore) through this constructor; the texts then
     * come back from the arguments.
     */
    public OnButtonDialog() {
    }

    /**
     * Title and button text also go in the arguments, so a dialog rebuilt by the system shows them
     * too.
     */
    @SuppressLint("ValidFragment")
    public OnButtonDialog(Context content, String txtTitle, String leftTxt) {
        this.content = content;
        this.txtTitle = txtTitle;
        this.leftTxt = leftTxt;
        Bundle args = new Bundle();
        args.putString("txtTitle", txtTitle);
        args.putString("leftTxt", leftTxt);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the default dialog background before inflating, so only the layout's own shape
        // shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.dialog_one_button, container, false);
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
        canel = (TextView) getView().findViewById(R.id.canel);
        // The message view is looked up with an id from the com.yyydjk.library R class, so the
        // layout must contain a view with that id.
        text = (TextView) getView().findViewById(com.yyydjk.library.R.id.text);
        // Arguments take priority over the fields; when there are no arguments, the fields set by
        // the constructor are shown.
        if (getArguments() != null) {
            txtTitle = getArguments().getString("txtTitle");
            leftTxt = getArguments().getString("leftTxt");
        }
        text.setText(txtTitle);
        canel.setText(leftTxt);
        canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A dialog rebuilt by the system has no listener; a click then only closes it.
                if (oneSubmitListener == null) {
                    dismiss();
                    return;
                }
                // The dialog stays open here; the listener decides whether to dismiss it.
                oneSubmitListener.setSubmitListener("canel");
            }
        });
    }

    public interface OneSubmitListener {
        void setSubmitListener(String tag);
    }

}
