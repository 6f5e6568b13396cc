/*
 * Callback for the cost-center lookup, receiving the raw response string or an error message.
 */
package com.example.tripggroup.reserveCar.business;

/**
 * 是否成本中心回调
 */
public interface OnResultBack {
    void onSuccess(String response);
    void onFailed(String errorMessage);
}
