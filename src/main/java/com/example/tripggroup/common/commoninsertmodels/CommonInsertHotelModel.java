/*
 * Prepaid-order parameters for a hotel booking: the shared fields of CommonInsertModel plus a main
 * order code and a cost type, both held as strings without checks.
 */
package com.example.tripggroup.common.commoninsertmodels;

/**
 * 酒店预订信息
 */
public class CommonInsertHotelModel extends CommonInsertModel {

    private String MainOrderCode;   //主订单号
    private String VirtualCostType; //费用分类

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
