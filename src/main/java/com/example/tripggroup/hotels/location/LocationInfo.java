/*
 * Serializable bean holding one point's latitude, longitude and address, so it can be passed in an
 * Intent or Bundle. Coordinates default to 0.0 and the address to null; NativePopup turns a null
 * address into an empty string.
 */
package com.example.tripggroup.hotels.location;

import java.io.Serializable;

/**
 * 一个位置：经纬度和地址，导航弹框的起点和终点
 */
public class LocationInfo implements Serializable {
    private double lat;
    private double lng;
    private String address;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
