/*
 * Carries flight details for a search by flight number: the carrier's short, full and display
 * names, the flight number, the departure and arrival cities each as a code, a name and an English
 * name, dates, planned times, the aircraft, a stop marker, terminals and the flight date. Every
 * field is a String that its getter returns and its setter replaces without checks, so all fields
 * start null and date and time formats are whatever the setter received. It implements
 * Serializable with no explicit serialVersionUID, so changing its fields changes the derived
 * identifier and breaks reading of objects serialized earlier.
 */
package com.example.tripggroup.shuttle.model;

import java.io.Serializable;

/*
 *
 *描述:接送机输入航班号搜索实体对象
 */
public class FlightOrderModel implements Serializable{

    private String Carrier;//航空公司简称
    private String CarrierFName;//航空公司
    private String CarrierName;//航空公司名字
    private String FNo;//航班号

    private String DepCity;////始发城市三字码
    private String DepCityName;////始发城市名称
    private String DepCityFName;////始发城市名称英文

    private String ArrCity;////终点城市三字码
    private String ArrCityName;////终点城市名称
    private String ArrCityFName;////终点点城市名称英文

    /**
     * Dates and times sit in separate fields, DepDate beside DepTime and ArrDate beside ArrTime;
     * no method combines them, so the caller must build any full timestamp.
     */
    private String DepDate;//起飞日期
    private String ArrDate;//到达日期

    private String DepTime;//计划起飞时间
    private String ArrTime;//计划到达时间

    private String Aircraft;//机型名字
    /**
     * Stop is text, not a boolean, so checking whether the flight stops means comparing strings.
     */
    private String Stop;//是否经停

    private String DepTower;//航站楼name
    private String ArrTower;

    private String FDate;//飞行日期


    public String getCarrier() {
        return Carrier;
    }

    public void setCarrier(String carrier) {
        Carrier = carrier;
    }

    public String getCarrierName() {
        return CarrierName;
    }

    public void setCarrierName(String carrierName) {
        CarrierName = carrierName;
    }

    public String getFNo() {
        return FNo;
    }

    /**
     * setFNo and setFDate assign through "this" because their parameters share the field names;
     * without it the assignment would go to the parameter and leave the field null.
     */
    public void setFNo(String FNo) {
        this.FNo = FNo;
    }

    public String getDepCity() {
        return DepCity;
    }

    public void setDepCity(String depCity) {
        DepCity = depCity;
    }

    public String getDepCityName() {
        return DepCityName;
    }

    public void setDepCityName(String depCityName) {
        DepCityName = depCityName;
    }

    public String getArrCity() {
        return ArrCity;
    }

    public void setArrCity(String arrCity) {
        ArrCity = arrCity;
    }

    public String getArrCityName() {
        return ArrCityName;
    }

    public void setArrCityName(String arrCityName) {
        ArrCityName = arrCityName;
    }

    public String getDepDate() {
        return DepDate;
    }

    public void setDepDate(String depDate) {
        DepDate = depDate;
    }

    public String getArrDate() {
        return ArrDate;
    }

    public void setArrDate(String arrDate) {
        ArrDate = arrDate;
    }

    public String getDepTime() {
        return DepTime;
    }

    public void setDepTime(String depTime) {
        DepTime = depTime;
    }

    public String getArrTime() {
        return ArrTime;
    }

    public void setArrTime(String arrTime) {
        ArrTime = arrTime;
    }

    public String getAircraft() {
        return Aircraft;
    }

    public void setAircraft(String aircraft) {
        Aircraft = aircraft;
    }

    public String getStop() {
        return Stop;
    }

    public void setStop(String stop) {
        Stop = stop;
    }


    public String getDepTower() {
        return DepTower;
    }

    public void setDepTower(String depTower) {
        DepTower = depTower;
    }

    public String getArrTower() {
        return ArrTower;
    }

    public void setArrTower(String arrTower) {
        ArrTower = arrTower;
    }

    public String getFDate() {
        return FDate;
    }

    public void setFDate(String FDate) {
        this.FDate = FDate;
    }

    public String getArrCityFName() {
        return ArrCityFName;
    }

    public void setArrCityFName(String arrCityFName) {
        ArrCityFName = arrCityFName;
    }

    public String getDepCityFName() {
        return DepCityFName;
    }

    public void setDepCityFName(String depCityFName) {
        DepCityFName = depCityFName;
    }

    public String getCarrierFName() {
        return CarrierFName;
    }

    public void setCarrierFName(String carrierFName) {
        CarrierFName = carrierFName;
    }
}
