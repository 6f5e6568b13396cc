/*
 * Hotel order detail screen. It runs through the base class's initView, initData and initListener
 * hooks. It reads the order number from the "suborder" extra, hides the action widgets and asks
 * the common endpoint for "GetHotelOrderDetail" with the user's code. A successful response is
 * parsed twice: Gson gives the detail model, and the raw Result object supplies the other labels.
 * show() then fills the hotel, stay, guest, contact, price, status and roommate sections.
 * "Continue booking" opens HotelMainActivity and closes this screen.
 */
package com.example.tripggroup.hotels.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.tripggroup.approval.common.FlowLayout;
import com.example.tripggroup.common.commonutils.Tools;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.hotels.modle.NewHotelOrderDetailModel;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup1.R;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 酒店订单详情：按订单号查询订单，显示酒店、入住离店、房型、入住人、联系方式、金额和状态
 */
public class HotelOrderDetailActivity extends NewHotelBaseActivity {

    TextView hotelRoomsType;
    TextView breakfastBed;
    TextView valetPersonData;
    RelativeLayout valetPeronLay;
    TextView valetNumData;
    RelativeLayout valetNumLay;
    ScrollView scrollDetail;
    LinearLayout addPersonLayout;
    RelativeLayout checkinperDataLayout;
    RelativeLayout checkinphoneDataLayout;
    TextView feeMethodData;
    RelativeLayout feeMethodLayout;
    TextView orderType;
    TextView hotelPrice;
    TextView hotelName;
    TextView housingDate;
    TextView leaveDate;
    TextView longDate;
    TextView hotelAddress;
    TextView order_num;
    TextView business_number;
    TextView order_time;
    TextView travel_type;
    TextView approval_state;
    TextView order_pay_state;
    FlowLayout checkinper_data;
    TextView phone_data;
    TextView emailData;
    TextView arriveDate;
    TextView rooms;
    TextView txtView;
    LinearLayout mTimeTask;
    TextView speciarequirements_data;
    RelativeLayout rlback;
    RelativeLayout travelType_layout;
    TextView hotelNotice;
    TextView cancelOrder;
    TextView alipay;
    TextView confirmOrder;
    TextView return_btn;
    TextView continue_text;
    LinearLayout continue_layout;

    private String suborder = "";
    /**
     * Set only after a successful response; show() reads it without a null check.
     */
    private NewHotelOrderDetailModel.ResultBean detail;

    @Override
    public void initView() {
        setContentView(R.layout.activity_hotel_order_detail);
    }

    @Override
    public void initData() {
        suborder = getIntent().getStringExtra("suborder");
        // Only the exact string "1" shows the two valet rows; a missing or different extra hides
        // them.
        boolean valet = "1".equals(getIntent().getStringExtra("valet"));
        valetPeronLay.setVisibility(valet ? View.VISIBLE : View.GONE);
        valetNumLay.setVisibility(valet ? View.VISIBLE : View.GONE);
        // These widgets start hidden; show() reveals only feeMethodLayout, and only when roommates
        // are present.
        mTimeTask.setVisibility(View.GONE);
        cancelOrder.setVisibility(View.GONE);
        alipay.setVisibility(View.GONE);
        confirmOrder.setVisibility(View.GONE);
        return_btn.setVisibility(View.GONE);
        feeMethodLayout.setVisibility(View.GONE);
        // With no order number, a toast is shown and no request is made.
        if (suborder == null || suborder.length() == 0) {
            ToaskUtils.showToast("订单号为空");
            return;
        }
        queryDetail();
    }

