/*
 * Serializable request data for the refund and change explanation call:
 * CommonFlightChangeExplain.Explain sends every field except actFlightNum as a POST parameter
 * under the same name. Each field starts as an empty string, so a model that is never filled still
 * sends "" values rather than nulls. All setters except setActFlightNum return the instance for
 * chaining; that one returns void and also maps null or the text "null" to an empty string.
 */
package com.example.tripggroup.plane.model;

import java.io.Serializable;

public class FlightChangeExplainModel implements Serializable {

    /**
     * The "" defaults hold only until a setter runs; the chaining setters store whatever they are
     * given, null included.
     */
    private String client = ""; // 渠道
    private String dpt= ""; // 起飞机场
    private String businessExt= ""; // 航司
    private String arr= ""; // 降落机场
    private String date= ""; // 日期
    private String cabin= ""; // 舱位
    private String minSellprice= ""; // 底价
    private String policyId= "";
    private String maxSellPrice= ""; // 高价
    /**
     * Sent as workPrice; it is kept as text, so the amount format is whatever the caller supplies.
     */
    private String workPrice= "";
    private String printPrice= "";
    private String flightNum= "";
    private String ex_track= "";
    /**
     * Explain does not read this field, so setting it changes nothing in the request.
     */
    private String actFlightNum = "";

    public String getClient() {
        return client;
    }

    /**
     * Returns this, so new
     * FlightChangeExplainModel().setClient(c).setDpt(from).setArr(to).setDate(d) builds a request
     * in one expression.
     */
    public FlightChangeExplainModel setClient(String client) {
        this.client = client;
        return this;
    }

    public String getDpt() {
        return dpt;
    }

    public FlightChangeExplainModel setDpt(String dpt) {
        this.dpt = dpt;
        return this;
    }

    public String getBusinessExt() {
        return businessExt;
    }

    public FlightChangeExplainModel setBusinessExt(String businessExt) {
        this.businessExt = businessExt;
        return this;
    }

    public String getArr() {
        return arr;
    }

    public FlightChangeExplainModel setArr(String arr) {
        this.arr = arr;
        return this;
    }

    public String getDate() {
        return date;
    }

    public FlightChangeExplainModel setDate(String date) {
        this.date = date;
        return this;
    }

    public String getCabin() {
        return cabin;
    }

    public FlightChangeExplainModel setCabin(String cabin) {
        this.cabin = cabin;
        return this;
    }

    public String getMinSellprice() {
        return minSellprice;
    }

    public FlightChangeExplainModel setMinSellprice(String minSellprice) {
        this.minSellprice = minSellprice;
        return this;
    }

    public String getPolicyId() {
        return policyId;
    }

    public FlightChangeExplainModel setPolicyId(String policyId) {
        this.policyId = policyId;
        return this;
    }

    public String getMaxSellPrice() {
        return maxSellPrice;
    }

    public FlightChangeExplainModel setMaxSellPrice(String maxSellPrice) {
        this.maxSellPrice = maxSellPrice;
        return this;
    }

    public String getWorkPrice() {
        return workPrice;
    }

    public FlightChangeExplainModel setWorkPrice(String workPrice) {
        this.workPrice = workPrice;
        return this;
    }

    public String getPrintPrice() {
        return printPrice;
    }

    public FlightChangeExplainModel setPrintPrice(String printPrice) {
        this.printPrice = printPrice;
        return this;
    }

    public String getFlightNum() {
        return flightNum;
    }

    public FlightChangeExplainModel setFlightNum(String flightNum) {
        this.flightNum = flightNum;
        return this;
    }

    public String getEx_track() {
        return ex_track;
    }

    public FlightChangeExplainModel setEx_track(String ex_track) {
        this.ex_track = ex_track;
        return this;
    }


    public String getActFlightNum() {
        return actFlightNum;
    }

    public void setActFlightNum(String actFlightNum) {
        // setActFlightNum("null") and setActFlightNum(null) both store "", while "X1" is kept;
        // because equals is called on the literal first, a null argument can't throw.
        this.actFlightNum = "null".equals(actFlightNum) == true || actFlightNum == null ? "" : actFlightNum;
    }
}
