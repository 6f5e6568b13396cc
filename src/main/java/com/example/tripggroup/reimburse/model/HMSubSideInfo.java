/*
 * Groups applicant details, amounts, trip days, destinations and dates with a checked flag and a
 * list of ReimburseListBean entries, one for each reimbursement standard. Most accessors pass
 * values straight through. Two getters in the nested bean change what they return: getCity_level
 * turns a stored code into a level label, and getReimburse_charge replaces a missing amount with
 * "0". Both boolean flags start false and change only through their setters.
 */
package com.example.tripggroup.reimburse.model;

import java.util.ArrayList;

public class HMSubSideInfo {

	private String applicant; // 申请人
	private String company_id;
	private String role_id;
	private String user_id;
	private String username;
	private String subject_name;
	/**
	 * Both amounts are strings and nothing here relates one to the other, so parse them before
	 * comparing.
	 */
	private String ReimburseAmount; // 报销金额
	private String ReimburseAbleAmount; // 可报销金额
	private String totalDays; // 出差天数
	private String city_names; // 出差目的地
	private String startDate; // 出差开始时间
	private String endDate; // 出差结束时间
	/**
	 * Field named isChecked with accessors isChecked and setChecked, so bean tools see a boolean
	 * property called checked, which starts false.
	 */
	private boolean isChecked;
	/**
	 * Null until setReimburseList runs, and the getter hands back this same list, so changes made
	 * through it show up here.
	 */
	private ArrayList<ReimburseListBean> ReimburseList;
	

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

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

	public String getReimburseAmount() {
		return ReimburseAmount;
	}

	public void setReimburseAmount(String reimburseAmount) {
		ReimburseAmount = reimburseAmount;
	}

	public String getReimburseAbleAmount() {
		return ReimburseAbleAmount;
	}

	public void setReimburseAbleAmount(String reimburseAbleAmount) {
		ReimburseAbleAmount = reimburseAbleAmount;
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

	public ArrayList<ReimburseListBean> getReimburseList() {
		return ReimburseList;
	}

	public void setReimburseList(ArrayList<ReimburseListBean> reimburseList) {
		ReimburseList = reimburseList;
	}

	/**
	 * 每一个报销单的报销标准
	 */
	public static class ReimburseListBean {
		
		/**
		 * Static nested class, so each entry can be built and used without an outer HMSubSideInfo
		 * instance.
		 */
		private String company_id;
		private String cityName;
		private String startDate;
		private String endDate;
		private String days;
		private String product_id;
		private String provice_id;
		private String level;
		
		private String reimburseCharge; // 报销标准
		private String reimburse_charge; // 报销金额
		private String city_level; // 差旅地等级
		
		/**
		 * Never returns the stored code: "1" maps to 一级, "2" maps to 二级, and anything else,
		 * including null, "3" or an empty string, falls through to 三级. Calling equals on the
		 * constant first keeps a null field from throwing.
		 */
		public String getCity_level() {
			if("1".equals(city_level)){
				return "一级";
			}else if("2".equals(city_level)){
				return "二级";
			}else{
				return "三级";
			}
		}
		
		public void setCity_level(String city_level) {
			this.city_level = city_level;
		}
		
		/**
		 * Reads and also writes: a null field or the literal text "null" is replaced by "0" in the
		 * field itself before returning, so after one call the stored value stays "0". An empty
		 * string is not caught and is returned as is.
		 */
		public String getReimburse_charge() {
			if (reimburse_charge==null || "null".equals(reimburse_charge)) {
				reimburse_charge = "0";
			}
			return reimburse_charge;
		}
		
		public void setReimburse_charge(String reimburse_charge) {
			this.reimburse_charge = reimburse_charge;
		}
		
		/**
		 * Per-entry flag that starts false and is not tied to the outer isChecked; nothing here
		 * keeps the two in step.
		 */
		private boolean isClicked;
		
		public boolean isClicked() {
			return isClicked;
		}

		public void setClicked(boolean isClicked) {
			this.isClicked = isClicked;
		}

		public String getCompany_id() {
			return company_id;
		}
		
		public void setCompany_id(String company_id) {
			this.company_id = company_id;
		}
		

		public String getCityName() {
			return cityName;
		}

		public void setCityName(String cityName) {
			this.cityName = cityName;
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

		/**
		 * Unlike getReimburse_charge, this returns the raw value, so it can be null.
		 */
		public String getReimburseCharge() {
			return reimburseCharge;
		}

		public void setReimburseCharge(String reimburseCharge) {
			this.reimburseCharge = reimburseCharge;
		}

	}
}
