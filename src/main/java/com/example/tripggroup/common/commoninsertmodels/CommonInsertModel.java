/*
 * Mutable holder for the parameters shared by the prepaid-order requests. The hotel, train and
 * shuttle models extend it with their own fields, while the plane and international plane models
 * add none. Every value except flag is a String, and each setter stores its argument as given,
 * with no parsing, trimming or validation. Fields left unset therefore read back as null, and flag
 * reads back as 0. Callers fill the fields they need and read them back through the getters.
 */
package com.example.tripggroup.common.commoninsertmodels;

/**
 * 公共的预付单接口参数
 */
public class CommonInsertModel {
    private String CostCenterCode;   //成本中心ID
    private String SubOrderCode;    //分单号
    private String TravelType;      //是否差旅
    private String ActivityName;    //行程类
    private String CostCenterName;  //成本中心Name
    /**
     * An int, unlike the rest, so an unset model reports 0 rather than null; callers decide what
     * each number means.
     */
    private int flag; //用于标记公共预付单的类型
    private String reasonParams;     //说明
    private String backReasonParams;  //预约退款理由
    /**
     * Held as text, so any arithmetic on the price has to parse it first.
     */
    private String ProductTotalPrice;   //产品总价
    private String TravelRequestNo; // 出差申请单号
    /**
     * A flag held as a String, so checks must compare the text rather than a boolean.
     */
    private String canMulty; // ture 能拼租  false不能
    private String budget_id; // 预算ID
    private String SubOrderSerialNumber; // 分单序号
    /**
     * The timestamp and the two date fields below are kept as raw strings; no format is enforced
     * here.
     */
    private String TimeStamp; // 出行订单时间戳
    private String comeDate; //返程参数
    private String leaveDate;//起飞参数
    private String cityName;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getComeDate() {
        return comeDate;
    }

    public void setComeDate(String comeDate) {
        this.comeDate = comeDate;

    }

    public String getLeaveDate() {
        return leaveDate;
    }

    public void setLeaveDate(String leaveDate) {
        this.leaveDate = leaveDate;

    }

    public String getTimeStamp() {
        return TimeStamp;
    }

    /**
     * The capitalised fields differ from the lower-case parameter names, so assignment without
     * this reaches the field; renaming a parameter to match its field would silently assign it to
     * itself.
     */
    public void setTimeStamp(String timeStamp) {
        TimeStamp = timeStamp;
    }

    public String getSubOrderSerialNumber() {
        return SubOrderSerialNumber;
    }

    public void setSubOrderSerialNumber(String subOrderSerialNumber) {
        SubOrderSerialNumber = subOrderSerialNumber;
    }

    public String getBudget_id() {

        return budget_id;
    }

    public void setBudget_id(String budget_id) {
        this.budget_id = budget_id;
    }

    public String getCanMulty() {
        return canMulty;
    }

    public void setCanMulty(String canMulty) {
        this.canMulty = canMulty;
    }

    public String getTravelRequestNo() {
        return TravelRequestNo;
    }

    public void setTravelRequestNo(String travelRequestNo) {
        TravelRequestNo = travelRequestNo;
    }

    public String getProductTotalPrice() {
        return ProductTotalPrice;
    }

    public void setProductTotalPrice(String productTotalPrice) {
        ProductTotalPrice = productTotalPrice;
    }

    public String getReasonParams() {
        return reasonParams;
    }

    public void setReasonParams(String reasonParams) {
        this.reasonParams = reasonParams;
    }

    public String getBackReasonParams() {
        return backReasonParams;
    }

    public void setBackReasonParams(String backReasonParams) {
        this.backReasonParams = backReasonParams;
    }

    public String getCostCenterCode() {
        return CostCenterCode;
    }

    public void setCostCenterCode(String costCenterCode) {
        CostCenterCode = costCenterCode;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getSubOrderCode() {
        return SubOrderCode;
    }

    public void setSubOrderCode(String subOrderCode) {
        SubOrderCode = subOrderCode;
    }

    public String getTravelType() {
        return TravelType;
    }

    public void setTravelType(String travelType) {
        TravelType = travelType;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }

    public String getCostCenterName() {
        return CostCenterName;
    }

    public void setCostCenterName(String costCenterName) {
        CostCenterName = costCenterName;
    }
}
