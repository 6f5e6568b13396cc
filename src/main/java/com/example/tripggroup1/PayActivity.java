/*
 * Payment screen that reads order id, price, product, description and count from the intent extras
 * and shows them. It offers back, WeChat and UnionPay buttons. WeChat sends a PayReq that uses the
 * order id as prepayId. UnionPay starts the payment plugin with the same order id. Each path that
 * ends with the order unpaid shows the message on screen and in a toast, then reports -1 through
 * HMPublicMethod.payResult if a listener is set.
 */
package com.example.tripggroup1;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.tools.ToaskUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

/**
 * 机票、用车、接送机、火车共用的支付页：显示订单号、金额和产品，选微信或银联支付。
 * 支付结果经 HMPublicMethod.payResult 回给下单页（0 成功，-1 失败，-2 取消）。
 */
public class PayActivity extends Activity implements View.OnClickListener {
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private String orderResid;
    private String orderPrice;
    private TextView payState;
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_choose);
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID);
        // The app id is registered before any request, and the same id is later placed in each
        // PayReq.
        api.registerApp(WX_APP_ID);

        // A missing extras bundle is replaced with an empty one, so text() yields "" for every key
        // instead of failing.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        orderResid = text(extras, "order_resid");
        orderPrice = text(extras, "order_jpice");
        String count = text(extras, "count");
        ((TextView) findViewById(R.id.pay_product_name)).setText(text(extras, "productName"));
        ((TextView) findViewById(R.id.pay_order_code)).setText("订单号：" + orderResid);
        ((TextView) findViewById(R.id.pay_describe)).setText(text(extras, "describe")
                + (count.length() > 0 ? "  x" + count : ""));
        ((TextView) findViewById(R.id.pay_amount)).setText("￥" + orderPrice);
        payState = (TextView) findViewById(R.id.pay_state);
        findViewById(R.id.pay_back).setOnClickListener(this);
        findViewById(R.id.pay_wechat).setOnClickListener(this);
        findViewById(R.id.pay_unionpay).setOnClickListener(this);
    }

    private static String text(Bundle extras, String key) {
        Object value = extras.get(key);
        // Any extra type is turned into a string with String.valueOf, so a number stored as the
        // price shows as its decimal text.
        return value == null ? "" : String.valueOf(value);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pay_back) {
            finish();
        } else if (id == R.id.pay_wechat) {
            payByWeChat();
        } else if (id == R.id.pay_unionpay) {
            payByUnionPay();
        }
    }

    private void payByWeChat() {
        // WeChat absence is checked first, so no request is built when the app isn't installed.
        if (!api.isWXAppInstalled()) {
            unpaid("您还未安装微信客户端，订单未支付");
            return;
        }
        PayReq req = new PayReq();
        req.appId = WX_APP_ID;
        req.prepayId = orderResid;
        // Timestamp in whole seconds since the epoch, since currentTimeMillis is divided by 1000.
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // A true result only means the request was passed to WeChat; this method reports no
        // payment result in that case.
        if (api.sendReq(req)) {
            payState.setText("等待微信支付结果");
        } else {
            unpaid("微信支付未完成，订单未支付");
        }
    }

    private void payByUnionPay() {
        int ret = UPPayAssistEx.startPay(this, null, null, orderResid, "00");
        // Both branches of this check end in unpaid; the only difference is the message shown for
        // a missing plugin.
        if (ret == UPPayAssistEx.PLUGIN_NOT_FOUND) {
            unpaid("未安装银联支付控件，订单未支付");
        } else {
            unpaid("银联支付未完成，订单未支付");
        }
    }

    private void unpaid(String msg) {
        payState.setText(msg);
        ToaskUtils.showToast(msg);
        if (HMPublicMethod.payResult != null) {
            // -1 is the failure code; when no payResult listener is set, only the screen text and
            // toast show the outcome.
            HMPublicMethod.payResult.doResult(-1);
        }
    }
}
