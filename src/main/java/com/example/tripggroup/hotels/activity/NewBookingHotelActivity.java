/*
 * Collects the hotel, room, rate plan, policy and price-check results from the launching intent,
 * fills a booking form with them, and posts a CreateHotelOrder request that opens the order detail
 * page on success. The room count and the number of nights both feed totalPrice, which is shown
 * next to the room count and sent with the order. submitOrder checks the form, then runs the
 * checkMore hook, then requires an over-standard reason, and only then sends the request. The
 * putMore hook adds fields to that request. A reason picked on the reason page comes back through
 * an EventBus event, which starts the submit again. The submitting flag stops a second request
 * while one is in flight.
 */
package com.example.tripggroup.hotels.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.model.HMApprovalCostCenterInfo;
import com.example.tripggroup.common.commonutils.Tools;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.common.hotelfellow.HotelFellowModel;
import com.example.tripggroup.hotels.event.HotelEvent;
import com.example.tripggroup.hotels.modle.HotelListModel;
import com.example.tripggroup.hotels.modle.HotelSelectLastTimePop;
import com.example.tripggroup.hotels.modle.NewHotelRoomModel;
import com.example.tripggroup.hotels.modle.Policy;
import com.example.tripggroup.hotels.views.ContainsEmojiEditText;
import com.example.tripggroup.plane.model.HMValidatehHour;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.valetbooking.view.ValetBookingTitleLayout;
import com.example.tripggroup1.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 酒店预订：填写入住人、电话、邮箱、房间数、特殊要求，超标时填写原因，提交订单后进入订单详情
 */
public class NewBookingHotelActivity extends NewHotelBaseActivity {

    /** 成本中心，由申请单页面(AppConnActivity)选好后写入 */
    public static HMApprovalCostCenterInfo selectedCostInfo = new HMApprovalCostCenterInfo();

    /** 特殊要求页面的请求和返回码 */
    static final int REQUEST_SPECIAL = 201;
    /**
     * onActivityResult acts on the special-request result only when both this code and
     * REQUEST_SPECIAL match.
     */
    static final int RESULT_SPECIAL = 202;
    /** 申请单页面的请求和返回码 */
    static final int REQUEST_FORM = 219;
    /**
     * Like RESULT_SPECIAL, this code is only accepted together with REQUEST_FORM.
     */
    static final int RESULT_FORM = 102;

    TextView hotelRefundNotice;
    ValetBookingTitleLayout ValetBookingTitleLayout;
    TextView secretPersonData;
    LinearLayout secretPersonLayout;
    TextView secretPhoneData;
    LinearLayout secretPhoneLayout;
    EditText emailEditText;
    RelativeLayout receiptLayout;
    TextView receiptTextView;
    View popupView;
    RelativeLayout rlback;
    RelativeLayout application_form;
    TextView application_form_img02;
    RelativeLayout card_layout;
    TextView submit;
    TextView cardText;
    TextView tv_price;
    TextView room_number;
    RelativeLayout room_count;
    EditText passenger_name;
    EditText phone;
    ContainsEmojiEditText et_remark;
    TextView time_room;
    ImageView markImage;
    TextView hotel_name;
    TextView check_in_date;
    TextView check_out_date;
    TextView count_day;
    TextView room_type;
    TextView breakfast;
    TextView hotelCancel;
    TextView bed_type;
    ImageView application_form_img;
    TextView form_text;
    TextView title_text;
    LinearLayout room_count_select;
    RadioGroup RadioGroupOne;
    RadioGroup RadioGroupTwo;
    ImageView imageDirection;
    RelativeLayout tv_price_layout;
    RelativeLayout mHotelRequestRL;
    TextView mHotelRequestTV;
    LinearLayout roomLayout;

    /**
     * The booking data below is read once in initData and used again at submit time; if any model
     * is null, the matching submit fields become empty strings.
     */
    protected HotelListModel hotel;
    protected NewHotelRoomModel.ResultBean.RoomsBean room;
    protected NewHotelRoomModel.ResultBean.RoomsBean.RatePlansBean ratePlan;
    protected Policy totalPolicy;
    protected HMValidatehHour validateInfo;
    protected ArrayList<HotelFellowModel> resultList = new ArrayList<>();
    /**
     * Only a travelType of "1" shows the application form row and makes an over-standard booking
     * ask for a reason; reason may already arrive filled from the intent, and then the reason page
     * is skipped.
     */
    protected String comeDate = "", leaveDate = "", travelType = "1", productSource = "", reason = "";
    protected String specialRequest = "";
    /**
     * Passed to the special request page and replaced by the state it returns, starting at 1.
     */
    protected int specialState = 1;
    protected String travelId = "";
    /**
     * roomCount and nights multiply the nightly price in totalPrice, so any change to either must
     * be followed by showRoomCount to keep the shown price current.
     */
    protected int roomCount = 1;
    protected int nights = 1;
    /**
     * Set just before the order request and cleared in both the success and failure callbacks, so
     * taps on submit in between are ignored.
     */
    private boolean submitting;

