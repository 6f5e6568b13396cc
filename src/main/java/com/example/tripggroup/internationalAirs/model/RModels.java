/*
 * Pairs a cabin number with a cabin type as unchecked strings. Instances are the values of
 * rHashMap in InternationalListModel and InternationalResultModel.
 */
package com.example.tripggroup.internationalAirs.model;

import java.io.Serializable;

public class RModels implements Serializable {

    private String cabinNumber;         //舱位编码
    private String cabinType;               //舱位类型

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
