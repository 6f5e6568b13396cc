/*
 * Holds one hotel order row as a flat set of private fields, each read and written through its own
 * getter and setter with no checks, conversion or derived values. Amounts, dates and status values
 * are mostly kept as strings, while the cancel, verify and return flags, the travel type, the
 * order price and the service fee are ints. Implementing Serializable lets a whole instance be
 * written out and read back by Java serialization, which works because every field is a String or
 * an int. The class has no behaviour of its own, so any parsing, formatting or cross-checking of
 * these values is left to the code that reads them.
 */
package com.example.tripggroup.hotels.modle;

import java.io.Serializable;

public class MyHotelOrderListModel implements Serializable{
    private String SubOrderCode;
    private String SubOrderSerialNumber;
    private String CreateTime;
    private String OrderStatusName;// 待支付,已取消
    private String HotelName;
    private String HotelAddress;
    /**
     * The early and late arrival times are stored as the text given; nothing checks their format
     * or that the early time comes before the late one.
     */
    private String ArrivalEarlyTime;
    private String ArrivalLateTime;
    private String RoomAmount;
    private String PayStatusName;
    /**
     * Kept apart from OrderStatusName, and nothing here keeps the two in step, so setting one
     * leaves the other unchanged.
     */
    private String OrderStatus;
    /**
     * The same holds for PayStatus and PayStatusName: each setter touches only its own field.
     */
    private String PayStatus;
    /**
     * ArrearsAmount, ProductTotalPrice, RetailPrice and RoomNightPrice are strings, so a caller
     * that adds or compares them must parse them first, and an unset one reads back as null rather
     * than zero.
     */
    private String ArrearsAmount;
    private String ProductTotalPrice;
    /**
     * Check-in and check-out dates are plain text with no parsing, so nothing here ensures
     * check-out falls after check-in.
     */
    private String CheckInDate;
    private String CheckOutDate;
    private String RetailPrice;
    private String RoomNightPrice;
    private String HotelPhone;//酒店电话
    private String HotelFax;//酒店传真
    private String SellPhone;//销售电话
    /**
     * These int flags default to 0 when never set, so an unset flag cannot be told apart from one
     * explicitly set to 0.
     */
    private int iscancel;
    private int isverify;
    private int isreturn;
    private int traveltype;
    /**
     * Unlike the string prices above, this is an int and holds whole numbers only; a value such as
     * 12.5 cannot be stored without the caller rounding it first.
     */
    private int order_price;
    private int serveramount;//服务费

    /**
     * These two flags are strings, not ints like iscancel, so callers compare text, and an unset
     * value is null rather than 0.
     */
    private String isshowinsure;//是否显示意外保险
    private String isshowservice;//是否显示服务费
    private String vipcode;//会员卡号
    private String purch_user;//下单人姓名
    private String purch_code;//下单人工号
    private String purch_companycode;//公司编码
    private String purch_deptcode;//部门编码
    private String purch_phone;//下单人手机


    /**
     * Each getter returns the field as stored, so a string field that was never set comes back as
     * null.
     */
    public String getPurch_phone() {
        return purch_phone;
    }

    public void setPurch_phone(String purch_phone) {
        this.purch_phone = purch_phone;
    }

    public String getPurch_deptcode() {
        return purch_deptcode;
    }

    public void setPurch_deptcode(String purch_deptcode) {
        this.purch_deptcode = purch_deptcode;
    }

    public String getPurch_companycode() {
        return purch_companycode;
    }

    public void setPurch_companycode(String purch_companycode) {
        this.purch_companycode = purch_companycode;
    }

    public String getPurch_code() {
        return purch_code;
    }

    public void setPurch_code(String purch_code) {
        this.purch_code = purch_code;
    }

    public String getPurch_user() {
        return purch_user;
    }

    public void setPurch_user(String purch_user) {
        this.purch_user = purch_user;
    }

    public String getVipcode() {
        return vipcode;
    }

    public void setVipcode(String vipcode) {
        this.vipcode = vipcode;
    }

    public String getIsshowinsure() {
        return isshowinsure;
    }

    public void setIsshowinsure(String isshowinsure) {
        this.isshowinsure = isshowinsure;
    }

    public String getIsshowservice() {
        return isshowservice;
    }

