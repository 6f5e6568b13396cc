/*
 * Callback with a result, an error message, or a no-network signal.
 */
package com.example.tripggroup.valetbooking.ordinary.rule;

public interface OnOrdinaryBack<T> {

    void success(T t);

    void error(String errorMsg);

    void noNetWork();
}
