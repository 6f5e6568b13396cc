/*
 * Holds one route group from the F section of the search response: internationJson adds one
 * S1Modle to s1ModlesList for each inner key, in sorted key order. That parser does not fill flag
 * or fFlag.
 */
package com.example.tripggroup.internationalAir.modle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FModle implements Serializable {

    private static final long serialVersionUID = 14L;
    private String flag;
    private String fFlag;
    /**
     * Starts empty, so the parser can append to it without creating a list first.
     */
    public List<S1Modle> s1ModlesList = new ArrayList<S1Modle>();

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public List<S1Modle> getS1ModlesList() {
        return s1ModlesList;
    }

    public void setS1ModlesList(List<S1Modle> s1ModlesList) {
        this.s1ModlesList = s1ModlesList;
    }

    public String getfFlag() {
        return fFlag;
    }

    public void setfFlag(String fFlag) {
        this.fFlag = fFlag;
    }


    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
