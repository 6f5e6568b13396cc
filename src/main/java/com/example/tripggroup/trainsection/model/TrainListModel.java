/*
 * Serializable model of one train from the left-ticket query, built by setters and then passed
 * between the list, seat and booking screens. The scalar fields are strings. start_time and
 * end_time can only be written, while the other scalars have getters too. The seat list and the
 * per-class ticket list start empty rather than null, so callers can add to them at once through
 * their getters.
 */
package com.example.tripggroup.trainsection.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 一趟车次：查询余票(Train.QueryLeftTicket)返回的车次信息、各坐席及价格，列表页传给坐席页和预订页。
 */
public class TrainListModel implements Serializable {

    private String train_code;
    private String start_station;
    private String end_station;
    private String start_time;
    private String end_time;
    /**
     * from_time/from_station and arrive_time/arrive_station are stored apart from
     * start_time/start_station and end_time/end_station, and none of these setters copies one pair
     * into the other.
     */
    private String from_time;
    private String arrive_time;
    private String from_station;
    private String arrive_station;
    private String cost_time;
    private String conform;
    /** 坐席列表（SeatData） */
    private ArrayList<SeatDataModel> seatDataInfo = new ArrayList<>();
    /** 按坐席类别（去掉上中下）合并的“余票数:价格” */
    private ArrayList<HashMap<String, String>> ticketList = new ArrayList<>();

    public String getTrain_code() {
        return train_code;
    }

    public void setTrain_code(String train_code) {
        this.train_code = train_code;
    }

    public String getStart_station() {
        return start_station;
    }

    public void setStart_station(String start_station) {
        this.start_station = start_station;
    }

    public String getEnd_station() {
        return end_station;
    }

    public void setEnd_station(String end_station) {
        this.end_station = end_station;
    }

    /**
     * No getter exists for start_time or end_time, so these two values are only written through
     * this class.
     */
    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getFrom_time() {
        return from_time;
    }

    public void setFrom_time(String from_time) {
        this.from_time = from_time;
    }

    public String getArrive_time() {
        return arrive_time;
    }

    public void setArrive_time(String arrive_time) {
        this.arrive_time = arrive_time;
    }

    public String getFrom_station() {
        return from_station;
    }

    public void setFrom_station(String from_station) {
        this.from_station = from_station;
    }

    public String getArrive_station() {
        return arrive_station;
    }

    public void setArrive_station(String arrive_station) {
        this.arrive_station = arrive_station;
    }

    public String getCost_time() {
        return cost_time;
    }

    public void setCost_time(String cost_time) {
        this.cost_time = cost_time;
    }

    public String getConform() {
        return conform;
    }

    public void setConform(String conform) {
        this.conform = conform;
    }

    /**
     * Returns the list object itself rather than a copy, so adding to or clearing it changes this
     * train's seats directly.
     */
    public ArrayList<SeatDataModel> getSeatDataInfo() {
        return seatDataInfo;
    }

    /**
     * Also returns the live list; entries a caller appends become part of the model.
     */
    public ArrayList<HashMap<String, String>> getTicketList() {
        return ticketList;
    }
}
