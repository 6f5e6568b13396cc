/*
 * A serializable bean for one person or travel record: every value is a String except the
 * checkFlag selection flag, and the class does nothing beyond getting and setting fields.
 */
package com.example.tripggroup.common.relation;

import java.io.Serializable;

public class RelationModel implements Serializable {

    /**
     * Every String field, including counts and dates such as personCount and start_date, is stored
     * as given: no accessor parses, trims or checks it, so null and empty values pass straight
     * through.
     */
    private String employeeNO; //员工号
    private String passport_type; //证件类型
    private String passport_no; //护照号
    private String cellphone; //手机号

    private String realname; //真实名字
    private String dept_name; //部门名称
    /**
     * isMvp is a String rather than a boolean, so its getter keeps the get prefix (getIsMvp) and
     * returns null until it is set.
     */
    private String isMvp;
    private String username;
    private String travel_id;
    private String ry_people;
    private String citys;
    private String start_date;
    private String personCount;
    private String end_date;
    private String depart_id;
    private String cost_center_id;
    private String app_property;
    private String cities_collection;
    private String ry_name;
    private String travel_city;
    private String role_name; //角色名称

    /**
     * This is the only primitive field, so it starts as false on construction and can never be
     * null; its getter uses the is prefix (isCheckFlag).
     */
    private boolean checkFlag; //是否选中
    /**
     * extTravelId is public, so code can read or write it directly as well as through
     * getExtTravelId and setExtTravelId; both routes use the same field.
     */
    public String extTravelId;

    public String getExtTravelId() {
        return extTravelId;
    }

    public void setExtTravelId(String extTravelId) {
        this.extTravelId = extTravelId;
    }

    /**
     * Accessor names repeat the underscored field names, so under JavaBeans naming the property is
     * travel_city, not travelCity. Renaming a getter changes the property name seen by anything
     * that finds properties through their getters.
     */
    public String getTravel_city() {
        return travel_city;
    }

    public void setTravel_city(String travel_city) {
        this.travel_city = travel_city;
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

    public String getPassport_type() {
        return passport_type;
    }

    public void setPassport_type(String passport_type) {
        this.passport_type = passport_type;
    }

    public String getPassport_no() {
        return passport_no;
    }

    public void setPassport_no(String passport_no) {
        this.passport_no = passport_no;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIsMvp() {
        return isMvp;
    }

    public void setIsMvp(String isMvp) {
        this.isMvp = isMvp;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTravel_id() {
        return travel_id;
    }

    public void setTravel_id(String travel_id) {
        this.travel_id = travel_id;
    }

    public String getRy_people() {
        return ry_people;
    }

    public void setRy_people(String ry_people) {
        this.ry_people = ry_people;
    }

    public String getCitys() {
        return citys;
    }

    public void setCitys(String citys) {
        this.citys = citys;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getPersonCount() {
        return personCount;
    }

    public void setPersonCount(String personCount) {
        this.personCount = personCount;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getDepart_id() {
        return depart_id;
    }

    public void setDepart_id(String depart_id) {
        this.depart_id = depart_id;
    }

    public String getCost_center_id() {
        return cost_center_id;
    }

    public void setCost_center_id(String cost_center_id) {
        this.cost_center_id = cost_center_id;
    }

    public String getApp_property() {
        return app_property;
    }

    public void setApp_property(String app_property) {
        this.app_property = app_property;
    }

    public String getCities_collection() {
        return cities_collection;
    }

    public void setCities_collection(String cities_collection) {
        this.cities_collection = cities_collection;
    }

    public String getRy_name() {
        return ry_name;
    }

    public void setRy_name(String ry_name) {
        this.ry_name = ry_name;
    }

    /**
     * Under JavaBeans rules this is-style getter and setCheckFlag expose a boolean property named
     * checkFlag.
     */
    public boolean isCheckFlag() {
        return checkFlag;
    }

    public void setCheckFlag(boolean checkFlag) {
        this.checkFlag = checkFlag;
    }
}
