/*
 * Shows a one-button dialog with a transparent window, a title and a button label, both passed to
 * the constructor. The view is inflated in onCreateView and filled in onActivityCreated, once
 * getView can return it. A tap on the button goes to a registered OneSubmitListener, or closes the
 * dialog if no listener is set.
 */
package com.example.tripggroup.plane.common;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the window background before the layout is inflated, so only the layout's own
        // shapes are drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.dialog_one_button, container, false);
    }
     /**
      * The no-argument constructor leaves the title, button text and context fields null; nothing
      * restores them here.
      */
     public OnButtonDialog(){

    }
    @SuppressLint("ValidFragment")
    public OnButtonDialog(Context content, String txtTitle,String leftTxt) {
        this.content =content;
        this.txtTitle =txtTitle;
        this.leftTxt =leftTxt;

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }
    public interface OneSubmitListener {
        void setSubmitListener(String type);
    }

    private OneSubmitListener oneSubmitListener;

    public void setOneSubmitListener(OneSubmitListener oneSubmitListener) {
        this.oneSubmitListener = oneSubmitListener;
    }

    /**
     * initView needs getView, so it runs here rather than in the constructor, after onCreateView
     * has returned the inflated layout.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }
    private void initView(){
        canel= (TextView) getView().findViewById(R.id.canel);
        // The title view's id comes from the com.yyydjk.library resources, not from the app's own
        // R class.
        text= (TextView) getView().findViewById(com.yyydjk.library.R.id.text);
        text.setText(txtTitle);
        canel.setText(leftTxt);
        canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener, when set through setOneSubmitListener, always receives the fixed
                // type "canel"; without one the dialog just closes.
                if (oneSubmitListener != null) {
                    oneSubmitListener.setSubmitListener("canel");
                } else {
                    dismiss();
                }
            }
        });
    }
}
