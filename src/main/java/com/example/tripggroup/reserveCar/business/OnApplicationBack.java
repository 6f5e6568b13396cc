/*
 * Callback for the application-type lookup, receiving a CommonModel on success or an error
 * message.
 */
package com.example.tripggroup.reserveCar.business;

import com.example.tripggroup.common.models.CommonModel;

/**
 * 申请单类型回调
 */
public interface OnApplicationBack {
    void onSuccess(CommonModel model);
    void onFailed(String errorMsg);
}
