package com.example.tripggroup.interAirs.model;

/**
 * A re-quoted fare of a cabin: total price and the sum of its taxes, both as integer strings.
 */
public class TaxModel {

    /**
     * Both are kept as strings, so callers must parse them; an unset value stays null.
     */
    private String price;
    private String tax;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }
}
