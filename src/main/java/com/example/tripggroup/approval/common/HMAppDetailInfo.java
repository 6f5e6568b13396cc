/*
 * Holds one travel request's detail fields as strings, each read and written through a plain
 * getter and setter. Every field is stored as given except two, which treat null and the text
 * "null" as empty: DefineContent is cleaned when it is set, and Destination when it is read.
 */
package com.example.tripggroup.approval.common;

/**
 * 审批详情
 */
public class HMAppDetailInfo {
    /**
     * Apart from Destination, no field has an initial value, so each getter returns null until its
     * setter has run.
     */
    private String TravelRequestNo; //出差申请单号
    private String applicant; //申请人
    private String TravelBegin; //起始日期
    private String TravelEnd; //结束日期
    private String TravelReasons; //差旅事由
    private String TravelInstructions; //出差说明
    private String DepCity; //出发城市
    private String ArrCity; //目的城市
    private String TravelRequestStatus; //出差单状态
    private String TravelRequestCreate; //出差单创建日期
    private String InternalAccount; //内部帐号ID
    private String TravelingPerson; //出差人ID
    private String TravelingColleague; //同行人ID
    private String MemberCode; //项目经理ID
    private String DepartmentCode; //部门编码
    private String CostCenterCode;//成本中心编码
    private String CostCenterId;//成本中心名字
    private String company_id;//集团分公司（省份）
    private String EmployeeNumber; //工号
    private String ProjectNumber; //项目编号
    private String ActionCode; //编码
    private String StartingDate; //发生日期
    private String AccountingUnit; //核算单位ID
    private String ReservedContent; //预留字段
    private String DefineContent; //自定义内容
    /**
     * Starts as "", so getDestination returns "" on an object that was never filled in.
     */
    private String Destination = ""; // 出差目的

    public String getTravelRequestNo() {
        return TravelRequestNo;
    }

    public void setTravelRequestNo(String travelRequestNo) {
        this.TravelRequestNo = travelRequestNo;
    }

    public String getApplicant(){
        return applicant;
    }

    public void setApplicant(String applicant) {
        this.applicant = applicant;
    }
    public String getTravelBegin() {
        return TravelBegin;
    }

    public void setTravelBegin(String travelBegin) {
        this.TravelBegin = travelBegin;
    }

    public String getTravelEnd() {
        return TravelEnd;
    }

    public void setTravelEnd(String travelEnd) {
        this.TravelEnd = travelEnd;
    }

    public String getDepartmentCode() {
        return DepartmentCode;
    }

    public void setDepartmentCode(String departmentCode) {
        this.DepartmentCode = departmentCode;
    }

    public String getCostCenterCode() {
        return CostCenterCode;
    }

    public void setCostCenterCode(String costCenterCode) {
        this.CostCenterCode = costCenterCode;
    }

    public String getCostCenterId() {
        return CostCenterId;
    }

    public void setCostCenterId(String costCenterId) {
        this.CostCenterId = costCenterId;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getTravelInstructions() {
        return TravelInstructions;
    }

    public void setTravelInstructions(String travelInstructions) {
        this.TravelInstructions = travelInstructions;
    }

    public String getDepCity() {
        return DepCity;
    }

    public void setDepCity(String depCity) {
        this.DepCity = depCity;
    }

    public String getArrCity() {
        return ArrCity;
    }

    public void setArrCity(String arrCity) {
        this.ArrCity = arrCity;
    }

    public String getTravelRequestStatus() {
        return TravelRequestStatus;
    }

    public void setTravelRequestStatus(String travelRequestStatus) {
        this.TravelRequestStatus = travelRequestStatus;
    }

    public String getInternalAccount() {
        return InternalAccount;
    }

    public void setInternalAccount(String internalAccount) {
        this.InternalAccount = internalAccount;
    }

    public String getTravelingPerson() {
        return TravelingPerson;
    }

    public void setTravelingPerson(String travelingPerson) {
        this.TravelingPerson = travelingPerson;
    }

    public String getMemberCode() {
        return MemberCode;
    }

    public void setMemberCode(String memberCode) {
        this.MemberCode = memberCode;
    }

    public String getEmployeeNumber() {
        return EmployeeNumber;
    }

    public void setEmployeeNumber(String employeeNumber) {
        this.EmployeeNumber = employeeNumber;
    }

    public String getProjectNumber() {
        return ProjectNumber;
    }

    public void setProjectNumber(String projectNumber) {
        this.ProjectNumber = projectNumber;
    }

    public String getActionCode() {
        return ActionCode;
    }

    public void setActionCode(String actionCode) {
        this.ActionCode = actionCode;
    }

    public String getStartingDate() {
        return StartingDate;
    }

    public void setStartingDate(String startingDate) {
        this.StartingDate = startingDate;
    }

    public String getAccountingUnit() {
        return AccountingUnit;
    }

    public void setAccountingUnit(String accountingUnit) {
        this.AccountingUnit = accountingUnit;
    }

    public String getReservedContent() {
        return ReservedContent;
    }

    public void setReservedContent(String reservedContent) {
        this.ReservedContent = reservedContent;
    }

    public String getDefineContent() {
        return DefineContent;
    }

    public void setDefineContent(String defineContent) {
        // Cleans the value on the way in: null or the literal text "null" is stored as "".
        // getDefineContent therefore returns "" after any set, but still returns null if this
        // setter was never called.
        this.DefineContent = null == defineContent || "null".equals(defineContent) ? "" : defineContent;
    }

    public String getTravelRequestCreate() {
        return TravelRequestCreate;
    }

    public void setTravelRequestCreate(String travelRequestCreate) {
        this.TravelRequestCreate = travelRequestCreate;
    }

    public String getTravelReasons() {
        return TravelReasons;
    }

    public void setTravelReasons(String travelReasons) {
        this.TravelReasons = travelReasons;
    }

    public String getTravelingColleague() {
        return TravelingColleague;
    }

    public void setTravelingColleague(String travelingColleague) {
        this.TravelingColleague = travelingColleague;
    }

    public String getDestination() {
        // Cleaning happens on read and writes "" back into the field, so a later call skips the
        // check. setDestination itself stores the value unchanged, including null.
        if (null == Destination || "null".equals(Destination)) {
            Destination = "";
        }
        return Destination;
    }

    public void setDestination(String destination) {
        Destination = destination;
    }
}
