/*
 * Holds one travel application as plain string fields, each with a getter and a setter, and is
 * Serializable so it can be put in a Bundle. The reimbursement detail screen reads it back with
 * getSerializable("appInfo"). That screen uses only travel_id: it shows it as the application
 * number and sends it with the trip, approver, submit and consumption-record requests. Setters
 * store values without checks, so any field reads null until set.
 */
package com.example.tripggroup.reimburse.model;

import java.io.Serializable;

/**
 * A travel application that a reimbursement can be linked to, as the application lists read it.
 */
public class HMReimburseApplicationInfo implements Serializable {
    /**
     * Two identifiers are kept, id and travel_id, and nothing here links them; the detail screen
     * keys every request on travel_id.
     */
    private String id;
    private String travel_id;
    private String name;
    private String remark;
    private String startCity;
    private String endCity;
    private String start_date;
    private String end_date;
    /**
     * Counts and names are strings, so a caller must parse peopleCount itself; nothing ties it to
     * peopleName or ry_people.
     */
    private String ry_people;
    private String peopleName;
    private String peopleCount;
    private String dept_id;
    private String dept_name;
    /**
     * Statuses are stored as the raw strings received, and no set of valid values is checked here.
     */
    private String approved_status;
    private String complete_status;
    /**
     * A single string, not a list: any structure inside it is left to the reader to parse.
     */
    private String cityList;
    private String refuse_reason;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTravel_id() {
        return travel_id;
    }

    public void setTravel_id(String travel_id) {
        this.travel_id = travel_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getEndCity() {
        return endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getRy_people() {
        return ry_people;
    }

    public void setRy_people(String ry_people) {
        this.ry_people = ry_people;
    }

    public String getPeopleName() {
        return peopleName;
    }

    public void setPeopleName(String peopleName) {
        this.peopleName = peopleName;
    }

    public String getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(String peopleCount) {
        this.peopleCount = peopleCount;
    }

    public String getDept_id() {
        return dept_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getApproved_status() {
        return approved_status;
    }

    public void setApproved_status(String approved_status) {
        this.approved_status = approved_status;
    }

    public String getComplete_status() {
        return complete_status;
    }

    public void setComplete_status(String complete_status) {
        this.complete_status = complete_status;
    }

    public String getCityList() {
        return cityList;
    }

    public void setCityList(String cityList) {
        this.cityList = cityList;
    }

    public String getRefuse_reason() {
        return refuse_reason;
    }

    public void setRefuse_reason(String refuse_reason) {
        this.refuse_reason = refuse_reason;
    }
}
