/*
 * Holds one train order: order and sub-order codes, booking and contact data, passenger and ticket
 * values, train, station and time data, amounts, status and lock values, and a boolean selection
 * flag. The order nests in two ways. childList holds further instances of this same class, so
 * orders can form a tree, and subsetParentList holds TrainOrderSubsetParentModel entries, each
 * with its own list of TrainOrderSubsetChildModel. Both lists start empty, and their setters take
 * an ArrayList rather than a List. Apart from those lists and isSelect, every field is a String,
 * and nothing here parses, totals or validates it.
 */
package com.example.tripggroup.trainsection.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing an instance also walks childList and subsetParentList, so every nested order, parent
 * and child entry is written out with it.
 */
public class TrainOrderlDetailModel implements Serializable {

    /**
     * Text rather than a boolean, so callers compare its string value. Null means it was never
     * set.
     */
    private String isOnline;

    /**
     * SumAmount and totalAmount are separate strings with their own accessors. Neither is computed
     * from the other or from the nested lists.
     */
    private String SumAmount;
    private String createUserAccount;
    /**
     * A count kept as text, so callers must parse it before doing any arithmetic.
     */
    private String changeNum;
    private String UseTime;
    private String createusername;//预订人姓名
    private String ElectronicOrderNumber;
    private String suppliersOrderNumber;    //供应商订单编号
    private String ContactPerson;
    /**
     * ContactPhone here and contactphone below are distinct fields, reached through
     * getContactPhone and getContactphone respectively. Filling one leaves the other null.
     */
    private String ContactPhone;
    private String TravelRequestNo;
    private String PassengerName;
    private String DocumentName;
    private String DocumentNumber;
    private String PassengerType;
    private String TrainTicketState;
    private String SeatName;
    private String TicketPrice;
    private String SeatNumber;
    private String OrderServiceFees;
    private String TravelType;
    private String ActualTicketPrice;
    private String TrainNumber;
    private String FromStationName;
    private String ToStationName;
    private String FromCityName;
    private String ToCityName;
    private String TravelTime;
    private String userId;
    /**
     * Holds nested instances of this same class. It starts empty, and the tree is as deep as
     * callers make it.
     */
    private ArrayList<TrainOrderlDetailModel> childList = new ArrayList<>();
    /**
     * OrderStatus, BusinessStatusName and TrainTicketState are independent strings, and no status
     * is derived from another here.
     */
    private String OrderStatus;
    private String BusinessStatusName;
    private String CreateTime;
    /**
     * ToTime and EndTravelTime are separate strings. Neither is derived from FromTime or
     * TravelTime.
     */
    private String ToTime;
    private String EndTravelTime;
    /**
     * Independent of SubOrderCode, with its own accessor pair.
     */
    private String SubOrderSerialNumber;
    private String SubOrderCode;
    private String clientid;
    private String deptid;
    /**
     * account and createUserAccount are separate values with separate accessors.
     */
    private String account;
    private String bookingphone;
    private String mainordercode;
    private String usercode;
    private String contactphone;


    private String FromTime;
    /**
     * Primitive, so it is false on a new instance. It is read through getSelect.
     */
    private boolean isSelect;
    private String actionstate;
    private String groupCode;
    /**
     * Typed as String. No locking behaviour is attached to it in this class.
     */
    private String lockStatus;
    private String totalAmount;
    /**
     * Starts empty, and each of its elements carries its own subsetChildList.
     */
    private ArrayList<TrainOrderSubsetParentModel> subsetParentList = new ArrayList<>();

    public String getCreateUserAccount() {
        return createUserAccount;
    }

    public void setCreateUserAccount(String createUserAccount) {
        this.createUserAccount = createUserAccount;
    }

    public String getChangeNum() {
        return changeNum;
    }

