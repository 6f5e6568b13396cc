/*
 * Prepaid-order parameters for a high-speed rail booking: the shared fields of CommonInsertModel
 * plus a main order code and a cost type, both held as strings without checks.
 */
package com.example.tripggroup.common.commoninsertmodels;

/**
 * 高铁
 */
public class CommonInsertTrainModel extends CommonInsertModel {

    private String MainOrderCode;      //主订单号
    private String VirtualCostType;    //费用分类

    public String getMainOrderCode() {
        return MainOrderCode;
    }

    public void setMainOrderCode(String mainOrderCode) {
        MainOrderCode = mainOrderCode;
    }

    public String getVirtualCostType() {
        return VirtualCostType;
    }

    public void setVirtualCostType(String virtualCostType) {
        VirtualCostType = virtualCostType;
    }
}
