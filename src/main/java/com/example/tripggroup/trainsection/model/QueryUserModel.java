/*
 * Holds one passenger or traveler record as a flat set of mostly String fields: identity and
 * document details, audit users and dates, travel-request data such as cities, dates, cost center
 * and department, and policy and saving notes. Every getter returns its field as stored, and every
 * setter overwrites it without validation or conversion. Dates, amounts and yes/no values kept as
 * strings are therefore never parsed here. Alongside the data, the record carries selection state
 * for the screen: a CheckBox reference and two boolean fields.
 */
package com.example.tripggroup.trainsection.model;

import android.widget.CheckBox;

import java.io.Serializable;

public class QueryUserModel implements Serializable{

    /**
     * Id and the other capitalized fields are set without this. Their setters work only because
     * each parameter name differs from its field in case.
     */
    private String Id;
    private String user_code;
    private String PassengerName;
    private String PassengerType;
    private String DocumentType;
    private String DocumentNumber;
    private String ProductId;
    /**
     * IsDefault is a String, not a boolean, so comparisons elsewhere must match whatever text was
     * stored; this class defines no accepted values.
     */
    private String IsDefault;
    private String Status;
    /**
     * Birthday, DocumentValidity and the create and modify dates are plain strings with no format
     * check, so an empty or malformed date is kept as given.
     */
    private String Birthday;
    private String DocumentValidity;
    private String Create_User;
    private String Create_Date;
    private String Modify_User;
    private String Modify_Date;
    /**
     * The only field that holds an Android view. It is kept by reference and, like the String
     * fields, stays null until setCheckBox is called.
     */
    private CheckBox checkBox;
    /**
     * checkType and flag are primitive booleans, so they start false and can never be null, unlike
     * the String fields around them.
     */
    private boolean checkType;
    private String childType;
    private boolean flag;
    /**
     * Unlike every other String field, application_con starts as an empty string instead of null,
     * so getApplication_con on a fresh object does not return null. Calling
     * setApplication_con(null) still replaces it with null.
     */
    private String application_con="";
    private String travelingColleague;
    private String tbzNumber;
    private String HmNumber;
    private String HzNumber;

    /**
     * The travel-request fields from here down to travelReasons are independent strings. Setting
     * one never updates another, so travelBegin and travelEnd, or depCity and arrCity, are not
     * checked against each other for order or consistency.
     */
    private String CostCenterId;
    private String departmentCode;
    private String travelBegin;
    private String travelEnd;
    private String travelInstructions;
    private String arrCity;
    private String depCity;
    private String travelingPerson;
    private String depName;

    /**
     * CostCenterCode is kept apart from CostCenterId, and depId apart from departmentCode and
     * depName. Each must be set on its own, because no setter derives one value from another.
     */
    private String CostCenterCode;
    private String depId;
    private String employeeNumber;
    private String startingDate;
    private String actionCode;
    private String travelRequestCreate;
    private String projectNumber;
    private String defineContent;
    private String reservedContent;
    private String destination;

    private String travelRequestStatus;
    private String travelReasons;

    private String budgetId;

    private String policyMsg;//政策违背原因

    /**
     * Kept as a string, so the amount is neither parsed nor rounded in this class.
     */
    private String lessMoney;//节约费用

    /**
     * Despite the is-style name this is a String, so getIsMvp returns text rather than a boolean
     * and returns null when unset.
     */
    private String isMvp;//是否是Mvp
    private String policyReason;//差旅政策违背原因
    private String applicant;//申请人



    /**
     * The accessors follow JavaBean naming. Only the two boolean fields use is-prefixed getters
     * (isFlag, isCheckType); getIsMvp keeps the get prefix because its field is a String.
     */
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

    public String getBudgetId() {
        return budgetId;
    }

