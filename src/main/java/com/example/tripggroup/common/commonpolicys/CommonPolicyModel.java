/*
 * A plain mutable holder for six string fields of a travel-policy query, with no logic beyond
 * getters and setters. Every field stays null until its setter runs. Getters return exactly what
 * was set, with no defaults, trimming or validation, and the underscored field names carry over
 * into the accessor names.
 */
package com.example.tripggroup.common.commonpolicys;

/**
 * 差旅政策查询条件：产品、城市、人员、校验规则
 */
public class CommonPolicyModel {
    private String checkRule;
    private String cityName;
    private String product_id;
    private String rangeType;
    private String user_id;
    private String usrJson;

    public String getCheckRule() {
        return checkRule;
    }

    public void setCheckRule(String checkRule) {
        this.checkRule = checkRule;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getRangeType() {
        return rangeType;
    }

    public void setRangeType(String rangeType) {
        this.rangeType = rangeType;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsrJson() {
        return usrJson;
    }

    public void setUsrJson(String usrJson) {
        this.usrJson = usrJson;
    }
}
