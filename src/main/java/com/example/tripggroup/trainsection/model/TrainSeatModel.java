/*
 * Serializable model of one train and its seats from the seat-page query. Its scalar fields are
 * write-only strings, and only the seat list can be read.
 */
package com.example.tripggroup.trainsection.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 坐席页按车次查询(Train.CheckTicketNum)返回的一趟车次及其坐席。
 */
public class TrainSeatModel implements Serializable {

    private String train_code;
    private String start_station;
    private String end_station;
    private String start_time;
    private String end_time;
    private String from_time;
    private String arrive_time;
    private String from_station;
    private String arrive_station;
    private String cost_time;
    /** 坐席列表（SeatData） */
    private ArrayList<TrainSeatItemModel> seatDataInfo = new ArrayList<>();

    public void setTrain_code(String train_code) {
        this.train_code = train_code;
    }

    public void setStart_station(String start_station) {
        this.start_station = start_station;
    }

    public void setEnd_station(String end_station) {
        this.end_station = end_station;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setFrom_time(String from_time) {
        this.from_time = from_time;
    }

    public void setArrive_time(String arrive_time) {
        this.arrive_time = arrive_time;
    }

    public void setFrom_station(String from_station) {
        this.from_station = from_station;
    }

    public void setArrive_station(String arrive_station) {
        this.arrive_station = arrive_station;
    }

    public void setCost_time(String cost_time) {
        this.cost_time = cost_time;
    }

    /**
     * Hands out the list itself, so callers fill the seats by adding to what this returns.
     */
    public ArrayList<TrainSeatItemModel> getSeatDataInfo() {
        return seatDataInfo;
    }
}
