/*
 * Holds one flight's details as plain strings, with a getter and setter per field and no
 * validation or formatting. Being Serializable, an instance can be carried whole in a Bundle or
 * Intent extra.
 */
package com.example.tripggroup.apicloud.activity;

import java.io.Serializable;

/**
 * Implementing Serializable lets the object go through putExtra(String, Serializable) between
 * screens.
 */
public class FlightOrderModel implements Serializable {
    /**
     * Every field is a String that stays null until set; dates, times and flight numbers are kept
     * as text in whatever format the setter received.
     */
    private String Aircraft;
    private String ArrCity;
    private String ArrCityFName;
    /**
     * The City, CityFName and CityName fields are stored separately for each end of the trip and
     * are never derived from one another.
     */
    private String ArrCityName;
    private String ArrDate;
    private String ArrTime;
    private String ArrTower;
    private String Carrier;
    private String CarrierFName;
    private String CarrierName;
    private String DepCity;
    private String DepCityFName;
    private String DepCityName;
    private String DepDate;
    private String DepTime;
    private String DepTower;
    /**
     * FDate is kept apart from DepDate and ArrDate; nothing here links the three values.
     */
    private String FDate;
    private String FNo;
    private String Stop;

    /**
     * Getters return the stored value as is, null when never set.
     */
    public String getCarrier() {
        return Carrier;
    }

    /**
     * Setters store the value unchanged, null included; nothing trims or checks it.
     */
    public void setCarrier(String value) {
        this.Carrier = value;
    }

    public String getCarrierName() {
        return CarrierName;
    }

    public void setCarrierName(String value) {
        this.CarrierName = value;
    }


    /**
     * The accessor names follow the capitalised field names, so this pair is getFNo and setFNo.
     */
    public String getFNo() {
        return FNo;
    }

    public void setFNo(String value) {
        this.FNo = value;
    }

    public String getDepCity() {
        return DepCity;
    }

    public void setDepCity(String value) {
        this.DepCity = value;
    }


    public String getDepCityName() {
        return DepCityName;
    }

    public void setDepCityName(String value) {
        this.DepCityName = value;
    }


    public String getArrCity() {
        return ArrCity;
    }

    public void setArrCity(String value) {
        this.ArrCity = value;
    }


    public String getArrCityName() {
        return ArrCityName;
    }

    public void setArrCityName(String value) {
        this.ArrCityName = value;
    }

    public String getDepDate() {
        return DepDate;
    }

    public void setDepDate(String value) {
        this.DepDate = value;
    }


    public String getArrDate() {
        return ArrDate;
    }

    public void setArrDate(String value) {
        this.ArrDate = value;
    }


    public String getDepTime() {
        return DepTime;
    }

    public void setDepTime(String value) {
        this.DepTime = value;
    }


    public String getArrTime() {
        return ArrTime;
    }

    public void setArrTime(String value) {
        this.ArrTime = value;
    }


    public String getAircraft() {
        return Aircraft;
    }

    public void setAircraft(String value) {
        this.Aircraft = value;
    }


    /**
     * Stop is held as free text rather than a count or flag, so callers must parse it themselves.
     */
    public String getStop() {
        return Stop;
    }

    public void setStop(String value) {
        this.Stop = value;
    }

    public String getDepTower() {
        return DepTower;
    }

    public void setDepTower(String value) {
        this.DepTower = value;
    }

    public String getArrTower() {
        return ArrTower;
    }

    public void setArrTower(String value) {
        this.ArrTower = value;
    }

    /**
     * Returns the stored FDate text, null when never set.
     */
    public String getFDate() {
        return FDate;
    }

    public void setFDate(String value) {
        this.FDate = value;
    }

    public String getArrCityFName() {
        return ArrCityFName;
    }

    public void setArrCityFName(String value) {
        this.ArrCityFName = value;
    }

    public String getDepCityFName() {
        return DepCityFName;
    }

    public void setDepCityFName(String value) {
        this.DepCityFName = value;
    }

    public String getCarrierFName() {
        return CarrierFName;
    }

    public void setCarrierFName(String value) {
        this.CarrierFName = value;
    }
}
