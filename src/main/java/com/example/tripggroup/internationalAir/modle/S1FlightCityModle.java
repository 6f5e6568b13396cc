/*
 * Carries one journey summary as plain text: the flight numbers, departure and arrival airports,
 * terminals, dates and times, transfer count, flight and stop durations, transfer details and
 * airline name. Every value is a String with no parsing or validation, and each stays null until
 * something assigns it. Because the fields are public, callers may bypass the getters and setters,
 * so nothing here can enforce formats or keep related fields consistent. S1Modle holds one of
 * these beside its list of S1FlightModle segments.
 */
package com.example.tripggroup.internationalAir.modle;

import java.io.Serializable;

public  class S1FlightCityModle  implements Serializable {
    /**
     * Serialization id; keep it unchanged so that instances already serialized can still be read
     * back.
     */
    private static final long serialVersionUID = 18L;

    public String avNumString;//联航飞抵的飞机航班号
    public String flightinformation;//承运人航班信息

    /**
     * Departure and arrival data are split into separate code, terminal, date and time strings, so
     * a caller that needs a timestamp must combine and parse them itself.
     */
    public String depAirCode;//起飞机场三字码
    public String depTerminalStr;//起飞机场航站楼

    public String depDate;//起飞日期
    public String depTime;//起飞时间

    /**
     * The field is spelled arrAriCode, unlike depAirCode; the getter and setter repeat that
     * spelling, so any code that maps fields by name must use it as written.
     */
    public String arrAriCode;//抵达机场三字码
    public String arrTerminalStr;//抵达机场航站楼

    public String arrDate;//抵达日期
    public String arrTime;//抵达时间

    /**
     * The transfer count is kept as text, so a caller doing arithmetic on it must parse it and
     * handle a null or non-numeric value.
     */
    public String transferNum;//换乘次数
    public String timeofFlight;//飞行时间
    public String timeStop;//停留时间
    public String transferAir;//转机信息
    public String transferTerminal;//转机航站楼

    /**
     * S1Modle declares a field with the same name; this class does nothing to keep the two values
     * in step.
     */
    public String planeFlag;//各段信息
    public String transferName;//航空公司

    public String getTransferName() {
        return transferName;
    }

    public void setTransferName(String transferName) {
        this.transferName = transferName;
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

    public String getTransferNum() {
        return transferNum;
    }

    public void setTransferNum(String transferNum) {
        this.transferNum = transferNum;
    }

    public String getTimeofFlight() {
        return timeofFlight;
    }

    public void setTimeofFlight(String timeofFlight) {
        this.timeofFlight = timeofFlight;
    }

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

    public String getPlaneFlag() {
        return planeFlag;
    }

    public void setPlaneFlag(String planeFlag) {
        this.planeFlag = planeFlag;
    }

    /**
     * Static accessor for the serialization id, not a per-instance property.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
