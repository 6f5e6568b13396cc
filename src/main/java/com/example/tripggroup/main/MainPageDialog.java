/*
 * Shows a borderless dialog holding one image, loaded by Glide from a URL, with a close button.
 * Every dismissal posts InitSwitchEvent.dialogFinished(true) on the default EventBus, and
 * HMMainActivity's dialogFinished subscriber reacts to it by hiding its progress dialog. The
 * two-argument constructor sets the context and URL fields. The no-arg constructor leaves both
 * null, so onCreateDialog falls back to the hosting activity and loads no image.
 */
package com.example.tripggroup.main;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.tripggroup.main.hm.event.InitSwitchEvent;
import com.example.tripggroup1.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页活动图片弹窗：显示 url 指向的图片，关闭后发送 dialogFinished
 */
public class MainPageDialog extends DialogFragment {

    /**
     * Optional; when null, onCreateDialog uses getActivity() instead.
     */
    private Context mContext;
    private String mImageUrl;

    public MainPageDialog() {
    }

    /**
     * These values are kept only in fields, so a fragment rebuilt through the no-arg constructor
     * has neither of them.
     */
    public MainPageDialog(Context context, String imageUrl) {
        this.mContext = context;
        this.mImageUrl = imageUrl;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = mContext != null ? mContext : getActivity();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout is visible and no
        // default dialog frame shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_main_page, null);
        dialog.setContentView(view);
        ImageView ivImage = (ImageView) view.findViewById(R.id.iv_main_page_image);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_main_page_close);
        // A null or empty URL skips Glide, and the image view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(mImageUrl)) {
            Glide.with(context).load(mImageUrl).into(ivImage);
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after every dismissal, including the close button, because its dismiss() call ends
        // up here too.
        EventBus.getDefault().post(new InitSwitchEvent.dialogFinished(true));
    }
}
