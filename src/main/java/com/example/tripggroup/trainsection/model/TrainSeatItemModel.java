/*
 * Holds one seat class of a train (seat id, seat type name and seat count) as strings, with public
 * fields and matching accessors.
 */
package com.example.tripggroup.trainsection.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure, and any
 * structural change makes instances serialized before the change unreadable.
 */
public class TrainSeatItemModel implements Serializable{


    public String SeatId;   //座位Id
    public String SeatType;   //席别名称
    public String SeatNum;   //列车座位数


    public String getSeatId() {
        return SeatId;
    }

    public void setSeatId(String seatId) {
        SeatId = seatId;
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
}
