/*
 * Holds the data of one entry below a TrainOrderSubsetParentModel: traveller and travel-request
 * values, cost-center and policy fields, cities, times, seat, price and state values, and a
 * boolean selection flag. Every field other than isSelect is a String, so amounts, dates and codes
 * are stored and returned as text, and nothing here parses, validates or derives them. Instances
 * sit in the subsetChildList of TrainOrderSubsetParentModel, which in turn sits in the
 * subsetParentList of TrainOrderlDetailModel. There is no shared state and no required call order,
 * and each setter overwrites only its own field.
 */
package com.example.tripggroup.trainsection.model;

import java.io.Serializable;

/**
 * Serializable is used with no explicit serialVersionUID, so the JVM computes one from the class
 * shape. Adding, removing or renaming a field changes that value, and instances serialized with
 * the old shape then fail to deserialize.
 */
public class TrainOrderSubsetChildModel implements Serializable {

    private String id;
    /**
     * Primitive flag, so a new instance starts unselected (false) and it can never be null. It is
     * read and written through getSelect and setSelect, not through an isSelect-style pair.
     */
    private boolean isSelect;
    private String CostCenterCode;
    private String costCenterCode;
    private String CostCenterId;                //公共费用编号
    private String lessMoney;                   //直减金额
    private String policyMsg;
    private String chaState;
    private String policyReason;
    /**
     * Flag-like but typed as String, so callers compare text values. Null means it was never set.
     */
    private String isMvp;
    private String depId;
    private String depName;
    /**
     * Stored separately on each entry. Nothing here checks that it matches the mainordercode of
     * the TrainOrderlDetailModel that contains the entry.
     */
    private String mainOrderCode;
    private String childType;
    private String applicant;
    private String travelInstructions;
    private String travelBegin;                 //出差开始时间
    /**
     * Stored as text like travelBegin. No ordering between the two is checked here, so an end
     * earlier than the begin is accepted.
     */
    private String travelEnd;
    private String departmentCode;
    private String depCity;
    private String arrCity;
    private String travelingPerson;
    private String employeeNumber;
    private String startingDate;
    private String actionCode;
    private String travelRequestCreate;
    private String travelReasons;
    private String travelingColleague;
    private String travelRequestStatus;
    private String destination;
    private String reservedContent;
    private String defineContent;
    private String projectNumber;
    /**
     * Separate from policyReason and reached through its own getPolicyReson/setPolicyReson pair.
     * Writing either field leaves the other as it was, so code that fills one and reads the other
     * gets null.
     */
    private String policyReson;
    private String peopleDeptid;
    private String peopleAccount;
    /**
     * peopleRequestno, applicationNo and travelNo are independent identifiers. None is filled from
     * another.
     */
    private String peopleRequestno;
    private String applicationNo;
    private String travelType;
    private String travelNo;
    /**
     * occupationTime, fromTime and travelTime are plain strings, and any date or time format comes
     * from whoever fills them.
     */
    private String occupationTime;
    private String fromTime;
    private String travelTime;
    /**
     * A String rather than a boolean, so completion is judged by comparing text. Null means it was
     * never set.
     */
    private String isComplete;
    /**
     * Monetary values such as this one, lessMoney, TicketPrice, ActualTicketPrice,
     * OrderServiceFees and suppliersServicefees are held as text. Callers must parse them before
     * adding or comparing, and a null or empty string has no numeric meaning here.
     */
    private String receivablePrice;
    private String payState;
    private String trainTicketStateCode;
    private String changeTicketToken;
    private String showState;
    private String peopleUsercode;
    private String suppliersServicefees; //供应商服务费

    public String getActionState() {
        return actionState;
    }

    public void setActionState(String actionState) {
        this.actionState = actionState;
    }

    /**
     * Declared after its accessors. Java resolves instance fields wherever they appear in the
     * class body, so this position has no effect.
     */
    private String actionState;


    public String getIsMvp() {
        return isMvp;
    }

    public void setIsMvp(String isMvp) {
        this.isMvp = isMvp;
    }

    public String getLessMoney() {
        return lessMoney;
    }

    public void setLessMoney(String lessMoney) {
        this.lessMoney = lessMoney;
    }

    public String getPolicyMsg() {
        return policyMsg;
    }

    public void setPolicyMsg(String policyMsg) {
        this.policyMsg = policyMsg;
    }

    private String budgetId;

    public String getBudgetId() {
        return budgetId;
    }

    public void setBudgetId(String budgetId) {
        this.budgetId = budgetId;
    }

    private String subOrderCode;

