package com.example.tripggroup.internationalAir.modle;

import java.io.Serializable;

/**
 * Entry from the A section (airlines): position 0 is the full name, position 1 the short name.
 */
public class AModle implements Serializable {

    /**
     * Java checks this value on deserialization, so changing it makes previously serialized AModle
     * data unreadable.
     */
    private static final long serialVersionUID = 1013L;
    public String carrierAllName;
    public String carrierName;

    public String getCarrierAllName() {
        return carrierAllName;
    }

    public void setCarrierAllName(String carrierAllName) {
        this.carrierAllName = carrierAllName;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }
}
