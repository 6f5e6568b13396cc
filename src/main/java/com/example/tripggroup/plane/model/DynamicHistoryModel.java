/*
 * Plain bean of seven private strings for one history row, with a getter and setter each; it does
 * not implement Serializable.
 */
package com.example.tripggroup.plane.model;


/**
 * One search-history row of flight status: a flight number, or a city pair with its three-letter codes, and a date.
 */
public class DynamicHistoryModel {
    /**
     * The id is a string, null until set; nothing here generates it.
     */
    private String id;
    private String flightNumber;
    /**
     * The date is a plain string; no format is enforced here.
     */
    private String flightDate;
    private String depAir;
    private String arrAir;
    /**
     * The code fields are stored apart from depAir and arrAir; nothing here keeps a name and its
     * code in step.
     */
    private String depAirSzm;
    private String arrAirSzm;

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

    public String getFlightDate() {
        return flightDate;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public String getDepAir() {
        return depAir;
    }

    public void setDepAir(String depAir) {
        this.depAir = depAir;
    }

    public String getArrAir() {
        return arrAir;
    }

    public void setArrAir(String arrAir) {
        this.arrAir = arrAir;
    }

    public String getDepAirSzm() {
        return depAirSzm;
    }

    public void setDepAirSzm(String depAirSzm) {
        this.depAirSzm = depAirSzm;
    }

    public String getArrAirSzm() {
        return arrAirSzm;
    }

    public void setArrAirSzm(String arrAirSzm) {
        this.arrAirSzm = arrAirSzm;
    }
}
