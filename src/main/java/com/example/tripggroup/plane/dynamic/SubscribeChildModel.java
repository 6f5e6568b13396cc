/*
 * Serializable bean with eight private string properties of a followed flight and plain getters
 * and setters; being Serializable, an instance can be put in an Intent as an extra.
 */
package com.example.tripggroup.plane.dynamic;

import java.io.Serializable;

/**
 * One followed flight as the follow list reports it (flight_no, flight_dep, flight_arr, flight_state, ...).
 * FlightCityQueryModel extends it, so a flight from any list can be opened where this type is read.
 */
public class SubscribeChildModel implements Serializable {
    /**
     * Kept as a string like every field here; nothing in this class checks format or presence.
     */
    private String id;
    /**
     * Stored as given, with no case normalisation.
     */
    private String flightNumber;
    private String flightCompany;
    private String depAirport;
    private String arrAirport;
    /**
     * Stored as received; no mapping of state values to text happens here.
     */
    private String flightState;
    /**
     * Planned times are plain strings, so any comparison or formatting must parse them first.
     */
    private String planFlightDepTime;
    private String planFlightArrTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getDepAirport() {
        return depAirport;
    }

    public void setDepAirport(String depAirport) {
        this.depAirport = depAirport;
    }

    public String getArrAirport() {
        return arrAirport;
    }

    public void setArrAirport(String arrAirport) {
        this.arrAirport = arrAirport;
    }

    public String getFlightState() {
        return flightState;
    }

    public void setFlightState(String flightState) {
        this.flightState = flightState;
    }

    public String getPlanFlightDepTime() {
        return planFlightDepTime;
    }

    public void setPlanFlightDepTime(String planFlightDepTime) {
        this.planFlightDepTime = planFlightDepTime;
    }

    public String getPlanFlightArrTime() {
        return planFlightArrTime;
    }

    public void setPlanFlightArrTime(String planFlightArrTime) {
        this.planFlightArrTime = planFlightArrTime;
    }
}
