/*
 * Holds one flight's status look-up values as plain strings, and as a subclass of
 * SubscribeChildModel it can be passed wherever that base type is expected. Each getter returns
 * its field unchanged, and each setter stores its argument as given, with no parsing, trimming or
 * format check. A getter returns null until its setter has run. Callers that need dates or numbers
 * must parse the strings themselves, and string tests such as the stop flag must use equals, not
 * ==.
 */
package com.example.tripggroup.plane.model;

import com.example.tripggroup.plane.dynamic.SubscribeChildModel;

/**
 * One flight of a flight-status look-up: plan (Date), real (Time) and expected (ReadyDate) times as
 * "yyyy-MM-dd HH:mm" strings, airports, state, gate, counters, weather, and the stop flag ("1" = has stops).
 */
public class FlightCityQueryModel extends SubscribeChildModel {
    /**
     * Times and dates are kept as raw strings, so code that compares the plan, real and expected
     * values must parse each one and handle null itself.
     */
    private String flightDepTime;
    private String flightArrTime;
    private String flightDepDate;
    private String flightArrDate;
    private String flightReadyDepDate;
    private String flightReadyArrDate;
    /**
     * City names and codes are separate fields that nothing here keeps in step: setting one leaves
     * the other unchanged, so a caller changing an airport must set both.
     */
    private String depCity;
    private String arrCity;
    private String depCode;
    private String arrCode;
    private String boardGate;
    private String subscribeId;
    private String depTower;
    private String arrTower;
    private String flightFrontDesk;
    private String bagGage;
    private String outpoint;
    private String depterm;
    private String arrterm;
    /**
     * Most fields come in dep/arr pairs, one value for each end of the flight. Each side is set
     * separately, so a partly filled flight can have one side null.
     */
    private String depSky;
    private String arrSky;
    private String depLtemp;
    private String arrLtemp;
    /**
     * This is a string, not a boolean. Test it with "1".equals(getStopFlag()) so that an unset
     * flag gives false instead of a NullPointerException.
     */
    private String stopFlag;
    private String actualDepTime;

    /**
     * Returns the stored reference itself, which is null until setFlightDepTime is called.
     */
    public String getFlightDepTime() {
        return flightDepTime;
    }

    /**
     * Accepts null and any text; nothing here enforces the "yyyy-MM-dd HH:mm" form named in the
     * class comment.
     */
    public void setFlightDepTime(String flightDepTime) {
        this.flightDepTime = flightDepTime;
    }

    public String getFlightArrTime() {
        return flightArrTime;
    }

    public void setFlightArrTime(String flightArrTime) {
        this.flightArrTime = flightArrTime;
    }

    public String getFlightDepDate() {
        return flightDepDate;
    }

    public void setFlightDepDate(String flightDepDate) {
        this.flightDepDate = flightDepDate;
    }

    public String getFlightArrDate() {
        return flightArrDate;
    }

    public void setFlightArrDate(String flightArrDate) {
        this.flightArrDate = flightArrDate;
    }

    public String getFlightReadyDepDate() {
        return flightReadyDepDate;
    }

    public void setFlightReadyDepDate(String flightReadyDepDate) {
        this.flightReadyDepDate = flightReadyDepDate;
    }

    public String getFlightReadyArrDate() {
        return flightReadyArrDate;
    }

    public void setFlightReadyArrDate(String flightReadyArrDate) {
        this.flightReadyArrDate = flightReadyArrDate;
    }

    public String getDepCity() {
        return depCity;
    }

    public void setDepCity(String depCity) {
        this.depCity = depCity;
    }

    public String getArrCity() {
        return arrCity;
    }

    public void setArrCity(String arrCity) {
        this.arrCity = arrCity;
    }

    public String getDepCode() {
        return depCode;
    }

    public void setDepCode(String depCode) {
        this.depCode = depCode;
    }

    public String getArrCode() {
        return arrCode;
    }

    public void setArrCode(String arrCode) {
        this.arrCode = arrCode;
    }

    public String getBoardGate() {
        return boardGate;
    }

    public void setBoardGate(String boardGate) {
        this.boardGate = boardGate;
    }

    public String getSubscribeId() {
        return subscribeId;
    }

    public void setSubscribeId(String subscribeId) {
        this.subscribeId = subscribeId;
    }

    public String getDepTower() {
        return depTower;
    }

    public void setDepTower(String depTower) {
        this.depTower = depTower;
    }

    public String getArrTower() {
        return arrTower;
    }

    public void setArrTower(String arrTower) {
        this.arrTower = arrTower;
    }

    public String getFlightFrontDesk() {
        return flightFrontDesk;
    }

    public void setFlightFrontDesk(String flightFrontDesk) {
        this.flightFrontDesk = flightFrontDesk;
    }

    public String getBagGage() {
        return bagGage;
    }

    public void setBagGage(String bagGage) {
        this.bagGage = bagGage;
    }

    public String getOutpoint() {
        return outpoint;
    }

    public void setOutpoint(String outpoint) {
        this.outpoint = outpoint;
    }

    public String getDepterm() {
        return depterm;
    }

    public void setDepterm(String depterm) {
        this.depterm = depterm;
    }

    public String getArrterm() {
        return arrterm;
    }

    public void setArrterm(String arrterm) {
        this.arrterm = arrterm;
    }

    public String getDepSky() {
        return depSky;
    }

    public void setDepSky(String depSky) {
        this.depSky = depSky;
    }

    public String getArrSky() {
        return arrSky;
    }

    public void setArrSky(String arrSky) {
        this.arrSky = arrSky;
    }

    public String getDepLtemp() {
        return depLtemp;
    }

    public void setDepLtemp(String depLtemp) {
        this.depLtemp = depLtemp;
    }

    public String getArrLtemp() {
        return arrLtemp;
    }

    public void setArrLtemp(String arrLtemp) {
        this.arrLtemp = arrLtemp;
    }

    public String getStopFlag() {
        return stopFlag;
    }

    public void setStopFlag(String stopFlag) {
        this.stopFlag = stopFlag;
    }

    public String getActualDepTime() {
        return actualDepTime;
    }
}
