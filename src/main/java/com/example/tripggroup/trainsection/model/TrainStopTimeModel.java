/*
 * Serializable stop entry on a train's route: station name, number, arrival and departure times,
 * stop interval, elapsed time and distance, all as strings. costtime and distance can only be
 * written; the other five fields can be both set and read. Serializability is what allows a list
 * of these to be written to a file with standard Java serialization.
 */
package com.example.tripggroup.trainsection.model;

import java.io.Serializable;

/**
 * 车次经停站(Train.QuerySubwayStation)的一站；可序列化，StorageSD 把列表存到文件。
 */
public class TrainStopTimeModel implements Serializable {

    private String arrtime;
    private String costtime;
    private String distance;
    private String interval;
    private String name;
    private String starttime;
    private String stationno;

    public String getArrtime() {
        return arrtime;
    }

    public void setArrtime(String arrtime) {
        this.arrtime = arrtime;
    }

    /**
     * No getter for costtime or distance exists, so neither can be read back through this class.
     */
    public void setCosttime(String costtime) {
        this.costtime = costtime;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getStationno() {
        return stationno;
    }

    public void setStationno(String stationno) {
        this.stationno = stationno;
    }
}
