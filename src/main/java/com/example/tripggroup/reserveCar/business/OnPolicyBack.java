/*
 * Callback for the policy check, receiving the raw response with its parsed Policy, or an error.
 */
package com.example.tripggroup.reserveCar.business;

import com.example.tripggroup.hotels.modle.Policy;

/**
 * 验证政策
 */
public interface OnPolicyBack {
    void onSuccess(String response, Policy policyModel);
    void onFailure(String errorMsg);
}