    @Override
    public void initView() {
        setContentView(R.layout.activity_new_booking_hotel);
    }

    @Override
    public void initData() {
        // The view fields are used in this method without null checks, so they must already be
        // bound when it runs.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            hotel = (HotelListModel) bundle.getSerializable("hotel");
            room = (NewHotelRoomModel.ResultBean.RoomsBean) bundle.getSerializable("rooms");
            ratePlan = (NewHotelRoomModel.ResultBean.RoomsBean.RatePlansBean) bundle.getSerializable("room");
            totalPolicy = (Policy) bundle.getSerializable("totalPolicy");
            validateInfo = (HMValidatehHour) bundle.getSerializable("validateInfo");
            if (bundle.getSerializable("resultList") != null) {
                // Copies the passed list into a new ArrayList, so later code always works on an
                // ArrayList whatever List type was stored.
                resultList = new ArrayList<>((List<HotelFellowModel>) bundle.getSerializable("resultList"));
            }
            comeDate = text(bundle.getString("comeDate"));
            leaveDate = text(bundle.getString("leaveDate"));
            // Only a missing value defaults to "1"; an empty string is kept as it is and so hides
            // the application form.
            travelType = bundle.getString("travelType") == null ? "1" : bundle.getString("travelType");
            productSource = text(bundle.getString("productSource"));
            reason = text(bundle.getString("reason"));
        }
        // Computed before the night count label and showRoomCount use it.
        nights = nights(comeDate, leaveDate);
        title_text.setText("填写订单");
        if (hotel != null) {
            hotel_name.setText(hotel.getHotelName());
        }
        check_in_date.setText(comeDate);
        check_out_date.setText(leaveDate);
        // 最晚到店时间，默认18:00
        time_room.setText("18:00");
        count_day.setText("共" + nights + "晚");
        if (room != null) {
            room_type.setText(room.getRoomname());
            bed_type.setText(text(room.getBed()));
        }
        if (ratePlan != null) {
            breakfast.setText(text(ratePlan.getBreakfirstDescription()));
            hotelCancel.setText(text(ratePlan.getRefundDescription()));
            hotelRefundNotice.setText(text(ratePlan.getRefundDescription()));
        }
        // 默认入住人和联系电话为预订人
        SharedPreferences keys = getSharedPreferences("keys", MODE_PRIVATE);
        // The fellows' names are used only when the first fellow has a real name; otherwise the
        // stored user name is used.
        if (resultList.size() > 0 && resultList.get(0).getRealname() != null) {
            passenger_name.setText(namesOf(resultList));
        } else {
            passenger_name.setText(keys.getString("cname", ""));
        }
        phone.setText(keys.getString("cellphone", ""));
        emailEditText.setText(keys.getString("email", ""));
        // 因私出行不需要申请单
        application_form.setVisibility("1".equals(travelType) ? View.VISIBLE : View.GONE);
        form_text.setText("");
        card_layout.setVisibility(View.GONE);
        secretPersonLayout.setVisibility(View.GONE);
        secretPhoneLayout.setVisibility(View.GONE);
        room_count_select.setVisibility(View.GONE);
        if (receiptTextView != null) {
            receiptTextView.setText("酒店前台开具");
        }
        // 费用分摊只在拼房预订中显示
        findViewById(R.id.fee_layout).setVisibility(View.GONE);
        // Two rows of five choices give room counts 1 to 5 and 6 to 10.
        fillRoomChoices(RadioGroupOne, 1);
        fillRoomChoices(RadioGroupTwo, 6);
        // Shows the starting room count of 1 and its total price.
        showRoomCount();
        // Paired with the unregister in onDestroy, so the reason event reaches this page only
        // while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initListener() {
        rlback.setOnClickListener(this);
        submit.setOnClickListener(this);
        room_count.setOnClickListener(this);
        mHotelRequestRL.setOnClickListener(this);
        application_form.setOnClickListener(this);
        time_room.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** 房间数选项：一组五个，从first开始 */
    private void fillRoomChoices(RadioGroup group, int first) {
        // For first = 6 the loop adds buttons for 6, 7, 8, 9 and 10 rooms.
        for (int i = first; i < first + 5; i++) {
            // Each listener keeps its own copy of the count, so a tap sets exactly that button's
            // room count.
            final int count = i;
            RadioButton button = new RadioButton(this);
            button.setText(i + "间");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    roomCount = count;
                    room_count_select.setVisibility(View.GONE);
                    showRoomCount();
                }
            });
            group.addView(button);
        }
    }

    /**
     * Refreshes both labels from the current state; for example 3 rooms at a nightly 300 for 2
     * nights shows "3间" and "¥1800".
     */
    protected void showRoomCount() {
        room_number.setText(roomCount + "间");
        tv_price.setText("¥" + totalPrice());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlback:
                finish();
                break;
            case R.id.room_count:
                // Each tap on the room count row opens or closes the selector.
                room_count_select.setVisibility(room_count_select.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.hotel_request_rl: {
                Intent intent = new Intent(this, HotelSpecialRequestActivity.class);
                intent.putExtra("state", specialState);
                intent.putExtra("request", specialRequest);
                startActivityForResult(intent, REQUEST_SPECIAL);
                break;
            }
            case R.id.application_form: {
                // 出差申请单列表（机票模块的申请单页面）
                Intent intent = new Intent();
                intent.setClassName(this, "com.example.tripggroup.plane.activity.ApplicationForm");
                intent.putExtra("type", "NewBookingHotelActivity");
                intent.putExtra("startDate", comeDate);
                startActivityForResult(intent, REQUEST_FORM);
                break;
            }
            case R.id.time_room: {
                // 最晚到店时间：入住当天已过的时段不可选
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
                // If the current date matches the check-in date, the current "HH:mm" becomes the
                // earliest time that can be picked; on any other day the picker starts from
                // "00:00".
                HotelSelectLastTimePop timePop = new HotelSelectLastTimePop(this, now.startsWith(comeDate) ? now.substring(11) : "00:00",
                        popupView, time_room.getText().toString());
                timePop.setTimeString(new HotelSelectLastTimePop.TimeString() {
                    @Override
                    public void getTime(String time) {
                        time_room.setText(time);
                    }
                });
                popupView.setVisibility(View.VISIBLE);
                timePop.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
                break;
            }
            case R.id.submit:
                submitOrder();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A page closed without a result gives null data, and then both results below are ignored.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_SPECIAL && resultCode == RESULT_SPECIAL) {
            specialState = data.getIntExtra("state", 1);
            // The returned text is stored, shown, and later sent as SpecialRequest.
            specialRequest = text(data.getStringExtra("sendParam"));
            mHotelRequestTV.setText(specialRequest);
        } else if (requestCode == REQUEST_FORM && resultCode == RESULT_FORM) {
            travelId = text(data.getStringExtra("TravelId"));
            // The chosen form's id is shown and sent as TravelId.
            form_text.setText(travelId);
        }
    }

    /** 超标原因页面选好原因后回到这里，带着原因再提交 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReasonChosen(HotelEvent.closeAlertDialog event) {
        // An empty or null reason is ignored; a filled one is stored first, so the check in
        // submitOrder passes and the order is sent this time.
        if (event.getmReasonParams() != null && event.getmReasonParams().length() > 0) {
            reason = event.getmReasonParams();
            submitOrder();
        }
    }

    /** 每晚房价：预付取加价后的成本价，其余取加价后的卖价 */
    protected double nightlyPrice() {
        // Without a rate plan the price is 0, so the total is also 0.
        if (ratePlan == null) {
            return 0;
        }
        return "Prepay".equals(ratePlan.getPaymenttype()) ? ratePlan.getIncrecost() : ratePlan.getIncreprice();
    }

    /** 总价 = 每晚房价 × 晚数 × 房间数（取整） */
    protected long totalPrice() {
        // Rounds the product only once: a nightly 333.33 for 1 night and 3 rooms gives 999.99,
        // which rounds to 1000.
        return Math.round(nightlyPrice() * nights * roomCount);
    }

    /** 入住到离店的晚数，日期不对时按1晚 */
    public static int nights(String come, String leave) {
        // Both dates must be in yyyy-MM-dd form to parse.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            long diff = format.parse(leave).getTime() - format.parse(come).getTime();
            // Dates one day apart differ by 86400000 ms, giving 1; rounding also turns a 23 or 25
            // hour day into one night.
            int days = (int) Math.round(diff / 86400000.0);
            // A leave date equal to or before the come date still counts as 1 night.
            return days < 1 ? 1 : days;
        } catch (ParseException | NullPointerException e) {
            return 1;
        }
    }

    /** 超标：验价未通过，或差标校验有不符合的项 */
    protected boolean overStandard() {
        // A failed price check alone is enough; the policy items are then not looked at.
        if (validateInfo != null && "false".equals(validateInfo.getIs_pass())) {
            return true;
        }
        if (totalPolicy != null && totalPolicy.getResult() != null) {
            // Any single policy item marked "N" makes the booking over standard.
            for (Policy p : totalPolicy.getResult()) {
                if ("N".equals(p.getIsOk())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 表单检查，返回错误提示，没有错误返回null */
    public static String checkInput(String names, String phone, String email, int roomCount) {
        // Checks run in order and only the first failure is returned; names and phone must not be
        // null.
        if (names.trim().length() == 0) {
            return "请填写入住人姓名";
        }
        // Names are split on either the ASCII or the full-width comma; "A,B" with 3 rooms fails
        // this check.
        if (names.split("[,，]").length < roomCount) {
            return "每间房至少填写一位入住人";
        }
        // After trimming, the phone must be exactly 11 digits starting with 1.
        if (!phone.trim().matches("1\\d{10}")) {
            return "请填写正确的手机号";
        }
        // Email may be left blank, but if given it must have one @ and a dot in the part after it.
        if (email.trim().length() > 0 && !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return "请填写正确的邮箱";
        }
        return null;
    }

    protected String namesOf(List<HotelFellowModel> list) {
        StringBuilder names = new StringBuilder();
        for (HotelFellowModel m : list) {
            // Fellows without a real name are skipped, so they never leave an empty entry between
            // the commas.
            if (m.getRealname() == null || m.getRealname().length() == 0) {
                continue;
            }
            if (names.length() > 0) {
                // Joins with the ASCII comma, which checkInput also splits on.
                names.append(",");
            }
            names.append(m.getRealname());
        }
        return names.toString();
    }

    /** 子类(拼房)在提交前的补充检查 */
    protected String checkMore() {
        // Runs only after checkInput passes; a non-null return is shown as a toast and stops the
        // submit.
        return null;
    }

    /** 子类(拼房)追加的提交字段 */
    protected void putMore(HashMap<String, String> map) {
    }

    protected void submitOrder() {
        if (submitting) {
            return;
        }
        String error = checkInput(passenger_name.getText().toString(), phone.getText().toString(),
                emailEditText.getText().toString(), roomCount);
        if (error == null) {
            error = checkMore();
        }
        if (error != null) {
            ToaskUtils.showToast(error);
            return;
        }
        // When over standard and no reason is set yet, the reason page opens and the submit stops
        // here; it starts again from onReasonChosen.
        if ("1".equals(travelType) && overStandard() && reason.length() == 0) {
            HotelSelectReasonActivity.openHotelSelectReasonActivity(this, reasons(), 0, 0, "", totalPolicy, resultList, false);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        SharedPreferences keys = getSharedPreferences("keys", MODE_PRIVATE);
        map.put("VipCode", Tools.getUserCode(this));
        map.put("Client_id", keys.getString("company_id", ""));
        map.put("Org_id", keys.getString("dept_id", ""));
        map.put("HotelId", hotel == null ? "" : text(hotel.getHotelId()));
        map.put("HotelName", hotel == null ? "" : text(hotel.getHotelName()));
        map.put("Address", hotel == null ? "" : text(hotel.getHotelAddress()));
        map.put("CityId", hotel == null ? "" : text(hotel.getCityId()));
        map.put("RoomName", room == null ? "" : text(room.getRoomname()));
        map.put("BedType", room == null ? "" : text(room.getBed()));
        map.put("RatePlanId", ratePlan == null ? "" : text(ratePlan.getRateplanid()));
        map.put("Breakfast", ratePlan == null ? "" : text(ratePlan.getBreakfirstDescription()));
        map.put("PaymentType", ratePlan == null ? "" : text(ratePlan.getPaymenttype()));
        map.put("Channel", ratePlan == null ? "" : text(ratePlan.getChannelcode()));
        map.put("RefundDescription", ratePlan == null ? "" : text(ratePlan.getRefundDescription()));
        map.put("CheckIn", comeDate);
        map.put("CheckOut", leaveDate);
        // Joins the check-in date with the chosen "HH:mm" arrival time.
        map.put("ArrivalLateTime", comeDate + " " + time_room.getText().toString());
        map.put("RoomNum", String.valueOf(roomCount));
        // Rounded separately from the total: a nightly 333.33 sends RoomPrice 333, while 3 rooms
        // send TotalPrice 1000, not 999.
        map.put("RoomPrice", String.valueOf(Math.round(nightlyPrice())));
        map.put("TotalPrice", String.valueOf(totalPrice()));
        map.put("CheckInName", passenger_name.getText().toString().trim());
        map.put("ContactPhone", phone.getText().toString().trim());
        map.put("ContactEmail", emailEditText.getText().toString().trim());
        map.put("Remark", et_remark.getText().toString().trim());
        map.put("SpecialRequest", specialRequest);
        map.put("Reason", reason);
        map.put("TravelType", travelType);
        map.put("TravelId", travelId);
        map.put("CostCenterId", selectedCostInfo == null || selectedCostInfo.getId() == null ? "" : selectedCostInfo.getId().toString());
        map.put("ProductSource", productSource);
        putMore(map);
        map.put("_tag_", "CreateHotelOrder");
        map.put("_version_", "1.0");
        submitting = true;
        showBaseProgress();
        // Both callbacks clear the submitting flag and hide the progress dialog before they do
        // anything else.
        HttpUtil.sendPostRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, map, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String result) {
                submitting = false;
                hideProgressDialog();
                try {
                    JSONObject json = new JSONObject(result);
                    // Only code "1" counts as success; the detail page then gets the
                    // SubOrderSerialNumber and this page closes.
                    if ("1".equals(json.optString("code"))) {
                        ToaskUtils.showToast("预订成功");
                        Intent intent = new Intent(NewBookingHotelActivity.this, HotelOrderDetailActivity.class);
                        intent.putExtra("suborder", json.optString("SubOrderSerialNumber"));
                        intent.putExtra("valet", "0");
                        intent.putExtra("title", "booking");
                        startActivity(intent);
                        finish();
                    } else {
                        // The server message is shown when present, and the default failure text
                        // otherwise.
                        ToaskUtils.showToast(json.optString("message", "预订失败"));
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is reported as a failed booking.
                    ToaskUtils.showToast("预订失败");
                }
            }

            @Override
            public void onFailed(String error) {
                submitting = false;
                hideProgressDialog();
                // A null or empty error falls back to the default failure text.
                ToaskUtils.showToast(error == null || error.length() == 0 ? "预订失败" : error);
            }

            @Override
            public void onStart() {
            }
        });
    }

    /** 超标原因选项：差标返回的原因 */
    private List<HMValidatehHour> reasons() {
        ArrayList<HMValidatehHour> list = new ArrayList<>();
        // The price-check reasons come first; the policy reasons are used only when there are
        // none.
        if (validateInfo != null && validateInfo.getReason() != null) {
            list.addAll(validateInfo.getReason());
        }
        if (list.isEmpty() && totalPolicy != null && totalPolicy.getReason() != null) {
            for (Policy p : totalPolicy.getReason()) {
                HMValidatehHour hour = new HMValidatehHour();
                // Policy reasons are copied into the same model with FlagStatus "1", so the reason
                // page gets a single list type.
                hour.setFlagStatus("1");
                hour.setTcams_Id(p.getTcams_Id());
                hour.setTcams_Reson(p.getTcams_Reson());
                list.add(hour);
            }
        }
        // A single "其他" entry is added when both sources are empty, so the reason page always has
        // at least one choice.
        if (list.isEmpty()) {
            HMValidatehHour hour = new HMValidatehHour();
            hour.setFlagStatus("1");
            hour.setTcams_Reson("其他");
            list.add(hour);
        }
        return list;
    }

    protected static String text(String s) {
        // Turns null into an empty string, so the labels and the request map never get null.
        return s == null ? "" : s;
    }

    /** 同住人的JSON：用户名、姓名、手机、部门、分摊金额 */
    protected static String fellowsJson(List<HotelFellowModel> list) {
        JSONArray array = new JSONArray();
        for (HotelFellowModel m : list) {
            JSONObject o = new JSONObject();
            // A fellow whose fields fail to go into JSON is left out of the array, and the loop
            // goes on with the next one.
            try {
                o.put("username", text(m.getUsername()));
                o.put("realname", text(m.getRealname()));
                o.put("cellphone", text(m.getCellphone()));
                o.put("dept_name", text(m.getDept_name()));
                o.put("singleCost", text(m.getSingleCost()));
            } catch (JSONException e) {
                continue;
            }
            array.put(o);
        }
        return array.toString();
    }
}