    @Override
    public void initListener() {
        rlback.setOnClickListener(this);
        continue_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlback:
                finish();
                break;
            case R.id.continue_layout:
                // 继续预订：回到酒店预订首页
                Intent intent = new Intent(this, HotelMainActivity.class);
                // Tags the launch with this screen's name under the "Activity" extra.
                intent.putExtra("Activity", "HotelOrderDetailActivity");
                startActivity(intent);
                // Finishing here means Back from the booking page does not return to this order.
                finish();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private void queryDetail() {
        HashMap<String, String> map = new HashMap<>();
        map.put("SubOrderSerialNumber", suborder);
        // The user code comes from the "keys" preferences and is "" when it isn't stored.
        map.put("VipCode", Tools.getUserCode(this));
        map.put("_tag_", "GetHotelOrderDetail");
        map.put("_version_", "1.0");
        showBaseProgress();
        HttpUtil.sendGetRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, map, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String result) {
                hideProgressDialog();
                try {
                    JSONObject json = new JSONObject(result);
                    // Success requires a "Code" that reads as "200" (optString turns a numeric 200
                    // into "200") and an object under "Result"; otherwise the server's Message is
                    // shown, or a default text when it is absent.
                    if (!"200".equals(json.optString("Code")) || json.optJSONObject("Result") == null) {
                        ToaskUtils.showToast(json.optString("Message", "查询订单失败"));
                        return;
                    }
                    // Gson fills the model from the same text; raw is passed along for the fields
                    // read through optString.
                    detail = new Gson().fromJson(result, NewHotelOrderDetailModel.class).getResult();
                    show(json.optJSONObject("Result"));
                } catch (JSONException e) {
                    ToaskUtils.showToast("查询订单失败");
                }
            }

            @Override
            public void onFailed(String error) {
                hideProgressDialog();
                ToaskUtils.showToast("查询订单失败");
            }

            @Override
            public void onStart() {
            }
        });
    }

    private void show(JSONObject raw) {
        hotelName.setText(detail.getHotelname());
        hotelAddress.setText(detail.getAdress());
        housingDate.setText(detail.getStarttime());
        leaveDate.setText(detail.getEndtime());
        // The night count is computed by NewBookingHotelActivity.nights from the check-in and
        // check-out strings.
        longDate.setText("共" + NewBookingHotelActivity.nights(detail.getStarttime(), detail.getEndtime()) + "晚");
        hotelRoomsType.setText(detail.getRoomtype());
        breakfastBed.setText(raw.optString("breakfast") + " " + detail.getBedtype());
        // Rounded to a whole amount: 358.5 shows as "¥359" and 358.4 shows as "¥358".
        hotelPrice.setText("¥" + Math.round(detail.getReceivableamount()));
        order_num.setText(detail.getSuborderserialnumber());
        business_number.setText(raw.optString("businesscode"));
        order_time.setText(detail.getCreatetime());
        orderType.setText(detail.getOrder_status_name());
        order_pay_state.setText(raw.optString("pay_status_name"));
        approval_state.setText(raw.optString("approval_status_name"));
        // Only traveltype 2 shows "因私"; every other value shows "因公".
        travel_type.setText(detail.getTraveltype() == 2 ? "因私" : "因公");
        phone_data.setText(detail.getCheckinphone());
        emailData.setText(detail.getContactemail());
        arriveDate.setText(detail.getLatetime());
        rooms.setText(raw.optString("roomnumber") + "间");
        speciarequirements_data.setText(raw.optString("specialrequest"));
        hotelNotice.setText(raw.optString("refunddescription"));
        // Cleared first so a second call doesn't append a second set of names.
        checkinper_data.removeAllViews();
        // Splits on both ASCII and full-width commas, so "A,B，C" gives three name labels.
        for (String name : detail.getCheckinname().split("[,，]")) {
            TextView person = new TextView(this);
            person.setText(name);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 20 px right margin spaces out the names inside the FlowLayout.
            params.rightMargin = 20;
            checkinper_data.addView(person, params);
        }
        JSONArray fellows = raw.optJSONArray("fellows");
        // The fee method and roommate rows appear only when "fellows" is a non-empty array; each
        // row shows a realname and that person's singleCost.
        if (fellows != null && fellows.length() > 0) {
            feeMethodLayout.setVisibility(View.VISIBLE);
            feeMethodData.setText(raw.optString("feemethod"));
            addPersonLayout.removeAllViews();
            for (int i = 0; i < fellows.length(); i++) {
                JSONObject f = fellows.optJSONObject(i);
                TextView person = new TextView(this);
                person.setText(f.optString("realname") + "  ¥" + f.optString("singleCost"));
                addPersonLayout.addView(person);
            }
        }
    }
}
