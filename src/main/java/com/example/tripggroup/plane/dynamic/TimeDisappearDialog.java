/*
 * A dialog that shows one line of text and closes itself about one second after show. setTitle
 * stores the text and also writes it to the TextView once onCreateData has found it. show starts a
 * background thread that sleeps 1000 ms and then sends FLAG_DISMISS to mHandler, whose
 * handleMessage calls dismiss.
 */
package com.example.tripggroup.plane.dynamic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.example.tripggroup.valetbooking.view.IBaseDialog;
import com.example.tripggroup1.R;

public class TimeDisappearDialog extends IBaseDialog {
    private TextView text;
    private String txtTitle;
    /**
     * Set title
     * @param title
     */
    public void setTitle(String title) {
        this.txtTitle = title;
        // setTitle may be called before the view exists, as SubscribeListActivity does; in that
        // case onCreateData applies the stored txtTitle later.
        if (text != null) text.setText(txtTitle);
    }
    public TimeDisappearDialog(Context context) {
        super(context, R.style.translate_dialog_style);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_timedisappear;
    }

    @Override
    public void onCreateData() {
        text= (TextView) this.findViewById(R.id.text);
        text.setText(txtTitle);
    }

    @Override
    public void show() {
        super.show();
        mThread.start();
    }

    private int FLAG_DISMISS=1;
    /**
     * The thread only waits; the dismiss itself is handed to mHandler rather than called from this
     * background thread.
     */
    private Thread mThread = new Thread() {
        @Override
        public void run() {
            try {
                mThread.sleep(1000);
                Message msg = mHandler.obtainMessage();
                msg.what = FLAG_DISMISS;
                mHandler.sendMessage(msg);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * A Handler built without a Looper argument binds to the Looper of the thread constructing the
     * dialog, so dismiss runs on that thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == FLAG_DISMISS) {
                dismiss();
            }
        }
    };
}
