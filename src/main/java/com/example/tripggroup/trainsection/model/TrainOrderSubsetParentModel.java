/*
 * Holds train-level values (train number, stations, cities, departure and arrival times, action
 * state, group code and a summed receive price) together with a list of TrainOrderSubsetChildModel
 * entries. Instances are collected in the subsetParentList of TrainOrderlDetailModel, which gives
 * a three-level nesting of detail, parent and child. Apart from that list, every accessor-backed
 * field is a plain String that is stored as given.
 */
package com.example.tripggroup.trainsection.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, so the child list and its elements must be serializable as well. ArrayList and
 * TrainOrderSubsetChildModel both are.
 */
public class TrainOrderSubsetParentModel implements Serializable {
    public String getUseTime() {
        return UseTime;
    }

    public void setUseTime(String useTime) {
        UseTime = useTime;
    }

    private String UseTime;
    private String createDate;
    private String payState;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    // 差旅类型
    private String TravelType;

    /**
     * Returns the live list, not a copy, so callers add children by calling add on the result. It
     * is null only if setSubsetChildList was given null.
     */
    public List<TrainOrderSubsetChildModel> getSubsetChildList() {
        return subsetChildList;
    }

    /**
     * Replaces the whole list with the given reference, so later changes made to that list are
     * seen through this object.
     */
    public void setSubsetChildList(List<TrainOrderSubsetChildModel> subsetChildList) {
        this.subsetChildList = subsetChildList;
    }

    /**
     * Starts as an empty ArrayList, so a fresh instance can be filled without a null check.
     */
    private List<TrainOrderSubsetChildModel> subsetChildList = new ArrayList<>();;

    private String TrainNumber;
    private String FromStationName;
    private String ToStationName;
    private String FromCityName;
    private String ToCityName;
    private String FromTime;
    private String ToTime;
    private String TravelTime;
    private String EndTravelTime;
    private String actionstate;
    private String groupCode;
    /**
     * A String set by callers. Nothing in this class sums it from the child entries' prices.
     */
    private String sumreceiveprice;


    public String getTrainNumber() {
        return TrainNumber;
    }

    public void setTrainNumber(String trainNumber) {
        TrainNumber = trainNumber;
    }

    public String getFromStationName() {
        return FromStationName;
    }

    public void setFromStationName(String fromStationName) {
        FromStationName = fromStationName;
    }

    public String getToStationName() {
        return ToStationName;
    }

    public void setToStationName(String toStationName) {
        ToStationName = toStationName;
    }

    public String getFromCityName() {
        return FromCityName;
    }

    public void setFromCityName(String fromCityName) {
        FromCityName = fromCityName;
    }

    public String getToCityName() {
        return ToCityName;
    }

    public void setToCityName(String toCityName) {
        ToCityName = toCityName;
    }

    public String getFromTime() {
        return FromTime;
    }

    public void setFromTime(String fromTime) {
        FromTime = fromTime;
    }

    public String getToTime() {
        return ToTime;
    }

    public void setToTime(String toTime) {
        ToTime = toTime;
    }

    public String getTravelTime() {
        return TravelTime;
    }

    public void setTravelTime(String travelTime) {
        TravelTime = travelTime;
    }

    public String getEndTravelTime() {
        return EndTravelTime;
    }

    public void setEndTravelTime(String endTravelTime) {
        EndTravelTime = endTravelTime;
    }

    public String getActionstate() {
        return actionstate;
    }

    public void setActionstate(String actionstate) {
        this.actionstate = actionstate;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getSumreceiveprice() {
        return sumreceiveprice;
    }

    public void setSumreceiveprice(String sumreceiveprice) {
        this.sumreceiveprice = sumreceiveprice;
    }
}