    public void setIsshowservice(String isshowservice) {
        this.isshowservice = isshowservice;
    }

    public int getTraveltype() {
        return traveltype;
    }

    public void setTraveltype(int traveltype) {
        this.traveltype = traveltype;
    }

    public int getOrder_price() {
        return order_price;
    }

    public void setOrder_price(int order_price) {
        this.order_price = order_price;
    }

    public int getServeramount() {
        return serveramount;
    }

    public void setServeramount(int serveramount) {
        this.serveramount = serveramount;
    }

    public int getIscancel() {
        return iscancel;
    }

    public void setIscancel(int iscancel) {
        this.iscancel = iscancel;
    }

    public int getIsverify() {
        return isverify;
    }

    public void setIsverify(int isverify) {
        this.isverify = isverify;
    }

    public int getIsreturn() {
        return isreturn;
    }

    public void setIsreturn(int isreturn) {
        this.isreturn = isreturn;
    }

    public String getSubOrderCode() {
        return SubOrderCode;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, and Java names
     * are case-sensitive, so the unqualified name on the left is the field; every setter for a
     * capitalised field below relies on this. Renaming the parameter to SubOrderCode would assign
     * the parameter to itself and leave the field unchanged.
     */
    public void setSubOrderCode(String subOrderCode) {
        SubOrderCode = subOrderCode;
    }

    public String getSubOrderSerialNumber() {
        return SubOrderSerialNumber;
    }

    public void setSubOrderSerialNumber(String subOrderSerialNumber) {
        SubOrderSerialNumber = subOrderSerialNumber;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getOrderStatusName() {
        return OrderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        OrderStatusName = orderStatusName;
    }

    public String getHotelName() {
        return HotelName;
    }

    public void setHotelName(String hotelName) {
        HotelName = hotelName;
    }

    public String getHotelAddress() {
        return HotelAddress;
    }

    public void setHotelAddress(String hotelAddress) {
        HotelAddress = hotelAddress;
    }

    public String getArrivalEarlyTime() {
        return ArrivalEarlyTime;
    }

    public void setArrivalEarlyTime(String arrivalEarlyTime) {
        ArrivalEarlyTime = arrivalEarlyTime;
    }

    public String getArrivalLateTime() {
        return ArrivalLateTime;
    }

    public void setArrivalLateTime(String arrivalLateTime) {
        ArrivalLateTime = arrivalLateTime;
    }

    public String getPayStatusName() {
        return PayStatusName;
    }

    public void setPayStatusName(String payStatusName) {
        PayStatusName = payStatusName;
    }

    public String getRoomAmount() {
        return RoomAmount;
    }

    public void setRoomAmount(String roomAmount) {
        RoomAmount = roomAmount;
    }

    public String getArrearsAmount() {
        return ArrearsAmount;
    }

    public void setArrearsAmount(String arrearsAmount) {
        ArrearsAmount = arrearsAmount;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        OrderStatus = orderStatus;
    }

    public String getPayStatus() {
        return PayStatus;
    }

    public void setPayStatus(String payStatus) {
        PayStatus = payStatus;
    }

    public String getProductTotalPrice() {
        return ProductTotalPrice;
    }

    public void setProductTotalPrice(String productTotalPrice) {
        ProductTotalPrice = productTotalPrice;
    }

    public String getCheckInDate() {
        return CheckInDate;
    }

    public void setCheckInDate(String checkInDate) {
        CheckInDate = checkInDate;
    }

    public String getCheckOutDate() {
        return CheckOutDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        CheckOutDate = checkOutDate;
    }

    public String getRetailPrice() {
        return RetailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        RetailPrice = retailPrice;
    }

    public String getRoomNightPrice() {
        return RoomNightPrice;
    }

    public void setRoomNightPrice(String roomNightPrice) {
        RoomNightPrice = roomNightPrice;
    }

    public String getHotelPhone() {
        return HotelPhone;
    }

    public void setHotelPhone(String hotelPhone) {
        HotelPhone = hotelPhone;
    }

    public String getHotelFax() {
        return HotelFax;
    }

    public void setHotelFax(String hotelFax) {
        HotelFax = hotelFax;
    }

    public String getSellPhone() {
        return SellPhone;
    }

    public void setSellPhone(String sellPhone) {
        SellPhone = sellPhone;
    }
}
