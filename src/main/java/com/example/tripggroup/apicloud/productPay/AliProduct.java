/*
 * Runs an Alipay payment for an order described by a JSON object from the web page and reports the
 * outcome back to that page. hotelalipayMethod reads the order fields, picks a product title from
 * the order id, builds a trade number and starts payment through PaymentUtils. On success it shows
 * a waiting overlay on the handler's thread, whose back actions return the web view to the
 * previous page. It then calls the page's JavaScript result function with the same JSON.
 */
package com.example.tripggroup.apicloud.productPay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.tripggroup.apicloud.WebView.X5WebView;
import com.example.tripggroup.apicloud.common.WaitPayResultRel;
import com.example.tripggroup.common.payment.interfaces.OnAlipayBack;
import com.example.tripggroup.common.payment.utils.PaymentUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/*
 *专门处理分离版阿里支付跳转
 * */
public class AliProduct {
    /**
     * These start empty, with totalcost null; as fields, they keep values from an earlier call
     * when a later JSON lacks a key.
     */
    String productOrderId = "", bodyStr = "", callBackUrl = "";
    Double totalcost;
    /**
     * Created on the thread that builds this object, so posted work runs on that thread's looper.
     */
    public Handler handler = new Handler();

    public void hotelalipayMethod(final Context context, final X5WebView alphaWebView,
                                  final JSONObject jsonObject, final WaitPayResultRel waitPay,
                                  final RelativeLayout waitPayRelativeId) {
        try {
            // getString throws at the first missing key, so keys after it are not read and keep
            // their previous values.
            bodyStr = jsonObject.getString("payBody");
            productOrderId = jsonObject.getString("productOrderId");
            totalcost = jsonObject.getDouble("totalcost");
            callBackUrl = jsonObject.getString("callBackUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //商品的标题
        String productName = "Android\u96c6\u56e2\u7248\u673a\u7968\u652f\u4ed8\u4e1a\u52a1";
        // The first matching code in the order JP, JD, HC, YC picks the title; an id with none
        // keeps the default, which is the same string as the JP case.
        if (productOrderId.indexOf("JP") != -1) {
            productName = "Android\u96c6\u56e2\u7248\u673a\u7968\u652f\u4ed8\u4e1a\u52a1";
        } else if (productOrderId.indexOf("JD") != -1) {
            productName = "Android\u96c6\u56e2\u7248\u9152\u5e97\u652f\u4ed8\u4e1a\u52a1";
        } else if (productOrderId.indexOf("HC") != -1) {
            productName = "Android\u96c6\u56e2\u7248\u706b\u8f66\u7968\u652f\u4ed8\u4e1a\u52a1";
        } else if (productOrderId.indexOf("YC") != -1) {
            productName = "Android\u96c6\u56e2\u7248\u7528\u8f66\u652f\u4ed8\u4e1a\u52a1";
        }
        //交易号：P + 时间 + 三位随机数
        int ran2 = (int) (1 + Math.random() * (900 - 1 + 1) + (100 - 1));
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String date = dateFormat.format(new Date());
        Log.e("", date);
        // With the 17-digit time and the three-digit suffix, the trade number is 21 characters: P,
        // the time to the millisecond, then the suffix.
        final String tradeNum = "P" + date + ran2;
        //callBackUrl 回调地址
        PaymentUtils.payUtils().setAlipayModify(bodyStr, tradeNum, productName,
                "" + totalcost, callBackUrl).onAlipayMethod((Activity) context, new OnAlipayBack() {
            @Override
            public void OnSuccess(String result) {
                Toast.makeText(context, "\u652f\u4ed8\u6210\u529f", Toast.LENGTH_SHORT).show();
                // View changes are posted to the handler rather than made in the callback
                // directly, which keeps them on the handler's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        waitPayRelativeId.setVisibility(View.VISIBLE);
                        waitPay.setVisibility(View.VISIBLE);
                        waitPay.WaitBackListener(new WaitPayResultRel.setWaitBackListener() {
                            @Override
                            public void setWatBack() {
                                //返回上一页
                                alphaWebView.goBack();
                                waitPayRelativeId.setVisibility(View.GONE);
                                waitPay.setVisibility(View.GONE);
                            }
                        });
                        waitPay.initAnimation();
                        waitPay.setBackListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Going back and cancelling happen only while a timer exists; the
                                // overlay is hidden either way.
                                if (waitPay.time != null) {
                                    //返回上一页
                                    alphaWebView.goBack();
                                    waitPay.time.cancel();
                                }
                                waitPayRelativeId.setVisibility(View.GONE);
                                waitPay.setVisibility(View.GONE);
                            }
                        });
                        // The original JSON is passed inside single quotes as the argument of
                        // getHotelAlipayResult.
                        alphaWebView.loadUrl("javascript:getHotelAlipayResult('" + jsonObject.toString() + "')");
                    }
                });
            }

            @Override
            public void OnFailure(String result) {
                // A failure only shows a toast; the page gets no call.
                Toast.makeText(context, "\u652f\u4ed8\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
