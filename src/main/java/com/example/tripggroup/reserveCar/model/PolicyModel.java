/*
 * Carries the parameters of a car-policy check as String fields. cityName, checkRule, product_id
 * and user_id have getters and setters, while usrJson and rangeType expose only getters.
 * Serializable, so it can be passed in an Intent or a Bundle.
 */
package com.example.tripggroup.reserveCar.model;

import java.io.Serializable;

/**
 * 用车政策验证参数
 */
public class PolicyModel implements Serializable {

    private String cityName;
    private String checkRule;
    private String product_id;
    private String user_id;
    /**
     * usrJson holds JSON as plain text; this class never parses it.
     */
    private String usrJson;
    private String rangeType;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCheckRule() {
        return checkRule;
    }

    public void setCheckRule(String checkRule) {
        this.checkRule = checkRule;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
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

    public String getRangeType() {
        return rangeType;
    }
}
