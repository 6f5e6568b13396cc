/*
 * Describes one car level for display: its level and model names, seat and luggage capacity as
 * strings, an image path, a city id and code, a show flag, and the child entries grouped beneath
 * it. It only stores values; nothing is computed or validated.
 */
package com.example.tripggroup.reserveCar.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable lets it travel in Intent extras or a Bundle, but that works only if every
 * ChildCarListModel in the list is serializable too.
 */
public class ParentCarListModel implements Serializable{
    private String carLevelName;
    /**
     * Counts are kept as strings, so any numeric check or arithmetic must parse them first.
     */
    private String maxPeopleNumber;
    private String maxLuggageNumber;
    private String carModelName;
    private String imagePath;
    private String cityId;
    /**
     * Starts false; the accessors isShowFlag and setShowFlag follow the bean pattern for a boolean
     * property called showFlag.
     */
    private boolean isShowFlag = false;
    private String tgcarcode;
    /**
     * Starts as an empty list rather than null, so children can be added right away;
     * setChildCarListModel replaces the reference and accepts null.
     */
    private List<ChildCarListModel> childCarListModel = new ArrayList<ChildCarListModel>();

    public String getTgcarcode() {
        return tgcarcode;
    }

    public void setTgcarcode(String tgcarcode) {
        this.tgcarcode = tgcarcode;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getCarLevelName() {
        return carLevelName;
    }

    public void setCarLevelName(String carLevelName) {
        this.carLevelName = carLevelName;
    }

    public String getMaxPeopleNumber() {
        return maxPeopleNumber;
    }

    public void setMaxPeopleNumber(String maxPeopleNumber) {
        this.maxPeopleNumber = maxPeopleNumber;
    }

    public String getMaxLuggageNumber() {
        return maxLuggageNumber;
    }

    public void setMaxLuggageNumber(String maxLuggageNumber) {
        this.maxLuggageNumber = maxLuggageNumber;
    }

    public String getCarModelName() {
        return carModelName;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }


    public boolean isShowFlag() {
        return isShowFlag;
    }

    public void setShowFlag(boolean showFlag) {
        isShowFlag = showFlag;
    }

    public List<ChildCarListModel> getChildCarListModel() {
        return childCarListModel;
    }

    public void setChildCarListModel(List<ChildCarListModel> childCarListModel) {
        this.childCarListModel = childCarListModel;
    }


}
