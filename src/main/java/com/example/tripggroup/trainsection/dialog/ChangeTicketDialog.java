/*
 * Shows a change-ticket choice sheet with two options and a close icon, and reports each tap to
 * one registered SubmitListener as a string instead of acting on it. onCreateData binds the views
 * and wires the three taps. The caller picks what to open from the string and closes the dialog
 * itself, since no handler here dismisses it.
 */
package com.example.tripggroup.trainsection.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.tripggroup.valetbooking.view.IBaseDialog;
import com.example.tripggroup1.R;

/**
 * 改签
 */

public class ChangeTicketDialog extends IBaseDialog {

    /**
     * Public so callers can show, hide or restyle the two options directly; they stay null until
     * onCreateData has run.
     */
    public RelativeLayout apply_refound,apply_refound_un;
    public ImageView changeimage,changeimage_un;
    private ImageView close;
    private SubmitListener submitListener;
    public ChangeTicketDialog(Context context) {
        super(context, R.style.translate_dialog_style);
    }

    @Override
    public void onCreateData() {
        apply_refound = (RelativeLayout) findViewById(R.id.apply_refound);
        apply_refound_un = (RelativeLayout) findViewById(R.id.apply_refound_un);
        close = (ImageView) findViewById(R.id.close);
        changeimage = (ImageView) findViewById(R.id.changeimage);
        changeimage_un = (ImageView) findViewById(R.id.changeimage_un);
        /**
         * 改签
         */
        apply_refound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setSubmitListener must be called before the sheet can be tapped, because none of
                // the three handlers checks the listener for null.
                submitListener.setSubmitListener("changeTicket");
            }
        });
        /**
         * 差价
         */
        apply_refound_un.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitListener.setSubmitListener("changeMoney");
            }
        });
        /**
         * 关闭
         */
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close only reports "close"; the dialog stays up until the listener dismisses it.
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

    /**
     * Swaps the first option's icon; call it only after onCreateData, since changeimage is
     * assigned there.
     */
    public void setImage (int va){
        changeimage.setImageResource(va);
    }
    public void setImageUn (int va){
        changeimage_un.setImageResource(va);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_apply_changeticket;
    }

}
