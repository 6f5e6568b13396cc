/*
 * Shows a message dialog with one text line and a confirm button that dismisses it, built on the
 * base dialog that has no title and cannot be cancelled. The message travels through the fragment
 * arguments: the one-argument constructor stores it, and initView reads it back during
 * onActivityCreated, once the view exists.
 */
package com.example.tripggroup.approval.common;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.tripggroup1.R;

public class HMApprovalDetailMainDialog extends HMApprovalDetailMainDialogAbsDialog {
    private String content;
    private TextView text;
    private TextView enter;

    /**
     * Used when the system recreates the fragment. content then comes only from the saved
     * arguments, and with no arguments at all the text is set to null.
     */
    public HMApprovalDetailMainDialog(){

    }
    /**
     * content is kept in the arguments too, which the system hands back to a dialog it recreates
     * through the no-argument constructor, so the recreated dialog shows the same text.
     */
    @SuppressLint("ValidFragment")
    public HMApprovalDetailMainDialog(String content){
        this.content=content;
        Bundle args = new Bundle();
        args.putString("content", content);
        setArguments(args);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //去掉边框
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The result is ignored. The call is made for the base class's onCreateView, which removes
        // the title and installs the back-key listener.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.activity_dialog_enter, container, false);
        return view;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView relies on getView(), which is non-null here only because onCreateView has
        // already returned the inflated layout.
        initView();
    }

    private void initView(){
        text = (TextView)getView().findViewById(R.id.text);
        enter = (TextView)getView().findViewById(R.id.enter);
        // Arguments take precedence over the field, so the text set by the constructor survives
        // recreation.
        if (getArguments() != null) {
            content = getArguments().getString("content");
        }
        text.setText(content);
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
