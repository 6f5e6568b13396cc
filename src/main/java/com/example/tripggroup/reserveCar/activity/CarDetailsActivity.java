/*
 * Shows one car-hire order: it loads the order by its sub-order code, renders it, and lets the
 * user cancel, rate, call the driver or pay. httpCarDetails fills the shared model field, and
 * UILayoutData then turns that model into text, visibility and button states. Cancelling, paying
 * and some broadcasts all end by calling httpCarDetails again, so the screen is always rebuilt
 * from a fresh server copy. userPrice is chosen during rendering and is the amount later sent to
 * each payment path. A receiver registered in initData is removed in onDestroy.
 */
package com.example.tripggroup.reserveCar.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.common.CommomPayMenu;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMHttpTool;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.approval.common.comBtnClick;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup.reserveCar.business.CarBroadcastReceiver;
import com.example.tripggroup.reserveCar.model.CarOrderListModel;
import com.example.tripggroup.shuttle.common.TwoButtonDialog1;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup1.PayActivity;
import com.example.tripggroup1.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户用车详情
 **/
public class CarDetailsActivity extends CarBaseActivity implements CarBroadcastReceiver.UpDataCode {

    /**
     * Display views bound once in initView; UILayoutData only changes their text and visibility,
     * so every value must come from the model.
     */
    private TextView useCarDateTime, userStartPlace, carEndPlace, orderNumFont, travelTypeFont, travelNumFont, approvalStateFont, orderDateFont, orderPayFont, userPriceFont, userThingFont,
            userPersonFont, userCarTypeFont, userNameFont, userPhoneFont, carTypeSource, timeFont, goPayBtn,
            driverNameFont, driverType, orderMoneyFont, carFlightNum;
    private TextView travelNumTitle, approvalStatusTitle;
    private TextView evaluateBtn, cancelBtn, orderStateFont, markFont;
    private ImageView useCarImage, phone_driver;
    private RelativeLayout showDetailsLayout, driverLayout;
    /**
     * SubOrderCode keys every detail request and broadcast match. userPrice is set on each render
     * and read by the payment code. All start as "" so that equals and isEmpty checks never meet
     * null.
     */
    private String SubOrderCode = "", userCodeNo = "", userCName = "", pageSource = "", userPrice = "";
    /**
     * Shared order state: httpCarDetails overwrites its fields on each successful load, and the
     * click, cancel and payment code read it back.
     */
    private CarOrderListModel model = new CarOrderListModel();
    private Timer timer;
    private int starTime = 0;
    /**
     * Static so the WeChat SDK handle set in initData stays reachable from setWXPayParam; it is
     * replaced each time the activity runs initData.
     */
    public static IWXAPI api;
    /**
     * Message code for a successful payment in handler; failed payments use 10 instead.
     */
    private static final int RQF_PAY = 1;
    private Double userPriceDouble;
    private CarBroadcastReceiver carBroadcastReceiver;
    private LinearLayout timeTaskLay, markLayout, carFlightLay;
    /**
     * Rebuilt on every PayMenuWay call; the payment callbacks dismiss whichever menu is current.
     */
    private CommomPayMenu payMenu;
    private TwoButtonDialog1 twoButtonDialog;

