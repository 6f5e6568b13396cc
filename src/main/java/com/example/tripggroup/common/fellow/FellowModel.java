/*
 * Serializable, cloneable data holder for one person in the fellow list. It has String fields with
 * getters and setters, plus a boolean checkFlag. FellowAdapter reads realname, dept_name,
 * employeeNO, travel_id, extTravelId and checkFlag to fill and check each row. Every field is a
 * String or a boolean, and Strings are immutable. As a result, the shallow copy that clone makes
 * is independent: setting a field on the copy leaves the original unchanged.
 */
package com.example.tripggroup.common.fellow;

import java.io.Serializable;

/**
 * 同行人
 */
public class FellowModel implements Cloneable, Serializable {

    private String username;// 用户名
    private String realname;// 姓名
    private String dept_name;// 部门名称
    private String cellphone;// 手机号
    private String role_name;// 角色
    /**
     * FellowAdapter treats null, "" and the text "null" alike as a missing job number.
     */
    private String employeeNO;// 工号
    /**
     * Defaults to false; FellowAdapter sets the row's checkbox from this value.
     */
    private boolean checkFlag;
    /**
     * FellowAdapter treats only "" as no application. A null value is shown as an application
     * number.
     */
    private String travel_id;// 申请单号
    private String hm_no;// 户口本号
    private String tbz_no;// 台胞证号
    private String hz_no;// 港澳回乡证号
    private String passport_no;// 护照号
    private String passport_type;// 证件类别
    private String dept_id;// 部门id
    private String cost_center_id;// 成本中心id
    private String policyMsg;// 差旅标准信息
    private String budgetId;// 预算id
    private String policyReson;// 原因
    private String citieCollection;
    private String appProperty;
    private String travelCity;
    /**
     * Shown as the original number only when it is non-null and non-empty.
     */
    private String extTravelId;
    /**
     * Held as a String, not a boolean, so its values are whatever text the source supplies.
     */
    private String isMvp;

    public String getIsMvp() {
        return isMvp;
    }

    public void setIsMvp(String isMvp) {
        this.isMvp = isMvp;
    }

    public String getExtTravelId() {
        return extTravelId;
    }

    public void setExtTravelId(String extTravelId) {
        this.extTravelId = extTravelId;
    }

    public String getTravelCity() {
        return travelCity;
    }

    public void setTravelCity(String travelCity) {
        this.travelCity = travelCity;
    }

    public String getAppProperty() {
        return appProperty;
    }

    public void setAppProperty(String appProperty) {
        this.appProperty = appProperty;
    }

    public String getCitieCollection() {
        return citieCollection;
    }

    public void setCitieCollection(String citieCollection) {
        this.citieCollection = citieCollection;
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

    public String getPolicyReson() {
        return policyReson;
    }

    public void setPolicyReson(String policyReson) {
        this.policyReson = policyReson;
    }

    public String getCost_center_id() {
        return cost_center_id;
    }

    public void setCost_center_id(String cost_center_id) {
        this.cost_center_id = cost_center_id;
    }

    public String getDept_id() {
        return dept_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public String getPassport_type() {
        return passport_type;
    }

    public void setPassport_type(String passport_type) {
        this.passport_type = passport_type;
    }

    public String getHz_no() {
        return hz_no;
    }

    public void setHz_no(String hz_no) {
        this.hz_no = hz_no;
    }

    public String getPassport_no() {
        return passport_no;
    }

    public void setPassport_no(String passport_no) {
        this.passport_no = passport_no;
    }

    public String getRealname() {
        return realname;
    }

    public String getTravel_id() {
        return travel_id;
    }

    public void setTravel_id(String travel_id) {
        this.travel_id = travel_id;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getEmployeeNO() {
        return employeeNO;
    }

    public void setEmployeeNO(String employeeNO) {
        this.employeeNO = employeeNO;
    }

    public boolean isCheckFlag() {
        return checkFlag;
    }

    public void setCheckFlag(boolean checkFlag) {
        this.checkFlag = checkFlag;
    }

    /**
     * The return type narrows to FellowModel, so callers need no cast. Object.clone throws
     * CloneNotSupportedException only when the Cloneable interface is absent. This class
     * implements Cloneable, so the catch exists only because the exception is checked, and it is
     * rethrown unchecked.
     */
    @Override
    public FellowModel clone() {
        try {
            return (FellowModel) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public String getHm_no() {
        return hm_no;
    }

    public void setHm_no(String hm_no) {
        this.hm_no = hm_no;
    }

    public String getTbz_no() {
        return tbz_no;
    }

    public void setTbz_no(String tbz_no) {
        this.tbz_no = tbz_no;
    }

}
