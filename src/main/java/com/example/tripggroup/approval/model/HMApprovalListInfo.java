/*
 * Holds one row of the approval list as a serializable bean of String fields. Most accessors pass
 * values straight through. getCities_collection and getApp_property differ: they turn null or the
 * literal text "null" into an empty string and write that back into the field. Both of those
 * fields start as "", while every other field reads back as null until its setter is called.
 */
package com.example.tripggroup.approval.model;

import java.io.Serializable;

/**
 * 审批界面信息
 */
public class HMApprovalListInfo implements Serializable {
    private String id;                      //id
    private String name;                    //名字
    private String username;                //文员
    private String costcenter;              //成本中心
    private String dept_id;                 //部门代码
    private String remark;                  //备注，出差原因
    private String description;             //描述
    /**
     * estimated_amounts, peopleCount and travelTotal are text, so a count such as "3" or an amount
     * is never parsed or checked here.
     */
    private String estimated_amounts;       //预计金额
    private String startCity;               //出发城市
    private String endCity;                 //到达城市
    private String ry_people;
    private String applicant;               //申请人
    private String dept_name;               //部门名称
    private String approved_status;         //审批状态
    /**
     * approved_status and complete_status carry the same field comment but are independent;
     * setting one leaves the other as it was.
     */
    private String complete_status;         //审批状态
    private String travel_id;               //机票类型ID
    private String peopleCount;             //出行人数
    /**
     * peopleName and applicant both carry the applicant comment but are separate fields with no
     * link between them.
     */
    private String peopleName;              //申请人
    private String redStatus;               //是否红单
    private String travelType;               //--非差异化出差类型
    private String travelTotal;             //--申请总消费
    private String junpStatus;              //--点击进入的界面类型
    /**
     * junpStatus and extrasString carry the same field comment yet are stored separately and never
     * copied into each other.
     */
    private String extrasString;             //--点击进入的界面类型
    private String userId;             //用户ID,消息推送使用
    /**
     * Starts as "" rather than null, so getApp_property returns "" on a fresh instance without
     * taking the null branch.
     */
    private String app_property="";             //因私，因公
    private String cities_collection="";             //多个地址，用&连接
    private String start_date;              //开始日期
    private String end_date;                //结束日期

    /**
     * Normalizes on read: null, or exactly "null", becomes "" and is stored back, so this getter
     * changes state. For example, after setCities_collection("null") the call returns "" and the
     * field now holds "". The match is case-sensitive, so "NULL" or " null" is returned as is, and
     * any other text such as "A&B" passes through unchanged.
     */
    public String getCities_collection() {
        if (cities_collection == null || "null".equals(cities_collection)) {
            cities_collection = "";
        }
        return cities_collection;
    }

    /**
     * Stores the value unchecked. A null or "null" stays in the field until the next
     * getCities_collection call replaces it, so anything reading the field directly, such as Java
     * serialization, can still see null.
     */
    public void setCities_collection(String cities_collection) {
        this.cities_collection = cities_collection;
    }

    /**
     * Same rule as getCities_collection: null, or exactly "null", is replaced by "" and written
     * back. Any other value, including an empty string, is returned unchanged.
     */
    public String getApp_property() {
        if (app_property == null || "null".equals(app_property)) {
            app_property = "";
        }
        return app_property;
    }

    /**
     * No normalization on write, so a null set here only becomes "" when getApp_property is next
     * called.
     */
    public void setApp_property(String app_property) {
        this.app_property = app_property;
    }

    public String getExtrasString() {
        return extrasString;
    }

    public void setExtrasString(String extrasString) {
        this.extrasString = extrasString;
    }

    public String getJunpStatus() {
        return junpStatus;
    }

    public void setJunpStatus(String junpStatus) {
        this.junpStatus = junpStatus;
    }

    public String getTravelTotal() {
        return travelTotal;
    }

    public void setTravelTotal(String travelTotal) {
        this.travelTotal = travelTotal;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCostcenter() {
        return costcenter;
    }

    public void setCostcenter(String costcenter) {
        this.costcenter = costcenter;
    }

    public String getDept_id() {
        return dept_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEstimated_amounts() {
        return estimated_amounts;
    }

    public void setEstimated_amounts(String estimated_amounts) {
        this.estimated_amounts = estimated_amounts;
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

    public String getRy_people() {
        return ry_people;
    }

    public void setRy_people(String ry_people) {
        this.ry_people = ry_people;
    }

    public String getApplicant() {
        return applicant;
    }

    public void setApplicant(String applicant) {
        this.applicant = applicant;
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

    public String getTravel_id() {
        return travel_id;
    }

    public void setTravel_id(String travel_id) {
        this.travel_id = travel_id;
    }

    public String getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(String peopleCount) {
        this.peopleCount = peopleCount;
    }

    public String getPeopleName() {
        return peopleName;
    }

    public void setPeopleName(String peopleName) {
        this.peopleName = peopleName;
    }

    public String getRedStatus() {
        return redStatus;
    }

    public void setRedStatus(String redStatus) {
        this.redStatus = redStatus;
    }

    public String getTravelType() {
        return travelType;
    }

    public void setTravelType(String travelType) {
        this.travelType = travelType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * start_date and end_date are plain text with no format check, and nothing here ensures the
     * end date is not before the start date.
     */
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
}
