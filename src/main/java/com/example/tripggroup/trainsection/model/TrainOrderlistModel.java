/*
 * Holds one train order as shown in an order list: stations, times, train number, seat, amounts,
 * status and several order identifiers, all kept as plain strings. The fields are public and also
 * have getter/setter pairs that read and write them directly with no conversion or checks, so code
 * using either path sees the same value. Amounts and times stay unparsed text, so any formatting,
 * parsing or arithmetic must happen where the values are consumed.
 */
package com.example.tripggroup.trainsection.model;

import java.io.Serializable;

public class TrainOrderlistModel implements Serializable {

    /**
     * A fixed serialization ID lets instances written with Java serialization still read back
     * after compatible edits. With this ID kept, renaming or removing a field silently drops that
     * field's stored value instead of failing.
     */
    private static final long serialVersionUID = 1425L;

    public String orderStatus;   //订单状态
    public String businessStatusName;  //订单状态名称
    /**
     * createSubTime and createTime carry the same creation-time label but are separate fields,
     * each set and read on its own.
     */
    public String createSubTime;  //订单创建时间
    public String fromStationName;  //出发站
    public String toStationName;   //到达站
    /**
     * travelTime and fromTime carry the same departure label; nothing ties them together, so each
     * must be filled by whoever builds the object.
     */
    public String travelTime;  //出发时间
    public String fromTime;  //出发时间
    public String toTime;  //到达时间
    public String endTravelTime;  //结束时间
    /**
     * sumAmount and totalamount are independent strings; nothing here checks that they hold
     * numbers or relates one to the other.
     */
    public String sumAmount;   //金额
    public String totalamount;   //全款金额
    public String trainNumber;   //车次
    public String seatName;   //席别
    public String subOrderSerialNumber;   //子订单流水号
    public String subOrderCode;   //子订单号
    public String electronicOrderNumber;   //电子订单号
    public String createTime;   //订单创建时间
    /**
     * Because these fields are public, renaming them breaks any caller that reads them directly,
     * not only callers of the accessors.
     */
    public String CreateUserAccount;   //创建用户账号
    public String UserCode;  //用户编码

    public String getCreateSubTime() {
        return createSubTime;
    }

    public void setCreateSubTime(String createSubTime) {
        this.createSubTime = createSubTime;
    }

    public String getTotalamount() {
        return totalamount;
    }

    public void setTotalamount(String totalamount) {
        this.totalamount = totalamount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getBusinessStatusName() {
        return businessStatusName;
    }

    public void setBusinessStatusName(String businessStatusName) {
        this.businessStatusName = businessStatusName;
    }

    public String getFromStationName() {
        return fromStationName;
    }

    public void setFromStationName(String fromStationName) {
        this.fromStationName = fromStationName;
    }

    public String getToStationName() {
        return toStationName;
    }

    public void setToStationName(String toStationName) {
        this.toStationName = toStationName;
    }

    public String getTravelTime() {
        return travelTime;
    }

    public void setTravelTime(String travelTime) {
        this.travelTime = travelTime;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public String getSumAmount() {
        return sumAmount;
    }

    public void setSumAmount(String sumAmount) {
        this.sumAmount = sumAmount;
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public String getSeatName() {
        return seatName;
    }

    public void setSeatName(String seatName) {
        this.seatName = seatName;
    }

    public String getEndTravelTime() {
        return endTravelTime;
    }

    public void setEndTravelTime(String endTravelTime) {
        this.endTravelTime = endTravelTime;
    }

    public String getSubOrderSerialNumber() {
        return subOrderSerialNumber;
    }

    public void setSubOrderSerialNumber(String subOrderSerialNumber) {
        this.subOrderSerialNumber = subOrderSerialNumber;
    }

    public String getSubOrderCode() {
        return subOrderCode;
    }

    public void setSubOrderCode(String subOrderCode) {
        this.subOrderCode = subOrderCode;
    }

    public String getElectronicOrderNumber() {
        return electronicOrderNumber;
    }

    public void setElectronicOrderNumber(String electronicOrderNumber) {
        this.electronicOrderNumber = electronicOrderNumber;
    }

    public String getCreateUserAccount() {
        return CreateUserAccount;
    }

    /**
     * The setter writes the upper-case field without "this." because the parameter name differs
     * from the field name in case.
     */
    public void setCreateUserAccount(String createUserAccount) {
        CreateUserAccount = createUserAccount;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }
}
