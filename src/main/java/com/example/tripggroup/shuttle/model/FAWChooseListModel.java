/*
 * Describes one expandable car entry: city, product type, car category, model details, billing
 * unit with included hours and kilometres, notes, seat count, a list of fee rules and a show flag.
 * Each getter returns its field unchanged and each setter replaces it, so getFeesList hands out
 * the live list, which callers may change in place. The fee list starts empty and the show flag
 * starts false, while every String field starts null. Because the class is Serializable,
 * serializing it succeeds only when the list it holds and every element in that list are
 * serializable.
 */
package com.example.tripggroup.shuttle.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
 *
 *描述:fawchoose子列表滑动展开布局实体
 */
public class FAWChooseListModel implements Serializable{
    private String Id;
    private String CityId;//城市ID
    private String CityName;//城市名称
    private String ProductTypeId;//产品类型主键ID
    private String ProductTypeName;//产品类型名称
    private String CarLevelId;//车型类别主键ID
    private String CarLevelName;//车型类别名称
    private String CarLevelImagePath;//车型类别图片地址
    private String CarModelInfo;//车辆型号信息
    private String UseTypeId;//用车类型ID（计费单位）
    private String UseTypeName;//用车类型名称（计费单位）
    private String IncludesHours;//包含小时数
    private String IncludesKilometers;//包含公里数
    private String SpecialInstructions;//特征描述
    private String Remark;//备注
    /**
     * Initialised to an empty ArrayList, so getFeesList returns a non-null list for a new object;
     * setFeesList can still replace it with null or with another List implementation.
     */
    private List<FAWFeesModel> feesList=new ArrayList<>();
    private String MaxPeople ;//乘车人数
    /**
     * Expansion state is kept on the object itself, so it is serialized with the other fields; it
     * stays false until setShowFlag(true) is called.
     */
    private boolean isShowFlag=false;

    public String getMaxPeople() {
        return MaxPeople;
    }

    public void setMaxPeople(String maxPeople) {
        MaxPeople = maxPeople;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getProductTypeId() {
        return ProductTypeId;
    }

    public void setProductTypeId(String productTypeId) {
        ProductTypeId = productTypeId;
    }

    public String getProductTypeName() {
        return ProductTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        ProductTypeName = productTypeName;
    }

    public String getCarLevelId() {
        return CarLevelId;
    }

    public void setCarLevelId(String carLevelId) {
        CarLevelId = carLevelId;
    }

    public String getCarLevelName() {
        return CarLevelName;
    }

    public void setCarLevelName(String carLevelName) {
        CarLevelName = carLevelName;
    }

    public String getCarLevelImagePath() {
        return CarLevelImagePath;
    }

    public void setCarLevelImagePath(String carLevelImagePath) {
        CarLevelImagePath = carLevelImagePath;
    }

    public String getCarModelInfo() {
        return CarModelInfo;
    }

    public void setCarModelInfo(String carModelInfo) {
        CarModelInfo = carModelInfo;
    }

    public String getUseTypeId() {
        return UseTypeId;
    }

    public void setUseTypeId(String useTypeId) {
        UseTypeId = useTypeId;
    }

    public String getUseTypeName() {
        return UseTypeName;
    }

    public void setUseTypeName(String useTypeName) {
        UseTypeName = useTypeName;
    }

    public String getIncludesHours() {
        return IncludesHours;
    }

    public void setIncludesHours(String includesHours) {
        IncludesHours = includesHours;
    }

    public String getIncludesKilometers() {
        return IncludesKilometers;
    }

    public void setIncludesKilometers(String includesKilometers) {
        IncludesKilometers = includesKilometers;
    }

    public String getSpecialInstructions() {
        return SpecialInstructions;
    }

    public void setSpecialInstructions(String specialInstructions) {
        SpecialInstructions = specialInstructions;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    /**
     * The getter and setter drop the field's "is" prefix, so the bean property they form is named
     * showFlag.
     */
    public boolean isShowFlag() {
        return isShowFlag;
    }

    public void setShowFlag(boolean showFlag) {
        isShowFlag = showFlag;
    }

    public List<FAWFeesModel> getFeesList() {
        return feesList;
    }

    /**
     * Stores the reference passed in, not a copy, so later changes to the caller's list show up
     * here.
     */
    public void setFeesList(List<FAWFeesModel> feesList) {
        this.feesList = feesList;
    }
}
