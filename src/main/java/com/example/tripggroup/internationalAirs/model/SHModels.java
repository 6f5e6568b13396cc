/*
 * Groups one flight code with the list of fare entries that belong to it.
 */
package com.example.tripggroup.internationalAirs.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The fares of one flight code of the search answer's "H" section.
 */
public class SHModels implements Serializable {

    private String flightCode;
    /**
     * Starts as an empty list, so a new instance returns an empty list rather than null; the
     * setter stores the given list as is, so passing null makes the getter return null.
     */
    private List<HFlightModle> hFlightModel = new ArrayList<HFlightModle>();

    public String getFlightCode() {
        return flightCode;
    }

    public void setFlightCode(String flightCode) {
        this.flightCode = flightCode;
    }

    public List<HFlightModle> gethFlightModel() {
        return hFlightModel;
    }

    public void sethFlightModel(List<HFlightModle> hFlightModel) {
        this.hFlightModel = hFlightModel;
    }
}
