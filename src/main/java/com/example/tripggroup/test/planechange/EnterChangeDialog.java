/*
 * Shows a confirmation dialog for changing flight bookings. The data constructor stores the
 * segments, passengers, fee and a tag, and once the activity exists the views are bound and
 * filled. Each segment gets its own inflated row with date, cities and flight number. Each
 * passenger flagged for the change is added as a name to a flow layout. The cancel and confirm
 * buttons report "cancel" or "enter" through the SetBtn callback, which leaves the real action to
 * the caller.
 */
package com.example.tripggroup.test.planechange;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.common.FlowLayout;
import com.example.tripggroup.approval.common.HMApprovalDetailMainDialogAbsDialog;
import com.example.tripggroup.test.planechange.model.ChangeCityModel;
import com.example.tripggroup.tools.sort.DateUtils;
import com.example.tripggroup1.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//确认改签
public class EnterChangeDialog extends HMApprovalDetailMainDialogAbsDialog {
    /**
     * This context is used to inflate segment rows and is set only by the data constructor.
     */
    private Context context;
    /**
     * Holds the segment row currently being built in initData. getDialogView and setText work on
     * whichever row it was last bound to.
     */
    private View oneWay;
    /**
     * Holds one entry per flight segment. A null list marks a fragment re-created without its
     * data.
     */
    private List<ChangeCityModel> list;
    private TextView to_or_return;
    private TextView start_city;
    private TextView arrive_city;
    private TextView plane_type;
    private TextView changeMoney;
    private TextView cancel;
    private TextView enter;
    private LinearLayout changeSwitchWay;
    private FlowLayout change_person_layout;
    private String channel_tag;
    private String price;//改签费
    /**
     * Passenger entries are read by key: "personChangeFlag" decides whether a passenger is shown,
     * and "order_people" gives the name.
     */
    private ArrayList<Map<String,String>> personMap;

    /**
     * Must be called before either button can be tapped, because both click handlers call setBtn
     * without a null check.
     */
    public void setSetBtn(SetBtn setBtn) {
        this.setBtn = setBtn;
    }

    private SetBtn setBtn;

    public EnterChangeDialog() {
    }

    /**
     * The data is passed through the constructor and not through arguments. The fields are
     * therefore empty if the system re-creates the fragment with the no-arg constructor, and
     * the dialog then closes.
     */
    @SuppressLint("ValidFragment")
    public EnterChangeDialog(Context context, List<ChangeCityModel> list, ArrayList<Map<String, String>> personMap, String price, String channel_tag) {
        this.list=list;
        this.personMap=personMap;
        this.context=context;
        this.price=price;
        this.channel_tag=channel_tag;
    }

    //背景透明
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fully transparent background (color 0) replaces the default dialog backdrop. The base
        // class's returned view is ignored, and the confirmation layout is returned instead.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.enter_change_dialog_layout,container,false);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Re-created by the system, it has neither its data nor its callback: it closes.
        if (list == null) {
            dismiss();
            return;
        }
        // initView must run before initData, which writes into the views that initView finds.
        initView();
        initData();
    }

    private void initView() {
        changeMoney = (TextView) getView().findViewById(R.id.change_money);//改签费
        cancel = (TextView) getView().findViewById(R.id.cancel_change);//取消
        enter = (TextView) getView().findViewById(R.id.enter_change);//改签
        changeSwitchWay = (LinearLayout) getView().findViewById(R.id.change_switch_way);//改签航班
        change_person_layout = (FlowLayout) getView().findViewById(R.id.change_person_layout);//改签乘客

        // The dialog does not close itself here; the callback owner decides what "cancel" does.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBtn.setBtn("cancel");
            }
        });

        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBtn.setBtn("enter");
            }
        });
    }

    private void initData() {
        changeMoney.setText(price);
        // Clearing first stops rows from piling up if initData runs again.
        changeSwitchWay.removeAllViews();
        for (int a = 0; a < list.size(); a++) {
            oneWay = View.inflate(context, R.layout.change_switch_layout, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            oneWay.setLayoutParams(params);
            // getDialogView rebinds the shared row fields to the new row before setText fills
            // them. Swapping the two would write into the previous row.
            getDialogView(oneWay);
            setText(a);
            changeSwitchWay.addView(oneWay);
        }
        //获取改签人员
        for (int i = 0; i < personMap.size(); i++) {
            // Only passengers whose flag is exactly "0" are listed. Each map needs that key, since
            // equals is called on its value.
            if(personMap.get(i).get("personChangeFlag").equals("0")){
                TextView textView = new TextView(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); // 4 是左边距 0是上边距 4是右边距 0是下边距
                params.setMargins(4, 0, 4, 0);
                textView.setLayoutParams(params);
                textView.setTextColor(Color.BLACK);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                // Every name except the one at the last index of personMap gets a trailing "、"
                // separator. With one passenger, or at the last index, the name stands alone.
                if (personMap.size() == 1) {
                    textView.setText(personMap.get(i).get("order_people"));
                } else if (i == personMap.size() - 1) {
                    textView.setText(personMap.get(i).get("order_people"));
                } else {
                    textView.setText(personMap.get(i).get("order_people") + "、");
                }
                change_person_layout.addView(textView);
            }
        }
    }

    private void getDialogView(View view) {
        to_or_return = (TextView) view.findViewById(R.id.to_or_return);
        start_city = (TextView) view.findViewById(R.id.start_city);
        arrive_city = (TextView) view.findViewById(R.id.arrive_city);
        plane_type = (TextView) view.findViewById(R.id.plane_type);
    }

    /**
     * Copies the segment at index into the row fields bound last by getDialogView.
     */
    private void setText(int index) {
        try {
            String date = list.get(index).getTime();
            // The date is reformatted by DateUtils.formatDate3. If parsing fails, the raw time
            // string is shown instead of the method stopping.
            to_or_return.setText(DateUtils.formatDate3(date));
        } catch (ParseException e) {
            e.printStackTrace();
            to_or_return.setText(list.get(index).getTime());
        }

        start_city.setText(list.get(index).getFromName());
        arrive_city.setText(list.get(index).getArriveName());
        plane_type.setText(list.get(index).getPlaneNum());
    }

    /**
     * Receives the pressed button as the string "cancel" or "enter".
     */
    public interface SetBtn {
        void setBtn(String btn);
    }
}
