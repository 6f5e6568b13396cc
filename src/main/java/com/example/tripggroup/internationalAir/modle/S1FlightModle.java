/*
 * Describes one flight segment as serializable text fields: carrier, flight number, airports,
 * dates and times, duration, aircraft type, stops, terminals, meals, mileage, cabin positions,
 * weekly schedule, features, e-ticket flag and shared flight number. S1Modle keeps these in a
 * list, one object for each segment. Nothing is validated or converted, and any field not assigned
 * stays null. The fields are public, so the getters and setters are not the only way they change.
 */
package com.example.tripggroup.internationalAir.modle;

import java.io.Serializable;

public class S1FlightModle implements Serializable {
    /**
     * Serialization id; changing it breaks reading back instances serialized under the old value.
     */
    private static final long serialVersionUID = 17L;
    public String airline;//承运人航班信息
    public String flightNumString;//航班号
    /**
     * The departure and arrival airport codes, and the dates and times below, are separate
     * strings; ordering segments by time means combining and parsing date plus time.
     */
    public String depAirCode;
    public String arrAirCode;
    public String depDate;
    public String depTime;
    public String arrDate;
    public String arrTime;
    public String timeofFlight;//飞行时间
    public String planeType;//机型 planetypestring
    /**
     * The stop count is held as a String, so numeric checks such as zero stops need parsing and a
     * null guard.
     */
    public String stopNum;//经停数 stopnum
    /**
     * The stopover airport has no type or format of its own, and the class does not check it
     * against stopNum.
     */
    public String stopAir;
    public String stopTime;//停留时间
    public String depTerminal;//起飞航站楼dep_terminal
    public String arrTerminal;//抵达航站楼arr_terminal
    public String mealsStr;//餐食信息 mealsstring
    public String mileage;//飞行里程 mileage
    /**
     * The cabin positions are a single String, not a collection, so several positions have to
     * share this one value.
     */
    public String positionlist;//飞机舱位 position
    /**
     * The weekly flight schedule is kept as an uninterpreted string.
     */
    public String flyWeekString;//飞行周期 flycycle
    public String entertainment;// 出行特色 entertainment
    /**
     * The e-ticket value is text rather than a boolean, so callers must compare it against
     * whatever values the producer writes.
     */
    public String eticket;//电子机票  eticket
    /**
     * The shared flight number is stored independently of flightNumString, and the class does not
     * relate the two.
     */
    public String sharedflightNum;//共享航班号  sharedflightnum

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public String getFlightNumString() {
        return flightNumString;
    }

    public void setFlightNumString(String flightNumString) {
        this.flightNumString = flightNumString;
    }

    public String getDepAirCode() {
        return depAirCode;
    }

    public void setDepAirCode(String depAirCode) {
        this.depAirCode = depAirCode;
    }

    public String getArrAirCode() {
        return arrAirCode;
    }

    public void setArrAirCode(String arrAirCode) {
        this.arrAirCode = arrAirCode;
    }

    public String getDepDate() {
        return depDate;
    }

    public void setDepDate(String depDate) {
        this.depDate = depDate;
    }

    public String getDepTime() {
        return depTime;
    }

    public void setDepTime(String depTime) {
        this.depTime = depTime;
    }

    public String getArrDate() {
        return arrDate;
    }

    public void setArrDate(String arrDate) {
        this.arrDate = arrDate;
    }

    public String getArrTime() {
        return arrTime;
    }

    public void setArrTime(String arrTime) {
        this.arrTime = arrTime;
    }

    public String getTimeofFlight() {
        return timeofFlight;
    }

    public void setTimeofFlight(String timeofFlight) {
        this.timeofFlight = timeofFlight;
    }

    public String getPlaneType() {
        return planeType;
    }

    public void setPlaneType(String planeType) {
        this.planeType = planeType;
    }

    public String getStopNum() {
        return stopNum;
    }

    public void setStopNum(String stopNum) {
        this.stopNum = stopNum;
    }

    public String getStopAir() {
        return stopAir;
    }

    public void setStopAir(String stopAir) {
        this.stopAir = stopAir;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public String getDepTerminal() {
        return depTerminal;
    }

    public void setDepTerminal(String depTerminal) {
        this.depTerminal = depTerminal;
    }

    public String getArrTerminal() {
        return arrTerminal;
    }

    public void setArrTerminal(String arrTerminal) {
        this.arrTerminal = arrTerminal;
    }

    public String getMealsStr() {
        return mealsStr;
    }

    public void setMealsStr(String mealsStr) {
        this.mealsStr = mealsStr;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getPositionlist() {
        return positionlist;
    }

    public void setPositionlist(String positionlist) {
        this.positionlist = positionlist;
    }

    public String getFlyWeekString() {
        return flyWeekString;
    }

    public void setFlyWeekString(String flyWeekString) {
        this.flyWeekString = flyWeekString;
    }

    public String getEntertainment() {
        return entertainment;
    }

    public void setEntertainment(String entertainment) {
        this.entertainment = entertainment;
    }

    public String getEticket() {
        return eticket;
    }

    public void setEticket(String eticket) {
        this.eticket = eticket;
    }

    public String getSharedflightNum() {
        return sharedflightNum;
    }

    public void setSharedflightNum(String sharedflightNum) {
        this.sharedflightNum = sharedflightNum;
    }

    /**
     * Static accessor for the serialization id, not a per-instance property.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }



}
