/*
 * Booking screen for one international fare. It reads the chosen fare (HInfo), the flight data
 * (FModle), the trip type and the route strings from the Intent, and fills the header. The
 * passport comes back from NewEditorInPerson through onActivityResult and replaces the passport
 * field that submit() checks. submit() validates the name, passport and phone in that order, then
 * builds order, route and passenger JSON, encodes each part and posts it. A reply with Code "0"
 * opens SuccessActivity1 with the order id, price and trip type, and closes this screen.
 */
package com.example.tripggroup.internationalAir.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.internationalAir.InterBackMeal;
import com.example.tripggroup.internationalAir.modle.FModle;
import com.example.tripggroup.internationalAir.modle.H1Modle;
import com.example.tripggroup.internationalAir.modle.PassportModle;
import com.example.tripggroup.internationalAir.modle.S1FlightModle;
import com.example.tripggroup.internationalAir.modle.S1Modle;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.des.Api;
import com.example.tripggroup.tools.des.DesCodeUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup1.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Booking screen of the international cabin list (HMInternationalPlaneSpaceListActivity): shows the
 * chosen fare, takes the passenger, the passport (NewEditorInPerson) and the contact phone, submits
 * the order and opens SuccessActivity1.
 */
public class InterBookingActivity extends HMBaseActivity {

    /** 退改签规则, shown by InterBackMeal. */
    public String rulesStr = "";

