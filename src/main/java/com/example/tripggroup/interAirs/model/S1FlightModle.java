/*
 * Describes one flight as a flat set of String fields with plain getters and setters. One group
 * holds the airline, flight number, city codes, dates, times, stops, terminals, meals, mileage and
 * flags. A second group, prefixed "new", names the carrier airline and the departure and arrival
 * airports at both airport and city level. Nothing is parsed, validated or derived; every field
 * starts null and holds exactly the text a setter receives.
 */
package com.example.tripggroup.interAirs.model;

import java.io.Serializable;

public class S1FlightModle implements Serializable {

    /**
     * Kept apart from newAirline and the newAir* carrier fields, so setting one does not update
     * the others.
     */
    private String airline;

    /**
     * Holding the flight number as a String keeps any letters or leading zeros exactly as given.
     */
    private String flightNumString;

    //航班计划起飞城市三字码
    private String depAirCode;

    //航班计划降落城市三字码
    private String arrAirCode;

    //起飞日期
    private String depDate;

    //起飞时间
    private String depTime;

    //降落日期
    private String arrDate;

    //降落时间
    private String arrTime;

    //飞行时长
    private String timeofFlight;

    //飞机机型
    private String planeType;

    //经停站个数
    private String stopNum;

    //经停站城市三字码
    private String stopAir;

    //经停站时间
    private String stopTime;

    //起飞航站楼
    private String depTerminal;

    //到达航站楼
    private String arrTerminal;

    //服务食物详情
    private String mealsStr;

    //飞行里程
    private String mileage;

    //座位参考信息
    private String positionlist;

    //飞机周期描述信息
    private String flyWeekString;

    //Whether the entertainment
    private String entertainment;

    //Whether the electronic ticket
    private String eticket;

    //实际承运航班号
    private String sharedflightNum;

    /**
     * Like every new* field, this is filled on its own, separately from its older counterpart.
     * Readers should expect either group to be null when only the other was populated.
     */
    private String newAirline;

    /**
     * 承运方航空公司二字码
     */
    private String newAirCode;

    /**
     * 承运方航空公司全称
     */
    private String newAirCompany;

    /**
     * 承运方航空公司缩写
     */
    private String newAirAbbCompany;

    /**
     * 起飞机场三字码
     */
    private String newDepAirCode;

    /**
     * 航班计划起飞机场缩写
     */
    private String newDepAirportAbbName;

    /**
     * 航班计划起飞机场名称
     */
    private String newDepAirportName;

    /**
     * 航班计划起飞机场城市名称
     */
    private String newDepAirportCity;

    /**
     * 航班计划起飞机场城市三字码
     */
    private String newDepAirportCityCode;

    /**
     * 降落机场三字码
     */
    private String newArrAirCode;

    /**
     * 降落机场缩写
     */
    private String newArrAirportAbbName;

    /**
     * 降落机场名称
     */
    private String newArrAirportName;

    /**
     * 降落机场城市名称
     */
    private String newArrAirportCity;

    /**
     * 降落机场城市三字码
     */
    private String newArrAirportCityCode;

    /**
     * Returns the stored value with no fallback, so it is null until setNewAirCompany runs, even
     * when airline is set.
     */
    public String getNewAirCompany() {
        return newAirCompany;
    }

    public void setNewAirCompany(String newAirCompany) {
        this.newAirCompany = newAirCompany;
    }

    public String getNewDepAirportAbbName() {
        return newDepAirportAbbName;
    }

    public void setNewDepAirportAbbName(String newDepAirportAbbName) {
        this.newDepAirportAbbName = newDepAirportAbbName;
    }

    public String getNewDepAirportName() {
        return newDepAirportName;
    }

    public void setNewDepAirportName(String newDepAirportName) {
        this.newDepAirportName = newDepAirportName;
    }

    public String getNewDepAirportCity() {
        return newDepAirportCity;
    }

    public void setNewDepAirportCity(String newDepAirportCity) {
        this.newDepAirportCity = newDepAirportCity;
    }

