/*
 * Carries budget data for a car booking: the header title, the internal order flag, the car type,
 * the departure time, the total price, the product id and a JSON string. All of them are plain
 * strings with no checks.
 */
package com.example.tripggroup.reserveCar.model;

/**
 * 
 * 
 * 预算实体类
 */
public class BudgetModel {


	// activityName 活动头部标题
	private String activityName;
	// isCostcenter 是否内部订单
	private String isCostcenter;
	private String con_id;
	//types 用车类型
	private String types;
	//currentDate 出发时间
	private String currentDate;
	//总价
	private String totalPrice;

	/**
	 * Holds JSON text as one string. Nothing here parses or validates it.
	 */
	private String urlJson;
	//产品id
	private String product_id;
	
	public String getActivityName() {
		return activityName;
	}
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	/**
	 * Returns the internal order flag as text, so callers must compare strings rather than test a
	 * boolean.
	 */
	public String getIsCostcenter() {
		return isCostcenter;
	}
	public void setIsCostcenter(String isCostcenter) {
		this.isCostcenter = isCostcenter;
	}
	public String getCon_id() {
		return con_id;
	}
	public void setCon_id(String con_id) {
		this.con_id = con_id;
	}
	public String getTypes() {
		return types;
	}
	public void setTypes(String types) {
		this.types = types;
	}
	public String getCurrentDate() {
		return currentDate;
	}
	public void setCurrentDate(String currentDate) {
		this.currentDate = currentDate;
	}
	/**
	 * The total is stored as text and must be parsed before any arithmetic.
	 */
	public String getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	public String getUrlJson() {
		return urlJson;
	}
	public void setUrlJson(String urlJson) {
		this.urlJson = urlJson;
	}
	public String getProduct_id() {
		return product_id;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

}
