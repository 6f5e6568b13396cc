/*
 * Receives a broadcast carrying the sub-order code in the extra "SubOrderCode" and hands that code
 * to the registered UpDataCode listener.
 */
package com.example.tripggroup.reserveCar.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收提交订单时返回的子单code
 */

public class CarBroadcastReceiver extends BroadcastReceiver {
    private UpDataCode upDataCode;
    @Override
    public void onReceive(Context context, Intent intent) {
        String orderCode=intent.getStringExtra("SubOrderCode");
        // setUpDataCode must run before any broadcast arrives, because with no listener set this
        // call throws a NullPointerException.
        upDataCode.codeBack(orderCode);
    }
    public interface UpDataCode{
        void codeBack(String orderCode);
    }
    public void setUpDataCode(UpDataCode upDataCode){
        this.upDataCode=upDataCode;
    }
}
