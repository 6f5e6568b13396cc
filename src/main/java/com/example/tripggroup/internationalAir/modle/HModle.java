/*
 * Holds one price group from the H section: internationJson appends one H1Modle for each key of
 * the group's object, in that object's key order, and does not set hFlag. An entry is null when
 * that key's object was empty.
 */
package com.example.tripggroup.internationalAir.modle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HModle implements Serializable {

    private static final long serialVersionUID = 19L;
    public List<H1Modle> h1listH1Modles = new ArrayList<H1Modle>();
    public String hFlag;

    public List<H1Modle> getH1listH1Modles() {
        return h1listH1Modles;
    }

    public void setH1listH1Modles(List<H1Modle> h1listH1Modles) {
        this.h1listH1Modles = h1listH1Modles;
    }

    public String gethFlag() {
        return hFlag;
    }

    public void sethFlag(String hFlag) {
        this.hFlag = hFlag;
    }


    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
