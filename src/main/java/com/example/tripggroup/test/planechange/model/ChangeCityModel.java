/*
 * Holds the display data for one flight date in the change flow: times, plane number, a logo flag,
 * title date, departure and arrival names and codes, and a travel type. Nothing is checked, so any
 * String field may be null and flagLogo may be 0 until set. Being Serializable lets instances
 * travel in Intent or Bundle extras, and NewPlaneDateBackAdapter makes one pager page from each
 * instance in its list.
 */
package com.example.tripggroup.test.planechange.model;

import java.io.Serializable;

/**
 * 飞机改签的日期处理
 */
public class ChangeCityModel implements Serializable {
   private  String time;
   private  String planeNum;
   /**
    * The only primitive field, so an unset instance reports 0 here rather than null.
    */
   private  int flagLogo;
   private  String fromTime;
   private  String arriveTime;
   private  String titleDate;
   private  String fromName;
   private  String arriveName;
   private  String fromCode;
   private  String arriveCode;
   /**
    * A plain String with no fixed set of values checked here; callers decide what it holds.
    */
   private String travelType;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPlaneNum() {
        return planeNum;
    }

    public void setPlaneNum(String planeNum) {
        this.planeNum = planeNum;
    }

    public int getFlagLogo() {
        return flagLogo;
    }

    public void setFlagLogo(int flagLogo) {
        this.flagLogo = flagLogo;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getTitleDate() {
        return titleDate;
    }

    public void setTitleDate(String titleDate) {
        this.titleDate = titleDate;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getArriveName() {
        return arriveName;
    }

    public void setArriveName(String arriveName) {
        this.arriveName = arriveName;
    }

    public String getFromCode() {
        return fromCode;
    }

    public void setFromCode(String fromCode) {
        this.fromCode = fromCode;
    }

    public String getArriveCode() {
        return arriveCode;
    }

    public void setArriveCode(String arriveCode) {
        this.arriveCode = arriveCode;
    }

    public String getTravelType() {
        return travelType;
    }

    public void setTravelType(String travelType) {
        this.travelType = travelType;
    }
}
