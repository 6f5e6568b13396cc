/*
 * Callback contract for a request's outcome: parsed data, an error message, or no network.
 */
package com.example.tripggroup.valetbooking.vip.rule;

public interface OnVipBack<T> {

    void success(T data);
    void error(String msg);
    void noNetWork();
}
