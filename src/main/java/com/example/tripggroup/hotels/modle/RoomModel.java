/*
 * Serializable holder for a hotel room offer, keeping room type id, rate plan id, payment type,
 * channel code and a valid flag as strings, each with a plain getter and setter.
 */
package com.example.tripggroup.hotels.modle;

import java.io.Serializable;

public class RoomModel implements Serializable {
    private String roomtypeid;
    private String rateplanid;
    private String paymenttype;
    private String channelcode;
    private String valid;

    /**
     * Leaves every field null until its setter is called.
     */
    public RoomModel() {
    }

    /**
     * valid is not set here and stays null until setValid is called.
     */
    public RoomModel(String roomtypeid, String rateplanid, String paymenttype, String channelcode) {
        this.roomtypeid = roomtypeid;
        this.rateplanid = rateplanid;
        this.paymenttype = paymenttype;
        this.channelcode = channelcode;
    }

    public String getRoomtypeid() {
        return roomtypeid;
    }

    public void setRoomtypeid(String roomtypeid) {
        this.roomtypeid = roomtypeid;
    }

    public String getRateplanid() {
        return rateplanid;
    }

    public void setRateplanid(String rateplanid) {
        this.rateplanid = rateplanid;
    }

    public String getPaymenttype() {
        return paymenttype;
    }

    public void setPaymenttype(String paymenttype) {
        this.paymenttype = paymenttype;
    }

    public String getChannelcode() {
        return channelcode;
    }

    public void setChannelcode(String channelcode) {
        this.channelcode = channelcode;
    }

    public String getValid() {
        return valid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }
}