    /**
     * Both depAirCode and this field are described as a departure city three-letter code, but they
     * are separate fields that nothing keeps in sync.
     */
    public String getNewDepAirportCityCode() {
        return newDepAirportCityCode;
    }

    public void setNewDepAirportCityCode(String newDepAirportCityCode) {
        this.newDepAirportCityCode = newDepAirportCityCode;
    }

    public String getNewArrAirportAbbName() {
        return newArrAirportAbbName;
    }

    public void setNewArrAirportAbbName(String newArrAirportAbbName) {
        this.newArrAirportAbbName = newArrAirportAbbName;
    }

    public String getNewArrAirportName() {
        return newArrAirportName;
    }

    public void setNewArrAirportName(String newArrAirportName) {
        this.newArrAirportName = newArrAirportName;
    }

    public String getNewArrAirportCity() {
        return newArrAirportCity;
    }

    public void setNewArrAirportCity(String newArrAirportCity) {
        this.newArrAirportCity = newArrAirportCity;
    }

    public String getNewArrAirportCityCode() {
        return newArrAirportCityCode;
    }

    public void setNewArrAirportCityCode(String newArrAirportCityCode) {
        this.newArrAirportCityCode = newArrAirportCityCode;
    }

    /**
     * This is the airport-level code, distinct from the city-level newDepAirportCityCode. The two
     * can differ when a city has more than one airport.
     */
    public String getNewDepAirCode() {
        return newDepAirCode;
    }

    public void setNewDepAirCode(String newDepAirCode) {
        this.newDepAirCode = newDepAirCode;
    }

    public String getNewArrAirCode() {
        return newArrAirCode;
    }

    public void setNewArrAirCode(String newArrAirCode) {
        this.newArrAirCode = newArrAirCode;
    }

    public String getNewAirline() {
        return newAirline;
    }

    public void setNewAirline(String newAirline) {
        this.newAirline = newAirline;
    }

    public String getNewAirCode() {
        return newAirCode;
    }

    public void setNewAirCode(String newAirCode) {
        this.newAirCode = newAirCode;
    }

    public String getNewAirAbbCompany() {
        return newAirAbbCompany;
    }

    public void setNewAirAbbCompany(String newAirAbbCompany) {
        this.newAirAbbCompany = newAirAbbCompany;
    }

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

    /**
     * Date and time live in separate Strings, so building a point in time needs both depDate and
     * depTime. Their format is whatever the setter received.
     */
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

    /**
     * A separate arrival date allows a landing on a later day than depDate, but nothing here
     * compares the two dates.
     */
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

    /**
     * Holds the duration as text, not as a number, so callers must parse it and handle null before
     * doing any arithmetic.
     */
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

    /**
     * The stop count is a String, and nothing links it to stopAir or stopTime. A value of "2", for
     * example, does not ensure that two codes appear in stopAir.
     */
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

    /**
     * Mileage is text. Integer.parseInt on it throws NumberFormatException for null, empty or
     * non-numeric input, so check the value before converting.
     */
    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    /**
     * Despite the "list" in its name, this is a single String, and any list structure is encoded
     * inside the text.
     */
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

    /**
     * Held as a String rather than a boolean, so an unset value stays null and is distinct from an
     * explicit negative.
     */
    public String getEntertainment() {
        return entertainment;
    }

    public void setEntertainment(String entertainment) {
        this.entertainment = entertainment;
    }

    /**
     * Like entertainment, this is a free-text flag: its accepted values are set by whoever fills
     * the object, not checked here.
     */
    public String getEticket() {
        return eticket;
    }

    public void setEticket(String eticket) {
        this.eticket = eticket;
    }

    /**
     * Null when unset, and nothing derives it from flightNumString or from the newAir* carrier
     * fields.
     */
    public String getSharedflightNum() {
        return sharedflightNum;
    }

    public void setSharedflightNum(String sharedflightNum) {
        this.sharedflightNum = sharedflightNum;
    }
}
