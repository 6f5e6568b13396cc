/*
 * Groups a flight code with two lists, one of SFlightModle legs and one of S1FlightModle flights.
 * Both lists start as empty ArrayLists, and the getters return them by reference, so callers add
 * entries through the getters.
 */
package com.example.tripggroup.interAirs.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SFModels implements Serializable {

    private String flightCode;

    private List<SFlightModle> sFlightModel=new ArrayList<SFlightModle>();

    /**
     * Storing null through either setter makes the matching getter return null, and any later
     * append through that getter then fails.
     */
    private List<S1FlightModle> s1FlightModle=new ArrayList<S1FlightModle>();

    public String getFlightCode() {
        return flightCode;
    }

    public void setFlightCode(String flightCode) {
        this.flightCode = flightCode;
    }

    public List<SFlightModle> getsFlightModel() {
        return sFlightModel;
    }

    public void setsFlightModel(List<SFlightModle> sFlightModel) {
        this.sFlightModel = sFlightModel;
    }

    public List<S1FlightModle> getS1FlightModle() {
        return s1FlightModle;
    }

    public void setS1FlightModle(List<S1FlightModle> s1FlightModle) {
        this.s1FlightModle = s1FlightModle;
    }
}
