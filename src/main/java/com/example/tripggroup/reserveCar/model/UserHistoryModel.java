/*
 * Stores one frequent passenger as three String fields (mobile, name and user_code) with getters
 * and setters. Being Serializable, it can be passed between screens in an Intent or a Bundle.
 */
package com.example.tripggroup.reserveCar.model;

import java.io.Serializable;

/**
 * 常用乘车人 (姓名、手机号)
 */
public class UserHistoryModel implements Serializable {

    /**
     * The field names keep their underscores, so getters read as getPerson_mobile and so on.
     */
    private String person_mobile;
    private String person_name;
    private String user_code;

    public String getPerson_mobile() {
        return person_mobile;
    }

    public void setPerson_mobile(String person_mobile) {
        this.person_mobile = person_mobile;
    }

    public String getPerson_name() {
        return person_name;
    }

    public void setPerson_name(String person_name) {
        this.person_name = person_name;
    }

    public String getUser_code() {
        return user_code;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }
}
