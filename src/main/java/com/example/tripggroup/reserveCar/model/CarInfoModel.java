/*
 * Serializable holder for the choices made while booking a car: start and arrival cities with
 * their codes, flight details, the chosen car type and use time, and the names, addresses and
 * coordinates of the start and end points. Because it is Serializable, an instance can travel in
 * an Intent or Bundle between screens. Every field is a String, and no method checks or converts
 * anything, so any getter may return null.
 */
package com.example.tripggroup.reserveCar.model;

import java.io.Serializable;

/**
 * 
 * 
 * 选中车型传递的Model
 */
public class CarInfoModel implements Serializable{

	private String cityStartCity;
	private String cityArriveCity;
	private String cityStartCode;
	private String cityArriveCode;
	/**
	 * Stored as text: 0 for domestic and 1 for international travel, as the inline note says.
	 * Nothing here enforces those two values.
	 */
	private String travelType;//0 国内 //1 国际
	//航班信息
	private String flightDate;
	/**
	 * Scheduled departure and arrival times of the flight, stored apart from flightDate.
	 */
	private String flightStaTime;
	private String flightArrTime;
	//航班号
	private String flightNumber;

	private String flightCompany;
	
	/**
	 * The use time from the inline note, kept separate from userChooseTime.
	 */
	private String shuttleState;//用车时间
	private String carType;//车型ID
	private String startName;
	private String arriveName;
	private String startAddress;
	/**
	 * This field is capitalised, unlike the others. Its accessors are getTower and setTower.
	 */
	private String Tower;
	/**
	 * Each point keeps its longitude and its latitude as separate strings. Set both, because one
	 * value alone cannot place the point.
	 */
	private String startDataLng;//起点地址经纬度
	private String startDataLat;
	private String arriveDataLng;//目的地经纬度
	private String arriveDataLat;
	//用户用车时间
	private String userChooseTime;
	private String arriveAddress;

	public String getTower() {
		return Tower;
	}

	public void setTower(String tower) {
		// Assigns the field directly, because the parameter name differs only in case.
		Tower = tower;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getShuttleState() {
		return shuttleState;
	}

	public void setShuttleState(String shuttleState) {
		this.shuttleState = shuttleState;
	}

	public String getTravelType() {
		return travelType;
	}

	public void setTravelType(String travelType) {
		this.travelType = travelType;
	}

	public String getStartDataLng() {
		return startDataLng;
	}

	public void setStartDataLng(String startDataLng) {
		this.startDataLng = startDataLng;
	}

	public String getStartDataLat() {
		return startDataLat;
	}

	public void setStartDataLat(String startDataLat) {
		this.startDataLat = startDataLat;
	}

	public String getArriveDataLng() {
		return arriveDataLng;
	}

	public void setArriveDataLng(String arriveDataLng) {
		this.arriveDataLng = arriveDataLng;
	}

	public String getArriveDataLat() {
		return arriveDataLat;
	}

	public void setArriveDataLat(String arriveDataLat) {
		this.arriveDataLat = arriveDataLat;
	}

	public String getUserChooseTime() {
		return userChooseTime;
	}

	public void setUserChooseTime(String userChooseTime) {
		this.userChooseTime = userChooseTime;
	}

	public String getCityStartCity() {
		return cityStartCity;
	}

	public void setCityStartCity(String cityStartCity) {
		this.cityStartCity = cityStartCity;
	}

	public String getCityArriveCity() {
		return cityArriveCity;
	}

	public void setCityArriveCity(String cityArriveCity) {
		this.cityArriveCity = cityArriveCity;
	}

	public String getCityStartCode() {
		return cityStartCode;
	}

	public void setCityStartCode(String cityStartCode) {
		this.cityStartCode = cityStartCode;
	}

	public String getCityArriveCode() {
		return cityArriveCode;
	}

	public void setCityArriveCode(String cityArriveCode) {
		this.cityArriveCode = cityArriveCode;
	}

	public String getFlightDate() {
		return flightDate;
	}

	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}

	public String getFlightNumber() {
		return flightNumber;
	}

	public void setFlightNumber(String flightNumber) {
		this.flightNumber = flightNumber;
	}

	public String getFlightCompany() {
		return flightCompany;
	}

	public void setFlightCompany(String flightCompany) {
		this.flightCompany = flightCompany;
	}

	public String getStartName() {
		return startName;
	}

	public void setStartName(String startName) {
		this.startName = startName;
	}

	public String getArriveName() {
		return arriveName;
	}

	public void setArriveName(String arriveName) {
		this.arriveName = arriveName;
	}

	public String getStartAddress() {
		return startAddress;
	}

	public void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	}

	public String getArriveAddress() {
		return arriveAddress;
	}

	public void setArriveAddress(String arriveAddress) {
		this.arriveAddress = arriveAddress;
	}

	public String getFlightStaTime() {
		return flightStaTime;
	}

	public void setFlightStaTime(String flightStaTime) {
		this.flightStaTime = flightStaTime;
	}

	public String getFlightArrTime() {
		return flightArrTime;
	}

	public void setFlightArrTime(String flightArrTime) {
		this.flightArrTime = flightArrTime;
	}
}
