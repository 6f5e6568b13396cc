/*
 * Carries the fare and route data of one flight offer as text fields. These are departure and
 * arrival airport markers, cabin, price source, full and face prices, currencies, passenger count,
 * carrier and ticket type. A second group of fields prefixed new holds airline, both airports and
 * cabin. Every field but the list is a String with plain get and set access and no validation, so
 * numbers and currencies are neither parsed nor checked here. The price breakdown is held as
 * HHFlightModle objects in a list that starts empty.
 */
package com.example.tripggroup.internationalAirs.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HFlightModle implements Serializable {

    /**
     * Airport markers; the new-prefixed fields below hold separate airport codes and names, and
     * nothing in this class derives one set from the other.
     */
    private String depAirString;            //出发机场标示
    private String arrAirString;            //到达机场标示  成都
    private String cabinCode;               //舱位代码
    private String cabinType;               //舱位类型
    private String signString;              //标识
    private String pricesources;            //价格来源
    /**
     * Prices are text, so a value such as "1250.00" stays a string; any sum or comparison needs
     * the caller to parse it, and a null value reaches readers unchanged.
     */
    private String freightbase;             //全价
    private String currencytype;            //币种
    private String facePrice;               //票面价

    /**
     * The passenger count is also text, so it has no range check; zero or negative counts are
     * stored as given.
     */
    private String passengersNum;           //乘机人数
    private String maincarrier;             //主承运
    private String ticket;                  //出票类型
    private String otherString;             //其他

    /**
     * These base and total pairs sit beside freightbase, facePrice and currencytype, and no method
     * here relates or reconciles them. Which value holds is up to the code that fills them. The
     * underscores carry into getBase_price and setTotal_money_type, so renaming a field means
     * renaming its pair of methods too.
     */
    private String base_price;              //base_price
    private String base_money_type;         //base_money_type
    private String total_price;             //total_price
    private String total_money_type;        //total_money_type
    /**
     * Free text like the rest, with no default and no inline note.
     */
    private String planecompany;
    private String taxation;

    /**
     * newAirCompany, newAirAbbCompany and newAirCode have the same shape as AModels' airCompany,
     * airAbbCompany and airCode, plus a newAirline field, but nothing here copies values between
     * the two types.
     */
    private String newAirline;
    private String newAirCompany;
    private String newAirAbbCompany;
    private String newAirCode;

    /**
     * Departure side: code, short name, full name, city and city code; the arrival block below
     * mirrors it field for field.
     */
    private String newDepAirCode;
    private String newDepAirportAbbName;
    private String newDepAirportName;
    private String newDepAirportCity;
    private String newDepAirportCityCode;

    private String newArrAirCode;
    private String newArrAirportAbbName;
    private String newArrAirportName;
    private String newArrAirportCity;
    private String newArrAirportCityCode;

    /**
     * newCabinCode and newCabinName are separate from cabinCode and cabinType above; all four
     * start null and are set independently.
     */
    private String newCabinCode;
    private String newCabinName;

    /**
     * Starts as an empty ArrayList, so getHhFlightModle never returns null unless setHhFlightModle
     * is given null.
     */
    private List<HHFlightModle> hhFlightModle = new ArrayList<>();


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

    public String getCabinCode() {
        return cabinCode;
    }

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

    /**
     * Accepts any string, including null, with no format check; the same holds for every String
     * setter in this class.
     */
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
     * Returns the held list itself, not a copy, so adding entries through the result changes this
     * offer directly.
     */
    public List<HHFlightModle> getHhFlightModle() {
        return hhFlightModle;
    }

    /**
     * Stores the given reference as is, so later changes the caller makes to that list show
     * through here; passing null makes the getter return null.
     */
    public void setHhFlightModle(List<HHFlightModle> hhFlightModle) {
        this.hhFlightModle = hhFlightModle;
    }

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
}
