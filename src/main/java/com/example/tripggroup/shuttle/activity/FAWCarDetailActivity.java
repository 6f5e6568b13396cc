/*
 * Shows one car-rental order's details and lets the user pay for it by Alipay, cancel it, or ask
 * for a refund. onCreate binds the views and reads a SuccessModel from the intent. If the network
 * is up it starts a two-step load: AgainGetData fills getModel with the "public_pay" option, then
 * GetDataInfo fetches the order into carInfoModel, fills the views and decides which of the pay
 * and cancel buttons show. Payment results come back through the HMHttpTool callback and are
 * posted to handler, which reloads on success. A successful response to a cancel or refund request
 * reloads the details through GetDataInfo. carInfoModel is set only by a successful detail load,
 * and the pay and cancel handlers read it.
 */
package com.example.tripggroup.shuttle.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMHttpTool;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.commonutils.Tools;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup.shuttle.common.OnButtonDialog;
import com.example.tripggroup.shuttle.common.TwoButtonDialog;
import com.example.tripggroup.shuttle.model.CarOrderInfoModel;
import com.example.tripggroup.shuttle.model.GetButtonModel;
import com.example.tripggroup.shuttle.model.SuccessModel;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup1.R;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一汽组织 租车详情Activity
 *
 */
public class FAWCarDetailActivity extends HMBaseActivity {

