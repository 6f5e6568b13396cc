/*
 * Serializable holder for one airport record, so it can be passed in an Intent. Every field is a
 * plain String with no validation and is null until set.
 */
package com.example.tripggroup.interAirs.model;

import java.io.Serializable;

/**
 * One airport of the search answer's "P" section: code, then [abbreviation, name, city, city code].
 */
public class PModels implements Serializable {

    /**
     * Each field holds one entry as given; nothing here derives one field from another or checks
     * codes against names.
     */
    private String airportCode;
    private String airportAbbName;
    private String airportName;
    private String airportCity;
    private String airportCityCode;

    public String getAirportCode() {
        return airportCode;
    }

    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
    }

    public String getAirportAbbName() {
        return airportAbbName;
    }

    public void setAirportAbbName(String airportAbbName) {
        this.airportAbbName = airportAbbName;
    }

    public String getAirportName() {
        return airportName;
    }

    public void setAirportName(String airportName) {
        this.airportName = airportName;
    }

    public String getAirportCity() {
        return airportCity;
    }

    public void setAirportCity(String airportCity) {
        this.airportCity = airportCity;
    }

    public String getAirportCityCode() {
        return airportCityCode;
    }

    public void setAirportCityCode(String airportCityCode) {
        this.airportCityCode = airportCityCode;
    }
}
