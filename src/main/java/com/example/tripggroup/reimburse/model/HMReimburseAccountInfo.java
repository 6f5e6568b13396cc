/*
 * Serializable holder for three independent String fields, each with a plain getter and setter
 * that does no checking. Every field starts null, and each getter returns exactly the last value
 * set, null included.
 */
package com.example.tripggroup.reimburse.model;

import java.io.Serializable;

public class HMReimburseAccountInfo implements Serializable {
    private String et_name;
    private String et_account;
    private String et_fullName;

    public String getEt_name() {
        return et_name;
    }

    public void setEt_name(String et_name) {
        this.et_name = et_name;
    }

    public String getEt_account() {
        return et_account;
    }

    public void setEt_account(String et_account) {
        this.et_account = et_account;
    }

    public String getEt_fullName() {
        return et_fullName;
    }

    public void setEt_fullName(String et_fullName) {
        this.et_fullName = et_fullName;
    }
}
