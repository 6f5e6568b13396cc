/*
 * Serializable result of a flight search: a list of Flights plus two lookup maps, carrier code to
 * Carriers and airport code to Airport, along with rules and explanation text and the IsRealData
 * and CacheTimeStamp strings. The collections start empty rather than null, and their setters
 * replace them with the caller's instance itself, not a copy.
 */
package com.example.tripggroup.plane.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FlightInfo implements Serializable {

	private static final long serialVersionUID = 1;
	public HashMap<String, Carriers> chHashMap = new HashMap<String, Carriers>(); // 航空公司CODE对应航空公司名称
	public HashMap<String, Airport> airPortHashMap = new HashMap<String, Airport>(); // 机场CODE对应机场名称和城市名称
	public List<Flights> flightsList = new ArrayList<Flights>(); // 航班list
	public String explain; // 航空公司规则说明

	/**
	 * Both are kept as raw strings; nothing here interprets them.
	 */
	private String IsRealData;
	private String CacheTimeStamp;

	private String Rules;

	public String getRules() {
		return Rules;
	}

	public void setRules(String rules) {
		Rules = rules;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public String getIsRealData() {
		return IsRealData;
	}

	public void setIsRealData(String isRealData) {
		IsRealData = isRealData;
	}

	public String getCacheTimeStamp() {
		return CacheTimeStamp;
	}

	public void setCacheTimeStamp(String cacheTimeStamp) {
		CacheTimeStamp = cacheTimeStamp;
	}

	public HashMap<String, Airport> getAirPortHashMap() {
		return airPortHashMap;
	}

	public void setAirPortHashMap(HashMap<String, Airport> airPortHashMap) {
		this.airPortHashMap = airPortHashMap;
	}

	public HashMap<String, Carriers> getChHashMap() {
		return chHashMap;
	}

	public void setChHashMap(HashMap<String, Carriers> chHashMap) {
		this.chHashMap = chHashMap;
	}

	public List<Flights> getFlightsList() {
		return flightsList;
	}

	public void setFlightsList(List<Flights> flightsList) {
		// Passing null replaces the empty default list, after which getFlightsList returns null.
		this.flightsList = flightsList;
	}

	/**
	 * Static accessor for the constant 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
