/*
 * Extends the single-room booking for a shared room: the passenger field is fixed to all fellows,
 * and the room count cannot be changed, so it stays at 1. Each fellow is linked to an application
 * form through RelationActivity, whose travel ids become travelId. The fee page returns a new
 * fellows list with each person's share. checkMore requires at least two fellows whose shares add
 * up to totalPrice. putMore then sends the fitting type, the fee method and the fellows as JSON.
 * resultList is replaced by the fee page's list, so both the check and the request use the latest
 * shares.
 */
package com.example.tripggroup.hotels.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.common.hotelfellow.HotelFellowModel;
import com.example.tripggroup.common.relation.RelationActivity;
import com.example.tripggroup.common.relation.RelationConstant;
import com.example.tripggroup.common.relation.RelationDemand;
import com.example.tripggroup.common.relation.RelationModel;
import com.example.tripggroup.common.relation.RelationResult;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 拼房预订：与同住人一起预订一间房，房费按所选方式（平均、手动、下单人承担）分摊到每人
 */
public class NewBookingHotelFellowActivity extends NewBookingHotelActivity {

    /** 费用分配页面的请求和返回码 */
    static final int REQUEST_FEE = 301;
    static final int RESULT_FEE = 302;

    TextView feeFellow;
    RelativeLayout feeLayout;
    LinearLayout addPersonLayout;

    /**
     * Defaults to "T" unless the launching intent passes a fittingType; it is sent to the fee page
     * and with the order.
     */
    private String fittingType = "T";
    private String feeMethod = "";
    /** 每位同住人关联的申请单(RelationActivity 返回) */
    private RelationResult relationResult = new RelationResult();

    @Override
    public void initData() {
        // Runs the base setup first, so resultList and the views are filled before the shared-room
        // changes below override them.
        super.initData();
        if (getIntent().getStringExtra("fittingType") != null) {
            fittingType = getIntent().getStringExtra("fittingType");
        }
        feeLayout.setVisibility(View.VISIBLE);
        feeFellow.setText("请选择");
        // 拼房只订一间，入住人为同住的全体
        room_count.setClickable(false);
        passenger_name.setText(namesOf(resultList));
        passenger_name.setEnabled(false);
        showPersons();
    }

    private void showPersons() {
        // Clears the list before rebuilding it, so a new fee result replaces the rows instead of
        // adding to them.
        addPersonLayout.removeAllViews();
        for (HotelFellowModel m : resultList) {
            TextView person = new TextView(this);
            // A fellow with no share shows only the name and department.
            String cost = m.getSingleCost() == null || m.getSingleCost().length() == 0 ? "" : "  ¥" + m.getSingleCost();
            person.setText(text(m.getRealname()) + "  " + text(m.getDept_name()) + cost);
            addPersonLayout.addView(person);
        }
    }

    /** 申请单：同住的每个人都要关联一个 */
    @Override
    public void onClick(View v) {
        // Only the application form row is handled here; every other click goes to the base page.
        if (v.getId() != R.id.application_form) {
            super.onClick(v);
            return;
        }
        org.json.JSONArray people = new org.json.JSONArray();
        for (HotelFellowModel m : resultList) {
            people.put(m.getUsername());
        }
        RelationDemand demand = new RelationDemand();
        demand.setPageFlag(RelationConstant.Hotel);
        demand.setPeopleNumber(people.toString());
        demand.setResultModel(relationResult);
        // Allows one relation for each fellow.
        demand.setMaxNumber(resultList.size());
        demand.setResultList(resultList);
        Bundle bundle = new Bundle();
        bundle.putSerializable("demand", demand);
        startActivityForResult(new Intent(this, RelationActivity.class).putExtras(bundle), RelationConstant.SKIP_TO_ACTIVITY);
    }

    /** 费用分配 */
    public void onViewClicked() {
        Intent intent = new Intent(this, HotelFeeDistributionActivity.class);
        intent.putExtra("resultList", resultList);
        intent.putExtra("totalPolicy", totalPolicy);
        intent.putExtra("fittingType", fittingType);
        // Sends the current rounded total, for example "¥600", as the amount to split.
        intent.putExtra("roomPrice", "¥" + totalPrice());
        intent.putExtra("feeMethod", feeMethod);
        intent.putExtra("relationResult", relationResult);
        startActivityForResult(intent, REQUEST_FEE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base handler runs first, so its own result codes are still processed.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FEE && resultCode == RESULT_FEE && data != null) {
            // Replaces the fellows with the list returned by the fee page, which carries each
            // person's share.
            resultList = (ArrayList<HotelFellowModel>) data.getSerializableExtra("resultList");
            feeMethod = text(data.getStringExtra("feeMethod"));
            feeFellow.setText(feeMethod);
            showPersons();
        } else if (requestCode == RelationConstant.SKIP_TO_ACTIVITY && resultCode == RelationConstant.CALLBACK_TO_ACTIVITY && data != null) {
            relationResult = (RelationResult) data.getSerializableExtra("resultList");
            StringBuilder ids = new StringBuilder();
            for (RelationModel m : relationResult.getResultList()) {
                // Joins the travel ids with commas: relations with ids 11 and 12 give "11,12".
                ids.append(ids.length() > 0 ? "," : "").append(m.getTravel_id());
            }
            travelId = ids.toString();
            form_text.setText(travelId);
        }
    }

    /** 每人都要有分摊金额，且合计等于房费 */
    @Override
    protected String checkMore() {
        // A shared room needs the booker plus at least one fellow.
        if (resultList.size() < 2) {
            return "请选择同住人";
        }
        long sum = 0;
        for (HotelFellowModel m : resultList) {
            if (m.getSingleCost() == null || m.getSingleCost().length() == 0) {
                return "请选择费用分配方式";
            }
            // Shares are parsed as whole numbers and added up.
            sum += Long.parseLong(m.getSingleCost());
        }
        // For a total of 600, shares of 300 and 300 pass, but 300 and 200 fail.
        return sum == totalPrice() ? null : "分摊金额合计与房费不符，请重新分配";
    }

    @Override
    protected void putMore(HashMap<String, String> map) {
        map.put("FittingType", fittingType);
        map.put("FeeMethod", feeMethod);
        // Sends each fellow's username, name, phone, department and share as one JSON array
        // string.
        map.put("Fellows", fellowsJson(resultList));
    }
}
