/*
 * Holds one seat option as strings: seat type, count, price, id and a separate oneSeatType, each
 * with a getter and setter.
 */
package com.example.tripggroup.trainsection.model;

import java.io.Serializable;

/**
 * 坐席类型model
 */


public class SeatDataModel implements Serializable{

    /**
     * The fields are public and also have accessors, so direct writes and setter calls change the
     * same storage. SeatNum and SeatPrice are strings that are never parsed or range-checked here.
     * oneSeatType is not kept in step with SeatType.
     */
    public String SeatType;
    public String SeatNum;
    public String SeatPrice;
    public String SeatId;
    public String oneSeatType;

    public String getOneSeatType() {
        return oneSeatType;
    }

    public void setOneSeatType(String oneSeatType) {
        this.oneSeatType = oneSeatType;
    }

    public String getSeatType() {
        return SeatType;
    }

    public void setSeatType(String seatType) {
        SeatType = seatType;
    }

    public String getSeatNum() {
        return SeatNum;
    }

    public void setSeatNum(String seatNum) {
        SeatNum = seatNum;
    }

    public String getSeatPrice() {
        return SeatPrice;
    }

    public void setSeatPrice(String seatPrice) {
        SeatPrice = seatPrice;
    }

    public String getSeatId() {
        return SeatId;
    }

    public void setSeatId(String seatId) {
        SeatId = seatId;
    }

}
