/*
 * Carries one itinerary as a Serializable value, so it can travel in an Intent or Bundle. setInfos
 * fills the route, dates, prices and trip type in one call, while typeName and times have setters
 * of their own.
 */
package com.example.tripggroup.plane.model;

import java.io.Serializable;

/**
 * 预订页带去新建申请单的行程：城市、日期、往返价格、单程/往返，以及起降时刻
 */
public class FlightFromToInfo implements Serializable {
    private String from_city;
    private String to_city;
    private String from_date;
    private String to_date;
    private String go_price;
    private String to_price;
    /** 1 为往返 */
    private int flight_flag;
    private String typeName;
    /** 出发时、分，到达时、分 */
    private int[] times;

    /**
     * Overwrites these seven fields together and leaves typeName and times as they were.
     */
    public void setInfos(String from_city, String to_city, String from_date, String to_date,
                         String go_price, String to_price, int flight_flag) {
        this.from_city = from_city;
        this.to_city = to_city;
        this.from_date = from_date;
        this.to_date = to_date;
        this.go_price = go_price;
        this.to_price = to_price;
        this.flight_flag = flight_flag;
    }

    public String getFrom_city() {
        return from_city;
    }

    public String getTo_city() {
        return to_city;
    }

    public String getFrom_date() {
        return from_date;
    }

    public String getTo_date() {
        return to_date;
    }

    public String getGo_price() {
        return go_price;
    }

    public String getTo_price() {
        return to_price;
    }

    public int getFlight_flag() {
        return flight_flag;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int[] getTimes() {
        return times;
    }

    public void setTimes(int[] times) {
        this.times = times;
    }
}
