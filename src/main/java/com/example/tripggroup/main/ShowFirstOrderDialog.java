/*
 * Shows a title-less dialog on a transparent background whose confirm button dismisses it. On
 * dismissal it calls the listener registered through setOnDialogDismisListener, if there is one.
 * As in MainPageDialog, a null context falls back to the hosting activity. The listener is held
 * only in a field, so it must be set on the same instance before that instance is dismissed.
 */
package com.example.tripggroup.main;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.tripggroup1.R;

/**
 * 新人首单弹窗；关闭后回调 OnDialogDismisListener（各首页接着弹出 MainPageDialog）
 */
public class ShowFirstOrderDialog extends DialogFragment {

    /**
     * Null when the no-arg constructor was used, in which case onCreateDialog uses getActivity().
     */
    private Context mContext;
    private OnDialogDismisListener mOnDialogDismisListener;

    public ShowFirstOrderDialog() {
    }

    public ShowFirstOrderDialog(Context context) {
        this.mContext = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = mContext != null ? mContext : getActivity();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A fully transparent background so that only dialog_show_first_order's own views are
        // drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_show_first_order, null);
        dialog.setContentView(view);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_show_first_order_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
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
        // The listener is optional; with none set, dismissal does nothing beyond the framework's
        // own handling.
        if (mOnDialogDismisListener != null) {
            mOnDialogDismisListener.onDismiss();
        }
    }

    /**
     * Replaces any earlier listener, and passing null clears it.
     */
    public void setOnDialogDismisListener(OnDialogDismisListener listener) {
        this.mOnDialogDismisListener = listener;
    }

    /**
     * Called with no arguments, after super.onDismiss has run.
     */
    public interface OnDialogDismisListener {
        void onDismiss();
    }
}