    public String getSubOrderCode() {
        return subOrderCode;
    }

    public void setSubOrderCode(String subOrderCode) {
        this.subOrderCode = subOrderCode;
    }

    public String getMainOrderCode() {
        return mainOrderCode;
    }

    public void setMainOrderCode(String mainOrderCode) {
        this.mainOrderCode = mainOrderCode;
    }

    public String getChildType() {
        return childType;
    }

    public void setChildType(String childType) {
        this.childType = childType;
    }

    public String getDepId() {
        return depId;
    }

    public void setDepId(String depId) {
        this.depId = depId;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public String getPolicyReason() {
        return policyReason;
    }

    public void setPolicyReason(String policyReason) {
        this.policyReason = policyReason;
    }

    public String getApplicant() {
        return applicant;
    }

    public void setApplicant(String applicant) {
        this.applicant = applicant;
    }

    public String getCostCenterId() {
        return CostCenterId;
    }

    /**
     * Writes the capitalized CostCenterId field without this. because the parameter name differs
     * in case, and Java names are case-sensitive.
     */
    public void setCostCenterId(String costCenterId) {
        CostCenterId = costCenterId;
    }

    public String getTravelInstructions() {
        return travelInstructions;
    }

    public void setTravelInstructions(String travelInstructions) {
        this.travelInstructions = travelInstructions;
    }

    public String getTravelBegin() {
        return travelBegin;
    }

    public void setTravelBegin(String travelBegin) {
        this.travelBegin = travelBegin;
    }

    public String getTravelEnd() {
        return travelEnd;
    }

    public void setTravelEnd(String travelEnd) {
        this.travelEnd = travelEnd;
    }

    public String getDepartmentCode() {
        return departmentCode;
    }

    public void setDepartmentCode(String departmentCode) {
        this.departmentCode = departmentCode;
    }

    public String getDepCity() {
        return depCity;
    }

    public void setDepCity(String depCity) {
        this.depCity = depCity;
    }

    public String getArrCity() {
        return arrCity;
    }

    public void setArrCity(String arrCity) {
        this.arrCity = arrCity;
    }

    public String getTravelingPerson() {
        return travelingPerson;
    }

    public void setTravelingPerson(String travelingPerson) {
        this.travelingPerson = travelingPerson;
    }

    public String getEmployeeNumber() {
        return employeeNumber;
    }

    public void setEmployeeNumber(String employeeNumber) {
        this.employeeNumber = employeeNumber;
    }

    public String getStartingDate() {
        return startingDate;
    }

    public void setStartingDate(String startingDate) {
        this.startingDate = startingDate;
    }

    public String getActionCode() {
        return actionCode;
    }

    public void setActionCode(String actionCode) {
        this.actionCode = actionCode;
    }

    public String getTravelRequestCreate() {
        return travelRequestCreate;
    }

    public void setTravelRequestCreate(String travelRequestCreate) {
        this.travelRequestCreate = travelRequestCreate;
    }

    public String getTravelReasons() {
        return travelReasons;
    }

    public void setTravelReasons(String travelReasons) {
        this.travelReasons = travelReasons;
    }

    public String getTravelingColleague() {
        return travelingColleague;
    }

    public void setTravelingColleague(String travelingColleague) {
        this.travelingColleague = travelingColleague;
    }

    public String getTravelRequestStatus() {
        return travelRequestStatus;
    }

    public void setTravelRequestStatus(String travelRequestStatus) {
        this.travelRequestStatus = travelRequestStatus;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getReservedContent() {
        return reservedContent;
    }

    public void setReservedContent(String reservedContent) {
        this.reservedContent = reservedContent;
    }

    public String getDefineContent() {
        return defineContent;
    }

    public void setDefineContent(String defineContent) {
        this.defineContent = defineContent;
    }

    public String getProjectNumber() {
        return projectNumber;
    }

    public void setProjectNumber(String projectNumber) {
        this.projectNumber = projectNumber;
    }

    public String getCostCenterCode() {
        return costCenterCode;
    }

    public void setCostCenterCode(String costCenterCode) {
        this.costCenterCode = costCenterCode;
    }

    public String getPolicyReson() {
        return policyReson;
    }

    public void setPolicyReson(String policyReson) {
        this.policyReson = policyReson;
    }

    public String getPeopleUsercode() {
        return peopleUsercode;
    }

    public void setPeopleUsercode(String peopleUsercode) {
        this.peopleUsercode = peopleUsercode;
    }

    public String getPeopleDeptid() {
        return peopleDeptid;
    }

    public void setPeopleDeptid(String peopleDeptid) {
        this.peopleDeptid = peopleDeptid;
    }

    public String getPeopleAccount() {
        return peopleAccount;
    }

    public void setPeopleAccount(String peopleAccount) {
        this.peopleAccount = peopleAccount;
    }

    public String getPeopleRequestno() {
        return peopleRequestno;
    }

    public void setPeopleRequestno(String peopleRequestno) {
        this.peopleRequestno = peopleRequestno;
    }

    public String getApplicationNo() {
        return applicationNo;
    }

    public void setApplicationNo(String applicationNo) {
        this.applicationNo = applicationNo;
    }

    public String getTravelType() {
        return travelType;
    }

    public void setTravelType(String travelType) {
        this.travelType = travelType;
    }

    public String getTravelNo() {
        return travelNo;
    }

    public void setTravelNo(String travelNo) {
        this.travelNo = travelNo;
    }

    public String getOccupationTime() {
        return occupationTime;
    }

    public void setOccupationTime(String occupationTime) {
        this.occupationTime = occupationTime;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getTravelTime() {
        return travelTime;
    }

    public void setTravelTime(String travelTime) {
        this.travelTime = travelTime;
    }

    public String getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(String isComplete) {
        this.isComplete = isComplete;
    }

    public String getReceivablePrice() {
        return receivablePrice;
    }

    public void setReceivablePrice(String receivablePrice) {
        this.receivablePrice = receivablePrice;
    }

    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public String getTrainTicketStateCode() {
        return trainTicketStateCode;
    }

    public void setTrainTicketStateCode(String trainTicketStateCode) {
        this.trainTicketStateCode = trainTicketStateCode;
    }

    public String getChangeTicketToken() {
        return changeTicketToken;
    }

    public void setChangeTicketToken(String changeTicketToken) {
        this.changeTicketToken = changeTicketToken;
    }

    public String getShowState() {
        return showState;
    }

    public void setShowState(String showState) {
        this.showState = showState;
    }

    public String getChaState() {
        return chaState;
    }

    public void setChaState(String chaState) {
        this.chaState = chaState;
    }

    public String getSuppliersServicefees() {
        return suppliersServicefees;
    }

    public void setSuppliersServicefees(String suppliersServicefees) {
        this.suppliersServicefees = suppliersServicefees;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String passengerstate;

    public String getPassengerstate() {
        return passengerstate;
    }

    public void setPassengerstate(String passengerstate) {
        this.passengerstate = passengerstate;
    }

    /**
     * Returns the primitive flag directly, so the result is false until setSelect(true) is called.
     */
    public boolean getSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Kept apart from depCity and arrCity. Each pair has its own accessors, and neither is filled
     * from the other.
     */
    private String fromCityName;
    private String toCityName;

    public String getFromCityName() {
        return fromCityName;
    }

    public void setFromCityName(String fromCityName) {
        this.fromCityName = fromCityName;
    }

    public String getToCityName() {
        return toCityName;
    }

    public void setToCityName(String toCityName) {
        this.toCityName = toCityName;
    }


    /**
     * The capitalized fields from here down are written by setters without this., because each
     * setter parameter starts in lowercase and so does not shadow its field. If a field were
     * renamed to match its parameter, the assignment would become a self-assignment and the value
     * would be dropped silently.
     */
    private String UseTime;
    private String PassengerName;
    private String DocumentName;
    private String DocumentNumber;
    private String PassengerType;
    /**
     * Distinct from trainTicketStateCode. The two are set independently, and nothing keeps them
     * consistent.
     */
    private String TrainTicketState;
    private String SeatName;
    /**
     * TicketPrice and ActualTicketPrice are independent strings. No difference or discount between
     * them is computed here.
     */
    private String TicketPrice;
    private String SeatNumber;
    /**
     * Separate from suppliersServicefees. No fee total is derived in this class.
     */
    private String OrderServiceFees;
    private String ActualTicketPrice;

    public String getUseTime() {
        return UseTime;
    }

    public void setUseTime(String useTime) {
        UseTime = useTime;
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

    public String getActualTicketPrice() {
        return ActualTicketPrice;
    }

    public void setActualTicketPrice(String actualTicketPrice) {
        ActualTicketPrice = actualTicketPrice;
    }
    private String payorderno;
    public String getPayorderno() {
        return payorderno;
    }

    /**
     * Stores the value as given and accepts null or empty strings, like every other setter here.
     */
    public void setPayorderno(String payorderno) {
        this.payorderno = payorderno;
    }
}
