/*
 * Plain, non-serializable holder for a budget-check response whose keys are listed in the comment
 * below, with one private string field per key. No accessor parses or validates its value, so
 * callers compare code as text and convert lessMoney to a number themselves.
 */
package com.example.tripggroup.plane.model;

public class BudgetInfo {

	// "code":"0", 0：成功、1：失败
	// "msg":"成功", "成功"
	// "budget_id":"232", 成功返回申请单的ID
	// "lessMoney":"453", 当该申请单的预算不足时，差的金额
	// "according":"打团出差申请单", 公装私模块的差旅申请单的ID值
	// "detailed_id":"1"
	// "result":"显示提示内容" （预积分场景）
	// "ismvp":"1" //IsMVP=0 非MVP（不做处理，和老数据一致）
	 // IsMVP=1 MVP（按MVP处理）
	private String detailed_id;

	public String getIsMVP() {
		return isMVP;
	}

	public void setIsMVP(String isMVP) {
		this.isMVP = isMVP;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	private String result;
	/**
	 * Backs the ismvp response key under the differently cased name isMVP, which its getter and
	 * setter also use.
	 */
	private String isMVP;
	private String code;
	private String budget_id;
	private String lessMoney;
	private String msg;
	private String according;

	public String getDetailed_id() {
		return detailed_id;
	}

	public void setDetailed_id(String detailed_id) {
		this.detailed_id = detailed_id;
	}

	public String getLessMoney() {
		return lessMoney;
	}

	public void setLessMoney(String lessMoney) {
		this.lessMoney = lessMoney;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getBudget_id() {
		return budget_id;
	}

	public void setBudget_id(String budget_id) {
		this.budget_id = budget_id;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getAccording() {
		return according;
	}

	public void setAccording(String according) {
		this.according = according;
	}

}