    private EditText passengerName, contactPhone;
    private TextView passportText, priceText;
    /**
     * The chosen fare: it supplies the cabin, the prices, the rules text and the cabin code used
     * for every leg.
     */
    private H1Modle hInfo;
    private FModle fModle;
    /**
     * Starts as an empty model, so submit() can check its flag before the user ever opens the
     * editor. The current model is also sent to the editor as passportInfo.
     */
    private PassportModle passport = new PassportModle();
    /**
     * Only passed on to SuccessActivity1, where null becomes an empty string.
     */
    private String travelType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hm_inter_booking);
        Bundle bundle = getIntent().getExtras();
        // Requires the HInfo and FModle extras; without them the calls below throw.
        hInfo = (H1Modle) bundle.getSerializable("HInfo");
        fModle = (FModle) bundle.getSerializable("FModle");
        travelType = bundle.getString("travelType");
        // Without a rule string, rulesStr stays empty.
        if (hInfo.getSignString() != null) {
            rulesStr = hInfo.getSignString();
        }
        ((TextView) findViewById(R.id.route_text)).setText(bundle.getString("depAirCode") + " - "
                + bundle.getString("arrAirCode") + "  " + bundle.getString("flightdate"));
        ((TextView) findViewById(R.id.cabin_text)).setText(hInfo.getCabinType());
        priceText = (TextView) findViewById(R.id.price_text);
        // Shows the total price with its tax part; for example, total 3500 with tax 800 renders as
        // ￥3500（含税￥800）.
        priceText.setText("￥" + hInfo.getTotal_price() + "（含税￥" + hInfo.getTaxation() + "）");
        passengerName = (EditText) findViewById(R.id.passenger_name);
        contactPhone = (EditText) findViewById(R.id.contact_phone);
        passportText = (TextView) findViewById(R.id.passport_text);
        passportText.setOnClickListener(this);
        findViewById(R.id.rules_text).setOnClickListener(this);
        ((Button) findViewById(R.id.submit_btn)).setOnClickListener(this);
        findViewById(R.id.rlback).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlback:
                finish();
                break;
            case R.id.rules_text:
                // Opens the rules popup anchored to the bottom of the screen.
                new InterBackMeal(this, null).showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.passport_text:
                Intent intent = new Intent(this, NewEditorInPerson.class);
                intent.putExtra("passportInfo", passport);
                // Uses request code 0. onActivityResult ignores the request code and reacts only
                // to result code 2.
                startActivityForResult(intent, 0);
                break;
            case R.id.submit_btn:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, or a null Intent, leaves the previous passport in place.
        if (resultCode == 2 && data != null) {
            passport = (PassportModle) data.getSerializableExtra("PassportModletInfo");
            passportText.setText(passport.passport + " " + passport.getNumber());
        }
    }

    private void submit() {
        String name = passengerName.getText().toString().trim();
        String phone = contactPhone.getText().toString().trim();
        // The checks stop at the first failure with a toast, so only one message shows.
        if ("".equals(name)) {
            ToaskUtils.showToast("请填写乘机人姓名");
            return;
        }
        // The model from the editor must carry flag "1"; the initial empty model fails here.
        if (!"1".equals(passport.flag)) {
            ToaskUtils.showToast("请填写护照信息");
            return;
        }
        // Accepts exactly 11 digits beginning with 1. Spaces, dashes or a country prefix fail.
        if (!phone.matches("1\\d{10}")) {
            ToaskUtils.showToast("请填写正确的联系人手机号");
            return;
        }
        try {
            JSONObject order = new JSONObject();
            order.put("contact_name", name);
            order.put("contact_mobile", phone);
            order.put("total_price", hInfo.getTotal_price());
            JSONArray route = new JSONArray();
            // Adds one route entry per flight across all segments, in segment order.
            for (S1Modle s1Modle : fModle.getS1ModlesList()) {
                for (S1FlightModle flight : s1Modle.getS1FlightModlesList()) {
                    JSONObject leg = new JSONObject();
                    leg.put("airway", flight.getAirline());
                    leg.put("flightno", flight.getFlightNumString());
                    leg.put("dep_date", flight.getDepDate());
                    leg.put("dep_code", flight.getDepAirCode());
                    leg.put("arr_code", flight.getArrAirCode());
                    leg.put("cabin", hInfo.getCabinCode());
                    // route is empty only while the first leg is built, so that leg alone carries
                    // the face price and tax, and later legs send "0". For example, two segments
                    // with one flight each yield the face price, then "0".
                    leg.put("tick_price", route.length() == 0 ? hInfo.getFacePrice() : "0");
                    leg.put("mac_tax", route.length() == 0 ? hInfo.getTaxation() : "0");
                    route.put(leg);
                }
            }
            JSONObject person = new JSONObject();
            person.put("all_name", name);
            person.put("birthday", passport.getBirthday());
            person.put("passenger_type", "A");
            person.put("cert_code", passport.passport);
            person.put("cert_no", passport.getNumber());
            person.put("cert_validity", passport.getValidityPeriod());
            person.put("CountryCode", passport.getGuojiCodeString());
            person.put("Gender", passport.getGender());
            // Flags for the order service; only the three JSON blocks and the insurance list are
            // encoded.
            HashMap<String, Object> params = new HashMap<>();
            params.put("isInter", "1");
            params.put("productSource", "IBE");
            params.put("orderSource", "android_group");
            // The stored user code, or "" when none is saved.
            params.put("loginName", HMSPUtils.get(this, "user_code", ""));
            params.put("orderInfo", encode(order.toString()));
            params.put("routeInfo", encode(route.toString()));
            params.put("passengerInfo", encode(new JSONArray().put(person).toString()));
            // An empty insurance list is still sent, encoded like the other parts.
            params.put("insurInfo", encode("[]"));
            HttpUtil.sendPostRequest(this, NewURL_RequestCode.INTER_PLANE_SERVER_3 + "/AirOrder/SubOrder?",
                    CommonMethod.getNewKeyByHashMap(params, "planeModel"), new HttpUtil.HttpBack() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSucceed(String result) {
                            JSONObject json;
                            try {
                                // A reply that is not JSON is reported as a booking failure.
                                json = new JSONObject(result);
                            } catch (Exception e) {
                                ToaskUtils.showToast("预订失败");
                                return;
                            }
                            // Only Code "0" counts as success; any other value, including a
                            // missing one, fails.
                            if (!"0".equals(json.optString("Code"))) {
                                ToaskUtils.showToast("预订失败");
                                return;
                            }
                            Intent intent = new Intent(InterBookingActivity.this, SuccessActivity1.class);
                            intent.putExtra("OrderId", json.optJSONObject("Result").optString("flightOrderCode"));
                            intent.putExtra("price", hInfo.getTotal_price());
                            intent.putExtra("travelType", travelType == null ? "" : travelType);
                            startActivity(intent);
                            // Closing this screen keeps the Back key from returning to the
                            // submitted form.
                            finish();
                        }

                        @Override
                        public void onFailed(String str) {
                            // Any failure reported through onFailed shows the timeout message.
                            ToaskUtils.showToast("请求超时");
                        }
                    });
        } catch (Exception e) {
            // Reached when building the JSON, encoding a part or starting the request throws.
            ToaskUtils.showToast("预订失败");
        }
    }

    private static String encode(String text) throws Exception {
        // Encrypts with DesCodeUtils under Api.key, then swaps '=', '+' and '/' for '@', '-' and
        // '_', so the result contains none of those three characters.
        return DesCodeUtils.encode(Api.key, text).replace("=", "@").replace("+", "-").replace("/", "_");
    }
}
