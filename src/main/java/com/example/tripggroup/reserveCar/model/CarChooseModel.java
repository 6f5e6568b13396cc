/*
 * Holds the search conditions as text with plain accessors; the city names have setters only, so
 * readers of this object get back the city codes, date-time, flag and flight number but never the
 * names.
 */
package com.example.tripggroup.reserveCar.model;

import java.io.Serializable;

/**
 * 航班查询条件 (按起降城市或按航班号)
 */
public class CarChooseModel implements Serializable {

    private String fromCityName;
    private String toCityName;
    private String fromCityCode;
    private String toCityCode;
    private String userDateTime;
    /**
     * userFlag is stored as given; nothing here checks it against the city fields or the flight
     * number, so both kinds of condition can be set at once.
     */
    private String userFlag;
    private String userFlightNo;

    public void setFromCityName(String fromCityName) {
        this.fromCityName = fromCityName;
    }

    public void setToCityName(String toCityName) {
        this.toCityName = toCityName;
    }

    public String getFromCityCode() {
        return fromCityCode;
    }

    public void setFromCityCode(String fromCityCode) {
        this.fromCityCode = fromCityCode;
    }

    public String getToCityCode() {
        return toCityCode;
    }

    public void setToCityCode(String toCityCode) {
        this.toCityCode = toCityCode;
    }

    public String getUserDateTime() {
        return userDateTime;
    }

    public void setUserDateTime(String userDateTime) {
        this.userDateTime = userDateTime;
    }

    public String getUserFlag() {
        return userFlag;
    }

    public void setUserFlag(String userFlag) {
        this.userFlag = userFlag;
    }

    public String getUserFlightNo() {
        return userFlightNo;
    }

    public void setUserFlightNo(String userFlightNo) {
        this.userFlightNo = userFlightNo;
    }
}
