/*
 * Holds one clock-in or clock-out entry from the clockList array. SignCardParser fills every
 * field, so absent text fields become empty strings and absent numbers become 0. It is the base of
 * the morning and night record types, and is Serializable because SignCardModel keeps a list of
 * them.
 */
package com.example.tripggroup.main.hm.signcard.model;

import java.io.Serializable;

/**
 * 一次打卡记录（clockList 中的一项）：clocktype 1 上班签到，2 下班签退；iscorrect 0 正常，1 异常
 */
public class ClockRecordModel implements Serializable {
    private String id;
    /**
     * A value of 1 or 2 makes the parser create the morning or night subtype; other values stay
     * plain records.
     */
    private int clocktype;
    private String clockTime;
    private String houseName;
    private String address;
    private int iscorrect;
    private String abnormal;
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getClocktype() {
        return clocktype;
    }

    public void setClocktype(int clocktype) {
        this.clocktype = clocktype;
    }

    public String getClockTime() {
        return clockTime;
    }

    public void setClockTime(String clockTime) {
        this.clockTime = clockTime;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIscorrect() {
        return iscorrect;
    }

    public void setIscorrect(int iscorrect) {
        this.iscorrect = iscorrect;
    }

    public String getAbnormal() {
        return abnormal;
    }

    public void setAbnormal(String abnormal) {
        this.abnormal = abnormal;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
