/*
 * Plain serializable bean that carries an order's payment details as text. Each field has a getter
 * and a setter that do no validation or conversion, so callers must agree on formats such as the
 * time and amount strings.
 */
package com.example.tripggroup.common.payment.model;

import java.io.Serializable;

/**
 * Implementing Serializable lets the whole object be written as one value through Java
 * serialization; every field is a String and starts as null.
 */
public class PaySourceModel implements Serializable {

    private String alipayBody;//Android支付宝支付
    private String travelType;        //国内国际
    private String sourceFlag;        //数据来源
    private String orderNumber;        //订单号
    /**
     * Stored as given; TimerUtils parses the order time it receives with the pattern yyyy-MM-dd
     * HH:mm:ss, so a value meant for it needs that form.
     */
    private String orderTime;        //下单时间


    private String tradeNumber;        //交易号
    /**
     * The total is held as a string, so no rounding or currency arithmetic happens in this class.
     */
    private String priceTariff;        //费用总额
    /**
     * Stored only; PaymentUtils takes its callback URL as a method argument, not from this model.
     */
    private String callbackUrl;        //回调接口
    private String productType;        //产品类型

    public String getAlipayBody() {
        return alipayBody;
    }

    public void setAlipayBody(String alipayBody) {
        this.alipayBody = alipayBody;
    }

    public String getTravelType() {
        return travelType;
    }

    public void setTravelType(String travelType) {
        this.travelType = travelType;
    }

    public String getSourceFlag() {
        return sourceFlag;
    }

    public void setSourceFlag(String sourceFlag) {
        this.sourceFlag = sourceFlag;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getTradeNumber() {
        return tradeNumber;
    }

    public void setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
    }

    public String getPriceTariff() {
        return priceTariff;
    }

    public void setPriceTariff(String priceTariff) {
        this.priceTariff = priceTariff;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }
}
