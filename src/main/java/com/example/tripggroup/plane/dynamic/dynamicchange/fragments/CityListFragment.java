/*
 * Reads the departure and arrival codes the user types, checks them and opens CityListActivity for
 * today's flights between them. onClick handles only the query button, and onBack lets the host
 * clear the inputs before leaving.
 */
package com.example.tripggroup.plane.dynamic.dynamicchange.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.plane.dynamic.CityListActivity;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup1.R;

/**
 * @description 动态变化界面"按起降地"fragment：输入出发、到达机场三字码，查询当天两地间的航班
 */
public class CityListFragment extends Fragment implements View.OnClickListener {

    private EditText fromSzm;
    private EditText toSzm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_city_query, container, false);
        fromSzm = (EditText) view.findViewById(R.id.from_szm);
        toSzm = (EditText) view.findViewById(R.id.to_szm);
        ((Button) view.findViewById(R.id.query)).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Trimmed and upper-cased, so " pek " becomes "PEK".
        String from = fromSzm.getText().toString().trim().toUpperCase();
        String to = toSzm.getText().toString().trim().toUpperCase();
        if (from.equals("") || to.equals("")) {
            ToaskUtils.showToast("请输入出发地和目的地");
        } else if (from.equals(to)) {
            ToaskUtils.showToast("出发地和目的地不能相同，请重新选择");
        } else {
            Intent intent = new Intent(getActivity(), CityListActivity.class);
            // The date is always today; this screen offers no date choice.
            intent.putExtra("selectDate", CommonMethod.getCurrentDate());
            // Each code fills both the city and the code extras, since this screen has no separate
            // city names.
            intent.putExtra("fromCity", from);
            intent.putExtra("toCity", to);
            intent.putExtra("fromSzm", from);
            intent.putExtra("toCitySzm", to);
            startActivity(intent);
        }
    }

    /**
     * 返回键：有输入时先清空输入并拦截返回（true），否则交给界面处理（false）
     */
    public boolean onBack() {
        // Before onCreateView the fields are null and the method returns false; otherwise any text
        // in either box is cleared and the back press is consumed.
        if (fromSzm != null && (fromSzm.length() > 0 || toSzm.length() > 0)) {
            fromSzm.setText("");
            toSzm.setText("");
            return true;
        }
        return false;
    }
}