    @Override
    public View onCreateAct(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = getLayoutInflater();
        View contentView = layoutInflater.inflate(R.layout.activity_car_details, null);
        setContentView(contentView);
        return contentView;
    }
    @Override
    public void initView() {
        titleView.addTitle1("订单详情");
        timeTaskLay = $(R.id.timeTaskLay);
        showDetailsLayout = $(R.id.showDetailsLayout);
        driverLayout = $(R.id.driverLayout);
        timeFont = $(R.id.timeFont);
        orderStateFont = $(R.id.orderStateFont);
        orderMoneyFont = $(R.id.orderMoneyFont);
        useCarImage = $(R.id.useCarImage);
        useCarDateTime = $(R.id.useCarDateTime);
        userStartPlace = $(R.id.userStartPlace);
        carEndPlace = $(R.id.carEndPlace);
        orderNumFont = $(R.id.orderNumFont);
        travelTypeFont = $(R.id.travelTypeFont);
        travelNumFont = $(R.id.travelNumFont);
        approvalStateFont = $(R.id.approvalStateFont);
        orderDateFont = $(R.id.orderDateFont);
        orderPayFont = $(R.id.orderPayFont);
        evaluateBtn = $(R.id.evaluateBtn);
        cancelBtn = $(R.id.cancelBtn);
        userPriceFont = $(R.id.userPriceFont);
        userPersonFont = $(R.id.userPersonFont);
        userThingFont = $(R.id.userThingFont);
        userCarTypeFont = $(R.id.userCarTypeFont);
        driverNameFont = $(R.id.driverNameFont);
        driverType = $(R.id.driverType);
        userNameFont = $(R.id.userNameFont);
        userPhoneFont = $(R.id.userPhoneFont);
        goPayBtn = $(R.id.goPayBtn);
        carTypeSource = $(R.id.carTypeSource);
        travelNumTitle = $(R.id.travelNumTitle);
        approvalStatusTitle = $(R.id.approvalStatusTitle);
        markFont = $(R.id.markFont);
        markLayout = $(R.id.markLayout);
        carFlightLay = $(R.id.carFlightLay);
        carFlightNum = $(R.id.carFlightNum);
        phone_driver = $(R.id.phone_driver);
    }
    @Override
    public void initData() {
        try {
            // If the intent has no extras, getExtras() returns null and the exception is caught
            // here. Both fields then stay "", so detail requests send an empty order code and
            // onLeft falls through to the main screen.
            SubOrderCode = getIntent().getExtras().getString("SubOrderCode");
            pageSource = getIntent().getExtras().getString("Activity");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //注册微信SDK
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Registration has to happen before setWXPayParam calls isWXAppInstalled on api.
        api.registerApp("YOUR_WECHAT_APP_ID");
        userCodeNo = (String) HMSPUtils.get(CarDetailsActivity.this, "user_code", "");
        userCName = (String) HMSPUtils.get(CarDetailsActivity.this, "cname", "");

        carBroadcastReceiver = new CarBroadcastReceiver();
        carBroadcastReceiver.setUpDataCode(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST");//只有持有相同的action的接受者才能接收此广播
        // Pairs with unregisterReceiver in onDestroy. Broadcasts with this action reach codeBack,
        // which reloads only when the payload matches this order.
        registerReceiver(carBroadcastReceiver, intentFilter);
    }
    @Override
    public void setListener() {
        evaluateBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        driverLayout.setOnClickListener(this);
        goPayBtn.setOnClickListener(this);
    }

    @Override
    public void setNetwork() {
        // The details stay hidden until a successful load makes them visible at the end of
        // UILayoutData, so a half-filled screen is never shown.
        showDetailsLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLeft() {
        super.onLeft();
        // Only these two known callers are simply popped. Any other source, including "" when no
        // extras came in, opens HMMainActivity with CLEAR_TOP, so back leads to the main screen
        // instead of an unknown caller.
        if ("CarOrderListActivity".equals(pageSource)) {
            finish();
        } else if ("CarMainActivity".equals(pageSource)) {
            finish();
        } else {
            Intent intent = new Intent(this, HMMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.evaluateBtn:
                Intent intent = new Intent(this, CarEvaluateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("CarOrderListModel", model);
                // The mode is read from the button label, which UILayoutData sets to "查看评价" only
                // once is_evaluate parses above 0. The label therefore decides whether the
                // evaluate screen opens read-only.
                if ("查看评价".equals(evaluateBtn.getText().toString())) {
                    bundle.putString("Flag", "SeeEvaluate");//查看评价
                } else {
                    bundle.putString("Flag", "GoEvaluate");//去评价
                }
                intent.putExtras(bundle);
                // Request code 0 is checked in onActivityResult, where a result code of 1 reloads
                // the order so the new rating state appears.
                startActivityForResult(intent, 0);
                break;
            case R.id.cancelBtn://取消
                // Starts with the non-forced attempt. If the server answers Code 2, a fee dialog
                // can repeat the call with "true".
                httpCancelOrder("false");
                break;
            case R.id.driverLayout://打电话
                // Uses the DIAL action, which only opens the dialer with the number filled in.
                // Nothing happens if the order has no driver phone yet.
                if (!TextUtils.isEmpty(model.getDriver_phone())) {
                    String phoneNum = model.getDriver_phone();
                    Intent intentPhone = new Intent();
                    intentPhone.setAction("android.intent.action.DIAL");
                    intentPhone.setData(Uri.parse("tel:" + phoneNum));
                    startActivity(intentPhone);
                }
                break;
            case R.id.goPayBtn://去支付
                showBaseProgress();
                // The credit check runs first because its status decides whether PayMenuWay adds
                // the credit-payment option. On catch or failure the progress is hidden and no
                // menu appears.
                HMPublicMethod.checkShouXin(this, null, new HMPublicMethod.ICheckShouXin() {
                    @Override
                    public void onSuccess(String canBuyStatus) {
                        hideProgressDialog();
                        //弹窗
                        PayMenuWay(canBuyStatus);
                    }

                    @Override
                    public void onCatch(String message) {
                        hideProgressDialog();
                    }

                    @Override
                    public void onFail(String message) {
                        hideProgressDialog();
                    }
                });
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == 1) {
                httpCarDetails();
            }
        }
    }

    /**
     * 获取订单详情
     */
    private void httpCarDetails() {
        showBaseProgress();
        HashMap<String, Object> params = new HashMap<>();
        // SubOrderCode comes from the launching intent; the response is written into model and
        // rendered.
        params.put("OrderCode", SubOrderCode);
        params.put("_tag_", "Car_GetOrderInfoByOrderCode");
        params.put("_version_", "1.0");
        HttpUtil.sendPostRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, params, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {
            }
            @Override
            public void onSucceed(String success) {
                try {
                    JSONObject jsonObject = new JSONObject(success);
                    String vStatus = jsonObject.optString("Code");
                    if ("0".equals(vStatus)) {
                        JSONObject jsonObject1 = jsonObject.optJSONObject("Result");
                        // optString returns "" for absent keys, so every model field is non-null
                        // after this. That is what lets the string switches in UILayoutData run
                        // without a null check.
                        model.setOrder_code(jsonObject1.optString("order_code"));
                        model.setChannel_supplier(jsonObject1.optString("channel_supplier"));
                        model.setExamine_state(jsonObject1.optString("examine_state"));
                        model.setOrder_state(jsonObject1.optString("order_state"));
                        model.setOrder_source(jsonObject1.optString("order_source"));
                        model.setCon_order_code(jsonObject1.optString("con_order_code"));
                        model.setTravel_type(jsonObject1.optString("travel_type"));
                        model.setSupplier_order_code(jsonObject1.optString("supplier_order_code"));
                        model.setOrder_time(jsonObject1.optString("order_time"));
                        model.setCartype_descr(jsonObject1.optString("cartype_descr"));
                        model.setAmount_receivable(jsonObject1.optString("amount_receivable"));
                        model.setEstimated_amount(jsonObject1.optString("estimated_amount"));
                        model.setCar_level(jsonObject1.optString("car_level"));
                        model.setCar_type(jsonObject1.optString("car_type"));
                        model.setMember_code(jsonObject1.optString("member_code"));
                        model.setMember_name(jsonObject1.optString("member_name"));
                        model.setCustomer_stars(jsonObject1.optString("customer_stars"));
                        model.setUse_car_date(jsonObject1.optString("use_car_date"));
                        model.setStart_position(jsonObject1.optString("start_position"));
                        model.setEnd_position(jsonObject1.optString("end_position"));
                        model.setStart_address(jsonObject1.optString("start_address"));
                        model.setEnd_address(jsonObject1.optString("end_address"));
                        model.setStart_longitude(jsonObject1.optString("start_longitude"));
                        model.setStart_latitude(jsonObject1.optString("start_latitude"));
                        model.setEnd_longitude(jsonObject1.optString("end_longitude"));
                        model.setEnd_latitude(jsonObject1.optString("end_latitude"));
                        model.setCar_colour(jsonObject1.optString("car_colour"));
                        model.setCar_brand(jsonObject1.optString("car_brand"));
                        model.setDriver_avatar(jsonObject1.optString("driver_avatar"));
                        model.setDriver_phone(jsonObject1.optString("driver_phone"));
                        model.setDriver_name(jsonObject1.optString("driver_name"));
                        model.setVehicle_number(jsonObject1.optString("vehicle_number"));
                        model.setRider_name(jsonObject1.optString("rider_name"));
                        model.setPassenger_phone(jsonObject1.optString("passenger_phone"));
                        model.setPassenger_number(jsonObject1.optString("passenger_number"));
                        model.setLuggage_number(jsonObject1.optString("luggage_number"));
                        model.setImg_url(jsonObject1.optString("img_url"));
                        model.setPassenger_name(jsonObject1.optString("passenger_name"));
                        model.setPayment_state(jsonObject1.optString("payment_state"));
                        model.setIs_evaluate(jsonObject1.optString("is_evaluate"));
                        model.setActual_amount(jsonObject1.optString("actual_amount"));
                        model.setDescr(jsonObject1.optString("descr"));
                        model.setProduct_type(jsonObject1.optString("product_type"));
                        model.setFlight_num(jsonObject1.optString("flight_num"));
                        //setUI数据
                        UILayoutData();
                    } else {
                        // Any Code other than "0" hides the details and shows background state
                        // "1", the same as a parse error or a network failure.
                        showDetailsLayout.setVisibility(View.GONE);
                        backgroundView.addBackground("1", true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showDetailsLayout.setVisibility(View.GONE);
                    backgroundView.addBackground("1", true);
                }
                // Reached after both the success and error branches, so the progress opened at the
                // start is closed once per response.
                hideProgressDialog();
            }
            @Override
            public void onFailed(String message) {
                showDetailsLayout.setVisibility(View.GONE);
                backgroundView.addBackground("1", true);
                hideProgressDialog();
            }
        });
    }

    /**
     * function:取消订单
     */
    private void httpCancelOrder(String nypassword) {
        showBaseProgress();
        HashMap<String, Object> params = new HashMap<>();
        // One specific channel always gets a Boolean true for force. Every other channel gets the
        // string passed in, "false" on the first attempt and "true" after the fee dialog is
        // confirmed.
        if (model.getChannel_supplier().equals("caocao")) {
            params.put("force", true);
        } else {
            params.put("force", nypassword);
        }
        params.put("ordercode", model.getOrder_code());
        params.put("subordercode", model.getSupplier_order_code());
        params.put("channel", model.getChannel_supplier());
        params.put("reasonid", "1");//取消理由传1
        params.put("u_id", userCodeNo);
        params.put("u_name", userCName);
        params.put("orderSource", "1");
        params.put("_tag_", "Car_ApplyForCancelOrder");
        params.put("_version_", "1.0");
        HttpUtil.sendPostRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, params, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {
            }
            @Override
            public void onSucceed(String response) {
                try {
                    Log.e("======>", response);
                    JSONObject jsonObject = new JSONObject(response);
                    // Result carries the fee text only for Code 2. Codes 0 and 1 use it for
                    // nothing.
                    String Code = jsonObject.optString("Code"); //0 取消成功，1 取消失败 2 强制取消判断是否要手续费
                    String Result = jsonObject.optString("Result");
                    if ("0".equals(Code)) {
                        ToaskUtils.showToast("取消成功");
                        // A successful cancel reloads the order, so the state becomes "已取消" and
                        // the cancel button is hidden by UILayoutData.
                        httpCarDetails();
                    } else if ("1".equals(Code)) {
                        ToaskUtils.showToast("取消失败");
                    } else if ("2".equals(Code)) {//强制取消判断是否要手续费
                        if (twoButtonDialog == null) {
                            // The dialog text puts the server's Result inside the message. For
                            // example, a Result of "5" yields "强制取消需要5手续费…".
                            TwoButtonDialog1 twoButtonDialog = new TwoButtonDialog1(CarDetailsActivity.this, "强制取消需要" + Result + "手续费，您确认要强制取消订单吗？", "撤回取消", "强制取消");
                            twoButtonDialog.setSubmitListener(new TwoButtonDialog1.SubmitListener() {
                                @Override
                                public void setSubmitListener(String flag) {
                                    switch (flag) {
                                        case "enter":
                                            // Confirming repeats the whole request with force
                                            // "true". The fee dialog is dismissed and that
                                            // response is handled by this same callback.
                                            httpCancelOrder("true");
                                            twoButtonDialog.dismiss();
                                            break;
                                        default:
                                            twoButtonDialog.dismiss();
                                            break;
                                    }
                                }
                            });
                            twoButtonDialog.show(getFragmentManager(), null);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Closes the progress for every Code, including unknown ones, which show no toast.
                hideProgressDialog();
            }

            @Override
            public void onFailed(String message) {
                hideProgressDialog();
                ToaskUtils.showToast("取消失败");
            }
        });
    }

    private void UILayoutData() {
        useCarDateTime.setText(model.getUse_car_date());
        userStartPlace.setText(model.getStart_position());
        carEndPlace.setText(model.getEnd_position());
        orderNumFont.setText(model.getOrder_code());
        travelTypeFont.setText(model.getTravel_type());
        travelNumFont.setText(model.getCon_order_code());
        approvalStateFont.setText("已通过");
        orderDateFont.setText(model.getOrder_time());
        orderPayFont.setText(model.getPayment_state());
        orderStateFont.setText(model.getOrder_state());
        String carSource = "";
        // Supplier codes map to display names. An unknown code leaves carSource "", so a level of
        // "X" is shown as "X（）".
        switch (model.getChannel_supplier()) {
            case "caocao":
                carSource = "曹操";
                break;
            case "didi":
                carSource = "滴滴";
                break;
            case "yidao":
                carSource = "易到";
                break;
            case "shouqi":
                carSource = "首汽";
                break;
        }

        // The driver row appears only once the order has a driver name.
        if (TextUtils.isEmpty(model.getDriver_name())) {
            driverLayout.setVisibility(View.GONE);
        } else {
            driverLayout.setVisibility(View.VISIBLE);
        }

        //下单超过一天后禁用拨打司机电话
        try {
            // Both timestamps go through the same CommonMethod.getDayMsec conversion before
            // subtracting. The limit 1000*60*60*24 is 86,400,000, one day in milliseconds. If
            // either time cannot be converted, the exception is caught and the row stays enabled.
            long nowTime = CommonMethod.getDayMsec(CommonMethod.getCurrentDateTime());
            long reservedTime = CommonMethod.getDayMsec(model.getOrder_time());
            long doffTime = nowTime - reservedTime;
            if (doffTime > 1000 * 60 * 60 * 24) {
                driverLayout.setClickable(false);
                driverLayout.setEnabled(false);
                // Disabling is never undone on a later reload, so a row disabled here stays
                // disabled until the activity is recreated.
                phone_driver.setImageDrawable(getResources().getDrawable(R.drawable.un_shuttle_phone));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        carTypeSource.setText(model.getCar_level() + "（" + carSource + "）");
        // The actual amount wins unless it is empty or exactly "0"; otherwise the estimate is
        // used. For example, actual "" with estimate "36" shows 36, while actual "0.00" is not
        // equal to "0" and is shown as is.
        if (!TextUtils.isEmpty(model.getActual_amount()) && !"0".equals(model.getActual_amount())) {
            userPrice = model.getActual_amount();
        } else {
            userPrice = model.getEstimated_amount();
        }
        try {
            // The "￥" prefix takes index 0, so the amount starts at index 1.
            SpannableString orderPrice = new SpannableString("￥" + userPrice);
            orderPrice.setSpan(new RelativeSizeSpan(1.2f), 1, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            orderMoneyFont.setText(orderPrice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the amount gets the colour through the font tag; the "元" unit after it uses the
        // view's own colour.
        userPriceFont.setText(Html.fromHtml("<font color=\"#cb5738\">" + userPrice + "</font>" + "元"));

        userPersonFont.setText("x" + model.getPassenger_number());
        userThingFont.setText("x" + model.getLuggage_number());
        userCarTypeFont.setText(model.getCartype_descr());
        userNameFont.setText(model.getPassenger_name());
        // trim drops surrounding whitespace from the stored phone before display.
        userPhoneFont.setText(model.getPassenger_phone().trim());
        driverNameFont.setText(model.getDriver_name());
        driverType.setText(model.getCar_brand() + "(" + model.getCar_colour() + ")" + "·" + model.getVehicle_number());

        if (!TextUtils.isEmpty(model.getFlight_num())) {
            carFlightNum.setText(model.getFlight_num()); //航班或列车号码
            carFlightLay.setVisibility(View.VISIBLE);
        } else {
            carFlightLay.setVisibility(View.GONE);
        }

        // The remarks row is hidden for the two on-demand product types listed. Any other type
        // shows it, with "无" in place of an empty description.
        switch (model.getProduct_type()) {
            case "马上用车"://隐藏“特殊要求”
            case "预约用车"://隐藏“特殊要求”
                markLayout.setVisibility(View.GONE);
                break;
            default:
                markLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(model.getDescr())) {
                    markFont.setText("无");
                } else {
                    markFont.setText(model.getDescr());
                }
                break;
        }

        //按订单状态显示取消、评价、支付按钮
        //        已到达、服务中、待派车、已派车、新订单
        switch (model.getOrder_state()) {
            case "新订单":
            case "待派车":
            case "已派车":
            case "已到达":
                cancelBtn.setVisibility(View.VISIBLE);
                evaluateBtn.setVisibility(View.GONE);
                break;
            case "服务中":
                cancelBtn.setVisibility(View.GONE);
                evaluateBtn.setVisibility(View.GONE);
                break;
            case "已完成":
                cancelBtn.setVisibility(View.GONE);
                // A completed but unpaid order offers payment instead of rating; once it is paid,
                // the rating button returns.
                if ("待支付".equals(model.getPayment_state())) {//未支付
                    evaluateBtn.setVisibility(View.GONE);
                    goPayBtn.setVisibility(View.VISIBLE);
                } else {
                    evaluateBtn.setVisibility(View.VISIBLE);
                    goPayBtn.setVisibility(View.GONE);
                    try {
                        // A non-numeric is_evaluate, including "", throws NumberFormatException
                        // and is caught, so the label stays as before.
                        int is_evaluate = Integer.valueOf(model.getIs_evaluate());
                        if (is_evaluate > 0) {
                            evaluateBtn.setText("查看评价");
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "已取消":
                cancelBtn.setVisibility(View.GONE);
                evaluateBtn.setVisibility(View.GONE);

                // For cancelled orders the charge is the actual amount only. This replaces the
                // price chosen earlier, but the price views above keep the earlier value.
                if ("".equals(model.getActual_amount())) {
                    userPrice = "0";
                } else {
                    userPrice = model.getActual_amount();
                }
                // A non-empty actual amount that is not numeric is read as 0.
                try {
                    userPriceDouble = Double.parseDouble(userPrice);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    userPriceDouble = 0.0;
                }
                // Payment is offered only when a cancellation fee is owed. For example, actual "8"
                // and "待支付" shows the button, while "" becomes 0 and hides it.
                if ("待支付".equals(model.getPayment_state()) && userPriceDouble > 0) {//已取消 未支付
                    //实际金额为0 不可以前往支付
                    goPayBtn.setVisibility(View.VISIBLE);
                } else {
                    goPayBtn.setVisibility(View.GONE);
                }
                break;
        }
        showDetailsLayout.setVisibility(View.VISIBLE);
        // Runs after the main render so the travel-type visibility wins over nothing set above it.
        UIBusiness();
    }

    private void UIBusiness() {
        // Only "因公" orders show the travel number and the approval rows. Any other value,
        // including "", hides all four views.
        if ("因公".equals(model.getTravel_type())) {//因公出行
            travelNumTitle.setVisibility(View.VISIBLE);
            travelNumFont.setVisibility(View.VISIBLE);
            approvalStatusTitle.setVisibility(View.VISIBLE);
            approvalStateFont.setVisibility(View.VISIBLE);
        } else {//因私出行 隐藏审批状态
            travelNumTitle.setVisibility(View.GONE);
            travelNumFont.setVisibility(View.GONE);
            approvalStatusTitle.setVisibility(View.GONE);
            approvalStateFont.setVisibility(View.GONE);
        }
    }

    /**
     * isCreditPay is the status from the credit check; "0" adds a credit option to the menu. Every
     * option that ends a flow dismisses payMenu itself.
     */
    private void PayMenuWay(String isCreditPay) {
        payMenu = new CommomPayMenu(this, new comBtnClick() {
            @Override
            public void doParams(String payFlag) {
                switch (payFlag) {
                    case "Alipay"://支付宝
                        // getInternet is checked before a payment is started. With no connection
                        // only a toast appears and the menu stays open.
                        if (getInternet()) {
                            // Pipe-delimited descriptor built from the order code, the user's code
                            // and the user's name, with the remaining fields fixed.
                            String payWayMsg = "租车支付回调|new_interface|" + model.getOrder_code() + "|27|android_group|" + userCodeNo + "|" + userCName + "|C99E8C01-EE7C-4464-A1BD-6C32C303B6DE,986CD980-17CA-4FF4-A158-6067D2721A56|12";
                            Log.e("========>", payWayMsg);
                            // Math.random() is in [0,1), so the product is 0 to 899 after the int
                            // cast, and adding 100 gives 100 to 999, always three digits.
                            int shadow = (int) (Math.random() * 900) + 100;//3位随机数
                            String shadowNo = "P" + HMPublicMethod.GetDateTime() + shadow;
                            // userPrice is the amount UILayoutData chose in its last render.
                            HMHttpTool.aliPay(CarDetailsActivity.this, payWayMsg, shadowNo, "Android集团版租车支付业务", userPrice,
                                    "http://payment.travel-service.example/PayInterface/zfb/Mobile/TmcMoblieCallBackApi.aspx", new HMHttpTool.HttpCallbackListener() {
                                        @Override
                                        public void onFinish(String xx) {
                                            Log.e("用户返回值具体状态", "" + xx);
                                            // The result goes through handler so the toast and the
                                            // reload run on the main thread, whatever thread
                                            // delivers this callback. "200" means success and any
                                            // other value is sent as code 10.
                                            if ("200".equals(xx)) {//支付成功
                                                Log.e("订单支付成功", "");
                                                Message message = new Message();
                                                message.what = RQF_PAY;
                                                message.obj = xx;
                                                handler.sendMessage(message);
                                            } else {//支付失败
                                                Message message = new Message();
                                                message.what = 10;
                                                message.obj = xx;
                                                handler.sendMessage(message);
                                            }
                                            payMenu.dismiss();
                                        }
                                    });
                        } else {
                            ToaskUtils.showToast("网络链接已断开");
                        }
                        break;
                    case "Wxpay"://微信
                        // The callback is stored in a static field before PayActivity starts, so
                        // the payment result can find its way back here. It only shows toasts; the
                        // order is reloaded by onResume when this screen comes back to the front.
                        HMPublicMethod.payResult = new HMPublicMethod.WXPayResult() {
                            @Override
                            public void doResult(int xx) {
                                switch (xx) {
                                    case 0:
                                        Log.e("SPBUG++微信支付成功回调", "" + xx);
                                        hideProgressDialog();
                                        ToaskUtils.showToast(HMCommon.WXSuccess);
                                        break;
                                    case -1:
                                        Log.e("===doResult错误>", "" + xx);
                                        hideProgressDialog();
                                        ToaskUtils.showToast(HMCommon.WXFailed);
                                        break;
                                    case -2:
                                        Log.e("===doResult错误>", "" + xx);
                                        hideProgressDialog();
                                        ToaskUtils.showToast(HMCommon.WXCancle);
                                        break;
                                }
                            }
                        };
                        setWXPayParam(model.getOrder_code(), userPrice, HMCommon.WXCarDescribe, "AutoCar", HMCommon.WXCarTproductName, "1", userCName, userCodeNo);
                        payMenu.dismiss();
                        break;
                    case "Cancel":
                        payMenu.dismiss();
                        break;
                }
            }
        });

        // isPublic is "1" for business travel and "2" otherwise. It is passed along with the
        // credit option so the menu can tell the two apart.
        if ("0".equals(isCreditPay)) {
            String isPublic = "因公".equals(model.getTravel_type()) ? "1" : "2";
            payMenu.setCredit(new comBtnClick() {
                @Override
                public void doParams(String creditFlag) {
                    SouXinPayment();
                    payMenu.dismiss();
                }
            }, isPublic);
        }
        // The menu is anchored to the root view R.id.main and slides in at the bottom centre.
        payMenu.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * 微信
     */
    private void setWXPayParam(String order_resid, String order_jpice, String pk_name, String proID,
                               String flight, String nums, String username, String userID) {
        // If the app is not installed, a toast appears and nothing is started. The menu has
        // already been dismissed by the caller either way.
        if (api.isWXAppInstalled()) {
            Intent intent = new Intent();
            intent.putExtra("order_resid", order_resid);
            intent.putExtra("order_jpice", order_jpice);
            intent.putExtra("describe", pk_name);
            intent.putExtra("productType", proID);
            intent.putExtra("productName", flight);
            intent.putExtra("count", nums);
            intent.putExtra("userName", username);
            intent.putExtra("userId", userID);
            // Order, amount and user data travel to PayActivity as intent extras.
            intent.setClass(this, PayActivity.class);
            startActivity(intent);
        } else {
            ToaskUtils.showToast("您还未安装微信客户端");
        }
    }

    /**
     * Created with the no-argument constructor during activity construction, so it is bound to the
     * main thread's looper and handleMessage runs there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    ToaskUtils.showToast("支付失败");
                    break;
                case 0:
                    ToaskUtils.showToast(msg.obj.toString() + "," + "请联系客服进行处理 400-000-0000");
                    break;
                case RQF_PAY:
                    ToaskUtils.showToast("亲！支付成功了！");
                    // After a successful payment the order is reloaded, so the pay button is
                    // replaced according to the new payment state.
                    httpCarDetails();
                    break;
            }
        }
    };


    /**
     * 首信支付
     */
    private void SouXinPayment() {
        showBaseProgress();
        HashMap<String, Object> params = new HashMap<>();
        // Uses the sub-order code from the intent, where the other payment paths use the order
        // code from the loaded model.
        params.put("order_code", SubOrderCode);
        params.put("pay_type", "1");
        params.put("clean_type", "0");
        params.put("payment_serial_num", "");
        params.put("paymeny_order_code", "");
        params.put("_tag_", "Car_InvokPaymentOnLine");
        params.put("_version_", "1.0");
        HttpUtil.sendPostRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, params, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {
            }
            @Override
            public void onSucceed(String response) {
                try {
                    // The progress is closed before parsing, so a malformed response still closes
                    // it, even though it shows no toast.
                    hideProgressDialog();
                    JSONObject jsonObject = new JSONObject(response);
                    String Code = jsonObject.optString("Code");//0成功
                    if ("0".equals(Code)) {
                        ToaskUtils.showToast("支付成功");
                        // On success the order is reloaded, so its payment state and buttons are
                        // updated.
                        httpCarDetails();
                    } else {
                        ToaskUtils.showToast("支付失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String message) {
                hideProgressDialog();
                ToaskUtils.showToast("支付失败");
            }
        });
    }

    /**
     * Confirmation dialog before a non-forced cancel. The custom layout is set after show(),
     * because the window only exists once the dialog is showing.
     */
    private void isCancleCarOrder() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_two_button, null);
        TextView cancel = (TextView) view.findViewById(R.id.canel);
        TextView enter = (TextView) view.findViewById(R.id.enter);
        TextView titleView = (TextView) view.findViewById(com.yyydjk.library.R.id.text);
        cancel.setText("取消");
        enter.setText("确定");
        titleView.setText("您是否确认取消此次用车订单？");
        final Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view);

        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed first, so the progress from httpCancelOrder is not
                // covered by it.
                httpCancelOrder("false");
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    @Override
    public void codeBack(String p) {
        // Broadcasts about other orders are ignored. A match reloads so that server-side changes
        // appear without any action from the user.
        if (SubOrderCode.equals(p)) {
            httpCarDetails();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen returns to the front, including the first start and the
        // return from PayActivity or the dialer. This is how the order is first loaded.
        httpCarDetails();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in initData, so the receiver does not outlive the activity.
        unregisterReceiver(carBroadcastReceiver);
    }
}
