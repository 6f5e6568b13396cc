/*
 * Offers a ticket refund or a price-difference refund, plus a close icon, and passes each tap as a
 * string to the registered SubmitListener. onCreateData finds the views and wires the taps. None
 * of the handlers dismisses the dialog, so the listener must close it. setImage and setImageUn
 * restyle the option icons afterwards.
 */
package com.example.tripggroup.trainsection.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.tripggroup.valetbooking.view.IBaseDialog;
import com.example.tripggroup1.R;

/**
 * 我的订单 退票
 */

public class RefundTicketDialog extends IBaseDialog {

    /**
     * Public and null until onCreateData runs, so callers that touch them must wait until then.
     */
    public RelativeLayout apply_refound,apply_refound_un;
    public ImageView refundimage,refundimage_un;
    private ImageView close;
    private SubmitListener submitListener;
    public RefundTicketDialog(Context context) {
        super(context, R.style.translate_dialog_style);
    }

    @Override
    public void onCreateData() {
        apply_refound = (RelativeLayout) findViewById(R.id.apply_refound);
        apply_refound_un = (RelativeLayout) findViewById(R.id.apply_refound_un);
        close = (ImageView) findViewById(R.id.close);
        refundimage = (ImageView) findViewById(R.id.refundimage);
        refundimage_un = (ImageView) findViewById(R.id.refundimage_un);
        /**
         * 退票
         */
        apply_refound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setSubmitListener must be called before any tap, because the handlers call the
                // listener without a null check.
                submitListener.setSubmitListener("refoundTicket");
            }
        });
        /**
         * 退差价
         */
        apply_refound_un.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitListener.setSubmitListener("refoundMoney");
            }
        });
        /**
         * 关闭
         */
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the two options, close is only reported; the caller either keeps the dialog
                // open or dismisses it.
                submitListener.setSubmitListener("close");
            }
        });
    }

    public interface SubmitListener{
        void setSubmitListener(String page);
    }

    public void setSubmitListener (SubmitListener submitListener){
        this.submitListener = submitListener;
    }

    public void setImage (int va){
        refundimage.setImageResource(va);
    }
    public void setImageUn (int va){
        refundimage_un.setImageResource(va);
    }

    @Override
    public int getLayoutRes() {
        // The ids looked up in onCreateData must exist in this layout; otherwise findViewById
        // returns null and wiring the listeners fails.
        return R.layout.dialog_refund_ticket;
    }

}
