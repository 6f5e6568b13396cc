/*
 * Holds one priced entry as a code, an amount kept as text and its currency. Instances fill the
 * hhFlightModle list of HFlightModle, and nothing here parses or validates the amount.
 */
package com.example.tripggroup.internationalAirs.model;

import java.io.Serializable;

public class HHFlightModle implements Serializable {

    private String priceCode;
    private String priceString;
    private String currencyType;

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
