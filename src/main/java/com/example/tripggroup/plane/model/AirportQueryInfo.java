/*
 * Serializable search criteria for a flight query: departure and arrival cities and their codes,
 * flight, return and other dates, travel type, a direct-flight flag, carriers, time-window filters
 * and a map of extra flight details. Most fields are public and are also mirrored by getters and
 * setters, so either route reaches the same value. getDepCityCode, getArrCityCode and
 * getFlightDate are the only accessors with logic: each turns a null field into an empty string.
 */
package com.example.tripggroup.plane.model;

import java.io.Serializable;
import java.util.HashMap;

public class AirportQueryInfo implements Serializable {

	private static final long serialVersionUIDs = 221L;
	public String fromCity;
	public String toCity;
	public String directFlag;
	private String depFilterFirtstTime;
	private String arrFilterLastTime;
	/**
	 * These fields are public like most others, so code that reads depCityCode or arrCityCode
	 * directly can still see null; only the getters below promise a non-null value.
	 */
	public String depCityCode, arrCityCode;
	public String flightDate;
	public String travelType;
	public String returnDate;
	public String carriers;
	public String date1;
	public String date2;
	public String secondtDate;
	private String flightsNum;
	/**
	 * An int rather than a string, so an unset value reads as 0.
	 */
	public int flagLogo;
	/**
	 * The setter stores the caller's map itself, so later changes the caller makes to that map
	 * show up here.
	 */
	private HashMap<String, String> flightInfo;
	private String jumpFlag;
	/**
	 * back_ counterparts of depFilterFirtstTime and arrFilterLastTime, held and accessed
	 * separately from them.
	 */
	private String back_depFilterFirtstTime;
	private String back_arrFilterLastTime;
	
	
	
	public HashMap<String, String> getFlightInfo() {
		return flightInfo;
	}

	public void setFlightInfo(HashMap<String, String> flightInfo) {
		this.flightInfo = flightInfo;
	}

	public String getJumpFlag() {
		return jumpFlag;
	}

	public void setJumpFlag(String jumpFlag) {
		this.jumpFlag = jumpFlag;
	}

	public String getBack_depFilterFirtstTime() {
		return back_depFilterFirtstTime;
	}

	public void setBack_depFilterFirtstTime(String back_depFilterFirtstTime) {
		this.back_depFilterFirtstTime = back_depFilterFirtstTime;
	}

	public String getBack_arrFilterLastTime() {
		return back_arrFilterLastTime;
	}

	public void setBack_arrFilterLastTime(String back_arrFilterLastTime) {
		this.back_arrFilterLastTime = back_arrFilterLastTime;
	}

	public String getDepFilterFirtstTime() {
		return depFilterFirtstTime;
	}

	public void setDepFilterFirtstTime(String depFilterFirtstTime) {
		this.depFilterFirtstTime = depFilterFirtstTime;
	}

	public String getArrFilterLastTime() {
		return arrFilterLastTime;
	}

	public void setArrFilterLastTime(String arrFilterLastTime) {
		this.arrFilterLastTime = arrFilterLastTime;
	}

	public String getCarriers() {
		return carriers;
	}

	public void setCarriers(String carriers) {
		this.carriers = carriers;
	}

	public String getDirectFlag() {
		return directFlag;
	}

	public void setDirectFlag(String directFlag) {
		this.directFlag = directFlag;
	}

	public String getFromCity() {
		return fromCity;
	}

	public void setFromCity(String fromCity) {
		this.fromCity = fromCity;
	}

	public String getToCity() {
		return toCity;
	}

	public void setToCity(String toCity) {
		this.toCity = toCity;
	}

	public String getDepCityCode() {
		// Replaces null with "" and writes it back, so the public field is no longer null after
		// this call; a value set to null through the setter becomes "" on the next read.
		if (depCityCode == null) {
			depCityCode = "";
		}
		return depCityCode;
	}

	public void setDepCityCode(String depCityCode) {
		this.depCityCode = depCityCode;
	}

	public String getArrCityCode() {
		if (arrCityCode == null) {
			arrCityCode = "";
		}
		return arrCityCode;
	}

	public void setArrCityCode(String arrCityCode) {
		this.arrCityCode = arrCityCode;
	}

	public String getFlightDate() {
		if (flightDate == null) {
			flightDate = "";
		}
		return flightDate;
	}

	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}

	public String getReturnDate() {
		return returnDate;
	}

	public void setReturnDate(String returnDate) {
		this.returnDate = returnDate;
	}

	public int getFlagLogo() {
		return flagLogo;
	}

	public void setFlagLogo(int flagLogo) {
		this.flagLogo = flagLogo;
	}

	public String getTravelType() {
		return travelType;
	}

	public void setTravelType(String travelType) {
		this.travelType = travelType;
	}

	public String getDate1() {
		return date1;
	}

	public void setDate1(String date1) {
		this.date1 = date1;
	}

	public String getDate2() {
		return date2;
	}

	public void setDate2(String date2) {
		this.date2 = date2;
	}

	public String getSecondtDate() {
		return secondtDate;
	}

	public void setSecondtDate(String secondtDate) {
		this.secondtDate = secondtDate;
	}

	public String getFlightsNum() {
		return flightsNum;
	}

	public void setFlightsNum(String flightsNum) {
		this.flightsNum = flightsNum;
	}

	/**
	 * Static accessor for the constant 221 declared above.
	 */
	public static long getSerialversionuids() {
		return serialVersionUIDs;
	}

}
