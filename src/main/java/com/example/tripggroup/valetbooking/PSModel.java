/*
 * Serializable holder of three strings whose setters return the instance, so values can be
 * chained, e.g. new PSModel().setPrevName(a).setPrevVal(b). Because it is Serializable, it can be
 * stored through ValetBookingUtils.saveModel.
 */
package com.example.tripggroup.valetbooking;

import java.io.Serializable;

public class PSModel implements Serializable {

    private String prevName;
    private String prevVal;
    private String par_permission_id;

    public String getPar_permission_id() {
        return par_permission_id;
    }

    public PSModel setPar_permission_id(String par_permission_id) {
        this.par_permission_id = par_permission_id;
        return this;
    }

    public String getPrevName() {
        return prevName;
    }

    public PSModel setPrevName(String prevName) {
        this.prevName = prevName;
        return this;
    }

    public String getPrevVal() {
        return prevVal;
    }

    public PSModel setPrevVal(String prevVal) {
        this.prevVal = prevVal;
        return this;
    }
}
