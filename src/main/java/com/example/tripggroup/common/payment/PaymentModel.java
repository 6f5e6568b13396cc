/*
 * Holds one payment method's display name; PaymentActivity builds one per PaymentData.PayName
 * entry and routes payment by this name.
 */
package com.example.tripggroup.common.payment;

import java.io.Serializable;

/**
 * 一种支付方式（名称决定图标和说明）
 */
public class PaymentModel implements Serializable {
    private String payTypeName;//支付方式名称

    public PaymentModel(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }
}
