/*
 * Carries a cabin number and a cabin type as raw Strings with plain accessors. Both stay null
 * until set, and nothing here checks their format.
 */
package com.example.tripggroup.interAirs.model;

import java.io.Serializable;

public class RModels implements Serializable {

    private String cabinNumber;

    private String cabinType;

    public String getCabinNumber() {
        return cabinNumber;
    }

    public void setCabinNumber(String cabinNumber) {
        this.cabinNumber = cabinNumber;
    }

    public String getCabinType() {
        return cabinType;
    }

    public void setCabinType(String cabinType) {
        this.cabinType = cabinType;
    }
}
