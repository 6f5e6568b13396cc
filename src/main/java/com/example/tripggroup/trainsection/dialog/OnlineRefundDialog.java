/*
 * Shows a refund summary (ticket price times passenger count, fee total and refund total) with
 * submit and cancel buttons. onCreateView inflates the layout, and onActivityCreated binds the
 * text views and buttons. Only after that may setDatas fill them from a delimited passenger
 * string. Submit and cancel each go to their own listener; without one, the tap just dismisses the
 * dialog.
 */
package com.example.tripggroup.trainsection.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.tripggroup.approval.common.HMApprovalDetailMainDialogAbsDialog;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup1.R;

@SuppressLint("ValidFragment")
public class OnlineRefundDialog extends HMApprovalDetailMainDialogAbsDialog {

    private Context context;
    /**
     * These views are bound in initView and stay null until onActivityCreated, so setDatas must
     * not run before that.
     */
    private TextView ticketMoney,estimatedFee,estimatedAmount,cancel,submit;
    private SubmitListener submitListener;
    private CancelListener cancelListener;
    public OnlineRefundDialog() {
    }

    @SuppressLint("ValidFragment")
    public OnlineRefundDialog(Context context){
        this.context = context;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.online_refund_dialog, container, false);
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
        ticketMoney = getView().findViewById(R.id.ticketMoney);
        estimatedFee = getView().findViewById(R.id.estimatedFee);
        estimatedAmount = getView().findViewById(R.id.estimatedAmount);
        cancel = getView().findViewById(R.id.cancel);
        submit = getView().findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A dialog rebuilt by the system has no listeners; a tap then only closes it.
                if (submitListener != null) {
                    submitListener.submitListener();
                } else {
                    dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel mirrors submit: the listener, not the dialog, decides whether to close
                // it.
                if (cancelListener != null) {
                    cancelListener.cancelListener();
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * 展示各种金额
     * @param ticket 票价
     * @param info 每人的金额以“|”分隔（第2项为退款金额，第3项为手续费），多人以“,”分隔
     */
    public void setDatas (String ticket,String info){
        // Any comma selects the multi-passenger form; a string without one is parsed as a single
        // passenger.
        if (info.indexOf(",") != -1){
            //多人
            String[] allMan = info.split(",");
            double ticketMon = 0;
            // The fee total keeps its decimals. For example, fees 27.5 and 27.5 give 55.
            double poundage = 0;
            for (int i = 0;i < allMan.length;i++){
                // Each entry needs at least three "|"-separated fields with numbers at positions 1
                // and 2; otherwise the indexing or Double.parseDouble throws.
                String[] each = allMan[i].split("\\|");
                String sell = each[1];
                String per = each[2];
                // Example: "a|300|15,b|280|15" sums to a refund of 580 and fees of 30, and
                // ticketMoney reads the ticket text plus "x2人".
                ticketMon += Double.parseDouble(sell);
                poundage += Double.parseDouble(per);

            }
            // The count is the number of parsed entries; the ticket string is shown as passed and
            // is not multiplied.
            ticketMoney.setText(ticket+"x"+allMan.length+"人");
            estimatedFee.setText(HMPublicMethod.getStringNewPrice(poundage));

            // Both totals are formatted through getStringNewPrice, so 55.0 shows as 55.
            String newPrice = HMPublicMethod.getStringNewPrice(ticketMon);
            estimatedAmount.setText(newPrice);;
        }else {
            //单人
            String[] each = info.split("\\|");
            String sell = each[1];
            String per = each[2];
            ticketMoney.setText(ticket+"x1人");
            // The single-passenger fee is shown as the raw third field rather than through
            // getStringNewPrice, so it keeps the string's own format.
            estimatedFee.setText(per);
            String newPrice = HMPublicMethod.getStringNewPrice(Double.parseDouble(sell));
            estimatedAmount.setText(newPrice);
        }
    }

    /**
     * Both callbacks take no arguments, so the dialog passes no amounts back to the caller.
     */
    public interface SubmitListener{
        void submitListener();
    }
    public void setSubmitListener(SubmitListener submitListener){
        this.submitListener = submitListener;
    }

    public interface CancelListener{
        void cancelListener();
    }
    public void setCancelListener(CancelListener cancelListener){
        this.cancelListener = cancelListener;
    }
}
