/*
 * Holds one saved flight search as plain strings: the departure and arrival cities with their
 * codes, the flight date, the owWeek value, a price, an id and a flag. Getters return fields
 * unchanged and setters store arguments without checks, so an unset field reads as null. The class
 * is not Serializable, so unlike the neighbouring models it can't be put in a Bundle with
 * putSerializable.
 */
package com.example.tripggroup.plane.model;

/**
 * 机票查询历史
 */
public class PlaneHistoryNewModel {
    private String flag;
    private String flightDate;
    private String fromCity;
    private String fromCityCode;
    /**
     * Kept as a string; nothing here enforces uniqueness.
     */
    private String id;
    private String owWeek;
    /**
     * The price is text, so totals or sorting need a parse that handles null and non-numeric
     * values.
     */
    private String price;
    private String toCity;
    private String toCityCode;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public String getFromCity() {
        return fromCity;
    }

    public void setFromCity(String fromCity) {
        this.fromCity = fromCity;
    }

    public String getFromCityCode() {
        return fromCityCode;
    }

    public void setFromCityCode(String fromCityCode) {
        this.fromCityCode = fromCityCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOwWeek() {
        return owWeek;
    }

    public void setOwWeek(String owWeek) {
        this.owWeek = owWeek;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getToCity() {
        return toCity;
    }

    public void setToCity(String toCity) {
        this.toCity = toCity;
    }

    public String getToCityCode() {
        return toCityCode;
    }

    public void setToCityCode(String toCityCode) {
        this.toCityCode = toCityCode;
    }
}
