/*
 * Three text fields passed through plain getters and setters unchanged; Serializable, so a
 * rejection can travel in an Intent.
 */
package com.example.tripggroup.reimburse.model;

import java.io.Serializable;

/**
 * One rejection of a reimbursement: who rejected it, when and why.
 */
public class HMReimburseRefuseInfo implements Serializable {
    private String uname;
    /**
     * refuse_time is the text received and is never parsed as a date here.
     */
    private String refuse_time;
    private String refuse_reason;

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getRefuse_time() {
        return refuse_time;
    }

    public void setRefuse_time(String refuse_time) {
        this.refuse_time = refuse_time;
    }

    public String getRefuse_reason() {
        return refuse_reason;
    }

    public void setRefuse_reason(String refuse_reason) {
        this.refuse_reason = refuse_reason;
    }
}
