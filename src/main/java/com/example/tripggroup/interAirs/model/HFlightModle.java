/*
 * Holds one priced international fare option: route strings, cabin code and type, price and
 * currency strings, a list of HHFlightModle price entries, fields from a newer airline, airport
 * and cabin interface, and three ranking flags. It is a plain Serializable bean with no logic;
 * nothing converts or validates the strings. FormatCabins reads its cabin code to pick per-leg
 * cabins for the Q-price request. No serialVersionUID is declared, so the JVM derives one from the
 * class structure, and adding or removing members changes it for previously serialized instances.
 */
package com.example.tripggroup.interAirs.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <补充:国际航班Http数据在Model里的第二次转存，同上，序列化>
 */

public class HFlightModle implements Serializable {

    private String  signString;

    /**
     * Read by FormatCabins one character at a time at even offsets, with the slot chosen by
     * itinerary type, leg and segment; type 1 uses it whole. Its length must cover the deepest
     * offset requested, up to index 10.
     */
    private String  cabinCode;

    private String  depAirString;

    private String  arrAirString;

    /**
     * Separate from cabinCode; FormatCabins never reads it.
     */
    private String  cabinType;

    private String  pricesources;

    private String  freightbase;

    private String  currencytype;

    private String  passengersNum;

    private String  maincarrier;

    private String  ticket;

    private String  otherString;

    /**
     * Prices are strings, so sorting or summing needs parsing by the caller. A plain string
     * comparison would put "900" after "1000".
     */
    private String  base_price;

    private String  base_money_type;

    private String  total_price;

    private String  total_money_type;

    private String  taxation;    //基建金

    /**
     * Starts as an empty list, so the getter returns non-null unless the setter is given null.
     */
    private List<HHFlightModle> hhFlightModle = new ArrayList<HHFlightModle>();

    //票面价格
    private String  facePrice;
    //航空公司
    private String  planecompany;

    public String getFacePrice() {
        return facePrice;
    }

    public void setFacePrice(String facePrice) {
        this.facePrice = facePrice;
    }

    public String getPlanecompany() {
        return planecompany;
    }

    public void setPlanecompany(String planecompany) {
        this.planecompany = planecompany;
    }

    public String getDepAirString() {
        return depAirString;
    }

    public void setDepAirString(String depAirString) {
        this.depAirString = depAirString;
    }

    public String getArrAirString() {
        return arrAirString;
    }

    public void setArrAirString(String arrAirString) {
        this.arrAirString = arrAirString;
    }

    /**
     * Returns the stored reference. FormatCabins calls substring on it directly, so a null here
     * becomes a NullPointerException there, which HttpQMethod catches and prints.
     */
    public String getCabinCode() {
        return cabinCode;
    }

    /**
     * A shorter code narrows which FormatCabins cases can succeed. For example, a three-character
     * code serves only offsets 0 and 2.
     */
    public void setCabinCode(String cabinCode) {
        this.cabinCode = cabinCode;
    }

    public String getCabinType() {
        return cabinType;
    }

    public void setCabinType(String cabinType) {
        this.cabinType = cabinType;
    }

    public String getSignString() {
        return signString;
    }

    public void setSignString(String signString) {
        this.signString = signString;
    }

    public String getPricesources() {
        return pricesources;
    }

    public void setPricesources(String pricesources) {
        this.pricesources = pricesources;
    }

    public String getFreightbase() {
        return freightbase;
    }

    public void setFreightbase(String freightbase) {
        this.freightbase = freightbase;
    }

    public String getCurrencytype() {
        return currencytype;
    }

    public void setCurrencytype(String currencytype) {
        this.currencytype = currencytype;
    }

    public String getPassengersNum() {
        return passengersNum;
    }

    public void setPassengersNum(String passengersNum) {
        this.passengersNum = passengersNum;
    }

    public String getMaincarrier() {
        return maincarrier;
    }

