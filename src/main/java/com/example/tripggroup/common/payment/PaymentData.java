/*
 * Shared constants for the payment screens. They are the method names, logo drawables and subtitle
 * texts that PaymentAdapter picks from by fixed index, plus the request and result codes. PayImg
 * has six entries while PayName has five; PaymentAdapter uses PayImg indexes 0 to 5 and
 * PayNameInfo indexes 0 to 2.
 */
package com.example.tripggroup.common.payment;

import com.example.tripggroup1.R;

public class PaymentData {

    //支付方式名称
    public static final String [] PayName = {
            "支付宝支付","微信支付","银行卡支付","预存账户","授信账户"
    };

    //支付对应的图标
    public static final Integer [] PayImg = {
            R.drawable.pay_img_1,R.drawable.pay_img_2,R.drawable.pay_img_3,R.drawable.pay_img_4,R.drawable.pay_img_5,R.drawable.yibao_icon
    };

    //支付二级文字里面的介绍
    public static final String [] PayNameInfo = {
            "安全便捷","储蓄卡/信用卡支付","企业授信额度垫付"
    };


    //返回对应的标识
    public final static int PAYMENT_GO = 1000;
    /**
     * PayPalActivity returns this code on its left action, the back key and its script callback
     * alike.
     */
    public final static int PAYMENT_TRUE_BACK = 1001;
    public final static int PAYMENT_ERROR_BACK = 1002;
}
