/*
 * A DialogFragment base whose dialogs have no title, use the CustomDialog style, cannot be
 * cancelled, and are sized to 80% of the screen width in onStart. Subclasses must call this
 * class's onCreateView, since that is where the title feature is turned off and the back-key
 * listener is installed. isShowing reports a flag that is true from creation until the dialog is
 * dismissed or cancelled.
 */
package com.example.tripggroup.approval.common;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.example.tripggroup1.R;

public class HMApprovalDetailMainDialogAbsDialog extends DialogFragment {
    /**
     * Starts true, before the dialog is shown, and is never set back to true, so a reused instance
     * reports false after its first dismiss.
     */
    private boolean isShow = true;
    /**
     * Never assigned, so it stays 0.
     */
    private static int        REPEAT_COUNT;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        initDialog();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // The second call replaces the style set by the first, keeping the no-title mode and
        // applying the custom theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
        // Turns off cancelling by the back key or by a tap outside the dialog.
        setCancelable(false);
        return super.onCreateDialog(savedInstanceState);
    }

    private void initDialog(){

        /**关闭对应标题栏*/
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        getDialog().setOnKeyListener(new OnBackPressListener());
    }

    /**监听返回键*/
    private class OnBackPressListener implements DialogInterface.OnKeyListener {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Returning true consumes the back key whenever its repeat count equals REPEAT_COUNT,
            // which is 0, so every non-repeated press is swallowed and the key does nothing;
            // held-key repeats are not consumed.
            return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == REPEAT_COUNT;
        }

    }

    public boolean isShowing() {
        return isShow;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        super.onDismiss(dialog);

        isShow = false;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        super.onCancel(dialog);

        isShow = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is shown as an embedded view rather than as a
        // dialog, and then the sizing below is skipped.
        if (dialog == null) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        // Example: a screen 1080 pixels wide gives a dialog width of 864 pixels, while the height
        // follows the content.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // width为屏幕宽度的80%
        dialog.getWindow().setLayout((int) (0.8 * dm.widthPixels), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
