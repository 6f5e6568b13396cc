/*
 * Holds one fare entry from the H section of the search response. internationJson creates one for
 * each non-fare key. It fills facePrice through passengersNum from array positions 0–10, the tax
 * map from position 11, and maincarrier, ticket and otherString from positions 12–14. A later
 * BaseFare or TotalFare key in the same object then fills the base and total pairs on this same
 * instance. Every value is kept as the response's text, with no numeric conversion.
 */
package com.example.tripggroup.internationalAir.modle;

import java.io.Serializable;
import java.util.HashMap;

public class H1Modle implements Serializable {

    private static final long serialVersionUID = 20L;
    /**
     * Filled from the BaseFare array: position 0 is the price, and each later position overwrites
     * the currency, so the last element wins. For example, ["2600.00","CNY"] gives "2600.00" and
     * "CNY".
     */
    public String base_price;// "2600.00",
    public String base_money_type;// "CNY"
    /**
     * Filled from the TotalFare array in the same way as the base pair.
     */
    public String total_price;// "2600.00",
    public String total_money_type;// "CNY"

    /**
     * Positions 0 to 10 of the fare array map to the fields from facePrice through passengersNum,
     * in the order they are declared here.
     */
    public String facePrice;// "1320.00",
    public String planecompany;// "CA",
    public String depAirString;// "TSN",
    public String arrAirString;// "FCO",
    public String cabinCode;// "1",
    public String cabinType;// "Y",
    public String signString;// "",
    public String pricesources;// "",
    public String freightbase;// "CA",
    public String currencytype;// "RMB",
    public String passengersNum;// "1",
    /**
     * maincarrier, ticket and otherString come from positions 12, 13 and 14, which follow the tax
     * object at position 11.
     */
    public String maincarrier;// "CA",
    public String ticket;// "",
    public String otherString;// "RMA94/20mky3",
    /**
     * Set only when the tax object has an XT entry. The value is that entry's first element with
     * every ".00" removed, so "350.00" becomes "350" while "350.50" stays unchanged. With no XT
     * entry it stays null.
     */
    public String taxation;


    /**
     * Holds the tax entries, one HH1Modle for each key of the position-11 object, stored under the
     * response's own key. It starts empty, so a fare without tax data still has a map to read.
     */
    public HashMap<String, HH1Modle> hh1hashMap = new HashMap<String, HH1Modle>();




    public String getTaxation() {
        return taxation;
    }

    public void setTaxation(String taxation) {
        this.taxation = taxation;
    }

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


    public HashMap<String, HH1Modle> getHh1hashMap() {
        return hh1hashMap;
    }

    public void setHh1hashMap(HashMap<String, HH1Modle> hh1hashMap) {
        this.hh1hashMap = hh1hashMap;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
