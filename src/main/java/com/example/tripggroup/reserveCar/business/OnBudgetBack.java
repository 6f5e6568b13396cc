/*
 * Callback for the budget check, receiving a CommonModel result or an error message.
 */
package com.example.tripggroup.reserveCar.business;

import com.example.tripggroup.common.models.CommonModel;

/**
 * 预算
 */
public interface OnBudgetBack {
    void onSuccess(CommonModel model);
    void onFailed(String errorMsg);
}
