/*
 * Holds one flight segment's carrier text, plane, departure and arrival airports, terminals, times
 * and transfer details as a Serializable bean. Each property is a String, null until its setter
 * stores the argument as given; getters return it unchanged, and no method derives, parses or
 * cross-checks values. SFModels keeps a list of these next to its S1FlightModle list, and
 * serializing that container writes every field here as well.
 */
package com.example.tripggroup.internationalAirs.model;

import java.io.Serializable;

/**
 * Names differ from S1FlightModle: terminals are depTerminalStr and arrTerminalStr, the arrival
 * code is arrAriCode and the plane is planeFlag, so code copying between the two classes must map
 * each name by hand.
 */
public class SFlightModle implements Serializable {
    //操作承运信息
    private String avNumString;
    //机型
    private String planeFlag;
    //飞行信息
    private String flightinformation;
    //起飞机场三字码
    private String depAirCode;
    //起飞机场简称
    private String newDepAirportAbbName;
    //起飞机场名字
    private String newDepAirportName;
    //起飞机场三字码
    private String newDepAirCode;
    //起飞机场城市三字码
    private String newDepAirportCityCode;
    //起飞机场城市名
    private String newDepAirportCity;
    //起飞航站楼
    private String depTerminalStr;
    //起飞日期
    private String depDate;
    //起飞时间
    private String depTime;
    //到达机场三字码
    private String arrAriCode;
    //到达机场简称
    private String newArrAirportAbbName;
    //到达机场名字
    private String newArrAirportName;
    //到达机场三字码
    private String newArrAirCode;
    //到达机场城市三字码
    private String newArrAirportCityCode;
    //到达机场城市名
    private String newArrAirportCity;
    //到达航站楼
    private String arrTerminalStr;
    //到达日期
    private String arrDate;
    //到达时间
    private String arrTime;
    //转机数量
    private String transferNum;
    //转机航班
    private String transferAir;
    //转机机场简称
    private String newTransferAbbName;
    //转机机场名字
    private String newTransferName;
    //转机机场三字码
    private String newTransferCode;
    //转机机场城市三字码
    private String newTransferCityCode;
    //转机机场城市名
    private String newTransferCity;
    //转机航站楼
    private String transferTerminal;
    //转机时间
    private String timeStop;
    //飞行时间
    private String timeofFlight;
    //转机名字
    private String transferName;

    /**
     * Returns the stored text as is; nothing splits or checks it.
     */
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
     * Java serialization records this field under the name arrAriCode, so renaming it changes the
     * serialized form of the class.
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
     * The transfer count is a String, so a zero-transfer test must compare or parse the text, and
     * null means it was never set.
     */
    public String getTransferNum() {
        return transferNum;
    }

    public void setTransferNum(String transferNum) {
        this.transferNum = transferNum;
    }

    /**
     * transferName and newTransferName are separate fields; setting one does not fill the other.
     */
    public String getTransferName() {
        return transferName;
    }

    public void setTransferName(String transferName) {
        this.transferName = transferName;
    }

    /**
     * Not computed from depTime and arrTime, so it can disagree with them if only one side is
     * changed.
     */
    public String getTimeofFlight() {
        return timeofFlight;
    }

    public void setTimeofFlight(String timeofFlight) {
        this.timeofFlight = timeofFlight;
    }

    /**
     * A single String; several stop durations would have to be combined into it by the caller.
     */
    public String getTimeStop() {
        return timeStop;
    }

    public void setTimeStop(String timeStop) {
        this.timeStop = timeStop;
    }

    /**
     * One String rather than a list, and not linked to transferNum, so the count and this text are
     * kept in step only by the code that sets them.
     */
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
     * Plane information lives in planeFlag here, whereas S1FlightModle keeps it in planeType.
     */
    public String getPlaneFlag() {
        return planeFlag;
    }

    public void setPlaneFlag(String planeFlag) {
        this.planeFlag = planeFlag;
    }

    /**
     * Independent of depAirCode; updating one code leaves the other as it was.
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
     * Stored apart from transferAir and the other transfer fields; nothing keeps them consistent.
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

    public String getNewTransferCityCode() {
        return newTransferCityCode;
    }

    /**
     * Stores the city code as given; newTransferCity stays unchanged.
     */
    public void setNewTransferCityCode(String newTransferCityCode) {
        this.newTransferCityCode = newTransferCityCode;
    }
}