    /**
     * Every view here is bound in initView. The serial-number and approval labels and values are
     * hidden in GetDataInfo for trips whose travel type is not "1".
     */
    private TextView manage_order, alipay, business_number_new, approval_status_new, payState, pay_state
            , detailedTxt, business_number/**流水号*/, travel_type/**出差类型*/
            , approval_state/**审批状态*/, order_person_name/**乘车人*/, phonenumber/**联系电话*/, order_state/**订单状态*/
            , order_time/**下单时间*/, start_name, end_name, use_car_time, arrive_time, order_num, order_money
            , car_type/**车型*/, person_count, bytype, thing_count, type_number;
    /**
     * Starts as an empty instance, so onClick and onKeyDown can call its getters even when the
     * intent carries no SuccessModel. Its sub-order code and travel type feed every request and
     * display branch below.
     */
    private SuccessModel successModel = new SuccessModel();
    private TwoButtonDialog twoButtonDialog;
    private OnButtonDialog onButtonDialog;
    private ImageView imageName, person_img, thing_img;
    private TextView imageTitle;
    private RelativeLayout bgLayout, layout, rlback;
    private ScrollView mainLayout;
    /**
     * "1" selects the network-error case in bgImageLayout.
     */
    private String bgNoWifi = "1";
    /**
     * 是否因支付超时取消订单
     */
    private boolean isFlag;
    /**
     * Filled from the "public_pay" entry of the turn list. An options_switch of "Y" lets the pay
     * button appear for business ("1") trips. The object lives as long as the activity, so a "Y"
     * survives later reloads.
     */
    private GetButtonModel getModel = new GetButtonModel();
    /**
     * Null until GetDataInfo parses a non-empty Orderdetail. It is replaced with a fresh instance
     * on every successful load.
     */
    private CarOrderInfoModel carInfoModel;
    private LinearLayout typeNumber;
    /**
     * Read in initData and joined into the Alipay business description string.
     */
    private String user_code, user_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData touches detailedTxt and may call
        // bgImageLayout, which need bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fawcar_detail);
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        start_name = (TextView) findViewById(R.id.start_name);
        end_name = (TextView) findViewById(R.id.end_name);
        use_car_time = (TextView) findViewById(R.id.use_car_time);
        arrive_time = (TextView) findViewById(R.id.arrive_time);
        order_num = (TextView) findViewById(R.id.order_num);
        business_number = (TextView) findViewById(R.id.business_number);
        order_time = (TextView) findViewById(R.id.order_time);
        order_state = (TextView) findViewById(R.id.order_state);
        travel_type = (TextView) findViewById(R.id.travel_type);
        approval_state = (TextView) findViewById(R.id.approval_state);
        car_type = (TextView) findViewById(R.id.car_type);
        order_person_name = (TextView) findViewById(R.id.order_person_name);
        manage_order = (TextView) findViewById(R.id.manage_order);
        thing_count = (TextView) findViewById(R.id.thing_count);
        person_count = (TextView) findViewById(R.id.person_count);
        phonenumber = (TextView) findViewById(R.id.phonenumber);
        order_money = (TextView) findViewById(R.id.order_money);
        bytype = (TextView) findViewById(R.id.bytype);
        business_number_new = (TextView) findViewById(R.id.business_number_new);
        approval_status_new = (TextView) findViewById(R.id.approval_status_new);
        payState = (TextView) findViewById(R.id.payState);
        pay_state = (TextView) findViewById(R.id.pay_state);
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        detailedTxt = (TextView) findViewById(R.id.detailedTxt);
        alipay = (TextView) findViewById(R.id.alipay);
        person_img = (ImageView) findViewById(R.id.person_img);
        thing_img = (ImageView) findViewById(R.id.thing_img);
        mainLayout = (ScrollView) findViewById(R.id.mainLayout);
        bgLayout = (RelativeLayout) findViewById(R.id.bgLayout);
        layout = (RelativeLayout) findViewById(R.id.layout);
        // imageName and imageTitle are looked up inside the layout container, not the activity
        // root. They belong to the placeholder that bgImageLayout fills.
        imageName = (ImageView) layout.findViewById(R.id.imageName);
        imageTitle = (TextView) layout.findViewById(R.id.imageTitle);
        type_number = (TextView) findViewById(R.id.type_number);
        typeNumber = (LinearLayout) findViewById(R.id.typeNumber);
        // Both stay hidden until GetDataInfo puts the departure address into type_number and shows
        // them.
        type_number.setVisibility(View.GONE);
        typeNumber.setVisibility(View.GONE);
        // The activity is the click listener; onClick below routes by view id.
        manage_order.setOnClickListener(this);
        rlback.setOnClickListener(this);
        alipay.setOnClickListener(this);
    }

    /**
     * 网络请求，获取数据
     */
    private void initData() {
        // Kept in fields for the payment description built later in onClick.
        user_code = Tools.getUserCode(FAWCarDetailActivity.this);
        user_name = Tools.getUserName(FAWCarDetailActivity.this);
        //使TextView下有下划线，直接获取TextView里的 paint。
        detailedTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //获取页面跳转携带过来的数据
        Bundle bundle = getIntent().getExtras();
        // Extras are optional. Without a "SuccessModel" entry the default empty model stays, and
        // its sub-order code is what GetDataInfo sends.
        if (bundle != null) {
            if (bundle.getSerializable("SuccessModel") != null) {
                successModel = (SuccessModel) bundle.getSerializable("SuccessModel");
            }
        }
        //网络请求，先判断网络是否通畅
        if (getInternet()) {
            // The progress dialog shown here is hidden by whichever callback ends the AgainGetData
            // → GetDataInfo chain: a failure, a non-success code, or the finally block in
            // GetDataInfo.
            ProgressHelper.show(FAWCarDetailActivity.this);
            AgainGetData();
        } else {
            // Offline: no request is made, and the main scroll view is swapped for the no-network
            // placeholder.
            bgImageLayout(bgNoWifi);
        }
        // The luggage icon and count are always hidden on this screen.
        thing_img.setVisibility(View.GONE);
        thing_count.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Back arrow: if the caller was CarOrderListActivity it simply finishes. Otherwise it
            // opens HMMainActivity with FLAG_ACTIVITY_CLEAR_TOP, which clears the activities
            // stacked above an existing HMMainActivity instance. onKeyDown repeats this logic for
            // the hardware back key.
            case R.id.rlback:
                if ("CarOrderListActivity".equals(successModel.getActivityName())) {
                    finish();
                } else {
                    Intent intent = new Intent(FAWCarDetailActivity.this, HMMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
            case R.id.alipay://支付宝支付
                if (getInternet()) {

                    // Pipe-separated description handed to aliPay as its first argument. It
                    // carries the sub-order serial number from carInfoModel and the user code and
                    // name read in initData, so the order details must already be loaded.
                    String businessExplainTemp = "租车支付回调" + "|" + "new_interface" + "|" + carInfoModel
                            .getSubOrderSerialNumber() + "|13" + "|android_group|"
                            + user_code + "|" + user_name + "|C99E8C01-EE7C-4464-A1BD-6C32C303B6DE,986CD980-17CA-4FF4-A158-6067D2721A56|12";
                    // Math.random()*900 lies in [0, 900). The cast gives 0..899, and adding 100
                    // gives a three-digit 100..999. For example, 0.5 gives 450 + 100 = 550, and
                    // the serial becomes "P" + current date-time + "550".
                    int n = (int) (Math.random() * 900) + 100;
                    String SerialNoPay = "P" + HMPublicMethod.GetDateTime() + n;
                    String productNamePay = "Android集团版租车支付业务";

                    // The amount charged is the ReceivableAmount string taken from the last detail
                    // load.
                    HMHttpTool.aliPay(FAWCarDetailActivity.this, businessExplainTemp, SerialNoPay, productNamePay, carInfoModel
                            .getReceivableAmount(), "http://payment.example/PayInterface/zfb/Mobile/MoblieCallBackApi.aspx",
                            new HMHttpTool.HttpCallbackListener() {
                        @Override
                        public void onFinish(String response) {
                            // Only the exact response "200" counts as paid. Any other response
                            // becomes message 10, the "payment failed" toast. Posting through
                            // handler runs the toast and reload on the thread that owns handler.
                            if ("200".equals(response)) {
                                Log.e("订单支付成功", "");
                                Message msg = new Message();
                                msg.what = RQF_PAY;
                                msg.obj = response;
                                handler.sendMessage(msg);
                            } else {
                                Message msg = new Message();
                                msg.what = 10;
                                msg.obj = response;
                                handler.sendMessage(msg);
                            }
                        }
                    });
                } else {
                    ToaskUtils.showToast("网络链接已断开");
                }
                break;
            case R.id.manage_order:
                // The dialog reports "enter" for confirm and "canel" for dismiss to the listener
                // below.
                twoButtonDialog = new TwoButtonDialog(FAWCarDetailActivity.this, "是否确认取消订单", "取消", "确定");
                twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                    @Override
                    public void setSubmitListener(String type) {
                        switch (type) {
                            case "enter":
                                // Refund path only for private trips (travel type "2") whose pay
                                // status is already paid. Everything else, such as a business trip
                                // that was paid, goes through CancelOrderTask. carInfoModel is
                                // only read when the first test passes.
                                if ("2".equals(successModel.getTravelType()) && "已支付".equals(carInfoModel.getPayStatusName())) {
                                    //已支付的因私订单走退款
                                    isFlag = false;
                                    CancelOrderMoney();
                                } else {
                                    isFlag = false;
                                    CancelOrderTask();
                                }
                                twoButtonDialog.dismiss();
                                break;
                            case "canel":
                                twoButtonDialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                });
                // Shown through the fragment manager with no tag.
                twoButtonDialog.show(getFragmentManager(), null);
                break;
            default:
                break;
        }
    }

    /**
     * 再次更新数据 获取流程列表
     */
    private void AgainGetData() {
        // User id from the "keys" preferences, or an empty string if it was never stored.
        SharedPreferences spf = getSharedPreferences("keys", MODE_PRIVATE);
        String userId = spf.getString("Id", "");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", userId);
        // _tag_ selects the turn-list API on the common server; _version_ pins its version.
        params.put("_tag_", "commonApi.commonApi.getTurnList");
        params.put("_version_", "1.0");
        HttpUtil.sendGetRequestWithHeaderParseOut(FAWCarDetailActivity.this, NewURL_RequestCode.PLANE_SERVER_COMMON, params, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.optString("code");
                    String msg = object.optString("msg");
                    // This endpoint reports success with code "1". The detail and refund endpoints
                    // use "0", and cancel uses "1300".
                    if ("1".equals(code)) {
                        // If "result" is missing, optJSONArray returns null and array.length()
                        // throws. The catch below then hides the progress and shows the failure
                        // toast, and GetDataInfo never runs.
                        JSONArray array = object.optJSONArray("result");
                        // The "public_pay" entry sets getModel. Other entries reset the switch to
                        // "N" only while it is not already "Y", so the order of entries does not
                        // matter. For example, [public_pay(Y), other] ends with "Y".
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.optJSONObject(i);
                            String modelName = jsonObject.optString("mapping_modulus_name");
                            if ("public_pay".equals(modelName)) {
                                getModel.setMapping_modulus_name(jsonObject.optString("mapping_modulus_name"));
                                getModel.setOptions_name(jsonObject.optString("options_name"));
                                getModel.setOptions_switch(jsonObject.optString("options_switch"));
                            } else if (!"Y".equals(getModel.getOptions_switch())) {
                                getModel.setOptions_switch("N");
                            }
                        }
                        // Chains straight to the detail load while the progress dialog is still
                        // up. GetDataInfo is responsible for hiding it.
                        GetDataInfo();
                    } else {
                        ProgressHelper.hide();
                        ToaskUtils.showToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ProgressHelper.hide();
                    ToaskUtils.showToast("获取数据失败");
                }
            }

            @Override
            public void onFailed(String result) {
                ProgressHelper.hide();
                ToaskUtils.showToast(result);
            }
        });
    }

    /**
     * 获取详情数据
     */
    private void GetDataInfo() {
        // Asks for the details of the sub-order carried in successModel. Like the refund and
        // cancel requests, the parameters pass through CommonMethod.getNewKeyByHashMap with the
        // "carInsetModel" key before posting.
        HashMap<String, Object> params = new HashMap<String, Object>();
        //获取有子订单号，进行网络请求
        params.put("cmd", "GetSubOrderDetails");
        params.put("SubOrderSerialCode", successModel.getSubOrderCode());
        params.put("orderSource", "android_group");
        HashMap<String, Object> stringObjectHashMap = CommonMethod.getNewKeyByHashMap(params, "carInsetModel");
        HttpUtil.sendPostRequest(FAWCarDetailActivity.this, NewURL_RequestCode.CAR_DETAIL, stringObjectHashMap, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(String result) {
                Log.e("返回结果", result);
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.optString("Code");
                    String msg = object.optString("Message");
                    // "0" means success. Any other code shows the server's Message text.
                    if ("0".equals(code)) {
                        JSONObject orderDetail = object.optJSONObject("Orderdetail");
                        // A missing or empty Orderdetail is treated as "no data found" and leaves
                        // carInfoModel as it was.
                        if (null != orderDetail && orderDetail.length() > 0) {
                            carInfoModel = new CarOrderInfoModel();
                            carInfoModel.setCreateTime(orderDetail.optString("CreateTime")); //订单生成时间
                            carInfoModel.setOrderStatusName(orderDetail.optString("OrderStatusName"));  //订单状态
                            carInfoModel.setPayStatusName(orderDetail.optString("PayStatusName"));  //支付状态
                            carInfoModel.setSubOrderSerialNumber(orderDetail.optString("SubOrderSerialNumber"));    //订单号
                            carInfoModel.setReceivableAmount(orderDetail.optString("ReceivableAmount"));    //付款费用
                            carInfoModel.setDepCityName(orderDetail.optString("DepCityName"));  //上车城市
                            carInfoModel.setArrCityName(orderDetail.optString("ArrCityName"));  //下车城市
                            carInfoModel.setDepAddress(orderDetail.optString("DepAddress"));    //上车地址
                            carInfoModel.setArrAddress(orderDetail.optString("ArrAddress"));  //下车地址
                            carInfoModel.setCarModelInfo(orderDetail.optString("CarModelInfo"));    //车型信息
                            carInfoModel.setRentCarDate(orderDetail.optString("RentCarDate"));  //用车日期
                            carInfoModel.setRentCarTime(orderDetail.optString("RentCarTime"));  //用车时间
                            carInfoModel.setCarLevelName(orderDetail.optString("CarLevelName"));    //所选级别
                            carInfoModel.setLimitNumber(orderDetail.optString("LimitNumber"));  //乘车人数
                            carInfoModel.setTheNumber(orderDetail.optString("TheNumber"));  //车辆数
                            carInfoModel.setPeopleName(orderDetail.optString("PeopleName"));    //乘车人姓名
                            carInfoModel.setContactPhone(orderDetail.optString("ContactPhone"));    //乘车人电话
                            carInfoModel.setProductTypeName(orderDetail.optString("ProductTypeName"));
                            carInfoModel.setOldOrderCode(orderDetail.optString("OldOrderCode"));
                            carInfoModel.setTravelRequestNo(orderDetail.optString("TravelRequestNo"));  //流水号
                            carInfoModel.setBusinessStatusCode(orderDetail.optString("BusinessStatusCode")); //业务状态码
                            carInfoModel.setBusinessStatusName(orderDetail.optString("BusinessStatusName")); //业务状态名称
                            carInfoModel.setBookType(orderDetail.optString("BookIngType")); //预定类型

                            // Serial-number and approval rows only make sense for business trips,
                            // so any other travel type hides them.
                            if (!"1".equals(successModel.getTravelType())) {
                                business_number_new.setVisibility(View.GONE);
                                business_number.setVisibility(View.GONE);
                                approval_status_new.setVisibility(View.GONE);
                                approval_state.setVisibility(View.GONE);
                            }

                            // A cancelled or completed order loses the cancel button. The branch
                            // on the business status code near the end sets this visibility again.
                            if ("已取消".equals(carInfoModel.getOrderStatusName()) || "已完成".equals(carInfoModel.getOrderStatusName())) {
                                manage_order.setVisibility(View.GONE);
                            } else {
                                manage_order.setVisibility(View.VISIBLE);
                            }

                            // The extra info row shows the departure address and becomes visible
                            // only after a successful load.
                            type_number.setText(carInfoModel.getDepAddress());
                            type_number.setVisibility(View.VISIBLE);
                            typeNumber.setVisibility(View.VISIBLE);

                            // optString turns a JSON null into the text "null", so both a Java
                            // null and the string "null" fall back to "无". For example,
                            // TravelRequestNo "" shows "无", and "TR001" shows as is.
                            if (carInfoModel.getTravelRequestNo() != null && !"null".equals(carInfoModel
                                    .getTravelRequestNo())) {
                                if (carInfoModel.getTravelRequestNo().equals("")) {
                                    business_number.setText("无");
                                } else {
                                    business_number.setText(carInfoModel.getTravelRequestNo());
                                }
                            } else {
                                business_number.setText("无");
                            }
                            //上车地址
                            String dep = carInfoModel.getDepAddress();
                            start_name.setText(dep);
                            //下车地址
                            String arr = carInfoModel.getArrAddress();
                            end_name.setText(arr);
                            //用车时间
                            try {
                                // Date and time are joined with a space. The arrival line repeats
                                // the same value with the "抵达" suffix.
                                use_car_time.setText(carInfoModel.getRentCarDate() + " " + carInfoModel.getRentCarTime());
                                arrive_time.setText(carInfoModel.getRentCarDate() + " " + carInfoModel.getRentCarTime() + "抵达");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //订单号
                            order_num.setText(carInfoModel.getSubOrderSerialNumber());
                            //乘车人数量
                            if (!"null".equals(carInfoModel.getLimitNumber()) && !"".equals(carInfoModel.getLimitNumber())) {
                                person_count.setText("x" + carInfoModel.getLimitNumber());
                            } else {
                                person_count.setText("x" + 4);
                                person_count.setVisibility(View.GONE);
                                person_img.setVisibility(View.GONE);
                            }
                            //订单总价格
                            order_money.setText(HMPublicMethod.getStringNewPrice(Double.valueOf(carInfoModel
                                    .getReceivableAmount()).doubleValue()));
                            //出差类型
                            if ("1".equals(successModel.getTravelType())) {
                                travel_type.setText("因公");
                            } else {
                                travel_type.setText("因私");
                            }

                            //审批状态
                            approval_state.setText("已通过");

                            // Level name, passenger, phone, business status and creation time are
                            // shown as received. The pay status appears both in parentheses and as
                            // plain text.
                            bytype.setText(carInfoModel.getCarLevelName());
                            order_person_name.setText(carInfoModel.getPeopleName());
                            phonenumber.setText(carInfoModel.getContactPhone());
                            order_state.setText(carInfoModel.getBusinessStatusName());
                            order_time.setText(carInfoModel.getCreateTime());
                            payState.setText("(" + carInfoModel.getPayStatusName() + ")");
                            pay_state.setText(carInfoModel.getPayStatusName());
                            try {
                                //车型
                                String carModelInfo = carInfoModel.getCarModelInfo();
                                // CarModelInfo is a comma list. "A" shows "A", while "A,B,C" shows
                                // "A,B" plus "等同级别车型", keeping only the first two models. An empty
                                // string leaves car_type unchanged.
                                if (!"".equals(carModelInfo)) {
                                    String[] info1 = carModelInfo.split(",");
                                    if (info1.length == 1) {
                                        car_type.setText(info1[0]);
                                    } else if (info1.length >= 2) {
                                        car_type.setText(info1[0] + "," + info1[1] + "等同级别车型");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The order status name is read but not used. The button logic below
                            // uses the pay status and business status code.
                            carInfoModel.getOrderStatusName();
                            String payStatus = carInfoModel.getPayStatusName();
                            String businessStatusCode = carInfoModel.getBusinessStatusCode();
                            // Business status codes "0" to "5" count as active orders that can be
                            // cancelled; any other code hides both buttons. For business trips the
                            // pay button also needs the public_pay switch "Y" and pay status
                            // "未支付". For example, a business trip with switch "N", code "2" and
                            // unpaid status shows cancel only.
                            if ("1".equals(successModel.getTravelType())) {
                                //因公
                                if ("Y".equals(getModel.getOptions_switch())) {
                                    if ("0".equals(businessStatusCode) || "1".equals(businessStatusCode)
                                            || "2".equals(businessStatusCode)
                                            || "3".equals(businessStatusCode)
                                            || "4".equals(businessStatusCode)
                                            || "5".equals(businessStatusCode)) {
                                        if ("未支付".equals(payStatus)) {
                                            alipay.setVisibility(View.VISIBLE);
                                            alipay.setBackgroundResource(R.color.differentorange);
                                            manage_order.setVisibility(View.VISIBLE);
                                            manage_order.setBackgroundResource(R.color.deepblue);
                                        } else {
                                            manage_order.setVisibility(View.VISIBLE);
                                            alipay.setVisibility(View.GONE);
                                        }
                                    } else {
                                        manage_order.setVisibility(View.GONE);
                                        alipay.setVisibility(View.GONE);
                                    }
                                } else {
                                    //未开通因公支付，不显示支付按钮
                                    if ("0".equals(businessStatusCode) || "1".equals(businessStatusCode)
                                            || "2".equals(businessStatusCode)
                                            || "3".equals(businessStatusCode)
                                            || "4".equals(businessStatusCode)
                                            || "5".equals(businessStatusCode)) {
                                        alipay.setVisibility(View.GONE);
                                        manage_order.setVisibility(View.VISIBLE);
                                    } else {
                                        manage_order.setVisibility(View.GONE);
                                        alipay.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                //因私
                                if ("0".equals(businessStatusCode) || "1".equals(businessStatusCode)
                                        || "2".equals(businessStatusCode)
                                        || "3".equals(businessStatusCode)
                                        || "4".equals(businessStatusCode)
                                        || "5".equals(businessStatusCode)) {
                                    if ("未支付".equals(payStatus)) {
                                        alipay.setVisibility(View.VISIBLE);
                                        alipay.setBackgroundResource(R.color.differentorange);
                                        manage_order.setVisibility(View.VISIBLE);
                                        manage_order.setBackgroundResource(R.color.deepblue);
                                    } else {
                                        alipay.setVisibility(View.GONE);
                                        manage_order.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    manage_order.setVisibility(View.GONE);
                                    alipay.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // A valid response with an empty Orderdetail leaves the screen
                            // unfilled apart from the toast.
                            ProgressHelper.hide();
                            ToaskUtils.showToast("对不起，没有找到相应数据");
                        }
                    } else {
                        ProgressHelper.hide();
                        ToaskUtils.showToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ProgressHelper.hide();
                    ToaskUtils.showToast("对不起，没有找到相应数据");
                } finally {
                    // Runs on every onSucceed path, so the progress dialog started by initData,
                    // the refund or the cancel is always cleared here.
                    ProgressHelper.hide();
                }
            }

            @Override
            public void onFailed(String result) {
                ProgressHelper.hide();
                ToaskUtils.showToast("对不起，没有找到相应数据");
            }
        });
    }

    /**
     * 已支付的因私订单申请退款
     */
    private void CancelOrderMoney() {
        // The progress dialog stays up after a success and is closed by the GetDataInfo reload in
        // the finally block below. Error paths hide it themselves.
        ProgressHelper.show(FAWCarDetailActivity.this);
        SharedPreferences spf = getSharedPreferences("keys", MODE_PRIVATE);
        // Operator account and name come from the "keys" preferences, or empty strings if they are
        // absent.
        String userCode = spf.getString("user_code", "");
        String cName = spf.getString("cname", "");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cmd", "Order");
        params.put("action", "Return");
        params.put("SubOrderCode", successModel.getSubOrderCode());
        params.put("OperationUserAccount", userCode);
        params.put("OperationUserName", cName);
        params.put("orderSource", "android_group");
        params.put("RetreatOrderReason", "取消行程");
        //预定类型
        params.put("BookIngType", carInfoModel.getBookType());
        params.put("Remark", "");
        HashMap<String, Object> stringObjectHashMap = CommonMethod.getNewKeyByHashMap(params, "carInsetModel");
        // The refund is an "Order" command with action "Return", posted to the CAR_NEW_BOOK
        // endpoint with a fixed reason and an empty remark.
        HttpUtil.sendPostRequest(FAWCarDetailActivity.this, NewURL_RequestCode.CAR_NEW_BOOK, stringObjectHashMap, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.optString("Code");
                    String msg = object.optString("Message");
                    // Code "0" means the refund request was accepted. isFlag picks between the
                    // success toast and the payment-timeout dialog.
                    if ("0".equals(code)) {
                        if (!isFlag) {
                            ToaskUtils.showToast("申请退单成功");
                        } else {
                            showOneButton("您的订单支付已经超时，请重新选择用车");
                        }
                    } else {
                        ToaskUtils.showToast(msg);
                        ProgressHelper.hide();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToaskUtils.showToast("取消订单失败");
                    ProgressHelper.hide();
                } finally {
                    // Reloads the details after any server response, even an error code or an
                    // unparsable one, so the buttons match the server's state. A network failure
                    // does not reload.
                    GetDataInfo();
                }
            }

            @Override
            public void onFailed(String result) {
                ToaskUtils.showToast("取消订单失败");
                ProgressHelper.hide();
            }
        });
    }

    /**
     * 取消订单接口调用
     */
    private void CancelOrderTask() {
        // Same progress handling as CancelOrderMoney: a successful response leaves the hiding to
        // the GetDataInfo reload.
        ProgressHelper.show(FAWCarDetailActivity.this);
        SharedPreferences spf = getSharedPreferences("keys", MODE_PRIVATE);
        String userCode = spf.getString("user_code", "");
        String cName = spf.getString("cname", "");
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The cancel is an "Order" command with action "Cancel" and a fixed reason, sent to the
        // CAR_CANCEL_ORDER endpoint.
        params.put("action", "Cancel");
        params.put("SubOrderCode", successModel.getSubOrderCode());
        params.put("OperationUserName", cName);
        params.put("CancelChooseReason", "日期变更");
        params.put("cmd", "Order");
        params.put("OperationUserAccount", userCode);
        HashMap<String, Object> stringObjectHashMap = CommonMethod.getNewKeyByHashMap(params, "carInsetModel");
        HttpUtil.sendPostRequest(FAWCarDetailActivity.this, NewURL_RequestCode.CAR_CANCEL_ORDER,
                stringObjectHashMap, new HttpUtil.HttpBack() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSucceed(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            String code = object.optString("Code");
                            String msg = object.optString("Message");
                            // The cancel endpoint signals success with code "1300"; any other code
                            // shows the server's Message text.
                            if ("1300".equals(code)) {
                                if (!isFlag) {
                                    //申请取消成功
                                    ToaskUtils.showToast("取消订单成功");
                                } else {
                                    showOneButton("您的订单支付已经超时，请重新选择用车");
                                }
                            } else {
                                ToaskUtils.showToast(msg);
                                ProgressHelper.hide();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToaskUtils.showToast("取消订单失败");
                            ProgressHelper.hide();
                        } finally {
                            // Refreshes the order after any response so a cancelled order loses
                            // its buttons.
                            GetDataInfo();
                        }
                    }

                    @Override
                    public void onFailed(String result) {
                        ToaskUtils.showToast("取消订单失败");
                        ProgressHelper.hide();
                    }
                });

    }

    /**
     * Message code for a successful payment. The failure callback uses 10.
     */
    private static final int RQF_PAY = 1;
    public static IWXAPI api;

    /**
     * A Handler built with no Looper attaches to the thread that creates the activity, which is
     * where onFinish's messages are handled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    ToaskUtils.showToast("支付失败");
                    break;
                case RQF_PAY:
                    ToaskUtils.showToast("亲！支付成功了！");
                    // After a successful payment the whole chain runs again, so the pay status and
                    // buttons are refreshed from the server.
                    AgainGetData();
                    break;
                case 0:
                    // Code 0 shows the message object's text followed by a customer-service note.
                    // A null obj would throw here.
                    ToaskUtils.showToast(msg.obj.toString() + ",请联系客服进行处理 400-000-0000");
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides any progress dialog still showing when the activity is destroyed, for example
        // while a request is in flight.
        ProgressHelper.hide();
    }

    /**
     * 提示界面
     *
     * @param status
     */
    private void bgImageLayout(String status) {
        // Swaps the order scroll view for the placeholder. "1" shows the no-network image and text
        // and "2" the no-order prompt. Any other status shows the placeholder without setting its
        // image or text.
        bgLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        switch (status) {
            //网络错误
            case "1":
                imageName.setImageResource(R.drawable.nowifi);
                imageTitle.setText("网络不给力，请稍后再试试吧");
                break;
            //没有订单
            case "2":
                imageName.setImageResource(R.drawable.noprompt);
                imageTitle.setText("亲，您还没有订单");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key navigates exactly like the back arrow. The superclass is skipped
        // for this key, so only this branch decides the navigation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("CarOrderListActivity".equals(successModel.getActivityName())) {
                finish();
            } else {
                Intent intent = new Intent(FAWCarDetailActivity.this, HMMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


}
