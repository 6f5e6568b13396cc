/*
 * Serializable travel application form: ids for the form, the travel and a third-party itinerary,
 * the cost center and department, the travellers and head count, start and end cities and dates,
 * and approval and completion status. Every value is a string except clickPosition, and no
 * accessor checks or converts what it stores. Fields are public and mirrored by accessors;
 * setApp_property and setCities_collection return the instance so they can be chained, while every
 * other setter returns void.
 */
package com.example.tripggroup.plane.model;

import java.io.Serializable;

public class ApplicationFormModle implements Serializable {

	private static final long serialVersionUIDs = 15L;
	
	public String extTravelId;// 三方行程单ID  
	
	public String getExtTravelId() {
		return extTravelId;
	}

	public void setExtTravelId(String extTravelId) {
		this.extTravelId = extTravelId;
	}

	public String app_property;// 公用 申请单 因私，公务 0，1
	public String cities_collection;// 公用 到达城市 多城市 用 ; 分割

	public String getApp_property() {
		return app_property;
	}

	/**
	 * Returns this so the two shared fields can be set in one chain, e.g.
	 * form.setApp_property(p).setCities_collection("A;B").
	 */
	public ApplicationFormModle setApp_property(String app_property) {
		this.app_property = app_property;
		return this;
	}

	public String getCities_collection() {
		return cities_collection;
	}

	public ApplicationFormModle setCities_collection(String cities_collection) {
		// A value such as "A;B;C" is kept as one string; splitting it on ';' is left to whoever
		// reads it.
		this.cities_collection = cities_collection;
		return this;
	}

	/**
	 * Public, and every accessor below only copies the reference, so writing the field directly
	 * and calling the setter have the same effect.
	 */
	public String id;// id
	public String cost_center_id;
	public String name;// name
	public String peopleName;// peopleName
	public String peopleCount;// peopleCount
	public String description;// description
	public String endCity;// 目的城市
	public String startCity;// 出发城市

	public String deptId;// 所属部门

	public String cityList;// 城市集合

	public String startDate;// 出行开始日期
	public String endDate;// 出行结束日期
	public String ryPeople;// 出行人
	public String deptName;// 所属部门
	public String approvedStatus;// 审批状态
	public String completeStatus;// 完成状况
	public String costcenter;
	/**
	 * This is the only private field besides the serial constant and the only int; it reads 0
	 * until setClickPosition is called.
	 */
	private int clickPosition;
	/**
	 * Starts as "" rather than null, so getIsData never returns null unless null is set
	 * explicitly.
	 */
	public String isData = "";
	

	public int getClickPosition() {
		return clickPosition;
	}

	public void setClickPosition(int clickPosition) {
		this.clickPosition = clickPosition;
	}

	public String getIsData() {
		return isData;
	}

	public void setIsData(String isData) {
		this.isData = isData;
	}

	public String getCostcenter() {
		return costcenter;
	}

	public void setCostcenter(String costcenter) {
		this.costcenter = costcenter;
	}

	public String getCost_center_id() {
		return cost_center_id;
	}

	public void setCost_center_id(String cost_center_id) {
		this.cost_center_id = cost_center_id;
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

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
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

	public String getCityList() {
		return cityList;
	}

	public void setCityList(String cityList) {
		this.cityList = cityList;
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

	public String getRyPeople() {
		return ryPeople;
	}

	public void setRyPeople(String ryPeople) {
		this.ryPeople = ryPeople;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getApprovedStatus() {
		return approvedStatus;
	}

	public void setApprovedStatus(String approvedStatus) {
		this.approvedStatus = approvedStatus;
	}

	public String getCompleteStatus() {
		return completeStatus;
	}

	public void setCompleteStatus(String completeStatus) {
		this.completeStatus = completeStatus;
	}

	public String getTravelId() {
		return travelId;
	}

	public void setTravelId(String travelId) {
		this.travelId = travelId;
	}

	/**
	 * Declared after its getter and setter; Java resolves members across the whole class body, so
	 * this order has no effect.
	 */
	public String travelId;// 出行申请id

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Static accessor for the constant 15 declared above.
	 */
	public static long getSerialversionuids() {
		return serialVersionUIDs;
	}

}
