package com.example.tripggroup.internationalAir.modle;

import java.io.Serializable;

/**
 * One price part of a fare (keyed by its price code in H1Modle.hh1hashMap): amount and currency.
 */
public class HH1Modle implements Serializable {

    /**
     * Java checks this value on deserialization, so changing it makes previously serialized
     * HH1Modle data unreadable.
     */
    private static final long serialVersionUID = 1014L;
    public String priceString;
    public String currencyType;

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
