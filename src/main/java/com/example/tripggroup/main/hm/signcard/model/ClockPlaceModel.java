/*
 * Holds one configured sign-in place: name, address and coordinates. SignCardParser fills it from
 * the clockPlace array, using 0 for missing coordinates. It is Serializable so it can travel
 * inside a SignCardModel.
 */
package com.example.tripggroup.main.hm.signcard.model;

import java.io.Serializable;

/**
 * 配置的考勤地点
 */
public class ClockPlaceModel implements Serializable {
    private String houseName;
    private String address;
    private double lat;
    private double lng;

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
