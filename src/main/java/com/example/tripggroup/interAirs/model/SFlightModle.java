/*
 * Describes one flight leg and its transfer point as flat String fields with plain accessors.
 * Fields cover codes, terminals, dates, times, the leg and transfer durations, transfer details
 * and a plane flag. A "new"-prefixed group names the departure, arrival and transfer airports at
 * airport and city level. No field is parsed or checked, and every field starts null.
 */
package com.example.tripggroup.interAirs.model;

import java.io.Serializable;

public class SFlightModle implements Serializable {

    /**
     * An opaque String that its accessors pass through unchanged.
     */
    private String avNumString;

    //航班计划承运航空公司二字码
    private String flightinformation;

    //航班计划起飞城市三字码
    private String depAirCode;

    //起飞航站楼
    private String depTerminalStr;

    //起飞日期
    private String depDate;

    //起飞时间
    private String depTime;

    //降落城市三字码
    private String arrAriCode;

    //降落航站楼
    private String arrTerminalStr;

    //降落日期
    private String arrDate;

    //降落时间
    private String arrTime;

    //中转城市三字码
    private String transferNum;

    //中转至
    private String transferName;

    //此航班所需时长
    private String timeofFlight;

    //中转时长
    private String timeStop;

    //前中转城市名称
    private String transferAir;

    //前中转城市航站楼
    private String transferTerminal;

    //Type of plane
    private String planeFlag;

    //航班计划起飞机场三字码
    private String newDepAirCode;

    //航班计划起飞机场缩写名称
    private String newDepAirportAbbName;
    //航班计划起飞机场名称
    private String newDepAirportName;
    //航班计划起飞城市名称
    private String newDepAirportCity;

    //航班计划起飞城市三字码
    private String newDepAirportCityCode;

    //航班计划降落机场三字码
    private String newArrAirCode;

    //航班计划降落机场缩写名称
    private String newArrAirportAbbName;
    //降落机场名称
    private String newArrAirportName;

    //降落城市名称
    private String newArrAirportCity;

    //航班计划降落城市三字码
    private String newArrAirportCityCode;

    //中转机场三字码
    private String newTransferCode;

    //中转机场缩写名称
    private String newTransferAbbName;
    //中转机场名称
    private String newTransferName;
    //中转城市名称
    private String newTransferCity;

    //中转城市三字码
    private String newTransferCityCode;

    /**
     * This airport code is kept apart from depAirCode, which its comment calls a city code. The
     * two are set separately and can differ for a city served by more than one airport.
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
     * The departure city code may repeat the value in depAirCode, but no code copies one into the
     * other.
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

    public void setNewArrAirportCityCode(String newArrAirportCityCode) {
        this.newArrAirportCityCode = newArrAirportCityCode;
    }

    /**
     * Transfer data comes in two sets, the transfer* fields and the newTransfer* group, and each
     * set is filled on its own. A leg without a transfer may leave either set or both null.
     */
    public String getNewTransferCode() {
        return newTransferCode;
    }

    public void setNewTransferCode(String newTransferCode) {
        this.newTransferCode = newTransferCode;
    }

    public String getNewTransferAbbName() {
        return newTransferAbbName;
    }

    public void setNewTransferAbbName(String newTransferAbbName) {
        this.newTransferAbbName = newTransferAbbName;
    }

    public String getNewTransferName() {
        return newTransferName;
    }

    public void setNewTransferName(String newTransferName) {
        this.newTransferName = newTransferName;
    }

    public String getNewTransferCity() {
        return newTransferCity;
    }

    public void setNewTransferCity(String newTransferCity) {
        this.newTransferCity = newTransferCity;
    }

    /**
     * The city-level transfer code can differ from newTransferCode, the airport-level one, when
     * the transfer city has several airports.
     */
    public String getNewTransferCityCode() {
        return newTransferCityCode;
    }

    public void setNewTransferCityCode(String newTransferCityCode) {
        this.newTransferCityCode = newTransferCityCode;
    }

    public String getAvNumString() {
        return avNumString;
    }

    public void setAvNumString(String avNumString) {
        this.avNumString = avNumString;
    }

    public String getFlightinformation() {
        return flightinformation;
    }

    public void setFlightinformation(String flightinformation) {
        this.flightinformation = flightinformation;
    }

    public String getDepAirCode() {
        return depAirCode;
    }

    public void setDepAirCode(String depAirCode) {
        this.depAirCode = depAirCode;
    }

    public String getDepTerminalStr() {
        return depTerminalStr;
    }

    public void setDepTerminalStr(String depTerminalStr) {
        this.depTerminalStr = depTerminalStr;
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

    /**
     * The getter keeps the spelling arrAriCode, unlike depAirCode. Tools that follow JavaBean
     * naming see the property as arrAriCode, so renaming this getter changes that property's name.
     */
    public String getArrAriCode() {
        return arrAriCode;
    }

    public void setArrAriCode(String arrAriCode) {
        this.arrAriCode = arrAriCode;
    }

    public String getArrTerminalStr() {
        return arrTerminalStr;
    }

    public void setArrTerminalStr(String arrTerminalStr) {
        this.arrTerminalStr = arrTerminalStr;
    }

    /**
     * The arrival date is kept apart from depDate so a leg that lands on a later day can be
     * recorded, but nothing here checks their order.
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

    public String getTransferNum() {
        return transferNum;
    }

    public void setTransferNum(String transferNum) {
        this.transferNum = transferNum;
    }

    public String getTransferName() {
        return transferName;
    }

    public void setTransferName(String transferName) {
        this.transferName = transferName;
    }

    /**
     * This covers the flight time of this leg only, while timeStop holds the wait at the transfer.
     * A total trip time needs both parsed and summed, with null handled for a leg without a
     * transfer.
     */
    public String getTimeofFlight() {
        return timeofFlight;
    }

    public void setTimeofFlight(String timeofFlight) {
        this.timeofFlight = timeofFlight;
    }

    /**
     * The transfer wait is text, so it must be parsed before use; null or empty means no value was
     * supplied.
     */
    public String getTimeStop() {
        return timeStop;
    }

    public void setTimeStop(String timeStop) {
        this.timeStop = timeStop;
    }

    public String getTransferAir() {
        return transferAir;
    }

    public void setTransferAir(String transferAir) {
        this.transferAir = transferAir;
    }

    public String getTransferTerminal() {
        return transferTerminal;
    }

    public void setTransferTerminal(String transferTerminal) {
        this.transferTerminal = transferTerminal;
    }

    /**
     * The flag is held as plain text, and its accepted values come from whoever fills the object,
     * since nothing here restricts them.
     */
    public String getPlaneFlag() {
        return planeFlag;
    }

    public void setPlaneFlag(String planeFlag) {
        this.planeFlag = planeFlag;
    }
}
