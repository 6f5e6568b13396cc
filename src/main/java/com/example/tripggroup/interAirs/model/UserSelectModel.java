/*
 * Serializable bean for the search choices, so the whole selection moves between screens as a
 * single Intent extra. Every field is a String and is null until set; nothing here validates,
 * parses or cross-checks the fields.
 */
package com.example.tripggroup.interAirs.model;

import java.io.Serializable;

/**
 * What the user chose on the international search screen (cities, dates, trip type), handed from
 * screen to screen. travelType "0" is one-way; pageFlag "0" one-way, "1" round trip.
 */
public class UserSelectModel implements Serializable {

    private String fromCityName;
    private String toCityName;
    private String fromCityCode;
    private String toCityCode;
    /**
     * Dates are kept as text in whatever form the caller sets; no format is imposed here.
     */
    private String fromTime;
    private String returnTime;
    /**
     * Both flags are strings and must be compared as text, e.g. "0".equals(...), not as numbers.
     */
    private String travelType;
    private String pageFlag;

    public String getFromCityName() {
        return fromCityName;
    }

    public void setFromCityName(String fromCityName) {
        this.fromCityName = fromCityName;
    }

    public String getToCityName() {
        return toCityName;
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

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getReturnTime() {
        return returnTime;
    }

    public void setReturnTime(String returnTime) {
        this.returnTime = returnTime;
    }

    public String getTravelType() {
        return travelType;
    }

    public void setTravelType(String travelType) {
        this.travelType = travelType;
    }

    public String getPageFlag() {
        return pageFlag;
    }

    public void setPageFlag(String pageFlag) {
        this.pageFlag = pageFlag;
    }
}
