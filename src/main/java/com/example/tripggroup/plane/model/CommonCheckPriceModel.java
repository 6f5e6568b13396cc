/*
 * Plain bean of eighteen private strings describing one fare for price checking, with a getter and
 * setter for each field except barePriceBK, which has only a setter. It does not implement
 * Serializable, so it cannot be put in an Intent as a Serializable extra.
 */
package com.example.tripggroup.plane.model;

/**
 * 国内机票验价用的舱位信息
 */
public class CommonCheckPriceModel {
    /**
     * Every price here is a string; nothing parses, rounds or compares them, so callers must
     * convert them before doing arithmetic.
     */
    private String barePrice;
    /**
     * Set-only in this class: no getter returns it.
     */
    private String barePriceBK;
    private String basePrice;
    private String businessExt;
    private String cabin;
    private String carrier;
    private String client;
    /**
     * dptTime and startTime are separate strings with no enforced format; nothing here keeps them
     * consistent.
     */
    private String dptTime;
    /**
     * flightNum is kept as given, without case normalisation.
     */
    private String flightNum;
    /**
     * from and to are free strings; equal values are not rejected here.
     */
    private String from;
    /**
     * policyId and policyType are stored independently; nothing ties one to the other.
     */
    private String policyId;
    private String policyType;
    private String price;
    private String startTime;
    private String tag;
    /**
     * ticketPrice, price, basePrice and barePrice are independent fields; no relation between them
     * is computed here.
     */
    private String ticketPrice;
    private String to;
    /**
     * Like all fields, null until its setter runs.
     */
    private String wrapperId;

    public String getBarePrice() {
        return barePrice;
    }

    public void setBarePrice(String barePrice) {
        this.barePrice = barePrice;
    }

    public void setBarePriceBK(String barePriceBK) {
        this.barePriceBK = barePriceBK;
    }

    public String getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(String basePrice) {
        this.basePrice = basePrice;
    }

    public String getBusinessExt() {
        return businessExt;
    }

    public void setBusinessExt(String businessExt) {
        this.businessExt = businessExt;
    }

    public String getCabin() {
        return cabin;
    }

    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getDptTime() {
        return dptTime;
    }

    public void setDptTime(String dptTime) {
        this.dptTime = dptTime;
    }

    public String getFlightNum() {
        return flightNum;
    }

    public void setFlightNum(String flightNum) {
        this.flightNum = flightNum;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public String getPolicyType() {
        return policyType;
    }

    public void setPolicyType(String policyType) {
        this.policyType = policyType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(String ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getWrapperId() {
        return wrapperId;
    }

    public void setWrapperId(String wrapperId) {
        this.wrapperId = wrapperId;
    }
}
