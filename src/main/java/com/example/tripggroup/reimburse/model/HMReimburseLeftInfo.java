/*
 * Serializable holder for a code, an is_pass value and four counts, all stored as String with
 * plain accessors. Every field starts null, and each getter returns exactly the last value set.
 */
package com.example.tripggroup.reimburse.model;

import java.io.Serializable;

public class HMReimburseLeftInfo implements Serializable {
    private String is_pass;
    private String code;
    /**
     * The counts are independent text. Nothing derives total_count or left_count from the others
     * or checks that they agree, so parse each one before doing any arithmetic.
     */
    private String shz_count;
    private String ybw_count;
    private String total_count;
    private String left_count;

    public String getIs_pass() {
        return is_pass;
    }

    public void setIs_pass(String is_pass) {
        this.is_pass = is_pass;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getShz_count() {
        return shz_count;
    }

    public void setShz_count(String shz_count) {
        this.shz_count = shz_count;
    }

    public String getYbw_count() {
        return ybw_count;
    }

    public void setYbw_count(String ybw_count) {
        this.ybw_count = ybw_count;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public String getLeft_count() {
        return left_count;
    }

    public void setLeft_count(String left_count) {
        this.left_count = left_count;
    }
}
