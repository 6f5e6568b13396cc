/*
 * Shows a refund confirmation dialog for plane tickets. The constructor stores the title, the
 * button labels, the amounts and two lists of string maps. Once the activity is created, the
 * dialog fills its inflated layout from these values. initView binds the views and forwards button
 * taps to SubmitListener as "enter" or "canel". initData then writes the three amounts, adds one
 * row per flight map and one name tag per index in mIntTag, and the dialog dismisses itself if no
 * listener was set by then.
 */
package com.example.tripggroup.plane.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.common.FlowLayout;
import com.example.tripggroup.approval.common.HMApprovalDetailMainDialogAbsDialog;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.Map;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/*****************
 * 	飞机票退票
 *
 */

public class TwoButtonPlaneDialog extends HMApprovalDetailMainDialogAbsDialog
{
    /**
     * Receives the button result; onActivityCreated checks it, so it has to be set before that
     * point.
     */
    private SubmitListener submitListener;
    private Context content;
    private TextView canel, enter, text;
    private String leftTxt,rightTxt,txtTitle;
    private TextView mRefundMoney,mRefundFee,mRefundMoneyResult,mToOrReturn,mStartCity,mArriveCity,
            mToOrReturnDate,mPlaneType;
    private CheckBox mRefundCheckBox;
    /**
     * Row view currently being filled; getSelectView and setSelectView both read it, so initData
     * reassigns it for each row before calling them.
     */
    private View mRefundSecelt;
    private LinearLayout mRefundMarch;
    /**
     * Scratch values for the current row or passenger, overwritten on each loop pass rather than
     * kept per item.
     */
    private String order_scity,order_acity,order_date,order_plane,order_people;
    private FlowLayout mRefundPersonData;
    private String mRtPrice,mTotal,mFee;
    /**
     * ltmap holds one map per flight, read by the keys order_scity, order_acity, order_date,
     * order_company and order_number; ltmap2 holds passenger maps read by order_people.
     */
    private ArrayList<Map<String, String>> ltmap,ltmap2;
    /**
     * Indexes into ltmap2 that choose which passengers are shown and in what order.
     */
    private ArrayList<Integer>mIntTag;
    // 设置按钮的监听器
    public void setSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }


    /**
     * The no-argument constructor leaves every field null, so a dialog rebuilt by the system this
     * way has no amounts and no callback, and closes at once.
     */
    public TwoButtonPlaneDialog() {
    }

    @SuppressLint("ValidFragment")
    public TwoButtonPlaneDialog(Context c, String txtTitle, String left, String right,
                                ArrayList<Map<String, String>> ltmap,ArrayList<Map<String, String>> ltmap2,ArrayList<Integer>mIntTag,
                                String rtprice,String mTotal,String mFee) {
        this.content = c;
        this.txtTitle = txtTitle;
        this.leftTxt = left;
        this.rightTxt = right;
        this.ltmap=ltmap;
        this.ltmap2=ltmap2;
        this.mIntTag=mIntTag;
        this.mRtPrice=rtprice;
        this.mTotal=mTotal;
        this.mFee=mFee;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Transparent window background, so only the inflated layout's own shapes are drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(
                R.layout.dialog_two_button_plane, container, false);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a listener the buttons would have nothing to call, so the dialog closes before
        // any view is filled.
        if (submitListener == null) {
            dismiss();
            return;
        }
        // initView must run first because initData writes into the views it looks up.
        initView();
        initData();
    }

    private void initView()
    {
        enter = (TextView) getView().findViewById(R.id.enter);
        canel = (TextView) getView().findViewById(R.id.canel);
        text = (TextView) getView().findViewById(R.id.text_title);
        mRefundMoney= (TextView) getView().findViewById(R.id.refund_order_money_data);
        mRefundFee= (TextView) getView().findViewById(R.id.refund_fee_data);
        mRefundMoneyResult= (TextView) getView().findViewById(R.id.refund_order_money_data_end);
        mRefundMarch= (LinearLayout) getView().findViewById(R.id.refund_march_data);
        mRefundPersonData= (FlowLayout) getView().findViewById(R.id.refund_person_data);
        enter.setText(rightTxt);
        canel.setText(leftTxt);
        text.setText(txtTitle);

        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitListener.setSubmitListener("enter");

            }
        });
        canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitListener.setSubmitListener("canel");

            }
        });
    }

    private void initData(){
        mRefundMoneyResult.setText(mRtPrice);
        mRefundMoney.setText(mTotal);
        mRefundFee.setText(mFee);
        // Clears rows left by an earlier fill, so rebuilding the dialog does not repeat the
        // flights.
        mRefundMarch.removeAllViews();
        for(int i = 0;i<ltmap.size();i++){
            mRefundSecelt = View.inflate(content, R.layout.plane_refund_select, null);
            // Each row takes the full width and a fixed height of 40dp, converted to pixels for
            // the current screen.
            LinearLayout.LayoutParams mRefundSecelt_layout = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    UIUtil.dip2px(getActivity(), 40));
            mRefundSecelt.setLayoutParams(mRefundSecelt_layout);
            // Binds the text views of the new row before setSelectView writes into them.
            getSelectView();
            setSelectView(i);
            mRefundMarch.addView(mRefundSecelt);
        }
        for(int i = 0;i<mIntTag.size();i++){
            TextView personTag=new TextView(getActivity());
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(4,0,4,0);
            personTag.setLayoutParams(layoutParams);
            personTag.setTextColor(Color.BLACK);
            personTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
            // Every tag after the first is prefixed with the 、 separator, so indexes [2, 0] show
            // the name at ltmap2 index 2, then 、 and the name at index 0; a single index takes the
            // same path as the first tag.
            if(mIntTag.size()==1){
                setPersonView(i);
                personTag.setText(order_people);
            }else{
                if(i==0){
                    setPersonView(i);
                    personTag.setText(order_people);
                }else {
                    setPersonView(i);
                    personTag.setText("、"+order_people);
                }
            }
            mRefundPersonData.addView(personTag);
        }

    }
    private void getSelectView(){
        mToOrReturn= (TextView) mRefundSecelt.findViewById(R.id.to_or_return);
        mStartCity= (TextView) mRefundSecelt.findViewById(R.id.start_city);
        mArriveCity= (TextView) mRefundSecelt.findViewById(R.id.arrive_city);
        mToOrReturnDate= (TextView) mRefundSecelt.findViewById(R.id.to_or_return);
        mPlaneType= (TextView) mRefundSecelt.findViewById(R.id.plane_type);
    }
    private void setSelectView(int i){
        order_scity=ltmap.get(i).get("order_scity");
        order_acity=ltmap.get(i).get("order_acity");
        order_date=ltmap.get(i).get("order_date");
        // The flight label is the company and the flight number joined with no space.
        order_plane=ltmap.get(i).get("order_company")+ltmap.get(i).get("order_number");
        mStartCity.setText(order_scity);
        mArriveCity.setText(order_acity);
        // Takes characters 5-6 as the month and 8-9 as the day, which fits a yyyy-MM-dd string; a
        // string shorter than 10 characters makes substring throw StringIndexOutOfBoundsException.
        mToOrReturnDate.setText(order_date.substring(5,7)+"月"+order_date.substring(8,10)+"日");
        mPlaneType.setText(order_plane);
    }
    private void setPersonView(int i){
        // Looks up the passenger through mIntTag, so an index outside ltmap2 throws.
        order_people=ltmap2.get(mIntTag.get(i)).get("order_people");
    }

    /**
     * Callback that receives the tapped button as the string "enter" or "canel".
     */
    public interface SubmitListener {
        void setSubmitListener(String txt);
    }
}
