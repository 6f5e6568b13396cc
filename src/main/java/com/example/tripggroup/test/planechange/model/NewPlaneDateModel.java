/*
 * Holds one selectable change date: allTime as text and travelType copied from the order's
 * order_type. Serializable, so a list of these can be passed in a Bundle.
 */
package com.example.tripggroup.test.planechange.model;

import java.io.Serializable;

/**
 * 改签可选的日期: allTime 为 yyyy-MM-dd, travelType 为 1 因公 / 2 因私
 */
public class NewPlaneDateModel implements Serializable {
    private String allTime;
    private String travelType;

    public String getAllTime() {
        return allTime;
    }

    public void setAllTime(String allTime) {
        this.allTime = allTime;
    }

    public String getTravelType() {
        return travelType;
    }

    public void setTravelType(String travelType) {
        this.travelType = travelType;
    }
}
