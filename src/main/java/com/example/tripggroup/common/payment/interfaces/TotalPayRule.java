/*
 * Contract for starting a payment through one of three channels, each reporting through
 * OnAlipayBack. setAlipayModify returns the rule so it can be chained straight into
 * onAlipayMethod; the other two methods take all their inputs as arguments.
 */
package com.example.tripggroup.common.payment.interfaces;

import android.app.Activity;
import android.content.Context;

public interface TotalPayRule {

    TotalPayRule setAlipayModify(String bodyString, String orderNumber, String paymentModule,
                                 String money, String callBackUrl);//支付宝参数设置

    void onAlipayMethod(Activity activity, OnAlipayBack onAlipayBack);//支付宝支付方法

    void onSouXinMethod(Context context, String orderCode, OnAlipayBack onAlipayBack);//搜信网实现

    void onPayPalMethod(Context context, String productBody, String productOrderId,
                        String payMoney, String productName, OnAlipayBack onAlipayBack);//paypal实现
}
