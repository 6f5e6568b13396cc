/*
 * Groups an itinerary code with two lists of flight beans, SFlightModle and S1FlightModle, both
 * starting as empty lists so getters return non-null until a setter stores null.
 */
package com.example.tripggroup.internationalAirs.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SFModels implements Serializable {
    //行程编码
    private String flightCode;
    private List<SFlightModle> sFlightModel = new ArrayList<>();
    private List<S1FlightModle> s1FlightModle = new ArrayList<>();

    public String getFlightCode() {
        return flightCode;
    }

    public void setFlightCode(String flightCode) {
        this.flightCode = flightCode;
    }

    /**
     * Returns the live list, so adding to it changes this model directly.
     */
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
