/*
 * Holds one reimbursement record as plain string fields with getters and setters, and can also act
 * as a container, because its result list carries more records of the same type. No method parses,
 * validates or derives anything. Every value comes back exactly as it was set, and every field
 * stays null until its setter runs. Callers decide the format of dates, amounts and statuses.
 */
package com.example.tripggroup.reimburse.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Serializable with only String fields and an ArrayList of this same type, so a record
 * and its nested result rows can be serialized together.
 */
public class HMReimburseListInfo implements Serializable{
    private String code;
    private String id;
    /**
     * Kept as a String rather than a boolean, and its getter and setter pass the value through
     * untouched, so any comparison against a flag value is up to the caller.
     */
    private String is_repeat_apply; // 判断当前报销单是否关联差旅申请单之后 是否产生了重复的报销单
    
    private String uname;
    private String vouchers_no;
    private String reimbur_attr_type;
    private String cost_attribution;
    private String attribution_name;
    /**
     * The time and date fields below are raw strings with no format enforced, so parse them before
     * comparing or sorting.
     */
    private String generate_time;
    private String start_date;
    private String end_date;
    private String travel_subsidy;
    /**
     * Amounts are strings too, so they must be parsed before any arithmetic, and a null means the
     * setter was never called.
     */
    private String reimbur_amount;
    private String reimburse_status;
    private String finance_status;
    private String approved_status;
    private String last_approved_time;
    private String depart_id;
    
    private String cost_center;
    /**
     * Set independently of start_date and end_date, and nothing here recomputes it when either
     * date changes, so callers must keep them consistent.
     */
    private String diffday;
    private String applicant;
    
    private String travel_id;
    private String redStatus; //查询某个审批通过的主体的审批流程的时候用到这个字段
    
    /**
     * Self-referential list in which each element is another record that may carry its own result,
     * so the structure can nest to any depth.
     */
    private ArrayList<HMReimburseListInfo> result;
    
    public String getRedStatus() {
		return redStatus;
	}
	public void setRedStatus(String redStatus) {
		this.redStatus = redStatus;
	}
	/**
	 * Returns the stored list reference itself, not a copy, so adding or removing items through it
	 * changes this object; it is null until setResult runs.
	 */
	public ArrayList<HMReimburseListInfo> getResult() {
		return result;
	}
	public void setResult(ArrayList<HMReimburseListInfo> result) {
		this.result = result;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIs_repeat_apply() {
		return is_repeat_apply;
	}
	public void setIs_repeat_apply(String is_repeat_apply) {
		this.is_repeat_apply = is_repeat_apply;
	}
	public String getUname() {
		return uname;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}
	public String getVouchers_no() {
		return vouchers_no;
	}
	public void setVouchers_no(String vouchers_no) {
		this.vouchers_no = vouchers_no;
	}
	public String getReimbur_attr_type() {
		return reimbur_attr_type;
	}
	public void setReimbur_attr_type(String reimbur_attr_type) {
		this.reimbur_attr_type = reimbur_attr_type;
	}
	public String getCost_attribution() {
		return cost_attribution;
	}
	public void setCost_attribution(String cost_attribution) {
		this.cost_attribution = cost_attribution;
	}
	public String getAttribution_name() {
		return attribution_name;
	}
	public void setAttribution_name(String attribution_name) {
		this.attribution_name = attribution_name;
	}
	public String getGenerate_time() {
		return generate_time;
	}
	public void setGenerate_time(String generate_time) {
		this.generate_time = generate_time;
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
	public String getTravel_subsidy() {
		return travel_subsidy;
	}
	public void setTravel_subsidy(String travel_subsidy) {
		this.travel_subsidy = travel_subsidy;
	}
	public String getReimbur_amount() {
		return reimbur_amount;
	}
	public void setReimbur_amount(String reimbur_amount) {
		this.reimbur_amount = reimbur_amount;
	}
	public String getReimburse_status() {
		return reimburse_status;
	}
	public void setReimburse_status(String reimburse_status) {
		this.reimburse_status = reimburse_status;
	}
	public String getFinance_status() {
		return finance_status;
	}
	public void setFinance_status(String finance_status) {
		this.finance_status = finance_status;
	}
	public String getApproved_status() {
		return approved_status;
	}
	public void setApproved_status(String approved_status) {
		this.approved_status = approved_status;
	}
	public String getLast_approved_time() {
		return last_approved_time;
	}
	public void setLast_approved_time(String last_approved_time) {
		this.last_approved_time = last_approved_time;
	}
	public String getDepart_id() {
		return depart_id;
	}
	public void setDepart_id(String depart_id) {
		this.depart_id = depart_id;
	}
	public String getCost_center() {
		return cost_center;
	}
	public void setCost_center(String cost_center) {
		this.cost_center = cost_center;
	}
	public String getDiffday() {
		return diffday;
	}
	public void setDiffday(String diffday) {
		this.diffday = diffday;
	}
	public String getApplicant() {
		return applicant;
	}
	public void setApplicant(String applicant) {
		this.applicant = applicant;
	}
	public String getTravel_id() {
		return travel_id;
	}
	public void setTravel_id(String travel_id) {
		this.travel_id = travel_id;
	}
	
}
