/*
 * Serializable record of one flight from a flight search: carrier, flight number, departure and
 * arrival cities, dates, times, aircraft, stops and terminals. Every field is a string behind
 * plain accessors with no checks. Because it is Serializable, it can pass between screens in an
 * Intent or Bundle.
 */
package com.example.tripggroup.reserveCar.model;

import java.io.Serializable;

/**
 * 
 * 
 * 航班查询实体类
 */
public class CarUserFlightModel implements Serializable {

	/**
	 * Carrier sits beside two name fields, CarrierName and CarrierFName. The class does not relate
	 * these three values to each other.
	 */
	private String Carrier;
	private String CarrierName;
	
	private String CarrierFName;
	
	private String FNo;
	
	/**
	 * Each city comes with two name fields, DepCityName and DepCityFName, and the arrival fields
	 * repeat the same pattern.
	 */
	private String DepCity;
	
	private String DepCityName;
	
	private String DepCityFName;
	
	private String ArrCity;
	
	private String ArrCityName;
	
	private String ArrCityFName;
	
    /**
     * Dates and times are stored separately. Combine DepDate with DepTime, and ArrDate with
     * ArrTime, to get a full moment.
     */
    private String DepDate;
	
	private String ArrDate;
	
	private String DepTime;
	
	private String ArrTime;
	
	private String Aircraft;
	
	private String Stop;
	
	/**
	 * Terminal fields for the arrival and departure ends.
	 */
	private String ArrTower;
	
	private String DepTower;

	/**
	 * A date field in addition to DepDate and ArrDate. Its accessors keep the capitalised name.
	 */
	private String FDate;
	
	public String getCarrier() {
		return Carrier;
	}

	public void setCarrier(String carrier) {
		Carrier = carrier;
	}

	public String getCarrierName() {
		return CarrierName;
	}

	public void setCarrierName(String carrierName) {
		CarrierName = carrierName;
	}

	public String getCarrierFName() {
		return CarrierFName;
	}

	public void setCarrierFName(String carrierFName) {
		CarrierFName = carrierFName;
	}

	public String getFNo() {
		return FNo;
	}

	/**
	 * Java names are case-sensitive, so the field FNo can be assigned from the parameter fNo
	 * without using this.
	 */
	public void setFNo(String fNo) {
		FNo = fNo;
	}

	public String getDepCity() {
		return DepCity;
	}

	public void setDepCity(String depCity) {
		DepCity = depCity;
	}

	public String getDepCityName() {
		return DepCityName;
	}

	public void setDepCityName(String depCityName) {
		DepCityName = depCityName;
	}

	public String getDepCityFName() {
		return DepCityFName;
	}

	public void setDepCityFName(String depCityFName) {
		DepCityFName = depCityFName;
	}

	public String getArrCity() {
		return ArrCity;
	}

	public void setArrCity(String arrCity) {
		ArrCity = arrCity;
	}

	public String getArrCityName() {
		return ArrCityName;
	}

	public void setArrCityName(String arrCityName) {
		ArrCityName = arrCityName;
	}

	public String getArrCityFName() {
		return ArrCityFName;
	}

	public void setArrCityFName(String arrCityFName) {
		ArrCityFName = arrCityFName;
	}

	public String getDepDate() {
		return DepDate;
	}

	public void setDepDate(String depDate) {
		DepDate = depDate;
	}

	public String getArrDate() {
		return ArrDate;
	}

	public void setArrDate(String arrDate) {
		ArrDate = arrDate;
	}

	public String getDepTime() {
		return DepTime;
	}

	public void setDepTime(String depTime) {
		DepTime = depTime;
	}

	public String getArrTime() {
		return ArrTime;
	}

	public void setArrTime(String arrTime) {
		ArrTime = arrTime;
	}

	public String getAircraft() {
		return Aircraft;
	}

	public void setAircraft(String aircraft) {
		Aircraft = aircraft;
	}

	public String getStop() {
		return Stop;
	}

	public void setStop(String stop) {
		Stop = stop;
	}

	public String getArrTower() {
		return ArrTower;
	}

	public void setArrTower(String arrTower) {
		ArrTower = arrTower;
	}

	public String getDepTower() {
		return DepTower;
	}

	public void setDepTower(String depTower) {
		DepTower = depTower;
	}

	public String getFDate() {
		return FDate;
	}

	public void setFDate(String FDate) {
		this.FDate = FDate;
	}
}
