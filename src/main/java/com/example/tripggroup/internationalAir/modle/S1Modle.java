/*
 * Groups a journey's segment list with one S1FlightCityModle summary and a planeFlag string into a
 * single serializable object.
 */
package com.example.tripggroup.internationalAir.modle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class S1Modle implements Serializable {
    private static final long serialVersionUID = 16L;
    /**
     * Starts as an empty ArrayList, so the getter returns a non-null list until the setter is
     * given null. The getter hands out this live list, and the setter replaces the reference
     * without copying.
     */
    public List<S1FlightModle> s1FlightModlesList=new ArrayList<S1FlightModle>();
    public S1FlightCityModle s1FlightCityModle;
    public String planeFlag;



    public S1FlightCityModle getS1FlightCityModle() {
        return s1FlightCityModle;
    }

    public void setS1FlightCityModle(S1FlightCityModle s1FlightCityModle) {
        this.s1FlightCityModle = s1FlightCityModle;
    }

    public List<S1FlightModle> getS1FlightModlesList() {
        return s1FlightModlesList;
    }

    public void setS1FlightModlesList(List<S1FlightModle> s1FlightModlesList) {
        this.s1FlightModlesList = s1FlightModlesList;
    }

    public String getPlaneFlag() {
        return planeFlag;
    }

    public void setPlaneFlag(String planeFlag) {
        this.planeFlag = planeFlag;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
