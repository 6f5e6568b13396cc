/*
 * Stores one price entry of a fare as three strings (price code, price string and currency type)
 * with plain accessors and no parsing. HFlightModle keeps a list of these.
 */
package com.example.tripggroup.interAirs.model;

import java.io.Serializable;

/**
 * <补充:国际航班Http数据在Model中转存，序列化>
 */

public class HHFlightModle implements Serializable {

    /*<PRICE priceCode="FAR|TAX:ADT|ADT:CNY" priceString="0/10"/>*/

   private String   priceCode;
   private String   priceString;
   private String   currencyType;

    public String getPriceCode() {
        return priceCode;
    }

    public void setPriceCode(String priceCode) {
        this.priceCode = priceCode;
    }

    public String getPriceString() {
        return priceString;
    }

    public void setPriceString(String priceString) {
        this.priceString = priceString;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

}
