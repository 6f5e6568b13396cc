/*
 * Static slot holding one listener for a third-party payment's result string.
 */
package com.example.tripggroup.common.payment.utils;

/**
 * Desc :第三方支付回调
 */
public class HMPayMethod {
    public static HMPayResult hmPayResult;

    public interface HMPayResult {
        public void doResult(String result);
    }
}
