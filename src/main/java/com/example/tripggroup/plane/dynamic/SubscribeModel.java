package com.example.tripggroup.plane.dynamic;

import com.example.tripggroup.plane.model.FlightCityQueryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One date group of the follow list: the flight date and the flights followed on it.
 */
public class SubscribeModel {
    /**
     * Public and starts empty, but setChild stores whatever it is given, so after setChild(null)
     * getChild returns null.
     */
    public List<FlightCityQueryModel> child = new ArrayList<>();
    private String time;

    public List<FlightCityQueryModel> getChild() {
        return child;
    }

    public void setChild(List<FlightCityQueryModel> child) {
        this.child = child;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
