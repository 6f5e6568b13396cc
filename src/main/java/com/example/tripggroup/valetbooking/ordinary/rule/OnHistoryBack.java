/*
 * Callback for history reads: success gets the result, error gets a text message.
 */
package com.example.tripggroup.valetbooking.ordinary.rule;

public interface OnHistoryBack<T> {

    void success(T t);

    void error(String errMsg);
}
