/*
 * Holds an airline's code, full name and short name as plain strings with no checks, all null
 * until set. Instances are the values of aHashMap in InternationalListModel and
 * InternationalResultModel.
 */
package com.example.tripggroup.internationalAirs.model;

import java.io.Serializable;

public class AModels implements Serializable {

    private String airCode;             //代码:MU
    private String airCompany;          //名字:中国东方航空
    private String airAbbCompany;       //航空公司简称

    public String getAirCode() {
        return airCode;
    }

    public void setAirCode(String airCode) {
        this.airCode = airCode;
    }

    public String getAirCompany() {
        return airCompany;
    }

    public void setAirCompany(String airCompany) {
        this.airCompany = airCompany;
    }

    public String getAirAbbCompany() {
        return airAbbCompany;
    }

    public void setAirAbbCompany(String airAbbCompany) {
        this.airAbbCompany = airAbbCompany;
    }
}