    public void setBudgetId(String budgetId) {
        this.budgetId = budgetId;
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

    public String getTravelRequestCreate() {
        return travelRequestCreate;
    }

    public void setTravelRequestCreate(String travelRequestCreate) {
        this.travelRequestCreate = travelRequestCreate;
    }

    public String getActionCode() {
        return actionCode;
    }

    public void setActionCode(String actionCode) {
        this.actionCode = actionCode;
    }

    public String getStartingDate() {
        return startingDate;
    }

    public void setStartingDate(String startingDate) {
        this.startingDate = startingDate;
    }

    public String getEmployeeNumber() {
        return employeeNumber;
    }

    public void setEmployeeNumber(String employeeNumber) {
        this.employeeNumber = employeeNumber;
    }

    public String getTravelingPerson() {
        return travelingPerson;
    }

    public void setTravelingPerson(String travelingPerson) {
        this.travelingPerson = travelingPerson;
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

    public String getCostCenterId() {
        return CostCenterId;
    }

    public void setCostCenterId(String costCenterId) {
        CostCenterId = costCenterId;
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

    public String getCostCenterCode() {
        return CostCenterCode;
    }

    public void setCostCenterCode(String costCenterCode) {
        CostCenterCode = costCenterCode;
    }

    public String getHzNumber() {
        return HzNumber;
    }

    public void setHzNumber(String hzNumber) {
        HzNumber = hzNumber;
    }

    public String getHmNumber() {
        return HmNumber;
    }

    public void setHmNumber(String hmNumber) {
        HmNumber = hmNumber;
    }

    public String getTbzNumber() {
        return tbzNumber;
    }

    public void setTbzNumber(String tbzNumber) {
        this.tbzNumber = tbzNumber;
    }

    public String getApplication_con() {
        return application_con;
    }

    public void setApplication_con(String application_con) {
        this.application_con = application_con;
    }

    /**
     * Returns false until setFlag(true) is called, because the primitive field defaults to false.
     */
    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getId() {
        return Id;
    }

    /**
     * Assigns without this. If the parameter were named Id, it would shadow the field and the
     * field would stay unset.
     */
    public void setId(String id) {
        Id = id;
    }

    public String getUser_code() {
        return user_code;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }

    public String getPassengerName() {
        return PassengerName;
    }

    public void setPassengerName(String passengerName) {
        PassengerName = passengerName;
    }

    public String getPassengerType() {
        return PassengerType;
    }

    public void setPassengerType(String passengerType) {
        PassengerType = passengerType;
    }

    public String getDocumentType() {
        return DocumentType;
    }

    public void setDocumentType(String documentType) {
        DocumentType = documentType;
    }

    public String getDocumentNumber() {
        return DocumentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        DocumentNumber = documentNumber;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public String getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(String isDefault) {
        IsDefault = isDefault;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getDocumentValidity() {
        return DocumentValidity;
    }

    public void setDocumentValidity(String documentValidity) {
        DocumentValidity = documentValidity;
    }

    public String getCreate_User() {
        return Create_User;
    }

    public void setCreate_User(String create_User) {
        Create_User = create_User;
    }

    public String getCreate_Date() {
        return Create_Date;
    }

    public void setCreate_Date(String create_Date) {
        Create_Date = create_Date;
    }

    public String getModify_User() {
        return Modify_User;
    }

    public void setModify_User(String modify_User) {
        Modify_User = modify_User;
    }

    public String getModify_Date() {
        return Modify_Date;
    }

    public void setModify_Date(String modify_Date) {
        Modify_Date = modify_Date;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    /**
     * Stores the given view reference as is; passing null clears it.
     */
    public void setCheckBox(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    public boolean isCheckType() {
        return checkType;
    }

    public void setCheckType(boolean checkType) {
        this.checkType = checkType;
    }

    public String getChildType() {
        return childType;
    }

    /**
     * Stored as free text; nothing here ties it to PassengerType or checks it against that field.
     */
    public void setChildType(String childType) {
        this.childType = childType;
    }
}
