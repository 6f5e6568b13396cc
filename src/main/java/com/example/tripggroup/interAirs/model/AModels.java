/*
 * Serializable holder for an airline's two-letter code, full name and short name, with plain
 * accessors and no validation.
 */
package com.example.tripggroup.interAirs.model;

import java.io.Serializable;

/**
 * <补充:航班航空公司信息的Model，序列化>
 */

public class AModels implements Serializable
{
    private String airCode;       //航空公司二字码
    private String airCompany;    //航空公司全名称
    private String airAbbCompany;   //航空公司简称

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
