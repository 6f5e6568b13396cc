/*
 * Serializable record of one train-search history entry, with every field kept as a plain string.
 * Each field has a getter and a setter except trainNum, which can only be written. City names and
 * city codes are separate fields, and nothing in this class keeps a city and its code consistent
 * with each other.
 */
package com.example.tripggroup.trainsection.model;

import java.io.Serializable;

/**
 * 火车票查询历史的一条（Train.GetTravel）：出发/到达城市（"名称,编码"）、日期。
 */
public class TrainHistoryModel implements Serializable {

    private String fromCity;
    private String toCity;
    private String date;
    private String price;
    /**
     * Write-only here: no getter is declared, so a train number stored on a history entry can't be
     * read back through this class.
     */
    private String trainNum;
    private String fromCode;
    private String toCode;

    public String getFromCity() {
        return fromCity;
    }

    public void setFromCity(String fromCity) {
        this.fromCity = fromCity;
    }

    public String getToCity() {
        return toCity;
    }

    public void setToCity(String toCity) {
        this.toCity = toCity;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTrainNum(String trainNum) {
        this.trainNum = trainNum;
    }

    public String getFromCode() {
        return fromCode;
    }

    public void setFromCode(String fromCode) {
        this.fromCode = fromCode;
    }

    public String getToCode() {
        return toCode;
    }

    public void setToCode(String toCode) {
        this.toCode = toCode;
    }
}
