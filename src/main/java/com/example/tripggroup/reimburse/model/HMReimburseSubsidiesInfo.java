/*
 * One class serves both for the subsidy as a whole and for each row, since reimburseList nests
 * objects of this same type; every field exists on both, and which ones a given object fills
 * depends on where it was built. All values are text with plain getters and setters, so amounts,
 * day counts and dates are neither parsed nor checked against one another here.
 */
package com.example.tripggroup.reimburse.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The travel subsidy of a reimbursement (GetSubsidies): the whole, and one row per city stay in reimburseList.
 */
public class HMReimburseSubsidiesInfo implements Serializable {
    private String applicant;
    private String company_id;
    private String role_id;
    private String user_id;
    private String username;
    private String subject_name;
    /**
     * reimburseAbleAmount is not computed from the rows: it holds only what setReimburseAbleAmount
     * was given.
     */
    private String reimburseAbleAmount;
    /**
     * totalDays is not derived from the rows' days either; with rows of "2" and "3" it stays
     * whatever was set, not "5", unless a caller sets it.
     */
    private String totalDays;
    /**
     * city_names and cityName are separate fields; setting one leaves the other unchanged.
     */
    private String city_names;
    private String startDate;
    private String endDate;
    /**
     * Has no initializer, so a new object returns null from getReimburseList until
     * setReimburseList is called; check for null before iterating.
     */
    private ArrayList<HMReimburseSubsidiesInfo> reimburseList;
    private String cityName;
    /**
     * startDate/endDate and dstartDate/dendDate are two independent pairs of date text; none is
     * parsed or checked for order.
     */
    private String dstartDate;
    private String dendDate;
    private String days;
    private String product_id;
    /**
     * provice_id, product_id and level are text passed through unchanged; their values are not
     * interpreted here.
     */
    private String provice_id;
    private String level;

    public String getApplicant() {
        return applicant;
    }

    public void setApplicant(String applicant) {
        this.applicant = applicant;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getReimburseAbleAmount() {
        return reimburseAbleAmount;
    }

    public void setReimburseAbleAmount(String reimburseAbleAmount) {
        this.reimburseAbleAmount = reimburseAbleAmount;
    }

    public String getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(String totalDays) {
        this.totalDays = totalDays;
    }

    public String getCity_names() {
        return city_names;
    }

    public void setCity_names(String city_names) {
        this.city_names = city_names;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public ArrayList<HMReimburseSubsidiesInfo> getReimburseList() {
        return reimburseList;
    }

    public void setReimburseList(ArrayList<HMReimburseSubsidiesInfo> reimburseList) {
        this.reimburseList = reimburseList;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDstartDate() {
        return dstartDate;
    }

    public void setDstartDate(String dstartDate) {
        this.dstartDate = dstartDate;
    }

    public String getDendDate() {
        return dendDate;
    }

    public void setDendDate(String dendDate) {
        this.dendDate = dendDate;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProvice_id() {
        return provice_id;
    }

    public void setProvice_id(String provice_id) {
        this.provice_id = provice_id;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
