/*
 * Takes a flight number and a date, then opens FlightListActivity. The date starts as today, and
 * tapping it opens DateInfoWindow with request code 105. onActivityResult applies the picked date
 * through setDate, which updates both selectDate and the shown text.
 */
package com.example.tripggroup.plane.dynamic.dynamicchange.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.tripggroup.apicloud.activity.DateInfoWindow;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.plane.dynamic.FlightListActivity;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.StringUtil;
import com.example.tripggroup1.R;

/**
 * @description 动态变化界面"按航班号"fragment：输入航班号和日期，查询航班动态列表
 */
public class FlightListFragment extends Fragment implements View.OnClickListener {

    private EditText flightNumber;
    private TextView dateText;
    /**
     * The raw date string sent to the picker and the list page; dateText only shows a formatted
     * form of it.
     */
    private String selectDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flight_number, container, false);
        flightNumber = (EditText) view.findViewById(R.id.flight_number);
        dateText = (TextView) view.findViewById(R.id.date_text);
        Button query = (Button) view.findViewById(R.id.query);
        query.setOnClickListener(this);
        dateText.setOnClickListener(this);
        setDate(CommonMethod.getCurrentDate());
        return view;
    }

    private void setDate(String date) {
        selectDate = date;
        // The display is the formatted date, two spaces, then the weekday from CommonMethod.
        dateText.setText(CommonMethod.formatTime(date) + "  " + CommonMethod.timeWeekDate(date));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date_text:
                Intent i = new Intent(getActivity(), DateInfoWindow.class);
                i.putExtra("selectDate", selectDate);
                i.putExtra("datebeforeIndex", HMCommon.defaultStationDate);
                i.putExtra("startUrl", HMCommon.SelectedDateByH5);
                i.putExtra("notice", HMCommon.TrainNotice);
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult.
                startActivityForResult(i, 105);
                break;
            case R.id.query:
                String number = flightNumber.getText().toString().trim();
                // Checked after trimming, so a box holding only spaces also gives this toast.
                if (number.equals("")) {
                    ToaskUtils.showToast("请输入航班号");
                } else if (!StringUtil.testingFlight(number)) {
                    ToaskUtils.showToast("该航班号不存在，请核对后再进行查询~感谢您的支持");
                } else {
                    Intent intent = new Intent(getActivity(), FlightListActivity.class);
                    intent.putExtra("selectDate", selectDate);
                    // The number is upper-cased here, so "mu5101" is sent as "MU5101".
                    intent.putExtra("flightNumber", number.toUpperCase());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 105 with result code 101 and a non-null selectDate changes the date; any
        // other result, including RESULT_OK, leaves it as it was.
        if (requestCode == 105 && resultCode == 101 && data != null && data.getStringExtra("selectDate") != null) {
            setDate(data.getStringExtra("selectDate"));
        }
    }
}
