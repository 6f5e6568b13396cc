/*
 * Cleans an estimate list in place and returns the same model: each result entry ends with a
 * non-null estimates list that keeps only the estimates with a non-empty price, in their original
 * order, while a null model or null result list comes back untouched.
 */
package com.example.tripggroup.tools;

import com.example.tripggroup.reserveCar.model.CarPlaneTypeListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 接送机预估价列表的数据整理：没有报价的车型给空报价列表，去掉没有价格的报价。
 */
public class CarPlaneTypeListDealUtils {

    public static CarPlaneTypeListModel dealData(CarPlaneTypeListModel model) {
        if (model == null || model.getResult() == null) {
            return model;
        }
        for (CarPlaneTypeListModel.ResultBean bean : model.getResult()) {
            // A fresh list replaces the old one, so an entry whose estimates were null gets an
            // empty list.
            List<CarPlaneTypeListModel.ResultBean.EstimatesBean> estimates = new ArrayList<>();
            if (bean.getEstimates() != null) {
                for (CarPlaneTypeListModel.ResultBean.EstimatesBean estimate : bean.getEstimates()) {
                    if (estimate.getPrice() != null && !"".equals(estimate.getPrice())) {
                        estimates.add(estimate);
                    }
                }
            }
            bean.setEstimates(estimates);
        }
        return model;
    }
}
