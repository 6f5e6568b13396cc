/*
 * Represents one car class in the selection list: an id, an image path, a level name, seat and
 * luggage limits, a model name, a city, an expansion flag and a nested list of priced child
 * options. Together with those children it forms the two levels carried in ChooseCarListModel's
 * list. The child list starts null while the flag starts false, and the setter keeps the caller's
 * list reference instead of copying it.
 */
package com.example.tripggroup.shuttle.model;

import java.io.Serializable;
import java.util.List;

/*
 *
 *描述:父车型列表实体对象
 */
public class ParentCarListModel implements Serializable {
    private String Id;        //车辆ID
    private String ImagePath;      //车辆图片路径
    private String CarLevelName;//车型级别名称
    /**
     * Seat and luggage limits are strings, so comparing them with a passenger count needs parsing
     * first.
     */
    private String MaxPeopleNumber;//可坐人数
    private String MaxLuggageNumber;//可放手提行李数
    private String CarModelName;//车型名称
    private String CityId;//城市ID
    private boolean isShowFlag=false;

    public boolean isShowFlag() {
        return isShowFlag;
    }

    public void setShowFlag(boolean showFlag) {
        isShowFlag = showFlag;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public String getCarLevelName() {
        return CarLevelName;
    }

    public void setCarLevelName(String carLevelName) {
        CarLevelName = carLevelName;
    }

    public String getMaxPeopleNumber() {
        return MaxPeopleNumber;
    }

    public void setMaxPeopleNumber(String maxPeopleNumber) {
        MaxPeopleNumber = maxPeopleNumber;
    }

    public String getMaxLuggageNumber() {
        return MaxLuggageNumber;
    }

    public void setMaxLuggageNumber(String maxLuggageNumber) {
        MaxLuggageNumber = maxLuggageNumber;
    }

    public String getCarModelName() {
        return CarModelName;
    }

    public void setCarModelName(String carModelName) {
        CarModelName = carModelName;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    /**
     * Declared after the accessors, but serialized like any other instance field; its elements are
     * ChildCarListModel objects, which are Serializable.
     */
    private List<ChildCarListModel> childCarListModel;

    public List<ChildCarListModel> getChildCarListModel() {
        return childCarListModel;
    }

    public void setChildCarListModel(List<ChildCarListModel> childCarListModel) {
        this.childCarListModel = childCarListModel;
    }
}