    public void setMaincarrier(String maincarrier) {
        this.maincarrier = maincarrier;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getOtherString() {
        return otherString;
    }

    public void setOtherString(String otherString) {
        this.otherString = otherString;
    }

    public String getBase_price() {
        return base_price;
    }

    public void setBase_price(String base_price) {
        this.base_price = base_price;
    }

    public String getBase_money_type() {
        return base_money_type;
    }

    public void setBase_money_type(String base_money_type) {
        this.base_money_type = base_money_type;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getTotal_money_type() {
        return total_money_type;
    }

    public void setTotal_money_type(String total_money_type) {
        this.total_money_type = total_money_type;
    }

    public String getTaxation() {
        return taxation;
    }

    public void setTaxation(String taxation) {
        this.taxation = taxation;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this model directly.
     */
    public List<HHFlightModle> getHhFlightModle() {
        return hhFlightModle;
    }

    /**
     * Replaces the list reference, and lists obtained earlier from the getter keep pointing at the
     * old one.
     */
    public void setHhFlightModle(List<HHFlightModle> hhFlightModle) {
        this.hhFlightModle = hhFlightModle;
    }

    //包含新接口中航空公司字段
    /**航空公司string*/
    private String newAirline;
    /**航空公司名*/
    private String newAirCompany;
    /**航空公司缩写*/
    private String newAirAbbCompany;
    /**航空公司二字码*/
    private String newAirCode;
    /**起飞机场的三字码*/
    private String newDepAirCode;
    /**起飞机场的缩写名*/
    private String newDepAirportAbbName;
    /**起飞机场的全称*/
    private String newDepAirportName;
    /**起飞机场所在城市*/
    private String newDepAirportCity;
    /**起飞机场所在城市的三字码*/
    private String newDepAirportCityCode;
    /**降落机场的三字码*/
    private String newArrAirCode;
    /**降落机场的缩写名*/
    private String newArrAirportAbbName;
    /**降落机场的全称*/
    private String newArrAirportName;
    /**降落机场的所在城市*/
    private String newArrAirportCity;
    /**降落机场的所在城市的三字码*/
    private String newArrAirportCityCode;
    /**舱位编号*/
    private String newCabinCode;
    /**舱位名称*/
    private String newCabinName;

    public String getNewAirline() {
        return newAirline;
    }

    public void setNewAirline(String newAirline) {
        this.newAirline = newAirline;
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

    public String getNewAirCode() {
        return newAirCode;
    }

    public void setNewAirCode(String newAirCode) {
        this.newAirCode = newAirCode;
    }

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
     * Kept apart from cabinCode. FormatCabins reads only getCabinCode, so setting this one alone
     * does not change the quoted cabins.
     */
    public String getNewCabinCode() {
        return newCabinCode;
    }
    public void setNewCabinCode(String newCabinCode) {
        this.newCabinCode = newCabinCode;
    }

    public String getNewCabinName() {
        return newCabinName;
    }

    public void setNewCabinName(String newCabinName) {
        this.newCabinName = newCabinName;
    }

    /**是否仓物价最低*/
private boolean priceLowest;
    /**是否时间最短*/
private boolean timeShortest;
    /**是否性价比最高*/
private boolean CheapSaveTime;

    /**
     * Defaults to false. The three flags are independent booleans, and nothing here keeps them
     * consistent with the prices or with each other.
     */
    public boolean isPriceLowest() {
        return priceLowest;
    }

    public void setPriceLowest(boolean priceLowest) {
        this.priceLowest = priceLowest;
    }

    public boolean isTimeShortest() {
        return timeShortest;
    }

    public void setTimeShortest(boolean timeShortest) {
        this.timeShortest = timeShortest;
    }

    public boolean isCheapSaveTime() {
        return CheapSaveTime;
    }

    /**
     * The field is CheapSaveTime with a capital C while the parameter is cheapSaveTime, so the
     * assignment needs no this qualifier.
     */
    public void setCheapSaveTime(boolean cheapSaveTime) {
        CheapSaveTime = cheapSaveTime;
    }
}
