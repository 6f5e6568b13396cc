/*
 * Serializable holder for one traveller's passport details, exposed as public fields and read
 * through getters; it has no setters, so callers assign the fields directly. Nothing here
 * validates or converts a value, so each field stays exactly the string the caller put in.
 */
package com.example.tripggroup.internationalAir.modle;

import java.io.Serializable;

/**
 * A traveller's passport as edited in NewEditorInPerson; flag "1" means filled in.
 */
public class PassportModle implements Serializable {

    private static final long serialVersionUID = 1015L;
    /**
     * Starts empty rather than null; per the class comment "1" marks the passport as filled in, so
     * a new object counts as not yet filled.
     */
    public String flag = "";
    public String nationality;
    public String birthday;
    public String ValidityPeriod;
    public String number;
    public String passport;
    public String PlaceIssue;
    public String Gender;
    public String cityId;
    public String guoJiString;
    public String guojiCodeString;

    public String getNationality() {
        return nationality;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getValidityPeriod() {
        return ValidityPeriod;
    }

    public String getNumber() {
        return number;
    }

    public String getPlaceIssue() {
        return PlaceIssue;
    }

    public String getGender() {
        return Gender;
    }

    public String getCityId() {
        return cityId;
    }

    public String getGuojiCodeString() {
        return guojiCodeString;
    }
}
