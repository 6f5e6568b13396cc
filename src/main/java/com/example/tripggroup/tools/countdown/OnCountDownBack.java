/*
 * Callbacks a countdown reports to: remaining text each tick, normal finish, or expiry before any
 * tick.
 */
package com.example.tripggroup.tools.countdown;

public interface OnCountDownBack {
    void OnCountDownDoIng(String remainingText);

    void OnCountDownFinish();

    void onTimeOut();
}
