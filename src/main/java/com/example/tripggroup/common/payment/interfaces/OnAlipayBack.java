/*
 * Callback that receives a payment attempt's outcome as a message string.
 */
package com.example.tripggroup.common.payment.interfaces;

public interface OnAlipayBack {
    void OnSuccess(String message);

    void OnFailure(String message);
}
