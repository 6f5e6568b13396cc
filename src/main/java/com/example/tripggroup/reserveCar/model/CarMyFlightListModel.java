/*
 * Serializable record of one flight taken from the user's orders. It holds the airline, flight
 * number, departure and arrival cities with their three-letter codes, terminals, date and times.
 * Because it is Serializable, it can pass between screens in an Intent or Bundle. Every field is a
 * string behind plain accessors with no checks, so any getter may return null.
 */
package com.example.tripggroup.reserveCar.model;

import java.io.Serializable;

/**
 * 
 * 
 * 订单航班实体类
 */
public class CarMyFlightListModel implements Serializable{

	private String t2airway;
	// 到达城市名称
	private String t2arr_city;
	// 到达三字码
	private String t2arr_code;
	private String t2flightarr;
	private String t2flightdept;
	/**
	 * Departure and arrival terminals, kept apart from the city and three-letter code fields.
	 */
	private String t2dep_terminal;
	private String t2arr_terminal;
	/**
	 * The departure date is kept apart from the DepTime and ArrTime fields, so a caller who needs
	 * a full date and time must combine them.
	 */
	private String t2dep_date;
	/**
	 * The airline's name in two forms, one full and one short. Callers choose whichever suits the
	 * display.
	 */
	private String full_a_company;
	private String simple_a_company;
	private String order_resid;
	// 航班号
	private String t2flightno;
	// 起飞城市名称
	private String t2dep_city;
	// 起飞三字码
	private String t2dep_code;
	private String t2dep;
	private String t2arr;
	private String t2plan_model;

	//订单起飞时间
	private String DepTime;
	//订单到达时间
	private String ArrTime;

	public String getT2flightarr() {
		return t2flightarr;
	}

	public void setT2flightarr(String t2flightarr) {
		this.t2flightarr = t2flightarr;
	}

	public String getT2flightdept() {
		return t2flightdept;
	}

	public void setT2flightdept(String t2flightdept) {
		this.t2flightdept = t2flightdept;
	}

	public String getT2dep_terminal() {
		return t2dep_terminal;
	}

	public void setT2dep_terminal(String t2dep_terminal) {
		this.t2dep_terminal = t2dep_terminal;
	}

	public String getT2arr_terminal() {
		return t2arr_terminal;
	}

	public void setT2arr_terminal(String t2arr_terminal) {
		this.t2arr_terminal = t2arr_terminal;
	}

	public String getT2dep_date() {
		return t2dep_date;
	}

	public void setT2dep_date(String t2dep_date) {
		this.t2dep_date = t2dep_date;
	}

	public String getT2airway() {
		return t2airway;
	}

	public void setT2airway(String t2airway) {
		this.t2airway = t2airway;
	}

	public String getT2flightno() {
		return t2flightno;
	}

	public void setT2flightno(String t2flightno) {
		this.t2flightno = t2flightno;
	}

	public String getT2dep() {
		return t2dep;
	}

	public void setT2dep(String t2dep) {
		this.t2dep = t2dep;
	}

	public String getT2arr() {
		return t2arr;
	}

	public void setT2arr(String t2arr) {
		this.t2arr = t2arr;
	}

	public String getT2plan_model() {
		return t2plan_model;
	}

	public void setT2plan_model(String t2plan_model) {
		this.t2plan_model = t2plan_model;
	}

	public String getT2dep_code() {
		return t2dep_code;
	}

	public void setT2dep_code(String t2dep_code) {
		this.t2dep_code = t2dep_code;
	}

	public String getT2arr_code() {
		return t2arr_code;
	}

	public void setT2arr_code(String t2arr_code) {
		this.t2arr_code = t2arr_code;
	}

	public String getT2dep_city() {
		return t2dep_city;
	}

	public void setT2dep_city(String t2dep_city) {
		this.t2dep_city = t2dep_city;
	}

	public String getT2arr_city() {
		return t2arr_city;
	}

	public void setT2arr_city(String t2arr_city) {
		this.t2arr_city = t2arr_city;
	}

	public String getFull_a_company() {
		return full_a_company;
	}

	public void setFull_a_company(String full_a_company) {
		this.full_a_company = full_a_company;
	}

	public String getSimple_a_company() {
		return simple_a_company;
	}

	public void setSimple_a_company(String simple_a_company) {
		this.simple_a_company = simple_a_company;
	}

	public String getOrder_resid() {
		return order_resid;
	}

	public void setOrder_resid(String order_resid) {
		this.order_resid = order_resid;
	}

	/**
	 * This getter reads DepTime, a capitalised field, unlike the lower-case t2 fields; the
	 * accessors still follow the usual bean naming.
	 */
	public String getDepTime() {
		return DepTime;
	}

	/**
	 * Assigns the field directly, because the parameter name differs only in case.
	 */
	public void setDepTime(String depTime) {
		DepTime = depTime;
	}

	public String getArrTime() {
		return ArrTime;
	}

	public void setArrTime(String arrTime) {
		ArrTime = arrTime;
	}
}
