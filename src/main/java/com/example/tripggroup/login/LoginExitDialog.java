/*
 * Shows a title-less, non-cancellable message dialog: the constructor keeps the context and text,
 * onCreate inflates the layout and finds its two text views, then fills in the message and makes
 * the confirm view the only way to dismiss the dialog.
 */
package com.example.tripggroup.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.tripggroup1.R;

public class LoginExitDialog extends Dialog {
    private Context mContext;
    private String alertMessage;
    private TextView tvMessage;
    private TextView tvConfirm;

    public LoginExitDialog(Context context, String alert) {
        super(context);
        this.mContext = context;
        this.alertMessage=alert;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because initData uses the views it finds.
        initView();
        initData();
    }
    private void initView() {
        // The window feature must be requested before setContentView, or Android rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 加载背景Drawable对象
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.activity_login_exit_dialog, null);
        setContentView(contentView);
        // 点击其他地方对话框不消失
        setCanceledOnTouchOutside(false);
        // This also blocks the back key, so only the confirm view closes the dialog.
        setCancelable(false);
        tvMessage = (TextView) contentView.findViewById(R.id.tv_activity_login_exit_message);
        tvConfirm = (TextView) contentView.findViewById(R.id.tv_activity_login_exit_confirm);
    }
    private void initData(){
        tvMessage.setText(alertMessage);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
