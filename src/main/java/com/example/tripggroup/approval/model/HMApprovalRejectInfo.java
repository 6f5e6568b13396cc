/*
 * Serializable view of one travel application used by the approval and reject screens, with every
 * scalar kept as a string. The same class serves three levels: the whole application, each trip
 * entry in travelDetail or travelOther (read through the detail_ or other_ fields) and each
 * refusal record in refuseList (read through the refuse_ fields). radionHappenInfo and
 * selectedButtons hold choices taken from HMApprovalHappenInfo lists, and the accessors store and
 * return references without validating or converting anything.
 */
package com.example.tripggroup.approval.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A travel application as the approval and reject screens read it: trips (detail/other products), cost centre, approval and refusal state.
 */
public class HMApprovalRejectInfo implements Serializable {

	/**
	 * Status is plain text, so callers compare strings; no numeric form is kept here.
	 */
	private String approved_status;
	private String assRembuise;
	private String cantMsg;
	private String ccType;
	private String code;
	private String company_id;
	/**
	 * costcenter and costcenter_id are set independently, so changing the cost centre means
	 * setting both to keep name and id matching.
	 */
	private String costcenter;
	private String costcenter_id;
	private String dept_id;
	private String description;
	/**
	 * The detail_ fields describe one entry of travelDetail; on the top-level object they stay
	 * null unless set.
	 */
	private String detail_arrive_city;
	private String detail_end_date;
	/**
	 * Amount kept as a string, e.g. "1200.00"; summing trips needs parsing, and travelTotal is a
	 * separate string that nothing here recomputes from the entries.
	 */
	private String detail_expected_amount;
	private String detail_instruction;
	private String detail_is_commun;
	private String detail_product_id;
	private String detail_product_name;
	private String detail_remark;
	private String detail_setout_city;
	private String detail_start_date;
	/**
	 * The city codes are held apart from the detail_ and other_ city names, with no link kept
	 * between them.
	 */
	private String end_cityCode;
	private String end_date;
	/**
	 * happening holds text while radionHappenInfo holds the chosen option object; setting one does
	 * not update the other.
	 */
	private String happening;
	private String msg;
	private String name;
	/**
	 * nextAppName and nextApproval are written independently; nothing here checks that they refer
	 * to the same approver.
	 */
	private String nextAppName;
	private String nextApproval;
	/**
	 * The other_ fields mirror the detail_ fields for entries of travelOther.
	 */
	private String other_arrive_city;
	private String other_end_date;
	private String other_expected_amount;
	private String other_instruction;
	private String other_is_commun;
	private String other_product_id;
	private String other_product_name;
	private String other_remark;
	private String other_setout_city;
	private String other_start_date;
	private String peopleName;
	/**
	 * The setter stores the reference, so this object stays shared with the list it came from, and
	 * later changes to its focus or selectedIndex show here too.
	 */
	private HMApprovalHappenInfo radionHappenInfo;
	/**
	 * Each refusal record is an instance of this class read through its refuse_ fields.
	 */
	private ArrayList<HMApprovalRejectInfo> refuseList;
	private String refuse_approval_id;
	private String refuse_approval_name;
	private String refuse_reason;
	/**
	 * Time kept as text; the refusal list keeps whatever order it was set in, so ordering by time
	 * needs parsing first.
	 */
	private String refuse_time;
	/**
	 * The list reference is stored, not copied, so adding to the list passed to setSelectedButtons
	 * changes this object too.
	 */
	private ArrayList<HMApprovalHappenInfo> selectedButtons;
	/**
	 * A string flag rather than a boolean, so callers compare its text.
	 */
	private String showBottom;
	private String start_cityCode;
	/**
	 * Top-level dates held as text apart from the dates of each trip entry; nothing here checks
	 * that end_date follows start_date.
	 */
	private String start_date;
	/**
	 * Nested trip entries of this same class; both lists start null, so readers must check before
	 * iterating.
	 */
	private ArrayList<HMApprovalRejectInfo> travelDetail;
	private ArrayList<HMApprovalRejectInfo> travelOther;
	private String travelTotal;
	/**
	 * uname, peopleName and name are separate fields, and getUname does not fall back to the
	 * others.
	 */
	private String uname;

	public String getApproved_status() {
		return approved_status;
	}

	public void setApproved_status(String approved_status) {
		this.approved_status = approved_status;
	}

	public String getAssRembuise() {
		return assRembuise;
	}

	public void setAssRembuise(String assRembuise) {
		this.assRembuise = assRembuise;
	}

	public String getCantMsg() {
		return cantMsg;
	}

	public void setCantMsg(String cantMsg) {
		this.cantMsg = cantMsg;
	}

	public String getCcType() {
		return ccType;
	}

