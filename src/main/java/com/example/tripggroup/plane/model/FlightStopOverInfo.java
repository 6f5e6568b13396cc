/*
 * Describes one stop-over on a flight: arrival and departure times at the stop, the stop's airport
 * and city, the next point's airport and city, the aircraft and its type code, and a state string.
 * All values are strings stored and returned unchanged, with no parsing or null handling. Times
 * therefore keep whatever format the producer used.
 */
package com.example.tripggroup.plane.model;

/**
 * 经停信息
 */
public class FlightStopOverInfo {

	/**经停点的落地时间*/
	private String arrivalDateTime;
	/**经停点的起飞时间*/
	private String departrueDateTime;
	/**此经停点的机场*/
	private String Ori;
	/**此经停点的中文城市名*/
	private String OriCName;
	/**下一个经停点的机场*/
	private String Dep;
	/**下一个经停点的中文城市名*/
	private String DepCName;
	/**过程所用的飞机*/
	private String Equipment;
	/**过程所用的飞机机型代码*/
	private String EquipmentCode;
	/**此航班航程过程的飞机状态*/
	private String flightState;

	/**获取经停点的落地时间*/
	public String getArrivalDateTime() {
		return arrivalDateTime;
	}
	/**设置经停点的落地时间*/
	public void setArrivalDateTime(String arrivalDateTime) {
		this.arrivalDateTime = arrivalDateTime;
	}
	/**获取经停点的起飞时间*/
	public String getDepartrueDateTime() {
		return departrueDateTime;
	}
	/**设置经停点的起飞时间*/
	public void setDepartrueDateTime(String departrueDateTime) {
		this.departrueDateTime = departrueDateTime;
	}
	/**获取此经停点的机场*/
	public String getOri() {
		return Ori;
	}
	/**设置此经停点的机场*/
	public void setOri(String ori) {
		// No this. prefix is needed because the field Ori and the parameter ori differ in case,
		// and Java names are case-sensitive; the same holds for the other capitalised fields
		// below.
		Ori = ori;
	}
	/**获取此经停点的中文城市名*/
	public String getOriCName() {
		return OriCName;
	}
	/**设置此经停点的中文城市名*/
	public void setOriCName(String oriCName) {
		OriCName = oriCName;
	}
	/**获取下一个经停点的机场*/
	public String getDep() {
		return Dep;
	}
	/**设置下一个经停点的机场*/
	public void setDep(String dep) {
		Dep = dep;
	}
	/**获取下一个经停点的中文城市名*/
	public String getDepCName() {
		return DepCName;
	}
	/**设置下一个经停点的中文城市名*/
	public void setDepCName(String depCName) {
		DepCName = depCName;
	}
	/**获取过程所用的飞机*/
	public String getEquipment() {
		return Equipment;
	}
	/**设置过程所用的飞机*/
	public void setEquipment(String equipment) {
		Equipment = equipment;
	}
	/**获取过程所用的飞机机型代码*/
	public String getEquipmentCode() {
		return EquipmentCode;
	}
	/**设置过程所用的飞机机型代码*/
	public void setEquipmentCode(String equipmentCode) {
		EquipmentCode = equipmentCode;
	}
	/**获取此航班航程过程的飞机状态*/
	public String getFlightState() {
		return flightState;
	}
	/**设置此航班航程过程的飞机状态*/
	public void setFlightState(String flightState) {
		this.flightState = flightState;
	}
	
}