    public void setChangeNum(String changeNum) {
        this.changeNum = changeNum;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public String getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(String lockStatus) {
        this.lockStatus = lockStatus;
    }

    public String getSuppliersOrderNumber() {
        return suppliersOrderNumber;
    }

    public void setSuppliersOrderNumber(String suppliersOrderNumber) {
        this.suppliersOrderNumber = suppliersOrderNumber;
    }

    /**
     * Returns the live list, so adding to the result changes this order directly.
     */
    public ArrayList<TrainOrderSubsetParentModel> getSubsetParentList() {
        return subsetParentList;
    }

    /**
     * Takes an ArrayList, so a caller holding another List implementation must wrap it, e.g. new
     * ArrayList<>(list). A null argument replaces the empty default with null.
     */
    public void setSubsetParentList(ArrayList<TrainOrderSubsetParentModel> subsetParentList) {
        this.subsetParentList = subsetParentList;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getActionstate() {
        return actionstate;
    }

    public void setActionstate(String actionstate) {
        this.actionstate = actionstate;
    }

    /**
     * Returns false until setSelect(true) is called.
     */
    public boolean getSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Returns the live list of nested orders, and callers append children through it.
     */
    public ArrayList<TrainOrderlDetailModel> getChildList() {
        return childList;
    }

    /**
     * Stores the given reference, so later changes to that list show through this order. Passing
     * null removes the empty default.
     */
    public void setChildList(ArrayList<TrainOrderlDetailModel> childList) {
        this.childList = childList;
    }

    public String getToCityName() {
        return ToCityName;
    }

    public void setToCityName(String toCityName) {
        ToCityName = toCityName;
    }

    public String getFromCityName() {
        return FromCityName;
    }

    public void setFromCityName(String fromCityName) {
        FromCityName = fromCityName;
    }


    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        OrderStatus = orderStatus;
    }

    public String getBusinessStatusName() {
        return BusinessStatusName;
    }

    public void setBusinessStatusName(String businessStatusName) {
        BusinessStatusName = businessStatusName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getFromStationName() {
        return FromStationName;
    }

    public void setFromStationName(String fromStationName) {
        FromStationName = fromStationName;
    }

    public String getToStationName() {
        return ToStationName;
    }

    public void setToStationName(String toStationName) {
        ToStationName = toStationName;
    }

    public String getTravelTime() {
        return TravelTime;
    }

    public void setTravelTime(String travelTime) {
        TravelTime = travelTime;
    }

    public String getFromTime() {
        return FromTime;
    }

    public void setFromTime(String fromTime) {
        FromTime = fromTime;
    }

    public String getToTime() {
        return ToTime;
    }

    public void setToTime(String toTime) {
        ToTime = toTime;
    }

    public String getSumAmount() {
        return SumAmount;
    }

    public void setSumAmount(String sumAmount) {
        SumAmount = sumAmount;
    }

    public String getTrainNumber() {
        return TrainNumber;
    }

    public void setTrainNumber(String trainNumber) {
        TrainNumber = trainNumber;
    }



    public String getEndTravelTime() {
        return EndTravelTime;
    }

    public void setEndTravelTime(String endTravelTime) {
        EndTravelTime = endTravelTime;
    }

    public String getSubOrderSerialNumber() {
        return SubOrderSerialNumber;
    }

    public void setSubOrderSerialNumber(String subOrderSerialNumber) {
        SubOrderSerialNumber = subOrderSerialNumber;
    }

    public String getSubOrderCode() {
        return SubOrderCode;
    }

    public void setSubOrderCode(String subOrderCode) {
        // Writes the capitalized field without this., because the lowercase parameter does not
        // shadow it.
        SubOrderCode = subOrderCode;
    }

    public String getElectronicOrderNumber() {
        return ElectronicOrderNumber;
    }

    public void setElectronicOrderNumber(String electronicOrderNumber) {
        ElectronicOrderNumber = electronicOrderNumber;
    }

    public String getContactPerson() {
        return ContactPerson;
    }

    public void setContactPerson(String contactPerson) {
        ContactPerson = contactPerson;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public void setContactPhone(String contactPhone) {
        ContactPhone = contactPhone;
    }

    public String getTravelRequestNo() {
        return TravelRequestNo;
    }

    public void setTravelRequestNo(String travelRequestNo) {
        TravelRequestNo = travelRequestNo;
    }

    public String getPassengerName() {
        return PassengerName;
    }

    public void setPassengerName(String passengerName) {
        PassengerName = passengerName;
    }

    public String getDocumentName() {
        return DocumentName;
    }

    public void setDocumentName(String documentName) {
        DocumentName = documentName;
    }

    public String getDocumentNumber() {
        return DocumentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        DocumentNumber = documentNumber;
    }

    public String getPassengerType() {
        return PassengerType;
    }

    public void setPassengerType(String passengerType) {
        PassengerType = passengerType;
    }

    public String getTrainTicketState() {
        return TrainTicketState;
    }

    public void setTrainTicketState(String trainTicketState) {
        TrainTicketState = trainTicketState;
    }

    public String getSeatName() {
        return SeatName;
    }

    public void setSeatName(String seatName) {
        SeatName = seatName;
    }

    public String getTicketPrice() {
        return TicketPrice;
    }

    public void setTicketPrice(String ticketPrice) {
        TicketPrice = ticketPrice;
    }

    public String getSeatNumber() {
        return SeatNumber;
    }

    public void setSeatNumber(String seatNumber) {
        SeatNumber = seatNumber;
    }

    public String getOrderServiceFees() {
        return OrderServiceFees;
    }

    public void setOrderServiceFees(String orderServiceFees) {
        OrderServiceFees = orderServiceFees;
    }

    public String getTravelType() {
        return TravelType;
    }

    public void setTravelType(String travelType) {
        TravelType = travelType;
    }

    public String getUseTime() {
        return UseTime;
    }

    public void setUseTime(String useTime) {
        UseTime = useTime;
    }

    public String getActualTicketPrice() {
        return ActualTicketPrice;
    }

    /**
     * Stored as given. It is not checked against TicketPrice or OrderServiceFees.
     */
    public void setActualTicketPrice(String actualTicketPrice) {
        ActualTicketPrice = actualTicketPrice;
    }

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public String getDeptid() {
        return deptid;
    }

    public void setDeptid(String deptid) {
        this.deptid = deptid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMainordercode() {
        return mainordercode;
    }

    /**
     * Nothing here passes this code down to the nested parent or child entries, and each child
     * keeps its own mainOrderCode.
     */
    public void setMainordercode(String mainordercode) {
        this.mainordercode = mainordercode;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    /**
     * Reads the lowercase contactphone field, not ContactPhone.
     */
    public String getContactphone() {
        return contactphone;
    }

    public void setContactphone(String contactphone) {
        this.contactphone = contactphone;
    }

    public String getCreateusername() {
        return createusername;
    }

    public void setCreateusername(String createusername) {
        this.createusername = createusername;
    }

    public String getBookingphone() {
        return bookingphone;
    }

    public void setBookingphone(String bookingphone) {
        this.bookingphone = bookingphone;
    }

    /**
     * Returns userId as stored. It is independent of usercode and account.
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Accepts null or empty values, like every setter here.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