	public void setCcType(String ccType) {
		this.ccType = ccType;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCompany_id() {
		return company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public String getCostcenter() {
		return costcenter;
	}

	public void setCostcenter(String costcenter) {
		this.costcenter = costcenter;
	}

	public String getCostcenter_id() {
		return costcenter_id;
	}

	public void setCostcenter_id(String costcenter_id) {
		this.costcenter_id = costcenter_id;
	}

	public String getDept_id() {
		return dept_id;
	}

	public void setDept_id(String dept_id) {
		this.dept_id = dept_id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDetail_arrive_city() {
		return detail_arrive_city;
	}

	public void setDetail_arrive_city(String detail_arrive_city) {
		this.detail_arrive_city = detail_arrive_city;
	}

	public String getDetail_end_date() {
		return detail_end_date;
	}

	public void setDetail_end_date(String detail_end_date) {
		this.detail_end_date = detail_end_date;
	}

	public String getDetail_expected_amount() {
		return detail_expected_amount;
	}

	public void setDetail_expected_amount(String detail_expected_amount) {
		this.detail_expected_amount = detail_expected_amount;
	}

	public void setDetail_instruction(String detail_instruction) {
		this.detail_instruction = detail_instruction;
	}

	public void setDetail_is_commun(String detail_is_commun) {
		this.detail_is_commun = detail_is_commun;
	}

	public String getDetail_product_id() {
		return detail_product_id;
	}

	public void setDetail_product_id(String detail_product_id) {
		this.detail_product_id = detail_product_id;
	}

	public String getDetail_product_name() {
		return detail_product_name;
	}

	public void setDetail_product_name(String detail_product_name) {
		this.detail_product_name = detail_product_name;
	}

	public void setDetail_remark(String detail_remark) {
		this.detail_remark = detail_remark;
	}

	public String getDetail_setout_city() {
		return detail_setout_city;
	}

	public void setDetail_setout_city(String detail_setout_city) {
		this.detail_setout_city = detail_setout_city;
	}

	public String getDetail_start_date() {
		return detail_start_date;
	}

	public void setDetail_start_date(String detail_start_date) {
		this.detail_start_date = detail_start_date;
	}

	public void setEnd_cityCode(String end_cityCode) {
		this.end_cityCode = end_cityCode;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public String getHappening() {
		return happening;
	}

	public void setHappening(String happening) {
		this.happening = happening;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNextAppName() {
		return nextAppName;
	}

	public void setNextAppName(String nextAppName) {
		this.nextAppName = nextAppName;
	}

	public String getNextApproval() {
		return nextApproval;
	}

	public void setNextApproval(String nextApproval) {
		this.nextApproval = nextApproval;
	}

	public void setOther_arrive_city(String other_arrive_city) {
		this.other_arrive_city = other_arrive_city;
	}

	public void setOther_end_date(String other_end_date) {
		this.other_end_date = other_end_date;
	}

	public String getOther_expected_amount() {
		return other_expected_amount;
	}

	public void setOther_expected_amount(String other_expected_amount) {
		this.other_expected_amount = other_expected_amount;
	}

	public void setOther_instruction(String other_instruction) {
		this.other_instruction = other_instruction;
	}

	public void setOther_is_commun(String other_is_commun) {
		this.other_is_commun = other_is_commun;
	}

	public String getOther_product_id() {
		return other_product_id;
	}

	public void setOther_product_id(String other_product_id) {
		this.other_product_id = other_product_id;
	}

	public String getOther_product_name() {
		return other_product_name;
	}

	public void setOther_product_name(String other_product_name) {
		this.other_product_name = other_product_name;
	}

	public void setOther_remark(String other_remark) {
		this.other_remark = other_remark;
	}

	public void setOther_setout_city(String other_setout_city) {
		this.other_setout_city = other_setout_city;
	}

	public void setOther_start_date(String other_start_date) {
		this.other_start_date = other_start_date;
	}

	public String getPeopleName() {
		return peopleName;
	}

	public void setPeopleName(String peopleName) {
		this.peopleName = peopleName;
	}

	public HMApprovalHappenInfo getRadionHappenInfo() {
		return radionHappenInfo;
	}

	public void setRadionHappenInfo(HMApprovalHappenInfo radionHappenInfo) {
		this.radionHappenInfo = radionHappenInfo;
	}

	public void setRefuseList(ArrayList<HMApprovalRejectInfo> refuseList) {
		this.refuseList = refuseList;
	}

	public void setRefuse_approval_id(String refuse_approval_id) {
		this.refuse_approval_id = refuse_approval_id;
	}

	public void setRefuse_approval_name(String refuse_approval_name) {
		this.refuse_approval_name = refuse_approval_name;
	}

	public String getRefuse_reason() {
		return refuse_reason;
	}

	public void setRefuse_reason(String refuse_reason) {
		this.refuse_reason = refuse_reason;
	}

	public String getRefuse_time() {
		return refuse_time;
	}

	public void setRefuse_time(String refuse_time) {
		this.refuse_time = refuse_time;
	}

	public ArrayList<HMApprovalHappenInfo> getSelectedButtons() {
		return selectedButtons;
	}

	public void setSelectedButtons(ArrayList<HMApprovalHappenInfo> selectedButtons) {
		this.selectedButtons = selectedButtons;
	}

	public String getShowBottom() {
		return showBottom;
	}

	public void setShowBottom(String showBottom) {
		this.showBottom = showBottom;
	}

	public void setStart_cityCode(String start_cityCode) {
		this.start_cityCode = start_cityCode;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public void setTravelDetail(ArrayList<HMApprovalRejectInfo> travelDetail) {
		this.travelDetail = travelDetail;
	}

	public void setTravelOther(ArrayList<HMApprovalRejectInfo> travelOther) {
		this.travelOther = travelOther;
	}

	public String getTravelTotal() {
		return travelTotal;
	}

	public void setTravelTotal(String travelTotal) {
		this.travelTotal = travelTotal;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

}
