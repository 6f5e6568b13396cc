/*
 * Runs the payment screen for a flight order, where the user picks Alipay or WeChat and must pay
 * before a countdown runs out. startAction packs the order into an Intent, onCreate reads it back
 * through initData and fills the detail rows, and onResume starts the countdown. A payment click
 * that passes its checks stops the countdown and shows progress, then either validates passengers
 * through CommonValidate or fetches a timestamp and rechecks the live fare; both paths end in
 * pay(), which opens PayActivity for WeChat or calls HMHttpTool.aliPay. A failed or cancelled
 * payment restarts the countdown, and when it expires cancelFltOrderBy3 cancels the order and sets
 * flag_tickets so later resumes stop restarting it. The countdown lives in the static
 * CountDownTimeUtil, so onDestroy stops it.
 */
package com.example.tripggroup.pay;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMHttpTool;
import com.example.tripggroup.approval.common.HMHttpUtil;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup.plane.activity.PlaneActivity;
import com.example.tripggroup.plane.common.CommonValidate;
import com.example.tripggroup.plane.model.PaymentPlatFormModel;
import com.example.tripggroup.shuttle.common.TwoButtonDialog;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.countdown.CountDownTimeUtil;
import com.example.tripggroup.tools.countdown.OnCountDownBack;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup1.PayActivity;
import com.example.tripggroup1.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 支付方式界面
 */
public class PaymentActivity extends HMBaseActivity implements View.OnClickListener {
    private RelativeLayout mRlback;
    private RelativeLayout mRelInfo;//信息栏布局
    private LinearLayout mGroupInfo;//信息栏的布局的点击事件
    private RelativeLayout mRelAli;//支付宝的布局
    private RelativeLayout mRelWx;//微信的布局
    //显示订单信息
    private ImageView mImageArrow;
    private LinearLayout mTimetask;

    private TextView mTextPayType;//支付方式
    private TextView mTextOrderId;//订单号
    private TextView mTextOrderPrice;//订单金额
    private TextView mTextTicketType;//票面价
    private TextView mTextInsurance;//保险合计
    private TextView mTextServer;//服务费
    private static final int RQF_PAY = 1;

    /**
     * Only the value 1 fills the detail rows in initData; any other value, including the default
     * 0, leaves them as the layout sets them.
     */
    private int payType = 0;//支付方式标志
    private String payTypeTitle = "";//支付方式

    private String orderID = "";//订单号
    private String orderPrice = "";//订单金额
    private String order_totalprice = "";//专享价
    private int ticketPrice = 0;//机票价格
    private int insurance = 0;//保险
    private String server = "";//服务费

    /**
     * Set to 1 by the Alipay click and 2 by the WeChat click before any asynchronous check starts;
     * pay() treats 2 as WeChat and every other value as Alipay.
     */
    private int logo_type = 0;//用于微信还是支付
    private TextView mTimeLeft;//订单剩余取消时间
    private String subOrderDate = "";//订单提交时间
    private String info = "";
    /**
     * Becomes true only when the server confirms the cancellation with Code "0"; while it stays
     * false, each onResume starts the countdown again.
     */
    private boolean flag_tickets = false;//订单是否已取消

    /**
     * ext_order_id and client feed the passenger validation, and pnrNumber, carriers and ffp feed
     * the fare recheck; startAction sets only client, so the others are null on that route.
     */
    private String ext_order_id;
    private String client;
    private String SubOrderCode;
    private String pnrNumber;
    private String carriers;
    private String ffp;
    /**
     * Holds whichever dialog was shown last, either the back-button confirmation or the
     * order-cancelled notice.
     */
    private TwoButtonDialog dialog;
    private String FLAG_QUNA;
    /**
     * Set once the countdown ends, so the back button closes the screen at once instead of asking
     * for confirmation.
     */
    private boolean flag_timeout = false;
    private ArrayList<String> actionCodeList = null;
    private ArrayList<String> totalList = null;

    /**
     *     微信支付的对象
     */
    public static IWXAPI api;
    /**
     * Holds the timestamp string from HMPublicMethod.getTimeStamp, written just before the fare
     * recheck starts.
     */
    private String strResult;

