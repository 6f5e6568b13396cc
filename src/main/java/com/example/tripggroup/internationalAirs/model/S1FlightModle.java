/*
 * Carries one flight's details as a bean: carrier codes and names, flight number, departure and
 * arrival airports, cities, dates, times and terminals, stops, meals and mileage. Every property
 * is a String that starts as null, is changed only through its setter, which stores the argument
 * as given, and is read back unchanged through its getter. No method parses, checks or relates one
 * field to another. Instances are gathered in the S1FlightModle list of SFModels, and because the
 * class is Serializable, Java serialization of that container also writes every field here.
 */
package com.example.tripggroup.internationalAirs.model;

import java.io.Serializable;

/**
 * Pairs such as airline and newAirline, or depAirCode and newDepAirCode, are separate fields:
 * writing one leaves the other as it was, so code that needs both filled must call each setter.
 */
public class S1FlightModle implements Serializable {
    //航班节点
    private String positionlist;
    //飞行周
    private String flyWeekString;
    //是否有机上娱乐
    private String entertainment;
    //是否有电子客票
    private String eticket;
    //共享航班
    private String sharedflightNum;
    //航空公司两字码
    private String airline;
    //航空公司名字
    private String newAirCompany;
    //航空公司编码
    private String newAirCode;
    //航空公司英文缩写
    private String newAirAbbCompany;
    //航空公司两字码
    private String newAirline;
    //航班号
    private String flightNumString;
    //起飞机场三字码
    private String depAirCode;
    //起飞机场名字
    private String newDepAirportName;
    //起飞机场简称
    private String newDepAirportAbbName;
    //起飞机场三字码
    private String newDepAirCode;
    //起飞机场城市名
    private String newDepAirportCity;
    //起飞机场城市三字码
    private String newDepAirportCityCode;
    //到达机场三字码
    private String arrAirCode;
    //到达机场名字
    private String newArrAirportName;
    //到达机场简称
    private String newArrAirportAbbName;
    //到达机场三字码
    private String newArrAirCode;
    //到达机场城市名
    private String newArrAirportCity;
    //到达机场城市三字码
    private String newArrAirportCityCode;
    //起飞日期
    private String depDate;
    //起飞时间
    private String depTime;
    //起飞航站楼
    private String depTerminal;
    //到达日期
    private String arrDate;
    //到达时间
    private String arrTime;
    //到达航站楼
    private String arrTerminal;
    //飞行时间
    private String timeofFlight;
    //机型
    private String planeType;
    //停留数量
    private String stopNum;
    //停留机场
    private String stopAir;
    //停留时间
    private String stopTime;
    //餐食
    private String mealsStr;
    //飞行里程
    private String mileage;

    /**
     * Returns the airline field only; it is not linked to getNewAirline, even though both fields
     * carry the same two-letter-code comment.
     */
    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    /**
     * The flight number stays text, so whatever prefix or leading zeros the caller supplied come
     * back exactly as stored.
     */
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
     * Date and time are kept in two separate strings, so sorting or comparing departures means
     * combining and parsing them outside this class.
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
     * Nothing checks that the arrival date falls on or after depDate; the two are set
     * independently.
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
     * Nothing derives this value from the departure and arrival times, so changing one of them
     * alone can leave it out of step.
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
     * The stop count is a String, not an int: a zero-stop test has to compare or parse the text,
     * and null means the setter was never called.
     */
    public String getStopNum() {
        return stopNum;
    }

    public void setStopNum(String stopNum) {
        this.stopNum = stopNum;
    }

    /**
     * A single String rather than a list, and it is not tied to stopNum, so a count and the
     * airport text can disagree.
     */
    public String getStopAir() {
        return stopAir;
    }

    public void setStopAir(String stopAir) {
        this.stopAir = stopAir;
    }

    /**
     * Also one String, independent of stopNum and stopAir; several stop times would have to be
     * packed into this text by the caller.
     */
    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    /**
     * This class names the property depTerminal, while SFlightModle calls its departure terminal
     * depTerminalStr, so mapping between the two must use each class's own name.
     */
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

    /**
     * Meal information is one free-text String with no structure imposed here.
     */
    public String getMealsStr() {
        return mealsStr;
    }

    public void setMealsStr(String mealsStr) {
        this.mealsStr = mealsStr;
    }

    /**
     * Mileage is stored as text, so any arithmetic on it needs parsing first.
     */
    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    /**
     * Holds one String despite the plural-sounding name; any multi-entry content has to be encoded
     * in the text by whoever sets it.
     */
    public String getPositionlist() {
        return positionlist;
    }

    public void setPositionlist(String positionlist) {
        this.positionlist = positionlist;
    }

    /**
     * The flying-week value is a String, so its format is whatever the caller stores; nothing here
     * interprets it.
     */
    public String getFlyWeekString() {
        return flyWeekString;
    }

    public void setFlyWeekString(String flyWeekString) {
        this.flyWeekString = flyWeekString;
    }

    /**
     * A String, not a boolean: a yes or no answer is whatever text was stored, so checks must
     * compare contents rather than test true.
     */
    public String getEntertainment() {
        return entertainment;
    }

    public void setEntertainment(String entertainment) {
        this.entertainment = entertainment;
    }

    /**
     * Like entertainment, this is text rather than a flag, and null means it was never set.
     */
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
     * Separate from getAirline; setting newAirline does not update airline or the reverse.
     */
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

    public String getNewAirCompany() {
        return newAirCompany;
    }

    public void setNewAirCompany(String newAirCompany) {
        this.newAirCompany = newAirCompany;
    }

    public String getNewAirAbbCompany() {
        return newAirAbbCompany;
    }

    public void setNewAirAbbCompany(String newAirAbbCompany) {
        this.newAirAbbCompany = newAirAbbCompany;
    }

    /**
     * Independent of depAirCode; updating one code leaves the other unchanged.
     */
    public String getNewDepAirCode() {
        return newDepAirCode;
    }

    public void setNewDepAirCode(String newDepAirCode) {
        this.newDepAirCode = newDepAirCode;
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
     * The city code and city name are stored apart, so changing one does not refresh the other.
     */
    public String getNewDepAirportCityCode() {
        return newDepAirportCityCode;
    }

    public void setNewDepAirportCityCode(String newDepAirportCityCode) {
        this.newDepAirportCityCode = newDepAirportCityCode;
    }

    public String getNewArrAirCode() {
        return newArrAirCode;
    }

    public void setNewArrAirCode(String newArrAirCode) {
        this.newArrAirCode = newArrAirCode;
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

    /**
     * Stores the value as given, like every setter here; newArrAirportCity is not touched.
     */
    public void setNewArrAirportCityCode(String newArrAirportCityCode) {
        this.newArrAirportCityCode = newArrAirportCityCode;
    }
}
