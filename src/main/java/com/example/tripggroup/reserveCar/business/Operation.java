package com.example.tripggroup.reserveCar.business;

import android.content.Context;

import com.example.tripggroup.reserveCar.model.BudgetModel;
import com.example.tripggroup.reserveCar.model.PolicyModel;
import com.example.tripggroup.trainsection.model.ChangesModel;
import com.example.tripggroup.valetbooking.ValetModel;

/**
 * Operation类型方法 完全抽象并无任何具体实现
 */
public interface Operation<T> {
    // 申请单类型
    void ApplicationType(Context context, ValetModel valetModel, OnApplicationBack applicationBack);
    // 预算
    void BudgetMethod(Context context, BudgetModel model, ChangesModel changesModel, ValetModel valetModel, boolean isOption, OnBudgetBack budgetBack);
    // 验证政策
    void PolicyMethod(Context context, PolicyModel model, boolean isPass, boolean isRegion, boolean isSecret, OnPolicyBack policyBack);
    // 成本中心
    void ProductCost(Context context, ValetModel valetModel, OnResultBack resultBack);
}
