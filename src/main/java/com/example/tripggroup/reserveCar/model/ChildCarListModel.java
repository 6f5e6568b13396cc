/*
 * Holds one supplier's quote for a car model as six String fields, each reached through a plain
 * getter and setter. Being Serializable, a quote can travel in an Intent extra or a Bundle between
 * screens.
 */
package com.example.tripggroup.reserveCar.model;

import java.io.Serializable;

/**
 * 车型下各供应商的报价
 */
public class ChildCarListModel implements Serializable {

    /**
     * Every value, the price and distance included, is kept as text, so callers must parse numbers
     * themselves.
     */
    private String cartglevel;
    private String price;
    private String channel;
    private String channelname;
    private String distance;
    /**
     * timeLength is text like the others; no unit or format is set by this class.
     */
    private String timeLength;

    public String getCartglevel() {
        return cartglevel;
    }

    public void setCartglevel(String cartglevel) {
        this.cartglevel = cartglevel;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannelname() {
        return channelname;
    }

    public void setChannelname(String channelname) {
        this.channelname = channelname;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(String timeLength) {
        this.timeLength = timeLength;
    }
}
