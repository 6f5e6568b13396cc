/*
 * Holds one city's names, ids and codes as strings, plus a list of AirOrStationModel entries, in a
 * Serializable holder.
 */
package com.example.tripggroup.hotels.modle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * As a Serializable class, an instance can be written with Java serialization only if every
 * AirOrStationModel in the list is serializable too.
 */
public class CityModle implements Serializable {

    /**
     * The fields are public as well as wrapped by accessors, so outside code can change them
     * directly.
     */
    public String cityId;
    public String cityName;
    public String CityAbbreviation;
    public String CityEName;
    public String CityPinyin;
    public String CityRiferredPY;
    public String CityPid;
    public String CityCountryID;
    /**
     * Starts as an empty list, so reading it is null-safe until setListAirStation stores a null.
     */
    public List<AirOrStationModel> listAirStation= new ArrayList<>();

    public List<AirOrStationModel> getListAirStation() {
        return listAirStation;
    }

    /**
     * Keeps the given list by reference with no copy and no null check.
     */
    public void setListAirStation(List<AirOrStationModel> listAirStation) {
        this.listAirStation = listAirStation;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityAbbreviation() {
        return CityAbbreviation;
    }

    public void setCityAbbreviation(String cityAbbreviation) {
        CityAbbreviation = cityAbbreviation;
    }

    public String getCityEName() {
        return CityEName;
    }

    public void setCityEName(String cityEName) {
        CityEName = cityEName;
    }

    public String getCityPinyin() {
        return CityPinyin;
    }

    public void setCityPinyin(String cityPinyin) {
        CityPinyin = cityPinyin;
    }

    public String getCityRiferredPY() {
        return CityRiferredPY;
    }

    public void setCityRiferredPY(String cityRiferredPY) {
        CityRiferredPY = cityRiferredPY;
    }

    public String getCityPid() {
        return CityPid;
    }

    public void setCityPid(String cityPid) {
        CityPid = cityPid;
    }

    public String getCityCountryID() {
        return CityCountryID;
    }

    public void setCityCountryID(String cityCountryID) {
        CityCountryID = cityCountryID;
    }
}
