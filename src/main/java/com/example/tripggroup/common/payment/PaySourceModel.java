/*
 * Carries the details passed into a payment flow in one Serializable object: order and trade
 * numbers, order time, price, callback URL, travel and product types, a source flag and an Alipay
 * body string. It has only getters and setters, so every value, even the price and the time, stays
 * as a string exactly as set. Nothing checks that a field is present before use.
 */
package com.example.tripggroup.common.payment;

import java.io.Serializable;

public class PaySourceModel implements Serializable {
    private String orderNumber;//交易单号
    private String sourceFlag;//当前判断支付前用车/机票/火车票
    private String orderTime;//当前时间
    private String tradeNumber;//订单号
    /**
     * Kept as text, so callers must parse it before doing arithmetic, and a null or empty price is
     * passed along as is.
     */
    private String priceTariff;//价格
    private String callbackUrl;//回调url
    private String travelType;//差旅类型
    private String productType;//产品编号
    /**
     * Stored as a single string; this class neither builds nor checks its contents.
     */
    private String alipayBody;//支付宝对应参数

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