    /**
     * Requires an Activity context, because the cast to Activity is needed to call
     * startActivityForResult; payCode comes back as the request code in the caller's
     * onActivityResult.
     */
    public static void startAction(Context context, PaymentPlatFormModel paymentModel, int payCode) {
        Intent intent = new Intent(context, PaymentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("paymentModel", paymentModel);
        intent.putExtras(bundle);
        //initData读取的是单项参数：机票支付，订单号、客户、下单时间，订单金额为各子订单金额之和
        intent.putExtra("payType", 1);
        intent.putExtra("payTypeTitle", "机票支付");
        intent.putExtra("orderID", paymentModel.getOrderId());
        intent.putExtra("client", paymentModel.getClientId());
        intent.putExtra("subOrderDate", paymentModel.getCreateOrderTime());
        BigDecimal orderPrice = BigDecimal.ZERO;
        for (PaymentPlatFormModel.PaymentStructModel part : paymentModel.getPaymentStructModels()) {
            // Adding as BigDecimal keeps the decimal places exact, for example parts 100.50 and 20
            // add up to 120.50; an empty part list gives 0.
            orderPrice = orderPrice.add(new BigDecimal(part.getPay_money()));
        }
        // toPlainString never uses exponent notation, so this string can be shown as it is and
        // sent to both payment paths.
        intent.putExtra("orderPrice", orderPrice.toPlainString());
        ((Activity) context).startActivityForResult(intent, payCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_payment_info);
        //微信支付 api
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        //初始化控件
        initView();
        // initView has to run first, because initData writes into the TextViews that initView
        // looks up.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on the first start after onCreate and whenever the user comes back from
        // PayActivity. CountDownCancel works out the time left from subOrderDate, so restarting it
        // does not reset the deadline.
        if (!flag_tickets) {//订单未取消
            CountDownCancel();//计时
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is static and calls back into this screen's views, so it is stopped when
        // the screen goes away.
        CountDownTimeUtil.stop();
    }

    /**
     * 初始化UI
     */
    private void initView() {
        mRlback = (RelativeLayout) findViewById(R.id.rlback);
        mRelInfo = (RelativeLayout) findViewById(R.id.rel_info);
        mGroupInfo = (LinearLayout) findViewById(R.id.group_info);
        mRelAli = (RelativeLayout) findViewById(R.id.rel_ali);
        mRelWx = (RelativeLayout) findViewById(R.id.rel_wx);
        mImageArrow = (ImageView) findViewById(R.id.image_arrow);
        mTimetask = (LinearLayout) findViewById(R.id.timetask);
        mTextPayType = (TextView) findViewById(R.id.text_pay_type);
        mTextOrderId = (TextView) findViewById(R.id.text_order_id);
        mTextOrderPrice = (TextView) findViewById(R.id.text_order_price);
        mTextTicketType = (TextView) findViewById(R.id.text_ticket_type);
        mTextInsurance = (TextView) findViewById(R.id.text_insurance);
        mTextServer = (TextView) findViewById(R.id.text_server);
        mTimeLeft = ((TextView) findViewById(R.id.time_left));
        mRlback.setOnClickListener(this);
        mGroupInfo.setOnClickListener(this);
        mRelAli.setOnClickListener(this);
        mRelWx.setOnClickListener(this);
    }

    /**
     * 获取intent的值
     */
    private void initData() {
        if (getIntent() != null) {
            // A missing int extra falls back to 0, and a missing string extra comes back as null.
            // startAction supplies no order_totalprice, server, ext_order_id, SubOrderCode,
            // pnrNumber, carriers, ffp or FLAG_QUNA.
            payType = getIntent().getIntExtra("payType", 0);//支付方式

            payTypeTitle = getIntent().getStringExtra("payTypeTitle");//支付方式名称

            orderID = getIntent().getStringExtra("orderID");//订单号

            orderPrice = getIntent().getStringExtra("orderPrice");//订单金额

            // The fare recheck in getAirTicketsPrice compares the current fare against this value.
            order_totalprice = getIntent().getStringExtra("order_totalprice");//数据库总价格，不论是否专享价

            ticketPrice = getIntent().getIntExtra("ticketPrice", 0);//机票价格

            insurance = getIntent().getIntExtra("insurance", 0);//保险

            server = getIntent().getStringExtra("server");//服务费(专享没有服务费)

            subOrderDate = getIntent().getStringExtra("subOrderDate");//订单提交日期

            ext_order_id = getIntent().getStringExtra("ext_order_id");
            client = getIntent().getStringExtra("client");
            SubOrderCode = getIntent().getStringExtra("SubOrderCode");

            pnrNumber = getIntent().getStringExtra("pnrNumber");//PNR编码
            carriers  = getIntent().getStringExtra("carriers");//航司二字码
            ffp       = getIntent().getStringExtra("ffp");//乘机人数
            // onClick uses this channel value to choose between passenger validation and the fare
            // recheck, and it is also passed to the cancellation request.
            FLAG_QUNA = getIntent().getStringExtra("FLAG_QUNA");//订票渠道
            switch (payType) {
                case 1://机票
                    mTextPayType.setText(payTypeTitle);//设置支付方式名标题
                    mTextOrderId.setText(orderID);//订单号
                    mTextOrderPrice.setText("￥" + orderPrice);//订单金额
                    mTextTicketType.setText("￥" + ticketPrice);//票面价
                    mTextInsurance.setText("￥" + insurance);//保险合计
                    mTextServer.setText("￥" + server);//服务费
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlback://返回
                // The dialog's listener receives "enter" for its confirm button. Any other choice
                // keeps the user on this screen with the countdown still running.
                if (flag_timeout) {//已超时
                    finish();
                } else {
                    dialog = new TwoButtonDialog(this, "您的支付未完成，是否取消？", "取消", "确定");
                    dialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                        @Override
                        public void setSubmitListener(String selectChar) {
                            if (selectChar.equals("enter")) {
                                finish();
                            }

                        }
                    });
                    dialog.show(getFragmentManager(), null);
                }
                break;
            case R.id.group_info://订单明细
                // The arrow turns from 0 to 180 degrees when the panel opens and from 180 to 360
                // when it closes. Because fillAfter keeps the end angle, the arrow points the same
                // way at 360 as it did at 0.
                if (mRelInfo.getVisibility() == View.GONE) {
                    mRelInfo.setVisibility(View.VISIBLE);
                    setRoteAnim(mImageArrow, 0, 180, 300);
                } else {
                    mRelInfo.setVisibility(View.GONE);
                    setRoteAnim(mImageArrow, 180, 360, 300);
                }
                break;
            case R.id.rel_ali://支付宝
                // The countdown stops before the payment work starts, so it cannot expire and
                // cancel the order while a check or payment is still running. Unlike the WeChat
                // branch, this one checks the network only later, inside alipys.
                CountDownTimeUtil.stop();
                logo_type = 1;
                showBaseProgress();
                // Putting the constant first makes the comparison null-safe, so a null FLAG_QUNA
                // takes the timestamp and fare-recheck branch.
                if ("qunar".equals(FLAG_QUNA)){
                    /**
                     * 支付前先验证订单乘机人信息
                     */
                    CommonValidate.flightPayValidate(this, client, ext_order_id,
                            new CommonValidate.PayValidateCallBack() {
                                @Override
                                public void onSuccess(String response) {
                                    hideProgressDialog();
                                    pay();
                                }

                                @Override
                                public void onFailure(String msg) {
                                    hideProgressDialog();
                                    Toast.makeText(PaymentActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    // getGC finishes every tracked activity and reopens
                                    // PlaneActivity, so a failed passenger validation leaves this
                                    // payment screen for good.
                                    getGC();
                                }
                            });
                }else {
                    // The fare check runs only after the timestamp arrives, and pay() runs only if
                    // the fare still matches.
                    HMPublicMethod.getTimeStamp(NewURL_RequestCode.TIMESTAMP2,new HMPublicMethod.ICallBack() {
                        @Override
                        public void doResult(String result) {
                            strResult = result;
                            getAirTicketsPrice();
                        }
                    });
                }

                break;
            case R.id.rel_wx://微信

                // The network and install checks come before the countdown is stopped, so failing
                // either one leaves the timer running.
                if (getInternet()) {
                    if (!api.isWXAppInstalled()) {//未安装微信客户端
                        ToaskUtils.showToast("您还未安装微信客户端");
                        return;
                    } else {

                        CountDownTimeUtil.stop();
                        // The timer row is hidden while the user pays in WeChat; CountDownCancel
                        // shows it again if the result is a failure or a cancel.
                        if (mTimetask.getVisibility() == View.VISIBLE) {
                            mTimetask.setVisibility(View.GONE);
                        }
                        logo_type = 2;
                        showBaseProgress();
                        if ("qunar".equals(FLAG_QUNA)){
                            /**
                             * 支付前先验证订单乘机人信息
                             */
                            CommonValidate.flightPayValidate(this, client, ext_order_id,
                                    new CommonValidate.PayValidateCallBack() {
                                        @Override
                                        public void onSuccess(String response) {
                                            hideProgressDialog();
                                            pay();
                                        }

                                        @Override
                                        public void onFailure(String msg) {
                                            hideProgressDialog();
                                            Toast.makeText(PaymentActivity.this, msg, Toast.LENGTH_SHORT).show();
                                            getGC();
                                        }
                                    });
                        }else {
                            //获取时间戳
                            HMPublicMethod.getTimeStamp(NewURL_RequestCode.TIMESTAMP2,new HMPublicMethod.ICallBack() {
                                @Override
                                public void doResult(String result) {
                                    strResult = result;
                                    getAirTicketsPrice();
                                }
                            });
                        }

                    }
                } else {
                    ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                }
                break;
        }
    }

    /**
     * 微信和支付宝支付
     */
    private void pay() {

        if (logo_type == 2) {//微信
            // The listener goes into a static field on HMPublicMethod, so only the most recently
            // set one receives the WeChat result. Codes -1 and -2 restart the countdown so the
            // unpaid order still expires, code 0 only shows a message, and any other code does
            // nothing.
            HMPublicMethod.payResult = new HMPublicMethod.WXPayResult() {
                @Override
                public void doResult(int errCode) {
                    switch (errCode) {
                        case 0://支付成功
                            Toast.makeText(PaymentActivity.this, HMCommon.WXSuccess, Toast.LENGTH_LONG).show();
                            break;
                        case -1://支付失败
                            Toast.makeText(PaymentActivity.this, HMCommon.WXFailed, Toast.LENGTH_LONG).show();
                            CountDownCancel();//计时
                            break;
                        case -2://取消支付
                            Toast.makeText(PaymentActivity.this, HMCommon.WXCancle, Toast.LENGTH_LONG).show();
                            CountDownCancel();//计时
                            break;
                    }
                }
            };
            // The user id and company name come from stored preferences, with an empty string when
            // nothing is saved.
            String idNumber = (String) HMSPUtils.get(PaymentActivity.this, "Id", "");
            String corporateName = (String) HMSPUtils.get(PaymentActivity.this, "cname", "");
            setWXPayParam(orderID, orderPrice, "Android集团版机票支付业务", "tgPlane3", HMCommon.WXPlaneTproductName, "1", corporateName, idNumber);
        } else {//支付宝
            alipys();
        }
    }

    /**
     * 微信支付
     */
    private void setWXPayParam(String order_resid, String order_jpice, String describe, String productType, String productName, String count, String userName, String userId) {
        // Every value is passed as a String extra. Because PayActivity is started with
        // startActivity rather than for a result, the outcome comes back only through
        // HMPublicMethod.payResult.
        Intent in = new Intent();
        in.putExtra("order_resid", order_resid);
        in.putExtra("order_jpice", order_jpice);
        in.putExtra("describe", describe);
        in.putExtra("productType", productType);
        in.putExtra("productName", productName);
        in.putExtra("count", count);
        in.putExtra("userName", userName);
        in.putExtra("userId", userId);
        in.setClass(this, PayActivity.class);
        startActivity(in);
    }

    /**
     * 商户号
     */
    private static final String PARTNER = "YOUR_ALIPAY_PARTNER_ID";
    /**
     * 收款方支付宝账号
     */
    private static final String SELLER = "YOUR_ALIPAY_PARTNER_ID";

    /**
     * 订单信息
     */
    private String getNewOrderInfo() {
        Math.random();
        // Each field is written as key="value" and joined with &. A value's opening quote is
        // appended together with its key, and the next key's append closes it.
        StringBuilder sb = new StringBuilder();
        sb.append("partner=\"");
        sb.append(PARTNER);
        sb.append("\"&out_trade_no=\"");
        sb.append(orderID);
        sb.append("\"&subject=\"");
        sb.append("Android集团版机票支付业务");
        sb.append("\"&body=\"");
        // The literal ends with a comma and another "," follows it, so the middle field is empty.
        // For example, SubOrderCode "S1" gives 1,zfbMobile,,S1, and a null SubOrderCode gives the
        // text null at the end.
        sb.append("1,zfbMobile,"+","+SubOrderCode);
        sb.append("\"&total_fee=\"");
        sb.append(orderPrice);
        sb.append("\"&notify_url=\"");

        // 网址需要做URL编码
        sb.append(URLEncoder.encode("http://www.travel-service.example/phone_api/alipay_wuxian/"+"notify_url_v3.0.0.php"));
        sb.append("\"&service=\"mobile.securitypay.pay");
        sb.append("\"&_input_charset=\"UTF-8");
        sb.append("\"&return_url=\"");
        sb.append(URLEncoder.encode("http://m.alipay.com"));
        sb.append("\"&payment_type=\"1");
        sb.append("\"&seller_id=\"");
        sb.append(SELLER);
        sb.append("\"&it_b_pay=\"1m");
        sb.append("\"");
        return new String(sb);
    }

    /**
     * 支付宝
     */
    private void alipys() {


        // The response "200" is mapped to status "1", and any other response, including an empty
        // one, is mapped to "10".
        if (getInternet()) {
            String notify_url = "http://www.travel-service.example/phone_api/alipay_wuxian/"+"notify_url_v3.0.0.php";
            HMHttpTool.aliPay(PaymentActivity.this, "1", orderID, "Android集团版机票支付业务", orderPrice, notify_url, new HMHttpTool.HttpCallbackListener() {
                @Override
                public void onFinish(String response) {
                    if ("200".equals(response)) {
                        Log.e("订单支付成功", "");
                        ErrorHintChoose("1");
                    } else {
                        ErrorHintChoose("10");
                    }
                }
            });
        } else {
            Toast.makeText(PaymentActivity.this, "网络链接已断开", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * In this class only alipys calls this, always with "1" or "10". Status "1" hides the timer
     * row without restarting it, "10" restarts the countdown, "0" and "230" only show a message
     * (230 also hides progress), and any other status does nothing.
     */
    public void ErrorHintChoose(String status) {
        switch (status) {
            case "1"://支付成功
                Log.e("订单支付成功", "");
                //去掉计时
                mTimetask.setVisibility(View.GONE);
                Toast.makeText(PaymentActivity.this, "支付成功", Toast.LENGTH_LONG).show();
                break;
            case "0":
                Toast.makeText(PaymentActivity.this, ",请联系客服进行处理 400-000-0000", Toast.LENGTH_LONG).show();
                break;
            case "10"://支付失败
                CountDownCancel();//计时
                Toast.makeText(PaymentActivity.this, "支付失败", Toast.LENGTH_LONG).show();
                break;
            case "230"://异常
                Toast.makeText(PaymentActivity.this, "对不起,网路出现异常,请稍后重试!", Toast.LENGTH_SHORT).show();
                hideProgressDialog();

                break;

        }

    }

    /**
     * 获取最新机票价格
     */
    private void getAirTicketsPrice() {
        // Checks the fresh fare for pnrNumber, carriers and ffp against order_totalprice. The
        // click had already stopped the countdown, so every path that does not pay restarts it.
        HMPublicMethod.getAirTicketsPrice(this,pnrNumber,carriers,ffp,order_totalprice, new HMPublicMethod.AirTicketsPriceCallback() {
            @Override
            public void doResult(boolean result) {
                if(result){//返回的价格与成本价格一致
                    pay();
                }else {
                    // When the fare has changed, no payment is made. The countdown restarts so the
                    // order can still expire and be cancelled.
                    Toast.makeText(PaymentActivity.this,"您所订的机票价格已变动，请联系客服进行出票！",Toast.LENGTH_SHORT).show();
                    hideProgressDialog();
                    CountDownCancel();//计时
                }
            }

            @Override
            public void handleFail() {
                hideProgressDialog();
                CountDownCancel();//计时
            }

            @Override
            public void handleCatch() {
                hideProgressDialog();
                CountDownCancel();//计时
            }
        });
    }

    /**
     * 箭头选择动画
     */
    private void setRoteAnim(View btn, int from, int to, int time) {
        // The pivot at 0.5 of the view's own width and height spins the arrow in place, and
        // fillAfter keeps the final angle instead of letting the arrow snap back.
        RotateAnimation rotateAnimation = new RotateAnimation(from, to, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(time);
        rotateAnimation.setFillAfter(true);
        btn.startAnimation(rotateAnimation);
    }

    /**
     * 倒计时
     */
    private void CountDownCancel() {
        // CountDownTimeUtil works out the remaining time from the order time in subOrderDate and
        // the value passed to setTime. Each call attaches a new listener to the shared static
        // timer.
        mTimetask.setVisibility(View.VISIBLE);
        CountDownTimeUtil.startCount().setTime(20).getTime(this).setOrderTime(subOrderDate).setCountDownBack(new OnCountDownBack() {

            @Override
            public void OnCountDownFinish() {
                // The flag is set before cancelling so that the back button no longer asks for
                // confirmation once the deadline has passed.
                flag_timeout = true;
                showBaseProgress();
                cancelFltOrderBy3();//取消订单
            }

            @Override
            public void OnCountDownDoIng(String str) {
                mTimeLeft.setText("请在" + str + "内确认出票，否则将取消订单！");
                SpannableStringBuilder builder = new SpannableStringBuilder(mTimeLeft.getText().toString());
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#cb5738"));
                // The span starts at index 2 because the prefix 请在 is two characters long, and it
                // covers str.length characters. For example, "19:59" (5 characters) colours
                // indices 2 to 7.
                builder.setSpan(redSpan, 2, str.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTimeLeft.setText(builder);
            }

            @Override
            public void onTimeOut() {
                // Reached when the deadline has already passed. The timer row is hidden and the
                // same cancellation runs as when the countdown finishes normally.
                flag_timeout = true;
                hideProgressDialog();
                mTimetask.setVisibility(View.GONE);
                showBaseProgress();
                cancelFltOrderBy3();//取消订单
            }
        }).start();
    }


    /**
     * 取消订单
     */
    private void cancelFltOrderBy3() {
        if (HMHttpUtil.getInternet(this)) {
            // The server's Code "0" means the order was cancelled. Any other code, an exception or
            // a failure leaves flag_tickets false, so the next onResume starts the countdown again
            // and may try the cancellation again.
            HMPublicMethod.cancelPlaneOrderBy3(this, orderID, "", new ValetModel(), FLAG_QUNA, "1", new HMPublicMethod.CancelPlaneOrderInterface() {
                @Override
                public void onSuccess(JSONObject response) {
                    Log.e("payment","取消订单--->" + response.toString());
                    try {
                        String code = response.optString("Code");
                        String msg = response.optString("Message");
                        if("0".equals(code)){
                            flag_tickets = true;
                            //取消计时
                            CountDownTimeUtil.stop();
                            dialog = new TwoButtonDialog(PaymentActivity.this, "由于您长时间未支付，该订单已取消，请重新下单", "返回查询页", "回到首页");
                            dialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {

                                @Override
                                public void setSubmitListener(String cancel) {
                                    // Both choices open a new screen and finish this one: "enter"
                                    // goes to HMMainActivity and "canel" goes to PlaneActivity,
                                    // matching the strings the listener receives.
                                    switch (cancel) {
                                        case "enter":
                                            //回到首页
                                            Intent mIntHome = new Intent(PaymentActivity.this, HMMainActivity.class);
                                            startActivity(mIntHome);
                                            finish();
                                            break;
                                        case "canel":
                                            //返回查询页
                                            Intent mIntIndex = new Intent(PaymentActivity.this, PlaneActivity.class);
                                            startActivity(mIntIndex);
                                            finish();
                                            break;

                                    }

                                }
                            });

                            dialog.show(getFragmentManager(), null);
                        }else{
                            flag_tickets = false;
                        }
                        // On every parsed response the timer row is hidden and the server's
                        // Message is shown, whether or not the cancellation succeeded.
                        mTimetask.setVisibility(View.GONE);
                        Toast.makeText(PaymentActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        flag_tickets = false;
                    } finally {
                        // Progress is hidden in finally so that it closes on success, on a
                        // non-zero code and when an exception is thrown.
                        hideProgressDialog();
                    }
                }
                @Override
                public void onFailure(JSONObject err) {
                    // A request failure leaves the order open, and the flag stays false so the
                    // countdown restarts when the screen resumes.
                    flag_tickets = false;
                    hideProgressDialog();
                    Toast.makeText(PaymentActivity.this, HMCommon.TIMEOUT, Toast.LENGTH_SHORT).show();
                }

            });
        }else {
            flag_tickets = false;
            Toast.makeText(PaymentActivity.this, HMCommon.ISINTERNET, Toast.LENGTH_SHORT).show();
            hideProgressDialog();
        }

    }
    /**
     * 结束所有的activity
     */
    private void getGC() {
        // Finishes every non-null activity in the shared HMCommon.activityList, asks the system to
        // kill the package's background processes, requests garbage collection, and clears memory
        // through HMPublicMethod. It then opens PlaneActivity and closes this screen.
        for (int i = 0; i < HMCommon.activityList.size(); i++) {
            Activity activity = HMCommon.activityList.get(i);
            if (null != activity) {
                activity.finish();
            }
        }
        ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses("com.example.tripggroup1");
        System.gc();
        HMPublicMethod.onClearMemory(this);
        startActivity(new Intent(PaymentActivity.this,PlaneActivity.class));
        finish();
        // The transition is set right after finish so that closing this screen uses the left_in
        // and right_out animations.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
